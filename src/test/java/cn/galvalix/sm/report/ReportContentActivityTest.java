/*
 * Runs the report content screen with several report codes for a signed-in user. Each test starts
 * the screen from a host activity through HomeTools and follows the intent that call starts.
 * sections waits for the list adapter and unwraps its header wrapper, so positions count section
 * rows only. points renders a curve view onto a canvas that records the centre of each drawCircle,
 * which gives tap coordinates without reading the view's fields. The tests cover section rendering
 * with rating by swipe, a question's answer, the 大运 palace grid leading to a palace analysis, a
 * tap on the 姻缘 curve, and the 流月 curve staying within its width.
 */
package cn.galvalix.sm.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.report.dayun.gongwei.ReportGongWeiJieXiActivity;
import cn.galvalix.sm.report.ui.HomeTools;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportContentActivityTest {

    @Before
    public void setUp() {
        // Every test needs a signed-in user before any report is requested.
        ReportTestSupport.signIn();
    }

    private static ListAdapter sections(Activity a) {
        ListView list = a.findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter() != null);
        // The list wraps its adapter because it has header views; getWrappedAdapter drops them, so
        // index 0 is the first section.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Sends a down at x=500 and an up at x=100 on the same y, 100 ms apart with no moves between:
     * a 400-pixel leftward swipe, dispatched so the view's own touch handling sees it.
     */
    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    /** Draws a curve at the given size, as its screen does; the centres of the points it draws. */
    private static List<PointF> points(View curve, int width, int height) {
        List<PointF> points = new ArrayList<>();
        // Only drawCircle is intercepted, and everything else still draws onto the real bitmap;
        // the points keep the order in which they were drawn.
        curve.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                points.add(new PointF(x, y));
            }
        });
        return points;
    }

    /** A bought 财富 report row: its sections are shown, and rating one sends the rating to the server. */
    @Test
    public void viewedReportShowsSectionsAndSendsRating() {
        Activity host = ReportTestSupport.host();
        // Opened as an already viewed report, so content is expected rather than an offer.
        HomeTools.toDiffActivityByViewed(host, "CFBG", true);
        ReportContentActivity a = ReportTestSupport.follow(host, ReportContentActivity.class);

        ListAdapter sections = sections(a);
        assertEquals("示例报告", ((TextView) a.findViewById(R.id.tv_toolbar)).getText().toString());
        // Exactly two sections; index 1 is the detailed reading.
        assertEquals(2, sections.getCount());
        ListView list = a.findViewById(R.id.list);
        View detail = sections.getView(1, null, list);
        assertEquals("详细解读", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The contact name has to come through from the server data, not from a layout default.
        assertTrue(((TextView) detail.findViewById(R.id.content)).getText().toString().contains("联系人 " + ReportTestSupport.contact));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.report_exmple).getVisibility());

        // A left swipe on the detail row opens the rating dialog; picking the first choice sends
        // the rating, and the server's reply shows up as a toast.
        swipeLeft(detail);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = rate.getWindow().findViewById(R.id.list);
        choices.performItemClick(null, 0, 0);
        TestServer.await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A 必知必懂 question opens its answer from the question endpoint. */
    @Test
    public void questionShowsItsAnswer() {
        Intent in = new Intent(ReportTestSupport.host(), ReportContentActivity.class)
                .putExtra("ReportType", 16).putExtra("ReportQuestionId", "2").putExtra("IsMine", true);
        ReportContentActivity a = Robolectric.buildActivity(ReportContentActivity.class, in).setup().get();
        sections(a);
        assertEquals("示例解答", ((TextView) a.findViewById(R.id.tv_toolbar)).getText().toString());
    }

    /** A 大运 report's palace grid opens that palace's analysis for the chosen 大运. */
    @Test
    public void palaceGridOpensPalaceAnalysis() {
        // The chosen 大运 is read from preferences, so storing 3 before opening yields the 第3大运宫位
        // title.
        SPUtils.putInt("DaYun", 3);
        Activity host = ReportTestSupport.host();
        HomeTools.toDiffActivity(host, "DYBG", null);
        ReportContentActivity report = ReportTestSupport.follow(host, ReportContentActivity.class);
        View grid = sections(report).getView(0, null, report.findViewById(R.id.list));
        assertEquals("第3大运宫位", ((TextView) grid.findViewById(R.id.title)).getText().toString());
        // 3 pictures in 2 columns: the grid is sized for 2 rows
        assertEquals(report.getResources().getDimensionPixelOffset(R.dimen.report_content_5_title_height)
                + 2 * report.getResources().getDimensionPixelOffset(R.dimen.report_content_5_height_item),
                grid.findViewById(R.id.contain).getLayoutParams().height);
        GridView cells = grid.findViewById(R.id.report_liunian_xiangjie);
        // Clicking cell 1 opens the 财帛宫 analysis, as the toolbar check on the next screen
        // confirms.
        cells.performItemClick(cells.getAdapter().getView(1, null, cells), 1, 1);

        ReportGongWeiJieXiActivity palace = ReportTestSupport.follow(report, ReportGongWeiJieXiActivity.class);
        ListAdapter analysis = sections(palace);
        assertEquals("财帛宫解析", ((TextView) palace.findViewById(R.id.tv_toolbar)).getText().toString());
        String first = cn.galvalix.sm.Charts.texts(analysis.getView(0, null, palace.findViewById(R.id.list)));
        // The first analysis row must contain both the overall heading and the chosen 大运 number.
        assertTrue(first, first.contains("财帛宫总评") && first.contains("第3大运财帛宫"));
    }

    /** A 姻缘锦囊 report's curve: a tap on a point shows that point's own detail. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, for the tap's height tolerance
    public void yinYuanCurveTapShowsThatPointsDetail() {
        Activity host = ReportTestSupport.host();
        HomeTools.toDiffActivity(host, "YYJN", null);
        ReportContentActivity report = ReportTestSupport.follow(host, ReportContentActivity.class);
        View card = sections(report).getView(0, null, report.findViewById(R.id.list));
        View curve = card.findViewById(R.id.yinyuan_histogram);
        // Fixes the width at exactly 600 and leaves the height free, then lays the card out, so
        // the curve has a real size before it is drawn.
        card.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        card.layout(0, 0, 600, card.getMeasuredHeight());
        List<PointF> points = points(curve, curve.getWidth(), curve.getHeight());
        // Uses the second point drawn; a zero-size rectangle at its centre aims the tap exactly at
        // that point.
        PointF middle = points.get(1);
        cn.galvalix.sm.Charts.tap(curve, new RectF(middle.x, middle.y, middle.x, middle.y));
        String detail = ((TextView) card.findViewById(R.id.yinyuan_point_content)).getText().toString();
        assertTrue(detail, detail.startsWith("25岁姻缘"));
    }

    /** A 流月 report's curve: all 12 months' points lie inside the view's width. */
    @Test
    public void liuYueCurveFitsItsView() {
        Activity host = ReportTestSupport.host();
        HomeTools.toDiffActivity(host, "LYBG", null);
        ReportContentActivity report = ReportTestSupport.follow(host, ReportContentActivity.class);
        View curve = sections(report).getView(0, null, report.findViewById(R.id.list)).findViewById(R.id.cure);
        ViewGroup.LayoutParams size = curve.getLayoutParams();
        // The curve is drawn at the size in its layout params, since those hold its fixed width
        // and height.
        List<PointF> points = points(curve, size.width, size.height);
        assertEquals(12, points.size());
        // Both bounds are strict, so a point lying exactly on either edge fails.
        for (PointF p : points) assertTrue(p.x + " of " + size.width, p.x > 0 && p.x < size.width);
    }
}
