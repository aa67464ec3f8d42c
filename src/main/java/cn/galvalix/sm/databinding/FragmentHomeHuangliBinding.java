/*
 * Binds the home huangli fragment layout, which nests two included layouts, a title and a bazi
 * section, each with its own child binding. The constructor maps eleven slots, links both child
 * bindings to this one and queues a first rebind. A change reported by either child sets that
 * child's bit in mDirtyFlags through onFieldChange. invalidateAll, hasPendingBindings and
 * executeBindings each pass through to both children, so the whole tree is marked stale, found
 * pending or refreshed together. The other views, such as the calendar, week bar, scroll view, web
 * view and recycler, are exposed as fields with no bound values.
 */
package cn.galvalix.sm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.BR;
import cn.galvalix.sm.R;
import cn.galvalix.sm.utils.XRecyclerView;

import com.necer.calendar.Miui10Calendar;
import com.necer.view.WeekBar;

public class FragmentHomeHuangliBinding extends ViewDataBinding {

    /**
     * Records which slots hold includes: the root at slot 0 includes rili_title_layout, whose
     * binding goes in slot 2, and slot 1 includes bazi_layout, whose binding goes in slot 3; 11 is
     * the total slot count.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"rili_title_layout"},
            new int[] {2},
            new int[] {R.layout.rili_title_layout});
        sIncludes.setIncludes(1, 
            new String[] {"bazi_layout"},
            new int[] {3},
            new int[] {R.layout.bazi_layout});
        // Views with ids take slots 4 to 10, after the root, Ll and the two include slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weekBar, 4);
        sViewsWithIds.put(R.id.miui10Calendar, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.bazi_web, 7);
        sViewsWithIds.put(R.id.homeRecycler, 8);
        sViewsWithIds.put(R.id.place, 9);
        sViewsWithIds.put(R.id.wuwang, 10);
    }
    // views
    @NonNull
    public final LinearLayout Ll;
    @Nullable
    public final BaziLayoutBinding bazi;
    @NonNull
    public final WebView baziWeb;
    @NonNull
    public final XRecyclerView homeRecycler;
    @NonNull
    public final Miui10Calendar miui10Calendar;
    @NonNull
    public final RelativeLayout place;
    @NonNull
    public final NestedScrollView scrollView;
    @Nullable
    public final RiliTitleLayoutBinding title;
    @NonNull
    public final LinearLayout view;
    @NonNull
    public final WeekBar weekBar;
    @NonNull
    public final TextView wuwang;

    /**
     * All bits start set; flags 0 and 1 track the bazi and title children, and flag 2 tracks this
     * binding itself.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeHuangliBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two local field ids for watching the children: 0 for bazi and 1 for
        // title, which is what onFieldChange expects.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.Ll = (LinearLayout) bindings[1];
        // Ll has no entry in sViewsWithIds; it gets slot 1 as the view that holds the bazi
        // include, and its tag is cleared once it has been mapped.
        this.Ll.setTag(null);
        this.bazi = (BaziLayoutBinding) bindings[3];
        // Makes this binding observe the child, so a change in bazi comes back here through
        // onFieldChange.
        setContainedBinding(this.bazi);
        this.baziWeb = (WebView) bindings[7];
        this.homeRecycler = (XRecyclerView) bindings[8];
        this.miui10Calendar = (Miui10Calendar) bindings[5];
        this.place = (RelativeLayout) bindings[9];
        this.scrollView = (NestedScrollView) bindings[6];
        this.title = (RiliTitleLayoutBinding) bindings[2];
        setContainedBinding(this.title);
        this.view = (LinearLayout) bindings[0];
        this.view.setTag(null);
        this.weekBar = (WeekBar) bindings[4];
        this.wuwang = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only flag 2 for this level; the children are invalidated directly below rather
            // than through flags 0 and 1.
            mDirtyFlags = 0x4L;
        }
        title.invalidateAll();
        bazi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks this binding first, then the title child, then the bazi child; if any one is
        // pending, the whole layout is pending.
        if (title.hasPendingBindings()) {
            return true;
        }
        if (bazi.hasPendingBindings()) {
            return true;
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
        // Dispatches on the local field id: 0 is bazi and 1 is title; any other id is ignored and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBazi((BaziLayoutBinding) object, fieldId);
            case 1 :
                return onChangeTitle((RiliTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBazi(BaziLayoutBinding Bazi, int fieldId) {
        // Only a whole-object change (BR._all) dirties this binding: it ORs in 0x1, so 0x0 becomes
        // 0x1 and 0x2 becomes 0x3, and returning true lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(RiliTitleLayoutBinding Title, int fieldId) {
        // Same pattern for the title child with bit 0x2; any other field id returns false and sets
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the pending passes of both children after the flags are cleared, title first and
        // then bazi, so one pass on this binding also refreshes the included layouts.
        executeBindingsOn(title);
        executeBindingsOn(bazi);
    }
    @NonNull
    public static FragmentHomeHuangliBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeHuangliBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeHuangliBinding)DataBindingUtil.<FragmentHomeHuangliBinding>inflate(inflater, R.layout.fragment_home_huangli, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeHuangliBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeHuangliBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home_huangli, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeHuangliBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeHuangliBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the fragment_home_huangli marker tag; any other
        // view throws before any slot is mapped.
        if (!"layout/fragment_home_huangli_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeHuangliBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): bazi
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
