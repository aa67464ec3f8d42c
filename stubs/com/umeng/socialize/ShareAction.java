// Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK, not served): no target app is
// installed here, so share() ends in the listener's onError ("没有安装应用").
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) { }

    public ShareAction setPlatform(SHARE_MEDIA platform) { mPlatform = platform; return this; }

    public ShareAction withMedia(UMImage image) { return this; }

    public ShareAction withMedia(UMWeb web) { return this; }

    public ShareAction withText(String text) { return this; }

    public ShareAction setCallback(UMShareListener listener) { mListener = listener; return this; }

    public void share() {
        if (mListener == null) return;
        mListener.onStart(mPlatform);
        mListener.onError(mPlatform, new Throwable("2008 没有安装应用"));
    }
}
