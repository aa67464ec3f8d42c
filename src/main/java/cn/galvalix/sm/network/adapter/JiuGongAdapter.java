/*
 * Binds one grid cell per DanGongFeiXingList entry. Each cell shows the palace name over an image
 * background, or a plain background colour when the name is empty. It also shows the year, month,
 * day and hour numbers, with the year, month and hour colours taken from the entry and a fixed
 * colour for the day. The given typeface is applied only to the name and the day number. setList
 * replaces the data by reference and refreshes every cell.
 */
package cn.galvalix.sm.network.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sm.R;
import cn.galvalix.sm.databinding.JiugongLayoutBinding;
import cn.galvalix.sm.network.bean.JiuGongFeiXingBean;

import java.util.ArrayList;
import java.util.List;

public class JiuGongAdapter extends RecyclerView.Adapter<JiuGongAdapter.ViewHolder> {
    private Context context;
    private List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> list = new ArrayList<>();
    private JiugongLayoutBinding binding;
    private Typeface typeFace;

    public JiuGongAdapter(Context context,Typeface typeFace) {
        this.context = context;
        this.typeFace = typeFace;
    }

    public void setList(List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.jiugong_layout, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Cells are not recycled, so each position keeps the views it was first bound with.
        holder.setIsRecyclable(false);

        try {
            if (list.size() > 0) {
                binding.zi.setTypeface(typeFace);
                binding.dayNumStr.setTypeface(typeFace);
                JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList fei = list.get(position);
                // With an empty name the zi text is not set and keeps the layout's default.
                if (TextUtils.isEmpty(fei.getGongWeiName())) {
                    binding.ziBg.setBackgroundColor(Color.parseColor("#FFF9F2"));
                } else {
                    binding.zi.setText(fei.getGongWeiName());
                    binding.ziBg.setBackgroundResource(R.mipmap.mi);
                }
                binding.yearNum.setText(fei.getYearNum());
                binding.monthNum.setText(fei.getMonthNum());
                binding.dayNumStr.setText(fei.getDayNumStr());
                binding.hourNum.setText(fei.getHourNumStr());
                // Color.parseColor throws on a malformed or null colour string. The catch below
                // swallows it, which leaves this and the remaining colours of the cell unset.
                binding.yearNum.setTextColor(Color.parseColor(fei.getYearNumColor()));
                binding.monthNum.setTextColor(Color.parseColor(fei.getMonthNumColor()));
                binding.dayNumStr.setTextColor(Color.parseColor("#E89F32"));
                binding.hourNum.setTextColor(Color.parseColor(fei.getHourNumStrColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so no cell holder is shared with another position.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }
}
