/*
 * Binds a list of SanhePanListModel rows into a RecyclerView, with one item_list_san_he layout per
 * row. The caller sets the list and may set the oldPerson flag and a click listener. getItemCount
 * then decides how many rows show, and onCreateViewHolder inflates a row and caches its views in a
 * holder. onBindViewHolder copies the texts and energy value from the model at that position and
 * routes a row click back to the listener.
 */
package cn.galvalix.sm.paipan;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.dialog.RatioProgressBar;

import java.util.List;

public class SanHePanAdapter extends RecyclerView.Adapter {

    /**
     * Null until setSanhePanListModels is called. getItemCount returns 0 while it is null, so
     * onBindViewHolder never calls get on a null list.
     */
    private List<SanhePanListModel> sanhePanListModels;

    private Context mActivity;

    /**
     * When true, getItemCount caps the number of visible rows at three.
     */
    private boolean oldPerson = false;

    public SanHePanAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public boolean getOldPerson() {
        return oldPerson;
    }

    public void setOldPerson(boolean oldPerson) {
        this.oldPerson = oldPerson;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(mActivity).inflate(R.layout.item_list_san_he, parent, false);
        RecyclerView.ViewHolder viewHolder = new SanHePanViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SanhePanListModel infoModel = sanhePanListModels.get(position);
        SanHePanViewHolder viewHolder = (SanHePanViewHolder) holder;

        viewHolder.sanHeText.setText(infoModel.getLeftText());
        viewHolder.mingPanTypeText.setText(infoModel.getMingPanType());
        // The sub type and energy level share one line, separated by two spaces; a null value is
        // printed as "null" by string concatenation.
        viewHolder.subTypeText.setText(infoModel.getSubType() + "  " +infoModel.getEnergyLevel() );
        // The raw int is used as the progress, and ProgressBar clamps it to the range 0 to its
        // max.
        viewHolder.progressBar.setProgress(infoModel.getEnergyValue());
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after binding still
                // gets clicks. With no listener set, the click is ignored.
                if(clickListener != null){
                    clickListener.onItemClick(view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Worked cases: with oldPerson true, 5 models give 3 rows and 2 models give 2. With
        // oldPerson false, 5 models give 5 rows.
        int size = 3;
        if(sanhePanListModels!=null){
            if(getOldPerson()){
                if(sanhePanListModels.size()<3){
                    size = sanhePanListModels.size();
                }
            }else{
                size = sanhePanListModels.size();
            }
            return size;
        }else{
            return 0;
        }

    }

    private class SanHePanViewHolder extends RecyclerView.ViewHolder {

        TextView sanHeText;
        TextView mingPanTypeText;
        TextView subTypeText;
        RelativeLayout itemLayout;
        ProgressBar progressBar;
        RatioProgressBar ratioProgressBar;

        public SanHePanViewHolder(View itemView) {
            super(itemView);
            sanHeText = (TextView) itemView.findViewById(R.id.tv_san_he);
            mingPanTypeText = (TextView) itemView.findViewById(R.id.tv_pan_type);
            subTypeText = (TextView) itemView.findViewById(R.id.tv_sub_type);
            itemLayout =(RelativeLayout) itemView.findViewById(R.id.rl_item);
            progressBar =(ProgressBar)itemView.findViewById(R.id.progressBar);
            ratioProgressBar=(RatioProgressBar)itemView.findViewById(R.id.radio);


        }
    }

    /**
     * Receives the clicked row view and the adapter position that row was bound with.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnItemClickListener clickListener;

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<SanhePanListModel> getSanhePanListModels() {
        return sanhePanListModels;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView of the change.
     */
    public void setSanhePanListModels(List<SanhePanListModel> sanhePanListModels) {
        this.sanhePanListModels = sanhePanListModels;
    }
}
