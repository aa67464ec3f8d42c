/*
 * Holds the current user's profile as one shared, lazily created instance that screens read from
 * and update. Server JSON enters through saveUserInfo and setVIPInfo, and the data is written to
 * and restored from an Android Bundle so it survives state loss. Most other methods reshape the
 * stored birthday strings into the formats that charting code and JavaScript calls expect. The
 * lunar birthday is kept as dash-separated parts (year, month, day, hour), and the last character
 * of the string is read as the birth hour.
 */
package cn.galvalix.sm.paipan.userinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.os.Bundle;
import android.widget.ImageView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.LunarCalendar;
import cn.galvalix.sm.utils.LunarSystemTime;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	
	/**
	 * The single shared instance. It is created on the first getInstance call and never replaced,
	 * so every caller sees the same fields.
	 */
	private static UserInfo mInfo = null;
	private static final String USER_ACCOUNT_EMAIL = "User_account_email";
	private static final String USER_PASSWORD = "User_password";

	/**
	 * This is set once when the class loads and changes only when resetTempHeadName is called, so
	 * repeated uses in between get the same file name.
	 */
	public static String tempHeadName = "temphead"+System.currentTimeMillis()+".jpg";
	
	private String mName = null;
	private String mBathPlace = null;
	private String mLivePlace = null;
	private String mSolarBathday = null;
	/**
	 * The starting value comes from LunarSystemTime until saveUserInfo, a setter or a Bundle
	 * restore replaces it. The formatting methods below split it on "-" and expect at least four
	 * parts.
	 */
	private String mLunarBathday = LunarSystemTime.getTime();
	private int mTianGongGongBi = 0;
	private String mSex = "男";
	private String mRiZhu = null;
	private String mMingGong = null;
	private boolean isVip = false;
	private String acountId =  "";//帐户
	private String pkId = null;
	public boolean isMale = false;//true:男 false:女
	
	private String VIPName = null;//VIP称谓
	private int VIPStates = 0;//VIP状态 0初始 1普通用户 2铂金VIP 3钻石VIP
	private String vipEndTime = "";//VIP剩余时间
	private int age;
	private int birthYear;

	private String mingJu = null;//命局
	public int mLookCount = -1;//查询可用次数
	public int mXuSui = 0;//旬岁
	private String avatar = null;
	private String zhuXing;
	private int continuedDays;
	
	public ArrayList<Address> mAllAddresses = new ArrayList<Address>();//所有可用地址
	/** 阳历生的（八字用）*/
	private String baZi_Solar;
	/** 农历生的（八字用）*/
	private String baZi_Lunar;
	/** 生肖（八字用）*/
	private String baZi_Animal;
	/** 性别（八字用）*/
	private String baZi_Sex;
	/** 八字*/
	public String[] baZi;
	/** 是否绑定手机*/
	private boolean isBindPhone = false;

	// 首页头像图片名
	private String _HeadImageName;

	// 绑定手机号码
	private String _PhoneNumber;
	
	private UserInfo()
	{
		
	}
	
	/**
	 * Creates the instance without any locking. Every access in this class goes through this
	 * method or through the instance's own fields.
	 */
	public static UserInfo getInstance()
	{
		if(mInfo==null)
			mInfo = new UserInfo();
		return mInfo;
	}
	
	/**
	 * Writes fields under fixed keys that initFromBundler reads back. The account id is written
	 * twice, under "PKID" and "AccountId", and only "AccountId" is read back. age, birthYear,
	 * zhuXing, continuedDays, _PhoneNumber and mAllAddresses are not saved.
	 */
	public void saveToBundle(Bundle bundle){
		bundle.putString("mName", mName);
		bundle.putString("mBathPlace", mBathPlace);
		bundle.putString("mLivePlace", mLivePlace);
		bundle.putString("mSolarBathday", mSolarBathday);
		bundle.putString("mLunarBathday", mLunarBathday);
		bundle.putInt("mTianGongGongBi", mTianGongGongBi);
		bundle.putString("mSex", mSex);
		bundle.putString("mRiZhu", mRiZhu);
		bundle.putString("mMingGong", mMingGong);
		bundle.putBoolean("isVip", isVip);
		bundle.putString("pkId",pkId);
		bundle.putBoolean("isMale",isMale);
		bundle.putString("VIPName",VIPName);
		bundle.putInt("VIPStates",VIPStates);
		bundle.putString("baZi_Sex",baZi_Sex);
		bundle.putString("baZi_Solar",baZi_Solar);
		bundle.putString("baZi_Lunar",baZi_Lunar);
		bundle.putString("baZi_Animal",baZi_Animal);
		bundle.putStringArray("baZi",baZi);
		bundle.putString("mingJu",mingJu);
		bundle.putString("PKID", UserInfo.getInstance().getAcountId());//帐户
		bundle.putInt("LookCount", mLookCount);
		bundle.putInt("XuSui", mXuSui);
		bundle.putString("AccountId", acountId);//帐户
		bundle.putString("vipEndTime", vipEndTime);//VIP剩余时间
		bundle.putString("avatar",avatar);//头像
		bundle.putBoolean("PHONE", isBindPhone); // 是否绑定手机
		bundle.putString("_HeadImageName", _HeadImageName);
	}

	public void setContinuedDays(int days){
		continuedDays = days;
	}
	public int getContinuedDays(){
		return continuedDays;
	}
	/**
	 * ICS 以上调用
	 * @param bundle
	 */
	@SuppressLint("NewApi") public void initFromBundler(Bundle bundle){
		// For most keys the current field value is the default, so a missing key leaves that field
		// unchanged. The two-argument getString needs API 12, which is why NewApi is suppressed.
		mName = bundle.getString("mName", mName);
		mBathPlace = bundle.getString("mBathPlace", mBathPlace);
		mLivePlace = bundle.getString("mLivePlace",mLivePlace);
		mSolarBathday = bundle.getString("mSolarBathday", mSolarBathday);
		mLunarBathday = bundle.getString("mLunarBathday",mLunarBathday);
		mTianGongGongBi = bundle.getInt("mTianGongGongBi",mTianGongGongBi);
		mSex = bundle.getString("mSex", mSex);
		mRiZhu = bundle.getString("mRiZhu",mRiZhu);
		mMingGong = bundle.getString("mMingGong", mMingGong);
		isVip = bundle.getBoolean("isVip", isVip);
		pkId = bundle.getString("pkId", pkId);
		isMale = bundle.getBoolean("isMale",isMale);
		VIPName = bundle.getString("VIPName",VIPName);
		VIPStates = bundle.getInt("VIPStates", VIPStates);
		baZi_Sex = bundle.getString("baZi_Sex",baZi_Sex);
		baZi_Solar = bundle.getString("baZi_Solar",baZi_Solar);
		baZi_Lunar = bundle.getString("baZi_Lunar",baZi_Lunar);
		baZi_Animal = bundle.getString("baZi_Animal",baZi_Animal);
		// Unlike the fields above, these have no current-value fallback. A missing key sets baZi,
		// avatar, acountId, vipEndTime or _HeadImageName to null, sets LookCount and XuSui to -1,
		// and sets PHONE to false.
		baZi = bundle.getStringArray("baZi");
		mingJu =  bundle.getString("mingJu",mingJu);
		avatar =  bundle.getString("avatar",null);//头像
		acountId = bundle.getString("AccountId");//帐户
		mLookCount = bundle.getInt("LookCount", -1);
		mXuSui = bundle.getInt("XuSui", -1);
		vipEndTime = bundle.getString("vipEndTime");
		isBindPhone = bundle.getBoolean("PHONE", false);
		_HeadImageName= bundle.getString("_HeadImageName");
	}

	public String getZhuXing() {
		return zhuXing;
	}

	public void setZhuXing(String zhuXing) {
		this.zhuXing = zhuXing;
	}

	public String getAcountId() {
		return acountId;
	}

	public void setAcountId(String id) {
		acountId = id;
		// pkId is filled from the account id only when it is null or empty. A later setPkId, for
		// example from saveUserInfo, still overwrites it.
		if (pkId == null || pkId.length() < 1) {
			pkId = id;
		}
	}
	
	public int getVIPStates(){
		return VIPStates;
	}

	public void set_HeadImageName(String _HeadImageName) {
		this._HeadImageName = _HeadImageName;
	}

	public String getLunarBirthdayForBazi(){
		String birthday = ""; 
		String[] temp = getInstance().getmLunarBathday().split("-");
		LogUtils.d("mLunarBathday"+mLunarBathday);
		// Keeps only the first four dash-separated parts and joins them again with dashes. Fewer
		// than four parts throws ArrayIndexOutOfBoundsException.
		birthday = temp[0]+"-"+temp[1]+"-"+temp[2]+"-"+temp[3];
		
		return birthday;
	}
	
	/**
	 * 截取名字的前6位
	 * @return
	 */
	public String getSimpleName(){
		// Names longer than six characters are cut to their first six. A null name throws
		// NullPointerException.
		return mName.length()>6? mName.substring(0, 6):mName;
	}
	
	public void loadRoundHead(ImageView imageView){
		if (imageView != null) 
		{
			// 加载圆角图片
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.touxiang)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnFail(R.drawable.touxiang)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(1000)).build();
			// A downloaded head image in the app's download folder takes priority. The app avatar
			// from AppData is used only when either the file name or the folder path is null. The
			// touxiang drawable shows for an empty URI or a failed load.
			if(_HeadImageName!=null&&AppData.downloadFolderPath!=null){
				ImageLoader.getInstance().displayImage("file://"+AppData.downloadFolderPath+"/"+_HeadImageName,imageView,options);
			}else{
				ImageLoader.getInstance().displayImage(AppData.getUserAvatar(), imageView,options);
			}
		}
	}

	/**
	 * 设置是否绑定手机
	 *
	 * @param isBindPhone
	 */
	public void setBindPhone(boolean isBindPhone) {
		this.isBindPhone = isBindPhone;
	}

	public String get_PhoneNumber() {
		return _PhoneNumber;
	}

	public void set_PhoneNumber(String _PhoneNumber) {
		this._PhoneNumber = _PhoneNumber;
	}

	public String getPkId() {
		return pkId;
	}

	public void setPkId(String pkId) {
		this.pkId = pkId;
	}

	public String getmRiZhu() {
		return mRiZhu;
	}
	private void setmRiZhu(String mRiZhu) {
		this.mRiZhu = mRiZhu;
	}
	public String getmMingGong() {
		return mMingGong;
	}
	private void setmMingGong(String mMingGong) {
		this.mMingGong = mMingGong;
	}
	
	public boolean getIsVip()
	{
		return isVip;
	}
	public void setVip(boolean isVip)
	{
		this.isVip = isVip;
	}
	
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public String getmBathPlace() {
		return mBathPlace;
	}
	public void setmBathPlace(String mBathPlace) {
		this.mBathPlace = mBathPlace;
	}
	public int getTianGongGongBi() {
		return mTianGongGongBi;
	}
	public void setTianGongGongBi(int mTianGongGongBi) {
		this.mTianGongGongBi = mTianGongGongBi;
	}
	public String getmSex() {
		return mSex;
	}
	public void setmSex(String mSex) {
		this.mSex = mSex;
		// isMale becomes true only for the exact string "男", and any other value makes it false. A
		// null argument throws NullPointerException.
		if (mSex.equals("男"))
			isMale =true;
		else
			isMale =false;
	}
	public String getmSolarBathday() {
		return mSolarBathday;
	}
	
	/**
	 * 详细阳历出生日期
	 * @return
	 */
	public String getDetailSolarBathday()
	{
		// Uses only the text before the first space of the solar birthday, then adds the hour
		// character taken from the lunar birthday.
		return "阳历:"+mSolarBathday.split(" ")[0]+" "+getBrithdayTime();
	}
	
	/**
	 * 详细阴历出生日期
	 * @return
	 */
	public String getDetailLunarBrithday()
	{
		// Drops the last character, which is the hour, and adds it back with "时" through
		// getBrithdayTime. A lunar value "A-B-C-D" gives "阴历:A-B-C-D时".
		return "阴历:"+mLunarBathday.substring(0, mLunarBathday.length()-1)+getBrithdayTime();
	}
	
	/**
	 * 出生时辰 汉字
	 * @return
	 */
	public String getBrithdayTime()
	{
		return mLunarBathday.substring(mLunarBathday.length()-1, mLunarBathday.length())+"时";
	}
	
	public void setmSolarBathday(String mSolarBathday) {
		this.mSolarBathday = mSolarBathday;
		// The first four characters must be digits; otherwise Integer.parseInt throws
		// NumberFormatException. Age is the year from Tools.getYear minus this birth year, with no
		// check on month or day. age and birthYear change only here, so they stay 0 after a Bundle
		// restore until this is called.
		birthYear = Integer.parseInt(mSolarBathday.substring(0, 4));
		age = Tools.getYear() - Integer.parseInt(mSolarBathday.substring(0, 4));
	}

	public int getBirthYear(){
		return birthYear;
	}
	public int getAge(){
		return age;
	}
	public String getmLunarBathday() {
		return mLunarBathday;
	}
	
	/**
	 * 返回八字需要的格式：阳历日期-时辰时
	 * @return
	 */
	public String getBaZiBirthday()
	{
		int length = mLunarBathday.length();
		// The solar birthday must be at least 10 characters long. Its first 10 characters are
		// joined to the last lunar character: solar "S…" and lunar ending in H give the first ten
		// characters of S, then "-H时".
		return mSolarBathday.substring(0, 10)+"-"+mLunarBathday.substring(length-1, length)+"时";
	}
	
	public void setmLunarBathday(String mLunarBathday) {
		this.mLunarBathday = mLunarBathday;
	}
	public String getmLivePlace() {
		return mLivePlace;
	}
	
	/**
	 * 获得现居住地城市信息
	 * @return
     */
	public String getLiveCity(){
		String city = null;
		// A missing live place and the literal text "null" both give an empty city.
		if(mLivePlace == null){
			city = "";
		}else if(mLivePlace.equals("null")){
			city = "";
		}else {
			// The last dash-separated segment is taken as the city, which matches the
			// country-province-city order built in saveUserInfo. If that segment is "未知", the
			// result is empty.
			String livePlace[] = mLivePlace.split("-");
			if(livePlace[livePlace.length-1].equals("未知")){
				city = "";
			}else{
				city = livePlace[livePlace.length-1];
			}
		}
		return city;
	}
	
	/**
	 * 格式:2014年3月4日18时出生
	 * @return
	 */
	public String getLunarBirthday()
	{
		String birthday = ""; 
		String[] temp = getInstance().getmLunarBathday().split("-");
		LogUtils.d("mLunarBathday"+mLunarBathday);
		// For a lunar value "A-B月-C-D" this gives "A年B月CD时出生". The month part keeps the "月" left
		// in by saveUserInfo's conversion.
		birthday = temp[0]+"年"+temp[1]+temp[2]+temp[3]+"时出生";
		
		return birthday;
	}
	
	public void setmLivePlace(String mLivePlace) {
		this.mLivePlace = mLivePlace;
	}
	
	/**
	 * 返回紫微需要的阴历格式：1988,5,18,上午时
	 * @return
	 */
	public String getZiWeiData()
	{
		String[] temp = mLunarBathday.split("-");
		StringBuilder sb = new StringBuilder();
		sb.append(temp[0]);
		sb.append(",");
		sb.append(temp[1]);
		sb.append(",");
		sb.append(temp[2]);
		sb.append(",");
		sb.append(temp[3]);
		// "时" is added only when the hour part does not already contain it, so "时" is never
		// doubled.
		if(!temp[3].contains("时"))
			sb.append("时");
		return sb.toString();
	}

	/**
	 * Uses the same formatting as getZiWeiData, but on any dash-separated date string passed in
	 * rather than the stored lunar birthday.
	 */
	public String transLunarZiWeiData(String birthdayDate){
		String[] temp = birthdayDate.split("-");
		StringBuilder sb = new StringBuilder();
		sb.append(temp[0]);
		sb.append(",");
		sb.append(temp[1]);
		sb.append(",");
		sb.append(temp[2]);
		sb.append(",");
		sb.append(temp[3]);	    
		if(!temp[3].contains("时"))
			sb.append("时");
		return sb.toString();
	}
	
	/**用当前时间重新生成临时头像的名字*/
	public static void resetTempHeadName(){
		tempHeadName = "temphead"+System.currentTimeMillis()+".jpg";
	}
	
	
	/**
	 * 保存用户密码
	 * @param password
	 */
	public void saveUserPassword(String password)
	{
		
	}

	/**
	 * 返回农历日期：干支年+月+日+时辰
	 * @return
	 */
	public String getUserLunarBathday(){
		String[] temp = mLunarBathday.split("-");
		// The year part must parse as an integer. It is passed to LunarCalendar.cyclical, and the
		// result is placed before the month, day and hour parts.
		return LunarCalendar.cyclical(Integer.parseInt(temp[0]))+temp[1]+temp[2]+temp[3]+"时";
	}
	/**
	 * 拿JSON 里面的基本信息，放到单例Model，以方便提取使用
	 * @param jsoObj
	 * @param mContext
	 */

	public void saveUserInfo(JSONObject jsoObj,Context mContext)
	{
		try {
			// getJSONObject and getString throw if a key is missing. The catch below only prints
			// the error, so fields set before the failing step keep their new values and the ones
			// after keep their old ones.
			JSONObject obj =  jsoObj.getJSONObject("baseInfo");

			getInstance().setmName(obj.getString("name"));
			getInstance().setmSex(obj.getString("gender"));
			getInstance().setmSolarBathday(obj.getString("birthday"));
			// Turns "A年B月C日D时" into "A-B月-C-D". The regex adds a dash after 月 only when one does
			// not already follow it, so an input that already has "月-" does not get a double dash.
			getInstance().setmLunarBathday(obj.getString("lunarBirthday").replace("年", "-").replaceAll("月(?!-)", "月-").replace("日","-").replace("时", ""));
			getInstance().setmRiZhu(obj.getString("riZhu"));//设置日主
			getInstance().setmMingGong(obj.getString("mingGong"));//设置命宫
			getInstance().setPkId(obj.getString("pkId"));//PKID
			avatar = "https://static.example/"+obj.getString("avatar");//头像
			getInstance().setmLivePlace(obj.getString("liveCountry") + "-" + obj.getString("liveProvince") + "-" + obj.getString("liveCity"));
			getInstance().setmBathPlace(obj.getString("birthCountry") + "-" + obj.getString("birthProvince") + "-" + obj.getString("birthCity"));
			JSONObject vipObj = jsoObj.getJSONObject("roleInfo");
			// The balance changes only for positive values, so a zero, negative or missing
			// acctBalance keeps the previous balance.
			int temp = jsoObj.optInt("acctBalance", -1);
			if(temp > 0){
				mTianGongGongBi = temp;
			}
			setVIPInfo(vipObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		 
	}
	/**
	 * 从后台取出VIP数据vipInfo
	 */
	public void setVIPInfo(JSONObject vipObj)
	{
		// An unknown or missing _code is treated the same as the primary level: state 1, not VIP,
		// empty name.
		String vip = vipObj.optString("_code","");
		if(vip.equals("role_primary-level")){
			VIPName = "";
			VIPStates = 1;
			isVip = false;
		}
		else if(vip.equals("role_middle-level")){
			VIPName = "铂金VIP";
			VIPStates = 2;
			isVip = true;
		}
		else if(vip.equals("role_advance-level")){
			VIPName = "钻石VIP";
			VIPStates = 3;
			isVip = true;
		}else{
			//出错
			isVip = false;
			VIPName = "";
			VIPStates = 1;
		}
		
		// optString with a null fallback returns null only when remainTime is absent. In that case
		// the display text is empty rather than "剩余:null天".
		String temp_vipEndTime = vipObj.optString("remainTime",null);
		if(temp_vipEndTime!= null){
			vipEndTime = "剩余:"+temp_vipEndTime+"天";
		}else{
			vipEndTime = "";
		}
	}

	/**
	 * 返回用来填充js的json，生日为农历
	 * @return
	 */
	public String getUserInfoJson()
	{
		// These locals copy the fields, and the returned text is a JavaScript call with a fixed
		// placeholder name. "时" is always appended, so a lunar value that already ends in 时 would
		// carry it twice here.
		String mSex = this.mSex;
		String mLunarBathday = this.mLunarBathday;
		LogUtils.d("mLunarBathday"+this.mLunarBathday);
		return "saveUserInfo(\"{'sysFont':'0','name':'XXXX','gender':'"+mSex+"','birthday':'"+mLunarBathday+"时', 'isLunarDate' :'true'}\")";
	}

	/**
	 * 传给JS的基本信息
	 * @return
	 */
	public String getUserBasicInfoForJS()
	{
		// The argument text is the PPS text from App, a fixed placeholder name, the sex, the
		// output of getZiWeiData, and the flag true, all joined with commas.
		return "saveUserBasicInfo(\""+ App.getPPS_Text()+",XXX,"+UserInfo.getInstance().getmSex()+","
									+UserInfo.getInstance().getZiWeiData()+",true\")";
	}

	/**
	 * Builds exactly the same call string as getUserBasicInfoForJS.
	 */
	public String getUserBasicInfoSanHeForJS()
	{
		return "saveUserBasicInfo(\""+ App.getPPS_Text()+",XXX,"+UserInfo.getInstance().getmSex()+","
				+UserInfo.getInstance().getZiWeiData()+",true\")";
	}

	/**
	 * 当前是不是铂金VIP
	 * @return
	 */
	public boolean isPtVIP()
	{
		// True only for state 2, which setVIPInfo assigns for "role_middle-level".
		if(VIPStates == 2)
			return true;
		return false;
	}
	
	/**
	 * 是不是钻石VIP
	 * @return
	 */
	public boolean isDiamondVIP()
	{
		// True only for state 3, which setVIPInfo assigns for "role_advance-level".
		if(VIPStates == 3)
			return true;
		return false;
	}
	
	/**
	 * VIP剩余时间
	 * @return
	 */
	public String getVipEndTime()
	{
		// The value is empty when setVIPInfo got no remainTime, null after a Bundle restore that
		// lacked the key, and otherwise in the form "剩余:N天".
		return vipEndTime;
	}
	
}
