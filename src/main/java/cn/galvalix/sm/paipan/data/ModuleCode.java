/*
 * Holds the string constants used as module codes; every value equals its own field name except
 * HP_BB, whose value is "HHBB". The class has no methods or state, so callers pass and compare
 * these codes as plain strings. Being compile-time constant Strings, they are inlined into each
 * class that uses them and can serve as switch case labels, so changing a value requires
 * recompiling those classes.
 */
package cn.galvalix.sm.paipan.data;

/**
 * Only static final fields are declared; the implicit public constructor still allows instances,
 * and they carry no state.
 */
public class ModuleCode {

    public static final String FAQ="FAQ";//常见问题
    public static final String RCJW="RCJW";
    public static final String PP="PP";
    public static final String SYS="SYS";

    public static final String RSBG="RSBG";
    public static final String JKBG="JKBG";
    public static final String HPAR="HPAR";
    public static final String PFC="PFC";
    public static final String YYQ = "YYQ";
    public static final String MZSM="MZSM";
    public static final String XH = "XH";
    public static final String MZQT="MZQT";
    public static final String ZXJD="ZXJD";
    public static final String FNL="FNL";
    public static final String JXBZ="JXBZ";
    public static final String BBHP="BBHP";
    public static final String YYHP="YYHP";
    public static final String PYHP="PYHP";
    public static final String HPHY="HPHY";
    public static final String HPBG="HPBG";

    public static final String REPORT="REPORT";
    public static final String SJHM="SJHM";
    public static final String QDB="QDB";
    public static final String YYJN="YYJN";
    public static final String CIRCLE="CIRCLE";
    public static final String GBDD="GBDD";
    public static final String GRXX="GRXX";
    public static final String LNBG="LNBG";
    /**
     * Each year-suffixed code is a separate string from LNBG, so an equals check against LNBG does
     * not match "LNBG2019", while a startsWith("LNBG") test would.
     */
    public static final String LNBG2017 = "LNBG2017";
    public static final String LNBG2018 = "LNBG2018";
    public static final String LNBG2019 = "LNBG2019";
    public static final String LNBG2020 = "LNBG2020";
    public static final String LNBG2021 = "LNBG2021";
    public static final String CFBG="CFBG";
    public static final String DPBG="DPBG";
    public static final String GZBG="GZBG";
    public static final String SYBG="SYBG";
    public static final String XYBG="XYBG";
    public static final String LYBG="LYBG";
    public static final String WDRW="WDRW";
    public static final String QD="QD";
    public static final String HUIYUAN="HUIYUAN";
    public static final String KPXMJ="KPXMJ";
    public static final String HYZX="HYZX";
    public static final String ARHP="ARHP";
    public static final String SBFX="SBFX";
    /**
     * SBFX_TOP is its own code: equals against SBFX does not match it, although startsWith(SBFX)
     * does.
     */
    public static final String SBFX_TOP="SBFX_TOP";
    public static final String NWWD="NWWD";
    public static final String EWM="EWM";
    public static final String DQBB="DQBB";
    public static final String KYM="KYM";
    public static final String DSXQ="DSXQ";
    public static final String DYBG="DYBG";
    public static final String MPSZ="MPSZ";
    public static final String JH="JH";
    public static final String CZTC="CZTC";
    public static final String FJDR="FJDR";
    public static final String FXZWDS="FXZWDS";
    public static final String TBGL = "TBGL";
    public static final String XTML = "XTML";
    public static final String ZY = "ZY";
    public static final String LINGFU = "LINGFU";
    public static final String TXL = "TXL";
    public static final String VIPTQ = "VIPTQ";
    public static final String SKGW = "SKGW";
    public static final String MR = "MR";
    public static final String ZWKT = "ZWKT";
    /**
     * The value "HHBB" differs from the field name, so code that builds a code string from the
     * text "HP_BB" will not match; compare against the constant itself.
     */
    public static final String HP_BB = "HHBB";
    public static final String DINGYUE = "DINGYUE";
    public static final String YZKX = "YZKX";
    public static final String QFG = "QFG";
    public static final String BZBD = "BZBD";
    public static final String ZWWZ = "ZWWZ";
    public static final String QCHC = "QCHC";
    public static final String PFCBG = "PFCBG";
    public static final String TNTY = "TNTY";
    public static final String YSMP = "YSMP";
    public static final String FEEDBACK = "FEEDBACK";
    public static final String YSJD = "YSJD";



}
