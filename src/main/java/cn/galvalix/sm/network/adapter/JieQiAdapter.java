/*
 * Renders each string as HTML: the first two characters in one colour and the rest in another.
 * setList replaces the list by reference and refreshes the whole view.
 */
package cn.galvalix.sm.network.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sm.R;
import cn.galvalix.sm.databinding.JieqiLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class JieQiAdapter extends RecyclerView.Adapter<JieQiAdapter.ViewHolder> {
    private Context context;
    private List<String> list = new ArrayList<>();
    private JieqiLayoutBinding binding;

    public JieQiAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.jieqi_layout, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        if (list.size() > 0) {
            String jqText = list.get(position);
            // For "ABCD", "AB" takes the first colour and "CD" the second. Strings of two
            // characters or fewer, and empty ones, keep the layout's default text.
            if (!TextUtils.isEmpty(jqText) && jqText.length() > 2) {
                String name = "<font color=\"#E89F32\">" + jqText.substring(0, 2) + "</font>" + "<font color=\"#666666\">" + jqText.substring(2, jqText.length()) + "</font>";
                binding.jqName.setText(Html.fromHtml(name));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position keeps holders from being shared between positions.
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
