/*
 * Pairs an allAuthority string with a public list of Item entries, both read directly.
 */
package cn.galvalix.sm.network.bean;

import java.util.List;

public class ZiPanInfoBean {
    public String allAuthority;

    public List<Item> item;
}
