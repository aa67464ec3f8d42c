/*
 * Holds one year row read entirely from the element's nested "data" object, including the extra
 * fields that XiaoYunModel lacks. Its fuXingDa is built from a "daYunCangGan" array inside
 * data.fuxing, which here is an object, whereas XiaoYunModel1 reads "fuxing" as an array.
 */
package cn.galvalix.sm.activity.bazi;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiaoYunModel2 implements Serializable{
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
     * Requires both a "data" object and a "fuxing" object inside it, because getListData
     * dereferences the object it is given.
     */
    public XiaoYunModel2(JSONObject jsonObject) {
        JSONObject fudx = jsonObject.optJSONObject("data");
        nianTianGanDiZhi = fudx.optString("nianTianGanDiZhi");
        tianGanDiZhi = fudx.optString("tianGanDiZhi");
        year = fudx.optString("year");
        age = fudx.optString("age", "");
        swsj = fudx.optString("swsjStatus", "");
        kongWang = fudx.optString("kongWang", "");
        zhuxing = fudx.optString("zhuxing", "");
        tianGan = fudx.optString("tianGan", "");
        diZhi = fudx.optString("diZhi", "");
        xingyun = fudx.optString("xingyun", "");
        date = fudx.optString("date", "");
        jieqi = fudx.optString("jieqi", "");
        JSONObject data1 = fudx.optJSONObject("fuxing");

        fuXingDa = getListData(data1);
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
     * Joins the "daYunCangGan" array with newlines: ["x","y"] becomes "x\ny". A missing or empty
     * array gives "".
     */
    private String getListData(JSONObject data) {

        StringBuffer buffer = new StringBuffer();
        JSONArray jiazhen = data.optJSONArray("daYunCangGan");

                if (jiazhen != null && jiazhen.length() > 0) {

                    for (int j = 0; j < jiazhen.length (); j++) {
                        // Newline before each element after the first, so the joined text has no
                        // trailing line break.
                        if (j != 0) {
                            buffer.append("\n");
                        }
                        buffer.append(jiazhen.optString(j));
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
