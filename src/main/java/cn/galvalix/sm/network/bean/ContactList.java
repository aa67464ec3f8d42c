/*
 * Public-field holder with nine strings and a list of UserDateInfo records from the SDK; it has no
 * methods, so values are read and written directly and unset ones are null.
 */
package cn.galvalix.sm.network.bean;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;

import java.util.List;

public class ContactList {

    public String id;
    public String belongUserId;
    public String userName;
    public String zhuXing;
    public String ancientPerson;
    public String birthDay;
    public String lunarBirthDay;
    public String birthDayLogic;
    public String lunarBirthDayLogic;
    public List<UserDateInfo> contactList;
}
