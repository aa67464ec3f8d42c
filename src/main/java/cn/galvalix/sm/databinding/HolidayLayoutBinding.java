/*
 * Gives code typed access to the three id-tagged text views of a holiday_layout tree. bind checks
 * the root's tag, and the constructor fills the fields from mapBindings before scheduling a rebind
 * with invalidateAll. The rebind's only effect is that executeBindings sets mDirtyFlags back to
 * zero.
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
 * Binding for the holiday_layout layout, one holiday: name, date and region. It has no variables,
 * so a rebind only clears the dirty flag.
 */
public class HolidayLayoutBinding extends ViewDataBinding {

    /**
     * No included layouts, so this is null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the constructor reads the same slots.
        sViewsWithIds.put(R.id.festivalHw, 1);
        sViewsWithIds.put(R.id.dateHw, 2);
        // Three ids plus the root at slot 0 make the 4 passed to mapBindings; festivalHw, dateHw
        // and addressHw are slots 1, 2 and 3.
        sViewsWithIds.put(R.id.addressHw, 3);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView addressHw;
    @NonNull
    public final TextView dateHw;
    @NonNull
    public final TextView festivalHw;
    @NonNull
    private final LinearLayout mboundView0;

    public HolidayLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A view whose type differs from the cast used below for its slot makes construction throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addressHw = (TextView) bindings[3];
        this.dateHw = (TextView) bindings[2];
        this.festivalHw = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // bind required a tag on this root; it is cleared, and setRootTag then records this
        // binding on the same view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets 1 under the lock shared with the other flag methods, replacing the initial -1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings clears the flag.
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
        // Nothing is observed, as super was given 0 fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared in one synchronized step, so an invalidateAll racing with
            // it is kept for the next pass.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static HolidayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolidayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HolidayLayoutBinding>inflate(inflater, R.layout.holiday_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HolidayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolidayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent skips layout params from the root's layout_ attributes; the tag is then
        // checked by bind.
        return bind(inflater.inflate(R.layout.holiday_layout, null, false), bindingComponent);
    }
    @NonNull
    public static HolidayLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolidayLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Anything but this exact tag, null included, throws with the found tag in the message.
        if (!"layout/holiday_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HolidayLayoutBinding(bindingComponent, view);
    }
}
