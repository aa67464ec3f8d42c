/*
 * Shows a year's monthly grid of status icons plus a vertical summary text. The data comes from
 * the server, or from the built-in sampleResponse when the intent's isViewed flag is false.
 * onCreate builds the views and the shared BatchAdapter and then wires the listeners that need
 * that adapter. onResume computes the text size and loads data, and setTraditionalYearInfo parses
 * the reply into MonthSummaryModel rows for the adapter. Tapping a status icon whose code is "1"
 * or "2" sends a per-month request whose reply opens BatchYearDialog, and tapping the locked area
 * opens a purchase dialog that leads to DredgePay.
 */
package cn.galvalix.sm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TextViewVertical;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.dialog.CustomDialog;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.pay.DredgePay;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class BatchYearActivity extends BaseActivity {
    /**
     * Text size for the vertical summary. It is set in onResume and read when year data is shown,
     * so it must be computed before setTraditionalYearInfo runs.
     */
    float textScale;

    private RecyclerView rv_batch_vip;
    private HorizontalScrollView sv;
    private TextViewVertical tv_content;
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    sv.scrollBy(tv_content.getTextWidth(), 0);
                    break;
                default:
                    break;
            }
        }
    };

    private BatchYearDialog dialog;
    private RecyclerView rv_batch;
    private ImageView iv_batch_year_title;
    /**
     * Fallback used when the intent carries no non-empty year extra. A value of "0" in the extra
     * is replaced in initView.
     */
    String year = "2019";
    private BatchAdapter adapter;
    private boolean isViewed;
    // 1 getDouShuPiLiuNianInfo
    private final static int YEAR_INFO = 1;
    // 2 getDouShuMonthInfo
    private final static int YEAR_Deatil = 2;
    /**
     * Rebuilt as a new list each time year data is parsed and then handed to the adapter, which
     * keeps a reference to it.
     */
    private List<MonthSummaryModel> summaryModels=new ArrayList<>();
    /**
     * Has the same shape as a server reply: code 0, plus a data object holding twelve monthSummary
     * entries (each with a monthInfo label and ten status codes) and a mainSummary string. It
     * fills the grid when isViewed is false.
     */
    String sampleResponse = "{\"code\":0,\"data\":{\"monthSummary\":[{\"monthInfo\":\"正月\",\"monthStatus\":[1,1,2,2,1,5,5,2,5,5]},{\"monthInfo\":\"二月\",\"monthStatus\":[3,4,3,2,1,2,1,5,1,1]},{\"monthInfo\":\"三月\",\"monthStatus\":[1,1,1,1,2,5,5,1,2,5]},{\"monthInfo\":\"四月\",\"monthStatus\":[2,3,2,3,2,1,1,5,1,2]},{\"monthInfo\":\"五月\",\"monthStatus\":[1,1,2,2,2,5,5,2,5,2]},{\"monthInfo\":\"六月\",\"monthStatus\":[3,3,3,3,1,2,2,1,2,1]},{\"monthInfo\":\"七月\",\"monthStatus\":[2,2,1,1,5,2,4,1,2,5]},{\"monthInfo\":\"八月\",\"monthStatus\":[3,4,3,3,2,1,1,2,1,2]},{\"monthInfo\":\"九月\",\"monthStatus\":[1,1,1,3,2,5,5,1,5,5]},{\"monthInfo\":\"十月\",\"monthStatus\":[3,4,2,5,1,2,2,5,2,1]},{\"monthInfo\":\"冬月\",\"monthStatus\":[2,2,1,1,5,5,1,1,3,5]},{\"monthInfo\":\"腊月\",\"monthStatus\":[3,2,3,3,1,1,1,5,1,2]}],\"mainSummary\":\"己\"},\"message\":\"ok\"}\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_year);
        // initView creates the adapter, so it must run before initListener, which registers a
        // click listener on it.
        initView();
        initListener();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        if (getIntent().getStringExtra("year") != null && getIntent().getStringExtra("year").length() > 0)
            year = getIntent().getStringExtra("year");
        // A year of "0" is replaced by Tools.getLunchaYear(). The resulting year also goes into
        // the toolbar title and into both request bodies.
        if (year.equals("0"))
            year = Tools.getLunchaYear() + "";
        isViewed = getIntent().getBooleanExtra("isViewed", false);
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        iv_batch_year_title = (ImageView) findViewById(R.id.iv_batch_year_title);
        tv_toolbar.setText(year + getResources().getString(R.string.batch_year_title));
        findViewById(R.id.rl_share).setVisibility(View.GONE);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_content = (TextViewVertical) findViewById(R.id.tv_content);
        sv = (HorizontalScrollView) findViewById(R.id.sv);
        tv_content.setHandler(uiHandler);
        rv_batch = (RecyclerView)findViewById(R.id.rv_batch);
        rv_batch_vip = (RecyclerView)findViewById(R.id.rv_batch_vip);
        adapter = new BatchAdapter(getActivity());
        // Both RecyclerViews get the same adapter, so they show the same rows, and onResume only
        // toggles which one is visible.
        adapter.setIsViewed(isViewed);
        rv_batch.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_batch.setAdapter(adapter);
        rv_batch_vip.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_batch_vip.setAdapter(adapter);
    }

    private CustomDialog customDialog;
    private Button btnNeednot, btnNeed, btnAllNeed;

    private void payDialong() {
        getResources().getDisplayMetrics();
        // A new dialog is built on each tap, and only the decline and all-purchase buttons stay
        // visible.
        customDialog = new CustomDialog(getActivity(), R.layout.set_meal_dialog, R.style.pay_method_dialog_style);
        TextView tvtitle = (TextView) customDialog.findViewById(R.id.tv_title);
        tvtitle.setText(getResources().getString(R.string.tv_dialog_buy));
        customDialog.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
        customDialog.findViewById(R.id.ll_bottom_cancel).setVisibility(View.GONE);
        btnNeednot = (Button) customDialog.findViewById(R.id.btn_neednot);
        btnNeed = (Button) customDialog.findViewById(R.id.btn_need);
        btnAllNeed = (Button) customDialog.findViewById(R.id.btn_all_need);
        btnNeed.setVisibility(View.GONE);
        btnNeednot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        btnAllNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DredgePay with payType set to AllPurchase, then closes this dialog.
                Intent intent=new Intent(BatchYearActivity.this,DredgePay.class);
                intent.putExtra("payType","AllPurchase");
                startActivity(intent);
                customDialog.dismiss();
            }
        });

        customDialog.show();

    }

    private void initListener() {
        findViewById(R.id.ll_batch_year_no_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialong();
            }
        });
        adapter.setClickListener(new BatchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int month, int gongWei) {
                // month and gongWei arrive as zero-based indexes from the adapter. Only codes "1"
                // and "2" send a detail request, with both indexes shifted to one-based, so
                // tapping the third icon of the first row sends month "1" and gongWei "3".
                String monthStatus=adapter.getSummaryModels().get(month).getMonthStatus().get(gongWei);
               if (monthStatus.equals("1")||monthStatus.equals("2")){
                   traditionalMonthDetailInfo((month+1)+"",(gongWei+1)+"",adapter.getSummaryModels().get(month).getMonthStatus().get(gongWei));
               }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DisplayMetrics dm1 = getResources().getDisplayMetrics();
        float density = dm1.density;
        int screenWidth = dm1.widthPixels;
        int screenHeight = dm1.heightPixels;
        // Integer division happens before the cast. A 1080 by 1920 screen gives 38 and 48, and the
        // smaller value, 38, becomes textScale.
        float textScaleX = (float) (screenWidth / 28);
        float textScaleY = (float) (screenHeight / 40);
        textScale = textScaleX > textScaleY ? textScaleY : textScaleX;
        // This runs on every resume, so the year request is sent again, or the sample parsed
        // again, each time the screen comes back.
        if (isViewed){
            sv.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            traditionalYearInfo();
            setViewGone(R.id.ll_title_no_vip);
            setViewVisible(R.id.ll_title_vip);
            setViewVisible(R.id.rv_batch_vip);
            setViewGone(R.id.rv_batch);
            setViewGone(R.id.rl_no_vip);
        }else {
            tv_content.setVisibility(View.GONE);
            sv.setVisibility(View.GONE);
            setTraditionalYearInfo(sampleResponse);
            setViewVisible(R.id.ll_title_no_vip);
            setViewGone(R.id.ll_title_vip);
            setViewGone(R.id.rv_batch_vip);
            setViewVisible(R.id.rv_batch);
            setViewVisible(R.id.rl_no_vip);
        }

    }

    private void traditionalYearInfo() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("liuNian", year));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        // The YEAR_INFO code passed here is what dispatchMessage switches on to route the reply to
        // setTraditionalYearInfo.
        HttpHandler.httpPost("https://api.example/doushu/getDouShuPiLiuNianInfo", params, handler, YEAR_INFO);
    }
    /**
     * 流月信息查询
     * */
    private void traditionalMonthDetailInfo(String month,String gongWei,String monthStatus) {
        // Sends the year, the one-based month and icon index, and the tapped status code, together
        // with the contact and user ids. The YEAR_Deatil code routes the reply to setDetailDialog.
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("lunarYear", year));
        params.add(new BasicNameValuePair("month", month));
        params.add(new BasicNameValuePair("gongWei", gongWei));
        params.add(new BasicNameValuePair("monthStatus", monthStatus));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        HttpHandler.httpPost("https://api.example/doushu/getDouShuMonthInfo", params, handler,
                YEAR_Deatil);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // The waiting dialog is hidden for every message, including codes that are not handled
        // below.
        hideWaitingDialog();
        String jstr = "";
        switch (msg.what) {
            case YEAR_INFO:
                jstr = msg.obj.toString();
                setTraditionalYearInfo(jstr);
                break;
            case YEAR_Deatil:
                jstr = msg.obj.toString();
                setDetailDialog(jstr);
                break;
        }
    }

    private void setDetailDialog(String jstr) {
        HttpNewResult result = new HttpNewResult(jstr);
        if (result.isOK) {
            // A reply that is not OK, or that lacks a true hasDaysDeatil flag, opens nothing.
            if (result.JsonBody.optBoolean("hasDaysDeatil",false)){
                // The dialog is created and initialised once and then reused, because setText
                // needs the view that init inflates.
                if (dialog == null) {
                    dialog = new BatchYearDialog(getActivity());
                    dialog.init();
                }
                dialog.setText(result.JsonBody.optString("gongWeiInfo"),result.JsonBody.optString("dayDeatilInfo"));
                dialog.show();
            }
        }
    }

    private void setTraditionalYearInfo(String jstr) {
        HttpNewResult result = new HttpNewResult(jstr);
        if (result.isOK) {
            // Text size comes from the textScale computed in onResume. The scroll message is
            // posted only after the text is set, so it uses the new text's width.
            tv_content.setTextSize(textScale);
            tv_content.setText(result.JsonBody.optString("mainSummary"));
            if (uiHandler != null)
                uiHandler.sendEmptyMessage(1);
            JSONArray monthSummary = result.JsonBody.optJSONArray("monthSummary");
            // A missing or empty monthSummary leaves the adapter's current rows in place.
            // Otherwise a fresh list replaces them and the adapter is notified.
            if (monthSummary != null && monthSummary.length() > 0){
                summaryModels = new ArrayList<>();
                for (int i = 0; i < monthSummary.length(); i++) {
                    summaryModels.add(new MonthSummaryModel(monthSummary.optJSONObject(i)));
                }
                adapter.setSummaryModels(summaryModels);
                adapter.notifyDataSetChanged();

            }
        }
    }
}
