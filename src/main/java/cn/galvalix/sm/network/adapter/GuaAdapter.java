/*
 * Lists strings in gua_layout rows and hides the divider view on the last row. A name longer than
 * four characters has every full-width colon removed and is then split after its fourth character,
 * with the two parts shown in two colours through HTML. Shorter names are shown as they are.
 */
package cn.galvalix.sm.network.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sm.R;
import cn.galvalix.sm.databinding.GuaLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class GuaAdapter extends RecyclerView.Adapter<GuaAdapter.ViewHolder> {

    private List<String> list = new ArrayList<>();

    private Context context;

    /**
     * Holds only the last inflated binding; each bind reads its row's own binding from the holder
     * view.
     */
    private GuaLayoutBinding binding;

    public GuaAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.gua_layout,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        GuaLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (list.size() > 0) {

            // Hides the divider on the last row only. A rebound row that is no longer last gets it
            // set back to visible.
            if (list.size()-1==position){
                binding.view.setVisibility(View.GONE);
            } else {
                binding.view.setVisibility(View.VISIBLE);
            }
            String name = list.get(position);
            // Example: ABCD：EFG has length 8; removing the colon gives ABCDEFG, so the orange part
            // is ABCD and the grey part is EFG. The length check is made on the name before any
            // colons are removed.
            if (name.length() > 4) {
                String remove = name.replaceAll("：", "");
                String title = remove.substring(0, 4);
                String title2 = remove.substring(4, remove.length());
                binding.guaName.setText(Html.fromHtml(showText(title, title2)));
            } else {
                binding.guaName.setText(name);
            }
        }

    }

    /**
     * Wraps title in a #E89F32 font span followed by a space, and title2 in a #666666 span, as
     * markup for Html.fromHtml.
     */
    private String showText(String title, String title2) {
        return "<font color=\"#E89F32\">" + title + " </font>" +
                "<font color=\"#666666\">" + title2 + "</font>";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type.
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
