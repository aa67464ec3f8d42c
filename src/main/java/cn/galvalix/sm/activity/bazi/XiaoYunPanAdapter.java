/*
 * Lays out a flat list of XiaoYunModel entries as rows of ten, one RecyclerView item per ten
 * consecutive models. Each row holds four text fields per slot (stem-branch, year, age and swsj),
 * which the holder gathers into four parallel arrays indexed 0 to 9 so binding is one loop. The
 * row count comes from the list size divided by ten. The list is supplied through
 * setXiaoYunModels, and the caller must then refresh the adapter. Rows alternate between two
 * background colours.
 */
package cn.galvalix.sm.activity.bazi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;

import java.util.ArrayList;
import java.util.List;

public class XiaoYunPanAdapter extends RecyclerView.Adapter {
	private Context mActivity;
	/**
	 * Starts as an empty list so getItemCount returns 0 before any data is set. setXiaoYunModels
	 * swaps in the caller's own list object and does not notify the adapter.
	 */
	private List<XiaoYunModel> xiaoYunModels = new ArrayList<XiaoYunModel>();
	private OnItemClickListener onItemClickListener;

	public XiaoYunPanAdapter(Activity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// With a null parent, the inflated root gets no layout params from the RecyclerView.
		View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_xiaoyun_liunian_pan, null);
		return new SignViewHolder(inflate);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		final SignViewHolder signViewHolder = (SignViewHolder) holder;
		// Even rows are white and odd rows use bgColor, so row 0 is white, row 1 is bgColor and
		// row 2 is white again.
		if (position % 2 == 0) {
			signViewHolder.xiaoYunLayout.setBackgroundResource(R.color.white);
		} else {
			signViewHolder.xiaoYunLayout.setBackgroundResource(R.color.bgColor);
		}
		// each row shows ten consecutive models
		for (int i = 0; i < signViewHolder.yearViews.length; i++) {
			// Slot i of row p reads model p*10+i, so row 2, slot 3 reads model 23. getItemCount
			// only counts full rows, which keeps this index inside the list.
			XiaoYunModel xiaoYunModel = xiaoYunModels.get(position * 10 + i);
			signViewHolder.ganZhiViews[i].setText(xiaoYunModel.getNianTianGanDiZhi());
			signViewHolder.yearViews[i].setText(xiaoYunModel.getYear());
			signViewHolder.ageViews[i].setText(xiaoYunModel.getAge());
			signViewHolder.swsjViews[i].setText(xiaoYunModel.getSwsj());
		}
	}

	@Override
	public int getItemCount() {

		// Integer division drops any partial row: 25 models give 2 rows, so models 20 to 24 are
		// never shown, and 9 models give 0 rows.
		return xiaoYunModels != null && xiaoYunModels.size() > 0 ? xiaoYunModels.size() / 10 : 0;
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}


	/**
	 * Holds the forty text views of one row, looked up once when the holder is created rather than
	 * on every bind.
	 */
	private class SignViewHolder extends RecyclerView.ViewHolder {

		TextView[] yearViews;
		TextView[] ganZhiViews;
		TextView[] ageViews;
		TextView[] swsjViews;

		TextView year0, year1, year2, year3, year4, year5, year6, year7, year8, year9;
		TextView ganZhi0, ganZhi1, ganZhi2, ganZhi3, ganZhi4, ganZhi5, ganZhi6, ganZhi7, ganZhi8, ganZhi9;
		TextView swsj0, swsj1, swsj2, swsj3, swsj4, swsj5, swsj6, swsj7, swsj8, swsj9;
		TextView age0, age1, age2, age3, age4, age5, age6, age7, age8, age9;

		LinearLayout xiaoYunLayout;

		public SignViewHolder(View view) {
			super(view);
			xiaoYunLayout = (LinearLayout) view.findViewById(R.id.ll_xiaoyun);

			year0 = (TextView) view.findViewById(R.id.tv_xiaoyun_year0);
			ganZhi0 = (TextView) view.findViewById(R.id.tv_xiaoyun_tgdz0);
			year1 = (TextView) view.findViewById(R.id.tv_xiaoyun_year1);
			ganZhi1 = (TextView) view.findViewById(R.id.tv_xiaoyun_tgdz1);
			year2 = (TextView) view.findViewById(R.id.tv_xiaoyun_year2);
			ganZhi2 = (TextView) view.findViewById(R.id.tv_xiaoyun_tgdz2);
			year3 = (TextView) view.findViewById(R.id.tv_xiaoyun_year3);
			ganZhi3 = (TextView) view.findViewById(R.id.tv_xiaoyun_tgdz3);
			year4 = (TextView) view.findViewById(R.id.tv_xiaoyun_year4);
			ganZhi4 = (TextView) view.findViewById(R.id.tv_xiaoyun_tgdz4);
			year5 = (TextView) view.findViewById(R.id.tv_xiaoyun_year5);
			ganZhi5 = (TextView) view.findViewById(R.id.tv_xiaoyun_tgdz5);
			year6 = (TextView) view.findViewById(R.id.tv_xiaoyun_year6);
			ganZhi6 = (TextView) view.findViewById(R.id.tv_xiaoyun_tgdz6);
			year7 = (TextView) view.findViewById(R.id.tv_xiaoyun_year7);
			ganZhi7 = (TextView) view.findViewById(R.id.tv_xiaoyun_tgdz7);
			year8 = (TextView) view.findViewById(R.id.tv_xiaoyun_year8);
			ganZhi8 = (TextView) view.findViewById(R.id.tv_xiaoyun_tgdz8);
			year9 = (TextView) view.findViewById(R.id.tv_xiaoyun_year9);
			ganZhi9 = (TextView) view.findViewById(R.id.tv_xiaoyun_tgdz9);

			swsj0 = (TextView) view.findViewById(R.id.tv_xiaoyun_swsj0);
			swsj1 = (TextView) view.findViewById(R.id.tv_xiaoyun_swsj1);
			swsj2 = (TextView) view.findViewById(R.id.tv_xiaoyun_swsj2);
			swsj3 = (TextView) view.findViewById(R.id.tv_xiaoyun_swsj3);
			swsj4 = (TextView) view.findViewById(R.id.tv_xiaoyun_swsj4);
			swsj5 = (TextView) view.findViewById(R.id.tv_xiaoyun_swsj5);
			swsj6 = (TextView) view.findViewById(R.id.tv_xiaoyun_swsj6);
			swsj7 = (TextView) view.findViewById(R.id.tv_xiaoyun_swsj7);
			swsj8 = (TextView) view.findViewById(R.id.tv_xiaoyun_swsj8);
			swsj9 = (TextView) view.findViewById(R.id.tv_xiaoyun_swsj9);

			age0 = (TextView) view.findViewById(R.id.tv_xiaoyun_age0);
			age1 = (TextView) view.findViewById(R.id.tv_xiaoyun_age1);
			age2 = (TextView) view.findViewById(R.id.tv_xiaoyun_age2);
			age3 = (TextView) view.findViewById(R.id.tv_xiaoyun_age3);
			age4 = (TextView) view.findViewById(R.id.tv_xiaoyun_age4);
			age5 = (TextView) view.findViewById(R.id.tv_xiaoyun_age5);
			age6 = (TextView) view.findViewById(R.id.tv_xiaoyun_age6);
			age7 = (TextView) view.findViewById(R.id.tv_xiaoyun_age7);
			age8 = (TextView) view.findViewById(R.id.tv_xiaoyun_age8);
			age9 = (TextView) view.findViewById(R.id.tv_xiaoyun_age9);

			// Each array lists its views in slot order 0 to 9, so index i in all four arrays
			// refers to the same model during binding.
			yearViews = new TextView[]{year0, year1, year2, year3, year4, year5, year6, year7, year8, year9};
			ganZhiViews = new TextView[]{ganZhi0, ganZhi1, ganZhi2, ganZhi3, ganZhi4, ganZhi5, ganZhi6, ganZhi7, ganZhi8, ganZhi9};
			ageViews = new TextView[]{age0, age1, age2, age3, age4, age5, age6, age7, age8, age9};
			swsjViews = new TextView[]{swsj0, swsj1, swsj2, swsj3, swsj4, swsj5, swsj6, swsj7, swsj8, swsj9};
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public List<XiaoYunModel> getXiaoYunModels() {
		return xiaoYunModels;
	}

	public void setXiaoYunModels(List<XiaoYunModel> xiaoYunModels) {
		this.xiaoYunModels = xiaoYunModels;
	}
}
