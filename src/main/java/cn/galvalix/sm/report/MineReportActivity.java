/*
 * Lists the reports the user has already viewed and opens the matching screen when a row is
 * tapped. onCreate binds the adapter and click listener and then posts a request for viewed
 * content in the REPORT category. The reply comes back through dispatchMessage, which parses plain
 * reports and question reports into ItemImage entries, appends them to images and refreshes the
 * list. Clicks pick a target from the question flag and from questionCode or functionCode.
 */
package cn.galvalix.sm.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.GongWei.YunShiActivity;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.report.dayun.LiuYueAnswerActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MineReportActivity extends BaseActivity {

    /**
     * Backs the adapter; this code only ever appends to it, in setReportList.
     */
    private ArrayList<ItemImage> images = new ArrayList<>();


    /**
     * The message code that ties the HTTP reply to its branch in dispatchMessage.
     */
    private static final int HANDLER_CODE_Report = 1;//获取我的报告

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_mine);
        initListView();
        // The request is sent after the adapter is attached, so notifyDataSetChanged on the reply
        // refreshes a list that is already bound.
        getMineReport();
    }

    BaseAdapter adapter = new ImageAdapter();

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes images directly, so it relies on the adapter's rows
            // matching the list order.
            ItemImage itemImage = images.get(position);
            LogUtils.e("FunctionCode", "FunctionCode : " + itemImage.functionCode);
            if (itemImage.isQuestionReport) {
                // optString returns an empty string rather than null for a missing key, so these
                // equals calls get a non-null string.
                if (itemImage.questionCode.equals("YJX")) {
                    Intent intent = new Intent(MineReportActivity.this, LiuYueAnswerActivity.class);
                    intent.putExtra("YEAR", itemImage.liuNian);

                    intent.putExtra("YinYuanCode", itemImage.questionId);
                    intent.putExtra("QuestionType", 7);
                    intent.putExtra("", 1);
                    intent.putExtra("LiuYue_Month", itemImage.liuYue);
                    startActivity(intent);

                } else if (itemImage.questionCode.equals("2018JX") || itemImage.questionCode.equals("2017JX")) {
                    Intent intent = new Intent(MineReportActivity.this, YunShiActivity.class);
                    intent.putExtra("YunShi", 2);
                    intent.putExtra("USER", 1);
                    intent.putExtra("QuestionID", itemImage.questionId);
                    intent.putExtra("YunShiYear", itemImage.liuNian);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MineReportActivity.this, QuestionAnswerDetailActivity.class);
                    intent.putExtra("QuestionType", itemImage.reportType);
                    intent.putExtra("YinYuanCode", itemImage.questionId);
                    intent.putExtra("YEAR", itemImage.liuNian);
                    intent.putExtra("LiuYue_Month", itemImage.liuYue);
                    intent.putExtra("TITLE", itemImage.question);
                    startActivity(intent);
                }
            } else {
                // Period reports go through toDaYunDetail. LYBG passes its function code to
                // ReportTools, and every other report passes null instead.
                if (itemImage.functionCode.equals("DYBG")) {
                    toDaYunDetail(getActivity(), itemImage.daYun, itemImage.version);
                } else if (itemImage.functionCode.equals("LYBG")) {
                    ReportTools.toReport(getActivity(), itemImage.functionCode, itemImage.reportType, itemImage.viewed, true, null, itemImage.daYun, itemImage.liuNian, itemImage.liuYue);
                } else {
                    ReportTools.toReport(getActivity(), null, itemImage.reportType, itemImage.viewed, true, null, itemImage.daYun, itemImage.liuNian, itemImage.liuYue);
                }
            }

        }
    };

    private void initListView() {
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

    }

    private void toDaYunDetail(Activity act, int daYun, String version) {
        // A value of 0 or below opens the list. That includes -1 when param lacks daYun, and 0
        // when there is no param object at all.
        if (daYun <= 0) {
            ReportTools.toDaYunReportList(act);
        } else if (daYun == 3 || daYun == 4 || daYun == 5) {
            // For values 3 to 5, a non-negative result from compareVersion2 against 5.7.0 opens
            // the viewed report; otherwise YunShiActivity opens in mode 6.
            int nVersion = Tools.compareVersion2(version, "5.7.0");
            LogUtils.e("TAG", "Version :" + nVersion);
            if (nVersion >= 0) {
                LogUtils.e("TAG", "To toDaYunViewedReport");
                ReportTools.toDaYunViewedReport(act, daYun);
            } else {
                Intent inta = new Intent(this, YunShiActivity.class);
                inta.putExtra("YunShi", 6);
                inta.putExtra("YUNSHI_TYPE_DaYun_Year", daYun);
                startActivity(inta);
            }

        } else {
            Intent inta = new Intent(this, YunShiActivity.class);
            inta.putExtra("YunShi", 6);
            inta.putExtra("YUNSHI_TYPE_DaYun_Year", daYun);
            startActivity(inta);
        }
    }

    /**
     * 获取我的报告
     */
    private void getMineReport() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("category", "REPORT"));
        // The request is asynchronous; the reply comes back to dispatchMessage tagged with
        // HANDLER_CODE_Report.
        HttpHandler.httpPost("https://api.example/user/getViewedCategoryContent", params
                , handler, HANDLER_CODE_Report);
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            // Click handling reads images by position, so getItem and getItemId are not needed
            // there.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is given; recycled rows are filled in again
            // below.
            if (convertView == null) {
                convertView = LayoutInflater.from(MineReportActivity.this).inflate(R.layout.item_search_report, null);
            }
            TextView textView = convertView.findViewById(R.id.tv_title);
            TextView source = convertView.findViewById(R.id.tv_source);
            TextView tv_go_look = convertView.findViewById(R.id.tv_go_look);
            tv_go_look.setText("查看");
            // The source text is cleared when empty so a recycled row does not show the source of
            // an earlier item.
            if (images.get(position).original != null && images.get(position).original.length() > 0) {
                source.setText("来自【" + images.get(position).original + "】报告");
            } else {
                source.setText("");
            }
            textView.setText(images.get(position).title);
            return convertView;
        }


    }

    private void setReportData(String data) {
        HttpResult hr = new HttpResult(data);
        // When the result is not OK nothing is added, but the adapter is still notified by the
        // caller.
        if (hr.isOK) {
            // Plain reports are added first, then question reports, which sets the row order.
            setReportList(hr.JsonBody.optJSONArray("baoGao"), false);
            setReportList(hr.JsonBody.optJSONArray("baoGaoQuestion"), true);
        }
    }


    private void setReportList(JSONArray array, boolean isQuestion) {
        // A missing key returns null from optJSONArray and adds nothing.
        if (array != null){
            for (int i = 0; i < array.length(); i++) {
                ItemImage image = new ItemImage(array.optJSONObject(i));
                image.isQuestionReport = isQuestion;
                images.add(image);
            }
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_Report: {
                // Assumes msg.obj holds the response body; a null value would fail here.
                String json = msg.obj.toString();
                setReportData(json);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        super.dispatchMessage(msg);
    }

    private class ItemImage {
        boolean isQuestionReport;
        String functionCode;//功能码
        String imagePath;//界面显示图片路径
        String name;//功能名称
        String title;//标题
        String original;//来源
        /**
         * Stays -1 unless param or the top level supplies a report type.
         */
        int reportType = -1;
        int liuNian;
        int daYun;
        String liuYue;
        String version;
        boolean viewed;
        String questionCode;
        String questionId;
        String question;

        public ItemImage(JSONObject json) {
            functionCode = json.optString("functionCode");
            imagePath = json.optString("image");
            imagePath = Tools.getImagePathWithoutWH(imagePath);
            name = json.optString("name");
            title = json.optString("title", "");
            original = json.optString("original", "");
            JSONObject param = json.optJSONObject("param");
            // Without param, liuNian and daYun stay 0, viewed stays false, and liuYue and version
            // stay null.
            if (param != null) {
                reportType = param.optInt("reportType", -1);
                // Viewed only when the value is exactly "Y".
                viewed = param.optString("viewed", "").equals("Y");
                liuNian = param.optInt("liuNian");
                daYun = param.optInt("daYun", -1);
                liuYue = param.optString("liuYue");
                version = param.optString("version", "");
            }
            // A top-level reportType overrides the one read from param.
            if (json.has("reportType")) {
                reportType = json.optInt("reportType");
            }
            questionCode = json.optString("questionCode");
            questionId = json.optString("questionId");
            question = json.optString("question", "");

        }

        public String getQuestionId() {
            return reportType == 2 ? questionId : questionId;
        }


    }
}
