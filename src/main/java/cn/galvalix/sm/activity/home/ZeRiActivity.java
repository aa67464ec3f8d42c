/*
 * Shows an almanac page for one date. The date comes in as an intent extra and can then be changed
 * with previous and next day buttons or a date picker; every change goes through initDataStr.
 * initDataStr asks HuangLiPresenter for the almanac and nine-star data, which come back through
 * showHuangLi and showJiuGongFeiXing and fill the bound views and RecyclerView adapters. The same
 * date is also sent to a hidden WebView running a bundled page, through a queue that runs one
 * JavaScript call at a time. A call leaves the queue only when a result with its code arrives.
 * That result can come from the JSData bridge or from evaluateJavascript, and the pillar strings
 * it carries are written into the lunar date views.
 */
package cn.galvalix.sm.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.AppBaseActivity;
import cn.galvalix.sm.databinding.ActivityZeriBinding;
import cn.galvalix.sm.network.GsonUtils;
import cn.galvalix.sm.network.ImageLoad;
import cn.galvalix.sm.network.adapter.GuaAdapter;
import cn.galvalix.sm.network.adapter.HomeTabAdapter;
import cn.galvalix.sm.network.adapter.JiuGongAdapter;
import cn.galvalix.sm.network.adapter.ShiChenAdapter;
import cn.galvalix.sm.network.bean.HuangLiBean;
import cn.galvalix.sm.network.bean.JiuGongFeiXingBean;
import cn.galvalix.sm.network.bean.LunarDayShowBean;
import cn.galvalix.sm.network.bean.ShenChenBean;
import cn.galvalix.sm.network.mvp.presenter.HuangLiPresenter;
import cn.galvalix.sm.network.mvp.view.HuangLiView;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.js.JSData;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.utils.ChinaDate;
import cn.galvalix.sm.utils.TimeUtils;

import com.bigkoo.pickerviews.builder.TimePickerBuilder;
import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.bigkoo.pickerviews.utils.LunarCalendars;
import com.bigkoo.pickerviews.view.TimePickerViewsSS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ZeRiActivity extends AppBaseActivity implements View.OnClickListener, HuangLiView {

    public static boolean isPay = false;
    ActivityZeriBinding binding;
    private TimePickerViewsSS pvCustomLunar;
    /**
     * Holds the date on screen. The previous and next buttons step it by one day, and initDataStr
     * resets it from each parsed date string.
     */
    private Calendar calendar;

    private Typeface typeFace;

    private JiuGongAdapter jiuGongAdapter;
    private HomeTabAdapter tabYiAdapter, tabJiAdapter;
    private ShiChenAdapter shiChenAdapter;
    private GuaAdapter guaAdapter;

    private HuangLiPresenter presenter;
    /**
     * Keeps the most recent non-null almanac result passed to showHuangLi.
     */
    private HuangLiBean huangLiBeans;
    private int year;
    private String toDay;
    /**
     * The intent date with its Chinese year, month and day markers replaced, so that "Y年M月D日"
     * becomes "Y-M-D".
     */
    private String dataStr;
    private int month;
    private int day;
    /**
     * Assigned inside the picker's customLayout callback, so it is only usable after build() has
     * run that callback.
     */
    private CheckBox cb_lunar;
    /**
     * Filled from the day's suitable and avoided lists on each showHuangLi call. They are cleared
     * first, so entries never carry over from the previous day.
     */
    private List<String> yiList = new ArrayList<>();
    private List<String> jiList = new ArrayList<>();
    /**
     * These two lists are handed to the tab adapters once. They are refreshed by clearing and
     * refilling them in place and then calling notifyDataSetChanged, never by reassigning the
     * fields.
     */
    private List<String> ziweiYiList = new ArrayList<>();
    private List<String> ziweiJiList = new ArrayList<>();
    /**
     * Refreshed in place for GuaAdapter, the same way as the tab lists.
     */
    private List<String> guaList = new ArrayList<>();
    /**
     * Refreshed in place for ShiChenAdapter, the same way as the tab lists.
     */
    private List<ShenChenBean> shiChenList = new ArrayList<>();
    private String types;
    /**
     * The last non-empty date string passed to initDataStr; saveInfoToJS builds its JavaScript
     * date query from it.
     */
    private String datas;
    private boolean isCe = false;
    /**
     * Sent unchanged, as an empty string, with every presenter request from this screen.
     */
    private String contactId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_zeri);
        calendar = Calendar.getInstance();
        String lunaTime = getIntent().getStringExtra("data");
        // For example, an extra of "Y年M月D日" gives "Y-M-D". The raw extra is still what appears in
        // the title.
        dataStr = lunaTime.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
        binding.title.setText(lunaTime);
        // The picker must exist before initDataStr runs, so that initDataStr can move the picker
        // to the date being shown.
        initLunarPicker();//设置生辰显示
        binding.solarData.setOnClickListener(this);
        binding.lunchLeft.setOnClickListener(this);
        binding.lunchRight.setOnClickListener(this);
        binding.qifugong.setOnClickListener(this);
        binding.returnIv.setOnClickListener(this);

        // Tapping the suitable header opens the analysis page with intoType=yi. It reads
        // TimeUtils.dataStr at tap time, so the page gets the date currently on screen.
        binding.yi.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Intent contactIntent = new Intent(ZeRiActivity.this, ShopWebActivity.class);
                contactIntent.putExtra("types", "mingci");
                contactIntent.putExtra("url",
                        "https://nginx.astro.example/web-ziWeiZeRi/analysisNDS.html?userId=" +
                                MKBaseData.getUserId() +
                                "&version=" + AppData.getVersion() +
                                "&contactId=" + SPUtils.getString("contactIds") +
                                "&client=A" +
                                "&language=" + App.getPPS_Text() +
                                "&client=A" +
                                "&timeZoneOffSet=" + Tools.getTimeArea() +
                                "&selectDate=" + TimeUtils.dataStr +
                                "&intoType=yi"
                );
                startActivity(contactIntent);
            }
        });
        // Does the same as the suitable header, but sends intoType=ji.
        binding.ji.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Intent contactIntent = new Intent(ZeRiActivity.this, ShopWebActivity.class);
                contactIntent.putExtra("types", "mingci");
                contactIntent.putExtra("url", "https://nginx.astro.example" +
                        "/web-ziWeiZeRi/analysisNDS.html?userId=" +
                        MKBaseData.getUserId() +
                        "&version=" + AppData.getVersion() +
                        "&contactId=" + SPUtils.getString("contactIds") +
                        "&client=A" +
                        "&language=" + App.getPPS_Text() +
                        "&client=A" + "&timeZoneOffSet=" + Tools.getTimeArea() +
                        "&selectDate=" + TimeUtils.dataStr +
                        "&intoType=ji");
                startActivity(contactIntent);
            }
        });
        //设置字体
        typeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");
        binding.lunchData.setTypeface(typeFace);
        initYiJiRecycler();
        // The presenter is created before the first initDataStr call; initDataStr sends no request
        // while the presenter is null.
        presenter = new HuangLiPresenter(this, this);
        // Falls back to the shared TimeUtils date when the converted extra is empty.
        if (!TextUtils.isEmpty(dataStr)) {
            initDataStr(dataStr);
        } else {
            initDataStr(TimeUtils.dataStr);
        }

        // Runs after initDataStr has already queued JavaScript calls. Those calls are executed in
        // runnables posted to baziHandler, so they run on a later main-loop pass, after bazi_web
        // has been assigned here.
        initWebView();
    }


    @Override
    public void initData() {

    }

    /**
     * 宜忌 推荐列表
     */
    private void initYiJiRecycler() {
        // 九宫飞星 列表
        binding.jiugongRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // With nested scrolling off, this list moves with the enclosing scroll container instead
        // of scrolling on its own. The same setting is used on each list below.
        binding.jiugongRecycler.setNestedScrollingEnabled(false);
        jiuGongAdapter = new JiuGongAdapter(this, typeFace);
        binding.jiugongRecycler.setAdapter(jiuGongAdapter);

        ((GradientDrawable) binding.yi.yjFl.getBackground()).setColor(getResources().getColor(R.color.wannianli_color));
        binding.yi.yjTv.setText("宜");
        ((GradientDrawable) binding.ji.yjFl.getBackground()).setColor(getResources().getColor(R.color.wannianli_green));
        binding.ji.yjTv.setText("忌");
        binding.yi.tabRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.yi.tabRecycler.setNestedScrollingEnabled(false);
        // The trailing argument is "" for the suitable list and "ji" for the avoid list; each
        // adapter holds the list passed to it.
        tabYiAdapter = new HomeTabAdapter(this, ziweiYiList, "");
        binding.yi.tabRecycler.setAdapter(tabYiAdapter);

        binding.ji.tabRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.ji.tabRecycler.setNestedScrollingEnabled(false);
        tabJiAdapter = new HomeTabAdapter(this, ziweiJiList, "ji");
        binding.ji.tabRecycler.setAdapter(tabJiAdapter);

        // Horizontal strip of hour cells; showHuangLi scrolls it to the current hour.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.tableShenChen.tableRecycler.setNestedScrollingEnabled(false);
        binding.tableShenChen.tableRecycler.setLayoutManager(linearLayoutManager);
        shiChenAdapter = new ShiChenAdapter(this, shiChenList);
        binding.tableShenChen.tableRecycler.setAdapter(shiChenAdapter);

        //卦
        binding.guaRecycler.setNestedScrollingEnabled(false);
        binding.guaRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Vertical list of hexagram explanation lines.
        guaAdapter = new GuaAdapter(this, guaList);
        binding.guaRecycler.setAdapter(guaAdapter);

    }

    /**
     * 九宫飞星 数据
     * @param jiuGongFeiXingBean
     */
    @Override
    public void showJiuGongFeiXing(JiuGongFeiXingBean jiuGongFeiXingBean) {
        // A null bean, a null inner object or a thrown exception leaves every nine-star view as it
        // was.
        if (jiuGongFeiXingBean != null) {
            try {
                JiuGongFeiXingBean.JiuGongFeiXing jiuGongFeiXing = jiuGongFeiXingBean.getJiuGongFeiXing();
                if (jiuGongFeiXing != null) {
                    List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> danGongFeiXingList = jiuGongFeiXing.getDanGongFeiXingList();
                    // An empty star list keeps the adapter's previous cells, but the year, month
                    // and day summaries below are still replaced.
                    if (danGongFeiXingList != null && danGongFeiXingList.size() > 0) {
                        jiuGongAdapter.setList(danGongFeiXingList);
                    }
                    binding.yearJg.setText(jiuGongFeiXing.getYearSummary());
                    binding.monthJg.setText(jiuGongFeiXing.getMonthSummary());
                    binding.dayJg.setText(jiuGongFeiXing.getDaySummary());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 老黄历进入界面显示数据 接口
     *
     * @param huangLiBean
     */
    @Override
    public void showHuangLi(HuangLiBean huangLiBean) {
        // The content area becomes visible only after the first non-null result. A null result
        // changes nothing on screen.
        if (huangLiBean != null) {
            try {
                huangLiBeans = huangLiBean;
                binding.huangliContent.setVisibility(View.VISIBLE);
                HuangLiBean.LaoHuangLi laoHuangLi = huangLiBean.getLaoHuangLi();
                if (laoHuangLi != null) {
                    // 节气 右侧显示
                    String jie_qi = laoHuangLi.getTodayJieQiName();
                    // An empty term name leaves the previous text in place; the visibility check
                    // further down hides the box anyway.
                    if (!TextUtils.isEmpty(jie_qi)) {
                        binding.jieqiRight.setText(jie_qi);
                    }
                    //老黄历年、月、日五行
                    binding.yearWuXing.setText(laoHuangLi.getNianWuXing());
                    binding.monthWuXing.setText(laoHuangLi.getYueWuXing());
                    binding.dayWuXing.setText(laoHuangLi.getRiWuXing());

                    //生肖
                    binding.shuxing.setText("[" + laoHuangLi.getShuXiang() + "]" + " " + laoHuangLi.getDayOfWeek() + " " + laoHuangLi.getWeekNumber());

                    //月明/五候/月象
                    binding.yueming.setText(Html.fromHtml(
                            showText(getResources().getString(R.string.yueming), laoHuangLi.getYueming()) + "\t\t" +
                                    showText(getResources().getString(R.string.wuhou), laoHuangLi.getWuhou()) + "\t\t" +
                                    showText(getResources().getString(R.string.yuexiang), laoHuangLi.getYuexiang())
                    ));

                    //日录/入录
                    binding.rilu.setText(Html.fromHtml(
                            showText(getResources().getString(R.string.rilu), laoHuangLi.getRilu()) + "\t\t" +
                                    showText(getResources().getString(R.string.rulueri), laoHuangLi.getRulueri())
                    ));

                    //节气
                    List<HuangLiBean.LaoHuangLi.CurMonthJieQis> curMonthJieQis = laoHuangLi.getCurMonthJieQis();
                    // A null or empty list leaves both term views showing the previous day's text.
                    if (curMonthJieQis != null && curMonthJieQis.size() > 0) {
                        // Only the first two solar terms of the month are shown. With one term,
                        // jieqi2 is cleared.
                        if (curMonthJieQis.size() == 1) {
                            HuangLiBean.LaoHuangLi.CurMonthJieQis jieQis = curMonthJieQis.get(0);
                            binding.jieqi1.setText(Html.fromHtml(showTextBlack(jieQis.getName(), jieQis.getDesc())));
                            binding.jieqi2.setText("");
                        } else if (curMonthJieQis.size() >= 2) {
                            HuangLiBean.LaoHuangLi.CurMonthJieQis jieQis1 = curMonthJieQis.get(0);
                            HuangLiBean.LaoHuangLi.CurMonthJieQis jieQis2 = curMonthJieQis.get(1);
                            binding.jieqi1.setText(Html.fromHtml(showTextBlack(jieQis1.getName(), jieQis1.getDesc())));
                            binding.jieqi2.setText(Html.fromHtml(showTextBlack(jieQis2.getName(), jieQis2.getDesc())));
                        }
                    }
                    // The right-hand term box shows only on days that have a term of their own.
                    if (!TextUtils.isEmpty(jie_qi)) {//没有有今日节气则隐藏
                        binding.jieqiRightRl.setVisibility(View.VISIBLE);
                        binding.jieqiRight.setText(jie_qi);
                    } else {
                        binding.jieqiRightRl.setVisibility(View.GONE);
                    }

                    //宜
                    yiList.clear();
                    jiList.clear();
                    ziweiYiList.clear();
                    ziweiJiList.clear();
                    List<String> todayYis = laoHuangLi.getTodayYis();
                    LayoutInflater layoutInflater = LayoutInflater.from(this);
                    // Removes the previous day's chips from both flow layouts; otherwise each day
                    // change would append another set.
                    binding.ji.flow.removeAllViews();
                    binding.yi.flow.removeAllViews();
                    for (int i = 0; i < todayYis.size(); i++) {
                        // Each chip is inflated with no parent and then added to the flow layout
                        // below.
                        View layoutView = layoutInflater.inflate(R.layout.string_black_layout, null);
                        TextView name = layoutView.findViewById(R.id.name);
                        name.setText(todayYis.get(i));
                        // Each chip opens the same analysis page as the suitable header, using the
                        // date on screen at tap time.
                        name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                Intent contactIntent = new Intent(ZeRiActivity.this, ShopWebActivity.class);
                                contactIntent.putExtra("types", "mingci");
                                contactIntent.putExtra("url", "https://nginx.astro.example" +
                                        "/web-ziWeiZeRi/analysisNDS.html?userId=" +
                                        MKBaseData.getUserId() +
                                        "&version=" + AppData.getVersion() +
                                        "&contactId=" + SPUtils.getString("contactIds") +
                                        "&client=A" +
                                        "&language=" + App.getPPS_Text() +
                                        "&client=A" + "&timeZoneOffSet=" + Tools.getTimeArea() +
                                        "&selectDate=" + TimeUtils.dataStr +
                                        "&intoType=yi");
                                startActivity(contactIntent);
                            }
                        });
                        binding.yi.flow.addView(layoutView);
                    }
                    //忌
                    List<String> todayJis = laoHuangLi.getTodayJis();
                    // Builds the avoid chips the same way. Each one opens the page with
                    // intoType=ji.
                    for (int j = 0; j < todayJis.size(); j++) {
                        View layoutView = layoutInflater.inflate(R.layout.string_black_layout, null);
                        TextView name = layoutView.findViewById(R.id.name);
                        name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                Intent contactIntent = new Intent(ZeRiActivity.this, ShopWebActivity.class);
                                contactIntent.putExtra("types", "mingci");
                                contactIntent.putExtra("url", "https://nginx.astro.example" +
                                        "/web-ziWeiZeRi/analysisNDS.html?userId=" +
                                        MKBaseData.getUserId() +
                                        "&version=" + AppData.getVersion() +
                                        "&contactId=" + SPUtils.getString("contactIds") +
                                        "&client=A" +
                                        "&language=" + App.getPPS_Text() +
                                        "&client=A" + "&timeZoneOffSet=" + Tools.getTimeArea() +
                                        "&selectDate=" + TimeUtils.dataStr +
                                        "&intoType=ji");
                                startActivity(contactIntent);
                            }
                        });
                        name.setText(todayJis.get(j));
                        binding.ji.flow.addView(layoutView);
                    }
                    //宜推荐
                    List<String> ziweiTodayYis = laoHuangLi.getZiweiTodayYis();
                    //忌推荐
                    List<String> ziweiTodayJis = laoHuangLi.getZiweiTodayJis();
                    yiList.addAll(todayYis);
                    jiList.addAll(todayJis);

                    // The "recommended" label shows only when the recommendation list has entries.
                    // An empty or null list leaves the adapter's list cleared and hides the label.
                    if (ziweiTodayYis != null && ziweiTodayYis.size() > 0) {
                        ziweiYiList.addAll(ziweiTodayYis);
                        binding.yi.text.setVisibility(View.VISIBLE);
                    } else {
                        binding.yi.text.setVisibility(View.GONE);
                    }
                    if (ziweiTodayJis != null && ziweiTodayJis.size() > 0) {
                        ziweiJiList.addAll(ziweiTodayJis);
                        binding.ji.text.setVisibility(View.VISIBLE);
                    } else {
                        binding.ji.text.setVisibility(View.GONE);
                    }

                    // Tells both tab adapters that their lists have changed in place.
                    if (tabYiAdapter != null) {
                        tabYiAdapter.notifyDataSetChanged();
                    }
                    if (tabJiAdapter != null) {
                        tabJiAdapter.notifyDataSetChanged();
                    }

                    //喜神福神
                    binding.shenPos.setText(Html.fromHtml(
                            showTextBlack(getResources().getString(R.string.xishen), laoHuangLi.getXiShenPos()) + "\t\t" +
                                    showTextBlack(getResources().getString(R.string.fushen), laoHuangLi.getFuShenPos()) + "\t\t" +
                                    showTextBlack(getResources().getString(R.string.caishen), laoHuangLi.getCaiShenPos())
                    ));
                    //表格
                    initTable(laoHuangLi);

                    //时辰
                    shiChenList.clear();
                    List<ShenChenBean> shiChengBasicInfoList = laoHuangLi.getShiChengBasicInfoList();
                    if (shiChengBasicInfoList != null && shiChengBasicInfoList.size() > 0) {
                        shiChenList.addAll(shiChengBasicInfoList);
                        if (shiChenAdapter != null)
                            shiChenAdapter.notifyDataSetChanged();
                        // Scrolls to the index TimeUtils derives from the current clock hour, not
                        // from the selected date.
                        int hour = TimeUtils.getHour(TimeUtils.getHour());
                        binding.tableShenChen.tableRecycler.scrollToPosition(hour);
                    }
                    //卦象图
                    ImageLoad.loadImage(this, laoHuangLi.getGuaXiangPic(), binding.guaIv);
                    //卦说明
                    String guaxiangDesc = laoHuangLi.getGuaxiangDesc();
                    if (!TextUtils.isEmpty(guaxiangDesc)) {
                        // The text is split at the full-width closing bracket. For "X（Y）Z", the
                        // first part "X（Y" is shown in orange, the bracket is put back, then a
                        // line break, and "Z" follows in near-black.
                        if (guaxiangDesc.contains("）")) {
                            String[] split = guaxiangDesc.split("\\）", -1);
                            binding.guaTv.setText(
                                    Html.fromHtml(showTextOrange(split[0]) + "）<br>" + showTextHei(split[1]))
                            );
                        } else {
                            binding.guaTv.setText(Html.fromHtml(showTextHei(guaxiangDesc)));
                        }
                    }
                    //卦象解
                    List<String> guaXiang = laoHuangLi.getGuaXiang();
                    // When no explanation list is returned, the previous one is cleared.
                    guaList.clear();
                    if (guaXiang != null && guaXiang.size() > 0) {
                        guaList.addAll(guaXiang);
                    }
                    if (guaAdapter != null) {
                        guaAdapter.notifyDataSetChanged();
                    }
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 表格
     */
    private void initTable(HuangLiBean.LaoHuangLi laoHuangLi) {
        //日五行
        binding.tableLine.wuxing.setText(Html.fromHtml(
                showTextBlack(getResources().getString(R.string.wuxing), laoHuangLi.getRiWuXing())
        ));
        //冲煞
        binding.tableLine.chongsha.setText(Html.fromHtml(
                showTextBlack(getResources().getString(R.string.chongsha), laoHuangLi.getXiangChong())
        ));
        //直神
        binding.tableLine.zhishen.setText(Html.fromHtml(
                showTextBlack(getResources().getString(R.string.zhishen), laoHuangLi.getZhiShen())
        ));
        //十二神
        binding.tableLine.shiershen.setText(laoHuangLi.getShierShen());
        //星宿
        binding.tableLine.xingsu.setText(laoHuangLi.getXingXiu());

        //吉神宜趋
        List<String> jishen = laoHuangLi.getJishen();
        // Each name is prefixed with a break tag, so ["A","B"] becomes "<br>A<br>B". The orange
        // heading then sits on its own line with one name per line below it. A null or empty list
        // leaves the cell unchanged.
        String jishenyiquStr = "";
        if (jishen != null && jishen.size() > 0) {
            for (String jishenStr : jishen) {
                jishenyiquStr = jishenyiquStr + "<br>" + jishenStr;
            }
            binding.tableLine.jishenyiqu.setText(
                    Html.fromHtml(
                            showTextOrange(getResources().getString(R.string.jishenyiqu)) +
                                    showTextHei(jishenyiquStr)
                    )
            );
        }
        //今日带神 太岁<br>吉位
        binding.tableLine.jinridaishen.setText(Html.fromHtml(
                showTextOrange(getResources().getString(R.string.jinridaishen)) + "<br>" +
                        showTextHei(laoHuangLi.getTaiShenForDay() + "<br>" + showTextHei(laoHuangLi.getXiShenPos()))
        ));

        //凶神宜忌
        List<String> xiongshen = laoHuangLi.getXiongshen();
        String xiongshenyiujiStr = "";
        // Builds the same one-name-per-line text as above, from the unfavourable deity list.
        for (String xiongshenStr : xiongshen) {
            xiongshenyiujiStr = xiongshenyiujiStr + "<br>" + xiongshenStr;
        }
        binding.tableLine.xiongshenyiji.setText(Html.fromHtml(
                showTextOrange(getResources().getString(R.string.xiongshenyiji)) + showTextHei(xiongshenyiujiStr)
        ));
        //彭祖百忌
        binding.tableLine.pengzubaiji.setText(Html.fromHtml(
                showTextOrange(getResources().getString(R.string.pengzubaoiji)) +
                        "<br>" + showTextHei(laoHuangLi.getPengzuBaiJi())
        ));

        // Label and value pair for the void position, placed on the second line of the nine-star
        // cell.
        String kongwangsuozhi = showTextBlack(getResources().getString(R.string.kongwangsuozhi), laoHuangLi.getKongWangSuoZhi());
        String guishen = "";
        String yangguishen = laoHuangLi.getYangGuiShen();
        String yinguishen = laoHuangLi.getYinGuiShen();
        // When both strings are longer than three characters, each is split into a three-character
        // label and the remaining value. For example, "ABCxyz" gives label "ABC" and value "xyz".
        // Otherwise guishen stays empty and the cell starts with a bare break.
        if (yangguishen.length() > 3 && yinguishen.length() > 3) {
            guishen = showTextBlack(yangguishen.substring(0, 3), yangguishen.substring(3, yangguishen.length())) + "  " +
                    showTextBlack(yinguishen.substring(0, 3), yinguishen.substring(3, yinguishen.length()));
        }
        //九星 空亡所值 鬼神方位
        binding.tableLine.jiuxing.setText(Html.fromHtml(guishen + "<br>" + kongwangsuozhi));

    }

    /**
     * Returns an HTML fragment for Html.fromHtml: the label in orange followed by a space, then
     * the value in grey. For example, ("A","B") gives "<font color=\"#E89F32\">A </font><font
     * color=\"#666666\">B</font>". Neither argument is escaped.
     */
    private String showText(String first, String end) {
        return "<font color=\"#E89F32\">" + first + " </font>" +
                "<font color=\"#666666\">" + end + "</font>";
    }

    /**
     * Same as showText, but the value is drawn in near-black.
     */
    private String showTextBlack(String first, String end) {
        return "<font color=\"#E89F32\">" + first + " </font>" +
                "<font color=\"#1C1B1B\">" + end + "</font>";
    }

    /**
     * Wraps a heading in the orange font tag with no trailing space.
     */
    private String showTextOrange(String first) {
        return
                "<font color=\"#E89F32\">" + first + "</font>";
    }

    /**
     * Wraps body text in the near-black font tag.
     */
    private String showTextHei(String end) {
        return
                "<font color=\"#1C1B1B\">" + end + "</font>";
    }


    @Override
    public void hideDate() {
        // Called by the presenter through HuangLiView; hides the lunar year day count and the
        // start-of-spring row.
        binding.lunarYearDaysNum.setVisibility(View.GONE);
        binding.lunarYearLiChun.setVisibility(View.GONE);
    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.lunchLeft: {
                // Calendar.add rolls the month and year over when needed. For example, stepping
                // back from the first of a month gives the last day of the previous month.
                calendar.add(Calendar.DATE, -1);
                year = calendar.get(calendar.YEAR);
                month = calendar.get(calendar.MONTH) + 1;
                day = calendar.get(calendar.DATE);
                // Builds an unpadded "Y-M-D" string. initDataStr then parses it again and resets
                // calendar from the result.
                initDataStr(year + "-" + month + "-" + day);

                break;
            }
            // Moves one day forward, the same way as the previous day button.
            case R.id.lunchRight: {
                calendar.add(Calendar.DATE, 1);
                year = calendar.get(calendar.YEAR);
                month = calendar.get(calendar.MONTH) + 1;
                day = calendar.get(calendar.DATE);
                initDataStr(year + "-" + month + "-" + day);

                break;
            }
            case R.id.returnIv: {
                finish();
                break;
            }
            case R.id.solarData: {
                // Opens the date picker, if it was built, already moved to the displayed date.
                if (pvCustomLunar != null)
                    pvCustomLunar.show();

                break;
            }
        }
    }

    /**
     * 更新界面
     *
     * @param dataStr
     */
    private void initDataStr( String dataStr ) {
        try {
            // An empty string changes nothing: no request, no JavaScript call and no view update.
            if (!TextUtils.isEmpty(dataStr)) {
                try {
                    if (presenter != null) {
                        // Both requests use the same contactId and date. Their results arrive
                        // later through showHuangLi and showJiuGongFeiXing.
                        presenter.loadHuangLi(contactId, dataStr);
                        presenter.loadJiuGongFeiXing(contactId, dataStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The shared static date is read by the suitable and avoid click handlers when
                // they build their URLs.
                TimeUtils.dataStr = dataStr;
                datas = dataStr;

                // The settings call (code 0) is queued before the date query (code 1), so the
                // queue runs them in that order.
                runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                saveInfoToJS();

                // If parsing returns null, calendar keeps its previous date, and the year, month
                // and day below come from that date.
                Date date = TimeUtils.parseDate(dataStr);
                if (calendar != null && date != null)
                    calendar.setTime(date);
                year = calendar.get(calendar.YEAR);
                month = calendar.get(calendar.MONTH) + 1;
                day = calendar.get(calendar.DATE);
                binding.solarData.setText(year + "年" + month + "月" + day + "日");
                // Moves the picker's wheels to the new date, so reopening it starts there.
                if (pvCustomLunar != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(TimeUtils.parseDate(dataStr));
                    pvCustomLunar.setDate(c);
                }
                // solarToLunar returns an array; elements 1 and 2 are read as the lunar month and
                // day.
                int[] lunarDate = LunarCalendars.solarToLunar(year, month, day);
                int lunarMonth = lunarDate[1];
                int lunarDay = lunarDate[2];
                String lunarMon = ChinaDate.nStr1[lunarMonth] + "月";
                String lunarD = ChinaDate.getChinaDate(lunarDay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化生辰选择
     */
    private void initLunarPicker() {

        // The picker opens on today's date until initDataStr moves it.
        Calendar selectedCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(1900, 12, 1);
        Calendar endCalendar = Calendar.getInstance();
        // Calendar months count from zero, so 12 - 1 is December and the upper bound is the end of
        // 2099.
        endCalendar.set(2099, 12 - 1, 31);

        //时间选择器--农历
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect( Date date, View v, String from ) {
                if (date != null) {
                    String solarDate = TimeUtils.getFormatDate(date, "yyyy-MM-dd");
                    if (!TextUtils.isEmpty(solarDate)) {
                        initDataStr(solarDate);
                    }
                }
            }
        })
                .setDate(selectedCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListeners() {
                    private void setTimePickerChildWeight( View pickerview, float timePickerWeight,
                                                           float otherTimeUnitWeight ) {

                    }

                    @Override
                    public void customLayout( View v ) {
                        final ImageView tvFinish = (ImageView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                // The selection is returned before the dialog is dismissed, so the
                                // listener above receives the chosen date.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                // Cancel closes the dialog without returning a date.
                                pvCustomLunar.dismiss();
                            }
                        });
                        cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        // The listener ignores isChecked and flips the picker's current mode, so
                        // each change of the box switches between lunar and solar wheels.
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
        //先设为公历
        pvCustomLunar.setLunarCalendar(false);
        //默认设置显示农历时间
        cb_lunar.setChecked(true);
    }

    private static final boolean isJSDebug = true;

    /**
     * Hidden WebView that runs the bundled JavaScript; it is set to null in onDestroy.
     */
    private WebView bazi_web;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        JSData instance = JSData.getInstance();
        bazi_web = binding.getRoot().findViewById(R.id.bazi_web);
        bazi_web.getSettings().setDefaultTextEncodingName("UTF-8");
        bazi_web.getSettings().setJavaScriptEnabled(true);
        // Clearing the cache and turning caching off makes the bundled page load from the asset
        // every time.
        bazi_web.clearCache(true);
        bazi_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes the shared JSData singleton to the page under the name BaziJsData. It is the
        // object the page uses to report results.
        bazi_web.addJavascriptInterface(instance, "BaziJsData");
        bazi_web.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        // Results the page reports through JSData reach jsBackListener; onDestroy removes this
        // listener again.
        JSData.getInstance().setJSDataCallBackListener(jsBackListener);

        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished( WebView view, String url ) {
                super.onPageFinished(view, url);//网页加载完成
                // Once the page has loaded, the settings call and the date query are queued again,
                // so they also run against the loaded page.
                baziHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                        saveInfoToJS();
                    }
                });
            }
        });
    }

    //处理接收时间
    public void saveInfoToJS() {
        // Needs a date containing '-'. For example, language text L and datas "Y-M-D" give
        // getDateSiZhu("L,Y,M,D,子"), queued under code 1 with jsInterface to receive the result.
        if (!TextUtils.isEmpty(datas) && datas.contains("-")) {
            runBaZiJsFunction(1,
                    "getDateSiZhu(\"" + App.getPPS_Text() + "," + datas.replaceAll("-",
                            ",") + ",子\")", jsInterface);
        }
    }

    /**
     * Receives the results of queued calls that carry it. Only code 1, the date pillar query, is
     * handled.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback( int code, String string ) {
            switch (code) {
                case 1: {
                    // Results of ten characters or fewer are ignored. Longer ones are parsed as
                    // JSON into LunarDayShowBean, which fills the lunar date and the year, month
                    // and day pillar views.
                    if (string.length() > 10) {
                        LunarDayShowBean showBean = GsonUtils.getGson().fromJson(string,
                                LunarDayShowBean.class);
                        binding.lunchData.setText(showBean.getLunarMonth() + showBean.getLunarDay());
                        binding.year.setText(showBean.getNianZhu() + "年 ");
                        binding.month.setText(showBean.getYueZhu() + "月 ");
                        binding.day.setText(showBean.getRiZhu() + "日 ");
                    }
                    break;
                }
            }
        }
    };

    /**
     * FIFO queue of pending JavaScript calls. Only the head is ever running, and an entry leaves
     * the queue only through removeCallBackNew.
     */
    private java.util.ArrayList<JSFunData> allCallJsFunction = new java.util.ArrayList<JSFunData>();
    /**
     * Created with the activity on the main thread, so every runnable posted to it touches views
     * and the queue on that thread.
     */
    private Handler baziHandler = new Handler();
    /**
     * True while the head call is in progress. runJs sets it and removeCallBackNew clears it.
     */
    private boolean isRunJS = false;

    /**
     * Adds the call to the end of the queue and starts it at once only if nothing else is running.
     * Always returns true.
     */
    public boolean runBaZiJsFunction( int runBackCode, String function, JSInterface
            js ) {
        JSFunData data = new JSFunData(runBackCode, function, js);
        allCallJsFunction.add(data);
        runJs();
        return true;
    }

    /**
     * One queued call: the code its result is reported under, the script text, and an optional
     * receiver for the result.
     */
    private static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData( int code, String fun, JSInterface js ) {
            mCallBackCode = code;
            mFun = fun;
            mJS = js;
        }
    }

    //处理JS回调
    private JSData.JSDataCallBackListener jsBackListener = new JSData.JSDataCallBackListener() {
        @Override
        public void callback( final int code, final String str ) {
            Log.e("TAG", "JS BackCode : " + code + " , Str : " + str);
            baziHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(code, str);
                }
            });
        }
    };

    /**
     * Finishes the running head call when its code matches; a repeat report of a finished call is
     * ignored. Either path can deliver a result: the
     * JSData bridge listener or the evaluateJavascript callback. The matching entry's JSInterface,
     * if any, gets the result, the entry is dropped, the busy flag is cleared and the next queued
     * call starts. The loop breaks right after remove(), so the index shift it causes never
     * affects the iteration. If no entry has this code, nothing changes and the queue stays busy.
     */
    private void removeCallBackNew( int code, String jsStr ) {
        if (!isRunJS || allCallJsFunction.isEmpty() || allCallJsFunction.get(0).mCallBackCode != code) return;
        int i = 0;
        final int size = allCallJsFunction.size();
        for (; i < size; i++) {
            final JSFunData data = allCallJsFunction.get(i);
            if (data.mCallBackCode == code) {
                if (null != data.mJS) {
                    data.mJS.callback(data.mCallBackCode, jsStr);
                }
                // The entry is removed by reference, so an entry with the same code at another
                // position stays queued.
                allCallJsFunction.remove(data);
                isRunJS = false;
                runJs();
                break;
            }
        }
    }

    /**
     * Starts the head of the queue unless a call is already running. An empty queue just resets
     * the busy flag.
     */
    private void runJs() {
        if (isRunJS) {
            return;
        }
        isRunJS = true;

        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
            return;
        }

        handlerRunJS(allCallJsFunction.get(0));
    }

    private void handlerRunJS( final JSFunData funData ) {

        baziHandler.post(new Runnable() {
            @Override
            public void run() {

                // The head's code is passed to JSData before the script runs, so bridge reports
                // for this call carry that code.
                JSData.getInstance().setBackCode(funData.mCallBackCode);

                Log.e("TAG", "JS Run : Old : " + funData.mFun);
                String old = "javascript:" + funData.mFun;
                if (null != bazi_web) {
                    // evaluateJavascript is available from API 19 and gives a return value. Older
                    // devices use loadUrl, which gives none, so completion there depends on the
                    // page reporting through the JSData bridge.
                    if (Build.VERSION.SDK_INT >= 19) {
                        bazi_web.evaluateJavascript(old, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue( final String value ) {
                                Log.e("TAG",
                                        "JS BackCode : " + funData.mCallBackCode + " , Str : " + value);
                                // The value is posted back through baziHandler so that it
                                // completes the queue entry on the main thread, the same way
                                // bridge results do.
                                baziHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeCallBackNew(funData.mCallBackCode, value);
                                    }
                                });
                            }
                        });
                    } else {
                        bazi_web.loadUrl(old);
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // The typeface reference is dropped and System.gc() is called after it.
        if (typeFace != null) {
            typeFace = null;
            System.gc();
        }
        // The listener is removed from the JSData singleton so the singleton no longer refers to
        // this activity's listener.
        JSData.getInstance().setJSDataCallBackListener(null);
        // Drops queued runnables so no pending JavaScript call or result handling runs after
        // destruction.
        baziHandler.removeCallbacksAndMessages(null);
        if (bazi_web != null) {
            // The WebView is destroyed and the field nulled; handlerRunJS checks for null before
            // using it.
            bazi_web.destroy();
            bazi_web = null;
        }
        super.onDestroy();
    }
}
