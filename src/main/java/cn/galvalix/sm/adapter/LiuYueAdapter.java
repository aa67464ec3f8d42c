/*
 * Shows a strip of columns, each a twelfth of the screen width, one per XiaoYunModel1, with two
 * text cells from the model and a pair of labels above them. Those labels come from jieqiList when
 * it has at least as many entries as there are models, and from the model's own getJieqi and
 * getDate otherwise. The column at the setIsCurrent index is bold with the highlight colour and
 * the select8_orange frame. Taps report the bound position through OnClickListening.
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
import cn.galvalix.sm.activity.bazi.XiaoYunModel1;
import cn.galvalix.sm.databinding.LiuyueLayoutBinding;
import cn.galvalix.sm.network.bean.JieQiBean;

import java.util.ArrayList;
import java.util.List;

public class LiuYueAdapter extends RecyclerView.Adapter<LiuYueAdapter.ViewHolder> {

    private Activity context;
    private List<XiaoYunModel1> xiaoYunModels = new ArrayList<>();
    /**
     * -1 means no column is highlighted.
     */
    private int isCurrent = -1;
    private final int width;

    public LiuYueAdapter(Activity context) {
        this.context = context;

        WindowManager wm = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Example: 1080 / 12 = 90 pixels per column on a 1080-pixel-wide display.
        width = outMetrics.widthPixels / 12;
    }

    /**
     * Label overrides by position; empty by default, so the model's own labels are used until
     * setJieqiList supplies enough entries.
     */
    List<JieQiBean> jieqiList = new ArrayList<>();

    /**
     * Must not be null, as binding calls size() on it; the adapter must be notified afterwards for
     * shown columns to change.
     */
    public void setJieqiList(List<JieQiBean> jieqiList) {
        this.jieqiList = jieqiList;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setXiaoYunModels(List<XiaoYunModel1> xiaoYunModels) {
        this.xiaoYunModels = xiaoYunModels;
    }

    /**
     * The binding most recently inflated. onBindViewHolder uses the binding of the holder it is
     * given.
     */
    LiuyueLayoutBinding liuyueLayoutBinding;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        liuyueLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.liuyue_layout, parent, false);
        return new ViewHolder(liuyueLayoutBinding.getRoot());
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        // Uses the binding attached to this holder's own root view, not the field of the same
        // name.
        LiuyueLayoutBinding liuyueLayoutBinding = DataBindingUtil.getBinding(holder.itemView);
        if (xiaoYunModels.size() > 0) {
            // The cast requires itemRl's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) liuyueLayoutBinding.itemRl.getLayoutParams();
            layoutParams.width = width;
            liuyueLayoutBinding.itemRl.setLayoutParams(layoutParams);
            XiaoYunModel1 bean = xiaoYunModels.get(position);
            liuyueLayoutBinding.age.setText(bean.getJieqi());
            liuyueLayoutBinding.year.setText(bean.getDate());
            liuyueLayoutBinding.tv1.setText(bean.getTianGan());
            liuyueLayoutBinding.tv2.setText(bean.getDiZhi());


            if (isCurrent == position) {
                liuyueLayoutBinding.age.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                liuyueLayoutBinding.year.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                liuyueLayoutBinding.tv1.setTextColor(Color.parseColor("#EC8022"));
                liuyueLayoutBinding.tv2.setTextColor(Color.parseColor("#EC8022"));
                liuyueLayoutBinding.ll.setBackgroundResource(R.drawable.select8_orange);
            } else {
                // Columns that are not current get normal weight, the plain colour and no frame.
                liuyueLayoutBinding.age.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                liuyueLayoutBinding.year.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                liuyueLayoutBinding.tv1.setTextColor(Color.parseColor("#333333"));
                liuyueLayoutBinding.tv2.setTextColor(Color.parseColor("#333333"));
                liuyueLayoutBinding.ll.setBackgroundResource(0);

            }

            liuyueLayoutBinding.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListening != null) {
                        onClickListening.onClick(position);
                    }
                }
            });

            // The age and year labels are chosen by list lengths alone: 12 models with 12 or more
            // jieqi entries take jieqi_name and jieqi_date at the same index, while with 11
            // entries every column uses the model's labels.
            if (jieqiList.size() >= xiaoYunModels.size()){
                liuyueLayoutBinding.age.setText(jieqiList.get(position).jieqi_name);
                liuyueLayoutBinding.year.setText(jieqiList.get(position).jieqi_date);
            }else{
                liuyueLayoutBinding.age.setText(bean.getJieqi());
                liuyueLayoutBinding.year.setText(bean.getDate());
            }
        }

    }

    public OnClickListening onClickListening;

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    @Override
    public int getItemCount() {
        // The count follows the model list only; the length of jieqiList never adds or removes
        // columns.
        return xiaoYunModels.size();
    }

    public interface OnClickListening {
        void onClick(int pos);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is its own view type.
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
