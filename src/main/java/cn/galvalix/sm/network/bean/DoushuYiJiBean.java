/*
 * Holds five strings and seven lists behind plain getters and setters, with no logic between them.
 * Four lists hold DateBean entries and three hold strings. Getters return the stored objects
 * themselves, so a caller that edits a returned list changes this bean, and an unset field reads
 * as null.
 */
package cn.galvalix.sm.network.bean;

import java.util.List;

public class DoushuYiJiBean {

    private String currentJieQi;
    private List<DateBean> daoLi;
    private List<DateBean> wanxiangLi;
    private List<DateBean> overseasHoliday;
    private List<DateBean> foLi;
    /**
     * yiText and jiText are lists kept apart from the single-string huangLiYiText and
     * huangLiJiText below; no accessor fills one from the other.
     */
    private List<String> yiText;
    private List<String> jiText;
    private List<String> jiQiInfo;
    private String lunarDate;
    private String siZhuNoShiZhu;
    private String huangLiYiText;
    private String huangLiJiText;

    /**
     * Returns the list object itself rather than a copy, so adding to it changes this bean.
     */
    public List<DateBean> getWanxiangLi() {
        return wanxiangLi;
    }

    /**
     * Stores the reference given, null included, with no check.
     */
    public void setWanxiangLi(List<DateBean> wanxiangLi) {
        this.wanxiangLi = wanxiangLi;
    }

    public String getHuangLiJiText() {
        return huangLiJiText;
    }

    public void setHuangLiJiText(String huangLiJiText) {
        this.huangLiJiText = huangLiJiText;
    }

    public String getCurrentJieQi() {
        return currentJieQi;
    }

    public void setCurrentJieQi(String currentJieQi) {
        this.currentJieQi = currentJieQi;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public String getSiZhuNoShiZhu() {
        return siZhuNoShiZhu;
    }

    public void setSiZhuNoShiZhu(String siZhuNoShiZhu) {
        this.siZhuNoShiZhu = siZhuNoShiZhu;
    }

    public String getHuangLiYiText() {
        return huangLiYiText;
    }

    public void setHuangLiYiText(String huangLiYiText) {
        this.huangLiYiText = huangLiYiText;
    }

    /**
     * daoLi, wanxiangLi, overseasHoliday and foLi share the DateBean element type but are
     * independent lists; setting one leaves the others as they were.
     */
    public List<DateBean> getDaoLi() {
        return daoLi;
    }

    public void setDaoLi(List<DateBean> daoLi) {
        this.daoLi = daoLi;
    }

    public List<DateBean> getOverseasHoliday() {
        return overseasHoliday;
    }

    public void setOverseasHoliday(List<DateBean> overseasHoliday) {
        this.overseasHoliday = overseasHoliday;
    }

    public List<DateBean> getFoLi() {
        return foLi;
    }

    public void setFoLi(List<DateBean> foLi) {
        this.foLi = foLi;
    }

    public List<String> getYiText() {
        return yiText;
    }

    public void setYiText(List<String> yiText) {
        this.yiText = yiText;
    }

    public List<String> getJiText() {
        return jiText;
    }

    public void setJiText(List<String> jiText) {
        this.jiText = jiText;
    }

    public List<String> getJiQiInfo() {
        return jiQiInfo;
    }

    public void setJiQiInfo(List<String> jiQiInfo) {
        this.jiQiInfo = jiQiInfo;
    }
}
