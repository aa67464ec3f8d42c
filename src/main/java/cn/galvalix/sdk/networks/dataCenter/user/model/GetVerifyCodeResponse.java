/*
 * Extends MKBaseResponse with data typed as VerifyCodeModel, the same payload type
 * GetLoginResponse uses.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseResponse;

public class GetVerifyCodeResponse extends MKBaseResponse {
    private VerifyCodeModel data;

    public VerifyCodeModel getData() {
        return data;
    }

    public void setData(VerifyCodeModel data) {
        this.data = data;
    }
}
