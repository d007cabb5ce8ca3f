/*
 * Concrete binding for activity_view_profile that finds 24 views by id in one pass and hands them
 * to the parent constructor. The root NestedScrollView takes slot 0, and the static table gives
 * each other view a slot from 1 to 24. No variables or expressions are bound, so the dirty flag
 * only tells whether a rebind is pending, and executeBindings simply resets it.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public class ActivityViewProfileBindingImpl extends ActivityViewProfileBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final NestedScrollView mboundView0;
  
  static {
    // Slot numbers follow the table order, not the parent's field order, and the constructor below
    // depends on each pairing.
    sViewsWithIds.put(R.id.iv_bigPic, 1);
    sViewsWithIds.put(R.id.ivVideoShow, 2);
    sViewsWithIds.put(R.id.shadowView, 3);
    sViewsWithIds.put(R.id.linProfile, 4);
    sViewsWithIds.put(R.id.iv_circular, 5);
    sViewsWithIds.put(R.id.iv_camera, 6);
    sViewsWithIds.put(R.id.tv_name, 7);
    sViewsWithIds.put(R.id.tv_location, 8);
    sViewsWithIds.put(R.id.tvGenderVal, 9);
    sViewsWithIds.put(R.id.tvBDateVal, 10);
    sViewsWithIds.put(R.id.tvSexVal, 11);
    sViewsWithIds.put(R.id.tvHeightVal, 12);
    sViewsWithIds.put(R.id.tvBodyVal, 13);
    sViewsWithIds.put(R.id.tvRelationVal, 14);
    sViewsWithIds.put(R.id.tvPartnerGenderVal, 15);
    sViewsWithIds.put(R.id.tvAgeVal, 16);
    sViewsWithIds.put(R.id.tvLookConVal, 17);
    sViewsWithIds.put(R.id.tvIntroVal, 18);
    sViewsWithIds.put(R.id.linPhotos, 19);
    sViewsWithIds.put(R.id.tvPhotos, 20);
    sViewsWithIds.put(R.id.viewData, 21);
    sViewsWithIds.put(R.id.recyclePhotos, 22);
    sViewsWithIds.put(R.id.recyclePref, 23);
    // The back arrow takes slot 24, the highest index, which is why the array size below is 25.
    sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.iv_Back, 24);
  }
  
  public ActivityViewProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  
  private ActivityViewProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // ivBack, the first view argument, comes from bindings[24]. tvAgeVal, the first TextView
    // argument, comes from slot 16, where tvAgeVal was put.
    super(bindingComponent, root, 0, (ImageView)bindings[24], (ImageView)bindings[1], (ImageView)bindings[6], (CircularImageView)bindings[5], (ImageView)bindings[2], (LinearLayout)bindings[19], (LinearLayout)bindings[4], (RecyclerView)bindings[22], (RecyclerView)bindings[23], (LinearLayout)bindings[3], (TextView)bindings[16], (TextView)bindings[10], (TextView)bindings[13], (TextView)bindings[9], (TextView)bindings[12], (TextView)bindings[18], (TextView)bindings[8], (TextView)bindings[17], (TextView)bindings[7], (TextView)bindings[15], (TextView)bindings[20], (TextView)bindings[14], (TextView)bindings[11], (View)bindings[21]);
    this.mboundView0 = (NestedScrollView)bindings[0];
    // Clears the tag left on the root scroll view before setRootTag records this binding on the
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first rebind.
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
   * Reports true for any variableId while storing nothing.
   */
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
  
  /**
   * Always returns false, so no field change requests a rebind.
   */
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }
  
  /**
   * Resets the flag under the lock, so hasPendingBindings reports false once this has run.
   */
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    } 
  }
}
