/*
 * Fills a GridView with one cell per entry, each showing a PowerCircleView set to a power level,
 * the text for that level from Tools.getPowerStrByLevel, and a title in its own colour.
 * setTitleAndPower stores three parallel lists and builds a fresh adapter. GridAdapter then reads
 * the lists by position, and setEngerTextColor changes the shared colour of the power text and
 * redraws the cells.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GridPowerCircleLayout {
private ArrayList<String> mTitles;
private ArrayList<Integer> mPowers;
private ArrayList<Integer> mColors;
private BaseAdapter baseAdapter;
private GridView mGridView;
public int _Color = Color.WHITE;
   
public GridPowerCircleLayout(GridView gridLayout) {
	mGridView = gridLayout;
}
/**
 * The three lists are read at the same position, so they must be the same size. The column count
 * comes from powers and the item count from titles.
 */
public void setTitleAndPower(ArrayList<Integer> powers,ArrayList<String> titles,ArrayList<Integer> colors){
	LogUtils.e("", getClass().getSimpleName() + " -- > Set Circle Data");
	mTitles = titles;
	mPowers = powers;
	mColors = colors;
	initGridView();
}
/**
 * Records the PowerCircleView most recently bound for each position.
 */
private Map<Integer,PowerCircleView> circle = new HashMap<Integer,PowerCircleView>();
/**
 * Needs setTitleAndPower to have run first, because baseAdapter is only created there.
 */
public void setEngerTextColor(int _c){
	_Color = _c;
	baseAdapter.notifyDataSetChanged();
}
public void setSrcoll(int x,int y) {
	int[] location = new int[2];
	mGridView.getLocationInWindow(location);
}
	private void initGridView(){
		// One column per power value keeps every cell on a single row.
		mGridView.setNumColumns(mPowers.size());
		baseAdapter = new GridAdapter();
		mGridView.setAdapter(baseAdapter);
		baseAdapter.notifyDataSetChanged();
	}
	private class GridAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return mTitles.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(mGridView.getContext()).inflate(R.layout.rp_power_circle_item, null);
			}
			PowerCircleView view = (PowerCircleView)convertView.findViewById(R.id.power);
			circle.put(position, view);
			view.setPowerLevel(mPowers.get(position));
			{
				TextView pw = (TextView)convertView.findViewById(R.id.power_str);
				pw.setText(Tools.getPowerStrByLevel(mPowers.get(position)));
				pw.setTextColor(_Color);
			}
			{
				TextView title = (TextView)convertView.findViewById(R.id.title);
				title.setText(mTitles.get(position));
				title.setTextColor(mColors.get(position));
			}
			return convertView;
		}
		
	}
}
