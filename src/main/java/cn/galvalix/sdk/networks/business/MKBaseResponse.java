/*
 * Response type that adds nothing to MKBaseObject beyond its own type.
 */
package cn.galvalix.sdk.networks.business;

public class MKBaseResponse extends MKBaseObject {
	
}
