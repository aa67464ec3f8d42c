/*
 * Shows a sales page for one report type, with purchase buttons, an image carousel and a row of
 * earlier buyers. On creation it reads the report type, period indices and contact from the
 * launching Intent and posts two requests. Their replies come back through dispatchMessage, keyed
 * by the HANDLER_CODE_* values. The introduction reply fills the title, summary, purchase buttons
 * and the cover-flow carousel; the buyer reply fills a horizontal list of buyer heads and a bought
 * count. A button either opens the report through ReportTools or opens DredgePay with a charge
 * type mapped from the button's type. The carousel advances itself through handlerCoverFlow and
 * pauses while the user touches it.
 */
package cn.galvalix.sm.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.GongWei.CoverFlowView;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.SanHePanActivity;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.pay.DredgePay;
import cn.galvalix.sm.report.dayun.IndexView;
import cn.galvalix.sm.report.dayun.OtherUserInfoObject;
import cn.galvalix.sm.report.tools.RateTools;

import com.r0adkll.slidr.Slidr;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReportIntroduceActivity extends BaseActivity {

    /**
     * Intent extra key for the report type; initData reads it with a default of 4.
     */
    public static final String ReportType = "ReportType";

    /**
     * Intent extra keys for the contact and the period indices; initData reads them, and toReport
     * and toCharge pass them on.
     */
    public static final String ContactId = "ContactId";
    public static final String DaYun_Index = "daYun";
    public static final String LiuNian_Index = "liuNian";
    public static final String LiuYue_Index = "liuYue";

    private int ReportType_;
    private int _ReportType;
    private String _ContactId;
    private int _DaYun;
    private int _LiuNian;
    private String _LiuYue;


    /**
     * Button type codes that arrive in each server button's "type" field; onImageClickListener
     * compares the view tag against them, and toCharge maps each one to a DredgePay CHARGE_TYPE.
     */
    public static final int CHAO_ZHI_TAO_CAN_CHONG_ZHI = 9;
    public static final int CAI_FU_CHONG_ZHI = 22;
    public static final int LIUNIAN_CHONGZHI = 8;
    public static final int LIUYUE_CHONGZHI = 12;
    public static final int DA_YUN_CHONG_ZHI = 20;
    /**
     * Same value (9) as CHAO_ZHI_TAO_CAN_CHONG_ZHI, so both names select the package purchase in
     * toCharge.
     */
    public static final int ZUANSHI_CHONGZHI = CHAO_ZHI_TAO_CAN_CHONG_ZHI;
    public static final int SHY_YE_GONG_ZUO_CHONG_ZHI = 23;
    public static final int YIN_YUAN_JIN_NANG_CHONG_ZHI = 24;
    public static final int ChongZhi = 25;
    public static final int XUE_YE_BAOGAO_CHONG_ZHI = 26;

    private String report;

    private CoverFlowView<IntroduceCoverFlowAdapter> mCoverFlowView;
    private IntroduceCoverFlowAdapter mAdapter;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * One listener is shared by every button built in setImageButton; the tag holds the server
     * "type", where 1 opens the report directly and any other value goes to payment.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int type = (Integer) v.getTag();
            selectedType = type;
            if (type == 1) {
                toReport(false);
            } else {
                toCharge(type);
            }
        }
    };
    /**
     * Stays -1 until a purchase button is tapped.
     */
    int selectedType = -1;
    private TextView tv_buy_number;

    private ReportUserAdapter reportUserAdapter;
    private RecyclerView rv_head;
    private LinearLayout ll_buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_introduce_layout);
        // Must run first because both requests and setRateText read _ReportType and the period
        // fields.
        initData();
        getTaoCanJieShao();
        // The views bound here are the ones setIntroduceData and setBuyReportUser fill when
        // dispatchMessage delivers the replies.
        initView();
        getBuyReportUser();
        setRateText();

    }

    private void initView() {
        mCoverFlowView = (CoverFlowView) findViewById(R.id.coverflow);
        // The cover-flow listener keeps the index dots in step, and the touch listener pauses the
        // autoplay.
        mCoverFlowView.setCoverFlowListener(listener);
        mCoverFlowView.setOnTouchListener(onTouchListener);
        tv_buy_number = (TextView) findViewById(R.id.tv_buy_number);
        rv_head = (RecyclerView) findViewById(R.id.rv_head);
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        // Horizontal strip of buyer heads; it stays empty until setBuyReportUser hands the adapter
        // a list.
        reportUserAdapter = new ReportUserAdapter(ReportIntroduceActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_head.setLayoutManager(layoutManager);
        rv_head.setAdapter(reportUserAdapter);
        mToolbar = (TextView) findViewById(R.id.about_toolbar);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        // The share entry is hidden on this page.
        rl_share.setVisibility(View.GONE);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SanHePanActivity without finishing this page, so this page stays on the
                // back stack.
                Intent intent = new Intent(ReportIntroduceActivity.this, SanHePanActivity.class);
                startActivity(intent);
            }
        });
        Slidr.attach(this);
    }

    private void setRateText() {
        TextView rateText = (TextView) findViewById(R.id.rate_text);
        // RateTools builds the text for the current report type at a size 5 px larger than the
        // view's own text size, since getTextSize returns pixels.
        rateText.setText(RateTools.getAllTypeRateByType(getActivity(), _ReportType, rateText.getTextSize() + 5));


    }

    private TextView mToolbar;
    private RelativeLayout rl_share;

    private void initData() {
        // When extras are missing, the type defaults to 4, daYun to 0 and liuNian to
        // Tools.getYear(), while liuYue and the contact stay null.
        _ReportType = getIntent().getIntExtra(ReportType, 4);
        _DaYun = getIntent().getIntExtra(DaYun_Index, 0);
        _LiuNian = getIntent().getIntExtra(LiuNian_Index, Tools.getYear());
        _LiuYue = getIntent().getStringExtra(LiuYue_Index);
        _ContactId = getIntent().getStringExtra(ContactId);
    }

    //获得套餐介绍
    private void getTaoCanJieShao() {
        showProgressDialog2();

        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        // The type is mapped by getReportTypeForIntrduce, so types 9, 10 and 11 all request the
        // introduction for "9".
        params.add(new BasicNameValuePair("reportType", getReportTypeForIntrduce()));
        // Period parameters depend on the type: 5 sends the year, 7 sends the month and the year,
        // and 12 sends a DaYun value read from SPUtils rather than the _DaYun extra.
        switch (_ReportType) {
            case 5:
                params.add(new BasicNameValuePair("liuNian", "" + _LiuNian));
                break;
            case 7:
                params.add(new BasicNameValuePair("liuYue", "" + _LiuYue));
                params.add(new BasicNameValuePair("liuNian", "" + _LiuNian));
                break;
            case 12:
                params.add(new BasicNameValuePair("daYun", String.valueOf(SPUtils.getInt("DaYun"))));
                break;
        }
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("userId", "949666"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        // The reply returns as HANDLER_CODE_Data and is handled by setIntroduceData.
        HttpHandler.httpPost("https://server.example/baogao/getTaoCanJieShao", params, handler, HANDLER_CODE_Data);
    }

    private void getBuyReportUser() {
        showProgressDialog2();
        List<BasicNameValuePair> params = new LinkedList<>();
        // Uses the same mapped type as the introduction request, so both replies describe the same
        // report; the userId comes from SPUtils.
        params.add(new BasicNameValuePair("type", getReportTypeForIntrduce()));
        params.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
        // The reply returns as HANDLER_CODE_GetBuyUser and is handled by setBuyReportUser.
        HttpHandler.httpPost("https://server.example/comm/getBuyReportUser", params, handler, HANDLER_CODE_GetBuyUser);
    }

    private String getReportType() {
        return ReportType_ == 13 ||
                ReportType_ == 2 ||
                ReportType_ == 1 ||
                ReportType_ == 3 ||
                ReportType_ == 5 ||
                ReportType_ == 14 ||
                ReportType_ == 7 ? "9" : "" + ReportType_;
    }


    /**
     * For example, a _ReportType of 10 gives "9", while 5 gives "5".
     */
    private String getReportTypeForIntrduce() {
        return _ReportType == 11 ||
                _ReportType == 10 ||
                _ReportType == 9 ? "9" : "" + _ReportType;
    }

    private void setIntroduceData(String data) {
        HttpResult result = new HttpResult(data);
        // A not-OK result leaves the page unfilled with no message; an exception while filling it
        // shows a network toast and closes the page.
        if (result.isOK) {
            try {
                setTitle(result.JsonBody.optString("title"));
                setSubContent(result.JsonBody.optString("summarize"));
                setImageButton(result.JsonBody.optJSONArray("buttons"));
                setImages(result.JsonBody.optJSONArray("images"));
            } catch (Exception e) {
                UITools.showToast("网络异常，请稍后重试！");
                finish();
                e.printStackTrace();
            }
        }
    }

    private void setTitle(String title) {
        setTextById(title, R.id.tv_toolbar);
    }

    private void setSubContent(String subcontext) {
        // The four leading spaces plus one more before the summary indent the first line of the
        // paragraph.
        SpannableStringBuilder builder = new SpannableStringBuilder("    ");

        builder.append(" " + subcontext);
        TextView view = (TextView) findViewById(R.id.subcontent);
        view.setText(builder);
    }

    private void setImageButton(JSONArray jsonArray) {
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout_imagebuttons);
        // The button row is rebuilt from scratch on every reply.
        flowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            View layout = inflater.inflate(R.layout.report_introduce_imagebutton_item, null);
            ImageView view = (ImageView) layout.findViewById(R.id.image);
            AppData.displayDownloadImageNoOptions(Tools.getImagePathWithoutWH(object.optString("image")), view);
            layout.setOnClickListener(onImageClickListener);
            // optInt gives 0 when "type" is missing, and such a button goes to toCharge, which
            // sets no CHARGE_TYPE for 0.
            layout.setTag(object.optInt("type"));
            if (i == 0) {
                // The first server button is built and tagged but hidden, so only entries from
                // index 1 onward are visible.
                layout.setVisibility(View.GONE);
            }
            flowLayout.addView(layout);
        }
    }

    private void toReport(boolean isBuy) {
        // ReportTools receives the current contact and period; the button path passes false, so
        // the page stays open behind the report.
        ReportTools.toReport(getActivity(), null, _ReportType, true, isBuy, _ContactId, _DaYun, _LiuNian, _LiuYue);

        if (isBuy) {
            finish();
        }
    }

    private void toCharge(int chargeType) {
        Intent intent = new Intent(this, DredgePay.class);
        // For example, type 20 gives CHARGE_TYPE 12 plus the DaYun index, and type 8 gives 5 plus
        // the year; an unmatched type gets no CHARGE_TYPE but still receives a payType below.
        if (chargeType == CAI_FU_CHONG_ZHI) {
            intent.putExtra("CHARGE_TYPE", 14);
        } else if (chargeType == DA_YUN_CHONG_ZHI) {
            intent.putExtra("CHARGE_TYPE", 12);
            intent.putExtra("DaYun", _DaYun);
        } else if (chargeType == LIUNIAN_CHONGZHI) {
            intent.putExtra("CHARGE_TYPE", 5);
            intent.putExtra("TimeYear", _LiuNian);
        } else if (chargeType == LIUYUE_CHONGZHI) {
            intent.putExtra("CHARGE_TYPE", 7);
            intent.putExtra("TimeYear", _LiuNian);
            intent.putExtra("TimeMonth", _LiuYue);
        } else if (chargeType == YIN_YUAN_JIN_NANG_CHONG_ZHI) {
            intent.putExtra("CHARGE_TYPE", 2);
        } else if (chargeType == SHY_YE_GONG_ZUO_CHONG_ZHI) {
            intent.putExtra("CHARGE_TYPE", 15);
        } else if (chargeType == ChongZhi) {
            intent.putExtra("CHARGE_TYPE", 13);
        } else if (chargeType == XUE_YE_BAOGAO_CHONG_ZHI) {
            intent.putExtra("CHARGE_TYPE", 18);
        } else if (chargeType == ZUANSHI_CHONGZHI) {
            // Type 9 is the only one that maps to 99.
            intent.putExtra("CHARGE_TYPE", 99);
        }
        //正式充值 和套餐充值 的payType不一样
        if (chargeType == ZUANSHI_CHONGZHI) {
            // Only type 9 is a package purchase; every other type is sent as a single-report
            // purchase.
            intent.putExtra("payType", "ReportAllPurchase");
        } else {
            intent.putExtra("payType", "ReportSinglePurchase");
        }
        // Started for a result with request code 10902, after which this page finishes straight
        // away.
        startActivityForResult(intent, 10902);
        this.finish();
    }

    //支付成功的回调
    private void paySuccessReulst() {
        //如果是充值，则直接使用它
        if (selectedType == ChongZhi) {
            if (_ReportType != 13)
                useTaoCan();
            else
                finish();
        } else
            finish();

    }


    private void useTaoCan() {
        // Posts a usePackage request for the current contact; the reply returns as
        // HANDLER_CODE_UsePackage.
        MainApplication.getInstance().showProgressDialog(this);
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("contactId", _ContactId));
        HttpHandler.httpPost("https://server.example/hepan/usePackage", params, handler, HANDLER_CODE_UsePackage);
    }


    /**
     * Passed to httpPost as the message "what", which is how dispatchMessage tells the replies
     * apart.
     */
    private static final int HANDLER_CODE_Data = 1;
    private static final int HANDLER_CODE_GetBuyUser = 2;//获取购买过该报告的用户 跟用户头像
    private static final int HANDLER_CODE_UsePackage = 3;

    @Override
    protected void dispatchMessage(Message message) {
        // Each reply hides the waiting dialog once its data is applied.
        switch (message.what) {
            case HANDLER_CODE_Data:
                setIntroduceData(message.obj.toString());
                hideWaitingDialog();
                break;
            case HANDLER_CODE_GetBuyUser:
                setBuyReportUser(message.obj.toString());
                hideWaitingDialog();
                break;
            case HANDLER_CODE_UsePackage:
                setUseTaoCan(message.obj.toString());
                hideWaitingDialog();
                break;
        }
        // Runs for every message, including handled ones, so BaseActivity still sees them.
        super.dispatchMessage(message);
    }

    private void setUseTaoCan(String data) {
        HttpResult result = new HttpResult(data);
        if (result.isOK) {
            // Only an OK reply opens ReportContentActivity, as the user's own report for this
            // contact and type.
            Intent intent = new Intent(this, ReportContentActivity.class);
            intent.putExtra(ReportType, _ReportType);
            LogUtils.d("setUseTaoCan" + _ReportType);
            intent.putExtra("IsMine", true);
            intent.putExtra("ReportContactId", _ContactId);
            startActivity(intent);
        }
    }

    private void setImages(JSONArray jsonArray) {
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each image URL goes through the same getImagePathWithoutWH conversion used for the
            // button images.
            paths.add(Tools.getImagePathWithoutWH(jsonArray.optString(i)));
        }
        setImageAdapter(paths);
    }

    private void setImageAdapter(ArrayList<String> paths) {
        imagePaths = paths;
        // The adapter is built only on the first call; later calls replace imagePaths, which
        // updateIndexView counts, but leave the adapter's own list unchanged.
        if (mAdapter == null) {
            mAdapter = new IntroduceCoverFlowAdapter(paths);
            // The cover flow gets the adapter only after loadListener reports that loading is
            // complete.
            mAdapter.mLoadListener = loadListener;
            mAdapter.loadAllImage();
        }
    }

    private void updateIndexView(int index) {
        LogUtils.e("Index ", "Start Index : " + index);
        IndexView indexView = (IndexView) findViewById(R.id.index_view);
        // The dot count follows imagePaths, and the current dot follows the position.
        indexView.setAllIndexCount(imagePaths.size());
        indexView.setCurrentIndex(index);
    }


    private IntroduceCoverFlowAdapter.LoadListener loadListener = new IntroduceCoverFlowAdapter.LoadListener() {

        @Override
        public void setLoadComplete(boolean isComplete) {
            if (isComplete) {
                // Attaches the adapter, shows dot 0 and starts the autoplay after 3 s.
                mCoverFlowView.setAdapter(mAdapter);
                mCoverFlowView.postInvalidate();
                updateIndexView(0);
                handlerCoverFlow.postDelayed(runnable, 3000);
            }
        }
    };

    private CoverFlowView.CoverFlowListener<IntroduceCoverFlowAdapter> listener = new CoverFlowView.CoverFlowListener<IntroduceCoverFlowAdapter>() {

        @Override
        public void imageOnTop(CoverFlowView<IntroduceCoverFlowAdapter> view, int position, float left, float top,
                               float right, float bottom) {
            // Fires whenever an image reaches the top, whether the user moved it or the runnable
            // did.
            updateIndexView(position);
        }

        @Override
        public void topImageClicked(CoverFlowView<IntroduceCoverFlowAdapter> view, int position) {

        }

        @Override
        public void invalidationCompleted() {

        }

    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressing clears every pending autoplay step on handlerCoverFlow.
                    handlerCoverFlow.removeCallbacksAndMessages(null);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Releasing or cancelling restarts the autoplay after 3 s; returning false
                    // lets the cover flow still handle the gesture.
                    handlerCoverFlow.postDelayed(runnable, 3000);
                    break;
                default:
                    break;
            }

            return false;
        }
    };


    private Handler handlerCoverFlow = new Handler();

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // With no items, nothing is rescheduled, so the autoplay stops.
            if (mCoverFlowView.getItemCount() != 0) {
                // The index wraps at the end; for example, with 4 items and top index 3, (3+1)%4 =
                // 0.
                int nextIndex = ((mCoverFlowView.getTopImageIndex() + 1) % mCoverFlowView
                        .getItemCount());
                mCoverFlowView.setSelection(nextIndex);
                // The runnable reschedules itself every 5 s until a touch clears it.
                handlerCoverFlow.postDelayed(runnable, 5000);
            }

        }
    };

    //清除handler中所有的消息
    @Override
    public void finish() {

        super.finish();
        // Removes any pending messages from handler so that queued replies are no longer
        // dispatched to this closing page.
        handler.removeCallbacksAndMessages(null);
        handlerCoverFlow.removeCallbacksAndMessages(null);
    }


    private List<OtherUserInfoObject> reportUserObjects = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    private void setBuyReportUser(String data) {
        HttpResult result = new HttpResult(data);
        // The buyer row is shown only for an OK reply with a non-empty basicUser array; otherwise
        // it keeps its layout state.
        if (result.isOK && result.JsonBody != null) {
            String totalSize = result.JsonBody.optString("totalSize");
            JSONArray basicArray = result.JsonBody.optJSONArray("basicUser");
            if (basicArray != null && basicArray.length() > 0) {
                int size = basicArray.length();
                // A new list replaces the previous one rather than adding to it.
                reportUserObjects = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    JSONObject object = basicArray.optJSONObject(i);
                    OtherUserInfoObject otherUserInfoObject = new OtherUserInfoObject(object);
                    reportUserObjects.add(otherUserInfoObject);
                }
                ll_buy.setVisibility(View.VISIBLE);
                rv_head.setVisibility(View.VISIBLE);
                // totalSize is shown as the server sent it, followed by "people have bought".
                tv_buy_number.setText(totalSize + "人已经购买");
                reportUserAdapter.setReportUserObjects(reportUserObjects);
                reportUserAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Every menu item is reported as handled, not just home.
        return true;
    }
}
