// Stand-in for com.youzan.androidsdk.YouzanToken (Youzan shop SDK, not served): the shop sign-in
// token the app's server hands out.
package com.youzan.androidsdk;

public class YouzanToken {
    private String mAccessToken, mCookieKey, mCookieValue;

    public String getAccessToken() { return mAccessToken; }

    public void setAccessToken(String accessToken) { mAccessToken = accessToken; }

    public void setCookieKey(String cookieKey) { mCookieKey = cookieKey; }

    public void setCookieValue(String cookieValue) { mCookieValue = cookieValue; }
}
