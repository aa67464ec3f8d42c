package cn.galvalix.sdk.utils;

/**
 * Values of the selected contact shared between screens: ISGU is "Y" for a historical person,
 * GUBirthday that person's birthday text.
 */
public class MKConstants {
    public static String ISGU;
    public static String GUBirthday;
}
