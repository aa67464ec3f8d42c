/*
 * Fills a histogram panel from a graph JSON object: up to three label buttons above the chart, and
 * grouped bars in a PowerHistogramView. Each label carries VIP flags, and in every group a column
 * is drawn only when the current user may see the label at the same position. Clicks on the chart
 * and on the label buttons go to the public _MineYunShiHisogramListener together with the public
 * _type, both of which the caller sets.
 */
package cn.galvalix.sm.report.dayun;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.report.kingreport.HisogramItemData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineYunShiHisogram
{
	
	private Activity mActivity ;
	private View mView ;
	private PowerHistogramView powerHistogramView ;
	public MineYunShiHisogram(Activity activity , View view)
	{
		this.mActivity = activity ;
		this.mView = view ;
		// The supplied view must contain a power_histogram child, whose clicks are routed through
		// onClickListener.
		powerHistogramView = (PowerHistogramView)mView.findViewById(R.id.power_histogram) ;
		powerHistogramView.setHistogramLineColor(mActivity.getResources().getColor(R.color.histogram_line)) ;
		powerHistogramView.setHistogramTextColor(MainApplication._BlankTextColor);
		powerHistogramView.setOnClickListener(onClickListener);
	}
	
	public void setData(JSONObject total)
	{
		JSONArray groups = total.optJSONArray("groups");
		ArrayList<Integer> titlebgColors = new ArrayList<Integer>();
		ArrayList<String> texts = new ArrayList<String>();
		ArrayList<Boolean> vipFlags = new ArrayList<Boolean>();
		ArrayList<Boolean>  isdiamonds = new ArrayList<Boolean>();
		JSONArray labels = total.optJSONArray("labels");
		// labels must be present. Each label's text arrives as an array-like string and is turned
		// into lines. For example, ["A","B"] becomes A\nB: the "," separator becomes a newline,
		// then the quotes and brackets are removed. The full-width quote pair separator is also
		// turned into a newline.
		for (int i = 0 ; i < labels.length() ; i++)
		{
			JSONObject json = labels.optJSONObject(i) ;
			String text = json.optString("text") ;
			text = text.replace("\",\"", "\n") ;
			text = text.replace("\"", "") ;
			text = text.replace("[", "") ;
			text = text.replace("]", "") ;
			text = text.replace("”，“", "\n") ;
			
			texts.add(text);
			
			String _bgColor = json.optString("bgColor") ;
			titlebgColors.add(Color.parseColor(_bgColor)) ;
			
			String vip = json.optString("isVip") ;
			vipFlags.add(vip.equals("Y"));
			String vipDimoned = json.optString("isDiamondVip") ;
			isdiamonds.add(vipDimoned.equals("Y"));
		}
		setTimeStr(titlebgColors,texts,vipFlags) ;
		int groupsSize = groups.length();
		ArrayList<HisogramItemData> datas = new ArrayList<HisogramItemData>() ;
		for (int i = 0 ; i < groupsSize ; i++)
		{
			HisogramItemData data = new HisogramItemData() ;
			JSONObject groupsdata = groups.optJSONObject(i) ;
			JSONArray cols = groupsdata.optJSONArray("cols") ;
			int colSize = cols.length() ;
			for (int u = 0 ; u < colSize ; u++) 
			{
				JSONObject colData = cols.optJSONObject(u) ;
				String color = colData.optString("color") ;
				
				int colori = Color.parseColor(color) ;
				
				int value = colData.optInt("value") ;
				
				boolean ishowMine = false ;
				
				// Column u uses label u's flags, so a group needs no more columns than there are
				// labels. A column shows when its label is not VIP-flagged, when it is VIP-flagged
				// and the user is VIP, or when it is diamond-flagged and the user is a diamond
				// VIP.
				if ((vipFlags.get(u) && UserInfo.getInstance().getIsVip())
						|| (isdiamonds.get(u) && UserInfo.getInstance().isDiamondVIP())
						|| !vipFlags.get(u))
				{
					ishowMine = true ;
				}
				else
				{
					ishowMine = false ;
				}
				
				// A hidden column adds neither power nor colour, so the remaining bars close up
				// and each power stays paired with its colour.
				if (ishowMine)
				{
					data.addPower(value) ;
				}
				
				if (ishowMine)
				{
					data.addColor((colori));
				}
			}
			
			data.titleColor = Color.parseColor(groupsdata.optString("foreColor")) ;
			data.title = groupsdata.optString("name") ;
			
			datas.add(data);
		}
		
		powerHistogramView.drawAnimation(datas);
		
	 }
	
	
	private void setTimeStr(ArrayList<Integer> titlebgColors,ArrayList<String> texts,ArrayList<Boolean> vipFlags)
	{
		int mTextSize = titlebgColors.size() ;
		// The loop always visits three buttons, and those beyond the label count are hidden. There
		// is a single VIP icon whose visibility is set on each pass, so the last label's flag
		// decides it.
		for (int i = 0 ; i < 3 ; i++)
		{
			HomeButtonView archText = getTextViewByIndex(i) ;
			if (i < mTextSize)
			{
				archText.setText(texts.get(i));
				archText.setColorBG(titlebgColors.get(i));
				
				ImageView mVIP = (ImageView)mView.findViewById(R.id.rp_vip_icon) ;
				mVIP.setVisibility(vipFlags.get(i)?View.VISIBLE:View.INVISIBLE);
				// The last label, when VIP-flagged, gets onClickListener, which forwards only
				// clicks whose view id is the histogram's. The other labels use listener, which
				// always forwards.
				if ((mTextSize-1 == i) && vipFlags.get(i))
				{
					archText.setOnClickListener(onClickListener);
				}else
				{
					archText.setOnClickListener(listener);
				}
			}else
			{
				archText.setVisibility(View.GONE);
			}
			
		}
	}
	public void hideDimonVip(){
		ImageView mVIP = (ImageView)mView.findViewById(R.id.rp_vip_icon) ;
		mVIP.setVisibility(View.GONE);
	}
	
	private HomeButtonView getTextViewByIndex(int index){
		HomeButtonView tv;
		switch (index) {
		case 0:
			tv = (HomeButtonView)mView.findViewById(R.id.type_left);
			break;
		case 1:
			tv = (HomeButtonView)mView.findViewById(R.id.type_middle);
			break;
		case 2:
			tv = (HomeButtonView)mView.findViewById(R.id.type_right);
			break;
		// Any other index falls back to the left button.
		default:
			tv = (HomeButtonView)mView.findViewById(R.id.type_left);
			break;
		}
		return tv;
	}
	
    private View.OnClickListener listener= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onClickMineYunShiHisogramListener();
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.power_histogram:
				onClickMineYunShiHisogramListener();
				break;
			}
		}
	};
	
	private void onClickMineYunShiHisogramListener(){
		// When no listener has been set, clicks are ignored, and _type is passed as it stands,
		// even if it is null.
		if(_MineYunShiHisogramListener!=null){
			_MineYunShiHisogramListener.clickHisogramView(_type);
		}
	}
	
	public YunShiType _type;
	public MineYunShiHisogramListener _MineYunShiHisogramListener;
	public  interface MineYunShiHisogramListener{
		public  void clickHisogramView(YunShiType type);
	}
	

}
