/*
 * Feeds a RecyclerView with one row per SanhePanListModel, followed by a single trailing footer
 * row, so the item count is the list size plus one. getItemViewType picks one of two layouts for
 * each position. The view holder looks up only that layout's views, and onBindViewHolder fills
 * them and routes taps to an optional OnItemClickListener. The list, the listener and userName are
 * set from outside and read at bind time. The list setter only stores the reference, so the caller
 * must notify the adapter after changing the list.
 */
package cn.galvalix.sm.paipan.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.dialog.RatioProgressBar;
import cn.galvalix.sm.paipan.SanhePanListModel;

import java.util.List;

public class NoFamousSanHePanAdapter extends RecyclerView.Adapter {

    /**
     * Row data. It may be null, which getItemCount and getItemViewType treat as an empty list that
     * still shows the footer.
     */
    private List<SanhePanListModel> sanhePanListModels;

    //列表点击事件
    private OnItemClickListener clickListener;

    private Context mActivity;

    public final static int BOTTOM_RECYCLER_VIEW_ITEM = 0;

    public final static int NORMAL_RECYCLER_VIEW_ITEM = 1;

    /**
     * Shown in the footer subtitle and placed before the chart type of rows that have a subtype.
     * It is empty by default, which selects the footer's fallback text.
     */
    private String  userName = "";
    public NoFamousSanHePanAdapter(Activity activity) {
        this.mActivity = activity;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The layout is picked by view type, and the holder binds only that layout's views, so the
        // other type's fields stay null.
        if(viewType == BOTTOM_RECYCLER_VIEW_ITEM){
            view = LayoutInflater.from(mActivity).inflate(
                    R.layout.item_list_san_he_shop, null);
        }else {
            view = LayoutInflater.from(mActivity).inflate(
                    R.layout.item_list_san_he, null);
        }

        SanHePanViewHolder holder = new SanHePanViewHolder(view, viewType);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Derived again from the position so that the branch taken below matches the fields the
        // holder filled at creation.
        int type  =  getItemViewType(position);

        SanHePanViewHolder sanHePanViewholder = (SanHePanViewHolder)holder;

        // Footer branch: it sets the subtitle and three tap targets, then passes bottomLayout to
        // setVisibility(false, ...) to shrink that inner block to zero size and GONE on every
        // bind.
        if(type == BOTTOM_RECYCLER_VIEW_ITEM){
            // Null and empty both fall through to the generic sample-person subtitle.
            if(userName!=null && userName.length() > 0){
                sanHePanViewholder.subTitleText.setText("大师推荐"+userName+"的开运礼物");
            }else{
                sanHePanViewholder.subTitleText.setText("大师推荐示例人物的开运礼物");
            }

            //点击购物区域
            sanHePanViewholder.shopItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        clickListener.onBottomClick(v,position);
                    }
                }
            });

            //紫微大师
            sanHePanViewholder.ziweidashiImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        clickListener.onZiweidashiClick(v);
                    }
                }
            });

            //名人排盘
            sanHePanViewholder.famousItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        clickListener.onFamousClick(v);
                    }
                }
            });

            //隐藏底部区域
            this.setVisibility(false,sanHePanViewholder.bottomLayout);
        }else {
            // This index is in range because this branch runs only for positions below the list
            // size.
            final  SanhePanListModel  model = sanhePanListModels.get(position);
            sanHePanViewholder.sanHeText.setText(model.getLeftText());

            //判断副标题是否为空 如果为空的话做出相应的处理
            if(!TextUtils.isEmpty(model.getSubType())){
                // With a subtype, the type line reads userName plus the chart type, and the
                // subtype line adds the energy level after two spaces (subtype A and level B give
                // "A  B"). Without a subtype, the chart type stands alone and the subtype line is
                // cleared, so a recycled row loses its old text.
                String s = this.userName+"的"+model.getMingPanType();
                sanHePanViewholder.panTypeText.setText(s);

                sanHePanViewholder.subTypeText.setText(model.getSubType()+"  "+model.getEnergyLevel());
            }else{
                sanHePanViewholder.panTypeText.setText(model.getMingPanType());
                sanHePanViewholder.subTypeText.setText("");
            }

            //能量值
            int value = model.getEnergyValue();

            //设置进度条的值
            sanHePanViewholder.energyProgressBar.setProgress(value);

            sanHePanViewholder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        // Hands back the captured model and the current userName, so the listener
                        // does not need to index the list again.
                        clickListener.onItemClick(v,position,model,userName);
                    }
                }
            });
        }


    }


    /**
     * true restores match-parent width, wrap-content height and VISIBLE; false sets 0x0 and GONE
     * so the view takes no space. Either way the view gets fresh RecyclerView layout params. A
     * null view does nothing, and any exception is printed and swallowed.
     */
    public void setVisibility(boolean flag, View view) {
        try {
            if (view != null) {
                RecyclerView.LayoutParams params = new  RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                if (flag) {
                    params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                    view.setVisibility(View.VISIBLE);
                } else {
                    params.height = 0;
                    params.width = 0;
                    view.setVisibility(View.GONE);
                }

                view.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The footer sits at index size. With 3 models, positions 0-2 are normal rows and position 3
     * is the footer. With no models, the count is 1 and position 0 is the footer.
     */
    @Override
    public int getItemViewType(int position) {

        //没有命盘数据时只返回底部类型 0
        if(sanhePanListModels == null || sanhePanListModels.size() <=0){
            return BOTTOM_RECYCLER_VIEW_ITEM;
        }else{
            //超出列表的位置返回底部类型 0 否则返回普通类型 1
            if(position >= sanhePanListModels.size())
                return BOTTOM_RECYCLER_VIEW_ITEM;
            else
                return NORMAL_RECYCLER_VIEW_ITEM;
        }
    }


    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, which is present even with no data.
        int count = 0;
        if(sanhePanListModels==null){
            count = 1;
        }else {
            count = sanhePanListModels.size()+1;
        }
        return count;
    }


    /**
     * Receives every tap from both row types; the footer has three separate targets.
     */
    public interface OnItemClickListener{
        //列表点击事件
        public void onItemClick(View view, int position,SanhePanListModel model,String userName);

        //底部购买区域
        public void onBottomClick(View view, int position);

        //点击紫微大师
        public void onZiweidashiClick(View view);

        //名人排盘
        public void onFamousClick(View view);
    }


    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Until this is called the listener is null, and every tap handler checks for that, so taps do
     * nothing.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<SanhePanListModel> getSanhePanListModels() {
        return sanhePanListModels;
    }

    /**
     * Stores the reference without copying it or refreshing the view; call notifyDataSetChanged or
     * a similar method afterwards.
     */
    public void setSanhePanListModels(List<SanhePanListModel> sanhePanListModels) {
        this.sanhePanListModels = sanhePanListModels;
    }

    /**
     * Holds the views of either layout; which fields are filled depends on the type passed at
     * creation.
     */
    private class SanHePanViewHolder extends RecyclerView.ViewHolder {

        TextView panTypeText,subTypeText,sanHeText;

        ProgressBar energyProgressBar;

        RelativeLayout shopItemLayout,itemLayout,famousItemLayout;

        ImageView ziweidashiImage;

        TextView subTitleText;

        RatioProgressBar ratioProgressBar;

        LinearLayout bottomLayout;

        public SanHePanViewHolder(View itemView,int type) {
            super(itemView);
            if(type == BOTTOM_RECYCLER_VIEW_ITEM){
                shopItemLayout = (RelativeLayout)itemView.findViewById(R.id.rl_item_shop);
                ziweidashiImage = (ImageView)itemView.findViewById(R.id.iv_ziweidashi);
                subTitleText = (TextView)itemView.findViewById(R.id.tv_sub_title);
                famousItemLayout = (RelativeLayout)itemView.findViewById(R.id.rl_mingren_item);
                bottomLayout = (LinearLayout)itemView.findViewById(R.id.ll);
            }else{
                //三合派系
                sanHeText = (TextView) itemView.findViewById(R.id.tv_san_he);

                //名盘类型
                panTypeText = (TextView) itemView.findViewById(R.id.tv_pan_type);

                //命盘副标题类型
                subTypeText = (TextView) itemView.findViewById(R.id.tv_sub_type);

                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);

                energyProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                ratioProgressBar = (RatioProgressBar) itemView.findViewById(R.id.radio);
            }
        }
    }
}
