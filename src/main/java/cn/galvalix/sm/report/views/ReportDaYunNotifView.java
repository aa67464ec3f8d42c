/*
 * Fills a ListView with styled one-line notices built from a JSON array. The adapter builds every
 * line when it is created: a tag from ReportXianTianView.addTagToSpand, then two spaces and the
 * element's "text" field. getView then only puts the prebuilt text into a recycled row, whose root
 * view must be a TextView.
 */
package cn.galvalix.sm.report.views;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public class ReportDaYunNotifView {
    /**
     * Each call installs a new adapter, replacing whatever the list showed before.
     */
    public void setData(Activity mActivity, JSONArray data, ListView mView) {
        mView.setAdapter(new NotifAdapter(mActivity,data));
    }

    private class NotifAdapter extends BaseAdapter{
        /**
         * One builder per array element, in order; a null array leaves the list empty.
         */
        public ArrayList<SpannableStringBuilder> buiders = new ArrayList<>();

        private LayoutInflater inflater;
        private Activity mActivity;

        public NotifAdapter(Activity c,JSONArray data){
            mActivity = c;
            inflater = LayoutInflater.from(c);
            if(data != null){
                for(int i = 0;i < data.length();i++){
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // Writes the tag into the empty builder first, sized by the com_deflate
                    // dimension, so the text that follows comes after it.
                    ReportXianTianView.addTagToSpand(builder,data.optJSONObject(i), MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.com_deflate));
                    builder.append("  " + data.optJSONObject(i).optString("text"));
                    buiders.add(builder);
                }
            }
        }

        @Override
        public int getCount() {
            return buiders.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = inflater.inflate(R.layout.report_dayun_notif_item,null);
            }
            // The cast requires the root of report_dayun_notif_item to be a TextView.
            TextView tv = (TextView)convertView;
            tv.setText(buiders.get(position));

            return convertView;
        }
    }
}
