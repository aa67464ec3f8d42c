/*
 * Fills one star's display fields from a JSON object through init. The name is cut to two
 * characters and the two transformation marks to one; colors are parsed, and a parsed white
 * background becomes transparent. The text "false" means no value. Depending on the field, that
 * leaves the previous value in place or stores null.
 */
package cn.galvalix.sm.paipan.data;

import android.graphics.Color;

import cn.galvalix.sdk.utils.LogUtils;

import org.json.JSONObject;

 public class XingXingData {

    /**
     * Package-private. A missing "index" key sets it to -1.
     */
    int index = -1;
    public String name = null;
    public String descriptor = null;
    public int color = Color.WHITE;
    public int bgcolor = Color.WHITE;
    public String siHua = null;        //四化符号
    public String mingGongSiHua = null;
    /**
     * Keeps Color.WHITE when the JSON has no usable value, while a parsed "#FFFFFF" becomes
     * transparent, so a missing key and an explicit white end up different.
     */
    public int siHuaBgColor = Color.WHITE;
    public int siHuaColor = Color.WHITE;
    public String daYunSiHua = null;
    public String liuNianSiHua = null;
    public String liuYueSiHua = null;
    public String liuRiSiHua = null;
    public String liuShiSiHua = null;

    /**
     * 需要在传入本参数前去校验参数，必须没有非法字符。
     */
    public void init(JSONObject xingzuoInfo) {
        // The argument is dereferenced without a null check, so a null object throws
        // NullPointerException.
        index = xingzuoInfo.optInt("index", -1);
        // The name key is required and must have at least two characters; "ABCD" gives "AB".
        this.name = xingzuoInfo.optString("name", null).substring(0, 2);
        this.descriptor=xingzuoInfo.optString("descriptor",null);
        if(this.descriptor!=null && this.descriptor.equals("false"))
        {
            this.descriptor=null;
        }
        this.color =Color.parseColor(xingzuoInfo.optString("color",null));
        this.bgcolor=Color.parseColor(xingzuoInfo.optString("bgcolor",null));
        if(this.bgcolor==Color.WHITE){
            this.bgcolor=Color.TRANSPARENT;
        }

        String si= xingzuoInfo.optString("siHua", null);
        if(si!=null && (!si.equals("false"))){
            // Keeps only the first character, so "ABC" gives "A". Only null and "false" are
            // filtered, so an empty string would throw here.
            siHua=si.substring(0,1);
        }
        si=  xingzuoInfo.optString("mingGongSiHua", null);
        if(si!=null && (!si.equals("false"))){
            this.mingGongSiHua=si.substring(0,1);
        }
        si= xingzuoInfo.optString("siHuaBgColor", null);
        // The length check makes an empty string keep the current color instead of reaching
        // Color.parseColor.
        if(si!=null && si.length()>0 && (!si.equals("false"))){
            siHuaBgColor = Color.parseColor(si);
            if(siHuaBgColor ==Color.WHITE){
                siHuaBgColor =Color.TRANSPARENT;
            }
        }

        si= xingzuoInfo.optString("siHuaColor", null);
        // Logs the raw value before any check; a missing key logs "colornull".
        LogUtils.d("color"+si);
        if(si!=null && si.length()>0 && (!si.equals("false"))){
            siHuaColor = Color.parseColor(si);
        }
        // These five period-level fields keep their full text and store null for "false", unlike
        // siHua, which keeps only one character.
        this.daYunSiHua = xingzuoInfo.optString("daYunSiHua", null);
        if (this.daYunSiHua != null && daYunSiHua.equals("false")) {
            daYunSiHua = null;
        }

        this.liuNianSiHua = xingzuoInfo.optString("liuNianSiHua", null);
        if (this.liuNianSiHua != null && liuNianSiHua.equals("false")) {
            liuNianSiHua = null;
        }

        this.liuYueSiHua = xingzuoInfo.optString("liuYueSiHua", null);
        if (this.liuYueSiHua != null && liuYueSiHua.equals("false")) {
            liuYueSiHua = null;
        }


        this.liuRiSiHua = xingzuoInfo.optString("liuRiSiHua", null);
        if (this.liuRiSiHua != null && liuRiSiHua.equals("false")) {
            liuRiSiHua = null;
        }

        this.liuShiSiHua = xingzuoInfo.optString("liuShiSiHua", null);
        if (this.liuShiSiHua != null && liuShiSiHua.equals("false")) {
            liuShiSiHua = null;
        }

    }
}
