/*
 * Shows the royal fortune report. Each onResume posts a report request and shows a progress
 * dialog. The reply arrives in dispatchMessage under HANDLER_CODE_King, and setReportData parses
 * it. It fills the master star, science, destiny, palace, tips, summary and name sections, then
 * reveals the scroll view that onCreate hid. There are two share paths: the share button opens a
 * link dialog, and the share row checks the storage permission first, then opens a dialog built on
 * the scroll view's content. A successful share through the listener records a promotion entry
 * under handler code -1.
 */
package cn.galvalix.sm.report.kingreport;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.MKSharePictureDialog;
import cn.galvalix.sm.paipan.SanHePanActivity;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.report.dayun.MKShareDialog;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportActivity extends BaseActivity {

    private final int Permissions_WRITE_EXTERNAL_STORAGE = 1;
    private TextView tvToolbar;
    private Button btnFenXiang;
    private MKShareDialog shareDialog;
    private MKSharePictureDialog sharePictureDialog;
    private RelativeLayout rl_share;
    private static final int HANDLER_CODE_King = 1;
    private TextView mToolbar;
    private TextView king_master_zd;

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            UITools.showToast("分享成功");
            List<BasicNameValuePair> params = HttpHandler.getDefultParams();
            params.add(new BasicNameValuePair("type", "S"));
            // Code -1 reaches only the default branch of dispatchMessage, so this reply is not
            // processed here.
            HttpHandler.httpPost("https://api.example/user/saveSharePromotionInfo", params, handler, -1);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UITools.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.king_report_layout);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        tvToolbar.setText("皇家运势报告");
        king_master_zd = (TextView)findViewById(R.id.king_master_zd);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens the chart screen instead of finishing this one.
                Intent in = new Intent(KingReportActivity.this, SanHePanActivity.class);
                startActivity(in);
            }
        });
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);

        // The report stays hidden until a successful reply reveals it in setReportData.
        setViewInvisible(R.id.scrollview);
        setClickListenerById(R.id.btn_fenxiang);
        setClickListenerById(R.id.btn_fenxiang);
        // Google 版不显示分享按钮
        if (AppData.isGooglePlay()) {
            rl_share.setVisibility(View.INVISIBLE);
            setViewInvisible(R.id.btn_fenxiang);
        }
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
    }

    private void checkPermission() {
        // Below API 23 the permission is granted at install, so the dialog opens directly.
        if (Build.VERSION.SDK_INT >= 23) {//检查是否有权限WRITE_EXTERNAL_STORAGE
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UITools.showToast(getResources().getString(R.string.tip_permission_write_external_storage));
                }
                // When the permission is missing, this tap only requests it and does not open the
                // dialog.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Permissions_WRITE_EXTERNAL_STORAGE);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }
    }

    @Override
    protected void onWritePermissionGranted() {
        showShareDialog();
    }

    private void showShareDialog() {
        // Created once and reused, bound to the scroll view whose content it shares.
        if (null == sharePictureDialog) {
            sharePictureDialog = new MKSharePictureDialog(KingReportActivity.this, findViewById(R.id.scrollview));
        }
        sharePictureDialog.show();
    }

    @Override
    protected void onResume() {
        // Fetches again on every resume, so returning to this screen reloads and rebuilds all
        // sections.
        getReportData();
        super.onResume();
    }

    private void getReportData() {
        showProgressDialog2();
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("type", "1"));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
        params.add(new BasicNameValuePair("version", "1.0.0"));
        HttpHandler.httpPost("https://api.example/baogao/getReport", params, handler, HANDLER_CODE_King);
    }


    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_King:
                // The reply is parsed before the progress dialog from getReportData is dismissed.
                setReportData(msg.obj.toString());
                LogUtils.d("msg.obj.toString()-->" + msg.obj.toString()) ;
                dismissProgressDialog();
                break;
            default:
                break;
        }
        // Every code, including the -1 share-record reply, is also passed on to the base class.
        super.dispatchMessage(msg);
    }


    @Override
    protected void onViewClicked(int view_id) {
        switch (view_id) {
            case R.id.btn_fenxiang:
                // The link is computed only when the dialog is first created, so later clicks
                // reuse that URL.
                if (null == shareDialog) {
                    shareDialog = new MKShareDialog(this, getShareUrl(), "皇家运势");
                }
                shareDialog.show();
                break;
            default:
                break;
        }
        super.onViewClicked(view_id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Consumes every menu item, not only home.
        return true;
    }

    private String getShareUrl() {
        // The link carries the user's pk id and the app version as query parameters.
        String picUrl = "http://share.example/zwshare/html/lucky.html?userId=" + UserInfo.getInstance().getPkId() + "&version=" + AppData.getVersion();
        return picUrl;
    }


    private void setReportData(String obj) {
        HttpResult result = new HttpResult(obj);
        // On a failed reply nothing changes, so before any successful reply the scroll view stays
        // hidden.
        if (result.isOK) {
            setViewVisible(R.id.scrollview);
            setZhuXingInfo(result.JsonBody);
            setZhuXingXingZuo(result.JsonBody);
            setMingLi(result.JsonBody);
            setGongWeis(result.JsonBody.optJSONArray("gongWeis"));
            daShiZhiDian(result.JsonBody);
            xianTianZongJie(result.JsonBody);
            setBaseInfo(result.JsonBody);
            LogUtils.d("AppData.getAccuntID()-->"+AppData.getAccuntID());
            // iv_test is shown only for the account id equal to this literal and is gone for every
            // other account.
            if(AppData.getAccuntID().equals("352432")){
                setViewVisible(R.id.iv_test);
            }else{
                setViewGone(R.id.iv_test);
            }

        }
    }

    private void setBaseInfo(JSONObject js) {
        ImageView headImage = (ImageView) findViewById(R.id.head);
        UserInfo.getInstance().loadRoundHead(headImage);
        TextView name = (TextView) findViewById(R.id.name);
        LogUtils.d(SPUtils.getString("userName")+"username----------");
        // The displayed name comes from the reply's secondTitle; the stored user name is only
        // logged.
        name.setText(js.optString("secondTitle"));
    }

    private void setZhuXingInfo(JSONObject js) {
        KingReportZhuXingView zhuXingView = new KingReportZhuXingView();
        zhuXingView.setData(this,js,findViewById(R.id.king_zhuxing));
    }


    private void setZhuXingXingZuo(JSONObject js){
        // Requires kePu to hold at least one inner array, because optJSONArray returns null for a
        // missing key and the next call is made on that result. Item 0 fills the title and item 1
        // the detail.
        JSONArray jsa = js.optJSONArray("kePu").optJSONArray(0);
        TextView zhuxingxingzuokepu = (TextView)findViewById(R.id.king_zhuixing_kepu);
        // optString returns an empty string for a missing index, so a short array leaves the text
        // blank.
        zhuxingxingzuokepu.setText(jsa.optString(0));
        TextView zhuxingxingzuokepuDetail = (TextView)findViewById(R.id.king_zhuxing_kepu_detail);
        zhuxingxingzuokepuDetail.setText(jsa.optString(1));

    }

    private void setMingLi(JSONObject js){
        KingReportMingLiView myekView = new KingReportMingLiView();
        myekView.setData(this,js,findViewById(R.id.king_mingli));

    }
    private void setGongWeis(JSONArray jsa){
        FlowLayout gongweiFlowlayout = (FlowLayout)findViewById(R.id.flowlayout_gongwei);
        // Clearing first stops repeated loads from onResume from stacking duplicate items.
        gongweiFlowlayout.removeAllViews();
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // Requires gongWeis to be present in the reply.
        for (int i = 0;i<jsa.length();i++){
            View gongweiitem = mLayoutInflater.inflate(R.layout.kingreport_gongwei,null);
            JSONObject jsb = jsa.optJSONObject(i);
            KingReportGongWeiView gongweiview = new KingReportGongWeiView();
            gongweiview.setData(jsb,this,gongweiitem);
            // Only the first palace item keeps its tip.
            if (i != 0){
                gongweiview.hideTip(gongweiitem);//如果不是第一个取消掉提示 只有一个显示在上面
            }
            gongweiFlowlayout.addView(gongweiitem);
        }

    }
    private void xianTianZongJie(JSONObject js){
        // optString returns an empty string when the key is missing, which clears the text.
        String zhuding = js.optString("xianTianZongJie");
       king_master_zd.setText(zhuding);

    }
    private void daShiZhiDian(JSONObject js){
        KingReportDaShiView daShiView = new KingReportDaShiView();
        // This is null when gongWeiTips is absent, and it is passed on as is.
        JSONArray jsa = js.optJSONArray("gongWeiTips");
        daShiView.setData(this,jsa,findViewById(R.id.king_dashi));
    }


}
