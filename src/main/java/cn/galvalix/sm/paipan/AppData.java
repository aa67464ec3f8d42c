package cn.galvalix.sm.paipan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.paipan.util.BuildTools;
import cn.galvalix.sm.utils.SharedPreferencesUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class AppData {
	public static final String TAG = "AppData";
	/**
	 * The singleton instance. It is replaced whenever getInstance sees imageFolderPath still null.
	 */
	private static AppData appData = null;
	public static String ziweidoushu = "app_ziweidoushu_bazi";
	//图片路径
	public static String imageFolderPath = null;
	/**
	 * Like imageFolderPath, this stays null until initWriteAndReadFolderPath finds a usable
	 * directory.
	 */
	public static String downloadFolderPath = null;

	/**
	 * These three maps are LinkedHashMaps, so iteration follows the resource array order.
	 */
	private LinkedHashMap<String, String> xianTian_KeyValue;
	private LinkedHashMap<String, String> liuNian_keyValue;
	private LinkedHashMap<String, String> dayun_KeyValue;
	/**
	 * Lunar hour labels that getTime searches by substring.
	 */
	private String[] mAllTimes;
	public String[] faceNames;
	public ArrayList<String> faceNameArr;//找数组转换过来获得集合
	/**
	 * Both strings are cached lazily: versionName by getVersion, and isGoogle by isGooglePlay.
	 */
	private static String versionName = null;
	private static String isGoogle = null;
	public static int RefreshTime = 400;
	private static final String USER_AVATAR = "USER_AVATAR";
	private static final String ACCOUNT_ID = "ACCOUNT_ID";
	private static final String ISCOMMENT = "ISCOMMENT";

	private AppData() {
	}

	/**
	 * A null imageFolderPath forces a rebuild, so if no folder was found, every call creates a new
	 * AppData and rereads the resources.
	 */
	public static synchronized AppData getInstance() {
		if (appData == null || imageFolderPath == null) {
			appData = new AppData();
			appData.initAppData(MainApplication.getInstance());
		}
		return appData;
	}

	/**
	 * This reads the same "LiShi" key that setLiShi writes, and returns an empty string if nothing
	 * has been stored.
	 */
	public static String getLiShi() {
		return (String) SharedPreferencesUtils.getParam(App.getInstance(), "LiShi", "");
	}

	public static final String LiShi = "LiShi";

	public static final void setLiShi(String value) {
		SharedPreferencesUtils.setParam(App.getInstance(), LiShi, value);
	}

	public static final String isNewDay = "isNewDay";


	/**
	 * Shows the image through the shared cache-or-download path using the optionOriginalPic
	 * options.
	 */
	public static final void displayDownloadImageOriginal(String imgUrl, ImageView demo_timline_image) {
		displayImageAndSave(imgUrl, demo_timline_image, MainApplication.getInstance().optionOriginalPic);
	}

	/**
	 * The channel string is fetched once and then reused, and the comparison ignores case, so
	 * "Google" also counts.
	 */
	public static boolean isGooglePlay() {
		if (isGoogle != null) {
			return isGoogle.equalsIgnoreCase("google");
		} else {
			isGoogle = BuildTools.getChannelStr();
			return isGoogle.equalsIgnoreCase("google");
		}
	}

	/**
	 * Copies the current contactIds value into the ACCOUNT_ID key.
	 */
	public static void setAccountId() {
		SPUtils.putString(ACCOUNT_ID, SPUtils.getString("contactIds"));
	}

	/**
	 * Reads false until setComment has stored true; nothing in this class clears the flag.
	 */
	public static boolean isComment() {
		return SPUtils.getBoolean(ISCOMMENT,
				false);
	}

	public static void setComment() {
		SPUtils.putBoolean(ISCOMMENT,
				true);
	}

	/**
	 * This reads contactIds, the same key that setAccountId copies from.
	 */
	public static String getAccuntID() {
		return SPUtils.getString("contactIds");
	}

	public static String getUserAvatar() {
		return SPUtils.getString(USER_AVATAR,
				"");
	}

	public static void setUserAvatar(String afterUpellicon) {
		SPUtils.putString(USER_AVATAR,
				afterUpellicon);
	}

	/**
	 * A null URL is skipped, leaving the ImageView unchanged.
	 */
	public static final void displayDownloadImageRound(String imgUrl, ImageView demo_timline_image) {
        if (imgUrl != null) {
            displayImageAndSave(imgUrl, demo_timline_image, MainApplication.getInstance().optionsRoundPic);
        }
    }

	/**
	 * Opens the private preferences file named SharedPreferences_User.
	 */
	public static SharedPreferences getSharedPreferences() {
		return MainApplication.getInstance().getSharedPreferences("SharedPreferences_User",
				Context.MODE_PRIVATE);
	}



	public static final void displayImageAndSave(final String imgUrl, ImageView demo_timline_image, DisplayImageOptions options) {

		if (!hasSameNameImage(imgUrl)) {
			LogUtils.e(TAG, "本地没有这张图片，开始下载：" + imgUrl);
			ImageLoader.getInstance().displayImage(imgUrl, demo_timline_image, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Save errors are only printed, so the image still displays but is downloaded
					// again on the next call.
					try {
						saveFileToImagePath(loadedImage, getFileNameByHttpUrl(imgUrl));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} else {
			String fileUrl = getFilePathByHttpFile(imgUrl);
			fileUrl = "file://" + fileUrl;
			ImageLoader.getInstance().displayImage(fileUrl, demo_timline_image, options);
		}
	}

	/**
	 * If the package lookup fails, versionName stays null and the lookup is retried on the next
	 * call.
	 */
	public static String getVersion() {
		if (versionName != null) {
			return versionName;
		} else {
			try {
				versionName = MainApplication.getInstance().getPackageManager().getPackageInfo(MainApplication.getInstance().getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return versionName;
		}
	}

	/**
	 * Builds a fresh options object on every call: RGB_565 bitmaps, memory and disk caching, and
	 * EXIF-aware decoding.
	 */
	public static final void displayDownloadImageNoOptions(String imgUrl, ImageView demo_timline_image){
        displayImageAndSave(imgUrl, demo_timline_image, new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
    }

	/**
	 * Synchronized so that concurrent callers do not rebuild the maps and paths at the same time.
	 */
	public synchronized void initAppData(Context context) {
		initPaiPanData(context.getResources());
		initFaceData();
		initWriteAndReadFolderPath(context);
	}

	/**
	 * 排盘用数据
	 */
	private void initPaiPanData(Resources r) {
		xianTian_KeyValue = new LinkedHashMap<String, String>();
		String[] xiantian_key = r.getStringArray(R.array.gongwei_xiantian_key);
		String[] xiantian_value = r.getStringArray(R.array.gongwei_xiantian_value);
		// Key i is paired with value i. The value array must be at least as long as the key array,
		// or the loop throws; extra values are ignored.
		for (int i = 0; i < xiantian_key.length; i++) {
			xianTian_KeyValue.put(xiantian_key[i], xiantian_value[i]);
		}

		liuNian_keyValue = new LinkedHashMap<String, String>();
		String[] liunian_key = r.getStringArray(R.array.gongwei_liunian_key);
		String[] liunian_value = r.getStringArray(R.array.gongwei_liunian_value);
		for (int i = 0; i < liunian_key.length; i++) {
			liuNian_keyValue.put(liunian_key[i], liunian_value[i]);
		}
		//大运
		dayun_KeyValue = new LinkedHashMap<String, String>();
		String[] dayun_key = r.getStringArray(R.array.gongwei_dayun_key);
		// Every key in this map gets the same fixed value text.
		for (int i = 0; i < dayun_key.length; i++) {
			dayun_KeyValue.put(dayun_key[i], "后天运势");
		}
		mAllTimes = r.getStringArray(R.array.userinfo_lunar_time);
	}

	private void initFaceData() {
		// faceNameArr copies these tokens in the same order, giving list-based lookups.
		faceNames = new String[]{"[amazed]", "[blankly]", "[dizzy]", "[drool]", "[embarrassingbig]", "[injustice]", "[rejoice]", "[sellmoe]", "[serious]", "[sick]", "[smile]", "[speechless]", "[speechlesst]"};
		faceNameArr = new ArrayList<String>();
		for (int i = 0; i < faceNames.length; i++) {
			faceNameArr.add(faceNames[i]);
		}
	}

	/**
	 * Each folder is chosen by trying, in order, the app's external directory of that type, the
	 * internal files directory, and the external storage root. If all three are null, the static
	 * field keeps its previous value.
	 */
	private void initWriteAndReadFolderPath(Context context) {

		File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (file != null) {
			imageFolderPath = file.toString();
		} else {
			file = context.getFilesDir();
			if (file != null) {
				imageFolderPath = file.toString();
			} else {
				file = Environment.getExternalStorageDirectory();
				if (file != null) {
					imageFolderPath = file.toString();
				}
			}
		}
		file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (file != null) {
			downloadFolderPath = file.toString();
		} else {
			file = context.getFilesDir();
			if (file != null) {
				downloadFolderPath = file.toString();
			} else {
				file = Environment.getExternalStorageDirectory();
				if (file != null) {
					downloadFolderPath = file.toString();
				}
			}
		}
	}

	/**
	 * The name starts as tempHead.jpg and is replaced by a timestamp name on each saveTempUserIcon
	 * call.
	 */
	public static String _TempHeadImageFile = "tempHead.jpg";

	/**
	 * 将临时头像保存到缓存区： downloadFolderPath
	 */
	public void saveTempUserIcon(Bitmap head) {
		// The old file has to be deleted before the name changes, because afterwards its name is
		// no longer known and it would stay on disk.
		if (hasFile(downloadFolderPath + "/" + _TempHeadImageFile)) {
			DataCleanManager.cleanCustomCache(downloadFolderPath + "/" + _TempHeadImageFile);
		}
//        downloadFolderPath / _TempHeadImageFile 存储路径
		_TempHeadImageFile = System.currentTimeMillis() + ".jpg";

		File File = new File(downloadFolderPath, _TempHeadImageFile);
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(File);
			// Encodes as JPEG at quality 100. Any failure is only printed, and the new name stays
			// set.
			head.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the file under the current temporary name only if it exists, otherwise null.
	 */
	public File getTempUserIconFile() {
		if (hasFile(downloadFolderPath + "/" + _TempHeadImageFile)) {
			return new File(downloadFolderPath, _TempHeadImageFile);
		} else {
			return null;
		}
	}

	/**
	 * Writes a PNG to imageFolderPath/fName and returns that path, or null if anything fails.
	 */
	public static String saveShotScreen(Context context, Bitmap head, String fName) {
		File file = new File(imageFolderPath, fName);
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
			head.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.close();
			String fileUrl = imageFolderPath + "/" + fName;
			return fileUrl;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Same as saveShotScreen, except the bitmap is encoded as JPEG at quality 100.
	 */
	public static String saveShotScreenAsJPG(Context context, Bitmap head, String fName) {
		File file = new File(imageFolderPath, fName);
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
			head.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			fout.close();
			String fileUrl = imageFolderPath + "/" + fName;
			return fileUrl;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			return null;
		}
	}


	/**
	 * Returns the first label, in resource order, that contains key as a substring, or an empty
	 * string if none does; the data is reloaded first if it is missing.
	 */
	public String getTime(String key) {
		if (mAllTimes == null) {
			initAppData(MainApplication.getInstance());
		}
		for (int i = 0; i < mAllTimes.length; i++) {
			if (mAllTimes[i].contains(key)) {
				return mAllTimes[i];
			}
		}
		return "";
	}

	public static final boolean hasSameNameImage(String imgURL) {
		return hasFile(getFilePathByHttpFile(imgURL));
	}

	/**
	 * The flattening here must match getFileNameByHttpUrl, so the cache check finds the file a
	 * download saved. A null input throws.
	 */
	public static final String getFilePathByHttpFile(String fileName) {
		fileName = fileName.replace("/", "").replace("\\", "").replace(":", "");
		return getFillPath(fileName);
	}

	/**
	 * Removes the same three characters as getFilePathByHttpFile, but returns null for a null URL.
	 */
	public static final String getFileNameByHttpUrl(String url) {
		if (url == null) return null;
		else return url.replace("/", "").replace("\\", "").replace(":", "");
	}

	public static final String getFillPath(String fileName) {
		if (imageFolderPath == null) return null;
		else return imageFolderPath + "/" + fileName;
	}

	/**
	 * Returns false when the image folder is unknown, the name is null, or the existence check
	 * throws.
	 */
	public static final boolean hasFile(String fileName) {
		if (imageFolderPath == null || fileName == null) return false;
		else {
			try {
				File file = new File(fileName);
				return file.exists();
			} catch (Exception e) {
				return false;
			}
		}
	}

	/**
	 * The folder is created with mkdir, which creates only the last directory level. Write or
	 * encode errors propagate to the caller.
	 */
	public static void saveFileToImagePath(Bitmap bitmap, String fileNam) throws Exception {
		if (fileNam == null) {
			throw new Exception("fileName ==null");
		}
		File filPath = new File(imageFolderPath);
		if (!filPath.exists()) {
			filPath.mkdir();
		}
		File file = new File(imageFolderPath, fileNam);
		FileOutputStream fout = null;
		fout = new FileOutputStream(file);
		BufferedOutputStream bos = new BufferedOutputStream(fout);
		// jpg or jpeg extensions are encoded as JPEG; png and any other name are encoded as PNG.
		if (fileNam.endsWith(".png") || fileNam.endsWith(".PNG")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		} else if (fileNam.endsWith(".jpg") || fileNam.endsWith(".jpeg") || fileNam.endsWith(".JPG") || fileNam.endsWith(".JPEG")) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		} else {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		}
		bos.flush();
		bos.close();
	}

	/**
	 * Returns the day of the year, 1 to 366, for the default time zone.
	 */
	public static int getTodayOfYear() {
		Date today = new Date();
		Calendar c2 = Calendar.getInstance();
		c2.setTime(today);
		int todayOfYear = c2.get(Calendar.DAY_OF_YEAR);
		return todayOfYear;
	}

	/**
	 * Each stem or branch in one of five groups gets that group's color resource, and any other
	 * text leaves the color unchanged. text must be non-null, because switching on a null String
	 * throws NullPointerException.
	 */
	public static void getTextColor(Context context, TextView curText, String text) {
		switch (text) {
			case "甲":
			case "乙":
			case "寅":
			case "卯":
				curText.setTextColor(context.getResources().getColor(R.color.dayun_mulv));
				break;
			case "丙":
			case "丁":
			case "巳":
			case "午":
				curText.setTextColor(context.getResources().getColor(R.color.dayun_huohong));
				break;
			case "戊":
			case "己":
			case "丑":
			case "辰":
			case "戌":
			case "未":
			case "醜":
				curText.setTextColor(context.getResources().getColor(R.color.dayun_tuhuang));
				break;
			case "庚":
			case "辛":
			case "酉":
			case "申":
				curText.setTextColor(context.getResources().getColor(R.color.dayun_jinghuang));
				break;
			case "癸":
			case "壬":
			case "子":
			case "亥":
				curText.setTextColor(context.getResources().getColor(R.color.dayun_shuilan));
				break;
			default:
				break;
		}
	}
}
