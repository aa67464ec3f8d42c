/*
 * Part of the stand-in for the app's back end (see StubServer): the calendar answers, computed
 * from the request with cn.6tail:lunar — four pillars, 节气, the almanac day, 九宫飞星, 斗数宜忌,
 * 大运/流年 columns. Texts that no package computes (readings, 卦象 notes) are plain stand-ins.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.FotoFestival;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.NineStar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.TaoFestival;
import com.nlf.calendar.eightchar.DaYun;
import com.nlf.calendar.eightchar.LiuNian;
import com.nlf.calendar.eightchar.LiuYue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

class Almanac {

    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private static final String LUNAR_MONTHS = "正二三四五六七八九十冬腊";
    private static final String[] MONTH_ALIASES = {"陬月", "如月", "寎月", "余月", "皋月", "且月", "相月", "壮月", "玄月", "阳月", "辜月", "涂月"};
    /** Luo Shu numbers of the nine cells, top row (south) first: 巽 离 坤 / 震 中 兑 / 艮 坎 乾. */
    private static final int[] LUOSHU = {4, 9, 2, 3, 5, 7, 8, 1, 6};
    private static final String[] CELL_NAMES = {"巽", "离", "坤", "震", "", "兑", "艮", "坎", "乾"};

    /** A birth moment (solar or lunar input) and sex ("M"/"F"). */
    static class Birth {
        Lunar lunar;
        String sex;

        /** Birth of a stored contact: its lunarBirthDay, else its birthDay. */
        static Birth of(JsonObject contact) {
            String sex = str(contact, "sex");
            Birth b = parse(str(contact, "lunarBirthDay"), true, sex);
            return b != null ? b : parse(str(contact, "birthDay"), false, sex);
        }

        /** Reads "1990-四月-十八-子(时)", "1990-5-12-3", "阳历1990年5月12日 子时" and the like. */
        static Birth parse(String s, boolean lunarMonthNames, String sex) {
            if (s == null || s.isEmpty()) return null;
            s = s.replaceAll("^(阴历|阳历|古历|农历|公历)", "").replaceAll("(\\d)[年月日]", "$1-")
                    .replaceAll("[年日\\s/]+", "-");
            List<String> parts = new ArrayList<>();
            for (String p : s.split("-")) if (!p.isEmpty()) parts.add(p);
            if (parts.size() < 3) return null;
            try {
                int y = Integer.parseInt(parts.get(0).replaceAll("\\D", ""));
                boolean lunar = !parts.get(1).matches("\\d+");
                int m = lunar ? lunarMonth(parts.get(1)) : Integer.parseInt(parts.get(1));
                int d = parts.get(2).matches("\\d+") ? Integer.parseInt(parts.get(2)) : lunarDay(parts.get(2));
                int h = parts.size() > 3 ? hour(parts.get(3)) : 12;
                Birth b = new Birth();
                b.lunar = lunar ? Lunar.fromYmdHms(y, m, d, h, 0, 0) : Solar.fromYmdHms(y, m, d, h, 0, 0).getLunar();
                b.sex = sex == null || sex.isEmpty() ? "M" : sex;
                return b;
            } catch (RuntimeException e) {
                return null;
            }
        }

        boolean male() {
            return !sex.equals("F") && !sex.equals("女") && !sex.equals("0");
        }
    }

    static int lunarMonth(String name) {
        boolean leap = name.startsWith("闰");
        String n = name.replace("闰", "").replace("月", "");
        int m = n.equals("十一") ? 11 : n.equals("十二") ? 12 : n.equals("一") ? 1 : LUNAR_MONTHS.indexOf(n) + 1;
        if (m <= 0 || n.length() != 1 && m < 11) throw new IllegalArgumentException(name);
        return leap ? -m : m;
    }

    static int lunarDay(String name) {
        String digits = "一二三四五六七八九十";
        if (name.equals("初十")) return 10;
        if (name.equals("二十")) return 20;
        if (name.equals("三十")) return 30;
        int base = name.startsWith("初") ? 0 : name.startsWith("十") ? 10 : name.startsWith("廿") ? 20 : -1;
        int unit = name.length() == 2 ? digits.indexOf(name.charAt(1)) + 1 : 0;
        if (base < 0 || unit <= 0) throw new IllegalArgumentException(name);
        return base + unit;
    }

    /** Hour from "14", "14:30" or a 时辰 name ("午", "午时"): the 时辰's middle hour. */
    static int hour(String s) {
        Matcher m = Pattern.compile("^(\\d{1,2})").matcher(s);
        if (m.find()) return Integer.parseInt(m.group(1)) % 24;
        int z = ZHI.indexOf(s.charAt(0));
        if (z < 0) throw new IllegalArgumentException(s);
        return z * 2;
    }

    static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Solar date (and hour) of "2024-5-1", "2024-05-01" or "2024-05-01 14:30:00"; today when empty. */
    static Solar solarOf(String date, boolean nowHourIfNone) {
        Calendar now = Calendar.getInstance();
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2}))?").matcher(date == null ? "" : date);
        if (!m.find()) {
            if (date != null && !date.isEmpty()) throw new StubServer.Fail(1, "日期格式不对");
            return Solar.fromDate(now.getTime());
        }
        int h = m.group(4) != null ? Integer.parseInt(m.group(4)) : nowHourIfNone ? now.get(Calendar.HOUR_OF_DAY) : 12;
        int min = m.group(5) != null ? Integer.parseInt(m.group(5)) : 0;
        try {
            return Solar.fromYmdHms(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), h, min, 0);
        } catch (RuntimeException e) {
            throw new StubServer.Fail(1, "日期不存在");
        }
    }

    // ------------------------------------------------------------------ pillars and 节气

    static JsonObject siZhu(Birth b) {
        EightChar ec = b.lunar.getEightChar();
        return obj("siZhu", ec.getYear() + "-" + ec.getMonth() + "-" + ec.getDay() + "-" + ec.getTime(),
                "nianZhu", ec.getYear(), "yueZhu", ec.getMonth(), "riZhu", ec.getDay(), "shiZhu", ec.getTime(),
                "lunarBirthday", b.lunar.getYear() + "-" + b.lunar.getMonthInChinese() + "月-" + b.lunar.getDayInChinese()
                        + "-" + b.lunar.getTimeZhi());
    }

    /** The 节气 falling in one solar month, with their exact moments. */
    static List<JieQi> jieQiIn(int year, int month) {
        List<JieQi> out = new ArrayList<>();
        Solar first = Solar.fromYmd(year, month, 1);
        for (Solar d = first; d.getMonth() == month; d = d.next(1)) {
            Lunar l = d.getLunar();
            if (!l.getJieQi().isEmpty()) out.add(l.getCurrentJieQi());
        }
        return out;
    }

    static String md(Solar s) {
        return s.getMonth() + "月" + s.getDay() + "日";
    }

    static String hm(Solar s) {
        return String.format("%02d:%02d", s.getHour(), s.getMinute());
    }

    static JsonElement jieQiInfo(int year, int month) {
        if (month < 1 || month > 12) throw new StubServer.Fail(1, "月份不对");
        JsonArray list = new JsonArray();
        for (JieQi j : jieQiIn(year, month)) list.add(j.getName() + " " + md(j.getSolar()) + " " + hm(j.getSolar()));
        return obj("jieQis", list);
    }

    /** The twelve 节 that open the months 寅..丑 of the given year (立春 .. next year's 小寒). */
    static JsonElement yearJieQi(int year) {
        List<JieQi> jie = new ArrayList<>();
        for (int m = 2; m <= 13; m++) {
            for (JieQi j : jieQiIn(m > 12 ? year + 1 : year, m > 12 ? 1 : m)) if (j.isJie()) jie.add(j);
        }
        Solar now = Solar.fromDate(new java.util.Date());
        JsonArray out = new JsonArray();
        for (int i = 0; i < jie.size(); i++) {
            Solar start = jie.get(i).getSolar();
            boolean current = !now.isBefore(start) && (i + 1 == jie.size() || now.isBefore(jie.get(i + 1).getSolar()));
            out.add(obj("jieqi_name", jie.get(i).getName(), "jieqi_date", md(start), "current", current));
        }
        return out;
    }

    static JsonElement festivals(int year) {
        JsonArray jieQi = new JsonArray(), fest = new JsonArray();
        for (int m = 1; m <= 12; m++) {
            for (JieQi j : jieQiIn(year, m)) jieQi.add(obj("name", j.getName(), "date", j.getSolar().toYmdHms()));
        }
        for (Solar d = Solar.fromYmd(year, 1, 1); d.getYear() == year; d = d.next(1)) {
            List<String> names = new ArrayList<>(d.getFestivals());
            names.addAll(d.getLunar().getFestivals());
            for (String n : names) fest.add(obj("name", n, "date", d.toYmd()));
        }
        return obj("year", year, "jieQi", jieQi, "festivals", fest);
    }

    // ------------------------------------------------------------------ the almanac day

    static JsonElement huangLi(String solarDate, String root) {
        Solar solar = solarOf(solarDate, false);
        Lunar l = solar.getLunar();
        Solar liChun = l.getJieQiTable().get("立春");
        JsonArray monthJieQi = new JsonArray();
        for (JieQi j : jieQiIn(solar.getYear(), solar.getMonth())) {
            monthJieQi.add(obj("name", j.getName(), "desc", md(j.getSolar()) + " " + hm(j.getSolar())));
        }
        JsonArray hours = new JsonArray();
        List<LunarTime> times = l.getTimes();
        for (int i = 0; i < 12; i++) {
            LunarTime t = times.get(i);
            boolean good = "吉".equals(t.getTianShenLuck());
            hours.add(obj("name", t.getGanZhi() + "时", "shike", (i == 0 ? "23:00" : t.getMinHm()) + "-" + t.getMaxHm(), "shicheng", t.getZhi() + "时",
                    "xingShen", t.getTianShen(), "jiXiong", t.getTianShenLuck(), "zhengChong", "冲" + t.getChongShengXiao() + "(" + t.getChongGan() + t.getChong() + ")",
                    "shenxiao", t.getShengXiao(), "wuxing", t.getNaYin(), "shafang", "煞" + t.getSha(),
                    "jishens", good ? arr(t.getTianShen()) : arr(), "xiongshas", good ? arr() : arr(t.getTianShen()),
                    "shiyis", t.getYi(), "shijis", t.getJi(),
                    "caixis", arr("财神" + t.getPositionCaiDesc(), "喜神" + t.getPositionXiDesc())));
        }
        String gua = "今日卦象（" + l.getDayInGanZhi() + "日）本地替身示例卦辞，仅作占位";
        List<String> yi = l.getDayYi(), ji = l.getDayJi();
        JsonObject day = obj("todayYis", yi, "todayJis", ji,
                "ziweiTodayYis", yi.subList(0, Math.min(3, yi.size())), "ziweiTodayJis", ji.subList(0, Math.min(3, ji.size())),
                "lunarYearDaysNum", l.getYearInGanZhi() + "年 共" + LunarYear.fromYear(l.getYear()).getDayCount() + "天",
                "lunarYearLiChunTimeDesc", liChun == null ? "" : "立春 " + liChun.toYmd() + " " + hm(liChun),
                "todayJieQiName", l.getJieQi(), "nianWuXing", l.getYearNaYin(), "yueWuXing", l.getMonthNaYin(),
                "riWuXing", l.getDayNaYin(), "shuXiang", l.getYearShengXiao(), "dayOfWeek", "星期" + solar.getWeekInChinese(),
                "weekNumber", "第" + weekOfYear(solar) + "周", "yueming", MONTH_ALIASES[Math.abs(l.getMonth()) - 1],
                "wuhou", l.getWuHou(), "yuexiang", l.getYueXiang(), "rilu", l.getDayLu(), "rulueri", "",
                "curMonthJieQis", monthJieQi, "xiShenPos", l.getDayPositionXiDesc(), "fuShenPos", l.getDayPositionFuDesc(),
                "caiShenPos", l.getDayPositionCaiDesc(), "jiuXing", l.getDayNineStar().toString(),
                "yinGuiShen", "阴贵神" + l.getDayPositionYinGuiDesc(), "yangGuiShen", "阳贵神" + l.getDayPositionYangGuiDesc(),
                "kongWangSuoZhi", l.getDayXunKong(), "taiShenForDay", l.getDayPositionTai(), "shierShen", l.getZhiXing() + "日",
                "xingXiu", l.getXiu() + l.getZheng() + l.getAnimal() + " " + l.getXiuLuck(),
                "zhiShen", l.getDayTianShen() + "(" + l.getDayTianShenLuck() + ")", "suiSha", "岁煞" + l.getDaySha(),
                "xiangChong", "冲" + l.getDayChongDesc() + " 煞" + l.getDaySha(),
                "pengzuBaiJi", l.getPengZuGan() + " " + l.getPengZuZhi(), "jishen", l.getDayJiShen(), "xiongshen", l.getDayXiongSha(),
                "guaXiangPic", root + "/static/gua.png", "guaxiangDesc", gua,
                "guaXiang", arr("事业运势：平稳向前", "财运运势：小有所得", "感情运势：和顺", "健康运势：注意休息"),
                "shiChengBasicInfoList", hours, "shiChengBasicInfoListJsonStr", hours.toString());
        return obj("allAuthority", "N", "laoHuangLi", day);
    }

    static int weekOfYear(Solar s) {
        Calendar c = Calendar.getInstance();
        c.setMinimalDaysInFirstWeek(4);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(s.getYear(), s.getMonth() - 1, s.getDay());
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    // ------------------------------------------------------------------ 九宫飞星

    static JsonElement jiuGong(String solarDate) {
        Lunar l = solarOf(solarDate, true).getLunar();
        NineStar[] stars = {l.getYearNineStar(), l.getMonthNineStar(), l.getDayNineStar(), l.getTimeNineStar()};
        JsonArray cells = new JsonArray();
        for (int i = 0; i < 9; i++) {
            String[] num = new String[4], color = new String[4];
            for (int k = 0; k < 4; k++) {
                int centre = stars[k].getIndex() + 1;
                int n = (centre - 5 + LUOSHU[i] - 1 + 18) % 9 + 1;
                NineStar s = NineStar.fromIndex(n - 1);
                num[k] = s.getNumber();
                color[k] = hex(s.getColor());
            }
            cells.add(obj("gongWeiIndex", String.valueOf(i), "gongWeiName", CELL_NAMES[i], "yearNum", num[0], "monthNum", num[1],
                    "dayNumStr", num[2], "hourNumStr", num[3], "yearNumColor", color[0], "monthNumColor", color[1],
                    "dayNumStrColor", color[2], "hourNumStrColor", color[3]));
        }
        return obj("jiuGongFeiXing", obj("yearSummary", summary("年", stars[0]), "monthSummary", summary("月", stars[1]),
                "daySummary", summary("日", stars[2]), "hourSummary", summary("时", stars[3]), "danGongFeiXingList", cells));
    }

    private static String summary(String unit, NineStar s) {
        return unit + "飞星：" + s.getNumber() + s.getColor() + s.getWuXing() + "入中宫（" + s.getLuckInXuanKong() + "）";
    }

    private static String hex(String color) {
        switch (color) {
            case "黑": return "#333333";
            case "碧": return "#2E8B57";
            case "绿": return "#3CB371";
            case "黄": return "#DAA520";
            case "赤": return "#D2402A";
            case "紫": return "#8A4FB0";
            default: return "#999999";
        }
    }

    // ------------------------------------------------------------------ 斗数宜忌 for the home calendar

    static JsonElement doushuYiJi(String day) {
        Solar solar = solarOf(day, false);
        Lunar l = solar.getLunar();
        JsonArray jq = new JsonArray(), overseas = new JsonArray(), dao = new JsonArray(), fo = new JsonArray();
        for (JieQi j : jieQiIn(solar.getYear(), solar.getMonth())) jq.add(j.getName() + " " + md(j.getSolar()) + " " + hm(j.getSolar()));
        for (String f : solar.getOtherFestivals()) overseas.add(obj("holidayName", f, "date", solar.toYmd(), "area", "国际"));
        for (String f : solar.getFestivals()) overseas.add(obj("holidayName", f, "date", solar.toYmd(), "area", "公历"));
        for (String f : l.getFestivals()) overseas.add(obj("holidayName", f, "date", solar.toYmd(), "area", "农历"));
        for (TaoFestival f : l.getTao().getFestivals()) dao.add(obj("holidayName", f.getName(), "date", l.getTao().toString(), "area", "道历"));
        for (FotoFestival f : l.getFoto().getFestivals()) fo.add(obj("holidayName", f.getName(), "date", l.getFoto().toString(), "area", "佛历"));
        JieQi prev = l.getPrevJieQi(true);
        List<String> yi = l.getDayYi(), ji = l.getDayJi();
        return obj("currentJieQi", prev.getName() + " " + md(prev.getSolar()), "jiQiInfo", jq,
                "huangLiYiText", String.join(" ", yi), "huangLiJiText", String.join(" ", ji),
                "yiText", yi.subList(0, Math.min(4, yi.size())), "jiText", ji.subList(0, Math.min(4, ji.size())),
                "overseasHoliday", overseas, "daoLi", dao, "foLi", fo, "wanxiangLi", new JsonArray(),
                "lunarDate", l.getYearInGanZhi() + "年" + l.getMonthInChinese() + "月" + l.getDayInChinese(),
                "siZhuNoShiZhu", l.getYearInGanZhi() + " " + l.getMonthInGanZhi() + " " + l.getDayInGanZhi());
    }

    /** 干支 and an energy note for a lunar moment "2025-六月-初三[-午][-分]"; type 1 day, 2 hour, 3 minute. */
    static JsonElement energy(String time, int type) {
        Birth b = Birth.parse(time, true, "M");
        if (b == null) throw new StubServer.Fail(1, "时间格式不对");
        String gz = type == 1 ? b.lunar.getDayInGanZhi() : b.lunar.getTimeInGanZhi();
        // The level is only the input text's hash folded into 1 to 10, so an equal string always
        // gives an equal level and no reading lies behind it.
        int level = Math.floorMod((time + type).hashCode(), 10) + 1;
        return obj("ganzhi", gz, "energyStr", "能量" + level + "/10");
    }

    // ------------------------------------------------------------------ 八字 cards

    static JsonElement baZiPanInfo(Birth b, int type, String contactId) {
        EightChar ec = b.lunar.getEightChar();
        DaYun[] daYun = ec.getYun(b.male() ? 1 : 0).getDaYun();
        int year = thisYear();
        DaYun current = daYun[daYun.length - 1];
        for (DaYun d : daYun) if (d.getStartYear() <= year && year <= d.getEndYear()) current = d;
        JsonArray items = new JsonArray();
        if (type == 2 || type == 3) {
            if (type == 2) items.add(column("大运", daYunColumns(daYun, year), daYun[1].getStartYear() + "-" + daYun[daYun.length - 1].getEndYear()));
            LiuNian now = null;
            JsonArray years = new JsonArray();
            for (LiuNian n : current.getLiuNian()) {
                if (n.getYear() == year) now = n;
                years.add(chart(n.getIndex(), n.getYear() + "", n.getGanZhi(), n.getAge() + "岁", n.getYear() == year));
            }
            items.add(column("流年", years, current.getStartYear() + "-" + current.getEndYear()));
            if (type == 3 && now != null) {
                JsonArray months = new JsonArray();
                for (LiuYue m : now.getLiuYue()) months.add(chart(m.getIndex(), m.getMonthInChinese() + "月", m.getGanZhi(), year + "", false));
                items.add(column("流月", months, year + "年"));
            }
        } else {
            String[] pillars = {ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime()};
            JsonArray basics = new JsonArray();
            String[] names = {"年柱", "月柱", "日柱", "时柱"};
            for (int i = 0; i < 4; i++) {
                basics.add(obj("title", names[i] + " " + pillars[i], "description", names[i] + pillars[i] + "的示例解读文字。",
                        "type", "1", "textList", new JsonArray(), "chartList", new JsonArray()));
            }
            items.add(obj("title", "八字基础", "description", "日主" + ec.getDayGan() + "（" + ec.getDayWuXing().substring(0, 1) + "）", "textList", basics));
            items.add(obj("title", "当前大运", "description", current.getGanZhi() + " " + current.getStartYear() + "-" + current.getEndYear(),
                    "textList", arr(obj("title", "大运" + current.getGanZhi(), "description", "大运" + current.getGanZhi() + "的示例解读文字。",
                            "type", "2", "textList", new JsonArray(), "chartList", new JsonArray()))));
        }
        return obj("allAuthority", "N", "contactId", contactId, "item", items);
    }

    private static JsonArray daYunColumns(DaYun[] daYun, int year) {
        JsonArray out = new JsonArray();
        for (DaYun d : daYun) {
            if (d.getIndex() == 0) continue;
            out.add(chart(d.getIndex(), d.getStartAge() + "岁", d.getGanZhi(), d.getStartYear() + "",
                    d.getStartYear() <= year && year <= d.getEndYear()));
        }
        return out;
    }

    private static JsonObject chart(int index, String label, String ganZhi, String extra, boolean current) {
        // The energy is only the 干支's hash folded into 1 to 5, so one 干支 always shows the same
        // value whatever chart it sits in.
        return obj("index", index, "description", label, "energy", Math.floorMod(ganZhi.hashCode(), 5) + 1,
                "isCurrent", current ? "Y" : "N", "text", arr(extra, ganZhi, label), "isTextColorDiff", "N", "textColorDiffIndex", 0);
    }

    private static JsonObject column(String title, JsonArray charts, String span) {
        return obj("title", title, "description", title + "走势（" + span + "）",
                "textList", arr(obj("title", title + " " + span, "description", title + "能量走势的示例解读文字。", "type", "3",
                        "textList", new JsonArray(), "chartList", charts)));
    }
}
