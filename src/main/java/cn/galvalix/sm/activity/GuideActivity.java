/*
 * Runs the launch screen: it posts the user's stored chart settings to the server, sets the app
 * locale, and then moves on to MainActivity. On first run the locale follows the device. Zh-TW
 * gives Traditional Chinese and every other locale gives Simplified, and the choice is saved.
 * Later runs apply the saved choice. Unless the stored "yinsidoushu" value is 2, a privacy dialog
 * must be accepted before the delayed jump to the home screen is scheduled. Choosing exit in that
 * dialog closes the app's entry screen instead.
 */
package cn.galvalix.sm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.home.MainActivity;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.utils.DialogPrivacyView;

import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public class GuideActivity extends BaseActivity {

    private DialogPrivacyView dialogView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // Sends the settings request first, so it goes out before any locale or dialog work. The
        // response arrives through the inherited handler with code 1.
        runYueHandleConfig();

        Configuration configuration = getResources().getConfiguration();//获取设置对象
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        // A stored value of "-1" means no language has been saved yet. Only then is the device
        // locale read and a choice persisted.
        if (App.getPPS_TextDefault("-1").equals("-1")) {  //确保首次安装时，语言默认是根据国家来定

            Locale locale;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                locale = getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = getResources().getConfiguration().locale;
            }

            // Builds a tag such as "zh-TW" from language and country. A "zh-HK" device therefore
            // does not match and falls to Simplified Chinese with "0" saved.
            String language = locale.getLanguage() + "-" + locale.getCountry();
            Log.i("language-->",language);

            if (language.equals("zh-TW")){
                configuration.locale= Locale.TAIWAN; //繁体中文
                getResources().updateConfiguration(configuration,displayMetrics);
                App.setPPS_Text("1");
            }else {
                configuration.locale= Locale.CHINA; //简体中文
                getResources().updateConfiguration(configuration,displayMetrics);
                App.setPPS_Text("0");
            }
        }else {
            // Only a saved "1" selects Traditional Chinese. Any other saved value applies
            // Simplified Chinese.
            if (App.getPPS_Text().equals("1")){
                configuration.locale= Locale.TAIWAN; //繁体中文
                getResources().updateConfiguration(configuration,displayMetrics);
            }else {
                configuration.locale= Locale.CHINA; //简体中文
                getResources().updateConfiguration(configuration,displayMetrics);
            }
        }



        // Only the value 2 skips the privacy dialog. Missing or any other value (default 0) shows
        // it.
        int isDushi = AppData.getSharedPreferences().getInt("yinsidoushu", 0);
        if (isDushi != 2) {
            // 初始化dialogView
            if (!isFinishing()) {
                dialogView = DialogPrivacyView.createDialogNew(GuideActivity.this);
                dialogView.show();
                // 设置点击监听
                dialogView.setOnYListening(new DialogPrivacyView.OnYListening() {
                    @Override
                    public void onClick() {
                        // Accepting waits one second, then the handler calls getHome.
                        uiHandle.sendEmptyMessageDelayed(0, 1000);

                    }

                    @Override
                    public void onClickExit() {
                        finish();
                    }
                });
            }
        } else {
            uiHandle.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Ignores the message content. Any message delivered here opens the home screen, so both
     * delayed sends with what 0 lead to getHome.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getHome();
            super.handleMessage(msg);
        }
    };

    /**
     * 切换到主界面
     */
    public void getHome() {
        // CLEAR_TOP with NEW_TASK starts or reuses MainActivity. The finish() that follows removes
        // this screen from the back stack, so Back does not return here.
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainIntent);
        finish();
    }


    /**
     * The switch has only a default branch, so every message, including the settings response with
     * code 1, is handed to the base class unchanged.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            default:
                super.dispatchMessage(msg);
                return;
        }
    }


    private static final int HANDLER_CODE_runYueHandleConfig = 1;
    /**
     * Collects the default parameters plus client, version, app, user and contact ids and the
     * saved chart options, and posts them in one request.
     */
    private void runYueHandleConfig(){
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", "1.4.1"));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));

        // Maps the stored run-month option "0", "1" or "2" to its text flag. Any other value sends
        // no runYueHandleFlag parameter at all.
        if (App.getPPS_RunYue().equals("0")){
            params.add(new BasicNameValuePair("runYueHandleFlag", "下月"));
        }else if (App.getPPS_RunYue().equals("1")){
            params.add(new BasicNameValuePair("runYueHandleFlag", "月中"));
        }else if (App.getPPS_RunYue().equals("2")){
            params.add(new BasicNameValuePair("runYueHandleFlag", "本月"));
        }

        // Each remaining option is sent as the stored string, without checking it.
        params.add(new BasicNameValuePair("wuGanConfig", App.getPPS_WuHua()));
        params.add(new BasicNameValuePair("genGanConfig", App.getPPS_GenHua()));
        params.add(new BasicNameValuePair("renGanConfig", App.getPPS_RenHua()));
        params.add(new BasicNameValuePair("tianmaConfig", App.getPPS_TianMa()));
        params.add(new BasicNameValuePair("criticalHour", App.getPPS_WanZiShi()));

        params.add(new BasicNameValuePair("jiaGanConfig", App.getPPS_JiaGan()));
        params.add(new BasicNameValuePair("xinGanConfig", App.getPPS_XinGan()));
        params.add(new BasicNameValuePair("guiGanConfig", App.getPPS_GuiGan()));

        HttpHandler.httpPost("https://nginx.api.example/setting/doushuRunYueHandleConfig", params, handler, HANDLER_CODE_runYueHandleConfig);
    }
}
