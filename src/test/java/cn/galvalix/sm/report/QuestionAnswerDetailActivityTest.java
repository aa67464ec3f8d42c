/*
 * Opens the marriage-question answer screen twice, once as the user's own answer and once as the
 * example user's, and reads the example badge each time. badge waits until the introduction text
 * has arrived from the stub server, so the badge is read only after the answer has loaded and the
 * screen has decided its visibility.
 */
package cn.galvalix.sm.report;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerDetailActivityTest {

    /** The example badge follows the answer: shown for the example user's answer, gone for the user's own plain one. */
    @Test
    public void exampleBadgeShowsForExampleAnswersOnly() {
        TestServer.get();
        // A person chart is set up before either screen opens.
        Charts.person("王小明", "M", "1990-五月-十二-午");
        assertEquals(View.GONE, badge(QuestionAnswerDetailActivity.USER_Mine));
        assertEquals(View.VISIBLE, badge(QuestionAnswerDetailActivity.USER_Examples));
    }

    /**
     * Builds the intent with the marriage question type, question code "1" and the chosen user,
     * then runs the full lifecycle.
     */
    private static int badge(int user) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerDetailActivity.class)
                .putExtra(QuestionAnswerDetailActivity.QuestionType, QuestionAnswerDetailActivity.QuestionType_YinYuan)
                .putExtra(QuestionAnswerDetailActivity.ReportQuestionCode, "1")
                .putExtra(QuestionAnswerDetailActivity.USER, user);
        QuestionAnswerDetailActivity a = Robolectric.buildActivity(QuestionAnswerDetailActivity.class, i).setup().get();
        TestServer.await(() -> ((TextView) a.findViewById(R.id.yinyuan_introduce)).length() > 0);
        return a.findViewById(R.id.vip_shili).getVisibility();
    }
}
