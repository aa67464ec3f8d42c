/*
 * Builds a fixed 26-row chart for a RecyclerView from a BaZiBasicInfo, a name and a list of jieQi
 * strings that callers set on the adapter. Rows 0–9 form a grid of one title cell and four content
 * cells, row 10 is a sub-title row, and rows 11–25 are title/value pairs. getItemViewType maps
 * each position to one of the three view types, onCreateViewHolder picks the matching layout, and
 * onBindViewHolder fills cells by switching on the position. Each row's title is read from titles
 * at the same index, so the titles order, getItemCount and the switch cases have to stay aligned.
 * Rows 12 and 13 prefer a birth date stored through SPUtils over the one in baziInfo.
 */
package cn.galvalix.sm.fragment.bazi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.network.PhoneNetStateUtils;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.util.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BaZiPanAdapter extends RecyclerView.Adapter {
    /**
     * View type for positions 0–9: a title cell followed by four content cells.
     */
    public static final int BaZi_CONTENT_VIEW_ITEM = 1;
    /**
     * View type for position 10 only; its holder looks up no views, and onBindViewHolder leaves it
     * as inflated.
     */
    public static final int BASE_INFO_titles_VIEW_ITEM = 2;
    /**
     * View type for positions 11–25: one title text and one content text.
     */
    public static final int BASE_INFO_CONTENT_VIEW_ITEM = 3;
    private Context mActivity;
    /**
     * Chart data; while it is null getItemCount reports zero rows, so binding never reads it.
     */
    private BaZiBasicInfo baziInfo;
    private String name;
    /**
     * Strings shown joined on row 14; setJieQis may replace this with null, which row 14 handles
     * by clearing its text.
     */
    private List<String> jieQis = new ArrayList<>();
    private  OnItemClickListener onItemClickListener;
    /**
     * Row titles indexed directly by adapter position; its 26 entries match getItemCount, and the
     * entry at index 10 belongs to the sub-title row, which is never bound.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Four column labels written into the four content cells of row 0, in list order.
     */
    private List<String> topContent = new ArrayList<>();

    /**
     * Loads titles and topContent from string resources in display order; the order of these add
     * calls decides which title each position shows, so inserting one shifts every later row.
     */
    public BaZiPanAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        titles.add(this.mActivity.getResources().getString(R.string.riqi_text));
        titles.add(this.mActivity.getResources().getString(R.string.zhuxing_text));
        titles.add(this.mActivity.getResources().getString(R.string.tiangan_text));
        titles.add(this.mActivity.getResources().getString(R.string.dizhi_text));
        titles.add(this.mActivity.getResources().getString(R.string.canggan_text));
        titles.add(this.mActivity.getResources().getString(R.string.fuxing_text));
        titles.add(this.mActivity.getResources().getString(R.string.nayin_text));
        titles.add(this.mActivity.getResources().getString(R.string.xingyun_text));
        titles.add(this.mActivity.getResources().getString(R.string.kongwang_text));
        titles.add(this.mActivity.getResources().getString(R.string.shensha_text));
        titles.add(this.mActivity.getResources().getString(R.string.bazi_base_info_text));
        titles.add(this.mActivity.getResources().getString(R.string.xingming_text));
        titles.add(this.mActivity.getResources().getString(R.string.gongli_text));
        titles.add(this.mActivity.getResources().getString(R.string.nongli_text));
        titles.add(this.mActivity.getResources().getString(R.string.jieqi_text));
        titles.add(this.mActivity.getResources().getString(R.string.xingzhuo_text));
        titles.add(this.mActivity.getResources().getString(R.string.kongwangshi_text));
        titles.add(this.mActivity.getResources().getString(R.string.minggong_text));
        titles.add(this.mActivity.getResources().getString(R.string.taiyuan_text));
        titles.add(this.mActivity.getResources().getString(R.string.qidayun_text));
        titles.add(this.mActivity.getResources().getString(R.string.xiyongshen_text));
        titles.add(this.mActivity.getResources().getString(R.string.pingyu_text));
        titles.add(this.mActivity.getResources().getString(R.string.jilishu_text));
        titles.add(this.mActivity.getResources().getString(R.string.jifangwei_text));
        titles.add(this.mActivity.getResources().getString(R.string.jiyanse_text));
        titles.add(this.mActivity.getResources().getString(R.string.bazixingge_text));
        topContent.add(this.mActivity.getResources().getString(R.string.shizhu_text));
        topContent.add(this.mActivity.getResources().getString(R.string.rizhu_text));
        topContent.add(this.mActivity.getResources().getString(R.string.yuezhu_text));
        topContent.add(this.mActivity.getResources().getString(R.string.nianzhu_text));
    }

    /**
     * Inflates one of three layouts chosen by view type; the root is inflated without a parent
     * view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = null;
        if (viewType == BaZi_CONTENT_VIEW_ITEM) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_bazi_pan, null);
        } else if (viewType == BASE_INFO_titles_VIEW_ITEM) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.include_bazi_sub_title, null);
        } else if (viewType == BASE_INFO_CONTENT_VIEW_ITEM) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_bazi_base_info, null);

        }
        // The holder receives the view type so it looks up only the views that this layout
        // contains.
        BaZiPanViewHolder holder = new BaZiPanViewHolder(view, viewType);
        return holder;
    }

    /**
     * Fills a row by its position: rows 0–9 fill the four-cell grid, rows 11–25 fill the single
     * value, and row 10 matches neither branch.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        BaZiPanViewHolder holder = (BaZiPanViewHolder) viewHolder;
        int itemType = getItemViewType(position);
        if (itemType == BaZi_CONTENT_VIEW_ITEM) {
            // Alternates shading: even positions get bgColor and odd ones white; row 0 overrides
            // this below.
            if (position % 2 == 0) {
                holder.baziLayout.setBackgroundResource(R.color.bgColor);
            } else {
                holder.baziLayout.setBackgroundResource(R.color.white);
            }
            // The title text and default colour are set on every bind so a recycled holder does
            // not keep row 0's white title.
            holder.titleView.setText(titles.get(position));
            holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.text_default_color));
            switch (position) {
                // Header row: the four topContent labels in white, 12sp, on a deep purple
                // background.
                case 0:
                    for (int i = 0; i < holder.contentViews.length; i++) {
                        holder.baziLayout.setBackgroundResource(R.color.color_purple_deep);
                        holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.white));
                        holder.contentViews[i].setText(topContent.get(i));
                        holder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.white));
                        holder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
                case 1:
                    // Expects at most four entries, one per content cell; with fewer, the
                    // remaining cells keep whatever text the holder already had.
                    for (int i = 0; i < baziInfo.getZhuXings().size(); i++) {
                        holder.contentViews[i].setText(baziInfo.getZhuXings().get(i));
                        holder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
                        holder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
                case 2:
                    // Loops over all four cells, so getTianGans needs at least four entries;
                    // colour comes from AppData.getTextColor, given the cell and its text, and the
                    // size is 21sp instead of 12.
                    for (int i = 0; i < holder.contentViews.length; i++) {
                        holder.contentViews[i].setText(baziInfo.getTianGans().get(i));
                        AppData.getTextColor(mActivity, holder.contentViews[i], baziInfo.getTianGans().get(i));
                        holder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    }
                    break;
                case 3:
                    // Same as row 2, using getDiZhis.
                    for (int i = 0; i < holder.contentViews.length; i++) {
                        holder.contentViews[i].setText(baziInfo.getDiZhis().get(i));
                        AppData.getTextColor(mActivity, holder.contentViews[i], baziInfo.getDiZhis().get(i));
                        holder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    }
                    break;
                case 4:
                    for (int i = 0; i < baziInfo.getCangGans().size(); i++) {
                        holder.contentViews[i].setText(baziInfo.getCangGans().get(i));
                        holder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
                        holder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
                case 5:
                    // The bound check drops any entries past the fourth cell.
                    for (int i = 0; i < baziInfo.getFuxings().size(); i++) {
                        if (i < holder.contentViews.length) {
                            holder.contentViews[i].setText(baziInfo.getFuxings().get(i));
                            holder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
                            holder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        }
                    }
                    break;
                case 6:
                    // Loops over all four cells, so getNaYin needs at least four entries.
                    for (int i = 0; i < holder.contentViews.length; i++) {
                        holder.contentViews[i].setText(baziInfo.getNaYin().get(i));
                        holder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
                        holder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
                case 7:
                    // Rows 7, 8 and 9 follow row 1: one cell per list entry, at most four.
                    for (int i = 0; i < baziInfo.getXingYuns().size(); i++) {
                        holder.contentViews[i].setText(baziInfo.getXingYuns().get(i));
                        holder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
                        holder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
                case 8:
                    for (int i = 0; i < baziInfo.getKongWangs().size(); i++) {
                        holder.contentViews[i].setText(baziInfo.getKongWangs().get(i));
                        holder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
                        holder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
                case 9:
                    for (int i = 0; i < baziInfo.getShenShas().size(); i++) {
                        holder.contentViews[i].setText(baziInfo.getShenShas().get(i));
                        holder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
                        holder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
                default:
                    break;
            }
        } else if (itemType == BASE_INFO_CONTENT_VIEW_ITEM) {
            // Positions map straight onto titles, so rows 11–25 show titles 11–25.
            int titlePos = position ;
            holder.infoTitleView.setText(titles.get(titlePos));
            // Same even/odd shading as the grid rows.
            if (position % 2 == 0) {
                holder.baziInfoLayout.setBackgroundResource(R.color.bgColor);
            } else {
                holder.baziInfoLayout.setBackgroundResource(R.color.white);
            }
            switch (position) {
                // Row 11 shows the value passed to setName.
                case 11:
                    holder.infoContentView.setText(name);
                    break;
                case 12:
                    // Uses the stored date list only when the network check passes; every other
                    // path, including any exception such as a 'positions' value outside the list,
                    // shows getSolarBirthday followed by the shuXiang suffix.
                    try {
                        if (PhoneNetStateUtils.isNetWorkAvailble(mActivity)) {
                            // The list comes from SPUtils under 'userDateInfoList', and the
                            // selected entry's index from 'positions', defaulting to 0.
                            List<UserDateInfo> userDateInfos = SPUtils.getList("userDateInfoList");
                            if (userDateInfos != null) {
                                if (userDateInfos.size() > 0) {
                                    int pos = SPUtils.getInt("positions", 0);
                                    UserDateInfo dateInfo = userDateInfos.get(pos);
                                    // A non-empty solar birthday takes precedence; the lunar one
                                    // is used only when the solar one is empty.
                                    if (dateInfo != null && !TextUtils.isEmpty(dateInfo.getBirthDay())) {
                                        String birthDay = dateInfo.getBirthDay();
                                        // Needs more than three '-'-separated parts; for example
                                        // 'a-b-c-d' splits into four parts and shows a年b月c日, a
                                        // space, d, padding spaces, 属 and the shuXiang. With three
                                        // or fewer parts, the text is left as it was.
                                        String birthDays[] = birthDay.split("-");
                                        if (birthDays.length > 3) {
                                            birthDay = birthDays[0] + "年" + birthDays[1] + "月" + birthDays[2] + "日 " + birthDays[3] +
                                                    "               属" + baziInfo.getShuXiang();
                                            holder.infoContentView.setText(birthDay);
                                        }

                                    } else if (dateInfo != null && !TextUtils.isEmpty(dateInfo.getLunarBirthDay())) {
                                        String birthDay = dateInfo.getLunarBirthDay();
                                        String birthDays[] = birthDay.split("-");
                                        if (birthDays.length > 3) {
                                            // The first three parts are converted with
                                            // LunarCalendar.toSolar; Calendar.MONTH is zero-based,
                                            // hence the +1, and the fourth part is appended
                                            // unchanged.
                                            LunarCalendar lunarCalendar = new LunarCalendar(birthDays[0], birthDays[1], birthDays[2]);
                                            Calendar calendar = lunarCalendar.toSolar();
                                            String year = calendar.get(Calendar.YEAR) + "";
                                            String month = (calendar.get(Calendar.MONTH) + 1) + "";
                                            String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
                                            holder.infoContentView.setText(year + "年" + month + "月" + day + "日" + " " + birthDays[3] + "               属" + baziInfo.getShuXiang());
                                        }
                                    }
                                } else {
                                    holder.infoContentView.setText(baziInfo.getSolarBirthday() + "               属" + baziInfo.getShuXiang());
                                }
                            } else {
                                holder.infoContentView.setText(baziInfo.getSolarBirthday() + "               属" + baziInfo.getShuXiang());
                            }
                        } else {
                            holder.infoContentView.setText(baziInfo.getSolarBirthday() + "               属" + baziInfo.getShuXiang());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.infoContentView.setText(baziInfo.getSolarBirthday() + "               属" + baziInfo.getShuXiang());
                    }
                    break;
                case 13:
                    // Same source selection as row 12, but reads only the lunar birthday, and
                    // every fallback shows baziInfo.getLunarBirthday().
                    try {
                        if (PhoneNetStateUtils.isNetWorkAvailble(mActivity)) {
                            List<UserDateInfo> userDateInfos = SPUtils.getList("userDateInfoList");
                            if (userDateInfos != null) {
                                if (userDateInfos.size() > 0) {
                                    int pos = SPUtils.getInt("positions", 0);
                                    UserDateInfo dateInfo = userDateInfos.get(pos);
                                    if (dateInfo != null && !TextUtils.isEmpty(dateInfo.getLunarBirthDay())) {
                                        String birthDay = dateInfo.getLunarBirthDay();
                                        String birthDays[] = birthDay.split("-");
                                        // For example 'a-b-c-d' shows a年, then b and c with no
                                        // separator, a space and d; three or fewer parts leave the
                                        // text unchanged.
                                        if (birthDays.length > 3) {
                                            birthDay = birthDays[0] + "年" + birthDays[1] + birthDays[2] + " " + birthDays[3];
                                            holder.infoContentView.setText(birthDay);
                                        }

                                    } else {
                                        holder.infoContentView.setText(baziInfo.getLunarBirthday());
                                    }
                                } else {
                                    holder.infoContentView.setText(baziInfo.getLunarBirthday());
                                }
                            } else {
                                holder.infoContentView.setText(baziInfo.getLunarBirthday());
                            }
                        } else {
                            holder.infoContentView.setText(baziInfo.getLunarBirthday());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.infoContentView.setText(baziInfo.getLunarBirthday());
                    }
                    break;
                case 14:
                    // Each entry is followed by six spaces, the last one included; a null or empty
                    // list clears the text.
                    StringBuffer jieQiBuffer = new StringBuffer();
                    if (jieQis != null && jieQis.size() > 0) {
                        for (int i = 0; i < jieQis.size(); i++) {
                            jieQiBuffer.append(jieQis.get(i)).append("      ");
                        }
                        holder.infoContentView.setText(jieQiBuffer.toString());
                    } else {
                        holder.infoContentView.setText("");
                    }
                    break;
                case 15:
                    holder.infoContentView.setText(baziInfo.getXingZuo());
                    break;
                case 16:
                    // Reuses the first getKongWangs entry from the grid with its line breaks
                    // turned into spaces; the list must not be empty.
                    holder.infoContentView.setText(baziInfo.getKongWangs().get(0).replace("\n", "      "));
                    break;
                case 17:
                    holder.infoContentView.setText(baziInfo.getMingGong());
                    break;
                case 18:
                    holder.infoContentView.setText(baziInfo.getTaiYuan());
                    break;
                case 19:
                    holder.infoContentView.setText(baziInfo.getQiDaYunDesc());
                    break;
                case 20:
                    holder.infoContentView.setText(baziInfo.getXiYongShen());
                    break;
                case 21:
                    holder.infoContentView.setText(baziInfo.getXiYongShenDesc());
                    break;
                case 22:
                    holder.infoContentView.setText(baziInfo.getJiLiShus());
                    break;
                case 23:
                    holder.infoContentView.setText(baziInfo.getJiLiLocation());
                    break;
                case 24:
                    holder.infoContentView.setText(baziInfo.getJiLiColours());
                    break;
                case 25:
                    holder.infoContentView.setText(baziInfo.getBaZiXingGe());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // 26 rows (10 grid rows, the sub-title and 15 info rows) once baziInfo is set, none
        // before; this must equal titles.size() because binding indexes titles by position.
        return baziInfo != null ? 10 + 16 : 0;
    }
    @Override
    public int getItemViewType(int position) {
        // Position 10 is the sub-title; every position above 9 other than 10 is an info row.
        if (baziInfo != null && position >= 0 && position < 10) {
            return BaZi_CONTENT_VIEW_ITEM;
        } else if (position == 10) {
            return BASE_INFO_titles_VIEW_ITEM;
        } else {
            return BASE_INFO_CONTENT_VIEW_ITEM;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the views of either the grid or the info layout; the other layout's fields stay null,
     * and sub-title holders fill none of them.
     */
    private class BaZiPanViewHolder extends RecyclerView.ViewHolder {
        LinearLayout baziLayout;
        TextView[] contentViews;
        TextView titleView;
        TextView content1View;
        TextView content2View;
        TextView content3View;
        TextView content4View;
        LinearLayout baziInfoLayout;
        TextView infoTitleView;
        TextView infoContentView;

        public BaZiPanViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == BaZi_CONTENT_VIEW_ITEM) {
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                baziLayout = (LinearLayout) itemView.findViewById(R.id.ll_bazi);
                content1View = (TextView) itemView.findViewById(R.id.tv_content1);
                content2View = (TextView) itemView.findViewById(R.id.tv_content2);
                content3View = (TextView) itemView.findViewById(R.id.tv_content3);
                content4View = (TextView) itemView.findViewById(R.id.tv_content4);
                // The array lets the bind loops address cell i; its length of four bounds the grid
                // loops and matches topContent.
                contentViews = new TextView[]{content1View, content2View, content3View, content4View};
            } else if (viewType == BASE_INFO_CONTENT_VIEW_ITEM) {
                baziInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_bazi_info);
                infoTitleView = (TextView) itemView.findViewById(R.id.tv_info_title);
                infoContentView = (TextView) itemView.findViewById(R.id.tv_info_content);
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BaZiBasicInfo getBaziInfo() {
        return baziInfo;
    }

    /**
     * Only stores the reference; the list shows the new data at its next notify, and getItemCount
     * stays 0 while this is null.
     */
    public void setBaziInfo(BaZiBasicInfo baziInfo) {
        this.baziInfo = baziInfo;
    }

    public List<String> getJieQis() {
        return jieQis;
    }

    public void setJieQis(List<String> jieQis) {
        this.jieQis = jieQis;
    }
}
