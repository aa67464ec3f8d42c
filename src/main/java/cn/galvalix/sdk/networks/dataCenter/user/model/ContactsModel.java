/*
 * Holds one contact record as a Serializable bean of fourteen String fields, each with a plain
 * getter and setter that store and return the value as given. It carries the same named fields as
 * UserDateInfo without that class's extras, but behaves differently in two ways noted below, so
 * values copied between the two types can change.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

public class ContactsModel implements Serializable {

    /**
     * addTime and createTime are kept as separate strings; no parsing or ordering between them
     * happens here.
     */
    private String addTime;
    /**
     * A String here, while AddUserModel keeps belongUserId as an int.
     */
    private String belongUserId;
    private String birthDay;
    private String birthShicheng;
    /**
     * No default, so client is null until set, whereas a new UserDateInfo starts with client "A".
     */
    private String client;
    private String createTime;
    private String id;
    private String lunarBirthDay;
    private String mingGong;
    private String sex;
    private String tmpAppId;
    private String userName;
    private String yearZhu;
    private String zhuXing;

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
     * Returns mingGong exactly as stored; UserDateInfo's getter instead cuts an
     * underscore-separated value down to its second-to-last part, so the same input can read
     * differently through the two classes.
     */
    public String getMingGong() {
        return mingGong;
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
}
