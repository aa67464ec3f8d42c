/*
 * Lists groups whose first text entry carries a horizontal chart shown by a nested
 * BaZiZhuChildAdapter. With allAuthority "Y" a row shows that entry's title and description and
 * scrolls the chart to the item marked current. After a 200 ms delay on the Handler it centres
 * that item. Tapping a chart item centres it and marks it selected in the child adapter, and
 * tapping the title returns to the current item and clears the selection. Without that authority
 * the content is hidden behind a panel that opens a purchase dialog. The liuNian and allAuthority
 * values are passed to each child adapter at bind time.
 */
package cn.galvalix.sm.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.galvalix.sm.R;
import cn.galvalix.sm.databinding.BaziZhuLayoutBinding;
import cn.galvalix.sm.dialog.CustomDialog;
import cn.galvalix.sm.network.bean.ChartList;
import cn.galvalix.sm.network.bean.Item;
import cn.galvalix.sm.network.bean.TextList;
import cn.galvalix.sm.pay.DredgePay;

import java.util.ArrayList;
import java.util.List;

public class BaZiZhuAdapter extends RecyclerView.Adapter<BaZiZhuAdapter.ViewHolder>{

    private Context context;
    private List<Item> list = new ArrayList<>();
    /**
     * Reassigned on each onCreateViewHolder; onBindViewHolder shadows it with the row's own
     * binding taken from the holder view.
     */
    BaziZhuLayoutBinding binding;
    private boolean is5 =false;
    private boolean isLiuNian = false;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter,
     * and the delayed scrolls run there.
     */
    private Handler mHandler;
    private Button btnNeednot;
    private Button btnNeed;
    private Button btnAllNeed;
    private String allAuthority;

    public BaZiZhuAdapter(Context context, List<Item> list) {
        mHandler  =new Handler();
        this.context = context;
        this.list = list;
    }

    /**
     * Read only when rows bind, so it must be set before binding to reach the child adapters.
     */
    public void setLiuNian(boolean liuNian) {
        isLiuNian = liuNian;
    }

    public void setIs5(boolean is5) {
        this.is5 = is5;
    }

    /**
     * Checked in onBindViewHolder and also passed on to each child adapter; it must be set before
     * rows bind.
     */
    public void setAllAuthority(String allAuthority) {
        this.allAuthority = allAuthority;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bazi_zhu_layout,
                parent, false);
        return new ViewHolder(binding.getRoot());
    }

    //view binding
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        // This row's own binding: the listeners below run later, after other rows are created.
        final BaziZhuLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if(list.size()>0){
            Item item = list.get(position);
            binding.name.setText(item.title);
            // Only the exact string "Y" unlocks the chart; any other value, including null, takes
            // the locked branch.
            if("Y".equals(allAuthority)){
                // The chart is horizontal and not reversed, so child positions grow from left to
                // right, which the centring arithmetic below depends on.
                final LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false);
                binding.recyclerView.setNestedScrollingEnabled(false);
                binding.recyclerView.setLayoutManager(manager);
                List<TextList> textList = item.textList;
                // Only the first text entry is used; any other entries in textList are ignored by
                // this row.
                if(textList != null && textList.size() > 0 ){
                    TextList textList1 = textList.get(0);
                    List<ChartList> chartList = textList.get(0).chartList;
                    binding.yearTv.setText(textList1.title);
                    binding.description.setText(textList1.description);

                    if(chartList != null && chartList.size() > 0 ){
                        //scroll to the current entry
                        for(int i = 0; i < chartList.size(); i++){
                            // If several entries are marked current, each one schedules a scroll
                            // and the last one wins in the row's positions.
                            if("Y".equals(chartList.get(i).isCurrent)){
                                // scrollToPosition first brings the current item onto the screen.
                                // The delayed run then centres it after layout has placed it, and
                                // skips centring if the item is still not visible.
                                holder.positions = i;
                                binding.recyclerView.scrollToPosition(holder.positions);
                                mHandler.postDelayed(new Runnable(){
                                    public void run() {
                                        if(isVisible(manager, holder.positions))
                                            scrollToMiddleW1(binding.recyclerView, manager, binding.recyclerView, holder.positions);
                                    }

                                }, 200);
                            }
                        }
                    }
                    // The child adapter is built whenever textList has an entry, whether or not
                    // chartList has items.
                    final BaZiZhuChildAdapter b = new BaZiZhuChildAdapter(context, chartList);
                    b.setLiuNian(isLiuNian);
                    b.setAllAuthority(allAuthority);
                    binding.recyclerView.setAdapter(b);
                    b.notifyDataSetChanged();
                    // On a tap the item is centred only if it is on screen, because
                    // scrollToMiddleW looks it up among the laid-out children; pos is then stored
                    // as the selected position and the chart is redrawn.
                    b.setOnClickListening(new BaZiZhuChildAdapter.OnClickListening() {
                        @Override
                        public void onClick(View view, int pos) {
                            if(isVisible(manager, pos))
                                scrollToMiddleW(binding.recyclerView, manager, view, pos);
                            b.setPositions(pos);
                            b.notifyDataSetChanged();
                        }
                    });

                    binding.yearTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Returns the chart to the current item held in holder.positions, then
                            // passes -1 to the child adapter to clear the tapped selection.
                            binding.recyclerView.scrollToPosition(holder.positions);
                            mHandler.postDelayed(new Runnable(){
                                public void run() {
                                    if(isVisible(manager, holder.positions))
                                        scrollToMiddleW1(binding.recyclerView, manager, view, holder.positions);
                                }

                            }, 200);
                            b.setPositions(-1);
                            b.notifyDataSetChanged();
                        }
                    });
                }
                binding.content.setVisibility(View.VISIBLE);
                binding.hideRl.setVisibility(View.GONE);
            }else {
                binding.content.setVisibility(View.GONE);
                binding.hideRl.setVisibility(View.VISIBLE);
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
     * 判断一个child是否处于显示范围内
     * @param layoutManager 布局管理器
     * @param position 给定位置
     */
    private  boolean isVisible( LinearLayoutManager layoutManager, int position) {
        // Both bounds are inclusive, and the layout manager counts partly visible items, so an
        // item cut off at either edge still counts as visible.
        int firstItemPostion = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        return (position<=lastItemPosition && position>=firstItemPostion);
    }

    /**
     * Moves by the child's left edge minus half the spare width so that the item ends up centred.
     * Example: a 1000 px list and a 200 px item give delta 800. An item whose left edge is at 700
     * then scrolls by 700 - 400 = 300, so its left edge lands at 400 and its centre at 500.
     */
    private void scrollToMiddleW( RecyclerView recyclerView,LinearLayoutManager manager,
                                 View view, int position) {

        //测量的view的宽度
        int viewWidth = view.getWidth();

        //recyler view宽度
        Rect location = new Rect();
        // The global visible rect gives the list's on-screen width, which is smaller than its full
        // width when the list is clipped.
        recyclerView.getGlobalVisibleRect(location);
        int recyclerWidth = location.right - location.left;

        //计算当前视图到屏幕中心点距离
        int delta = recyclerWidth - viewWidth  ;

        //移动到目标位置
        int n = position - manager.findFirstVisibleItemPosition();
        // getChildAt counts only laid-out children, so the index is the adapter position minus the
        // first visible position; this only finds the item when it is visible.
        View child = recyclerView.getChildAt(n);
        recyclerView.smoothScrollBy(child.getLeft() - delta/2, 0);

    }

    /**
     * Uses only the list width, not the item width, so the child's left edge lands at the list's
     * midpoint. Example: in a 1000 px list a child whose left edge is at 700 scrolls by 700 - 500
     * = 200.
     */
    private void scrollToMiddleW1( RecyclerView recyclerView,LinearLayoutManager manager, View view,
                                  int position) {

        //recyler view宽度
        Rect location = new Rect();
        recyclerView.getGlobalVisibleRect(location);
        int recyclerWidth = location.right - location.left;

        //计算当前视图到屏幕中心点距离
        int delta = recyclerWidth ;

        //移动到目标位置
        int n = position - manager.findFirstVisibleItemPosition();
        View child = recyclerView.getChildAt(n);
        recyclerView.smoothScrollBy(child.getLeft() - delta/2, 0);

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are not shared
        // between positions.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds a new CustomDialog on every tap with the middle button hidden. Close only dismisses
     * the dialog, while full purchase starts DredgePay with payType "AllPurchase" and then
     * dismisses.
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
                Intent intent = new Intent(context, DredgePay.class);
                intent.putExtra("feixing","feixing");
                intent.putExtra("payType","AllPurchase");
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        View rootView;
        /**
         * Index of the chart item marked current, or -1 when none is found. Both the delayed
         * scroll and the title tap read it.
         */
        int positions = -1;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }

}
