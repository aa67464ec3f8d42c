/*
 * RecyclerView adapter that shows each MingPanListObject as a palace row or a report row.
 * getItemViewType picks the layout from the entry's subtitle, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it, sets cost-icon visibility and forwards taps with
 * their position to the OnItemClickListener. getItemCount also chooses the icon array that palace
 * rows use, so it has to run before binding; RecyclerView calls it first.
 */
package cn.galvalix.sm.paipan;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.utils.MoreTypeBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class MingPanAdapter extends RecyclerView.Adapter {
	private Context mActivity;
	private List<MoreTypeBean> listMingGong;
	private List<MingPanListObject> mingPanListObjects;
	/**
	 * Icons indexed by row position: fiveBacks has four entries and is used for lists of five or
	 * fewer; twentyBacks has twelve and is used for longer lists.
	 */
	private int[] fiveBacks = {R.mipmap.minggong,R.mipmap.shiye,R.mipmap.caibo,R.mipmap.fuqi};
	private int[] twentyBacks = {R.mipmap.minggong,R.mipmap.shiye,R.mipmap.caibo,R.mipmap.qianyi,R.mipmap.fuqi,
								 R.mipmap.fude,R.mipmap.jie,R.mipmap.tianzhai,R.mipmap.zinv,R.mipmap.fumu,
								 R.mipmap.xiongdi,R.mipmap.jiayou};
	private int[] tempBacks;
	private OnItemClickListener clickListener;
	
	public static final int TYPE_MINGGONG = 0;
	public static final int TYPE_BAOGAO = 1;
	
	/**
	 * The Activity is the context for inflation and for Glide loads.
	 */
	public MingPanAdapter(Activity activity){
		this.mActivity = activity;
	}

	public MingPanAdapter(List<MoreTypeBean> list){
		this.listMingGong = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == TYPE_MINGGONG) {
			 // Inflating against the parent without attaching keeps the layout params of the item's root view.
			 View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_ming_pan, parent, false);
			 holder = new MingPanViewHolder(view);
		}else {
			View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_baogao, parent, false);
			holder = new BaoGaoViewHolder(view);
		}
		return holder;
	}
	
	// Items without a subtitle are reports, the rest are palace entries
	@Override
	public int getItemViewType(int position) {
		// Every entry needs a non-null subtitle, or equals throws here.
		if (mingPanListObjects.get(position).getSubTitle().equals("")) {
			LogUtils.i("TYPE_BAOGAO");
			return TYPE_BAOGAO;
		}else {
			LogUtils.i("TYPE_MINGGONG");
			return TYPE_MINGGONG;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// getItemViewType runs again here and logs on each call.
		if (getItemViewType(position) == TYPE_MINGGONG) {
			final MingPanListObject listObject = mingPanListObjects.get(position);
			MingPanViewHolder mingPanViewHolder = (MingPanViewHolder)holder;
			mingPanViewHolder.subTypeText.setText(listObject.getDescription());
			mingPanViewHolder.mingPanText.setText(listObject.getSubTitle());
			// The icon is taken from tempBacks at the same position, so a palace row's position
			// must fall inside the chosen array: below 4 or below 12.
			mingPanViewHolder.mingPanIcon.setBackgroundResource(tempBacks[position]);
			if (listObject.isViewd()) {
				mingPanViewHolder.costIcon.setVisibility(View.VISIBLE);
			}else {
				mingPanViewHolder.costIcon.setVisibility(View.GONE);
			}
			String subTitle = listObject.getSubTitle();
			// The check covers both the simplified and the traditional spelling. A match hides the
			// cost icon even when isViewd is true.
			if(subTitle.contains("先天命盘12宫之命宫") || subTitle.contains("先天命盤12宮之命宮")){
				mingPanViewHolder.costIcon.setVisibility(View.GONE);
			}
			mingPanViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (clickListener != null ) {
						// A tap is forwarded only when a listener is set and the description is
						// non-empty.
						if (listObject.getDescription() != null && listObject.getDescription().length() > 0) {
							clickListener.onMingGongItemClick(view, position);
						}
					}
				}
			});
		}else if (getItemViewType(position) == TYPE_BAOGAO) {
			final MingPanListObject listObject = mingPanListObjects.get(position);
			BaoGaoViewHolder viewHolder = (BaoGaoViewHolder)holder;
			// With an icon string, the image is loaded from it. Otherwise Glide gets an empty
			// source, and the entry's report value serves as the placeholder.
			if (listObject.getPanIcon() != null && listObject.getPanIcon().length() > 0) {
				Glide.with(mActivity).load(listObject.getPanIcon()).into(viewHolder.image);
			}else {
				Glide.with(mActivity).load("").placeholder(listObject.getReportUrl()).into(viewHolder.image);
			}
			viewHolder.text.setText(listObject.getSubDescription());
			// The panIcon load is run again only when an icon is present, so the placeholder
			// request for the same view is kept.
			if (listObject.getPanIcon() != null && listObject.getPanIcon().length() > 0) {
				Glide.with(mActivity).load(listObject.getPanIcon()).into(viewHolder.image);
			}
			viewHolder.reportLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (clickListener != null ) {
						// Both branches make the same call, so any tap with a listener set reaches
						// onReportItemClick.
						if (listObject.getDescription() != null && listObject.getDescription().length() > 0  && listObject.getDescription().equals("-1")){
							clickListener.onReportItemClick(view, position);
						} else {
									  clickListener.onReportItemClick(view, position);
						}
					}
				}
			});
			if (listObject.isViewd()) {
				viewHolder.costIcon.setVisibility(View.VISIBLE);
			}else {
				viewHolder.costIcon.setVisibility(View.GONE);
			}
			String repTitle = listObject.getTitle();
			// Type "1" or this exact title hides the cost icon, overriding isViewd.
			if (listObject.getType().equals("1") || (repTitle.equals("皇家报告"))){
				viewHolder.costIcon.setVisibility(View.GONE);
			}
			try {
				// get(12) throws IndexOutOfBoundsException when the list has 12 or fewer entries,
				// and the catch then leaves the row's visibility as it was.
				if (mingPanListObjects.get(12).getTitle() != null && (mingPanListObjects.get(12)
						.getTitle().equals("流年报告") || mingPanListObjects.get(12).getTitle().equals("流年報告"))) {
					// When index 12 is the annual report, the row is shown only if the first
					// subtitle mentions a year from 2018 on.
					if(mingPanListObjects.get(0).getSubTitle().matches("(?s).*20(1[89]|[2-9]\\d).*")){
						viewHolder.image.setVisibility(View.VISIBLE);
						viewHolder.text.setVisibility(View.VISIBLE);
						viewHolder.reportLayout.setVisibility(View.VISIBLE);
					}else {
						viewHolder.image.setVisibility(View.GONE);
						viewHolder.text.setVisibility(View.GONE);
						viewHolder.costIcon.setVisibility(View.GONE);
						viewHolder.reportLayout.setVisibility(View.GONE);
					}
				}else {
					// Otherwise the row and its text are hidden when the first entry's title
					// contains any of these characters, and shown when it contains none.
					if (mingPanListObjects.get(0) != null && (
							mingPanListObjects.get(0).getTitle().contains("二") ||
									mingPanListObjects.get(0).getTitle().contains("一") ||
									mingPanListObjects.get(0).getTitle().contains("六") ||
									mingPanListObjects.get(0).getTitle().contains("七") ||
									mingPanListObjects.get(0).getTitle().contains("八") ||
									mingPanListObjects.get(0).getTitle().contains("九") ||
									mingPanListObjects.get(0).getTitle().contains("十")
					)){
						viewHolder.reportLayout.setVisibility(View.GONE);
						viewHolder.text.setVisibility(View.GONE);
					}else {
						viewHolder.reportLayout.setVisibility(View.VISIBLE);
						viewHolder.text.setVisibility(View.VISIBLE);
					}
				}
			}catch (IndexOutOfBoundsException ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Example: 13 entries select twentyBacks and 5 entries select fiveBacks. With no list it
	 * returns 0 and leaves tempBacks as it was.
	 */
	@Override
	public int getItemCount() {
		if(mingPanListObjects != null){
			if (mingPanListObjects.size() > 5) {
				tempBacks = twentyBacks;
			}else {
				tempBacks = fiveBacks;
			}
			return mingPanListObjects.size();
		}
		return  0;
	}
	
	private class MingPanViewHolder extends RecyclerView.ViewHolder{
		ImageView mingPanIcon;
		TextView mingPanText;
		TextView subTypeText;
		ImageView costIcon;
		RelativeLayout itemLayout;
		LinearLayout costLayout;
		public MingPanViewHolder(View itemView) {
			super(itemView);
			mingPanIcon = (ImageView) itemView.findViewById(R.id.iv_ming_pan);
			mingPanText = (TextView) itemView.findViewById(R.id.tv_ming_pan);
			subTypeText = (TextView) itemView.findViewById(R.id.tv_sub_type);
			costIcon = (ImageView) itemView.findViewById(R.id.iv_cost);
			itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
			costLayout = (LinearLayout) itemView.findViewById(R.id.ll_cost);
		}
	}
	
	private class BaoGaoViewHolder extends RecyclerView.ViewHolder{
		TextView text;
		ImageView image,costIcon;
		RelativeLayout reportLayout;
		public BaoGaoViewHolder(View itemView) {
			super(itemView);
			text = (TextView) itemView.findViewById(R.id.tv_text);
			image = (ImageView) itemView.findViewById(R.id.im_image);
			reportLayout = (RelativeLayout) itemView.findViewById(R.id.rl_report);
			costIcon =  (ImageView) itemView.findViewById(R.id.iv_cost);
		}
	}

	/**
	 * Both callbacks receive the position captured when the row was bound.
	 */
	public interface OnItemClickListener{
		void onMingGongItemClick(View view, int position);
		void onReportItemClick(View view, int position);
	}

	public OnItemClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public List<MingPanListObject> getMingPanListObjects() {
		return mingPanListObjects;
	}

	/**
	 * Only the reference is replaced and the RecyclerView is not notified, so the caller must call
	 * a notify method to redraw.
	 */
	public void setMingPanListObjects(List<MingPanListObject> mingPanListObjects) {
		this.mingPanListObjects = mingPanListObjects;
	}
}
