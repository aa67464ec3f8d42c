package cn.galvalix.sm.paipan.userinfo.edit;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Returns a View containing the data to display for an item at the
	 * specified position in the data set.
	 * 
	 * @param index the item index
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return a View corresponding to the data at the specified position
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Get an article to show when the wheel view has no data
	 * 
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return a view containing article to show when the wheel view is empty
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Returns the number of items in the data.
	 * 
	 * @return the count of items.
	 */
	public int getItemsCount();
}
