/*
 * Holds one year row read from a flat JSON object with no "data" wrapper. It joins the "fuxing"
 * array into a newline-separated fuXingDa string. The constructor never sets nianTianGanDiZhi,
 * tianGanDiZhi or swsj, so they stay null unless a setter is called.
 */
package cn.galvalix.sm.activity.bazi;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiaoYunModel1 implements Serializable{
    private String nianTianGanDiZhi;
    private String tianGanDiZhi;//年份对应天干地支
    private String year;//流年
    private String age;//年龄
    private String swsj;
    private String kongWang;
    private String zhuxing;
    private String tianGan;
    private String diZhi;
    private String xingyun;
    private String fuXingDa;
    private String date;
    private String jieqi;

    /**
     * Every string field except year and fuXingDa is given an explicit empty-string default; year
     * uses optString's own default, which is also an empty string.
     */
    public XiaoYunModel1(JSONObject jsonObject) {
        year = jsonObject.optString("year");
        age = jsonObject.optString("age", "");
        kongWang = jsonObject.optString("kongWang", "");
        zhuxing = jsonObject.optString("zhuxing", "");
        tianGan = jsonObject.optString("tianGan", "");
        diZhi = jsonObject.optString("diZhi", "");
        xingyun =jsonObject.optString("xingyun", "");
        date = jsonObject.optString("date", "");
        jieqi = jsonObject.optString("jieqi", "");

        fuXingDa = getListData(jsonObject);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getJieqi() {
        return jieqi;
    }

    public void setJieqi(String jieqi) {
        this.jieqi = jieqi;
    }

    /**
     * Joins the "fuxing" array with newlines: ["a","b","c"] becomes "a\nb\nc". A missing or empty
     * array gives "".
     */
    private String getListData(JSONObject data) {

        StringBuffer buffer = new StringBuffer();
        JSONArray fuxing = data.optJSONArray("fuxing");

        if (fuxing != null && fuxing.length() > 0) {
            for (int j = 0; j < fuxing.length (); j++) {
                // The separator goes before every element except the first, so there is no
                // trailing newline.
                if (j != 0) {
                    buffer.append("\n");
                }
                buffer.append(fuxing.optString(j));
            }
            return buffer.toString();
        }
        return "";
    }

    public String getKongWang() {
        return kongWang;
    }

    public void setKongWang(String kongWang) {
        this.kongWang = kongWang;
    }

    public String getZhuxing() {
        return zhuxing;
    }

    public void setZhuxing(String zhuxing) {
        this.zhuxing = zhuxing;
    }

    public String getTianGan() {
        return tianGan;
    }

    public void setTianGan(String tianGan) {
        this.tianGan = tianGan;
    }

    public String getXingyun() {
        return xingyun;
    }

    public void setXingyun(String xingyun) {
        this.xingyun = xingyun;
    }

    public String getDiZhi() {
        return diZhi;
    }

    public void setDiZhi(String diZhi) {
        this.diZhi = diZhi;
    }

    public String getFuXingDa() {
        return fuXingDa;
    }

    public void setFuXingDa(String fuXingDa) {
        this.fuXingDa = fuXingDa;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSwsj() {
        return swsj;
    }

    public void setSwsj(String swsj) {
        this.swsj = swsj;
    }

    public String getTianGanDiZhi() {
        return tianGanDiZhi;
    }

    public void setTianGanDiZhi(String tianGanDiZhi) {
        this.tianGanDiZhi = tianGanDiZhi;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getNianTianGanDiZhi() {
        return nianTianGanDiZhi;
    }

    public void setNianTianGanDiZhi(String nianTianGanDiZhi) {
        this.nianTianGanDiZhi = nianTianGanDiZhi;
    }
}
