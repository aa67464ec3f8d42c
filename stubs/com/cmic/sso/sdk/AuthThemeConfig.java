/*
 * Stand-in for com.cmic.sso.sdk.AuthThemeConfig (the carriers' one-step sign-in SDK, not served
 * here): the look of the sign-in page.
 */
package com.cmic.sso.sdk;

public class AuthThemeConfig {
    private AuthThemeConfig() {
    }

    public static class Builder {
        public Builder setStatusBar(int color, boolean lightColor) {
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig();
        }
    }
}
