/*
 * Stores one record returned by a service: nine single-value strings and five string lists. Each
 * field has a getter and setter that store and return the value unchanged. No field is
 * initialised, so every one reads null until it is set, and the lists are held by reference rather
 * than copied.
 */
package cn.galvalix.sm.network.bean;

import java.util.List;

public class ShenChenBean {

    /**
     * The single-value fields hold text only, with no parsing or format check done here.
     */
    private String name;
    private String shike;
    private String shicheng;
    private String xingShen;
    private String jiXiong;
    private String zhengChong;
    private String shenxiao;
    private String wuxing;
    private String shafang;
    /**
     * These five lists may be null rather than empty when never set, so check for null before
     * iterating. Each getter returns the stored list itself, so edits made through it change this
     * bean.
     */
    private List<String> jishens;
    private List<String> xiongshas;
    private List<String> shiyis;
    private List<String> shijis;
    private List<String> caixis;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShike() {
        return shike;
    }

    public void setShike(String shike) {
        this.shike = shike;
    }

    public String getShicheng() {
        return shicheng;
    }

    public void setShicheng(String shicheng) {
        this.shicheng = shicheng;
    }

    public String getXingShen() {
        return xingShen;
    }

    public void setXingShen(String xingShen) {
        this.xingShen = xingShen;
    }

    public String getJiXiong() {
        return jiXiong;
    }

    public void setJiXiong(String jiXiong) {
        this.jiXiong = jiXiong;
    }

    public String getZhengChong() {
        return zhengChong;
    }

    public void setZhengChong(String zhengChong) {
        this.zhengChong = zhengChong;
    }

    public String getShenxiao() {
        return shenxiao;
    }

    public void setShenxiao(String shenxiao) {
        this.shenxiao = shenxiao;
    }

    public String getWuxing() {
        return wuxing;
    }

    public void setWuxing(String wuxing) {
        this.wuxing = wuxing;
    }

    public String getShafang() {
        return shafang;
    }

    public void setShafang(String shafang) {
        this.shafang = shafang;
    }

    public List<String> getJishens() {
        return jishens;
    }

    public void setJishens(List<String> jishens) {
        this.jishens = jishens;
    }

    public List<String> getXiongshas() {
        return xiongshas;
    }

    public void setXiongshas(List<String> xiongshas) {
        this.xiongshas = xiongshas;
    }

    public List<String> getShiyis() {
        return shiyis;
    }

    public void setShiyis(List<String> shiyis) {
        this.shiyis = shiyis;
    }

    public List<String> getShijis() {
        return shijis;
    }

    public void setShijis(List<String> shijis) {
        this.shijis = shijis;
    }

    public List<String> getCaixis() {
        return caixis;
    }

    public void setCaixis(List<String> caixis) {
        this.caixis = caixis;
    }
}
