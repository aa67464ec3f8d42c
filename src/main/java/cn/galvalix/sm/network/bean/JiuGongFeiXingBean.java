/*
 * Holds a nested response payload. The outer bean wraps one JiuGongFeiXing object. That object
 * carries four summary strings (hour, year, month and day) and a list of DanGongFeiXingList
 * entries. HuangLiPresenter receives the outer bean as a response's data and hands it to the view
 * unchanged. Every class here is plain storage with no checks, so any field reads null if it was
 * never set.
 */
package cn.galvalix.sm.network.bean;

import java.util.List;

public class JiuGongFeiXingBean {

    /**
     * Null until set, so callers of getJiuGongFeiXing() must handle a missing block.
     */
    private JiuGongFeiXing jiuGongFeiXing;

    public JiuGongFeiXing getJiuGongFeiXing() {
        return jiuGongFeiXing;
    }

    public void setJiuGongFeiXing(JiuGongFeiXing jiuGongFeiXing) {
        this.jiuGongFeiXing = jiuGongFeiXing;
    }

    /**
     * This is a non-static inner class, so building one by hand in Java needs an enclosing
     * instance, as in outer.new JiuGongFeiXing().
     */
    public class JiuGongFeiXing {

        private String hourSummary;
        private String yearSummary;
        private String monthSummary;
        private String daySummary;
        /**
         * The setter stores the list reference as passed and the getter returns that same list, so
         * edits made through either one reach this object.
         */
        private List<DanGongFeiXingList> danGongFeiXingList;

        public String getHourSummary() {
            return hourSummary;
        }

        public void setHourSummary(String hourSummary) {
            this.hourSummary = hourSummary;
        }

        public String getYearSummary() {
            return yearSummary;
        }

        public void setYearSummary(String yearSummary) {
            this.yearSummary = yearSummary;
        }

        public String getMonthSummary() {
            return monthSummary;
        }

        public void setMonthSummary(String monthSummary) {
            this.monthSummary = monthSummary;
        }

        public String getDaySummary() {
            return daySummary;
        }

        public void setDaySummary(String daySummary) {
            this.daySummary = daySummary;
        }

        public List<DanGongFeiXingList> getDanGongFeiXingList() {
            return danGongFeiXingList;
        }

        public void setDanGongFeiXingList(List<DanGongFeiXingList> danGongFeiXingList) {
            this.danGongFeiXingList = danGongFeiXingList;
        }

        /**
         * This class is also non-static and nested inside JiuGongFeiXing, so creating one manually
         * needs a JiuGongFeiXing instance. Despite the List suffix, one instance is one element of
         * danGongFeiXingList.
         */
        public class DanGongFeiXingList {

            /**
             * Every value here is kept as a string, including the numbers. Hour and day use the
             * Str-suffixed names while year and month do not, and the accessor names follow the
             * fields exactly.
             */
            private String hourNumStr;
            private String yearNum;
            private String monthNum;
            private String dayNumStr;
            /**
             * The index is kept as text, so comparing two of them as strings puts "10" before "2".
             */
            private String gongWeiIndex;
            private String gongWeiName;
            /**
             * Each of the four values has its own color string, but nothing here links a value to
             * its color, so each one is set independently.
             */
            private String yearNumColor;
            private String monthNumColor;
            private String dayNumStrColor;
            private String hourNumStrColor;

            public String getHourNumStrColor() {
                return hourNumStrColor;
            }

            public void setHourNumStrColor(String hourNumStrColor) {
                this.hourNumStrColor = hourNumStrColor;
            }

            public String getHourNumStr() {
                return hourNumStr;
            }

            public void setHourNumStr(String hourNumStr) {
                this.hourNumStr = hourNumStr;
            }

            public String getGongWeiIndex() {
                return gongWeiIndex;
            }

            public void setGongWeiIndex(String gongWeiIndex) {
                this.gongWeiIndex = gongWeiIndex;
            }

            public String getGongWeiName() {
                return gongWeiName;
            }

            public void setGongWeiName(String gongWeiName) {
                this.gongWeiName = gongWeiName;
            }

            public String getYearNum() {
                return yearNum;
            }

            public void setYearNum(String yearNum) {
                this.yearNum = yearNum;
            }

            public String getMonthNum() {
                return monthNum;
            }

            public void setMonthNum(String monthNum) {
                this.monthNum = monthNum;
            }

            public String getDayNumStr() {
                return dayNumStr;
            }

            public void setDayNumStr(String dayNumStr) {
                this.dayNumStr = dayNumStr;
            }

            public String getYearNumColor() {
                return yearNumColor;
            }

            public void setYearNumColor(String yearNumColor) {
                this.yearNumColor = yearNumColor;
            }

            public String getMonthNumColor() {
                return monthNumColor;
            }

            public void setMonthNumColor(String monthNumColor) {
                this.monthNumColor = monthNumColor;
            }

            public String getDayNumStrColor() {
                return dayNumStrColor;
            }

            public void setDayNumStrColor(String dayNumStrColor) {
                this.dayNumStrColor = dayNumStrColor;
            }

        }
    }
}
