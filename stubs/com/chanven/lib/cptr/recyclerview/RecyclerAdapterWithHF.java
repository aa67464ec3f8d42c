// Stand-in for com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF (chanven
// CommonPullToRefresh, not served): wraps the given adapter and adds header and footer views.
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;
    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { notifyDataSetChanged(); }
            public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start + getHeadSize(), count); }
            public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start + getHeadSize(), count); }
            public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start + getHeadSize(), count); }
            public void onItemRangeMoved(int from, int to, int count) { notifyDataSetChanged(); }
        });
    }

    public void addHeader(View view) { mHeaders.add(view); notifyDataSetChanged(); }

    public void addFooter(View view) { mFooters.add(view); notifyDataSetChanged(); }

    public void removeFooter(View view) { if (mFooters.remove(view)) notifyDataSetChanged(); }

    public int getHeadSize() { return mHeaders.size(); }

    public int getFootSize() { return mFooters.size(); }

    @Override
    public int getItemCount() { return mHeaders.size() + mAdapter.getItemCount() + mFooters.size(); }

    @Override
    public int getItemViewType(int position) {
        int inner = mAdapter.getItemCount();
        if (position < mHeaders.size()) return TYPE_HEADER + position;
        if (position >= mHeaders.size() + inner) return TYPE_FOOTER + position - mHeaders.size() - inner;
        return mAdapter.getItemViewType(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) view = mHeaders.get(viewType - TYPE_HEADER);
        else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) view = mFooters.get(viewType - TYPE_FOOTER);
        if (view == null) return mAdapter.onCreateViewHolder(parent, viewType);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int p = position - mHeaders.size();
        if (p >= 0 && p < mAdapter.getItemCount()) mAdapter.onBindViewHolder(holder, p);
    }
}
