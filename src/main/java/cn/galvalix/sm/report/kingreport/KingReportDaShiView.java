/*
 * Fills a flow layout with one inflated card per entry of a JSON array. Each card shows a colored
 * energy title and up to two question buttons tinted with that entry's color. Tapping a button
 * opens KingReportQuestionActivity, passing the tapped question's gongWei and questionType as
 * extras. setData stores the activity that the shared click listener uses, so it has to run before
 * any button can be tapped.
 */
package cn.galvalix.sm.report.kingreport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportDaShiView {

    private Activity mActivity;
    /**
     * One listener serves every question button. It reads the question JSONObject that setData put
     * in the view's tag, so each question object must carry gongWei and questionType keys.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity,KingReportQuestionActivity.class);
            JSONObject state_text = (JSONObject) v.getTag();
            intent.putExtra(KingReportQuestionActivity.GongWei, state_text.optString("gongWei"));
            intent.putExtra(KingReportQuestionActivity.QuestionType, state_text.optString("questionType"));
            mActivity.startActivity(intent);
        }
    };

    public void setData(Activity activity, JSONArray gongWeiYingSheng, View parentView){
        mActivity = activity;

        FlowLayout flowLayoutState = (FlowLayout) parentView.findViewById(R.id.flowlayout_dashi);
        // Clearing first means a repeated setData call replaces the cards instead of appending a
        // second set.
        flowLayoutState.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(activity);
        for (int i = 0;i<gongWeiYingSheng.length();i++){
            JSONObject state_text = gongWeiYingSheng.optJSONObject(i);

            // Inflating with the flow layout as parent but attachToRoot false applies its layout
            // params; the view is then added explicitly at the end of the loop.
            View view = mInflater.inflate(R.layout.king_report_dashi_item,flowLayoutState,false);

            TextView text  = (TextView) view.findViewById(R.id.king_report_dashi_title);

            text.setText(getText(state_text));

            JSONArray questions = state_text.optJSONArray("questions");

            int[] ids = new int[]{
                    R.id.king_report_dashi_question_1,
                    R.id.king_report_dashi_question_2
            };

            // Only two button slots exist, so a third or later question is ignored.
            for (int j = 0;j< questions.length() && j < ids.length;j++){
                JSONObject question = questions.optJSONObject(j);
                TextView textView = (TextView) view.findViewById(ids[j]);
                textView.setText("  "+question.optString("question"));
                textView.setVisibility(View.VISIBLE);

                // The cast needs the item layout to give each question button a shape
                // (GradientDrawable) background.
                GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                drawable.setColor(getColor(state_text));
                textView.setOnClickListener(onClickListener);
                textView.setTag(question);

            }

            flowLayoutState.addView(view);
        }
    }

    /**
     * The fixed two-character prefix "你的" is left uncolored because the span starts at index 2.
     * For example, gongWeiEnergy "ABC" gives "你的ABC", with indices 2–5 colored.
     */
    private SpannableStringBuilder getText(JSONObject state_text){
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // energyColor must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise it
        // throws IllegalArgumentException.
        int color = Color.parseColor(state_text.optString("energyColor"));

        builder.append("你的"+state_text.optString("gongWeiEnergy"));

        builder.setSpan(new ForegroundColorSpan(color),2,builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    private int getColor(JSONObject state_text){
        return Color.parseColor(state_text.optString("energyColor"));

    }
}
