/*
 * Binds the fragment_zeri layout: a RelativeLayout root holding a WebView, an empty-state
 * LinearLayout and a TextView, all located by id. There are no includes and no observed fields, so
 * the dirty flags only record whether a binding pass is still pending, and executeBindings clears
 * them without touching any view.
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

public class FragmentZeriBinding extends ViewDataBinding {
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
     * Bit 1 means invalidated and zero means bound; access is synchronized on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentZeriBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Zero local field ids. Nothing is observed, so onFieldChange returns false for any id.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots: the root at 0 and the three id-bearing views at 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emptyLl = (LinearLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root is held privately and its lookup tag is cleared.
        this.mboundView0.setTag(null);
        this.shuaxin = (TextView) bindings[3];
        this.webView = (WebView) bindings[1];
        super.setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 1 and requests a rebind; there are no includes to invalidate as well.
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
     * Reads only this binding's own flags under the lock.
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
     * Resets the flags to 0, so hasPendingBindings returns false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;

        }
    }

    @NonNull
    public static FragmentZeriBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentZeriBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentZeriBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_zeri, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentZeriBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with no parent, then wraps the view through bind.
     */
    @NonNull
    public static FragmentZeriBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_zeri, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentZeriBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view tagged with the fragment_zeri marker is accepted; any other tag throws a
     * RuntimeException.
     */
    @NonNull
    public static FragmentZeriBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_zeri_0".equals(view.getTag())) {
            return new FragmentZeriBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {

        // There are no includes, so sIncludes stays null, and the three ids fill slots 1 to 3 as
        // the constructor expects.
        sViewsWithIds = new SparseIntArray();
        sIncludes = null;
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.emptyLl, 2);
        sViewsWithIds.put(R.id.shuaxin, 3);
    }
}
