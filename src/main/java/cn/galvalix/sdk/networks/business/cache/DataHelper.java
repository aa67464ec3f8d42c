/*
 * Stores and reads cached data through a ContentResolver, using URIs built by QWCacheTable and
 * QWProductHistoryTable. Cache entries are CacheInfo objects keyed by position key, and product
 * history entries are ProductHistoryInfo objects keyed by product id. Each write first queries for
 * an existing row, then updates it by row URI or inserts a new one. Reads map cursor columns back
 * onto the objects and close the cursor before returning.
 */
package cn.galvalix.sdk.networks.business.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 数据库缓存
 *
 */
public class DataHelper {
	public static final void updateOrInsertCacheInfo(Context context,
			CacheInfo cacheInfo) {

		final String[] PROJECTION_ID = new String[] { QWCacheTable._ID,
				QWCacheTable.KEY_ID, QWCacheTable.COLUMN_POSITION_KEY };

		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(QWCacheTable.getContentURI(true), PROJECTION_ID,
				QWCacheTable.COLUMN_POSITION_KEY + "=?",
				new String[] { cacheInfo.getPositionKey() }, null);

		// Stays -1 only when the query returned no rows, which selects an insert below.
		int cacheId = -1;
		int nIndexId = cur
				.getColumnIndexOrThrow(QWCacheTable._ID);
		try {
			// With several matches the loop leaves the last row's id, so only that row is updated.
			if (cur.moveToFirst()) {
				do {
					cacheId = cur.getInt(nIndexId);
				} while (cur.moveToNext());
			}
		} finally {
			cur.close();
		}

		ContentValues cv = new ContentValues();
		// The position key is written to both KEY_ID and the position key column.
		cv.put(QWCacheTable.KEY_ID, cacheInfo.getPositionKey());
		cv.put(QWCacheTable.COLUMN_POSITION_KEY, cacheInfo.getPositionKey());
		cv.put(QWCacheTable.COLUMN_CACHE_DATA, cacheInfo.getJsonData());

		if (cacheId == -1) {
			cr.insert(QWCacheTable.getContentURI(true), cv);
		} else {
			// The single-row URI built from cacheId picks the row, so no selection is needed.
			cr.update(QWCacheTable.getContentURI(cacheId, true), cv, null, null);
		}
	}

	/**
	 * Returns the first matching row as a CacheInfo, or null when nothing matches or a column is
	 * missing.
	 */
	public static final CacheInfo getCacheInfo(Context context,
			String positionKey) {
		final String[] PROJECTION_ALL = new String[] { QWCacheTable._ID,
				QWCacheTable.KEY_ID, QWCacheTable.COLUMN_POSITION_KEY,
				QWCacheTable.COLUMN_CACHE_DATA };

		CacheInfo cInfo = null;
		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(QWCacheTable.getContentURI(false), PROJECTION_ALL,
				QWCacheTable.COLUMN_POSITION_KEY + "=?",
				new String[] { positionKey }, null);

		// The do/while(false) forms a block that break can leave early.
		do {
			// A null cursor or an empty result returns null; the cursor is closed after the loop.
			boolean moveToFirst = cur != null ? cur.moveToFirst() : false;
			if (!moveToFirst) {
				break;
			}
			try {
				// The _ID and KEY_ID indexes are not kept; the calls only check that the columns
				// exist, throwing into the catch if not.
				cur.getColumnIndexOrThrow(QWCacheTable._ID);

				cur.getColumnIndexOrThrow(QWCacheTable.KEY_ID);

				int nPositionKey = cur
						.getColumnIndexOrThrow(QWCacheTable.COLUMN_POSITION_KEY);

				int nCacheData = cur
						.getColumnIndexOrThrow(QWCacheTable.COLUMN_CACHE_DATA);

				cInfo = new CacheInfo();
				cInfo.setJsonData(cur.getString(nCacheData));
				cInfo.setPositionKey(cur.getString(nPositionKey));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (false);
		if (cur != null) {
			cur.close();
		}
		return cInfo;
	}

	/**
	 * 缓存产品详情数据
	 * 
	 * @param context
	 * @param itemHistoryInfo
	 */
	public static final void updateOrInsertItemDetail(Context context,
			ProductHistoryInfo itemHistoryInfo) {

		final String[] PROJECTION_ID = new String[] { QWProductHistoryTable._ID,
				QWProductHistoryTable.KEY_ID };

		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(QWProductHistoryTable.getContentURI(true),
				PROJECTION_ID, QWProductHistoryTable.KEY_ID + "=?",
				new String[] { itemHistoryInfo.getProductId() }, null);

		// Follows the same last-match rule as updateOrInsertCacheInfo, keyed by product id in
		// KEY_ID.
		int cacheId = -1;
		int nIndexId = cur
				.getColumnIndexOrThrow(QWProductHistoryTable._ID);
		try {
			if (cur.moveToFirst()) {
				do {
					cacheId = cur.getInt(nIndexId);
				} while (cur.moveToNext());
			}
		} finally {
			cur.close();
		}

		ContentValues cv = new ContentValues();
		cv.put(QWProductHistoryTable.KEY_ID, itemHistoryInfo.getProductId());
		cv.put(QWProductHistoryTable.COLUMN_uniPrice,
				itemHistoryInfo.getPrice());
		cv.put(QWProductHistoryTable.COLUMN_saleNUM,
				itemHistoryInfo.getSaleNum());
		cv.put(QWProductHistoryTable.COLUMN_name,
				itemHistoryInfo.getProductName());
		cv.put(QWProductHistoryTable.COLUMN_image,
				itemHistoryInfo.getImageUrl());
		String[] tags = itemHistoryInfo.getPrivilegeTypes();
		// Example: {"a","b"} is stored as "a,b". With null or empty tags the column is left out of
		// cv, so an update keeps the old tags.
		if (tags != null && tags.length > 0) {
			String tagString = "";
			for (int i = 0; i < tags.length; i++) {
				// Tags are appended in order, separated by commas.
				if (i == tags.length - 1) {
					tagString += tags[i];
				} else {
					tagString += tags[i] + ",";
				}
			}
			cv.put(QWProductHistoryTable.COLUMN_privilegeTypes, tagString);
		}
		if (cacheId == -1) {
			cr.insert(QWProductHistoryTable.getContentURI(true), cv);
		} else {
			cr.update(QWProductHistoryTable.getContentURI(cacheId, true), cv, null, null);
		}
	}

	/**
	 * Reads every product history row into a new list; with no rows or a null cursor the list
	 * comes back empty, never null.
	 */
	public static final List<ProductHistoryInfo> getProductHistorys(
			Context context) {
		final String[] PROJECTION_ALL = new String[] {
				QWProductHistoryTable._ID, QWProductHistoryTable.KEY_ID,
				QWProductHistoryTable.COLUMN_uniPrice,
				QWProductHistoryTable.COLUMN_name,
				QWProductHistoryTable.COLUMN_privilegeTypes,
				QWProductHistoryTable.COLUMN_saleNUM,
				QWProductHistoryTable.COLUMN_image };

		ContentResolver cr = context.getContentResolver();
		// the selection closes the WHERE clause early to append a GROUP BY on keyid
		Cursor cur = cr.query(QWProductHistoryTable.getContentURI(false),
				PROJECTION_ALL, "0=0) group by (" + QWProductHistoryTable.KEY_ID, null,
				null);
		List<ProductHistoryInfo> list = new ArrayList<ProductHistoryInfo>();
		do {
			boolean moveToFirst = cur != null ? cur.moveToFirst() : false;
			if (!moveToFirst) {
				break;
			}
			try {
				cur.getColumnIndexOrThrow(QWProductHistoryTable._ID);

				int nKeyId = cur
						.getColumnIndexOrThrow(QWProductHistoryTable.KEY_ID);

				// nPositionKey indexes the price column and nCacheData the name column.
				int nPositionKey = cur
						.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_uniPrice);

				int nCacheData = cur
						.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_name);

				int nSaleNum = cur
						.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_saleNUM);
				int nImage = cur
						.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_image);
				int nTag = cur
						.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_privilegeTypes);
				do {
					ProductHistoryInfo itemHistoryInfo = new ProductHistoryInfo();
					itemHistoryInfo.setProductId(cur.getString(nKeyId));
					itemHistoryInfo.setProductName(cur.getString(nCacheData));
					itemHistoryInfo.setPrice(cur.getString(nPositionKey));
					itemHistoryInfo.setSaleNum(cur.getString(nSaleNum));
					itemHistoryInfo.setImageUrl(cur.getString(nImage));
					String tagString = cur.getString(nTag);
					// Example: "a,b" gives {"a","b"}. split drops trailing empty strings, so ","
					// yields an empty array and the else branch keeps "," whole as one tag.
					if (!TextUtils.isEmpty(tagString)) {
						String[] strs = tagString.split(",");
						if (strs != null && strs.length > 0) {
							itemHistoryInfo.setPrivilegeTypes(strs);
						} else {
							String[] strings = new String[] { tagString };
							itemHistoryInfo.setPrivilegeTypes(strings);
						}
					}
					list.add(itemHistoryInfo);
				} while (cur.moveToNext());
			} catch (Exception e) {
				// An error stops the reading; rows already added stay in the returned list.
				e.printStackTrace();
			}
		} while (false);
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * Passes no selection, so the provider is asked to delete every product history row.
	 */
	public static final void deleteProductHistoryList(Context context) {

		ContentResolver cr = context.getContentResolver();
		cr.delete(QWProductHistoryTable.getContentURI(false), null,
				null);
		
	}
}
