/*
 * Shows a list of SanhePanListModel rows, each with three text fields and a progress bar driven by
 * the model's energy value. The model list comes from setSanhePanListModels and is read by index
 * at bind time, so callers must notify the adapter after replacing it. Taps on a row's layout are
 * forwarded, with the row position, to an optional OnItemClickListener.
 */
package cn.galvalix.sm.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.networks.dataCenter.user.model.SanhePanListModel;
import cn.galvalix.sm.R;

import java.util.List;

public class SanHePanAdapter extends RecyclerView.Adapter {

    private Context mActivity;
    private List<SanhePanListModel> sanhePanListModels;
    private OnItemClickListener clickListener;

    public SanHePanAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout_* attributes of the item layout's root, so
        // the RecyclerView supplies default layout params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_san_he, null);
        return new SanHePanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SanhePanListModel sanhePanListModel = sanhePanListModels.get(position);
        SanHePanViewHolder sanHePanViewHolder = (SanHePanViewHolder) holder;
        sanHePanViewHolder.sanHeText.setText(sanhePanListModel.getLeftText());
        sanHePanViewHolder.panTypeText.setText(sanhePanListModel.getMingPanType());
        sanHePanViewHolder.subTypeText.setText(sanhePanListModel.getSubType());
        // ProgressBar clamps the value to its range, so an energy value above the bar's max shows
        // as full and a negative one as empty.
        sanHePanViewHolder.energyBar.setProgress(sanhePanListModel.getEnergyValue());
        sanHePanViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so one set after binding still receives
                // taps.
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before the setter runs.
        return sanhePanListModels != null ? sanhePanListModels.size() : 0 ;
    }

    /**
     * Caches the row's child views once so each bind avoids repeated findViewById lookups.
     */
    private class SanHePanViewHolder extends RecyclerView.ViewHolder {

        TextView sanHeText;
        TextView panTypeText;
        TextView subTypeText;
        RelativeLayout itemLayout;
        ProgressBar energyBar;

        public SanHePanViewHolder(View itemView) {
            super(itemView);
            sanHeText = itemView.findViewById(R.id.tv_san_he);
            panTypeText = itemView.findViewById(R.id.tv_pan_type);
            subTypeText = itemView.findViewById(R.id.tv_sub_type);
            itemLayout = itemView.findViewById(R.id.rl_item);
            energyBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<SanhePanListModel> getSanhePanListModels() {
        return sanhePanListModels;
    }

    public void setSanhePanListModels(List<SanhePanListModel> sanhePanListModels) {
        this.sanhePanListModels = sanhePanListModels;
    }
}
