/*
 * Shows each string in the list as a coloured chip in a grid. The types value chooses the yi or ji
 * branch: an empty string gives one background colour and intoType=yi, any other value gives
 * another colour and intoType=ji. When isOnClick is set, tapping a chip opens ShopWebActivity with
 * the same query URL the footer rows build. The chip text is the string at that position.
 */
package cn.galvalix.sm.network.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.home.ShopWebActivity;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.databinding.HomeTabLayoutBinding;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.ViewHolder> {
    private Context context;
    private List<String> list = new ArrayList<>();
    /**
     * Holds the binding from the latest onCreateViewHolder call; onBindViewHolder writes to the
     * views through this field rather than through the holder.
     */
    private HomeTabLayoutBinding binding;
    /**
     * Defaults to true and is read during binding, so it must be set before rows bind to take
     * effect.
     */
    private boolean isOnClick = true;
    private String types;
    /**
     * Stored here, but the click URL reads the contact id from SPUtils under "contactIds".
     */
    private String contactId;

    public HomeTabAdapter(Context context, List<String> list, String types) {
        this.context = context;
        // Kept by reference, so later changes to the caller's list change what getItemCount and
        // binding see.
        this.list = list;
        this.types = types;
    }

    public void setOnClick(boolean onClick) {
        isOnClick = onClick;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_tab_layout, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(HomeTabAdapter.ViewHolder holder, int position) {
        // Holders are not recycled, so each position keeps the row it was first bound with.
        holder.setIsRecyclable(false);
        if (list.size() > 0) {
            if (TextUtils.isEmpty(types)) {
                // The cast assumes the chip background in the layout is a GradientDrawable.
                // It is mutated first, so setting its colour affects only this chip.
                GradientDrawable myGrad = (GradientDrawable) binding.nameRl.getBackground().mutate();
                myGrad.setColor(Color.parseColor("#E89F32"));
                if (isOnClick) {
                    binding.nameRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("https://nginx.almanac.example/web-ziWeiZeRi/analysisNBZ.html?");
                            builder.append("userId=").append(MKBaseData.getUserId());
                            builder.append("&version=").append(AppData.getVersion());
                            builder.append("&contactId=").append(SPUtils.getString("contactIds"));
                            builder.append("&client=A");
                            builder.append("&language=").append(App.getPPS_Text());
                            builder.append("&client=A");
                            builder.append("&timeZoneOffSet=").append(Tools.getTimeArea());
                            builder.append("&selectDate=").append(TimeUtils.dataStr);
                            builder.append("&intoType=yi");
                            Intent intent = new Intent(context, ShopWebActivity.class);
                            intent.putExtra("types", "mingci");
                            intent.putExtra("url", builder.toString());
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                // Any non-empty types value, such as "ji", takes this colour and the ji URL.
                GradientDrawable myGrad = (GradientDrawable) binding.nameRl.getBackground().mutate();
                myGrad.setColor(Color.parseColor("#2BAD8F"));
                if (isOnClick) {
                    binding.nameRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("https://nginx.almanac.example/web-ziWeiZeRi/analysisNBZ.html?");
                            builder.append("userId=").append(MKBaseData.getUserId());
                            builder.append("&version=").append(AppData.getVersion());
                            builder.append("&contactId=").append(SPUtils.getString("contactIds"));
                            builder.append("&client=A");
                            builder.append("&language=").append(App.getPPS_Text());
                            builder.append("&client=A");
                            builder.append("&timeZoneOffSet=").append(Tools.getTimeArea());
                            builder.append("&selectDate=").append(TimeUtils.dataStr);
                            builder.append("&intoType=ji");
                            Intent intent = new Intent(context, ShopWebActivity.class);
                            intent.putExtra("types", "mingci");
                            intent.putExtra("url", builder.toString());
                            context.startActivity(intent);
                        }
                    });
                }
            }
            // Set after the branch, so every position gets its text whether or not a click
            // listener was attached.
            binding.name.setText(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never shares a holder between two
        // positions.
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
