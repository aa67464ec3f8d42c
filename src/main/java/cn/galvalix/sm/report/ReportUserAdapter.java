/*
 * Feeds a RecyclerView with avatars of other users, loading each one through AppData's rounded
 * image loader. A badge appears only for users whose role equals the diamond role text. The list
 * is replaced wholesale through its setter, and the visible count is capped at 80.
 */
package cn.galvalix.sm.report;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.report.dayun.OtherUserInfoObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReportUserAdapter extends RecyclerView.Adapter{
    private Context mActivity;
    //点击事件监听
    private OnItemClickListener onItemClickListener;
    private List<OtherUserInfoObject> reportUserObjects=new ArrayList<>();

    public ReportUserAdapter(Activity mActivity){
        this.mActivity=mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's XML layout parameters are not
        // applied.
        View view= LayoutInflater.from(mActivity).inflate(R.layout.item_report_user,null);
        return new ReportUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportUserViewHolder viewHolder= (ReportUserViewHolder) holder;
        OtherUserInfoObject userInfoObject=reportUserObjects.get(position);
        AppData.displayDownloadImageRound(userInfoObject.getAvatar(),viewHolder.headImage);
        // getRole must not return null here, or equals throws. Every other role hides the badge
        // explicitly, which matters because recycled holders keep their last visibility.
        if (userInfoObject.getRole().equals("钻石用户")){
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.vipIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {//超过80个用户不显示
        // A null list gives 0 and a list of 120 gives 80, so only the first 80 positions are ever
        // bound.
        return reportUserObjects!=null?(reportUserObjects.size()>80?80:reportUserObjects.size()):0;
    }


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<OtherUserInfoObject> getReportUserObjects() {
        return reportUserObjects;
    }

    public void setReportUserObjects(List<OtherUserInfoObject> reportUserObjects) {
        // Only swaps the reference and does not notify the adapter, so the caller must trigger a
        // refresh; null is accepted and shows nothing.
        this.reportUserObjects = reportUserObjects;
    }

    private class ReportUserViewHolder extends RecyclerView.ViewHolder{
        CircleImageView headImage;
        ImageView vipIcon;
        public ReportUserViewHolder(View v){
            super(v);
            headImage=(CircleImageView) v.findViewById(R.id.item_report_user_head);
            vipIcon=(ImageView) v.findViewById(R.id.item_report_user_vip);
        }

    }

    /**
     * define interface
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
