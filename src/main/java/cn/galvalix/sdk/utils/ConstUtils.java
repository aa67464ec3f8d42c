package cn.galvalix.sdk.utils;

/**
 * String checks.
 */
public class ConstUtils {

    /** True for null or an empty text. */
    public static boolean isNull(String s) {
        return s == null || s.length() == 0;
    }
}
