/*
 * Concrete binding for activity_first_sign_up that resolves all 26 views in its constructor and
 * afterwards has nothing to evaluate. The static table maps 25 view ids to indexes 1 to 25. Index
 * 0 is not in the table and is cast to the RelativeLayout stored as relSignUp. The private
 * constructor passes array entries to the base constructor in that constructor's parameter order.
 * mDirtyFlags, under synchronized(this), tracks whether a rebind is pending: invalidateAll sets it
 * and executeBindings clears it.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.Programmingbiters.CasablancaDreams.R;
import com.google.android.gms.common.SignInButton;

public class ActivityFirstSignUpBindingImpl extends ActivityFirstSignUpBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each value is the array index for that id and must match a cast below; R.id.btn_sign_up maps
    // to 14, and bindings[14] becomes btnSignUp.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnTemp, 1);
    sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.lin_signUp, 2);
    sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.linTop, 3);
    sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.lin_name, 4);
    sViewsWithIds.put(R.id.edt_reg_name, 5);
    sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.view_name, 6);
    sViewsWithIds.put(R.id.edt_reg_email, 7);
    sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.tv_country, 8);
    sViewsWithIds.put(R.id.edt_mobile_number, 9);
    sViewsWithIds.put(R.id.ll_password, 10);
    sViewsWithIds.put(R.id.edt_reg_password, 11);
    sViewsWithIds.put(R.id.iv_toogle_password, 12);
    sViewsWithIds.put(R.id.view_passsword, 13);
    sViewsWithIds.put(R.id.btn_sign_up, 14);
    sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.tv_forgot, 15);
    sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.linBottom, 16);
    sViewsWithIds.put(R.id.lin_facebook, 17);
    sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.google_sign_in_button, 18);
    sViewsWithIds.put(R.id.lin_google_plus, 19);
    sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.ll_checkbox_signup, 20);
    sViewsWithIds.put(R.id.tv_privacy_policy_signup, 21);
    sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.chk_privacy_signup, 22);
    sViewsWithIds.put(R.id.lin_crate_account, 23);
    sViewsWithIds.put(R.id.tv_account, 24);
    sViewsWithIds.put(R.id.tv_dont_account, 25);
  }

  /**
   * All bits set at construction, so hasPendingBindings is true even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public ActivityFirstSignUpBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 26 is the array size: index 0 plus the 25 table entries, the highest being 25.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }

  private ActivityFirstSignUpBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The first argument, btnSignUp, comes from bindings[14] and the second, btnTemp, from
    // bindings[1]. Order follows the parameters, not the indexes.
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[14]
        , (Button) bindings[1]
        , (CheckBox) bindings[22]
        , (AppCompatEditText) bindings[9]
        , (AppCompatEditText) bindings[7]
        , (AppCompatEditText) bindings[5]
        , (AppCompatEditText) bindings[11]
        , (SignInButton) bindings[18]
        , (ImageView) bindings[12]
        , (LinearLayout) bindings[16]
        , (LinearLayout) bindings[23]
        , (LinearLayout) bindings[17]
        , (LinearLayout) bindings[19]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (RelativeLayout) bindings[20]
        , (LinearLayout) bindings[10]
        , (RelativeLayout) bindings[0]
        , (AppCompatTextView) bindings[24]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[25]
        , (TextView) bindings[15]
        , (TextView) bindings[21]
        , (View) bindings[6]
        , (View) bindings[13]
        );
    // relSignUp is the index 0 view; its tag is cleared here, and setRootTag then tags the root
    // with this binding.
    this.relSignUp.setTag(null);
    setRootTag(root);
    // Ensures a first executeBindings pass is requested right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Runs after the lock is released, so the flag is visible before the rebind is requested.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value, including the initial -1, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variableId and keeps nothing, so callers always get true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so every id falls to default and reports no change.
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags marks the binding current; no view is touched.
        mDirtyFlags = 0;
    }
  }
}
