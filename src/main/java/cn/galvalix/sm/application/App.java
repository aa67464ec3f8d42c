package cn.galvalix.sm.application;

import android.content.Context;
import android.content.SharedPreferences;

import cn.galvalix.sm.paipan.MainApplication;

/**
 * The application class. It keeps the chart settings (排盘设置) in its own SharedPreferences file,
 * each a digit string; "0" is the default of every one. PPS_Text is the text language: "0"
 * simplified, "1" traditional Chinese.
 */
public class App extends MainApplication {
    private static final String PREFS = "PaiPanSetting";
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

    public static String getPPS_Text() {
        return get("PPS_Text");
    }

    /** The stored language, or def when none was stored yet (first start). */
    public static String getPPS_TextDefault(String def) {
        return prefs().getString("PPS_Text", def);
    }

    public static void setPPS_Text(String value) {
        set("PPS_Text", value);
    }

    public static String getPPS_RunYue() {
        return get("PPS_RunYue");
    }

    public static void setPPS_RunYue(String value) {
        set("PPS_RunYue", value);
    }

    public static String getPPS_WuHua() {
        return get("PPS_WuHua");
    }

    public static void setPPS_WuHua(String value) {
        set("PPS_WuHua", value);
    }

    public static String getPPS_GenHua() {
        return get("PPS_GenHua");
    }

    public static void setPPS_GenHua(String value) {
        set("PPS_GenHua", value);
    }

    public static String getPPS_RenHua() {
        return get("PPS_RenHua");
    }

    public static void setPPS_RenHua(String value) {
        set("PPS_RenHua", value);
    }

    public static String getPPS_TianMa() {
        return get("PPS_TianMa");
    }

    public static void setPPS_TianMa(String value) {
        set("PPS_TianMa", value);
    }

    public static String getPPS_WanZiShi() {
        return get("PPS_WanZiShi");
    }

    public static void setPPS_WanZiShi(String value) {
        set("PPS_WanZiShi", value);
    }

    public static String getPPS_JiaGan() {
        return get("PPS_JiaGan");
    }

    public static void setPPS_JiaGan(String value) {
        set("PPS_JiaGan", value);
    }

    public static String getPPS_XinGan() {
        return get("PPS_XinGan");
    }

    public static void setPPS_XinGan(String value) {
        set("PPS_XinGan", value);
    }

    public static String getPPS_GuiGan() {
        return get("PPS_GuiGan");
    }

    public static void setPPS_GuiGan(String value) {
        set("PPS_GuiGan", value);
    }

    public static String getPPS_MiaoWang() {
        return get("PPS_MiaoWang");
    }

    public static void setPPS_MiaoWang(String value) {
        set("PPS_MiaoWang", value);
    }
}
