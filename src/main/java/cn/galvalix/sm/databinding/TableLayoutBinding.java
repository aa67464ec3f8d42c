/*
 * Gives typed access to the ten TextViews of table_layout under its LinearLayout root. A caller
 * obtains the binding from inflate (via DataBindingUtil) or bind (after checking the root's layout
 * tag). The constructor resolves all eleven views from the id-to-slot table in one pass. A rebind
 * only clears the dirty flag that invalidateAll sets and hasPendingBindings reads, all under the
 * instance lock.
 */
package cn.galvalix.sm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;

/**
 * Binding for the table_layout layout, the almanac table of the day. It has no variables, so a
 * rebind only clears the dirty flag.
 */
public class TableLayoutBinding extends ViewDataBinding {

    /**
     * The layout includes no other layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets a slot from 1 to 10; slot 0 is taken by the root, so the constructor asks
     * mapBindings for 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the constructor reads the same slots.
        sViewsWithIds.put(R.id.wuxing, 1);
        // All ten ids here are cast to TextView in the constructor, so each must be a TextView in
        // the layout; adding one means slot 11, a count of 12 and a matching cast.
        sViewsWithIds.put(R.id.chongsha, 2);
        sViewsWithIds.put(R.id.zhishen, 3);
        sViewsWithIds.put(R.id.shiershen, 4);
        sViewsWithIds.put(R.id.xingsu, 5);
        sViewsWithIds.put(R.id.jishenyiqu, 6);
        sViewsWithIds.put(R.id.jinridaishen, 7);
        sViewsWithIds.put(R.id.xiongshenyiji, 8);
        sViewsWithIds.put(R.id.pengzubaiji, 9);
        sViewsWithIds.put(R.id.jiuxing, 10);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView chongsha;
    @NonNull
    public final TextView jinridaishen;
    @NonNull
    public final TextView jishenyiqu;
    @NonNull
    public final TextView jiuxing;
    /**
     * The root LinearLayout stays private; its layout tag is removed once bound.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView pengzubaiji;
    @NonNull
    public final TextView shiershen;
    @NonNull
    public final TextView wuxing;
    @NonNull
    public final TextView xingsu;
    @NonNull
    public final TextView xiongshenyiji;
    /**
     * No text is set on any of these views by this class; callers write them.
     */
    @NonNull
    public final TextView zhishen;

    /**
     * The constructor skips the tag check that bind makes.
     */
    public TableLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are watched, which leaves onFieldChange with nothing to do.
        super(bindingComponent, root, 0);
        // Fills slots 0 to 10 in one walk; the casts below fail with ClassCastException if a view
        // has another type.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.chongsha = (TextView) bindings[2];
        this.jinridaishen = (TextView) bindings[7];
        this.jishenyiqu = (TextView) bindings[6];
        this.jiuxing = (TextView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the layout tag is gone, bind on this root throws, so the view cannot get a second
        // binding.
        this.mboundView0.setTag(null);
        this.pengzubaiji = (TextView) bindings[9];
        this.shiershen = (TextView) bindings[4];
        this.wuxing = (TextView) bindings[1];
        this.xingsu = (TextView) bindings[5];
        this.xiongshenyiji = (TextView) bindings[8];
        this.zhishen = (TextView) bindings[3];
        // Stores this binding on the root view, then the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks a rebind pending and calls requestRebind after leaving the lock.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while the flag is nonzero: -1 at first, 1 after invalidateAll, 0 once
        // executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Holds no variables; reports every id as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flag to zero atomically with respect to invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static TableLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TableLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates table_layout, optionally into root, and returns the binding DataBindingUtil
        // creates for it.
        return DataBindingUtil.<TableLayoutBinding>inflate(inflater, R.layout.table_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TableLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation drops the root's XML layout parameters; the tag check in bind still
        // applies.
        return bind(inflater.inflate(R.layout.table_layout, null, false), bindingComponent);
    }
    @NonNull
    public static TableLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TableLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view lacking this exact tag, including an already bound root whose tag is null, makes
        // bind throw.
        if (!"layout/table_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TableLayoutBinding(bindingComponent, view);
    }
}
