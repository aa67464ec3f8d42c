/*
 * Wraps the contacts list of UserDateInfo entries that GetContactsResponse carries as data; the
 * list is kept by reference, not copied.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;
import java.util.List;

public class ContactsResponseData implements Serializable {
    private List<UserDateInfo> contacts;

    public List<UserDateInfo> getContacts() {
        return contacts;
    }

    public void setContacts(List<UserDateInfo> contacts) {
        this.contacts = contacts;
    }
}
