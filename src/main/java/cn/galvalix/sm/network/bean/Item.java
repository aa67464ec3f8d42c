/*
 * Public-field holder for a title, a description and a list of TextList entries, with no methods.
 */
package cn.galvalix.sm.network.bean;

import java.util.List;

public class Item {

    public String title;
    public String description;
    public List<TextList> textList;
}
