package cn.galvalix.sm.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.util.HttpNewResult;

import com.youzan.androidsdk.YouzanToken;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Base of the app's screens. HttpHandler replies posted to handler (or mHandler) reach
 * dispatchMessage(Message) on the main thread; views registered with setClickListenerById reach
 * onViewClicked(int).
 */
public class BaseActivity extends AppCompatActivity {
    /** what of the openLogin() reply. */
    public static final int HANDLER_OPEN_LOGIN = 201;

    protected Handler handler = new BaseHandler(this);
    protected Handler mHandler = handler;
    protected Context mContext;
    /** Shop session from the last openLogin() reply; null until one arrives. */
    public YouzanToken youzanToken;
    private ProgressDialog progressDialog;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v.getId());
        }
    };

    /**
     * Holds the activity weakly, so queued replies do not keep a closed screen alive.
     */
    private static class BaseHandler extends Handler {
        private final WeakReference<BaseActivity> reference;

        BaseHandler(BaseActivity activity) {
            reference = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                try {
                    activity.dispatchMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Replies of HttpHandler posts made with handler. The base hides the progress dialog and keeps
     * the shop session of an openLogin() reply in youzanToken.
     */
    protected void dispatchMessage(Message msg) {
        dismissProgressDialog();
        if (msg.what == HANDLER_OPEN_LOGIN) {
            HttpNewResult result = new HttpNewResult((String) msg.obj);
            if (result.isOK && result.JsonBody != null) {
                youzanToken = new YouzanToken();
                youzanToken.setAccessToken(result.JsonBody.optString("access_token"));
                youzanToken.setCookieKey(result.JsonBody.optString("cookie_key"));
                youzanToken.setCookieValue(result.JsonBody.optString("cookie_value"));
            }
        }
    }

    /** Click of a view registered with setClickListenerById. */
    protected void onViewClicked(int viewId) {
    }

    public Activity getActivity() {
        return this;
    }

    public void showProgressDialog2() {
        if (isFinishing() || (progressDialog != null && progressDialog.isShowing())) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void showWaitingDialog() {
        showProgressDialog2();
    }

    public void hideWaitingDialog() {
        dismissProgressDialog();
    }

    /** Tells that the coin balance is too small and offers the recharge screen. */
    public void showChargeDialog() {
        new AlertDialog.Builder(this)
                .setMessage("天币不足，请先充值")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the recharge screen of ReportIntroduceActivity.toCharge (plain recharge)
                        Intent intent = new Intent();
                        intent.setClassName(BaseActivity.this, "cn.galvalix.sm.pay.DredgePay");
                        intent.putExtra("CHARGE_TYPE", 13);
                        startActivity(intent);
                    }
                })
                .show();
    }

    public void setTextById(String text, int id) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setViewVisible(int id) {
        setVisibility(id, View.VISIBLE);
    }

    public void setViewGone(int id) {
        setVisibility(id, View.GONE);
    }

    public void setViewInvisible(int id) {
        setVisibility(id, View.INVISIBLE);
    }

    private void setVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setClickListenerById(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** Asks the shop server for the shop session; the reply reaches dispatchMessage as what=201. */
    public void openLogin() {
        List<BasicNameValuePair> list = HttpHandler.getDefultParams();
        list.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        list.add(new BasicNameValuePair("version", "1.4.1"));
        list.add(new BasicNameValuePair("client", "dshuAndroid"));
        list.add(new BasicNameValuePair("userId", "doushu_" + MKBaseData.getUserId()));
        HttpHandler.httpPost("https://nginx.shop.example/youzanauth/openLogin", list, handler, HANDLER_OPEN_LOGIN);
    }
}
