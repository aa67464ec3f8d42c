package cn.galvalix.sm.network.bean;

/**
 * The chart page's getDateSiZhu answer: lunar month and day, the four pillars and the zodiac animal.
 */
public class LunarDayShowBean {

    private String lunarMonth;
    private String lunarDay;
    private String nianZhu;
    private String yueZhu;
    private String riZhu;
    private String shiZhu;
    private String shuXiang;

    public String getLunarMonth() {
        return lunarMonth;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public String getNianZhu() {
        return nianZhu;
    }

    public String getYueZhu() {
        return yueZhu;
    }

    public String getRiZhu() {
        return riZhu;
    }

    public String getShiZhu() {
        return shiZhu;
    }

    public String getShuXiang() {
        return shuXiang;
    }
}
