/*
 * Extends MKBaseResponse with data as a ContactsResponseData, so the contact list is reached
 * through getData().getContacts().
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseResponse;

public class GetContactsResponse extends MKBaseResponse {
    private ContactsResponseData data;

    public ContactsResponseData getData() {
        return data;
    }

    public void setData(ContactsResponseData data) {
        this.data = data;
    }
}
