/*
 * Binds the fragment_ziweidoushu layout, whose RelativeLayout root holds a WebView, a LinearLayout
 * and a TextView, each found by id. Nothing is observed or included, so the single dirty bit only
 * says whether a binding pass is outstanding, and executeBindings just clears it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;

public class FragmentZiweidoushuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout emptyLl;
    @NonNull
    public final TextView shuaxin;
    @NonNull
    public final WebView webView;
    /**
     * Holds 1 after invalidation and 0 once bindings have run; access is synchronized on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentZiweidoushuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Passes zero local field ids, so onFieldChange has no cases and returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Returns four slots: the root at 0 and the three views at 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emptyLl = (LinearLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's lookup tag is cleared because the view is kept in a field.
        this.mboundView0.setTag(null);
        this.shuaxin = (TextView) bindings[3];
        this.webView = (WebView) bindings[1];
        super.setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the constructor's -1 with 1 and requests a rebind; no include needs invalidating.
     */
    @Override
    public void invalidateAll() {
        Object object = this;
        synchronized (object) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Pending only while this binding's own flag is non-zero.
     */
    @Override
    public boolean hasPendingBindings() {
        Object object = this;
        synchronized (object) {
            if (this.mDirtyFlags != 0) {
                return true;
            }

            return false;

        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Clears the flag under the lock; no view is updated from it.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;

        }
    }

    @NonNull
    public static FragmentZiweidoushuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentZiweidoushuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentZiweidoushuBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_ziweidoushu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentZiweidoushuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent or attaching, then passes the view through bind for its tag check.
     */
    @NonNull
    public static FragmentZiweidoushuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_ziweidoushu, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentZiweidoushuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view without the fragment_ziweidoushu marker tag, including one whose tag is null, causes
     * a RuntimeException.
     */
    @NonNull
    public static FragmentZiweidoushuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_ziweidoushu_0".equals(view.getTag())) {
            return new FragmentZiweidoushuBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {

        // sIncludes stays null because nothing is included; the ids take slots 1 to 3 in the order
        // used by the constructor's casts.
        sViewsWithIds = new SparseIntArray();
        sIncludes = null;
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.emptyLl, 2);
        sViewsWithIds.put(R.id.shuaxin, 3);
    }
}
