package cn.galvalix.sm.wxapi;

/**
 * What the chart screen shares as a web link: the app's share page, its title and text; no image
 * URL, so the share falls back to the given icon.
 */
public class Defaultcontent {
    public static String url = "http://share.example/app";
    public static String title = "紫微大师，好运开始";
    public static String text = "运势预测领导品牌，3000万用户的一致选择!";
    public static String imageurl = "";
}
