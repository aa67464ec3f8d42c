package cn.galvalix.sm.paipan.data;

/**
 * Chart constants.
 */
public class Constants {

    /** The twelve earthly branches in their cyclic order, as the chart keys its palaces. */
    public static final String[] DIZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
}
