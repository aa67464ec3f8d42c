/*
 * Shows a header row of descriptive text followed by one image row per RecommendCards item.
 * Position 0 is always the header and positions 1 onward map to list index position - HEAD_COUNT,
 * so getItemViewType, onBindViewHolder and getItemCount must agree on that offset. The card list
 * and header text come from setters and are read at bind time, so callers must notify the adapter
 * after changing them. Clicks on card rows go to an optional OnClickListener.
 */
package cn.galvalix.sm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.AppData;

import java.util.List;

public class RecommendCardsAdapter extends RecyclerView.Adapter {
    private List<RecommendCards> recommendCardsList;
    private String recommendDesc;
    private Context mActivity;
    /**
     * Number of rows placed before the first card; used to shift adapter positions into list
     * indexes.
     */
    private static final int HEAD_COUNT = 1;//头的个数
    private static final int TYPE_HEAD = 0;//头部
    private static final int TYPE_CONTENT = 1;//正常显示的
    private OnClickListener onClickListener;

    public RecommendCardsAdapter(Context activity) {
        this.mActivity = activity;
    }

    /**
     * This constructor leaves mActivity null; onCreateViewHolder then takes it from the parent
     * view.
     */
    public RecommendCardsAdapter(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEAD : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // The context found here is kept in the field, so every later inflate reuses the first
        // parent's context.
        if (mActivity == null) mActivity = parent.getContext();
        if (viewType == TYPE_HEAD) {
            // Inflating with a null root means the layout_* attributes on the item layout's root
            // are not applied; the RecyclerView's layout manager supplies default params instead.
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_cards_head, null);
            holder = new HeadViewHolder(view);
        } else {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_recommeenfcards, null);
            holder = new ContentImageViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.headText.setText(recommendDesc);//设置头部文字
        } else {
            ContentImageViewHolder contentImageViewHolder = (ContentImageViewHolder) holder;
            // Example: with three cards the adapter reports four rows, and position 2 binds card
            // index 1.
            final RecommendCards recommendCards = recommendCardsList.get(position - HEAD_COUNT);
            LogUtils.d("showImage-->",recommendCards.getCardImg()+"----"+position);
            AppData.displayDownloadImageNoOptions(recommendCards.getCardImg(), contentImageViewHolder.cardImage);
            // The listener receives the adapter position, which includes the header, so the first
            // card arrives as 1; the listener is attached only if one was set before binding.
            if (onClickListener != null) {
                contentImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onCards(v, position);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty card list yields zero rows, so the header is not shown without cards.
        if (recommendCardsList != null && recommendCardsList.size() > 0) {
            return recommendCardsList.size() + HEAD_COUNT;
        }
        return 0;
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {

        TextView headText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            headText = itemView.findViewById(R.id.tv_cards_head);
        }
    }

    private class ContentImageViewHolder extends RecyclerView.ViewHolder {
        ImageView cardImage;

        public ContentImageViewHolder(View itemView) {
            super(itemView);
            cardImage = itemView.findViewById(R.id.iv_cards);
        }
    }

    public interface OnClickListener {
        void onCards(View view, int position);
    }

    public List<RecommendCards> getRecommendCardsList() {
        return recommendCardsList;
    }

    public void setRecommendCardsList(List<RecommendCards> recommendCardsList) {
        this.recommendCardsList = recommendCardsList;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }
}
