/*
 * Lets the signed-in user delete their account after ticking a confirmation box. Tapping the lls
 * row toggles isGou and attaches or detaches the delete button's listener along with its look. The
 * button opens QuitDialog, whose confirm callback calls deleteAccount, which posts the user id and
 * app fields through HttpHandler with the activity's handler and a request code. The reply arrives
 * in dispatchMessage, which hides the progress dialog and passes the JSON to setLoadNewMsg. On
 * success the SDK session is logged out, a ZhuXiaoEvent is posted on EventBus and the activity
 * closes.
 */
package cn.galvalix.sm.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.databinding.ActivityZhuXiaoBinding;
import cn.galvalix.sm.dialog.QuitDialog;
import cn.galvalix.sm.eventBus.ZhuXiaoEvent;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.paipan.util.UITools;

import com.youzan.androidsdk.YouzanSDK;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

public class ZhuXiaoActivity extends BaseActivity implements View.OnClickListener {

    ActivityZhuXiaoBinding binding;
    /**
     * Request code passed to HttpHandler.httpPost and matched in dispatchMessage to route the
     * delete-account reply.
     */
    private final static int HANDLER_CODE_Get_PhoneCode = 1;
    /**
     * Tracks whether the confirmation box is ticked; it starts false and flips on each tap of the
     * lls row.
     */
    private boolean isGou = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_zhu_xiao);
        binding.lls.setOnClickListener(this);
        binding.backTv.setOnClickListener(this);
        // Shows the localized label, a full-width colon and the user id, e.g. the label followed
        // by "：1234".
        binding.hao.setText(getString(R.string.zhuxiao) + "：" + String.valueOf(MKBaseData.getUserId()));
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Dismissed for every message, before the switch, so the dialog closes even for codes the
        // switch ignores.
        MainApplication.getInstance().dissmissProgressDialog();
        switch (msg.what) {
            case HANDLER_CODE_Get_PhoneCode:
                // A null obj would throw here; toString turns the response object into the JSON
                // text parsed below.
                String str = msg.obj.toString();
                setLoadNewMsg(str);
                break;
            default:
                break;
        }
    }

    private void setLoadNewMsg(String newJson) {
        HttpNewResult result = new HttpNewResult(newJson);
        // Only isOK decides the outcome; both toasts use fixed text and no server message is
        // shown.
        if (result.isOK) {
            UITools.showToast("注销成功");
            YouzanSDK.userLogout(this);
            // Subscribers to ZhuXiaoEvent are notified before this screen finishes.
            EventBus.getDefault().post(new ZhuXiaoEvent());
            finish();
        } else {
            UITools.showToast("注销失败");
        }
    }

    private void deleteAccount() {
        // Dismissed in dispatchMessage once the handler receives the reply for
        // HANDLER_CODE_Get_PhoneCode.
        MainApplication.getInstance().showProgressDialog(this);
        // The default parameters come from HttpHandler, and the user id, app version, app name and
        // client code "A" are appended to that list.
        List<BasicNameValuePair> paramsList = HttpHandler.getDefultParams();
        paramsList.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        paramsList.add(new BasicNameValuePair("version", AppData.getVersion()));
        paramsList.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        paramsList.add(new BasicNameValuePair("client", "A"));
        String url = "https://service.example/doushu/deleteUser";
        HttpHandler.httpPost(url, paramsList, handler, HANDLER_CODE_Get_PhoneCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.btn:
                QuitDialog dialog = new QuitDialog(this);
                dialog.show();
                // The listener is attached after show(), and deleteAccount runs only when the
                // dialog reports onOk.
                dialog.setOnClickListening(new QuitDialog.OnClickListening() {
                    @Override
                    public void onOk() {
                        deleteAccount();
                    }
                });
                break;
            case R.id.lls:
                if (!isGou) {
                    isGou = true;
                    // Reattaching the listener makes the button respond again; the else branch
                    // clears it, so taps on the button are ignored while the box is unticked.
                    binding.btn.setOnClickListener(this);
                    binding.iv.setBackgroundResource(R.mipmap.icon_checkbox_s);
                    binding.btn.setBackgroundResource(R.drawable.aradius24_btn_y);
                    binding.btn.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    isGou = false;
                    binding.btn.setOnClickListener(null);
                    binding.iv.setBackgroundResource(R.mipmap.icon_checkbox_n);
                    binding.btn.setBackgroundResource(R.drawable.aradius24_btn_n);
                    binding.btn.setTextColor(Color.parseColor("#e1e1e1"));
                }
                break;
            default:
                break;
        }
    }

}
