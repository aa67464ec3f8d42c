/*
 * Wraps a text card child layout's root, title, text and hideRl panel as typed fields and keeps
 * the rebind flag for a layout with no bound data. Parentless inflation and both bind overloads
 * check the root's layout tag before the constructor maps four slots and casts them. invalidateAll
 * and executeBindings share mDirtyFlags under the object lock, which decides what
 * hasPendingBindings reports.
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
 * Binding for the bazi_text_child_layout layout, one reading of a 八字 text card: title, text, and
 * the locked cover. It has no variables, so a rebind only clears the dirty flag.
 */
public class BaziTextChildLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the constructor reads the same slots.
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.content, 2);
        // hideRl takes slot 3, the highest, so the constructor needs 4 slots: root, name, content
        // and hideRl.
        sViewsWithIds.put(R.id.hideRl, 3);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView content;
    @NonNull
    public final RelativeLayout hideRl;
    /**
     * The root at slot 0, kept private and used only to clear the root's tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView name;

    public BaziTextChildLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills index 0 with the root and indexes 1 to 3 from sViewsWithIds; the 0
        // given to super means no fields are observed.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[2];
        this.hideRl = (RelativeLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag, so running bind again on this same root fails its tag check and
        // throws.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[1];
        // Stores this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the one flag bit under the lock that executeBindings also takes, so the two
            // cannot interleave.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any nonzero value, so also for the -1 the field starts with.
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
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is the full rebind, since no views take bound values.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static BaziTextChildLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaziTextChildLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BaziTextChildLayoutBinding>inflate(inflater, R.layout.bazi_text_child_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BaziTextChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaziTextChildLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the view to bind, which checks the layout tag first.
        return bind(inflater.inflate(R.layout.bazi_text_child_layout, null, false), bindingComponent);
    }
    @NonNull
    public static BaziTextChildLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaziTextChildLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/bazi_text_child_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaziTextChildLayoutBinding(bindingComponent, view);
    }
}
