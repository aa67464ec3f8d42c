/*
 * RecyclerView adapter that shows FamouseJson entries, one row each, with an avatar loaded by
 * Glide from the entry's avatar string and the person's name. setFamouseBens stores the caller's
 * list reference, so later changes to that list show only after notifyDataSetChanged. Row taps are
 * passed, with the bound position, to the listener set by setClickLitener.
 */
package cn.galvalix.sm.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sm.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class FamouseAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<FamouseJson> famouseBens;

    public List<FamouseJson> getFamouseBens() {
        return famouseBens;
    }

    public void setFamouseBens(List<FamouseJson> famouseBens) {
        this.famouseBens = famouseBens;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's XML layout parameters are not applied
        // by this call.
        View view = LayoutInflater.from(context).inflate(R.layout.list_famouse_item, null);
        return new ViewHolder(view);
    }

    public FamouseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FamouseJson famouseJson = famouseBens.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        Glide.with(context).load(famouseJson.getAvatar()).into(viewHolder.avatarView);
        viewHolder.nameView.setText(famouseJson.getPersonName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound. The listener is called without a
                // null check, so it must be set before any row can be tapped.
                clickLitener.famousOnClick(view,position);
            }
        });
    }
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView arrowView;
        public ViewHolder(View itemView) {
            super(itemView);
            avatarView =  itemView.findViewById(R.id.iv_famouse);
            nameView =  itemView.findViewById(R.id.tv_famouse);
            arrowView =  itemView.findViewById(R.id.iv_arrow);
        }
    }

    private onClickLitener clickLitener;

    public onClickLitener getClickLitener() {
        return clickLitener;
    }

    public void setClickLitener(onClickLitener clickLitener) {
        this.clickLitener = clickLitener;
    }

    public interface onClickLitener {
        void famousOnClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as 0 rows, so the adapter can be attached before any data
        // arrives.
        return famouseBens!=null&&famouseBens.size()>0?famouseBens.size():0;
    }
}
