package cn.galvalix.sm.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.youzan.androidsdk.YouzanToken;

import org.apache.http.message.BasicNameValuePair;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.dialog.CustomProgressDialog;
import cn.galvalix.sm.net.HttpHandler;

/**
 * Base of the app's screens: a handler whose replies (HttpHandler posts them with a "what" code) reach
 * dispatchMessage, progress and waiting dialogs, view helpers, and the shop sign-in (openLogin).
 */
public class BaseActivity extends AppCompatActivity {
    /** The what code of the shop token reply that openLogin asks for. */
    public static final int HTTP_OPEN_LOGIN = 201;

    protected Handler handler = new BaseHandler(this);
    protected Handler mHandler = handler;
    protected YouzanToken youzanToken;
    private ProgressDialog progressDialog;
    private ProgressDialog waitingDialog;

    private static class BaseHandler extends Handler {
        private final WeakReference<BaseActivity> reference;

        BaseHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                // A reply ends the wait shown by showProgressDialog2 (some screens never hide it).
                activity.dismissProgressDialog();
                activity.dispatchMessage(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        hideWaitingDialog();
        super.onDestroy();
    }

    /** Replies sent to handler arrive here; subclasses switch on msg.what. */
    protected void dispatchMessage(Message msg) {
    }

    /** The request code the share screens ask for the storage permission with. */
    private static final int Permissions_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Permissions_WRITE_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onWritePermissionGranted();
        }
    }

    /** Runs once the storage permission asked for sharing is granted; share screens open their dialog here. */
    protected void onWritePermissionGranted() {
    }

    /** Views registered with setClickListenerById report their clicks here. */
    protected void onViewClicked(int viewId) {
    }

    public Activity getActivity() {
        return this;
    }

    /** Asks the shop back end for the user's shop token; the reply reaches dispatchMessage as what=201. */
    public void openLogin() {
        List<BasicNameValuePair> list = HttpHandler.getDefultParams();
        list.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        list.add(new BasicNameValuePair("version", "1.4.1"));
        list.add(new BasicNameValuePair("client", "dshuAndroid"));
        list.add(new BasicNameValuePair("userId", "doushu_" + MKBaseData.getUserId()));
        HttpHandler.httpPost("https://nginx.shop.example/youzanauth/openLogin", list, handler, HTTP_OPEN_LOGIN);
    }

    public void showProgressDialog2() {
        if (isFinishing() || (progressDialog != null && progressDialog.isShowing())) {
            return;
        }
        progressDialog = new CustomProgressDialog(this);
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
        if (isFinishing() || (waitingDialog != null && waitingDialog.isShowing())) {
            return;
        }
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setMessage("请稍候…");
        waitingDialog.show();
    }

    public void hideWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        waitingDialog = null;
    }

    /** Shown when the user's coins do not cover a purchase. */
    public void showChargeDialog() {
        new android.app.AlertDialog.Builder(this).setMessage("余额不足，请先充值").setPositiveButton("确定", null).show();
    }

    public void setTextById(String text, int id) {
        View v = findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    public void setViewVisible(int id) {
        setVisibility(id, View.VISIBLE);
    }

    public void setViewInvisible(int id) {
        setVisibility(id, View.INVISIBLE);
    }

    public void setViewGone(int id) {
        setVisibility(id, View.GONE);
    }

    private void setVisibility(int id, int visibility) {
        View v = findViewById(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public void setClickListenerById(int id) {
        View v = findViewById(id);
        if (v != null) {
            v.setOnClickListener(view -> onViewClicked(view.getId()));
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
