/*
 * Binds the bazi_layout views to eight public fields plus a private root. The layout has no
 * includes, variables or observed fields. The constructor fills a nine-slot array from
 * mapBindings, with the tagged root at 0 and id-located views at 1 to 8, copies each slot into its
 * field and then invalidates. The single dirty flag marks a pending pass, and executeBindings only
 * clears it, because no view properties are bound by expression.
 */
package cn.galvalix.sm.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvalix.sm.R;

public class BaziLayoutBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each resource id to a slot. For example, jqRecycler sits in slot 8 and lunarDay in
        // slot 1, and the casts in the constructor rely on these positions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lunarDay, 1);
        sViewsWithIds.put(R.id.jieqiRightRl, 2);
        sViewsWithIds.put(R.id.jieqiRight, 3);
        sViewsWithIds.put(R.id.zhuTv, 4);
        sViewsWithIds.put(R.id.zhouTv, 5);
        sViewsWithIds.put(R.id.jieqiLl, 6);
        sViewsWithIds.put(R.id.jieqiTv, 7);
        sViewsWithIds.put(R.id.jqRecycler, 8);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout jieqiLl;
    @NonNull
    public final android.widget.TextView jieqiRight;
    @NonNull
    public final android.widget.RelativeLayout jieqiRightRl;
    @NonNull
    public final android.widget.TextView jieqiTv;
    @NonNull
    public final android.support.v7.widget.RecyclerView jqRecycler;
    @NonNull
    public final android.widget.TextView lunarDay;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView zhouTv;
    @NonNull
    public final android.widget.TextView zhuTv;

    /**
     * The root passed in must be the inflated bazi_layout root. The bind factories check its tag
     * first.
     */
    public BaziLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Nine slots: the root and the eight views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.jieqiLl = (android.widget.LinearLayout) bindings[6];
        this.jieqiRight = (android.widget.TextView) bindings[3];
        this.jieqiRightRl = (android.widget.RelativeLayout) bindings[2];
        this.jieqiTv = (android.widget.TextView) bindings[7];
        this.jqRecycler = (android.support.v7.widget.RecyclerView) bindings[8];
        this.lunarDay = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, which mapping used to locate it.
        this.mboundView0.setTag(null);
        this.zhouTv = (android.widget.TextView) bindings[5];
        this.zhuTv = (android.widget.TextView) bindings[4];
        // Stores this binding on the root so it can be recovered from the view later.
        setRootTag(root);
        // Marks the binding dirty so hasPendingBindings is true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x1 as the single full-rebind bit. No other bits are used by this layout.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static BaziLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BaziLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates bazi_layout into the optional parent and returns the binding
        // for its root.
        return android.databinding.DataBindingUtil.<BaziLayoutBinding>inflate(inflater, R.layout.bazi_layout, root, attachToRoot, bindingComponent);
    }
    public static BaziLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BaziLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root.
        return bind(inflater.inflate(R.layout.bazi_layout, null, false), bindingComponent);
    }
    public static BaziLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BaziLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root tagged as bazi_layout's first variant is accepted. Any other view, or a
        // null tag, throws with the found tag.
        if (!"layout/bazi_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaziLayoutBinding(bindingComponent, view);
    }
}
