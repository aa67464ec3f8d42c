/*
 * Parses one report's JSON into its type, title, owner id and list of content entries. Ownership
 * is decided once in the constructor by comparing the userId text with the signed-in user's id,
 * and initAllContent passes that flag to each entry it builds.
 */
package cn.galvalix.sm.report.data;

import cn.galvalix.sm.paipan.userinfo.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportData
{
	public int reportType ;
	public String title ;
	public ArrayList<ReportItemContent> allReportItem = new ArrayList<ReportItemContent>();
	public int userId ;
	public JSONObject recommend ;
	public boolean isMine ;
	public ReportData(JSONObject json )
	{
		reportType = json.optInt("reportType") ;
		title = json.optString("title") ;
		userId = json.optInt("userId") ;
		// userId is read a second time as text so it can be compared with getPkId.
		isMine = json.optString("userId", "").equals(UserInfo.getInstance().getPkId());
		// Must run after isMine is set, because each entry copies the flag.
		initAllContent(json.optJSONArray("contents"));
	}
	private void initAllContent(JSONArray contents )
	{
		if( contents != null && contents.length() > 0 )
		{
			int length = contents.length() ;
			for( int index = 0 ; index < length; index++ )
			{
				ReportItemContent content = new ReportItemContent( contents.optJSONObject(index)) ;
				content.setMine(isMine);
				allReportItem.add(content) ;
			}
		}
	}
}
