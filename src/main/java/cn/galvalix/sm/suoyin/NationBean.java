/*
 * Holds one selectable region: its display name, its grouping letter and its dialing code string.
 * The letter is exposed to SideBase-based grouping.
 */
package cn.galvalix.sm.suoyin;

public class NationBean implements SideBase {

    private String nationName;
    private String nationHeader;

    public String getCodeMes() {
        return codeMes;
    }

    public void setCodeMes(String codeMes) {
        this.codeMes = codeMes;
    }

    private String codeMes;
    private String nationMes;

    public NationBean(String nationName, String nationHeader, String codeMes) {
        this.nationName = nationName;
        this.nationHeader = nationHeader;
        this.codeMes = codeMes;
    }

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    public String getNationHeader() {
        return nationHeader;
    }

    public void setNationHeader(String nationHeader) {
        this.nationHeader = nationHeader;
    }


    /**
     * The grouping letter is the header passed to the constructor, so CommUtil and the side bar
     * see exactly that value.
     */
    @Override
    public String getLetterName() {
        return nationHeader;
    }
}
