/*
 * A callback contract passing one integer flag together with a message string.
 */
package cn.galvalix.sm.paipan.userinfo.edit;

public interface JSInterface {
	void callback(int flag, String message);
}
