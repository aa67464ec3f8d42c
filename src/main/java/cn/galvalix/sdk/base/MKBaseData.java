/*
 * Static accessors that read and write the login type, user id, birthday string and login flag
 * through SPUtils under fixed keys. The reads pass fallbacks of -1 for the login type, 0 for the
 * user id and false for the login state.
 */
package cn.galvalix.sdk.base;

import cn.galvalix.sdk.utils.SPUtils;

public class MKBaseData {

    public static void setLoginType(int type) {
        SPUtils.putInt("loginType", type);
    }

    /**
     * Passes -1 as the fallback value, unlike the 0 used for userId.
     */
    public static int getLoginType() {
        return SPUtils.getInt("loginType", -1);
    }

    public static void setUserId(int id) {
        SPUtils.putInt("userId", id);
    }

    public static int getUserId() {
        return SPUtils.getInt("userId", 0);
    }

    public static void setMingGongBirthday(String data) {
        SPUtils.putString("minggongday", data);
    }

    public static String getMingGongBirthday() {
        // Unlike the other getters, this one passes no fallback value to SPUtils.
        return SPUtils.getString("minggongday");
    }

    public static boolean getIsLoginState() {
        return SPUtils.getBoolean("islogin", false);
    }

    public static void setIsLoginState(boolean state) {
        SPUtils.putBoolean("islogin", state);
    }
}
