/*
 * Holds one named entry and its cards; toString renders the name followed by the card count.
 */
package cn.galvalix.sm.paipan.GongWei;

import java.util.ArrayList;

public class GongWeiIntroduceData {
	public String _GongWeiName;
	public ArrayList<ItemCard> allItemCard = new ArrayList<ItemCard>();
	public static class ItemCard {
		public String detail = null;
		public String title = null;
		/**
		 * The three image lists grow in step, one value each per image element, so one index picks
		 * one image's title, URL and code.
		 */
		public ArrayList<String> imageTitle = new ArrayList<String>();
		public ArrayList<String> imageUrl = new ArrayList<String>();
		public ArrayList<String> imageFuncode = new ArrayList<String>();
		public ArrayList<String> reportType = new ArrayList<String>();
	}
	
	
	@Override
	public String toString() {
		String re = _GongWeiName;
		re += " CardSize:" + allItemCard.size();
		return re;
	}
}
