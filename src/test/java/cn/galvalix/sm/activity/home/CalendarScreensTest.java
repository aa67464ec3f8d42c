/*
 * Exercises the almanac screens against the cn.6tail:lunar library: each expected string is
 * computed from a Solar or Lunar for the picked date, then compared with what the screen shows
 * once its server reply is handled. The tests turn the shared date picker with pick(), drive web
 * pages through their QFGJsInterface bridge with bridge(), and read views with text() and texts().
 * Each activity is built through start(), which records its controller so close() tears it down
 * after the test. signIn() sets a signed-in user 10001 before each test.
 */
package cn.galvalix.sm.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.paipan.SanHePanActivity;
import cn.galvalix.sm.utils.TimeUtils;

import com.contrarywind.view.WheelViews;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The almanac screens (万年历 pages 0-2, 择日 details, the web container's date picker) against cn.6tail:lunar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {
    /**
     * Controllers of every activity built by start() in the current test, in build order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() {
        TestServer.get();
        MKBaseData.setIsLoginState(true);
        MKBaseData.setUserId(10001);
    }

    @After
    public void close() {
        // Walks each recorded activity through pause, stop and destroy so none outlives its test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    @Test
    public void page0ShowsThePickedDayAndOpensItsLiuRiChart() {
        PermanentCalendarNewActivity a = start(PermanentCalendarNewActivity.class, null);
        View v = a.fragmentList.get(0).getView();
        // The title opens the date picker that pick() then drives.
        v.findViewById(R.id.title).performClick();
        pick("2024年", "5月", "1日");
        // The expected values use 00:30 on the picked day, so the hour pillar from getEightChar
        // matches what the screen shows for that date.
        Lunar l = Solar.fromYmdHms(2024, 5, 1, 0, 30, 0).getLunar();
        EightChar ec = l.getEightChar();
        // The wait covers both the festival text in homeRecycler and the day pillar in zhuTv, so
        // neither is read before it is filled.
        TestServer.await(() -> texts(v.findViewById(R.id.homeRecycler)).contains("天后妈祖圣诞")
                && text(v, R.id.zhuTv).contains(ec.getDay() + "日"));
        assertEquals(l.getMonthInChinese() + "月" + l.getDayInChinese(), text(v, R.id.lunarDay));
        assertEquals(ec.getYear() + "年 " + ec.getMonth() + "月 " + ec.getDay() + "日 " + ec.getTime() + "时[" + l.getYearShengXiaoByLiChun() + "]",
                text(v, R.id.zhuTv));
        // Weeks are counted with Sunday as the first day and the partial week holding 1 January as
        // week 1. 1 January 2024 is a Monday and 7 January starts week 2, so 1 May 2024, a
        // Wednesday, falls in week 18 and the line reads 第18周 星期三.
        assertEquals("第" + LocalDate.of(2024, 5, 1).get(WeekFields.SUNDAY_START.weekOfYear()) + "周 星期" + l.getSolar().getWeekInChinese(),
                text(v, R.id.zhouTv));
        List<String> jieQi = texts(v.findViewById(R.id.jqRecycler)), want = new ArrayList<>();
        // Lists every solar term falling in May 2024 as "<term> 5月<day>日", stepping one Solar day
        // at a time until the month changes. The screen's rows must match in count and order, each
        // starting with its expected text.
        for (Solar d = Solar.fromYmd(2024, 5, 1); d.getMonth() == 5; d = d.next(1))
            if (!d.getLunar().getJieQi().isEmpty()) want.add(d.getLunar().getJieQi() + " 5月" + d.getDay() + "日");
        assertEquals(want.size(), jieQi.size());
        for (int i = 0; i < want.size(); i++) assertTrue(jieQi.get(i), jieQi.get(i).startsWith(want.get(i)));
        ViewGroup rows = v.findViewById(R.id.homeRecycler);
        // Row 0 holds the day's 宜 items and row 1 its 忌 items; containsAll allows other text in
        // those rows.
        assertTrue(texts(rows.getChildAt(0)).containsAll(l.getDayYi()));
        assertTrue(texts(rows.getChildAt(1)).containsAll(l.getDayJi()));
        // 宜 chips are orange and 忌 chips green, each on its own background
        assertEquals(0xFFE89F32, ((GradientDrawable) rows.getChildAt(0).findViewById(R.id.nameRl).getBackground()).getColor().getDefaultColor());
        assertEquals(0xFF2BAD8F, ((GradientDrawable) rows.getChildAt(1).findViewById(R.id.nameRl).getBackground()).getColor().getDefaultColor());
        // Tapping a 宜 chip starts an activity whose url extra is an https address.
        rows.getChildAt(0).findViewById(R.id.nameRl).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").startsWith("https://"));
        List<String> feasts = texts(rows);
        // The day's solar, Taoist and Buddhist festivals all appear; get(0) requires the picked
        // day to have at least one of each of the last two.
        assertTrue(feasts.containsAll(l.getSolar().getFestivals()));
        assertTrue(feasts.contains(l.getTao().getFestivals().get(0).getName()));
        assertTrue(feasts.contains(l.getFoto().getFestivals().get(0).getName()));

        // The 流日 button opens SanHePanActivity with paiPanType 4 and liuri "liuri", and leaves the
        // picked date in the shared TimeUtils.dataStr as yyyy-MM-dd.
        v.findViewById(R.id.liuri).performClick();
        Intent liuRi = shadowOf(a).getNextStartedActivity();
        assertEquals(SanHePanActivity.class.getName(), liuRi.getComponent().getClassName());
        assertEquals(4, liuRi.getIntExtra("paiPanType", 0));
        assertEquals("liuri", liuRi.getStringExtra("liuri"));
        assertEquals("2024-05-01", TimeUtils.dataStr);

        // Picking again updates the page: 17 February 2026 lists 春节.
        v.findViewById(R.id.title).performClick();
        pick("2026年", "2月", "17日");
        TestServer.await(() -> texts(v.findViewById(R.id.homeRecycler)).contains("春节"));
    }

    @Test
    public void page1ShowsThePickedAndTheNextDay() {
        PermanentCalendarNewActivity a = start(PermanentCalendarNewActivity.class, null);
        // yunshiTv switches to page 1, the HuangLiFragment.
        a.findViewById(R.id.yunshiTv).performClick();
        HuangLiFragment f = (HuangLiFragment) a.fragmentList.get(1);
        f.binding.solarData.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_lunar).performClick();
        pick("2024年", "5月", "1日");
        // After the right arrow the page shows the day after the picked one, so the reference
        // Lunar is for 2 May at 00:30.
        f.binding.lunchRight.performClick();
        Lunar l = Solar.fromYmdHms(2024, 5, 2, 0, 30, 0).getLunar();
        TestServer.await(() -> texts(f.binding.yi.flow).equals(l.getDayYi()) && text(f.getView(), R.id.day).startsWith(l.getDayInGanZhi()));
        assertEquals(l.getMonthInChinese() + "月" + l.getDayInChinese(), f.binding.lunchData.getText().toString());
        assertEquals(l.getYearInGanZhiExact() + "年 ", f.binding.year.getText().toString());
        assertEquals(l.getDayNaYin(), f.binding.dayWuXing.getText().toString());
        assertEquals("[" + l.getYearShengXiao() + "] 星期" + l.getSolar().getWeekInChinese(), f.binding.shuxing.getText().toString().substring(0, 7));
        assertEquals(l.getDayJi(), texts(f.binding.ji.flow));
        assertTrue(f.binding.tableLine.chongsha.getText().toString().contains(l.getDayChongDesc()));
        assertTrue(f.binding.shenPos.getText().toString().contains(l.getDayPositionCaiDesc()));
        assertTrue(f.binding.dayJg.getText().toString().contains(l.getDayNineStar().getNumber()));
        assertTrue(f.binding.yueming.getText().toString().contains(l.getWuHou()));
        // The hour table shows one row fewer than the entries getTimes() returns for the day.
        assertEquals(l.getTimes().size() - 1, f.binding.tableShenChen.tableRecycler.getAdapter().getItemCount());
        // Page 0 follows the new day too: its pillar line holds 2 May's day stem-branch.
        View page0 = a.fragmentList.get(0).getView();
        assertTrue(text(page0, R.id.zhuTv).contains(l.getDayInGanZhi() + "日"));

        ((ViewGroup) f.binding.yi.flow.getChildAt(0)).getChildAt(0).performClick();
        // The first 宜 word starts ShopWebActivity for 2 May; the pattern accepts month and day
        // with or without a leading zero.
        Intent word = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), word.getComponent().getClassName());
        assertTrue(word.getStringExtra("url").matches("https://.*selectDate=2024-0?5-0?2&intoType=yi"));
    }

    /** Alone (no page 0 to send the date back), ◀ loads the previous day's almanac, not the shown one again. */
    @Test
    public void huangLiArrowLoadsTheNewDay() {
        TimeUtils.dataStr = "2024-05-01"; // the date the calendar screen shares, set as it does before its pages start
        HuangLiFragment f = new HuangLiFragment();
        // The fragment is added to a bare FragmentActivity with commitNow, so its binding exists
        // as soon as this line returns.
        start(FragmentActivity.class, null).getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // 2024-05-01 is a Wednesday, so 星期三 shows that the first load has been handled.
        TestServer.await(() -> f.binding.shuxing.getText().toString().contains("星期三"));
        // ◀ steps back one day, so the expected values are for 30 April 2024.
        f.binding.lunchLeft.performClick();
        Lunar l = Solar.fromYmd(2024, 4, 30).getLunar();
        TestServer.await(() -> f.binding.shuxing.getText().toString().contains("星期" + l.getSolar().getWeekInChinese()));
        assertEquals(l.getDayNaYin(), f.binding.dayWuXing.getText().toString());
    }

    @Test
    public void zeriPageOpensTheChosenDaysAlmanac() throws Exception {
        PermanentCalendarNewActivity a = start(PermanentCalendarNewActivity.class, null);
        a.findViewById(R.id.zeriTv).performClick();
        // zeriTv switches to page 2, whose WebView loads the 择日 page with the signed-in user's id
        // 10001 in its query.
        WebView page = a.fragmentList.get(2).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/web-ziWeiZeRi/index.html?userId=10001&"));
        // intoDateList starts an activity for the given list url; that intent builds the
        // ShopWebActivity whose bridge then asks for a day's details.
        bridge(page, "intoDateList", "https://nginx.app.example/web-ziWeiZeRi/list.html");
        Intent list = shadowOf(a).getNextStartedActivity();
        ShopWebActivity web = start(ShopWebActivity.class, list);
        bridge(web.webView, "intoDetails", "2024年5月1日");
        // intoDetails with 2024年5月1日 starts ZeRiActivity, which first shows that day's almanac.
        ZeRiActivity z = start(ZeRiActivity.class, shadowOf(web).getNextStartedActivity());
        Lunar first = Solar.fromYmd(2024, 5, 1).getLunar();
        TestServer.await(() -> texts(z.binding.yi.flow).equals(first.getDayYi()) && z.binding.day.getText().toString().startsWith(first.getDayInGanZhi()));
        assertEquals(first.getDayNaYin(), z.binding.dayWuXing.getText().toString());
        // The right arrow steps to 2 May; the solar label is unpadded, as in 2024年5月2日.
        z.binding.lunchRight.performClick();
        Lunar l = Solar.fromYmdHms(2024, 5, 2, 0, 30, 0).getLunar();
        TestServer.await(() -> texts(z.binding.yi.flow).equals(l.getDayYi()) && z.binding.day.getText().toString().startsWith(l.getDayInGanZhi()));
        assertEquals(l.getMonthInChinese() + "月" + l.getDayInChinese(), z.binding.lunchData.getText().toString());
        assertEquals("2024年5月2日", z.binding.solarData.getText().toString());
        assertEquals(l.getDayNaYin(), z.binding.dayWuXing.getText().toString());
        assertEquals(l.getDayJi(), texts(z.binding.ji.flow));

        // Tapping the 忌 block opens ShopWebActivity with selectDate 2024-5-2, unpadded here, and
        // intoType=ji.
        z.binding.ji.ll.performClick();
        Intent ji = shadowOf(z).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), ji.getComponent().getClassName());
        assertTrue(ji.getStringExtra("url").matches("https://.*selectDate=2024-5-2&intoType=ji"));
    }

    @Test
    public void shopWebDatePickerAnswersThePageAndBackHomeCloses() throws Exception {
        String url = "https://nginx.app.example/web-ziWeiZeRi/list.html";
        ShopWebActivity web = start(ShopWebActivity.class, new Intent().putExtra("url", url));
        // selectDate with "start" opens the picker. Confirming evaluates obtainStartDate with the
        // lunar month and day, a comma, then the solar date; for 1 May 2024 that is the day's
        // lunar label followed by ,2024年5月1日.
        bridge(web.webView, "selectDate", "start");
        pick("2024年", "5月", "1日");
        Lunar l = Solar.fromYmd(2024, 5, 1).getLunar();
        assertEquals("obtainStartDate('" + l.getMonthInChinese() + "月" + l.getDayInChinese() + ",2024年5月1日')",
                shadowOf(web.webView).getLastEvaluatedJavascript());
        // "end" answers through obtainEndDate instead, in the same format.
        bridge(web.webView, "selectDate", "end");
        pick("2024年", "6月", "10日");
        Lunar end = Solar.fromYmd(2024, 6, 10).getLunar();
        assertEquals("obtainEndDate('" + end.getMonthInChinese() + "月" + end.getDayInChinese() + ",2024年6月10日')",
                shadowOf(web.webView).getLastEvaluatedJavascript());
        // backHome finishes the activity.
        bridge(web.webView, "backHome", "");
        assertTrue(web.isFinishing());
    }

    /**
     * Builds the activity and sets it up through resume and visible, with the given intent, which
     * may be null, and records its controller for close().
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** What the page does: calls the app's QFGJsInterface bridge, then the looper runs. */
    private static void bridge(WebView page, String method, String arg) throws Exception {
        // getDeclaredMethod finds only a method declared on the bridge's own class with a single
        // String parameter; idling the main looper afterwards runs whatever the call posted.
        Object js = shadowOf(page).getJavascriptInterface("QFGJsInterface");
        Method m = js.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(js, arg);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Turns the open date picker's wheels to the labels and confirms. */
    private static void pick(String... labels) {
        // Works on the most recent dialog. The wheels are year, month and day in that order, and
        // each label must be one of its wheel's displayed values for indexOf to find it.
        Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.year, R.id.month, R.id.day};
        for (int i = 0; i < 3; i++) {
            WheelViews w = d.findViewById(ids[i]);
            w.setValue(Arrays.asList(w.getDisplayedValues()).indexOf(labels[i]));
        }
        // tv_finish confirms, and the idle lets the screen handle the chosen date before the
        // caller checks it.
        d.findViewById(R.id.tv_finish).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The id must name a TextView under root, or the cast fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects text depth first in child order, so callers can compare rows in order; views that
     * are not TextViews add only their children's text.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
