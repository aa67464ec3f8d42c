/*
 * Immutable carrier for one message string, fixed when constructed.
 */
package cn.galvalix.sm.utils;

public class CodeEvent {
    private String mMsg;

    public CodeEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
