/*
 * Binds the privacy_layout views, a root LinearLayout and four TextViews, to typed fields for the
 * data binding runtime. The static table gives the four ids slots 1 to 4. The constructor collects
 * them with mapBindings into a five-slot array, casts them, attaches the binding to the root and
 * schedules a first rebind. Instances come from the inflate overloads, or from bind after its tag
 * check. With no data variables, executeBindings only clears the dirty flags.
 */
package cn.galvalix.sm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;

public class PrivacyLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.yinsiTv, 1);
      sViewsWithIds.put(R.id.chakan, 2);
      sViewsWithIds.put(R.id.nocancal, 3);
      sViewsWithIds.put(R.id.cancal, 4);
  }
  // dirty flag
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final TextView cancal;
  @NonNull
  public final TextView chakan;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final TextView nocancal;
  @NonNull
  public final TextView yinsiTv;

  public PrivacyLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Size 5 is the root at slot 0 plus the four id slots; if the layout held a view of another
    // type under one of these ids, the casts below would throw ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.cancal = (TextView) bindings[4];
    this.chakan = (TextView) bindings[2];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Nulls the root's tag after bind has checked it, so binding this root a second time fails the
    // check.
    this.mboundView0.setTag(null);
    this.nocancal = (TextView) bindings[3];
    this.yinsiTv = (TextView) bindings[1];
    setRootTag(root);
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
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
          return false;
    }
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and zeroing the flags in one locked step keeps an invalidateAll that races a
        // rebind from being dropped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @NonNull
  public static PrivacyLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PrivacyLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (PrivacyLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.sm.R.layout.privacy_layout, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PrivacyLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PrivacyLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.galvalix.sm.R.layout.privacy_layout, null, false), bindingComponent);
  }
  @NonNull
  public static PrivacyLayoutBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PrivacyLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root tagged for privacy_layout passes; a null tag fails because equals is called on
    // the literal.
    if (!"layout/privacy_layout_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PrivacyLayoutBinding(bindingComponent, view);
  }
}
