/*
 * Application subclass that, at startup, stores itself in the static CONTEXT, initialises the
 * MKNetwork singleton with itself, turns isDebug on and constructs an SPUtils over a named
 * preferences file.
 */
package cn.galvalix.sdk.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import cn.galvalix.sdk.networks.business.MKNetwork;
import cn.galvalix.sdk.utils.SPUtils;

/**
 * 项目基类
 * 初始化全局配置
 */
public class BaseApplication extends Application {
    //全局上下文对象
    @SuppressLint("StaticFieldLeak")
    public static Context CONTEXT;
    //调试模式，在onCreate中设为true
    public static boolean isDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SPUtils construction below, which receives CONTEXT, so that call
        // never gets null.
        CONTEXT = this;
        MKNetwork.getInstance().init(this);
        isDebug = true;
        // The constructed SPUtils object is not assigned anywhere.
        new SPUtils(CONTEXT, "SharedPreferences_ZIWEIDOUSHU");
    }
}
