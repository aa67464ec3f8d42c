/*
 * Parses a JSON response string into a serializable holder of chart fields, all read from the
 * response's "data" object, and exposes each field through plain getters and setters. The
 * constructor does all the parsing in one pass. Scalar fields come straight from optString, while
 * array fields go through three helpers that reverse, keep or newline-join their elements, so list
 * positions can differ from the JSON order. Callers construct from a response string and then read
 * the fields; no other state or call order is involved.
 */
package cn.galvalix.sm.fragment.bazi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaZiBasicInfo implements Serializable {
    /**
     * After construction every list field except shenShas is non-null, and possibly empty, because
     * the helpers return a fresh list even when the array is absent.
     */
    private List<String> kongWangs;
    private String qiDaYunDesc;
    private List<String> tianGans;
    private List<String> diZhis;
    private List<String> xingYuns;
    private List<String> zhuXings;
    private List<String> cangGans;
    private List<String> fuxings;
    private List<String> naYin;
    private String xiYongShen;
    private String xiYongShenDesc;
    private String xingZuo;
    private String jiLiLocation;
    private String jiLiColours;
    private String jiLiShus;
    private String baZiXingGe;
    private String shuXiang;
    private String taiYuan;
    /**
     * Stays null, not empty, when the response has no shenShas.data object; otherwise it holds
     * exactly four entries.
     */
    private List<String> shenShas;
    private String solarBirthday;
    private String lunarBirthday;
    private String mingGong;

    /**
     * The value must be JSON object text containing a "data" object; malformed JSON is rethrown as
     * IllegalArgumentException with the parse error as its cause. Missing keys do not fail:
     * optString yields an empty string and missing arrays yield empty lists.
     */
    public BaZiBasicInfo(String value) {
        try {
            JSONObject jsonObj = new JSONObject(value);
            // The root is replaced by its "data" child, so every later lookup is relative to it
            // and that child must be present.
            jsonObj = jsonObj.optJSONObject("data");
            kongWangs = new ArrayList<>();
            kongWangs = getListString(jsonObj.optJSONArray("kongWangs"));
            qiDaYunDesc = jsonObj.optString("qiDaYunDesc");
            tianGans = new ArrayList<>();
            // getListString reverses order, so a JSON tianGans of [a, b, c] is stored as [c, b,
            // a]; the other flat lists are reversed the same way.
            tianGans = getListString(jsonObj.optJSONArray("tianGans"));
            diZhis = new ArrayList<>();
            diZhis = getListString(jsonObj.optJSONArray("diZhis"));
            xingYuns = new ArrayList<>();
            xingYuns = getListString(jsonObj.optJSONArray("xingYuns"));
            zhuXings = new ArrayList<>();
            zhuXings = getListString(jsonObj.optJSONArray("zhuXings"));
            cangGans = new ArrayList<>();
            // cangGans and fuxings are arrays of arrays, so getListData turns each inner array
            // into one newline-joined string and reverses the outer order.
            cangGans = getListData(jsonObj.optJSONArray("cangGans"));
            fuxings = new ArrayList<>();
            fuxings = getListData(jsonObj.optJSONArray("fuxings"));
            naYin = new ArrayList<>();
            naYin = getListString(jsonObj.optJSONArray("naYin"));
            xiYongShen = jsonObj.optString("xiYongShen");
            xiYongShenDesc = jsonObj.optString("xiYongShenDesc");
            xingZuo = jsonObj.optString("xingZuo");
            jiLiLocation = jsonObj.optString("jiLiLocation");
            jiLiColours = jsonObj.optString("jiLiColours");
            jiLiShus = jsonObj.optString("jiLiShus");
            baZiXingGe = jsonObj.optString("baZiXingGe");
            shuXiang = jsonObj.optString("shuXiang");
            taiYuan = jsonObj.optString("taiYuan");

            // Shen sha values sit one level deeper, under shenShas.data, and both levels are
            // null-checked before use.
            JSONObject data = jsonObj.optJSONObject("shenShas");
            JSONObject dataObj = data != null ? data.optJSONObject("data") : null;
            if (dataObj != null) {
                shenShas = new ArrayList<>();
                // Fixed positions 0 to 3 are shizhu, rizhu, yuezhu and nianzhu. A missing pillar
                // array still adds an empty string, so the positions never shift.
                shenShas.add(getShenShaString(dataObj.optJSONArray("shizhu")));
                shenShas.add(getShenShaString(dataObj.optJSONArray("rizhu")));
                shenShas.add(getShenShaString(dataObj.optJSONArray("yuezhu")));
                shenShas.add(getShenShaString(dataObj.optJSONArray("nianzhu")));
            }
            solarBirthday = jsonObj.optString("solarBirthday");
            lunarBirthday = jsonObj.optString("lunarBirthday");
            mingGong = jsonObj.optString("mingGong");
        } catch (JSONException e) {
            throw new IllegalArgumentException("Response is not valid JSON", e);
        }
    }

    /**
     * Walks the outer array from last to first and joins each inner array's elements with
     * newlines. For example, [["a","b"],["c"]] becomes ["c", "a\nb"]. A null or empty outer array
     * gives an empty list.
     */
    private List<String> getListData(JSONArray jsonArray) {
        List<String> listData = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        if (jsonArray != null && jsonArray.length() > 0) {
            listData = new ArrayList<>();
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                stringBuffer = new StringBuffer();
                JSONArray subJsonData = jsonArray.optJSONArray(i);
                // Entries that are not arrays, or that are empty arrays, are skipped rather than
                // added as empty strings, so the result can be shorter than the outer array and
                // indexes may not line up with it.
                if (subJsonData != null && subJsonData.length() > 0) {
                    for (int j = 0; j < subJsonData.length(); j++) {
                        if (j != 0)
                            stringBuffer.append("\n");
                        stringBuffer.append(subJsonData.optString(j));
                    }
                    listData.add(stringBuffer.toString());
                }
            }
        }
        return listData;
    }

    /**
     * Returns each element's string form in reverse order. A null or empty array gives an empty
     * list, never null.
     */
    private List<String> getListString(JSONArray jsonArray) {
        List<String> listData = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                listData.add(jsonArray.optString(i));
            }
        }
        return listData;
    }

    /**
     * Unlike the list helpers, this keeps the array's order and joins the elements with newlines,
     * e.g. ["x","y"] becomes "x\ny". A null or empty array gives "".
     */
    private String getShenShaString(JSONArray jsonObj) {
        StringBuffer stringBuffer = new StringBuffer();
        if (jsonObj != null && jsonObj.length() > 0) {
            for (int i = 0; i < jsonObj.length(); i++) {
                if (i != 0)
                    stringBuffer.append("\n");
                stringBuffer.append(jsonObj.optString(i));
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Getters return the stored list itself, so a caller that modifies it changes this object's
     * state.
     */
    public List<String> getKongWangs() {
        return kongWangs;
    }

    /**
     * Setters store the given reference as is, without copying or null checks, which overrides the
     * constructor's non-null lists.
     */
    public void setKongWangs(List<String> kongWangs) {
        this.kongWangs = kongWangs;
    }

    public String getQiDaYunDesc() {
        return qiDaYunDesc;
    }

    public void setQiDaYunDesc(String qiDaYunDesc) {
        this.qiDaYunDesc = qiDaYunDesc;
    }

    public List<String> getTianGans() {
        return tianGans;
    }

    public void setTianGans(List<String> tianGans) {
        this.tianGans = tianGans;
    }

    public List<String> getDiZhis() {
        return diZhis;
    }

    public void setDiZhis(List<String> diZhis) {
        this.diZhis = diZhis;
    }

    public List<String> getXingYuns() {
        return xingYuns;
    }

    public void setXingYuns(List<String> xingYuns) {
        this.xingYuns = xingYuns;
    }

    public List<String> getZhuXings() {
        return zhuXings;
    }

    public void setZhuXings(List<String> zhuXings) {
        this.zhuXings = zhuXings;
    }

    public List<String> getCangGans() {
        return cangGans;
    }

    public void setCangGans(List<String> cangGans) {
        this.cangGans = cangGans;
    }

    public List<String> getFuxings() {
        return fuxings;
    }

    public void setFuxings(List<String> fuxings) {
        this.fuxings = fuxings;
    }

    public List<String> getNaYin() {
        return naYin;
    }

    public void setNaYin(List<String> naYin) {
        this.naYin = naYin;
    }

    public String getXiYongShen() {
        return xiYongShen;
    }

    public void setXiYongShen(String xiYongShen) {
        this.xiYongShen = xiYongShen;
    }

    public String getXiYongShenDesc() {
        return xiYongShenDesc;
    }

    public void setXiYongShenDesc(String xiYongShenDesc) {
        this.xiYongShenDesc = xiYongShenDesc;
    }

    public String getXingZuo() {
        return xingZuo;
    }

    public void setXingZuo(String xingZuo) {
        this.xingZuo = xingZuo;
    }

    public String getJiLiLocation() {
        return jiLiLocation;
    }

    public void setJiLiLocation(String jiLiLocation) {
        this.jiLiLocation = jiLiLocation;
    }

    public String getJiLiColours() {
        return jiLiColours;
    }

    public void setJiLiColours(String jiLiColours) {
        this.jiLiColours = jiLiColours;
    }

    public String getJiLiShus() {
        return jiLiShus;
    }

    public void setJiLiShus(String jiLiShus) {
        this.jiLiShus = jiLiShus;
    }

    public String getBaZiXingGe() {
        return baZiXingGe;
    }

    public void setBaZiXingGe(String baZiXingGe) {
        this.baZiXingGe = baZiXingGe;
    }

    public String getShuXiang() {
        return shuXiang;
    }

    public void setShuXiang(String shuXiang) {
        this.shuXiang = shuXiang;
    }

    public String getTaiYuan() {
        return taiYuan;
    }

    public void setTaiYuan(String taiYuan) {
        this.taiYuan = taiYuan;
    }

    /**
     * May return null when the response carried no shenShas.data, so callers must check before
     * indexing the four positions.
     */
    public List<String> getShenShas() {
        return shenShas;
    }

    public void setShenShas(List<String> shenShas) {
        this.shenShas = shenShas;
    }

    public String getSolarBirthday() {
        return solarBirthday;
    }

    public void setSolarBirthday(String solarBirthday) {
        this.solarBirthday = solarBirthday;
    }

    public String getLunarBirthday() {
        return lunarBirthday;
    }

    public void setLunarBirthday(String lunarBirthday) {
        this.lunarBirthday = lunarBirthday;
    }

    public String getMingGong() {
        return mingGong;
    }

    public void setMingGong(String mingGong) {
        this.mingGong = mingGong;
    }
}
