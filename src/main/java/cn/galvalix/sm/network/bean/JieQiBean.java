/*
 * Public-field holder: two strings and a current flag that defaults to false.
 */
package cn.galvalix.sm.network.bean;

public class JieQiBean {
    public String jieqi_name;
    public String jieqi_date;
    public boolean current;

}
