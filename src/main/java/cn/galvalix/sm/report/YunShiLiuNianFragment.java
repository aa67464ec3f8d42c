/*
 * Annual fortune report screen. Each onResume posts a report request for the stored year, typed 5
 * for the user's own report and 6 otherwise. dispatchMessage hands the reply to setReport, which
 * fills the title, up to three banner images and a grid of category buttons when the result is OK.
 * isMy and year must be set through setMineAndYear before the request fires. Banner clicks act
 * only on the annual analysis type, and the parsed grid list is kept in categorys so item clicks
 * can find their button.
 */
package cn.galvalix.sm.report;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.DialogView;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.pay.DredgePay;
import cn.galvalix.sm.report.dayun.ReportCenterDialogView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class YunShiLiuNianFragment extends BaseActivity
{
    /**
     * What code that ties getReport's request to its reply in dispatchMessage.
     */
    private static final int HANDLER_CODE_Report = 1;

    private boolean isMy = true;

    private ArrayList<GridButton> categorys = new ArrayList<>();
    /**
     * Stays 0 until setMineAndYear runs, and is sent as the liuNian parameter.
     */
    private int year;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_yunshi_year_report_layout);
    }

    @Override
    protected void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
            case HANDLER_CODE_Report:
                // The scroll runs after every reply, even when setReport drew nothing because the
                // result was not OK.
                setReport(msg.obj.toString());
                ((ScrollView) this.findViewById(R.id.scollview_2017)).smoothScrollTo(0, 20);//网络请求回来时滚动到最上方
                break;

            default:
                break;
        }
    }
    
    /**
     * Package-private; must run before onResume for the next request to use these values.
     */
    void setMineAndYear(boolean mine, int y)
    {
        isMy = mine;
        year = y;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Refetches on every resume, so returning to the screen redraws the title, banners and
        // grid from a fresh reply.
        this.getReport();
    }

    //---------------------- Report ---------------------//
    private void getReport()
    {
        // Adds type and year to the shared default parameters; the handler receives the reply
        // under HANDLER_CODE_Report.
        List params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("type", isMy ? "5" : "6"));
        params.add(new BasicNameValuePair("liuNian", year + ""));
        HttpHandler.httpPost("https://api.fortune-app.example/baogao/getReport", params, this.handler, HANDLER_CODE_Report);
    }

    private void setReport(String resultString)
    {
        HttpResult httpResult = new HttpResult(resultString);
        // On a failed result the screen keeps whatever it showed before.
        if (httpResult.isOK)
        {
            setTitle(httpResult.JsonBody);
            setBannerButton(httpResult.JsonBody);
            setGridButton(httpResult.JsonBody);
        }
    }

    private void setTitle(JSONObject json)
    {
        TextView textView = (TextView) this.findViewById(R.id.title);
        textView.setText(json.optString("title"));
    }

    private void setBannerButton(JSONObject json)
    {
        // A missing buttons array leaves the banner slots as they were, while an empty one hides
        // all three.
        JSONArray buttons = json.optJSONArray("buttons");
        if (buttons != null)
        {
            ArrayList<BannerButton> bannerButtons = new ArrayList<BannerButton>();
            int nCount = buttons.length();
            for (int i = 0; i < nCount; i++)
            {
                JSONObject jsonObject = buttons.optJSONObject(i);
                BannerButton button = new BannerButton(jsonObject);
                bannerButtons.add(button);
            }
            initBannerViews(bannerButtons);
        }
    }

    private void initBannerViews(ArrayList<BannerButton> buttons)
    {
        int[] btnIds = new int[]{R.id.banner_1, R.id.banner_2, R.id.banner_3};
        // All slots are hidden first so that a reply with fewer buttons leaves no earlier banners
        // showing.
        for (int i = 0; i < btnIds.length; i++)
        {
            ImageView btn = (ImageView) this.findViewById(btnIds[i]);
            btn.setVisibility(View.GONE);
        }
        Resources resource = MainApplication.getInstance().getResources();
        int paddingValue = resource.getDimensionPixelOffset(R.dimen.ten_margin);
        // Button i fills slot i; more than three buttons would index past btnIds and throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < buttons.size(); i++)
        {
            ImageView btn = (ImageView) this.findViewById(btnIds[i]);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(bannerViewClickListener);
            BannerButton bannerBtn = buttons.get(i);
            // The tag carries the parsed button to bannerViewClickListener.
            btn.setTag(bannerBtn);
            // Types 1 and 7 keep their padding; all other types get ten_margin on the left, top
            // and right and none at the bottom.
            if(bannerBtn.type!=BannerButton.ButtonType_LiuNianShiLi && bannerBtn.type!=BannerButton.ButtonType_LiuNianBaoGao){
                btn.setPadding(paddingValue, paddingValue, paddingValue, 0);
            }
            AppData.displayDownloadImageNoOptions(bannerBtn.imageUrl, btn);
        }
    }

    private View.OnClickListener bannerViewClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            BannerButton button = (BannerButton) v.getTag();
            // Only type 2 reacts. The user's own report goes through the payment check in
            // clickLiuNianJieXiButton, while another person's report opens directly with
            // showDialog true.
            if (button.type == BannerButton.ButtonType_LiuNianJieXi)
            {
                if (isMy)
                {
                    clickLiuNianJieXiButton(button);
                }
                else
                {
                    toLiuNianJieXi(button, true);
                }
            }
        }
    };

    private void setGridButton(JSONObject json)
    {
        // categorys is replaced only when the array is present. It then holds the same list as the
        // adapter, which keeps grid positions and click lookups in step.
        JSONArray array = json.optJSONArray("nianCategoryButtons");
        if (array != null)
        {
            ArrayList<GridButton> gridButtons = new ArrayList<GridButton>();
            int nCount = array.length();
            for (int i = 0; i < nCount; i++)
            {
                JSONObject jsonObject = array.optJSONObject(i);
                GridButton gridButton = new GridButton(jsonObject);
                gridButtons.add(gridButton);
            }
            GridView gridView = (GridView) this.findViewById(R.id.grid_2017);
            GridAdapter gridAdapter = new GridAdapter(gridButtons);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(girdClickListener);
            gridView.setFocusable(false);
            categorys = gridButtons;
        }
    }

    private AdapterView.OnItemClickListener girdClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Looks the button up in categorys rather than through the adapter, whose getItem
            // returns null.
            GridButton gridButton = categorys.get(position);
            toCategoryQuestionList(gridButton);
        }
    };

    private void clickLiuNianJieXiButton(BannerButton button)
    {
        UserInfo user = UserInfo.getInstance();
        // Diamond VIPs and buttons already viewed open without payment; everyone else gets the pay
        // dialog.
        if (!user.isDiamondVIP() && !button.viewed)
        {
            showPayDialog(button);
        }
        else
        {
            toLiuNianJieXi(button, false);
        }
    }

    private void showPayDialog(final BannerButton button)
    {
        // The price label is the cost followed by the tian bi unit; for example, cost 30 gives
        // 30天币.
        ReportCenterDialogView view = ReportCenterDialogView.create(getActivity(), ReportCenterDialogView.ReportCenterDialogType.ReportCenterDialogType_LiuNian_JieXi, button.title, button.cost + "天币", null, null, null, null);
        view.setLiuNianYear(year);
        view._ShowResultListener = new ReportCenterDialogView.ShowResultListener()
        {
            @Override
            public void clickTianBi()
            {
                UserInfo user = UserInfo.getInstance();
                // A balance equal to the cost is enough. With cost 30, a balance of 30 opens the
                // analysis, and a balance of 20 shows the top-up prompt.
                if (user.getTianGongGongBi() >= button.cost)
                {
                    toLiuNianJieXi(button, false);
                }
                else
                {
                    showPayTianBi();
                }
            }

            @Override
            public void clickExples()
            {

            }
        };

    }

    private void toLiuNianJieXi(BannerButton button, boolean showDialog)
    {
    }

    private void toCategoryQuestionList(GridButton button)
    {
    }


    private void showPayTianBi()
    {
        // Only the confirm button gets a listener here, and it opens DredgePay.
        final DialogView view = DialogView.createSureAndCancelDialog(getActivity(), "提示", "余额不足，购买天币或钻石", "取消", "确定");
        view.show();
        view.setSureListener(new DialogView.SureListener()
        {
            @Override
            public void sureClick()
            {
                Intent intent = new Intent(getActivity(), DredgePay.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Grid cell data. Without a param object, category and title stay null, viewed stays false and
     * cost stays 0; viewed is true only for the exact text Y.
     */
    class GridButton
    {
        String imageUrl;
        int type;
        String category;
        String title;
        boolean viewed;
        int cost;

        public GridButton(JSONObject json)
        {
            this.imageUrl = json.optString("image");
            this.type = json.optInt("type");
            JSONObject paramObject = json.optJSONObject("param");
            if (paramObject != null)
            {
                this.category = paramObject.optString("category");
                this.title = paramObject.optString("title");
                this.viewed = paramObject.optString("viewed", "").equals("Y");
                this.cost = paramObject.optInt("cost");
            }
        }
    }

    private class GridAdapter extends BaseAdapter
    {
        private ArrayList<GridButton> allButtons = new ArrayList<GridButton>();

        /**
         * Holds the caller's list directly, which is the same list stored in categorys.
         */
        public GridAdapter(ArrayList<GridButton> buttons)
        {
            allButtons = buttons;
        }

        @Override
        public int getCount()
        {
            return allButtons.size();
        }

        @Override
        public Object getItem(int position)
        {
            // getItem and getItemId return fixed values, so position-to-button mapping goes
            // through categorys.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled views are reused as they are; only the image is reloaded for the new
            // position.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_2017_item, null);
            }
            GridButton gridButton = allButtons.get(position);
            ImageView gridImage = (ImageView) convertView.findViewById(R.id.image);
            AppData.displayDownloadImageNoOptions(gridButton.imageUrl, gridImage);
            return convertView;
        }
    }
    
    /**
     * Banner data parsed from one element of buttons. Of these type codes, only 1, 2 and 7 are
     * consulted in this class.
     */
    public class BannerButton
    {
        public static final int ButtonType_LiuNianShiLi = 1;
        public static final int ButtonType_LiuNianJieXi = 2;
        public static final int ButtonType_LiuYueShiLi = 3;
        public static final int ButtonType_LiuYueYunShi = 4;
        public static final int ButtonType_LiuNianWenTi = 5;
        public static final int ButtonType_LiuYueWenTi = 6;
        public static final int ButtonType_LiuNianBaoGao = 7;
        public static final int ButtonType_LiuNianChongZhi = 8;
        public static final int ButtonType_HuiYuanChongZhi = 9;
        public static final int ButtonType_LiuYue_Report = 10;
        public static final int ButtonType_LiuYue_Charge = 12;
        public static final int ButtonType_LiuYue_PowerCal = 13;
        public static final int ButtonType_LiuYue_Vip = 14;
        public static final int ButtonType_LiuRi = 15;
        public static final int ButtonType_Comment=16;
        public static final int ButtonType_YinYuan_Introduce = 17;

        String imageUrl;
        int type;
        String questionId;
        String title;
        boolean viewed;
        int cost;

        /**
         * Fields read from param stay null, false or 0 when it is missing; viewed is true only for
         * the exact text Y.
         */
        public BannerButton(JSONObject json)
        {
            this.imageUrl = json.optString("image");
            this.type = json.optInt("type");
            JSONObject paramObject = json.optJSONObject("param");
            if (paramObject != null)
            {
                this.title = paramObject.optString("title");
                this.questionId = paramObject.optString("questionId");
                this.viewed = paramObject.optString("viewed", "").equals("Y");
                this.cost = paramObject.optInt("cost");

                this.title = paramObject.optString("title");
            }
        }
    }

}
