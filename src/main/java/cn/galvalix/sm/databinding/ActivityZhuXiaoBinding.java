/*
 * Binds the activity_zhu_xiao layout to five public view fields plus a private root. There are no
 * includes, variables or observed fields. The constructor maps a six-slot array, with the root at
 * 0 and five id-located views at 1 to 5, and then invalidates. The dirty flag only records whether
 * a pass is pending, and executeBindings just clears it because no expressions exist.
 */
package cn.galvalix.sm.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvalix.sm.R;

public class ActivityZhuXiaoBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no include tags in the layout, there is no include table.
        sIncludes = null;
        // Maps each view id to its slot. For example, btn resolves to slot 5 and iv to slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backTv, 1);
        sViewsWithIds.put(R.id.hao, 2);
        sViewsWithIds.put(R.id.lls, 3);
        sViewsWithIds.put(R.id.iv, 4);
        sViewsWithIds.put(R.id.btn, 5);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.TextView backTv;
    @NonNull
    public final android.widget.TextView btn;
    @NonNull
    public final android.widget.TextView hao;
    @NonNull
    public final android.widget.ImageView iv;
    @NonNull
    public final android.widget.LinearLayout lls;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The 0 passed to super means no observable fields are tracked, so onFieldChange always
     * returns false.
     */
    public ActivityZhuXiaoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the tagged root plus the five id-located views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backTv = (android.widget.TextView) bindings[1];
        this.btn = (android.widget.TextView) bindings[5];
        this.hao = (android.widget.TextView) bindings[2];
        this.iv = (android.widget.ImageView) bindings[4];
        this.lls = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag used while mapping the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Zeroes the flag under the lock. That is the only effect, so afterwards hasPendingBindings
     * returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityZhuXiaoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityZhuXiaoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityZhuXiaoBinding>inflate(inflater, R.layout.activity_zhu_xiao, root, attachToRoot, bindingComponent);
    }
    public static ActivityZhuXiaoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityZhuXiaoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root.
        return bind(inflater.inflate(R.layout.activity_zhu_xiao, null, false), bindingComponent);
    }
    public static ActivityZhuXiaoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityZhuXiaoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only the root tagged as activity_zhu_xiao's first variant. Any other tag throws.
        if (!"layout/activity_zhu_xiao_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityZhuXiaoBinding(bindingComponent, view);
    }
}
