/*
 * Binds a flat list of recommended products to RecyclerView rows, one product per row, all
 * inflated from the same item layout. The caller supplies the list through setProductObjects and a
 * click callback through setOnItemClickListener. For each row, onBindViewHolder reads the product
 * at that position, fills the texts, loads the first picture with Glide, rebuilds the tag chips
 * and wires the row click back to the callback with that position. Whether the bottom spacer shows
 * comes from each product's own last-position flag, which this adapter reads but never sets.
 */
package cn.galvalix.sm.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.shop.object.RecommendationProductObjects;
import cn.galvalix.sm.paipan.MainApplication;

import com.bumptech.glide.Glide;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MyLuckyAdapter extends RecyclerView.Adapter {

    /**
     * Holds the activity passed to the constructor; it is the context for inflating rows and tags
     * and for Glide.
     */
    private Context mActivity;
    public static final int HEADER_RECYCLER_VIEW_ITEM = 0;
    public static final int NORMAL_RECYCLER_VIEW_ITEM = 1;
    /**
     * Row count and row contents both come from this list, and the adapter calls no notify method
     * itself, so a caller that replaces or edits it must notify for the screen to change.
     */
    private List<RecommendationProductObjects> productObjects = new ArrayList<RecommendationProductObjects>();
    private String dec;

    public MyLuckyAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same layout; the type is handed to the holder, whose
        // constructor does not read it.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_shop_my_lucky, null);
        return new MyLuckyViewHolder(v, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyLuckyViewHolder myHolder = (MyLuckyViewHolder) holder;
        RecommendationProductObjects productObject = productObjects.get(position);
        // Visibility is set in both branches because a recycled holder keeps the previous row's
        // state.
        if (productObject.isLastPosition()) {
            myHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            myHolder.bottomView.setVisibility(View.GONE);

        }

        myHolder.homeTitleText.setText(productObject.getGongweiStatus());
        // Fake bold makes the paint draw a synthetic bold stroke, so no bold typeface is needed.
        myHolder.homeTitleText.getPaint().setFakeBoldText(true);

        myHolder.gongweiDescText.setText(productObject.getGongweiStatusDesc());
        myHolder.tipsText.setText(productObject.getRecommendationTips());
        myHolder.productNameText.setText(productObject.getProductName());
        // An empty advice string hides the view instead of leaving a blank line; both branches set
        // visibility so a recycled row does not keep the other state.
        if (productObject.getJiachiAdvice().length() > 0){
            myHolder.jiachiAdviceText.setVisibility(View.VISIBLE);
            myHolder.jiachiAdviceText.setText(productObject.getJiachiAdvice());
        }else{
            myHolder.jiachiAdviceText.setVisibility(View.GONE);
        }
        // Concatenation puts getJiachiNum's value between two fixed phrases; the lint suppression
        // on this method covers this setText.
        myHolder.peopleText.setText("已有" + productObject.getJiachiNum() + "人加持");
        // Only the first picture is shown; with a null or empty list the placeholder resource
        // itself is loaded, so a recycled row never keeps the previous product's image.
        if (productObject.getRecommendationPics() != null && productObject.getRecommendationPics().size() > 0) {
            Glide.with(mActivity).load(productObject.getRecommendationPics().get(0)).placeholder(R.mipmap.bg_no_pic_rectangle).into(myHolder.shopPicImage);
        } else {
            Glide.with(mActivity).load(R.mipmap.bg_no_pic_rectangle).placeholder(R.mipmap.bg_no_pic_rectangle).into(myHolder.shopPicImage);
        }


        // Removes the chips left by the previous binding before this product's tags are added.
        myHolder.tagLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Each long tag among the first six reduces how many tags are shown, but at least two
        int tagNum = 6;
        // Only tags longer than three characters among the first six count. Example: lengths 1, 4,
        // 6, 2, 5, 4 give four long tags, so tagNum drops from 6 to 2.
        for (int i = 0; i < productObject.getProductTags().size() && i < 6; i++) {
            if (productObject.getProductTags().get(i).length() > 3) {
                tagNum--;
            }
        }
        // Five or six long tags would leave 1 or 0; the floor of 2 keeps two chips whenever the
        // product has at least two tags.
        if (tagNum <= 1) {
            tagNum = 2;
        }
        // Shows the first tagNum tags in order, long or short; with fewer tags than tagNum, every
        // tag is shown.
        for (int i = 0; i < productObject.getProductTags().size() && i < tagNum; i++) {
            View vReview = inflater.inflate(
                    R.layout.shop_tag_item, null);
            TextView text = (TextView) vReview.findViewById(R.id.text);
            // The cast requires the chip layout's text background to be a shape drawable; its fill
            // is set to the app's purple.
            GradientDrawable drawable = (GradientDrawable) text.getBackground();
            drawable.setColor(MainApplication._PurpleTextColor);
            text.setText(productObject.getProductTags().get(i));
            myHolder.tagLayout.addView(vReview);
        }

        // position is captured at bind time, so the callback receives the position from this
        // holder's latest bind.
        myHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (productObjects != null && productObjects.size() > 0) {
            return productObjects.size();
        }
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the header type; because the layout and holder are shared, the type
        // only separates the recycled view pools.
        return position == 0 ? HEADER_RECYCLER_VIEW_ITEM : NORMAL_RECYCLER_VIEW_ITEM;
    }


    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    private class MyLuckyViewHolder extends RecyclerView.ViewHolder {

        ImageView extraImage;
        TextView luckTypeText;
        TextView luckTypeDescText;
        TextView homeTitleText;

        FlowLayout tagLayout;
        ImageView shopPicImage;
        RelativeLayout titleLayout;
        RelativeLayout extraLayout;
        TextView firstExtraText;
        TextView secondExtraText;
        LinearLayout itemLayout;
        View bottomView;
        TextView gongweiDescText;
        TextView tipsText;
        TextView productNameText;
        TextView jiachiAdviceText;
        TextView peopleText;


        public MyLuckyViewHolder(View view, int itemType) {
            super(view);
            tagLayout = (FlowLayout) view.findViewById(R.id.shop_tag);
            shopPicImage = (ImageView) view.findViewById(R.id.iv_shop_pic);
            titleLayout = (RelativeLayout) view.findViewById(R.id.shop_title);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_shop);
            bottomView = view.findViewById(R.id.bottom_view);
            luckTypeText = (TextView) view.findViewById(R.id.tv_Luck_type);
            luckTypeDescText = (TextView) view.findViewById(R.id.tv_Luck_type_des);
            gongweiDescText = (TextView) view.findViewById(R.id.tv_gongwei_Desc);
            tipsText = (TextView) view.findViewById(R.id.tv_tips);
            productNameText = (TextView) view.findViewById(R.id.tv_product_name);
            jiachiAdviceText = (TextView) view.findViewById(R.id.tv_jiachi_advice);
            peopleText = (TextView) view.findViewById(R.id.tv_people);
            homeTitleText = (TextView) view.findViewById(R.id.tv_home_title);

        }
    }

    public List<RecommendationProductObjects> getProductObjects() {
        return productObjects;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setProductObjects(List<RecommendationProductObjects> productObjects) {
        this.productObjects = productObjects;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Implemented by the screen that uses this adapter; onItemClick is the method invoked on row
     * clicks.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onTitleClick(View view, int position);
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }
}
