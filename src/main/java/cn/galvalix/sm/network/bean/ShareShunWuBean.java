/*
 * Carries the fields for sharing an item: a detail page URL, a user name, a second URL, a title, a
 * description and a thumbnail reference. Each is a string with a plain getter and setter. Nothing
 * is validated, so unset fields stay null.
 */
package cn.galvalix.sm.network.bean;

public class ShareShunWuBean {

    private String goodsShareDetailUrl;
    private String username;
    /**
     * The accessors keep the same spelling, as in getWeChartUrl and setWeChartUrl.
     */
    private String weChartUrl;
    private String title;
    private String descr;
    private String thumImage;

    public String getGoodsShareDetailUrl() {
        return goodsShareDetailUrl;
    }

    public void setGoodsShareDetailUrl(String goodsShareDetailUrl) {
        this.goodsShareDetailUrl = goodsShareDetailUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWeChartUrl() {
        return weChartUrl;
    }

    public void setWeChartUrl(String weChartUrl) {
        this.weChartUrl = weChartUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getThumImage() {
        return thumImage;
    }

    public void setThumImage(String thumImage) {
        this.thumImage = thumImage;
    }
}
