/*
 * Pairs an array of UserDateInfo contacts with one String belongUserId in a Serializable bean; the
 * array is stored and returned by reference, so element changes show through both sides.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

public class TransferContactUploadModel implements Serializable {
    private UserDateInfo[] contacts;
    private String belongUserId;

    public UserDateInfo[] getContacts() {
        return contacts;
    }

    public void setContacts(UserDateInfo[] contacts) {
        this.contacts = contacts;
    }

    public String getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }
}
