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
var CANG = ["9", "597", "024", "1", "419", "246", "35", "531", "864", "7", "473", "80"];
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
