/*
 * Fills the display fields for one star from a JSON object through init, converting the literal
 * text "false" to null and a white background to transparent. The siHuaOfDui argument is stored on
 * every call, but the JSON fields are read only when the object is non-null; otherwise they keep
 * their defaults, or the values from an earlier init call.
 */
package cn.galvalix.sm.paipan.data;

import android.graphics.Color;

import org.json.JSONObject;

public class SiHuaStarData {

    public int bgcolor = Color.WHITE;//背景颜色
    public int color = Color.WHITE;   //字体色
    public int index = -1;
    public String name=null;
    public String descriptor =null;
    public String siHua=null;
    public String siHuaOfDui=null;
    public String siHuaPanOfDui=null;
    public String siHuaPanOfSelf=null;
    /**
     * The default -1 is 0xFFFFFFFF, the same int as Color.WHITE; it is replaced whenever init
     * receives a JSON object.
     */
    public int siHuaColor = -1;
    public String ifSiHuaOfDui=null;
    public boolean ifSiHuaPanOfSelf=false;

    /**
     * 需要在传入本参数前去校验参数，必须没有非法字符。
     */
    public void init(JSONObject sihua, String siHuaOfDui){
        // Assigned before the null check, so it is set even when sihua is null; the JSON never
        // overwrites it.
        this.siHuaOfDui=siHuaOfDui;
        if(sihua!=null){
            this.color=Color.parseColor(sihua.optString("color",null));
            this.bgcolor=Color.parseColor(sihua.optString("bgcolor",null));
            // A parsed white such as "#FFFFFF" yields -1, equal to Color.WHITE, and is turned into
            // Color.TRANSPARENT (0); a near-white such as "#FEFFFF" stays as parsed.
            if(this.bgcolor==Color.WHITE){
                this.bgcolor=Color.TRANSPARENT;
            }
            this.descriptor=sihua.optString("descriptor",null);
            // The literal "false" stands for no value and is stored as null; ifSiHuaOfDui, siHua,
            // siHuaPanOfDui and siHuaPanOfSelf follow the same rule.
            if(this.descriptor!=null && descriptor.equals("false"))
            {
                this.descriptor=null;
            }
            this.ifSiHuaOfDui=sihua.optString("ifSiHuaOfDui",null);
            if(this.ifSiHuaOfDui!=null && this.ifSiHuaOfDui.equals("false"))
            {
                this.ifSiHuaOfDui=null;
            }
            // Only the exact text "true" sets the flag; a missing key falls back to "false".
            this.ifSiHuaPanOfSelf="true".equals(sihua.optString("ifSiHuaPanOfSelf","false"));
            this.index=sihua.optInt("index",-1);
            String temp=sihua.optString("name",null);
            // A name shorter than two characters throws here; a missing name or "false" leaves the
            // previous value in place.
            if(temp!=null && (!temp.equals("false"))){
                this.name=temp.substring(0,2);
            }
            this.siHua =sihua.optString("siHua",null);
            if(this.siHua !=null && this.siHua.equals("false"))
            {
                this.siHua=null;
            }
            // Unlike the string fields, siHuaColor has no "false" or missing check, so the JSON
            // must always supply a parseable color.
            this.siHuaColor=Color.parseColor(sihua.optString("siHuaColor",null));


            this.siHuaPanOfDui = sihua.optString("siHuaPanOfDui", null);
            if (this.siHuaPanOfDui != null && siHuaPanOfDui.equals("false")) {
                this.siHuaPanOfDui = null;
            }
            this.siHuaPanOfSelf = sihua.optString("siHuaPanOfSelf", null);
            if (this.siHuaPanOfSelf != null && siHuaPanOfSelf.equals("false")) {
                this.siHuaPanOfSelf = null;
            }
        }
    }
}
