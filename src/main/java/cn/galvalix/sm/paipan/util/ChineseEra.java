/*
 * Converts a year into a two-part label by indexing a 10-entry and a 12-entry string table with
 * the year's offset from 1924.
 */
package cn.galvalix.sm.paipan.util;

class ChineseEra {

    String[] heavenlyStems = {"\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd",
            "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd"};
    String[] earthlyBranches = {"\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\u00ee", "\ufffd\ufffd",
            "\ufffd\ufffd", "\ufffd\ufffd", "\u03b4", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd"};
    int year;

    public ChineseEra() {
    }

    public ChineseEra(int year) {
        // Only 1902 to 2049 are kept; anything else, both bounds included, becomes 1981.
        if (year < 2050 && year > 1901) {
            this.year = year;
        } else {
            this.year = 1981;
        }
    }

    @Override
    public String toString() {
        // 以1924年为基准，分别按10和12取余得到干支
        int result = year - 1924 + 60;
        return heavenlyStems[result % heavenlyStems.length] + earthlyBranches[result % earthlyBranches.length];
    }
}
