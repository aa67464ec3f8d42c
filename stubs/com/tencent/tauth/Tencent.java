// Stand-in for com.tencent.tauth.Tencent (the QQ SDK, a sign-in and share service, not served):
// no QQ app is here, so every sign-in and share ends as if the user cancelled (IUiListener.onCancel).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(Context context) { return new Tencent(); }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }
}
