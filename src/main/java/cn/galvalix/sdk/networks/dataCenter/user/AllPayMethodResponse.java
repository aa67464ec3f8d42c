/*
 * Parsed reply of the charge request sent by UserDataCenter.getAllPayMothod, adding one
 * ChargeRequestModel under data to the base response fields.
 */
package cn.galvalix.sdk.networks.dataCenter.user;

import cn.galvalix.sdk.networks.business.MKBaseResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.ChargeRequestModel;

public class AllPayMethodResponse extends MKBaseResponse {
    private ChargeRequestModel data;

    public ChargeRequestModel getData() {
        return data;
    }

    public void setData(ChargeRequestModel data) {
        this.data = data;
    }
}
