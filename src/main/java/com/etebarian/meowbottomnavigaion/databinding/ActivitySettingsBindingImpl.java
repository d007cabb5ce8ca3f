/*
 * Concrete binding for activity_settings that resolves every view of the layout in one pass and
 * hands them to the parent constructor. A static table maps 23 view ids to slots 1 through 23 of
 * the array that mapBindings fills, and slot 0 holds the root scroll view. No variables or
 * expressions are bound, so the dirty flag only records that a rebind was requested, and
 * executeBindings just clears it.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.rangeseekbar.RangeSeekBar;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Keys are view ids and values are slot indexes. Every index must stay below the array size
   * passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  /**
   * Starts with all bits set, so hasPendingBindings is true even before the constructor's
   * invalidateAll runs.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final NestedScrollView mboundView0;
  
  static {
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.linMale, 2);
    sViewsWithIds.put(R.id.ivMen, 3);
    sViewsWithIds.put(R.id.linFemale, 4);
    sViewsWithIds.put(R.id.ivFemale, 5);
    sViewsWithIds.put(R.id.linBoth, 6);
    sViewsWithIds.put(R.id.ivBoth, 7);
    sViewsWithIds.put(R.id.tvMaxDistance, 8);
    sViewsWithIds.put(R.id.tv_first, 9);
    sViewsWithIds.put(R.id.tv_second, 10);
    sViewsWithIds.put(R.id.first_seek, 11);
    sViewsWithIds.put(R.id.tv_third, 12);
    sViewsWithIds.put(R.id.tv_forth, 13);
    sViewsWithIds.put(R.id.second_seek, 14);
    sViewsWithIds.put(R.id.linYes, 15);
    sViewsWithIds.put(R.id.ivYes, 16);
    sViewsWithIds.put(R.id.linNo, 17);
    sViewsWithIds.put(R.id.ivNo, 18);
    sViewsWithIds.put(R.id.linlong, 19);
    sViewsWithIds.put(R.id.ivLong, 20);
    sViewsWithIds.put(R.id.linTest, 21);
    sViewsWithIds.put(R.id.ivShort, 22);
    sViewsWithIds.put(R.id.tvSave, 23);
  }
  
  public ActivitySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 24 is slot 0 for the root plus the 23 slots from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  
  private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index must equal the slot given to that id above. For example, first_seek was put at
    // 11, so bindings[11] becomes firstSeek, the first view argument.
    super(bindingComponent, root, 0, (RangeSeekBar)bindings[11], (ImageView)bindings[1], (ImageView)bindings[7], (ImageView)bindings[5], (ImageView)bindings[20], (ImageView)bindings[3], (ImageView)bindings[18], (ImageView)bindings[22], (ImageView)bindings[16], (LinearLayout)bindings[6], (LinearLayout)bindings[4], (LinearLayout)bindings[2], (LinearLayout)bindings[17], (LinearLayout)bindings[21], (LinearLayout)bindings[15], (LinearLayout)bindings[19], (RangeSeekBar)bindings[14], (AppCompatTextView)bindings[9], (AppCompatTextView)bindings[13], (AppCompatTextView)bindings[8], (AppCompatTextView)bindings[23], (AppCompatTextView)bindings[10], (AppCompatTextView)bindings[12]);
    this.mboundView0 = (NestedScrollView)bindings[0];
    // Clears the tag left on the root scroll view before setRootTag records this binding on the
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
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
   * Stores nothing and reports true for any variableId.
   */
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
  
  /**
   * The constructor tracks 0 observable fields and this always answers false, so no field change
   * requests a rebind.
   */
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }
  
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag under the same lock that hasPendingBindings reads makes that method
      // return false once bindings have run.
      this.mDirtyFlags = 0L;
    } 
  }
}
