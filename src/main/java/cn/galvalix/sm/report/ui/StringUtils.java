/*
 * Formats doubles as strings with at most a given number of fraction digits, no grouping
 * separators and no trailing zeros, with an overload that returns a default string for null.
 */
package cn.galvalix.sm.report.ui;

import java.text.NumberFormat;

public class StringUtils {

    public static String double2String(double count, int digit) {
        String value;
        // The instance follows the default locale; the zero trimming below runs only when the
        // result uses "." as its decimal separator.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(digit);
        format.setGroupingUsed(false);
        // The value is rounded to digit places first: 3.14159 with digit 2 becomes "3.14".
        value = format.format(count);
        if (value.contains(".")) {
            String intValue = value.split("\\.")[0];
            String count_substring = value.split("\\.")[1];
            int length = count_substring.length();
            //去0
            for (int i = length; i > 0; i--) {
                if (!(count_substring.substring(i - 1, i).equals("0"))) {
                    value = intValue + "." + count_substring.substring(0, i);
                    break;
                } else {
                    value = intValue;
                }
            }
        }
        return value;
    }

    /**
     * @return 处理Double String,如果Double为null，返回指定的String
     */
    public static String double2String(Double vlaue, int r, String defaultV) {
        // A null Double never reaches formatting; the caller's default is returned as it is.
        return vlaue != null ? double2String(vlaue, r) : defaultV;
    }
}
