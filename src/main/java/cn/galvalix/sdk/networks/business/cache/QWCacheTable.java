/*
 * Names the cache table and its columns, and builds its content URIs by passing TABLE_NAME to the
 * QWTable helpers.
 */
package cn.galvalix.sdk.networks.business.cache;

import android.net.Uri;

public class QWCacheTable extends QWTable {

	public static final String TABLE_NAME = "qw_cache_table";

	public static final String COLUMN_POSITION_KEY = "position_key";

	public static final String COLUMN_CACHE_DATA = "json_data";

	public static Uri getContentURI(boolean notifyChange) {
		return getContentURI(TABLE_NAME, notifyChange);
	}

	public static Uri getContentURI(long rowID, boolean notifyChange) {
		return getRowContentURI(TABLE_NAME, rowID, notifyChange);
	}

	public static Uri getContentURI(boolean notifyChange, String dataSegment) {
		return getContentURI(TABLE_NAME, dataSegment, notifyChange);
	}

}
