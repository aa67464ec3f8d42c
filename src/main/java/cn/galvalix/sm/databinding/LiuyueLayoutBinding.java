/*
 * Gives typed access to the views in the liuyue_layout resource through the data binding runtime.
 * The constructor uses the static id table and mapBindings to fill a seven-slot array. It then
 * casts each slot into its widget field, stores the binding on the root and requests a first
 * rebind. The entry points are the inflate overloads and bind, and the forms without a component
 * fall back to the default component from DataBindingUtil. Nothing is bound to data here, so
 * executeBindings only resets the dirty flags.
 */
package cn.galvalix.sm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;

public class LiuyueLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      // Each id's slot number is the index the constructor casts from; index 0 is reserved for the
      // root view, which is why the array size is 7 for six ids.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.itemRl, 1);
      sViewsWithIds.put(R.id.age, 2);
      sViewsWithIds.put(R.id.year, 3);
      sViewsWithIds.put(R.id.ll, 4);
      sViewsWithIds.put(R.id.tv1, 5);
      sViewsWithIds.put(R.id.tv2, 6);
  }
  // dirty flag
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final TextView age;
  @NonNull
  public final LinearLayout itemRl;
  @NonNull
  public final RelativeLayout ll;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final TextView tv1;
  @NonNull
  public final TextView tv2;
  @NonNull
  public final TextView year;

  public LiuyueLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.age = (TextView) bindings[2];
    this.itemRl = (LinearLayout) bindings[1];
    this.ll = (RelativeLayout) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the root's plain tag means a later bind on the same view sees null and throws.
    this.mboundView0.setTag(null);
    this.tv1 = (TextView) bindings[5];
    this.tv2 = (TextView) bindings[6];
    this.year = (TextView) bindings[3];
    setRootTag(root);
    // Leaves the flag at 1 and asks the runtime to schedule executeBindings.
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
        // Swapping the flags out under the lock lets an invalidateAll that arrives during a rebind
        // set the flag again for another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @NonNull
  public static LiuyueLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LiuyueLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (LiuyueLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.sm.R.layout.liuyue_layout, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static LiuyueLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LiuyueLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached with no parent, so the result must pass the tag check in bind.
    return bind(inflater.inflate(cn.galvalix.sm.R.layout.liuyue_layout, null, false), bindingComponent);
  }
  @NonNull
  public static LiuyueLayoutBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LiuyueLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects views from any other layout and views with a null tag, because equals is called on
    // the literal.
    if (!"layout/liuyue_layout_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LiuyueLayoutBinding(bindingComponent, view);
  }
}
