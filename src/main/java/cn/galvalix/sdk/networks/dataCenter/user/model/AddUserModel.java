/*
 * Holds one person record as a mutable bean of eleven private fields, each read and written
 * through its own getter and setter with no checking or conversion, so nulls and any string format
 * pass through unchanged. Being Serializable, an instance can go through Java serialization, and
 * GetAddUserReponse carries one as its data.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

public class AddUserModel implements Serializable {

    /**
     * A primitive int, unlike the String belongUserId in ContactsModel and UserDateInfo, so it
     * reads 0 until set and cannot hold null; code copying between these types has to convert it.
     */
    private int belongUserId;
    private String birthDay;
    private String birthShicheng;
    private String client;
    private String id;
    /**
     * Stored apart from birthDay; nothing here derives one from the other, so callers set both.
     */
    private String lunarBirthDay;
    private String mingGong;
    private String sex;
    private String userName;
    private String yearZhu;
    private String zhuXing;

    public int getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(int belongUserId) {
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
