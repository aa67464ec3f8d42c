/*
 * Holds the response code value treated as success, zero.
 */
package cn.galvalix.sdk.networks.business;

public class MKResponseCode {
	public static int SUCCESS = 0;
}
