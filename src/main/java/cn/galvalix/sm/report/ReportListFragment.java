/*
 * Lists the available reports: every onResume posts a list request, and dispatchMessage parses the
 * reply into allReports and attaches a new ReportAdapter to the list view. Users who are not
 * diamond VIP see one extra promotional row at the end of the list. Tapping a report row passes
 * its code to HomeTools.toDiffActivity and posts an access-log request with its id.
 */
package cn.galvalix.sm.report;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.report.ui.HomeTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReportListFragment extends BaseActivity {

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView parent, View view, int position,
                                long id) {
            // Skips the promotional row, whose position equals allReports.size().
            if (position < allReports.size()) {
                HomeTools.toDiffActivity(getActivity(),
                        allReports.get(position).code, null);
                uploadReadReport(allReports.get(position).reportId);
            }
        }
    };
    private static final int HANDLER_CODE_Report = 1;

    @Override
    protected void dispatchMessage(Message message) {
        switch (message.what) {
            case HANDLER_CODE_Report:
                // A new adapter is built after every reply, including a failed one, so the list
                // always shows the current allReports.
                setData(message.obj.toString());
                initAdapter();
                break;
            default:
                break;
        }
    }


    private void initAdapter() {
        ReportAdapter adapter = new ReportAdapter();
        ListView listView = (ListView) findViewById(R.id.listview_report);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, not only on the first start.
        getData();
    }


    private void getData() {

        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        HttpHandler.httpPost("https://server.example/baogao/getReportList", params, handler, HANDLER_CODE_Report);
    }


    private ArrayList<Report> allReports = new ArrayList<Report>();

    private void setData(String data) {
        HttpResult result = new HttpResult(data);
        if (result.isOK) {
            // The list is cleared only on an OK reply; a failed reply keeps the previous entries.
            allReports.clear();
            JSONArray jsonArray = result.JsonBody.optJSONArray("baoGaoList");
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                // Entries keep the server's order, which is the row order the adapter and the
                // click listener rely on.
                allReports.add(new Report(jsonArray.optJSONObject(i)));
            }
        }
    }

    /**
     * One entry of "baoGaoList"; code is what a click passes to HomeTools, and reportId is what it
     * logs.
     */
    class Report {
        int reportId;
        String imageUrl;
        String title;
        String description;
        String content;
        String code;
        boolean isUpdated;
        boolean isOrdered;

        public Report(JSONObject jsonObject) {
            reportId = jsonObject.optInt("pid");
            imageUrl = jsonObject.optString("image");
            title = jsonObject.optString("title");
            description = jsonObject.optString("desp");
            content = jsonObject.optString("content");
            code = jsonObject.optString("code");
            // Both flags are true only for an exact "Y"; a missing key reads as "" and gives
            // false.
            isUpdated = jsonObject.optString("update", "").equals("Y");
            isOrdered = jsonObject.optString("ordered", "").equals("Y");
        }
    }

    private class ReportAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // For example, 3 reports give a count of 4 for a non-VIP user and 3 for a diamond VIP.
            int count = allReports.size();
            if (!UserInfo.getInstance().isDiamondVIP()) {
                count++;
            }
            return count;
        }

        @Override
        public Object getItem(int pos) {
            // Always null; the click listener reads allReports by position instead.
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position of a non-VIP list is view type 1, the promotional row.
            if (!UserInfo.getInstance().isDiamondVIP()
                    && position == getCount() - 1) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                // Holders are created only for type-0 rows; view-type separation keeps the
                // promotional view from being recycled here.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.report_list_item, null);
                    ViewHolder holder = new ViewHolder();
                    holder.imageView = (ImageView) convertView
                            .findViewById(R.id.image);
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.rp_name);
                    holder.subtitleView = (TextView) convertView
                            .findViewById(R.id.rp_subtitle);
                    holder.contentView = (TextView) convertView
                            .findViewById(R.id.rp_content);
                    holder.tipView = (ImageView) convertView
                            .findViewById(R.id.rp_tip);
                    holder.newTipView = (ImageView) convertView
                            .findViewById(R.id.rp_new_tip);
                    convertView.setTag(holder);
                }

                ViewHolder holder = (ViewHolder) convertView.getTag();
                Report data = allReports.get(position);
                AppData.displayDownloadImageOriginal(data.imageUrl,
                        holder.imageView);
                holder.nameView.setText(data.title);
                holder.subtitleView.setText(data.description);
                holder.contentView.setText(data.content);
                // The tip shows when the report is ordered, and the new tip shows when it is
                // updated.
                holder.tipView.setVisibility(data.isOrdered ? View.VISIBLE
                        : View.GONE);
                holder.newTipView.setVisibility(data.isUpdated ? View.VISIBLE
                        : View.GONE);
            } else {
                // The promotional row builds a new ImageView with the promo background on every
                // call.
                convertView = new ImageView(getActivity());
                convertView.setBackgroundResource(R.drawable.report_to_vip);

            }
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            TextView nameView;
            TextView subtitleView;
            TextView contentView;
            ImageView tipView;
            ImageView newTipView;
        }
    }

    // 记录点击过的报告
    private void uploadReadReport(int reportId) {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("baoGaoId", "" + reportId));

        // Passes "what" -1, which no case in dispatchMessage handles, so the reply is not used.
        HttpHandler.httpPost("https://server.example/baogao/saveReportAccessLog", params, handler, -1);
    }

}
