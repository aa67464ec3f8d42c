/*
 * Shows a vertical list of titled groups, each row holding a nested RecyclerView of that group's
 * text entries drawn by BaZiTextChildAdapter. The allAuthority value set on this adapter is passed
 * to every child adapter created in onBindViewHolder, so it must be set before rows bind.
 */
package cn.galvalix.sm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sm.R;
import cn.galvalix.sm.databinding.BaziTextLayoutBinding;
import cn.galvalix.sm.network.bean.Item;

import java.util.ArrayList;
import java.util.List;

public class BaZiTextAdapter extends RecyclerView.Adapter<BaZiTextAdapter.ViewHolder>{

    private Context context;
    private List<Item> list = new ArrayList<>();
    /**
     * Reassigned on each onCreateViewHolder; onBindViewHolder fills this field's binding rather
     * than one taken from the holder it receives.
     */
    BaziTextLayoutBinding binding;
    private String allAuthority;

    public BaZiTextAdapter(Context context, List<Item> list) {
        this.context = context;
        this.list = list;
    }

    public void setAllAuthority(String allAuthority) {
        this.allAuthority = allAuthority;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bazi_text_layout,
                parent, false);
        return new ViewHolder(binding.getRoot());
    }

    //view binding
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A non-recyclable holder is kept out of the recycled pool, and getItemViewType gives each
        // position its own type, so holders are not shared between positions.
        holder.setIsRecyclable(false);
        if(list.size()>0){
            Item item = list.get(position);
            binding.name.setText(item.title);

            // A new layout manager and child adapter are built on every bind; nested scrolling is
            // turned off on the inner list so it does not take part in nested scrolling with its
            // parent.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setLayoutManager(manager);
            BaZiTextChildAdapter adapter = new BaZiTextChildAdapter(context, item.textList);
            adapter.setAllAuthority(allAuthority);
            binding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row a distinct view type.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }

}
