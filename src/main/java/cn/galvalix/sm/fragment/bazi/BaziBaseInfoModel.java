/*
 * Turns a JSON object of chart data into strings and string lists for display. All the work
 * happens in the constructor: scalar fields are read with optString, and three arrays are copied
 * into lists, two of them flattened from arrays of arrays into newline-joined strings in reversed
 * outer order. The remaining methods are plain getters and setters. Because the list fields start
 * as empty lists, a missing array leaves an empty list rather than null.
 */
package cn.galvalix.sm.fragment.bazi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaziBaseInfoModel implements Serializable {
    /**
     * Filled from the same-named JSON key; optString turns a missing key into an empty string.
     */
    private String lunarBirthDay;
    private String solarBirthDay;
    private String baZi;
    private String baZiXingGe;
    private String geJu;
    private String geJuDesp;
    private String gongWeiTips;
    private String horoscope;
    private String mingJu;
    private String mingJuDesp;
    private String recommendFunctions;
    private String xiYongShen;
    private String xiYongShenDesp;
    private String xianTianZongJie;
    private String zhuXing;
    private String zodiacSignOfChinese;
    private List<String> jieQis = new ArrayList<>();
    private List<String> fuXings = new ArrayList<>();
    private List<String> shortCangGan = new ArrayList<>();


    /**
     * Reads every value from jsonObject once; arrays that are missing, not arrays or empty keep
     * the default empty list, so the constructor does not fail on absent keys.
     */
    public BaziBaseInfoModel(JSONObject jsonObject) {
        this.lunarBirthDay = jsonObject.optString("lunarBirthDay");
        this.solarBirthDay = jsonObject.optString("solarBirthDay");
        this.baZi = jsonObject.optString("baZi");
        this.baZiXingGe = jsonObject.optString("baZiXingGe");
        this.geJu = jsonObject.optString("geJu");
        this.geJuDesp = jsonObject.optString("geJuDesp");
        this.gongWeiTips = jsonObject.optString("gongWeiTips");
        this.horoscope = jsonObject.optString("horoscope");

        JSONArray jieQiJSONArrays = jsonObject.optJSONArray("jieQis");
        if (jieQiJSONArrays != null && jieQiJSONArrays.length() > 0) {
            // Copies the entries in their original order; optString turns each element into its
            // string form.
            jieQis = new ArrayList<>();
            for (int i = 0; i < jieQiJSONArrays.length(); i++) {
                jieQis.add(jieQiJSONArrays.optString(i));
            }
        }

        JSONArray fuXingJSONArrays = jsonObject.optJSONArray("fuXings");
        StringBuffer fuXingBuffer = new StringBuffer();
        if (fuXingJSONArrays != null && fuXingJSONArrays.length() > 0) {
            fuXings = new ArrayList<>();
            // Walks the outer array backwards, so its last inner array becomes the first entry;
            // each inner array is joined with newlines, and empty or non-array elements are
            // skipped, so the list can be shorter than the source. For example [[a,b],[],[c]]
            // gives [c, a newline b].
            for (int i = fuXingJSONArrays.length() - 1; i >= 0; i--) {
                StringBuffer stringBuffer = new StringBuffer();
                JSONArray cangArray = fuXingJSONArrays.optJSONArray(i);
                if (cangArray != null && cangArray.length() > 0) {
                    for (int j = 0; j < cangArray.length(); j++) {
                        if (j != 0) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append(cangArray.optString(j));
                    }
                    fuXings.add(stringBuffer.toString());
                }
            }
        }
        JSONArray shortCangGanArray = jsonObject.optJSONArray("shortCangGan");
        if (shortCangGanArray != null && shortCangGanArray.length() > 0) {
            shortCangGan = new ArrayList<>();
            // Built exactly like fuXings: reversed outer order, newline-joined inner arrays, empty
            // ones skipped.
            for (int i = shortCangGanArray.length() - 1; i >= 0; i--) {
                StringBuffer stringBuffer = new StringBuffer();
                JSONArray cangArray = shortCangGanArray.optJSONArray(i);
                if (cangArray != null && cangArray.length() > 0) {
                    for (int j = 0; j < cangArray.length(); j++) {
                        if (j != 0) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append(cangArray.optString(j));
                    }
                    shortCangGan.add(stringBuffer.toString());
                }
            }
        }
        // The remaining scalars are read after the lists; each read is independent, so their order
        // does not matter.
        this.mingJu = jsonObject.optString("mingJu");
        this.mingJuDesp = jsonObject.optString("mingJuDesp");
        this.recommendFunctions = jsonObject.optString("recommendFunctions");
        this.xiYongShen = jsonObject.optString("xiYongShen");
        this.xiYongShenDesp = jsonObject.optString("xiYongShenDesp");
        this.xianTianZongJie = jsonObject.optString("xianTianZongJie");
        this.zhuXing = jsonObject.optString("zhuXing");
        this.zodiacSignOfChinese = jsonObject.optString("zodiacSignOfChinese");

    }

    /**
     * Returns the list field itself, so changes made by the caller show up in this model.
     */
    public List<String> getFuXings() {
        return fuXings;
    }

    public void setFuXings(List<String> fuXings) {
        this.fuXings = fuXings;
    }

    public String getLunarBirthDay() {
        return lunarBirthDay;
    }

    public void setLunarBirthDay(String lunarBirthDay) {
        this.lunarBirthDay = lunarBirthDay;
    }

    public String getSolarBirthDay() {
        return solarBirthDay;
    }

    public void setSolarBirthDay(String solarBirthDay) {
        this.solarBirthDay = solarBirthDay;
    }

    public String getBaZi() {
        return baZi;
    }

    public void setBaZi(String baZi) {
        this.baZi = baZi;
    }

    public String getBaZiXingGe() {
        return baZiXingGe;
    }

    public void setBaZiXingGe(String baZiXingGe) {
        this.baZiXingGe = baZiXingGe;
    }

    public String getGeJu() {
        return geJu;
    }

    public void setGeJu(String geJu) {
        this.geJu = geJu;
    }

    public String getGeJuDesp() {
        return geJuDesp;
    }

    public void setGeJuDesp(String geJuDesp) {
        this.geJuDesp = geJuDesp;
    }

    public String getGongWeiTips() {
        return gongWeiTips;
    }

    public void setGongWeiTips(String gongWeiTips) {
        this.gongWeiTips = gongWeiTips;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    public List<String> getJieQis() {
        return jieQis;
    }

    public void setJieQis(List<String> jieQis) {
        this.jieQis = jieQis;
    }

    public String getMingJu() {
        return mingJu;
    }

    public void setMingJu(String mingJu) {
        this.mingJu = mingJu;
    }

    public String getMingJuDesp() {
        return mingJuDesp;
    }

    public void setMingJuDesp(String mingJuDesp) {
        this.mingJuDesp = mingJuDesp;
    }

    public String getRecommendFunctions() {
        return recommendFunctions;
    }

    public void setRecommendFunctions(String recommendFunctions) {
        this.recommendFunctions = recommendFunctions;
    }

    public String getXiYongShen() {
        return xiYongShen;
    }

    public void setXiYongShen(String xiYongShen) {
        this.xiYongShen = xiYongShen;
    }

    public String getXiYongShenDesp() {
        return xiYongShenDesp;
    }

    public void setXiYongShenDesp(String xiYongShenDesp) {
        this.xiYongShenDesp = xiYongShenDesp;
    }

    public String getXianTianZongJie() {
        return xianTianZongJie;
    }

    public void setXianTianZongJie(String xianTianZongJie) {
        this.xianTianZongJie = xianTianZongJie;
    }

    public String getZhuXing() {
        return zhuXing;
    }

    public void setZhuXing(String zhuXing) {
        this.zhuXing = zhuXing;
    }

    public String getZodiacSignOfChinese() {
        return zodiacSignOfChinese;
    }

    public void setZodiacSignOfChinese(String zodiacSignOfChinese) {
        this.zodiacSignOfChinese = zodiacSignOfChinese;
    }

    /**
     * Returns the list field itself; entries are in reversed source order, as built in the
     * constructor.
     */
    public List<String> getShortCangGan() {
        return shortCangGan;
    }

    public void setShortCangGan(List<String> shortCangGan) {
        this.shortCangGan = shortCangGan;
    }
}
