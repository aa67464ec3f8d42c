/* Chart engine shared by the asset pages: lunar calendar, solar terms, four pillars (BaZi) and the
 * Zi Wei Dou Shu chart. Plain ES5 without DOM, so it also runs in Rhino. Every function the app
 * calls takes the argument string it sends and returns its result synchronously. */
var GAN = "甲乙丙丁戊己庚辛壬癸", ZHI = "子丑寅卯辰巳午未申酉戌亥", SXS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
function md(a, n) { return ((a % n) + n) % n; }
function G(i) { return GAN.charAt(md(i, 10)); }
function Z(i) { return ZHI.charAt(md(i, 12)); }
function GZ(i) { return G(i) + Z(i); }
function gzIdx(s, b) { return md(6 * s - 5 * b, 60); }

/* ---- lunar calendar 1900-2100: five hex digits a year (bits 15..4 = 30-day months 1..12,
 * bits 3..0 = leap month, bit 16 = 30-day leap month) ---- */
var LI = "04bd804ae00a570054d50d2600d95016554056a009ad0055d204ae00a5b60a4d00d2501d2550b5400d6a00ada2095b014977049700a4b00b4b506a5006d401ab5402b6009570052f204970065660d4a00ea5016a9505ad002b60186e3092e01c8d70c9500d4a01d8a60b550056a01a5b4025d0092d00d2b20a9500b55706ca00b5501535504da00a5b014573052b00a9a80e95006aa00aea60ab5004b600aae40a570052600f2630d95005b57056a0096d004dd504ad00a4d00d4d40d2500d5580b5400b6a0195a6095b0049b00a9740a4b00b27a06a5006d400af460ab600957004af504970064b0074a30ea5006b5805ac00ab60096d5092e00c9600d9540d4a00da5007552056a00abb7025d0092d00cab50a9500b4a00baa40ad50055d904ba00a5b015176052b00a9300795406aa00ad5005b5204b600a6e60a4e00d2600ea650d53005aa0076a3096d004afb04ad00a4d01d0b60d2500d5200dd450b5a0056d0055b2049b00a5770a4b00aa501b25506d200ada014b6309370049f804970064b0168a60ea5006aa01a6c40aae0092e00d2e30c9600d5570d4a00da5005d55056a00a6d0055d4052d00a9b80a9500b4a00b6a60ad50055a00aba40a5b0052b00b273069300733706aa00ad5014b5504b600a570054e40d1600e9680d5200daa016aa6056d004ae00a9d40a2d00d1500f2520d520";
function li(y) { return parseInt(LI.substr((y - 1900) * 5, 5), 16); }
function leapMonth(y) { return li(y) & 15; }
function leapDays(y) { return leapMonth(y) ? ((li(y) & 0x10000) ? 30 : 29) : 0; }
function monthDays(y, m) { return (li(y) & (0x10000 >> m)) ? 30 : 29; }
function yearDays(y) { var s = 348, i; for (i = 0x8000; i > 8; i >>= 1) { if (li(y) & i) { s++; } } return s + leapDays(y); }
function jdn(y, m, d) {
    var a = Math.floor((14 - m) / 12), yy = y + 4800 - a, mm = m + 12 * a - 3;
    return d + Math.floor((153 * mm + 2) / 5) + 365 * yy + Math.floor(yy / 4) - Math.floor(yy / 100) + Math.floor(yy / 400) - 32045;
}
function fromJdn(j) {
    var a = j + 32044, b = Math.floor((4 * a + 3) / 146097), c = a - Math.floor(146097 * b / 4);
    var d = Math.floor((4 * c + 3) / 1461), e = c - Math.floor(1461 * d / 4), m = Math.floor((5 * e + 2) / 153);
    return {y: 100 * b + d - 4800 + Math.floor(m / 10), m: m + 3 - 12 * Math.floor(m / 10), d: e - Math.floor((153 * m + 2) / 5) + 1};
}
var LBASE = jdn(1900, 1, 31);
/* lunar months of a year in order, a leap month right after its month */
function lunarMonths(y) {
    var r = [], lm = leapMonth(y), m;
    for (m = 1; m <= 12; m++) {
        r.push({m: m, leap: false, days: monthDays(y, m)});
        if (m === lm) { r.push({m: m, leap: true, days: leapDays(y)}); }
    }
    return r;
}
function solar2lunar(y, m, d) {
    var off = jdn(y, m, d) - LBASE, ly = 1900, ms, i;
    while (ly < 2100 && off >= yearDays(ly)) { off -= yearDays(ly); ly++; }
    ms = lunarMonths(ly);
    for (i = 0; i < ms.length - 1 && off >= ms[i].days; i++) { off -= ms[i].days; }
    return {y: ly, m: ms[i].m, d: off + 1, leap: ms[i].leap, slot: i + 1};
}
function lunar2jdn(y, m, d, leap) {
    var off = 0, yy, ms, i;
    for (yy = 1900; yy < y; yy++) { off += yearDays(yy); }
    ms = lunarMonths(y);
    for (i = 0; i < ms.length; i++) {
        if (ms[i].m === m && ms[i].leap === !!(leap && leapMonth(y) === m)) { break; }
        off += ms[i].days;
    }
    return LBASE + off + d - 1;
}
function lunar2solar(y, m, d, leap) { return fromJdn(lunar2jdn(y, m, d, leap)); }

/* ---- sun's apparent longitude (low-precision solar theory) and solar terms, Beijing time ---- */
var RAD = Math.PI / 180;
/* Earth's heliocentric longitude series (VSOP87, largest terms): amplitude 1e-8 rad, phase, frequency */
var VL = [[175347046, 0, 0, 3341656, 4.6692568, 6283.07585, 34894, 4.6261, 12566.1517, 3497, 2.7441, 5753.3849,
    3418, 2.8289, 3.5231, 3136, 3.6277, 77713.7715, 2676, 4.4181, 7860.4194, 2343, 6.1352, 3930.2097, 1324, 0.7425, 11506.7698,
    1273, 2.0371, 529.691, 1199, 1.1096, 1577.3435, 990, 5.233, 5884.927, 902, 2.045, 26.298, 857, 3.508, 398.149,
    780, 1.179, 5223.694, 753, 2.533, 5507.553, 505, 4.583, 18849.228, 492, 4.205, 775.523, 357, 2.92, 0.067, 317, 5.849, 11790.629,
    284, 1.899, 796.298, 271, 0.315, 10977.079, 243, 0.345, 5486.778, 206, 4.806, 2544.314, 205, 1.869, 5573.143, 202, 2.458, 6069.777,
    156, 0.833, 213.299, 132, 3.411, 2942.463, 126, 1.083, 20.775, 115, 0.645, 0.98, 103, 0.636, 4694.003, 102, 0.976, 15720.839,
    102, 4.267, 7.114, 99, 6.21, 2146.17, 98, 0.68, 155.42, 86, 5.98, 161000.69, 85, 1.3, 6275.96, 85, 3.67, 71430.7, 80, 1.81, 17260.15],
    [628331966747, 0, 0, 206059, 2.678235, 6283.07585, 4303, 2.6351, 12566.1517, 425, 1.59, 3.523, 119, 5.796, 26.298,
    109, 2.966, 1577.344, 93, 2.59, 18849.23, 72, 1.14, 529.69, 68, 1.87, 398.15, 67, 4.41, 5507.55, 59, 2.89, 5223.69,
    56, 2.17, 155.42, 45, 0.4, 796.3, 36, 0.47, 775.52, 29, 2.65, 7.11, 21, 5.34, 0.98, 19, 1.85, 5486.78, 19, 4.97, 213.3],
    [52919, 0, 0, 8720, 1.0721, 6283.0758, 309, 0.867, 12566.152, 27, 0.05, 3.52, 16, 5.19, 26.3, 16, 3.68, 155.42, 10, 0.76, 18849.23],
    [289, 5.844, 6283.076, 35, 0, 0, 17, 5.49, 12566.15], [114, 3.142, 0, 8, 4.13, 6283.08]];
function sunLon(jde) {
    var tau = (jde - 2451545) / 365250, t = tau * 10, l = 0, p = 1, i, j, s, a;
    for (i = 0; i < VL.length; i++) {
        a = VL[i]; s = 0;
        for (j = 0; j < a.length; j += 3) { s += a[j] * Math.cos(a[j + 1] + a[j + 2] * tau); }
        l += s * p; p *= tau;
    }
    var om = (125.04452 - 1934.136261 * t) * RAD, ls = (280.4665 + 36000.7698 * t) * RAD, lm = (218.3165 + 481267.8813 * t) * RAD;
    var dpsi = -17.2 * Math.sin(om) - 1.32 * Math.sin(2 * ls) - 0.23 * Math.sin(2 * lm) + 0.21 * Math.sin(2 * om);
    return md(l / 1e8 / RAD + 180 + (dpsi - 0.09033 - 20.4898) / 3600, 360);
}
function deltaT(jd) { var y = 2000 + (jd - 2451545) / 365.25; return (y < 1950 ? 29 + (y - 1950) * 0.6 : 29 + (y - 1950) * 0.75) / 86400; }
/* Julian day (Beijing civil time) of a local datetime, and back */
function bjJd(y, m, d, h, mi) { return jdn(y, m, d) - 0.5 + ((h || 0) + (mi || 0) / 60) / 24; }
function lonAt(jd) { return sunLon(jd - 8 / 24 + deltaT(jd)); }
/* Beijing-time Julian day when the sun reaches longitude L, searching near jd */
function termJd(L, jd) {
    var i, dl;
    for (i = 0; i < 8; i++) {
        dl = md(L - lonAt(jd) + 180, 360) - 180;
        jd += dl * 365.2422 / 360;
        if (Math.abs(dl) < 1e-6) { break; }
    }
    return jd;
}
var JIE = ["立春", "惊蛰", "清明", "立夏", "芒种", "小暑", "立秋", "白露", "寒露", "立冬", "大雪", "小寒"];
/* the twelve month-opening terms of a BaZi year (立春 of y to 小寒 of y+1) as Julian days */
function jieOfYear(y) {
    var r = [], k;
    for (k = 0; k < 12; k++) { r.push(termJd(315 + 30 * k, bjJd(y, 2, 4) + 30.44 * k)); }
    return r;
}

/* ---- names and small parsers ---- */
var MN = ["正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"];
var DIG = "〇一二三四五六七八九";
function monthName(m, leap) { return (leap ? "闰" : "") + MN[m - 1] + "月"; }
function dayName(d) {
    if (d === 10) { return "初十"; } if (d === 20) { return "二十"; } if (d === 30) { return "三十"; }
    return ["初", "十", "廿"][Math.floor(d / 10)] + DIG.charAt(d % 10);
}
function hourName(h) { return Z(h) + "时"; }
/* "12", "十二", "初五", "廿三", "五月", "冬月" ... -> number */
function cnNum(s) {
    s = String(s).replace(/[年月日号號时時\s闰閏]/g, "");
    if (/^\d+$/.test(s)) { return parseInt(s, 10); }
    if (s === "正") { return 1; } if (s === "冬") { return 11; } if (s === "腊" || s === "臘") { return 12; }
    s = s.replace("初", "").replace("廿", "二十").replace("卅", "三十");
    var t = s.indexOf("十");
    if (t < 0) { return DIG.indexOf(s.charAt(0)); }
    return (t === 0 ? 1 : DIG.indexOf(s.charAt(0))) * 10 + (t === s.length - 1 ? 0 : DIG.indexOf(s.charAt(t + 1)));
}
/* hour text ("午时", "午", "晚子时", "3时", "23") -> {h: branch, late: 23:00-24:00, clock} */
function parseHour(s) {
    s = String(s);
    var i, n, late = s.indexOf("晚子") >= 0;
    for (i = 0; i < 12; i++) { if (s.indexOf(Z(i)) >= 0) { return {h: i, late: late, clock: late ? 23.5 : (i ? 2 * i - 0.5 : 0.5)}; } }
    n = parseInt(s.replace(/[^\d]/g, ""), 10);
    if (isNaN(n)) { n = 12; }
    return {h: Math.floor((n + 1) / 2) % 12, late: n === 23, clock: n + 0.5};
}
function split(s) { return String(s === undefined || s === null ? "" : s).split(","); }

/* ---- settings (setSystemConfig) ---- */
var CFG = {hourcritical: 0, jiagansihua: 0, xingansihua: 0, guigansihua: 0, wugansihua: 0, genggansihua: 0,
    rengansihua: 0, tianmacfg: 0, runyue: 0, miaowang: 0};
function setSystemConfig(s) {
    var re = /'?"?(\w+)'?"?\s*:\s*'?"?(-?\w+)/g, m;
    while ((m = re.exec(String(s))) !== null) { CFG[m[1]] = parseInt(m[2], 10) || 0; }
    return "ok";
}

/* ---- four pillars ---- */
var WX = "木火土金水";
function ganWx(s) { return Math.floor(md(s, 10) / 2); }
var ZWX = [4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4];
var CANG = ["9", "597", "024", "1", "419", "246", "35", "531", "684", "7", "473", "80"];
var NAYIN = "海中金炉中火大林木路旁土剑锋金山头火涧下水城头土白蜡金杨柳木泉中水屋上土霹雳火松柏木长流水砂中金山下火平地木壁上土金箔金覆灯火天河水大驿土钗钏金桑柘木大溪水沙中土天上火石榴木大海水";
function nayin(i) { return NAYIN.substr(Math.floor(md(i, 60) / 2) * 3, 3); }
var SS = ["比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印"];
/* ten god of stem s seen from day stem d */
function shiShen(d, s) { return SS[md(ganWx(s) - ganWx(d), 5) * 2 + (md(s, 2) === md(d, 2) ? 0 : 1)]; }
var CS = ["长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"];
var CSSTART = [11, 6, 2, 9, 2, 9, 5, 0, 8, 3];
/* twelve-stage state of day stem d at branch b */
function xingYun(d, b) { return CS[md(d % 2 ? CSSTART[d] - b : b - CSSTART[d], 12)]; }
function xunKong(i) { var b0 = (md(i, 60) - md(i, 60) % 10) % 12; return Z(b0 + 10) + Z(b0 + 11); }
/* pillars of a Beijing-time datetime; hc = hourcritical (1: 23:00-24:00 keeps the day) */
function pillarsAt(y, m, d, clock, hc) {
    var jd = bjJd(y, m, d, clock), k = Math.floor(md(lonAt(jd) - 315, 360) / 30);
    var by = (m <= 2 && k >= 10) ? y - 1 : y, ys = md(by - 4, 10), late = clock >= 23;
    var dn = jdn(y, m, d), di = md(dn + 49 + (late && !hc ? 1 : 0), 60), hb = Math.floor((clock + 1) / 2) % 12;
    var hs = md(((late ? md(dn + 50, 10) : di % 10) % 5) * 2 + hb, 10);
    return {idx: [md(by - 4, 60), gzIdx(md((ys % 5) * 2 + 2 + k, 10), md(k + 2, 12)), di, gzIdx(hs, hb)], year: by, jd: jd, k: k};
}
function pillarStrs(P) { return [GZ(P.idx[0]), GZ(P.idx[1]), GZ(P.idx[2]), GZ(P.idx[3])]; }

/* ---- persons ---- */
var TOK = {}, TOKN = 0, LASTP = null;
function copy(o) { var r = {}, k; for (k in o) { if (o.hasOwnProperty(k)) { r[k] = o[k]; } } return r; }
/* a = [lang, name, sex, year, month, day, hour]; lunarIn: the date is lunar */
function mkPerson(a, lunarIn) {
    var p = {lang: String(a[0]) === "1" ? 1 : 0, name: a[1], male: !/女|F/.test(String(a[2])), cfg: copy(CFG)};
    var y = parseInt(a[3], 10), ms = String(a[4]), m = cnNum(ms), d = cnNum(a[5]), hr = parseHour(a[6] || "");
    var leap = /闰|閏/.test(ms) && leapMonth(y) === m, s, zs;
    if (lunarIn) {
        d = Math.min(d, leap ? leapDays(y) : monthDays(y, m));
        p.solar = s = lunar2solar(y, m, d, leap);
    } else {
        p.solar = s = {y: y, m: m, d: d};
    }
    p.h = hr.h; p.late = hr.late; p.clock = hr.clock;
    p.lunar = solar2lunar(s.y, s.m, s.d);
    /* a late 子 hour (23:00-24:00) belongs to the next day unless hourcritical keeps it on this day */
    zs = (hr.late && !p.cfg.hourcritical) ? fromJdn(jdn(s.y, s.m, s.d) + 1) : s;
    p.zl = solar2lunar(zs.y, zs.m, zs.d);
    p.P = pillarsAt(s.y, s.m, s.d, hr.clock, p.cfg.hourcritical);
    return p;
}
function addToken(p) { TOKN++; var t = "tk" + TOKN; TOK[t] = {p: p, F: {}, dy: 1}; LASTP = p; return t; }
function sess(tok) {
    var t = String(tok).replace(/["'\s]/g, "");
    return TOK[t] || TOK[t.split(",")[0]] || {p: LASTP || mkPerson(["0", "", "男", "1990", "1", "1", "子"], true), F: {}, dy: 1};
}
/* "0,XXX,男,1990年,五月,十二,午时,true" (lunar when the eighth field is true) */
function saveUserBasicInfo(s, old) {
    var a = split(s), p = mkPerson(a, String(a[7]) === "true");
    p.old = !!old;
    return addToken(p);
}
/* "{'sysFont':'0','name':'X','gender':'男','birthday':'1990-五月-十二-午时','isLunarDate':'true'}" */
function saveUserInfo(s) {
    var t = String(s), f = function (k) { var m = new RegExp("'" + k + "'\\s*:\\s*'?([^',}]*)").exec(t); return m ? m[1].trim() : ""; };
    var b = f("birthday").replace(/年/g, "").split("-");
    LASTP = mkPerson([f("sysFont"), f("name"), f("gender"), b[0], b[1], b[2], b[3]], f("isLunarDate") !== "false");
    return "ok";
}
function saveSession(s) { return "ok"; }

/* ---- Zi Wei Dou Shu chart ---- */
var PN = ["命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "事业", "田宅", "福德", "父母"];
var MAIN = ["紫微", "天机", "太阳", "武曲", "天同", "廉贞", "天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "破军"];
var MAINOFF = [0, -1, -3, -4, -5, -8, 0, 1, 2, 3, 4, 5, 6, 10];
var MIAO = "平庙庙旺陷旺庙庙旺平平旺庙陷得旺利平庙陷得旺利平陷不旺庙旺旺旺得得平不陷旺庙得利庙平旺庙得利庙平旺不利平平庙陷不旺平平庙" +
    "平利庙平利陷平利庙平利陷庙庙庙得庙得旺庙得旺庙得庙庙平陷平陷不不利不旺庙旺庙平利庙陷旺庙平利庙陷旺不庙庙陷旺旺不庙庙陷旺" +
    "庙庙庙陷得得庙得庙陷得得庙旺庙庙旺陷庙旺陷得庙陷旺庙庙旺庙平旺庙庙庙庙平庙旺得陷旺平庙旺得陷旺平得庙陷利得庙陷利得庙陷利得庙平旺得庙陷旺得庙陷旺";
var MIAON = MAIN.concat(["文昌", "文曲"]);
var KUI = [1, 0, 11, 11, 1, 0, 1, 6, 3, 3], YUE = [7, 8, 9, 9, 7, 8, 7, 2, 5, 5], LU = [2, 3, 5, 6, 5, 6, 8, 9, 11, 0];
var LCHANG = [5, 6, 8, 9, 8, 9, 11, 0, 2, 3], LQU = [9, 8, 6, 5, 6, 5, 3, 2, 0, 11], MA = [2, 11, 8, 5];
var TGUAN = [7, 4, 5, 2, 3, 9, 11, 9, 10, 6], TFU = [9, 8, 0, 11, 3, 2, 6, 5, 6, 5];
var HUA = ["廉贞破军武曲太阳", "天机天梁紫微太阴", "天同天机文昌廉贞", "太阴天同天机巨门", "贪狼太阴右弼天机", "武曲贪狼天梁文曲",
    "太阳武曲太阴天同", "巨门太阳文曲文昌", "天梁紫微左辅武曲", "破军巨门太阴贪狼"];
/* variant tables chosen by the settings: index 1.. of each list replaces the standard entry */
var HUAV = {0: ["廉贞破军文曲太阳"], 4: ["贪狼太阴太阳天机"], 6: ["太阳武曲天同太阴", "太阳武曲天府天同", "太阳武曲天同天相", "太阳武曲天府太阴"],
    7: ["巨门太阳文昌文曲"], 8: ["天梁紫微天府武曲", "天梁紫微右弼武曲"], 9: ["破军巨门太阳贪狼"]};
var HUAK = {0: "jiagansihua", 4: "wugansihua", 6: "genggansihua", 7: "xingansihua", 8: "rengansihua", 9: "guigansihua"};
var HM = "禄权科忌", HCOL = ["#1BA261", "#8E44AD", "#2F80ED", "#E53935"];
var TCOL = {M: "#D32F2F", J: "#1565C0", L: "#2E7D32", S: "#424242", Z: "#757575"};
var CS12 = ["长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"];
var BOSHI = ["博士", "力士", "青龙", "小耗", "将军", "奏书", "飞廉", "喜神", "病符", "大耗", "伏兵", "官府"];
var SUIQ = ["岁建", "晦气", "丧门", "贯索", "官符", "小耗", "大耗", "龙德", "白虎", "天德", "吊客", "病符"];
var JIANGQ = ["将星", "攀鞍", "岁驿", "息神", "华盖", "劫煞", "灾煞", "天煞", "指背", "咸池", "月煞", "亡神"];
var FANG = ["正北", "东北", "东北", "正东", "东南", "东南", "正南", "西南", "西南", "正西", "西北", "西北"];
var MINGZHU = ["贪狼", "巨门", "禄存", "文曲", "廉贞", "武曲", "破军", "武曲", "廉贞", "文曲", "禄存", "巨门"];
var SHENZHU = ["火星", "天相", "天梁", "天同", "文昌", "天机", "火星", "天相", "天梁", "天同", "文昌", "天机"];
function hua(s, cfg) {
    var t = HUA[md(s, 10)], v = HUAV[md(s, 10)], o = v ? (cfg[HUAK[md(s, 10)]] || 0) : 0;
    if (o > 0 && v[o - 1]) { t = v[o - 1]; }
    return [t.substr(0, 2), t.substr(2, 2), t.substr(4, 2), t.substr(6, 2)];
}
function huaIdx(C, s, name) { return hua(s, C.p.cfg).indexOf(name); }
function huaMark(C, s, name) { var k = huaIdx(C, s, name); return k < 0 ? "false" : HM.charAt(k); }
/* month used by the chart: a leap month counts as the next month, splits at the 15th, or stays (runyue 0/1/2) */
function zMonth(l, cfg) {
    if (!l.leap || cfg.runyue === 2) { return l.m; }
    if (cfg.runyue === 1 && l.d <= 15) { return l.m; }
    return md(l.m, 12) + 1;
}
function chart(p) {
    if (p.C) { return p.C; }
    var C = {p: p, list: [], pos: {}}, zl = p.zl, m = zMonth(zl, p.cfg), d = zl.d, h = p.h, b, i, z, f, k, q, n, yz, s0, el;
    C.y = zl.y; C.m = m; C.d = d; C.h = h;
    C.yg = md(zl.y - 4, 10); C.yz = yz = md(zl.y - 4, 12);
    C.dir = ((C.yg % 2 === 0) === p.male) ? 1 : -1;
    C.ming = md(1 + m - h, 12); C.shen = md(1 + m + h, 12);
    s0 = md((C.yg % 5) * 2 + 2, 10); C.stem = [];
    for (b = 0; b < 12; b++) { C.stem[b] = md(s0 + md(b - 2, 12), 10); C.list[b] = []; }
    el = "水木金土火".indexOf(nayin(gzIdx(C.stem[C.ming], C.ming)).charAt(2));
    C.ju = el + 2; C.juName = "水木金土火".charAt(el) + "二三四五六".charAt(el) + "局";
    n = C.ju; k = 0;
    while ((d + k) % n) { k++; }
    q = (d + k) / n;
    z = md(1 + q + (k % 2 ? -k : k), 12); f = md(4 - z, 12);
    function put(name, at, t) { at = md(at, 12); C.pos[name] = at; C.list[at].push({n: name, t: t}); }
    for (i = 0; i < 14; i++) { put(MAIN[i], (i < 6 ? z : f) + MAINOFF[i], "M"); }
    put("左辅", 3 + m, "J"); put("右弼", 11 - m, "J"); put("文昌", 10 - h, "J"); put("文曲", 4 + h, "J");
    put("天魁", KUI[C.yg], "J"); put("天钺", YUE[C.yg], "J");
    put("禄存", LU[C.yg], "L"); put("天马", MA[(p.cfg.tianmacfg ? md(m + 1, 12) : yz) % 4], "L");
    put("擎羊", LU[C.yg] + 1, "S"); put("陀罗", LU[C.yg] - 1, "S");
    put("火星", [2, 3, 1, 9][yz % 4] + h, "S"); put("铃星", [10, 10, 3, 10][yz % 4] + h, "S");
    put("地空", 11 - h, "S"); put("地劫", 11 + h, "S");
    put("天刑", 8 + m, "Z"); put("天姚", m, "Z"); put("红鸾", 3 - yz, "Z"); put("天喜", 9 - yz, "Z");
    put("天哭", 6 - yz, "Z"); put("天虚", 6 + yz, "Z"); put("龙池", 4 + yz, "Z"); put("凤阁", 10 - yz, "Z");
    q = Math.floor(md(yz + 1, 12) / 3);
    put("孤辰", [2, 5, 8, 11][q], "Z"); put("寡宿", [10, 1, 4, 7][q], "Z");
    put("三台", C.pos["左辅"] + d - 1, "Z"); put("八座", C.pos["右弼"] - d + 1, "Z");
    put("恩光", C.pos["文昌"] + d - 2, "Z"); put("天贵", C.pos["文曲"] + d - 2, "Z");
    put("台辅", 6 + h, "Z"); put("封诰", 2 + h, "Z"); put("天官", TGUAN[C.yg], "Z"); put("天福", TFU[C.yg], "Z");
    put("天才", C.ming + yz, "Z"); put("天寿", C.shen + yz, "Z");
    put("华盖", [4, 1, 10, 7][yz % 4], "Z"); put("咸池", [9, 6, 3, 0][yz % 4], "Z");
    C.csStart = [8, 11, 5, 8, 2][el];
    C.xxStart = [10, 7, 4, 1][yz % 4];
    p.C = C;
    return C;
}
function miao(C, name, b) {
    var i = MIAON.indexOf(name);
    return (i < 0 || C.p.cfg.miaowang) ? "false" : MIAO.charAt(i * 12 + b);
}
function decadeOf(C, b) { return md((b - C.ming) * C.dir, 12) + 1; }
function decadePal(C, k) { return md(C.ming + C.dir * (k - 1), 12); }
function dyOfAge(C, age) { return Math.max(1, Math.min(12, Math.floor((age - C.ju) / 10) + 1)); }
function nowLunarYear() { var t = new Date(); return solar2lunar(t.getFullYear(), t.getMonth() + 1, t.getDate()).y; }

/* ---- periods: level 0 natal, 1 decade, 2 year, 3 month, 4 day, 5 hour, 6 ten-minute block ---- */
/* o: {lv, dy, year, month (name), day (name), hour (name), minute} */
function flow(C, o) {
    var F = {lv: o.lv || 0}, mm, lm, leap, dd, sol, t = new Date();
    F.year = o.year ? parseInt(o.year, 10) : nowLunarYear();
    F.age = F.year - C.y + 1;
    F.dy = o.dy ? parseInt(o.dy, 10) : dyOfAge(C, F.age);
    if (o.dy && !o.year) {
        F.year = C.y + C.ju + 10 * (F.dy - 1) - 1;
        var cy = nowLunarYear();
        if (cy >= F.year && cy < F.year + 10) { F.year = cy; }
        F.age = F.year - C.y + 1;
    }
    F.dMing = decadePal(C, F.dy); F.dStem = C.stem[F.dMing];
    F.yMing = md(F.year - 4, 12); F.yStem = md(F.year - 4, 10);
    F.dj = md(F.yMing - (C.m - 1) + C.h, 12);
    lm = String(o.month || monthName(t.getMonth() + 1, false));
    leap = /闰|閏/.test(lm); F.lm = cnNum(lm); F.leap = leap && leapMonth(F.year) === F.lm;
    dd = o.day ? cnNum(o.day) : 1; dd = Math.max(1, Math.min(dd, F.leap ? leapDays(F.year) : monthDays(F.year, F.lm)));
    F.ld = dd;
    mm = zMonth({m: F.lm, leap: F.leap, d: dd}, C.p.cfg); F.mm = mm;
    F.mMing = md(F.dj + mm - 1, 12); F.mStem = md((F.yStem % 5) * 2 + 1 + mm, 10); F.mBr = md(mm + 1, 12);
    F.rMing = md(F.mMing + dd - 1, 12);
    sol = lunar2solar(F.year, F.lm, dd, F.leap); F.sol = sol;
    F.rIdx = md(jdn(sol.y, sol.m, sol.d) + 49, 60); F.rStem = F.rIdx % 10;
    F.hh = o.hour ? parseHour(o.hour).h : 0;
    F.sMing = md(F.rMing + F.hh, 12); F.sStem = md((F.rStem % 5) * 2 + F.hh, 10);
    F.fi = Math.floor((parseInt(o.minute, 10) || 0) / 10) % 12; F.fMing = md(F.sMing + F.fi, 12);
    return F;
}
function palName(M, b) { return PN[md(M - b, 12)]; }
/* one palace (branch b) of a chart at period F */
function section(C, F, b) {
    var p = C.p, yr = F.lv >= 2 ? F.year : C.y, ys = md(yr - 4, 10), yb = md(yr - 4, 12), k = decadeOf(C, b), n0, n1, o;
    var beg = C.ju + 10 * (k - 1), dirx = p.male ? 1 : -1;
    n0 = md(b - C.yz, 12) + 1; n1 = md((b - C.xxStart) * dirx, 12) + 1;
    o = {index: b + 1, tianGan: G(C.stem[b]), diZhi: Z(b), gongWei: palName(C.ming, b) + (b === C.shen ? "身宫" : ""),
        xianTianAge: n0 + " " + (n0 + 12) + " " + (n0 + 24), xiaoXianAge: n1 + " " + (n1 + 12) + " " + (n1 + 24), fangWei: FANG[b],
        daXianBeginYear: String(beg), daXianEndYear: String(beg + 9), agePeriod_begin: String(beg), agePeriod_end: String(beg + 9),
        changSheng: CS12[md((b - C.csStart) * C.dir, 12)], taiSuiShaLu: BOSHI[md((b - LU[ys]) * C.dir, 12)],
        liuNianSuiQian: SUIQ[md(b - yb, 12)], liuNianJiangQian: JIANGQ[md(b - [0, 9, 6, 3][yb % 4], 12)],
        mingZhu: MINGZHU[C.ming], shenZhu: SHENZHU[C.yz], mingJu: C.juName, month: MN[md(b - F.dj, 12)] + "月",
        xiaoXianIndex: md(C.xxStart + dirx * (F.age - 1), 12), liuNian: String(F.year), liuNianGanZhi: GZ(md(F.year - 4, 60)),
        liuNianDouJun: Z(F.dj), xuSui: F.age > 0 ? String(F.age) : "false"};
    if (F.lv >= 1) { o.daYunGongWei = palName(F.dMing, b); }
    if (F.lv >= 2) { o.liuNianGongWei = palName(F.yMing, b); }
    if (F.lv >= 3) { o.liuYueGongWei = palName(F.mMing, b); o.liuYueGanZhi = G(F.mStem) + Z(F.mBr); }
    if (F.lv >= 4) { o.liuRiGongWei = palName(F.rMing, b); o.liuRiGanZhi = GZ(F.rIdx); o.dateInfo = dayName(md(b - F.mMing, 12) + 1); }
    if (F.lv >= 5) { o.liuShiGongWei = palName(F.sMing, b); o.liuShiGanZhi = G(F.sStem) + Z(F.hh); }
    if (F.lv >= 6) { o.liuMinGongWei = palName(F.fMing, b); }
    return fxLayer(C, F, b, o);
}
/* marks of the four transformations that palace a's stem sends to the stars of palace t */
function flyMarks(C, a, t) {
    var r = [], L = C.list[t], i, k;
    for (i = 0; i < L.length; i++) { k = huaIdx(C, C.stem[a], L[i].n); if (k >= 0) { r.push(HM.charAt(k)); } }
    return r;
}
/* fields of the 四化 and 飞星 boards: decade palace names, 来因 and 太岁 marks, flying marks */
function fxLayer(C, F, b, o) {
    var li = md(2 + md(C.yg - C.stem[2], 10), 12), isL = b === li, isT = b === C.yz;
    o.siHuaGongWei = palName(C.ming, b);
    o.siHuaYunGong = "大" + palName(F.dMing, b).charAt(0);
    o.currentDaYunIndex = F.dMing + 1;
    o.laiYin = isL ? "来因" : "false"; o.laiYincolor = isL ? "#FFFFFF" : "false"; o.laiYinBgColor = isL ? "#E53935" : "false";
    o.taisui = isT ? "太岁" : "false"; o.taisuiColor = isT ? "#FFFFFF" : "false"; o.taiSuiBgColor = isT ? "#8E44AD" : "false";
    o.isSiHuaPanOfDui = flyMarks(C, b, md(b + 6, 12)); o.isSiHuaPanOfSelf = flyMarks(C, b, b);
    return o;
}
/* stars of palace b as the San-He/Fei-Xing boards read them */
function stars(C, F, b, withZa) {
    var L = C.list[b], r = [], i, s, k, t;
    for (i = 0; i < L.length; i++) {
        s = L[i]; t = s.t;
        if (!withZa && t === "Z") { continue; }
        k = huaIdx(C, C.yg, s.n);
        r.push({index: r.length, name: s.n, descriptor: miao(C, s.n, b), color: TCOL[t], bgcolor: "#FFFFFF",
            mainStar: t === "M" ? "true" : "false", siHua: k < 0 ? "false" : HM.charAt(k), siHuaBgColor: k < 0 ? "false" : HCOL[k],
            siHuaColor: "#FFFFFF", mingGongSiHua: huaMark(C, C.stem[F.lv >= 1 ? F.dMing : C.ming], s.n),
            daYunSiHua: F.lv >= 1 ? huaMark(C, F.dStem, s.n) : "false", liuNianSiHua: F.lv >= 2 ? huaMark(C, F.yStem, s.n) : "false",
            liuYueSiHua: F.lv >= 3 ? huaMark(C, F.mStem, s.n) : "false", liuRiSiHua: F.lv >= 4 ? huaMark(C, F.rStem, s.n) : "false",
            liuShiSiHua: F.lv >= 5 ? huaMark(C, F.sStem, s.n) : "false"});
    }
    return r;
}
/* flowing stars (运/年/月/日/时 禄羊陀魁钺昌曲马) of period level lv, as 12 palaces of {starArray} */
function xingYao(C, F, lv) {
    var r = [], b, s, br, pre = "运年月日时".charAt(lv - 1), put = function (n, at) { r[md(at, 12)].starArray.push({name: pre + n, shortName: pre + n.charAt(0)}); };
    for (b = 0; b < 12; b++) { r.push({starArray: []}); }
    if (lv < 1) { return r; }
    s = [F.dStem, F.yStem, F.mStem, F.rStem, F.sStem][lv - 1];
    br = [F.dMing, F.yMing, F.mBr, F.rIdx % 12, F.hh][lv - 1];
    put("禄存", LU[s]); put("羊刃", LU[s] + 1); put("陀罗", LU[s] - 1); put("魁星", KUI[s]); put("钺星", YUE[s]);
    put("昌星", LCHANG[s]); put("曲星", LQU[s]); put("马星", MA[br % 4]);
    return r;
}
/* stars of palace b on the 四化 board, with the flying marks to itself and from the opposite palace */
function siHuaStars(C, b) {
    var L = C.list[b], r = [], i, s, k, ks, kd, o = md(b + 6, 12);
    for (i = 0; i < L.length; i++) {
        s = L[i];
        if (s.t === "Z") { continue; }
        k = huaIdx(C, C.yg, s.n); ks = huaIdx(C, C.stem[b], s.n); kd = huaIdx(C, C.stem[o], s.n);
        r.push({index: r.length, name: s.n, color: TCOL[s.t], bgcolor: "#FFFFFF", siHuaColor: "#E53935", descriptor: miao(C, s.n, b),
            siHua: k < 0 ? "false" : HM.charAt(k), ifSiHuaPanOfSelf: ks < 0 ? "false" : "true", siHuaPanOfSelf: ks < 0 ? "false" : HM.charAt(ks),
            ifSiHuaOfDui: kd < 0 ? "false" : HM.charAt(kd), siHuaPanOfDui: kd < 0 ? "false" : HM.charAt(kd)});
    }
    return {siHuaOfDui: flyMarks(C, b, o).join(""), starArry: r};
}
/* ages of the ten years of decade k: the palace of each year's branch, the year and the nominal age */
function agesOfDecade(C, k) {
    var r = [], a, beg = C.ju + 10 * (k - 1), yr;
    for (a = beg; a < beg + 10; a++) { yr = C.y + a - 1; r.push({setAgeIndex: md(yr - 4, 12) + 1, setLiuNian: yr, setXuSui: a}); }
    return r;
}
function energyOf(C, b, st) {
    var e = 50, L = C.list[b], i, j, k, main = 0, w = {庙: 8, 旺: 6, 得: 3, 利: 1, 平: 0, 不: -3, 陷: -6};
    for (i = 0; i < L.length; i++) {
        if (L[i].t === "M") { main++; e += w[MIAO.charAt(MIAON.indexOf(L[i].n) * 12 + b)] || 0; }
        e += {J: 4, L: 5, S: -5, M: 0, Z: 0}[L[i].t];
        for (j = 0; j < st.length; j++) { k = huaIdx(C, st[j], L[i].n); if (k >= 0) { e += [12, 8, 6, -14][k]; } }
    }
    if (!main) { e -= 3; }
    return Math.max(5, Math.min(98, e));
}
function level(e) { return e >= 80 ? "大吉" : e >= 65 ? "吉" : e >= 45 ? "平" : e >= 30 ? "小凶" : "凶"; }

/* ---- simplified -> traditional for the text setting (禄 权 运 宫 stay: the app compares them) ---- */
var S2T = "机機阳陽贞貞阴陰贪貪门門杀殺军軍辅輔钺鉞罗羅铃鈴鸾鸞虚虛龙龍凤鳳阁閣台臺贵貴诰誥华華盖蓋财財迁遷业業岁歲丧喪贯貫" +
    "吊弔将將驿驛灾災长長带帶临臨绝絕养養书書飞飛时時历曆东東马馬鸡雞猪豬庙廟闲閒闰閏腊臘盘盤为為随隨当當伤傷枭梟库庫" +
    "炉爐剑劍锋鋒头頭涧澗蜡蠟杨楊雳靂钗釵钏釧灯燈岁歲运運归歸观觀劳勞乐樂称稱丰豐艺藝义義庄莊刚剛动動惯慣细細虑慮" +
    "胜勝觉覺聪聰变變广廣丰豐静靜内內丽麗实實际際谦謙异異强強黄黃红紅绿綠蓝藍数數现現问問识識处處发發";
function trChar(c) { var i = S2T.indexOf(c); return (i >= 0 && i % 2 === 0 && c !== "运") ? S2T.charAt(i + 1) : c; }
function tr(s, lang) { if (lang !== 1) { return s; } var r = "", i; for (i = 0; i < s.length; i++) { r += trChar(s.charAt(i)); } return r; }
/* results: objects and arrays as they are, JSON text where the app expects a string */
function out(o, lang) { return lang === 1 ? JSON.parse(tr(JSON.stringify(o), 1)) : o; }
function outS(o, lang) { return tr(JSON.stringify(o), lang); }

/* ---- four-pillar details ---- */
var TYGR = [[1, 7], [0, 8], [11, 9], [11, 9], [1, 7], [0, 8], [1, 7], [6, 2], [3, 5], [3, 5]];
var XINGGE = ["如参天大树，正直仁厚，有进取心，不易屈服。", "如花草藤萝，温和柔顺，善于变通，重情义。", "如太阳之火，热情开朗，慷慨大方，好表现。",
    "如灯烛之火，细腻温和，内心热忱，思虑周密。", "如城墙厚土，稳重守信，包容力强，较固执。", "如田园之土，谦和细致，多才多艺，重实际。",
    "如刀剑之金，刚毅果断，讲义气，好胜心强。", "如珠玉之金，清秀聪慧，重面子，感觉敏锐。", "如江河之水，聪明机变，胸怀宽广，好动不拘。",
    "如雨露之水，文静内敛，想象丰富，善于思考。"];
function bzIdx(p) { return p.bzFix || p.P.idx; }
function cangList(d, b) { var r = [], c = CANG[b], i; for (i = 0; i < c.length; i++) { r.push(G(+c.charAt(i)) + shiShen(d, +c.charAt(i))); } return r; }
function shenSha(p, i) {
    var I = bzIdx(p), d = I[2] % 10, b = I[i] % 12, yb = I[0] % 12, db = I[2] % 12, r = [];
    if (TYGR[d].indexOf(b) >= 0 || TYGR[I[0] % 10].indexOf(b) >= 0) { r.push("天乙贵人"); }
    if (LCHANG[d] === b) { r.push("文昌贵人"); }
    if (LU[d] === b) { r.push("禄神"); }
    if (d % 2 === 0 && md(LU[d] + 1, 12) === b) { r.push("羊刃"); }
    if (MA[yb % 4] === b || MA[db % 4] === b) { r.push("驿马"); }
    if ([9, 6, 3, 0][yb % 4] === b || [9, 6, 3, 0][db % 4] === b) { r.push("桃花"); }
    if ([4, 1, 10, 7][yb % 4] === b || [4, 1, 10, 7][db % 4] === b) { r.push("华盖"); }
    if ([0, 9, 6, 3][yb % 4] === b || [0, 9, 6, 3][db % 4] === b) { r.push("将星"); }
    if (md(3 - yb, 12) === b) { r.push("红鸾"); }
    if (md(9 - yb, 12) === b) { r.push("天喜"); }
    return r;
}
/* start of the luck decades: counted from birth to the next (forward) or previous month term, 3 days = 1 year */
function qiYun(p) {
    var I = bzIdx(p), fwd = ((I[0] % 10) % 2 === 0) === p.male, jd = p.P.jd, k = p.P.k, t, days, mon, Y, M, D, sy;
    t = fwd ? termJd(315 + 30 * (k + 1), jd + 15) : termJd(315 + 30 * k, jd - 15);
    days = Math.abs(t - jd); mon = days * 4;
    Y = Math.floor(mon / 12); M = Math.floor(mon) % 12; D = Math.floor((mon - Math.floor(mon)) * 30);
    sy = p.solar.y + Y + Math.floor((p.solar.m + M - 1) / 12);
    return {fwd: fwd, Y: Y, M: M, D: D, sy: sy, age: sy - p.solar.y + 1,
        desc: "出生后" + Y + "年" + M + "个月" + D + "天起运，" + sy + "年交运"};
}
function xiYong(p) {
    var I = bzIdx(p), d = I[2] % 10, E = ganWx(d), c = [0, 0, 0, 0, 0], i, b, t = 0, sup, use, strong;
    for (i = 0; i < 4; i++) {
        c[ganWx(I[i] % 10)] += 1; b = I[i] % 12;
        c[ZWX[b]] += i === 1 ? 2 : 1;
        if (CANG[b].length > 1) { c[ganWx(+CANG[b].charAt(1))] += 0.5; }
        if (CANG[b].length > 2) { c[ganWx(+CANG[b].charAt(2))] += 0.3; }
    }
    for (i = 0; i < 5; i++) { t += c[i]; }
    sup = c[E] + c[md(E - 1, 5)]; strong = sup * 2 >= t;
    use = strong ? [md(E + 1, 5), md(E + 2, 5)] : [md(E - 1, 5), E];
    return {use: use, text: WX.charAt(use[0]) + "、" + WX.charAt(use[1]),
        desc: "日主" + G(d) + WX.charAt(E) + "，身" + (strong ? "强" : "弱") + "，宜" + WX.charAt(use[0]) + WX.charAt(use[1]) + "扶助平衡。"};
}
function xingZuo(m, d) {
    var i = [20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22][m - 1] <= d ? m - 1 : m - 2;
    return ["水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯"][md(i, 12)] + "座";
}
function baziMingGong(I) {
    var s = md(I[1] % 12 - 2, 12) + 1 + md(I[3] % 12 - 2, 12) + 1, n = s < 14 ? 14 - s : 26 - s, b = md(n + 1, 12);
    return G(md(((I[0] % 10) % 5) * 2 + 2 + md(b - 2, 12), 10)) + Z(b);
}
function solarText(p) { return p.solar.y + "年" + p.solar.m + "月" + p.solar.d + "日 " + hourName(p.h); }
function lunarText(p) { var l = p.lunar; return l.y + "年" + monthName(l.m, l.leap) + dayName(l.d) + " " + hourName(p.h); }
function baziBasic(p) {
    var I = bzIdx(p), d = I[2] % 10, r = {tianGans: [], diZhis: [], zhuXings: [], cangGans: [], fuxings: [], naYin: [], xingYuns: [], kongWangs: []};
    var i, b, cg, x = xiYong(p), q = qiYun(p), ss = {}, keys = ["nianzhu", "yuezhu", "rizhu", "shizhu"];
    for (i = 0; i < 4; i++) {
        b = I[i] % 12; cg = CANG[b];
        r.tianGans.push(G(I[i])); r.diZhis.push(Z(b)); r.zhuXings.push(i === 2 ? (p.male ? "元男" : "元女") : shiShen(d, I[i] % 10));
        r.cangGans.push(cg.split("").map(function (c) { return G(+c); }));
        r.fuxings.push(cg.split("").map(function (c) { return shiShen(d, +c); }));
        r.naYin.push(nayin(I[i])); r.xingYuns.push(xingYun(d, b)); r.kongWangs.push(xunKong(I[i]));
        ss[keys[i]] = shenSha(p, i);
    }
    r.shenShas = {data: ss};
    r.qiDaYunDesc = q.desc; r.xiYongShen = x.text; r.xiYongShenDesc = x.desc;
    r.xingZuo = xingZuo(p.solar.m, p.solar.d);
    r.jiLiShus = ["3、8", "2、7", "5、0", "4、9", "1、6"][x.use[0]];
    r.jiLiLocation = ["东方", "南方", "中央", "西方", "北方"][x.use[0]];
    r.jiLiColours = ["绿色、青色", "红色、紫色", "黄色、棕色", "白色、金色", "黑色、蓝色"][x.use[0]];
    r.baZiXingGe = G(d) + "日生人，" + XINGGE[d];
    r.shuXiang = SXS.charAt(I[0] % 12); r.taiYuan = GZ(gzIdx(md(I[1] % 10 + 1, 10), md(I[1] % 12 + 3, 12)));
    r.solarBirthday = solarText(p); r.lunarBirthday = lunarText(p); r.mingGong = baziMingGong(I);
    return r;
}
/* one year (or month) column: pillar gz seen from day stem d */
function yunCol(d, gz) {
    return {tianGan: G(gz), diZhi: Z(gz), zhuxing: shiShen(d, gz % 10), xingyun: xingYun(d, gz % 12), kongWang: xunKong(gz), cang: cangList(d, gz % 12)};
}
function xiaoYunGz(p, age) { var I = bzIdx(p), q = qiYun(p); return md(I[3] + (q.fwd ? age : -age), 60); }
function baziDaYun(p) {
    var I = bzIdx(p), d = I[2] % 10, q = qiYun(p), r = {qiDaYunDesc: q.desc, xiaoYunYearNum: String(Math.max(1, q.sy - p.solar.y)),
        daYunAges: ["1岁"], daYunYears: [String(p.solar.y)], daYunZhuXings: [""], daYunTianGans: ["小"], daYunDiZhis: ["运"],
        daYunFuXings: [{}], daYunXingYuns: [""], daYunKongWangs: [""], isCurrentDayuns: [], xiaoYuns: []};
    var i, gz, c, now = new Date().getFullYear(), cur = now < q.sy ? 0 : Math.floor((now - q.sy) / 10) + 1, yr;
    for (i = 1; i < 8; i++) {
        gz = md(I[1] + (q.fwd ? i : -i), 60); c = yunCol(d, gz);
        r.daYunAges.push((q.age + 10 * (i - 1)) + "岁"); r.daYunYears.push(String(q.sy + 10 * (i - 1)));
        r.daYunZhuXings.push(c.zhuxing); r.daYunTianGans.push(c.tianGan); r.daYunDiZhis.push(c.diZhi);
        r.daYunFuXings.push({daYunCangGan: c.cang}); r.daYunXingYuns.push(c.xingyun); r.daYunKongWangs.push(c.kongWang);
    }
    for (i = 0; i < 8; i++) { r.isCurrentDayuns.push(i === cur ? "true" : "false"); }
    for (i = 1; i <= 80; i++) {
        yr = p.solar.y + i - 1;
        r.xiaoYuns.push({data: {tianGanDiZhi: GZ(xiaoYunGz(p, i)), year: String(yr), nianTianGanDiZhi: GZ(md(yr - 4, 60)), age: i + "岁",
            swsjStatus: xingYun(d, md(yr - 4, 12))}});
    }
    return r;
}
function baziLiuNian(p, from, num) {
    var I = bzIdx(p), d = I[2] % 10, r = [], i, yr, gz, c;
    for (i = 0; i < num; i++) {
        yr = from + i; gz = md(yr - 4, 60); c = yunCol(d, gz);
        r.push({data: {nianTianGanDiZhi: GZ(gz), tianGanDiZhi: GZ(xiaoYunGz(p, yr - p.solar.y + 1)), year: String(yr),
            age: (yr - p.solar.y + 1) + "岁", swsjStatus: c.xingyun, kongWang: c.kongWang, zhuxing: c.zhuxing, tianGan: c.tianGan,
            diZhi: c.diZhi, xingyun: c.xingyun, date: "", jieqi: "", fuxing: {daYunCangGan: c.cang}}});
    }
    return r;
}
function baziLiuYue(p, yr) {
    var I = bzIdx(p), d = I[2] % 10, ys = md(yr - 4, 10), js = jieOfYear(yr), r = [], k, gz, c, t;
    for (k = 0; k < 12; k++) {
        gz = gzIdx(md((ys % 5) * 2 + 2 + k, 10), md(k + 2, 12)); c = yunCol(d, gz); t = fromJdn(Math.floor(js[k] + 0.5));
        r.push({year: String(yr), age: "", kongWang: c.kongWang, zhuxing: c.zhuxing, tianGan: c.tianGan, diZhi: c.diZhi,
            xingyun: c.xingyun, date: t.m + "/" + t.d, jieqi: JIE[k], fuxing: c.cang});
    }
    return r;
}

/* ==== functions the app calls ==== */
function userInfo(S, a) {
    var p = S.p, C = chart(p), I = bzIdx(p), x = xiYong(p), q = qiYun(p), d = I[2] % 10, l = p.lunar, i, dp = [];
    for (i = 1; i <= 8; i++) { dp.push({setYear: String(q.sy + 10 * (i - 1)), setGanZhi: GZ(md(I[1] + (q.fwd ? i : -i), 60))}); }
    return {gender: p.male ? "男" : "女", genderDescriptor: C.yg % 2 ? "阴" : "阳", bazi: pillarStrs({idx: I}).join("-"),
        birthday: p.solar.y + "-" + p.solar.m + "-" + p.solar.d + "-" + Z(p.h), lunarBirthday: l.y + "-" + (l.leap ? "闰" : "") + l.m + "-" + l.d + "-" + Z(p.h),
        zodiac: SXS.charAt(C.yz), mingJu: C.juName, mingZhu: MINGZHU[C.ming], shenZhu: SHENZHU[C.yz],
        siHuaLunarYearGanZhi: GZ(md(l.y - 4, 60)), lunarMonth: monthName(l.m, l.leap), lunarDay: dayName(l.d),
        nianZhu: GZ(I[0]), yueZhu: GZ(I[1]), riZhu: GZ(I[2]), shiZhu: GZ(I[3]), mingGong: baziMingGong(I), taiYuan: GZ(gzIdx(md(I[1] % 10 + 1, 10), md(I[1] % 12 + 3, 12))),
        riKong: xunKong(I[2]), xiYongShen: x.text, daYunBeginYear: String(q.sy), baZiXingGe: XINGGE[d],
        jiSe: ["绿色", "红色", "黄色", "白色", "黑色"][x.use[0]], jiShu: ["3、8", "2、7", "5、0", "4、9", "1、6"][x.use[0]], jiWei: ["东方", "南方", "中央", "西方", "北方"][x.use[0]],
        shiShenAndCangGanAndNaYIn: {nianShiShen: shiShen(d, I[0] % 10), yueShiShen: shiShen(d, I[1] % 10), riShiShen: p.male ? "元男" : "元女", shiShiShen: shiShen(d, I[3] % 10),
            nianCangGan: cangList(d, I[0] % 12), yueCangGan: cangList(d, I[1] % 12), riCangGan: cangList(d, I[2] % 12), shiCangGan: cangList(d, I[3] % 12),
            nianNaYin: nayin(I[0]), yueNaYin: nayin(I[1]), riNaYin: nayin(I[2]), shiNaYin: nayin(I[3])},
        daYunPeriod: dp};
}
function getUserInfo(s) { var S = sess(split(s)[0]); return out(userInfo(S), S.p.lang); }
function daYunPeriod(S, yr) {
    var C = chart(S.p), age = (parseInt(yr, 10) || nowLunarYear()) - C.y + 1, cur = dyOfAge(C, age), r = [], k, b;
    for (k = 1; k <= 12; k++) { b = decadePal(C, k); r.push({agePeriod_begin: String(C.ju + 10 * (k - 1)), agePeriod_end: String(C.ju + 10 * k - 1), tianGan: G(C.stem[b]), diZhi: Z(b)}); }
    return {currentDaYun: cur, currentDaYunIndex: cur - 1, daYunAgePeriod: r};
}
/* the San-He page reads this one as JSON text, the 四化 and 飞星 pages as an object */
function getDaYunagePeriod(s) {
    var a = split(s), S = sess(a[0]), r = daYunPeriod(S, a[1]);
    return (typeof PAGE !== "undefined" && PAGE === "sanhe") ? outS(r, S.p.lang) : out(r, S.p.lang);
}
/* sections: "tok,...,i" -> JSON text of palace i (branch order 子..亥) */
function sectionOf(s, o, kind) {
    var a = split(s), S = sess(a[0]), C = chart(S.p), F = flow(C, o(a));
    S.F[kind] = F;
    if (kind === "liufen") { S.F.liushi = F; }
    if (F.lv >= 1) { S.dy = F.dy; }
    return outS(section(C, F, md(parseInt(a[a.length - 1], 10) || 0, 12)), S.p.lang);
}
function getXianTianMingPanSection(s) { return sectionOf(s, function () { return {lv: 0}; }, "xiantian"); }
function getDaYunMingPanSection(s) { return sectionOf(s, function (a) { return {lv: 1, dy: a[1]}; }, "dayun"); }
function getLiuNianMingPanSection(s) { return sectionOf(s, function (a) { return {lv: 2, year: a[1]}; }, "liunian"); }
function getLiuYueMingPanSection(s) { return sectionOf(s, function (a) { return {lv: 3, year: a[1], month: a[2]}; }, "liuyue"); }
function getLiuRiMingPanSection(s) { return sectionOf(s, function (a) { return {lv: 4, year: a[1], month: a[2], day: a[3]}; }, "liuri"); }
function getLiuShiMingPanSection(s) { return sectionOf(s, function (a) { return {lv: 5, year: a[1], month: a[2], day: a[3], hour: a[4]}; }, "liushi"); }
function getLiuFenMingPanSection(s) { return sectionOf(s, function (a) { return {lv: 6, year: a[1], month: a[2], day: a[3], hour: a[4], minute: a[5]}; }, "liufen"); }
function getFeiXingMingPanSection2(s) { return sectionOf(s, function (a) { return {lv: 1, dy: a[1]}; }, "feixing"); }
function flowOf(S, kind, lv) { return S.F[kind] || flow(chart(S.p), {lv: lv, dy: S.dy}); }
/* stars: "tok,i" -> array of the palace's stars */
function starsOf(s, kind, lv) { var a = split(s), S = sess(a[0]), C = chart(S.p); return out(stars(C, flowOf(S, kind, lv), md(parseInt(a[1], 10) || 0, 12), true), S.p.lang); }
function getXianTianMingPanSectionStars(s) { return starsOf(s, "xiantian", 0); }
function getDaYunMingPanSectionStars(s) { return starsOf(s, "dayun", 1); }
function getLiuNianMingPanSectionStars(s) { return starsOf(s, "liunian", 2); }
function getLiuYueMingPanSectionStars(s) { return starsOf(s, "liuyue", 3); }
function getLiuRiMingPanSectionStars(s) { return starsOf(s, "liuri", 4); }
function getLiuShiMingPanSectionStars(s) { return starsOf(s, "liushi", 5); }
function getFeiXingPanSectionStars(s) {
    var a = split(s), S = sess(a[0]), C = chart(S.p);
    return outS(stars(C, flowOf(S, "feixing", 1), md(parseInt(a[1], 10) || 0, 12), false), S.p.lang);
}
function getSiHuaPanSectionStars(s) { var a = split(s), S = sess(a[0]); return out(siHuaStars(chart(S.p), md(parseInt(a[1], 10) || 0, 12)), S.p.lang); }
/* flowing stars: "tok,1" -> the level above the chart's own period, "tok,0" -> the chart's own period */
function yaoOf(s, kind, lv) { var a = split(s), S = sess(a[0]), C = chart(S.p); return out(xingYao(C, flowOf(S, kind, lv), String(a[1]) === "1" ? lv - 1 : lv), S.p.lang); }
function getDaYunMingPanSectionXingYao(s) { return yaoOf(s, "dayun", 2); }
function getLiuNianMingPanSectionXingYao(s) { return yaoOf(s, "liunian", 2); }
function getLiuYueMingPanSectionXingYao(s) { return yaoOf(s, "liuyue", 3); }
function getLiuRiMingPanSectionXingYao(s) { return yaoOf(s, "liuri", 4); }
function getLiuShiMingPanSectionXingYao(s) { return yaoOf(s, "liushi", 5); }
/* "tok,branch[,true]" -> the palace stem's four transformations and where those stars sit */
function getGongWeiSiHuaDeatil(s, starArray) {
    var a = split(s), S = sess(a[0]), C = chart(S.p), b = md(parseInt(a[1], 10) || 0, 12), h = hua(C.stem[b], S.p.cfg), r = [], k, at, i, j;
    for (k = 0; k < 4; k++) {
        at = C.pos[h[k]];
        if (starArray && starArray.length) {
            for (i = 0; i < starArray.length; i++) { for (j = 0; starArray[i] && j < starArray[i].length; j++) { if (starArray[i][j].name === h[k]) { at = i; } } }
        }
        if (at !== undefined) { r.push({name: h[k], gongWeiIndex: at, color: HCOL[k], siHua: HM.charAt(k)}); }
    }
    return out(r, S.p.lang);
}
/* "tok,decade" (1-12) or "tok,year" -> the ten years of that decade */
function getAgeIndex(s) {
    var a = split(s), S = sess(a[0]), C = chart(S.p), x = parseInt(a[1], 10) || S.dy;
    return agesOfDecade(C, x > 12 ? dyOfAge(C, x - C.y + 1) : x);
}
function getAgeIndex2(s) { var a = split(s), S = sess(a[0]); return agesOfDecade(chart(S.p), parseInt(a[1], 10) || S.dy); }
/* home chart list: "tok,yyyy-MM-dd-HH-mm" -> JSON text of the nine chart rows with their energy now */
function getEnergy(s) {
    var a = split(s), S = sess(a[0]), p = S.p, C = chart(p), t = String(a[1] || "").split("-"), now = new Date(), r = [], F, l, e, i, k;
    var y = parseInt(t[0], 10) || now.getFullYear(), mo = parseInt(t[1], 10) || now.getMonth() + 1, d = parseInt(t[2], 10) || now.getDate();
    var hh = isNaN(parseInt(t[3], 10)) ? now.getHours() : parseInt(t[3], 10), mi = parseInt(t[4], 10) || 0;
    if (hh === 23) { l = fromJdn(jdn(y, mo, d) + 1); y = l.y; mo = l.m; d = l.d; }
    l = solar2lunar(y, mo, d);
    F = flow(C, {lv: 6, year: l.y, month: monthName(l.m, l.leap), day: dayName(l.d), hour: Z(Math.floor((hh + 1) / 2)), minute: (hh % 2 ? mi : 60 + mi)});
    function row(type, sub, b, st, ex) {
        e = energyOf(C, b, st);
        var o = {mingPanType: type, subType: sub, energyValue: e, energyText: "能量" + e, energyLevel: level(e)}, k2;
        for (k2 in ex) { if (ex.hasOwnProperty(k2)) { o[k2] = ex[k2]; } }
        r.push(o);
    }
    function board(M, lunarTxt) {
        var g = [], st = [], b, x;
        for (b = 0; b < 12; b++) {
            g.push(palName(M, b) + (b === C.shen ? "身宫" : ""));
            x = stars(C, {lv: 0, dMing: M}, b, false).filter(function (o) { return o.mainStar === "true"; });
            for (k = 0; k < x.length; k++) { x[k].siHua = huaMark(C, C.stem[M], x[k].name); x[k].siHuaBgColor = x[k].siHua === "false" ? "false" : HCOL[HM.indexOf(x[k].siHua)]; }
            st.push(x);
        }
        return {g: g, s: st, l: lunarTxt};
    }
    var lt = p.lunar.y + "-" + monthName(p.lunar.m, p.lunar.leap) + "-" + dayName(p.lunar.d) + "-" + Z(p.h);
    var di = board(C.shen, lt), ren = board(md(C.ming + 2, 12), lt);
    row("先天命盘", "命宫" + GZ(gzIdx(C.stem[C.ming], C.ming)) + " " + C.juName, C.ming, [C.yg], {});
    row("大运命盘", "第" + ["一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"][F.dy - 1] + "大运 " + (C.ju + 10 * F.dy - 10) + "-" + (C.ju + 10 * F.dy - 1) + "岁", F.dMing, [C.yg, F.dStem], {});
    row("流年命盘", F.year + GZ(md(F.year - 4, 60)) + "年", F.yMing, [F.dStem, F.yStem], {});
    row("流月命盘", monthName(F.lm, F.leap), F.mMing, [F.yStem, F.mStem], {});
    row("流日命盘", dayName(F.ld), F.rMing, [F.mStem, F.rStem], {});
    row("流时命盘", hourName(F.hh), F.sMing, [F.rStem, F.sStem], {});
    row("流分命盘", hh + "时" + Math.floor(mi / 10) * 10 + "分", F.fMing, [F.sStem], {});
    row("中州地盘", "身宫为命", C.shen, [C.stem[C.shen]], {diPanGongWei: di.g, diPanStarArray: di.s, diPanLunarBirthday: di.l, diPanBirthday: solarText(p)});
    row("中州人盘", "福德为命", md(C.ming + 2, 12), [C.stem[md(C.ming + 2, 12)]], {renPanGongWei: ren.g, renPanStarArray: ren.s, renPanLunarBirthday: ren.l, renPanBirthday: solarText(p)});
    return outS(r, p.lang);
}
/* after saveUserInfo: JSON text {nianZhu, riZhu, mingGong "主星_命宫在午_干支"} */
function getRiZhuAndMingGongInfo() {
    var p = LASTP || sess("").p, C = chart(p), L = C.list[C.ming], main = "", i;
    for (i = 0; i < L.length && !main; i++) { if (L[i].t === "M") { main = L[i].n; } }
    for (i = 0, L = C.list[md(C.ming + 6, 12)]; i < L.length && !main; i++) { if (L[i].t === "M") { main = L[i].n; } }
    return outS({nianZhu: GZ(bzIdx(p)[0]), riZhu: GZ(bzIdx(p)[2]),
        mingGong: main + "星_命宫在" + Z(C.ming) + "_" + GZ(gzIdx(C.stem[C.ming], C.ming))}, p.lang);
}
/* almanac: "lang,2024,05,01,午" -> {lunarMonth, lunarDay, nianZhu, yueZhu, riZhu, shiZhu, shuXiang} */
function getDateSiZhu(s) {
    var a = split(s), y = parseInt(a[1], 10), m = parseInt(a[2], 10), d = parseInt(a[3], 10), hr = parseHour(a[4] || "子");
    var P = pillarsAt(y, m, d, hr.clock, CFG.hourcritical), l = solar2lunar(y, m, d), z = pillarStrs(P);
    return out({lunarMonth: monthName(l.m, l.leap), lunarDay: dayName(l.d), nianZhu: z[0], yueZhu: z[1], riZhu: z[2], shiZhu: z[3],
        shuXiang: SXS.charAt(P.idx[0] % 12)}, String(a[0]) === "1" ? 1 : 0);
}
var PerpetualCalendar = {
    convertGregorianDate2LunarDate: function (y, m, d) {
        var l = solar2lunar(parseInt(y, 10), parseInt(m, 10), parseInt(d, 10));
        return {year: l.y, isRunYue: l.leap, month: l.m, day: l.d};
    }
};
function bzSess(tok) { return sess(tok); }
var BaZi = {
    getBaZiBasicInfoAndroid: function (tok, lang) { var S = bzSess(tok); return outS({data: baziBasic(S.p)}, S.p.lang); },
    getDaYunBaZiInfoInterface: function (tok, lang) { var S = bzSess(tok); return outS({data: baziDaYun(S.p)}, S.p.lang); },
    /* (tok, lang): a hundred years from birth; (tok, firstYear, count, lang): count years */
    getLiuNianBaZiInfoInterface: function (tok, a, n, lang) {
        var S = bzSess(tok), p = S.p;
        return outS(n === undefined ? baziLiuNian(p, p.solar.y, 100) : baziLiuNian(p, parseInt(a, 10), parseInt(n, 10)), p.lang);
    },
    getLiuYueBaZiInfoInterface: function (tok, yr, lang) { var S = bzSess(tok); return outS(baziLiuYue(S.p, parseInt(yr, 10)), S.p.lang); },
    /* pillars confirmed by the server replace the computed ones (argument order: year, day, month, hour) */
    calibrationBaZiInfoInterface: function (tok, nian, ri, yue, shi) {
        var S = bzSess(tok), v = [nian, yue, ri, shi], r = [], i, g, z;
        for (i = 0; i < 4; i++) {
            g = GAN.indexOf(String(v[i]).charAt(0)); z = ZHI.indexOf(String(v[i]).charAt(1));
            if (g < 0 || z < 0 || g % 2 !== z % 2) { return "ok"; }
            r.push(gzIdx(g, z));
        }
        S.p.bzFix = r;
        return "ok";
    }
};
/* AndroidFacade.invoke("name", args...) runs the named function, as some callers address it */
var AndroidFacade = {
    invoke: function (name) {
        var parts = String(name).split("."), o = this_global(), f, i;
        for (i = 0; i < parts.length - 1; i++) { o = o[parts[i]]; }
        f = o[parts[parts.length - 1]];
        return f.apply(o, Array.prototype.slice.call(arguments, 1));
    }
};
function this_global() { return (function () { return this; })(); }
