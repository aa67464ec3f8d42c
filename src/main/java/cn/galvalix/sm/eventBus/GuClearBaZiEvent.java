/*
 * Wraps a single boolean flag as an event payload, set through the constructor or the setter.
 */
package cn.galvalix.sm.eventBus;

public class GuClearBaZiEvent {
    private boolean isGu=false;

    public GuClearBaZiEvent(boolean isGu) {
        this.isGu = isGu;
    }

    public boolean isGu() {
        return isGu;
    }

    public void setGu(boolean gu) {
        isGu = gu;
    }
}
