/*
 * Maps the views of the search_layout resource to typed fields for the data binding runtime: the
 * root LinearLayout and eight TextViews. mapBindings fills a nine-slot array from the static id
 * table. The constructor casts each slot, attaches the binding to the root and requests a first
 * rebind. The root comes from slot 0 and is exposed as the public field itemLl. Instances come
 * from the inflate overloads or bind; no data is bound, so executeBindings only clears the dirty
 * flags.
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

public class SearchLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // Slot 0 is the root, so the eight ids use 1 to 8 and the array size is 9; each number must
      // match a cast in the constructor.
      sViewsWithIds.put(R.id.name, 1);
      sViewsWithIds.put(R.id.ancientPerson, 2);
      sViewsWithIds.put(R.id.vipTv, 3);
      sViewsWithIds.put(R.id.time, 4);
      sViewsWithIds.put(R.id.sizhu1, 5);
      sViewsWithIds.put(R.id.sizhu2, 6);
      sViewsWithIds.put(R.id.sizhu3, 7);
      sViewsWithIds.put(R.id.sizhu4, 8);
  }
  // dirty flag
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final TextView ancientPerson;
  @NonNull
  public final LinearLayout itemLl;
  @NonNull
  public final TextView name;
  @NonNull
  public final TextView sizhu1;
  @NonNull
  public final TextView sizhu2;
  @NonNull
  public final TextView sizhu3;
  @NonNull
  public final TextView sizhu4;
  @NonNull
  public final TextView time;
  @NonNull
  public final TextView vipTv;

  public SearchLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.ancientPerson = (TextView) bindings[2];
    this.itemLl = (LinearLayout) bindings[0];
    // Clears the root tag that bind checked; a later bind on itemLl then sees null and throws.
    this.itemLl.setTag(null);
    this.name = (TextView) bindings[1];
    this.sizhu1 = (TextView) bindings[5];
    this.sizhu2 = (TextView) bindings[6];
    this.sizhu3 = (TextView) bindings[7];
    this.sizhu4 = (TextView) bindings[8];
    this.time = (TextView) bindings[4];
    this.vipTv = (TextView) bindings[3];
    setRootTag(root);
    // Sets the flag to 1 and schedules executeBindings through requestRebind.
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
        // Both steps sit in one lock, so an invalidateAll during a rebind leaves the flag set for
        // a further pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @NonNull
  public static SearchLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SearchLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (SearchLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.sm.R.layout.search_layout, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static SearchLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SearchLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the returned root is the layout's own
    // LinearLayout, which then passes through the tag check.
    return bind(inflater.inflate(cn.galvalix.sm.R.layout.search_layout, null, false), bindingComponent);
  }
  @NonNull
  public static SearchLayoutBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SearchLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws for views from other layouts or with a null tag; equals is called on the literal, so
    // a null tag cannot cause a NullPointerException.
    if (!"layout/search_layout_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SearchLayoutBinding(bindingComponent, view);
  }
}
