/*
 * Callback contract taking an integer code and a text payload.
 */
package cn.galvalix.sm.paipan.paipan;

public interface JSInterface {
    public void callback(int code, String content);
}
