/*
 * Extends MKBaseResponse with a data field typed as LoginModel, set and read through a plain
 * setter and getter.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseResponse;

public class GetUserIdResponse extends MKBaseResponse {
    private LoginModel data;

    public LoginModel getData() {
        return data;
    }

    public void setData(LoginModel data) {
        this.data = data;
    }
}
