/*
 * Shows a list of OtherUserInfoObject entries as sign rows: name, time, round avatar, VIP badge,
 * optional city and optional share text and image. Each optional part is shown or hidden in every
 * branch of onBindViewHolder, so a reused holder never keeps a previous row's visibility. Only
 * taps on the share image are forwarded, with the row position, to an optional
 * OnItemClickListener. The list comes from setInfoObjects and is read by index at bind time.
 */
package cn.galvalix.sm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.report.dayun.OtherUserInfoObject;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends RecyclerView.Adapter {

    private Context mActivity;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty so the adapter shows zero rows until setInfoObjects is called.
     */
    private List<OtherUserInfoObject> infoObjects = new ArrayList<>();

    public SignAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root drops the item layout's root layout_* attributes; the RecyclerView supplies
        // default params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_sign_user_info, null);
        return new SignViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OtherUserInfoObject object = infoObjects.get(position);
        SignViewHolder signViewHolder = (SignViewHolder) holder;
        signViewHolder.nameText.setText(object.getName());
        signViewHolder.timeText.setText(object.getTime());
        // The badge shows only when the role text equals 钻石用户 exactly; getRole must be non-null
        // here since equals is called on it.
        if (object.getRole().equals("钻石用户")) {
            signViewHolder.vipImage.setVisibility(View.VISIBLE);
        } else {
            signViewHolder.vipImage.setVisibility(View.GONE);
        }
        // The avatar address is handed to AppData's round-image loader for headImage on every
        // bind.
        AppData.displayDownloadImageRound(object.getAvatar(), signViewHolder.headImage);
        // The city line appears only when location info exists and its city is non-empty; a null
        // or "" city hides it.
        if (object.getLocationDO() != null && object.getLocationDO().getCity() != null && object.getLocationDO().getCity().length() > 0) {
            signViewHolder.locationText.setVisibility(View.VISIBLE);
            signViewHolder.locationText.setText(object.getLocationDO().getCity());
        } else {
            signViewHolder.locationText.setVisibility(View.GONE);
        }
        if (object.getSignShareInfoDO() != null) {
            if (object.getSignShareInfoDO().getJiYu() != null && object.getSignShareInfoDO().getJiYu().length() > 0) {
                signViewHolder.contentText.setVisibility(View.VISIBLE);
                signViewHolder.contentText.setText(object.getSignShareInfoDO().getJiYu());
            } else {
                signViewHolder.contentText.setVisibility(View.GONE);
            }
            // The image is loaded only when it is shown, so an empty address never reaches the
            // loader.
            if (object.getSignShareInfoDO().getImgUrl() != null && object.getSignShareInfoDO().getImgUrl().length() > 0) {
                signViewHolder.signImage.setVisibility(View.VISIBLE);
                AppData.displayDownloadImageNoOptions(object.getSignShareInfoDO().getImgUrl(), signViewHolder.signImage);
            } else {
                signViewHolder.signImage.setVisibility(View.GONE);
            }
        } else {
            // When there is no share info, both the text and the image are hidden.
            signViewHolder.contentText.setVisibility(View.GONE);
            signViewHolder.signImage.setVisibility(View.GONE);
        }

        // The listener is attached even when signImage is hidden; a GONE view receives no taps, so
        // only visible images report clicks.
        signViewHolder.signImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        return infoObjects != null && infoObjects.size() > 0 ? infoObjects.size() : 0;
    }

    /**
     * Caches the seven child views found once per inflated row, so binding only reads fields.
     */
    private class SignViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        ImageView vipImage;
        ImageView signImage;
        TextView nameText;
        TextView timeText;
        TextView locationText;
        TextView contentText;

        public SignViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_sign_head);
            vipImage = itemView.findViewById(R.id.iv_sign_vip);
            signImage = itemView.findViewById(R.id.iv_sign_image);
            nameText = itemView.findViewById(R.id.tv_sign_name);
            timeText = itemView.findViewById(R.id.tv_sign_time);
            locationText = itemView.findViewById(R.id.tv_sign_loction);
            contentText = itemView.findViewById(R.id.tv_sign_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<OtherUserInfoObject> getInfoObjects() {
        return infoObjects;
    }

    public void setInfoObjects(List<OtherUserInfoObject> infoObjects) {
        this.infoObjects = infoObjects;
    }
}
