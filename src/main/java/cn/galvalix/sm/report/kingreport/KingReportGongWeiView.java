/*
 * Binds one palace section from a JSON object into views that already exist in parentView. The
 * section has a title, an energy label with a level circle, a type name made from the title, a
 * detail paragraph and up to two colored tags. hideTip is separate and only collapses the energy
 * tip view.
 */
package cn.galvalix.sm.report.kingreport;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.GongWei.PowerCircleView;
import cn.galvalix.sm.report.ui.HomeTools;
import cn.galvalix.sm.report.views.ReportXianTianView;

import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportGongWeiView {


    public void setData(JSONObject parentInfo,Activity activity, View parentView){

        String gongWeiTitle = parentInfo.optString("gongWeiTitle");

        TextView titleText = (TextView) parentView.findViewById(R.id.king_report_gongwei_title);
        titleText.setText(gongWeiTitle);

        TextView power = (TextView) parentView.findViewById(R.id.king_gongwei_power_text);


        power.setText(parentInfo.optString("energyTitle")+":"+parentInfo.optString("energyText"));

        PowerCircleView imageView =(PowerCircleView) parentView.findViewById(R.id.king_gongwei_power_image);
        // optInt yields 0 when "energy" is absent, so the circle then gets level 0.
        imageView.setPowerLevel(parentInfo.optInt("energy"));

        TextView gongWeiName = (TextView) parentView.findViewById(R.id.king_gongwei_type);
        // Drops the first two characters of the title, so "ABCD" shows as "CD". A title shorter
        // than two characters makes substring throw StringIndexOutOfBoundsException.
        gongWeiName.setText(gongWeiTitle.substring(2,gongWeiTitle.length()));

        TextView gongWeiText = (TextView) parentView.findViewById(R.id.king_gongwei_content);
        // getDetail receives the gongWeiText array and this TextView's current text size in
        // pixels.
        gongWeiText.setText(ReportXianTianView.getDetail(parentInfo.optJSONArray("gongWeiText"),gongWeiText.getTextSize()));


        setTags(parentInfo.optJSONArray("tags"),parentView);


    }

    /**
     * Fills at most two tag slots, in array order. Any extra tags are ignored.
     */
    private void setTags(JSONArray array,View parentView){
        int[] ids = new int[]{
                R.id.king_gongwei_tag_1,
                R.id.king_gongwei_tag_2,
        };
        for (int i = 0;i<ids.length && i<array.length();i++){
            JSONObject tag = array.optJSONObject(i);
            TextView theTag = (TextView) parentView.findViewById(ids[i]);
            theTag.setText(tag.optString("tagText"));
            theTag.setVisibility(View.VISIBLE);

            // Each tag view needs a GradientDrawable background. tagBackColor must be in a format
            // Color.parseColor accepts.
            GradientDrawable drawable = (GradientDrawable) theTag.getBackground().mutate();
            drawable.setColor(Color.parseColor(tag.optString("tagBackColor")));
        }
    }

    /**
     * GONE removes the tip from layout entirely instead of just hiding it.
     */
    public void hideTip(View parentView){
        View pop = parentView.findViewById(R.id.king_gongwei_power_tip);
        pop.setVisibility(View.GONE);
    }

    private SpannableStringBuilder getGongWeiText(JSONArray array){
        SpannableStringBuilder buidler = new SpannableStringBuilder();
        for (int i=0;i<array.length();i++){
            JSONObject obj = array.optJSONObject(i);
            HomeTools.addZiWeiIcon(buidler,obj.optInt("type"));
            buidler.append(obj.optString("text"));
        }
        return buidler;
    }
}
