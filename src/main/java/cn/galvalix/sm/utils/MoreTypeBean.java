/*
 * Holder of one public int field, type, which is zero until assigned directly.
 */
package cn.galvalix.sm.utils;

public class MoreTypeBean {

    public int type;
}
