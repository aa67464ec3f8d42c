/*
 * Builds and holds one chart: a map of twelve GongWeiData palaces keyed 1 to 12, a chart type, a
 * display label and, for the date-based types, a LunarCalendar. Most constructors set the type,
 * fill keys 1 to 12 with palaces of the matching GongWeiType, and record whichever of year, month,
 * day, hour and minute they were given. Callers then fill the palaces through the init methods,
 * and the getters build display strings by switching on the type. Many getters read chart-wide
 * values from palace 1 and the date getters read lcDate, so each works only after the constructor
 * that sets what it reads.
 */
package cn.galvalix.sm.paipan.data;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.paipan.util.LunarCalendar;
import cn.galvalix.sm.utils.MingPanInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MingPanData {

    /**
     * Set only by the year-based constructors; stays 0 otherwise, and getYear returns it for every
     * type except a successful DaYun lookup.
     */
    private int year;

    /**
     * Built only by the constructors that take a year, so getDate, getMonthChinese, getIntroduce,
     * getLiuRiSolar and the month-name getters need one of those constructors.
     */
    private LunarCalendar lcDate;

    /**
     * Keys are inserted as 1 through 12, so a LinkedHashMap iterates them in palace order, and
     * every lookup in this class indexes by that 1-based key.
     */
    private LinkedHashMap<Integer, GongWeiData> gongWeiData = new LinkedHashMap<Integer, GongWeiData>();

    /**
     * Read only by getMonthChinese, and only for a LiuYue chart; while it is null that method
     * falls back to the lunar month name.
     */
    public String mMonth = null;

    /**
     * Twelve labels indexed by daYunStep - 1, so step 1 maps to element 0 and step 12 to element
     * 11.
     */
    private String[] allDaYuns = new String[]{"第一大运","第二大运","第三大运","第四大运","第五大运","第六大运",
            "第七大运","第八大运","第九大运","第十大运","第十一大运","第十二大运"};
    /**
     * 1-based step as passed to the DaYun constructor; it stays 0 for every other chart.
     */
    public int daYunStep = 0;
    /**
     * Default type, so a chart built by a constructor that doesn't assign mPanType reports itself
     * as LiuNian.
     */
    private MingPanType mPanType = MingPanType.MingPan_LiuNian;
    /**
     * Label returned by getIntroduce for most types; each constructor overwrites it with the name
     * of its chart.
     */
    private String mMingPanText = "四化命盘";
    private String energyStr;
    private String ganzhi;
    private int monthIndex;
    private int dayIndex;
    private int hourIndex;
    private int minuteIndex;


    public String getGanzhi() {
        return ganzhi;
    }

    public void setGanzhi(String ganzhi) {
        this.ganzhi = ganzhi;
    }

    public String getEnergyStr() {
        return energyStr;
    }

    public void setEnergyStr(String energyStr) {
        this.energyStr = energyStr;
    }


    public enum MingPanType {
        MingPan_XianTian, MingPan_LiuNian, MingPan_DaYun, MingPan_LiuYue, MingPan_LiuRi, MingPan_LiuShi,MingPan_LiuFen, MingPan_SiHua,MingPan_FeiXing,
        MingPan_DiPan,
        MingPan_RenPan
    }

    // 四化命盘(默认)
    public MingPanData() {
        // Fills SiHua palaces but leaves mPanType at its LiuNian default and year, lcDate and all
        // indexes unset, so getDate here yields "0".
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_SiHua);
            gongWeiData.put(i, data);
        }
    }
    /**
     * Sets the type and label from the given type and fills keys 1 to 12 with palaces of the
     * matching kind. LiuNian, DaYun, DiPan and RenPan have no case, so for them the map stays
     * empty and the type and label keep their defaults. No date fields or lcDate are set.
     */
    public MingPanData(MingPanType type) {
        for (int i = 1; i <= 12; i++) {
            switch (type){
                case MingPan_XianTian:
                    GongWeiData data1 = new GongWeiData(GongWeiData.GongWeiType.GongWei_XianTian);
                    this.mPanType = MingPanType.MingPan_XianTian;
                    mMingPanText = "先天命盘";
                    gongWeiData.put(i, data1);
                    break;

                case MingPan_LiuYue:
                    GongWeiData data3 = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuYue);
                    this.mPanType = MingPanType.MingPan_LiuYue;
                    mMingPanText = "流月命盘";
                    gongWeiData.put(i, data3);
                    break;

                case MingPan_LiuRi:
                    GongWeiData data4 = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuRi);
                    this.mPanType = MingPanType.MingPan_LiuRi;
                    mMingPanText = "流日命盘";
                    gongWeiData.put(i, data4);
                    break;

                case MingPan_LiuShi:
                    GongWeiData data5 = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuShi);
                    this.mPanType = MingPanType.MingPan_LiuShi;
                    mMingPanText = "流时命盘";
                    gongWeiData.put(i, data5);
                    break;

                case MingPan_LiuFen:
                    GongWeiData data6 = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuFen);
                    this.mPanType = MingPanType.MingPan_LiuFen;
                    mMingPanText = "流分命盘";
                    gongWeiData.put(i, data6);
                    break;

                case MingPan_SiHua:
                    GongWeiData data7 = new GongWeiData(GongWeiData.GongWeiType.GongWei_SiHua);
                    this.mPanType = MingPanType.MingPan_SiHua;
                    mMingPanText = "四化命盘";
                    gongWeiData.put(i, data7);
                    break;
                case MingPan_FeiXing:
                    GongWeiData data8 = new GongWeiData(GongWeiData.GongWeiType.GongWei_FeiXing);
                    this.mPanType = MingPanType.MingPan_FeiXing;
                    mMingPanText = "飞星命盘";
                    gongWeiData.put(i, data8);
                    break;
            }
        }
    }

    /**
     * The type argument is not read; the chart is always DaYun. daYunStep must be 1 to 12, since
     * it indexes allDaYuns at daYunStep - 1: step 3 gives the third label, and 0 or 13 throw
     * ArrayIndexOutOfBoundsException. The label is also stored through SPUtils under "fewDaYun".
     * lcDate stays null.
     */
    public MingPanData(MingPanType type,int daYunStep) {
        this.mPanType = MingPanType.MingPan_DaYun;
        Log.i("MingPanData-->dayun1",daYunStep+"");
        this.daYunStep = daYunStep;
        mMingPanText = allDaYuns[daYunStep-1];
        Log.i("mMingPanText-->dayun1",mMingPanText);
        SPUtils.putString("fewDaYun",mMingPanText);
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_DaYun);
            gongWeiData.put(i, data);
        }
    }

    // 流年命盘
    public MingPanData(int year) {
        // The year is stored through SPUtils and posted in a MingPanInfo on the default EventBus
        // before any palace exists, so subscribers get the year, not this chart. lcDate is built
        // from the first day of that year.
        this.mPanType = MingPanType.MingPan_LiuNian;
        mMingPanText = "流年命盘";
        this.year =year;
        LogUtils.d("year==========================" + year);
        SPUtils.putInt("year",year);
        MingPanInfo mingPanInfo = new MingPanInfo();
        mingPanInfo.setLiuNian(year);
        EventBus.getDefault().post(mingPanInfo);
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuNian);
            gongWeiData.put(i, data);
        }
        lcDate = new LunarCalendar(year, 1, 1, false);
    }

    // 流月命盘
    public MingPanData(int year,int month) {
            // monthIndex keeps the month as given, while lcDate is built for day 1 of that month,
            // so getDate and getIntroduce show month-level names. The year is stored through
            // SPUtils as the LiuNian constructor does, but no event is posted.
            this.mPanType = MingPanType.MingPan_LiuYue;
            mMingPanText = "流月命盘";
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuYue);
            gongWeiData.put(i, data);
        }
        this.year = year;
        this.monthIndex = month;
        SPUtils.putInt("year",year);
        LogUtils.d("month--->" + month);
        lcDate = new LunarCalendar(this.year, month, 1);
    }

    // 流日命盘
    public MingPanData(int year,int month,int day) {
        // Keeps year, month and day in fields and builds lcDate for that exact day, which getDate
        // reads through getDay.
        this.mPanType = MingPanType.MingPan_LiuRi;
        mMingPanText = "流日命盘";
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuRi);
            gongWeiData.put(i, data);
        }
        this.year = year;
        this.dayIndex = day;
        this.monthIndex = month;
        lcDate = new LunarCalendar(year, month, day);
    }

    // 流时命盘
    public MingPanData(int year,int month, int day,int hour) {
        // lcDate is built only from year, month and day; the hour lives only in hourIndex, which
        // getDate formats with LunarCalendar.getTime.
        this.mPanType = MingPanType.MingPan_LiuShi;
        mMingPanText = "流时命盘";
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuShi);
            gongWeiData.put(i, data);
        }
        this.year = year;
        this.dayIndex = day;
        this.monthIndex = month;
        this.hourIndex = hour;
        lcDate = new LunarCalendar(year, month, day);
    }

    // 流分命盘
    public MingPanData(int year,int month, int day,int hour,int minute) {
        // The minute is passed to LunarCalendar as a fourth argument, and hourIndex with
        // minuteIndex feed LunarCalendar.getMinTime in getDate.
        this.mPanType = MingPanType.MingPan_LiuFen;
        mMingPanText = "流分命盘";
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuFen);
            gongWeiData.put(i, data);
        }
        this.year = year;
        this.dayIndex = day;
        this.monthIndex = month;
        this.hourIndex = hour;
        this.minuteIndex = minute;
        lcDate = new LunarCalendar(year, month, day,minute);
    }

    // 先天命盘
    public MingPanData(int index, String text) {
        // No year or lcDate is set; index goes into hourIndex, which getDate formats with
        // LunarCalendar.getTime, so date getters that read lcDate can't be used here.
        this.mPanType = MingPanType.MingPan_XianTian;
        mMingPanText = "先天命盘";
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_XianTian);
            gongWeiData.put(i, data);
        }
        this.hourIndex = index;
    }


    public MingPanType getMingPanType() {
        return mPanType;
    }

    /**
     * For DaYun the year comes from palace 1's getLiuNian. If that throws NumberFormatException
     * the case falls through to LiuNian and returns the year field; every other type also returns
     * the field.
     */
    public int getYear() {
        switch (mPanType) {
            case MingPan_DaYun:
                try {
                    return gongWeiData.get(1).getLiuNian();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            case MingPan_LiuNian:
                return year;
            case MingPan_DiPan:
                return year;
            case MingPan_RenPan:
                return year;
            default:
                return year;
        }
    }

    /**
     * Only DaYun reads palace 1's liuNian string; every other type returns a fixed literal instead
     * of the year field.
     */
    public String getYearString() {
        switch (mPanType) {
            case MingPan_DaYun:
                return gongWeiData.get(1).liuNian;
            default:
                return "2018";
        }
    }

    /**
     * Month as passed to the month, day, hour or minute constructors; 0 for other charts.
     */
    public int getMonth(){
        return monthIndex;
    }

    /**
     * 几号
     * @return
     */
    public int getDay(){
        // Day as passed to the day, hour or minute constructors; 0 otherwise.
        return dayIndex;
    }

    // 按命盘类型返回所显示的时间文字
    public String getDate() {
        // Each type shows its own unit of time: hour name, lunar month name, Chinese day name,
        // hour-minute text, or the numeric year. SiHua, FeiXing, DiPan and RenPan fall to the
        // default and get the empty string.
        String timeStr = "";
        switch (mPanType) {

            case MingPan_XianTian:
                return LunarCalendar.getTime(hourIndex);
            case MingPan_LiuYue:
                return lcDate.getMonthName();
            case MingPan_LiuRi:
                return LunarCalendar.getChinaDayString(lcDate.getDay());
            case MingPan_LiuShi:
                return LunarCalendar.getTime(hourIndex);
            case MingPan_LiuFen:
                return LunarCalendar.getMinTime(hourIndex,minuteIndex);
            case MingPan_DaYun:
                return getYear() + "";
            case MingPan_LiuNian:
                return getYear() + "";
            default:
                return timeStr;
        }
    }

    /**
     * Only a LiuYue chart with mMonth set returns early; every other path reaches the final line,
     * so lcDate must be non-null.
     */
    public String getMonthChinese() {
        switch (mPanType) {
            case MingPan_LiuYue:
                if (null != mMonth) {
                    return mMonth;
                }
                break;
            case MingPan_LiuRi:
                LunarCalendar.getChinaDayString(lcDate.getDay());
                break;
            case MingPan_LiuShi:
                LunarCalendar.getTime(hourIndex);
                break;
            case MingPan_DaYun:
                getYear();
                break;
            case MingPan_LiuNian:
                getYear();
                break;
            default:
                break;
        }
        // Shared fallback for every type, returning the lunar month name of lcDate as built by the
        // constructor.
        return getLunarCalendar().getMonthName();
    }

    /**
     * Returns the unit one level above what getDate shows: the year for a month chart, the month
     * name for a day chart, the day name for an hour chart. Other types, LiuFen included, return
     * the chart label.
     */
    public String getIntroduce() {
        switch (mPanType) {
            case MingPan_LiuYue:
                return getYear() + "";
            case MingPan_LiuRi:
                return lcDate.getMonthName();
            case MingPan_LiuShi:
                return LunarCalendar.getChinaDayString(lcDate.getDay());
            case MingPan_DaYun:
                return mMingPanText;
            case MingPan_LiuNian:
                return mMingPanText;
            case MingPan_DiPan:
                return mMingPanText;
            case MingPan_RenPan:
                return mMingPanText;
            default:
                return mMingPanText;
        }
    }

    /**
     * The init methods delegate to the palace at key i, so i must be 1 to 12 on a chart whose map
     * was filled, or the lookup is null and the call throws NullPointerException.
     */
    public void initGongWei(int i, String star) {
        GongWeiData data = gongWeiData.get(i);
        data.initGongWeiData(star);
    }

    public void initGongWei(int i, String star, String star2) {
        GongWeiData data = gongWeiData.get(i);
        data.initGongWeiData(star, star2);
    }

    public void initGongWei(String fxCarTimePan, int i) {
        GongWeiData data = gongWeiData.get(i);
        data.initGongWeiData(fxCarTimePan);
    }

    public void initXingXing(int i, String star) {
        GongWeiData data = gongWeiData.get(i);
        data.initXingXing(star);
    }

    public void initXingXing(int i, String star, JSONArray array) {
        GongWeiData data = gongWeiData.get(i);
        data.initXingXing(star, array);
    }

    public void initSihuaStar(int i, String star) {
        GongWeiData data = gongWeiData.get(i);
        data.initSihuaStar(star);
    }

    /**
     * Unparsable JSON leaves jsonArray null and jsonSize 0, so nothing is applied. Element i goes
     * to palace i + 1. Types other than LiuYao and YunYao are ignored.
     */
    public void initXingYao(XingYaoData.XingYaoType type, String jsonStr) {
        Log.i("initXingYao-->",jsonStr);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int jsonSize = jsonArray == null ? 0 : jsonArray.length();
        switch (type) {
            case XingYao_LiuYao:
                for (int i = 0; i < jsonSize; i++) {
                    // An array longer than twelve reaches key 13, which is absent, so entries must
                    // not exceed the palace count; a malformed element is logged and skipped
                    // without stopping the loop.
                    GongWeiData data = gongWeiData.get(i + 1);
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        data.initXingYao(jsonObject, XingYaoData.XingYaoType.XingYao_LiuYao);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case XingYao_YunYao:
                for (int i = 0; i < jsonSize; i++) {
                    GongWeiData data = gongWeiData.get(i + 1);
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        data.initXingYao(jsonObject, XingYaoData.XingYaoType.XingYao_YunYao);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Returns the live map, not a copy, so callers that change it change this chart.
     */
    public Map<Integer, GongWeiData> getGongWeiData() {
        return gongWeiData;
    }

    /**
     *  流日，流月，流时，虚岁
     * @return
     */
    public String getXuSuiLine() {
        // Reads xuSui and liuNianDouJun from palace 1 only. DaYun shows the year with its cycle
        // name instead of liuNianDouJun, and XianTian, DiPan and RenPan, like SiHua and FeiXing,
        // get the empty string.
        String line = "";
        switch (mPanType) {
            case MingPan_XianTian:
                break;
            case MingPan_LiuYue:
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年斗君:" + gongWeiData.get(1).liuNianDouJun;
            case MingPan_LiuRi:
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年斗君:" + gongWeiData.get(1).liuNianDouJun;
            case MingPan_LiuShi:
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年斗君:" + gongWeiData.get(1).liuNianDouJun;
            case MingPan_LiuFen:
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年斗君:" + gongWeiData.get(1).liuNianDouJun;
            case MingPan_DaYun:
                // getYear is called twice here, so a DaYun chart parses palace 1's value once for
                // the number and once for LunarCalendar.cyclicalByYear.
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年：" + getYear() + LunarCalendar.cyclicalByYear
                        (getYear());
            case MingPan_LiuNian:
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年斗君:" + gongWeiData.get(1).liuNianDouJun;
            case MingPan_DiPan:
                break;
            case MingPan_RenPan:
                break;
        }
        return line;
    }

    /**
     * 流日，流月，流时，流年
     * @return
     */
    public String getLiuNianLine() {
        // Builds "流年:" with the numeric year followed by its cycle name from
        // LunarCalendar.cyclicalByYear. DaYun shows palace 1's liuNianDouJun instead, and untyped
        // cases return the empty string.
        String line = "";
        switch (mPanType) {
            case MingPan_XianTian:
                break;
            case MingPan_LiuYue:
                return "流年:" + getYear() + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuRi:
                return "流年:" + getYear() + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuShi:
                return "流年:" + getYear() + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuFen:
                return "流年:" + getYear() + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_DaYun:
                return "流年斗君:" + gongWeiData.get(1).liuNianDouJun;
            case MingPan_LiuNian:
                return "流年:" + getYear() + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_DiPan:
                break;
            case MingPan_RenPan:
                break;
        }
        return line;
    }


    /**
     * 流日，流月，流时，流年
     * @return
     */
    public String getLiuNianLineNoNian() {
        // Same cases as getLiuNianLine but drops the numeric year, keeping only the cycle name;
        // DaYun still shows liuNianDouJun.
        String line = "";
        switch (mPanType) {
            case MingPan_XianTian:
                break;
            case MingPan_LiuYue:
                return "流年:" + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuRi:
                return "流年:" + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuShi:
                return "流年:" + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuFen:
                return "流年:" + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_DaYun:
                return "流年斗君:" + gongWeiData.get(1).liuNianDouJun;
            case MingPan_LiuNian:
                return "流年:" + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_DiPan:
                break;
            case MingPan_RenPan:
                break;
        }
        return line;
    }



    /**
     * The month, day and hour lines read their stem-branch text from palace 1, so they show "null"
     * after the prefix until that palace's fields are filled.
     */
    public String getLiuYueLine() {
        return "流月:" + gongWeiData.get(1).liuYueGanZhi;
    }

    public String getLiuRiLine() {
        return "流日:" + gongWeiData.get(1).liuRiGanZhi;
    }

    public String getLiuShiLine() {
        return "流时:" + gongWeiData.get(1).liuShiGanZhi;
    }

    public String getLiuRiAndLiuRiLine() {
        // Joins the month line and the day line with one space; the result is the same for every
        // chart type.
        String line = getLiuYueLine() + " " + getLiuRiLine();
        switch (mPanType) {
            case MingPan_XianTian:
                break;
            case MingPan_LiuYue:
                break;
            case MingPan_LiuRi:
                break;
            case MingPan_LiuShi:
                break;
            case MingPan_DaYun:
                break;
            case MingPan_LiuNian:
                break;
            case MingPan_DiPan:
                break;
            case MingPan_RenPan:
                break;
        }
        return line;
    }

    /**
     * 获取公历时间
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String getLiuRiSolar() {
        // Depends on lcDate, so it works only for charts built with a year. A new formatter is
        // made on each call, so no SimpleDateFormat instance is shared between threads.
        Date date = lcDate.getDate1();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public String getLiuRiSolar1() {
        Date date = lcDate.getDate1();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    /**
     * May return null for charts built without a year, such as DaYun and XianTian.
     */
    public LunarCalendar getLunarCalendar() {
        return  lcDate;
    }
    /**
     * When the lunar month name contains the leap marker "闰", the name of getNextMonth() is shown
     * instead; other names pass through unchanged.
     */
    public String getMonthName(){
        String month  = getLunarCalendar().getMonthName();
        if (month.contains("闰")){
            return getLunarCalendar().getNextMonth().getMonthName();
        }
        return month;
    }
    /**
     * 年初排盘月份展示法
     * @return
     */
    public String getPaiPanMonthName(){
        // Unlike getMonthName, keeps the raw lunar month name, leap marker included.
        String month  = getLunarCalendar().getMonthName();
        return month;
    }

    /**
     * Linear search by branch string; returns the first palace whose diZhi equals the argument, or
     * null if none does. diZhi must not be null.
     */
    public GongWeiData getGongWeiDataByDiZhi(String diZhi) {
        int size = gongWeiData.size();



        // Keys run 1 to 12, so key 0 returns null and is skipped, and the inclusive bound is what
        // reaches key 12.
        for (int i = 0; i <= size; i++) {
            GongWeiData data = gongWeiData.get(i);
            if (data == null) {
                continue;
            }
            if (diZhi.equals(data.diZhi)) {
                return data;
            }
        }
        return null;
    }



    /**
     * 传入宫位，返回宫位所在地支及其后第4、8、6位地支
     *
     * @param gongWei
     * @return
     */
    public String[] getLinePoint(String gongWei) {
        // Finds the branch of the palace whose type-specific name equals gongWei, then adds the
        // branches 4, 8 and 6 places after it, wrapping modulo 12. Element 0 is the palace's own
        // branch.
        String[] linePoint = new String[4];
        // Fallback when no palace matches, so a name that matches nothing still yields four points
        // starting from this branch.
        String diZhi = "子";
        int size = gongWeiData.size();
        switch (mPanType) {
            case MingPan_XianTian:
                // Only XianTian compares gongWeiName; each other case compares its own field, such
                // as liuYueGongWei or daYunGongWei, against gongWei.
                for (int i = 1; i <= size; i++) {
                    GongWeiData data = gongWeiData.get(i);
                    // Here a null name on either side skips the palace instead of throwing; the
                    // LiuRi, LiuShi and LiuNian cases below also skip palaces whose field is empty
                    // or null.
                    if (data == null || data.gongWeiName == null || gongWei == null) {
                        continue;
                    }
                    if (data.gongWeiName.equals(gongWei)) {
                        diZhi = data.diZhi;
                        break;
                    }
                }
                linePoint[0] = diZhi;
                break;
            case MingPan_LiuYue:
                // Key 0 is always absent and is skipped by the null check, like in
                // getGongWeiDataByDiZhi.
                for (int i = 0; i <= size; i++) {
                    GongWeiData data = gongWeiData.get(i);
                    if (data == null) {
                        continue;
                    }
                    if (data.liuYueGongWei.equals(gongWei)) {
                        diZhi = data.diZhi;
                        break;
                    }
                }
                linePoint[0] = diZhi;
                break;
            case MingPan_LiuRi:
                for (int i = 0; i <= size; i++) {
                    GongWeiData data = gongWeiData.get(i);
                    if (data == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(data.liuRiGongWei) && data.liuRiGongWei.equals(gongWei)) {
                        diZhi = data.diZhi;
                        break;
                    }
                }
                linePoint[0] = diZhi;
                break;
            case MingPan_LiuShi:
                for (int i = 0; i <= size; i++) {
                    GongWeiData data = gongWeiData.get(i);
                    if (data == null) {
                        continue;
                    }
                    if (null == data.liuShiGongWei){
                        continue;
                    }
                    if (data.liuShiGongWei.equals(gongWei)) {
                        diZhi = data.diZhi;
                        break;
                    }
                }
                linePoint[0] = diZhi;
                break;
            case MingPan_LiuFen:
                for (int i = 0; i <= size; i++){
                    GongWeiData data = gongWeiData.get(i);
                    if(data == null){
                        continue;
                    }
                    if(gongWei.equals(data.liuFenGongWei)){
                        diZhi = data.diZhi;
                        break;
                    }
                }
                linePoint[0] = diZhi;
                break;
            case MingPan_DaYun:
                for (int i = 0; i <= size; i++) {
                    GongWeiData data = gongWeiData.get(i);
                    if (data == null) {
                        continue;
                    }
                    if (data.daYunGongWei.equals(gongWei)) {
                        diZhi = data.diZhi;
                        break;
                    }
                }
                linePoint[0] = diZhi;
                break;
            case MingPan_LiuNian:
                for (int i = 0; i <= size; i++) {
                    GongWeiData data = gongWeiData.get(i);
                    if (data == null) {
                        continue;
                    }
                    if (data.liuNianGongWei == null) {
                        continue;
                    }
                    if (data.liuNianGongWei.equals(gongWei)) {
                        diZhi = data.diZhi;
                        break;
                    }
                }
                linePoint[0] = diZhi;
                break;
        }

        // If diZhi is not found in Constants.DIZHI, index stays 0 and the offsets start from the
        // first branch. For SiHua, FeiXing, DiPan and RenPan no case runs, so element 0 stays null
        // while the rest come from the fallback branch.
        int index = 0;
        for (int i = 0; i < Constants.DIZHI.length; i++) {
            if (Constants.DIZHI[i].equals(diZhi)) {
                index = i;
                break;
            }
        }
        // Worked example: a branch at index 10 gives (10 + 4) % 12 = 2, (10 + 8) % 12 = 6 and (10
        // + 6) % 12 = 4.
        linePoint[1] = Constants.DIZHI[(index + 4) % 12];
        linePoint[2] = Constants.DIZHI[(index + 8) % 12];
        linePoint[3] = Constants.DIZHI[(index + 6) % 12];
        return linePoint;
    }

    /**
     * 传入地支，返回该地支及其后第4、8、6位地支
     *
     * @param linePoint
     * @return
     */
    public String[] getLinePoints(String linePoint) {
        // Same offset rule as getLinePoint but starts from a branch given directly, with no palace
        // lookup; the palace map is not read.
        String[] linePoints = new String[4];
        String diZhi = linePoint;

        linePoints[0] = linePoint;
        // An input not in Constants.DIZHI is still returned as element 0, while elements 1 to 3
        // are computed from index 0.
        int index = 0;
        for (int i = 0; i < Constants.DIZHI.length; i++) {
            if (Constants.DIZHI[i].equals(diZhi)) {
                index = i;
                break;
            }
        }
        linePoints[1] = Constants.DIZHI[(index + 4) % 12];
        linePoints[2] = Constants.DIZHI[(index + 8) % 12];
        linePoints[3] = Constants.DIZHI[(index + 6) % 12];
        return linePoints;
    }
}
