/*
 * Lists the time scopes of fortune readings, from innate fortune down to hours and a three-day
 * outlook.
 */
package cn.galvalix.sm.report.dayun;

public enum YunShiType {
    YunShiType_XianTian,// 先天运势
    YunShiType_DaYun,// 大运
    YunShiType_LiuNian,// 流年
    YunShiType_LiuYue,// 流月
    YunShiType_LiuShi,// 流时
    YunShiType_LiuRi,// 流日
    YunShiType_SanRi,// 三日吉凶
}
