/*
 * Shows a strip of columns, each built from the same index of four parallel string lists: an age,
 * a year and two text cells. Every column is a ninth of the screen width, and the column at the
 * setIsCurrent index is drawn in bold with the highlight colour and the select8_orange frame. Taps
 * report the column position through OnClickListening. The count comes from the age list alone, so
 * the other three lists must be set and be at least as long before columns are bound.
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
import cn.galvalix.sm.databinding.DayunLayoutBinding;

import java.util.List;

public class DaYunAdapter extends RecyclerView.Adapter<DaYunAdapter.ViewHolder>{
    private Activity context;
    /**
     * -1 means no column is highlighted, since positions start at 0.
     */
    private int isCurrent=-1;
    private List<String> agesDa;
    private List<String> yearsDa;
    private List<String> tianGansDa;
    private List<String> diZhisDa;

    private final int width;
    public DaYunAdapter( Activity context) {
        this.context =context;


        WindowManager wm = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Measured once in the constructor: on a 1080-pixel-wide display each column is 1080 / 9 =
        // 120 pixels.
        width = outMetrics.widthPixels / 9;

    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    /**
     * The setters only store the list; the adapter must be notified before shown columns change.
     */
    public void setAgesDa(List<String> agesDa) {
        this.agesDa = agesDa;
    }

    public void setYearsDa(List<String> yearsDa) {
        this.yearsDa = yearsDa;
    }

    public void setTianGansDa(List<String> tianGansDa) {
        this.tianGansDa = tianGansDa;
    }

    public void setDiZhisDa(List<String> diZhisDa) {
        this.diZhisDa = diZhisDa;
    }

    /**
     * Set by onCreateViewHolder to the binding of the column it last inflated; onBindViewHolder
     * writes into this binding.
     */
    DayunLayoutBinding dayunLayoutBinding;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        dayunLayoutBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dayun_layout,parent,false);
        return new ViewHolder(dayunLayoutBinding.getRoot());
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        // agesDa must be non-null here; getItemCount returns 0 when it is null, so binding is not
        // reached in that case.
        if (agesDa.size()>0){
            LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams)dayunLayoutBinding.itemRl.getLayoutParams();
            layoutParams.width = width;
            dayunLayoutBinding.itemRl.setLayoutParams(layoutParams);

            // The other three lists are read at the same position and throw
            // IndexOutOfBoundsException if any is shorter than agesDa.
            String ageDa = agesDa.get(position);
            dayunLayoutBinding.age.setText(ageDa);
            String yearDa = yearsDa.get(position);
            dayunLayoutBinding.year.setText(yearDa);
            String tianGanDa = tianGansDa.get(position);
            dayunLayoutBinding.tv1.setText(tianGanDa);
            String diZhiDa = diZhisDa.get(position);
            dayunLayoutBinding.tv2.setText(diZhiDa);

            if (isCurrent==position) {
                dayunLayoutBinding.age.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                dayunLayoutBinding.year.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                dayunLayoutBinding.tv1.setTextColor(Color.parseColor("#EC8022"));
                dayunLayoutBinding.tv2.setTextColor(Color.parseColor("#EC8022"));
                dayunLayoutBinding.ll.setBackgroundResource(R.drawable.select8_orange);
            } else {
                dayunLayoutBinding.age.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                dayunLayoutBinding.year.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                dayunLayoutBinding.tv1.setTextColor(Color.parseColor("#333333"));
                dayunLayoutBinding.tv2.setTextColor(Color.parseColor("#333333"));
                dayunLayoutBinding.ll.setBackgroundResource(0);
            }

            dayunLayoutBinding.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListening!=null){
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
        // A null or empty age list yields no columns.
        return agesDa!=null && agesDa.size()>0?agesDa.size():0;
    }
    public interface OnClickListening{
        void onClick(int pos);
    }
    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so views are not shared between positions.
        return position;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView=itemView;
        }
    }
}
