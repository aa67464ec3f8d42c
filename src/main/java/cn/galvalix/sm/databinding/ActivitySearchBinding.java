/*
 * Gives the search screen's code typed access to its thirteen mapped views, from the search box
 * and side bar to the refresh layout and result list, and keeps the rebind bookkeeping for a
 * layout that binds no data. Both parentless inflate overloads and both bind overloads verify the
 * root's layout tag before the constructor maps the tree and casts each slot into a final field.
 * mDirtyFlags is the only mutable state: invalidateAll sets it under the lock, executeBindings
 * clears it, and hasPendingBindings reads it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;

/**
 * Binding for the activity_search layout, the contact search screen: search box, history list with
 * letter index, and the result list. It has no variables, so a rebind only clears the dirty flag.
 */
public class ActivitySearchBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the constructor reads the same slots.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.searchEt, 2);
        sViewsWithIds.put(R.id.lishiLl, 3);
        sViewsWithIds.put(R.id.schoolList, 4);
        sViewsWithIds.put(R.id.dialog, 5);
        sViewsWithIds.put(R.id.sidrbar, 6);
        sViewsWithIds.put(R.id.listRl, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.classicsHeader, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.classicsFooter, 11);
        // emptyTv takes slot 12, the top of the table, so with the root at slot 0 the constructor
        // must ask for 13 slots.
        sViewsWithIds.put(R.id.emptyTv, 12);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView back;
    @NonNull
    public final com.scwang.smart.refresh.footer.ClassicsFooter classicsFooter;
    @NonNull
    public final com.scwang.smart.refresh.header.ClassicsHeader classicsHeader;
    @NonNull
    public final TextView dialog;
    @NonNull
    public final TextView emptyTv;
    @NonNull
    public final LinearLayout lishiLl;
    @NonNull
    public final RelativeLayout listRl;
    /**
     * Slot 0, the root; private because its only use is clearing the root's tag in the
     * constructor.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final cn.galvalix.sm.utils.XRecyclerView recyclerView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final ListView schoolList;
    @NonNull
    public final EditText searchEt;
    @NonNull
    public final cn.galvalix.sm.view.SideBar sidrbar;

    public ActivitySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 13 must stay one more than the highest slot in sViewsWithIds, or mapBindings
        // has no room for the last mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[1];
        // The refresh header, footer, layout, recyclerView and sidrbar are cast to their exact
        // classes, so the layout must declare those same classes at these ids or construction
        // throws ClassCastException.
        this.classicsFooter = (com.scwang.smart.refresh.footer.ClassicsFooter) bindings[11];
        this.classicsHeader = (com.scwang.smart.refresh.header.ClassicsHeader) bindings[9];
        this.dialog = (TextView) bindings[5];
        this.emptyTv = (TextView) bindings[12];
        this.lishiLl = (LinearLayout) bindings[3];
        this.listRl = (RelativeLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the layout tag gone, calling bind on this same root again fails the tag check and
        // throws.
        this.mboundView0.setTag(null);
        this.recyclerView = (cn.galvalix.sm.utils.XRecyclerView) bindings[10];
        this.refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8];
        this.schoolList = (ListView) bindings[4];
        this.searchEt = (EditText) bindings[2];
        this.sidrbar = (cn.galvalix.sm.view.SideBar) bindings[6];
        setRootTag(root);
        // Schedules the first rebind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The lock keeps this write from interleaving with the read-and-clear in
            // executeBindings on another thread.
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling does not hold this object's monitor.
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
        // No observable fields were registered through super, so no field change can call for a
        // rebind.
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
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, adds it to root when attachToRoot is true, and
        // returns the binding for the inflated view.
        return DataBindingUtil.<ActivitySearchBinding>inflate(inflater, R.layout.activity_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout attributes get no parent to apply to, then
        // passes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_search, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }
}
