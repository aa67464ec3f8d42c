/*
 * Feeds a RecyclerView a list of chart entries followed by one fixed bottom entry. getItemCount
 * adds one row to the model list, and getItemViewType marks every position at or past the list
 * size as the bottom type, so the bottom row is always last and is the only row when the list is
 * null or empty. onCreateViewHolder inflates one of two layouts by that type, the view holder
 * looks up only that layout's views, and onBindViewHolder fills them from the model and userName.
 * Clicks go to an optional OnItemClickListener.
 */
package cn.galvalix.sm.paipan;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.dialog.RatioProgressBar;

import java.util.List;

public class FamousSanHePanAdapter extends RecyclerView.Adapter
{
    /**
     * View type of the single trailing row with the shop, master image and famous-people areas.
     */
    public static final int BOTTOM_RECYCLER_VIEW_ITEM = 0;

    public static final int NORMAL_RECYCLER_VIEW_ITEM = 1;

    private Context mActivity;

    private OnItemClickListener clickListener;

    private List<SanhePanListModel> sanhePanListModels;

    /**
     * Starts empty so the labels built in onBindViewHolder carry no name text before one is set.
     */
    private String userName = "";

    public FamousSanHePanAdapter(Activity activity)
    {
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == BOTTOM_RECYCLER_VIEW_ITEM)
        {

            // Inflated without a parent, so the root's XML layout params are not applied by this
            // call.
            View itemView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_list_san_he_shop, null);
            return new SanHePanViewHolder(itemView, viewType);
        }
        else
        {

            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_san_he,
                    null);
            return new SanHePanViewHolder(itemView, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        int itemViewType = getItemViewType(position);
        SanHePanViewHolder sanHePanViewHolder = (SanHePanViewHolder) holder;
        if (itemViewType == BOTTOM_RECYCLER_VIEW_ITEM)
        {

            sanHePanViewHolder.subTitleText.setText("大师推荐" + userName + "的开运礼物");
            sanHePanViewHolder.shopItemLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (clickListener != null)
                    {
                        // position is captured as final at bind time, so it is the position this
                        // row had when last bound.
                        clickListener.onBottomClick(v, position);
                    }
                }
            });
            sanHePanViewHolder.ziweidashiImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (clickListener != null)
                    {
                        clickListener.onZiweidashiClick(v);
                    }
                }
            });
            sanHePanViewHolder.mingrenItemLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (clickListener != null)
                    {
                        clickListener.onFamousClick(v);
                    }
                }
            });
        }
        else
        {
            // This branch only runs for a position below the list size, so the get is in range.
            SanhePanListModel sanHeModel = sanhePanListModels.get(position);
            sanHePanViewHolder.sanHeText.setText(sanHeModel.getLeftText());
            // With a sub type the chart label is personalised; without one only the bare chart
            // type shows and the sub type line is cleared.
            if (!TextUtils.isEmpty(sanHeModel.getSubType()))
            {
                // With no user name the label names the example person's chart instead; userName
                // is empty here, so it adds nothing.
                if (TextUtils.isEmpty(userName))
                {
                    sanHePanViewHolder.panTypeText
                            .setText(userName + "示例人物的" + sanHeModel.getMingPanType());
                }
                else
                {
                    sanHePanViewHolder.panTypeText
                            .setText(userName + "的" + sanHeModel.getMingPanType());
                }
                // Example: sub type A and energy level B are shown as A, two spaces, then B.
                sanHePanViewHolder.subTypeText
                        .setText(sanHeModel.getSubType() + "  " + sanHeModel.getEnergyLevel());
            }
            else
            {
                sanHePanViewHolder.panTypeText.setText(sanHeModel.getMingPanType());
                sanHePanViewHolder.subTypeText.setText("");
            }
            // The energy value is passed straight to the bar with no scaling.
            sanHePanViewHolder.energyProgressBar.setProgress(sanHeModel.getEnergyValue());
            sanHePanViewHolder.itemLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (clickListener != null)
                    {
                        clickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        // Example: three models give four rows, positions 0 to 2 for the models and 3 for the
        // bottom row; a null list gives just the bottom row.
        return sanhePanListModels != null ? sanhePanListModels.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The size check also covers an empty list, where position 0 is the bottom row.
        if (sanhePanListModels == null || sanhePanListModels.size() == 0
                || position >= sanhePanListModels.size())
        {
            return BOTTOM_RECYCLER_VIEW_ITEM;
        }
        return NORMAL_RECYCLER_VIEW_ITEM;
    }

    public OnItemClickListener getClickListener()
    {
        return clickListener;
    }

    public void setClickListener(OnItemClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public List<SanhePanListModel> getSanhePanListModels()
    {
        return sanhePanListModels;
    }

    /**
     * Does not notify the RecyclerView; callers refresh it after replacing the list.
     */
    public void setSanhePanListModels(List<SanhePanListModel> sanhePanListModels)
    {
        this.sanhePanListModels = sanhePanListModels;
    }

    /**
     * Holds views of only one layout: the bottom fields stay null for normal rows and the normal
     * fields stay null for the bottom row.
     */
    private class SanHePanViewHolder extends RecyclerView.ViewHolder
    {
        TextView sanHeText;

        TextView panTypeText;

        TextView subTypeText;

        RelativeLayout itemLayout;

        ProgressBar energyProgressBar;

        RatioProgressBar ratioProgressBar;

        RelativeLayout shopItemLayout;

        ImageView ziweidashiImage;

        TextView subTitleText;

        RelativeLayout mingrenItemLayout;

        public SanHePanViewHolder(View itemView, int type)
        {
            super(itemView);
            if (type == BOTTOM_RECYCLER_VIEW_ITEM)
            {
                shopItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_shop);
                ziweidashiImage = (ImageView) itemView.findViewById(R.id.iv_ziweidashi);
                subTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
                mingrenItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_mingren_item);
            }
            else
            {
                sanHeText = (TextView) itemView.findViewById(R.id.tv_san_he);
                panTypeText = (TextView) itemView.findViewById(R.id.tv_pan_type);
                subTypeText = (TextView) itemView.findViewById(R.id.tv_sub_type);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
                energyProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                ratioProgressBar = (RatioProgressBar) itemView.findViewById(R.id.radio);
            }
        }
    }
    /**
     * onItemClick and onBottomClick receive the bound position; the other two only get the clicked
     * view.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view, int position);

        public void onBottomClick(View view, int position);

        public void onZiweidashiClick(View view);

        public void onFamousClick(View view);
    }
}
