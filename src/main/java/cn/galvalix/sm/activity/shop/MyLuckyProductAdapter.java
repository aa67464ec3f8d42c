/*
 * Shows products grouped under luck types as one flat RecyclerView list, where the first product
 * of each group also shows that group's header. The caller sets the groups with setObjects, and
 * getItemCount flattens them into productObjects. While flattening, it stamps each product with
 * its group index, its index within the group and whether it is the group's last. onBindViewHolder
 * reads those stamps to choose header and spacer visibility and to fetch header text from the
 * owning group, so binding depends on getItemCount having rebuilt productObjects from the current
 * groups.
 */
package cn.galvalix.sm.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import cn.galvalix.sm.activity.shop.object.MakeLuckObject;
import cn.galvalix.sm.activity.shop.object.RecommendationProductObjects;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class MyLuckyProductAdapter extends RecyclerView.Adapter {

    private Context mActivity;
    /**
     * Derived list that getItemCount clears and refills on each call; a list passed to
     * setProductObjects is also cleared there and refilled with the groups' products.
     */
    List<RecommendationProductObjects> productObjects = new ArrayList<RecommendationProductObjects>();
    /**
     * Source groups; each group's recommendation products become consecutive rows.
     */
    private List<MakeLuckObject> objects  = new ArrayList<MakeLuckObject>();
    public MyLuckyProductAdapter(Activity activity) {
        this.mActivity = activity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_shop_my_lucky, null);
        return new MyLuckyViewHolder(v, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyLuckyViewHolder myHolder = (MyLuckyViewHolder) holder;
        RecommendationProductObjects productObject = productObjects.get(position);
        // Index 0 within its group means this row opens the group, so it shows the group header,
        // filled from objects at the stamped parent index.
        if(productObject.getCurrentPosition() == 0){
            myHolder.luckTypeDescText.setText(objects.get(productObject.getParentPosition()).getMakeLuckTypeDesc());
            myHolder.luckTypeText.setText(objects.get(productObject.getParentPosition()).getMakeLuckType());
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the group's font color must be in a form such as #RRGGBB.
            myHolder.luckTypeText.setTextColor(Color.parseColor(objects.get(productObject.getParentPosition()).getMakeLuckTypeFontColor()));

            myHolder.titleLayout.setVisibility(View.VISIBLE);
        }else{
            // The header is hidden on every other row, and it is set in both branches so a
            // recycled holder does not keep a header.
            myHolder.titleLayout.setVisibility(View.GONE);
        }


        // getItemCount stamps this flag, so the spacer appears under the final product of each
        // group.
        if(productObject.isLastPosition()){
            myHolder.bottomView.setVisibility(View.VISIBLE);
        }else{
            myHolder.bottomView.setVisibility(View.GONE);

        }

        myHolder.homeTitleText.setText(productObject.getGongweiStatus());

        myHolder.gongweiDescText.setText(productObject.getGongweiStatusDesc());
        myHolder.tipsText.setText(productObject.getRecommendationTips());
        myHolder.productNameText.setText(productObject.getProductName());
        // Advice visibility is not toggled here; an empty string leaves the view blank.
        myHolder.jiachiAdviceText.setText(productObject.getJiachiAdvice());
        myHolder.peopleText.setText("已有" + productObject.getJiachiNum() + "人加持");
        // Each product needs a non-empty picture list, since only get(0) is read.
        AppData.displayDownloadImageNoOptions(productObject.getRecommendationPics().get(0),myHolder.shopPicImage);

        myHolder.tagLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Each long tag among the first six reduces how many tags are shown, but at least two
        int tagNum = 6;
        // The tag budget works as in the other adapter. Example: seven tags with lengths 2, 5, 4,
        // 3, 6, 1, 8 have three long ones among the first six (the 8 lies outside the window), so
        // the first three tags are shown.
        for (int i = 0; i < productObject.getProductTags().size() && i < 6; i++) {
            if(productObject.getProductTags().get(i).length() > 3){
                tagNum--;
            }
        }
        // Five or six long tags would leave 1 or 0, so the count is raised to two.
        if(tagNum <= 1){
            tagNum = 2;
        }
        for (int i = 0; i < productObject.getProductTags().size() && i < tagNum; i++) {
            View vReview = inflater.inflate(
                    R.layout.shop_tag_item, null);
            TextView text = (TextView) vReview.findViewById(R.id.text);
            // The chip's shape background is filled with the shared purple from MainApplication.
            GradientDrawable drawable= (GradientDrawable) text.getBackground();
            drawable.setColor(MainApplication._PurpleTextColor);
            text.setText(productObject.getProductTags().get(i));
            myHolder.tagLayout.addView(vReview );
        }

        // The click passes the flat row position, not the group or in-group index; the listener
        // can map it back through getProductObjects.
        myHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);

                }
            }
        });
    }

    // Flattens the products of all groups into productObjects, recording each one's group and position
    @Override
    public int getItemCount() {
        // Example: groups of 2 and 3 products give rows (0,0), (0,1 last), (1,0), (1,1), (1,2
        // last). The count is 5, headers show on rows 0 and 2, and spacers show on rows 1 and 4.
        int count = 0;
        // Clearing first keeps repeated calls from appending duplicates; the same product objects
        // are stamped again on each call.
        productObjects.clear();
        // Null or empty groups give zero rows and leave productObjects empty.
        if(objects != null && objects.size() > 0){
            for (int i = 0; i < objects.size(); i++) {
                for (int j = 0; j < objects.get(i).getRecommendationProducts().size(); j++) {
                    RecommendationProductObjects productObject = objects.get(i).getRecommendationProducts().get(j);
                    productObject.setParentPosition(i);
                    productObject.setCurrentPosition(j);
                    // The flag is written in both branches because products keep it between calls,
                    // so a product that stops being last, for example after its group gains a
                    // product, is reset.
                    if(j ==  objects.get(i).getRecommendationProducts().size() -1){
                        productObject.setLastPosition(true);
                    }else{
                        productObject.setLastPosition(false);
                    }
                    // Rows are added group by group into the list cleared above, so a row's index
                    // in productObjects is its adapter position.
                    productObjects.add(productObject);
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * Uses the same child lookups as the other adapter's holder, but tagLayout here is the app's
     * own FlowLayout class rather than the library one.
     */
    private class MyLuckyViewHolder extends RecyclerView.ViewHolder {

        ImageView extraImage;
        TextView luckTypeText;
        TextView luckTypeDescText;

        FlowLayout tagLayout;
        ImageView shopPicImage;
        RelativeLayout titleLayout;
        RelativeLayout extraLayout;
        LinearLayout itemLayout;
        View bottomView;
        TextView gongweiDescText;
        TextView tipsText;
        TextView productNameText;
        TextView jiachiAdviceText;
        TextView peopleText;
        TextView homeTitleText;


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

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Row click callback that receives the flat adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }


    public List<RecommendationProductObjects> getProductObjects() {
        return productObjects;
    }

    public void setProductObjects(List<RecommendationProductObjects> productObjects) {
        this.productObjects = productObjects;
    }

    public List<MakeLuckObject> getObjects() {
        return objects;
    }

    /**
     * Stores the caller's list; rows change only after the next getItemCount, and this adapter
     * calls no notify method itself.
     */
    public void setObjects(List<MakeLuckObject> objects) {
        this.objects = objects;
    }
}
