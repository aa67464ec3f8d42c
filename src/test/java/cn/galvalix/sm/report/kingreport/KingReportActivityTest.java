/*
 * Covers the royal report and its question screen, each test starting signed in. The first test
 * goes from a host through HomeTools to KingReportActivity, waits for the server's content, opens
 * the share dialog, and taps a 大师指点 question. That tap must start KingReportQuestionActivity with
 * the palace and question type as extras. The second test builds that question screen directly
 * from the same two extras. It checks the answers, then follows its 流月 entry through
 * YunShiActivity to the monthly list.
 */
package cn.galvalix.sm.report.kingreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.paipan.GongWei.LiuYueYunShiReportListActivity;
import cn.galvalix.sm.paipan.GongWei.YunShiActivity;
import cn.galvalix.sm.report.ReportTestSupport;
import cn.galvalix.sm.report.ui.HomeTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KingReportActivityTest {

    /**
     * Runs before each test, so ReportTestSupport.contact is set before the report shows it.
     */
    @Before
    public void setUp() {
        ReportTestSupport.signIn();
    }

    /**
     * Shorthand for the text of a TextView found by id on the given activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The royal report: the contact's reading, shared through the share dialog, and a 大师指点 question opening its answer. */
    @Test
    public void royalReportShowsReadingSharesAndOpensQuestion() {
        Activity host = ReportTestSupport.host();
        // A null last argument is passed as it stands; follow on the next line fails unless
        // KingReportActivity is what got started.
        HomeTools.toDiffActivity(host, "RSBG", null);
        KingReportActivity a = ReportTestSupport.follow(host, KingReportActivity.class);
        // The report's content comes from the server, so the scroll view's visibility is awaited
        // before any text is read.
        TestServer.await(() -> a.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        // The name line is the contact id that signIn stored, prefixed with "联系人 ".
        assertEquals("联系人 " + ReportTestSupport.contact, text(a, R.id.name));
        assertEquals("紫微星科普", text(a, R.id.king_zhuixing_kepu));
        assertEquals("先天总结：示例文字。", text(a, R.id.king_master_zd));

        // The share dialog is shown directly by the click, so it is checked without waiting.
        a.findViewById(R.id.btn_fenxiang).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ViewGroup dashi = a.findViewById(R.id.flowlayout_dashi);
        // The first child of the dashi flow layout holds the question view; its text starts with
        // two spaces, as asserted.
        TextView question = dashi.getChildAt(0).findViewById(R.id.king_report_dashi_question_1);
        assertEquals("  为什么财运平稳？", question.getText().toString());
        question.performClick();
        // Tapping the question starts KingReportQuestionActivity; its extras carry the palace "财帛"
        // and question type "2".
        KingReportQuestionActivity q = ReportTestSupport.follow(a, KingReportQuestionActivity.class);
        assertEquals("财帛", q.getIntent().getStringExtra(KingReportQuestionActivity.GongWei));
        assertEquals("2", q.getIntent().getStringExtra(KingReportQuestionActivity.QuestionType));
    }

    /** A question's answers, and its 流月 function opening the fortune screen for that report type. */
    @Test
    public void questionShowsAnswersAndOpensFunction() {
        // The question screen is built directly with the extras the first test saw, skipping the
        // report screen.
        KingReportQuestionActivity q = Robolectric.buildActivity(KingReportQuestionActivity.class,
                new Intent(ReportTestSupport.host(), KingReportQuestionActivity.class)
                        .putExtra(KingReportQuestionActivity.GongWei, "财帛")
                        .putExtra(KingReportQuestionActivity.QuestionType, "2")).setup().get();
        TestServer.await(() -> q.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        View first = q.findViewById(R.id.king_answer_1);
        assertEquals("为什么", ((TextView) first.findViewById(R.id.king_answer_title)).getText().toString());
        assertEquals("示例问题1？", ((TextView) first.findViewById(R.id.king_answer_item_title)).getText().toString());
        // The answer content ends with a newline.
        assertEquals("示例解答。\n", ((TextView) first.findViewById(R.id.king_answer_item_content)).getText().toString());

        // The question screen reuses the same view id for its function entry, here the 流月解析 item.
        TextView function = q.findViewById(R.id.king_report_dashi_question_1);
        assertEquals("  流月解析", function.getText().toString());
        function.performClick();
        // follow from yunShi succeeds only because YunShiActivity itself starts the monthly list
        // during its setup; follow throws if nothing was started.
        YunShiActivity yunShi = ReportTestSupport.follow(q, YunShiActivity.class);
        LiuYueYunShiReportListActivity months = ReportTestSupport.follow(yunShi, LiuYueYunShiReportListActivity.class);
        assertNotNull(months);
    }
}
