/*
 * Stand-in for com.tencent.tauth.Tencent (the QQ open SDK, a sign-in and share service that is not
 * served here): QQ is never there to answer, so every sign-in and share ends as if the user
 * cancelled it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }
}
