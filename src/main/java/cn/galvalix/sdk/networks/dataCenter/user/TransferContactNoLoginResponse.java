/*
 * Parsed reply of UserDataCenter.transferContactInNoLogin; its data holds a ContactNoLoginModel
 * with the owner and contact ids.
 */
package cn.galvalix.sdk.networks.dataCenter.user;

import cn.galvalix.sdk.networks.business.MKBaseResponse;

public class TransferContactNoLoginResponse extends MKBaseResponse {
    private ContactNoLoginModel data;

    public ContactNoLoginModel getData() {
        return data;
    }

    public void setData(ContactNoLoginModel data) {
        this.data = data;
    }
}
