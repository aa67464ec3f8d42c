/*
 * Feeds a RecyclerView with AnalyseDetail rows, each showing a status text and an analyse text.
 * The list comes from setObjects. Until a list is set, getItemCount reports 0, so onBindViewHolder
 * never runs against a null list. Rows are inflated from item_list_analyse_detail, and each holder
 * looks up its two TextViews once.
 */
package cn.galvalix.sm.paipan;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.R;

import java.util.List;

public class AnalyseDetailAdapter extends RecyclerView.Adapter {

    private Context mActivity;
    private List<AnalyseDetail> objects;

    public AnalyseDetailAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout params from the item XML,
        // so its root width and height settings apply.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_analyse_detail, parent, false);
        AnalyseDetailViewHolder viewHolder = new AnalyseDetailViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AnalyseDetailViewHolder viewHolder = (AnalyseDetailViewHolder) holder;
        // Binding is only reached when getItemCount is above 0, so objects is non-null here and
        // position is within its size.
        LogUtils.d("objects.size()" + objects.size());
        AnalyseDetail detail = objects.get(position);
        viewHolder.statusText.setText(detail.getStatusDesc());
        LogUtils.d("getStatusDesc" + detail.getStatusDesc());
        viewHolder.analyseText.setText(detail.getAnalyse());
        LogUtils.d("getAnalyse" + detail.getAnalyse());
    }

    /**
     * A null list counts as empty instead of throwing, so the adapter can be attached before any
     * data arrives.
     */
    @Override
    public int getItemCount() {
        return objects != null ? objects.size() : 0;
    }

    /**
     * Caches the two TextView lookups per inflated row, so rebinding a recycled row does not
     * search the view tree again.
     */
    private class AnalyseDetailViewHolder extends RecyclerView.ViewHolder {

        TextView analyseText;
        TextView statusText;

        public AnalyseDetailViewHolder(View itemView) {
            super(itemView);
            analyseText = (TextView) itemView.findViewById(R.id.tv_analyse);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    public List<AnalyseDetail> getObjects() {
        return objects;
    }

    /**
     * Only the reference is stored and no change notification is sent, so the caller must refresh
     * the adapter after calling this.
     */
    public void setObjects(List<AnalyseDetail> objects) {
        this.objects = objects;
    }
}
