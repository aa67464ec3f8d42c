package cn.galvalix.sm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.paipan.userinfo.UserInfo;

/** Chart-test fixture: a signed-in user whose current person is stored as the drawer stores it; the text a chart view draws. */
public final class Charts {
    public static final String GAN = "甲乙丙丁戊己庚辛壬癸", ZHI = "子丑寅卯辰巳午未申酉戌亥";

    private Charts() {
    }

    /** Signs in user 10001 whose one contact, e.g. ("王小明", "M", "1990-五月-十二-午"), is kept on the stand-in server and is the drawer's current person. */
    public static void person(String name, String sex, String lunar) {
        person(10001, name, sex, lunar);
    }

    /** As person(name, sex, lunar) for this user; returns the contact's id on the server. */
    public static String person(int userId, String name, String sex, String lunar) {
        String contact = "{\"contacts\":[{\"userName\":\"" + name + "\",\"sex\":\"" + sex + "\",\"lunarBirthDay\":\"" + lunar + "\"}]}";
        TestServer.newEventBus();
        String id = null; // the reply lists all the user's people
        for (JsonElement e : TestServer.post("doushu/transferContact", "userId=" + userId + "&contactJsonStr="
                + DrawerRun.enc(contact)).getAsJsonArray("data")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userName").getAsString().equals(name) && c.get("lunarBirthDay").getAsString().equals(lunar)) {
                id = c.get("id").getAsString();
            }
        }
        MKBaseData.setUserId(userId);
        MKBaseData.setIsLoginState(true);
        SPUtils.putString("contactIds", id);
        UserDateInfo u = new UserDateInfo();
        u.setId(id);
        u.setUserName(name);
        u.setSex(sex);
        u.setLunarBirthDay(lunar);
        SPUtils.putList("userDateInfoList", new ArrayList<>(Collections.singletonList(u)));
        UserInfo.getInstance().setmSex("M".equals(sex) ? "男" : "女");
        UserInfo.getInstance().setmLunarBathday(lunar);
        return id;
    }

    /** The texts of all TextViews under v, in layout order, each followed by '|'. */
    public static String texts(View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
        }
        return b.toString();
    }

    /** The texts of every row of a RecyclerView, each row bound through its adapter. */
    public static String rows(android.support.v7.widget.RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        android.support.v7.widget.RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) b.append(texts(row(rv, i))).append('\n');
        return b.toString();
    }

    /** Row i of a RecyclerView, created and bound through its adapter. */
    @SuppressWarnings("unchecked")
    public static View row(android.support.v7.widget.RecyclerView rv, int i) {
        android.support.v7.widget.RecyclerView.Adapter a = rv.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** A short tap (down, up 50 ms later) at the centre of r on v. */
    public static void tap(View v, android.graphics.RectF r) {
        long t = android.os.SystemClock.uptimeMillis();
        v.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        v.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    /** All text the view draws, in drawing order. */
    public static String drawn(View v) {
        Canvas c = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888));
        v.draw(c);
        ShadowLegacyCanvas s = Shadow.extract(c);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.getTextHistoryCount(); i++) b.append(s.getDrawnTextEvent(i).text).append('|');
        return b.toString();
    }

    /** Zi Wei rule: 命宫 branch index (子=0) from 寅, forward to the lunar month, back by the hour branch. */
    public static int mingGong(int lunarMonth, int hourBranch) {
        return Math.floorMod(2 + lunarMonth - 1 - hourBranch, 12);
    }

    /** Zi Wei rule: the branch of 紫微 for lunar day and 局 number (x added to reach a multiple; odd x counts back). */
    public static int ziWei(int day, int ju) {
        int x = 0;
        while ((day + x) % ju != 0) x++;
        return Math.floorMod(2 + (day + x) / ju - 1 + (x % 2 == 0 ? x : -x), 12);
    }

    /** Names of the stars a palace holds. */
    public static String stars(cn.galvalix.sm.paipan.data.GongWeiData g) {
        StringBuilder b = new StringBuilder();
        for (cn.galvalix.sm.paipan.data.XingXingData x : g.getXingxings().values()) b.append(x.name).append(' ');
        for (cn.galvalix.sm.paipan.data.SiHuaStarData x : g.getSihuaStars().values()) b.append(x.name).append(' ');
        return b.toString();
    }

    /** 五虎遁: the stem of palace branch b in a year with stem index ys (甲=0), as "戊子". */
    public static String palaceGanZhi(int ys, int b) {
        return String.valueOf(GAN.charAt(Math.floorMod((ys % 5) * 2 + 2 + Math.floorMod(b - 2, 12), 10))) + ZHI.charAt(b);
    }

    /** 五行局 from the 纳音 of the 命宫 gan-zhi (cn.6tail's table). */
    public static String ju(String mingGanZhi) {
        String wx = com.nlf.calendar.util.LunarUtil.NAYIN.get(mingGanZhi);
        String t = "水二局金四局木三局土五局火六局";
        int i = t.indexOf(wx.charAt(wx.length() - 1));
        return t.substring(i, i + 3);
    }
}
