/*
 * Mutable holder for a single int, liuNian, which is zero until set.
 */
package cn.galvalix.sm.utils;

public class MingPanInfo {
    private int liuNian;

    public int getLiuNian() {
        return liuNian;
    }

    public void setLiuNian(int liuNian) {
        this.liuNian = liuNian;
    }
}
