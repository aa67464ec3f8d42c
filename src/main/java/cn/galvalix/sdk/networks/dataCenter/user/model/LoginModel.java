package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

/**
 * data of GetUserIdResponse (no request in the code reads it).
 */
public class LoginModel implements Serializable {
}
