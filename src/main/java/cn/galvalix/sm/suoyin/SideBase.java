/*
 * Contract for list items that can be grouped and indexed by a letter.
 */
package cn.galvalix.sm.suoyin;

public interface SideBase {
    /**
     * 返回字母 列表根据所属字母分组
     *
     * @return
     */
    String getLetterName();

}
