/*
 * Shows a JSON array as a grid of images and opens a report screen when an item is tapped. setData
 * turns each array element into a Data record and then configures the GridView. Tapping an item
 * with module "LYBG" opens the monthly report list for its liuNian; any other item starts
 * ReportGongWeiJieXiActivity with the item's parameters. setColumn must be called before setData
 * to have any effect, while setMine is read only at tap time.
 */
package cn.galvalix.sm.report.views;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.report.ReportTools;
import cn.galvalix.sm.report.dayun.gongwei.ReportGongWeiJieXiActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDaYunLiuNianGridView {
    /**
     * Each setData call appends to this list and never clears it, so binding twice shows both sets
     * of items.
     */
    private ArrayList<Data> datas = new ArrayList<>();
    private Activity mActivity;
    private View mView;
    /**
     * Read once, in initView.
     */
    private int column = 2;
    /**
     * Read when an item is tapped and sent as the "IsMine" extra.
     */
    private boolean isMine = false;

    public void setData(Activity activity, JSONArray data, GridView view) {
        mActivity = activity;
        mView = view;
        initArray(data);
        initView();
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }

    /**
     * Adds one Data per element, in array order, so grid positions index this list directly. A
     * null array adds nothing.
     */
    private void initArray(JSONArray data) {
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                Data d = new Data(data.optJSONObject(i));
                datas.add(d);
            }
        }
    }

    private void initView() {
        GridView gv = (GridView) mView;
        gv.setAdapter(new MainAdapter());
        gv.setNumColumns(column);
        gv.setFocusable(false);
        gv.requestLayout();
        gv.setOnItemClickListener(onItemClickListener);

    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Data data = datas.get(position);
            // optString turns a missing module into an empty string, so such items go to the else
            // branch.
            if (data.module != null && data.module.equals("LYBG")) {
                // "LYBG" items must carry a param.liuNian that parses as an integer; an empty or
                // non-numeric value makes parseInt throw.
                int liuNianIndex = Integer.parseInt(data.liuNian);
                ReportTools.toLiuYueReportList(mActivity, liuNianIndex);
            } else {
                Intent i = new Intent(mActivity, ReportGongWeiJieXiActivity.class);
                i.putExtra("DaYun", data.dayun);
                i.putExtra("GongWei", data.gongwei);
                i.putExtra("IsMine", isMine);
                i.putExtra("LiuNian", data.liuNian);
                // Carries 2 when the item's param has a liuNian key and 1 when it does not. An
                // item without any param sends 0 and null strings.
                i.putExtra("TimeType", data._TimeType);
                mActivity.startActivity(i);
            }
        }
    };

    public static class Data {
        public int _TimeType;
        public String dayun;
        public String gongwei;
        public String liuNian;
        public String image;
        public String module = null;
        public int type;

        /**
         * Missing string fields become empty strings and a missing type becomes 0. The param
         * fields are filled only when a "param" object exists.
         */
        public Data(JSONObject data) {
            image = data.optString("image");
            type = data.optInt("type");
            module = data.optString("module");
            JSONObject p = data.optJSONObject("param");
            if(p != null){
                dayun = p.optString("daYun");
                gongwei = p.optString("gongWei");
                liuNian = p.optString("liuNian");
                // For example, {"daYun":"a","gongWei":"b"} gives 1, and adding "liuNian" gives 2.
                // has() checks only that the key exists, even if its value is empty.
                _TimeType = p.has("liuNian")?2:1;
            }
        }
    }

    /**
     * Renders only each item's image. getItem and getItemId return placeholders, and the click
     * listener reads datas itself.
     */
    private class MainAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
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
            // Reuses recycled rows and inflates a new row only when none is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.jieming_list_item, null);
            }
            Data data = datas.get(position);

            ImageView iv = (ImageView) convertView.findViewById(R.id.image);
            AppData.displayDownloadImageNoOptions(data.image, iv);

            return convertView;
        }
    }

}
