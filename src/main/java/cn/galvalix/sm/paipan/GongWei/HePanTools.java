/*
 * Maps the three pairing types, HePan_Friend (1), HePan_BaoBao (2) and HePan_AiRen (3), to a short
 * text code, a category code, a display title and a report type number. Each mapping is a separate
 * static switch lookup over those three values.
 */
package cn.galvalix.sm.paipan.GongWei;

public class HePanTools {
	/**
	 * 合盘组队
	 */
	public static final String HEPAN_TYPE = "HePanType" ; 
	public static final int	HePan_Friend = 1;
	public static final int HePan_BaoBao = 2;
	public static final int	HePan_AiRen = 3;
	/**
	 * 合盘类型
	 */
	public static final String HePan_Friend_Text = "f";
	public static final String HePan_BaoBao_Text = "c";
	public static final String HePand_AiRen_Text = "m";
	public static final String HePan_Friend_Title = "朋友合盘";
	public static final String HePan_BaoBao_Title = "宝宝合盘";
	public static final String HePan_Friend_Category = "PYHP";
	public static final String HePan_BaoBao_Category = "BBHP";
	public static final String HePand_AiRen_Category = "ARHP";
	public static final String HePand_AiRen_Title = "爱人合盘";
	/**
	 * Any index other than 1, 2 or 3 falls to default and returns null, and getHepanTypeText and
	 * getHepanTitle behave the same way.
	 */
	public static final String getHepanTypeCategory(int index){
		String value = null;
		switch (index) {
		case HePan_Friend:
			value = HePan_Friend_Category;
			break;
		case HePan_BaoBao:
			value = HePan_BaoBao_Category;
			break;
		case HePan_AiRen:
			value = HePand_AiRen_Category;
			break;
		default:
			break;
		}
		return value;
	}
	/**
	 * The value starts at 9 and only HePan_Friend and HePan_BaoBao overwrite it, so HePan_AiRen
	 * and every unknown index both yield 9. For example, 1 gives 10, 2 gives 11 and 3 gives 9.
	 */
	public static final int getHepanReportType(int index){
		int value = 9;
		switch (index) {
		case HePan_Friend:
			value = 10;
			break;
		case HePan_BaoBao:
			value = 11;
			break;
		case HePan_AiRen:
			break;
		default:
			break;
		}
		return value;
	}
	public static final String getHepanTypeText(int index){
		String  hepanType = null;
		switch (index) {
		case HePan_BaoBao:
			hepanType = HePan_BaoBao_Text;
			break;
		case HePan_Friend:
			hepanType = HePan_Friend_Text;
			break;
		case HePan_AiRen:
			hepanType = HePand_AiRen_Text;
			break;

		default:
			break;
		}
		return hepanType;
	}
	public static final String getHepanTitle(int index){
		String  title = null;
		switch (index) {
		case HePan_BaoBao:
			title = HePan_BaoBao_Title;
			break;
		case HePan_Friend:
			title = HePan_Friend_Title;
			break;
		case HePan_AiRen:
			title = HePand_AiRen_Title;
			break;

		default:
			break;
		}
		return title;
	}
}
