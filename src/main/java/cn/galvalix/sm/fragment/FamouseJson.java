/*
 * Builds one famous-person record from a JSONObject by reading eleven keys with optString, so a
 * missing key becomes an empty string instead of an error. The oldPerson flag becomes a boolean,
 * and getGender turns the stored code into a display character. Every other getter and setter
 * passes its value through unchanged.
 */
package cn.galvalix.sm.fragment;

import java.io.Serializable;

import org.json.JSONObject;

public class FamouseJson implements Serializable {

    private String avatar;
    private String birthday;
    private String gender;
    private String lunarBirthday;
    private String mainStar;
    private String mingGong;
    private boolean oldPerson;
    private String personCategory;
    private String personName;
    private String pkId;
    private String trueBirthday;

    /**
     * A null jsonObject throws NullPointerException on the first read, before any field is set.
     */
    public FamouseJson(JSONObject  jsonObject){
        this.avatar = jsonObject.optString("avatar");
        this.birthday=jsonObject.optString("birthday");
        this.gender=jsonObject.optString("gender");
        this.lunarBirthday=jsonObject.optString("lunarBirthday");
        this.mainStar=jsonObject.optString("mainStar");
        this.mingGong=jsonObject.optString("mingGong");
        // The comparison is case-sensitive: "Y" gives true, while "y", "N" or a missing key (an
        // empty string) give false.
        this.oldPerson=jsonObject.optString("oldPerson").equals("Y") ? true : false;
        this.personCategory=jsonObject.optString("personCategory");
        this.personName=jsonObject.optString("personName");
        this.pkId=jsonObject.optString("pkId");
        this.trueBirthday=jsonObject.optString("trueBirthday");
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        // Only the exact code "F" maps to 女; every other value, including the empty string from a
        // missing key, maps to 男. A gender set to null through the setter makes this line throw.
        if(gender.equals("F"))
            return "女";
        return "男";
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLunarBirthday() {
        return lunarBirthday;
    }

    public void setLunarBirthday(String lunarBirthday) {
        this.lunarBirthday = lunarBirthday;
    }

    public String getMainStar() {
        return mainStar;
    }

    public void setMainStar(String mainStar) {
        this.mainStar = mainStar;
    }

    public String getMingGong() {
        return mingGong;
    }

    public void setMingGong(String mingGong) {
        this.mingGong = mingGong;
    }

    public boolean getOldPerson() {
        return oldPerson;
    }

    public void setOldPerson(boolean oldPerson) {
        this.oldPerson = oldPerson;
    }

    public String getPersonCategory() {
        return personCategory;
    }

    public void setPersonCategory(String personCategory) {
        this.personCategory = personCategory;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getTrueBirthday() {
        return trueBirthday;
    }

    public void setTrueBirthday(String trueBirthday) {
        this.trueBirthday = trueBirthday;
    }
}
