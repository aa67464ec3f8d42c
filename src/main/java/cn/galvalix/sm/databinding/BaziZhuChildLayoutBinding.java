/*
 * Gives typed access to a column layout's root, the ll container, the zhu view, a name text and
 * four more texts, and keeps the rebind flag for a layout without bound data. Parentless inflation
 * and both bind overloads check the root's layout tag before the constructor maps eight slots into
 * final fields. mDirtyFlags, guarded by the object lock, is set by invalidateAll, cleared by
 * executeBindings and read by hasPendingBindings.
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
 * Binding for the bazi_zhu_child_layout layout, one column of a 八字 pillar card: the bar, its name
 * and four texts. It has no variables, so a rebind only clears the dirty flag.
 */
public class BaziZhuChildLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the constructor reads the same slots.
        sViewsWithIds.put(R.id.ll, 1);
        sViewsWithIds.put(R.id.zhu, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.tv1, 4);
        sViewsWithIds.put(R.id.tv2, 5);
        sViewsWithIds.put(R.id.tv3, 6);
        // tv4 holds slot 7, the highest, so the constructor requests 8 slots counting the root at
        // 0.
        sViewsWithIds.put(R.id.tv4, 7);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout ll;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final TextView tv4;
    /**
     * Typed as plain View, so whatever view the layout puts at zhu's id is accepted.
     */
    @NonNull
    public final View zhu;

    public BaziZhuChildLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings puts the root at index 0 and ll, zhu, name and tv1 to tv4 at slots 1 to 7;
        // super gets 0 observed fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ll = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag, so calling bind on this same root a second time throws.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[3];
        this.tv1 = (TextView) bindings[4];
        this.tv2 = (TextView) bindings[5];
        this.tv3 = (TextView) bindings[6];
        this.tv4 = (TextView) bindings[7];
        // The cast to View cannot fail for any view type, while the other slots need the exact
        // types named.
        this.zhu = (View) bindings[2];
        setRootTag(root);
        // Requests the first rebind; hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Written under the same lock that executeBindings takes to read and clear the flag.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, the initial -1 included, means a rebind is still owed.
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
        // No observable fields were registered, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and zeroed in one locked step, so an invalidateAll arriving afterwards leaves
            // its flag set for the next pass.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static BaziZhuChildLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaziZhuChildLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BaziZhuChildLayoutBinding>inflate(inflater, R.layout.bazi_zhu_child_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BaziZhuChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaziZhuChildLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.bazi_zhu_child_layout, null, false), bindingComponent);
    }
    @NonNull
    public static BaziZhuChildLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaziZhuChildLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails this check and the message shows
        // its tag or "null".
        if (!"layout/bazi_zhu_child_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaziZhuChildLayoutBinding(bindingComponent, view);
    }
}
