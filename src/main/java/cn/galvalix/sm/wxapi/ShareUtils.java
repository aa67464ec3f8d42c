package cn.galvalix.sm.wxapi;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cn.galvalix.sm.paipan.util.ShareTools;

/**
 * Shares a web page to one platform through the share SDK.
 */
public class ShareUtils {

    /**
     * @param imageUrl thumbnail URL; when empty the thumbnail is the resource imageID
     */
    public static void shareWeb(Activity activity, String webUrl, String title, String description,
                                String imageUrl, int imageID, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(TextUtils.isEmpty(imageUrl) ? new UMImage(activity, imageID) : new UMImage(activity, imageUrl));
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(ShareTools.shareListener).share();
    }
}
