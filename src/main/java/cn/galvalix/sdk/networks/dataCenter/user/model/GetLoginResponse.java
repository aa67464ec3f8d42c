/*
 * Extends MKBaseResponse with data typed as VerifyCodeModel, the same payload type that
 * GetVerifyCodeResponse carries.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseResponse;

public class GetLoginResponse extends MKBaseResponse {
    private VerifyCodeModel data;

    public VerifyCodeModel getData() {
        return data;
    }

    public void setData(VerifyCodeModel data) {
        this.data = data;
    }
}
