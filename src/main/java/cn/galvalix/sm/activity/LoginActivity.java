/*
 * Signs the user in either with a phone number and a verification code, or through a third-party
 * account via UMShareAPI. For phone login, "get code" checks the number, starts a 60-second
 * countdown and requests a code using the chosen area prefix. The returned code is kept, and the
 * login button compares the typed code with it before calling goLogin. Third-party login fetches
 * platform info and passes the returned uid to goLogin. On success the login state and user id are
 * stored, two events are posted and the screen closes. EventBus registration is made in initView
 * and removed in onDestroy.
 */
package cn.galvalix.sm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetPhoneLoginResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetVerifyCodeResponse;
import cn.galvalix.sdk.utils.ConstUtils;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.ToastUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.AppBaseActivity;
import cn.galvalix.sm.eventBus.LoginEvent;
import cn.galvalix.sm.eventBus.MessageEvent;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.suoyin.SuoYinMainActivity;
import cn.galvalix.sm.utils.CodeEvent;

import com.facebook.CallbackManager;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 登录页面
 * <p>
 *
 */
public class LoginActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * super.getClass() still returns the runtime class, so this is the simple name of the actual
     * instance class.
     */
    private String TAG = super.getClass().getSimpleName();//获取此类名
	private TextView toolbar;
    private Button btnLogin;
    private EditText etNumber;
    private EditText etCode;
    public static final String TYPE = "type";
    /**
     * Key of the MessageEvent posted after a successful login, with the value true.
     */
    public static final String LOGIN_SUCCESS_MESSAGE = "loginSuccessMessage";
    private TextView tvGetCode;
    private LinearLayout llWeiXin;
    private LinearLayout llQq;
    private TextView tvQuHao;
    /**
     * Area code taken from the latest CodeEvent. It stays empty until one arrives, and it is
     * passed as the first argument of getVerifyCode.
     */
    private String msg = "";
    /**
     * Area code concatenated with the phone number. It is only written to logs.
     */
    private String mp;
    /**
     * Both install flags are refreshed in every onResume and checked before a third-party login
     * starts.
     */
    private boolean isInstallQq;
    private boolean isIstallWeixin;
    private RelativeLayout rl_share;
    private TextView tvToolbar;
    private String unionid;
    private String uid;
    private int userId;
    private String phNumber;
    /**
     * Code returned by the last successful code request. It is null until then, so
     * code.equals(null) is false and getLogin reports a wrong code for any input.
     */
    private String verifyCode;
    private Handler handler;
    /**
     * Created in initView and given every activity result in onActivityResult.
     */
    CallbackManager callbackManager;
    private TimeCount timeCount;
    private LinearLayout loginDFb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Lets a swipe from the left edge close the screen. Only touches starting in the edge
        // strip (size 0.18) count.
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.18f).build());
        // initView must run first, because initData writes to tvToolbar, which initView looks up.
        initView();
        initData();
    }


    /**
     * 校验手机号与验证码登录
     */
    private void getLogin() {
        // Checks in order: empty number, then empty code, then a code that differs from the one
        // received. Only when all three pass is the login sent. The trimmed number is kept in
        // phNumber.
        phNumber = etNumber.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (ConstUtils.isNull(phNumber)) {
            ToastUtils.toast("请输入手机号码");
        } else if (ConstUtils.isNull(code)) {
            ToastUtils.toast("请输入验证码");
        } else if (!code.equals(verifyCode)) {
            ToastUtils.toast("验证码错误");
        } else {
            // Hides the keyboard from the code field before the request, since the screen closes
            // on success.
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(etCode
                        .getWindowToken(), 0);
            }
            //放入手机号码
            goLogin(phNumber, verifyCode, "", "phone");
        }
    }

    private void goLogin(String phone, String code, String nickName, String destnation) {
        // Shared by phone and third-party login. phone and nickName carry the account id, and
        // destnation selects the login kind.
        UserDataCenter.getLoginId(phone, code, nickName, destnation, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                GetPhoneLoginResponse response = (GetPhoneLoginResponse) object;
                // Login state and user id are saved before the events are posted, so subscribers
                // already see the new user.
                MKBaseData.setIsLoginState(true);//登录状态
                MKBaseData.setUserId(response.getData().getUserId());
                UserInfo.getInstance().setPkId(String.valueOf(response.getData().getUserId()));
                EventBus.getDefault().post(new MessageEvent(LOGIN_SUCCESS_MESSAGE, true));
                EventBus.getDefault().post(new LoginEvent());
                LoginActivity.this.finish();
            }

            @Override
            public void onFail(MKBaseObject object) {
                // On failure or error only a toast is shown and the screen stays open for another
                // attempt.
                ToastUtils.toast("登录失败");
            }

            @Override
            public void onError() {
                ToastUtils.toast(getString(R.string.http_error));
            }
        });
    }


    /**
     * 获取验证码
     */
    private void getVerifCodes() {
        // Uses the phNumber saved by verifyCode() and the current area code.
        mp = msg + phNumber;
        LogUtils.d("aaaa" + mp);
        UserDataCenter.getVerifyCode(msg, phNumber, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                ToastUtils.toast("发送成功");
                GetVerifyCodeResponse response = (GetVerifyCodeResponse) object;
                // Only a successful reply replaces the stored code. After a failed resend, the
                // previously received code still matches.
                verifyCode = response.getData().getVerifyCode();
            }

            @Override
            public void onFail(MKBaseObject object) {
                ToastUtils.toast("发送失败");
            }

            @Override
            public void onError() {
                ToastUtils.toast(getString(R.string.http_error));
            }
        });
    }


    /**
     * 检验手机号码
     */
    private void verifyCode() {
        // Re-reads the number, so a change since the last login attempt is used.
        phNumber = etNumber.getText().toString().trim();
        if (ConstUtils.isNull(phNumber)) {
            ToastUtils.toast("请输入手机号码");
        } else {
            // The countdown starts before the request is answered, so the button stays locked for
            // 60 s even if sending fails.
            timeCount.start();
            getVerifCodes();
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
    }

    @Override
    @Subscribe
    public void initView() {
        // Registered here and unregistered in onDestroy, which is where both CodeEvent and
        // MessageEvent subscribers receive events.
        EventBus.getDefault().register(this);
        //取消分享按钮//评论按钮
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_share.setVisibility(View.GONE);
        tvQuHao = (TextView) findView(R.id.tv_quhao);
        // 60 000 ms total with a tick every 1000 ms, so the button counts down about 60 seconds.
        timeCount = new TimeCount(60000, 1000);
        tvToolbar = (TextView) findView(R.id.tv_toolbar);
        llWeiXin = (LinearLayout) findView(R.id.login_weixin);
        llQq = (LinearLayout) findView(R.id.login_qq);
        etNumber = (EditText) findView(R.id.et_user);
        etCode = (EditText) findView(R.id.et_code);
        btnLogin = (Button) findView(R.id.btn_login);
        tvGetCode = (TextView) findView(R.id.tv_getcode);
        loginDFb = (LinearLayout) findView(R.id.login_fb);
        llWeiXin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        llQq.setOnClickListener(this);
        loginDFb.setOnClickListener(this);

        callbackManager = CallbackManager.Factory.create();
        loginDFb = (LinearLayout) findView(R.id.login_fb);

        // The area-code label opens the picker screen. The chosen code comes back as a CodeEvent.
        tvQuHao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, SuoYinMainActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The Facebook entry is made visible only when AppData reports a Google Play build.
        // Otherwise its layout visibility is kept.
        if (AppData.isGooglePlay()){
            loginDFb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Checking on every resume picks up an app installed or removed while this screen was in
        // the background.
        super.onResume();
        //判断微信是否安装
        if (LoginActivity.isWxInstall(LoginActivity.this)) {
            isIstallWeixin = true;
        } else {
            isIstallWeixin = false;
        }
        //判断QQ是否安装
        if (LoginActivity.isQqInstall(LoginActivity.this)) {
            isInstallQq = true;
        } else {
            isInstallQq = false;
        }
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWxInstall(Context context) {
        // Walks the full installed-package list and compares names exactly. A null list returns
        // false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                String pn = infoList.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;

                }
            }
        }
        return false;
    }

    /**
     * 判断QQ是否安装
     */
    public static boolean isQqInstall(Context context) {
        // Same linear scan as isWxInstall, with a different package name.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                String pn = infoList.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;

                }
            }
        }
        return false;
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating tvGetCode after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // The check means unregister runs only for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {
        // 设置标题
        tvToolbar.setText(getString(R.string.drw_signin));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen. Every item returns true, so none is passed on.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }


    /**
     * 授权拿数据
     *
     * @param media
     */
    private void authorization(SHARE_MEDIA media) {
        // Results come back through onActivityResult, which forwards them to UMShareAPI.
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
                // unionid is saved, but only uid is sent to goLogin.
                unionid = data.get("unionid");
                uid = data.get("uid");
                LogUtils.d("uid" + data.get("uid") + "----" + data.get("unionid"));
                // The uid is used as both account and nickname with an empty code. QQ uses
                // destination "phone_QQ", while WEIXIN and FACEBOOK use an empty one. Other
                // platforms start no login.
                switch (platform) {
                    case QQ:
                        goLogin(uid, "", uid, "phone_QQ");
                        break;
                    case WEIXIN:
                        goLogin(uid, "", uid, "");
                        break;
                    case FACEBOOK:
                        goLogin(uid, "", uid, "");
                        break;
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform,
                                int action, Throwable t) {
                Toast.makeText(mContext, t.getMessage(),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG)
                        .show();
            }
        };
        UMShareAPI.get(this).getPlatformInfo(this, media, authListener);
    }

    @Override
    public void onClick(View v) {
        // Each branch stores a login type (1 phone, 2 WEIXIN, 3 QQ, 4 FACEBOOK) before starting.
        // When an app is missing, the type is left unchanged. FACEBOOK has no install check.
        switch (v.getId()) {
            case R.id.login_weixin:
                if (isIstallWeixin == false) {
                    UITools.showToast("微信未安装");
                } else {
                    MKBaseData.setLoginType(2);
                    authorization(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.login_qq:
                //第三方登录
                if (isInstallQq == false) {
                    UITools.showToast("QQ未安装");
                } else {
                    MKBaseData.setLoginType(3);
                    authorization(SHARE_MEDIA.QQ);
                }
                break;
            case R.id.btn_login://手机登录
                MKBaseData.setLoginType(1);
                getLogin();
                break;
            case R.id.tv_getcode:
                //获取验证码
                verifyCode();
                break;

            case R.id.login_fb:
                MKBaseData.setLoginType(4);
                authorization(SHARE_MEDIA.FACEBOOK);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(CodeEvent event) {
        // For example, msg "12" shows "+12" and makes mp "12" plus the current number. The new
        // code is used in the next code request.
        msg = event.getMsg();
        tvQuHao.setText("+" + msg);
        mp = msg + phNumber;
        Log.d("harvic", mp);

    }


    /**
     * Shows the remaining seconds on the get-code label and keeps it unclickable until the
     * countdown ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            // Integer division drops the fraction, so 42 300 ms left shows 42s.
            tvGetCode.setText(getResources().getString(R.string.obtain_code_agin) + millisUntilFinished / 1000 + "s ");
        }

        @Override
        public void onFinish() {
            // Restores the original label and makes it clickable again, so a new code can be
            // requested.
            tvGetCode.setText(getResources().getString(R.string.obtain_code));
            tvGetCode.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both SDKs need the result: UMShareAPI to fire the auth listener, and callbackManager for
        // the Facebook flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
