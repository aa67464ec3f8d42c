/*
 * Shows a list of GongSiHua entries, each row with its describe text and an image loaded by Glide,
 * with every row gated by the isVip flag set through setVip. For a VIP, a row tap passes the
 * tapped entry to the registered FeiXingSiHuaListening, and the row shows the entry's content
 * expanded or collapsed according to its isTypes value; for anyone else the row shows the jiesuo
 * icon. A non-VIP tap opens LoginActivity when the stored userId is zero or less, and otherwise
 * opens a payment dialog whose buy-all button starts DredgePay. onDisMiss lets outside code close
 * that dialog.
 */
package cn.galvalix.sm.network.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.LoginActivity;
import cn.galvalix.sm.databinding.FeixingsihuaLayoutBinding;
import cn.galvalix.sm.dialog.CustomDialog;
import cn.galvalix.sm.network.bean.FeiXingSiHuaBean;
import cn.galvalix.sm.pay.DredgePay;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FeiXingSiHuaAdapter extends RecyclerView.Adapter<FeiXingSiHuaAdapter.ViewHolder> {

    /**
     * The empty list is only the field's starting value; the constructor replaces it with the
     * caller's list, which is then read directly on every count, bind and tap.
     */
    private List<FeiXingSiHuaBean.GongSiHua> lists = new ArrayList<>();

    private Context context;

    /**
     * Holds only the binding of the most recently created row; each bind reads its own row's
     * binding back from the holder view instead.
     */
    FeixingsihuaLayoutBinding binding;

    /**
     * Read both at tap time and at bind time, so after setVip the taps follow the new value at
     * once, while rows already on screen keep their old look until they are bound again.
     */
    private boolean isVip = false;

    public FeiXingSiHuaAdapter(Context context, List<FeiXingSiHuaBean.GongSiHua> lists) {
        this.context = context;
        this.lists = lists;
    }

    public FeiXingSiHuaListening feiXingSiHuaListening;

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.feixingsihua_layout,
                parent, false);
        final ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        // The listener asks the holder for its adapter position when the tap happens, not when the
        // holder is created, so it uses the row's current position.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (lists != null && lists.size() > 0) {
                        if (isVip) {
                            feiXingSiHuaListening.onClick(lists.get(viewHolder.getAdapterPosition()));
                        } else {
                            // A stored userId of zero or less is treated as not logged in.
                            int userId = SPUtils.getInt("userId");
                            if (userId <= 0) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else {
                                payDialong(viewHolder.getAdapterPosition());
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Together with getItemViewType returning the position, this keeps each holder tied to the
        // one position it was made for.
        holder.setIsRecyclable(false);
        FeixingsihuaLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        try {
            if (lists != null && lists.size() > 0) {
                FeiXingSiHuaBean.GongSiHua obj = lists.get(position);
                // Writes through the binding attached to this holder's row view.
                binding.name.setText(obj.getDescribe());
                Glide.with(context).load(obj.getImgUrl()).into(binding.icon);
                if (isVip) {
                    binding.content.setText(obj.getContent());
                    // When isTypes is true the content is shown with the shang icon; when it is
                    // false the content is hidden with the xia icon. Both branches set the
                    // visibility, so a rebound row never keeps the other state.
                    if (obj.isTypes()) {
                        binding.rightIcon.setBackgroundResource(R.mipmap.shang);
                        if (binding.content.getVisibility() == View.GONE) {
                            binding.content.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.rightIcon.setBackgroundResource(R.mipmap.xia);
                        if (binding.content.getVisibility() == View.VISIBLE) {
                            binding.content.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Non-VIP rows get no content text, and this method leaves their content
                    // visibility untouched.
                    binding.rightIcon.setBackgroundResource(R.mipmap.jiesuo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FeiXingSiHuaListening getFeiXingSiHuaListening() {
        return feiXingSiHuaListening;
    }

    public void setFeiXingSiHuaListening(FeiXingSiHuaListening feiXingSiHuaListening) {
        this.feiXingSiHuaListening = feiXingSiHuaListening;
    }

    public interface FeiXingSiHuaListening {
        void onClick(FeiXingSiHuaBean.GongSiHua obj);
    }

    /**
     * 支付dialog
     */
    private CustomDialog customDialog;
    private Button btnNeednot;//忽略
    private Button btnNeed;//购买作图
    private Button btnAllNeed;//全部购买

    /**
     * Does nothing when no dialog has been built yet or when it is already hidden.
     */
    public void onDisMiss(){
        if (customDialog!=null){
            if (customDialog.isShowing()){
                customDialog.dismiss();
            }
        }
    }
    /**
     * 弹出支付方式Dialog
     */
    private void payDialong(final int position) {
        // Each call builds a fresh dialog and replaces the fields, so onDisMiss only reaches the
        // latest one.
        customDialog = new CustomDialog(context, R.layout.set_meal_dialog, R.style.pay_method_dialog_style);
        btnNeednot = customDialog.findViewById(R.id.btn_neednot);
        btnNeed = customDialog.findViewById(R.id.btn_need);
        btnAllNeed = customDialog.findViewById(R.id.btn_all_need);
        // Only the ignore button and the buy-all button stay visible.
        btnNeed.setVisibility(View.GONE);
        btnNeednot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        btnAllNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DredgePay.class);
                // DredgePay receives the extra feixing (used as both key and value) and payType
                // set to AllPurchase.
                intent.putExtra("feixing", "feixing");
                intent.putExtra("payType", "AllPurchase");
                context.startActivity(intent);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView does not hand a holder made for one
        // position to another position.
        return position;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }
}
