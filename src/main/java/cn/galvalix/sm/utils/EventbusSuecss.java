/*
 * Mutable event holding two strings and a VIP-purchase flag, with constructors for an empty event,
 * a status string, or a status plus flag.
 */
package cn.galvalix.sm.utils;

public class EventbusSuecss {
    private String isSuecss;

    public boolean getBuyVip() {
        return isBuyVip;
    }

    public void setBuyVip(boolean buyVip) {
        isBuyVip = buyVip;
    }

    /**
     * Stays false when built with the no-arg or single-string constructor.
     */
    private boolean isBuyVip;

    /**
     * Filled only through its setter; no constructor sets it.
     */
    private String onSuecss;

    public String getOnSuecss() {
        return onSuecss;
    }

    public void setOnSuecss(String onSuecss) {
        this.onSuecss = onSuecss;
    }

    public EventbusSuecss() {
    }
    public EventbusSuecss(String isSuecss) {
        this.isSuecss = isSuecss;
    }

    public EventbusSuecss(String isSuecss, boolean isBuyVip) {
        this.isSuecss = isSuecss;
        this.isBuyVip = isBuyVip;
    }

    public String getIsSuecss() {
        return isSuecss;
    }

    public void setIsSuecss(String isSuecss) {
        this.isSuecss = isSuecss;
    }
}
