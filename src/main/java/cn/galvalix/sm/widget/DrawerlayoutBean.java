package cn.galvalix.sm.widget;

/**
 * One row of the side drawer: icon resource and title.
 */
public class DrawerlayoutBean {

    private int ivIcon;
    private String tvTitle;

    public DrawerlayoutBean(int ivIcon, String tvTitle) {
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    public int getIvIcon() {
        return ivIcon;
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }
}
