/*
 * Lists the text entries of one group, each with a title. When allAuthority is "Y" the description
 * is shown. For any other value, including null, the description is hidden behind a locked panel,
 * and tapping the panel opens a purchase dialog. In that dialog the close button only dismisses
 * it. The full-purchase button starts DredgePay with payType "AllPurchase" and then dismisses.
 */
package cn.galvalix.sm.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.galvalix.sm.R;
import cn.galvalix.sm.databinding.BaziTextChildLayoutBinding;
import cn.galvalix.sm.dialog.CustomDialog;
import cn.galvalix.sm.network.bean.TextList;
import cn.galvalix.sm.pay.DredgePay;

import java.util.ArrayList;
import java.util.List;

public class BaZiTextChildAdapter extends RecyclerView.Adapter<BaZiTextChildAdapter.ViewHolder> {

    private Context context;
    private List<TextList> list = new ArrayList<>();
    /**
     * Reassigned on each onCreateViewHolder, and onBindViewHolder writes into it rather than into
     * a binding taken from the holder.
     */
    BaziTextChildLayoutBinding binding;
    /**
     * These button fields are reassigned each time payDialong runs, so they refer only to the most
     * recent dialog's buttons.
     */
    private Button btnNeednot;
    private Button btnNeed;
    private Button btnAllNeed;
    private String allAuthority;

    public BaZiTextChildAdapter(Context context, List<TextList> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Read only in onBindViewHolder, so it must be set before rows bind; BaZiTextAdapter sets it
     * right after constructing this adapter.
     */
    public void setAllAuthority(String allAuthority) {
        this.allAuthority = allAuthority;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bazi_text_child_layout,
                parent, false);
        return new ViewHolder(binding.getRoot());
    }

    //view binding
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Keeps the holder out of the recycled pool; together with one view type per position,
        // holders are not shared between positions.
        holder.setIsRecyclable(false);
        if(list.size()>0){
            TextList textList = list.get(position);
            binding.name.setText(textList.title);
            // Only the exact string "Y" unlocks the description; the else branch also hides the
            // content view so nothing shows through the locked panel.
            if("Y".equals(allAuthority)){
                binding.content.setText(textList.description);
                binding.content.setVisibility(View.VISIBLE);
                binding.hideRl.setVisibility(View.GONE);
            }else {
                binding.content.setVisibility(View.GONE);
                binding.hideRl.setVisibility(View.VISIBLE);

                // A new listener is attached on every bind and replaces any earlier one on the
                // same panel.
                binding.hideRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payDialong();
                    }
                });
            }
        }
    }

    /**
     * Builds a new CustomDialog from the set_meal_dialog layout on every tap. The middle button is
     * hidden, leaving a close choice and a full-purchase choice.
     */
    private void payDialong() {
        //初始化一个自定义的Dialog
        final CustomDialog dialog = new CustomDialog(context, R.layout.set_meal_dialog, R.style.pay_method_dialog_style);
        btnNeednot = (Button)dialog.findViewById(R.id.btn_neednot);
        btnNeed = (Button) dialog.findViewById(R.id.btn_need);
        btnNeed.setVisibility(View.GONE);
        btnAllNeed = (Button) dialog.findViewById(R.id.btn_all_need);

        // 点击事件
        btnNeednot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnAllNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "feixing" and "payType" extras go to DredgePay. The dialog is dismissed
                // after startActivity, so it closes as the pay screen opens.
                Intent intent = new Intent(context, DredgePay.class);
                intent.putExtra("feixing","feixing");
                intent.putExtra("payType","AllPurchase");
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type.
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
