/*
 * Int constants that name kinds of JavaScript service data, grouped by service: star and palace
 * data, Sihua, ZiWei, Feixing, Sanhe, day power and mate info, and Bazi. They share the int type
 * of the code the bridge classes pass to their listeners.
 */
package cn.galvalix.sm.paipan.js;

public class JSCallBackCode {
    //******************* 星耀管理*********//
    public final static int JS_CALLBACK_GetInfo = 10002;//获取基本信息
    public final static int JS_CALLBACK_GongWei = 10003;// 宫位
    public final static int JS_CALLBACK_XingXing = 10004;//星曜
    public final static int JS_CALLBACK_XingYao_LiuYao = 10005;//星耀 流曜
    public final static int JS_CALLBACK_XingYao_YunYao = 10006;//星耀  运曜
    public final static int JS_CALLBACK_GET_ENERGY = 10007;//能量值
    public final static int JS_CALLBACK_GET_DaYunPeriod = 10008;//大运时期
    //******************* 星耀管理 END*********//

    /******************* SihuaService hawk管理起来*********/
    public final static int JS_CODE_Savesession = 1005;//用于存储临时sessionId
    /**
     * This group mixes four-digit codes (1005, 1006, 1009) with five-digit codes from 10009 to
     * 10016. Every value in the class is distinct, so a receiver switching on the code can tell
     * each one apart, and a new code must not reuse an existing value.
     */
    public final static int JS_CODE_SaveUserInfo = 1006;//存储用户信息
    public final static int JS_CODE_Get_RiZhu = 1009;//获取姓名、性别、自己手机号码、日柱:;
    public final static int JS_CODE_SIHUA_Savesession = 10009;//紫微四化临时存储sessionid
    public final static int JS_CODE_SIHUA_ZIWEI_Save = 10010;//存储sessionId 以及校准时间
    public final static int JS_CODE_Save_SIHUA_UserInfo = 10011;//存储用户信息
    public final static int JS_CALLBACK_SIHUA_GetInfo = 10012;//获取基本信息
    public final static int JS_CALLBACK_SIHUA_DaYunagePeriod = 10013;//大运时期
    public final static int JS_CALLBACK_SIHUA_DaYunMingPanSection = 10014;//命盘区间
    public final static int JS_CALLBACK_SIHUA_SectionStars = 10015;//流曜sihua区间
    public final static int JS_CALLBACK_SIHUA_AgeIndex = 10016;//命盘

    /***************** SihuaService END ******************/

    /******************* ZiWeiService hawk管理起来*********/
    public final static int JS_CODE_ZIWEI_Save = 3001;//存储sessionId 以及校准时间
    /**
     * ZiWei codes sit in the 3000 range.
     */
    public final static int JS_CODE_ZIWEI_Save_USER_INFO = 3002;//存储用户信息

    /***************** ZIWEIService END ******************/

    /*************重启一个Services的 Constant *************/
    /**
     * 性别
     * 出生年月日时
     * 以及校准的那些变量
     */

    public final static int JS_CODE_Save_FEIXING_UserInfo = 10023;//存储 飞星 用户信息
    /**
     * Feixing codes run from 10023 to 10027, with one variant of 10025 below.
     */
    public final static int JS_CALLBACK_FEIXING_GetInfo = 10024;//获取 飞星 基本信息
    public final static int JS_CALLBACK_FEIXING_MingPanSection = 10025;//流曜sihua区间
    /**
     * A variant code appends a digit to a base code: 10025 becomes 100250, just as 4006 becomes
     * 40061 and 10031 becomes 100311 further down.
     */
    public final static int JS_CALLBACK_FEIXING_MingPanSectionNew = 100250;
    public final static int JS_CALLBACK_FEIXING_SectionStars = 10026;//流曜sihua区间
    public final static int JS_CALLBACK_FEIXING_AgeIndex = 10027;//命盘

    /**
     * 三合诀
     */
    public final static int JS_CODE_Save_SANHE_UserInfo = 10028;//三合诀  存储用户信息
    /**
     * Follows the Sanhe code 10028; 20001 below is the only code in the 20000 range.
     */
    public final static int JS_CALLBACK_GET_GOONGWeiSiHuaDeatil = 10029;
    /**
     * mine zhi shu
     */
    public final static int JS_CODE_Mine_ZhiShu = 20001;
    /**
     * Day-power and mate codes use 4005 to 4015 plus 40061, declared out of numeric order, so 4005
     * appears after 4010.
     */
    public final static int JS_CODE_Save_Temp_Session = 4006;//临时
    public final static int JS_CODE_Day_Power_For_WeiQuan = 4007;//个人信息：出生日期，当前日期
    public final static int JS_CODE_Save_Temp_Session_Two = 40061;//临时
    public final static int JS_CODE_Save_Mate_Info = 4009;//个人信息：出生日期，当前日期
    public final static int JS_CODE_Mate_Power = 4010;//个人信息：出生日期，当前日期
    public final static int JS_CODE_Day_Power = 4005;//个人信息：出生日期，当前日期
    public final static int JS_CODE_Mate_Info = 4011;//求测入和channel
    public final static int JS_CODE_Mate_Day_Qi = 4012;
    public final static int JS_CODE_Mate_Day_Today = 4013;
    public final static int JS_CODE_Mate_JinNang = 4014;

    public final static int JS_CODe_Get_BaZi = 4015;///Get_BaZi

    public final static int JS_CODE_Save_BAZI_UserInfo = 10031;//存储用户信息
    /**
     * Bazi base codes 10031 to 10034 and 10046 each have a variant with 1 appended, such as 10033
     * and 100331; 10035 and 10036 have none.
     */
    public final static int JS_CODE_Save_BAZI_UserInfo1 = 100311;//存储用户信息
    public final static int JS_CODE_Save_BAZI_getBaZiBasicInfoAndroid = 10032;//八字基本信息
    public final static int JS_CODE_Save_BAZI_getBaZiBasicInfoAndroid1 = 100321;//八字基本信息
    public final static int JS_CODE_Save_BAZI_getBaZi_DAYUN = 10033;//大运数据
    public final static int JS_CODE_Save_BAZI_getBaZi_DAYUN1 = 100331;//大运数据
    public final static int JS_CODE_Save_BAZI_getBaZi_LIUNIAN = 10034;//流年数据
    public final static int JS_CODE_Save_BAZI_getBaZi_LIUNIAN1 = 100341;//流年数据
    public final static int JS_CODE_Save_BAZI_calibrationBaZiInfoInterface = 10035;//校准八字信息
    public final static int JS_CODE_Save_BAZI_getBaZiBasicInfoAndroids = 10036;//八字基本信息
    public final static int JS_CODE_Save_BAZI_getBaZi_LIUYUE = 10046;//流月数据
    public final static int JS_CODE_Save_BAZI_getBaZi_LIUYUE1 = 100461;//流月数据


}
