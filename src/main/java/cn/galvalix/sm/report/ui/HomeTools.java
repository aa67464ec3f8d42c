/*
 * Static helpers used by report screens: they add icon and style spans to report text, route a
 * report tag to an introduction, report or other screen, share or save an image of a view, and
 * open app store or web pages. Tag routing goes from toReport to toDiffActivityByViewed, which
 * builds an intro intent for unpurchased tags and otherwise hands the tag to toDiffActivity. The
 * sharing methods render a view or bitmap, write it to a file through AppData, decode that file
 * back and pass it to the social share library, with extra text only for the SINA platform.
 */
package cn.galvalix.sm.report.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import cn.galvalix.sm.R;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.DialogView;
import cn.galvalix.sm.paipan.GongWei.IconImageSpan;
import cn.galvalix.sm.paipan.GongWei.YunShiActivity;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.ShareTools;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.pay.DredgePay;
import cn.galvalix.sm.report.ReportContentActivity;
import cn.galvalix.sm.report.ReportIntroduceActivity;
import cn.galvalix.sm.report.ReportTools;
import cn.galvalix.sm.report.kingreport.KingReportActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HomeTools {

    /**
     * Negative values add nothing. Otherwise a short text is appended and an IconImageSpan
     * covering only its first character replaces that character with the icon chosen by
     * getDrawable, aligned to the baseline; the remaining characters stay as trailing text.
     */
    public static void addZiWeiIcon(SpannableStringBuilder $reportBuilder, int ziwei){
        if (ziwei >= 0){

            int start = $reportBuilder.length();
            String newString = "❤️  ";
            $reportBuilder.append(newString);

            // The drawable needs bounds before an image span can measure and draw it; here it
            // keeps its intrinsic size.
            Drawable  ziweiDrawalbe = MainApplication.getInstance().getResources().getDrawable(getDrawable(ziwei));
            ziweiDrawalbe.setBounds(0, 0, ziweiDrawalbe.getIntrinsicWidth(), ziweiDrawalbe.getIntrinsicHeight());
            IconImageSpan drawalbeIcon = new IconImageSpan(ziweiDrawalbe,DynamicDrawableSpan.ALIGN_BASELINE);
            $reportBuilder.setSpan(drawalbeIcon, start, (start+ 1), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

    }


    /**
     * Values 0 and 8 both give rp_icon_8 and 5 gives rp_icon_2; any value outside 0 to 8 keeps the
     * rp_icon_1 default.
     */
    private static final int getDrawable(int ziwei){
        int resId = R.drawable.rp_icon_1;
        switch ( ziwei ){
            case 0:
                resId = R.drawable.rp_icon_8 ;
                break;
            case 1:
                resId = R.drawable.rp_icon_1;
                break;
            case 2:
                resId = R.drawable.rp_icon_2;
                break;
            case 3:
                resId = R.drawable.rp_icon_3;
                break;
            case 4:
                resId = R.drawable.rp_icon_4;
                break;
            case 5:
                resId = R.drawable.rp_icon_2;
                break;
            case 6:
                resId = R.drawable.rp_icon_6;
                break;
            case 7:
                resId = R.drawable.rp_icon_7;
                break;
            case 8:
                resId = R.drawable.rp_icon_8;
                break;
        }
        return resId;
    }

    /**
     * These span helpers cover start up to but not including endIndex; the exclusive flags keep
     * text later inserted at either edge outside the span.
     */
    public static void setBOLD(SpannableStringBuilder $reportBuilder, int start, int endIndex) {
        $reportBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The dimension resource is converted to pixels and truncated to an int before use as an
     * absolute size.
     */
    public static void setBigSize(SpannableStringBuilder $reportBuilder, int start, int endIndex) {
        $reportBuilder.setSpan(new AbsoluteSizeSpan((int)MainApplication.getInstance().getResources().getDimension(R.dimen.rp_title)), start, (endIndex), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setBlankColor(SpannableStringBuilder $reportBuilder, int start, int endIndex) {
        $reportBuilder.setSpan(new ForegroundColorSpan(MainApplication._BlankTextColor), start, (endIndex), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setRedColor(SpannableStringBuilder $reportBuilder, int start, int endIndex) {
        $reportBuilder.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), start, (endIndex), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setWhiteColor(SpannableStringBuilder $reportBuilder, int start, int endIndex) {
        $reportBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), start, (endIndex), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setSmallSize(SpannableStringBuilder $reportBuilder, int start, int endIndex) {
        $reportBuilder.setSpan(new AbsoluteSizeSpan((int) MainApplication.getInstance().getResources().getDimension(R.dimen.com_deflate)), start, (endIndex), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * 针对首页的报告购买
     * @param activity 会话
     * @param tag 报告标签
     */
    public static boolean toReport(Activity activity , String tag , boolean mine , String lunaDate){

        // Only unpurchased tags are routed; when mine is true nothing is started and lunaDate is
        // not used. The result is true either way.
        if ( !mine ){
            toDiffActivityByViewed(activity,tag,mine);
        }

        return true;
    }

    private static void toViewReport( Activity activity , String tag , String lunaDate ){
    }

    /**
     * @param mine
     * true  是已经购买的报告，查看
     * false 是未购买，跳转介绍页面
     */
    public static boolean toDiffActivityByViewed(Activity activity , String tag , boolean mine ){

        // tag must not be null, since equals is called on it. Every branch also tests !mine, so
        // when mine is true, and for any tag not listed, the chain reaches the else branch, which
        // passes the tag to toDiffActivity with a null date and clears the intent so nothing
        // starts twice.
        Intent intent = new Intent(activity, ReportIntroduceActivity.class);


        if ( tag.equals("DYBG") && !mine){
            intent.putExtra("ReportType",12);
        }else if ( tag.equals("YYJN") && !mine){
            intent.putExtra("ReportType",2);
        }else if ( tag.equals("CFBG") && !mine){
            intent.putExtra("ReportType",14);
        }else if ( tag.equals("SYBG")  && !mine){
            intent.putExtra("ReportType",15);
        }else if ( tag.equals("JKBG")  && !mine){
            intent.putExtra("ReportType",13);
        }else if ( tag.equals("XYBG")  && !mine){
            intent.putExtra("ReportType",18);
        }else if ( tag.equals("LNBG2017")  && !mine){
            intent.putExtra("ReportType",5);
            intent.putExtra("liuNian",2017);
        }else if ( tag.equals("LNBG2018")  && !mine){
            intent.putExtra("ReportType",5);
            intent.putExtra("liuNian",2018);
        }else if ( tag.equals("LNBG2019")  && !mine){
            intent.putExtra("ReportType",5);
            intent.putExtra("liuNian",2019);
        }else if ( tag.equals("LNBG2020")  && !mine){
            intent.putExtra("ReportType",5);
            intent.putExtra("liuNian",2020);
        }else if ( tag.equals("LNBG2021")  && !mine){
            intent.putExtra("ReportType",5);
            intent.putExtra("liuNian",2021);
        }else if ( tag.equals("HPBG")  && !mine){
            intent.putExtra("ReportType",9);
        }else if (tag.equals("LYBG") && !mine) {
            intent.putExtra("ReportType",7);
        }else if (tag.equals("LNBG") && !mine) {
            intent.putExtra("ReportType",5);
        } else {
            toDiffActivity(activity,tag,null);
            intent = null;

        }
        if(null != intent){
            activity.startActivity(intent);
        }


        // The return value is false on every path, including when an activity was started.
        return false;

    }

    /**
     * 跳转到对应的Sun类型
     * @param activity 会话
     * @param tag 报告标签
     */
    public static boolean toDiffActivity( Activity activity, String tag , String lunaDate){
        // A null tag returns false; any other tag returns true even when it matches no branch and
        // nothing is started.
        if ( null == tag ){
            return false;
        }else if ( tag.equals("LYJX")){
            Intent yuanshen = new Intent(activity, YunShiActivity.class);
            yuanshen.putExtra("YunShi",4);
            activity.startActivity(yuanshen);
        }else if ( tag.equals("DYBG")){
            ReportTools.toReport(activity,null,12,true,true,null,-1 ,-1,null);

        }else if ( tag.equals("LNJX")  ){

            Intent yuanshen = new Intent(activity, YunShiActivity.class);
            yuanshen.putExtra("YunShi",2);
            activity.startActivity(yuanshen);

        }
        else if ( tag.equals("RSBG")  ){
            Intent kingReport = new Intent(activity, KingReportActivity.class);
            activity.startActivity(kingReport);
        }else if ( tag.equals("LINGFU")  ){
            // Opens a fixed short link in whatever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse("http://t.cn/Ryi6Kqf");
            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent1);
        }else if ( tag.equals("GZBG")){
            ReportTools.toReport(activity,null,3,true,true,null,-1 ,-1,null);
        }else if ( tag.equals("JKBG") ){
            ReportTools.toReport(activity,null,13,true,true,null,-1 ,-1,null);
        }else if ( tag.equals("YYJN") ){

            // YYJN opens the report content screen directly as an owned report, with ReportType 2
            // and IsMine true.
            Intent heInfo = new Intent(activity, ReportContentActivity.class);
            heInfo.putExtra("ReportType",2);
            heInfo.putExtra("IsMine",true);
            activity.startActivity(heInfo);
        }else if ( tag.equals("CFBG") ){
            ReportTools.toReport(activity,null,14,true,true,null,-1 ,-1,null);
        }else if ( tag.equals("XYBG") ){
            ReportTools.toReport(activity,null,18,true,true,null,-1,-1,null);
        }else if ( tag.equals("SYBG") ){
            ReportTools.toReport(activity,null,15,true,true,null,-1 ,-1,null);
        }else if ( tag.equals("LYBG") ){
            ReportTools.toReport(activity,null,7,true,true,null,-1 ,-1,null);
        }else if ( tag.equals("LNBG") ){
            ReportTools.toReport(activity,null,5,true,true,null,-1 ,-1,null);
        }
        return true;
    }

    /**
     * 跳转到vip提醒
     */
    private static void toVIPTQ(final Activity activity){
        final DialogView dialog = DialogView.createSureAndCancelDialog(activity, "温馨提示", "查看内容需要开通VIP，现在开通 ", "取消", "确定");
        dialog.show();
        // Only the sure button starts DredgePay.
        dialog.setSureListener(new DialogView.SureListener() {
            @Override
            public void sureClick() {
                Intent intent = new Intent(activity, DredgePay.class);
                activity.startActivity(intent);
            }
        });
    }


    /**
     * stringId is decoded as a drawable resource and combined with the view image by
     * Tools.add2Bitmap. The result is saved under a millisecond timestamp name and read back from
     * that path, so the shared UMImage is built from the file rather than from the bitmap in
     * memory.
     */
    public static void shareView(Activity activity,SHARE_MEDIA platform,View view, int stringId){
        String shareString = "紫微大师，未卜先知（紫微斗数星座算命：爱情婚姻事业工作赚钱理财怀孕买房买车均有详解！)";

        Bitmap viewBitmap = createViewBitmap(view);

        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), stringId);
        Bitmap shareBitmap = Tools.add2Bitmap(viewBitmap,logo);

        String imagePath = AppData.saveShotScreen(activity, shareBitmap,System.currentTimeMillis()+".jpg");

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        final UMImage media = new UMImage(activity,bitmap);
        view.destroyDrawingCache();

        // Only the SINA platform gets the fixed promotional text; other platforms receive the
        // image alone.
        if ( platform == SHARE_MEDIA.SINA){
            new ShareAction(activity).setPlatform(platform)
                    .withText(shareString)
                    .setCallback(ShareTools.shareListener)
                    .withMedia(media)
                    .share();
        }else{
            new ShareAction(activity).setPlatform(platform)
                    .setCallback(ShareTools.shareListener)
                    .withMedia(media)
                    .share();
        }


        // Both intermediate bitmaps are recycled after share() is called; the decoded bitmap held
        // by the UMImage is not touched.
        viewBitmap.recycle();
        shareBitmap.recycle();
    }

    /**
     * Same flow as the other shareView overload but without a logo; shareText is attached only for
     * the SINA platform.
     */
    public static void shareView(Activity activity,SHARE_MEDIA platform,View view,String shareText){

        Bitmap viewBitmap = createViewBitmap(view);

        String imagePath = AppData.saveShotScreen(activity, viewBitmap,System.currentTimeMillis()+".jpg");

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        final UMImage media = new UMImage(activity,bitmap);
        view.destroyDrawingCache();

        if ( platform == SHARE_MEDIA.SINA){
            new ShareAction(activity).setPlatform(platform)
                    .withText(shareText)
                    .setCallback(ShareTools.shareListener)
                    .withMedia(media)
                    .share();
        }else{
            new ShareAction(activity).setPlatform(platform)
                    .setCallback(ShareTools.shareListener)
                    .withMedia(media)
                    .share();
        }


        viewBitmap.recycle();

    }

    public static void shareWithBitmap(Activity activity,SHARE_MEDIA platform,Bitmap viewBitmap,Bitmap appLogo){
        String shareString = "紫微大师，未卜先知（紫微斗数星座算命：爱情婚姻事业工作赚钱理财怀孕买房买车均有详解！)";

        // The parameter is reassigned to the combined result, so the recycle at the end applies to
        // whatever add2Bitmap returned.
        viewBitmap = Tools.add2Bitmap(viewBitmap,appLogo);

        String imagePath = AppData.saveShotScreen(activity, viewBitmap,System.currentTimeMillis()+".jpg");

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        final UMImage media = new UMImage(activity,bitmap);

        if ( platform == SHARE_MEDIA.SINA){
            new ShareAction(activity).setPlatform(platform)
                    .withText(shareString)
                    .setCallback(ShareTools.shareListener)
                    .withMedia(media)
                    .share();
        }else{
            new ShareAction(activity).setPlatform(platform)
                    .setCallback(ShareTools.shareListener)
                    .withMedia(media)
                    .share();
        }
        viewBitmap.recycle();
    }

    /**
     * 把View绘制成Bitmap
     */
    public static Bitmap createViewBitmap(View v) {
        // The view must already be laid out, since a zero width or height makes
        // Bitmap.createBitmap throw. ARGB_8888 uses four bytes per pixel, so a 1080 by 1920 view
        // needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    public static void toComment(Activity activity){
        // The comment flag is set before the store is tried, so it is recorded even when no market
        // app exists.
        AppData.setComment();

        try {
            Uri uri = Uri.parse("market://details?id=" + MainApplication.getInstance().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            // Sent only after the store activity was started, with default parameters and null and
            // 0 for the remaining arguments.
            HttpHandler.httpPost( "https://api.example/user/comment", HttpHandler.getDefultParams(), null, 0);
        }catch (Exception e){
            UITools.showToast("您的手机没有安装Android应用市场");
        }

    }
    public static void toZiweidashiDownload(Activity activity,String appPackageName){
        // Same store flow as toComment for any package name, also setting the comment flag, but
        // with no server call.
        AppData.setComment();

        try {
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }catch (Exception e){
            UITools.showToast("您的手机没有安装Android应用市场");
        }

    }
    public static void toUpdateURL(Context context) {
        try {
            // Opens a fixed web page; any failure to start it shows the same store toast.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=cn.galvalix.ziwei");
            intent.setData(uri);
            context.startActivity(intent);
        }catch (Exception e){
            UITools.showToast("您的手机没有安装Android应用市场");
        }

    }


    /**
     * 保存图片到相册
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "ziweidashi_"+System.currentTimeMillis());
        // Each call creates a new timestamp-named folder at the external storage root; mkdir
        // creates only that single level, and if it cannot be created the FileOutputStream below
        // fails with FileNotFoundException.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 is the maximum for JPEG; the finally block closes the stream even
                // when compress or flush throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            // Registers the saved file with the MediaStore image collection, using the file name
            // as title; a missing file is caught and printed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
    public static String _SaveViewToGalley(Context context,View view){

        // The bitmap belongs to the view's drawing cache, which stays enabled after this call.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return saveImageToGallery(context,bitmap);
    }
    public static Bitmap _GetBitMapFromView(Context context,View view){

        // Returns the view's own cache bitmap rather than a copy, so it changes or becomes
        // unusable when the view rebuilds or destroys its cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * 合盘
     */
    public static void toHePan(Activity activity,int type){
    }
}
