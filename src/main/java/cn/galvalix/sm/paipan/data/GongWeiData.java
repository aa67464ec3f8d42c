/*
 * Turns JSON text into the fields of one palace entry and keeps three star maps for it. The
 * GongWeiType given to the constructor decides which extra keys initGongWeiData reads and which
 * name field getGongWeiName returns. A caller builds the object with a type, fills the shared
 * fields with one of the initGongWeiData overloads, then fills the star maps through
 * initSihuaStar, initXingXing and initXingYao. Each map keys its entries by consecutive integers
 * in insertion order. Parsing also derives display values: names are cut to two characters,
 * "false" strings become null or -1, and strings such as daXian are joined with a slash. A
 * JSONException from any parse is caught and printed rather than passed to the caller.
 */
package cn.galvalix.sm.paipan.data;

import android.graphics.Color;
import android.util.Log;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.paipan.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GongWeiData {
    private static final String TAG = "GongWeiData";

    /**
     * Chooses the parsing branch in initGongWeiData and the field that getGongWeiName returns;
     * SiHua and FeiXing have no case in getGongWeiName, so for them it returns an empty string.
     */
    public enum GongWeiType {
        GongWei_XianTian,
        GongWei_LiuNian,
        GongWei_DaYun,
        GongWei_LiuYue,
        GongWei_LiuRi,
        GongWei_LiuShi,
        GongWei_LiuFen,
        GongWei_SiHua,
        GongWei_FeiXing

    }

    /**
     * Only the typed constructor sets this. initGongWeiData switches on it, and a switch on a null
     * enum throws NullPointerException, so parsing requires the typed constructor.
     */
    private GongWeiType type;

    public GongWeiType getType() {
        return type;
    }

    /**
     * Besides storing the type, this creates xingYaoDatas, which initXingYao appends to; no other
     * code here creates that map.
     */
    public GongWeiData(GongWeiType type) {
        this.type = type;

        this.xingYaoDatas = new LinkedHashMap<>();
    }
    /**
     * Leaves type and xingYaoDatas null, so initGongWeiData and initXingYao both need an object
     * built with the typed constructor instead.
     */
    public GongWeiData(){

    }

    /**
     * Stays -1 until parsed, and again when the key is absent; isXiaoXianIndex compares
     * xiaoXianIndex against this value minus one.
     */
    public int index = -1;
    public String tianGan;           // 天干
    public String diZhi;             // 地支
    public String agePeriod_begin;        // 大限 起运岁
    public String agePeriod_end;          // 大限 终运岁
    public String daYun_Begin_End;
    String daXianBeginYear;    // 大限开始流年
    String daXianEndYear;      // 大限终止流年
    public String xianTianAge;       //  年龄公式用到
    public String xiaoXianAge;       //  年龄公式用到
    public String fangWei;
    public String gongWeiName;

    public String changSheng;             // 长生12宫
    String taiSuiShaLu;
    String liuNianSuiQian;        // 流年岁前
    String liuNianJiangQian;     // 流年将前
    String mingZhu;               // 命主
    String shenZhu;               // 身主
    String mingJu;                // 命局
    public String monthName;
    public String daYunGongWei;      // 大运宫位
    public String liuNianGongWei;    // 流年宫位
    /**
     * Holds "2018" both before parsing and when the JSON lacks the key; getLiuNian turns it back
     * into an int.
     */
    public String liuNian = "2018";               // 流年
    String liuNianGanZhi;        // 流年干支
    public String liuNianDouJun;        // 流年斗君
    public String tianGan_DiZhi;
    public String daXian;
    int pendingCount;
    String liuYueGanZhi;         // 流月干支
    public String liuYueGongWei;     // 流月宫位
    String liuRiGanZhi;          // 流日干支
    public String liuRiGongWei;      // 流日宫位
    public String dateInfo;

    public String liuShiGanZhi;
    public String liuShiGongWei;
    public String liuFenGongWei;

    /**
     * initXingXing replaces this with a new map on every call, so entries never carry over from an
     * earlier call.
     */
    LinkedHashMap<Integer, XingXingData> xingXings = new LinkedHashMap<>();
    /**
     * Replaced by initSihuaStar on each call, or swapped wholesale through setSihuaStars.
     */
    LinkedHashMap<Integer, SiHuaStarData> siHuaStars = new LinkedHashMap<>(); // 化星
    /**
     * Read from JSON with a default of -1 and used only by isXiaoXianIndex.
     */
    private int xiaoXianIndex;
    public String[] liuNianArray = new String[3]; // 太岁煞禄，岁前，将前
    /**
     * Unlike the other two maps, this one grows across initXingYao calls instead of being
     * replaced; it is null unless the typed constructor ran.
     */
    LinkedHashMap<Integer, XingYaoData> xingYaoDatas = null;

    /**
     * Set during parsing when the name contains 身宫 in either its simplified or traditional form.
     */
    public boolean  isShengGong = false;      //  身宫

    /**
     * Both counters are reset to 0 by each initGongWeiData call, so values from before a re-parse
     * do not survive it.
     */
    public int setLiuNian = 0;
    public int setXuSui = 0;

    public String xuSui;                 // 虚岁


    /**
     * -1 when the JSON value is "false"; otherwise the parsed ARGB int, which for opaque white is
     * also -1.
     */
    public int laiYincolor;

    public String laiYin;



    public int taisuiColor;

    public String taisui;
    /**
     * -1 stands for "false" in JSON. A parsed opaque white, which is also -1 as an int, is stored
     * as 0 so it cannot be mistaken for that marker; taiSuiBgColor follows the same rule.
     */
    public int laiYinBgColor;

    public int taiSuiBgColor;

    public String siHuaYunGong;
    /**
     * Read only for the FeiXing type; it defaults to 0 when the key is missing.
     */
    public int currentDaYunIndex = 0;

    public String siHuaGongWei;
    /**
     * Both lists are replaced by fresh ones on each FeiXing parse and stay as they were for every
     * other type.
     */
    public List<String> isSiHuaPanOfDui = new ArrayList<>();    //判断是否是 对宫 压星
    public List<String> isSiHuaPanOfSelf = new ArrayList<>();   //判断是否是自身 压星

    /**
     * Parses one palace entry, taking its name from the caller rather than from a JSON key. If the
     * text is not valid JSON, the JSONObject constructor throws before any field is assigned, so
     * the object keeps its earlier state. Missing string keys read as null through optString's
     * fallback unless another default is given.
     */
    public void initGongWeiData(String json, String gongWeiName) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // index and xiaoXianIndex both fall back to -1, so a missing index cannot match
            // anything in isXiaoXianIndex.
            index = jsonObject.optInt("index", -1);
            tianGan = jsonObject.optString("tianGan", null);
            diZhi = jsonObject.optString("diZhi", null);
            /**
             * 年龄公式用到
             */
            xianTianAge = jsonObject.optString("xianTianAge", null);
            xiaoXianAge = jsonObject.optString("xiaoXianAge", null);

            fangWei = jsonObject.optString("fangWei", null);
            // The counters are cleared on every parse so values set before a re-init are dropped.
            setLiuNian = 0;
            setXuSui = 0;
            // A null name leaves isShengGong and gongWeiName unchanged. A name such as "命宫身宫" sets
            // isShengGong and stores "命宫". The name needs at least two characters; otherwise
            // substring throws StringIndexOutOfBoundsException, which the JSONException handler
            // does not catch.
            if (gongWeiName != null) {
                if (gongWeiName.contains("身宫") || gongWeiName.contains("身宮")) {
                    isShengGong = true;
                } else {
                    isShengGong = false;
                }
                // 宫位名只取前两个字
                this.gongWeiName = gongWeiName.substring(0, 2);
            }

            daXianBeginYear = jsonObject.optString("daXianBeginYear", null);
            daXianEndYear = jsonObject.optString("daXianEndYear", null);
            changSheng = jsonObject.optString("changSheng", null);
            taiSuiShaLu = jsonObject.optString("taiSuiShaLu", null);
            liuNianSuiQian = jsonObject.optString("liuNianSuiQian", null);
            liuNianJiangQian = jsonObject.optString("liuNianJiangQian", null);
            mingZhu = jsonObject.optString("mingZhu", null);
            shenZhu = jsonObject.optString("shenZhu", null);
            mingJu = jsonObject.optString("mingJu", null);

            monthName = jsonObject.optString( "month", null);
            /**
             * 大运、流年所属宫位只取前两个字
             */
            daYunGongWei = jsonObject.optString("daYunGongWei", null);
            // Both period palace names keep only their first two characters, and each must be null
            // or at least two characters long.
            if (daYunGongWei != null) {
                daYunGongWei = daYunGongWei.substring(0, 2);
            }
            liuNianGongWei = jsonObject.optString("liuNianGongWei", null);
            if (liuNianGongWei != null) {
                liuNianGongWei = liuNianGongWei.substring(0, 2);
            }
            xuSui = jsonObject.optString("xuSui", null);

            // The string "false" is treated like a missing key, so later code only needs a null
            // check.
            if (xuSui != null && xuSui.equals("false")) {
                xuSui = null;
            }
            // Falls back to "2018" rather than null, so getLiuNianLine and getLiuNian always have
            // a value to work with.
            liuNian = jsonObject.optString("liuNian", "2018");

            liuNianGanZhi = jsonObject.optString("liuNianGanZhi", null);
            liuNianDouJun = jsonObject.optString("liuNianDouJun", null);

            /**
             * 宫位
             */
            tianGan_DiZhi = tianGan + diZhi;
            // Joins begin and end year with a slash, so "2020" and "2029" give "2020/2029". As
            // with tianGan_DiZhi just above, a missing part shows up as the text "null".
            daXian = this.daXianBeginYear + "/" + this.daXianEndYear;
            xiaoXianIndex = jsonObject.optInt("xiaoXianIndex", -1);

            agePeriod_begin = jsonObject.optString("agePeriod_begin", null);
            agePeriod_end = jsonObject.optString("agePeriod_end", null);
            // Built the same way from the age bounds; for example, "5" and "14" give "5/14".
            daYun_Begin_End = agePeriod_begin + "/" + agePeriod_end;
            // Copies the three year values into the array in that fixed order, so positions 0, 1
            // and 2 always match these fields.
            liuNianArray[0] = taiSuiShaLu;
            liuNianArray[1] = liuNianSuiQian;
            liuNianArray[2] = liuNianJiangQian;


            // Only the type-specific keys are read below; all the fields above are filled for
            // every type. LiuNian, DaYun and XianTian read nothing extra.
            switch (type) {
                case GongWei_LiuFen:
                    // optString without a fallback returns "" for a missing key, and substring(0,
                    // 2) is then called directly. So the month and day palace keys must each hold
                    // at least two characters for this type.
                    liuYueGongWei = jsonObject.optString("liuYueGongWei").substring(0, 2);
                    liuRiGongWei = jsonObject.optString("liuRiGongWei").substring(0, 2);
                    liuRiGanZhi = jsonObject.optString("liuRiGanZhi");
                    liuYueGanZhi = jsonObject.optString("liuYueGanZhi", null);
                    liuShiGanZhi = jsonObject.optString("liuShiGanZhi", null);
                    liuShiGongWei = jsonObject.optString("liuShiGongWei", null);

                    if (liuShiGongWei != null && liuShiGongWei.length() > 2) {
                        liuShiGongWei = liuShiGongWei.substring(0, 2);
                    }

                    // The minute palace is read from the key "liuMinGongWei". Like liuShiGongWei,
                    // it is cut only when longer than two characters, so null or shorter values
                    // pass through unchanged.
                    liuFenGongWei = jsonObject.optString("liuMinGongWei", null);
                    if (liuFenGongWei != null && liuFenGongWei.length() > 2) {
                        liuFenGongWei = liuFenGongWei.substring(0, 2);
                    }
                    break;
                case GongWei_LiuNian:

                    break;
                case GongWei_DaYun:

                    break;
                case GongWei_LiuYue:
                    // The result goes straight into substring, so for LiuYue the key must be
                    // present with at least two characters.
                    liuYueGongWei = jsonObject.optString("liuYueGongWei", null).substring(0, 2);
                    liuYueGanZhi = jsonObject.optString("liuYueGanZhi", null);
                    break;
                case GongWei_LiuRi:
                    liuYueGongWei = jsonObject.optString("liuYueGongWei").substring(0, 2);
                    liuRiGongWei = jsonObject.optString("liuRiGongWei").substring(0, 2);
                    // dateInfo is read only for the LiuRi type and stays untouched for all others.
                    dateInfo = jsonObject.optString("dateInfo", null);
                    liuRiGanZhi = jsonObject.optString("liuRiGanZhi");
                    liuYueGanZhi = jsonObject.optString("liuYueGanZhi", null);
                    break;
                case GongWei_LiuShi:
                    liuYueGongWei = jsonObject.optString("liuYueGongWei").substring(0, 2);
                    liuRiGongWei = jsonObject.optString("liuRiGongWei").substring(0, 2);
                    liuRiGanZhi = jsonObject.optString("liuRiGanZhi");
                    liuYueGanZhi = jsonObject.optString("liuYueGanZhi", null);

                    liuShiGanZhi = jsonObject.optString("liuShiGanZhi", null);
                    liuShiGongWei = jsonObject.optString("liuShiGongWei", null);

                    // The length guard makes the hour palace optional here, unlike the month and
                    // day palace names above.
                    if (liuShiGongWei != null && liuShiGongWei.length() > 2) {
                        liuShiGongWei = liuShiGongWei.substring(0, 2);
                    }
                    break;
                // Reads four colors. Each must be either "false" or a string that Color.parseColor
                // accepts, since the IllegalArgumentException that parseColor throws on other
                // input is not caught here.
                case GongWei_SiHua: {
                        /*
                           四化宫位，名字
                         */
                    siHuaGongWei = jsonObject.optString("siHuaGongWei", null);

                    siHuaYunGong = jsonObject.optString("siHuaYunGong", null);

                    laiYin = jsonObject.optString("laiYin", null);
                    if (laiYin != null && laiYin.equals("false")) {
                        laiYin = null;
                    }

                    taisui = jsonObject.optString("taisui", null);

                    String color = jsonObject.optString("laiYincolor", null);
                    if (color != null && color.equals("false")) {
                        laiYincolor = -1;
                    } else {
                        // For example, "#FF0000" is stored as 0xFFFF0000. Text colors get no white
                        // remap, so white text and "false" both end up as -1.
                        laiYincolor = Color.parseColor(color);
                    }
                    color = jsonObject.optString("laiYinBgColor", null);
                    if (color != null && color.equals("false")) {
                        laiYinBgColor = -1;
                    } else {
                        // "#FFFFFF" parses to 0xFFFFFFFF, which is -1, and is then stored as 0 to
                        // stay distinct from the "false" marker; all other colors are kept as
                        // parsed.
                        laiYinBgColor = Color.parseColor(color);
                        if (laiYinBgColor == -1) {
                            laiYinBgColor = 0;
                        }
                    }

                        /*
                         太岁颜色
                         */
                    color = jsonObject.optString("taisuiColor", null);
                    if (color != null && color.equals("false")) {
                        taisuiColor = -1;
                    } else {
                        taisuiColor = Color.parseColor(color);
                    }

                    color = jsonObject.optString("taiSuiBgColor", null);
                    if (color != null && color.equals("false")) {
                        taiSuiBgColor = -1;
                    } else {

                        // Uses the same white-to-0 remap as laiYinBgColor, so the -1 marker means
                        // only "false".
                        taiSuiBgColor = Color.parseColor(color);
                        if (taiSuiBgColor == -1) {
                            taiSuiBgColor = 0;
                        }
                    }

                    break;
                }
                // XianTian needs only the shared fields read above, so this branch reads nothing.
                case GongWei_XianTian:{

                }break;


               // Handles laiYin, its text color and the taisui color the same way as SiHua, but
               // reads no background colors and no siHuaGongWei. It also adds currentDaYunIndex
               // and the two marker lists.
               case GongWei_FeiXing:{

                   siHuaYunGong = jsonObject.optString("siHuaYunGong", null);

                   currentDaYunIndex = jsonObject.optInt("currentDaYunIndex", 0);

                        laiYin = jsonObject.optString("laiYin", null);
                        if (laiYin != null && laiYin.equals("false")) {
                            laiYin = null;
                        }
                        // 来因字体颜色

                        String color = jsonObject.optString("laiYincolor", null);
                        if (color != null && color.equals("false")) {
                            laiYincolor = -1;
                        } else {
                            laiYincolor = Color.parseColor(color);

                        }

                        taisui = jsonObject.optString("taisui", null);

                        if (this.laiYin != null && this.laiYin.equals("false")) {
                            this.laiYin = null;
                        }


                        /*
                         太岁颜色
                         */
                        color = jsonObject.optString("taisuiColor", null);
                        if (color != null && color.equals("false")) {
                            taisuiColor = -1;
                        } else {
                            taisuiColor = Color.parseColor(color);
                        }

                        /**
                         * 保存 对宫的 星对应 的 四化  标识
                         */
                    JSONArray jsonArrayDui = jsonObject.optJSONArray("isSiHuaPanOfDui");
                    // The list is left empty when the key is absent or the array has no elements;
                    // optString turns each element into text.
                    isSiHuaPanOfDui = new ArrayList<>();
                    if(jsonArrayDui != null && jsonArrayDui.length() > 0){
                        for (int k = 0; k < jsonArrayDui.length(); k ++) {
                            isSiHuaPanOfDui.add(jsonArrayDui.optString(k));
                            LogUtils.d("isSiHuaPanOfDui" + jsonArrayDui);
                        }
                    }

                    /**
                     * 保存 自宫的 星对应 的 四化  标识
                     */
                    JSONArray jsonArray = jsonObject.optJSONArray("isSiHuaPanOfSelf");
                    // Filled the same way as the list for the opposite palace, keeping array
                    // order.
                    isSiHuaPanOfSelf = new ArrayList<>();
                    if(jsonArray != null && jsonArray.length() > 0){
                        for (int k = 0; k < jsonArray.length(); k ++) {
                            isSiHuaPanOfSelf.add(jsonArray.optString(k));
                        }
                    }

                }break;

            }

        } catch (JSONException e) {
            // Only JSON parse failures land here. Runtime exceptions from substring or parseColor
            // pass through to the caller.
            e.printStackTrace();
        }


    }


    /**
     * Behaves like the two-argument overload, except the palace name comes from the "gongWei" key
     * in the same JSON.
     */
    public void initGongWeiData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            index = jsonObject.optInt("index", -1);
            tianGan = jsonObject.optString("tianGan", null);
            diZhi = jsonObject.optString("diZhi", null);
            /**
             * 年龄公式用到
             */
            xianTianAge = jsonObject.optString("xianTianAge", null);
            xiaoXianAge = jsonObject.optString("xiaoXianAge", null);

            fangWei = jsonObject.optString("fangWei", null);
            // The name key is optional. When it is present, it must have at least two characters
            // so the two-character cut can be taken.
            String gongWeiName = jsonObject.optString("gongWei", null);
            setLiuNian = 0;
            setXuSui = 0;
            if (gongWeiName != null) {
                if (gongWeiName.contains("身宫") || gongWeiName.contains("身宮")) {
                    isShengGong = true;
                } else {
                    isShengGong = false;
                }
                // 宫位名只取前两个字
                this.gongWeiName = gongWeiName.substring(0, 2);
            }

            daXianBeginYear = jsonObject.optString("daXianBeginYear", null);
            daXianEndYear = jsonObject.optString("daXianEndYear", null);
            changSheng = jsonObject.optString("changSheng", null);
            taiSuiShaLu = jsonObject.optString("taiSuiShaLu", null);
            liuNianSuiQian = jsonObject.optString("liuNianSuiQian", null);
            liuNianJiangQian = jsonObject.optString("liuNianJiangQian", null);
            mingZhu = jsonObject.optString("mingZhu", null);
            shenZhu = jsonObject.optString("shenZhu", null);
            mingJu = jsonObject.optString("mingJu", null);

            monthName = jsonObject.optString( "month", null);
            /**
             * 大运、流年所属宫位只取前两个字
             */
            daYunGongWei = jsonObject.optString("daYunGongWei", null);
            // Applies the same two-character rule as in the other overload, for both the dayun and
            // liunian palace names.
            if (daYunGongWei != null) {
                daYunGongWei = daYunGongWei.substring(0, 2);
            }
            liuNianGongWei = jsonObject.optString("liuNianGongWei", null);
            if (liuNianGongWei != null) {
                liuNianGongWei = liuNianGongWei.substring(0, 2);
            }
            xuSui = jsonObject.optString("xuSui", null);

            if (xuSui != null && xuSui.equals("false")) {
                xuSui = null;
            }
            liuNian = jsonObject.optString("liuNian", "2018");

            liuNianGanZhi = jsonObject.optString("liuNianGanZhi", null);
            liuNianDouJun = jsonObject.optString("liuNianDouJun", null);

            /**
             * 宫位
             */
            tianGan_DiZhi = tianGan + diZhi;
            // When the year keys are missing, the joined value reads "null/null", because
            // concatenation turns null into text.
            daXian = this.daXianBeginYear + "/" + this.daXianEndYear;
            xiaoXianIndex = jsonObject.optInt("xiaoXianIndex", -1);

            agePeriod_begin = jsonObject.optString("agePeriod_begin", null);
            agePeriod_end = jsonObject.optString("agePeriod_end", null);
            daYun_Begin_End = agePeriod_begin + "/" + agePeriod_end;
            liuNianArray[0] = taiSuiShaLu;
            liuNianArray[1] = liuNianSuiQian;
            liuNianArray[2] = liuNianJiangQian;


            // These type branches read the same keys, with the same length rules, as the branches
            // in the other overload.
            switch (type) {
                case GongWei_LiuFen:
                    liuYueGongWei = jsonObject.optString("liuYueGongWei").substring(0, 2);
                    liuRiGongWei = jsonObject.optString("liuRiGongWei").substring(0, 2);
                    liuRiGanZhi = jsonObject.optString("liuRiGanZhi");
                    liuYueGanZhi = jsonObject.optString("liuYueGanZhi", null);
                    liuShiGanZhi = jsonObject.optString("liuShiGanZhi", null);
                    liuShiGongWei = jsonObject.optString("liuShiGongWei", null);

                    if (liuShiGongWei != null && liuShiGongWei.length() > 2) {
                        liuShiGongWei = liuShiGongWei.substring(0, 2);
                    }

                    // Here too the minute palace comes from "liuMinGongWei", not from a key named
                    // after the field.
                    liuFenGongWei = jsonObject.optString("liuMinGongWei", null);
                    if (liuFenGongWei != null && liuFenGongWei.length() > 2) {
                        liuFenGongWei = liuFenGongWei.substring(0, 2);
                    }
                    break;
                case GongWei_LiuNian:

                    break;
                case GongWei_DaYun:

                    break;
                case GongWei_LiuYue:
                    liuYueGongWei = jsonObject.optString("liuYueGongWei", null).substring(0, 2);
                    liuYueGanZhi = jsonObject.optString("liuYueGanZhi", null);
                    break;
                case GongWei_LiuRi:
                    liuYueGongWei = jsonObject.optString("liuYueGongWei").substring(0, 2);
                    liuRiGongWei = jsonObject.optString("liuRiGongWei").substring(0, 2);
                    dateInfo = jsonObject.optString("dateInfo", null);
                    liuRiGanZhi = jsonObject.optString("liuRiGanZhi");
                    liuYueGanZhi = jsonObject.optString("liuYueGanZhi", null);
                    break;
                case GongWei_LiuShi:
                    liuYueGongWei = jsonObject.optString("liuYueGongWei").substring(0, 2);
                    liuRiGongWei = jsonObject.optString("liuRiGongWei").substring(0, 2);
                    liuRiGanZhi = jsonObject.optString("liuRiGanZhi");
                    liuYueGanZhi = jsonObject.optString("liuYueGanZhi", null);

                    liuShiGanZhi = jsonObject.optString("liuShiGanZhi", null);
                    liuShiGongWei = jsonObject.optString("liuShiGongWei", null);

                    if (liuShiGongWei != null && liuShiGongWei.length() > 2) {
                        liuShiGongWei = liuShiGongWei.substring(0, 2);
                    }
                    break;
                case GongWei_SiHua: {
                        /*
                           四化宫位，名字
                         */
                    siHuaGongWei = jsonObject.optString("siHuaGongWei", null);

                    siHuaYunGong = jsonObject.optString("siHuaYunGong", null);

                    laiYin = jsonObject.optString("laiYin", null);
                    if (laiYin != null && laiYin.equals("false")) {
                        laiYin = null;
                    }

                    taisui = jsonObject.optString("taisui", null);

                    String color = jsonObject.optString("laiYincolor", null);
                    if (color != null && color.equals("false")) {
                        laiYincolor = -1;
                    } else {
                        // Colors follow the same "false"-to--1 rule and the same white-to-0
                        // background remap as in the other overload.
                        laiYincolor = Color.parseColor(color);
                    }
                    color = jsonObject.optString("laiYinBgColor", null);
                    if (color != null && color.equals("false")) {
                        laiYinBgColor = -1;
                    } else {
                        laiYinBgColor = Color.parseColor(color);
                        if (laiYinBgColor == -1) {
                            laiYinBgColor = 0;
                        }
                    }

                        /*
                         太岁颜色
                         */
                    color = jsonObject.optString("taisuiColor", null);
                    if (color != null && color.equals("false")) {
                        taisuiColor = -1;
                    } else {
                        taisuiColor = Color.parseColor(color);
                    }

                    color = jsonObject.optString("taiSuiBgColor", null);
                    if (color != null && color.equals("false")) {
                        taiSuiBgColor = -1;
                    } else {

                        taiSuiBgColor = Color.parseColor(color);
                        if (taiSuiBgColor == -1) {
                            taiSuiBgColor = 0;
                        }
                    }

                    break;
                }
                case GongWei_XianTian:{

                }break;


                case GongWei_FeiXing:{

                    siHuaYunGong = jsonObject.optString("siHuaYunGong", null);

                    // Defaults to 0, not -1, when the key is missing.
                    currentDaYunIndex = jsonObject.optInt("currentDaYunIndex", 0);

                    laiYin = jsonObject.optString("laiYin", null);
                    if (laiYin != null && laiYin.equals("false")) {
                        laiYin = null;
                    }
                    // 来因字体颜色

                    String color = jsonObject.optString("laiYincolor", null);
                    if (color != null && color.equals("false")) {
                        laiYincolor = -1;
                    } else {
                        laiYincolor = Color.parseColor(color);

                    }

                    taisui = jsonObject.optString("taisui", null);

                    if (this.laiYin != null && this.laiYin.equals("false")) {
                        this.laiYin = null;
                    }


                    /*
                         太岁颜色
                         */
                    color = jsonObject.optString("taisuiColor", null);
                    if (color != null && color.equals("false")) {
                        taisuiColor = -1;
                    } else {
                        taisuiColor = Color.parseColor(color);
                    }

                    /**
                     * 保存 对宫的 星对应 的 四化  标识
                     */
                    JSONArray jsonArrayDui = jsonObject.optJSONArray("isSiHuaPanOfDui");
                    // Replaced on each FeiXing parse, so markers from an earlier parse never mix
                    // with new ones.
                    isSiHuaPanOfDui = new ArrayList<>();
                    if(jsonArrayDui != null && jsonArrayDui.length() > 0){
                        for (int k = 0; k < jsonArrayDui.length(); k ++) {
                            isSiHuaPanOfDui.add(jsonArrayDui.optString(k));
                            LogUtils.d("isSiHuaPanOfDui" + jsonArrayDui);
                        }
                    }

                    /**
                     * 保存 自宫的 星对应 的 四化  标识
                     */
                    JSONArray jsonArray = jsonObject.optJSONArray("isSiHuaPanOfSelf");
                    isSiHuaPanOfSelf = new ArrayList<>();
                    if(jsonArray != null && jsonArray.length() > 0){
                        for (int k = 0; k < jsonArray.length(); k ++) {
                            isSiHuaPanOfSelf.add(jsonArray.optString(k));
                        }
                    }

                }break;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * Returns the year as an int. When liuNian is null or fails Tools.isInteger, it returns
     * Tools.getYear() instead; with the default "2018", it returns 2018.
     */
    public int getLiuNian(){
        if(liuNian == null || !Tools.isInteger(liuNian)){
            return Tools.getYear();
        }

        return Integer.parseInt(liuNian);
    }

    /**
     * @param json
     */
    public void initSihuaStar(String json) {

        // The map is cleared before parsing, so a failed parse leaves it empty rather than holding
        // entries from an earlier call.
        siHuaStars = new LinkedHashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            // This value defaults to "" and is handed to every star built below.
            String siHuaOfDui = object.optString("siHuaOfDui", "");

            // "starArry" must be present. optJSONArray returns null for a missing key, and
            // length() is then called on the result.
            JSONArray jsonArray = object.optJSONArray("starArry");
            int size = jsonArray.length();

            // An empty array still produces one entry at key 0, built from a null object, so
            // readers find a single placeholder star.
            if (size > 0) {
                for (int i = 0; i < size; i++) {

                    JSONObject subObject = jsonArray.getJSONObject(i);
                    SiHuaStarData siHuaStarData = new SiHuaStarData();
                    siHuaStarData.init(subObject, siHuaOfDui);

                    // Keys follow array positions, running from 0 to size - 1.
                    siHuaStars.put(i, siHuaStarData);
                }
            } else {
                // 没有星曜时也放一个空的化星
                SiHuaStarData siHuaStarData = new SiHuaStarData();
                siHuaStarData.init(null, siHuaOfDui);

                siHuaStars.put(0, siHuaStarData);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * @param json
     */
    public void initXingXing(String json) {
        // Replaces the map, then adds one entry per array element keyed by its position. A
        // non-object element makes getJSONObject throw, which keeps the entries read up to that
        // point.
        xingXings = new LinkedHashMap<>();
        try {
            Log.i("xinxingData", json);
            JSONArray xinxings = new JSONArray(json);
            int size = xinxings.length();
            for (int i = 0; i < size; i++) {
                JSONObject object = xinxings.getJSONObject(i);
                XingXingData xingXingData = new XingXingData();
                xingXingData.init(object);

                xingXings.put(i, xingXingData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the map from two sources. Entries of xinxings come first, at keys 0 to n-1. Entries
     * of json whose "mainStar" is not "true" follow at n, n+1 and so on. With two entries in
     * xinxings and a json array of three whose second is a main star, the keys are 0 and 1, then 2
     * and 3 for the first and third elements.
     */
    public void initXingXing(String json, JSONArray xinxings) {
        xingXings = new LinkedHashMap<>();
        // xuanyaoSize is the offset for the second source. xuanyaoIndex counts only the kept
        // entries, so skipped main stars leave no gaps in the keys.
        int xuanyaoSize = 0;
        int xuanyaoIndex = 0;
        try {
            Log.i("xinxingData", json);
            JSONArray helperObject = xinxings;

            // A null or empty xinxings leaves the offset at 0, so the json entries start at key 0.
            if (helperObject != null && helperObject.length() > 0) {
                xuanyaoSize = helperObject.length();
                for (int i = 0; i < xuanyaoSize; i++) {
                    XingXingData helpStar = new XingXingData();
                    // optJSONObject yields null for an element that is not an object, and that
                    // null is passed on to init.
                    helpStar.init(helperObject.optJSONObject(i));
                    xingXings.put(i, helpStar);
                }
            }

            JSONArray xinxings_ = new JSONArray(json);
            int size = xinxings_.length();
            for (int i = 0; i < size; i++) {
                JSONObject object = xinxings_.getJSONObject(i);
                XingXingData xingXingData = new XingXingData();
                // optString returns "" when the key is missing, so entries without "mainStar" are
                // kept.
                String mainStar = object.optString("mainStar");
                // 跳过主星，其余接在前面的星之后
                if (!mainStar.equals("true")) {
                    xingXingData.init(object);
                    xingXings.put(xuanyaoIndex + xuanyaoSize, xingXingData);
                    xuanyaoIndex++;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param z_xing
     * @param type
     */
    public void initXingYao(JSONObject z_xing, XingYaoData.XingYaoType type) {
        try {
            // getJSONArray throws JSONException when "starArray" is missing. That exception is
            // caught, and nothing is added.
            JSONArray jsonArray = z_xing.getJSONArray("starArray");
            int size = jsonArray.length();
            // New keys are offset by the current size, so each call appends after the previous
            // ones. With 3 entries already present and 2 stars here, the new keys are 3 and 4.
            int sumIndex = this.xingYaoDatas.size();
            for (int i = 0; i < size; i++) {
                JSONObject subObject = jsonArray.getJSONObject(i);
                // Each entry is tagged with this call's type, so one map can hold stars of several
                // types in the order their calls were made.
                XingYaoData xingYaoData = new XingYaoData(type);
                xingYaoData.init(subObject);
                this.xingYaoDatas.put(i + sumIndex, xingYaoData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the map itself, not a copy, so changes made by the caller show up in this object.
     */
    public Map<Integer, XingXingData> getXingxings() {
        return xingXings;
    }

    public LinkedHashMap<Integer, SiHuaStarData> getSihuaStars() {
        return siHuaStars;
    }

    /**
     * Replaces the map reference; the next initSihuaStar call replaces it again with a freshly
     * parsed map.
     */
    public void setSihuaStars(LinkedHashMap<Integer, SiHuaStarData> siHuaStars) {
        this.siHuaStars = siHuaStars;
    }


    public String getMonth() {
        return monthName;
    }

    /**
     * Returns null for objects built with the no-argument constructor.
     */
    public Map<Integer, XingYaoData> getXingYaoDatas() {
        return this.xingYaoDatas;
    }


    public String getXuSuiLine() {
        // A null xuSui, including one parsed from "false", shows up as the text "null" in this
        // line.
        return "虚岁：" + xuSui + " 流年斗君："+liuNianDouJun;
    }

    public String getLiuNianLine() {
        return "流年：" + liuNian;
    }

    /**
     * 是否小限宫
     *
     * @return
     */
    public boolean isXiaoXianIndex() {
        // True when xiaoXianIndex is one less than index; for example, index 5 and xiaoXianIndex 4
        // give true. With both keys missing, -1 is compared with -1 - 1 = -2, so the result is
        // false.
        return xiaoXianIndex == index - 1;
    }

    public String getGongWeiName() {
        // The empty default is what SiHua and FeiXing return. XianTian returns the name parsed
        // from the name argument or the "gongWei" key, and every other type returns its own period
        // palace field.
        String ret = "";
        switch (this.type) {
            case GongWei_LiuShi:
                ret = this.liuShiGongWei;
                break;
            case GongWei_LiuFen:
                ret = this.liuFenGongWei;
                break;

            case GongWei_LiuNian:
                ret = this.liuNianGongWei;
                break;
            case GongWei_LiuRi:
                ret = this.liuRiGongWei;
                break;
            case GongWei_DaYun:
                ret = this.daYunGongWei;
                break;
            case GongWei_LiuYue:
                ret = this.liuYueGongWei;
                break;
            case GongWei_XianTian:
                ret = this.gongWeiName;
                break;
        }
        return ret;
    }

}
