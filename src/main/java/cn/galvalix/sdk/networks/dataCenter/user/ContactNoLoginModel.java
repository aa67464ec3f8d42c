/*
 * Serializable pair of string ids, the owning user id and a contact id, carried as the data of
 * TransferContactNoLoginResponse after a guest contact update.
 */
package cn.galvalix.sdk.networks.dataCenter.user;

import java.io.Serializable;

public class ContactNoLoginModel implements Serializable {

    private String  belongUserId;//"belongUserId": "string",

    private String  contactId;

    public String getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }
}
