/*
 * Holds typed references to the fourteen views with ids in the bazipan fragment layout: text
 * views, image views, layouts, two recycler lists and a web view. Each reference is looked up once
 * when the binding is built and kept in a final field, so a fragment can reach the views without
 * searching the tree. The static inflate and bind methods all reach the constructor, which maps
 * the views, marks the root with the binding and queues one rebind. No variables are bound, so the
 * dirty flag only tracks whether that rebind has run.
 */
package cn.galvalix.sm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;

public class FragmentBazipanBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 belongs to the root, so the fourteen ids use slots 1 to 14; for example,
     * R.id.bazi_web maps to 13, which the constructor reads back as baziWeb.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_head, 1);
        sViewsWithIds.put(R.id.ll_open_draw, 2);
        sViewsWithIds.put(R.id.iv_open_draw, 3);
        sViewsWithIds.put(R.id.iv_open_back, 4);
        sViewsWithIds.put(R.id.tv_toolbar, 5);
        sViewsWithIds.put(R.id.tv_bazi, 6);
        sViewsWithIds.put(R.id.tv_xipan, 7);
        sViewsWithIds.put(R.id.tv_dayun, 8);
        sViewsWithIds.put(R.id.tv_liunian, 9);
        sViewsWithIds.put(R.id.jichuLl, 10);
        sViewsWithIds.put(R.id.rv_dayun, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
        sViewsWithIds.put(R.id.bazi_web, 13);
        sViewsWithIds.put(R.id.xipanRl, 14);
    }
    // views
    @NonNull
    public final WebView baziWeb;
    @NonNull
    public final ImageView ivOpenBack;
    @NonNull
    public final ImageView ivOpenDraw;
    @NonNull
    public final LinearLayout jichuLl;
    @NonNull
    public final LinearLayout llHead;
    @NonNull
    public final LinearLayout llOpenDraw;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView rvDayun;
    @NonNull
    public final TextView tvBazi;
    @NonNull
    public final TextView tvDayun;
    @NonNull
    public final TextView tvLiunian;
    @NonNull
    public final TextView tvToolbar;
    @NonNull
    public final TextView tvXipan;
    @NonNull
    public final RelativeLayout xipanRl;

    /**
     * Starts fully set (-1L), so a fresh binding reports pending bindings before any pass has run.
     */
    private long mDirtyFlags = -1L;

    public FragmentBazipanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 15 is the slot count: the root at 0 plus slots 1 to 14; a smaller count would leave no
        // room for xipanRl at slot 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.baziWeb = (WebView) bindings[13];
        this.ivOpenBack = (ImageView) bindings[4];
        this.ivOpenDraw = (ImageView) bindings[3];
        this.jichuLl = (LinearLayout) bindings[10];
        this.llHead = (LinearLayout) bindings[1];
        this.llOpenDraw = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's layout marker tag once the root has been checked and mapped; setRootTag
        // below links the view back to this binding.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[12];
        this.rvDayun = (RecyclerView) bindings[11];
        this.tvBazi = (TextView) bindings[6];
        this.tvDayun = (TextView) bindings[8];
        this.tvLiunian = (TextView) bindings[9];
        this.tvToolbar = (TextView) bindings[5];
        this.tvXipan = (TextView) bindings[7];
        this.xipanRl = (RelativeLayout) bindings[14];
        setRootTag(root);
        // Queues the first pass, so the binding is pending as soon as it exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only flag 0 is defined, as the flag mapping at the end shows, and setting it marks
            // the whole binding stale.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from construction or invalidateAll until
            // executeBindings clears the field.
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
            // The copy and the reset happen under the same lock that invalidateAll uses, so a flag
            // set by another thread lands either before the copy or after the reset and is never
            // lost between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentBazipanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the four-argument overload lets DataBindingUtil
        // inflate the layout and attach it to root as requested.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBazipanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBazipanBinding)DataBindingUtil.<FragmentBazipanBinding>inflate(inflater, R.layout.fragment_bazipan, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBazipanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBazipanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs the tag check in bind before building the
        // binding.
        return bind(inflater.inflate(R.layout.fragment_bazipan, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBazipanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBazipanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker, for example the root of
        // another layout, so the slot casts in the constructor cannot meet the wrong view types.
        if (!"layout/fragment_bazipan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBazipanBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
