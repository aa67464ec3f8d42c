/*
 * Binds a list of MonthSummaryModel rows into a RecyclerView, one row per entry. When isViewed is
 * true, each row shows its month label and a strip of up to ten icons chosen from that month's
 * status codes. Each icon reports taps through OnItemClickListener with the row position and the
 * icon index. When isViewed is false, the row shows only the month label in a simpler layout. The
 * list, the flag and the listener are all set from outside, and setIsViewed and setSummaryModels
 * only take effect at the next bind, so callers follow them with a notify call.
 */
package cn.galvalix.sm.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;

import java.util.ArrayList;
import java.util.List;

class BatchAdapter extends RecyclerView.Adapter {
    private Context mActivity;
    private OnItemClickListener clickListener;
    /**
     * Starts as an empty list rather than null, so getItemCount and binding work before any data
     * arrives. setSummaryModels may still replace it with null, which getItemCount treats as zero
     * rows.
     */
    private List<MonthSummaryModel> summaryModels=new ArrayList<>();
    /**
     * Chooses which of the two row layouts onBindViewHolder fills. It is read at each bind, not
     * when holders are created.
     */
    private boolean isViewed=false;

    public BatchAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_batch_year, null);
        return new BatchYearViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The row's position is also the month index handed to the click listener, so rows must
        // stay in the same order as the list.
        final MonthSummaryModel model = summaryModels.get(position);
        BatchYearViewHolder batchYearViewHolder = (BatchYearViewHolder) holder;
        if (isViewed){
            batchYearViewHolder.layoutVip.setVisibility(View.VISIBLE);
            batchYearViewHolder.layoutNoVip.setVisibility(View.GONE);
            batchYearViewHolder.tvMonth.setText(model.getMonthInfo());
            // Rows alternate backgrounds by parity: position 0 gets white, position 1 gets
            // half-alpha white, and position 2 gets white again.
            if (position%2==0){
                batchYearViewHolder.layoutVip.setBackground(mActivity.getResources().getDrawable(R.color.white));
            }else {
                batchYearViewHolder.layoutVip.setBackground(mActivity.getResources().getDrawable(R.color.white_half_alpha));
            }
            // Walks the month's status list but stops at the number of icons in the holder (ten),
            // so extra statuses are skipped and a shorter list only touches its first icons.
            for (int i = 0; i < model.getMonthStatus().size(); i++) {
                if (i<11 && i<batchYearViewHolder.imageViews.length){
                    // Status codes are compared as strings. The codes "1" through "5" each pick
                    // one icon, and any other value sets no image.
                    switch (model.getMonthStatus().get(i)){
                        case "1":
                            batchYearViewHolder.imageViews[i].setImageResource(R.mipmap.icon_batch_daxiong);
                            break;
                        case "2":
                            batchYearViewHolder.imageViews[i].setImageResource(R.mipmap.icon_batch_xiong);
                            break;
                        case "3":
                            batchYearViewHolder.imageViews[i].setImageResource(R.mipmap.icon_batch_ping);
                            break;
                        case "4":
                            batchYearViewHolder.imageViews[i].setImageResource(R.mipmap.icon_batch_ji);
                            break;
                        case "5":
                            batchYearViewHolder.imageViews[i].setImageResource(R.mipmap.icon_batch_daji);
                            break;
                        default:
                            break;
                    }
                    // Copied into a final local so the anonymous listener can capture the icon
                    // index; position is final in the signature for the same reason.
                    final int index = i;
                    batchYearViewHolder.imageViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are ignored while no listener is set. The listener gets the row
                            // position as month and the icon index as gongWei, both zero-based.
                            if (clickListener!=null){
                                clickListener.onItemClick(v,position,index);
                            }
                        }
                    });
                }
            }
        }else {
            // In the locked layout the icon strip is hidden and only the month label shows, over a
            // half-alpha background that is also applied to viewLeft.
            batchYearViewHolder.layoutVip.setVisibility(View.GONE);
            batchYearViewHolder.layoutNoVip.setVisibility(View.VISIBLE);
            batchYearViewHolder.tvMonthNoVip.setText(model.getMonthInfo());
            batchYearViewHolder.tvMonthNoVip.setBackground(mActivity.getResources().getDrawable(R.color.white_half_alpha));
            batchYearViewHolder.viewLeft.setBackground(mActivity.getResources().getDrawable(R.color.white_half_alpha));
        }

    }

    @Override
    public int getItemCount() {
        return (summaryModels != null ? summaryModels.size() : 0);
    }


    public boolean getIsViewed() {
        return isViewed;
    }

    public void setIsViewed(boolean isViewed) {
        this.isViewed = isViewed;
    }

    public List<MonthSummaryModel> getSummaryModels() {
        return summaryModels;
    }

    public void setSummaryModels(List<MonthSummaryModel> summaryModels) {
        this.summaryModels = summaryModels;
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Both arguments are zero-based indexes: month points into the summary list, and gongWei
     * points into that month's status list and the holder's icon array.
     */
    public interface OnItemClickListener{
        void onItemClick(View v,int month,int gongWei);
    }

    private class BatchYearViewHolder extends RecyclerView.ViewHolder {

        TextView tvMonth,tvMonthNoVip;
        LinearLayout layoutVip,layoutNoVip;
        View viewLeft;
        private ImageView[] imageViews;
        ImageView shiyeStatus;
        ImageView caiyunStatus;
        ImageView ganqingStatus;
        ImageView chuxingStatus;
        ImageView jiankangStatus;
        ImageView fumuStatus;
        ImageView zinvStatus;
        ImageView xinqingStatus;
        ImageView pengyouStatus;
        ImageView tianzhaiStatus;

        public BatchYearViewHolder(View view) {
            super(view);
            viewLeft=view.findViewById(R.id.view_left);
            tvMonthNoVip=(TextView)view.findViewById(R.id.tv_month_no_vip);
            shiyeStatus=(ImageView)view.findViewById(R.id.iv_status_shiye);
            caiyunStatus=(ImageView)view.findViewById(R.id.iv_status_caiyun);
            ganqingStatus=(ImageView)view.findViewById(R.id.iv_status_ganqing);
            chuxingStatus=(ImageView)view.findViewById(R.id.iv_status_chuxing);
            jiankangStatus=(ImageView)view.findViewById(R.id.iv_status_jiankang);
            fumuStatus=(ImageView)view.findViewById(R.id.iv_status_fumu);
            zinvStatus=(ImageView)view.findViewById(R.id.iv_status_zinv);
            xinqingStatus=(ImageView)view.findViewById(R.id.iv_status_xinqing);
            pengyouStatus=(ImageView)view.findViewById(R.id.iv_status_pengyou);
            tianzhaiStatus=(ImageView)view.findViewById(R.id.iv_status_tianzhai);
            // The order of this array fixes which status index drives which icon and which index a
            // tap reports.
            imageViews=new ImageView[]{shiyeStatus,caiyunStatus,ganqingStatus,chuxingStatus,jiankangStatus,fumuStatus,zinvStatus,xinqingStatus,pengyouStatus,tianzhaiStatus};
            tvMonth = (TextView) view.findViewById(R.id.tv_month);
            layoutVip = (LinearLayout) view.findViewById(R.id.ll_item_vip);
            layoutNoVip = (LinearLayout) view.findViewById(R.id.ll_item_no_vip);
        }
    }

}
