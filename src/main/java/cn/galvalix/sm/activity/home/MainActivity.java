/*
 * Main screen: a bottom RadioGroup switches between five tab fragments hosted in
 * R.id.mHomeContent, with a side drawer (SliderHomeView over CustomDrawerLayout) that manages the
 * contact list. onCreate may switch the resource locale, builds the views and fragments, wires the
 * tab listener, shows the home tab and fetches solar-term data in the background. The activity is
 * registered on EventBus for its whole life, and most of its work after start-up is done in
 * subscribers. These relay login, contact, settings and purchase events into the drawer view's
 * public fields and adapters. The drawer view, the loading dialog and currentFragment are the
 * shared state those paths touch.
 */
package cn.galvalix.sm.activity.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.view.CustomDrawerLayout;
import cn.galvalix.sm.IService;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.LoginActivity;
import cn.galvalix.sm.activity.dipan.ZiWeiDoushuFragment;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.AppBaseActivity;
import cn.galvalix.sm.eventBus.ContactEvent;
import cn.galvalix.sm.eventBus.MessageEvent;
import cn.galvalix.sm.eventBus.ShowHomeEvent;
import cn.galvalix.sm.eventBus.ZhuXiaoEvent;
import cn.galvalix.sm.fragment.bazi.BaZiFragment;
import cn.galvalix.sm.fragment.famous.FamousFragment;
import cn.galvalix.sm.fragment.home.HomeFragment;
import cn.galvalix.sm.fragment.shop.ShopFragment;
import cn.galvalix.sm.network.RetrofitUtil;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.slideswaphelper.SliderHomeView;
import cn.galvalix.sm.utils.DensityUtil;
import cn.galvalix.sm.utils.EventbusSuecss;
import cn.galvalix.sm.utils.LoadingDialog;
import cn.galvalix.sm.utils.SharedPreferencesUtils;
import cn.galvalix.sm.widget.AddUserBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainActivity extends AppBaseActivity {

    private RadioGroup mHomeRadioGroup;
    private RadioButton mHomePanRb;
    private RadioButton mHomeShopRb;
    private RadioButton mHomeFamousRb;
    private RadioButton mDianjiRb;
    private RadioButton mHomeBaziRb;
    private HomeFragment fg1; //排盘Fragment
    private ShopFragment fg2; //商品Fragment
    private FamousFragment fg3; //名人Fragment
    private BaZiFragment fg4; //中国八字
    private ZiWeiDoushuFragment fg5; //紫微斗数

    /**
     * Used only by showFragments; fManager below holds the same support manager and is used by the
     * tab listener.
     */
    private android.support.v4.app.FragmentManager manager;
    /**
     * Placeholder that never equals any tab fragment, so the first showFragments call always runs
     * its transaction.
     */
    private Fragment currentFragment = new Fragment();
    private android.support.v4.app.FragmentManager fManager;

    private CustomDrawerLayout mDrawerLayout;
    private SliderHomeView rightView;


    private LoadingDialog loadingDialog;
    private RelativeLayout homeRl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        //隐藏statusbar
        DensityUtil.statusBarHide(this);
        // The dialog is created before initView, so the drawer view gets a non-null dialog from
        // setLoadingDialog.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(MainActivity.this);
        }
        loadingDialog.setContent("加载中...");
        // Only the exact extra "text" triggers the locale switch; a missing or empty extra, or any
        // other value, keeps the current configuration.
        String text=getIntent().getStringExtra("text");
        if (!TextUtils.isEmpty(text)){
            if ("text".equals(text)){
                Configuration configuration = getResources().getConfiguration();
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // A setting of "1" selects Locale.TAIWAN and any other value selects Locale.CHINA.
                // The older locale field is used below API 17, where setLocale is unavailable.
                if (App.getPPS_Text().equals("1")){//繁体
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        configuration.setLocale(Locale.TAIWAN);
                    } else {
                        configuration.locale = Locale.TAIWAN;
                    }
                    // The layout was already inflated above, so the new locale affects later
                    // resource lookups such as getString rather than views already built.
                    getResources().updateConfiguration(configuration,displayMetrics);
                }else {//0简体
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        configuration.setLocale(Locale.CHINA);
                    } else {
                        configuration.locale = Locale.CHINA;
                    }
                    getResources().updateConfiguration(configuration,displayMetrics);
                }
            }
        }

        // Order matters: initView creates the radio buttons and fragments that initListener and
        // showHome dereference.
        initView();
        initListener();
        showHome();
        loadSolarTerm();

    }

    /**
     * Fires an asynchronous request and returns at once; the callback runs later, possibly after
     * this activity has finished.
     */
    public void loadSolarTerm(){
        Retrofit retrofit1 = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://calendar-api.example/");
        retrofit1.create(IService.class)
                .getSolarTerm(AppData.getVersion(),
                        App.getPPS_Text(),"A","app_ziweidashi",Tools.getTimeArea(),"1")
                .enqueue(new Callback<ResponseBody>() {


                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A successful response body is saved under "jierijson". An error status
                        // or a network failure leaves any earlier saved value unchanged.
                        if (response.isSuccessful()){
                            try {
                                // The body can be read only once, and string() can throw
                                // IOException while reading, which is only logged here.
                                String banner = response.body().string();
                                SharedPreferencesUtils.setParam(MainActivity.this, "jierijson", banner);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    private void showHome() {
        setRadioButtonStyle(mHomePanRb, true);
        // Checking the button also fires the group listener, which restyles the tabs and calls
        // showFragments(fg1) again; the second call does nothing because fg1 is already current.
        mHomePanRb.setChecked(true);
        showFragments(fg1);
    }

    @Override
    public void initView() {
        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        mDrawerLayout = (CustomDrawerLayout) findViewById(R.id.drawerlayout);
        rightView = new SliderHomeView(this, findViewById(R.id.home_right_menu), mDrawerLayout);

        // A user id of 0 means not logged in, so the drawer's contacts are fetched only for a
        // logged-in user.
        if (MKBaseData.getUserId() != 0) {
            rightView.getContacts();
            rightView.setLoadingDialog(loadingDialog);
        }

        // The home and BaZi tabs share the drawer view and layout with this activity so they can
        // open it and read its state.
        fg1 = new HomeFragment(rightView, mDrawerLayout);
        fg2 = new ShopFragment();
        fg3 = new FamousFragment();
        fg4 = new BaZiFragment(rightView, mDrawerLayout);
        fg5 = new ZiWeiDoushuFragment();

        fManager = getSupportFragmentManager();
        manager = getSupportFragmentManager();

        mHomeRadioGroup = (RadioGroup) findViewById(R.id.mHomeRadioGroup);
        mHomePanRb = (RadioButton) findViewById(R.id.mHomePanRb);
        mHomeShopRb = (RadioButton) findViewById(R.id.mHomeShopRb);
        mHomeFamousRb = (RadioButton) findViewById(R.id.mHomeFamousRb);
        mDianjiRb = (RadioButton) findViewById(R.id.mDianjiRb);
        homeRl = (RelativeLayout) findViewById(R.id.homeRl);
        mHomeBaziRb = (RadioButton) findViewById(R.id.mHomeBaziRb);

        // The shop tab is removed in Google Play builds. Its case in the listener stays but cannot
        // be reached from the UI.
        if (AppData.isGooglePlay()) {
            mHomeShopRb.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }



    /**
     * With the default thread mode this runs on the poster's thread, so both branches post the
     * visibility change to the UI thread. A status of 1 hides homeRl and any other value shows it.
     */
    @Subscribe
    public void onShowHomeEvent(ShowHomeEvent event) {
        if (event.getStatus() == 1) {//隐藏
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (homeRl != null) {
                        homeRl.setVisibility(View.GONE);
                    }
                }
            });
        } else {//显示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (homeRl != null) {
                        homeRl.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void initListener() {
        // Every change first clears the bold style on all five buttons and then bolds only the
        // selected one.
        mHomeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                android.support.v4.app.FragmentTransaction fTransaction = fManager.beginTransaction();
                hideAllFragments(fTransaction);
                setRadioButtonStyle(mHomePanRb, false);
                setRadioButtonStyle(mHomeShopRb, false);
                setRadioButtonStyle(mHomeFamousRb, false);
                setRadioButtonStyle(mDianjiRb, false);
                setRadioButtonStyle(mHomeBaziRb, false);
                switch (checkedId) {
                    case R.id.mHomePanRb://排盘系统
                        showFragments(fg1);
                        setRadioButtonStyle(mHomePanRb, true);
                        break;
                    case R.id.mHomeShopRb:
                        // Shop and the mDianjiRb tab need a logged-in user (id not 0). Otherwise
                        // the login screen opens and showHome re-checks the home button, which
                        // re-enters this listener with the home id.
                        if (MKBaseData.getUserId() != 0) {
                            showFragments(fg2);
                            setRadioButtonStyle(mHomeShopRb, true);
                        } else {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            showHome();
                        }
                        break;
                    case R.id.mHomeFamousRb:
                        showFragments(fg3);
                        setRadioButtonStyle(mHomeFamousRb, true);
                        break;
                    case R.id.mDianjiRb:
                        if (MKBaseData.getUserId() != 0) {
                            showFragments(fg5);
                            setRadioButtonStyle(mDianjiRb, true);
                        } else {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            showHome();
                        }
                        break;
                    case R.id.mHomeBaziRb:
                        showFragments(fg4);
                        setRadioButtonStyle(mHomeBaziRb, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fake bold changes only the paint's drawing, leaving the button's typeface untouched.
     */
    private void setRadioButtonStyle(RadioButton rb, boolean isBold) {
        TextPaint tp = rb.getPaint();
        tp.setFakeBoldText(isBold);
    }

    /**
     * 加入到Activity并显示
     */
    private void showFragments(Fragment fg) {
        // Selecting the fragment already shown does nothing. Otherwise the old fragment is hidden
        // and the new one is added on first use or just shown, so each fragment keeps its state
        // between tab switches.
        if (currentFragment != fg) {
            FragmentTransaction fts = manager.beginTransaction();
            fts.hide(currentFragment);
            currentFragment = fg;
            if (!fg.isAdded()) { // 先判断是否被add过
                fts.add(R.id.mHomeContent, fg).show(fg).commit(); // add下一个到Activity中并显示
            } else {
                fts.show(fg).commit(); // 已add过，直接显示
            }
        }
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     */
    private void hideAllFragments(android.support.v4.app.FragmentTransaction fTransaction) {
        if (fg1 != null) {
            fTransaction.hide(fg1);
        }
        if (fg2 != null) {
            fTransaction.hide(fg2);
        }
        if (fg3 != null) {
            fTransaction.hide(fg3);
        }
        if (fg4 != null) {
            fTransaction.hide(fg4);
        }
        if (fg5 != null) {
            fTransaction.hide(fg5);
        }
    }


    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // A second press within 2000 ms closes the screen. Example: a press at t=10000 gives a gap
        // of 10000 from 0, so it shows the toast and stores 10000; a press at t=11500 gives a gap
        // of 1500, so finish() runs.
        if (secondTime - firstTime > 2000) {
            UITools.showToast(getResources().getString(R.string.exit_app_toast) + getResources().getString(R.string.app_name));
            firstTime = secondTime;
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it updates the adapter. Only a "success" result that is
     * also a VIP purchase changes anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss eventbusSuecss) {
        if (eventbusSuecss.getIsSuecss().equals("success")) {
            if (eventbusSuecss.getBuyVip()) {
                // The saved "positions" value (default 0) must index an existing adapter entry,
                // because get would throw for an index out of range.
                rightView.positions =  SPUtils.getInt("positions", 0);
                rightView.userInfoAdapter.getDateInfos().get(rightView.positions).setRole("D");
                rightView.userInfoAdapter.notifyDataSetChanged();

            }
        }
    }



    @Subscribe
    public void onZhuXiaoEvent(ZhuXiaoEvent event) {
        rightView.zhuxiao();
    }


    @Subscribe
    public void onEvent(MessageEvent event) {
        // The messages are matched in order as exact strings. dismissProgress at the end runs
        // after every branch, including messages that match none.
        if (event.getMessage().equals("addUserMessage")) {
            // isAdds is cleared before the work starts, so a duplicate addUserMessage is ignored
            // until the drawer sets the flag again.
            if (rightView.isAdds) {
                rightView.isAdds = false;
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                AddUserBean userBean = event.getUserBean();
                rightView.userBean = new AddUserBean();
                // The drawer's fields are filled from the event before saveUserInfo runs; the name
                // fields are then pushed to the labels and the three-pan adapter.
                rightView.userBean = userBean;
                rightView.addUserName = userBean.getUserName();
                rightView.birthday = userBean.getSolarBirthday();
                LogUtils.d("getSolarBirthday"+ userBean.getSolarBirthday() );
                rightView.lunarBirthday = userBean.getLunarBirthday();
                rightView.sex = userBean.getUserSex();
                // Stores the id of the first contact in the list, if there is one.
                if (rightView.userInfoAdapter.getDateInfos() != null && rightView.userInfoAdapter.getDateInfos().size() > 0) {
                    SPUtils.putString("contactIds", rightView.userInfoAdapter.getDateInfos().get(0).getId());
                }
                showProgress();
                rightView.saveUserInfo();
                rightView.tvUserName.setText(rightView.addUserName);
                rightView.sanHePanAdapter.setUserName(rightView.addUserName);
                rightView.sanHePanAdapter.notifyDataSetChanged();
                rightView.setTextView(rightView.addUserName);
                // Calls the BaZi fragment's onResume directly so it rereads the drawer's updated
                // user fields.
                fg4.onResume();
                rightView.tvUserId.setText("ID:" + rightView.userId);
            }
        } else if (event.getMessage().equals("loginSuccessMessage")) {//登录消息
            // Acts only when the event reports a login and the stored state agrees.
            if (event.getLoginFlag() && MKBaseData.getIsLoginState()) {
                rightView.userId = MKBaseData.getUserId();
                rightView.tvUserId.setVisibility(View.VISIBLE);
                rightView.tvUserId.setText("ID:" + SPUtils.getInt("userId"));
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                rightView.loginStateText = getResources().getString(R.string.drw_signin);
                // Only a positive user id switches the drawer's login entry to its logout text.
                if (rightView.userId > 0) {
                    rightView.loginStateText = getResources().getString(R.string.drw_signin_loginout);
                    rightView.drawerlayoutAdapter.getDrbList().get(rightView.indexLogin).setTvTitle(rightView.loginStateText);
                    rightView.drawerlayoutAdapter.notifyDataSetChanged();
                    //将本地联系人传递到后台
                    List<UserDateInfo> contactList = new ArrayList<>();
                    if (rightView.userDateInfos!=null && rightView.userDateInfos.size()>0) {
                        for (UserDateInfo userDateInfo : rightView.userDateInfos) {
                            // A contact whose id is null, empty or "0" exists only on the device.
                            // Example: ids "12", "" and null give two contacts to upload, while a
                            // list with only server ids fetches the contacts instead.
                            if (userDateInfo.getId()==null || userDateInfo.getId().length()==0 || userDateInfo.getId().equals("0")){
                                contactList.add(userDateInfo);
                            }
                        }
                        if (contactList.size()>0) {
                            rightView.transferContact(contactList);
                        }else {
                            rightView.getContacts();
                        }
                    }else{
                        rightView.getContacts();
                    }
                }
            }
        } else if (event.getMessage().equals("paiPanSetting")) {//排盘设置
            // Pushes the current chart settings and the user's basic info to the drawer's script
            // side, then refreshes the contacts if someone is logged in.
            rightView.runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
            rightView.saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
            if (MKBaseData.getUserId() != 0) {
                rightView.getContacts();
            }
            if (loadingDialog != null)
                loadingDialog.dismiss();
        } else if (event.getMessage().equals("loading")) {//加载等待框
            // Unlike the branch above, this assumes loadingDialog is non-null, which onCreate
            // ensures.
            loadingDialog.show();
        }
        dismissProgress();
    }

    @Subscribe
    public void onContactEvent(ContactEvent event) {
        // A null contact is ignored.
        if (event.getUserDateInfo() != null) {
            rightView.onContactEvent(event.getUserDateInfo());
        }
    }
}
