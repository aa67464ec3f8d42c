/*
 * Binds the views of the activity_zeri layout to typed fields, including four nested bindings for
 * included sub-layouts. The static tables describe where each view and include sits in a 41-slot
 * array. The constructor fills that array once through mapBindings, copies each slot into a field,
 * and then invalidates everything. After that, rebinding runs through the mDirtyFlags bit set.
 * Change callbacks from the included bindings set bits 0x1 to 0x8, invalidateAll sets 0x10, and
 * executeBindings clears the bits and forwards the pass to every included binding.
 */
package cn.galvalix.sm.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvalix.sm.R;

/**
 * Declares no binding variables, so its only work is locating views and driving the four included
 * bindings.
 */
public class ActivityZeriBinding extends android.databinding.ViewDataBinding  {

    /**
     * Tells mapBindings which container slots host include tags, and which slots receive the
     * bindings of the included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot layout of the 41 entries: 0 is the root, 1 to 3 are the include parent containers,
        // 4 to 7 are the included bindings, and 8 to 40 are views found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(41);
        // Arguments read as container slot, layout tag name, target slot and layout resource. For
        // example, the container in slot 3 hosts shenchen_table_layout, whose binding lands in
        // slot 7 and becomes tableShenChen.
        sIncludes.setIncludes(3, 
            new String[] {"shenchen_table_layout"},
            new int[] {7},
            new int[] {R.layout.shenchen_table_layout});
        sIncludes.setIncludes(2, 
            new String[] {"table_layout"},
            new int[] {6},
            new int[] {R.layout.table_layout});
        // The container in slot 1 holds two copies of the same layout, bound into slots 4 and 5.
        // Those slots later become yi and ji.
        sIncludes.setIncludes(1, 
            new String[] {"huangli_yiji_layout", "huangli_yiji_layout"},
            new int[] {4, 5},
            new int[] {R.layout.huangli_yiji_layout, R.layout.huangli_yiji_layout});
        // Views that carry an android:id but no binding tag are looked up by resource id. Each id
        // maps to a fixed slot between 8 and 40, and the constructor casts from those slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.returnIv, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.scroll, 10);
        sViewsWithIds.put(R.id.solarData, 11);
        sViewsWithIds.put(R.id.lunarYearDaysNum, 12);
        sViewsWithIds.put(R.id.lunarYearLiChun, 13);
        sViewsWithIds.put(R.id.lunchLeft, 14);
        sViewsWithIds.put(R.id.lunchData, 15);
        sViewsWithIds.put(R.id.lunchRight, 16);
        sViewsWithIds.put(R.id.jieqiRightRl, 17);
        sViewsWithIds.put(R.id.jieqiRight, 18);
        sViewsWithIds.put(R.id.bazi_web, 19);
        sViewsWithIds.put(R.id.year, 20);
        sViewsWithIds.put(R.id.yearWuXing, 21);
        sViewsWithIds.put(R.id.month, 22);
        sViewsWithIds.put(R.id.monthWuXing, 23);
        sViewsWithIds.put(R.id.day, 24);
        sViewsWithIds.put(R.id.dayWuXing, 25);
        sViewsWithIds.put(R.id.huangliContent, 26);
        sViewsWithIds.put(R.id.shuxing, 27);
        sViewsWithIds.put(R.id.yueming, 28);
        sViewsWithIds.put(R.id.rilu, 29);
        sViewsWithIds.put(R.id.jieqi1, 30);
        sViewsWithIds.put(R.id.jieqi2, 31);
        sViewsWithIds.put(R.id.qifugong, 32);
        sViewsWithIds.put(R.id.shenPos, 33);
        sViewsWithIds.put(R.id.jiugongRecycler, 34);
        sViewsWithIds.put(R.id.yearJg, 35);
        sViewsWithIds.put(R.id.monthJg, 36);
        sViewsWithIds.put(R.id.dayJg, 37);
        sViewsWithIds.put(R.id.guaIv, 38);
        sViewsWithIds.put(R.id.guaTv, 39);
        sViewsWithIds.put(R.id.guaRecycler, 40);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.webkit.WebView baziWeb;
    @NonNull
    public final android.widget.TextView day;
    @NonNull
    public final android.widget.TextView dayJg;
    @NonNull
    public final android.widget.TextView dayWuXing;
    @NonNull
    public final android.widget.ImageView guaIv;
    @NonNull
    public final android.support.v7.widget.RecyclerView guaRecycler;
    @NonNull
    public final android.widget.TextView guaTv;
    @NonNull
    public final android.widget.LinearLayout huangliContent;
    /**
     * Binding of the second huangli_yiji_layout include, taken from slot 5. It is watched as local
     * field 1.
     */
    @Nullable
    public final cn.galvalix.sm.databinding.HuangliYijiLayoutBinding ji;
    @NonNull
    public final android.widget.TextView jieqi1;
    @NonNull
    public final android.widget.TextView jieqi2;
    @NonNull
    public final android.widget.TextView jieqiRight;
    @NonNull
    public final android.widget.RelativeLayout jieqiRightRl;
    @NonNull
    public final android.support.v7.widget.RecyclerView jiugongRecycler;
    @NonNull
    public final android.widget.TextView lunarYearDaysNum;
    @NonNull
    public final android.widget.TextView lunarYearLiChun;
    @NonNull
    public final android.widget.TextView lunchData;
    @NonNull
    public final android.widget.ImageView lunchLeft;
    @NonNull
    public final android.widget.ImageView lunchRight;
    /**
     * Root container from slot 0, kept private because the root is reached through getRoot.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    public final android.widget.LinearLayout mingci;
    @NonNull
    public final android.widget.TextView month;
    @NonNull
    public final android.widget.TextView monthJg;
    @NonNull
    public final android.widget.TextView monthWuXing;
    @NonNull
    public final android.widget.TextView qifugong;
    @NonNull
    public final android.widget.ImageView returnIv;
    @NonNull
    public final android.widget.TextView rilu;
    @NonNull
    public final android.widget.ScrollView scroll;
    @NonNull
    public final android.widget.TextView shenPos;
    @NonNull
    public final android.widget.TextView shuxing;
    @NonNull
    public final android.widget.TextView solarData;
    @Nullable
    public final cn.galvalix.sm.databinding.TableLayoutBinding tableLine;
    @Nullable
    public final cn.galvalix.sm.databinding.ShenchenTableLayoutBinding tableShenChen;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView year;
    @NonNull
    public final android.widget.TextView yearJg;
    @NonNull
    public final android.widget.TextView yearWuXing;
    @Nullable
    public final cn.galvalix.sm.databinding.HuangliYijiLayoutBinding yi;
    @NonNull
    public final android.widget.TextView yueming;

    /**
     * Must receive the inflated root of activity_zeri. The bind factories check its tag before
     * calling this constructor.
     */
    public ActivityZeriBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 reserves four observed local fields, one per included binding, numbered 0 to 3 as
        // handled in onFieldChange.
        super(bindingComponent, root, 4);
        // Walks the view tree once and returns a 41-entry array ordered by the slot layout above.
        // The cast on each following line must match the view type placed in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds);
        this.baziWeb = (android.webkit.WebView) bindings[19];
        this.day = (android.widget.TextView) bindings[24];
        this.dayJg = (android.widget.TextView) bindings[37];
        this.dayWuXing = (android.widget.TextView) bindings[25];
        this.guaIv = (android.widget.ImageView) bindings[38];
        this.guaRecycler = (android.support.v7.widget.RecyclerView) bindings[40];
        this.guaTv = (android.widget.TextView) bindings[39];
        this.huangliContent = (android.widget.LinearLayout) bindings[26];
        this.ji = (cn.galvalix.sm.databinding.HuangliYijiLayoutBinding) bindings[5];
        // Registers the nested binding as contained in this one, so its pending work is driven
        // from this object's rebind pass.
        setContainedBinding(this.ji);
        this.jieqi1 = (android.widget.TextView) bindings[30];
        this.jieqi2 = (android.widget.TextView) bindings[31];
        this.jieqiRight = (android.widget.TextView) bindings[18];
        this.jieqiRightRl = (android.widget.RelativeLayout) bindings[17];
        this.jiugongRecycler = (android.support.v7.widget.RecyclerView) bindings[34];
        this.lunarYearDaysNum = (android.widget.TextView) bindings[12];
        this.lunarYearLiChun = (android.widget.TextView) bindings[13];
        this.lunchData = (android.widget.TextView) bindings[15];
        this.lunchLeft = (android.widget.ImageView) bindings[14];
        this.lunchRight = (android.widget.ImageView) bindings[16];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapping relied on, because these containers have no further
        // lookups after this point.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mingci = (android.widget.LinearLayout) bindings[1];
        this.mingci.setTag(null);
        this.month = (android.widget.TextView) bindings[22];
        this.monthJg = (android.widget.TextView) bindings[36];
        this.monthWuXing = (android.widget.TextView) bindings[23];
        this.qifugong = (android.widget.TextView) bindings[32];
        this.returnIv = (android.widget.ImageView) bindings[8];
        this.rilu = (android.widget.TextView) bindings[29];
        this.scroll = (android.widget.ScrollView) bindings[10];
        this.shenPos = (android.widget.TextView) bindings[33];
        this.shuxing = (android.widget.TextView) bindings[27];
        this.solarData = (android.widget.TextView) bindings[11];
        this.tableLine = (cn.galvalix.sm.databinding.TableLayoutBinding) bindings[6];
        setContainedBinding(this.tableLine);
        this.tableShenChen = (cn.galvalix.sm.databinding.ShenchenTableLayoutBinding) bindings[7];
        setContainedBinding(this.tableShenChen);
        this.title = (android.widget.TextView) bindings[9];
        this.year = (android.widget.TextView) bindings[20];
        this.yearJg = (android.widget.TextView) bindings[35];
        this.yearWuXing = (android.widget.TextView) bindings[21];
        this.yi = (cn.galvalix.sm.databinding.HuangliYijiLayoutBinding) bindings[4];
        setContainedBinding(this.yi);
        this.yueming = (android.widget.TextView) bindings[28];
        // Stores this binding on the root view, so the binding can be recovered later from the
        // view.
        setRootTag(root);
        // Runs last because invalidateAll dereferences yi, ji, tableLine and tableShenChen, which
        // are only assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bit above the four per-include bits. Plain assignment replaces any
                // partial bits with the single full-rebind flag.
                mDirtyFlags = 0x10L;
        }
        // Each included binding is marked fully dirty as well, so the next executeBindingsOn call
        // refreshes it too.
        yi.invalidateAll();
        ji.invalidateAll();
        tableLine.invalidateAll();
        tableShenChen.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this object or any included binding still has work. It checks its own flags
     * first, then yi, ji, tableLine and tableShenChen, and stops at the first pending one.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (yi.hasPendingBindings()) {
            return true;
        }
        if (ji.hasPendingBindings()) {
            return true;
        }
        if (tableLine.hasPendingBindings()) {
            return true;
        }
        if (tableShenChen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout defines no variables, so any id is reported as accepted and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Dispatches by local field number: 0 tableShenChen, 1 ji, 2 tableLine, 3 yi. Any other number
     * returns false, which leaves the flags untouched.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTableShenChen((cn.galvalix.sm.databinding.ShenchenTableLayoutBinding) object, fieldId);
            case 1 :
                return onChangeJi((cn.galvalix.sm.databinding.HuangliYijiLayoutBinding) object, fieldId);
            case 2 :
                return onChangeTableLine((cn.galvalix.sm.databinding.TableLayoutBinding) object, fieldId);
            case 3 :
                return onChangeYi((cn.galvalix.sm.databinding.HuangliYijiLayoutBinding) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means every field of the included binding changed
    private boolean onChangeTableShenChen(cn.galvalix.sm.databinding.ShenchenTableLayoutBinding TableShenChen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: if ji reports fieldId 0, mDirtyFlags goes from 0 to 0x2 and true is returned. Any
     * other fieldId is ignored and returns false.
     */
    private boolean onChangeJi(cn.galvalix.sm.databinding.HuangliYijiLayoutBinding Ji, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTableLine(cn.galvalix.sm.databinding.TableLayoutBinding TableLine, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeYi(cn.galvalix.sm.databinding.HuangliYijiLayoutBinding Yi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind pass scheduled by requestRebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the lock. A change arriving while the included
            // bindings execute sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included bindings execute in declaration order: yi, ji, tableLine, then
        // tableShenChen.
        executeBindingsOn(yi);
        executeBindingsOn(ji);
        executeBindingsOn(tableLine);
        executeBindingsOn(tableShenChen);
    }
    /**
     * Uses the default binding component.
     */
    public static ActivityZeriBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityZeriBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_zeri into the optional parent and returns the binding
        // it creates for the root.
        return android.databinding.DataBindingUtil.<ActivityZeriBinding>inflate(inflater, R.layout.activity_zeri, root, attachToRoot, bindingComponent);
    }
    public static ActivityZeriBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityZeriBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root directly.
        return bind(inflater.inflate(R.layout.activity_zeri, null, false), bindingComponent);
    }
    public static ActivityZeriBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityZeriBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged as the first variant of activity_zeri is accepted. Any other view,
        // including one with a null tag, throws with the tag it found.
        if (!"layout/activity_zeri_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityZeriBinding(bindingComponent, view);
    }
}
