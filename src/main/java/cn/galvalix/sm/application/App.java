package cn.galvalix.sm.application;

import android.content.Context;
import android.content.SharedPreferences;

import cn.galvalix.sm.paipan.MainApplication;

/**
 * The manifest's application. It is the app's MainApplication, and keeps the chart settings (PPS: 简/繁 text,
 * 闰月 handling, the 四化 variants, 天马, 晚子时, 庙旺) in SharedPreferences. Each setting holds the index
 * of its choice as a string; "0" is the default.
 */
public class App extends MainApplication {
    private static final String PREFS = "pps_settings";
    private static App instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static App getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "0");
    }

    private static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The text setting, or the given default when it was never set (first start). */
    public static String getPPS_TextDefault(String def) {
        return prefs().getString("Text", def);
    }

    public static String getPPS_Text() { return get("Text"); }
    public static void setPPS_Text(String v) { set("Text", v); }
    public static String getPPS_RunYue() { return get("RunYue"); }
    public static void setPPS_RunYue(String v) { set("RunYue", v); }
    public static String getPPS_WuHua() { return get("WuHua"); }
    public static void setPPS_WuHua(String v) { set("WuHua", v); }
    public static String getPPS_GenHua() { return get("GenHua"); }
    public static void setPPS_GenHua(String v) { set("GenHua", v); }
    public static String getPPS_RenHua() { return get("RenHua"); }
    public static void setPPS_RenHua(String v) { set("RenHua", v); }
    public static String getPPS_TianMa() { return get("TianMa"); }
    public static void setPPS_TianMa(String v) { set("TianMa", v); }
    public static String getPPS_WanZiShi() { return get("WanZiShi"); }
    public static void setPPS_WanZiShi(String v) { set("WanZiShi", v); }
    public static String getPPS_JiaGan() { return get("JiaGan"); }
    public static void setPPS_JiaGan(String v) { set("JiaGan", v); }
    public static String getPPS_XinGan() { return get("XinGan"); }
    public static void setPPS_XinGan(String v) { set("XinGan", v); }
    public static String getPPS_GuiGan() { return get("GuiGan"); }
    public static void setPPS_GuiGan(String v) { set("GuiGan", v); }
    public static String getPPS_MiaoWang() { return get("MiaoWang"); }
    public static void setPPS_MiaoWang(String v) { set("MiaoWang", v); }
}
