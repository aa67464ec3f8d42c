package cn.galvalix.sm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.galvalix.sm.paipan.MainApplication;

/**
 * Base of the home-type screens: onCreate runs initView then initData; a shared progress dialog; findView; and
 * opening a screen with enter/exit animations.
 */
public abstract class AppBaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /** Called by subclasses once their content view is set. */
    public abstract void initView();

    public abstract void initData();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showProgress() {
        MainApplication.getInstance().showProgressDialog(this);
    }

    public void dismissProgress() {
        MainApplication.getInstance().dissmissProgressDialog();
    }

    public void openActivityWithAnimation(Class<?> cls, int enterAnim, int exitAnim) {
        startActivity(new Intent(this, cls));
        overridePendingTransition(enterAnim, exitAnim);
    }
}
