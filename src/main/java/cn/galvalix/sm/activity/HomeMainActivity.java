/*
 * Hosts the main chart screen: a hidden WebView runs a local chart page, a drawer lists contacts,
 * and a pull-to-refresh list shows the chart rows the page computes. Every page call goes through
 * one FIFO queue of JSFunData entries that runs a single script at a time and resumes when a
 * result with the same code returns, from evaluateJavascript or the SIhuaJSData bridge. callbackJS
 * chains follow-up calls by code: user info (10028) yields mUserToken, then getEnergy (10007)
 * fills the chart list. Contacts are cached in SPUtils, synced through UserDataCenter when a
 * userId is known, and changed by EventBus messages.
 */
package cn.galvalix.sm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseDataResponse;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetContactsResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.utils.ToastUtils;
import cn.galvalix.sdk.view.CustomDrawerLayout;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.famous.FamousActivity;
import cn.galvalix.sm.activity.shop.ShopHomeActivity;
import cn.galvalix.sm.adapter.DrawerlayoutAdapter;
import cn.galvalix.sm.adapter.RecOtherTypeAdapter;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.AppBaseActivity;
import cn.galvalix.sm.dialog.UserDialogFragment;
import cn.galvalix.sm.eventBus.MessageEvent;
import cn.galvalix.sm.paipan.DialogView;
import cn.galvalix.sm.paipan.FamousSanHePanAdapter;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.SanHePanActivity;
import cn.galvalix.sm.paipan.SanhePanListModel;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.paipan.js.SIhuaJSData;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.report.ui.HomeTools;
import cn.galvalix.sm.slideswaphelper.PlusItemSlideCallback;
import cn.galvalix.sm.slideswaphelper.WItemTouchHelperPlus;
import cn.galvalix.sm.utils.EventbusSuecss;
import cn.galvalix.sm.utils.LunarSystemTime;
import cn.galvalix.sm.widget.AddUserBean;
import cn.galvalix.sm.widget.DrawerlayoutBean;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMainActivity extends AppBaseActivity implements View.OnClickListener {
    private ImageView ivOpenDeaw;
    private TextView tvSnhe;
    private TextView tvSiHua, tvFeiXing;
    private CustomDrawerLayout mDrawerLayout;
    private RecyclerView draRecyclerView;
    private List<DrawerlayoutBean> drbList = new ArrayList<DrawerlayoutBean>();
    private DrawerlayoutAdapter drawerlayoutAdapter;
    private TextView toolbar;
    private List<UserDateInfo> userDateInfos = new ArrayList<UserDateInfo>();
    private String addUserName;
    private String birthday;
    private String loginStateText;
    private String sex;
    private String lunarBirthday;
    RecyclerView userListRecyclerView;
    private RecOtherTypeAdapter userInfoAdapter;
    private TextView tvUserDate, tvToolbar, tvUserName, tvUserId;//默认用户信息栏
    // 刷新listview
    private PtrClassicFrameLayout ptr_frame_layout;
    private RecyclerView rvSanHe;
    private RecyclerAdapterWithHF hfAdapter;
    private FamousSanHePanAdapter sanHePanAdapter;
    private DrawerlayoutBean[] drawerlayoutBeans;
    private ImageView iv_open_back;
    private WebView sihuaWebView;
    private String _jsFun, _ContactID;
    private int _type;
    private Button btnFenXiang;
    private final static boolean isJSDebug = true;
    private String zhuXing;
    private String mNianZhu;
    private PlusItemSlideCallback callback;
    private WItemTouchHelperPlus extension;
    private int count = 100;
    private boolean isLogin;
    private int userId;
    private String mMingGong, spMingGong;
    /**
     * True while a queued call has been started and its result has not yet come back; runJs starts
     * nothing while it is set.
     */
    private boolean isRunJS = false;
    private int positions;//保存当前选择的用户
    /**
     * Pending page calls in arrival order. The head is the call currently running; it is removed
     * only when removeCallBackNew sees a result carrying its code, and runJs then starts the new
     * head.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<JSFunData>();
    private boolean isMinePaiPan = true;
    /**
     * Set from each 10028 result and passed into getEnergy and to SanHePanActivity; null until the
     * first such result arrives.
     */
    private String mUserToken = null;    // 用户命盘token
    private List<SanhePanListModel> models = new ArrayList<>();
    /**
     * Shared result callback for every queued call except the settings call (code 0), routing each
     * result into callbackJS by its code.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int CallBackCode, String JsonObj) {
            callbackJS(CallBackCode, JsonObj);
        }
    };
    /**
     * Package checked by onZiweidashiClick: launched when installed, otherwise handed to HomeTools
     * for download.
     */
    private String packName = "cn.galvalix.ziwei";
    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs posted
     * work on the main looper; all queue steps and bridge results are posted here. Any message it
     * receives refreshes the chart list adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sanHePanAdapter.notifyDataSetChanged();
        }
    };
    Runnable delayedRunnable;

    /**
     * Runs one queued call on the main thread. The call's code is stored in the bridge singleton
     * first, then the text is prefixed with "javascript:". From API 19 evaluateJavascript hands
     * back the script value; on older versions loadUrl returns nothing, so the result can only
     * arrive through jsBackListener.
     */
    private void handlerRunJS(final JSFunData funData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SIhuaJSData.getInstance().setBackCode(funData.mCallBackCode);

                if (isJSDebug) {
                    LogUtils.e("TAG", "JS Run : Old : " + funData.mFun);
                }

                String javaCallJs = "javascript:" + funData.mFun;

                //SDK >= 4.4时使用evaluateJavascript()方法
                if (Build.VERSION.SDK_INT >= 19) {
                    sihuaWebView.evaluateJavascript(javaCallJs, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (isJSDebug) {
                                LogUtils.e("TAG", "JS BackCode : " + funData.mCallBackCode + " , Str : " + value);
                            }

                            // The value is posted again rather than handled inline, so removing
                            // the entry and starting the next call happen as a separate
                            // main-thread step.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeCallBackNew(funData.mCallBackCode, value);
                                }
                            });
                        }
                    });
                } else {
                    sihuaWebView.loadUrl(javaCallJs);
                }
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void getEnergy() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        String dateStr = format.format(new Date());

        String funCall = "getEnergy(\"" + mUserToken + "," + dateStr + "\")";

        Log.i("js-->", funCall);

        runSanHeJsFunction(10007, funCall, jsInterface);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        initListener();
    }


    /**
     * The 1009 result is a quoted JSON object with nianZhu and mingGong that callbackJS unwraps
     * and hands to setRiZhu.
     */
    private void getRiZhuAndMingGongInfo() {
        String funCall = "getRiZhuAndMingGongInfo()";

        Log.i("js-->", funCall);

        runSanHeJsFunction(1009, funCall, jsInterface);
    }


    /**
     * The user info JSON string is queued as the script text itself. Its 3001 result triggers the
     * rizhu query and a fresh 10028 user info call; 3002, used by saveTestUserInfo, triggers only
     * the rizhu query.
     */
    private void saveUserInfo() {
        runSanHeJsFunction(3001, UserInfo.getInstance().getUserInfoJson(), jsInterface);
    }

    private void saveTestUserInfo() {
        runSanHeJsFunction(3002, UserInfo.getInstance().getUserInfoJson(), jsInterface);
    }


    /**
     * One queued page call: the code its result is matched by, the script text, and the callback
     * that receives the result, which may be null as for the settings call.
     */
    private static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int callBackCode, String fun, JSInterface js) {
            mCallBackCode = callBackCode;
            mFun = fun;
            mJS = js;
        }
    }

    /**
     * Appends the call and starts it at once if nothing is running; otherwise it waits behind
     * earlier calls. Returns true in every case.
     */
    private boolean runSanHeJsFunction(int callBackCode, String fun, JSInterface js) {

        JSFunData funData = new JSFunData(callBackCode, fun, js);

        allCallJsFunction.add(funData);

        runJs();

        return true;
    }

    /**
     * Starts the head of the queue when no call is in flight. With an empty queue the flag is
     * cleared again, so a later runSanHeJsFunction can start.
     */
    private void runJs() {
        if (isRunJS == false) {
            isRunJS = true;

            if (allCallJsFunction.size() == 0) {
                isRunJS = false;
            } else {
                final JSFunData funData = allCallJsFunction.get(0);

                handlerRunJS(funData);
            }
        }
    }

    /**
     * Queues a user info script under code 10028; its result becomes mUserToken and leads to
     * getEnergy.
     */
    public void saveInfoToJS(String _info) {
        runSanHeJsFunction(10028, _info, jsInterface);
    }

    /**
     * Resolves the first queued entry whose code matches: its callback, if any, gets the result,
     * the entry is removed, the running flag is cleared and the next head starts. The loop breaks
     * right after the removal, so the captured length is never used past the change. A result
     * whose code matches no queued entry changes nothing.
     */
    private void removeCallBackNew(int callBackCode, String Str) {

        for (int i = 0, len = allCallJsFunction.size(); i < len; i++) {

            JSFunData funData = allCallJsFunction.get(i);

            if (funData.mCallBackCode == callBackCode) {

                if (funData.mJS != null) {
                    funData.mJS.callback(funData.mCallBackCode, Str);
                }

                allCallJsFunction.remove(funData);

                isRunJS = false;

                runJs();

                break;
            }
        }
    }

    /**
     * Dispatches a finished call by code and chains the next one. For 1009 and 10007 the value is
     * a JSON string wrapped in quotes with escaped inner quotes; cutting the first and last
     * characters and removing every backslash turns "[{\"a\":1}]" into [{"a":1}].
     */
    private void callbackJS(int callBackCode, String str) {

        switch (callBackCode) {
            case 1009:
                str = str.substring(1, str.length() - 1);
                str = str.replace("\\", "");

                setRiZhu(str);

                break;
            case 10007:
                str = str.substring(1, str.length() - 1);
                str = str.replace("\\", "");

                getData(str);
                // With no contacts yet, 3002 is queued; its rizhu result reaches setRiZhu, which
                // adds the pending userBean, such as the sample person from initView, as the first
                // contact.
                if (userDateInfos==null||userDateInfos.size()<=0){
                saveTestUserInfo();}

                // The energy result ends a pull-to-refresh and the progress shown by getData or by
                // the add-user event.
                ptr_frame_layout.refreshComplete();
                ptr_frame_layout.setLoadMoreEnable(false);

                dismissProgress();

                break;
            case 3001:
                // The rizhu query (1009) is queued before the basic info call (10028), so setRiZhu
                // runs before the token and the energy list are refreshed.
                getRiZhuAndMingGongInfo();
                String userInfo = UserInfo.getInstance().getUserBasicInfoSanHeForJS();

                saveInfoToJS(userInfo);
                break;
            case 3002:
                getRiZhuAndMingGongInfo();
                break;

            case 10028:

                // Quotes are stripped only when the value is wrapped in them. Other results, such
                // as a bare null, are kept as they are and used as the token.
                if (str.length() >= 2 && str.startsWith("\"") && str.endsWith("\"")) {
                    str = str.substring(1, str.length() - 1);
                }
                mUserToken = str;

                getEnergy();

                break;

            default:
                break;

        }
    }

    //删除人回调
    public void getDelContacts(String contactId, final int position) {
        // Only a successful server delete removes the row locally; failure and error show a toast
        // and keep the row, which the server still holds.
        UserDataCenter.getDelContacts(contactId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                //删除成功回调
                MKBaseDataResponse baseDataResponse = (MKBaseDataResponse) object;

                LogUtils.d("删除联系人成功了。。。。" + baseDataResponse.getData());

                LogUtils.d("删除了contactId" + userInfoAdapter.getDateInfos().get(0).getId());

                afterDelPeopleShowList(position);

            }

            @Override
            public void onFail(MKBaseObject object) {

                UITools.showToast(getResources().getString(R.string.http_error));
            }

            @Override
            public void onError() {

                UITools.showToast(getResources().getString(R.string.http_error));
            }
        });
    }

    /**
     * Fetches contacts for the userId saved in SPUtils, passing "100" and "1" as given, and
     * replaces the list, the cache and the adapter with the server copy. Failure and error leave
     * everything as it was.
     */
    public void getContacts() {
        UserDataCenter.getContacts("100", "1", SPUtils.getInt("userId"), new MKBusinessListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(MKBaseObject object) {
                //登录成功获取用户的联系人成功后，把联系人加入列表并添加到本地并显示
                GetContactsResponse getContactsResponse = (GetContactsResponse) object;
                userDateInfos = new ArrayList<UserDateInfo>();
                userDateInfos.addAll(getContactsResponse.getData().getContacts());
                //添加到列表
                SPUtils.putList("userDateInfoList", userDateInfos);
                userInfoAdapter.setDateInfos(null);
                userInfoAdapter.setDateInfos(userDateInfos);
                userInfoAdapter.notifyDataSetChanged();
                try {
                    // A saved position past the end is reset to 0; a saved 5 with three contacts
                    // selects the first. With an empty list get(0) throws and the catch skips the
                    // header update.
                    int index = SPUtils.getInt("positions", 0);
                    if (userDateInfos == null || userDateInfos.size() <= 0 || userDateInfos.size() <= index) {
                        SPUtils.putInt("positions", 0);
                        index = 0;
                    }
                    //默认姓名日期
                    SPUtils.putString("userName", userDateInfos.get(index).getUserName());
                    tvUserName.setText(userDateInfos.get(index).getUserName());
                    tvToolbar.setText(userDateInfos.get(index).getUserName());
                    tvUserDate.setText(userDateInfos.get(index).getYearZhu() + getShowUserBirthdayString(userDateInfos.get(index)) + " " + userDateInfos.get(index).getMingGong());

                    sanHePanAdapter.setUserName(userDateInfos.get(index).getUserName());
                    sanHePanAdapter.notifyDataSetChanged();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                //取第一个存进去
                if (userInfoAdapter.getDateInfos() != null && userInfoAdapter.getDateInfos().size() > 0) {
                    SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(0).getId());
                }


            }

            @Override
            public void onFail(MKBaseObject object) {

            }

            @Override
            public void onError() {

            }
        });
    }


    @NonNull
    private String getShowUserBirthdayString(UserDateInfo dateInfo) {
        String lunaBir;
        String lunarBirthday = dateInfo.getLunarBirthDay();
        LogUtils.d("getLunarBirthDay" + dateInfo.getLunarBirthDay());
        String[] split = lunarBirthday.split("-");

        String mMongth;//农历月份

        String mDay;//农历天

        mMongth = split[1].toString();
        mDay = split[2].toString();


        lunaBir = mMongth + mDay + split[3];
        return lunaBir;
    }

    /**
     * This parses the rizhu result. When userBean is set with a birthday, it also builds a new local contact
     * from that bean, appends it, and uploads it if logged in. userBean is reset afterwards, so
     * the next 1009 result adds a new contact only if another bean has been set.
     */
    private void setRiZhu(String str) {
        try {
            JSONObject object = new JSONObject(str);

            mNianZhu = object.optString("nianZhu", "");
            mMingGong = object.optString("mingGong", "");
            mMingGong = mMingGong.replace(" ", "");

           LogUtils.d( mMingGong+mMingGong);

            // Spaces are removed first; the segment before the last "_" separated one becomes
            // spMingGong, so "ab_cd_ef" gives "cd". With no underscore spMingGong keeps its
            // earlier value.
            String[] split1 = mMingGong.split("_");
            if (split1.length >= 2) {
                spMingGong = split1[split1.length - 2];
            }
            // The header date comes from the lunarBirthday field, set by initView or the add-user
            // event, and needs at least four "-" separated fields.
            String[] Mongth = lunarBirthday.split("-");
            String lunaBir = Mongth[1] + Mongth[2] + Mongth[3];

            // The first three characters of mingGong become zhuXing, so mingGong needs at least
            // three characters here.
            zhuXing = mMingGong.substring(0, 3);

            tvUserDate.setText(mNianZhu + "年" + lunaBir + "   " + spMingGong);

            if (userBean != null && userBean.getLunarBirthday() != null) {

                UserDateInfo dateInfo = new UserDateInfo();
                // sex holds the 男 or 女 text from the add-user screen or initView and is mapped to
                // the M or F code stored on the contact; any other value is stored unchanged, and
                // the field keeps the mapped code afterwards.
                if (sex.equals("男")) {
                    sex = "M";
                } else if (sex.equals("女")) {
                    sex = "F";
                }
                dateInfo.setSex(sex);
                dateInfo.setUserName(userBean.getUserName());
                String lunarBirthday = userBean.getLunarBirthday();

                // Only birthdays with a two-character 阴历 or 阳历 prefix get a lunar birthday here;
                // others leave it unset on the new contact.
                if (lunarBirthday.substring(0, 2).equals("阴历") || lunarBirthday.substring(0, 2).equals("阳历")) {
                    String mLunar = lunarBirthday.substring(2, lunarBirthday.length());

                    String mYear = mLunar.substring(0, 4);
                    String mMongth = mLunar.substring(5, 7);
                    LogUtils.d("saaa" + mMongth);//月份
                    LogUtils.d("saaa" + mYear);//年
                    String y;
                    // The two characters at offsets 5 and 6 after the prefix are compared with 冬月
                    // and 腊月; on a match the four-digit year is lowered by one, otherwise kept.
                    // The year must be numeric or Integer.valueOf throws NumberFormatException.
                    if (mMongth.equals("冬月") || mMongth.equals("腊月")) {
                        int i = Integer.valueOf(mYear);//年
                        y= String.valueOf(i - 1);
                    } else {
                        int i = Integer.valueOf(mYear);//年
                        y= String.valueOf(i);

                    }

                    // Both take the tail from offset 7 of the full string. Solar input has none
                    // there, so a "-" is added; lunar input ("阴历1990年-五月-…") already has "-"
                    // at offset 7, after 年.
                    if (lunarBirthday.substring(0, 2).equals("阳历")) {
                        dateInfo.setLunarBirthDay(y + "-" + lunarBirthday.substring(7, lunarBirthday.length()));
                        LogUtils.d("saaa" + y + "-" + lunarBirthday.substring(7, lunarBirthday.length()));


                    } else {
                        dateInfo.setLunarBirthDay(y + lunarBirthday.substring(7, lunarBirthday.length()));
                        LogUtils.d("saaa" + y + lunarBirthday.substring(7, lunarBirthday.length()));
                    }
                }

                dateInfo.setYearZhu(mNianZhu);
                dateInfo.setMingGong(spMingGong);
                LogUtils.d("spMingGong" + "---" + spMingGong);
                dateInfo.setUpload(false);
                // Id "0" with upload false marks a contact not yet on the server; the sync and
                // login handlers upload contacts whose id is null, empty or "0".
                dateInfo.setId("0");
                dateInfo.setZhuXing(zhuXing);
                dateInfo.setBelongUserId(String.valueOf(userId));
                LogUtils.d("userBean" + userBean.getSolarBirthday());
                LogUtils.d("userBeansdad");
                dateInfo.setBirthDay(userBean.getSolarBirthday());
                dateInfo.setClient("A");
                // The birth hour is the fourth field of the lunarBirthday field, not of the bean.
                dateInfo.setBirthShicheng(Mongth[3]);

                List<UserDateInfo> userList = new ArrayList<UserDateInfo>();
                userList.add(dateInfo);
                //添加到列表
                userDateInfos.add(dateInfo);
                // The saved position is set to the last index, so the new contact is selected on
                // the next read.
                SPUtils.putInt("positions", userDateInfos.size() - 1);

                // Only a logged-in user uploads the new contact, and only that one;
                // transferContact then replaces the local list with the server's reply.
                if (userId > 0) {
                    transferContact(userList);
                }
                userInfoAdapter.setDateInfos(null);
                userInfoAdapter.setDateInfos(userDateInfos);
                userInfoAdapter.notifyDataSetChanged();
                SPUtils.putList("userDateInfoList", null);
                SPUtils.putList("userDateInfoList", userDateInfos);
                userBean = new AddUserBean();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Pending contact to add. setRiZhu builds a contact from it only while its lunar birthday is
     * set, then replaces it with an empty bean; initView sets it to the sample person and the
     * add-user event to the entered person.
     */
    private AddUserBean userBean = new AddUserBean();


    /**
     * Uploads the given contacts for userId. On success the server's array replaces the local
     * list, the cache and the adapter, and the saved position returns to 0; contactIds becomes the
     * id of the first contact whose name equals the shown name, so with Y shown and a reply [X, Y]
     * it is Y's id, and with no match it is unchanged. Failure and error only log.
     */
    private void transferContact(List<UserDateInfo> list) {
        //登录后上传联系人
        LogUtils.i("transferContact----------->" + list.toString());
        UserDataCenter.transferContact(list, userId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                TransferContactResponse transferContactResponse = (TransferContactResponse) object;
                userDateInfos = new ArrayList<UserDateInfo>();
                userDateInfos.addAll(Arrays.asList(transferContactResponse.getData()));
                LogUtils.d("阳历生日" + userDateInfos.get(0).getBirthDay());
                SPUtils.putInt("positions", 0);
                userInfoAdapter.setDateInfos(null);
                userInfoAdapter.setDateInfos(userDateInfos);
                userInfoAdapter.notifyDataSetChanged();
                SPUtils.putList("userDateInfoList", null);
                SPUtils.putList("userDateInfoList", userDateInfos);
                for (int i = 0; i < userDateInfos.size(); i++) {
                    if (userDateInfos.get(i).getUserName().equals(tvUserName.getText().toString())) {

                        SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(i).getId());
                        break;
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                LogUtils.i("哈哈哈哈-------------->" + "失败了");
            }

            @Override
            public void onError() {
                LogUtils.i("哈哈哈哈-------------->" + "出错了");

            }
        });
    }


    /**
     * Shows progress, turns each element of the energy JSON array into a SanhePanListModel,
     * replaces the chart rows and scrolls to the top. An empty array or bad JSON leaves the
     * current rows; callbackJS dismisses the progress after this returns.
     */
    private void getData(String jsonData) {
        showProgress();

        try {
            JSONArray dataAry = new JSONArray(jsonData);

            if (dataAry != null && dataAry.length() > 0) {

                int n = dataAry.length();

                models = new ArrayList<>();

                for (int i = 0; i < n; i++) {

                    JSONObject dataInfo = dataAry.optJSONObject(i);

                    models.add(new SanhePanListModel(dataInfo));

                }
                sanHePanAdapter.setSanhePanListModels(models);
                sanHePanAdapter.notifyDataSetChanged();

                rvSanHe.scrollToPosition(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false.
     */
    private boolean isPkgInstalled(String packName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }

        return packageInfo != null ? true : false;
    }

    // -----------------------------------------------------------
    private void initListener() {
        ptr_frame_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                String userInfo = UserInfo.getInstance().getUserBasicInfoSanHeForJS();
                saveInfoToJS(userInfo);
            }

        });
        sanHePanAdapter.setClickListener(new FamousSanHePanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each chart row opens SanHePanActivity with the contact id, the row position as
                // chart type, the ownership flag, the token and _jsFun under both birthday keys.
                // Rows 7 and 8 also pass that row's star array and palace, so the model list must
                // hold at least nine rows when they are tapped.
                Intent intent0 = new Intent(HomeMainActivity.this, SanHePanActivity.class);

                intent0.putExtra("PaiPanContactID", _ContactID);
                intent0.putExtra("paiPanType", position);
                if (position == 7) {//地盘
                    intent0.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                    intent0.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                } else if (position == 8) {//人盘
                    intent0.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                    intent0.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                }
                intent0.putExtra("PaiPanIsMine", isMinePaiPan);
                intent0.putExtra("PaiPanJSJianBirthday", _jsFun);
                intent0.putExtra("PaiPanJSBirthday", _jsFun);
                intent0.putExtra("userPaiPanToken", mUserToken);


                startActivity(intent0);

            }

            @Override
            public void onBottomClick(View view,int postion) {
                openActivityWithAnimation(ShopHomeActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
            }

            @Override
            public void onZiweidashiClick(View view) {
                if (isPkgInstalled(packName)) {
                    PackageManager packageManager = getPackageManager();
                    Intent intent = new Intent();
                    intent = packageManager.getLaunchIntentForPackage(packName);
                    startActivity(intent);
                } else {
                    HomeTools.toZiweidashiDownload(HomeMainActivity.this, packName);
                }
            }

            @Override
            public void onFamousClick(View view) {

            }
        });
        //用户列表点击事件
        userInfoAdapter.setItemClickListener(new RecOtherTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(View view, final int position) {
                if (userInfoAdapter.getDateInfos().size() == 1) {
                    ToastUtils.toast("此条目不能删除");
                    SPUtils.putInt("positions", 0);

                } else {
                    final DialogView dialogView = DialogView.createSureAndCancelDialog(HomeMainActivity.this, "删除", "是否删除此用户？付费内容将无法恢复", "否", "是");
                    dialogView.setSureListener(new DialogView.SureListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void sureClick() {
                            String contactIds = userInfoAdapter.getDateInfos().get(position).getId();


                            if (userId > 0) {
                                getDelContacts(contactIds, position);
                            } else {
                                afterDelPeopleShowList(position);
                            }
                        }

                    });
                    dialogView.show();
                }

            }

            @Override
            public void onItemLongClick(View view, final int position) {
                if (userInfoAdapter.getDateInfos().size() == 1) {
                    ToastUtils.toast("此条目不能删除");
                    SPUtils.putInt("positions", 0);

                } else {
                    DialogView dialogView = DialogView.createSureAndCancelDialog(HomeMainActivity.this, "删除", "是否删除此用户？付费内容将无法恢复", "否", "是");
                    dialogView.setSureListener(new DialogView.SureListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void sureClick() {
                            String contactIds = userInfoAdapter.getDateInfos().get(position).getId();


                            if (userId > 0) {
                                getDelContacts(contactIds, position);
                            } else {
                                afterDelPeopleShowList(position);
                            }
                        }

                    });
                    dialogView.show();
                }

            }

            @Override
            public void onItemClick(View view, final int position) {


                SPUtils.putInt("positions", position);
                final UserDateInfo dateInfo = userInfoAdapter.getDateInfos().get(position);

                SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(position).getId());
                tvUserName.setText(dateInfo.getUserName());
                sanHePanAdapter.setUserName(dateInfo.getUserName());

                sanHePanAdapter.notifyDataSetChanged();
                SPUtils.putString("userName", dateInfo.getUserName());

                tvToolbar.setText(dateInfo.getUserName());
                String birthdayText = getShowUserBirthdayString(dateInfo);
                tvUserDate.setText(dateInfo.getYearZhu() + "年" + birthdayText.replace("月月", "月") + " " + dateInfo.getMingGong());
               LogUtils.d("swwww" + birthdayText.replace("月月", "月"));
                LogUtils.d("shengri" + dateInfo.getYearZhu() + "年" + birthdayText.replace("月月", "月") + " " + dateInfo.getMingGong());
                SPUtils.putString("userName", dateInfo.getUserName());
                UserDialogFragment userDialog = new UserDialogFragment();
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // sex keeps its previous value when the code is neither M nor F.
                if (userDateInfos.get(position).getSex().equals("M")) {
                    sex = "男";
                } else if (userDateInfos.get(position).getSex().equals("F")) {
                    sex = "女";
                }

                UserInfo.getInstance().setmSex(sex);
                // A "月-月" run in the lunar birthday is collapsed to "月-" before it goes to
                // UserInfo and to the page.
                UserInfo.getInstance().setmLunarBathday(userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-"));
                LogUtils.d("getmSex"+userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-"));
                // Dashes become commas, so with sex 男 and lunar "A-B-C-D" the script is
                // saveUserBasicInfo("P,XXX,男,A,B,C,D,true"), P being App.getPPS_Text(). It is
                // queued as 10028, so its result becomes the new token and reloads the energy
                // list.
                saveInfoToJS("saveUserBasicInfo(\"" + App.getPPS_Text() + ",XXX," + UserInfo.getInstance().getmSex() + "," + userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-").replace("-", ",") + ",true" + "\")");
            }


        });
    }


    @SuppressLint("SetTextI18n")
    private void afterDelPeopleShowList(int position) {
        userInfoAdapter.getDateInfos().remove(position);
        LogUtils.d("contactId" + userInfoAdapter.getDateInfos().get(0).getId());
        userInfoAdapter.notifyDataSetChanged();
        SPUtils.putList("userDateInfoList", null);
        SPUtils.putList("userDateInfoList", userInfoAdapter.getDateInfos());
        SPUtils.putInt("positions", 0);
        SPUtils.putString("userName", userInfoAdapter.getDateInfos().get(0).getUserName());
        tvUserName.setText(userInfoAdapter.getDateInfos().get(0).getUserName());

        sanHePanAdapter.setUserName(userInfoAdapter.getDateInfos().get(0).getUserName());
        sanHePanAdapter.notifyDataSetChanged();
        String lunarBirthday = userInfoAdapter.getDateInfos().get(0).getLunarBirthDay();
        String[] Mongth = lunarBirthday.split("-");
        String lunaBir = Mongth[1] + Mongth[2] + Mongth[3];
        tvToolbar.setText(userInfoAdapter.getDateInfos().get(0).getUserName());
        tvUserDate.setText(userInfoAdapter.getDateInfos().get(0).getYearZhu()  + lunaBir + userInfoAdapter.getDateInfos().get(0).getMingGong());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {


        SIhuaJSData sihuaJsData = SIhuaJSData.getInstance();

        sihuaWebView = (WebView) findView(R.id.san_he_list_wv);
        sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        sihuaWebView.getSettings().setJavaScriptEnabled(true);
        sihuaWebView.clearCache(true);
        sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        sihuaWebView.addJavascriptInterface(sihuaJsData, "SiHuaJSData");

        sihuaWebView.loadUrl("file:///android_asset/sanhePan/tiangonggong.html");


        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);

        sihuaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After each page load the settings call is queued first and the user info
                        // call second, and the queue keeps that order. A screen showing someone
                        // else's chart sends the PaiPanJSJianBirthday extra instead of the stored
                        // user.
                        runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);

                        if (isMinePaiPan) {

                            String userInfo = UserInfo.getInstance().getUserBasicInfoSanHeForJS();
                            saveInfoToJS(userInfo);

                        } else {
                            saveInfoToJS(_jsFun);
                        }
                    }
                });
            }
        });

    }

    /**
     * Receives results the page reports through the bridge. Methods exposed with
     * addJavascriptInterface are called on a WebView background thread, so the result is posted to
     * the main-thread handler before it touches the queue.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {

        @Override
        public void callback(final int CallBackCode, final String JsonObj) {

            if (isJSDebug) {
                LogUtils.e("TAG", "JS BackCode : " + CallBackCode + " , Str : " + JsonObj);
            }


            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(CallBackCode, JsonObj);
                }
            });


        }
    };

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        EventBus.getDefault().register(this);
        rvSanHe = (RecyclerView) findView(R.id.rv_san_he);
        rvSanHe.setLayoutManager(new LinearLayoutManager(this));
        sanHePanAdapter = new FamousSanHePanAdapter(this);
        ptr_frame_layout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);


        ptr_frame_layout.setLoadMoreEnable(false);
        hfAdapter = new RecyclerAdapterWithHF(sanHePanAdapter);
        rvSanHe.setAdapter(hfAdapter);

        // A missing PaiPanIsMine extra means the user's own chart.
        isMinePaiPan = getIntent().getBooleanExtra("PaiPanIsMine", true);
        _ContactID = getIntent().getStringExtra("PaiPanContactID");
        _jsFun = getIntent().getStringExtra("PaiPanJSJianBirthday");
        // userDateInfos is still the empty list from its initializer here, so the sample person,
        // with the current lunar time marked 阴历 and sex 男, is prepared on every creation; it
        // becomes a contact only if a later rizhu result reaches setRiZhu while it is pending.
        if (userDateInfos==null||userDateInfos.size() <= 0) {
            userBean = new AddUserBean();
            addUserName = "示例人物";
            lunarBirthday = LunarSystemTime.getTime();
            sex = "男";
            userBean.setUserSex(sex);
            //假设是阴历
            userBean.setLunarBirthday("阴历" + lunarBirthday);
            userBean.setUserName(addUserName);
        }


        ivOpenDeaw = (ImageView) findView(R.id.iv_open_draw);
        tvSnhe = (TextView) findView(R.id.sanhe);
        tvSiHua = (TextView) findView(R.id.sihua);
        tvFeiXing = (TextView) findView(R.id.feixing);
        mDrawerLayout = (CustomDrawerLayout) findView(R.id.drawerlayout);
        toolbar = (TextView) findView(R.id.about_toolbar);
        draRecyclerView = (RecyclerView) findView(R.id.menu_recy);
        tvToolbar = (TextView) findView(R.id.tv_toolbar);
        tvUserDate = (TextView) findView(R.id.tv_userdate);
        tvUserName = (TextView) findView(R.id.tv_username);
        iv_open_back = (ImageView) findView(R.id.iv_open_back);
        tvUserId = (TextView) findView(R.id.userid);
        userListRecyclerView = (RecyclerView) findViewById(R.id.rv_user_list);
        userListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        userInfoAdapter = new RecOtherTypeAdapter(this);
        userListRecyclerView.setAdapter(userInfoAdapter);
        userId = getIntent().getIntExtra("userId", 0);


        // A cached list replaces the empty one only when it has entries.
        if (SPUtils.getList("userDateInfoList")!=null&&SPUtils.getList("userDateInfoList").size() > 0) {
            userDateInfos = SPUtils.getList("userDateInfoList");
            userInfoAdapter.setDateInfos(null);
            userInfoAdapter.setDateInfos(userDateInfos);
            userInfoAdapter.notifyDataSetChanged();

        }

        // A saved userId overrides the intent's value, and an empty contactIds is seeded with the
        // first contact's id.
        if (SPUtils.getInt("userId") > 0) {
            userId = SPUtils.getInt("userId");

            if (SPUtils.getString("contactIds")==null||SPUtils.getString("contactIds").length()<=0){
                //取第一个存进去
                if (userInfoAdapter.getDateInfos() != null && userInfoAdapter.getDateInfos().size() > 0) {
                    SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(0).getId());
                }}


            HomeMainActivity mainActivity = new HomeMainActivity();


        }


        try {
            // The saved position is clamped as in getContacts. The chosen contact's sex code maps
            // to 男 or 女, defaulting to 男, and goes with its lunar birthday into UserInfo; with no
            // contacts the header shows the sample name.
            int index = SPUtils.getInt("positions", 0);
            if (userDateInfos!=null&&userDateInfos.size() > 0) {
                if (userDateInfos.size() <= index) {
                    SPUtils.putInt("positions", 0);
                    index = 0;
                }
                //默认姓名日期
                tvUserName.setText(userDateInfos.get(index).getUserName());

                sanHePanAdapter.setUserName(userDateInfos.get(index).getUserName());

                sanHePanAdapter.notifyDataSetChanged();
                tvToolbar.setText(userDateInfos.get(index).getUserName());

                SPUtils.putString("userName", userDateInfos.get(index).getUserName());
                tvUserDate.setText(userDateInfos.get(index).getYearZhu() + getShowUserBirthdayString(userDateInfos.get(index)) + " " + userDateInfos.get(index).getMingGong());



                String sex = userDateInfos.get(index).getSex();//M	F

                if (sex.equals("M")) {
                    sex = "男";
                } else if (sex.equals("F")) {
                    sex = "女";
                } else {
                    sex = "男";
                }
                UserInfo.getInstance().setmSex(sex);
                UserInfo.getInstance().setmLunarBathday(userDateInfos.get(index).getLunarBirthDay().replace("月-月", "月-"));


            } else {

                SPUtils.putString("userName", "示例人物");
                tvToolbar.setText("示例人物");

            }


        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }


        // When logged in the ID row shows the saved userId; the drawer button gets its click
        // listener only in the logged-out branch.
        boolean isLoginState = MKBaseData.getIsLoginState();
        if (isLoginState) {
            userId = MKBaseData.getUserId();
            tvUserId.setVisibility(View.VISIBLE);
            tvUserId.setText("ID:" + SPUtils.getInt("userId"));
        } else {
            ivOpenDeaw.setOnClickListener(this);
        }
        tvSnhe.setOnClickListener(this);
        tvSiHua.setOnClickListener(this);
        tvFeiXing.setOnClickListener(this);
        initWebView();
    }


    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(delayedRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusOnsucess(EventbusSuecss suecss) {

    }

    /**
     * Builds the drawer menu. Position 5 must stay the login entry: every click reads its title to
     * tell logged-in from logged-out, and the logout paths rewrite that title.
     */
    @Override
    public void initData() {
        initListener();

        loginStateText = getResources().getString(R.string.drw_signin);
        if (MKBaseData.getUserId() > 0) {
            loginStateText = getResources().getString(R.string.drw_signin_loginout);
        }

        drawerlayoutBeans = new DrawerlayoutBean[]{
                new DrawerlayoutBean(R.mipmap.icon_addto, getResources().getString(R.string.add_user)),
                new DrawerlayoutBean(R.mipmap.icon_famous, "名人命盘"),
                new DrawerlayoutBean(R.mipmap.icon_cis, "我的顺物"),
                new DrawerlayoutBean(R.mipmap.icon_setting, getResources().getString(R.string.drw_hitset)),
                new DrawerlayoutBean(R.mipmap.icon_upload, getResources().getString(R.string.drw_synchronization)),
                new DrawerlayoutBean(R.mipmap.icon_signin, loginStateText),
                new DrawerlayoutBean(R.mipmap.icon_switch, getResources().getString(R.string.drw_switch))
        };
        drawerlayoutAdapter = new DrawerlayoutAdapter(drbList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        draRecyclerView.setLayoutManager(layoutManager);
        draRecyclerView.setAdapter(drawerlayoutAdapter);

        for (int i = 0; i < drawerlayoutBeans.length; i++) {
            drbList.add(drawerlayoutBeans[i]);
        }
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerlayoutAdapter.setOnItemClickListener(new DrawerlayoutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String tvTitle = drbList.get(5).getTvTitle();
                switch (position) {
                    case 0:
                        openActivityWithAnimation(AddUserActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                        break;
                    case 1://名人命盘
                        // The title is compared with the literal strings 登录 and 退出登录, and a title
                        // matching neither does nothing. Logged out, this entry opens login for a
                        // result; logged in, it opens FamousActivity.
                        if (tvTitle.equals("登录")) {

                            // userId is written as 0 and then overwritten, so the saved value ends
                            // as the current userId field.
                            SPUtils.putInt("userId", 0);

                            SPUtils.putInt("userId", userId);
                            drawerlayoutAdapter.notifyDataSetChanged();
                            Intent intent = new Intent(HomeMainActivity.this, LoginActivity.class);
                            startActivityForResult(intent, LOGIN_REQUSET_CODE);
                        } else if (tvTitle.equals("退出登录")) {
                            openActivityWithAnimation(FamousActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                            mDrawerLayout.closeDrawer(Gravity.LEFT);
                        }

                        break;
                    case 2://我的顺物

                        openActivityWithAnimation(MyCisActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                        break;
                    case 3://命盘设置
                        mDrawerLayout.closeDrawer(Gravity.LEFT);

                        openActivityWithAnimation(PaiPanSettingActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);


                        break;
                    case 4://同步
                        if (tvTitle.equals("登录")) {
                            ToastUtils.toast("请先登录");
                        } else {
                            // Contacts without a server id (null, empty or "0") are uploaded; if
                            // all have one, the list is fetched instead. Nothing is sent for an
                            // empty list, and the toast appears as soon as the request starts.
                            List<UserDateInfo> list = new ArrayList<>();
                            if (userDateInfos != null && userDateInfos.size() > 0) {
                                for (UserDateInfo userInfo : userDateInfos) {
                                    if (userInfo.getId() == null || userInfo.getId().length() <= 0 || userInfo.getId().equals("0")) {
                                        list.add(userInfo);
                                    }
                                }
                                if (list.size() > 0) {
                                    transferContact(list);
                                } else {
                                    getContacts();
                                }
                            }
                            mDrawerLayout.openDrawer(Gravity.LEFT);
                            ToastUtils.toast("同步成功");
                        }
                        break;
                    case 5://登录注销
                        if (tvTitle.equals("登录")) {
                            SPUtils.putInt("userId", 0);

                            SPUtils.putInt("userId", userId);
                            drawerlayoutAdapter.notifyDataSetChanged();
                            Intent intent = new Intent(HomeMainActivity.this, LoginActivity.class);
                            startActivityForResult(intent, LOGIN_REQUSET_CODE);
                        } else if (tvTitle.equals("退出登录")) {

                            // Logout depends on the sign-in type: 1 resets the local state at
                            // once, 2 to 4 revoke the platform authorization first, and any other
                            // type leaves the user logged in.
                            int LoginType = MKBaseData.getLoginType();
                            switch (LoginType) {
                                case 1://mk
                                    loginStateText = getResources().getString(R.string.drw_signin);
                                    drawerlayoutAdapter.getDrbList().get(5).setTvTitle(loginStateText);
                                    drawerlayoutAdapter.notifyDataSetChanged();
                                    SPUtils.putInt("userId", 0);
                                    MKBaseData.setIsLoginState(false);
                                    tvUserId.setText("ID:" + SPUtils.getInt("userId", 0));
                                    tvUserId.setVisibility(View.INVISIBLE);

                                    break;
                                case 2://WX
                                    cancelLogin(SHARE_MEDIA.WEIXIN);
                                    break;
                                case 3://qq
                                    cancelLogin(SHARE_MEDIA.QQ);
                                    break;
                                case 4://fb
                                    cancelLogin(SHARE_MEDIA.FACEBOOK);
                                    break;
                                default:
                                    break;
                            }

                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Revokes the platform's authorization through UMShareAPI. Only on completion is the drawer
     * title set back to sign-in, the saved and in-memory userId set to 0 and the ID row hidden;
     * error and cancel keep the logged-in state.
     */
    private void cancelLogin(final SHARE_MEDIA shareMedia) {
        UMShareAPI.get(mContext).deleteOauth(this, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {

                String text = "解除" + shareMedia.toString() + "平台授权成功";
                LogUtils.d(text + "");
                loginStateText = getResources().getString(R.string.drw_signin);
                drawerlayoutAdapter.getDrbList().get(5).setTvTitle(loginStateText);
                drawerlayoutAdapter.notifyDataSetChanged();
                SPUtils.putInt("userId", 0);

                userId = SPUtils.getInt("userId");
                MKBaseData.setIsLoginState(false);

                tvUserId.setText("ID:" + SPUtils.getInt("userId", 0));
                tvUserId.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });

    }

    /**
     * Widens the drawer's left-edge swipe zone by setting DrawerLayout's private
     * mLeftDragger.mEdgeSize through reflection to the larger of its current value and the given
     * share of screen width; 0.3 on a 1080-pixel width gives 324 unless the current size is
     * larger. Any reflection failure is swallowed, leaving the drawer as it was.
     */
    public static void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        if (activity == null || drawerLayout == null) return;
        try {
            // find ViewDragHelper and set it accessible
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);
            // find edgesize and set is accessible
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);
            // set new edgesize
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (dm.widthPixels * displayWidthPercentage)));
        } catch (Exception e) {
        }
    }

    /**
     * Unregisters from EventBus and clears the bridge listener so the singleton stops delivering
     * results to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SIhuaJSData.getInstance().setJSDataCallBackListener(null);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("addUserMessage")) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            //添加到列表和本地

            userBean = new AddUserBean();
            // The event's bean becomes the pending contact that setRiZhu appends when the 1009
            // result returns; name, birthdays and sex are copied into the fields setRiZhu reads.
            userBean = messageEvent.getUserBean();
            addUserName = userBean.getUserName();
            birthday = userBean.getSolarBirthday();

            LogUtils.d("getSolarBirthday" + userBean.getSolarBirthday());
            lunarBirthday = userBean.getLunarBirthday();
            sex = userBean.getUserSex();


            // contactIds is set to the first existing contact, so the adapter must already hold at
            // least one.
            SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(0).getId());
            showProgress();

            // Queues 3001, whose chain queues 1009, which adds the contact, and 10028 then 10007,
            // where the progress shown here is dismissed.
            saveUserInfo();
            tvUserName.setText(addUserName);
            SPUtils.putString("userName", addUserName);
            sanHePanAdapter.setUserName(addUserName);
            sanHePanAdapter.notifyDataSetChanged();
            tvToolbar.setText(addUserName);
            tvUserId.setText("ID:" + userId);
        } else if (messageEvent.getMessage().equals("loginSuccessMessage")) {
            boolean loginFlag = messageEvent.getLoginFlag();//true是已登录

            if (loginFlag) {

                boolean isLoginState = MKBaseData.getIsLoginState();
                if (isLoginState) {
                    userId = MKBaseData.getUserId();

                    tvUserId.setVisibility(View.VISIBLE);

                    tvUserId.setText("ID:" + SPUtils.getInt("userId"));

                    mDrawerLayout.closeDrawer(Gravity.LEFT);

                    loginStateText = getResources().getString(R.string.drw_signin);
                    // After a login with a positive userId, unsynced contacts are uploaded, or the
                    // server list is fetched when all are synced or there are none.
                    if (userId > 0) {
                        loginStateText = getResources().getString(R.string.drw_signin_loginout);
                        drawerlayoutAdapter.getDrbList().get(5).setTvTitle(loginStateText);
                        drawerlayoutAdapter.notifyDataSetChanged();

                        //先检查一遍上传没上传
                        List<UserDateInfo> list = new ArrayList<>();
                        if (userDateInfos != null && userDateInfos.size() > 0) {
                            for (UserDateInfo userInfo : userDateInfos) {
                                if (userInfo.getId() == null || userInfo.getId().length() <= 0 || userInfo.getId().equals("0")) {
                                    list.add(userInfo);
                                }
                            }
                            if (list.size() > 0) {
                                transferContact(list);
                            } else {
                                getContacts();
                            }
                        } else {
                            getContacts();
                        }

                    }
                }
            }
        } else if (messageEvent.getMessage().equals("paiPanSetting")) {
            runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
            String userInfo = UserInfo.getInstance().getUserBasicInfoSanHeForJS();
            saveInfoToJS(userInfo);
        }
        // This runs for every event except add-user, whose progress is dismissed when the energy
        // result arrives.
        if (!messageEvent.getMessage().equals("addUserMessage")) {
            dismissProgress();
        }
    }

    /**
     * Request code for LoginActivity, started from the drawer's login entries.
     */
    public final int LOGIN_REQUSET_CODE = 1001;
    public static final int LOGIN_RESULT_CODE = 1111;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_open_draw:
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.sihua://四化排盘
                openActivityWithAnimation(SiHuaPanActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                break;
            case R.id.feixing://飞星排盘
                openActivityWithAnimation(FeiXingPanActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return true;
    }
    @Override
    public void onBackPressed() {

            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                UITools.showToast("再按一次退出" + getResources().getString(R.string.app_name));
                firstTime = secondTime;
            } else {
                finish();
            }

    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint.
     */
    private long firstTime = 0;
}
