/*
 * Adapts a list of report content entries to a list widget. The constructor filters the entries
 * once, getItemViewType and getViewTypeCount let the widget recycle rows by content type, and
 * getView inflates the layout chosen from the entry's content type and the adapter's report type,
 * then hands the entry to the row view to bind.
 */
package cn.galvalix.sm.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.galvalix.sm.report.data.ReportItemContent;
import cn.galvalix.sm.report.ui.ReportContentView;

import java.util.ArrayList;

public class ContentAdapter extends BaseAdapter
{
	private ArrayList<ReportItemContent> allContents = new ArrayList<ReportItemContent>();
	private Context mContent;
	private LayoutInflater mInflater;
	private int reportTypes ;
	public ContentAdapter(ArrayList<ReportItemContent> allTemps , Context content , int types)
	{
		allContents.clear();
		for( ReportItemContent temp : allTemps )
		{
			// Entries of content type 1 are kept only when they carry a non-empty items array;
			// every other type is kept as it comes.
			if( temp.contentType == 1 )
			{
				if( temp.items != null && temp.items.length() != 0 )
				{
					allContents.add(temp);
				}
			}
			else
			{
				allContents.add(temp) ;
			}
		}
		mContent = content ;
		reportTypes = types ;
		mInflater = LayoutInflater.from(mContent);
	}
	@Override
	public Object getItem(int position)
	{
		// Items are not exposed here; getView reads allContents directly by position.
		return null;
	}

	@Override
	public int getItemViewType(int position)
	{
		return allContents.get(position).getViewType();
	}

	@Override
	public int getCount()
	{
		return allContents.size();
	}

	@Override
	public int getViewTypeCount()
	{
		return ReportItemContent.ViewCount;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ReportItemContent temp = allContents.get(position);
		View view = convertView ;
		if( convertView == null )
		{
			// A recycled convertView is reused without re-inflating, since the widget only offers
			// views of the same view type, and that type is the content type that also picks the
			// layout.
			view = mInflater.inflate(temp.getViewLayoutId(reportTypes), null) ;
		}
		((ReportContentView)view).setReportContent(temp);
		return view;
	}
}
