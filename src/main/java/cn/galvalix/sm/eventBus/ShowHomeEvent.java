/*
 * Event payload holding one int status, fixed at construction and never changed, since there is no
 * setter.
 */
package cn.galvalix.sm.eventBus;

public class ShowHomeEvent {
    private int status;

    public ShowHomeEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
