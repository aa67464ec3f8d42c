/*
 * Shows the analysis of one chart palace fetched from the server, and lets the user share it or
 * open recommended reports. onCreate reads the launch extras and wires the views. Every onResume
 * posts a request built from those extras. The reply returns through the base handler to
 * dispatchMessage and then setData, which fills the text views and both lists. Card clicks then
 * route either to report content, to payment, or to HomeTools by report type and viewed flag. The
 * share button first checks storage permission on Android 6.0 and later.
 */
package cn.galvalix.sm.paipan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.adapter.RecommendCards;
import cn.galvalix.sm.adapter.RecommendCardsAdapter;
import cn.galvalix.sm.adapter.RecommendCardsObject;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.data.ShareBitmapUtils;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.pay.DredgePay;
import cn.galvalix.sm.report.ReportContentActivity;
import cn.galvalix.sm.report.ui.HomeTools;

import com.r0adkll.slidr.Slidr;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The extra keys below are what the launching screen must put in the Intent; initView reads them
 * once and mingPanAnaly reuses the resulting fields on every resume.
 */
public class MingPanAnalyActivity extends BaseActivity{

    public static final String MING_PAN_TYPE = "mingPanType";
    public static final String GONE_WEI_NAME = "gongWeiName";
    public static final String MONTH_NAME = "monthName";
    public static final String SUB_TYPE = "subType";
    public static final String OTHER_USERID = "otherUserId";
    public static final String BITMAP_VIEW="bitmap";

    /**
     * Chosen in both initView and mingPanAnaly: 1 and 3 also trim gongWeiName, and 1, 2 and 3 each
     * add different request parameters.
     */
    private int mingPanType;
    private String gongWeiName;
    private String monthName;
    /**
     * Sent as daYunIndex when mingPanType is 1, otherwise as year; defaults to 0 when the extra is
     * absent.
     */
    private int subType;
    private String otherUserId;

    private Bitmap bitmap;
    private TextView mToolbar;

    private RelativeLayout rl_share;

    private TextView tv_gong_introduce;
    private TextView tv_main_star;
    private TextView tv_gf_star;
    private TextView tv_energy_analyse;
    private TextView tv_sihua_star;
    private TextView tvToolbar;
    private AnalyseDetailAdapter adapter;
    private RecommendCardsAdapter cardsAdapter;

    /**
     * The what code that dispatchMessage matches to route the analysis reply into setData.
     */
    private static final int HANDLER_CODE_PAN_ANALY = 1;

    private final int Permissions_WRITE_EXTERNAL_STORAGE=1;

    /**
     * Starts empty and is replaced only when a reply carries a non-empty analyseDetail array.
     */
    private List<AnalyseDetail> analyseDetails = new ArrayList<AnalyseDetail>();
    private List<RecommendCards> recommendCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_pan_analy);
           // initView must run first, because initListener uses rl_share, which is only assigned
           // in initView.
           initView();
           initListener();

    }

    @SuppressLint("SetTextI18n")
    private void initView(){
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        mToolbar= (TextView) findViewById(R.id.about_toolbar);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        // Defaults to 0 when absent, which matches no case in either switch, so the name stays
        // untrimmed and no extra request parameters are added.
        mingPanType = getIntent().getIntExtra(MING_PAN_TYPE,0);
        gongWeiName = getIntent().getStringExtra(GONE_WEI_NAME);
        // Appends the 宫 suffix only when it is missing, so a name that already has it is not
        // doubled.
        if (!(gongWeiName.contains("宫"))) {
            gongWeiName += "宫";
        }
        switch (mingPanType)
        {
            case 1:
            {
                LogUtils.d("gongWeiName"+gongWeiName);
                // For type 1 the first four characters are dropped; a 10-character name keeps its
                // last 6.
                gongWeiName = gongWeiName.substring(4, gongWeiName.length());
            }
            break;
            case 3:
            {
                LogUtils.d("gongWeiName"+gongWeiName);
                // For type 3 the first seven characters are dropped; a 10-character name keeps its
                // last 3.
                gongWeiName = gongWeiName.substring(7, gongWeiName.length());
            }
            break;
        }
        monthName=getIntent().getStringExtra(MONTH_NAME);
        subType=getIntent().getIntExtra(SUB_TYPE,0);
        otherUserId=getIntent().getStringExtra(OTHER_USERID);
        // Loads the image stored under the gongweiImage key; it is shown only when non-null.
        bitmap = ShareBitmapUtils.getBitmap(getActivity(),"gongweiImage",bitmap);

        //宫位图片
        ImageView iv_bitmap = (ImageView) findViewById(R.id.iv_gong);
        tv_gong_introduce= (TextView)findViewById(R.id.tv_gong_introduce);
        tv_main_star=(TextView)findViewById(R.id.tv_main_star);
        tv_gf_star=(TextView)findViewById(R.id.tv_gf_star);
        tv_energy_analyse=(TextView)findViewById(R.id.tv_energy_analyse);

        //宫位解析列表
        RecyclerView rv_analyse_detail = (RecyclerView) findViewById(R.id.rv_analyse_detail);

        //卡片列表
        RecyclerView rv_cards = (RecyclerView) findViewById(R.id.rv_cards);

        // Both lists use FullyLinearLayoutManager and have nested scrolling turned off, so their
        // rows move with the surrounding layout instead of scrolling on their own.
        rv_analyse_detail.setLayoutManager(new FullyLinearLayoutManager(this));
        rv_cards.setLayoutManager(new FullyLinearLayoutManager(this));

        adapter = new AnalyseDetailAdapter(this);
        cardsAdapter=new RecommendCardsAdapter(this);

        rv_analyse_detail.setHasFixedSize(true);
        rv_analyse_detail.setNestedScrollingEnabled(false);
        rv_analyse_detail.setAdapter(adapter);
        rv_cards.setAdapter(cardsAdapter);
        rv_analyse_detail.setHasFixedSize(true);
        rv_analyse_detail.setNestedScrollingEnabled(false);

        rv_cards.setHasFixedSize(true);
        rv_cards.setNestedScrollingEnabled(false);
        // Attach the Slidr Activity
        Slidr.attach(this);
        // The title uses the trimmed, suffixed name, the same value later sent as gongWeiName.
        tvToolbar.setText(gongWeiName+"解析");
        if(bitmap!=null)
        {
            iv_bitmap.setImageBitmap(bitmap);
        }
        ((View) findViewById(R.id.rl_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens SanHePanActivity as a new screen rather than finishing this one.
                Intent intent=new Intent(MingPanAnalyActivity.this,SanHePanActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item finishes the activity, but true is returned for every item, so the
        // menu event is always consumed here.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        // The request runs on every resume, not just on creation, so returning from payment or a
        // report reloads the analysis.
        mingPanAnaly();
        super.onResume();
    }

    private void initListener(){
        if (AppData.isGooglePlay()){
            // INVISIBLE keeps the share button's space in the layout while hiding it.
            rl_share.setVisibility(View.INVISIBLE);
        }
        //分享
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
    }

    private void checkPermission(){
        // Below API 23 storage permission is granted at install, so the dialog opens directly.
        if(Build.VERSION.SDK_INT>=23){
            if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                // This returns true only after an earlier denial without "don't ask again", so the
                // toast appears only in that case.
                if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    //如果用户选择了“不再显示”，就不会执行该操作
                    UITools.showToast("自Android 6.0开始需要打开存储权限");
                }
                // The request code is Permissions_WRITE_EXTERNAL_STORAGE; after asking, this
                // method does not open the dialog itself.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},Permissions_WRITE_EXTERNAL_STORAGE);//求授权
            }else{
                //有权限了，去放肆吧。
                showShareDialog();
            }
        }else{
            showShareDialog();
        }
    }

    private MKSharePictureDialog sharePictureDialog;
    @Override
    protected void onWritePermissionGranted() {
        showShareDialog();
    }

    /**
     * The dialog is created on first use around the ll_share view and then reused for later
     * clicks.
     */
    private void showShareDialog(){
        if (sharePictureDialog == null){
            sharePictureDialog = new MKSharePictureDialog(MingPanAnalyActivity.this,findViewById(R.id.ll_share));
        }
        sharePictureDialog.show();
    }

    private void mingPanAnaly(){
        // A progress dialog is shown before the post, so the user waits for the reply that ends in
        // setData.
        showProgressDialog2();
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("mingPanType", String.valueOf(mingPanType)));
        params.add(new BasicNameValuePair("birthday",MKBaseData.getMingGongBirthday()));
        params.add(new BasicNameValuePair("version", "1.0.0"));
        params.add(new BasicNameValuePair("gongWeiName", gongWeiName));
        LogUtils.d("mmmmgongWeiName"+gongWeiName);
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        MKBaseData.getUserId();
        params.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));

        // Only types 1 to 3 add period parameters: 1 sends subType as daYunIndex, 2 sends it as
        // year, and 3 sends year plus monthName. Other types send only the common set.
        switch (mingPanType){
            case 1:{
                params.add(new BasicNameValuePair("daYunIndex", String.valueOf(subType)));
            }break;
            case 2:{
                params.add(new BasicNameValuePair("year", String.valueOf(subType)));
            }break;
            case 3:{
                params.add(new BasicNameValuePair("year", String.valueOf(subType)));
                params.add(new BasicNameValuePair("month", monthName));
            }break;
        }

        // The reply is delivered to handler with HANDLER_CODE_PAN_ANALY, which dispatchMessage
        // matches.
        HttpHandler.httpPost("https://api.example/doushu/mingPanAnaly",params,handler,HANDLER_CODE_PAN_ANALY);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch(msg.what){
            case HANDLER_CODE_PAN_ANALY:
                // msg.obj is turned into a string and parsed as the JSON reply.
                setData(msg.obj.toString());
                break;
        }
        // The base class still receives every message after the local handling.
        super.dispatchMessage(msg);
    }

    @SuppressLint("SetTextI18n")
    private void setData(String jsonData){
        HttpResult result = new HttpResult(jsonData);
        // When the reply is not OK, nothing here changes, so the views keep any earlier content.
        if(result.isOK){
            JSONObject data = result.JsonBody;
            tv_gong_introduce.setText(data.optString("gongWeiIntroduce"));
            tv_main_star.setText(data.optString("mainStar"));
            // Each non-empty star field is added followed by a newline. For example GStar "A", an
            // empty FStar and SiHuaStar "B" give "A\nB\n".
            StringBuilder sb = new StringBuilder();
            if (data.optString("GStar") != null && data.optString("GStar").length() > 0) {
                sb.append(data.optString("GStar")).append("\n");
            }
            if (data.optString("FStar") != null && data.optString("FStar").length() > 0) {
                sb.append(data.optString("FStar")).append("\n");
            }
            if (data.optString("SiHuaStar") != null && data.optString("SiHuaStar").length() > 0) {
                sb.append(data.optString("SiHuaStar")).append("\n");
            }
            tv_gf_star.setText(sb.toString());
            new StringBuilder();

            tv_energy_analyse.setText(data.optString("energyAnalyse") );
            ((GradientDrawable)tv_energy_analyse.getBackground()).setColor(MainApplication._PurpleTextColor);

            JSONArray array=result.JsonBody.optJSONArray("analyseDetail");
            // A missing or empty array leaves analyseDetails as it was, so the adapter is given
            // the previous list again.
            if (array!=null && array.length()>0){
                AnalyseDetail analyseDetail;
                int length=array.length();
                analyseDetails=new ArrayList<AnalyseDetail>();
                for (int i=0;i<length;i++){
                    analyseDetail=new AnalyseDetail(array.optJSONObject(i));
                    analyseDetails.add(analyseDetail);
                }
            }

            RecommendCardsObject cardsObjects=new RecommendCardsObject(data.optJSONObject("recommendCards"));
            adapter.setObjects(analyseDetails);
            adapter.notifyDataSetChanged();

            // The content container is made visible only on a successful reply.
            setViewVisible(R.id.pan_sv);
            // Cards are shown only when the recommendCards object exists and holds at least one
            // card; otherwise rv_cards is hidden.
            if(data.optJSONObject("recommendCards")!=null && cardsObjects.getRecommendCards()!=null && cardsObjects.getRecommendCards().size()>0){
                setViewVisible(R.id.rv_cards);
                cardsAdapter.setRecommendCardsList(cardsObjects.getRecommendCards());
                cardsAdapter.setRecommendDesc(cardsObjects.getRecommendDesc());
                cardsAdapter.notifyDataSetChanged();
                cardsAdapter.setOnClickListener(new RecommendCardsAdapter.OnClickListener() {
                    @Override
                    public void onCards(View view, int position) {
                        // The adapter position is one past the list index, so position 1 selects
                        // the first card.
                        RecommendCards recommendCards=cardsAdapter.getRecommendCardsList().get(position-1);
                        if (recommendCards.getReportType().equals("16")){
                            // For type 16 an already viewed card opens the report directly;
                            // otherwise the user goes to payment first.
                            if (recommendCards.getViewed()){
                                Intent intent=new Intent(MingPanAnalyActivity.this, ReportContentActivity.class);
                                intent.putExtra("ReportType",16);
                                intent.putExtra("ReportQuestionId",recommendCards.getQuestionId());
                                intent.putExtra("IsMine",true);
                                startActivity(intent);
                            }else {
                                Intent intent=new Intent(MingPanAnalyActivity.this, DredgePay.class);
                                intent.putExtra("CHARGE_TYPE",117);
                                intent.putExtra("payType","BiZhiBiDongSinglePurchase");
                                // The cost string is converted to an int and divided by 100 with
                                // integer division, so "1990" becomes 19 and "990" becomes 9.
                                intent.putExtra("BiZhiBiDongQuestionPay",Integer.valueOf(recommendCards.getCost())/100);
                                LogUtils.d("sadfasdsdsas"+recommendCards.getCost());
                                intent.putExtra("BiZhiBiDongQuestionID",recommendCards.getQuestionId());
                                startActivity(intent);
                            }
                        }else {
                            // Each remaining type maps to a module code that HomeTools uses with
                            // the viewed flag; types not listed do nothing on click.
                            switch (recommendCards.getReportType()){
                                case "2"://姻缘
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this,"YYJN",recommendCards.getViewed());
                                    break;
                                case "5"://流年
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this,"LNBG",recommendCards.getViewed());
                                    break;
                                case "12"://大运
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this,"DYBG",recommendCards.getViewed());
                                    break;
                                case "14"://财富
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this,"CFBG",recommendCards.getViewed());
                                    break;
                                case "15"://事业
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this,"SYBG",recommendCards.getViewed());
                                    break;
                                case "13"://健康
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this,"JKBG",recommendCards.getViewed());
                                    break;
                            }
                        }
                    }
                });
            } else {
                setViewInvisible(R.id.rv_cards);
            }
        }
    }
}
