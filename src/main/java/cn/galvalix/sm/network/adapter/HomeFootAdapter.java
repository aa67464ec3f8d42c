/*
 * Drives a home-page footer list with a fixed six-row layout. Rows 0 and 1 turn the split almanac
 * yi/ji strings into word chips and add a nested HomeTabAdapter grid; a tap opens ShopWebActivity
 * with a built query URL. Rows 2 to 5 each show a titled HolidayAdapter list. Any row with no data
 * is collapsed to zero size through setVisibility. The setters only store data and never notify
 * the RecyclerView, so new values appear only after the caller refreshes the adapter.
 */
package cn.galvalix.sm.network.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.home.ShopWebActivity;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.network.bean.DateBean;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFootAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * Stored by reference from their setters and may stay null until set, which is why each bind
     * case checks for null before the size.
     */
    private List<DateBean> daoLi, foLi, wanxiangLi;
    private String contactId;
    /**
     * yiText and jiText are handed as-is to the nested tag grids. The two huangLi lists are owned
     * here and refilled by splitting strings, so they are never null.
     */
    private List<String> yiText, jiText, huangLiYiTextList = new ArrayList<>(), huangLiJiTextList = new ArrayList<>();
    /**
     * Owned copy that setOverseasHoliday refills in place; it is never null, which getItemCount
     * relies on.
     */
    private List<DateBean> overseasHoliday = new ArrayList<>();
    /**
     * Each constant equals the adapter position that getItemViewType maps to it, from 0 for YI to
     * 5 for Wanxiang.
     */
    private static final int YI = 0, JI = 1, RILI = 2, DAOLI = 3, FOLI = 4, Wanxiang = 5;
    private Context context;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public HomeFootAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view stays null for any type outside the six constants. getItemViewType yields -1
        // only past position 5, and getItemCount never reaches that.
        View view = null;
        if (viewType == YI) {
            // Inflated with a null parent, so the root's XML layout params are dropped;
            // setVisibility later assigns RecyclerView.LayoutParams explicitly.
            view = LayoutInflater.from(context).inflate(R.layout.yiji_layout, null);
        } else if (viewType == JI) {
            view = LayoutInflater.from(context).inflate(R.layout.yiji_layout, null);
        } else if (viewType == RILI) {
            // All four holiday-style rows share one layout; only the title and the list differ,
            // and both are set in onBindViewHolder.
            view = LayoutInflater.from(context).inflate(R.layout.holiday_father_layout, null);
        } else if (viewType == DAOLI) {
            view = LayoutInflater.from(context).inflate(R.layout.holiday_father_layout, null);
        } else if (viewType == FOLI) {
            view = LayoutInflater.from(context).inflate(R.layout.holiday_father_layout, null);
        } else if (viewType == Wanxiang) {
            view = LayoutInflater.from(context).inflate(R.layout.holiday_father_layout, null);
        }
        // The type is passed so the holder looks up only the views that this layout contains.
        return new HomePageViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are never recycled, so a row's inflated views are not reused for another
        // position and the chips added below stay with this row.
        holder.setIsRecyclable(false);
        HomePageViewHolder viewHolder = (HomePageViewHolder) holder;
        switch (getItemViewType(position)) {
            case YI:
                // An empty yi list collapses the mingci container to 0x0 and GONE instead of
                // filling it.
                if (huangLiYiTextList.size() == 0) {
                    setVisibility(false, viewHolder.mingci);
                } else {
                    setVisibility(true, viewHolder.mingci);
                    View view;
                    TextView name;
                    // One chip per entry: "A B C" yields three chips in the flow layout, in list
                    // order.
                    for (int i = 0; i < huangLiYiTextList.size(); i++) {
                        view = inflater.inflate(R.layout.string_black_layout, null);
                        name = view.findViewById(R.id.name);
                        name.setText(huangLiYiTextList.get(i));
                        viewHolder.flow.addView(view);
                    }
                    // A four-column grid of tags. Nested scrolling is off so the outer list
                    // handles all scrolling.
                    if (yiText != null && yiText.size() > 0) {
                        viewHolder.text.setVisibility(View.VISIBLE);
                        viewHolder.tabYiRecycler.setLayoutManager(new GridLayoutManager(context, 4));
                        viewHolder.tabYiRecycler.setNestedScrollingEnabled(false);
                        // An empty types string makes HomeTabAdapter use its yi colour and send
                        // intoType=yi on click.
                        HomeTabAdapter adapter = new HomeTabAdapter(context, yiText, "");
                        adapter.setContactId(contactId);
                        viewHolder.tabYiRecycler.setAdapter(adapter);
                    } else {
                        viewHolder.text.setVisibility(View.GONE);
                    }
                    // The query carries the user id, app version, the contact id read from SPUtils
                    // under "contactIds" (not the contactId field), client, language, time zone
                    // offset, the selected date in TimeUtils.dataStr and intoType=yi.
                    viewHolder.mingci.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("https://nginx.almanac.example/web-ziWeiZeRi/analysisNBZ.html?");
                            builder.append("userId=").append(MKBaseData.getUserId());
                            builder.append("&version=").append(AppData.getVersion());
                            builder.append("&contactId=").append(SPUtils.getString("contactIds"));
                            builder.append("&client=A");
                            builder.append("&language=").append(App.getPPS_Text());
                            builder.append("&client=A");
                            builder.append("&timeZoneOffSet=").append(Tools.getTimeArea());
                            builder.append("&selectDate=").append(TimeUtils.dataStr);
                            builder.append("&intoType=yi");
                            Intent intent = new Intent(context, ShopWebActivity.class);
                            intent.putExtra("types", "mingci");
                            intent.putExtra("url", builder.toString());
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            case JI:
                if (huangLiJiTextList.size() == 0) {
                    setVisibility(false, viewHolder.mingci);
                } else {
                    setVisibility(true, viewHolder.mingci);
                    // Only the ji row swaps in the ji icon; the yi row keeps the layout's default
                    // image.
                    viewHolder.yijiIv.setBackgroundResource(R.mipmap.home_ji);
                    View view;
                    TextView name;
                    for (int i = 0; i < huangLiJiTextList.size(); i++) {
                        view = inflater.inflate(R.layout.string_black_layout, null);
                        name = view.findViewById(R.id.name);
                        name.setText(huangLiJiTextList.get(i));
                        viewHolder.flow.addView(view);
                    }
                    // Same flow as the yi row, but with jiText and types "ji", so the tags take
                    // the ji colour and intoType.
                    if (jiText != null && jiText.size() > 0) {
                        viewHolder.text.setVisibility(View.VISIBLE);
                        viewHolder.tabJiRecycler.setLayoutManager(new GridLayoutManager(context, 4));
                        viewHolder.tabJiRecycler.setNestedScrollingEnabled(false);
                        HomeTabAdapter adapter = new HomeTabAdapter(context, jiText, "ji");
                        adapter.setContactId(contactId);
                        viewHolder.tabJiRecycler.setAdapter(adapter);
                    } else {
                        viewHolder.text.setVisibility(View.GONE);
                    }
                    // Same URL as the yi row except for intoType=ji.
                    viewHolder.mingci.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("https://nginx.almanac.example/web-ziWeiZeRi/analysisNBZ.html?");
                            builder.append("userId=").append(MKBaseData.getUserId());
                            builder.append("&version=").append(AppData.getVersion());
                            builder.append("&contactId=").append(SPUtils.getString("contactIds"));
                            builder.append("&client=A");
                            builder.append("&language=").append(App.getPPS_Text());
                            builder.append("&client=A");
                            builder.append("&timeZoneOffSet=").append(Tools.getTimeArea());
                            builder.append("&selectDate=").append(TimeUtils.dataStr);
                            builder.append("&intoType=ji");
                            Intent intent = new Intent(context, ShopWebActivity.class);
                            intent.putExtra("types", "mingci");
                            intent.putExtra("url", builder.toString());
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            case RILI:
                // Each of the four list rows follows this pattern: when there is data it is shown
                // with a title and a vertical HolidayAdapter list, otherwise holidayRl is
                // collapsed.
                if (overseasHoliday != null && overseasHoliday.size() > 0) {
                    setVisibility(true, viewHolder.holidayRl);
                    viewHolder.holidayTitle.setText(context.getResources().getString(R.string.jiejiari));
                    viewHolder.holidayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    viewHolder.holidayRecycler.setNestedScrollingEnabled(false);
                    HolidayAdapter adapter = new HolidayAdapter(context, overseasHoliday);
                    viewHolder.holidayRecycler.setAdapter(adapter);
                } else {
                    setVisibility(false, viewHolder.holidayRl);
                }
                break;
            case DAOLI:
                if (daoLi != null && daoLi.size() > 0) {
                    setVisibility(true, viewHolder.holidayRl);
                    // The DAOLI row reads the nullable daoLi reference; the FOLI and Wanxiang rows
                    // below work the same way with their own lists and titles.
                    viewHolder.holidayTitle.setText(context.getResources().getString(R.string.daoli));
                    viewHolder.holidayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    viewHolder.holidayRecycler.setNestedScrollingEnabled(false);
                    HolidayAdapter adapter = new HolidayAdapter(context, daoLi);
                    viewHolder.holidayRecycler.setAdapter(adapter);
                } else {
                    setVisibility(false, viewHolder.holidayRl);
                }
                break;
            case FOLI:
                if (foLi != null && foLi.size() > 0) {
                    setVisibility(true, viewHolder.holidayRl);
                    viewHolder.holidayTitle.setText(context.getResources().getString(R.string.foli));
                    viewHolder.holidayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    viewHolder.holidayRecycler.setNestedScrollingEnabled(false);
                    HolidayAdapter adapter = new HolidayAdapter(context, foLi);
                    viewHolder.holidayRecycler.setAdapter(adapter);
                } else {
                    setVisibility(false, viewHolder.holidayRl);
                }
                break;
            case Wanxiang:
                if (wanxiangLi != null && wanxiangLi.size() > 0) {
                    setVisibility(true, viewHolder.holidayRl);
                    viewHolder.holidayTitle.setText(context.getResources().getString(R.string.tianxiang));
                    viewHolder.holidayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    viewHolder.holidayRecycler.setNestedScrollingEnabled(false);
                    HolidayAdapter adapter = new HolidayAdapter(context, wanxiangLi);
                    viewHolder.holidayRecycler.setAdapter(adapter);
                } else {
                    setVisibility(false, viewHolder.holidayRl);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list is empty only when both the yi words and the overseas holidays are empty. For
        // example, with no yi words but one holiday it returns 6, and the empty rows then collapse
        // themselves.
        if (huangLiYiTextList.size() == 0 && overseasHoliday.size() == 0)
            return 0;
        return 6;
    }


    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return YI;
            case 1:
                return JI;
            case 2:
                return RILI;
            case 3:
                return DAOLI;
            case 4:
                return FOLI;
            case 5:
                return Wanxiang;
        }
        // Returned only for positions beyond 5, which getItemCount never produces.
        return -1;
    }


    /**
     * Fields not looked up for a given type stay null; each bind case touches only the fields its
     * own type filled.
     */
    private class HomePageViewHolder extends RecyclerView.ViewHolder {
        //黄历
        private RecyclerView huangLiYiRecycler, holidayRecycler, huangLiJiRecycler;
        //宜标签
        private RecyclerView tabYiRecycler;
        //忌标签
        private RecyclerView tabJiRecycler;
        //黑字布局
        private FlowLayout flow;
        private RelativeLayout mingci, holidayRl;
        private TextView text, holidayTitle;
        private ImageView yijiIv;

        public HomePageViewHolder(View itemView, int type) {
            super(itemView);
            if (type == YI) {
                huangLiYiRecycler = itemView.findViewById(R.id.huangLiRecycler);
                flow = itemView.findViewById(R.id.flow);
                tabYiRecycler = itemView.findViewById(R.id.tabRecycler);
                mingci = itemView.findViewById(R.id.mingci);
                text = itemView.findViewById(R.id.text);
            } else if (type == JI) {
                flow = itemView.findViewById(R.id.flow);
                huangLiJiRecycler = itemView.findViewById(R.id.huangLiRecycler);
                tabJiRecycler = itemView.findViewById(R.id.tabRecycler);
                mingci = itemView.findViewById(R.id.mingci);
                yijiIv = itemView.findViewById(R.id.yijiIv);
                text = itemView.findViewById(R.id.text);
            } else if (type == RILI) {
                holidayRl = itemView.findViewById(R.id.holidayRl);
                holidayRecycler = itemView.findViewById(R.id.holidayRecycler);
                holidayTitle = itemView.findViewById(R.id.holidayTitle);
            } else if (type == DAOLI) {
                holidayRl = itemView.findViewById(R.id.holidayRl);
                holidayRecycler = itemView.findViewById(R.id.holidayRecycler);
                holidayTitle = itemView.findViewById(R.id.holidayTitle);
            } else if (type == FOLI) {
                holidayRl = itemView.findViewById(R.id.holidayRl);
                holidayRecycler = itemView.findViewById(R.id.holidayRecycler);
                holidayTitle = itemView.findViewById(R.id.holidayTitle);
            } else if (type == Wanxiang) {
                holidayRl = itemView.findViewById(R.id.holidayRl);
                holidayRecycler = itemView.findViewById(R.id.holidayRecycler);
                holidayTitle = itemView.findViewById(R.id.holidayTitle);
            }
        }
    }

    //万象
    public void setWanxiangLi(List<DateBean> wanxiangLi) {
        this.wanxiangLi = wanxiangLi;
    }

    //日历（海外）节假日
    public void setOverseasHoliday(List<DateBean> overseasHoliday) {
        // Copies the entries instead of keeping the caller's list, so later edits to that list do
        // not reach the adapter. A null argument throws from addAll.
        this.overseasHoliday.clear();
        this.overseasHoliday.addAll(overseasHoliday);
    }

    //道历节假日
    public void setDaoLi(List<DateBean> daoLi) {
        this.daoLi = daoLi;
    }

    //佛历节假日
    public void setFoLi(List<DateBean> foLi) {
        this.foLi = foLi;
    }

    //黄历宜文字
    public void setHuangLiYiText(String text) {
        // Splits on spaces if any are present, otherwise on '|', otherwise keeps the whole
        // non-empty text. "A|B" gives [A, B], while "A B|C" gives [A, B|C]. Repeated spaces leave
        // empty entries between them, and empty text leaves the list empty.
        huangLiYiTextList.clear();
        if (text.contains(" ")) {
            String[] s = text.split(" ");
            for (int i = 0; i < s.length; i++) {
                huangLiYiTextList.add(s[i]);
            }
        } else if (text.contains("|")) {
            String[] s = text.split("\\|");
            for (int i = 0; i < s.length; i++) {
                huangLiYiTextList.add(s[i]);
            }
        } else if (!text.isEmpty()) {
            huangLiYiTextList.add(text);
        }
    }

    //黄历忌文字
    public void setHuangLiJiText(String text) {
        // Same splitting rules as setHuangLiYiText, applied to the ji list.
        huangLiJiTextList.clear();
        if (text.contains(" ")) {
            String[] s = text.split(" ");
            for (int i = 0; i < s.length; i++) {
                huangLiJiTextList.add(s[i]);
            }
        } else if (text.contains("|")) {
            String[] s = text.split("\\|");
            for (int i = 0; i < s.length; i++) {
                huangLiJiTextList.add(s[i]);
            }
        } else if (!text.isEmpty()) {
            huangLiJiTextList.add(text);
        }
    }

    //宜
    public void setYiText(List<String> yiText) {
        this.yiText = yiText;
    }


    //忌
    public void setJiText(List<String> jiText) {
        this.jiText = jiText;
    }


    /**
     * Shown targets get match-parent width and wrap-content height. Hidden targets get 0x0 and
     * GONE, so they take no space in the list. Any exception is printed and swallowed, and a null
     * target is ignored.
     */
    public void setVisibility(boolean visibility, View target) {
        try {
            if (target != null) {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (visibility) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    if (target.getVisibility() != View.VISIBLE) {
                        target.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    target.setVisibility(View.GONE);
                }
                target.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
