/*
 * Shows famous-person chart examples in tabs plus a name search over the same data. onCreate finds
 * the views, wires the keyboard search action and requests the user's role. Tab pages, the search
 * button and icon listeners and the result list are built only when the role reply reaches
 * setData, so every tab fragment is created with the final member flag. A search posts the typed
 * name, and setReportData fills famouseJsonList and swaps the visible panels. A tapped result
 * opens ShowFamousActivity for members, or a purchase dialog for anyone else.
 */
package cn.galvalix.sm.activity.famous;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.dialog.CustomDialog;
import cn.galvalix.sm.fragment.AnimationUtils;
import cn.galvalix.sm.fragment.FamousPageAdapter;
import cn.galvalix.sm.fragment.FamouseAdapter;
import cn.galvalix.sm.fragment.FamouseJson;
import cn.galvalix.sm.fragment.StrFragment;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpNewArrayResult;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.paipan.util.UITools;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/*
*名人命例总页面
* */
public class FamousActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parallel to fragments: index i holds the tab title for the fragment at the same index.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    private ViewPager viewPager;
    private XTabLayout tabLayout;
    private FamousPageAdapter famousPageAdapter;
    private TextView tvToolbar;
    private RelativeLayout rl_share, rlNoQuery;
    /**
     * Filled from four string resources in initView; its length sets how many tabs and fragments
     * initTabLayout creates.
     */
    private String[] title;
    private EditText et_query;
    private ImageView iv_query;
    private RecyclerView rv_query_centent;
    /**
     * Message codes passed with each POST; dispatchMessage uses them to route the reply to
     * setReportData or setData.
     */
    private static final int HANDLER_CODE_Report = 0x00000001;
    private static final int HANDLER_CODE_USER_ROLE = 0x00000002;
    private Button btn_query;
    private FamouseAdapter famouseAdapter;
    private String queryName;
    /**
     * Sent as the pageIndex parameter; the code here never changes it, so each search asks for
     * page 1 with pageSize 20.
     */
    private int pageIndex = 1;
    private CustomDialog customDialog;
    /**
     * Holds the same list that setReportData hands to famouseAdapter, so a click position indexes
     * straight into it.
     */
    private List<FamouseJson> famouseJsonList = new ArrayList<>();
    private LinearLayout llFamous;
    /**
     * Set only by setData when the role is "D". It is read when tabs are built and on each result
     * click, so it must be final before initTabLayout runs.
     */
    boolean isDShuUser = false;//默认不是

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous);
        initView();
        // Tab setup is deferred to the role reply; see setData.
        getDShuUserRole();//判断是否是大数用户
        initListener();

    }

    private void initListener() {
        //搜索监听
        et_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isClick = false;
                // Only the IME search action is consumed, so any other editor action returns false
                // and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent();
                    isClick = true;
                }
                return isClick;
            }
        });
    }

    private void initTabLayout() {

        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Fragments get 1-based ids as strings: with four titles they are "1", "2", "3" and "4",
        // each given the current member flag.
        for (int i = 0; i < title.length; i++) {
            titles.add(title[i]);
            fragments.add(new StrFragment(i + 1 + "", isDShuUser));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
        famousPageAdapter = new FamousPageAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(famousPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // The limit equals the tab count, so every tab page is kept alive once it has been
        // created, rather than being rebuilt on swipe.
        viewPager.setOffscreenPageLimit(titles.size());
        //搜索点击监听
        btn_query.setOnClickListener(this);
        iv_query.setOnClickListener(this);
        // famouseAdapter is created only here, and setReportData writes results into it.
        famouseAdapter = new FamouseAdapter(getActivity());
        rv_query_centent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_query_centent.setAdapter(famouseAdapter);
        famouseAdapter.setClickLitener(new FamouseAdapter.onClickLitener() {
            @Override
            public void famousOnClick(View view, int position) {
                if (isDShuUser) {
                    FamouseJson famouseJson = famouseJsonList.get(position);
                    String famousBirthday = famouseJson.getLunarBirthday();
                    String sex = famouseJson.getGender();
                    // Builds the script call text saveUserBasicInfo("<PPS
                    // text>,XXX,<gender>,<converted lunar date>,true"), with the lunar birthday
                    // passed through transLunarZiWeiData.
                    String PaiPanJSJianBirthday = "saveUserBasicInfo(\"" + App.getPPS_Text() + ",XXX," + famouseJson.getGender() + "," + UserInfo.getInstance().transLunarZiWeiData(famouseJson.getLunarBirthday()) + ",true\")";
                    // For an old person the same call gets a second argument, 1, after the quoted
                    // string.
                    if (famouseJson.getOldPerson()) {
                        PaiPanJSJianBirthday = "saveUserBasicInfo(\"" + App.getPPS_Text() + ",XXX," + famouseJson.getGender() + "," + UserInfo.getInstance().transLunarZiWeiData(famouseJson.getLunarBirthday()) + ",true\",1)";
                    }
                    Intent intent = new Intent(getActivity(), ShowFamousActivity.class);
                    String lunar = famousBirthday;
                    String sexName = sex;
                    intent.putExtra("lunar", lunar);
                    intent.putExtra("sex", sexName);
                    // type 99 and PaiPanIsMine false tell the detail screen that this chart is a
                    // famous person's, not the user's own.
                    intent.putExtra("type", 99);
                    intent.putExtra("PaiPanIsMine", false);//是否是自己的排盘
                    intent.putExtra("PaiPanJSJianBirthday", PaiPanJSJianBirthday);
                    intent.putExtra("name", famouseJson.getPersonName());
                    intent.putExtra("oldPeople", famouseJson.getOldPerson());
                    // The raw lunar birthday is also saved under "lunar" in shared preferences,
                    // next to the intent extra.
                    SPUtils.putString("lunar", famouseJson.getLunarBirthday());
                    startActivity(intent);
                } else {
                    //弹付费弹窗
                    payDialong();
                }

            }
        });
    }

    //弹付费弹窗
    private void payDialong() {
        getResources().getDisplayMetrics();
        customDialog = new CustomDialog(getActivity(), R.layout.set_meal_dialog, R.style.pay_method_dialog_style);
        ((TextView) customDialog.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.tv_dialog_buy));
        // In the dialog layout this hides ll_bottom and shows ll_bottom_cancel in its place.
        customDialog.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        customDialog.findViewById(R.id.ll_bottom_cancel).setVisibility(View.VISIBLE);
        customDialog.show();
    }

    private void initView() {
        // Order here sets the tab order, and the tab count follows the array length.
        title = new String[]{getResources().getString(R.string.famouse_sub_1), getActivity().getResources().getString(R.string.famouse_sub_2), getResources().getString(R.string.famouse_sub_3), getResources().getString(R.string.famouse_sub_4)};
        rv_query_centent = (RecyclerView) findViewById(R.id.rv_query_centent);
        iv_query = ((ImageView) findViewById(R.id.iv_query));
        rl_share = ((RelativeLayout) findViewById(R.id.rl_share));
        tvToolbar = ((TextView) findViewById(R.id.tv_toolbar));
        tabLayout = (XTabLayout) findViewById(R.id.famous_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.famous_view_pager);
        btn_query = ((Button) findViewById(R.id.btn_query));
        et_query = (EditText) findViewById(R.id.et_query);
        llFamous = (LinearLayout) findViewById(R.id.ll_famous);
        rlNoQuery = (RelativeLayout) findViewById(R.id.rl_noquery);
        tvToolbar.setText(getResources().getString(R.string.famouse_title));
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_Report:
                setReportData(msg.obj.toString());
                break;
            case HANDLER_CODE_USER_ROLE:
                setData(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    //判断是否是大数用户
    private void setData(String string) {
        HttpNewResult httpResult = new HttpNewResult(string);
        if (httpResult.isOK) {
            String role = httpResult.JsonBody.optString("role");
            // Only the exact string "D" counts as a member. optString returns an empty string when
            // the field is missing, which gives false.
            isDShuUser = role.equals("D") ? true : false;
        }
        // Runs whether or not the reply is OK, so the tabs still appear after a failed lookup,
        // with isDShuUser left false.
        initTabLayout();
    }

    private void setReportData(String string) {
        HttpNewArrayResult result = new HttpNewArrayResult(string);
        if (result.isOK) {
            // Each reply replaces the list, so new results take the place of old ones instead of
            // being added to them. The adapter gets the list again for each item as it is added.
            famouseJsonList = new ArrayList<>();
            int length = result.JsonBody.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = result.JsonBody.optJSONObject(i);
                FamouseJson famouseJson = new FamouseJson(jsonObject);
                famouseJsonList.add(famouseJson);
                famouseAdapter.setFamouseBens(famouseJsonList);
                famouseAdapter.notifyDataSetChanged();
            }
            // Non-empty results show the result panel and hide the tabbed famous area. An empty
            // result hides both and shows the no-result panel. A reply that is not OK leaves every
            // panel as it was.
            if (famouseJsonList != null && famouseJsonList.size() > 0) {
                rv_query_centent.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_query_centent).setVisibility(View.VISIBLE);
                llFamous.setVisibility(View.GONE);
                rlNoQuery.setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_query_centent).setVisibility(View.GONE);
                llFamous.setVisibility(View.GONE);
                rv_query_centent.setVisibility(View.GONE);
                rlNoQuery.setVisibility(View.VISIBLE);
            }
        }
    }

    //搜索名人名字的接口
    public void getFamousePersonByName() {
        showProgressDialog2();
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        // client, version and app are fixed values. personName is whatever searchContent last read
        // from the field.
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", "1.4.1"));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("personName", queryName));
        params.add(new BasicNameValuePair("pageSize", "20"));
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        String url = "https://server.example/doushu/getFamousePersonByName";
        // The reply comes back through dispatchMessage with HANDLER_CODE_Report.
        HttpHandler.httpPost(url, params, handler, HANDLER_CODE_Report);
    }

    //查找用户是否是大数会员
    public void getDShuUserRole() {
        showProgressDialog2();
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        // The user id is sent both on its own and inside the signature below.
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        params.add(new BasicNameValuePair("version", "1.4.1"));
        // The signature is the MD5 hex of a fixed prefix concatenated with the user id.
        String signature = "SIGNATURE_SALT" + MKBaseData.getUserId();
        params.add(new BasicNameValuePair("signature", HexUtil.md5(signature)));
        String url = "https://server.example/doushu/getDShuUserRole";
        // The reply comes back through dispatchMessage with HANDLER_CODE_USER_ROLE.
        HttpHandler.httpPost(url, params, handler, HANDLER_CODE_USER_ROLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                searchContent();
                break;
            case R.id.iv_query:
                // The icon does two things. While the input field is hidden, a tap animates the
                // button out and the field in over 1000 ms. Once the field is visible, a tap runs
                // the search.
                if (et_query.getVisibility() == View.VISIBLE) {
                    searchContent();
                } else {
                    AnimationUtils.showAndHiddenAnimation(btn_query, AnimationUtils.AnimationState.STATE_HIDDEN, 1000);
                    AnimationUtils.showAndHiddenAnimation(et_query, AnimationUtils.AnimationState.STATE_SHOW, 1000);
                }
                break;
            default:
                break;
        }
    }

    private void searchContent() {
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) et_query.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is taken from et_query, so this works even when no view has focus.
        imm.hideSoftInputFromWindow(et_query.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        queryName = et_query.getText().toString();
        // An empty field shows a toast and sends no request. The text is not trimmed, so a query
        // of only spaces is still sent.
        if (queryName.length() == 0) {
            UITools.showToast(getResources().getString(R.string.toast_search_famouse));
        } else {
            //请求获取名人命例
            getFamousePersonByName();
        }
    }
}
