/*
 * Nested data holder: the outer class keeps an allAuthority string and one LaoHuangLi, and
 * LaoHuangLi keeps many string and list fields plus a list of ShenChenBean entries, the row type
 * ShiChenAdapter renders. Both nested classes are non-static inner classes, so each LaoHuangLi
 * belongs to a HuangLiBean and each CurMonthJieQis to a LaoHuangLi. There is no logic: every
 * getter returns its field as stored, lists included, and every setter assigns without checks, so
 * unset fields read as null.
 */
package cn.galvalix.sm.network.bean;

import java.util.List;

public class HuangLiBean {
    /**
     * Stored as a String rather than a boolean; this class gives it no meaning of its own.
     */
    private String allAuthority;
    private LaoHuangLi laoHuangLi;

    /**
     * Returns null until setLaoHuangLi is called; nothing here creates a default instance.
     */
    public LaoHuangLi getLaoHuangLi() {
        return laoHuangLi;
    }

    public void setLaoHuangLi(LaoHuangLi laoHuangLi) {
        this.laoHuangLi = laoHuangLi;
    }

    public String getAllAuthority() {
        return allAuthority;
    }

    public void setAllAuthority(String allAuthority) {
        this.allAuthority = allAuthority;
    }

    /**
     * Non-static, so each instance carries a hidden reference to a HuangLiBean and, outside this
     * class, is created with outer.new LaoHuangLi(); the same holds one level down for
     * CurMonthJieQis.
     */
    public class LaoHuangLi   {
        /**
         * The ziwei lists are kept apart from todayYis and todayJis declared further down; setting
         * one pair never updates the other.
         */
        private List<String> ziweiTodayJis;
        private List<String> ziweiTodayYis;
        private String dayOfWeek;
        private String caiShenPos;        //财神
        private String fuShenPos;     //福神
        private String xiShenPos;      //喜神
        private String jiuXing;         //九星
        private String yinGuiShen;      //阴贵神
        private String yangGuiShen;     //阳贵神
        private String kongWangSuoZhi;      //空亡所值
        private String taiShenForDay;
        private String shierShen;               //十二神
        private String xingXiu;
        private String zhiShen;
        private String suiSha;
        private String xiangChong;
        private String pengzuBaiJi;
        /**
         * Separate from the per-entry lists that each ShenChenBean in shiChengBasicInfoList
         * returns through getJishens and getXiongshas; nothing here copies between them.
         */
        private List<String> xiongshen;
        private List<String> jishen;
        /**
         * guaxiangDesc, guaXiangPic and guaXiang are three independent fields; setting the list
         * does not fill the description or the picture string.
         */
        private String guaxiangDesc;
        private String guaXiangPic;
        /**
         * Kept as raw text alongside the typed list below; no code here parses it or keeps the two
         * in step, so either can be set while the other stays null.
         */
        private String shiChengBasicInfoListJsonStr;
        private List<String> guaXiang;
        /**
         * Each element is a ShenChenBean; ShiChenAdapter highlights a row by its index, so if this
         * list is handed to that adapter its order decides which entry is highlighted.
         */
        private List<ShenChenBean> shiChengBasicInfoList;

        /**
         * Returns the stored list itself, so changes made through it alter this bean.
         */
        public List<String> getGuaXiang() {
            return guaXiang;
        }

        public void setGuaXiang(List<String> guaXiang) {
            this.guaXiang = guaXiang;
        }

        /**
         * Returns the list object itself; ShiChenAdapter keeps the reference it is given, so
         * editing this list also changes what an adapter built on it shows.
         */
        public List<ShenChenBean> getShiChengBasicInfoList() {
            return shiChengBasicInfoList;
        }

        /**
         * Stores the reference given, null included, and leaves shiChengBasicInfoListJsonStr
         * untouched.
         */
        public void setShiChengBasicInfoList(List<ShenChenBean> shiChengBasicInfoList) {
            this.shiChengBasicInfoList = shiChengBasicInfoList;
        }

        public String getGuaXiangPic() {
            return guaXiangPic;
        }

        public void setGuaXiangPic(String guaXiangPic) {
            this.guaXiangPic = guaXiangPic;
        }

        public String getGuaxiangDesc() {
            return guaxiangDesc;
        }

        public void setGuaxiangDesc(String guaxiangDesc) {
            this.guaxiangDesc = guaxiangDesc;
        }

        public String getShiChengBasicInfoListJsonStr() {
            return shiChengBasicInfoListJsonStr;
        }

        /**
         * Changes only the text field; shiChengBasicInfoList keeps its old value.
         */
        public void setShiChengBasicInfoListJsonStr(String shiChengBasicInfoListJsonStr) {
            this.shiChengBasicInfoListJsonStr = shiChengBasicInfoListJsonStr;
        }

        public List<String> getJishen() {
            return jishen;
        }

        public void setJishen(List<String> jishen) {
            this.jishen = jishen;
        }

        public List<String> getXiongshen() {
            return xiongshen;
        }

        public void setXiongshen(List<String> xiongshen) {
            this.xiongshen = xiongshen;
        }

        public String getPengzuBaiJi() {
            return pengzuBaiJi;
        }

        public void setPengzuBaiJi(String pengzuBaiJi) {
            this.pengzuBaiJi = pengzuBaiJi;
        }

        public String getXiangChong() {
            return xiangChong;
        }

        public void setXiangChong(String xiangChong) {
            this.xiangChong = xiangChong;
        }

        public String getSuiSha() {
            return suiSha;
        }

        public void setSuiSha(String suiSha) {
            this.suiSha = suiSha;
        }

        public String getZhiShen() {
            return zhiShen;
        }

        public void setZhiShen(String zhiShen) {
            this.zhiShen = zhiShen;
        }

        public String getXingXiu() {
            return xingXiu;
        }

        public void setXingXiu(String xingXiu) {
            this.xingXiu = xingXiu;
        }

        public String getShierShen() {
            return shierShen;
        }

        public void setShierShen(String shierShen) {
            this.shierShen = shierShen;
        }

        public String getTaiShenForDay() {
            return taiShenForDay;
        }

        public void setTaiShenForDay(String taiShenForDay) {
            this.taiShenForDay = taiShenForDay;
        }

        public String getKongWangSuoZhi() {
            return kongWangSuoZhi;
        }

        public void setKongWangSuoZhi(String kongWangSuoZhi) {
            this.kongWangSuoZhi = kongWangSuoZhi;
        }

        public String getYangGuiShen() {
            return yangGuiShen;
        }

        public void setYangGuiShen(String yangGuiShen) {
            this.yangGuiShen = yangGuiShen;
        }

        public String getYinGuiShen() {
            return yinGuiShen;
        }

        public void setYinGuiShen(String yinGuiShen) {
            this.yinGuiShen = yinGuiShen;
        }

        public String getJiuXing() {
            return jiuXing;
        }

        public void setJiuXing(String jiuXing) {
            this.jiuXing = jiuXing;
        }

        public String getXiShenPos() {
            return xiShenPos;
        }

        public void setXiShenPos(String xiShenPos) {
            this.xiShenPos = xiShenPos;
        }

        public String getFuShenPos() {
            return fuShenPos;
        }

        public void setFuShenPos(String fuShenPos) {
            this.fuShenPos = fuShenPos;
        }

        public String getCaiShenPos() {
            return caiShenPos;
        }

        public void setCaiShenPos(String caiShenPos) {
            this.caiShenPos = caiShenPos;
        }

        /**
         * This second block of fields sits after the accessors above; declaration order inside a
         * class has no effect on how fields are stored or read.
         */
        private String todayJieQiName;
        /**
         * Fields with numeric-sounding names, such as this one and weekNumber, are still Strings,
         * so callers needing numbers must parse them first.
         */
        private String lunarYearDaysNum;
        private String lunarYearLiChunTimeDesc;
        private String nianWuXing;
        private String yueWuXing;
        private String riWuXing;
        private String shuXiang;
        private String weekNumber;
        private String yueming;
        private String wuhou;
        private String yuexiang;
        private String rilu;
        private String rulueri;
        /**
         * Elements are CurMonthJieQis, an inner class of LaoHuangLi, so creating one needs a
         * LaoHuangLi instance, which in turn needs a HuangLiBean.
         */
        private List<CurMonthJieQis> curMonthJieQis;
        private List<String> todayYis;
        private List<String> todayJis;




        /**
         * Returns null when unset rather than an empty list, so callers that iterate it must check
         * first.
         */
        public List<String> getTodayYis() {
            return todayYis;
        }

        public void setTodayYis(List<String> todayYis) {
            this.todayYis = todayYis;
        }

        public List<String> getTodayJis() {
            return todayJis;
        }

        public void setTodayJis(List<String> todayJis) {
            this.todayJis = todayJis;
        }

        public List<String> getZiweiTodayYis() {
            return ziweiTodayYis;
        }

        public void setZiweiTodayYis(List<String> ziweiTodayYis) {
            this.ziweiTodayYis = ziweiTodayYis;
        }

        public List<String> getZiweiTodayJis() {
            return ziweiTodayJis;
        }

        public void setZiweiTodayJis(List<String> ziweiTodayJis) {
            this.ziweiTodayJis = ziweiTodayJis;
        }

        public String getTodayJieQiName() {
            return todayJieQiName;
        }

        public void setTodayJieQiName(String todayJieQiName) {
            this.todayJieQiName = todayJieQiName;
        }

        public String getLunarYearDaysNum() {
            return lunarYearDaysNum;
        }

        public void setLunarYearDaysNum(String lunarYearDaysNum) {
            this.lunarYearDaysNum = lunarYearDaysNum;
        }

        public String getLunarYearLiChunTimeDesc() {
            return lunarYearLiChunTimeDesc;
        }

        public void setLunarYearLiChunTimeDesc(String lunarYearLiChunTimeDesc) {
            this.lunarYearLiChunTimeDesc = lunarYearLiChunTimeDesc;
        }

        public String getNianWuXing() {
            return nianWuXing;
        }

        public void setNianWuXing(String nianWuXing) {
            this.nianWuXing = nianWuXing;
        }

        public String getYueWuXing() {
            return yueWuXing;
        }

        public void setYueWuXing(String yueWuXing) {
            this.yueWuXing = yueWuXing;
        }

        public String getRiWuXing() {
            return riWuXing;
        }

        public void setRiWuXing(String riWuXing) {
            this.riWuXing = riWuXing;
        }

        public String getShuXiang() {
            return shuXiang;
        }

        public void setShuXiang(String shuXiang) {
            this.shuXiang = shuXiang;
        }

        /**
         * dayOfWeek and weekNumber are two separate strings; neither is derived from the other
         * here.
         */
        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public String getWeekNumber() {
            return weekNumber;
        }

        public void setWeekNumber(String weekNumber) {
            this.weekNumber = weekNumber;
        }

        public String getYueming() {
            return yueming;
        }

        public void setYueming(String yueming) {
            this.yueming = yueming;
        }

        public String getWuhou() {
            return wuhou;
        }

        public void setWuhou(String wuhou) {
            this.wuhou = wuhou;
        }

        public String getYuexiang() {
            return yuexiang;
        }

        public void setYuexiang(String yuexiang) {
            this.yuexiang = yuexiang;
        }

        public String getRilu() {
            return rilu;
        }

        public void setRilu(String rilu) {
            this.rilu = rilu;
        }

        public String getRulueri() {
            return rulueri;
        }

        public void setRulueri(String rulueri) {
            this.rulueri = rulueri;
        }

        /**
         * Returns the stored list itself, or null when it was never set.
         */
        public List<CurMonthJieQis> getCurMonthJieQis() {
            return curMonthJieQis;
        }

        public void setCurMonthJieQis(List<CurMonthJieQis> curMonthJieQis) {
            this.curMonthJieQis = curMonthJieQis;
        }

        /**
         * Holds a name and a description; as a non-static inner class it keeps a reference to the
         * LaoHuangLi it was created from.
         */
        public class CurMonthJieQis   {
            private String name;
            private String desc;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
