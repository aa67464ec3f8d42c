/*
 * Holds three int values behind plain getters and setters; each reads zero until set, and the
 * accessor names repeat the field names' own set prefix.
 */
package cn.galvalix.sm.network.bean;

public class FeiXingAgeBean {
    private int setAgeIndex;
    private int setLiuNian;
    private int setXuSui;

    public int getSetAgeIndex() {
        return setAgeIndex;
    }

    public void setSetAgeIndex(int setAgeIndex) {
        this.setAgeIndex = setAgeIndex;
    }

    public int getSetLiuNian() {
        return setLiuNian;
    }

    public void setSetLiuNian(int setLiuNian) {
        this.setLiuNian = setLiuNian;
    }

    public int getSetXuSui() {
        return setXuSui;
    }

    public void setSetXuSui(int setXuSui) {
        this.setXuSui = setXuSui;
    }
}
