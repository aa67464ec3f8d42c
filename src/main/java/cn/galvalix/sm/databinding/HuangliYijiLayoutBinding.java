/*
 * Gives code typed access to the six id-tagged views of a huangli_yiji_layout tree, among them a
 * FlowLayout and a RecyclerView. bind checks the root's tag and calls the constructor, which fills
 * the fields from one mapBindings pass and calls invalidateAll. The rebind it schedules only
 * resets mDirtyFlags, since executeBindings updates no view.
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
 * Binding for the huangli_yiji_layout layout, the 宜 or 忌 block of the almanac: badge, words and
 * tabs. It has no variables, so a rebind only clears the dirty flag.
 */
public class HuangliYijiLayoutBinding extends ViewDataBinding {

    /**
     * Null: the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the constructor reads the same slots.
        sViewsWithIds.put(R.id.yjFl, 1);
        sViewsWithIds.put(R.id.yjTv, 2);
        sViewsWithIds.put(R.id.ll, 3);
        sViewsWithIds.put(R.id.flow, 4);
        sViewsWithIds.put(R.id.text, 5);
        // Six ids at slots 1 to 6 and the root at 0 give the size 7 passed to mapBindings; adding
        // one more id would mean 8.
        sViewsWithIds.put(R.id.tabRecycler, 6);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final cn.galvalix.sm.paipan.GongWei.FlowLayout flow;
    @NonNull
    public final LinearLayout ll;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView tabRecycler;
    @NonNull
    public final TextView text;
    @NonNull
    public final FrameLayout yjFl;
    @NonNull
    public final TextView yjTv;

    public HuangliYijiLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each read must use the slot from the static block; flow, for example, comes from slot 4
        // and must be a GongWei FlowLayout in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.flow = (cn.galvalix.sm.paipan.GongWei.FlowLayout) bindings[4];
        this.ll = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag bind tested; setRootTag then attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);
        this.tabRecycler = (android.support.v7.widget.RecyclerView) bindings[6];
        this.text = (TextView) bindings[5];
        this.yjFl = (FrameLayout) bindings[1];
        this.yjTv = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The lock pairs with executeBindings; 1 replaces the initial -1 here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a flag bit remains set; there are no child bindings to check.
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
        // Nothing is observed, since the constructor passed 0 fields to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step keeps a later invalidateAll pending for the
            // next pass.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static HuangliYijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliYijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to root only when attachToRoot is true; DataBindingUtil builds the binding.
        return DataBindingUtil.<HuangliYijiLayoutBinding>inflate(inflater, R.layout.huangli_yiji_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HuangliYijiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliYijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means no layout params come from the root's layout_ attributes; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.huangli_yiji_layout, null, false), bindingComponent);
    }
    @NonNull
    public static HuangliYijiLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliYijiLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this exact tag passes; null or any other value throws with that tag in the message.
        if (!"layout/huangli_yiji_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HuangliYijiLayoutBinding(bindingComponent, view);
    }
}
