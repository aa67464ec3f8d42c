/*
 * Binds the xipan_layout resource to typed view references, so callers can reach its 48 id-bearing
 * children and its root ScrollView without looking views up by id. The static id table gives each
 * view id a slot from 1 to 48, with slot 0 holding the root. The constructor casts each slot of
 * the array that mapBindings fills into its final field. The layout declares no binding variables
 * or expressions, so the dirty-flag methods only track whether a rebind is pending, and
 * executeBindings has nothing to push into the views. Callers get an instance from one of the
 * inflate or bind factories, and bind requires the view to carry this layout's root tag.
 */
package cn.galvalix.sm.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sm.R;

public class XipanLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout has no included layouts with their own bindings, so mapBindings
     * looks only at plain views.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array. The slot numbers must stay
     * unique, stay below the count 49 passed to mapBindings, and match the indices the constructor
     * reads, or a field would receive the wrong view or fail its cast.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // For example, the view with id yun1 is placed in bindings[1], and the constructor assigns
        // that slot to field yun1.
        sViewsWithIds.put(R.id.yun1, 1);
        sViewsWithIds.put(R.id.year1, 2);
        sViewsWithIds.put(R.id.month1, 3);
        sViewsWithIds.put(R.id.t1, 4);
        sViewsWithIds.put(R.id.t11, 5);
        sViewsWithIds.put(R.id.t2, 6);
        sViewsWithIds.put(R.id.t22, 7);
        sViewsWithIds.put(R.id.t3, 8);
        sViewsWithIds.put(R.id.t33, 9);
        sViewsWithIds.put(R.id.t4, 10);
        sViewsWithIds.put(R.id.t44, 11);
        sViewsWithIds.put(R.id.yun2, 12);
        sViewsWithIds.put(R.id.yun3, 13);
        sViewsWithIds.put(R.id.year2, 14);
        sViewsWithIds.put(R.id.year3, 15);
        sViewsWithIds.put(R.id.month2, 16);
        sViewsWithIds.put(R.id.month3, 17);
        sViewsWithIds.put(R.id.d1, 18);
        sViewsWithIds.put(R.id.d11, 19);
        sViewsWithIds.put(R.id.d2, 20);
        sViewsWithIds.put(R.id.d22, 21);
        sViewsWithIds.put(R.id.d3, 22);
        sViewsWithIds.put(R.id.d33, 23);
        sViewsWithIds.put(R.id.d4, 24);
        sViewsWithIds.put(R.id.d44, 25);
        sViewsWithIds.put(R.id.yun4, 26);
        sViewsWithIds.put(R.id.yun5, 27);
        sViewsWithIds.put(R.id.year4, 28);
        sViewsWithIds.put(R.id.year5, 29);
        sViewsWithIds.put(R.id.month4, 30);
        sViewsWithIds.put(R.id.month5, 31);
        sViewsWithIds.put(R.id.x1, 32);
        sViewsWithIds.put(R.id.x2, 33);
        sViewsWithIds.put(R.id.x3, 34);
        sViewsWithIds.put(R.id.x4, 35);
        sViewsWithIds.put(R.id.yun6, 36);
        sViewsWithIds.put(R.id.year6, 37);
        sViewsWithIds.put(R.id.month6, 38);
        sViewsWithIds.put(R.id.k1, 39);
        sViewsWithIds.put(R.id.k2, 40);
        sViewsWithIds.put(R.id.k3, 41);
        sViewsWithIds.put(R.id.k4, 42);
        sViewsWithIds.put(R.id.yun7, 43);
        sViewsWithIds.put(R.id.year7, 44);
        sViewsWithIds.put(R.id.month7, 45);
        sViewsWithIds.put(R.id.recyclerView1, 46);
        sViewsWithIds.put(R.id.recyclerView2, 47);
        sViewsWithIds.put(R.id.recyclerView3, 48);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.TextView d1;
    @NonNull
    public final android.widget.TextView d11;
    @NonNull
    public final android.widget.TextView d2;
    @NonNull
    public final android.widget.TextView d22;
    @NonNull
    public final android.widget.TextView d3;
    @NonNull
    public final android.widget.TextView d33;
    @NonNull
    public final android.widget.TextView d4;
    @NonNull
    public final android.widget.TextView d44;
    @NonNull
    public final android.widget.TextView k1;
    @NonNull
    public final android.widget.TextView k2;
    @NonNull
    public final android.widget.TextView k3;
    @NonNull
    public final android.widget.TextView k4;
    /**
     * Root of the layout, kept private; it has no entry in the id table, and the constructor reads
     * it from slot 0.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.TextView month1;
    @NonNull
    public final android.widget.TextView month2;
    @NonNull
    public final android.widget.TextView month3;
    @NonNull
    public final android.widget.TextView month4;
    @NonNull
    public final android.widget.TextView month5;
    @NonNull
    public final android.widget.TextView month6;
    @NonNull
    public final android.widget.TextView month7;
    /**
     * The three recycler views take the last slots, 46 to 48, which is why the array needs 49
     * entries.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView1;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView2;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView3;
    @NonNull
    public final android.widget.TextView t1;
    @NonNull
    public final android.widget.TextView t11;
    @NonNull
    public final android.widget.TextView t2;
    @NonNull
    public final android.widget.TextView t22;
    @NonNull
    public final android.widget.TextView t3;
    @NonNull
    public final android.widget.TextView t33;
    @NonNull
    public final android.widget.TextView t4;
    @NonNull
    public final android.widget.TextView t44;
    @NonNull
    public final android.widget.TextView x1;
    @NonNull
    public final android.widget.TextView x2;
    @NonNull
    public final android.widget.TextView x3;
    @NonNull
    public final android.widget.TextView x4;
    @NonNull
    public final android.widget.TextView year1;
    @NonNull
    public final android.widget.TextView year2;
    @NonNull
    public final android.widget.TextView year3;
    @NonNull
    public final android.widget.TextView year4;
    @NonNull
    public final android.widget.TextView year5;
    @NonNull
    public final android.widget.TextView year6;
    @NonNull
    public final android.widget.TextView year7;
    @NonNull
    public final android.widget.TextView yun1;
    @NonNull
    public final android.widget.TextView yun2;
    @NonNull
    public final android.widget.TextView yun3;
    @NonNull
    public final android.widget.TextView yun4;
    @NonNull
    public final android.widget.TextView yun5;
    @NonNull
    public final android.widget.TextView yun6;
    @NonNull
    public final android.widget.TextView yun7;

    /**
     * Runs mapBindings once over the inflated tree to collect 49 views, the root plus the 48 ids,
     * then assigns each view to its field by slot. For example, month1 was registered as 3, so it
     * is cast from bindings[3]. The super call registers 0 observable fields, which matches
     * onFieldChange. All fields are assigned before setRootTag and invalidateAll, so the first
     * scheduled pass sees them ready.
     */
    public XipanLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds);
        this.d1 = (android.widget.TextView) bindings[18];
        this.d11 = (android.widget.TextView) bindings[19];
        this.d2 = (android.widget.TextView) bindings[20];
        this.d22 = (android.widget.TextView) bindings[21];
        this.d3 = (android.widget.TextView) bindings[22];
        this.d33 = (android.widget.TextView) bindings[23];
        this.d4 = (android.widget.TextView) bindings[24];
        this.d44 = (android.widget.TextView) bindings[25];
        this.k1 = (android.widget.TextView) bindings[39];
        this.k2 = (android.widget.TextView) bindings[40];
        this.k3 = (android.widget.TextView) bindings[41];
        this.k4 = (android.widget.TextView) bindings[42];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Removes the layout tag that bind checked, now that mapBindings has already used it to
        // find the root.
        this.mboundView0.setTag(null);
        this.month1 = (android.widget.TextView) bindings[3];
        this.month2 = (android.widget.TextView) bindings[16];
        this.month3 = (android.widget.TextView) bindings[17];
        this.month4 = (android.widget.TextView) bindings[30];
        this.month5 = (android.widget.TextView) bindings[31];
        this.month6 = (android.widget.TextView) bindings[38];
        this.month7 = (android.widget.TextView) bindings[45];
        this.recyclerView1 = (android.support.v7.widget.RecyclerView) bindings[46];
        this.recyclerView2 = (android.support.v7.widget.RecyclerView) bindings[47];
        this.recyclerView3 = (android.support.v7.widget.RecyclerView) bindings[48];
        this.t1 = (android.widget.TextView) bindings[4];
        this.t11 = (android.widget.TextView) bindings[5];
        this.t2 = (android.widget.TextView) bindings[6];
        this.t22 = (android.widget.TextView) bindings[7];
        this.t3 = (android.widget.TextView) bindings[8];
        this.t33 = (android.widget.TextView) bindings[9];
        this.t4 = (android.widget.TextView) bindings[10];
        this.t44 = (android.widget.TextView) bindings[11];
        this.x1 = (android.widget.TextView) bindings[32];
        this.x2 = (android.widget.TextView) bindings[33];
        this.x3 = (android.widget.TextView) bindings[34];
        this.x4 = (android.widget.TextView) bindings[35];
        this.year1 = (android.widget.TextView) bindings[2];
        this.year2 = (android.widget.TextView) bindings[14];
        this.year3 = (android.widget.TextView) bindings[15];
        this.year4 = (android.widget.TextView) bindings[28];
        this.year5 = (android.widget.TextView) bindings[29];
        this.year6 = (android.widget.TextView) bindings[37];
        this.year7 = (android.widget.TextView) bindings[44];
        this.yun1 = (android.widget.TextView) bindings[1];
        this.yun2 = (android.widget.TextView) bindings[12];
        this.yun3 = (android.widget.TextView) bindings[13];
        this.yun4 = (android.widget.TextView) bindings[26];
        this.yun5 = (android.widget.TextView) bindings[27];
        this.yun6 = (android.widget.TextView) bindings[36];
        this.yun7 = (android.widget.TextView) bindings[43];
        // Attaches this binding to the root view, then marks everything dirty so that a first
        // binding pass is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any flags, including the initial -1L with every bit set, by the single bit 0x1,
     * then asks the framework to schedule executeBindings. The lock keeps this write from
     * interleaving with executeBindings reading and clearing the flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, that is, from construction or the last
     * invalidateAll until executeBindings resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored for any variableId, and the method
     * returns true for every id and value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, so a change notification never leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the dirty flags under the lock. With no expressions in the layout, no view
     * updates follow. From then on hasPendingBindings returns false until invalidateAll sets the
     * bit again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default binding component from DataBindingUtil, which is null unless the app has
     * set one.
     */
    @NonNull
    public static XipanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to DataBindingUtil, which inflates R.layout.xipan_layout under the given parent,
     * honouring attachToRoot, and creates the binding from the resulting root.
     */
    @NonNull
    public static XipanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<XipanLayoutBinding>inflate(inflater, R.layout.xipan_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static XipanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the root gets no parent layout params. The
     * result is then checked and wrapped by bind.
     */
    @NonNull
    public static XipanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.xipan_layout, null, false), bindingComponent);
    }
    @NonNull
    public static XipanLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag equals "layout/xipan_layout_0". A null tag or another layout's
     * tag makes equals return false, and a RuntimeException naming the tag it found is thrown
     * before any binding is built.
     */
    @NonNull
    public static XipanLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/xipan_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new XipanLayoutBinding(bindingComponent, view);
    }
}
