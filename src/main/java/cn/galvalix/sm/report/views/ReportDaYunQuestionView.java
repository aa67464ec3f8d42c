/*
 * Shows a question with a collapsible answer. setData makes the panel visible, fills the question
 * text and the answer (built from the "items" array by HomeMonthView.getText), and attaches one
 * listener to the close button and to the question text. Tapping the question shows report_view
 * and hides the question; close does the reverse, so after any tap exactly one of the two is
 * visible.
 */
package cn.galvalix.sm.report.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.report.dayun.HomeMonthView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDaYunQuestionView {
    private Activity mActivity;
    private View mView;

    public void setData(Activity mActivity, JSONObject data, View view) {
        // With null data, nothing is bound and the view keeps its current visibility and has no
        // listeners.
        if (data == null){
            return;
        }
        this.mActivity = mActivity;
        mView = view;
        // Only the outer view is made visible here; which of the question and report_view shows
        // first depends on the layout until the first tap.
        view.setVisibility(View.VISIBLE);
        setQuestionText(data.optString("question"));
        setAnswer(data.optJSONArray("items"));
        mView.findViewById(R.id.close).setOnClickListener(onClickListener);
        mView.findViewById(R.id.report_dayun_question_text).setOnClickListener(onClickListener);
    }

    private void setQuestionText(String text) {
        TextView tv = (TextView) mView.findViewById(R.id.report_dayun_question_text);
        tv.setText(text);
    }

    private void setAnswer(JSONArray answer) {
        TextView tv = (TextView) mView.findViewById(R.id.report_dayun_question_answer);
        tv.setText(HomeMonthView.getText(answer));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view id picks the action, since both clickable views share this one listener.
            switch (v.getId()) {
                case R.id.close:
                    mView.findViewById(R.id.report_view).setVisibility(View.GONE);
                    mView.findViewById(R.id.report_dayun_question_text).setVisibility(View.VISIBLE);
                    break;
                case R.id.report_dayun_question_text:
                    mView.findViewById(R.id.report_view).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.report_dayun_question_text).setVisibility(View.GONE);
                    break;
            }
        }
    };
}
