/*
 * Binds the yiji_layout resource so that the root RelativeLayout in slot 0 and five id-bearing
 * children in slots 1 to 5 become typed fields: an image, a text view, two recycler views and a
 * custom flow layout. It declares no binding variables, so its dirty flag only records whether a
 * rebind is pending, and executeBindings changes no views. Instances come from the inflate or bind
 * factories, which require the root tag "layout/yiji_layout_0".
 */
package cn.galvalix.sm.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sm.R;

public class YijiLayoutBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must be unique, match the indices the constructor reads, and stay below the
     * count 6 passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.yijiIv, 1);
        sViewsWithIds.put(R.id.flow, 2);
        sViewsWithIds.put(R.id.huangLiRecycler, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.tabRecycler, 5);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final cn.galvalix.sm.paipan.GongWei.FlowLayout flow;
    @NonNull
    public final android.support.v7.widget.RecyclerView huangLiRecycler;
    /**
     * Root of the layout; it has no entry in the id table and is read from slot 0.
     */
    @NonNull
    public final android.widget.RelativeLayout mingci;
    @NonNull
    public final android.support.v7.widget.RecyclerView tabRecycler;
    @NonNull
    public final android.widget.TextView text;
    @NonNull
    public final android.widget.ImageView yijiIv;

    /**
     * Collects the six views in one mapBindings pass. For example, tabRecycler was registered as
     * 5, so it is cast from bindings[5]. A view of a different type under that id would make the
     * cast throw ClassCastException.
     */
    public YijiLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.flow = (cn.galvalix.sm.paipan.GongWei.FlowLayout) bindings[2];
        this.huangLiRecycler = (android.support.v7.widget.RecyclerView) bindings[3];
        this.mingci = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag that bind checked, now that mapBindings has already read it.
        this.mingci.setTag(null);
        this.tabRecycler = (android.support.v7.widget.RecyclerView) bindings[5];
        this.text = (android.widget.TextView) bindings[4];
        this.yijiIv = (android.widget.ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit, replacing the initial -1L, then schedules executeBindings. The
     * lock guards against a concurrent clear.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or the last invalidateAll until executeBindings has reset the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored, and the method returns true for
     * every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags to 0 under the lock, which ends the pending state that
     * hasPendingBindings reports.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<YijiLayoutBinding>inflate(inflater, R.layout.yiji_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent, then validates and wraps the root through bind.
     */
    @NonNull
    public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.yiji_layout, null, false), bindingComponent);
    }
    @NonNull
    public static YijiLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException naming the tag it found when the view's tag is null or belongs to
     * another layout.
     */
    @NonNull
    public static YijiLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/yiji_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new YijiLayoutBinding(bindingComponent, view);
    }
}
