/*
 * Shares an image, a view snapshot or a web link through the Umeng social SDK. Most entry points
 * first show a SelectDialog of platform labels and map the picked label to a SHARE_MEDIA with
 * getShareMediaByStr. They share only when the result is something other than MORE; the variants
 * that take a label share straight away. Results from most paths go to a static listener that
 * shows a toast. The title and description are per-instance fields read whenever a link is built,
 * so setting them, as shareAppUrl does, affects later link shares from the same object.
 */
package cn.galvalix.sm.paipan.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.SelectDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;

public class ShareTools {
	/**
	 * One static instance, shared by every call except shareBitmapImage, which supplies its own
	 * listener.
	 */
	public static UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			UITools.showToast("分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			UITools.showToast("分享失败");
			t.printStackTrace();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			UITools.showToast("取消分享");
		}
	};

	// 分享标题
	public String _ShareTitle = "紫微大师";

	// 分享描述
	public String _ShareDetail = "紫微大师";

	public void shareImage(final Activity activity, View view) {
		final ArrayList<String> datas = getSharePlatform();

		// Takes a snapshot of the view as currently drawn, from its drawing cache, so the view
		// must already be laid out.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		final UMImage imagelocal = new UMImage(activity, bitmap);
		// Every shared image gets the same app-icon thumbnail.
		imagelocal.setThumb(new UMImage(activity, R.mipmap.icon_home));
		new SelectDialog().create(activity, "分享", datas, new SelectDialog.SelectDialogListener() {
			@Override
			public void select(int position, String resultTradeNum) {
				SHARE_MEDIA medias = getShareMediaByStr(activity, resultTradeNum);
				// MORE marks a label with no platform, such as the cancel entry, so picking it
				// closes the dialog without sharing.
				if (medias != SHARE_MEDIA.MORE) {
					new ShareAction(activity).withMedia(imagelocal).setCallback(shareListener).setPlatform(medias)
							.share();
				}
			}
		}).show();
	}

	private void showUMShareUrl(final Activity activity, String url) {
		final ArrayList<String> datas = getSharePlatform();
		final UMWeb web = new UMWeb(url);
		web.setTitle(_ShareTitle);
		web.setThumb(new UMImage(activity, R.mipmap.icon_home));
		web.setDescription(_ShareDetail);

		new SelectDialog().create(activity, "分享", datas, new SelectDialog.SelectDialogListener() {
			@Override
			public void select(int position, String resultTradeNum) {
				SHARE_MEDIA medias = getShareMediaByStr(activity, resultTradeNum);
				if (medias != SHARE_MEDIA.MORE) {
					new ShareAction(activity).withMedia(web).setCallback(shareListener).setPlatform(medias).share();
				}
			}
		}).show();
	}

	public void shareImage(final Activity activity, String image) {
		final ArrayList<String> datas = getSharePlatform();
		// The argument here is a local file path. The three-argument shareImage instead hands its
		// string to UMImage unchanged, which is how shareImageFromURL shares a remote address.
		final UMImage imagelocal = new UMImage(activity, new File(image));
		imagelocal.setThumb(new UMImage(activity, R.mipmap.icon_home));
		new SelectDialog().create(activity, "分享", datas, new SelectDialog.SelectDialogListener() {
			@Override
			public void select(int position, String resultTradeNum) {
				SHARE_MEDIA medias = getShareMediaByStr(activity, resultTradeNum);
				if (medias != SHARE_MEDIA.MORE) {
					new ShareAction(activity).withMedia(imagelocal).setCallback(shareListener).setPlatform(medias)
							.share();
				}
			}
		}).show();
	}

	/**
	 * The dialog chooses only the platform; the image is built after selection by the
	 * three-argument shareImage.
	 */
	public void shareImageFromURL(final Activity activity, final String image) {
		final ArrayList<String> datas = getSharePlatform();
		new SelectDialog().create(activity, "分享", datas, new SelectDialog.SelectDialogListener() {
			@Override
			public void select(int position, String resultTradeNum) {
				SHARE_MEDIA medias = getShareMediaByStr(activity, resultTradeNum);
				if (medias != SHARE_MEDIA.MORE) {
					shareImage(activity, image, medias);
				}
			}
		}).show();
	}

	public void shareImage(final Activity activity, final String image, SHARE_MEDIA medias) {
		UMImage imagelocal = new UMImage(activity, image);
		imagelocal.setThumb(new UMImage(activity, R.mipmap.icon_home));
		new ShareAction(activity).withMedia(imagelocal).setCallback(shareListener).setPlatform(medias).share();
	}

	public void shareUrl(final Activity activity, String url) {
		final ArrayList<String> datas = getSharePlatform();
		final UMWeb web = new UMWeb(url);
		web.setTitle(_ShareTitle);
		web.setThumb(new UMImage(activity, R.mipmap.icon_home));
		web.setDescription(_ShareDetail);

		new SelectDialog().create(activity, "分享", datas, new SelectDialog.SelectDialogListener() {
			@Override
			public void select(int position, String resultTradeNum) {
				SHARE_MEDIA medias = getShareMediaByStr(activity, resultTradeNum);
				if (medias != SHARE_MEDIA.MORE) {
					new ShareAction(activity).withMedia(web).setCallback(shareListener).setPlatform(medias).share();
				}
			}
		}).show();
	}

	/**
	 * Substring checks run in order and the first hit wins. "微信朋友圈" matches 朋友圈 and gives
	 * WEIXIN_CIRCLE, and "FBMESSAGE分享" gives FACEBOOK through "FB". "微信收藏" and "取消" match nothing
	 * and stay MORE. A null label throws NullPointerException.
	 */
	public SHARE_MEDIA getShareMediaByStr(Activity activity, String media) {
		SHARE_MEDIA medias = SHARE_MEDIA.MORE;
		if (media.contains("朋友圈")) {
			medias = SHARE_MEDIA.WEIXIN_CIRCLE;
		} else if (media.contains("微信好友")) {
			medias = SHARE_MEDIA.WEIXIN;
		} else if (media.contains("QQ")) {
			medias = SHARE_MEDIA.QQ;
		} else if (media.contains("QZONE")) {
			medias = SHARE_MEDIA.QZONE;
		} else if (media.contains("微博")) {
			medias = SHARE_MEDIA.SINA;
		} else if (media.contains("FB")) {
			medias = SHARE_MEDIA.FACEBOOK;
		}
		return medias;
	}

	/**
	 * The labels offered in every dialog, in this order; getShareMediaByStr maps them by
	 * substring.
	 */
	private ArrayList<String> getSharePlatform() {
		ArrayList<String> datas = new ArrayList<String>();
		datas.add("微信朋友圈");
		datas.add("微信好友");
		datas.add("分享到QQ");
		datas.add("微博分享");
		datas.add("FACEBOOK分享");
		datas.add("FBMESSAGE分享");
		datas.add("微信收藏");
		datas.add("取消");
		return datas;
	}

	public void shareAppUrl(final Activity activity) {
		// Overwrites the instance fields, so later shareUrl calls on this object keep these texts.
		_ShareTitle = "紫微大师，好运开始";
		_ShareDetail = "运势预测领导品牌，3000万用户的一致选择!";
		shareUrl(activity, "http://share.example/app");
	}

	public void shareAppUrl(final Activity activity,String shareType) {
		_ShareTitle = "紫微大师，好运开始";
		_ShareDetail = "运势预测领导品牌，3000万用户的一致选择!";
		shareUrl(activity, "http://share.example/app",shareType);
	}

	/**
	 * Shows no dialog: the label is mapped directly, and a MORE result quietly shares nothing.
	 */
	public void shareUrl(final Activity activity, String url,String medias) {

		final UMWeb web = new UMWeb(url);
		web.setTitle(_ShareTitle);
		web.setThumb(new UMImage(activity, R.mipmap.icon_home));
		web.setDescription(_ShareDetail);
		SHARE_MEDIA s = getShareMediaByStr(activity, medias);
        if (s != SHARE_MEDIA.MORE) {
            new ShareAction(activity).withMedia(web).setCallback(shareListener).setPlatform(s).share();
        }
	}

	//通过bitmap对象分享
	public void shareBitmapImage(final Activity activity, View view,String platform) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		final UMImage imagelocal = new UMImage(activity, bitmap);
		imagelocal.setThumb(new UMImage(activity, R.mipmap.icon_home));
		SHARE_MEDIA s = getShareMediaByStr(activity, platform);
		// As with the other paths, an unrecognized label shares nothing.
		if (s == SHARE_MEDIA.MORE) {
			return;
		}
		// Uses its own listener instead of the static shareListener; it logs start, error and
		// cancel, and shows a toast only on success.
		new ShareAction(activity)
				.setPlatform(s)
				.withMedia(imagelocal)
				.setCallback(new UMShareListener() {
					/**
					 * 分享开始的回调
					 * @param platform 平台类型
					 */
					@Override
					public void onStart(SHARE_MEDIA platform) {
						Log.e("zhejosn",platform.toString());
					}

					/**
					 * 分享成功的回调
					 * @param platform 平台类型
					 */
					@Override
					public void onResult(SHARE_MEDIA platform) {
						Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
					}

					/**
					 * 分享失败的回调
					 * @param platform 平台类型
					 * @param t 错误原因
					 */
					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						Log.e("zhejosn",t.toString());
						Log.e("zhejosn",platform.toString());
					}

					/**
					 * 分享取消的回调
					 * @param platform 平台类型
					 */
					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Log.e("zhejosn",platform.toString());
					}
				}).share();
	}

}
