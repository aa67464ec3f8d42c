/*
 * Extends MKBaseResponse with a data field holding one AddUserModel, set and read through a plain
 * setter and getter.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseResponse;

public class GetAddUserReponse extends MKBaseResponse {
    private AddUserModel data;

    public AddUserModel getData() {
        return data;
    }

    public void setData(AddUserModel data) {
        this.data = data;
    }
}
