/*
 * Binds product cards for a RecyclerView. Each card shows the product name with any query words
 * colored, a price, a cover image loaded with Glide, a row of tags and a click handler. The list
 * and the query words are set from outside through setObjects and setQueryWords and are read on
 * every bind. getItemCount reports zero for a null or empty list. Clicks go out through
 * OnItemClickListener as the bound position.
 */
package cn.galvalix.sm.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.shop.object.ShopItemModel;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.MainApplication;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShopItemAdapter extends RecyclerView.Adapter {
    private Context mActivity;
    /**
     * setObjects replaces this reference rather than copying the list; a null list gives zero
     * items.
     */
    private List<ShopItemModel> objects = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Words to color in product names; null or empty shows the plain name.
     */
    private List<String> queryWords = new ArrayList<String>();

    public ShopItemAdapter(Activity activity) {
        this.mActivity = activity;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent; onBindViewHolder sets the margins on itemLayout itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_shop_content_send_people,null);
        RecyclerView.ViewHolder viewHolder = new ShopItemViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShopItemViewHolder myholder=(ShopItemViewHolder)holder;
        ShopItemModel shopItemModel=objects.get(position);

        String productName=shopItemModel.getYouzanProductName();
        if(queryWords!=null&&queryWords.size()>0){
            //style the span
            SpannableString ss = new SpannableString(productName);
            // Each word found in the name gets a color span over its first occurrence only,
            // because indexOf finds the first match. For example, the name "ABCAB" with the word
            // "AB" colors characters 0 to 2.
            for(int i=0;i<queryWords.size();i++){
                String queryWord=queryWords.get(i);
                if(productName.contains(queryWord)){
                    ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.parseColor("#f65c67"));
                    ss.setSpan(styleSpan, productName.indexOf(queryWord), productName.indexOf(queryWord)+queryWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }

            myholder.productName.setText(ss);
        }else{
            myholder.productName.setText(productName);
        }
        myholder.price.setText("￥"+shopItemModel.getStrPrice());

        // A null or empty cover URL loads the placeholder drawable itself, so a recycled view does
        // not keep an older picture.
        if(shopItemModel.getCoverPic()!=null&&shopItemModel.getCoverPic().length()>0) {
            Glide.with(mActivity).load(shopItemModel.getCoverPic()).placeholder(R.mipmap.bg_no_pic_square).centerCrop().into(myholder.pic);
        }else{
            Glide.with(mActivity).load(R.mipmap.bg_no_pic_square).placeholder(R.mipmap.bg_no_pic_square).centerCrop().into(myholder.pic);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Even positions get left and top margins of 20 px, and odd positions also get a right
        // margin of 20. For example, position 3 gets (20, 20, 20, 0).
        if (position % 2 == 0) {
            layoutParams.setMargins(20, 20, 0, 0);
            myholder.itemLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(20, 20, 20, 0);
            myholder.itemLayout.setLayoutParams(layoutParams);
        }
        // tagCount starts at 5 and loses one for each of the first five tags longer than two
        // characters, then is raised to 2 if it falls to 1 or 0. For example, tags of lengths 2,
        // 4, 3 and 2 show 5 - 2 = 3 tags, and five long tags give 0, which is raised to 2.
        int tagCount = 5;
        //标签数量 超出2个字符的 空间就小了
        for (int i = 0; i < shopItemModel.getTags().size()&&i<5; i++) {
            if (shopItemModel.getTags().get(i).length() > 2) {
                tagCount -= 1;
            }
        }

        if (tagCount <=1) {
            tagCount = 2;
        }
        // Cleared first because a recycled holder may still hold another product's tags.
        myholder.tagLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        for (int i = 0; i < shopItemModel.getTags().size()&&i< tagCount; i++) {
            View view = mInflater.inflate(R.layout.shop_tag_item, null);
            TextView tvTag = (TextView) view.findViewById(R.id.text);
            // The tag background is cast to GradientDrawable so its fill color can be set, so the
            // tag layout's background must be a shape drawable.
            GradientDrawable drawable= (GradientDrawable) tvTag.getBackground();
            drawable.setColor(MainApplication._PurpleTextColor);
            tvTag.setText(shopItemModel.getTags().get(i));
            myholder.tagLayout.addView(view);
        }

        // position is captured at bind time and passed to the listener unchanged; with no listener
        // set, clicks do nothing.
        myholder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null)
                    onItemClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return objects != null && objects.size() > 0 ? objects.size() : 0;
    }

    private class ShopItemViewHolder extends RecyclerView.ViewHolder {

        FlowLayout tagLayout;
        ImageView pic;
        View bottomView;
        LinearLayout itemLayout;
        TextView productName,price;
        public ShopItemViewHolder(View itemView) {
            super(itemView);
            tagLayout = (FlowLayout) itemView.findViewById(R.id.shop_tag);
            pic = (ImageView) itemView.findViewById(R.id.iv_shop_pic);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_shop);
            bottomView=itemView.findViewById(R.id.bottom_view);
            productName=(TextView)itemView.findViewById(R.id.tv_product_name);
            price=(TextView)itemView.findViewById(R.id.tv_price);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<ShopItemModel> getObjects() {
        return objects;
    }

    public void setObjects(List<ShopItemModel> objects) {
        this.objects = objects;
    }

    public List<String> getQueryWords() {
        return queryWords;
    }

    /**
     * Read on each bind, so a change shows only on rows bound after it.
     */
    public void setQueryWords(List<String> queryWords) {
        this.queryWords = queryWords;
    }
}
