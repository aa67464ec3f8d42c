/*
 * Fills a flow layout with one item per JSON entry, each showing a description and a remotely
 * loaded image. Tapping an image routes through HomeTools.toDiffActivityByViewed, using the
 * entry's functionCode and a viewed flag. The activity stored by setData is the one the shared
 * listener launches from.
 */
package cn.galvalix.sm.report.kingreport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.report.ui.HomeTools;

import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportZhuanYunView {

    private Activity mActivity;

    public void setData(Activity activity, JSONArray gongWeiYinSheng,View parentView){
        mActivity = activity;

        FlowLayout flowLayoutZhuanYun = (FlowLayout) parentView.findViewById(R.id.flowlayout_zhuanyun);
        // Clearing first means repeated calls replace the items instead of adding more.
        flowLayoutZhuanYun.removeAllViews();


        LayoutInflater mInflater = LayoutInflater.from(activity);
        for (int i = 0;i<gongWeiYinSheng.length();i++){
            JSONObject gywy = gongWeiYinSheng.optJSONObject(i);
            // Inflated with a null parent, so the root layout params from the item XML are not
            // applied.
            View view = mInflater.inflate(R.layout.king_report_zhuanyun_item,null);
            TextView text  = (TextView) view.findViewById(R.id.text);
            text.setText(gywy.optString("functionDesp"));
            ImageView image = (ImageView) view.findViewById(R.id.image);
            // The image's tag holds the whole entry, which the listener reads back on click.
            image.setTag(gywy);
            image.setOnClickListener(onClickListener);
            // The image is fetched from the functionImage URL by AppData.
            AppData.displayDownloadImageNoOptions(gywy.optString("functionImage"),image);
            flowLayoutZhuanYun.addView(view);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject state_text = (JSONObject) v.getTag();
            String functionCode = state_text.optString("functionCode");
            JSONObject param = state_text.optJSONObject("param");
            // isVip is true when the entry has no param. When param exists, it is true only if
            // viewed equals "Y"; a missing viewed key gives false.
            boolean isVip = true;
            if (param != null){
                isVip = param.optString("viewed","").equals("Y");
            }

            HomeTools.toDiffActivityByViewed(mActivity,functionCode,isVip);
        }
    };
}
