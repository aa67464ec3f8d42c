/*
 * Gives code typed access to the six id-tagged views of a dayun_layout tree, such as the age and
 * year text views. bind checks the root's tag and calls the constructor, which fills the fields
 * from one mapBindings pass and then calls invalidateAll. Because executeBindings only clears
 * mDirtyFlags, the pending state is the only thing a rebind changes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;

/**
 * Binding for the dayun_layout layout, one 大运 cell: age, year and the two characters. It has no
 * variables, so a rebind only clears the dirty flag.
 */
public class DayunLayoutBinding extends ViewDataBinding {

    /**
     * Null since the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the constructor reads the same slots.
        sViewsWithIds.put(R.id.itemRl, 1);
        sViewsWithIds.put(R.id.age, 2);
        sViewsWithIds.put(R.id.year, 3);
        sViewsWithIds.put(R.id.ll, 4);
        sViewsWithIds.put(R.id.tv1, 5);
        // Six ids in slots 1 to 6 and the root in slot 0 explain the 7 passed to mapBindings.
        sViewsWithIds.put(R.id.tv2, 6);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView age;
    @NonNull
    public final LinearLayout itemRl;
    @NonNull
    public final RelativeLayout ll;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView year;

    public DayunLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns the views indexed by slot; the reads below must use the same numbers as the
        // static block, e.g. age is slot 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.age = (TextView) bindings[2];
        this.itemRl = (LinearLayout) bindings[1];
        this.ll = (RelativeLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag held the layout marker that bind tested; it is cleared here before
        // setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.tv1 = (TextView) bindings[5];
        this.tv2 = (TextView) bindings[6];
        this.year = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Before the constructor's call the field holds -1 with every bit set; from here it
            // holds 1 until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, since the constructor passed 0 to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DayunLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DayunLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates dayun_layout into root, attaching it only if attachToRoot is
        // true, and returns the binding.
        return DataBindingUtil.<DayunLayoutBinding>inflate(inflater, R.layout.dayun_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DayunLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DayunLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dayun_layout, null, false), bindingComponent);
    }
    @NonNull
    public static DayunLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DayunLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a null or different tag is refused with a RuntimeException naming that tag.
        if (!"layout/dayun_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DayunLayoutBinding(bindingComponent, view);
    }
}
