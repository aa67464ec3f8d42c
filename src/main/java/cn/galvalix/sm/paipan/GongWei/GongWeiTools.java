/*
 * Looks up a named entry by parsing a bundled XML resource into entry objects holding cards and
 * their images. getDataByName reparses the whole resource through initXml on every call, then
 * returns the first entry whose name contains the given text. initXml walks pull-parser events
 * while keeping the current entry and card as shared state. Start tags create or fill these, and
 * end tags attach a finished card to its entry and a finished entry to the result.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.GongWei.GongWeiIntroduceData.ItemCard;
import cn.galvalix.sm.paipan.MainApplication;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class GongWeiTools {
	private static final String TAG = "GongWeiTools";
	
	public static GongWeiIntroduceData getDataByName(String name) {
		// The resource is parsed afresh on each call and nothing is cached.
		ArrayList<GongWeiIntroduceData> alldata = initXml();
		
		int size = alldata.size();
		for (int i = 0; i < size; ++i) {
			// Matching is by substring, in document order, so a query of "A" returns the first
			// entry whose name contains "A"; null means none matched.
			if (alldata.get(i)._GongWeiName.contains(name)) {
				return alldata.get(i);
			}
		}
		return null;
	}
	
	private static ArrayList<GongWeiIntroduceData> initXml() {
		ArrayList<GongWeiIntroduceData>re = new ArrayList<GongWeiIntroduceData>();
		XmlResourceParser xml = null;
		try {
			Resources res = MainApplication.getInstance().getResources(); 
	        xml = res.getXml(R.xml.gongweis);
			int eventType = xml.getEventType();
			GongWeiIntroduceData nowData = null;
			ItemCard nowCard = null;
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	            switch (eventType) {
	            case XmlPullParser.START_DOCUMENT:
	            	break;
	            case XmlPullParser.START_TAG:
	                String nodeName=xml.getName();
	                if(nodeName.equals("gongwei")){
	                	nowData = new GongWeiIntroduceData();
	                	nowData._GongWeiName = xml.getAttributeValue(null, "name");
	                }
	                if (nodeName.equals("item")) {
						nowCard = new ItemCard();
						nowCard.detail = xml.getAttributeValue(null, "detail");
						nowCard.title = xml.getAttributeValue(null, "title");
					}
	                if (nodeName.equals("image")) {
						nowCard.imageFuncode.add(xml.getAttributeValue(null, "imageFuncode"));
						nowCard.imageTitle.add(xml.getAttributeValue(null, "imageTitle"));
						nowCard.imageUrl.add(xml.getAttributeValue(null, "imageUrl"));
					}
	                
	                break;
	            case XmlPullParser.END_TAG:
	            	String nodeName2=xml.getName();
	                if(nodeName2.equals("gongwei")){
	                	re.add(nowData);
	                }
	                if (nodeName2.equals("item")) {
						nowData.allItemCard.add(nowCard);
					}
					
					break;
	            }
	            eventType = xml.next();
	        }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (xml != null) {
				xml.close();
			}
		}
		return re;
	}

}
