/*
 * Renders the inherited dayIndex as a fixed prefix plus one entry of a seven-entry table, so
 * dayIndex must lie from 0 to 6.
 */
package cn.galvalix.sm.paipan.util;

class CnWeek extends Week {

    private String[] sCnWeek = {"\ufffd\ufffd", "\u04bb", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd",
            "\ufffd\ufffd", "\ufffd\ufffd"};

    public CnWeek() {
    }

    public CnWeek(int dayIndex) {
        super(dayIndex);
    }

    @Override
    public String toString() {
        return "\ufffd\ufffd\ufffd\ufffd" + sCnWeek[dayIndex];
    }

}
