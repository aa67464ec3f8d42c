/*
 * Binds the fragment_xipan layout: a LinearLayout root in slot 0 that holds one included
 * xipan_layout (slot 1) and a WebView found by id (slot 2). This binding's own flags carry no view
 * updates. They only track whether the include changed or a full invalidation is pending, and
 * executeBindings passes the work on to the included binding.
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
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.galvalix.sm.R;

public class FragmentXipanBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final WebView baziWeb;
    /**
     * Included binding at slot 1, contained by this one so invalidation and execution reach it.
     */
    @Nullable
    public final XipanLayoutBinding xipan;
    /**
     * Bit 1 marks a change in xipan and bit 2 a full invalidation; zero means nothing is pending.
     * Access is synchronized on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentXipanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // One local field id, 0, which onFieldChange uses for the xipan include.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Three slots: the root, the include and the WebView.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.baziWeb = (WebView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.xipan = (XipanLayoutBinding) bindings[1];
        super.setContainedBinding(this.xipan);
        super.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Object object = this;
        synchronized (object) {
            // Replaces the -1 set in the constructor with 2. The include is then invalidated, so
            // it must be non-null.
            this.mDirtyFlags = 2L;
        }
        this.xipan.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if any flag bit is set here or the include reports pending work itself.
     */
    @Override
    public boolean hasPendingBindings() {
        Object object = this;
        synchronized (object) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }


        if (this.xipan.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeXipan((XipanLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 1 and returns true; for example, after invalidateAll the flags go from 2
     * to 3. Any other field id changes nothing and returns false.
     */
    private boolean onChangeXipan(XipanLayoutBinding Xipan, int fieldId) {
        if (fieldId != 0) {
            return false;
        }


        synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
        }
    }

    /**
     * Clears the flags under the lock and then runs the include's pending bindings; nothing in
     * this layout reads the cleared value.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;

        }
        executeBindingsOn(this.xipan);
    }

    @NonNull
    public static FragmentXipanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentXipanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentXipanBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_xipan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentXipanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentXipanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_xipan, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentXipanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException unless the view carries the fragment_xipan layout tag.
     */
    @NonNull
    public static FragmentXipanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_xipan_0".equals(view.getTag())) {
            return new FragmentXipanBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {

        // Slot 0 holds the include at slot 1, and the WebView id maps to slot 2, matching the
        // constructor's casts.
        sViewsWithIds = new SparseIntArray();
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"xipan_layout"}, new int[]{1}, new int[]{R.layout.xipan_layout});
        sViewsWithIds.put(R.id.bazi_web, 2);
    }
}
