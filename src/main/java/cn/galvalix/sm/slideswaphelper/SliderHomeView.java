/*
 * Drives a drawer home screen that keeps a list of birth-chart contacts and exchanges profile data
 * with a JavaScript page hosted in a WebView. Contact data moves between SPUtils storage, the
 * UserDataCenter server calls and the list adapters. The selected contact is tracked by the stored
 * "positions" index and the stored "contactIds" id. JavaScript calls wait in allCallJsFunction and
 * run one at a time: each reply carries a numeric code, completes its entry, starts the next call
 * and goes through callbackJS, which can queue more calls (10028 leads to 10007, 3001 leads to
 * 1009 and 10028). The constructor needs the Activity's intent and the view ids; the WebView,
 * toolbars, list and adapters come later through setters, and setSihuaWebView must be called
 * before initWebView.
 */
package cn.galvalix.sm.slideswaphelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseDataResponse;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.TransferContactNoLoginResponse;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetContactsResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.MKConstants;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.utils.ToastUtils;
import cn.galvalix.sdk.view.CustomDrawerLayout;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.AddUserActivity;
import cn.galvalix.sm.activity.LoginActivity;
import cn.galvalix.sm.activity.MyCisActivity;
import cn.galvalix.sm.activity.home.SearchActivity;
import cn.galvalix.sm.adapter.DrawerlayoutAdapter;
import cn.galvalix.sm.adapter.RecOtherTypeAdapter;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.dialog.UserDialogFragment;
import cn.galvalix.sm.eventBus.GuClearBaZiEvent;
import cn.galvalix.sm.fragment.bazi.BaZiFragment;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.DialogView;
import cn.galvalix.sm.paipan.FamousSanHePanAdapter;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.SanhePanListModel;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.paipan.js.SIhuaJSData;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.report.ui.HomeTools;
import cn.galvalix.sm.utils.LoadingDialog;
import cn.galvalix.sm.utils.LunarSystemTime;
import cn.galvalix.sm.widget.AddUserBean;
import cn.galvalix.sm.widget.DrawerlayoutBean;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends nothing and is not a View itself. The owner builds it with an Activity, a root view and
 * a drawer, then injects the remaining views and adapters through the setters near the end of the
 * class.
 */
public class SliderHomeView {
    private static final boolean isJSDebug = true;
    private Activity mActivity;
    private View mView;
    private CustomDrawerLayout mDrawerLayout;
    private RecyclerView rvSanHe;
    public FamousSanHePanAdapter sanHePanAdapter;
    RecyclerView rvUserList;
    private RecyclerAdapterWithHF hfAdapter;
    private PtrClassicFrameLayout ptr_frame_layout;
    public RecOtherTypeAdapter userInfoAdapter;
    public TextView tvUserId;
    private TextView toolbar;
    public TextView tvToolbar;
    public TextView tvToolBaZi;
    public TextView tvUserName;
    public TextView tvUserDate;
    public String loginStateText;
    public DrawerlayoutAdapter drawerlayoutAdapter;
    public int positions;
    private DrawerlayoutBean[] drawerlayoutBeans;
    private List<DrawerlayoutBean> drbList = new ArrayList<>();
    private RecyclerView draRecyclerView;
    public List<UserDateInfo> userDateInfos = new ArrayList<>();
    /**
     * Index in drbList of the login/logout entry. initData sets it to 4 for the seven-item menu
     * and to 3 for the six-item isGooglePlay menu. The drawer click handler, zhuxiao and
     * cancelLogin read or retitle the entry at this index.
     */
    public int indexLogin = 4;
    /**
     * Person waiting for a 1009 reply. setRiZhu turns it into a UserDateInfo and then sets it to
     * null, so a later 1009 reply only refreshes the header line.
     */
    public AddUserBean userBean = new AddUserBean();
    public String addUserName;
    /**
     * Dash-separated text that setRiZhu splits and reads at indexes 1 to 3, so it needs at least
     * four fields.
     */
    public String lunarBirthday;
    public String birthday;
    /**
     * Holds 男 or 女 for display and for UserInfo, but setRiZhu rewrites it to the storage code M or
     * F before it saves a new contact.
     */
    public String sex;
    private WebView sihuaWebView;
    private int count = 100;
    /**
     * True while the head of the queue is being evaluated. It is cleared in runJs when the queue
     * is empty, and in removeCallBackNew when a reply matches a queued code.
     */
    private boolean isRunJS = false;
    /**
     * FIFO queue of pending JS calls. The head is the call in flight, and it stays in the list
     * until a reply with its code arrives, so it can be matched by code.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();

    /**
     * Taken from the launching intent. In onPageFinished it decides whether the page gets the
     * current user's profile or the intent's _jsFun string.
     */
    private boolean isMinePaiPan = true;
    /**
     * Set from each 10028 reply and embedded by getEnergy as the first part of its argument.
     */
    private String mUserToken = null;
    private List<SanhePanListModel> models =new ArrayList();
    /**
     * Shared reply handler for every call this class queues with a non-null interface. It forwards
     * the code and text to callbackJS.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int code, String str) {
            callbackJS(code, str);
        }
    };
    private String mMingGong;
    private String mNianZhu;
    private String spMingGong;
    private String zhuXing;
    private LoadingDialog loadingDialog;

    /**
     * Optional. When set, transferContact shows it before the upload, and each of the three
     * listener outcomes dismisses it.
     */
    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * Adds the call to the tail of the queue and starts the queue if it is idle. It returns true
     * in every case, so the result says nothing about whether the call ran. If two waiting calls
     * share a code, the first reply with that code completes the earlier one, because
     * removeCallBackNew takes the first match.
     */
    public boolean runSanHeJsFunction(int jsCallBackCode, String jsFun, JSInterface jsi) {
        JSFunData addJS = new JSFunData(jsCallBackCode, jsFun, jsi);

        allCallJsFunction.add(addJS);

        runJs();

        return true;
    }

    /**
    * execuation SiHuaJS function
    */
    private void runJs() {
        // The flag makes runJs do nothing while a call is in flight, so at most one JS expression
        // is evaluated at a time and replies stay in order.
        if (!isRunJS) {
            isRunJS = true;
            // Empty queue: the flag is released at once so the next runSanHeJsFunction can start
            // its call right away.
            if (allCallJsFunction.size() == 0) {
                isRunJS = false;
            } else {
                // The head is read but not removed; removal waits for the matching reply in
                // removeCallBackNew.
                JSFunData data = allCallJsFunction.get(0);
                handlerRunJS(data);
            }
        }
    }
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds this object. Each JS dispatch and each reply is posted here, so queue changes
     * all happen on that thread. A plain Message sent to it only refreshes sanHePanAdapter.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (sanHePanAdapter != null) {
                sanHePanAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Optional. afterDelPeopleShowList asks it to resend its data only when both it and its
     * bazi_web are non-null.
     */
    private BaZiFragment fragment = null;
    /**
     * Posts the evaluation to uiHandler. The call's back code is handed to the SIhuaJSData
     * singleton before the expression runs, so the page side of the bridge gets it first.
     */
    private void handlerRunJS(final JSFunData data) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                SIhuaJSData.getInstance().setBackCode(data.mCallBackCode);
                LogUtils.e("TAG", "JS Run : Old : " + data.mFun);
                // The javascript: prefix is what loadUrl needs on the older path;
                // evaluateJavascript gets the same string.
                String jsStr =  "javascript:" + data.mFun;
                // From KitKat on, the value returned by evaluateJavascript completes the call
                // through removeCallBackNew. Below KitKat, loadUrl returns nothing, so the call
                // completes only when the page answers through the SiHuaJSData bridge into
                // jsBackListener.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    sihuaWebView.evaluateJavascript(jsStr, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String str) {
                            LogUtils.e("TAG", "JS BackCode : " + data.mCallBackCode  + " , Str : "
                                    + str);
                            // The result is posted again, so removeCallBackNew runs on the handler
                            // thread like every other change to the queue.
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeCallBackNew(data.mCallBackCode, str);
                                }
                            });
                        }
                    });
                } else {
                    sihuaWebView.loadUrl(jsStr);
                }
            }
        });
    }

    /**
     * initView must run before initData, because initData puts the menu into draRecyclerView,
     * which initView finds. Both read the Activity's intent or resources, so the Activity must
     * already be created.
     */
    public SliderHomeView(Activity context, View view, CustomDrawerLayout drawerLayout) {
        mActivity = context;
        mView = view;
        mDrawerLayout = drawerLayout;
        initView();
        initData();
    }

    /**
     * A value above 0 means logged in. It chooses transferContact over transferContactInNoLogin
     * and a server delete over a local-only delete. It starts from the intent extra "userId" and
     * may be replaced by the stored "userId" or by MKBaseData.getUserId.
     */
    public int userId;
    public boolean isAdds = true;
    /**
     * Receives replies that the page sends through the SiHuaJSData bridge. It completes them
     * through the same removeCallBackNew path as evaluateJavascript results.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final int code, final String str) {
            LogUtils.e("TAG", "JS BackCode : " + code + " , Str : " + str);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(code, str);
                }
            });
        }
    };
    private boolean isLogin;
    /**
     * Steps run in order: read the intent extras, seed a sample person when no contacts are in
     * memory, bind the views, load the stored contacts, make sure a contact id is stored, show the
     * selected contact, apply the login state, and attach the list listeners. userDateInfos starts
     * empty, so the sample block runs when the constructor calls this. sanHePanAdapter is still
     * null at that point unless it was set earlier.
     */
    public void initView() {
        isMinePaiPan = mActivity.getIntent().getBooleanExtra("PaiPanIsMine", true);
        _ContactID = mActivity.getIntent().getStringExtra("PaiPanContactID");
        _jsFun = mActivity.getIntent().getStringExtra("PaiPanJSJianBirthday");
        if (userDateInfos == null || userDateInfos.size() <= 0) {
            userBean = new AddUserBean();
            addUserName = "示例人物";
            // The current lunar time becomes lunarBirthday, which setRiZhu later splits on dashes.
            lunarBirthday = LunarSystemTime.getTime();
            sex = "男";
            userBean.setUserSex("男");
            // The 阴历 prefix matters: setRiZhu only builds a lunar birthday when the first two
            // characters are one of its three known prefixes.
            userBean.setLunarBirthday("阴历" + lunarBirthday);
            userBean.setUserName(addUserName);
            if (sanHePanAdapter != null) {
                sanHePanAdapter.setUserName(addUserName);
                sanHePanAdapter.notifyDataSetChanged();
            }
        }
        toolbar = (TextView) mView.findViewById(R.id.about_toolbar);
        draRecyclerView = (RecyclerView) mView.findViewById(R.id.menu_recy);
        tvUserDate = (TextView) mView.findViewById(R.id.tv_userdate);
        tvUserName = (TextView) mView.findViewById(R.id.tv_username);
        tvUserId = (TextView) mView.findViewById(R.id.userid);
        rvUserList = (RecyclerView) mView.findViewById(R.id.rv_user_list);
        rvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        userInfoAdapter = new RecOtherTypeAdapter(mActivity);
        rvUserList.setAdapter(userInfoAdapter);
        userId = mActivity.getIntent().getIntExtra("userId", 0);
        // The stored list replaces the in-memory one only when it is non-empty. The adapter is
        // given null first and then the list.
        if (SPUtils.getList("userDateInfoList") != null && SPUtils.getList("userDateInfoList").size() > 0) {
            userDateInfos = SPUtils.getList("userDateInfoList");
            userInfoAdapter.setDateInfos(null);
            userInfoAdapter.setDateInfos(userDateInfos);
            userInfoAdapter.notifyDataSetChanged();
        }
        // No stored contact id yet. With a stored user id, the first contact's id is stored
        // directly. As a guest, the first contact is uploaded, and its server id is stored when
        // the upload succeeds.
        if (SPUtils.getString("contactIds") == null || SPUtils.getString("contactIds").length() <= 0) {
            if (userInfoAdapter.getDateInfos() != null && userInfoAdapter.getDateInfos().size() > 0) {
                if (SPUtils.getInt("userId") > 0) {
                    userId = SPUtils.getInt("userId");
                    SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(0).getId());
                } else {
                    List<UserDateInfo> list = new ArrayList<>();
                    list.add(userInfoAdapter.getDateInfos().get(0));
                    transferContactInNoLogin(list);
                }
            }
        }
        try {
            // A stored index past the end is reset to 0 both here and in storage. For example,
            // position 5 with 3 contacts becomes 0.
            int position = SPUtils.getInt("positions", 0);
            if (userDateInfos != null && userDateInfos.size() > 0) {
                if (userDateInfos.size() <= position) {
                    SPUtils.putInt("positions", 0);
                    position = 0;
                }
                tvUserName.setText(userDateInfos.get(position).getUserName());
                if (sanHePanAdapter != null) {
                    sanHePanAdapter.setUserName(userDateInfos.get(position).getUserName());
                    sanHePanAdapter.notifyDataSetChanged();
                }
                setTextView(userDateInfos.get(position).getUserName());
                // Header line: the year pillar, then the joined birthday fields from
                // getShowUserBirthdayString, then a space and the ming gong value.
                tvUserDate.setText(userDateInfos.get(position).getYearZhu() + getShowUserBirthdayString(userDateInfos.get(position)) + " " + userDateInfos.get(position).getMingGong());
                String sexStr;
                // Sex code M maps to 男 and F maps to 女. Any other code falls back to 男 here,
                // unlike onItemClick, which keeps the previous sex.
                if (userDateInfos.get(position).getSex().equals("M")) {
                    sexStr = "男";
                } else if (userDateInfos.get(position).getSex().equals("F")) {
                    sexStr = "女";
                } else {
                    sexStr = "男";
                }
                UserInfo.getInstance().setmSex(sexStr);
                // The replace collapses a doubled month marker 月-月 into 月- before the birthday
                // goes to UserInfo.
                UserInfo.getInstance().setmLunarBathday(userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-"));
                // In guest mode the selected contact is uploaded again on each initView, so
                // contactIds is refreshed from the server's reply.
                if (SPUtils.getInt("userId") <= 0) {
                    List<UserDateInfo> list = new ArrayList<>();
                    list.add(userDateInfos.get(position));
                    transferContactInNoLogin(list);
                }
            } else {
                setTextView("示例人物");
            }

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // A logged-in state replaces the userId from the intent or from storage. The ID label
        // still shows the stored "userId" value, not this one.
        if (MKBaseData.getIsLoginState()) {
            userId = MKBaseData.getUserId();
            UserInfo.getInstance().setPkId(String.valueOf(userId));
            tvUserId.setVisibility(View.VISIBLE);
            tvUserId.setText("ID:" + SPUtils.getInt("userId"));
        }
        // Called last because the listeners are attached to userInfoAdapter, which is created
        // above.
        initListener();
    }

    /**
     * Both toolbars are optional and set later through setters, so a null one is skipped.
     */
    public void setTextView(String str) {
        if (tvToolbar != null) {
            tvToolbar.setText(str);
        }
        if (tvToolBaZi != null) {
            tvToolBaZi.setText(str);
        }

    }

    /**
     * Builds getEnergy("token,time") with the time in the pattern yyyy-MM-dd-HH-mm, so the JS gets
     * one quoted string holding the token and the time joined by a comma. The 10007 reply is
     * parsed by getData.
     */
    @SuppressLint("SimpleDateFormat")
    private void getEnergy() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        String timeStr = dateFormat.format(new Date());
        String runStr = "getEnergy(\"" + mUserToken + "," + timeStr + "\")";
        Log.i("js-->", runStr);
        runSanHeJsFunction(10007, runStr, jsInterface);
    }

    /**
     * The 1009 reply carries the nianZhu and mingGong JSON that setRiZhu reads.
     */
    private void getRiZhuAndMingGongInfo() {
        Log.i("js-->", "getRiZhuAndMingGongInfo()");
        runSanHeJsFunction(1009, "getRiZhuAndMingGongInfo()", jsInterface);
    }

    private String _ContactID;
    private String _jsFun;
    private int _type;
    /**
     * Sends the same user JSON as saveUserInfo. The codes differ only in what callbackJS does
     * next: 3002 only asks for 1009, while 3001 also pushes basic info under 10028.
     */
    private void saveTestUserInfo() {
        runSanHeJsFunction(3002, UserInfo.getInstance().getUserInfoJson(), jsInterface);
    }

    public void saveUserInfo() {
        runSanHeJsFunction(3001, UserInfo.getInstance().getUserInfoJson(), jsInterface);
    }

    /**
     * Every profile push uses code 10028. Its reply becomes mUserToken and, when sanHePanAdapter
     * is set, triggers getEnergy, which refreshes the list.
     */
    public void saveInfoToJS(String str) {
        runSanHeJsFunction(10028, str, jsInterface);
    }


    /**
     * Handles replies to calls queued with jsInterface. The settings call from onPageFinished is
     * queued with a null interface under code 0, so its reply only advances the queue and never
     * reaches here.
     */
    private void callbackJS(int code, String info) {
        switch (code) {
            case 1009:
                isAdds = true;
                // The evaluateJavascript result is a JSON string literal, so the outer quotes are
                // cut and all backslashes dropped to get the raw JSON. For example "{\"a\":1}"
                // becomes {"a":1}.
                info = info.substring(1, info.length()-1).replace("\\","");
                setRiZhu(info);
                break;
            case 3001:
                getRiZhuAndMingGongInfo();
                saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                break;
            case 3002:
                getRiZhuAndMingGongInfo();
                break;
            case 10007:
                info = info.substring(1, info.length()-1).replace("\\","");
                getData(info);
                // With no contacts yet, the current user info is also saved as a test entry. That
                // leads to a 1009 reply, and setRiZhu then adds the first contact.
                if (userDateInfos == null || userDateInfos.size() <= 0) {
                    saveTestUserInfo();
                }
                // The pull-to-refresh frame is optional. When it is set, its refresh ends here and
                // load-more stays off.
                if (ptr_frame_layout != null) {
                    ptr_frame_layout.refreshComplete();
                    ptr_frame_layout.setLoadMoreEnable(false);
                }
                break;
            case 10028:
                // Replies of three characters or fewer are kept as they are; longer ones lose
                // their first and last character. For example "ab" in quotes, four characters
                // long, becomes ab.
                if (info.length() > 3) {
                    info = info.substring(1, info.length()-1);
                }
                mUserToken = info;
                // getEnergy runs only once the list adapter exists, so before setSanHePanAdapter
                // the chain stops at storing the token.
                if (sanHePanAdapter != null) {
                    getEnergy();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 联系人-删除
     * @param contactId
     * @param position
     */

    public void getDelContacts(String contactId,final int position){
        // Server delete. The local list changes only in onSuccess, through afterDelPeopleShowList
        // with the position captured by the caller. Both failure callbacks only show the network
        // error toast.
        UserDataCenter.getDelContacts(contactId, new MKBusinessListener(){

            @Override
            public void onSuccess(MKBaseObject obj) {
                MKBaseDataResponse response=(MKBaseDataResponse) obj;
                afterDelPeopleShowList(position);
            }

            @Override
            public void onFail(MKBaseObject obj) {
                UITools.showToast(mActivity.getResources().getString(R.string.http_error));
            }

            @Override
            public void onError() {
                UITools.showToast(mActivity.getResources().getString(R.string.http_error));
            }
        });
    }
    /**
     * Fetches contacts for the stored "userId" with the literal arguments "100" and "1", removes
     * entries with the same name, stores and shows the list, then selects the stored position
     * again. onFail and onError do nothing, so the current list stays.
     */
    public void getContacts(){
        UserDataCenter.getContacts("100","1",SPUtils.getInt("userId"),new MKBusinessListener(){

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(MKBaseObject obj) {
                GetContactsResponse response=(GetContactsResponse)obj;
                userDateInfos =new ArrayList<>();
                userDateInfos.addAll(response.getData().getContacts());
                // Removing entries with the same name also sorts the list by name, so stored
                // positions refer to the sorted order.
                userDateInfos = removeDuplicatePlan(userDateInfos,"");
                SPUtils.putList("userDateInfoList", userDateInfos);
                userInfoAdapter.setDateInfos(null);
                userInfoAdapter.setDateInfos(userDateInfos);
                userInfoAdapter.notifyDataSetChanged();
                try {
                    int position = SPUtils.getInt("positions", 0);
                    // An empty list also resets the position to 0; the next get then throws
                    // IndexOutOfBoundsException, which the catch below absorbs, leaving the header
                    // unchanged.
                    if (userDateInfos == null || !(userDateInfos.size() > 0) || userDateInfos.size() <= position) {
                        SPUtils.putInt("positions",0);
                        position = 0;
                    }
                    tvUserName.setText(userDateInfos.get(position).getUserName());
                    setTextView(userDateInfos.get(position).getUserName());
                    tvUserDate.setText(userDateInfos.get(position).getYearZhu() + getShowUserBirthdayString(userDateInfos.get(position)) + " " + userDateInfos.get(position).getMingGong());
                    // The id is read from the adapter's list, which was just given this same list,
                    // so the index points at the same entry.
                    SPUtils.putString("contactIds",userInfoAdapter.getDateInfos().get(position).getId());
                    if (sanHePanAdapter != null) {
                        sanHePanAdapter.setUserName(userDateInfos.get(position).getUserName());
                        sanHePanAdapter.notifyDataSetChanged();
                    }
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(MKBaseObject obj) {
            }

            @Override
            public void onError() {
            }
        });
    }
    /**
     * Turns a 1009 reply and the waiting userBean into a new UserDateInfo, appends it, selects it
     * and uploads it. mingGong has its spaces removed and is cut on underscores, and the
     * second-to-last piece is kept: A_B_C gives B. zhuXing is its first three characters. The
     * header joins fields 1 to 3 of lunarBirthday split on dashes, so w-x-y-z gives xyz.
     */
    private void setRiZhu(String jsonText) {
        try {
            JSONObject json= new JSONObject(jsonText);
            mNianZhu = json.optString("nianZhu", "");
            mMingGong = json.optString("mingGong", "").replace(" ", "");
            LogUtils.d(mMingGong + mMingGong);
            String[] split = mMingGong.split("_");
            // With fewer than two pieces, spMingGong keeps its previous value.
            if (split.length >= 2) {
                spMingGong = split[split.length - 2];
            }

            String[] split1 = lunarBirthday.split("-");
            String shengri = split1[1] + split1[2] + split1[3];
            // substring(0, 3) needs mingGong to have at least three characters, or it throws
            // StringIndexOutOfBoundsException, which the JSONException catch does not cover.
            zhuXing = mMingGong.substring(0, 3);
            tvUserDate.setText(mNianZhu + "年" + shengri + "   " + spMingGong );
            // A null userBean means the person was already added, so only the header line above is
            // refreshed.
            if (userBean != null) {
                UserDateInfo dateInfo = new UserDateInfo();
                // The display sex is turned into the storage code here, and the field keeps that
                // code afterwards.
                if (sex.equals("男")) {
                    sex = "M";
                } else if (sex.equals("女")) {
                    sex = "F";
                }
                dateInfo.setSex(sex);
                dateInfo.setUserName(userBean.getUserName());
                dateInfo.setAncientPerson(userBean.getAncientPerson());
                dateInfo.setAncientBirthday(userBean.getAncientBirthday());
                // The ancient-person flag and birthday go to MKConstants, to storage and to a
                // GuClearBaZiEvent (true only for Y), so other screens can read the new contact's
                // mode.
                MKConstants.ISGU = userBean.getAncientPerson();
                MKConstants.GUBirthday = userBean.getAncientBirthday();
                if ("Y".equals(userBean.getAncientPerson())) {
                    EventBus.getDefault().post(new GuClearBaZiEvent(true));
                } else {
                    EventBus.getDefault().post(new GuClearBaZiEvent(false));
                }
                SPUtils.putString("ISGU", MKConstants.ISGU);
                SPUtils.putString("GUBirthday", MKConstants.GUBirthday);
                String solarBirthday1 = userBean.getLunarBirthday();
                // The first two characters are a calendar prefix. Only the three known prefixes
                // set a lunar birthday; with any other prefix, dateInfo gets none.
                if (solarBirthday1.substring(0, 2).equals("阴历") || (solarBirthday1.substring(0, 2).equals("阳历")) || solarBirthday1.substring(0, 2).equals("古历")) {
                    // s2 is the text after the prefix, and s1 is its first four characters, which
                    // are kept as the leading part of the stored value.
                    String s2 = solarBirthday1.substring(2, solarBirthday1.length());
                    String s1 = s2.substring(0, 4);
                    LogUtils.d("saaa" + s2.substring(5, 7));
                    LogUtils.d("saaa" + s1);
                    // Index 7 of the full text is one past the character that follows s1, because
                    // the prefix takes two and s1 takes four. With the 阳历 prefix, "ABCD?rest"
                    // after the prefix is stored as "ABCD-rest", so the dash is always written.
                    if (solarBirthday1.substring(0, 2).equals("阳历")) {
                        dateInfo.setLunarBirthDay(s1 + "-" + solarBirthday1.substring(7, solarBirthday1.length()));
                        LogUtils.d("saaa" + s1 + "-" + solarBirthday1.substring(7, solarBirthday1.length()));
                    } else if (solarBirthday1.substring(0, 2).equals("古历")) {
                        // With the 古历 prefix the text is stored without its prefix and is
                        // otherwise unchanged.
                        dateInfo.setLunarBirthDay(solarBirthday1.substring(2, solarBirthday1.length()));
                    } else {
                        // With the 阴历 prefix, s1 and the rest are joined with nothing between
                        // them, so "ABCD?rest" becomes "ABCDrest".
                        dateInfo.setLunarBirthDay(s1 + solarBirthday1.substring(7, solarBirthday1.length()));
                        LogUtils.d("saaa" + s1 + solarBirthday1.substring(7, solarBirthday1.length()));
                    }
                }

                dateInfo.setYearZhu(mNianZhu);
                dateInfo.setMingGong(spMingGong);
                LogUtils.d("spMingGong---" + spMingGong);
                dateInfo.setUpload(false);
                // Id "0" marks a contact not yet on the server. The sync menu entry collects
                // entries whose id is null, empty or "0" and sends them to transferContact.
                dateInfo.setId("0");
                dateInfo.setZhuXing(zhuXing);
                dateInfo.setBelongUserId(String.valueOf(userId));
                LogUtils.d("userBean" + userBean.getSolarBirthday());
                LogUtils.d("userBeansdad");
                dateInfo.setBirthDay(userBean.getSolarBirthday());
                dateInfo.setClient("A");
                // Field 3 of lunarBirthday is stored as the birth hour.
                dateInfo.setBirthShicheng(split1[3]);//时辰
                // list holds only the new contact for upload, while userDateInfos gets it appended
                // for display and storage.
                List<UserDateInfo> list =new ArrayList<>();
                list.add(dateInfo);
                userDateInfos.add(dateInfo);
                // This stores the index of the new contact, the last index in the list. initView
                // resets any position that is not below the size back to 0.
                SPUtils.putInt("positions", userDateInfos.size() - 1);
                // Logged in: the server reply replaces the whole list. As a guest: only the
                // returned contact id is stored.
                if (userId>0){
                    transferContact(list);
                }else{
                    transferContactInNoLogin(list);
                }

                userInfoAdapter.setDateInfos(null);
                userInfoAdapter.setDateInfos(userDateInfos);
                userInfoAdapter.notifyDataSetChanged();
                SPUtils.putList("userDateInfoList", null);
                SPUtils.putList("userDateInfoList", userDateInfos);
                // A null userBean means the next 1009 reply will not add the same person again.
                userBean = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 游客添加联系人
     * @param personList
     */

    public void transferContactInNoLogin(List<UserDateInfo> personList) {
        // The success handler below needs userDateInfos and tvUserName to be set, because it
        // matches the uploaded contact by the name shown in the header.
        LogUtils.i("transferContactInNoLogin----------->"+personList.toString());
        // Guest upload. After success, the server's id is stored as the active contact and the
        // contact whose name matches the header is selected again.
        UserDataCenter.transferContactInNoLogin(personList, "25275", new MKBusinessListener(){

            @Override
            public void onSuccess(MKBaseObject obj) {
                try {
                    TransferContactNoLoginResponse response=(TransferContactNoLoginResponse) obj;
                    String s = response.getData().getContactId();
                    SPUtils.putString("contactIds", s);
                    // The first entry whose name equals the header text is selected again through
                    // onRefrash. If no name matches, the selection stays as it was.
                    for (int i = 0; i < userDateInfos.size(); i++) {
                        if (userDateInfos.get(i).getUserName().equals(tvUserName.getText().toString())) {
                            onRefrash(i);
                            break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(MKBaseObject obj) {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Removes entries with the same name, keeping the list sorted by name. The parameter s is not
     * read.
     */
    public List<UserDateInfo> removeDuplicatePlan(List<UserDateInfo> newsPlanTimes,String s) {
        // The comparator only looks at getUserName, so TreeSet.addAll keeps the first entry of
        // each name in list order and drops the later ones. For example B1, A, B2 gives A, B1. An
        // entry with a null name makes compareTo throw.
        Set set = new TreeSet(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {

                return ((UserDateInfo) o1).getUserName().compareTo(((UserDateInfo) o2).getUserName());
            }
        });
        set.addAll(newsPlanTimes);
        return new ArrayList(set);
    }
    /**
     * Uploads contacts for the logged-in userId. The server's reply array replaces the whole local
     * list; it is deduplicated by name, stored and shown, and the contact whose name matches the
     * header is selected again.
     */
    public void transferContact(List<UserDateInfo> personilist) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        LogUtils.i("transferContact----------->"+personilist.toString());
        UserDataCenter.transferContact(personilist, userId, new MKBusinessListener(){

            @Override
            public void onSuccess(MKBaseObject obj) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                TransferContactResponse response =(TransferContactResponse) obj;
                userDateInfos =new ArrayList<>();
                for (int i = 0; i < response.getData().length; i++) {
                    // The reply array is copied in order before deduplication, which then re-sorts
                    // it by name.
                    userDateInfos.add(i,response.getData()[i]);
                }
                userDateInfos = removeDuplicatePlan(userDateInfos,"");
                LogUtils.d("阳历生日" + userDateInfos.get(0).getBirthDay());
                // The stored position is reset to 0 before the name search, so if no name matches,
                // position 0 stays stored while the header keeps the old name.
                SPUtils.putInt("positions", 0);
                userInfoAdapter.setDateInfos(userDateInfos);
                userInfoAdapter.notifyDataSetChanged();
                SPUtils.putList("userDateInfoList", null);

                try {
                    SPUtils.putList("userDateInfoList", userDateInfos);
                    for (int i = 0; i < userDateInfos.size(); i++) {
                        if (userDateInfos.get(i).getUserName().equals(tvUserName.getText().toString())) {
                            SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(i).getId());
                            onRefrash(i);
                            break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(MKBaseObject obj) {
                LogUtils.i("\u54c8\u54c8\u54c8\u54c8-------------->\u5931\u8d25\u4e86");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                LogUtils.i("\u54c8\u54c8\u54c8\u54c8-------------->\u51fa\u9519\u4e86");
            }
        });
    }


    /**
     * Parses the 10007 reply as a JSON array of list models. When MKConstants.ISGU is Y, only the
     * first three entries are taken; otherwise all are. With an adapter present, three fixed rows
     * (男, 女 and 自) are appended, so 5 entries become 8 rows, or 6 rows in the Y case.
     */
    private void getData(String info) {
        try {
            JSONArray jsonArray = new JSONArray(info);
            // An empty array leaves models and the adapter as they were. Text that is not a JSON
            // array is caught and only printed.
            if (jsonArray != null && jsonArray.length() > 0) {
                int count = jsonArray.length();
                int tCount = 0;
                models = new ArrayList<>();
                if ("Y".equals(MKConstants.ISGU)) {
                    tCount = 3;
                } else {
                    tCount = count;
                }
                for (int i = 0; i < tCount; i++) {
                    SanhePanListModel tmp = new SanhePanListModel(jsonArray.optJSONObject(i));
                    models.add(tmp);
                }
                if (sanHePanAdapter != null) {
                    models.add(new SanhePanListModel("男", "当前起盘(男)"));
                    models.add(new SanhePanListModel("女", "当前起盘(女)"));
                    models.add(new SanhePanListModel("自", "随机起盘"));
                    sanHePanAdapter.setSanhePanListModels(models);
                    sanHePanAdapter.notifyDataSetChanged();
                    // rvSanHe is scrolled whenever the adapter is set, so setRvSanHe must have
                    // been called by then.
                    rvSanHe.scrollToPosition(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Package that goToZiWeiDaShi checks for and launches.
     */
    private String packName = "cn.galvalix.ziwei";
    /**
     * Installed means getPackageInfo returns without NameNotFoundException; that exception maps to
     * false.
     */
    private boolean isPkgInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mActivity.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Wires the contact list. The delete button and a long press both confirm in a dialog and then
     * delete; a tap selects the contact. Both delete paths refuse when only one contact is left,
     * so the list never becomes empty through them.
     */
    public void initListener() {
        userInfoAdapter.setItemClickListener(new RecOtherTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(View view, final int position) {
                // The delete button checks the network both before opening the dialog and again on
                // confirm; a long press checks only on confirm.
                if (!Tools.isNetworkConnected(mActivity)) {
                    UITools.showToast(mActivity.getResources().getString(R.string.http_error));
                } else {
                    // The last remaining contact cannot be removed, and the stored position is
                    // reset to 0.
                    if (userInfoAdapter.getDateInfos().size() == 1) {
                        ToastUtils.toast("此条目不能删除");
                        SPUtils.putInt("positions",0);
                    } else {
                        DialogView dialog = DialogView.createSureAndCancelDialog(mActivity, "删除", "是否删除此用户？付费内容将无法恢复", "否", "是");
                        dialog.setSureListener(new DialogView.SureListener() {
                            @Override
                            @SuppressLint("SetTextI18n")
                            public void sureClick() {
                                if (!Tools.isNetworkConnected(mActivity)) {
                                    UITools.showToast(mActivity.getResources().getString(R.string.http_error));
                                } else {
                                    // The id is read when the user confirms, using the position
                                    // captured when the dialog opened.
                                    String contactId = userInfoAdapter.getDateInfos().get(position).getId();
                                    // Logged in: the server delete must succeed before the local
                                    // list changes. Guest: only the local list and storage change.
                                    if (userId > 0) {
                                        getDelContacts(contactId,position);
                                    } else {
                                        afterDelPeopleShowList(position);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // Same confirm-and-delete flow as the delete button, without the first network
                // check.
                if (userInfoAdapter.getDateInfos().size() == 1) {
                    ToastUtils.toast("此条目不能删除");
                    SPUtils.putInt("positions",0);
                } else {
                    DialogView dialog = DialogView.createSureAndCancelDialog(mActivity, "删除", "是否删除此用户？付费内容将无法恢复", "否", "是");
                    dialog.setSureListener(new DialogView.SureListener() {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public void sureClick() {
                            if (!Tools.isNetworkConnected(mActivity)) {
                                UITools.showToast(mActivity.getResources().getString(R.string.http_error));
                            } else {
                                String contactId = userInfoAdapter.getDateInfos().get(position).getId();
                                if (userId > 0) {
                                    getDelContacts(contactId,position);
                                } else {
                                    afterDelPeopleShowList(position);
                                }
                            }
                        }
                    });
                    dialog.show();
                }

            }

            @Override
            public void onItemClick(View view, final int position) {

                // Same steps as onRefrash, with one addition: in guest mode the tapped contact is
                // uploaded, so its server id becomes contactIds when the upload succeeds.
                SPUtils.putInt("positions", position);
                UserDateInfo info = userInfoAdapter.getDateInfos().get(position);
                MKConstants.ISGU = info.getAncientPerson();
                MKConstants.GUBirthday = info.getAncientBirthday();
                if ("Y".equals(info.getAncientPerson())) {
                    EventBus.getDefault().post(new GuClearBaZiEvent(true));
                } else {
                    EventBus.getDefault().post(new GuClearBaZiEvent(false));
                }
                SPUtils.putString("ISGU", MKConstants.ISGU);
                SPUtils.putString("GUBirthday", MKConstants.GUBirthday);
                if (userId > 0) {
                    SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(position).getId());
                } else {
                    List<UserDateInfo> list = new ArrayList<>();
                    list.add(info);
                    transferContactInNoLogin(list);
                }
                tvUserName.setText(info.getUserName());
                if (sanHePanAdapter != null) {
                    sanHePanAdapter.setUserName(info.getUserName());
                    sanHePanAdapter.notifyDataSetChanged();
                }
                String shengriStr = getShowUserBirthdayString(info);
                // The joined birthday text has any doubled 月 collapsed before it goes into the
                // header.
                tvUserDate.setText(info.getYearZhu() + "年" + shengriStr.replace("月月", "月") + " " + info.getMingGong());
                LogUtils.d("swwww" + shengriStr.replace("月月", "月"));
                LogUtils.d("shengri" + info.getYearZhu() + "年" + shengriStr.replace("月月", "月") + " " + info.getMingGong());
                SPUtils.putString("userName", info.getUserName());
                UserDialogFragment dialog = new UserDialogFragment();
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // Only M and F change sex; any other code keeps the previous value for UserInfo.
                if (userDateInfos.get(position).getSex().equals("M")) {
                    sex = "男";
                } else if (userDateInfos.get(position).getSex().equals("F")) {
                    sex = "女";
                }
                UserInfo.getInstance().setmSex(sex);
                UserInfo.getInstance().setmLunarBathday(userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-"));
                LogUtils.d("getmSex" + userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-"));
                setTextView(info.getUserName());
                // Builds saveUserBasicInfo("pps,XXX,sex,fields,true") with the birthday's dashes
                // turned into commas, so the page receives one comma-separated string; a birthday
                // a-b-c adds a,b,c. The 10028 reply then refreshes the token and, with an adapter,
                // the list.
                saveInfoToJS("saveUserBasicInfo(\"" + App.getPPS_Text()
                        + ","
                        + "XXX" + ","
                        + UserInfo.getInstance().getmSex() + ","
                        + userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-").replace("-", ",")
                        + ",true\")");
            }

        });

    }

    /**
     * Launches the other package when it is installed; otherwise HomeTools handles the download
     * for that package name.
     */
    public void goToZiWeiDaShi() {
        if (isPkgInstalled(packName)) {
            PackageManager packageManager = mActivity.getPackageManager();
            Intent intent = new Intent();
            intent = packageManager.getLaunchIntentForPackage(packName);
            mActivity.startActivity(intent);
        } else {
            HomeTools.toZiweidashiDownload(mActivity, packName);
        }
    }

    /**
     * 删除联系人 展示列表
     *
     * @param position
     */
    @SuppressLint("SetTextI18n")
    private void afterDelPeopleShowList(int position) {
        // Removes the entry from the adapter's own list, then stores the list, resets the position
        // to 0 and shows entry 0. The delete paths in initListener only get here when the list had
        // more than one entry when the dialog opened, so entry 0 still exists.
        userInfoAdapter.getDateInfos().remove(position);
        LogUtils.d("contactId" + userInfoAdapter.getDateInfos().get(0).getId());
        userInfoAdapter.notifyDataSetChanged();
        SPUtils.putList("userDateInfoList", null);
        SPUtils.putList("userDateInfoList", userInfoAdapter.getDateInfos());
        SPUtils.putInt("positions",0);
        SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(0).getId());
        tvUserName.setText(userInfoAdapter.getDateInfos().get(0).getUserName());
        if (sanHePanAdapter != null) {
            sanHePanAdapter.setUserName(userInfoAdapter.getDateInfos().get(0).getUserName());
            sanHePanAdapter.notifyDataSetChanged();
        }
        // This header joins fields 1 to 3 of the lunar birthday with no 年 and no space before the
        // ming gong value, unlike the format used in onItemClick.
        String[] split = userInfoAdapter.getDateInfos().get(0).getLunarBirthDay().split("-");
        String shengri = split[1] + split[2] + split[3];
        setTextView(userInfoAdapter.getDateInfos().get(0).getUserName());
        tvUserDate.setText(userInfoAdapter.getDateInfos().get(0).getYearZhu() + shengri + userInfoAdapter.getDateInfos().get(0).getMingGong());
        // Only sends data when both the fragment and its web view are non-null.
        if (fragment != null && fragment.bazi_web != null) {
            fragment.saveInfoToJS();
        }
    }

    @NonNull
    private String getShowUserBirthdayString(UserDateInfo info) {
        LogUtils.d("getLunarBirthDay" + info.getLunarBirthDay());

        String[] split = info.getLunarBirthDay().split("-");
        String strings = split[1] + split[2] + split[3];
        return strings;
    }

    /**
     * Clears the cache and turns caching off, so the bundled page under assets/sanhePan is loaded
     * fresh. The SIhuaJSData singleton is exposed to the page as SiHuaJSData, and jsBackListener
     * is registered to receive its replies.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        SIhuaJSData siHuaData = SIhuaJSData.getInstance();
        sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        sihuaWebView.getSettings().setJavaScriptEnabled(true);
        sihuaWebView.clearCache(true);
        sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        sihuaWebView.addJavascriptInterface(siHuaData, "SiHuaJSData");
        String testJS = "tiangonggong.html";
        sihuaWebView.loadUrl("file:///android_asset/sanhePan/" + testJS);
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
        // The queue starts only after the page has loaded. The settings config is queued first,
        // then the profile under 10028, so the settings always run before the profile.
        sihuaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 with a null interface: its reply only advances the queue and
                        // triggers nothing else.
                        runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                        if (isMinePaiPan) {
                            saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());//保存命主
                        } else {
                            saveInfoToJS(_jsFun);
                        }
                    }
                });
            }
        });
    }
    /**
     * Finds the first queued entry with the reply's code, hands it the reply, removes it, clears
     * the flag and starts the next call. The size is read once, but the loop breaks right after
     * the removal, so it never reads past the end. A reply whose code matches nothing is dropped,
     * and isRunJS stays true.
     */
    private void removeCallBackNew(int code, String info) {
        for (int i = 0, size = allCallJsFunction.size(); i < size; i++) {
            JSFunData data = allCallJsFunction.get(i);
            if (data.mCallBackCode == code) {
                if (data.mJS != null) {
                    data.mJS.callback(data.mCallBackCode, info);
                }
                allCallJsFunction.remove(data);
                isRunJS = false;
                runJs();
                break;
            }
        }
    }

    /**
     * Chooses the login entry's title from MKBaseData.getUserId, builds the drawer menu and
     * attaches its click handler. The handler dispatches on position, so its two switch blocks
     * must match the two menu arrays below item for item.
     */
    public void initData() {
        loginStateText = mActivity.getResources().getString(R.string.drw_signin);
        if (MKBaseData.getUserId() > 0) {
            loginStateText = mActivity.getResources().getString(R.string.drw_signin_loginout);
        }
        // The isGooglePlay menu lacks the my_shop entry, so each later item moves up by one and
        // indexLogin is 3 instead of 4.
        if (AppData.isGooglePlay()) {
            indexLogin = 3;
            drawerlayoutBeans = new DrawerlayoutBean[]{
                new DrawerlayoutBean(R.mipmap.icon_addto, mActivity.getResources().getString(R.string.add_user)),
                new DrawerlayoutBean(R.mipmap.icon_setting, mActivity.getResources().getString(R.string.drw_hitset)),
                new DrawerlayoutBean(R.mipmap.icon_upload, mActivity.getResources().getString(R.string.drw_synchronization)),
                new DrawerlayoutBean(R.mipmap.icon_signin, loginStateText),
                new DrawerlayoutBean(R.mipmap.icon_drawer_search, "搜索用户"),
                new DrawerlayoutBean(R.mipmap.icon_switch, mActivity.getResources().getString(R.string.drw_switch))
        };
        } else {
            indexLogin = 4;
            drawerlayoutBeans = new DrawerlayoutBean[]{
                    new DrawerlayoutBean(R.mipmap.icon_addto, mActivity.getResources().getString(R.string.add_user)),
                    new DrawerlayoutBean(R.mipmap.icon_cis, mActivity.getResources().getString(R.string.my_shop)),
                    new DrawerlayoutBean(R.mipmap.icon_setting, mActivity.getResources().getString(R.string.drw_hitset)),
                    new DrawerlayoutBean(R.mipmap.icon_upload, mActivity.getResources().getString(R.string.drw_synchronization)),
                    new DrawerlayoutBean(R.mipmap.icon_signin, loginStateText),
                    new DrawerlayoutBean(R.mipmap.icon_drawer_search, "搜索用户"),
                    new DrawerlayoutBean(R.mipmap.icon_switch, mActivity.getResources().getString(R.string.drw_switch))
            };
        }

        // The adapter is created on drbList before the list is filled; drbList is then cleared and
        // refilled in place from the array.
        drawerlayoutAdapter = new DrawerlayoutAdapter(drbList, mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        draRecyclerView.setLayoutManager(linearLayoutManager);
        draRecyclerView.setAdapter(drawerlayoutAdapter);
        drbList.clear();
        for (int i = 0; i < drawerlayoutBeans.length; i++) {
            drbList.add(drawerlayoutBeans[i]);
        }
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//保持Drawer默认的打开和关闭方式
        drawerlayoutAdapter.setOnItemClickListener(new DrawerlayoutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The login entry's current title decides between login and logout, and whether
                // sync is allowed.
                final String tvTitle = drbList.get(indexLogin).getTvTitle();
                if (AppData.isGooglePlay()) {
                    switch (position) {
                        case 0:
                            mActivity.startActivity(new Intent(mActivity, AddUserActivity.class));
                            mDrawerLayout.closeDrawer(Gravity.LEFT);
                            //添加联系人
                            break;
                        case 1:
                            mDrawerLayout.closeDrawer(Gravity.LEFT);
                            mActivity.startActivity(new Intent(mActivity, PaiPanSettingActivity.class));
                            break;
                        case 2:
                            if (!Tools.isNetworkConnected(mActivity)) {
                                UITools.showToast(mActivity.getResources().getString(R.string.http_error));
                            } else {
                                // Sync refuses while the title still reads the sign-in text.
                                // Otherwise, entries whose id is null, empty or "0" are uploaded;
                                // if there are none, the list is fetched from the server instead.
                                if (tvTitle.equals(mActivity.getResources().getString(R.string.drw_signin)) || tvTitle.equals("登錄")) {
                                    ToastUtils.toast("请先登录");
                                } else {
                                    List<UserDateInfo> list = new ArrayList<>();
                                    if (userDateInfos != null && userDateInfos.size() > 0) {
                                        for (UserDateInfo dateInfo : userDateInfos) {
                                            if (dateInfo.getId() == null || dateInfo.getId().length() <= 0 || dateInfo.getId().equals("0")) {
                                                list.add(dateInfo);
                                            }
                                        }
                                        if (list.size() > 0) {
                                            transferContact(list);
                                        } else {
                                            getContacts();
                                        }
                                    }
                                    // The drawer is reopened and the success toast is shown right
                                    // away, before the upload or fetch has replied.
                                    mDrawerLayout.openDrawer(Gravity.LEFT);
                                    ToastUtils.toast("同步成功");
                                }
                            }
                            break;
                        case 3:
                            // Login opens LoginActivity after storing userId. Logout depends on
                            // getLoginType: type 1 resets the local state at once, while types 2
                            // to 4 revoke the matching SHARE_MEDIA authorization through
                            // cancelLogin, which resets the same state only when the revocation
                            // completes.
                            if (tvTitle.equals("登录") || tvTitle.equals("登錄")) {
                                SPUtils.putInt("userId", 0);
                                SPUtils.putInt("userId", userId);
                                drawerlayoutAdapter.notifyDataSetChanged();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                mActivity.startActivity(intent);
                            } else if (tvTitle.equals("退出登录") || tvTitle.equals("退出登錄")) {
                                switch (MKBaseData.getLoginType()) {
                                    case 1:
                                        loginStateText = mActivity.getResources().getString(R.string.drw_signin);
                                        drawerlayoutAdapter.getDrbList().get(indexLogin).setTvTitle(loginStateText);
                                        drawerlayoutAdapter.notifyDataSetChanged();
                                        SPUtils.putInt("userId", 0);
                                        userId = SPUtils.getInt("userId");
                                        MKBaseData.setIsLoginState(false);
                                        tvUserId.setText("ID:" + SPUtils.getInt("userId", 0));
                                        tvUserId.setVisibility(View.INVISIBLE);
                                        break;
                                    case 2:
                                        cancelLogin(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case 3:
                                        cancelLogin(SHARE_MEDIA.QQ);
                                        break;
                                    case 4:
                                        cancelLogin(SHARE_MEDIA.FACEBOOK);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case 4:
                            mActivity.startActivity(new Intent(mActivity, SearchActivity.class));
                            break;
                        case 5:

                            break;
                    }
                } else {
                    // Same actions as the branch above, with each index moved down by one because
                    // of the MyCisActivity entry at position 1.
                    switch (position) {
                        case 0:
                            mActivity.startActivity(new Intent(mActivity, AddUserActivity.class));
                            mDrawerLayout.closeDrawer(Gravity.LEFT);
                            //添加联系人
                            break;
                        case 1:
                            mActivity.startActivity(new Intent(mActivity, MyCisActivity.class));
                            mDrawerLayout.closeDrawer(Gravity.LEFT);
                            break;
                        case 2:
                            mDrawerLayout.closeDrawer(Gravity.LEFT);
                            mActivity.startActivity(new Intent(mActivity, PaiPanSettingActivity.class));
                            break;
                        case 3:
                            if (!Tools.isNetworkConnected(mActivity)) {
                                UITools.showToast(mActivity.getResources().getString(R.string.http_error));
                            } else {
                                if (tvTitle.equals(mActivity.getResources().getString(R.string.drw_signin))) {
                                    ToastUtils.toast("请先登录");
                                } else {
                                    List<UserDateInfo> list = new ArrayList<>();
                                    if (userDateInfos != null && userDateInfos.size() > 0) {
                                        for (UserDateInfo dateInfo : userDateInfos) {
                                            if (dateInfo.getId() == null || dateInfo.getId().length() <= 0 || dateInfo.getId().equals("0")) {
                                                list.add(dateInfo);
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
                            }
                            break;
                        case 4:
                            if (tvTitle.equals("登录") || tvTitle.equals("登錄")) {
                                SPUtils.putInt("userId", 0);
                                SPUtils.putInt("userId", userId);
                                drawerlayoutAdapter.notifyDataSetChanged();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                mActivity.startActivity(intent);
                            } else if (tvTitle.equals("退出登录") || tvTitle.equals("退出登錄")) {
                                switch (MKBaseData.getLoginType()) {
                                    case 1:
                                        loginStateText = mActivity.getResources().getString(R.string.drw_signin);
                                        drawerlayoutAdapter.getDrbList().get(indexLogin).setTvTitle(loginStateText);
                                        drawerlayoutAdapter.notifyDataSetChanged();
                                        SPUtils.putInt("userId", 0);
                                        userId = SPUtils.getInt("userId");
                                        MKBaseData.setIsLoginState(false);
                                        tvUserId.setText("ID:" + SPUtils.getInt("userId", 0));
                                        tvUserId.setVisibility(View.INVISIBLE);
                                        break;
                                    case 2:
                                        cancelLogin(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case 3:
                                        cancelLogin(SHARE_MEDIA.QQ);
                                        break;
                                    case 4:
                                        cancelLogin(SHARE_MEDIA.FACEBOOK);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case 5:
                            mActivity.startActivity(new Intent(mActivity, SearchActivity.class));
                            break;
                        case 6:

                            break;
                    }
                }
            }
        });
    }
    /**
     * Logs out the same way as the drawer's logout entry. When the adapter and list exist, it then
     * clears all SPUtils storage and empties the contact list. For types 2 to 4, storage is
     * cleared at once, while the title and ID reset wait for cancelLogin's completion, which
     * writes userId 0 again.
     */
    public void zhuxiao(){
        switch (MKBaseData.getLoginType()) {
            case 1:
                loginStateText = mActivity.getResources().getString(R.string.drw_signin);
                drawerlayoutAdapter.getDrbList().get(indexLogin).setTvTitle(loginStateText);
                drawerlayoutAdapter.notifyDataSetChanged();
                SPUtils.putInt("userId", 0);
                userId = SPUtils.getInt("userId");
                MKBaseData.setIsLoginState(false);
                tvUserId.setText("ID:" + SPUtils.getInt("userId", 0));
                tvUserId.setVisibility(View.INVISIBLE);
                break;
            case 2:
                cancelLogin(SHARE_MEDIA.WEIXIN);
                break;
            case 3:
                cancelLogin(SHARE_MEDIA.QQ);
                break;
            case 4:
                cancelLogin(SHARE_MEDIA.FACEBOOK);
                break;
            default:
                break;
        }
        if (userInfoAdapter != null && userDateInfos != null) {
            SPUtils.clear();
            userInfoAdapter.setDateInfos(null);
            userDateInfos.clear();
            userInfoAdapter.setDateInfos(userDateInfos);
            userInfoAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Only onComplete resets the login title, the stored and in-memory userId, the login state and
     * the ID label. onError and onCancel change nothing.
     */
    private void cancelLogin(SHARE_MEDIA media) {
        UMShareAPI.get(mActivity).deleteOauth(mActivity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String info = "解除" + media.toString() + "平台授权成功";
                LogUtils.d("" + info);
                loginStateText = mActivity.getResources().getString(R.string.drw_signin);
                drawerlayoutAdapter.getDrbList().get(indexLogin).setTvTitle(loginStateText);
                drawerlayoutAdapter.notifyDataSetChanged();
                SPUtils.putInt("userId", 0);
                userId = SPUtils.getInt("userId");
                MKBaseData.setIsLoginState(false);
                tvUserId.setText("ID:" + SPUtils.getInt("userId", 0));
                tvUserId.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }
    /**
     * Widens the left edge from which a drag opens the drawer, by reflecting into the mLeftDragger
     * field and its ViewDragHelper's mEdgeSize field. The new size is the larger of the current
     * edge and the given fraction of the screen width: 0.3 on a screen 1080 pixels wide gives 324
     * pixels. Any failure is swallowed, and the edge only changes if the final write succeeds.
     */
    public static void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        if (activity == null || drawerLayout == null) return;
        try {
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (dm.widthPixels * displayWidthPercentage)));
        } catch (Exception e) {
        }
    }
    public RecyclerView getRvSanHe() {
        return rvSanHe;
    }

    /**
     * getData scrolls this view whenever sanHePanAdapter is set, so the two are meant to be set
     * together.
     */
    public void setRvSanHe(RecyclerView rvSanHe) {
        this.rvSanHe = rvSanHe;
    }

    /**
     * One queued JS call: the code its reply must carry, the expression text, and the optional
     * interface that receives the reply.
     */
    private static class JSFunData {

        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int code, String fun, JSInterface ji) {
            mCallBackCode = code;
            mFun = fun;
            mJS = ji;
        }
    }

    public TextView getTvToolbar() {
        return tvToolbar;
    }

    public void setTvToolbar(TextView mTvToolBar) {
        tvToolbar = mTvToolBar;
    }

    public PtrClassicFrameLayout getPtr_frame_layout() {
        return ptr_frame_layout;
    }

    /**
     * When set, each 10007 reply ends its refresh and keeps load-more off.
     */
    public void setPtr_frame_layout(PtrClassicFrameLayout mPtr_frame_layout) {
        ptr_frame_layout = mPtr_frame_layout;
    }

    public TextView getTvToolBaZi() {
        return tvToolBaZi;
    }

    public void setTvToolBaZi(TextView tvToolBar) {
        tvToolBaZi = tvToolBar;
    }

    public WebView getSihuaWebView() {
        return sihuaWebView;
    }

    /**
     * Must be set before initWebView and before any queued call is dispatched, since both use it
     * without a null check.
     */
    public void setSihuaWebView(WebView sihuaWebView) {
        this.sihuaWebView = sihuaWebView;
    }

    public FamousSanHePanAdapter getSanHePanAdapter() {
        return sanHePanAdapter;
    }

    /**
     * Its presence controls getEnergy after 10028, the three fixed rows in getData, and the name
     * updates on each selection.
     */
    public void setSanHePanAdapter(FamousSanHePanAdapter sanHePanAdapter) {
        this.sanHePanAdapter = sanHePanAdapter;
    }

    public BaZiFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaZiFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 家人列表刷新
     *
     * @param position
     */
    public void onRefrash(int position) {
        // Selects a contact by index like onItemClick: stores the position, the ancient-person
        // flags and, when logged in, contactIds; updates the headers, closes the drawer and pushes
        // the profile to JS. In guest mode nothing is uploaded here, because the guest upload's
        // own success handler calls onRefrash, so an upload here would repeat on each success.
        SPUtils.putInt("positions", position);
        UserDateInfo info = userInfoAdapter.getDateInfos().get(position);
        MKConstants.ISGU = info.getAncientPerson();
        MKConstants.GUBirthday = info.getAncientBirthday();
        if ("Y".equals(info.getAncientPerson())) {
            EventBus.getDefault().post(new GuClearBaZiEvent(true));
        } else {
            EventBus.getDefault().post(new GuClearBaZiEvent(false));
        }
        SPUtils.putString("ISGU", MKConstants.ISGU);
        SPUtils.putString("GUBirthday", MKConstants.GUBirthday);
        if (userId > 0) {
            SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(position).getId());
        } else {
            List<UserDateInfo> list = new ArrayList<>();
            list.add(info);
        }
        tvUserName.setText(info.getUserName());
        if (sanHePanAdapter != null) {
            sanHePanAdapter.setUserName(info.getUserName());
            sanHePanAdapter.notifyDataSetChanged();
        }
        String shengriStr = getShowUserBirthdayString(info);
        tvUserDate.setText(info.getYearZhu() + "年" + shengriStr.replace("月月", "月") + " " + info.getMingGong());
        LogUtils.d("swwww" + shengriStr.replace("月月", "月"));
        LogUtils.d("shengri" + info.getYearZhu() + "年" + shengriStr.replace("月月", "月") + " " + info.getMingGong());
        SPUtils.putString("userName", info.getUserName());
        UserDialogFragment dialog = new UserDialogFragment();
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        if (userDateInfos.get(position).getSex().equals("M")) {
            sex = "男";
        } else if (userDateInfos.get(position).getSex().equals("F")) {
            sex = "女";
        }
        UserInfo.getInstance().setmSex(sex);
        UserInfo.getInstance().setmLunarBathday(userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-"));
        LogUtils.d("getmSex" + userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-"));
        setTextView(info.getUserName());
        saveInfoToJS("saveUserBasicInfo(\"" + App.getPPS_Text()
                + ","
                + "XXX" + ","
                + UserInfo.getInstance().getmSex() + ","
                + userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-").replace("-", ",")
                + ",true\")");

    }

    /**
     * Selects a contact passed as an object instead of an index. The stored position becomes the
     * last list index whose id equals info's id, and stays unchanged if none matches. The
     * remaining steps match onItemClick but read from info directly, and in guest mode info itself
     * is uploaded.
     */
    public void onContactEvent(UserDateInfo info) {
        Log.e("shishijson","zheheheh");
        if (info != null) {
            List<UserDateInfo> list = userInfoAdapter.getDateInfos();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if(list.get(i).getId().equals(info.getId())){
                        SPUtils.putInt("positions", i);
                    }
                }
            }
            MKConstants.ISGU = info.getAncientPerson();
            MKConstants.GUBirthday = info.getAncientBirthday();
            if ("Y".equals(info.getAncientPerson())) {
                EventBus.getDefault().post(new GuClearBaZiEvent(true));
            } else {
                EventBus.getDefault().post(new GuClearBaZiEvent(false));
            }
            SPUtils.putString("ISGU", MKConstants.ISGU);
            SPUtils.putString("GUBirthday", MKConstants.GUBirthday);
            if (userId > 0) {
                SPUtils.putString("contactIds", info.getId());
            } else {
                List<UserDateInfo> list1 = new ArrayList<>();
                list1.add(info);
                transferContactInNoLogin(list1);
            }
            tvUserName.setText(info.getUserName());
            if (sanHePanAdapter != null) {
                sanHePanAdapter.setUserName(info.getUserName());
                sanHePanAdapter.notifyDataSetChanged();
            }
            String shengriStr = getShowUserBirthdayString(info);
            tvUserDate.setText(info.getYearZhu() + "年" + shengriStr.replace("月月", "月") + " " + info.getMingGong());
            LogUtils.d("swwww" + shengriStr.replace("月月", "月"));
            LogUtils.d("shengri" + info.getYearZhu() + "年" + shengriStr.replace("月月", "月") + " " + info.getMingGong());
            SPUtils.putString("userName", info.getUserName());
            UserDialogFragment dialog = new UserDialogFragment();
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            if (info.getSex().equals("M")) {
                sex = "男";
            } else if (info.getSex().equals("F")) {
                sex = "女";
            }
            UserInfo.getInstance().setmSex(sex);
            UserInfo.getInstance().setmLunarBathday(info.getLunarBirthDay().replace("月-月", "月-"));
            LogUtils.d("getmSex" + info.getLunarBirthDay().replace("月-月", "月-"));
            setTextView(info.getUserName());
            saveInfoToJS("saveUserBasicInfo(\"" + App.getPPS_Text()
                    + ","
                    + "XXX" + ","
                    + UserInfo.getInstance().getmSex() + ","
                    + info.getLunarBirthDay().replace("月-月", "月-").replace("-", ",")
                    + ",true\")");
        }
    }
}
