/*
 * Hosts a famous-person screen with four tabbed pages and a name search that shows matching people
 * in a list. On setup it asks the server for the user's role. The reply comes back through
 * handleMessage2 to setData, which sets isDShuUser and only then builds the tabs, the pages, the
 * search list and the query click listeners. A search posts the entered name, and setReportData
 * fills famouseJsonList and the adapter from the reply. Tapping a result opens a chart screen for
 * role-D users, sends users who are not logged in to login, and shows a subscription dialog to
 * everyone else.
 */
package cn.galvalix.sm.fragment.famous;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.HexUtil;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.LoginActivity;
import cn.galvalix.sm.activity.famous.ShowFamousActivity;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.dialog.CustomDialog;
import cn.galvalix.sm.eventBus.MessageEvent;
import cn.galvalix.sm.fragment.AnimationUtils;
import cn.galvalix.sm.fragment.BaseFragment;
import cn.galvalix.sm.fragment.FamousPageAdapter;
import cn.galvalix.sm.fragment.FamouseAdapter;
import cn.galvalix.sm.fragment.FamouseJson;
import cn.galvalix.sm.fragment.StrFragment;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpNewArrayResult;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.utils.EventbusSuecss;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FamousFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message codes passed to HttpHandler.httpPost; handleMessage2 switches on them to route each
     * server reply to its parser.
     */
    private static final int HANDLER_CODE_Report = 1;
    private static final int HANDLER_CODE_USER_ROLE = 2;
    private Button btn_query;
    private RecyclerView rv_query_centent;
    private ImageView iv_query;
    private EditText et_query;
    private RelativeLayout rlNoQuery;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles;
    private List<Fragment> fragments;
    private RelativeLayout rl_share;
    private FamouseAdapter famouseAdapter;
    private FamousPageAdapter famousPageAdapter;
    private String[] title;
    private TextView tvToolbar;
    private LinearLayout llFamous;
    private String queryName;
    /**
     * Sent as the pageIndex parameter of every search request; starts at 1 and is not changed in
     * this class.
     */
    private int pageIndex = 1;
    /**
     * Backs the search result list; the adapter's click position indexes into it, so it must hold
     * the same items in the same order as the adapter.
     */
    private List<FamouseJson> famouseJsonList = new ArrayList<FamouseJson>();
    /**
     * Set only in setData from the role reply, and stays false until a successful reply with role
     * "D". Each StrFragment gets its value when the tabs are built.
     */
    boolean isDShuUser = false; //角色为D的用户才可查看收费内容
    /**
     * A new dialog is created and shown on every payDialong call.
     */
    private CustomDialog customDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_famous;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.i("onHiddenChanged", "hide---famous");
        } else {
            Log.i("onHiddenChanged", "show---famous");
        }
    }

    /**
     * 拼盘订阅刷新数据事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss suecss) {
        // Only the exact string "success" triggers a new role request; any other value is ignored.
        if (suecss.getIsSuecss().equals("success")) {
            getDShuUserRole();
        }
    }

    /**
     * 事件总线(eventBus)登录成功事件
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Refreshes the role only when the message is the login-success one and its login flag is
        // true.
        if (event.getMessage().equals("loginSuccessMessage")) {
            if (event.getLoginFlag()) { //为true登录成功,再次调getDShuUserRole刷新数据
                getDShuUserRole();
            }
        }
    }

    @Override
    protected void initView() {
        // Four tab labels; their index order is the tab order and pairs with the fragments added
        // in initTabLayout.
        title = new String[]{getResources().getString(R.string.famouse_sub_1), getActivity().getResources().getString(R.string.famouse_sub_2), getResources().getString(R.string.famouse_sub_3), getResources().getString(R.string.famouse_sub_4)};
        // Registered here and unregistered in onDestroy, so both event handlers receive events
        // only while this fragment exists.
        EventBus.getDefault().register(this);  //注册EventBus（事件总线）

        rv_query_centent = (RecyclerView) findViewById(R.id.rv_query_centent);
        iv_query = (ImageView) findViewById(R.id.iv_query);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        tabLayout = (XTabLayout) findViewById(R.id.famous_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.famous_view_pager);
        btn_query = (Button) findViewById(R.id.btn_query);
        et_query = (EditText) findViewById(R.id.et_query);
        llFamous = (LinearLayout) findViewById(R.id.ll_famous);
        rlNoQuery = (RelativeLayout) findViewById(R.id.rl_noquery);
        tvToolbar.setText(getActivity().getResources().getString(R.string.famouse_title));

        //判断是否是D属用户
        getDShuUserRole();

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the search box is showing, back swaps it for the query button and returns
                // from results to the tab pages instead of leaving.
                if (et_query.getVisibility() == View.VISIBLE) {//点击返回重新切换搜索框
                    AnimationUtils.showAndHiddenAnimation(et_query, AnimationUtils.AnimationState.STATE_HIDDEN, 300);
                    AnimationUtils.showAndHiddenAnimation(btn_query, AnimationUtils.AnimationState.STATE_SHOW, 600);
                    findViewById(R.id.ll_query_centent).setVisibility(View.GONE);
                    llFamous.setVisibility(View.VISIBLE);
                    rv_query_centent.setVisibility(View.GONE);
                    rlNoQuery.setVisibility(View.GONE);
                } else {
                    // With no search box shown, back closes the hosting activity.
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        //设置监听搜索
        et_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; returning true consumes that
                // action, and other actions fall through to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent();
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            titles.add(title[i]);
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));

        }
        // The type codes go in the order "1", "3", "2", "4", so the second tab label pairs with
        // code "3" and the third with "2".
        fragments.add(new StrFragment("1", isDShuUser));
        fragments.add(new StrFragment("3", isDShuUser));
        fragments.add(new StrFragment("2", isDShuUser));
        fragments.add(new StrFragment("4", isDShuUser));

        famousPageAdapter = new FamousPageAdapter(getFragmentManager(), titles, fragments);
        viewPager.setAdapter(famousPageAdapter);
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
        viewPager.setCurrentItem(0);
        // The limit equals the page count (4), so every page stays loaded when switching tabs.
        viewPager.setOffscreenPageLimit(titles.size());

        // The query controls get listeners only here, so they do nothing until the role reply has
        // been processed.
        btn_query.setOnClickListener(this);
        iv_query.setOnClickListener(this);
        famouseAdapter = new FamouseAdapter(getActivity());
        rv_query_centent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_query_centent.setAdapter(famouseAdapter);
        famouseAdapter.setClickLitener(new FamouseAdapter.onClickLitener() {
            @Override
            public void famousOnClick(View view, int pos) {
                // A user id of 0 counts as not logged in, and login is required before any result
                // can be opened.
                if (MKBaseData.getUserId() == 0) { //跳转到登陆页面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (isDShuUser) {
                    //初始化拼盘数据
                    FamouseJson json = famouseJsonList.get(pos);
                    String gender = json.getGender();
                    // Comma-joined fields: the app PPS text, "XXX", the gender, the lunar birthday
                    // converted by transLunarZiWeiData, and "true".
                    String ppsInfo = App.getPPS_Text() + ",XXX," + gender + ","
                            + UserInfo.getInstance().transLunarZiWeiData(json.getLunarBirthday()) + ",true";
                    // Builds a call string around ppsInfo; for people flagged old it adds a second
                    // argument 1, giving saveUserBasicInfo("<ppsInfo>",1).
                    String basicInfo = "saveUserBasicInfo(\"" + ppsInfo + "\")";
                    if (json.getOldPerson())
                        basicInfo = "saveUserBasicInfo(\"" + ppsInfo + "\",1)";
                    final Intent intent = new Intent(getActivity(), ShowFamousActivity.class);
                    String lunarBirthday = json.getLunarBirthday(); //农历
                    String person_second_sex = gender; //性别
                    intent.putExtra("lunar", lunarBirthday);
                    intent.putExtra("sex", person_second_sex);
                    intent.putExtra("type", 99);
                    intent.putExtra("PaiPanIsMine", false);
                    intent.putExtra("PaiPanJSJianBirthday", basicInfo);
                    intent.putExtra("name", json.getPersonName());
                    intent.putExtra("oldPeople", json.getOldPerson());
                    // Also saves the lunar birthday under the "lunar" key in shared preferences,
                    // besides passing it as an extra.
                    SPUtils.putString("lunar", json.getLunarBirthday());
                    startActivity(intent);
                } else {
                    // Users logged in but without role D get the subscription dialog instead of
                    // the chart.
                    payDialong();
                }
            }
        });
    }

    /**
     * 设置订阅套餐
     */
    private void payDialong() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        customDialog = new CustomDialog(getActivity(), R.layout.set_meal_dialog, R.style.pay_method_dialog_style);
        TextView tv_title = (TextView) customDialog.findViewById(R.id.tv_title);
        tv_title.setText(getActivity().getResources().getString(R.string.tv_dialog_buy));
        // Hides the dialog's ll_bottom section and shows its cancel-only bottom section.
        customDialog.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        customDialog.findViewById(R.id.ll_bottom_cancel).setVisibility(View.VISIBLE);
        customDialog.show();
    }

    @Override
    protected void handleMessage2(Message msg) {
        // Message codes other than the two handled here are ignored.
        switch (msg.what) {
            case HANDLER_CODE_USER_ROLE: { //判断是否是d属用户
                setData(msg.obj.toString());
                break;
            }
            case HANDLER_CODE_Report: { //根据姓名搜索名人
                setReportData(msg.obj.toString());
                break;
            }
        }
    }

    private void setData(String obj) {
        HttpNewResult result = new HttpNewResult(obj);
        // A failed reply leaves isDShuUser unchanged but still builds the tabs, so the screen
        // appears with restricted access.
        if (result.isOK) {
            JSONObject body = result.JsonBody;
            // optString returns an empty string when "role" is missing, which compares unequal to
            // "D".
            isDShuUser = body.optString("role").equals("D");
        }
        initTabLayout();
    }

    private void setReportData(String obj) {
        HttpNewArrayResult result = new HttpNewArrayResult(obj);
        // A failed search reply leaves the list and visibility states as they were.
        if (result.isOK) {
            // A fresh list replaces earlier results, so a second search does not append to the
            // first.
            famouseJsonList = new ArrayList<>();
            int length = result.JsonBody.length();
            for (int i = 0; i < length; i++) {
                FamouseJson famouseJson = new FamouseJson(result.JsonBody.optJSONObject(i));
                famouseJsonList.add(famouseJson);
                // The adapter gets the same list reference on each pass and is refreshed after
                // every added item.
                famouseAdapter.setFamouseBens(famouseJsonList);
                famouseAdapter.notifyDataSetChanged();
            }
            // Zero entries, for example an empty JSON array, show the no-results view and hide
            // both the results and the tab pages.
            if (famouseJsonList == null || famouseJsonList.size() <= 0) {
                //搜索不到人物显示暂无其人
                findViewById(R.id.ll_query_centent).setVisibility(View.GONE);
                llFamous.setVisibility(View.GONE);
                rv_query_centent.setVisibility(View.GONE);
                rlNoQuery.setVisibility(View.VISIBLE);
            } else {
                // With results, the result list replaces the tab pages.
                rv_query_centent.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_query_centent).setVisibility(View.VISIBLE);
                llFamous.setVisibility(View.GONE);
                rlNoQuery.setVisibility(View.GONE);

            }
        }

    }

    /**
     * 注销EventBus（事件总线）
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);    //注销EventBus（事件总线）
    }

    public void getFamousePersonByName() {
        // Shows the progress indicator before the asynchronous post.
        showProgress();
        // 获得默认的参数
        List<BasicNameValuePair> defultParams = HttpHandler.getDefultParams();
        // 添加针对该接口特定的参数
        defultParams.add(new BasicNameValuePair("client", "dshuAndroid"));
        defultParams.add(new BasicNameValuePair("version", "1.4.1"));
        defultParams.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        // queryName was set by searchContent just before this call.
        defultParams.add(new BasicNameValuePair("personName", queryName));
        // Asks for up to 20 people per page.
        defultParams.add(new BasicNameValuePair("pageSize", "20"));
        defultParams.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        String url = "https://api.fortune.example/doushu/getFamousePersonByName";
        //使用Handler方式向服务器发起请求
        HttpHandler.httpPost(url, defultParams, handler, HANDLER_CODE_Report); //根据姓名搜索名人
    }

    public void getDShuUserRole() {
        showProgress();
        // 获得默认的参数
        List<BasicNameValuePair> defultParams = HttpHandler.getDefultParams();
        // 添加针对该接口特定的参数
        defultParams.add(new BasicNameValuePair("client", "dshuAndroid"));
        defultParams.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        // Sends the current user id, which is 0 when not logged in.
        defultParams.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        defultParams.add(new BasicNameValuePair("version", "1.4.1"));
        // The signature is the MD5 of a fixed prefix followed by the decimal user id; for user 42
        // the hashed input is that prefix plus "42".
        String token = HexUtil.md5("SIGNATURE_SALT_PLACEHOLDER" + MKBaseData.getUserId());
        defultParams.add(new BasicNameValuePair("signature", token));
        String url = "https://api.fortune.example/doushu/getDShuUserRole";
        //使用Handler方式向服务器发起请求
        HttpHandler.httpPost(url, defultParams, handler, HANDLER_CODE_USER_ROLE);//是否用户
    }


    @Override
    public void onClick(View view) {
        // Clicks from other views fall through without action.
        switch (view.getId()) {
            case R.id.btn_query://查询
                searchContent();
                break;
            case R.id.iv_query://切换展示搜索框
                // A second tap on the icon, once the search box is showing, runs the search.
                if (et_query.getVisibility() == View.VISIBLE) {
                    searchContent();
                } else {
                    // Swaps the query button for the search box, hiding over 300 and showing over
                    // 600.
                    AnimationUtils.showAndHiddenAnimation(btn_query, AnimationUtils.AnimationState.STATE_HIDDEN, 300);
                    AnimationUtils.showAndHiddenAnimation(et_query, AnimationUtils.AnimationState.STATE_SHOW, 600);
                }
                break;
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token is fetched only when the input method is active and a view has focus.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 搜索内容
     */
    private void searchContent() {
        hideKeyboard();
        // The text is not trimmed, so input of only spaces passes the empty check and is sent as
        // the name.
        queryName = et_query.getText().toString();
        if (queryName.length() == 0) {
            // An empty field shows a toast asking for search text and sends no request.
            UITools.showToast("请输入搜索内容");
        } else {
            getFamousePersonByName();
        }
    }


}
