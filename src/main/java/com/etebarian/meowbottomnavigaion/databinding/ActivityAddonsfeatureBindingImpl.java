/*
 * Concrete binding for activity_addonsfeature that finds its views once in the constructor and
 * afterwards has no expressions to evaluate. The static table maps six view ids to indexes 1 to 6
 * of the array that mapBindings returns. Index 0 is not in the table and is cast to the
 * FrameLayout. The only mutable state is mDirtyFlags, guarded by synchronized(this): invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;
import com.jetradarmobile.snowfall.SnowfallView;

public class ActivityAddonsfeatureBindingImpl extends ActivityAddonsfeatureBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each key is a view id and each value is that view's index in the bindings array; these
    // indexes must match the casts in the private constructor, e.g. R.id.recyclers maps to 6,
    // which becomes the RecyclerView field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linHeader, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_Add_Ons, 4);
    sViewsWithIds.put(R.id.snowfall, 5);
    sViewsWithIds.put(R.id.recyclers, 6);
  }

  @NonNull
  private final FrameLayout frameLayout;

  /**
   * Starts with every bit set, so the binding counts as pending even before the constructor's
   * invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivityAddonsfeatureBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the array size: index 0 plus the six table entries, whose highest index is 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityAddonsfeatureBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not array order; ivBack comes from
    // index 2 and linHeader from index 1.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[1]
        , (RecyclerView) bindings[6]
        , (SnowfallView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    // Tags the root with this binding, so a later bind on the same root can find it.
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, so hasPendingBindings stays true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Called after the lock is released, so the flag is already set before any rebind is
    // scheduled.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending, including the initial -1.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every variableId and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No localFieldId has a case, so every call reports that nothing changed.
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resetting the flags is the whole of the work; no view is updated.
        mDirtyFlags = 0;
    }
  }
}
