/*
 * Static helpers used across the chart screens: bitmap shaping and composition, Gregorian and
 * lunar date arithmetic through LunarCalendar and Solar, conversion between two-hour shichen names
 * and clock hours, level-to-label and level-to-colour lookups that read app resources through
 * MainApplication, content-URI-to-file-path resolution, version comparison and a connectivity
 * check. The class holds no fields, so calls share no state and may come in any order. A few
 * helpers chain: getBirthdayInfoJS calls getZiWeiDate, which calls getLunarTime(int);
 * getSolarBirthdayTime ends in getTimeByShiChen; add2Bitmap scales with big; createByTag sizes a
 * createTag call; and getImagePathByUri tries three path lookups in turn.
 */
package cn.galvalix.sm.paipan;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.network.ImageLoad;
import cn.galvalix.sm.paipan.util.LunarCalendar;
import cn.galvalix.sm.paipan.util.Solar;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Final class with only static members and no constructor of its own, used purely as a namespace.
 */
public final class Tools {

	/**
	 * 获取圆角图像
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		// The result is a new ARGB_8888 bitmap of the same size, so transparent corners survive
		// even when the source has no alpha channel.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		// The width is divided as an int before the float conversion, so a 101-pixel width gives a
		// radius of 50; on a square bitmap this radius turns the rounded rectangle into a circle.
		final float roundPx = bitmap.getWidth() / 2;

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent, which becomes the corner area outside the
		// shape.
		canvas.drawARGB(0, 255, 255, 255);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the rounded shape was already drawn, so the opaque
		// colour above acts purely as a mask.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// The source bitmap is recycled here, so the caller must not draw or read it after this
		// call.
		bitmap.recycle();

		return output;
	}

	/**
	 * 获取当前时区相对GMT的小时数，无法解析时返回"8"
	 * 
	 * @return 时区小时数
	 */
	public static final String getTimeArea() {
		StringBuffer buffer = new StringBuffer();
		// Takes the daylight-time short name of the default zone, which Java formats as a GMT
		// offset such as GMT+08:00 when no abbreviation is known.
		String displayName = TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT);
		Log.e("gmx-->", displayName);
		// Names of eight characters or fewer, such as a bare abbreviation, skip parsing and fall
		// through to the default of 8.
		if (displayName.length() > 8 && displayName.contains("GMT") && displayName.contains(":")) {
			int gmtIndex = displayName.indexOf("GMT");
			// The sign sits right after GMT; only a minus is copied, so positive offsets come back
			// unsigned.
			if (displayName.substring(gmtIndex + 3, gmtIndex + 4).equals("-")) {
				buffer.append("-");
			}
			// Takes the characters between the sign and the colon, so the minutes are dropped:
			// GMT+05:30 yields 5.
			String hour = displayName.substring(gmtIndex + 4, displayName.indexOf(":"));
			// 去掉小时前面的0
			if (hour.substring(0, 1).equals("0")) {
				// GMT+08:00 gives hour text 08, whose leading zero is skipped to return 8;
				// GMT-10:00 gives -10 through the else branch.
				buffer.append(hour.substring(1, 2));
			} else {
				buffer.append(hour.substring(0, 2));
			}
		} else {
			buffer.append("8");
		}
		Log.e("gmx-->", buffer.toString());
		return buffer.toString();
	}

	/**
	 * 获取md5
	 * 
	 * @param cipherText
	 * @return
	 */
	public static String getMD5(String cipherText) {
		char hexDigigs[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char str[] = null;
		try {
			// getBytes uses the platform default charset, so the same text hashes differently if
			// that charset differs.
			byte[] bytes = cipherText.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(bytes);
			byte[] md = mdInst.digest();
			int j = md.length;
			str = new char[j * 2];
			int h = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is widened to int with sign extension before the shift, and the mask
				// keeps just the high nibble: byte 0xAB yields A then B, giving 32 uppercase hex
				// characters for the 16-byte digest.
				str[h++] = hexDigigs[byte0 >>> 4 & 0xf];
				str[h++] = hexDigigs[byte0 & 0xf];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new String(str);
	}

	public static String getLunarTime(String strLunarTime) {
		String lunarTime = null;
		if (strLunarTime != null) {
			// Returns the last two characters, such as the shichen name at the end of a date
			// string; the input must be at least two characters long.
			lunarTime = strLunarTime.substring(strLunarTime.length() - 2, strLunarTime.length());
		}
		return lunarTime;
	}
	
	public static String getLunarTimeNew(String strLunarTime) {
		String lunarTime = null;
		if (strLunarTime != null) {
			// Same slicing as getLunarTime(String): null stays null and the final two characters
			// are returned.
			lunarTime = strLunarTime.substring(strLunarTime.length() - 2, strLunarTime.length());
		}
		return lunarTime;
	}

	public static String getLunarTime(int i) {
		String[] strSChen = new String[] { "子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时",
				"戌时", "亥时" };
		// Integer division folds the 24 hours into 12 names: hours 0 and 1 give 子时, 14 gives 未时,
		// 23 gives 亥时. The argument must lie in 0 to 23.
		String strSCh = strSChen[i / 2];
		return strSCh;
	}

	public static SpannableStringBuilder getTextViewStringBuilder(Context context, String originalText, String patterStr,
			int drawableid) {
		// 首先将要显示的文本内容进行转化，放入内容

								SpannableStringBuilder builder = new SpannableStringBuilder(originalText);

								String patternCoder = patterStr;
								// 创建正则表表达式
								Pattern pattern = Pattern.compile(patternCoder);
//								如果存在
								Matcher matcher = pattern.matcher(originalText);
								// Matches run against the original text, whose offsets equal the
								// builder's because the builder was created from that same text;
								// each match is covered by its own ImageSpan.
								while (matcher.find()) {
									ImageSpan span = new ImageSpan(context,drawableid);
									// EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge
									// of a match from joining the image span.
									builder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									
								}
							
		return builder;
	}
	
	public static SpannableStringBuilder getTextViewStringBuilder(Context context, String originalText, String[] patterStr,
			int[] drawableids) {
		// 首先将要显示的文本内容进行转化，放入内容

								SpannableStringBuilder builder = new SpannableStringBuilder(originalText);

								// Patterns and drawable ids are paired by index, so drawableids
								// must be at least as long as patterStr; matches from different
								// patterns can overlap and both receive spans.
								for(int m=0;m<patterStr.length;m++){
									String patternCoder = patterStr[m];
									int drawableid = drawableids[m];
									// 创建正则表表达式
									Pattern pattern = Pattern.compile(patternCoder);
//									如果存在
									Matcher matcher = pattern.matcher(originalText);
									while (matcher.find()) {
										ImageSpan span = new ImageSpan(context,drawableid);
										builder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
								}
							
		return builder;
	}

	/**
	 * 获取第二天的日期
	 * 
	 * @return
	 */
	public static Date getNextDate() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());

		// The lenient Calendar carries an overflow into the next month, so January 31 becomes
		// February 1; the current time of day is kept.
		c.set(Calendar.DATE, c.get(Calendar.DATE) + 1);
		return c.getTime();
	}

	/**
	 * 获取一个月的天数
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @return
	 */
	public static int getMonthDays(int year, int month) {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		// The day is set to 1 before the month so the current day of month, say 31, cannot spill
		// the date into the following month when resolved. The month argument here is 1-based:
		// (2024, 2) gives 29.
		a.set(Calendar.DATE, 1);
		a.set(Calendar.MONTH, month - 1);
		int maxDate = a.getActualMaximum(Calendar.DATE);
		return maxDate;
	}

	/**
	 * 将中文数字一到十转换为对应的序号，未匹配时返回0
	 * 
	 * @param str
	 * @return
	 */
	public static int getDayIndex(String str) {
		int day = 0;
		String[] strChDs = new String[] { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

		for (int s = 0; s < strChDs.length; s++) {
			// Only exact single characters match, so 三 gives 3 while 十一 gives 0.
			if (strChDs[s].equals(str)) {
				day = s + 1;
				break;
			}
		}
		return day;
	}

	public static String[] getAllMonth(int year, boolean isLunar) {
		String[] months;
		if (isLunar) {
			int leapMonth = LunarCalendar.leapMonth(year);
			// leapMonth of 0 means the year has no leap month, giving 12 names; otherwise 13.
			months = new String[leapMonth == 0 ? 12 : 13];
			int m = 0;
			for (int month = 1; month <= 12; month++) {
				// The leap month is listed right after its regular month, so with leap month 4 the
				// list reads 四月, 闰四月, 五月, and every later month sits one position further along.
				if (month == leapMonth) {
					months[m++] = LunarCalendar.getChinaMonthString(month);
					months[m++] = "闰" + LunarCalendar.getChinaMonthString(month);
				} else {
					months[m++] = LunarCalendar.getChinaMonthString(month);
				}
			}
		} else {
			months = new String[12];
			for (int i = 1; i <= months.length; i++) {
				months[i - 1] = i + "";
			}
		}
		return months;
	}

	public static String[] getAllDays(int year, int month, boolean isLunar) {
		String[] days;
		if (isLunar) {
			int leapMonth = LunarCalendar.leapMonth(year);
			// Up to the leap month the slot is the month number. Past the leap month it uses
			// month-1 because index month-1 then points at the leap month or the preceding real
			// month.
			int monthDays = LunarCalendar.monthDays(year, month);
//			闰哪个月
			if (leapMonth > 0) {
//				当前月在闰月后就要算后面的
				if (month > leapMonth) {
//					前面一个月是这个月就是闰月
					if (leapMonth == month - 1) {
						// Here month is a position in the list from getAllMonth, not a month
						// number. With leap month 4, position 5 is 闰四月 and takes leapDays, while
						// position 6 is 五月 and takes monthDays(year, 5).
						monthDays = LunarCalendar.leapDays(year);
					} else {
						monthDays = LunarCalendar.monthDays(year, month - 1);
					}
				}
			}
			days = new String[monthDays];
			for (int i = 1; i <= days.length; i++) {
				days[i - 1] = LunarCalendar.getChinaDayString(i);
			}
		} else {
			// Solar months use getMonthDays, which expects a 1-based month, and the labels are
			// plain numbers starting at 1.
			int dayInMonth = Tools.getMonthDays(year, month);
			days = new String[dayInMonth];
			for (int i = 0; i < dayInMonth; i++) {
				days[i] = "" + (i + 1);
			}
		}
		return days;
	}

	public static String getSolarTime(String lunar, String orginStr) {
		String[] s = orginStr.split("-");
		// The last dash-separated part is expected to be a single earthly-branch character such as
		// 卯.
		String orginT = s[s.length - 1];
		String time = lunar.split(" ")[0];
		String[] t = new String[] { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
		String showTime = "";
		for (int m = 0; m < t.length; m++) {
			// A match gives the period's starting hour: 卯 at index 3 gives 6. There is no break,
			// so an empty part would match every entry and end on 22.
			if (t[m].contains(orginT)) {
				showTime = m * 2 + "";
			}
		}

		// Pads single digits: 6 becomes 06. If nothing matched, the empty text becomes 0, so the
		// result ends in -0.
		if (showTime.length() <= 1) {
			showTime = "0" + showTime;
		}

		return time + "-" + showTime;
	}

	public static String getTimeByShiChen(String strSChen) {
		String[] strSChens = new String[] { "子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时",
				"亥时" };
		String strShiChen = null;
		for (int i = 0; i < strSChens.length; i++) {

			if (strSChens[i].equals(strSChen)) {
				DecimalFormat df = new DecimalFormat("00");
				// Formats the starting hour with two digits, so 卯时 gives 06 and 子时 gives 00; an
				// unknown name leaves the result null.
				strShiChen = df.format(i * 2);
				break;
			}
		}

		return strShiChen;
	}

	/**
	 * 按比例缩放图片
	 * 
	 * @param origin
	 *            原图
	 * @param ratio
	 *            比例
	 * @return 新的bitmap
	 */
	public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		// Matrix scaling with filtering; a ratio of 0.5 turns 200 by 100 into 100 by 50. The
		// original bitmap is left untouched.
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		return newBM;
	}

	public static String getCreateTime(long create_time) {

		String creat_Time = "刚刚";

		// create_time is in seconds, so the current time is divided down from milliseconds before
		// subtracting.
		long timeDistance = System.currentTimeMillis() / 1000 - create_time;

		// not earlier than now
		if (timeDistance <= 0) {
			return creat_Time;
		}

		// Splits the gap into parts: 90061 seconds is 1 day, 1 hour, 1 minute and 1 second, which
		// reports 1天前 because the largest non-zero unit wins.
		long seconds = timeDistance % 60;
		long minutes = timeDistance % 3600 / 60;
		long hours = timeDistance % 86400 / 3600;
		long days = timeDistance / 86400;

		if (days > 0) {
			return days + "天前";
		}

		if (hours > 0) {
			return hours + "小时前";
		}

		if (minutes > 0) {
			return minutes + "分钟前";
		}

		// Gaps under a minute read 刚刚, the same text used for times at or after now.
		if (seconds > 0) {
			return "刚刚";
		}
		return creat_Time;
	}

	/**
	 * 在通道类型模块返回相对应的颜色值
	 * 
	 * @param typeid
	 *            通道类型
	 * @return 颜色值
	 */
	public static int getColorByType(int typeid){
		int colorId;
		// Types 1 to 6 have their own colours; any other value falls back to the type 1 colour.
		switch(typeid){
		case 1:
			colorId=Color.parseColor("#f2987d");
			break;
		case 2:
			colorId=Color.parseColor("#a1ded9");
			break;
		case 3:
			colorId=Color.parseColor("#a2d7dd");
			break;
		case 4:
			colorId=Color.parseColor("#fdd26a");
			break;
		case 5:
			colorId=Color.parseColor("#f7adbc");
			break;
		case 6:
			colorId=Color.parseColor("#d9d0ef");
			break;
		default:
			colorId=Color.parseColor("#f2987d");
			break;
		
		}
		
		return colorId;
	}
	
	/**
	 * 获取公历年份
	 * 
	 * @return
	 */
	public static final int getYear() {
		 Calendar c = Calendar.getInstance();
		 c.setTime(new Date());
		// Current year in the default time zone; getThisYear computes the same value.
		return c.get(Calendar.YEAR);
	}

	/**
	 * 获取农历年
	 * 
	 * @return
	 */
	public static final int getLunchaYear() {
		LunarCalendar c = new LunarCalendar();
		// Reads the year from a LunarCalendar built with its no-argument constructor.
		return c.getYear();
	}

	/**
	 * 获取当前农历月份的序号
	 * @return　月份序号
	 * 
	 */
	public static final int getMonthByLunar() {
		// 得到当前时间的农历数据
		LunarCalendar lc = new LunarCalendar(new Date());
		// The index comes from LunarCalendar for today's date.
		return lc.getMonthIndex();
		

	}

	/**
	 * 获取当前农历日
	 * 
	 * @return
	 */
	public static final int getDayByLunar() {
		LunarCalendar c = new LunarCalendar();
		// Reads the day value from a LunarCalendar built with its no-argument constructor.
		return c.getDayIndexInMonth();
	}
	
    public static final int getHourByLunar(){
        int hour;
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(new Date());
        // Adding one hour shifts the boundaries so that 子 covers 23:00 to 00:59: 23:xx gives 24,
        // 0:xx gives 1, 1:xx gives 2.
        hour=(calendar.get(Calendar.HOUR_OF_DAY)+1)<0?0:(calendar.get(Calendar.HOUR_OF_DAY)+1);

        // 24 maps to index 0, and the rest halve, so 1 gives 0, 2 gives 1 and 15 (14:xx) gives 7;
        // the result is the shichen index 0 to 11 used by the name tables above.
        if(hour==24){
            hour=0;
        }else{
            hour=hour/2;
        }
        return hour;
    }
    
    public static int getMinuteByLunar(){
    	 int minute;
         Calendar calendar=Calendar.getInstance();
         calendar.setTime(new Date());
       
         minute=calendar.get(Calendar.MINUTE);
         Log.i("getMinuteByLunar-->", minute+"");
         // Uses the same one-hour shift as getHourByLunar to decide which half of the shichen the
         // current hour is in.
         int hour=(calendar.get(Calendar.HOUR_OF_DAY)+1)<0?0:(calendar.get(Calendar.HOUR_OF_DAY)+1);

         

        // An odd shifted hour is the second hour of its period, so 0:30 gives 90 and 1:30 gives
        // 30; at 23:xx the shifted hour is 24 and the minutes are returned unchanged.
        if(hour!=24){
//        	处于时辰的第二个小时时加60分钟
        	if(hour%2==1){
        		 minute=minute+60;	
        	}
        	
        	
        	Log.i("minute-->", minute+"");
        	
        }
        return minute;
    }

	/**
	 * 旧格式能量
	 * 
	 * @param level
	 *            能量等级
	 * @return 新格式能量等级
	 */
	public static int powerToLevel(int level) {
		// Folds the twelve-step scale into three bands: up to 4 gives 1, 5 to 8 gives 2, and 9 or
		// above gives 3.
		if (level <= 4) {
			return 1;
		} else if (level >= 5 && level <= 8) {
			return 2;
		} else {
			return 3;
		}
	}

	/**
	 * 获取当前年
	 * 
	 * @return 时间
	 */
	public static int getThisYear() {
		Date date = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR);
	}

	/**
	 * 获取日，不是周几，类似于10进制，一号、二号之类
	 * 
	 * @return
	 */
	public static int getDayIndex(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Day of month from 1 to 31, not day of week.
		return c.get(Calendar.DATE);
	}


	@SuppressWarnings("deprecation")
	public static String getImagePathByUri(Uri imageUri, Activity activity) {
		String file_path = null;

		// Lookups run in order, and each later one is tried only while the path is still null.
		file_path = getAbsoluteImagePath(imageUri, activity);

		if (file_path == null) {
			try {
				// getImagePathFromUrl can throw, for instance when the cursor lacks the data
				// column; the exception is printed and the next lookup is tried.
				file_path = getImagePathFromUrl(imageUri, activity);
			} catch (Exception e) {
				e.printStackTrace();
				file_path = null;
			}
		}
		try {
			if (file_path == null) {
				file_path = ImageLoad.getImagePath(activity, imageUri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return file_path;
	}

	/**
	 * 从一个uri获取到图片的地址
	 * 
	 * @param contentUri
	 *            对应的图片地址的上下文
	 * @param activity
	 *            用于查询的activity
	 * @return 图片路径
	 */
	@SuppressWarnings("deprecation")
	public static String getAbsoluteImagePath(Uri contentUri, Activity activity) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery hands the cursor to the activity to manage, so it is not closed here.
		Cursor cursor = activity.managedQuery(contentUri, proj, // Which
																// columns to
																// return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause
		String path = null;
		if (cursor != null) {
			// An empty result or a missing data column leaves the path null.
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
		}
		return path;
	}

	public static String getImagePathFromUrl(Uri uri, Context mContext) {
		String path = null;
		if (null != uri) {
			// content URIs are resolved through the content resolver and file URIs by rewriting
			// the URI text; other schemes return null.
			if (uri.getScheme().toString().compareTo("content") == 0) {
				Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
				try {
					if (cursor != null && cursor.moveToFirst()) {
						// getColumnIndexOrThrow throws when the data column is absent, which
						// propagates to the caller.
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						path = cursor.getString(column_index);
						// Paths outside /storage and /mnt get a /mnt prefix, so /sdcard/a.jpg
						// becomes /mnt/sdcard/a.jpg.
						if (!path.startsWith("/storage")&&!path.startsWith("/mnt")) {
							path = "/mnt" + path;
						}
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			} else if (uri.getScheme().compareTo("file") == 0) {
				String tempPath = uri.toString();
				path = uri.toString().replace("file://", "");
				 // When the external storage path occurs inside, everything before it is cut off
				 // so the result starts at that root.
				 int index = path.indexOf(Environment.getExternalStorageDirectory().getPath());
			        if (-1 != index) {
			            path = path.substring(index);
			          
			        }
			        // Paths that neither contain the external storage root nor start with /mnt get
			        // the /mnt prefix, as in the content branch.
			        if(-1 == index && !path.startsWith("/mnt")){
						path="/mnt"+path;
					}
			}
		}
		return path;
	}

	/**
	 * 获取星期几
	 * 
	 * @param years
	 *            整年
	 * @param month
	 *            月份
	 * @param day
	 *            天
	 * @return
	 */
	public static int getDayofweek(int years, int month, int day) {
		int val;
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, years);//年
		// Unlike getMonthDays, the month here is a 0-based Calendar month, so 0 is January.
		a.set(Calendar.MONTH, month);//月
		a.set(Calendar.DATE, day);//日

		// Returns Calendar constants, from SUNDAY as 1 to SATURDAY as 7.
		val = a.get(Calendar.DAY_OF_WEEK);
		return val;
	}

	/**
	 * 获取某年某月的天数
	 * 
	 * @param years
	 *            年
	 * @param month
	 *            月
	 * @return
	 */
	public static int getDayCountOfMonth(int years, int month) {
		int maxDate;
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, years);
		a.set(Calendar.DATE, 1);
		// Day set to 1 first to avoid overflow; the month is 0-based, so (2023, 1) means February
		// and gives 28.
		a.set(Calendar.MONTH, month);
		maxDate = a.getActualMaximum(Calendar.DATE);
		return maxDate;
	}

	/**
	 * 获取本月的最后一天
	 * 
	 * @return
	 */
	public static int getCurrentMonthLastDay() {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.DATE, 1);// 把日期设置为当月第一天
		// roll changes only the day field and wraps within the month, so day 1 minus one becomes
		// the month's last day; add would move into the previous month.
		a.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * 获取现在的月份
	 * 
	 * @return 月份
	 */
	public static int getMonthIndex() {
		Date date = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// 0-based month, so January returns 0.
		return c.get(Calendar.MONTH);
	}

	/**
	 * 判断是否是中文字符
	 * 
	 * @param c
	 *            字符
	 * @return 是否为中文
	 */
	private static boolean isChineseChar(String c) {
		// Covers the CJK Unified Ideographs block from U+4E00 to U+9FA5; punctuation and
		// full-width letters fall outside.
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher matcher = pattern.matcher(c);
		return matcher.find();
	}

	/**
	 * 判断是不是中文
	 * 
	 * @param c
	 *            需要检查的字符串
	 * @return 返回判断结果
	 */
	public static boolean isChineseString(String c) {
		// Starts true, so an empty string counts as Chinese; the loop stops at the first character
		// outside the range.
		boolean isChineseString = true;
		for (int i = 0; i < c.length(); i++) {
			String d = c.substring(i, i + 1);
			isChineseString = isChineseChar(d);
			if (!isChineseString) {
				break;
			}
		}
		return isChineseString;
	}

	/**
	 * 用于显示日期，目前阳历在时间上是按照小时来的
	 * 
	 * @param date
	 *            即将显示时间
	 * @return
	 */
	public static final String getShowTime(String date) {

		String strTime = date.replace(" ", "");
		String[] strT = strTime.split("_");
		// Spaces are removed first, then the underscore-separated fields are read; field 0 is a
		// calendar flag, and 1 marks a solar date.
		int time = Integer.parseInt(strT[0]);

		if (time == 1) {
			// Solar month and day suffixes are stripped and re-added, so 3 and 3月 both become 3月;
			// the time part is the fifth field from index 11 on.
			strTime = strT[1] + strT[2].replace("月", "") + "月" + strT[3].replace("日", "") + "日"
					+ strT[4].substring(11, strT[4].length());
		} else {
			// For lunar input the year, month and day fields are joined as they are.
			strTime = strT[1] + strT[2] + strT[3] + strT[4].substring(11, strT[4].length());
		}
		return strTime;
	}

	/**
	 * 获取公历的js用时间
	 * 
	 * @param date
	 *            提升过来的时间
	 * @return js中需要用到的时间戳 ,目前阳历在时间上是按照小时来的
	 */
	public static final String getSolarBirthdayTime(String date) {
		LunarCalendar lunar;
		Solar solar;

		String strTime = date.replace(" ", "");
		String[] strT = strTime.split("_");
		int time = Integer.parseInt(strT[0]);
		// Flag 1 is solar and any other value lunar, matching getShowTime.
		boolean isLunar = time != 1;
		// 晚子 marks the late 子 hour, which is counted as the next day, so both branches below step
		// one day forward.
		boolean isDay = strTime.contains("晚子");
		if (isDay) {
			if (isLunar) {
				// For lunar input the step happens on the lunar date and the solar date is derived
				// from the result; for solar input the solar date steps and the lunar one is
				// derived.
				lunar = new LunarCalendar(strT[1], strT[2], strT[3]).getNextDay();
				solar = new Solar(lunar);
			} else {
				solar = new Solar(strT[1], strT[2], strT[3]);
				Solar nextSolar = solar.getNextDay();
				lunar = nextSolar.toLunar();
				solar = nextSolar;
			}
		} else {
			if (isLunar) {
				lunar = new LunarCalendar(strT[1], strT[2], strT[3]);
				solar = new Solar(lunar);
			} else {
				solar = new Solar(strT[1], strT[2], strT[3]);
				lunar = solar.toLunar();
			}
		}
		// 时间戳
		String solarTime = solar.toFormatHttp();
		String lunarTime = lunar.toFormatHttp();
		// 目前阳历在时间上是按照小时来的，所以也需要按照小时
		String strHour = strT[4].substring(11);
		// Both the early and late 子 labels collapse to 子时, so either gives hour 00 through
		// getTimeByShiChen.
		if (strHour.contains("子")) {
			strHour = "子时";
		}
		String LunarShiChen = strHour;
		// Dashes are removed from the solar date and the two-digit starting hour of the shichen is
		// appended.
		solarTime = solarTime.replace("-", "");
		
		return solarTime + Tools.getTimeByShiChen(LunarShiChen);

	}

	/**
	 * 读取资源图片
	 * 
	 * @param context
	 *            上下文中
	 * @param resId
	 *            对应的资源
	 * @return bit图
	 */
	public static Drawable readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four, halving memory at the cost of
		// transparency.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		try {
			// The finally block closes the resource stream whether or not decoding throws.
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
			return new BitmapDrawable(bitmap);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getTimeHourMin() {

		Date date = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Hour and minute are not zero-padded, so 9:05 gives {hour:9, min:5}.
		String time = "{hour" + ":" + c.get(Calendar.HOUR_OF_DAY) + ", min" + ":" + c.get(Calendar.MINUTE) + "}";
		return time;
	}

	/**
	 * 获取角色的id 1，非会员 2铂金，3钻石，4，为系统帐号
	 * 
	 * @param role
	 * @return
	 */
	public static int getRole(String role) {
		int rule = 1;
		if (role != null) {
			// Tests run in order, so a role containing both 钻石 and 铂金 yields 3; null or unmatched
			// input keeps the default of 1.
			if (role.contains("钻石") || role.equals("D")) {
				rule = 3;
			} else if (role.contains("铂金") || role.equals("P")) {
				rule = 2;
			} else if (role.contains("系统")) {
				rule = 4;
			}
		}
		return rule;
	}

	/**
	 * 判断是不是为整形
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isInteger(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		// The digit run may be empty, so a lone + or - also matches; the length is not bounded.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(str).matches();
	}

	/**
	 * 全角字符转半角字符
	 * 
	 * @param s
	 *            传过来的字符串
	 */
	public static String ToDBC(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic space, mapped to an ordinary space.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}

			// Characters 65281 to 65374 are the full-width forms of printable ASCII; subtracting
			// 65248 maps them back, so full-width A (65313) becomes 65.
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
			
		
		}
		return new String(c);
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @return
	 */
	public static int getScreenHeight() {
		WindowManager windowManager = (WindowManager) MainApplication.getInstance().getSystemService(
				Context.WINDOW_SERVICE);
		// Size in pixels of the default display, read through the application context from
		// MainApplication.
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		return screenHeight;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return
	 */
	public static int getScreenWidth() {
		WindowManager windowManager = (WindowManager) MainApplication.getInstance().getSystemService(
				Context.WINDOW_SERVICE);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		return screenWidth;
	}

	/**
	 * 从当前农历月份中获取为上一个月份
	 * 
	 * @param year
	 *            哪一年，防止有的月份还有闰月之类的记录
	 * @param currentMonth
	 *            当前月份
	 * @return
	 */
	public static String getPreMonthChinese(int year, String currentMonth) {
		String preMonth = null;
		if (currentMonth != null) {
			// Builds a calendar for the first day of the given year to get that year's month list,
			// which can include a leap month.
			LunarCalendar calendar = new LunarCalendar(year, 1, 1, false);
			ArrayList<String> cMonth = calendar.getAllMonthInThisYear();
			int index = cMonth.indexOf(currentMonth);
			// An index of 0 (the first month) or -1 (not found) leaves the result null.
			if (index > 0 && index <= cMonth.size()) {
				preMonth = cMonth.get(index - 1);
			}
		}
		return preMonth;
	}

	public static String getStringFromURLStr(String url, String key) {
		String ke = null;
		if (url != null) {
			// Only text after the first ? is split into parameters; null input or no ? returns
			// null.
			int ind = url.indexOf("?");
			if (ind >= 0) {
				String[] kes = url.substring(ind + 1, url.length()).split("&");
				for (String str : kes) {
					// Only a parameter whose name equals the key matches, and its value is the
					// text after the first '='.
					int eq = str.indexOf('=');
					// Given a?x=1&y=2=3, key y returns 2=3, and a bare y would return an empty
					// string; values are not URL-decoded.
					if ((eq >= 0 ? str.substring(0, eq) : str).equals(key)) {
						return eq >= 0 ? str.substring(eq + 1) : "";
					}
				}
			}
		}
		return ke;
	}

	/**
	 * 检测是否有emoji表情
	 * 
	 * @param source
	 * @return
	 */
	public static boolean containsEmoji(String source) {
		int len = source.length();

		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);

			// Returns true at the first character that isEmojiCharacter rejects, which includes
			// every surrogate half, so any character outside the basic plane counts.
			if (!isEmojiCharacter(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断是否是Emoji
	 * 
	 * @param codePoint
	 *            比较的单个字符
	 * @return
	 */
	private static boolean isEmojiCharacter(char codePoint) {
		// Accepts tab, newline, carriage return, null and the ranges up to U+D7FF and from U+E000
		// to U+FFFD; the surrogate range U+D800 to U+DFFF and other control characters are
		// rejected.
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));

	}

	/**
	 * 用户等级对应的字符
	 * 
	 * @param level
	 * @return
	 */
	public static String getPowerStrByLevel(int level) {
		// Levels are 1-based, so level 1 reads element 0 of the power_level array.
		return MainApplication.getInstance().getResources().getStringArray(R.array.power_level)[level - 1];
	}
	
	/**
	 * 用户等级对应的字符 不带换行
	 * 
	 * @param level
	 * @return
	 */
	public static String getPowerStrByLevelNoNewLine(int level) {
		// Same lookup with line breaks removed for single-line display.
		return MainApplication.getInstance().getResources().getStringArray(R.array.power_level)[level - 1].replace("\n", "");
	}
	
	/**
	 * 获取id 对应的能量的类型
	 * @param level		能力强弱的等级
	 * @return　这个等级对系啊的arrays的字符串资源
	 */
	public static String getSinglePowerByLevel(int level){
		String name=MainApplication.getInstance().getResources().getStringArray(R.array.power_single_level)[0];
		// Levels 1 to 4, 5 to 8 and 9 to 12 read elements 0, 1 and 2; other values keep element 0.
		switch(level){
			case 1:
			case 2:
			case 3:
			case 4:name=MainApplication.getInstance().getResources().getStringArray(R.array.power_single_level)[0];break;
			case 5:
			case 6:
			case 7:
			case 8:name=MainApplication.getInstance().getResources().getStringArray(R.array.power_single_level)[1];break;
			case 9:
			case 10:
			case 11:
			case 12:name=MainApplication.getInstance().getResources().getStringArray(R.array.power_single_level)[2];break;
		}
		return name;
	}
	
	public static void setEnergyTextColor(Context context,TextView text,int level){
		// Same three bands as getSinglePowerByLevel; levels outside 1 to 12 leave the text colour
		// unchanged.
		switch(level){
			case 1:
			case 2:
			case 3:
			case 4:text.setTextColor(context.getResources().getColor(R.color.power_color_fu));break;
			case 5:
			case 6:
			case 7:
			case 8:text.setTextColor(context.getResources().getColor(R.color.power_color_zheng_fu));break;
			case 9:
			case 10:
			case 11:
			case 12:text.setTextColor(context.getResources().getColor(R.color.power_color_zheng));break;
		}
	}

	/**
	 * bitmap合成方法
	 * 
	 * @param first
	 * @param second
	 * @return 返回合成后的bitmap
	 */

	public static Bitmap add2Bitmap(Bitmap first, Bitmap second) {
		// Scales the second bitmap to the first's width; the float cast keeps the ratio
		// fractional, so 100 by 50 over 200 by 80 uses 0.5 and stacks 100 by 40 below, giving 100
		// by 90.
		second = big(second, (float) first.getWidth() / second.getWidth());
		int width = Math.max(first.getWidth(), second.getWidth());
		int height = first.getHeight() + second.getHeight();
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(first, 0f, 0f, null);
		canvas.drawBitmap(second, 0f, first.getHeight(), null);
		return result;
	}

	/**
	 * 抽取出来进行绘制
	 * 
	 * @param mapings
	 * @return
	 */
	public static Bitmap addBitmaps(int marginleft, Bitmap... mapings) {
		int width = 0;
		int height = 0;
		int len = mapings.length;
		for (int m = 0; m < len; m++) {
			if (mapings[m] != null) {
				width += mapings[m].getWidth();
				height = Math.max(height, mapings[m].getHeight());
				width += marginleft;
			} else {
				// A null entry shrinks len and is skipped when drawing.
				len--;
			}
		}

		// Removes the margin added after the last bitmap. At least one non-null bitmap is needed
		// for a positive width.
		width = width - marginleft;

		// Bitmap.Config.RGB_565 表示不支持透明度
		// Bitmap.Config.ARGB_8888 表示支持透明度

		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		int w = 0;
		for (int i = 0; i < mapings.length; i++) {
			if (mapings[i] == null) {
				continue;
			}
			// Images are bottom-aligned: with heights 30 and 50 the shorter one is drawn at y=20.
			canvas.drawBitmap(mapings[i], w, height - mapings[i].getHeight(), null);
			// The x offset advances by this bitmap's width plus the margin, so with
			// widths 40 and 60 and a margin of 5 the second image starts at x=45.
			w = w + mapings[i].getWidth() + marginleft;
		}

		return result;
	}

	private static Bitmap big(Bitmap bitmap, float ratio) {
		Matrix matrix = new Matrix();
		// Same uniform matrix scale as scaleBitmap; the input bitmap is not recycled.
		matrix.postScale(ratio, ratio);
		Bitmap bm2 = Bitmap
				.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bm2;
	}

	/**
	 * 获取对应汉字命名的id
	 * 
	 * @param month
	 *            中文字符串
	 * @return 对应的数字
	 */
	public static String getMonthIndexByChineseName(String month) {
		String callBack = "";
		if (month == null) {
			return callBack;
		}
		String tempMonth;
		// The 闰 prefix is dropped, so a leap month maps to the same number as its regular month.
		tempMonth = month.replace("闰", "");
		// Traditional names are accepted too: 正月 is 1, 冬月 is 11 and 腊月 is 12; unknown names return
		// an empty string.
		if (tempMonth.equals("一月") || tempMonth.equals("正月")) {
			callBack = "1";
		} else if (tempMonth.equals("二月")) {
			callBack = "2";
		} else if (tempMonth.equals("三月")) {
			callBack = "3";
		} else if (tempMonth.equals("四月")) {
			callBack = "4";
		} else if (tempMonth.equals("五月")) {
			callBack = "5";
		} else if (tempMonth.equals("六月")) {
			callBack = "6";
		} else if (tempMonth.equals("七月")) {
			callBack = "7";
		} else if (tempMonth.equals("八月")) {
			callBack = "8";
		} else if (tempMonth.equals("九月")) {
			callBack = "9";
		} else if (tempMonth.equals("十月")) {
			callBack = "10";
		} else if (tempMonth.equals("十一月") || tempMonth.equals("冬月")) {
			callBack = "11";
		} else if (tempMonth.equals("十二月") || tempMonth.equals("腊月")) {
			callBack = "12";
		}
		return callBack;
	}

	/**
	 * 获取对应能量的颜色
	 * 
	 * @param power
	 *            1-12 12个等级
	 * @return
	 */
	public static int getColorByPower(int power) {
		int collor = Color.rgb(246, 92, 103);
		// 1 to 4 and 5 to 8 have their own colours; 9 and above and values below 1 keep the
		// initial colour.
		if (power >= 1 && power <= 4) {
			collor = Color.rgb(180, 226, 215);
			return collor;
		}
		if (power >= 5 && power <= 8) {
			return Color.rgb(248, 144, 116);
		}
		return collor;

	}
	
	/**
	 * 是否是紫微的应用
	 * @return true:是，false：不是
	 */
	public static boolean isZiWei(){
		String packageName=MainApplication.getInstance().getPackageName();
		// Decided only by the package name suffix.
		if(packageName.endsWith("ziwei")){
			return true;
		}
		return false;
	}
	
	/**
	 * 生成出生信息的js，方便后续看星
	 * @param date 需要生成的日期信息
	 * @param isFemale 是否是女性
	 * @return 返回json格式的用户生日信息，便于点击看星脚本中的生日信息的截取
	 */
	public static String getBirthdayInfoJS(String date,boolean isFemale){
		String js="";
		// Builds an object literal with single-quoted keys; the name is fixed and the birthday is
		// always flagged as lunar.
		js="{'sysFont':'0','name':'XXX','gender':'";
		js+=isFemale?"女":"男";
		js+="'";
		js+=",'birthday':'";
		// Commas from getZiWeiDate become dashes in the birthday value.
		js+=getZiWeiDate(date).replace(",", "-");
		js+="', 'isLunarDate' :'true'}";
//		时间有所不同，
		if(js.contains("月-二")){
			js=js.replace("月-二", "月-廿");
		}
		return js;
	}
	
	/**
	 * 获取紫微星一键排盘的接口 
	 * @param strDate  需要格式化的数据yyyyMMddhh类型的
	 * @return  农历日期加上对应的时辰
	 */
	public static String getZiWeiDate(String strDate){
		// An input ending in 00 gets 01 appended before parsing.
		if(strDate.endsWith("00")){
			strDate=strDate.substring(0,strDate.length())+"01";
		}
		String date="";
		// Pattern for yyyyMMddHH input; a ParseException leaves the date empty, so the method
		// returns an empty string.
		SimpleDateFormat calendar=new SimpleDateFormat("yyyyMMddHH");
		try {
			Date da=calendar.parse(strDate);
			LunarCalendar lunar=new LunarCalendar(da);
			date=lunar.toFormatHttp();
			
			Calendar calendar2=Calendar.getInstance();
			calendar2.setTime(da);
		
//			获取农历的时辰
			
			String tt=getLunarTime(calendar2.get(Calendar.HOUR_OF_DAY));
			// The shichen name for the parsed hour comes from getLunarTime(int) and is joined with
			// a dash.
			date+="-"+tt;
	        
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Drops a zero right after a comma, so ,05 becomes ,5.
		return date.replace(",0", ",");
	}
	
	/**
	 * 显示图片时，获取到图片的url的真实url,去除掉后面对应的宽度和高度的标识
	 * @param url 包含宽度和高度的url
	 * @return 真是的url
	 */
	public static final String getImagePathWithoutWH(String url){
		String path="";
		// Cuts at the first &, so a.jpg&w=100&h=80 gives a.jpg; with no & or one at index 0 the
		// URL is returned unchanged.
		int x=url.indexOf("&");
		if(x>0){
			path=url.substring(0,x>0?x:0);
		}else{
			path=url;
		}
		return path;
	}
	
	/**
	 * 创建出对应的标签
	 * @param text 里面需要写入的文字
	 * @param textSize 文字大小，标签的宽度的一个参考
	 * @param backColor 标签的背景颜色
	 * @param textColor 标签中文字的颜色,保证文字可以清晰展示了
	 * @return　生成的bitmap
	 */
	public static final Bitmap createByTag(String text,float textSize,int backColor,int textColor){
		// The cast binds before the multiply, so size 30.7 with 4 characters gives a 30-pixel
		// height and 120-pixel width.
		Bitmap	bitmap=Tools.createTag(text, textSize, (int)textSize, (int)textSize*text.length(), backColor,textColor);
		return bitmap;
	}
	
	/**
	 * 创建出对应属性的图片
	 * @param text 需要写入的文字
	 * @param textSize 文字大小，高度
	 * @param textwidth 文字的宽度，
	 * @param backColor 背景颜色
	 * @param textColor 文字颜色
	 * @return　返回生成的bitmap
	 */
	public static final Bitmap createTag(String text,float textSize,int height,int textwidth,int backColor,int textColor){
		Bitmap	bitmap=Bitmap.createBitmap(textwidth,height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(backColor);															//内部矩形颜色
		paint.setStyle(Paint.Style.FILL);															//设置填充
		paint.setAntiAlias(true);															//设置抗锯齿
		// The clip bounds of a fresh canvas cover the whole bitmap, so the rounded rectangle fills
		// the tag.
		RectF rect=new RectF(canvas.getClipBounds());											//创建一个RectF对象，并且将它的值设置为整个画布的边界矩形
		// A radius of half the text size makes the ends fully round when the height equals the
		// text size, as createByTag arranges.
		canvas.drawRoundRect(rect, textSize/2, textSize/2, paint);									//用画笔在画布上画一个圆角矩形
		TextPaint tp = new TextPaint();
		tp.setAntiAlias(true);
		tp.setColor(textColor);
		// Font is 80% of the tag height, and the baseline sits at 80% of the height.
		int fontSize = (int)(textSize*0.8f);
		tp.setTextSize(fontSize);
		// Centring assumes every character is as wide as 我: width 120, font 24 and a measured 24
		// per character for 4 characters gives x = 12.
		canvas.drawText(text, (textwidth-tp.measureText("我")*text.length())/2 , textSize*0.80f, tp);						//写文字
		return bitmap;
	}
	
	/**
	 * 比较版本的好坏
	 * @param currentVrsion 版本一
	 * @param newVersion  版本二
	 * @return  -1<0    =,   >>
	 */
	public static int compareVersion(String currentVrsion ,String newVersion){
		if (currentVrsion.equals(newVersion)){
			return 0;
		}
		
		
		// Segments are split on dots and compared as integers, so 1.10 is newer than 1.9; a
		// non-numeric segment throws NumberFormatException.
		String[] versionArr1 = currentVrsion.split("\\.");
		String[] versionArr2 = newVersion.split("\\.");
		int len = Math.min(versionArr1.length, versionArr2.length);
		int compareResult = 0;
		int min = 0;
		
		 // After the loop, min is the first differing index, or the shorter length when the shared
		 // segments are equal.
		 for (min = 0; min < len; min++) {
			 compareResult = Integer.parseInt(versionArr1[min]) - Integer.parseInt(versionArr2[min]);

             if (compareResult != 0) {
                 break;
             }
             
		}
		
		// With equal shared segments, any non-zero trailing segment decides, so 1.2.1 beats 1.2
		// while 1.2 and 1.2.0 compare equal.
		if (compareResult == 0) {
			
			for(int i=min; i<versionArr1.length; i++){
				if(Integer.parseInt(versionArr1[i]) > 0)
                    return 1;
				
			}
			
			for(int i=min; i<versionArr2.length; i++){
				if(Integer.parseInt(versionArr2[i]) > 0)
                    return -1;
				
			}
			
			 return 0;
			
			
		} else {
           
            // The difference is normalised to 1 or -1.
            return  compareResult>0?1:-1;   
            
        }
		
		
		
	}
	
	/**
	 * 版本比较
	 * @param versionA 版本A
	 * @param versionB 版本B
	 * @return ＞ｏ＊＊＊＊Ａ尝试大于Ｂ，＝０，＜０，说明比Ｂ小
	 */
	public static int compareVersion2(String versionA,String versionB){
		int res=0;
		if(versionA!=null&&versionB!=null){
			
		
			// Segments are compared as strings, so a null on either side returns 0 without
			// comparing.
			String[] vA=versionA.split("\\.");
			String[] vB=versionB.split("\\.");
			int min=Math.min(vA.length, vB.length);
			for(int i=0;i<min;i++){
				// A longer segment counts as larger, so 10 beats 9; segments of equal length
				// compare lexicographically. The raw difference is returned, not just its sign.
				res=vA[i].length()-vB[i].length();
				if(res==0){
					res=vA[i].compareTo(vB[i]);
					if(res!=0){
						break;
					}
				}else{
					break;
				}
			}
			if(res==0){
				// With equal shared segments the segment count decides, so 1.2.0 is larger than
				// 1.2, unlike compareVersion.
				res=vA.length-vB.length;
			}
		}//vA.length==vB.length+1,后者大
		return res;
	}
	
	public static boolean isNetworkConnected(Context context) {  
	    if (context != null) {  
	        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	        // A null manager or no active network gives false, as does a null context.
	        NetworkInfo ni = manager != null ? manager.getActiveNetworkInfo() : null;  
	        if (ni != null) { 
	            return ni.isAvailable();  
	        }  
	    }  
	    return false;  
	}
}
