/*
 * Holds one year row parsed from a single element of the page's result array. All fields are read
 * from that element's nested "data" object, and the getters and setters simply expose them.
 */
package cn.galvalix.sm.activity.bazi;

import java.io.Serializable;

import org.json.JSONObject;

public class XiaoYunModel implements Serializable{
    private String nianTianGanDiZhi;
    private String tianGanDiZhi;//年份对应天干地支
    private String year;//流年
    private String age;//年龄
    private String swsj;

    /**
     * Requires a "data" object inside the element. The age and swsjStatus values default to empty
     * strings when absent; swsjStatus is stored as swsj.
     */
    public XiaoYunModel(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        nianTianGanDiZhi = data.optString("nianTianGanDiZhi");
        tianGanDiZhi = data.optString("tianGanDiZhi");
        year = data.optString("year");
        age = data.optString("age", "");
        swsj = data.optString("swsjStatus", "");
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
