package cn.galvalix.sdk.networks.business.cache;

import android.net.Uri;
import android.provider.BaseColumns;

public class QWTable implements BaseColumns {

	public static final String KEY_ID = "keyid";

	public static final String TITLE = "title";

	public static final String COLUMN_UPDATE_TIME = "update_time";

	public static final int DATA_NOT_EXIST_TAG = -1;

	@Deprecated
	public void initTable() {

	}

	@Deprecated
	public void updateTable(int oldVersion, int newVersion) {

	}

	/**
	 * A null dataSegment falls back to the segment "DEFAULT_SEGMENTS"; the notify flag becomes
	 * ?notify=true or ?notify=false.
	 */
	public final static Uri getContentURI(String tableName, String dataSegment,
			boolean notifyChange) {
		if (dataSegment != null)
			return Uri
					.parse("content://" + QWDatabaseSettings.AUTHORITY + "/"
							+ tableName + "/" + dataSegment + "?"
							+ QWDatabaseSettings.PARAMETER_NOTIFY + "="
							+ notifyChange);
		else
			return getContentURI(tableName, "DEFAULT_SEGMENTS", notifyChange);
	}

	public final static Uri getContentURI(String tableName, boolean notifyChange) {
		if (notifyChange)
			return Uri.parse("content://" + QWDatabaseSettings.AUTHORITY + "/"
					+ tableName + "?notify=true");
		else
			return Uri.parse("content://" + QWDatabaseSettings.AUTHORITY + "/"
					+ tableName + "?notify=false");
	}

	static final Uri getRowContentURI(String tableName, long rowID,
			boolean notifyChange) {
		return Uri.parse("content://" + QWDatabaseSettings.AUTHORITY + "/"
				+ tableName + "/" + rowID + "?"
				+ QWDatabaseSettings.PARAMETER_NOTIFY + "=" + notifyChange);
	}
}
