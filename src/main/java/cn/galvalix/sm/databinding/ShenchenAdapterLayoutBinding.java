/*
 * Holds typed references to the views of the shenchen_adapter_layout tree: 13 RelativeLayout and
 * 13 TextView fields plus the LinearLayout root. The static factories either inflate the layout
 * through DataBindingUtil or check a root view's tag and call the constructor. The constructor
 * finds every view in one mapBindings pass driven by the id-to-slot table. One dirty flag, guarded
 * by the instance lock, is shared by invalidateAll, hasPendingBindings and executeBindings: it is
 * set to request a rebind and cleared when the rebind runs.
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
 * Binding for the shenchen_adapter_layout layout, one 时辰 column of the hours table, a cell per
 * row. It has no variables, so a rebind only clears the dirty flag.
 */
public class ShenchenAdapterLayoutBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings only resolves plain views by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array mapBindings returns; for example R.id.shike goes
     * to slot 2, and the constructor casts bindings[2] to the TextView shike.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the constructor reads the same slots.
        sViewsWithIds.put(R.id.shikeRl, 1);
        // Each RelativeLayout takes an odd slot and the TextView of the same stem the even slot
        // after it, from 1 and 2 up to 25 and 26.
        sViewsWithIds.put(R.id.shike, 2);
        sViewsWithIds.put(R.id.shichenRl, 3);
        sViewsWithIds.put(R.id.shichen, 4);
        sViewsWithIds.put(R.id.xingshenRl, 5);
        sViewsWithIds.put(R.id.xingshen, 6);
        sViewsWithIds.put(R.id.zhengchongRl, 7);
        sViewsWithIds.put(R.id.zhengchong, 8);
        sViewsWithIds.put(R.id.jixiongRl, 9);
        sViewsWithIds.put(R.id.jixiong, 10);
        sViewsWithIds.put(R.id.shengxiaoRl, 11);
        sViewsWithIds.put(R.id.shengxiao, 12);
        sViewsWithIds.put(R.id.wuxingRl, 13);
        sViewsWithIds.put(R.id.wuxing, 14);
        sViewsWithIds.put(R.id.shafangRl, 15);
        sViewsWithIds.put(R.id.shafang, 16);
        sViewsWithIds.put(R.id.caixiRl, 17);
        sViewsWithIds.put(R.id.caixi, 18);
        sViewsWithIds.put(R.id.jishenRl, 19);
        sViewsWithIds.put(R.id.jishen, 20);
        sViewsWithIds.put(R.id.xiongshaRl, 21);
        sViewsWithIds.put(R.id.xiongsha, 22);
        sViewsWithIds.put(R.id.shiyiRl, 23);
        sViewsWithIds.put(R.id.shiyi, 24);
        sViewsWithIds.put(R.id.shijiRl, 25);
        // Slot 26 is the highest, hence the count of 27 in the constructor; a new view needs slot
        // 27, a count of 28 and its own cast there.
        sViewsWithIds.put(R.id.shiji, 26);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView caixi;
    @NonNull
    public final RelativeLayout caixiRl;
    @NonNull
    public final TextView jishen;
    @NonNull
    public final RelativeLayout jishenRl;
    @NonNull
    public final TextView jixiong;
    @NonNull
    public final RelativeLayout jixiongRl;
    /**
     * The root sits in slot 0 and loses its layout tag in the constructor.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView shafang;
    @NonNull
    public final RelativeLayout shafangRl;
    @NonNull
    public final TextView shengxiao;
    @NonNull
    public final RelativeLayout shengxiaoRl;
    @NonNull
    public final TextView shichen;
    @NonNull
    public final RelativeLayout shichenRl;
    @NonNull
    public final TextView shiji;
    @NonNull
    public final RelativeLayout shijiRl;
    @NonNull
    public final TextView shike;
    @NonNull
    public final RelativeLayout shikeRl;
    @NonNull
    public final TextView shiyi;
    @NonNull
    public final RelativeLayout shiyiRl;
    @NonNull
    public final TextView wuxing;
    @NonNull
    public final RelativeLayout wuxingRl;
    @NonNull
    public final TextView xingshen;
    @NonNull
    public final RelativeLayout xingshenRl;
    @NonNull
    public final TextView xiongsha;
    @NonNull
    public final RelativeLayout xiongshaRl;
    @NonNull
    public final TextView zhengchong;
    @NonNull
    public final RelativeLayout zhengchongRl;

    /**
     * This constructor does not look at the root's tag; bind is the checked way in.
     */
    public ShenchenAdapterLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding watches; with none, onFieldChange
        // has nothing to react to.
        super(bindingComponent, root, 0);
        // One walk of the tree fills all 27 slots; a view whose type differs from its cast below
        // throws ClassCastException there.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.caixi = (TextView) bindings[18];
        this.caixiRl = (RelativeLayout) bindings[17];
        this.jishen = (TextView) bindings[20];
        this.jishenRl = (RelativeLayout) bindings[19];
        this.jixiong = (TextView) bindings[10];
        this.jixiongRl = (RelativeLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the root's layout tag cleared, a second bind on this view finds a null tag and
        // throws instead of making another binding.
        this.mboundView0.setTag(null);
        this.shafang = (TextView) bindings[16];
        this.shafangRl = (RelativeLayout) bindings[15];
        this.shengxiao = (TextView) bindings[12];
        this.shengxiaoRl = (RelativeLayout) bindings[11];
        this.shichen = (TextView) bindings[4];
        this.shichenRl = (RelativeLayout) bindings[3];
        this.shiji = (TextView) bindings[26];
        this.shijiRl = (RelativeLayout) bindings[25];
        this.shike = (TextView) bindings[2];
        this.shikeRl = (RelativeLayout) bindings[1];
        this.shiyi = (TextView) bindings[24];
        this.shiyiRl = (RelativeLayout) bindings[23];
        this.wuxing = (TextView) bindings[14];
        this.wuxingRl = (RelativeLayout) bindings[13];
        this.xingshen = (TextView) bindings[6];
        this.xingshenRl = (RelativeLayout) bindings[5];
        this.xiongsha = (TextView) bindings[22];
        this.xiongshaRl = (RelativeLayout) bindings[21];
        this.zhengchong = (TextView) bindings[8];
        this.zhengchongRl = (RelativeLayout) bindings[7];
        // Associates this binding with the root view so it can be found from the view later.
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field is assigned.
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
        // True from construction, since the flag starts at -1, and after invalidateAll sets it to
        // 1, until executeBindings writes 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any variableId and value.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flag in one locked step; an invalidateAll after this sets it again
        // and requests another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ShenchenAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShenchenAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding of its root.
        return DataBindingUtil.<ShenchenAdapterLayoutBinding>inflate(inflater, R.layout.shenchen_adapter_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShenchenAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShenchenAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's XML layout parameters are not applied; the new view still
        // goes through bind's tag check.
        return bind(inflater.inflate(R.layout.shenchen_adapter_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ShenchenAdapterLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShenchenAdapterLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, or the same root bound a
        // second time, throws with the tag it found, e.g. "view tag isn't correct on view:null".
        if (!"layout/shenchen_adapter_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShenchenAdapterLayoutBinding(bindingComponent, view);
    }
}
