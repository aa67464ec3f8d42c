/*
 * Reads the channel name from the manifest's "UMENG_CHANNEL" meta-data once and caches it in the
 * static field for later calls.
 */
package cn.galvalix.sm.paipan.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.galvalix.sm.paipan.MainApplication;

public class BuildTools {
	public static String channel = null;

	public static String getChannelStr() {
		String channelStr;
		if (channel != null) {
			channelStr = channel;
		} else {
			try {
				ApplicationInfo appInfo = MainApplication.getInstance()
						.getPackageManager()
						.getApplicationInfo(
								MainApplication.getInstance()
										.getPackageName(),
								PackageManager.GET_META_DATA);
				channelStr = appInfo.metaData.getString("UMENG_CHANNEL", "google");
				channel = channelStr;
			} catch (Exception e) {
				e.printStackTrace();
				// This fallback is not cached, so the next call tries the lookup again.
				channelStr = "google";
			}
		}
		return channelStr;
	}

}
