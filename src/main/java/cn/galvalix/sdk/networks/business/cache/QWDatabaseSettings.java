/*
 * Constants shared by the content URIs: the provider authority and query parameter names.
 */
package cn.galvalix.sdk.networks.business.cache;

public class QWDatabaseSettings {

	public static final String AUTHORITY = "com.brainhealth.authority";

	public static final String PARAMETER_NOTIFY = "notify";

	public static final String PARAMETER_NOTIFY_ROW_TYPE = "rowtype";
}
