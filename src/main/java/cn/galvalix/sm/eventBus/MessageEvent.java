/*
 * Event payload pairing a message string with either an AddUserBean or a login flag, chosen by
 * which constructor is used. The field that the chosen constructor skips keeps its Java default:
 * null for the bean and false for the flag. The setters can fill or replace either field
 * afterwards.
 */
package cn.galvalix.sm.eventBus;

import cn.galvalix.sm.widget.AddUserBean;

/**
 * 这是一个基础的事件类
 * 通常我们需要传递一个变量或者标记，就新建一个xxxEvent类，比如NoticeXxxEvent
 */
public class MessageEvent {

    private  String message;
    private AddUserBean userBean;
    private boolean isLoginFlag;

    public MessageEvent(String message,AddUserBean userBean) {
        this.message = message;
        this.userBean=userBean;
    }
    public MessageEvent(String message,boolean isLoginFlag) {
        this.message = message;
        this.isLoginFlag=isLoginFlag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AddUserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(AddUserBean userBean) {
        this.userBean = userBean;
    }

    public boolean getLoginFlag() {
        return isLoginFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        isLoginFlag = loginFlag;
    }
}
