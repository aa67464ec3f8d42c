/*
 * Stand-in for com.cmic.sso.sdk.auth.TokenListener (the carriers' one-step sign-in SDK, not served
 * here): the answer to a sign-in, with "resultCode" and, on success, "token".
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
