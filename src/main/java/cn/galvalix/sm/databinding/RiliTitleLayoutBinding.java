/*
 * Exposes the rili_title_layout views as typed fields for the data binding runtime: a
 * RelativeLayout, two ImageViews and a TextView under a root LinearLayout. mapBindings uses the
 * static id table to walk the inflated tree into a five-slot array. The constructor then casts
 * each slot, attaches the binding to the root and marks it dirty so that a rebind is requested.
 * Use the inflate overloads or bind to create one; each form without a component takes the default
 * one from DataBindingUtil. No expressions are bound, so executeBindings only resets the flags.
 */
package cn.galvalix.sm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;

public class RiliTitleLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      // Slots start at 1 because slot 0 holds the root, and the constructor's casts depend on
      // these numbers staying in step.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.liuri, 1);
      sViewsWithIds.put(R.id.taiji, 2);
      sViewsWithIds.put(R.id.title, 3);
      sViewsWithIds.put(R.id.todayImg, 4);
  }
  // dirty flag
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final RelativeLayout liuri;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final ImageView taiji;
  @NonNull
  public final TextView title;
  @NonNull
  public final ImageView todayImg;

  public RiliTitleLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.liuri = (RelativeLayout) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag that bind checked, so calling bind on this root again throws.
    this.mboundView0.setTag(null);
    this.taiji = (ImageView) bindings[2];
    this.title = (TextView) bindings[3];
    this.todayImg = (ImageView) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Runs after the lock is released and schedules executeBindings.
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
        // Copying and clearing under the lock means a concurrent invalidateAll sets the flag again
        // instead of being wiped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @NonNull
  public static RiliTitleLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RiliTitleLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (RiliTitleLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.sm.R.layout.rili_title_layout, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RiliTitleLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RiliTitleLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, then routes through bind so the tag is checked.
    return bind(inflater.inflate(cn.galvalix.sm.R.layout.rili_title_layout, null, false), bindingComponent);
  }
  @NonNull
  public static RiliTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RiliTitleLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A null tag or a tag from another layout throws; calling equals on the literal avoids a
    // NullPointerException.
    if (!"layout/rili_title_layout_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new RiliTitleLayoutBinding(bindingComponent, view);
  }
}
