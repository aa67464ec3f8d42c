/*
 * Extends MKBaseResponse with data as a plain UserDateInfo array rather than the
 * ContactsResponseData list wrapper.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseResponse;

public class TransferContactResponse extends MKBaseResponse {
    private UserDateInfo[] data;

    public UserDateInfo[] getData() {
        return data;
    }

    public void setData(UserDateInfo[] data) {
        this.data = data;
    }
}
