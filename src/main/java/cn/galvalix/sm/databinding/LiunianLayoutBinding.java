/*
 * Holds typed references to the views of the liunian_layout resource and connects them to the data
 * binding runtime. A static table maps six view ids to array slots. The constructor has
 * mapBindings walk the inflated tree into that array, casts each slot to its widget type, attaches
 * itself to the root and marks itself dirty. The inflate overloads and bind are the entry points,
 * and the forms without a component use the default component from DataBindingUtil. No variables
 * or observable fields are bound, so a rebind only clears the dirty flags.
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

public class LiunianLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      // Slot numbers must match the casts in the constructor: slot 0 is the root, so the ids take
      // 1 to 6 and mapBindings gets an array size of 7.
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

  public LiunianLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.age = (TextView) bindings[2];
    this.itemRl = (LinearLayout) bindings[1];
    this.ll = (RelativeLayout) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Removes the layout tag string that bind checked, so a second bind on this root throws.
    this.mboundView0.setTag(null);
    this.tv1 = (TextView) bindings[5];
    this.tv2 = (TextView) bindings[6];
    this.year = (TextView) bindings[3];
    setRootTag(root);
    // Sets the flag to 1 and schedules executeBindings.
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
        // Reading and clearing under one lock means an invalidateAll during a rebind sets the flag
        // again and is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @NonNull
  public static LiunianLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LiunianLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (LiunianLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.sm.R.layout.liunian_layout, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static LiunianLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LiunianLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.galvalix.sm.R.layout.liunian_layout, null, false), bindingComponent);
  }
  @NonNull
  public static LiunianLayoutBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LiunianLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A view from another layout fails here, and so does a null tag, since equals is called on the
    // literal.
    if (!"layout/liunian_layout_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LiunianLayoutBinding(bindingComponent, view);
  }
}
