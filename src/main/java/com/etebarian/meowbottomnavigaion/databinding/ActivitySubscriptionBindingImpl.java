/*
 * Concrete binding for activity_subscription that resolves seven views by id in one pass and
 * passes them to the parent constructor. The root FrameLayout takes slot 0, and the table gives
 * the other views slots 1 through 7. With nothing bound, the dirty flag only tracks whether a
 * rebind was requested.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;
import com.jetradarmobile.snowfall.SnowfallView;

public class ActivitySubscriptionBindingImpl extends ActivitySubscriptionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final FrameLayout mboundView0;
  
  static {
    sViewsWithIds.put(R.id.linHeader, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_Add_Ons, 4);
    sViewsWithIds.put(R.id.recyclers, 5);
    sViewsWithIds.put(R.id.tvSubscriptionTerms, 6);
    sViewsWithIds.put(R.id.snowfall, 7);
  }
  
  public ActivitySubscriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 8 is the root slot plus the seven id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  
  private ActivitySubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order differs from slot order. iv_back was put at 2, so bindings[2] is the first
    // view argument, while linHeader at slot 1 comes second.
    super(bindingComponent, root, 0, (ImageView)bindings[2], (RelativeLayout)bindings[1], (RecyclerView)bindings[5], (SnowfallView)bindings[7], (TextView)bindings[4], (AppCompatTextView)bindings[6], (TextView)bindings[3]);
    this.mboundView0 = (FrameLayout)bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  /**
   * Setting the flag before requestRebind makes hasPendingBindings true until executeBindings
   * runs.
   */
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  public boolean hasPendingBindings() {
    synchronized (this) {
      return (this.mDirtyFlags != 0L);
    } 
  }
  
  /**
   * Accepts any variableId and stores nothing.
   */
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
  
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }
  
  /**
   * Only clears the flag, which turns hasPendingBindings false, because there is nothing to
   * evaluate.
   */
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    } 
  }
}
