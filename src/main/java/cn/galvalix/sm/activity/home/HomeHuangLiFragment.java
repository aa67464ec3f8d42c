/*
 * Runs the almanac page: a calendar picks a day, and each pick reloads almanac data through
 * HomePresenter and recomputes the day's pillars in a hidden WebView. Presenter results come back
 * through showDoushuYiJi, which fills the solar-term grid and the yi/ji list adapter. JavaScript
 * calls go through a queue that runs one call at a time; a call ends when a reply with the head's
 * back code arrives, either from evaluateJavascript or from the JSData listener. EventBus carries
 * date-change events between this page and others, and TimeUtils.dataStr holds the selected date
 * for all of them. Scrolling collapses the week bar only when holiday lists are present.
 */
package cn.galvalix.sm.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galvalix.sm.R;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.databinding.FragmentHomeHuangliBinding;
import cn.galvalix.sm.eventBus.HuangLiEvent;
import cn.galvalix.sm.network.GsonUtils;
import cn.galvalix.sm.network.PhoneNetStateUtils;
import cn.galvalix.sm.network.adapter.HomeFootAdapter;
import cn.galvalix.sm.network.adapter.JieQiAdapter;
import cn.galvalix.sm.network.bean.DateBean;
import cn.galvalix.sm.network.bean.DoushuYiJiBean;
import cn.galvalix.sm.network.bean.LunarDayShowBean;
import cn.galvalix.sm.network.mvp.presenter.HomePresenter;
import cn.galvalix.sm.network.mvp.view.HomeView;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.SanHePanActivity;
import cn.galvalix.sm.paipan.js.JSData;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.utils.DensityUtil;
import cn.galvalix.sm.utils.TimeUtils;

import com.bigkoo.pickerviews.builder.TimePickerBuilder;
import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.bigkoo.pickerviews.view.TimePickerViewsSS;
import com.contrarywind.view.WheelViews;
import com.necer.calendar.BaseCalendar;
import com.necer.listener.OnCalendarChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDate;

/**
 * 黄历
 */

public class HomeHuangLiFragment extends Fragment implements View.OnClickListener, HomeView {
    private FragmentHomeHuangliBinding binding;
    private HomePresenter homePresenter;
    private HomeFootAdapter adapter;
    private String dataStr;
    /**
     * Shared by every initHight call, which changes only its margins and reapplies it to the
     * calendar.
     */
    private LinearLayout.LayoutParams calendarLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private TimePickerViewsSS pvCustomLunar;
    private Typeface typeFace;
    /**
     * True until the first calendar change, which loads data at once without broadcasting a
     * refresh event.
     */
    private boolean isFirst = true;
    private JieQiAdapter jieQiAdapter;
    /**
     * Empty by default; setContactId replaces it, and every load passes it to the presenter and
     * the list adapter.
     */
    private String contactId = "";

    /**
     * Kept in fields because the scroll listener reads these three lists to decide whether the
     * calendar may collapse.
     */
    private List<DateBean> overseasHoliday;
    private List<DateBean> daoLi;
    private List<DateBean> foLi;
    /**
     * Constant true, so every queued JavaScript run and every result is logged.
     */
    private static final boolean isJSDebug = true;
    private WebView bazi_web;
    /**
     * Listener for the code 1 call queued by saveInfoToJS; code 0 results are accepted and
     * ignored.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(final int backCode, final String obj) {
            switch (backCode) {
                case 0:
                    break;
                case 1:
                    // Replies of ten characters or fewer, such as an empty string, are skipped and
                    // the labels keep their old text.
                    if (obj.length() > 10) {
                        LunarDayShowBean bean = GsonUtils.getGson().fromJson(obj, LunarDayShowBean.class);
                        binding.bazi.lunarDay.setTypeface(typeFace);
                        binding.bazi.lunarDay.setText(bean.getLunarMonth()+bean.getLunarDay());
                        // Builds text in the form "X年 Y月 Z日 W时[S]", from the year, month, day and
                        // hour pillars and the zodiac animal.
                        binding.bazi.zhuTv.setText(bean.getNianZhu()+"年 "+bean.getYueZhu()+"月 "+bean.getRiZhu()+"日 "+ bean.getShiZhu()+"时"+"["+bean.getShuXiang()+"]");
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding created here is used by every later method, so none of them may run before
        // this.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_huangli, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //旋转动画
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.xuanzhuan);
        animation.setInterpolator(new LinearInterpolator());
        if (animation != null) {
            binding.title.taiji.startAnimation(animation);
        }
        // The lunar-day button, title text and today icon all go to the shared onClick, which
        // branches on view id.
        binding.title.liuri.setOnClickListener(this);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        //新建Presenter
        homePresenter = new HomePresenter(getContext(), this);
        //月切换的监听器
        binding.miui10Calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                binding.title.title.setText(year + "年" + month + "月");
                if (localDate != null) {
                    //选择的时间
                    dataStr = localDate.toString();
                    // Joda's LocalDate.toString gives yyyy-MM-dd, the format that zhouWeek and
                    // getUserBasicInfoSanHeForJS rely on; the static copy lets other pages read
                    // the selected date.
                    TimeUtils.dataStr = dataStr;
                    if (isFirst) {
                        //获取计算
                        homePresenter.loadDoushuYiJi(contactId, dataStr);
                        isFirst = false;
                    } else {
                        //通知其他页面刷新
                        EventBus.getDefault().post(new HuangLiEvent("huangli"));
                        // The reload runs on a new thread after a 500 ms pause and reads dataStr
                        // when it wakes. If the date changes several times within the pause, each
                        // thread loads the latest date.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    //获取计算
                                    homePresenter.loadDoushuYiJi(contactId, dataStr);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    //保存需要计算的内容
                    runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                    // Queues the code 0 config call and then the code 1 four-pillar call, so the
                    // config always runs first for each date.
                    saveInfoToJS();
                    //得到第几周
                    zhouWeek();
                }
            }
        });
        // Creates both adapters before any presenter result can arrive; showDoushuYiJi skips an
        // adapter that is still null.
        initRecyclerView();
        initLunarPicker();

        binding.title.title.setOnClickListener(this);

        binding.title.todayImg.setOnClickListener(this);

        // Used only by the jsInterface callback to set the lunar-day font; onDestroy clears it.
        typeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");

        // Called last; the page-finished handler queues the same two calls as a calendar change,
        // so the first date is computed even if its calls were queued before the page loaded.
        initWebView();
    }

    /**
     * If the view is not created yet, only the id is stored and the next calendar-driven load uses
     * it.
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
        if (homePresenter != null) {
            homePresenter.loadDoushuYiJi(this.contactId, dataStr);
        }
    }

    @Subscribe
    public void onHuangLiEvent(HuangLiEvent event) {
        // Other event types, including the "huangli" and "gohuangli" events this fragment posts
        // itself, are ignored.
        switch (event.getType()) {
            case "home":
                // Jumping the calendar triggers onCalendarChange, which reloads data and
                // JavaScript for the shared date.
                binding.miui10Calendar.jumpDate(TimeUtils.dataStr);
                break;
        }
    }

    @Override
    public void showDoushuYiJi(DoushuYiJiBean doushuYiJiBean) {
        if (doushuYiJiBean != null) {
            //节气
            List<String> jieqiBeanList = doushuYiJiBean.getJiQiInfo();
            // The solar-term list is only filled when there is at least one term and the adapter
            // exists; otherwise the label text and the list are cleared.
            if (jieqiBeanList != null && jieqiBeanList.size() > 0 && jieQiAdapter != null) {
                binding.bazi.jieqiTv.setVisibility(View.VISIBLE);
                binding.bazi.jieqiTv.setText("节气:");
                jieQiAdapter.setList(jieqiBeanList);
            } else {
                binding.bazi.jieqiTv.setText("");
                if (jieQiAdapter != null) jieQiAdapter.setList(new ArrayList<String>());
            }

            // A one-character value passes the empty check but fails the length check, so the
            // right-hand label keeps whatever it showed before.
            String currentJq = doushuYiJiBean.getCurrentJieQi();
            if (!TextUtils.isEmpty(currentJq)) {
                if (currentJq.length() >= 2) {
                    binding.bazi.jieqiTv.setText("节气:");
                    binding.bazi.jieqiRightRl.setVisibility(View.VISIBLE);
                    binding.bazi.jieqiRight.setText(currentJq);
                }
            } else {
                binding.bazi.jieqiRightRl.setVisibility(View.INVISIBLE);
            }

            //宜
            String huangLiYiText = doushuYiJiBean.getHuangLiYiText();

            //忌
            String huangLiJiText = doushuYiJiBean.getHuangLiJiText();

            //每日吉神宜趋星;每日吉神宜趋
            List<String> yiText = doushuYiJiBean.getYiText();

            //每日凶神宜忌星;每日凶神忌宜
            List<String> jiText = doushuYiJiBean.getJiText();

            //海外节日
            overseasHoliday = doushuYiJiBean.getOverseasHoliday();

            //道历
            daoLi = doushuYiJiBean.getDaoLi();

            //佛历
            foLi = doushuYiJiBean.getFoLi();

            //万象历
            List<DateBean> wanxiangLi = doushuYiJiBean.getWanxiangLi();

            // Every field is replaced on each result, so the list never mixes data from two dates;
            // one notifyDataSetChanged redraws it all.
            if (adapter != null) {
                adapter.setContactId(contactId);
                adapter.setHuangLiYiText(huangLiYiText);
                adapter.setHuangLiJiText(huangLiJiText);
                adapter.setYiText(yiText);
                adapter.setJiText(jiText);
                adapter.setOverseasHoliday(overseasHoliday);
                adapter.setDaoLi(daoLi);
                adapter.setFoLi(foLi);
                adapter.setWanxiangLi(wanxiangLi);
                adapter.notifyDataSetChanged();
            }

        } else {
            // A null result clears only the solar-term labels; the list adapter keeps its previous
            // content.
            binding.bazi.jieqiTv.setText("");
            binding.bazi.jieqiRightRl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideDoushuYiJi() {
        binding.bazi.jieqiTv.setText("");
        binding.bazi.jieqiRightRl.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("NewApi")
    private void initRecyclerView() {
        //节气
        binding.bazi.jqRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Nested scrolling is turned off so both lists scroll with the outer NestedScrollView,
        // whose offsets drive the listener below.
        binding.bazi.jqRecycler.setNestedScrollingEnabled(false);
        jieQiAdapter = new JieQiAdapter(getContext());
        binding.bazi.jqRecycler.setAdapter(jieQiAdapter);

        //宜，忌，神宜，，，
        binding.homeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.homeRecycler.setNestedScrollingEnabled(false);
        adapter = new HomeFootAdapter(getContext());
        binding.homeRecycler.setAdapter(adapter);
        //判断网络
        if (!PhoneNetStateUtils.isNetWorkAvailble(getContext())) {
            // The placeholder is set only when there is no network at setup; a network that comes
            // up later does not remove it.
            binding.homeRecycler.setEmptyView(binding.place);
        }

        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Collapsing is allowed only when at least one of the overseas, Taoist or Buddhist
                // holiday lists from the last result has an entry; otherwise the week bar is
                // forced visible and the margin reset.
                if ((overseasHoliday != null && overseasHoliday.size()>0) || (daoLi != null && daoLi.size()>0) || (foLi != null && foLi.size()>0)) {
                    if (scrollY > oldScrollY) {
                        // scrollY is in pixels. Scrolling down past 280 px hides the week bar and
                        // pulls the calendar up 60 dp; scrolling up does nothing until within 5 px
                        // of the top.
                        if (scrollY > 280) {
                            if (binding.weekBar.getVisibility() != View.GONE) {
                                binding.weekBar.setVisibility(View.GONE);
                            }

                            initHight(60);
                        }
                    } else {
                        if (scrollY < 5) {
                            if (binding.weekBar.getVisibility() != View.VISIBLE) {
                                binding.weekBar.setVisibility(View.VISIBLE);
                            }

                            initHight(0);
                        }
                    }

                    // True only when the view is scrolled exactly to the bottom: the content
                    // height minus the viewport height. Other pages are then told through
                    // "gohuangli".
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        EventBus.getDefault().post(new HuangLiEvent("gohuangli"));
                    }
                } else {
                    if (binding.weekBar.getVisibility() != View.VISIBLE) {
                        binding.weekBar.setVisibility(View.VISIBLE);
                    }

                    initHight(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liuri:
                Intent intent = new Intent(getActivity(), SanHePanActivity.class);
                // SanHePanActivity reads these three extras; type 4 and the "liuri" flag select
                // the daily chart for the user's own data.
                intent.putExtra("PaiPanIsMine", true);
                intent.putExtra("paiPanType", 4);
                intent.putExtra("liuri", "liuri");
                getActivity().startActivity(intent);
                break;
            case R.id.title:
                // The picker is built in initLunarPicker during onViewCreated, so the null check
                // matters only if a click arrives earlier.
                if (pvCustomLunar != null) {
                    pvCustomLunar.show();
                }

                break;
            case R.id.todayImg:
                if (binding.miui10Calendar != null) {
                    // toToday moves the calendar, which fires onCalendarChange and reloads
                    // everything for today.
                    binding.miui10Calendar.toToday();
                }
                break;
        }
    }

    private void initLunarPicker() {
        Calendar selectedDate = Calendar.getInstance();
        //设置起始时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 12, 1);
        //设置终止时间
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 11 is December.
        endDate.set(2099, 11, 31);

        //时间选择器 ，自定义布局
        pvCustomLunar = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String type) {//选中事件回调
                // Formats the pick as yyyy-MM-dd; the calendar jump then runs the whole change
                // path in onCalendarChange.
                binding.miui10Calendar.jumpDate(getTime(date));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunarss, new CustomListeners() {
                    @Override
                    public void customLayout(View v) {
                        final WheelViews wv = (WheelViews) v.findViewById(R.id.day);
                        final WheelViews wv1 = (WheelViews) v.findViewById(R.id.year);
                        wv.setGravity(Gravity.LEFT);
                        wv1.setGravity(Gravity.RIGHT);
                        ImageView tvFinish = (ImageView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData sends the wheel values to onTimeSelect; dismiss
                                // alone, as in cancel, discards them.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                        CheckBox cbLunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        cbLunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the picker's current lunar mode instead of using
                                // isChecked, so the checkbox and the mode stay in step only while
                                // every toggle goes through here.
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                            }
                        });
                    }

                    private void setTimePickerChildWeight(View v, float weight, float height) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒的显示
                .isCenterLabel(false)
                .setDividerColor(0xffff0000)
                .build();
    }

    /**
     * A new SimpleDateFormat per call, e.g. a Date for the fifth of March gives "yyyy-03-05".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Only the top margin is set, to minus dp; e.g. 60 sets a margin of -dip2px(60), which hides
     * the top of the calendar above the view, and 0 restores it.
     */
    private void initHight(int dp) {
        calendarLayoutParams.setMargins(DensityUtil.dip2px(getActivity(), 0),
                DensityUtil.dip2px(getActivity(), -dp), DensityUtil.dip2px(getActivity(), 0),
                DensityUtil.dip2px(getActivity(), 0));
        binding.miui10Calendar.setLayoutParams(calendarLayoutParams);
    }

    private void zhouWeek() {
        // dataStr is always in yyyy-MM-dd form here because it comes from LocalDate.toString in
        // the change listener.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dataStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        // With Sunday as first day, WEEK_OF_YEAR counts Sunday-to-Saturday weeks; the label
        // becomes "第N周 " plus the weekday text from TimeUtils.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);

        String zhouStr = TimeUtils.getWeekOfDate(date);
        binding.bazi.zhouTv.setText("第" + week + "周 " + zhouStr);
    }

    /**
     * 初始化八字计算用的 WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The singleton is both the object scripts call as BaziJsData and the source of the
        // results sent to jsBackListener.
        JSData jsData = JSData.getInstance();
        bazi_web = (WebView) binding.getRoot().findViewById(R.id.bazi_web);

        bazi_web.getSettings().setDefaultTextEncodingName("UTF-8");

        bazi_web.getSettings().setJavaScriptEnabled(true);

        // The cache is cleared and disabled so the asset page and its scripts load fresh each
        // time.
        bazi_web.clearCache(true); //每次都删除缓存

        bazi_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        bazi_web.addJavascriptInterface(jsData, "BaziJsData");

        bazi_web.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        // Set right after loadUrl; onDestroy clears it so the singleton stops calling into a
        // destroyed fragment.
        JSData.getInstance().setJSDataCallBackListener(jsBackListener);

        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Posted through baziHandler so the queue is changed on the same thread as every
                // other completion.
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

    /**
     * Bound to the looper of the thread that builds the fragment; all script runs and completions
     * are posted through it so the queue state changes in order.
     */
    private Handler baziHandler = new Handler();

    // JS 通过 BaziJsData 回传的结果
    private JSData.JSDataCallBackListener jsBackListener = new JSData.JSDataCallBackListener() {
        @Override
        public void callback(final int backCode, final String obj) {
            // Logged whatever isJSDebug is set to.
            Log.e("TAG", "JS BackCode : " + backCode + " , Str : " + obj);
            baziHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Replies reported by scripts through BaziJsData end the queue head just as
                    // evaluateJavascript results do; whichever arrives first completes it.
                    removeCallBackNew(backCode, obj);
                }
            });
        }
    };

    /**
     * 保存信息到 JS
     */
    public void saveInfoToJS() {
        // Adds the date call with jsInterface as its listener, so its code 1 reply fills the lunar
        // day and pillar labels.
        runBaZiJsFunction(1, getUserBasicInfoSanHeForJS(), jsInterface);
    }

    /**
     * With an empty dataStr it returns an empty string. Otherwise dashes become commas: yyyy-MM-dd
     * gives getDateSiZhu("P,yyyy,MM,dd,H"), where P is App.getPPS_Text().
     */
    public String getUserBasicInfoSanHeForJS() {
        String getJsStr = "";
        try {
            if (!TextUtils.isEmpty(dataStr)) {
                // Only a date equal to TimeUtils.getCurrentTimeNew() uses the hour branch from the
                // current clock; any other date uses the fixed 子 hour.
                if (dataStr.equals(TimeUtils.getCurrentTimeNew())) {
                    String shengChen = TimeUtils.shengChen(TimeUtils.getHour());
                    getJsStr = "getDateSiZhu(\"" + App.getPPS_Text() + "," + dataStr.replaceAll("-", ",") + "," + shengChen + "\")";
                } else {
                    getJsStr = "getDateSiZhu(\"" + App.getPPS_Text() + "," + dataStr.replaceAll("-", ",") + "," + "子" + "\")";
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return getJsStr;
    }

    // 当前是不是在执行
    private boolean isRunJS = false;
    // 所有需要执行的
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<JSFunData>();

    /**
     * 计算八字相关的JS
     */
    public boolean runBaZiJsFunction(int JS_Code, String JSFun, JSInterface mListener) {
        // Every call is queued, even a duplicate, and the method always returns true; runJs starts
        // it only if nothing is running.
        JSFunData mJsData = new JSFunData(JS_Code, JSFun, mListener);
        allCallJsFunction.add(mJsData);
        runJs();
        return true;
    }

    /**
     * JS 回执 处理
     */
    private void removeCallBackNew(int JS_BACK_CODE, String obJect) {
        // Only the running head is completed, and only when its back code matches; a second
        // reply for a call already completed is ignored. Its listener (if any) gets the result,
        // it is removed, and the next
        // queued call starts. The loop breaks right after the removal, so the index never runs
        // past the shrunken list.
        if (!isRunJS || allCallJsFunction.isEmpty() || allCallJsFunction.get(0).mCallBackCode != JS_BACK_CODE) return;
        // Because of the guard, index 0 already matches, so the loop completes the head on its
        // first pass.
        final int size = allCallJsFunction.size();
        for (int i = 0; i < size; i++) {
            JSFunData mFunData = allCallJsFunction.get(i);

            if (mFunData.mCallBackCode == JS_BACK_CODE) {
                if (mFunData.mJS != null) {
                    mFunData.mJS.callback(mFunData.mCallBackCode, obJect);
                }

                // Removed before runJs so the next head is the following call; isRunJS must be
                // reset first or runJs would return at once.
                allCallJsFunction.remove(mFunData);
                isRunJS = false; // 当前完成了，可以继续下一个了
                runJs();
                break;
            }
        }
    }

    private void runJs() {
        // Only one call runs at a time; later calls wait in the list until removeCallBackNew ends
        // the head.
        if (isRunJS) return;
        isRunJS = true;

        // An empty queue clears the flag again so the next runBaZiJsFunction can start at once.
        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
        } else {
            handlerRunJS(allCallJsFunction.get(0)); // 一个个的执行
        }
    }

    /**
     * 执行JS
     */
    private void handlerRunJS(final JSFunData jsFunData) {
        baziHandler.post(new Runnable() {
            @Override
            public void run() {
                // The back code is stored on JSData before the script runs, so a result reported
                // through BaziJsData carries the code of this call.
                JSData.getInstance().setBackCode(jsFunData.mCallBackCode);

                if (isJSDebug) Log.e("TAG", "JS Run : Old : " + jsFunData.mFun);

                String javascript = "javascript:" + jsFunData.mFun;

                // Once onDestroy has nulled the WebView, a posted run does nothing and the head
                // stays queued with isRunJS still true.
                if (null != bazi_web) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // evaluateJavascript's result callback is one of the two completion paths;
                        // it is posted to the handler so completion order matches posting order.
                        bazi_web.evaluateJavascript(javascript, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(final String jsCall) {
                                if (isJSDebug)
                                    Log.e("TAG", "JS BackCode : " + jsFunData.mCallBackCode + " , Str : " + jsCall);
                                baziHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeCallBackNew(jsFunData.mCallBackCode, jsCall);
                                    }
                                });
                            }
                        });
                    } else {
                        // Before KitKat loadUrl gives no result, so the call completes only when
                        // the script reports back through the JSData listener.
                        bazi_web.loadUrl(javascript);
                    }
                }
            }
        });
    }

    /**
     * One queued call: its back code, the script text without the javascript: prefix, and an
     * optional listener for the reply.
     */
    private static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int mCallBackCode, String mFun,
                         JSInterface mJS) {
            super();
            this.mCallBackCode = mCallBackCode;
            this.mFun = mFun;
            this.mJS = mJS;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (typeFace != null) {
            typeFace = null;
            // The only reference held here is dropped; the font may be freed once nothing else
            // refers to it.
            System.gc();
        }
        //取消注册EventBus
        EventBus.getDefault().unregister(this);
        JSData.getInstance().setJSDataCallBackListener(null);
        if (bazi_web != null) {
            // Destroyed and nulled so handler runs still posted skip the WebView instead of using
            // a destroyed one.
            bazi_web.destroy();
            bazi_web = null;
        }
        if (pvCustomLunar != null) {
            pvCustomLunar.dismiss();
        }
    }

}
