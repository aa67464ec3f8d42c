/*
 * Opens SanHePanActivity for a seeded male person at several chart types: natal 0, decade 1, year
 * 2, month 3, day 4, minute 6 and current moment 9. It checks the palaces and drawn text against
 * Zi Wei placements worked out with the lunar library and the Charts helpers. open builds the
 * activity and waits for twelve palaces. step presses the type's next arrow and waits for a new
 * MingPanData object. draw, tap and pick lay out the custom view's tap areas, tap palaces or
 * labels, and drag the picker's wheels with touch events. row waits for the server's list under
 * the chart; the tests on it cover free and locked palaces, report rows and sharing.
 */
package cn.galvalix.sm.paipan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.nlf.calendar.Lunar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.paipan.data.GongWeiData;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.data.MingPanData.MingPanType;
import cn.galvalix.sm.paipan.data.ShowSiHuaStarData;
import cn.galvalix.sm.paipan.paipan.SanHeMingPanView;
import cn.galvalix.sm.paipan.userinfo.edit.ArrayWheelAdapter;
import cn.galvalix.sm.paipan.userinfo.edit.WheelView;

import static cn.galvalix.sm.Charts.ZHI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The San-He chart of 王小明 (男, lunar 1990-五月-十二 午时) against Zi Wei rules worked out here. */
@RunWith(RobolectricTestRunner.class)
public class SanHePanActivityTest {
    /**
     * mingGong counts from lunar month 5 and hour index 6 (午). Branch indexes in Charts.ZHI start
     * at 子, so later sums such as (MING + n) % 12 count forward from it.
     */
    private static final int MING = Charts.mingGong(5, 6); // 子
    private SanHePanActivity activity;
    private SanHeMingPanView chart;

    @Before
    public void setUp() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
    }

    /**
     * type chooses the chart. A birth string replaces the seeded birthday for this chart and marks
     * it as not the user's own.
     */
    private void open(int type, String birth) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SanHePanActivity.class)
                .putExtra("paiPanType", type).putExtra("oldPeople", false).putExtra("PaiPanContactID", "50001");
        if (birth != null) i.putExtra("PaiPanIsMine", false).putExtra("PaiPanJSBirthday", birth);
        activity = Robolectric.buildActivity(SanHePanActivity.class, i).setup().get();
        chart = activity.findViewById(R.id.san_pan_view);
        // mMingPanData is read directly from the view; twelve palaces mark a complete chart.
        TestServer.await(() -> chart.mMingPanData != null && chart.mMingPanData.getGongWeiData().size() == 12);
    }

    private GongWeiData palace(int branch) {
        // Palaces are looked up by their branch character, e.g. index 4 gives 辰.
        return chart.mMingPanData.getGongWeiDataByDiZhi(String.valueOf(ZHI.charAt(branch)));
    }

    private void step() {
        MingPanData before = chart.mMingPanData;
        // toNext receives the current chart's type, so the arrow moves by that type's unit: an
        // hour, a decade, a year or a month.
        activity.toNext(before.getMingPanType());
        // The identity check waits for a new MingPanData object, because the old one already has
        // twelve palaces.
        TestServer.await(() -> chart.mMingPanData != before && chart.mMingPanData.getGongWeiData().size() == 12);
    }

    /** Today's lunar date by this machine's clock, as the app reads it (cn.6tail's fromDate reads China's time). */
    private static Lunar today() {
        return com.nlf.calendar.Solar.fromCalendar(Calendar.getInstance()).getLunar();
    }

    @Test
    public void natalChartPlacesMingGongAndJu() {
        open(0, null);
        // The year stem index (庚) and the 命宫 branch give the palace's stem-branch, 戊子; its first
        // character is the stem checked below.
        String ming = Charts.palaceGanZhi(Charts.GAN.indexOf(Lunar.fromYmd(1990, 5, 12).getYearGan()), MING);
        assertTrue(palace(MING).gongWeiName.startsWith("命宫"));
        assertEquals(ming.substring(0, 1), palace(MING).tianGan);
        // Charts.ju derives the 局 from that stem-branch, and the drawn text shows it after "命局:".
        assertTrue(Charts.drawn(chart).contains("命局:" + Charts.ju(ming)));
    }

    @Test
    public void hourArrowChangesOnlyTheBirthHour() {
        open(0, "saveUserBasicInfo(\"0,XXX,男,1993,3,13,3时\")");
        // One step on the natal chart is one arrow press.
        step();
        // the app reads "3时" as hour index 3 (卯); the arrow gives 辰 and keeps the date 1993-3-13
        assertTrue(Charts.drawn(chart), Charts.drawn(chart).contains("阳历:1993年3月13日辰时"));
    }

    @Test
    public void decadeArrowMovesTheDecadeMingGongForward() {
        open(1, null);
        // Age is nominal: the lunar year difference plus one. 6 is the 局 of 戊子, so the first
        // decade begins at age 6.
        int age = today().getYear() - 1990 + 1, ju = 6;
        // The current decade's number, with each decade lasting ten years, e.g. age 36 gives (36 -
        // 6) / 10 + 1 = 4. That decade sits 3 palaces past 命宫, so after one step the decade's 命宫
        // is 4 past it.
        int decade = (age - ju) / 10 + 1;
        step();
        // 庚 is a yang stem and the person male: decades run forward from 命宫
        assertEquals("命宫", palace((MING + decade) % 12).daYunGongWei);
    }

    @Test
    public void yearArrowPutsTheYearMingGongOnTheYearBranch() {
        open(2, null);
        // the server's list for this year (not the 2018 template) shows its 流年报告 row
        RecyclerView rv = activity.findViewById(R.id.rv_pan);
        // The template's first subtitle begins "2018"; the wait ends once a list with a different
        // subtitle and 13 rows has arrived.
        TestServer.await(() -> rv.getAdapter().getItemCount() == 13
                && !((MingPanAdapter) rv.getAdapter()).getMingPanListObjects().get(0).getSubTitle().startsWith("2018"));
        // Row 12 is the 流年报告 row.
        assertEquals(View.VISIBLE, Charts.row(rv, 12).findViewById(R.id.rl_report).getVisibility());
        // One step advances the year chart to next year.
        int next = today().getYear() + 1;
        step();
        // (year - 4) mod 12 is the year's branch index from 子; floorMod keeps the index
        // non-negative.
        assertEquals("命宫", palace(Math.floorMod(next - 4, 12)).liuNianGongWei);
    }

    @Test
    public void monthArrowMovesTheMonthMingGongFromDouJun() {
        open(3, null);
        Lunar now = today();
        // getMonth is negative in a leap month, hence abs. Adding 1 after % 12 gives the next
        // month, so 12 wraps to 1.
        int month = Math.abs(now.getMonth()) % 12 + 1;
        // 斗君: back from the year branch by the birth month, forward by the birth hour
        int douJun = Math.floorMod(now.getYear() - 4 - (5 - 1) + 6, 12);
        step();
        // The month's 命宫 lies month - 1 palaces past 斗君, e.g. 斗君 at 寅 (2) and month 3 give 辰 (4).
        assertEquals("命宫", palace((douJun + month - 1) % 12).liuYueGongWei);
    }

    @Test
    public void dayChartShowsTheDayGanZhiWithItsEnergy() {
        open(4, null);
        String day = today().getDayInGanZhi();
        // The day 干支 is followed by a space and then its energy, which is why the pattern ends
        // with " ".
        TestServer.await(() -> Charts.drawn(chart).contains("流日:" + day + " "));
    }

    /** Draws the chart as the screen does, which lays out its tap areas. */
    private void draw() {
        // The bitmap matches the view's size so that drawing computes the same rectangles the
        // screen would.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Taps the chart's date label, which opens the chart's picker. */
    private Dialog picker() {
        draw();
        // yearRect is private and is read by reflection so its area can be tapped.
        Charts.tap(chart, ReflectionHelpers.getField(chart, "yearRect"));
        return ShadowDialog.getLatestDialog();
    }

    private static CharSequence label(WheelView w, int i) {
        // The wheel's adapter is private; its item text is the label shown at index i.
        return ((ArrayWheelAdapter<?>) ReflectionHelpers.getField(w, "viewAdapter")).getItemText(i);
    }

    /** Picks lunar year, month, day (and 时辰, ten minutes), dragging each wheel as a finger does; waits for the chart. */
    private void pick(String... entries) {
        Dialog d = picker();
        int[] ids = {R.id.userinfo_year, R.id.userinfo_month, R.id.userinfo_day, R.id.userinfo_time, R.id.userinfo_fen};
        for (int i = 0; i < entries.length; i++) {
            WheelView w = d.findViewById(ids[i]);
            int to = 0;
            while (!entries[i].contentEquals(label(w, to))) to++;
            // measure(0, 0) gives a measured height under unspecified specs, which turns item
            // counts into pixels on the next line.
            w.measure(0, 0);
            // For example, with the current item at 5, the target at 2 and a height of 500, y =
            // 300, a drag down that moves the wheel back three items.
            float y = (w.getCurrentItem() - to) * w.getMeasuredHeight() / 5f; // five entries show
            long t = SystemClock.uptimeMillis();
            for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
                w.onTouchEvent(MotionEvent.obtain(t, t, a, 10, a == MotionEvent.ACTION_DOWN ? 0 : y, 0));
        }
        MingPanData before = chart.mMingPanData;
        // The old data is captured first so the wait below can tell that the chart has been
        // rebuilt.
        d.findViewById(R.id.userinfo_date_ok).performClick();
        TestServer.await(() -> chart.mMingPanData != before && chart.mMingPanData.getGongWeiData().size() == 12);
    }

    @Test
    public void minutePickerDrawsTheChosenMonthAndTime() {
        open(6, null); // as the 排盘 list opens its 流分 row
        // 2025 has a leap 六月: 闰六月初十 is 2025-08-03, 七月初十 2025-09-01; 子时 runs 23:00-00:59
        pick("2025年", "闰六月", "初十", "子时", "23:10-23:19");
        String drawn = Charts.drawn(chart);
        // 23:10 on 闰六月初十 is drawn on 初十's own solar date, not the next day's.
        assertTrue(drawn, drawn.contains("|23:10|") && drawn.contains("2025年08月03日"));
        pick("2025年", "七月", "初十", "子时", "00:10-00:19");
        drawn = Charts.drawn(chart);
        assertTrue(drawn, drawn.contains("|00:10|") && drawn.contains("2025年09月01日"));
    }

    @Test
    public void dayPickerReopensOnTheChosenYear() {
        open(4, null);
        // Only the year wheel is moved.
        pick("2030年");
        // picker() opens a fresh dialog, whose year wheel must start on the chosen year.
        WheelView year = picker().findViewById(R.id.userinfo_year);
        assertEquals("2030年", label(year, year.getCurrentItem()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths put the 解析 button below the date label
    public void decadeWithoutTheAnalysisButtonHasNoTapAreaForIt() {
        open(1, null);
        draw();
        // The rectangle is captured now, while today's decade still shows the button.
        RectF button = ReflectionHelpers.getField(chart, "jiexiRect"); // today's decade (2-7) shows it
        while (chart.mMingPanData.daYunStep < 8) step();
        draw();
        Dialog last = ShadowDialog.getLatestDialog();
        // The tap lands where the button used to be.
        Charts.tap(chart, button);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The identity check proves that no new dialog was opened.
        assertTrue(ShadowDialog.getLatestDialog() == last);
    }

    @Test
    public void currentBoardIsANatalChartForThatMoment() {
        // Type 9 with a given moment builds a natal-style chart for that moment.
        open(9, "saveUserBasicInfo(\"0,XXX,男,2025,6,1,午时\")");
        Lunar l = com.nlf.calendar.Solar.fromYmd(2025, 6, 1).getLunar();
        assertEquals("当前起盘", ((android.widget.TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString());
        // The moment's lunar month and hour index 6 (午) place 命宫.
        assertTrue(palace(Charts.mingGong(l.getMonth(), 6)).gongWeiName.startsWith("命宫"));
    }

    @Test
    public void tappingAPalaceShowsItsStemsFourTransformations() {
        open(0, null);
        tap(MING);
        // siHuaStarData is private and fills after the tap; it is polled by reflection.
        TestServer.await(() -> !((List<?>) ReflectionHelpers.getField(chart, "siHuaStarData")).isEmpty());
        List<ShowSiHuaStarData> links = ReflectionHelpers.getField(chart, "siHuaStarData");
        // 命宫 stem 戊: 贪狼 化禄 … 天机 化忌
        assertEquals("贪狼", links.get(0).getName());
        // Index 3 is the fourth link, 化忌.
        assertEquals("天机", links.get(3).getName());
    }

    private void tap(int branch) {
        Charts.drawn(chart); // lays out the palace cells
        // allRects maps each branch character to its cell's rectangle.
        Charts.tap(chart, chart.allRects.get(String.valueOf(ZHI.charAt(branch))));
    }

    private View row(int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_pan);
        // the server's list has replaced the local template once its 皇家报告 row (type 1) is in
        TestServer.await(() -> rv.getAdapter().getItemCount() == 19
                && "1".equals(((MingPanAdapter) rv.getAdapter()).getMingPanListObjects().get(12).getType()));
        return Charts.row(rv, position);
    }

    @Test
    public void freePalaceRowOpensItsAnalysis() {
        open(0, null);
        // Row 0 is the free 命宫 row.
        row(0).findViewById(R.id.rl_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MingPanAnalyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("命宫", next.getStringExtra("gongWeiName"));
        MingPanAnalyActivity analysis = Robolectric.buildActivity(MingPanAnalyActivity.class, next).setup().get();
        android.widget.TextView intro = analysis.findViewById(R.id.tv_gong_introduce);
        com.nlf.calendar.EightChar ec = Lunar.fromYmdHms(1990, 5, 12, 12, 0, 0).getEightChar();
        TestServer.await(() -> intro.getText().length() > 0);
        // The introduction starts with the four pillars' 干支, each followed by its unit.
        assertTrue(intro.getText().toString(), intro.getText().toString().startsWith(
                ec.getYear() + "年" + ec.getMonth() + "月" + ec.getDay() + "日" + ec.getTime() + "时生人之命宫"));
    }

    @Test
    public void lockedPalaceRowOffersThePurchase() {
        open(0, null);
        // Row 1 is locked; its dialog's btn_need leads to DredgePay as a single purchase.
        row(1).findViewById(R.id.rl_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_need).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cn.galvalix.sm.pay.DredgePay.class.getName(), next.getComponent().getClassName());
        assertEquals("SinglePurchase", next.getStringExtra("payType"));
    }

    @Test
    public void reportRowsOpenTheirScreens() {
        open(0, null);
        Class<?>[] screens = {cn.galvalix.sm.report.kingreport.KingReportActivity.class,
                cn.galvalix.sm.activity.BatchYearActivity.class, cn.galvalix.sm.activity.MustKnowActivity.class};
        int[] rows = {12, 17, 18}; // 皇家报告, 流年批运, 必知必懂
        for (int i = 0; i < rows.length; i++) {
            // row() repeats its wait on each pass, and each click's intent is consumed by the
            // assertion before the next click.
            row(rows[i]).findViewById(R.id.rl_report).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void shareOffersTheShareSheet() {
        open(0, null);
        // The storage permission is granted before the click, so the share flow is not stopped by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.rl_share).performClick();
        // The latest dialog must be the share dialog itself, not just any dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MKSharePictureDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
