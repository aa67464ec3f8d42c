package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

/**
 * data of the login reply: the id of the signed-in user.
 */
public class PhoneLoginModel implements Serializable {
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
