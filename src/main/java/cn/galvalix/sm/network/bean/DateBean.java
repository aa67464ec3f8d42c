package cn.galvalix.sm.network.bean;

/**
 * A holiday entry of the almanac reply (daoLi, wanxiangLi, overseasHoliday, foLi).
 */
public class DateBean {

    private String holidayName;
    private String date;
    private String area;

    public String getHolidayName() {
        return holidayName;
    }

    public String getDate() {
        return date;
    }

    public String getArea() {
        return area;
    }
}
