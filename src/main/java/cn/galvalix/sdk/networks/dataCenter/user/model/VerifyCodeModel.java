package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

/**
 * data of the verifyCode reply: the code the server sent by SMS.
 */
public class VerifyCodeModel implements Serializable {
    private String verifyCode;

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
