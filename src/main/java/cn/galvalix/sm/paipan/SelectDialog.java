/*
 * Builds list-picker dialogs. Each create method shows an AlertDialog, swaps its content for the
 * select_dialog layout, and fills the title and a ListView from a list, a string array or a
 * string-array resource. It then sizes the window from dimension resources. A row click reports
 * the index and text to the listener and dismisses the dialog. SelectAdapter copies the outer
 * isHasCancel and mTextColor fields when it is built, so the no-cancel methods change those fields
 * just before building it and restore them right after. A dialog that is already shown is
 * therefore not affected by later calls on the same object.
 */
package cn.galvalix.sm.paipan;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sm.R;

import java.util.ArrayList;

/**
 * 实现从字符串列表中选择一项的Dialog的逻辑。
 */
public class SelectDialog {
	/**
	 * 是否有取消选项。
	 */
	private boolean isHasCancel=true;
	

	/**
	 * Select Dialog Event Listener
	 */
	public interface SelectDialogListener{
		/**
		 * 选择第“index”项。
		 * @param index
		 */
		public void select(int index,String selectStr);
	}

	/**
	 * The default text colour is read when the dialog object is built. createNoCancelFeedBack
	 * replaces it only for the adapter it builds.
	 */
	private int mTextColor=MainApplication.getInstance().getResources().getColor(R.color.text_defalt_color);
	/**
	 * 创建Dialog，用传进来的字符串列表。
	 *将列表放到ListView当中，选择结果传送给客户端监听事件。
	 */
	public AlertDialog create(Context context, String dlgTitle,ArrayList<String> strs , final SelectDialogListener listener) {
		final AlertDialog globalDialog = new AlertDialog.Builder(context).create();
		Window window;

		// The dialog is shown first so that AlertDialog installs its own layout. The window
		// content set next then replaces that layout instead of being overwritten by it.
		globalDialog.show();
		globalDialog.getWindow().setContentView(R.layout.select_dialog);
		window = globalDialog.getWindow();
		TextView title=(TextView)window.findViewById(R.id.title);
		ListView list=(ListView)window.findViewById(R.id.list);
		
		title.setText(dlgTitle);
		
		// The adapter takes the flag and colour as they stand now, so with the defaults the last
		// row is drawn red as the cancel row.
		list.setAdapter(new SelectAdapter(strs,context) );
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This is the only overload that checks the listener for null. The dialog is
				// dismissed even when no listener is set.
				if(listener!=null)
					listener.select(position,strs.get(position));
				globalDialog.dismiss();
			}
		});
		
		WindowManager.LayoutParams l=window.getAttributes();
		// getDimension returns pixels as a float, and the cast truncates the fraction.
		l.width=(int) context.getResources().getDimension(R.dimen.select_dialog_width);
		l.height=(int) context.getResources().getDimension(R.dimen.select_dialog_height);
		window.setAttributes(l);
		
		// Outside-touch cancel is left at its default here, while the other create methods turn it
		// off.
		return globalDialog;
	}
	/**
	 * 创建Dialog
	 */
	public AlertDialog create(Context context, String dlgTitle,String[] strings , final SelectDialogListener listener) {
		final AlertDialog globalDialog = new AlertDialog.Builder(context).create();

		globalDialog.show();
		globalDialog.getWindow().setContentView(R.layout.select_dialog);
		TextView title=(TextView)globalDialog.getWindow().findViewById(R.id.title);
		ListView list=(ListView)globalDialog.getWindow().findViewById(R.id.list);
		
		title.setText(dlgTitle);
		
		// The array is copied into one list that the adapter and the click handler share. An empty
		// array gives an empty list and no rows.
		final ArrayList<String> strs=new ArrayList<String>();
		for(int i=0;i<strings.length;i++){
			strs.add(strings[i]);
		}
		// The gray adapter colours every row with mTextColor and has no red cancel row.
		list.setAdapter(new SelectGrayAdapter(strs,context) );
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				listener.select(position,strs.get(position));
				globalDialog.dismiss();
			}
		});
		
		WindowManager.LayoutParams l=globalDialog.getWindow().getAttributes();
		l.width=(int) context.getResources().getDimension(R.dimen.select_dialog_width);
		l.height=(int) context.getResources().getDimension(R.dimen.select_dialog_height);
		globalDialog.getWindow().setAttributes(l);
		
		globalDialog.setCanceledOnTouchOutside(false);
		
		return globalDialog;
	}
	

	
	/**
	 * 创建Dialog，没有“取消”选项
	 */
	public AlertDialog createNoCancel(Context context, String dlgTitle, int id, final SelectDialogListener listener) {
		// This flag is read by the adapter when it is built and is reset afterwards.
		isHasCancel=false;
		
		// getStringArray throws Resources.NotFoundException when id does not name a string-array
		// resource.
		String[] strings=context.getResources().getStringArray(id);

		final AlertDialog globalDialog = new AlertDialog.Builder(context).create();

		globalDialog.show();
		globalDialog.getWindow().setContentView(R.layout.select_dialog);
		TextView title=(TextView)globalDialog.getWindow().findViewById(R.id.title);
		ListView list=(ListView)globalDialog.getWindow().findViewById(R.id.list);
		
		title.setText(dlgTitle);
		
		final ArrayList<String> strs=new ArrayList<String>();
		for(int i=0;i<strings.length;i++){
			strs.add(strings[i]);
		}
		list.setAdapter(new SelectAdapter(strs,context) );
		isHasCancel=true;
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				listener.select(position,strs.get(position));
				globalDialog.dismiss();
			}
		});
		
		WindowManager.LayoutParams l=globalDialog.getWindow().getAttributes();
		l.width=(int) context.getResources().getDimension(R.dimen.select_dialog_width);
		l.height=(int) context.getResources().getDimension(R.dimen.select_dialog_height);
		globalDialog.getWindow().setAttributes(l);
		
		globalDialog.setCanceledOnTouchOutside(false);
		
		return globalDialog;
	}
	

	
	/**
	 * 创建Dialog
	 */
	public AlertDialog createNoCancelFeedBack(Context context, String dlgTitle,ArrayList<String> strings , final SelectDialogListener listener) {
		isHasCancel=false;
		// This also sets the shared text colour, only for the adapter built below.
		mTextColor= MainApplication._RedTextColor;

		final AlertDialog globalDialog = new AlertDialog.Builder(context).create();

		globalDialog.show();
		globalDialog.getWindow().setContentView(R.layout.select_dialog);
		TextView title=(TextView)globalDialog.getWindow().findViewById(R.id.title);
		ListView list=(ListView)globalDialog.getWindow().findViewById(R.id.list);
		
		title.setText(dlgTitle);
		// setTextSize with a plain float takes scaled pixels.
		title.setTextSize(12);
		

		// Because isHasCancel is false and mTextColor is red at this moment, every row of this
		// adapter is drawn red, including the last.
		list.setAdapter(new SelectAdapter(strings,context) );
		isHasCancel=true;
		// Restores the same default that the field initializer reads, so adapters built later from
		// this object use the normal colour.
		mTextColor=MainApplication.getInstance().getResources().getColor(R.color.text_defalt_color);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The caller's own list is used both here and in the adapter, not a copy.
				listener.select(position,strings.get(position));
				globalDialog.dismiss();
			}
		});
		
		WindowManager.LayoutParams l=globalDialog.getWindow().getAttributes();
		l.width=(int) context.getResources().getDimension(R.dimen.select_dialog_width);
		l.height=(int) context.getResources().getDimension(R.dimen.select_dialog_height);
		globalDialog.getWindow().setAttributes(l);
		
		globalDialog.setCanceledOnTouchOutside(false);
		
		return globalDialog;
	}
	/**
	 * 创建Dialog
	 */
	public AlertDialog create(Context context, String dlgTitle, int id, final SelectDialogListener listener) {
		
		// Follows the same flow as the array overload, but builds a SelectAdapter, so the last
		// entry of the resource is drawn red as the cancel row.
		String[] strings=context.getResources().getStringArray(id);

		final AlertDialog globalDialog = new AlertDialog.Builder(context).create();

		globalDialog.show();
		globalDialog.getWindow().setContentView(R.layout.select_dialog);
		TextView title=(TextView)globalDialog.getWindow().findViewById(R.id.title);
		ListView list=(ListView)globalDialog.getWindow().findViewById(R.id.list);
		
		title.setText(dlgTitle);
		
		final ArrayList<String> strs=new ArrayList<String>();
		for(int i=0;i<strings.length;i++){
			strs.add(strings[i]);
		}
		list.setAdapter(new SelectAdapter(strs,context) );
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				listener.select(position,strs.get(position));
				globalDialog.dismiss();
			}
		});
		
		WindowManager.LayoutParams l=globalDialog.getWindow().getAttributes();
		l.width=(int) context.getResources().getDimension(R.dimen.select_dialog_width);
		l.height=(int) context.getResources().getDimension(R.dimen.select_dialog_height);
		globalDialog.getWindow().setAttributes(l);
		
		globalDialog.setCanceledOnTouchOutside(false);
		
		return globalDialog;
	}
	
	/**
	 * 为列表框提供的String数组。
	 */
	public class SelectGrayAdapter extends BaseAdapter{

		/**
		 * Holds the caller's list by reference; getCount and getView read it on every call.
		 */
		private ArrayList<String> allSelects;
		private Context mContext;
		LayoutInflater inflater;
		public SelectGrayAdapter(ArrayList<String> array,Context context){
			allSelects=array;
			mContext=context;
			inflater = LayoutInflater.from(mContext);
		}
		@Override
		public int getCount() {
			return allSelects.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId carry no data. The dialog's click handlers use the position
			// and their own list instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=convertView;
			if(view==null){
				// The layout is inflated without a parent and its root is cast to TextView, so
				// com_textview's root must be a TextView. A recycled view is reused, and only its
				// text and colour are set again.
				view=inflater.inflate(R.layout.com_textview, null);
			}
			TextView text=(TextView)view;
			text.setText(allSelects.get(position));
			// Reads the outer field on every call, not a snapshot, so the colour is whatever
			// mTextColor holds when the row is drawn.
			text.setTextColor(mTextColor);
			return view;
		}

	}

	public class SelectAdapter extends BaseAdapter{

		private ArrayList<String> allSelects;
		/**
		 * These initializers run when the adapter is constructed, fixing the outer flag and colour
		 * for the adapter's whole lifetime.
		 */
		private final boolean mHasCancel=isHasCancel;
		private final int mItemColor=mTextColor;
		private Context mContext;
		LayoutInflater inflater;
		public SelectAdapter(ArrayList<String> array,Context context){
			allSelects=array;
			mContext=context;
			inflater = LayoutInflater.from(mContext);
		}
		@Override
		public int getCount() {
			return allSelects.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=convertView;
			if(view==null){
				view=inflater.inflate(R.layout.com_textview, null);
			}
			TextView text=(TextView)view;
			text.setText(allSelects.get(position));
			// 最后一项为“取消”时用红色显示
			if(position==getCount()-1&&mHasCancel){
				text.setTextColor(MainApplication._RedTextColor);
			}else{
				text.setTextColor(mItemColor);
			}
			return view;
		}

	}

}
