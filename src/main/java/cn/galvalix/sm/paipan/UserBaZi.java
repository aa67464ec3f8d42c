/*
 * Holds the values of one chart read from JSON and turns them into styled text and string lists
 * for display. Three constructors accept different JSON layouts: a wrapper with top-level zhuXing,
 * geJu, riYuan, shenRuo and xiYongShen plus a nested "baZi" string; a flat object; and an object
 * with a nested shiShenAndCangGanAndNaYIn object, with the four pillars passed as a dash-separated
 * string. Each layout's daYun array is parsed into the parallel arrays daYunYears and daYunBaZi.
 * The getters then read the fields, building SpannableStringBuilder text with bold, red or grey
 * spans, or lists ordered shi, ri, yue, nian. JSON errors are printed and swallowed, so any field
 * a layout does not supply stays null.
 */
package cn.galvalix.sm.paipan;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 八字信息
 */
public class UserBaZi {
	/**
	 * Parsed nested object, set only by the JSONObject constructor; getValue reads from it, so it
	 * must be assigned before initBaZi runs.
	 */
	private JSONObject baZi;

	private String nianCangGan;
	private String yueCangGan;
	private String riCangGan;
	private String shiCangGan;
	/**
	 * The first two constructors read this from key "nianNaYinWuWuXing", the third from
	 * "nianNaYin".
	 */
	private String nianNaYinWuWuXing;
	private String yueNaYinWuXing;
	private String riNaYinWuXing;
	private String shiNaYinWuXing;
	public String nianShiShen, yueShiShen, riShiShen, shiShiShen;
	/**
	 * Only the (String, int) constructor assigns these; after the other constructors getTianGan
	 * returns four nulls.
	 */
	private String nianZhuTianGan, yueZhuTianGan, riZhuTianGan, shiZhuTianGan;
	/**
	 * Assigned only by the (String, int) constructor; otherwise getDiZhi returns four nulls.
	 */
	private String nianZhuDiZhi, yueZhuDiZhi, riZhuDiZhi, shiZhuDiZhi;

	/**
	 * Parallel to daYunBaZi: index i in both comes from the same daYun entry. Both stay null when
	 * the daYun text cannot be parsed as a JSON array, e.g. when the key is missing and optString
	 * yields "".
	 */
	private String daYunYears[];
	private String daYunBaZi[];
	public String baZiXingGe;
	public String daYunBeginYear;
	public String jiSe;
	public String jiWei;
	public String jiShu;
	public String mingGong;
	private String riKong;
	public String taiYuan;
	private String nianZhu;
	private String yueZhu;
	private String riZhu;
	private String shiZhu;

	/**
	 * Only the JSONObject constructor assigns zhuXing, geJu and riYuan, defaulting each to "" when
	 * its key is absent; xiYongShen is assigned by all three constructors.
	 */
	private String zhuXing;
	private String geJu;
	private String riYuan;
	private String shenRuo;
	private String xiYongShen;

	/**
	 * Top-level keys are read before the nested "baZi" text is parsed, so they keep their values
	 * even if that parse fails.
	 */
	public UserBaZi(JSONObject data) {
		zhuXing = data.optString("zhuXing", "");
		geJu = data.optString("geJu", "");
		riYuan = data.optString("riYuan", "");
		shenRuo = data.optString("shenRuo", "");
		xiYongShen = data.optString("xiYongShen", "");
		try {
			String baZiStr = data.optString("baZi");
			// A missing "baZi" key gives "", which throws JSONException here; the catch leaves
			// every chart field null.
			baZi = new JSONObject(baZiStr);
			if (baZi != null) {
				initBaZi(baZi);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * type 1 selects the "daYun" array with "year" and "ganZhi" entries; any other value selects
	 * "daYunPeriod" with "setYear" and "setGanZhi".
	 */
	public UserBaZi(String baZiStr,int type) {
		try {
			JSONObject baZiJson = new JSONObject(baZiStr);
			baZiXingGe = baZiJson.optString("baZiXingGe");
			daYunBeginYear = baZiJson.optString("daYunBeginYear");
			jiSe = baZiJson.optString("jiSe");
			jiShu = baZiJson.optString("jiShu");
			jiWei = baZiJson.optString("jiWei");

			nianZhuDiZhi = baZiJson.optString("nianZhuDiZhi");
			nianZhuTianGan = baZiJson.optString("nianZhuTianGan");

			riZhuDiZhi = baZiJson.optString("riZhuDiZhi");
			riZhuTianGan = baZiJson.optString("riZhuTianGan");

			shiZhuDiZhi = baZiJson.optString("shiZhuDiZhi");
			shiZhuTianGan = baZiJson.optString("shiZhuTianGan");

			yueZhuDiZhi = baZiJson.optString("yueZhuDiZhi");
			yueZhuTianGan = baZiJson.optString("yueZhuTianGan");
			mingGong = baZiJson.optString("mingGong");
			nianCangGan = baZiJson.optString("nianCangGan");
			nianNaYinWuWuXing = baZiJson.optString("nianNaYinWuWuXing");
			nianShiShen = baZiJson.optString("nianShiShen");

			riCangGan = baZiJson.optString("riCangGan");
			riNaYinWuXing = baZiJson.optString("riNaYinWuXing");
			riShiShen = baZiJson.optString("riShiShen");

			shiCangGan = baZiJson.optString("shiCangGan");
			shiNaYinWuXing = baZiJson.optString("shiNaYinWuXing");
			shiShiShen = baZiJson.optString("shiShiShen");

			yueCangGan = baZiJson.optString("yueCangGan");
			yueNaYinWuXing = baZiJson.optString("yueNaYinWuXing");
			yueShiShen = baZiJson.optString("yueShiShen");

			nianZhu = baZiJson.optString("nianZhu");
			yueZhu = baZiJson.optString("yueZhu");
			riZhu = baZiJson.optString("riZhu");
			shiZhu = baZiJson.optString("shiZhu");
			riKong = baZiJson.optString("riKong");

			taiYuan = baZiJson.optString("taiYuan");

			xiYongShen = baZiJson.optString("xiYongShen");
			
			String daYunStr = ""; 
			if(type ==1){
				daYunStr = baZiJson.optString("daYun");
			}else {
				daYunStr = baZiJson.optString("daYunPeriod");
			}
			try {
				// Failure to parse the array is caught separately, so the fields already read
				// above are kept and only the two daYun arrays stay null.
				JSONArray daYunObjs = new JSONArray(daYunStr);
				if (daYunObjs != null) {
					int count = daYunObjs.length();
					daYunYears = new String[count];
					daYunBaZi = new String[count];
					for (int i = 0; i < count; i++) {
						JSONObject daYun = daYunObjs.getJSONObject(i);
						String ganZhi = "";
						if(type ==1){
							daYunYears[i] = daYun.optString("year");
							ganZhi = daYun.optString("ganZhi");
						}else {
							daYunYears[i] = daYun.optString("setYear");
							ganZhi = daYun.optString("setGanZhi");
						}
						// Puts the first two characters on separate lines, e.g. "甲子" becomes
						// "甲\n子". ganZhi needs at least two characters; a shorter value throws
						// StringIndexOutOfBoundsException, which the JSONException catches do not
						// handle.
						daYunBaZi[i] = ganZhi.substring(0, 1) + "\n"
								+ ganZhi.substring(1, 2);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
	}

	/**
	 * Same daYun handling as the (String, int) constructor, but the ShiShen, CangGan and NaYin
	 * values come from the nested object and the four pillars from siZhu.
	 */
	public UserBaZi(String baZi, int type,String siZhu) {
		try {
			JSONObject baZiJson = new JSONObject(baZi);
			baZiXingGe = baZiJson.optString("baZiXingGe");
			daYunBeginYear = baZiJson.optString("daYunBeginYear");
			jiSe = baZiJson.optString("jiSe");
			jiShu = baZiJson.optString("jiShu");
			jiWei = baZiJson.optString("jiWei");

			mingGong = baZiJson.optString("mingGong");
			// The nested object must be present: optJSONObject returns null when it is absent, and
			// the reads below would then throw NullPointerException, which is not caught.
			JSONObject shiShenInfo = baZiJson
					.optJSONObject("shiShenAndCangGanAndNaYIn");
			nianCangGan = shiShenInfo.optString("nianCangGan");
			nianNaYinWuWuXing = shiShenInfo.optString("nianNaYin");
			nianShiShen = shiShenInfo.optString("nianShiShen");

			riCangGan = shiShenInfo.optString("riCangGan");
			riNaYinWuXing = shiShenInfo.optString("riNaYin");
			riShiShen = shiShenInfo.optString("riShiShen");

			shiCangGan = shiShenInfo.optString("shiCangGan");
			shiNaYinWuXing = shiShenInfo.optString("shiNaYin");
			shiShiShen = shiShenInfo.optString("shiShiShen");

			yueCangGan = shiShenInfo.optString("yueCangGan");
			yueNaYinWuXing = shiShenInfo.optString("yueNaYin");
			yueShiShen = shiShenInfo.optString("yueShiShen");

			// 四柱 given as "年-月-日-时"
			String[] sz = siZhu.split("-");
			nianZhu = sz[0];
			yueZhu = sz[1];
			riZhu = sz[2];
			shiZhu = sz[3];
			riKong = baZiJson.optString("riKong");

			taiYuan = baZiJson.optString("taiYuan");

			xiYongShen = baZiJson.optString("xiYongShen");
			String daYunStr = ""; 
			if(type ==1){
				daYunStr = baZiJson.optString("daYun");
			}else {
				daYunStr = baZiJson.optString("daYunPeriod");
			}
			try {
				JSONArray daYunObjs = new JSONArray(daYunStr);
				if (daYunObjs != null) {
					int count = daYunObjs.length();
					daYunYears = new String[count];
					daYunBaZi = new String[count];
					for (int i = 0; i < count; i++) {
						JSONObject daYun = daYunObjs.getJSONObject(i);
						String ganZhi = "";
						if(type ==1){
							daYunYears[i] = daYun.optString("year");
							ganZhi = daYun.optString("ganZhi");
						}else {
							daYunYears[i] = daYun.optString("setYear");
							ganZhi = daYun.optString("setGanZhi");
						}
						daYunBaZi[i] = ganZhi.substring(0, 1) + "\n"
								+ ganZhi.substring(1, 2);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Scalar values come from the baZi field through getValue, while the daYun array is read from
	 * the parameter; the constructor passes the same object for both. Only the
	 * "daYun"/"year"/"ganZhi" layout is handled here.
	 */
	private void initBaZi(JSONObject aBaZi) {
		taiYuan = getValue("taiYuan");
		mingGong = getValue("mingGong");
		riKong = getValue("riKong");
		daYunBeginYear = getValue("daYunBeginYear");
		jiSe = getValue("jiSe");
		jiShu = getValue("jiShu");
		jiWei = getValue("jiWei");
		nianCangGan = getValue("nianCangGan");
		nianNaYinWuWuXing = getValue("nianNaYinWuWuXing");
		nianShiShen = getValue("nianShiShen");
		nianZhu = getValue("nianZhu");

		yueCangGan = getValue("yueCangGan");
		yueNaYinWuXing = getValue("yueNaYinWuXing");
		yueShiShen = getValue("yueShiShen");
		yueZhu = getValue("yueZhu");

		riCangGan = getValue("riCangGan");
		riNaYinWuXing = getValue("riNaYinWuXing");
		riShiShen = getValue("riShiShen");
		riZhu = getValue("riZhu");

		shiCangGan = getValue("shiCangGan");
		shiNaYinWuXing = getValue("shiNaYinWuXing");
		shiShiShen = getValue("shiShiShen");
		shiZhu = getValue("shiZhu");
		baZiXingGe = getValue("baZiXingGe");

		String daYunStr = aBaZi.optString("daYun");
		try {
			JSONArray daYunObjs = new JSONArray(daYunStr);
			if (daYunObjs != null) {
				int count = daYunObjs.length();
				daYunYears = new String[count];
				daYunBaZi = new String[count];
				for (int i = 0; i < count; i++) {
					JSONObject daYun = daYunObjs.getJSONObject(i);
					daYunYears[i] = daYun.optString("year");
					String ganZhi = daYun.optString("ganZhi");
					daYunBaZi[i] = ganZhi.substring(0, 1) + "\n"
							+ ganZhi.substring(1, 2);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" rather than null for absent keys, so the fields initBaZi fills are never null.
	 */
	private String getValue(String key) {
		return baZi.optString(key, "");
	}

	public String[] getDaYunBaZi() {
		return daYunBaZi;
	}

	public String[] getDaYunYears() {
		return daYunYears;
	}

	/**
	 * The first red span covers the label "主星:" only, from 0 up to index, the start of the value.
	 */
	public SpannableStringBuilder getZiWeiInfo() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("主星:");
		int index = builder.length();
		builder.append(zhuXing + "\n");
		builder.setSpan(new ForegroundColorSpan(MainApplication
				.getInstance()._RedTextColor), 0, index,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		// Strips JSON array syntax and reassigns the field, e.g. ["x","y"] becomes x,y; repeated
		// calls give the same result.
		geJu = geJu.replace("[", "").replace("]", "").replace("\"", "");
		// The section is appended only when more than one character remains after stripping, so an
		// empty array "[]" adds nothing.
		if (geJu.length() > 1) {
			index = builder.length();
			builder.append("格局:");
			int index2 = builder.length();
			builder.append(geJu);
			builder.setSpan(new ForegroundColorSpan(MainApplication
					.getInstance()._RedTextColor), index, index2,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	public SpannableStringBuilder getBaZiInfo() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("日元:");
		int index = builder.length();
		builder.append(riYuan + "\n");
		// SPAN_INCLUSIVE_EXCLUSIVE does not extend over text added at the span's end, so only the
		// labels turn red, not the appended values.
		builder.setSpan(new ForegroundColorSpan(MainApplication
				.getInstance()._RedTextColor), 0, index,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		index = builder.length();
		builder.append("喜用:");
		int index2 = builder.length();
		builder.setSpan(new ForegroundColorSpan(MainApplication
				.getInstance()._RedTextColor), index, index2,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		// Appended after the span is set, so the value stays in the default colour.
		builder.append(xiYongShen);
		return builder;
	}

	public SpannableStringBuilder getBaZiResolve() {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		builder.append("八字性格分析:\n\n");
		builder.append(baZiXingGe);
		return builder;
	}

	/**
	 * Returns 25 entries in five groups of five: an empty cell and four column labels, then four
	 * rows that each pair a label with the nian, yue, ri and shi values.
	 */
	public ArrayList<String> getAllXiShen() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("");
		list.add("年柱");
		list.add("月柱");
		list.add("日柱");
		list.add("时柱");
		list.add("十神");
		list.add(nianShiShen);
		list.add(yueShiShen);
		list.add(riShiShen);
		list.add(shiShiShen);
		list.add("八字");
		list.add(nianZhu);
		list.add(yueZhu);
		list.add(riZhu);
		list.add(shiZhu);
		list.add("藏干");
		// Commas become newlines before brackets and quotes are removed, e.g. ["a","b"] becomes
		// "a\nb".
		list.add(nianCangGan.replace(",", "\n").replace("]", "").replace("[", "").replace("\"", ""));
		list.add(yueCangGan.replace(",", "\n").replace("]", "").replace("[", "").replace("\"", ""));
		list.add(riCangGan.replace(",", "\n").replace("]", "").replace("[", "").replace("\"", ""));
		list.add(shiCangGan.replace(",", "\n").replace("]", "").replace("[", "").replace("\"", ""));
		list.add("纳音");
		list.add(nianNaYinWuWuXing);
		list.add(yueNaYinWuXing);
		list.add(riNaYinWuXing);
		list.add(shiNaYinWuXing);
		return list;
	}

	public String getBaZiXingGe() {
		return baZiXingGe;
	}

	public SpannableStringBuilder getReportBaZi() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("\n");

		builder.append("吉利数:");
		int start = builder.length();
		// The first bold span starts at 0, so it covers the leading newline as well as the "吉利数:"
		// label.
		builder.setSpan(new StyleSpan(Typeface.BOLD), 0, start,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(jiShu);

		start = builder.length();
		builder.append("   吉位:");
		int end = builder.length();
		builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(jiWei);

		start = builder.length();
		builder.append("   吉色开运:");
		end = builder.length();
		builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(jiSe + "\n\n");

		start = builder.length();
		builder.append("命宫:");
		end = builder.length();
		builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(mingGong);

		start = builder.length();
		builder.append("   胎元:");
		end = builder.length();
		builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(taiYuan);

		start = builder.length();
		builder.append("   日空:");
		end = builder.length();
		builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(riKong);

		start = builder.length();
		builder.append("\n\n起大运:");
		end = builder.length();
		builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// daYunBeginYear is inserted as given; an absent value shows as an empty string or "null".
		builder.append("出生后第" + daYunBeginYear + "年起大运");
		// Applied last, over the whole text from 0 to its final length, so every label and value
		// gets the grey colour on top of the bold label spans.
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
				builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	public SpannableStringBuilder getSiZhuBaZi() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("四柱八字:");
		builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Null pillars would print as "null", which can happen when a constructor's parse failed.
		builder.append(nianZhu + " " + yueZhu + " " + riZhu + " " + shiZhu);

		int le = builder.length();
		builder.append("  日元:");
		builder.setSpan(new StyleSpan(Typeface.BOLD), le, builder.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(riYuan);

		// Set after all appends, so the grey colour covers the whole text, labels and values
		// alike.
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
				builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * Returns the four ShiShen values, not the zhuXing field, in shi, ri, yue, nian order, the
	 * reverse of getAllXiShen.
	 */
	public List<String> getZhuXing() {
		List<String> list = new ArrayList<String>();
		list.add(shiShiShen);
		list.add(riShiShen);
		list.add(yueShiShen);
		list.add(nianShiShen);
		return list;
	}

	public List<String> getTianGan() {
		List<String> list = new ArrayList<String>();
		list.add(shiZhuTianGan);
		list.add(riZhuTianGan);
		list.add(yueZhuTianGan);
		list.add(nianZhuTianGan);
		return list;
	}

	public List<String> getDiZhi() {
		List<String> list = new ArrayList<String>();
		list.add(shiZhuDiZhi);
		list.add(riZhuDiZhi);
		list.add(yueZhuDiZhi);
		list.add(nianZhuDiZhi);
		return list;
	}

	/**
	 * Same cleanup as getAllXiShen but in shi, ri, yue, nian order; a null CangGan field here
	 * would throw NullPointerException.
	 */
	public List<String> getCangGan() {
		List<String> list = new ArrayList<String>();
		list.add(shiCangGan.replace(",", "\n").replace("]", "").replace("[", "").replace("\"", ""));
		list.add(riCangGan.replace(",", "\n").replace("]", "").replace("[", "").replace("\"", ""));
		list.add(yueCangGan.replace(",", "\n").replace("]", "").replace("[", "").replace("\"", ""));
		list.add(nianCangGan.replace(",", "\n").replace("]", "").replace("[", "").replace("\"", ""));
		return list;
	}

	/**
	 * Order is shi, ri, yue, nian, matching getZhuXing, getTianGan, getDiZhi and getCangGan, so
	 * the same index names the same pillar in each list.
	 */
	public List<String> getNaYin() {
		List<String> list = new ArrayList<String>();
		list.add(shiNaYinWuXing);
		list.add(riNaYinWuXing);
		list.add(yueNaYinWuXing);
		list.add(nianNaYinWuWuXing);
		return list;
	}
}
