/*
 * Each resume posts a type-12 report request for the saved user and contact. The reply comes back
 * through the base activity's message dispatch, which replaces the banner list and refreshes the
 * ListView. Each row shows its banner image and subscriber count. A tap starts YunShiActivity in
 * mode 6 with that banner's decade value.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.network.ImageLoad;
import cn.galvalix.sm.paipan.util.HttpResultArray;

/**
 * The list of decade (大运) reports, like the month report list: one banner per decade from
 * baogao/getReport (type 12), refreshed on every resume; a tap opens that decade's fortune.
 */
public class DaYunListActivity extends BaseActivity {

    /**
     * The request code passed to httpPost, and the only code that dispatchMessage handles.
     */
    private static final int HANDLER_CODE_DAYUN = 1;
    private final ArrayList<BannerButton> banners = new ArrayList<>();

    /**
     * One element of the reply array: the image URL comes from "image", and the decade and
     * subscriber count from the nested "param" object. A missing "param" leaves both at 0, and
     * optString gives an empty string when "image" is absent.
     */
    private static class BannerButton {
        final String imageUrl;
        int daYun;
        int viewNum;

        BannerButton(JSONObject jo) {
            imageUrl = jo.optString("image");
            JSONObject param = jo.optJSONObject("param");
            if (param != null) {
                daYun = param.optInt("daYun");
                viewNum = param.optInt("viewNum");
            }
        }
    }

    /**
     * Reads banners directly, so every change to that list must be followed by
     * notifyDataSetChanged, as dispatchMessage does.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public Object getItem(int position) {
            return banners.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when there is no row to reuse; the image and text are always
            // rewritten, so a recycled row never keeps another banner's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(DaYunListActivity.this).inflate(R.layout.jieming_banner_item, parent, false);
            }
            BannerButton b = banners.get(position);
            ImageLoad.loadImage(DaYunListActivity.this, b.imageUrl, (ImageView) convertView.findViewById(R.id.image));
            ((TextView) convertView.findViewById(R.id.text)).setText(b.viewNum + "人已订阅");
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liuyue_banner_layout);
        ((TextView) findViewById(R.id.title)).setText("大运报告");
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DaYunListActivity.this, YunShiActivity.class);
                // YunShiActivity mode 6 forwards YUNSHI_TYPE_DaYun_Year as ReportDaYun with report
                // type 12; a banner without "param" sends 0.
                intent.putExtra("YunShi", 6);
                intent.putExtra("YUNSHI_TYPE_DaYun_Year", banners.get(position).daYun);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent on every resume, so the counts are fresh again after returning from
        // a report.
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("userId", "" + SPUtils.getInt("userId")));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds") + ""));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("type", "12"));
        HttpHandler.httpPost("https://nginx.service.example/baogao/getReport", params, handler, HANDLER_CODE_DAYUN);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Other codes and null replies are ignored; a reply that is not isOK leaves the current
        // list as it was.
        if (msg.what == HANDLER_CODE_DAYUN && msg.obj != null) {
            HttpResultArray result = new HttpResultArray(msg.obj.toString());
            if (result.isOK) {
                // Cleared before refilling, so repeated resumes replace the banners instead of
                // adding duplicates.
                banners.clear();
                for (int i = 0; i < result.JsonBody.length(); i++) {
                    JSONObject jo = result.JsonBody.optJSONObject(i);
                    // Array elements that are not JSON objects are skipped.
                    if (jo != null) {
                        banners.add(new BannerButton(jo));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
