/*
 * Builds menu rows from DrawerlayoutBean entries, each showing an icon, set as the image view's
 * background, and a title. A tap on a row reports the view and its current layout position to the
 * OnItemClickListener, but only for rows bound while a listener was set. The list can be swapped
 * with setDrbList, which does not notify the adapter.
 */
package cn.galvalix.sm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.widget.DrawerlayoutBean;

import java.util.List;

public class DrawerlayoutAdapter extends RecyclerView.Adapter<DrawerlayoutAdapter.ViewHolder> {
    private List<DrawerlayoutBean> drbList;
    private Context mContent;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Set the listener before rows are bound; rows bound earlier get no click handler until they
     * are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
         void onItemClick(View view, int position);
    }
    public DrawerlayoutAdapter(List<DrawerlayoutBean> drbList, Context mContent) {
        super();
        this.drbList = drbList;
        this.mContent = mContent;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.list_muens, parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DrawerlayoutBean config;
        config = drbList.get(position);
        holder.ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.ivIcon.setBackgroundResource(config.getIvIcon());
        holder.tvTiele.setText(config.getTvTitle());
        LinearLayout linearLayout = (LinearLayout) holder.itemView;
        linearLayout.getChildAt(0);

        // 处理点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time rather than at bind time, so the reported position follows
                    // moves made since the row was bound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return drbList==null ? 0 : drbList.size();
    }

    public List<DrawerlayoutBean> getDrbList() {
        return drbList;
    }

    public void setDrbList(List<DrawerlayoutBean> drbList) {
        this.drbList = drbList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTiele;
        public ImageView ivIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up the title and icon views once per holder; the list_muens layout must
            // contain tv_tiele and iv_icon.
            tvTiele = (TextView) itemView.findViewById(R.id.tv_tiele);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }
}
