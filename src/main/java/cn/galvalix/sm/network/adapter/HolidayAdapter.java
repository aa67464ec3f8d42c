package cn.galvalix.sm.network.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sm.R;
import cn.galvalix.sm.databinding.HolidayLayoutBinding;
import cn.galvalix.sm.network.bean.DateBean;

import java.util.ArrayList;
import java.util.List;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.ViewHolder> {
    private List<DateBean> lists = new ArrayList<>();
    private Context context;

    HolidayLayoutBinding binding;

    public HolidayAdapter(Context context, List<DateBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last binding inflated is stored in a field; onBindViewHolder reads the binding of
        // the holder it is given. With one view type per position and recycling off, the create
        // for a row is followed by the bind for that same row.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.holiday_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recycling is turned off so a holder is never rebound to another date entry.
        holder.setIsRecyclable(false);
        HolidayLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        try {
            if (lists.size() > 0) {
                DateBean dateBean = lists.get(position);
                binding.festivalHw.setText(dateBean.getHolidayName());//节日名称
                binding.dateHw.setText(dateBean.getDate());//日期
                binding.addressHw.setText(dateBean.getArea());//地区
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Gives every position a distinct view type, so holders are never shared between rows.
        return position;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

    }

}
