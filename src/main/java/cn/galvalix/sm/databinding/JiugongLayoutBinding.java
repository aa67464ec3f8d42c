/*
 * Gives code typed access to the six id-tagged views of a jiugong_layout tree: a RelativeLayout
 * and five text views. bind checks the root's tag and calls the constructor, which fills the
 * fields from one mapBindings pass and calls invalidateAll. The rebind only sets mDirtyFlags back
 * to zero, so pending state is all that changes.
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
 * Binding for the jiugong_layout layout, one palace of the 九宫飞星 grid. It has no variables, so a
 * rebind only clears the dirty flag.
 */
public class JiugongLayoutBinding extends ViewDataBinding {

    /**
     * Null because no layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the constructor reads the same slots.
        sViewsWithIds.put(R.id.ziBg, 1);
        sViewsWithIds.put(R.id.zi, 2);
        sViewsWithIds.put(R.id.yearNum, 3);
        sViewsWithIds.put(R.id.monthNum, 4);
        sViewsWithIds.put(R.id.dayNumStr, 5);
        // Ids fill slots 1 to 6 with the root at 0, so mapBindings gets 7; ziBg is slot 1 and
        // hourNum slot 6.
        sViewsWithIds.put(R.id.hourNum, 6);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView dayNumStr;
    @NonNull
    public final TextView hourNum;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView monthNum;
    @NonNull
    public final TextView yearNum;
    @NonNull
    public final TextView zi;
    @NonNull
    public final RelativeLayout ziBg;

    public JiugongLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below depend on these slots; dayNumStr, for example, is slot 5 and must be a
        // TextView in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dayNumStr = (TextView) bindings[5];
        this.hourNum = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the marker tag that bind compared, before setRootTag records this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.monthNum = (TextView) bindings[4];
        this.yearNum = (TextView) bindings[3];
        this.zi = (TextView) bindings[2];
        this.ziBg = (RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The initial -1 becomes 1 under the lock, and requestRebind is called once it is
            // released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and the value ignored, with true returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, as 0 was passed to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The read and reset share one lock, so an invalidateAll that follows is kept for the
            // next pass.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static JiugongLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JiugongLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates jiugong_layout and attaches to root only when attachToRoot is
        // true.
        return DataBindingUtil.<JiugongLayoutBinding>inflate(inflater, R.layout.jiugong_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static JiugongLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JiugongLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent gives the root no layout params from its layout_ attributes; bind still
        // checks the tag.
        return bind(inflater.inflate(R.layout.jiugong_layout, null, false), bindingComponent);
    }
    @NonNull
    public static JiugongLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JiugongLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this exact tag is accepted; null or any other throws with the tag in the message.
        if (!"layout/jiugong_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JiugongLayoutBinding(bindingComponent, view);
    }
}
