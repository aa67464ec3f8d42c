package cn.galvalix.sm.widget;

import java.io.Serializable;

/**
 * A contact as the add-user screen hands it to the drawer: name, sex, solar and lunar birthday and,
 * for a historical person, the person and the ancient birthday.
 */
public class AddUserBean implements Serializable {

    private String userName;
    private String userSex;
    private String solarBirthday;
    private String lunarBirthday;
    private String ancientPerson;
    private String ancientBirthday;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getSolarBirthday() {
        return solarBirthday;
    }

    public void setSolarBirthday(String solarBirthday) {
        this.solarBirthday = solarBirthday;
    }

    public String getLunarBirthday() {
        return lunarBirthday;
    }

    public void setLunarBirthday(String lunarBirthday) {
        this.lunarBirthday = lunarBirthday;
    }

    public String getAncientPerson() {
        return ancientPerson;
    }

    public void setAncientPerson(String ancientPerson) {
        this.ancientPerson = ancientPerson;
    }

    public String getAncientBirthday() {
        return ancientBirthday;
    }

    public void setAncientBirthday(String ancientBirthday) {
        this.ancientBirthday = ancientBirthday;
    }
}
