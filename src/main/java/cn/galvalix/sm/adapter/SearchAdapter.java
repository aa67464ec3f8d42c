/*
 * Lists UserDateInfo search results through data binding: name, birthday, a VIP marker, a gender
 * label and four comma-separated sizhu pieces. Each row's binding is fetched back from its own
 * view in onBindViewHolder, and a tap hands the bound UserDateInfo itself, not a position, to an
 * optional OnClickListening.
 */
package cn.galvalix.sm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sm.R;
import cn.galvalix.sm.databinding.SearchLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private List<UserDateInfo> list = new ArrayList<>();
    private Context context;
    SearchLayoutBinding binding;

    public SearchAdapter(Context context, List<UserDateInfo> list) {
        this.context = context;
        // The passed list is kept as given and read by getItemCount, so it must be non-null.
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each inflate overwrites binding; onBindViewHolder looks up the binding of the
        // holder's own view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.search_layout, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Together with one view type per position, this keeps each row's holder from being reused
        // for another row.
        holder.setIsRecyclable(false);
        if (list.size() > 0){
            SearchLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
            final UserDateInfo info = list.get(position);
            binding.name.setText(info.getUserName());
            binding.time.setText(info.getBirthDay());
            if ("D".equals(info.getRole())) {
                binding.vipTv.setVisibility(View.VISIBLE);
            } else {
                binding.vipTv.setVisibility(View.GONE);
            }
            // Any sex other than "F", including null, is labelled 阳男.
            if ("F".equals(info.getSex())) { //阴女
                binding.ancientPerson.setText("阴女");
            } else { //阳男
                binding.ancientPerson.setText("阳男");
            }

            String sizhu = info.sizhu;
            // Example: "w,x,y,z,v" fills the four fields from the first four pieces and ignores
            // the rest; "w,x,,", which split turns into two pieces since trailing empties are
            // dropped, and a string without commas both leave the fields unchanged.
            if (sizhu.contains(",")) {
                String strArr[] = sizhu.split(",");
                if (strArr.length >= 4) {
                    binding.sizhu1.setText(strArr[0]);
                    binding.sizhu2.setText(strArr[1]);
                    binding.sizhu3.setText(strArr[2]);
                    binding.sizhu4.setText(strArr[3]);

                }
            }
            binding.itemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListening != null){
                        onClickListening.onItemClick(info);
                    }
                }
            });
        }

    }
    public SearchAdapter.OnClickListening onClickListening;

    public void setOnClickListening(SearchAdapter.OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    public interface OnClickListening {
        void onItemClick(UserDateInfo bazhinfo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so the RecyclerView never
        // hands a holder from one position to another.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }
}
