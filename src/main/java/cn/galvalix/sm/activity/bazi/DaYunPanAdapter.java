/*
 * Feeds a RecyclerView with a two-part chart: a header row, seven dayun rows filled from parallel
 * string lists, a second header, then rows of ten xiaoyun entries each. getItemViewType maps each
 * position to one of three view types. onCreateViewHolder inflates the matching layout, and
 * DaYunViewHolder looks up only that layout's views, grouping the cells into arrays that
 * onBindViewHolder fills by index. Callers load data through setters that only swap list
 * references, so they must notify the adapter themselves afterwards. Nothing at all is shown while
 * xiaoYunModels is empty.
 */
package cn.galvalix.sm.activity.bazi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.AppData;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts every holder to
 * DaYunViewHolder.
 */
public class DaYunPanAdapter extends RecyclerView.Adapter {

    /**
     * View type codes produced by getItemViewType and passed on to onCreateViewHolder and the
     * holder constructor.
     */
    public static final int DAYUN_CONTENT_VIEW_ITEM = 1;
    public static final int DAYUN_titles_VIEW_ITEM = 2;
    public static final int XIAOYUN_CONTENT_VIEW_ITEM = 3;

    private OnItemClickListener onItemClickListener;
    /**
     * Held as a Context but set from the Activity given to the constructor; used for inflation,
     * resources and AppData colouring.
     */
    private Context mActivity;

    /**
     * The seven daYun lists are parallel, one per dayun row, with index i going into column cell
     * i; each must hold at most eight entries, the number of cells in a row.
     */
    private List<String> daYunAges = new ArrayList<>();
    private List<String> daYunYears = new ArrayList<>();
    private List<String> daYunZhuXing = new ArrayList<>();
    private List<String> daYunTianGans = new ArrayList<>();
    private List<String> daYunDiZhis = new ArrayList<>();
    private List<String> daYunFuXing = new ArrayList<>();
    private List<String> daYunXingYun = new ArrayList<>();
    private String daYunBeginDesc;
    /**
     * Row labels in display order: label index is adapter position minus one, for positions 1 to
     * 7.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Flat list read ten at a time, one xiaoyun row per ten models; its size alone decides
     * getItemCount.
     */
    private List<XiaoYunModel> xiaoYunModels = new ArrayList<>();


    /**
     * Built once from string resources; the order must match switch cases 1 to 7 in
     * onBindViewHolder, and the same dayun_text label is used for rows 3 and 6.
     */
    public DaYunPanAdapter(Activity activity) {
        this.mActivity = activity;
        this.titles.add(this.mActivity.getResources().getString(R.string.sui_text));
        this.titles.add(this.mActivity.getResources().getString(R.string.year_text));
        this.titles.add(this.mActivity.getResources().getString(R.string.dayun_text));
        this.titles.add(this.mActivity.getResources().getString(R.string.tiangan_text));
        this.titles.add(this.mActivity.getResources().getString(R.string.dizhi_text));
        this.titles.add(this.mActivity.getResources().getString(R.string.dayun_text));
        this.titles.add(this.mActivity.getResources().getString(R.string.xingyun_text));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the three constants, which getItemViewType never
        // returns.
        View view = null;
        if (viewType == DAYUN_CONTENT_VIEW_ITEM) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_dayun_pan, null);
        } else if (viewType == XIAOYUN_CONTENT_VIEW_ITEM) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_xiaoyun_pan, null);
        } else if (viewType == DAYUN_titles_VIEW_ITEM) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.include_bazi_sub_title, null);
        }
        // The view type is passed on so the holder looks up only the ids present in the inflated
        // layout.
        DaYunViewHolder holder = new DaYunViewHolder(view, viewType);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DaYunViewHolder viewHolder = (DaYunViewHolder) holder;
        // The type is recomputed from the position, so it matches what getItemViewType gave
        // onCreateViewHolder for this holder.
        int tn = getItemViewType(position);
        if (tn == DAYUN_CONTENT_VIEW_ITEM) {
            // Positions 1 to 7 map to titles indexes 0 to 6; only DAYUN_CONTENT positions reach
            // here, so position - 1 stays in range.
            viewHolder.titleView.setText(titles.get(position - 1));

            //岁数
            switch (position) {
                case 1:
                    viewHolder.dayunLayout.setBackgroundResource(R.color.dayun_sui_bg);
                    // The loop runs to the list size, not the cell count: a list longer than eight
                    // throws ArrayIndexOutOfBoundsException, and cells past a shorter list keep
                    // whatever text the recycled view last held.
                    for (int i = 0; i < daYunAges.size(); i++) {
                        viewHolder.dayunContents[i].setText(daYunAges.get(i));
                        viewHolder.dayunContents[i].setTextColor(mActivity.getResources().getColor(R.color.color_purple_deep));
                        viewHolder.dayunContents[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    }
                    break;
                //流年
                case 2:
                    viewHolder.dayunLayout.setBackgroundResource(R.color.dayun_sui_bg);
                    for (int i = 0; i < daYunYears.size(); i++) {
                        viewHolder.dayunContents[i].setText(daYunYears.get(i));
                        viewHolder.dayunContents[i].setTextColor(mActivity.getResources().getColor(R.color.color_purple_deep));
                        viewHolder.dayunContents[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    }
                    break;
                //大运主星
                case 3:
                    // From this row on, backgrounds alternate white and bgColor so neighbouring
                    // rows stand apart.
                    viewHolder.dayunLayout.setBackgroundResource(R.color.white);
                    for (int i = 0; i < daYunZhuXing.size(); i++) {
                        viewHolder.dayunContents[i].setText(daYunZhuXing.get(i));
                        viewHolder.dayunContents[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
                        viewHolder.dayunContents[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    }
                    break;
                //大运天干
                case 4:
                    // Rows 4 and 5 use 21sp text instead of 12sp, and their colour comes from
                    // AppData.getTextColor, which is passed each cell and its text, instead of a
                    // fixed colour resource.
                    viewHolder.dayunLayout.setBackgroundResource(R.color.bgColor);
                    for (int i = 0; i < daYunTianGans.size(); i++) {
                        viewHolder.dayunContents[i].setText(daYunTianGans.get(i));
                        AppData.getTextColor(mActivity, viewHolder.dayunContents[i], daYunTianGans.get(i));
                        viewHolder.dayunContents[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                    }
                    break;

                //大运地支
                case 5:
                    viewHolder.dayunLayout.setBackgroundResource(R.color.white);
                    for (int i = 0; i < daYunDiZhis.size(); i++) {
                        viewHolder.dayunContents[i].setText(daYunDiZhis.get(i));
                        AppData.getTextColor(mActivity, viewHolder.dayunContents[i], daYunDiZhis.get(i));
                        viewHolder.dayunContents[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                    }
                    break;
                //大运副星
                case 6:
                    viewHolder.dayunLayout.setBackgroundResource(R.color.bgColor);
                    for (int i = 0; i < daYunFuXing.size(); i++) {
                        viewHolder.dayunContents[i].setText(daYunFuXing.get(i));
                        viewHolder.dayunContents[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
                        viewHolder.dayunContents[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    }
                    break;
                //大运星运
                case 7:
                    viewHolder.dayunLayout.setBackgroundResource(R.color.white);
                    for (int i = 0; i < daYunXingYun.size(); i++) {
                        viewHolder.dayunContents[i].setText(daYunXingYun.get(i));
                        viewHolder.dayunContents[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
                        viewHolder.dayunContents[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    }
                    break;
            }

        } else if (tn == XIAOYUN_CONTENT_VIEW_ITEM) {
            // p is the xiaoyun row index: position 9 is row 0, because positions 0 to 8 belong to
            // the headers and dayun rows.
            int p = position - 9;
            // Even rows are white and odd rows bgColor, giving alternating stripes.
            if((p%2)==0){
                viewHolder.xiaoyunLayout.setBackgroundResource(R.color.white);
            }else{
                viewHolder.xiaoyunLayout.setBackgroundResource(R.color.bgColor);
            }
            //小运每一行有十列 每10欧小运集合一次渲染1行
            for (int i = 0; i < viewHolder.xiaoyunYears.length; i++) {
                // Row p shows models p*10 to p*10+9; for example position 10 gives p = 1 and
                // models 10 to 19. getItemCount only counts full groups of ten, so this index
                // stays below the list size.
                XiaoYunModel model = xiaoYunModels.get((p * 10) + i);
                viewHolder.xiaoyunGanZhis[i].setText(model.getTianGanDiZhi());
                viewHolder.xiaoyunYears[i].setText(model.getYear());
            }
        } else {
            //title上面的排大运描述
            if (position == 0) {
                // If setDaYunBeginDesc was never called this is null, which a TextView shows as
                // empty text.
                viewHolder.subTitle.setText(this.daYunBeginDesc);
            } else {
                viewHolder.subTitle.setText(mActivity.getResources().getString(R.string.paixiaoyun_text));
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no xiaoyun models the dayun rows and headers are hidden too, because the count
        // drops to zero.
        if (xiaoYunModels == null || xiaoYunModels.size() <= 0) {
            return 0;
        }
        // Nine fixed items (header, seven dayun rows, header) plus one per full ten models; for
        // example 35 models give 9 + 3 = 12 items, and the last five models are not shown.
        return 9 + xiaoYunModels.size() / 10;
    }

    @Override
    public int getItemViewType(int position) {
        // Traced by position: 0 and 8 fall into this branch and are not above 8, so both are
        // headers; 9 and beyond are xiaoyun rows; 1 to 7 reach the else branch as dayun rows while
        // the list is non-empty.
        if (xiaoYunModels == null || xiaoYunModels.size() <= 0 || (position <= 0 || position >= 8)) {
            if (position > 8) {
                return XIAOYUN_CONTENT_VIEW_ITEM;
            } else {
                return DAYUN_titles_VIEW_ITEM;
            }
        } else {
            return DAYUN_CONTENT_VIEW_ITEM;
        }
    }

    /**
     * One holder class serves all three layouts; only the fields for its own view type are set and
     * the rest stay null, so binding must follow the same type.
     */
    private class DaYunViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
        TextView content5;
        TextView content6;
        TextView content7;
        TextView content8;
        LinearLayout dayunLayout;
        /**
         * Gathers the eight cells in column order so binding can write list entry i into cell i.
         */
        TextView[] dayunContents;

        TextView xiaoyunYear0;
        TextView xiaoyunGanZhi0;
        TextView xiaoyunYear1;
        TextView xiaoyunGanZhi1;
        TextView xiaoyunYear2;
        TextView xiaoyunGanZhi2;
        TextView xiaoyunYear3;
        TextView xiaoyunGanZhi3;
        TextView xiaoyunYear4;
        TextView xiaoyunGanZhi4;
        TextView xiaoyunYear5;
        TextView xiaoyunGanZhi5;
        TextView xiaoyunYear6;
        TextView xiaoyunGanZhi6;
        TextView xiaoyunYear7;
        TextView xiaoyunGanZhi7;
        TextView xiaoyunYear8;
        TextView xiaoyunGanZhi8;
        TextView xiaoyunYear9;
        TextView xiaoyunGanZhi9;
        /**
         * Index i of xiaoyunGanZhis and xiaoyunYears is the same column, so a model's values land
         * one above the other.
         */
        TextView[] xiaoyunGanZhis;

        /**
         * Its length of ten sets how many models each xiaoyun row consumes in onBindViewHolder.
         */
        TextView[] xiaoyunYears;
        LinearLayout xiaoyunLayout;
        TextView subTitle;

        public DaYunViewHolder(View itemView, int tn) {
            super(itemView);

            if (tn == DAYUN_CONTENT_VIEW_ITEM) {
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                dayunLayout = (LinearLayout) itemView.findViewById(R.id.ll_dayun);
                content1 = (TextView) itemView.findViewById(R.id.tv_content1);
                content2 = (TextView) itemView.findViewById(R.id.tv_content2);
                content3 = (TextView) itemView.findViewById(R.id.tv_content3);
                content4 = (TextView) itemView.findViewById(R.id.tv_content4);
                content5 = (TextView) itemView.findViewById(R.id.tv_content5);
                content6 = (TextView) itemView.findViewById(R.id.tv_content6);
                content7 = (TextView) itemView.findViewById(R.id.tv_content7);
                content8 = (TextView) itemView.findViewById(R.id.tv_content8);
                dayunContents = new TextView[]{content1, content2, content3, content4, content5, content6, content7, content8};
            } else if (tn == XIAOYUN_CONTENT_VIEW_ITEM) {
                xiaoyunLayout = (LinearLayout) itemView.findViewById(R.id.ll_xiaoyun);
                xiaoyunYear0 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_year0);
                xiaoyunGanZhi0 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_tgdz0);
                xiaoyunYear1 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_year1);
                xiaoyunGanZhi1 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_tgdz1);
                xiaoyunYear2 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_year2);
                xiaoyunGanZhi2 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_tgdz2);
                xiaoyunYear3 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_year3);
                xiaoyunGanZhi3 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_tgdz3);
                xiaoyunYear4 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_year4);
                xiaoyunGanZhi4 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_tgdz4);
                xiaoyunYear5 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_year5);
                xiaoyunGanZhi5 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_tgdz5);
                xiaoyunYear6 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_year6);
                xiaoyunGanZhi6 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_tgdz6);
                xiaoyunYear7 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_year7);
                xiaoyunGanZhi7 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_tgdz7);
                xiaoyunYear8 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_year8);
                xiaoyunGanZhi8 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_tgdz8);
                xiaoyunYear9 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_year9);
                xiaoyunGanZhi9 = (TextView) itemView.findViewById(R.id.tv_xiaoyun_tgdz9);

                xiaoyunYears = new TextView[]{xiaoyunYear0, xiaoyunYear1, xiaoyunYear2, xiaoyunYear3, xiaoyunYear4
                        , xiaoyunYear5, xiaoyunYear6, xiaoyunYear7, xiaoyunYear8, xiaoyunYear9};

                xiaoyunGanZhis = new TextView[]{xiaoyunGanZhi0, xiaoyunGanZhi1, xiaoyunGanZhi2, xiaoyunGanZhi3, xiaoyunGanZhi4
                        , xiaoyunGanZhi5, xiaoyunGanZhi6, xiaoyunGanZhi7, xiaoyunGanZhi8, xiaoyunGanZhi9};

            } else if (tn == DAYUN_titles_VIEW_ITEM) {
                subTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            }

        }
    }

    /**
     * Callback that takes the clicked view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Only stores the listener; the caller attaches it to views.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<String> getDaYunAges() {
        return daYunAges;
    }

    /**
     * This setter and the setters below replace the list reference without notifying the adapter,
     * so the caller must call a notify method afterwards for the change to be drawn.
     */
    public void setDaYunAges(List<String> daYunAges) {
        this.daYunAges = daYunAges;
    }

    /**
     * This getter and the list getters below return the adapter's own list, so changes a caller
     * makes to it appear at the next bind.
     */
    public List<String> getDaYunYears() {
        return daYunYears;
    }

    public void setDaYunYears(List<String> daYunYears) {
        this.daYunYears = daYunYears;
    }

    public List<String> getDaYunZhuXing() {
        return daYunZhuXing;
    }

    public void setDaYunZhuXing(List<String> daYunZhuXing) {
        this.daYunZhuXing = daYunZhuXing;
    }

    public List<String> getDaYunTianGans() {
        return daYunTianGans;
    }

    public void setDaYunTianGans(List<String> daYunTianGans) {
        this.daYunTianGans = daYunTianGans;
    }

    public List<String> getDaYunDiZhis() {
        return daYunDiZhis;
    }

    public void setDaYunDiZhis(List<String> daYunDiZhis) {
        this.daYunDiZhis = daYunDiZhis;
    }

    public List<String> getDaYunFuXing() {
        return daYunFuXing;
    }

    public void setDaYunFuXing(List<String> daYunFuXing) {
        this.daYunFuXing = daYunFuXing;
    }

    public List<String> getDaYunXingYun() {
        return daYunXingYun;
    }

    public void setDaYunXingYun(List<String> daYunXingYun) {
        this.daYunXingYun = daYunXingYun;
    }

    public String getDaYunBeginDesc() {
        return daYunBeginDesc;
    }

    /**
     * Text for the header at position 0.
     */
    public void setDaYunBeginDesc(String daYunBeginDesc) {
        this.daYunBeginDesc = daYunBeginDesc;
    }

    public List<XiaoYunModel> getXiaoYunModels() {
        return xiaoYunModels;
    }

    /**
     * Decides the item count, so the whole chart appears once a non-empty list is set and the
     * adapter is notified.
     */
    public void setXiaoYunModels(List<XiaoYunModel> xiaoYunModels) {
        this.xiaoYunModels = xiaoYunModels;
    }
}
