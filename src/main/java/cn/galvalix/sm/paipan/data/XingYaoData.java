/*
 * Holds a star entry's name and short name read from JSON, plus a type fixed by the constructor.
 * The only constructor takes the type, and init fills just the two names, so an instance is
 * created with its type first and then given its names.
 */
package cn.galvalix.sm.paipan.data;

import org.json.JSONObject;

public class XingYaoData {

    public static final int LIU_YAO = 0;
    public static final int YUN_YAO = 1;

    public enum XingYaoType {
        XingYao_YunYao,//运曜
        XingYao_LiuYao//流曜
    }

    String name;
    public String shortName;
    /**
     * The only constructor overwrites this initializer, so the default never survives
     * construction.
     */
    public XingYaoType type = XingYaoType.XingYao_LiuYao;

    public void init(JSONObject starsInfo){
        this.name = starsInfo.optString("name", null);
        this.shortName = starsInfo.optString("shortName", null);
    }

    public XingYaoData(XingYaoType type) {
        this.type = type;
    }
}
