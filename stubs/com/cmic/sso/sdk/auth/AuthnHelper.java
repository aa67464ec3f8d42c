/*
 * Stand-in for com.cmic.sso.sdk.auth.AuthnHelper (the carriers' one-step sign-in SDK, a sign-in
 * service that is not served here): there is no carrier to ask, so every sign-in ends as if the
 * user cancelled it (result code 200020).
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    public static AuthnHelper getInstance(Context context) {
        return new AuthnHelper();
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("resultCode", "200020"); // the user cancelled
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(0, answer);
    }
}
