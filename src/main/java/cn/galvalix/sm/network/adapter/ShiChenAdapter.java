/*
 * Renders a list of ShenChenBean rows in a RecyclerView through a data-bound layout.
 * onCreateViewHolder inflates the layout and keeps its binding in a shared field. onBindViewHolder
 * writes into that field rather than into the holder it is given, so each bind must come right
 * after the create of its own row. Returning the position as the view type, and marking every
 * holder non-recyclable, keep each view tied to one position. One row, picked by comparing its
 * position to a TimeUtils value, gets highlight colours, and list-valued fields are turned into
 * multi-line text, with initTextView putting two items per line.
 */
package cn.galvalix.sm.network.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.databinding.ShenchenAdapterLayoutBinding;
import cn.galvalix.sm.network.bean.ShenChenBean;
import cn.galvalix.sm.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ShiChenAdapter extends RecyclerView.Adapter<ShiChenAdapter.ViewHolder> {
    /**
     * Overwritten by every onCreateViewHolder call and read by onBindViewHolder, so it always
     * refers to the most recently inflated row.
     */
    ShenchenAdapterLayoutBinding binding;
    private Context context;
    /**
     * The empty default is replaced by the constructor's argument, which is kept by reference, so
     * later changes to the caller's list show here; a null argument makes getItemCount throw.
     */
    private List<ShenChenBean> lists=new ArrayList<>();

    public ShiChenAdapter(Context context, List<ShenChenBean> lists) {
        this.context = context;
        this.lists = lists;


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shenchen_adapter_layout, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView pools holders per position and
        // never binds one row's view for another row.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Highlight colours are set on one row and never reset, so a view reused across rows could
        // keep them; this call and the per-position view type keep each view on its own row.
        holder.setIsRecyclable(false);
        try {
            if (lists.size() > 0) {
                // Highlights the row whose index equals what TimeUtils.getHour returns when given
                // the result of its no-argument form; list order must match that index, and the
                // other rows keep the layout's colours.
                if(position== TimeUtils.getHour(TimeUtils.getHour())){
                    // 当前的时辰
                    binding.shikeRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.shichenRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.xingshenRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.zhengchongRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.jixiongRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.shengxiaoRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.wuxingRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.shafangRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.caixiRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.jishenRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.xiongshaRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.shiyiRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.shijiRl.setBackgroundColor(Color.parseColor("#FEFCF8"));
                    binding.shike.setTextColor(Color.parseColor("#E89F32"));
                    binding.shichen.setTextColor(Color.parseColor("#E89F32"));
                    binding.xingshen.setTextColor(Color.parseColor("#E89F32"));
                    binding.zhengchong.setTextColor(Color.parseColor("#E89F32"));
                    binding.jixiong.setTextColor(Color.parseColor("#E89F32"));
                    binding.shengxiao.setTextColor(Color.parseColor("#E89F32"));
                    binding.wuxing.setTextColor(Color.parseColor("#E89F32"));
                    binding.shafang.setTextColor(Color.parseColor("#E89F32"));
                    binding.caixi.setTextColor(Color.parseColor("#E89F32"));
                    binding.jishen.setTextColor(Color.parseColor("#E89F32"));
                    binding.xiongsha.setTextColor(Color.parseColor("#E89F32"));
                    binding.shiyi.setTextColor(Color.parseColor("#E89F32"));
                    binding.shiji.setTextColor(Color.parseColor("#E89F32"));
                }


                ShenChenBean shenChenBean=lists.get(position);
                String shike=shenChenBean.getShike();
                if (!TextUtils.isEmpty(shike)){
                    // Text with a dash becomes three lines with the dash alone in the middle, e.g.
                    // 23:00-01:00 shows as 23:00, then -, then 01:00; only the first two parts are
                    // used, and empty or dash-free text leaves the view as inflated. A value
                    // ending in a dash splits into one part, so reading ss[1] throws into the
                    // catch below and the later fields stay unset.
                    if (shike.contains("-")){
                        String[] ss=shike.split("-");
                        binding.shike.setText(ss[0]+"\n-\n"+ss[1]);
                    }
                }
                // Plain fields are set as given; a null from the bean shows as empty text.
                binding.wuxing.setText(shenChenBean.getWuxing());
                binding.shichen.setText(shenChenBean.getShicheng());
                binding.xingshen.setText(shenChenBean.getXingShen());

                String zhengChong=shenChenBean.getZhengChong();
                if (!TextUtils.isEmpty(zhengChong)){
                    // Only values longer than two characters are set: the first two characters go
                    // on one line and the rest on the next, so ABCDE shows as AB over CDE, while
                    // one- or two-character values leave the view unset.
                    if (zhengChong.length()>2){
                        String ss=zhengChong;
                        binding.zhengchong.setText(ss.substring(0,2)+"\n"+ss.substring(2,ss.length()));
                    }
                }

                binding.jixiong.setText(shenChenBean.getJiXiong());
                binding.shengxiao.setText(shenChenBean.getShenxiao());
                binding.shafang.setText(shenChenBean.getShafang());

                // A null list is treated as empty. Each item
                // goes on its own line, with a leading and a trailing newline.
                List<String> list=shenChenBean.getCaixis();
                String csh="";
                if (list!=null) {
                    for (String material : list) {
                        csh=csh+"\n"+material;
                    }
                }
                // For items a and b the text is a newline, a, a newline, b, a newline; a null or
                // empty list sets a single newline.
                binding.caixi.setText(csh+"\n");


                //==================================吉神
                initTextView(shenChenBean.getJishens(),binding.jishen);

                //==================================凶神
                initTextView(shenChenBean.getXiongshas(),binding.xiongsha);

                //==================================宜
                initTextView(shenChenBean.getShiyis(),binding.shiyi);

                //==================================忌
                initTextView(shenChenBean.getShijis(),binding.shiji);

            }
        }catch (Exception e){
            // Any exception during binding is only printed, so the row keeps whatever fields were
            // set before the failure.
            e.printStackTrace();
        }

    }

    /**
     * Lays items out two per line, joined by a space. With an even count each even index starts a
     * new line and the leading newline is cut off, so a, b, c, d gives a b over c d. With an odd
     * count the first item stands alone and the rest follow in pairs, so a, b, c gives a over b c.
     * A null or empty list leaves the view unchanged.
     */
    private void initTextView(List<String> list,TextView textView){
        if (list!=null&&list.size()>0){
            int size=list.size();

            if (size%2==0){
                //==================================能被2整除，即有偶数个元素
                String jishen="";
                for (int i=0;i<size;i++){
                    if (i%2==0){
                        jishen=jishen+"\n"+list.get(i);
                    }else{
                        jishen=jishen+" "+list.get(i);
                    }

                }
                // Two empty items build only a newline and a space, two characters, so nothing is
                // set; any longer result is set without its first newline.
                if (jishen.length()>2){
                    String njs=jishen.substring(1,jishen.length());
                    textView.setText(njs);
                }

            }else {
                //==================================不能被2整除，即有单数个元素
                String jishen=list.get(0);
                for (int i=1;i<size;i++){
                    if (i%2==0){
                        jishen=jishen+" "+list.get(i);
                    }else{
                        jishen=jishen+"\n"+list.get(i);
                    }
                }

                // With a single item the loop does not run and that item is set alone.
                textView.setText(jishen);

            }

        }

    }

    @Override
    public int getItemCount() {
        // Reads the caller's list on each call, so its current size is used.
        return lists.size();
    }


    /**
     * Only holds the item view; rows are filled through the adapter's binding field, not through
     * this holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }
}
