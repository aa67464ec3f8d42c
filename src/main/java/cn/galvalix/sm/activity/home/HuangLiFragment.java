/*
 * Shows almanac data for one selected date: the solar and lunar date, the ganzhi pillars, the
 * nine-palace flying-star grid, yi/ji items, solar terms, deity positions, hourly periods and the
 * day's gua. Every date change goes through initDataStr. It writes the shared TimeUtils.dataStr,
 * asks HuangLiPresenter for the almanac and flying-star data, and queues JavaScript calls for a
 * WebView that loads a bundled asset page. The presenter answers through showHuangLi and
 * showJiuGongFeiXing. JavaScript results come back either from evaluateJavascript or from the
 * JSData bridge, and both paths are posted to baziHandler. A FIFO queue runs one JavaScript call
 * at a time, and EventBus events keep this screen in step with other screens that read the same
 * date.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.galvalix.sm.databinding.FragmentHuangLiBinding;
import cn.galvalix.sm.eventBus.HuangLiEvent;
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
import cn.galvalix.sm.utils.TimeUtils;

import com.bigkoo.pickerviews.builder.TimePickerBuilder;
import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.bigkoo.pickerviews.view.TimePickerViewsSS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click handler for the date label and the two arrow buttons, and as the HuangLiView
 * the presenter reports back to.
 */
public class HuangLiFragment extends Fragment implements View.OnClickListener, HuangLiView {

    /**
     * Assigned in onCreateView. Every view update goes through it, so no method that touches views
     * may run before the view exists.
     */
    FragmentHuangLiBinding binding;
    /**
     * Holds the date currently shown. The arrow buttons step it by one day, and initDataStr resets
     * it from the parsed date string.
     */
    private Calendar calendar;
    /**
     * Built in initLunarPicker. onClick and initDataStr still null-check it before showing it or
     * setting its date.
     */
    private TimePickerViewsSS pvCustomLunar;
    /**
     * Found inside the picker's custom layout, so it is only assigned once the picker library
     * calls customLayout.
     */
    private CheckBox cb_lunar;
    /**
     * year, month and day are copied from calendar after each change; month is 1-based because it
     * is Calendar.MONTH plus one.
     */
    private int year;
    private int month;
    private int day;
    /**
     * The bundled kaiti font, used for the lunar date label and handed to JiuGongAdapter, so it
     * must be loaded before initYiJiRecycler runs.
     */
    private Typeface typeFace;
    private JiuGongAdapter jiuGongAdapter;
    private HuangLiPresenter presenter;
    private HomeTabAdapter tabYiAdapter;
    private HomeTabAdapter tabJiAdapter;
    private ShiChenAdapter shiChenAdapter;
    private GuaAdapter guaAdapter;
    /**
     * These lists are given to adapters once and then cleared and refilled in place, so the
     * adapters see new content after notifyDataSetChanged without being re-created.
     */
    private List<String> yiList = new ArrayList<>();
    private List<String> jiList = new ArrayList<>();
    private List<String> ziweiYiList = new ArrayList<>();
    private List<String> ziweiJiList = new ArrayList<>();
    private List<String> guaList = new ArrayList<>();
    private List<ShenChenBean> shiChenList = new ArrayList<>();
    /**
     * Empty until setContactId is called. It is passed to every presenter request and to both
     * ziwei tag adapters.
     */
    private String contactId = "";
    /**
     * The date string last passed to initDataStr, in year-month-day form with dashes. saveInfoToJS
     * turns the dashes into commas.
     */
    private String datas;//日期 - 后编程逗号

    //js----------------------------
    private WebView bazi_web;
    /**
     * While true, every queued script and every JavaScript result is written to the error log
     * under "TAG".
     */
    private static final boolean isJSDebug = true;
    /**
     * Created when the fragment is constructed, so posted runnables run on that thread's looper.
     * All queue state is changed from runnables posted here.
     */
    private Handler baziHandler = new Handler();
    /**
     * Handles results for callback code 1, the pillars lookup. Replies of 10 characters or fewer
     * are ignored. Longer ones are parsed as LunarDayShowBean and fill the lunar date label and
     * the year, month and day pillar labels.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int callBackCode, String str) {
            // Only code 1 has handling; any other code reaching this handler does nothing.
            switch (callBackCode) {
                case 1://干支农历。毕竟常用。
                    if (str.length() > 10) {
                        LunarDayShowBean bean = GsonUtils.getGson().fromJson(str, LunarDayShowBean.class);
                        binding.lunchData.setText(bean.getLunarMonth() + bean.getLunarDay());
                        binding.year.setText(bean.getNianZhu() + "年 ");
                        binding.month.setText(bean.getYueZhu() + "月 ");
                        binding.day.setText(bean.getRiZhu() + "日 ");
                    }
                    break;
            }
        }
    };
    //防止回调到主线程失败
    private JSData.JSDataCallBackListener jsBackListener = new JSData.JSDataCallBackListener() {
        @Override
        public void callback(final int callBackCode, final String str) {

            if (isJSDebug) {
                Log.e("TAG", "JS BackCode : " + callBackCode + " , Str : " + str);
            }
            //防止回调到主线程失败
            baziHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(callBackCode, str);
                }
            });
        }
    };
    /**
     * True while the head of allCallJsFunction has been sent and its result has not arrived. runJs
     * refuses to start another call while it is set.
     */
    private boolean isRunJS = false;//是否正在执行js脚本

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_huang_li, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again when the view is recreated while the fragment lives on.
        // EventBus throws if an already-registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(HuangLiFragment.this)) {
            EventBus.getDefault().register(HuangLiFragment.this);
        }
        // Starts at the current moment; initDataStr below replaces it with the date from
        // TimeUtils.dataStr when that string is not empty.
        calendar = Calendar.getInstance();
        initLunarPicker();
        //点击事件
        binding.solarData.setOnClickListener(this);
        binding.lunchLeft.setOnClickListener(this);
        binding.lunchRight.setOnClickListener(this);
        // Must come before initYiJiRecycler, which passes typeFace into JiuGongAdapter.
        typeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");
        binding.lunchData.setTypeface(typeFace);
        initYiJiRecycler();
        // Created before the first initDataStr call, which skips both presenter requests while
        // presenter is null.
        presenter = new HuangLiPresenter(getContext(), this);
        // Reopens at the date last chosen on any screen, because TimeUtils.dataStr is static and
        // shared. An empty string loads nothing.
        initDataStr(TimeUtils.dataStr);
        //初始化webView
        initWebView();
    }

    private void initYiJiRecycler() {
        //九宫飞星
        binding.jiugongRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.jiugongRecycler.setNestedScrollingEnabled(false);
        jiuGongAdapter = new JiuGongAdapter(getContext(), typeFace);
        binding.jiugongRecycler.setAdapter(jiuGongAdapter);
        //老黄历相关，宜忌
        GradientDrawable drawable = (GradientDrawable) binding.yi.yjFl.getBackground();
        drawable.setColor(getResources().getColor(R.color.wannianli_color));
        binding.yi.yjTv.setText("宜");
        GradientDrawable drawable1 = (GradientDrawable) binding.ji.yjFl.getBackground();
        drawable1.setColor(Color.parseColor("#2BAD8F"));
        binding.ji.yjTv.setText("忌");
        //紫微推运
        binding.yi.tabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.yi.tabRecycler.setNestedScrollingEnabled(false);
        tabYiAdapter = new HomeTabAdapter(getContext(), ziweiYiList, "");
        binding.yi.tabRecycler.setAdapter(tabYiAdapter);
        binding.ji.tabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.ji.tabRecycler.setNestedScrollingEnabled(false);
        tabJiAdapter = new HomeTabAdapter(getContext(), ziweiJiList, "ji");
        binding.ji.tabRecycler.setAdapter(tabJiAdapter);
        //黄历-->时辰
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.tableShenChen.tableRecycler.setNestedScrollingEnabled(false);
        binding.tableShenChen.tableRecycler.setLayoutManager(manager);
        shiChenAdapter = new ShiChenAdapter(getContext(), shiChenList);
        binding.tableShenChen.tableRecycler.setAdapter(shiChenAdapter);
        //黄历-->今日卦象
        binding.guaRecycler.setNestedScrollingEnabled(false);
        binding.guaRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        guaAdapter = new GuaAdapter(getContext(), guaList);
        binding.guaRecycler.setAdapter(guaAdapter);
    }


    @Override
    public void showJiuGongFeiXing(JiuGongFeiXingBean bean) {
        if (bean != null) {
            try {
                JiuGongFeiXingBean.JiuGongFeiXing jiugongBean = bean.getJiuGongFeiXing();
                if (jiugongBean != null) {
                    List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> jiuGonglist = jiugongBean.getDanGongFeiXingList();
                    if (jiuGonglist != null && jiuGonglist.size() > 0) {
                        jiuGongAdapter.setList(jiuGonglist);
                    }
                    binding.yearJg.setText(jiugongBean.getYearSummary());
                    binding.monthJg.setText(jiugongBean.getMonthSummary());
                    binding.dayJg.setText(jiugongBean.getDaySummary());
                    binding.hourJg.setText(jiugongBean.getHourSummary());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showHuangLi(HuangLiBean bean) {
        try {
            if (bean != null) {
                // The content block becomes visible with the first non-null reply.
                binding.huangliContent.setVisibility(View.VISIBLE);
                HuangLiBean.LaoHuangLi laoHuangLi = bean.getLaoHuangLi();
                if (laoHuangLi != null) {
                    //农历年天数与立春时间
                    String lunarYearDaysNum = laoHuangLi.getLunarYearDaysNum();
                    // Each optional line is hidden when its value is empty, so a value from a
                    // previously shown date does not linger.
                    if (!TextUtils.isEmpty(lunarYearDaysNum)) {
                        binding.lunarYearDaysNum.setVisibility(View.VISIBLE);
                        binding.lunarYearDaysNum.setText(lunarYearDaysNum);
                    } else {
                        binding.lunarYearDaysNum.setVisibility(View.GONE);
                    }
                    String lunarYearLiChunTimeDesc = laoHuangLi.getLunarYearLiChunTimeDesc();
                    if (!TextUtils.isEmpty(lunarYearLiChunTimeDesc)) {
                        binding.lunarYearLiChun.setVisibility(View.VISIBLE);
                        binding.lunarYearLiChun.setText(lunarYearLiChunTimeDesc);
                    } else {
                        binding.lunarYearLiChun.setVisibility(View.GONE);
                    }
                    String todayJieQiName = laoHuangLi.getTodayJieQiName();
                    if (!TextUtils.isEmpty(todayJieQiName)) {//有节气才显示
                        binding.jieqiRightRl.setVisibility(View.VISIBLE);
                        binding.jieqiRight.setText(todayJieQiName);
                    } else {
                        binding.jieqiRightRl.setVisibility(View.GONE);
                    }
                    //年月日五行
                    binding.yearWuXing.setText(laoHuangLi.getNianWuXing());
                    binding.monthWuXing.setText(laoHuangLi.getYueWuXing());
                    binding.dayWuXing.setText(laoHuangLi.getRiWuXing());
                    // With ShuXiang "X", day of week "Y" and week number "Z", the label reads "[X]
                    // Y Z".
                    binding.shuxing.setText("[" + laoHuangLi.getShuXiang() + "] " + laoHuangLi.getDayOfWeek() + " " + laoHuangLi.getWeekNumber());
                    //月名
                    binding.yueming.setText(Html.fromHtml(showText(getResources().getString(R.string.yueming), laoHuangLi.getYueming())
                            + "\t\t" + showText(getResources().getString(R.string.wuhou), laoHuangLi.getWuhou()) + "\t\t" + showText(getResources().getString(R.string.yuexiang), laoHuangLi.getYuexiang())));
                    //日路
                    binding.rilu.setText(Html.fromHtml(showText(getResources().getString(R.string.rilu), laoHuangLi.getRilu()) + "\t\t" +
                            showText(getResources().getString(R.string.rulueri), laoHuangLi.getRulueri())));
                    //当月节气
                    List<HuangLiBean.LaoHuangLi.CurMonthJieQis> curMonthJieQis = laoHuangLi.getCurMonthJieQis();
                    // At most two solar terms are shown. With one term, jieqi2 is cleared.
                    if (curMonthJieQis != null && curMonthJieQis.size() > 0) {
                        // When the term list is null or empty, neither branch runs and jieqi1 and
                        // jieqi2 keep the previous date's text.
                        if (curMonthJieQis.size() == 1) {
                            HuangLiBean.LaoHuangLi.CurMonthJieQis jieqi = curMonthJieQis.get(0);
                            binding.jieqi1.setText(Html.fromHtml(showTextBlack(jieqi.getName(), jieqi.getDesc())));
                            binding.jieqi2.setText("");
                        } else if (curMonthJieQis.size() >= 2) {
                            HuangLiBean.LaoHuangLi.CurMonthJieQis jieqi1 = curMonthJieQis.get(0);
                            HuangLiBean.LaoHuangLi.CurMonthJieQis jieqi2 = curMonthJieQis.get(1);
                            binding.jieqi1.setText(Html.fromHtml(showTextBlack(jieqi1.getName(), jieqi1.getDesc())));
                            binding.jieqi2.setText(Html.fromHtml(showTextBlack(jieqi2.getName(), jieqi2.getDesc())));
                        }
                    }
                    // The four lists are cleared before refilling. The ziwei lists back the tag
                    // adapters, so clearing them first keeps the previous date's tags from piling
                    // up.
                    yiList.clear();
                    jiList.clear();
                    ziweiYiList.clear();
                    ziweiJiList.clear();
                    //宜忌
                    List<String> todayYis = laoHuangLi.getTodayYis();
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Removing the old chips before inflating new ones stops them from building up
                    // across date changes.
                    binding.ji.flow.removeAllViews();
                    binding.yi.flow.removeAllViews();
                    // todayYis and todayJis are dereferenced without a null check, so the bean
                    // must supply both lists.
                    if (todayYis.size() == 0) {
                        binding.yi.ll.setVisibility(View.GONE);
                    } else {
                        binding.yi.ll.setVisibility(View.VISIBLE);
                        for (int i = 0; i < todayYis.size(); i++) {
                            // With a null parent, the chip root's XML layout params are ignored
                            // and the flow container applies its own defaults.
                            View view = inflater.inflate(R.layout.string_black_layout, null);
                            TextView rb = view.findViewById(R.id.name);
                            rb.setText(todayYis.get(i));
                            // Each yi chip opens ShopWebActivity with a page URL. The URL carries
                            // the user id, app version, the contact id stored under "contactIds"
                            // (not the contactId field), language, time-zone offset,
                            // TimeUtils.dataStr read at click time, and intoType=yi.
                            rb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //每日运程-<宜>
                                    Intent intentWeb = new Intent(getActivity(), ShopWebActivity.class);
                                    intentWeb.putExtra("types", "mingci");
                                    intentWeb.putExtra("url", "https://nginx.fortune.example/web-zeri/analysisNBZ.html?userId=" + String.valueOf(MKBaseData.getUserId()) +
                                            "&version=" + AppData.getVersion() + "&contactId=" + SPUtils.getString("contactIds") +
                                            "&client=A&language=" + App.getPPS_Text() + "&client=A&timeZoneOffSet=" +
                                            Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr + "&intoType=yi");
                                    startActivity(intentWeb);
                                }
                            });
                            binding.yi.flow.addView(view);
                        }
                    }
                    List<String> todayJis = laoHuangLi.getTodayJis();
                    if (todayJis.size() == 0) {
                        binding.ji.ll.setVisibility(View.GONE);
                    } else {
                        binding.ji.ll.setVisibility(View.VISIBLE);
                        for (int i = 0; i < todayJis.size(); i++) {
                            View view = inflater.inflate(R.layout.string_black_layout, null);
                            TextView rb = view.findViewById(R.id.name);
                            rb.setText(todayJis.get(i));
                            // Same as the yi chips, but with intoType=ji.
                            rb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //每日运程-<忌>
                                    Intent intentWeb = new Intent(getActivity(), ShopWebActivity.class);
                                    intentWeb.putExtra("types", "mingci");
                                    intentWeb.putExtra("url", "https://nginx.fortune.example/web-zeri/analysisNBZ.html?userId=" + String.valueOf(MKBaseData.getUserId()) +
                                            "&version=" + AppData.getVersion() + "&contactId=" + SPUtils.getString("contactIds") +
                                            "&client=A&language=" + App.getPPS_Text() + "&client=A&timeZoneOffSet=" +
                                            Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr + "&intoType=ji");
                                    startActivity(intentWeb);
                                }
                            });
                            binding.ji.flow.addView(view);
                        }
                    }
                    //紫微推运
                    List<String> ziweiTodayYis = laoHuangLi.getZiweiTodayYis();
                    List<String> ziweiTodayJis = laoHuangLi.getZiweiTodayJis();
                    yiList.addAll(todayYis);
                    jiList.addAll(todayJis);
                    // The ziwei heading text is shown only when its list has entries; an empty
                    // list still clears the old tags, because the list was cleared above.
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
                    // The adapters' lists were changed in place, so they need the current contact
                    // id and a full refresh.
                    if (tabYiAdapter != null) {
                        tabYiAdapter.setContactId(contactId);
                        tabYiAdapter.notifyDataSetChanged();
                    }
                    if (tabJiAdapter != null) {
                        tabJiAdapter.setContactId(contactId);
                        tabJiAdapter.notifyDataSetChanged();
                    }
                    //神位
                    binding.shenPos.setText(Html.fromHtml(showTextBlack(getResources().getString(R.string.xishen), laoHuangLi.getXiShenPos()) +
                            "\t\t" + showTextBlack(getResources().getString(R.string.fushen), laoHuangLi.getFuShenPos()) +
                            "\t\t" + showTextBlack(getResources().getString(R.string.caishen), laoHuangLi.getCaiShenPos())));
                    //表格 岁煞
                    initTable(laoHuangLi);
                    //时辰
                    shiChenList.clear();
                    // If the new period list is null or empty, shiChenList stays cleared and no
                    // scroll happens.
                    List<ShenChenBean> shichenList = laoHuangLi.getShiChengBasicInfoList();
                    if (shichenList != null && shichenList.size() > 0) {
                        shiChenList.addAll(shichenList);
                        if (shiChenAdapter != null) {
                            shiChenAdapter.notifyDataSetChanged();
                        }
                        // Scrolls to the position TimeUtils derives from the current clock hour,
                        // whichever date is shown.
                        int hour = TimeUtils.getHour(TimeUtils.getHour());
                        binding.tableShenChen.tableRecycler.scrollToPosition(hour);
                    }
                    //今日卦象
                    ImageLoad.loadImage(getContext(), laoHuangLi.getGuaXiangPic(), binding.guaIv);
                    String guaxiangDesc = laoHuangLi.getGuaxiangDesc();
                    if (!TextUtils.isEmpty(guaxiangDesc)) {
                        // The text splits at the first full-width "）". The part before it goes on
                        // its own orange line and the part after goes below in black. A string
                        // that ends with "）" keeps an empty element after it, so index 1 always
                        // exists.
                        if (guaxiangDesc.contains("）")) {
                            // With limit -1 no trailing empty parts are removed. For "A）B" the
                            // array is ["A","B"], so the view shows orange "A）" with black "B" on
                            // the next line.
                            String[] guaxiang = guaxiangDesc.split("\\）", -1);
                            binding.guaTv.setText(Html.fromHtml(showTextOrange(guaxiang[0]) + "）" + "<br>" + showTextHei(guaxiang[1])));
                        } else {
                            binding.guaTv.setText(Html.fromHtml(showTextHei(guaxiangDesc)));
                        }
                    }
                    // An empty or missing gua list clears the previous date's entries.
                    List<String> guaXiang = laoHuangLi.getGuaXiang();
                    guaList.clear();
                    if (guaXiang != null && guaXiang.size() > 0) {
                        guaList.addAll(guaXiang);
                    }
                    if (guaAdapter != null) {
                        guaAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A bean with no LaoHuangLi hides only these two lines; the rest keeps its
                    // previous content.
                    binding.lunarYearDaysNum.setVisibility(View.GONE);
                    binding.lunarYearLiChun.setVisibility(View.GONE);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    //象冲岁煞
    private void initTable(HuangLiBean.LaoHuangLi laoHuangLi) {
        //五行
        binding.tableLine.wuxing.setText(Html.fromHtml(showTextBlack(getResources().getString(R.string.wuxing), laoHuangLi.getRiWuXing())));
        //象冲
        binding.tableLine.chongsha.setText(Html.fromHtml(showTextBlack(getResources().getString(R.string.chongsha), laoHuangLi.getXiangChong())));
        //值神
        binding.tableLine.zhishen.setText(Html.fromHtml((showTextBlack(getResources().getString(R.string.zhishen), laoHuangLi.getZhiShen()))));
        //十二神
        binding.tableLine.shiershen.setText(laoHuangLi.getShierShen());
        //星宿
        binding.tableLine.xingsu.setText(laoHuangLi.getXingXiu());
        //吉神宜趋
        List<String> jishen = laoHuangLi.getJishen();
        // The jishen line is only rewritten when the list has entries; otherwise it keeps the
        // previous date's text.
        if (jishen != null && jishen.size() > 0) {
            String s = "";
            for (String content : jishen) {
                // Each entry gets a leading break, so ["a","b"] becomes "<br>a<br>b" and the
                // orange heading stays on its own line.
                s += ("<br>" + content);
            }
            binding.tableLine.jishenyiqu.setText(Html.fromHtml(showTextOrange(getResources().getString(R.string.jishenyiqu)) + showTextHei(s)));
        }
        //今日胎神
        binding.tableLine.jinridaishen.setText(Html.fromHtml(showTextOrange(getResources().getString(R.string.jinridaishen)) + "<br>" + showTextHei(laoHuangLi.getTaiShenForDay())));
        //凶神宜忌
        List<String> xiongshen = laoHuangLi.getXiongshen();
        String s = "";
        // xiongshen is iterated without a null check, so the bean must supply this list.
        for (String str : xiongshen) {
            s += ("<br>" + str);
        }
        binding.tableLine.xiongshenyiji.setText(Html.fromHtml(showTextOrange(getResources().getString(R.string.xiongshenyiji)) + showTextHei(s)));
        //彭祖百忌
        binding.tableLine.pengzubaiji.setText(Html.fromHtml(showTextOrange(getResources().getString(R.string.pengzubaoiji)) + "<br>" + showTextHei(laoHuangLi.getPengzuBaiJi())));
        //空亡所值
        String kongwang = showTextBlack(getResources().getString(R.string.kongwangsuozhi), laoHuangLi.getKongWangSuoZhi());
        String yangGuiShen = laoHuangLi.getYangGuiShen();
        String yinGuiShen = laoHuangLi.getYinGuiShen();
        String jiuxing = "";
        // Each guishen string is split after its third character into an orange title and a dark
        // value; "ABCDE" becomes title "ABC" and value "DE". Unless both strings are longer than
        // 3, jiuxing stays empty and only the kongwang line shows after the leading break.
        if (yangGuiShen.length() > 3 && yinGuiShen.length() > 3) {
            String yangguishen = showTextBlack(yangGuiShen.substring(0, 3), yangGuiShen.substring(3, yangGuiShen.length()));
            String yinguishen = showTextBlack(yinGuiShen.substring(0, 3), yinGuiShen.substring(3, yinGuiShen.length()));
            jiuxing = yangguishen + "  " + yinguishen;
        }
        binding.tableLine.jiuxing.setText(Html.fromHtml(jiuxing + "<br>" + kongwang));
    }

    @Override
    public void onClick(View view) {
        // The date label opens the picker; the arrows move one day back or forward.
        switch (view.getId()) {
            case R.id.solarData:
                if (pvCustomLunar != null) {
                    pvCustomLunar.show();
                }
                break;
            case R.id.lunchLeft:
                // Calendar.add carries across month and year boundaries, so stepping back from the
                // first of a month lands on the previous month's last day.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // The date string is not zero-padded, for example "Y-3-5". SimpleDateFormat
                // parsing of numeric fields accepts that in initDataStr.
                initDataStr(year + "-" + month + "-" + day);
                TimeUtils.dataStr = year + "-" + month + "-" + day;
                // Tells other subscribers that the date moved. This fragment reacts only to
                // "huangli", so it does not reload itself a second time.
                EventBus.getDefault().post(new HuangLiEvent("home"));
                break;
            case R.id.lunchRight:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                initDataStr(year + "-" + month + "-" + day);
                TimeUtils.dataStr = year + "-" + month + "-" + day;
                EventBus.getDefault().post(new HuangLiEvent("home"));
                break;
        }
    }

    //加载指定日期的数据
    private void initDataStr(String dateStr) {
        // Any exception, including a date that does not parse, is printed and swallowed. A failure
        // after loadHuangLi has been issued skips the later steps, such as the JavaScript calls
        // and the label updates.
        try {
            if (!TextUtils.isEmpty(dateStr)) {
                // Written first so the presenter calls and any later click handler read the new
                // date.
                TimeUtils.dataStr = dateStr;
                if (presenter != null) {
                    presenter.loadHuangLi(contactId, TimeUtils.dataStr);
                    //九宫飞星
                    if (TimeUtils.IsToday(new SimpleDateFormat("yyyy-MM-dd").parse(TimeUtils.dataStr))) {
                        //是今天才给当前时间
                        presenter.loadJiuGongFeiXing(contactId, TimeUtils.getCurrentTimeNew3());
                    } else {
                        //不是今天给00：00：00
                        presenter.loadJiuGongFeiXing(contactId, TimeUtils.dataStr + " 00:00:00");
                    }
                }
                // Must be set before saveInfoToJS, which reads it.
                datas = dateStr;//现在的日期
                //传入排盘设置
                runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                //当前日期的四柱
                saveInfoToJS();
                // If parseDate returns null, calendar keeps its previous date and the label below
                // shows that date.
                Date date = TimeUtils.parseDate(dateStr);
                if (calendar != null && date != null) {
                    calendar.setTime(date);
                }
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // For today the label shows the current clock time; for other dates it shows
                // "Y年M月D日 00:00:00".
                if (TimeUtils.IsToday(new SimpleDateFormat("yyyy-MM-dd").parse(year + "-" + month + "-" + day))) {
                    binding.solarData.setText(year + "年" + month + "月" + day + "日 " + TimeUtils.getCurrentTime("HH:mm:ss"));
                } else {
                    binding.solarData.setText(year + "年" + month + "月" + day + "日 00:00:00");
                }
                if (pvCustomLunar != null) {
                    // This local Calendar shadows the field, so setting the picker's date leaves
                    // the shown date untouched.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(TimeUtils.parseDate(dateStr));
                    pvCustomLunar.setDate(calendar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads everything for the current shared date with the new contact. While presenter is
     * still null, the two presenter requests are skipped.
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
        initDataStr(TimeUtils.dataStr);
    }

    @Subscribe
    public void onHuangLiEvent(HuangLiEvent event) {
        switch (event.getType()) {
            case "huangli":
                initDataStr(TimeUtils.dataStr);
                break;
        }
    }

    private void initLunarPicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based and lenient, so month 12 of 1900 rolls over to January 1 of
        // 1901. The end value is December 31 of 2099.
        startDate.set(1900, 12, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        //时间选择器
        pvCustomLunar = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String isOk) {
                // The chosen date is reformatted as yyyy-MM-dd, loaded, stored in the shared date
                // and announced with a "home" event.
                if (date != null) {
                    String str = TimeUtils.getFormatDate(date, "yyyy-MM-dd");
                    if (!TextUtils.isEmpty(str)) {
                        initDataStr(str);
                        TimeUtils.dataStr = str;
                        EventBus.getDefault().post(new HuangLiEvent("home"));
                    }
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListeners() {
                    @Override
                    public void customLayout(View v) {
                        final ImageView tv_finish = (ImageView) v.findViewById(R.id.tv_finish);
                        final ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the selected date to onTimeSelect before the
                                // dialog closes; the cancel icon only closes it.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                        cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                // The picker's lunar mode is flipped from its current state and
                                // isChecked is ignored, so the box and the mode stay matched only
                                // because each change flips both.
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                            }
                        });
                    }

                    private void setTimePickerChildWeight(View v, float start, float end) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
        // The picker starts in solar mode. If the box starts unchecked, setChecked(true) then
        // fires the listener and flips the picker to lunar mode.
        pvCustomLunar.setLunarCalendar(false);
        cb_lunar.setChecked(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 注意这里得到单例模式, 回调类
        JSData jsData = JSData.getInstance();
        bazi_web = (WebView) binding.getRoot().findViewById(R.id.bazi_web);
        WebSettings webSettings = bazi_web.getSettings();
        // 设置编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        // 清除缓存
        bazi_web.clearCache(true);
        //不使用缓存
        bazi_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 关联本地类
        bazi_web.addJavascriptInterface(jsData, "BaziJsData");
        // 加载排盘
        bazi_web.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        // 注册本地类回调
        JSData.getInstance().setJSDataCallBackListener(jsBackListener);
        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the page finishes loading, the settings and the pillars for the current
                // datas are queued again, so the page gets them even if earlier calls reached it
                // before it was ready.
                baziHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //首次启动的初始化
                        runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                        //当前日期的四柱
                        saveInfoToJS();
                    }
                });

            }
        });
    }

    public void saveInfoToJS() {
        //保存主页的信息到js
        if (!TextUtils.isEmpty(datas) && datas.contains("-")) {
            String mHistoryBaseStr = App.getPPS_Text() + "," + datas.replaceAll("-", ",") + ",子";
            runBaZiJsFunction(1, "getDateSiZhu(\"" + mHistoryBaseStr + "\")", jsInterface);
        }
    }

    /*-------------------- js method part-----------------*/
    //待执行的js方法
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();

    public boolean runBaZiJsFunction(int callBackCode, String fun, JSInterface jsi) {
        // Appends the call to the queue and starts it at once if nothing is running. The return
        // value is always true.
        JSFunData funData = new JSFunData(callBackCode, fun, jsi);
        allCallJsFunction.add(funData);
        runJs();
        return true;
    }

    /**
     * Completes the running head call when its callback code matches, passes it the result,
     * removes it and starts the next call. Both evaluateJavascript and the JSData bridge can
     * report the same call; the second report is ignored. A result whose code matches nothing
     * leaves isRunJS true, and the queue stays stalled until one does match.
     */
    private void removeCallBackNew(int callBackCode, String str) {
        if (!isRunJS || allCallJsFunction.isEmpty() || allCallJsFunction.get(0).mCallBackCode != callBackCode) return;
        // The guard above already ensured the head has this code, so the loop always stops at
        // index 0.
        for (int i = 0, size = allCallJsFunction.size(); i < size; i++) {
            JSFunData funData = allCallJsFunction.get(i);
            if (funData.mCallBackCode != callBackCode) {
                continue;
            }
            JSInterface js = funData.mJS;
            if (js != null) {
                js.callback(funData.mCallBackCode, str);
            }
            allCallJsFunction.remove(funData);

            // Cleared before runJs so the next queued call can start.
            isRunJS = false;
            runJs();
            break;
        }
    }

    private void runJs() {
        // The flag is set before the empty check and reset when the queue is empty, so an empty
        // queue leaves runJs ready for the next call.
        if (isRunJS) {
            return;
        }
        isRunJS = true;
        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
            return;
        }
        JSFunData funData = allCallJsFunction.get(0);
        handlerRunJS(funData);
    }

    private void handlerRunJS(final JSFunData funData) {
        // The call runs in a posted runnable. The JSData back code is set just before the script,
        // so bridge results carry this call's code.
        baziHandler.post(new Runnable() {
            @Override
            public void run() {
                // 设置CallBack
                JSData.getInstance().setBackCode(funData.mCallBackCode);
                if (isJSDebug) {
                    Log.e("TAG", "JS Run : Old : " + funData.mFun);
                }
                final String fun = "javascript:" + funData.mFun;
                if (bazi_web == null) {
                    return;
                }
                // From API 19, evaluateJavascript returns the script's value, JSON-encoded, to the
                // callback. Below that, loadUrl runs the script and completion relies only on the
                // JSData bridge callback.
                if (Build.VERSION.SDK_INT >= 19) {
                    bazi_web.evaluateJavascript(fun, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //  此处为 js 返回的结果
                            if (isJSDebug) {
                                Log.e("TAG", "JS BackCode : " + funData.mCallBackCode + " , Str : " + value);
                            }
                            baziHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeCallBackNew(funData.mCallBackCode, value);
                                }
                            });
                        }
                    });
                } else {
                    bazi_web.loadUrl(fun);
                }
            }
        });
    }


    /**
     * Builds an HTML pair: an orange title followed by a space, then the content in grey. Both
     * values are inserted as given, and a null content prints as "null".
     */
    private String showText(String title, String content) {
        return "<font color=\"#E89F32\">" + title + " </font><font color=\"#666666\">" + content + "</font>";
    }

    //黑色方法
    private String showTextBlack(String title, String content) {
        return "<font color=\"#E89F32\">" + title + " </font><font color=\"#1C1B1B\">" + content + "</font>";
    }

    //橘黄色
    private String showTextOrange(String content) {
        return "<font color=\"#E89F32\">" + content + "</font>";
    }

    //黑色
    private String showTextHei(String content) {
        return "<font color=\"#1C1B1B\">" + content + "</font>";
    }

    @Override
    public void onDestroy() {
        if (typeFace != null) {
            typeFace = null;
            System.gc();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(HuangLiFragment.this);
    }

    /**
     * One queued script: the callback code it must be answered with, the script text, and an
     * optional handler for its result.
     */
    private static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int callBackCode, String fun, JSInterface js) {
            mCallBackCode = callBackCode;
            mFun = fun;
            mJS = js;
        }
    }

    @Override
    public void hideDate() {
        binding.lunarYearDaysNum.setVisibility(View.GONE);
        binding.lunarYearLiChun.setVisibility(View.GONE);
    }

}
