/*
 * Exposes the calendar screen's views as typed final fields and runs the rebind cycle for a layout
 * with nothing to bind. The bind overloads, and the inflate overloads without a parent, check the
 * root's layout tag and then run the constructor. The constructor maps the tree into a nine-slot
 * array and casts each slot to its field. It ends with invalidateAll, which sets mDirtyFlags under
 * the object lock and requests a rebind; executeBindings clears the flag, after which
 * hasPendingBindings returns false.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;

/**
 * Binding for the activity_permanent_calendar_new layout, the calendar screen: back button, three
 * tabs with their underlines, and the pager. It has no variables, so a rebind only clears the
 * dirty flag.
 */
public class ActivityPermanentCalendarNewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the constructor reads the same slots.
        sViewsWithIds.put(R.id.backFl, 1);
        sViewsWithIds.put(R.id.huangliTv, 2);
        sViewsWithIds.put(R.id.huangliV, 3);
        sViewsWithIds.put(R.id.yunshiTv, 4);
        sViewsWithIds.put(R.id.yunshiV, 5);
        sViewsWithIds.put(R.id.zeriTv, 6);
        sViewsWithIds.put(R.id.zeriV, 7);
        // viewpager holds slot 8, the highest, which is why the constructor asks mapBindings for 9
        // slots; a new id needs the next slot and a larger count.
        sViewsWithIds.put(R.id.viewpager, 8);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final FrameLayout backFl;
    @NonNull
    public final TextView huangliTv;
    @NonNull
    public final View huangliV;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final android.support.v4.view.ViewPager viewpager;
    @NonNull
    public final TextView yunshiTv;
    @NonNull
    public final View yunshiV;
    @NonNull
    public final TextView zeriTv;
    @NonNull
    public final View zeriV;

    public ActivityPermanentCalendarNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree from root, putting the root at index 0 and each view whose id
        // is in sViewsWithIds at its mapped slot; the 0 passed to super means no observable fields
        // are tracked.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each cast assumes the view type the layout declares for that id; if the layout changes a
        // type, construction fails with ClassCastException.
        this.backFl = (FrameLayout) bindings[1];
        this.huangliTv = (TextView) bindings[2];
        this.huangliV = (View) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root tag means a second bind(view) on this root fails the tag check and
        // throws instead of building a second binding.
        this.mboundView0.setTag(null);
        this.viewpager = (android.support.v4.view.ViewPager) bindings[8];
        this.yunshiTv = (TextView) bindings[4];
        this.yunshiV = (View) bindings[5];
        this.zeriTv = (TextView) bindings[6];
        this.zeriV = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is set here; the lock pairs this write with the read-and-clear in
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen in one locked step, so an invalidateAll racing with this
            // call either lands before the read or leaves a fresh flag and a new rebind request
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityPermanentCalendarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPermanentCalendarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPermanentCalendarNewBinding>inflate(inflater, R.layout.activity_permanent_calendar_new, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPermanentCalendarNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPermanentCalendarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_permanent_calendar_new, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPermanentCalendarNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPermanentCalendarNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout carries another tag, and an untagged view has getTag() null,
        // so equals returns false and the message ends in "null".
        if (!"layout/activity_permanent_calendar_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPermanentCalendarNewBinding(bindingComponent, view);
    }
}
