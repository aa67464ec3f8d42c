// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK, not served): no third-party app
// answers here, so a sign-in ends as cancelled (onCancel, as when the user backs out of the other
// app); revoking a sign-in only forgets it locally and completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {
    public static final int ACTION_DELETE = 1, ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) { return INSTANCE; }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform, ACTION_GET_PROFILE);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
