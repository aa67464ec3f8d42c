/*
 * Shows a strip of columns, one per XiaoYunModel2, each showing age, year and two text cells from
 * the model's getters. Each column is a tenth of the screen width, measured once in the
 * constructor. The column at the setIsCurrent index is bold with the highlight colour and the
 * select8_orange frame; the others use normal weight and the plain text colour. Taps report the
 * bound position through OnClickListening.
 */
package cn.galvalix.sm.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.bazi.XiaoYunModel2;
import cn.galvalix.sm.databinding.LiunianLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class LiuNianAdapter extends RecyclerView.Adapter<LiuNianAdapter.ViewHolder> {
    private Activity context;
    /**
     * -1 means no column is highlighted.
     */
    private int isCurrent = -1;
    private List<XiaoYunModel2> xiaoYunModels = new ArrayList<>();

    private final int width;

    public LiuNianAdapter(Activity context) {
        this.context = context;

        WindowManager wm = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Example: a 1080-pixel-wide display gives 108-pixel columns; integer division drops the
        // remainder, so 1085 pixels also gives 108.
        width = outMetrics.widthPixels / 10;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    /**
     * Only stores the list; it must not be null, since getItemCount calls size() on it, and the
     * adapter must be notified for the new data to show.
     */
    public void setXiaoYunModels(List<XiaoYunModel2> xiaoYunModels) {
        this.xiaoYunModels = xiaoYunModels;
    }

    /**
     * This holds only the last-inflated binding. onBindViewHolder uses the binding of the holder
     * it is given.
     */
    LiunianLayoutBinding liunianLayoutBinding;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        liunianLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.liunian_layout, parent, false);
        return new ViewHolder(liunianLayoutBinding.getRoot());
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are not recycled.
        holder.setIsRecyclable(false);
        // Fetches the binding that onCreateViewHolder attached to this holder's root, so each
        // column fills its own views.
        LiunianLayoutBinding liunianLayoutBinding = DataBindingUtil.getBinding(holder.itemView);
        if (xiaoYunModels.size() > 0) {
            // The cast requires itemRl's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) liunianLayoutBinding.itemRl.getLayoutParams();
            layoutParams.width = width;
            liunianLayoutBinding.itemRl.setLayoutParams(layoutParams);
            XiaoYunModel2 bean = xiaoYunModels.get(position);
            liunianLayoutBinding.age.setText(bean.getAge());
            liunianLayoutBinding.year.setText(bean.getYear());
            liunianLayoutBinding.tv1.setText(bean.getTianGan());
            liunianLayoutBinding.tv2.setText(bean.getDiZhi());


            if (isCurrent == position) {
                liunianLayoutBinding.age.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                liunianLayoutBinding.year.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                liunianLayoutBinding.tv1.setTextColor(Color.parseColor("#EC8022"));
                liunianLayoutBinding.tv2.setTextColor(Color.parseColor("#EC8022"));
                liunianLayoutBinding.ll.setBackgroundResource(R.drawable.select8_orange);
            } else {
                liunianLayoutBinding.age.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                liunianLayoutBinding.year.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                liunianLayoutBinding.tv1.setTextColor(Color.parseColor("#333333"));
                liunianLayoutBinding.tv2.setTextColor(Color.parseColor("#333333"));
                liunianLayoutBinding.ll.setBackgroundResource(0);
            }

            // The callback gets the position captured at bind time.
            liunianLayoutBinding.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListening != null) {
                        onClickListening.onClick(position);
                    }
                }
            });
        }

    }

    public OnClickListening onClickListening;

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    @Override
    public int getItemCount() {
        return xiaoYunModels.size();
    }

    public interface OnClickListening {
        void onClick(int pos);
    }

    @Override
    public int getItemViewType(int position) {
        // A view type per position forces a fresh inflate for each row.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }
}
