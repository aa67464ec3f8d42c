/*
 * Recursive text node holding a title, type, description, child TextList nodes and ChartList
 * entries.
 */
package cn.galvalix.sm.network.bean;

import java.util.List;

public class TextList {
    public String description;
    public List<TextList> textList;
    public String title;
    public String type;
    public List<ChartList> chartList;
}
