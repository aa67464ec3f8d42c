/*
 * Shows the main-star line, where the star name is underlined, red and clickable, followed by the
 * horoscope text. Tapping the name opens zhuXingArticleUrl through a VIEW intent. A flow layout
 * below holds one red chip per positive-energy string. setData stores the activity and URL that
 * the span and addPostive read later, so it must be called first.
 */
package cn.galvalix.sm.report.kingreport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.MainApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportZhuXingView {




    private Activity mActivity;
    private String zhuXingArticleUrl;

    public void setData(Activity activity, JSONObject parentInfo, View parentView){
        mActivity = activity;

        TextView zhuxing = (TextView) parentView.findViewById(R.id.zhuxing);
        String _zhuxing = parentInfo.optString("zhuXing");

        zhuXingArticleUrl = parentInfo.optString("zhuXingArticleUrl");
        zhuxing.setText(getBulider(_zhuxing,parentInfo.optString("horoscope")));
        // Without LinkMovementMethod the ClickableSpan on the star name would not react to taps.
        zhuxing.setMovementMethod(LinkMovementMethod.getInstance());


        addPostive(parentView,parentInfo.optJSONArray("zhengNengLiang"));

    }

    /**
     * Clears the layout, then adds one chip per string in the array. Chips are inflated with a
     * null parent, so layout params from the root of the item XML are not applied. Each chip's
     * background must be a GradientDrawable.
     */
    private void addPostive(View parentView,JSONArray array){
        FlowLayout flowlayout = (FlowLayout) parentView.findViewById(R.id.flowlayout);
        flowlayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        for (int i = 0;array != null && i<array.length();i++){
            View view = mInflater.inflate(R.layout.userinfo_postive_item,null);
            TextView textView = (TextView) view.findViewById(R.id.text);

            textView.setText(array.optString(i));
            GradientDrawable drawable = (GradientDrawable) textView.getBackground();
            drawable.setColor(MainApplication._RedTextColor);
            flowlayout.addView(view);
        }
    }

    /**
     * The URL is read when the user clicks, so it reflects the most recent setData. The action
     * string is the standard ACTION_VIEW.
     */
    private ClickableSpan firstClickableSpan= new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse( zhuXingArticleUrl);
            intent.setData(content_url);
            mActivity.startActivity(intent);
        }

        // The empty override keeps the default link styling from being applied. Underline and
        // color come only from the spans added in getBulider.
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    };
    /**
     * The prefix "主  星 ： " is seven characters, so styling starts at index 7 and covers only the
     * star name. For example, a two-character name is styled at 7–9. The five spaces and the
     * horoscope part that follow stay plain.
     */
    private SpannableStringBuilder getBulider(String zhuxing,String horoscope){
        SpannableStringBuilder buidler = new SpannableStringBuilder();
        buidler.append("主  星 ： ");

        int start = buidler.length();
        buidler.append(zhuxing + "     "+"星  座 ："+horoscope);

        int end = start + zhuxing.length();

        buidler.setSpan(new UnderlineSpan(),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buidler.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buidler.setSpan(firstClickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return buidler;
    }
}
