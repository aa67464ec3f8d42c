/*
 * Carries one UserDateInfo as an event payload; the constructor stores it, and the getter and
 * setter read or replace that same field.
 */
package cn.galvalix.sm.eventBus;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;

public class ContactEvent {
    private UserDateInfo userDateInfo;

    public ContactEvent(UserDateInfo userDateInfo) {
        this.userDateInfo = userDateInfo;
    }

    public UserDateInfo getUserDateInfo() {
        return userDateInfo;
    }

    public void setUserDateInfo(UserDateInfo userDateInfo) {
        this.userDateInfo = userDateInfo;
    }
}
