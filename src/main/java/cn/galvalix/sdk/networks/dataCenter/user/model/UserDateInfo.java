/*
 * Holds one contact or person record, the element type used by ContactsResponseData,
 * TransferContactResponse and TransferContactUploadModel. Most fields are plain bean properties,
 * but client starts as "A", two fields are public, and getMingGong rewrites its own field on read,
 * so what later reads see depends on whether that getter has run. toString prints a subset of the
 * fields and reads mingGong directly.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

public class UserDateInfo implements Serializable {

    /**
     * Set to "A" for every new instance, so a record built without setClient still carries a
     * client value; ContactsModel has no such default.
     */
    private String client = "A";
    private boolean isUpload;
    private int energyValue;
    private String addTime;
    private String belongUserId;
    private String birthDay;
    private String birthShicheng;
    private String createTime;
    private String id;
    private String lunarBirthDay;
    private String mingGong;
    private String sex;
    private String tmpAppId;
    private String userName;
    private String yearZhu;
    private String zhuXing;
    private String ancientPerson;
    private String ancientBirthday;
    /**
     * sMingGong has its own accessors, getsMingGong and setsMingGong, and is independent of
     * mingGong; neither getter touches the other field.
     */
    private String role,sMingGong;
    /**
     * sizhu and initials are public with no accessors, so they are read and written directly and
     * are left out of toString.
     */
    public String sizhu;
    public String initials;

    public String getsMingGong() {
        return sMingGong;
    }

    public void setsMingGong(String sMingGong) {
        this.sMingGong = sMingGong;
    }

    public String getAncientPerson() {
        return ancientPerson;
    }

    public void setAncientPerson(String ancientPerson) {
        this.ancientPerson = ancientPerson;
    }

    public String getAncientBirthday() {
        return ancientBirthday;
    }

    public void setAncientBirthday(String ancientBirthday) {
        this.ancientBirthday = ancientBirthday;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public int getEnergyValue() {
        return energyValue;
    }

    public void setEnergyValue(int energyValue) {
        this.energyValue = energyValue;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getBirthShicheng() {
        return birthShicheng;
    }

    public void setBirthShicheng(String birthShicheng) {
        this.birthShicheng = birthShicheng;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLunarBirthDay() {
        return lunarBirthDay;
    }

    public void setLunarBirthDay(String lunarBirthDay) {
        this.lunarBirthDay = lunarBirthDay;
    }

    /**
     * Returns "" for a null or empty mingGong. Otherwise, when the value holds an underscore, it
     * splits on "_" and stores the second-to-last piece back into the field before returning it,
     * so "a_b_c" becomes "b". That piece holds no underscore, so later calls return it unchanged
     * and the earlier value is gone.
     */
    public String getMingGong() {
        String s;
        if (mingGong==null){
            s="";
        }else if (mingGong.length()==0){
            s="";
        }else{
            // keeps the second-to-last part of an underscore-separated value
            if(mingGong.contains("_")){
                // String.split drops trailing empty pieces, so "a_" yields one piece, fails the
                // length check and is returned as is, while "_a" and "a__b" both store and return
                // "".
                String[]m=mingGong.split("_");
                if(m.length>=2){
                    mingGong=m[m.length-2];
                }

            }
            s=mingGong;
        }

        return s;
    }

    public void setMingGong(String mingGong) {
        this.mingGong = mingGong;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTmpAppId() {
        return tmpAppId;
    }

    public void setTmpAppId(String tmpAppId) {
        this.tmpAppId = tmpAppId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getYearZhu() {
        return yearZhu;
    }

    public void setYearZhu(String yearZhu) {
        this.yearZhu = yearZhu;
    }

    public String getZhuXing() {
        return zhuXing;
    }

    public void setZhuXing(String zhuXing) {
        this.zhuXing = zhuXing;
    }

    /**
     * Leaves out energyValue, ancientPerson, ancientBirthday, role, sMingGong, sizhu and initials,
     * and prints belongUserId without quotes; mingGong shows the raw field, which can differ from
     * getMingGong() until that getter has run.
     */
    @Override
    public String toString() {
        return "UserDateInfo{" +
                "isUpload=" + isUpload +
                ", addTime='" + addTime + '\'' +
                ", belongUserId=" + belongUserId +
                ", birthDay='" + birthDay + '\'' +
                ", birthShicheng='" + birthShicheng + '\'' +
                ", client='" + client + '\'' +
                ", createTime='" + createTime + '\'' +
                ", id='" + id + '\'' +
                ", lunarBirthDay='" + lunarBirthDay + '\'' +
                ", mingGong='" + mingGong + '\'' +
                ", sex='" + sex + '\'' +
                ", tmpAppId='" + tmpAppId + '\'' +
                ", userName='" + userName + '\'' +
                ", yearZhu='" + yearZhu + '\'' +
                ", zhuXing='" + zhuXing + '\'' +
                '}';
    }
}
