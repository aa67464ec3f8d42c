/*
 * Shows a list of UserDateInfo records, one row per record, with the user name and a VIP icon when
 * the role is "D". The list comes from setDateInfos and is read directly by getItemCount and
 * onBindViewHolder, so the caller must notify the adapter after replacing it. Clicks and long
 * presses on the name text go, with the bound row position, to an optional OnItemClickListener. A
 * static dip2px helper converts dp values to pixels from the display density.
 */
package cn.galvalix.sm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sm.R;

import java.util.ArrayList;
import java.util.List;

public class RecOtherTypeAdapter extends RecyclerView.Adapter<RecOtherTypeAdapter.RecViewholder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setDateInfos is called.
     */
    private List<UserDateInfo> dateInfos = new ArrayList<>();
    //RecyclerView的触摸监听
    private OnItemClickListener itemClickListener;

    private LayoutInflater layoutInflater;

    public RecOtherTypeAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    //用来创建每个item实例
    @Override
    public RecViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the layout's root layout params
        // without adding the view yet.
        View view = layoutInflater.inflate(R.layout.layout_item, parent, false);
        return new RecViewholder(view);
    }

    @Override
    public void onBindViewHolder(final RecViewholder holder, final int position) {

        //绑定数据
        final UserDateInfo dateInfo = dateInfos.get(position);
        holder.textView.setText(dateInfo.getUserName());
        // Visibility is set in both branches because a recycled holder keeps the previous row's
        // icon state; only a role of exactly "D" shows the icon.
        if (dateInfo.getRole() != null && dateInfo.getRole().length() > 0 && dateInfo.getRole().equals("D")) {
          holder.vipIcon.setVisibility(View.VISIBLE);
        }else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        //触摸监听
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(v, position); //点击时触发
                }
            }
        });
        holder.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onItemLongClick(v, position);//长按时触发
                }
                // Returning false leaves the long press unconsumed, so the framework can still
                // deliver the click when the touch ends.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        if (dateInfos != null && dateInfos.size() > 0){
            return dateInfos.size();
        }
        return 0;
    }

    /**
     * dp和像素转换
     */
    public static int dip2px(Context context, float dpValue)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.5 gives 15
        // + 0.5, cast to 15; 3dp gives 4.5 + 0.5 = 5.0, cast to 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }



    public class RecViewholder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView slide;
        ImageView vipIcon;

        public RecViewholder(View view){
            super(view);
            textView = (TextView)view.findViewById(R.id.item_text);
            slide = (TextView)view.findViewById(R.id.item_slide);
            vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
        }

    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onItemDeleteClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<UserDateInfo> getDateInfos() {
        return dateInfos;
    }

    public void setDateInfos(List<UserDateInfo> dateInfos) {
        this.dateInfos = dateInfos;
    }

}
