/*
 * Names the product history table and its columns; the product id goes in the KEY_ID column
 * inherited from QWTable.
 */
package cn.galvalix.sdk.networks.business.cache;

import android.net.Uri;

public class QWProductHistoryTable extends QWTable {
	
	public static final String TABLE_NAME = "qw_product_history";

	
	public static final String COLUMN_uniPrice = "price";
	
	public static final String COLUMN_saleNUM = "salenum";
	
	public static final String COLUMN_name = "name";
	
	public static final String COLUMN_image = "image";
	
	public static final String COLUMN_privilegeTypes = "privilegeTypes";
	/**
	 * Table URI used for queries, inserts and deletes; the row variant below targets one _ID.
	 */
	public static Uri getContentURI(boolean notifyChange) {
        return getContentURI(TABLE_NAME, notifyChange);
    }
    
    public static Uri getContentURI(long rowID, boolean notifyChange) {
        return getRowContentURI(TABLE_NAME, rowID, notifyChange);
    }
}
