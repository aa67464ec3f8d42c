/*
 * Binds the fragment_huang_li layout to typed view fields. The constructor maps the inflated tree
 * into a 38-slot array, casts each slot to its field, and attaches four nested bindings taken from
 * included layouts: two huangli_yiji_layout copies, a table_layout and a shenchen_table_layout. No
 * variables are bound here. The dirty flags only track whether this binding or one of its includes
 * needs a rebind, and executeBindings passes that work on to each include. The static factories
 * either inflate the layout through DataBindingUtil or wrap an existing view, and the static block
 * builds the index tables the constructor reads.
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
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvalix.sm.R;

public class FragmentHuangLiBinding extends ViewDataBinding {
    /**
     * Tells mapBindings which slots are included layouts, keyed by the slot of the parent view
     * that holds them; it is filled in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to their slot in the bindings array, for views located by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final WebView baziWeb;
    @NonNull
    public final TextView day;
    @NonNull
    public final TextView dayJg;
    @NonNull
    public final TextView dayWuXing;
    @NonNull
    public final ImageView guaIv;
    @NonNull
    public final RecyclerView guaRecycler;
    @NonNull
    public final TextView guaTv;
    @NonNull
    public final TextView hourJg;
    @NonNull
    public final LinearLayout huangliContent;
    /**
     * Binding of the second included yiji layout (slot 5). It is registered as a contained binding
     * so invalidation and execution reach it through this binding.
     */
    @Nullable
    public final HuangliYijiLayoutBinding ji;
    @NonNull
    public final TextView jieqi1;
    @NonNull
    public final TextView jieqi2;
    @NonNull
    public final TextView jieqiRight;
    @NonNull
    public final RelativeLayout jieqiRightRl;
    @NonNull
    public final RecyclerView jiugongRecycler;
    @NonNull
    public final TextView lunarYearDaysNum;
    @NonNull
    public final TextView lunarYearLiChun;
    @NonNull
    public final TextView lunchData;
    @NonNull
    public final ImageView lunchLeft;
    @NonNull
    public final ImageView lunchRight;
    @NonNull
    public final LinearLayout mingci;
    @NonNull
    public final TextView month;
    @NonNull
    public final TextView monthJg;
    @NonNull
    public final TextView monthWuXing;
    @NonNull
    public final TextView rilu;
    @NonNull
    public final ScrollView scroll;
    @NonNull
    public final TextView shenPos;
    @NonNull
    public final TextView shuxing;
    @NonNull
    public final TextView solarData;
    @Nullable
    public final TableLayoutBinding tableLine;
    @Nullable
    public final ShenchenTableLayoutBinding tableShenChen;
    @NonNull
    public final TextView year;
    @NonNull
    public final TextView yearJg;
    @NonNull
    public final TextView yearWuXing;
    @Nullable
    public final HuangliYijiLayoutBinding yi;
    @NonNull
    public final TextView yueming;
    /**
     * Bit set of pending work. Bits 1, 2, 4 and 8 mark a change in tableShenChen, ji, tableLine
     * and yi; 16 marks a full invalidation; zero means nothing is pending. Access is synchronized
     * on this.
     */
    private long mDirtyFlags;
    /**
     * Slots 2 and 3 are the parent views of the table and shenchen table includes; they are kept
     * only so their tags can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;

    public FragmentHuangLiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 4 is the number of local field ids this binding observes, matching cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4);
        // All bits are set until invalidateAll, at the end of the constructor, overwrites the
        // value with 16.
        this.mDirtyFlags = -1L;
        // Walks the view tree and returns 38 slots, one per index used in the static tables. Slot
        // 0 is the root, and slots 4 to 7 come back as binding objects for the includes rather
        // than as views.
        Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.baziWeb = (WebView) bindings[16];
        this.day = (TextView) bindings[21];
        this.dayJg = (TextView) bindings[33];
        this.dayWuXing = (TextView) bindings[22];
        this.guaIv = (ImageView) bindings[35];
        this.guaRecycler = (RecyclerView) bindings[37];
        this.guaTv = (TextView) bindings[36];
        this.hourJg = (TextView) bindings[34];
        this.huangliContent = (LinearLayout) bindings[23];
        this.ji = (HuangliYijiLayoutBinding) bindings[5];
        // Links the included binding to this one as its container; the same is done for each
        // include.
        super.setContainedBinding(this.ji);
        this.jieqi1 = (TextView) bindings[27];
        this.jieqi2 = (TextView) bindings[28];
        this.jieqiRight = (TextView) bindings[10];
        this.jieqiRightRl = (RelativeLayout) bindings[9];
        this.jiugongRecycler = (RecyclerView) bindings[30];
        this.lunarYearDaysNum = (TextView) bindings[11];
        this.lunarYearLiChun = (TextView) bindings[12];
        this.lunchData = (TextView) bindings[14];
        this.lunchLeft = (ImageView) bindings[13];
        this.lunchRight = (ImageView) bindings[15];
        this.mboundView2 = (LinearLayout) bindings[2];
        // Clears the tag this view carried for lookup, now that the view is held in a field.
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mingci = (LinearLayout) bindings[1];
        this.mingci.setTag(null);
        this.month = (TextView) bindings[19];
        this.monthJg = (TextView) bindings[32];
        this.monthWuXing = (TextView) bindings[20];
        this.rilu = (TextView) bindings[26];
        this.scroll = (ScrollView) bindings[0];
        this.scroll.setTag(null);
        this.shenPos = (TextView) bindings[29];
        this.shuxing = (TextView) bindings[24];
        this.solarData = (TextView) bindings[8];
        this.tableLine = (TableLayoutBinding) bindings[6];
        super.setContainedBinding(this.tableLine);
        this.tableShenChen = (ShenchenTableLayoutBinding) bindings[7];
        super.setContainedBinding(this.tableShenChen);
        this.year = (TextView) bindings[17];
        this.yearJg = (TextView) bindings[31];
        this.yearWuXing = (TextView) bindings[18];
        this.yi = (HuangliYijiLayoutBinding) bindings[4];
        super.setContainedBinding(this.yi);
        this.yueming = (TextView) bindings[25];
        // Stores this binding on the root view so it can be found again from that view.
        super.setRootTag(root);
        // Ends construction with everything dirty and a rebind requested, so the includes get
        // their first binding pass.
        invalidateAll();
    }

    /**
     * Sets the full-invalidation bit 16, which also drops any per-include bits, then invalidates
     * all four includes before requesting a rebind. The include fields must be non-null here or
     * this throws.
     */
    @Override
    public void invalidateAll() {
        Object object = this;
        synchronized (object) {
            this.mDirtyFlags = 16L;
        }
        this.yi.invalidateAll();
        this.ji.invalidateAll();
        this.tableLine.invalidateAll();
        this.tableShenChen.invalidateAll();
        requestRebind();
    }

    /**
     * True if any of this binding's dirty bits is set or any include reports pending work. Checks
     * run in the order yi, ji, tableLine, tableShenChen and stop at the first true; for example,
     * after onChangeJi sets bit 2, the first check already returns true.
     */
    @Override
    public boolean hasPendingBindings() {
        Object object = this;
        synchronized (object) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }


        if (this.yi.hasPendingBindings()) {
            return true;
        }


        if (this.ji.hasPendingBindings()) {
            return true;
        }


        if (this.tableLine.hasPendingBindings()) {
            return true;
        }


        if (this.tableShenChen.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Routes local field ids 0 to 3 to the handler for the include observed under that id; any
     * other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTableShenChen((ShenchenTableLayoutBinding) object, fieldId);
            case 1:
                return onChangeJi((HuangliYijiLayoutBinding) object, fieldId);
            case 2:
                return onChangeTableLine((TableLayoutBinding) object, fieldId);
            case 3:
                return onChangeYi((HuangliYijiLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 counts as a change; any other field id returns false and leaves the flags
     * alone. On id 0 it sets bit 1 and returns true.
     */
    private boolean onChangeTableShenChen(ShenchenTableLayoutBinding TableShenChen, int fieldId) {
        if (fieldId != 0) {
            return false;
        }


        synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
        }
    }

    /**
     * Same rule for ji, which owns bit 2. For example, flags of 16 become 18.
     */
    private boolean onChangeJi(HuangliYijiLayoutBinding Ji, int fieldId) {
        if (fieldId != 0) {
            return false;
        }


        synchronized (this) {
            this.mDirtyFlags |= 2L;
            return true;
        }
    }

    /**
     * Same rule for tableLine, which owns bit 4.
     */
    private boolean onChangeTableLine(TableLayoutBinding TableLine, int fieldId) {
        if (fieldId != 0) {
            return false;
        }


        synchronized (this) {
            this.mDirtyFlags |= 4L;
            return true;
        }
    }

    /**
     * Same rule for yi, which owns bit 8. Once all four handlers have fired, the flags hold 15,
     * plus 16 if a full invalidation is still pending.
     */
    private boolean onChangeYi(HuangliYijiLayoutBinding Yi, int fieldId) {
        if (fieldId != 0) {
            return false;
        }


        synchronized (this) {
            this.mDirtyFlags |= 8L;
            return true;
        }
    }

    /**
     * Reads and clears the flags under the lock, then runs each include's pending bindings in the
     * order yi, ji, tableLine, tableShenChen. No view of this layout is set from the flags.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;

        }
        executeBindingsOn(this.yi);

        executeBindingsOn(this.ji);

        executeBindingsOn(this.tableLine);

        executeBindingsOn(this.tableShenChen);
    }

    /**
     * Delegates using the default DataBindingComponent.
     */
    @NonNull
    public static FragmentHuangLiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.fragment_huang_li into root, attaching it only if attachToRoot is true,
     * and lets DataBindingUtil create the binding.
     */
    @NonNull
    public static FragmentHuangLiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHuangLiBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_huang_li, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHuangLiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then checks and wraps the view through bind.
     */
    @NonNull
    public static FragmentHuangLiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_huang_li, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHuangLiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag equals the layout marker string. Any other tag, including
     * null, throws a RuntimeException that names the tag.
     */
    @NonNull
    public static FragmentHuangLiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_huang_li_0".equals(view.getTag())) {
            return new FragmentHuangLiBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {

        // sIncludes records that slot 1 holds the includes at slots 4 and 5, slot 2 holds slot 6
        // and slot 3 holds slot 7. The id-bearing views then take slots 8 to 37, and these indexes
        // must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sIncludes = new IncludedLayouts(38);
        sIncludes.setIncludes(1, new String[]{"huangli_yiji_layout", "huangli_yiji_layout"}, new int[]{4, 5}, new int[]{R.layout.huangli_yiji_layout, R.layout.huangli_yiji_layout});
        sIncludes.setIncludes(2, new String[]{"table_layout"}, new int[]{6}, new int[]{R.layout.table_layout});
        sIncludes.setIncludes(3, new String[]{"shenchen_table_layout"}, new int[]{7}, new int[]{R.layout.shenchen_table_layout});
        sViewsWithIds.put(R.id.solarData, 8);
        sViewsWithIds.put(R.id.jieqiRightRl, 9);
        sViewsWithIds.put(R.id.jieqiRight, 10);
        sViewsWithIds.put(R.id.lunarYearDaysNum, 11);
        sViewsWithIds.put(R.id.lunarYearLiChun, 12);
        sViewsWithIds.put(R.id.lunchLeft, 13);
        sViewsWithIds.put(R.id.lunchData, 14);
        sViewsWithIds.put(R.id.lunchRight, 15);
        sViewsWithIds.put(R.id.bazi_web, 16);
        sViewsWithIds.put(R.id.year, 17);
        sViewsWithIds.put(R.id.yearWuXing, 18);
        sViewsWithIds.put(R.id.month, 19);
        sViewsWithIds.put(R.id.monthWuXing, 20);
        sViewsWithIds.put(R.id.day, 21);
        sViewsWithIds.put(R.id.dayWuXing, 22);
        sViewsWithIds.put(R.id.huangliContent, 23);
        sViewsWithIds.put(R.id.shuxing, 24);
        sViewsWithIds.put(R.id.yueming, 25);
        sViewsWithIds.put(R.id.rilu, 26);
        sViewsWithIds.put(R.id.jieqi1, 27);
        sViewsWithIds.put(R.id.jieqi2, 28);
        sViewsWithIds.put(R.id.shenPos, 29);
        sViewsWithIds.put(R.id.jiugongRecycler, 30);
        sViewsWithIds.put(R.id.yearJg, 31);
        sViewsWithIds.put(R.id.monthJg, 32);
        sViewsWithIds.put(R.id.dayJg, 33);
        sViewsWithIds.put(R.id.hourJg, 34);
        sViewsWithIds.put(R.id.guaIv, 35);
        sViewsWithIds.put(R.id.guaTv, 36);
        sViewsWithIds.put(R.id.guaRecycler, 37);
    }
}
