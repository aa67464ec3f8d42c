/*
 * Extends MKBaseResponse with a data field of type PhoneLoginModel, stored and returned as given
 * without conversion.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseResponse;

public class GetPhoneLoginResponse extends MKBaseResponse {
    private PhoneLoginModel data;

    public PhoneLoginModel getData() {
        return data;
    }

    public void setData(PhoneLoginModel data) {
        this.data = data;
    }
}
