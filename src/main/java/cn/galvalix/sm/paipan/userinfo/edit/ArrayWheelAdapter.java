/*
 * Backs WheelView: getItemsCount sizes the wheel, and getItem builds or reuses a TextView, styles
 * it through configureTextView, then sets the text from getItemText. Colour and size are read on
 * each getItem call, so changing them affects views built afterwards.
 */
package cn.galvalix.sm.paipan.userinfo.edit;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over an array: item i is a one-line centred TextView showing items[i].
 * Subclasses restyle the item text by overriding configureTextView after calling it.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    /**
     * Opaque dark grey in ARGB.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected final Context context;
    private final T[] items;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * A null array or an out-of-range index gives null. Other types go through String.valueOf, so
     * an Integer 5 shows "5" and a null element shows "null".
     */
    public CharSequence getItemText(int index) {
        if (items == null || index < 0 || index >= items.length) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A convertView is reused only if it is a TextView; WheelView passes null, so it gets a
        // new view each time.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Styling runs before the text is set, so a subclass's configureTextView override takes
        // effect on every item.
        configureTextView(view);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // No view is supplied for empty slots.
        return null;
    }

    /** Default look of an item. */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setLines(1);
        view.setBackgroundColor(Color.TRANSPARENT);
        // The 8dp top and bottom padding adds to the item height that WheelView measures from item
        // 0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Kept so WheelView can register its data observer; WheelView unregisters it when the
        // adapter is replaced.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
