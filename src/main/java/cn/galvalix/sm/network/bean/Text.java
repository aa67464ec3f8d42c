/*
 * Holds a single public list of strings, read and written directly with no accessors.
 */
package cn.galvalix.sm.network.bean;

import java.util.List;

public class Text {
    public  List<String> text;
}
