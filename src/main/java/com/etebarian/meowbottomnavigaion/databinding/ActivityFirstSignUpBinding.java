/*
 * Holds final references to the 26 views of activity_first_sign_up. They include four
 * AppCompatEditText inputs, a CheckBox, a SignInButton, two buttons, an image, several linear and
 * relative containers, text views and two plain Views. Static inflate and bind factories return a
 * binding for that layout. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload, which calls
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_first_sign_up. The fields are
 * assigned only in the protected constructor, which ActivityFirstSignUpBindingImpl calls with
 * views from its bindings array.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;
import com.google.android.gms.common.SignInButton;

public abstract class ActivityFirstSignUpBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final Button btnTemp;

  @NonNull
  public final CheckBox chkPrivacySignup;

  @NonNull
  public final AppCompatEditText edtMobileNumber;

  @NonNull
  public final AppCompatEditText edtRegEmail;

  @NonNull
  public final AppCompatEditText edtRegName;

  @NonNull
  public final AppCompatEditText edtRegPassword;

  /**
   * SignInButton is the Google Play services sign-in button, so the layout needs that library on
   * the classpath.
   */
  @NonNull
  public final SignInButton googleSignInButton;

  @NonNull
  public final ImageView ivTooglePassword;

  @NonNull
  public final LinearLayout linBottom;

  @NonNull
  public final LinearLayout linCrateAccount;

  @NonNull
  public final LinearLayout linFacebook;

  @NonNull
  public final LinearLayout linGooglePlus;

  @NonNull
  public final LinearLayout linName;

  @NonNull
  public final LinearLayout linSignUp;

  @NonNull
  public final LinearLayout linTop;

  @NonNull
  public final RelativeLayout llCheckboxSignup;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final RelativeLayout relSignUp;

  @NonNull
  public final AppCompatTextView tvAccount;

  @NonNull
  public final AppCompatTextView tvCountry;

  @NonNull
  public final AppCompatTextView tvDontAccount;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvPrivacyPolicySignup;

  /**
   * Typed as plain View, so any view class placed under this id in the layout fits the field.
   */
  @NonNull
  public final View viewName;

  @NonNull
  public final View viewPasssword;

  /**
   * Parameter order is a contract with ActivityFirstSignUpBindingImpl, which passes array entries
   * by position. Swapping two parameters of different types makes the cast fail. Swapping two of
   * the same type, such as the LinearLayouts, silently assigns the wrong view.
   */
  protected ActivityFirstSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSignUp, Button btnTemp, CheckBox chkPrivacySignup,
      AppCompatEditText edtMobileNumber, AppCompatEditText edtRegEmail,
      AppCompatEditText edtRegName, AppCompatEditText edtRegPassword,
      SignInButton googleSignInButton, ImageView ivTooglePassword, LinearLayout linBottom,
      LinearLayout linCrateAccount, LinearLayout linFacebook, LinearLayout linGooglePlus,
      LinearLayout linName, LinearLayout linSignUp, LinearLayout linTop,
      RelativeLayout llCheckboxSignup, LinearLayout llPassword, RelativeLayout relSignUp,
      AppCompatTextView tvAccount, AppCompatTextView tvCountry, AppCompatTextView tvDontAccount,
      TextView tvForgot, TextView tvPrivacyPolicySignup, View viewName, View viewPasssword) {
    // The superclass must be initialised before any field is set; _localFieldCount is 0 from the
    // shown subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignUp = btnSignUp;
    this.btnTemp = btnTemp;
    this.chkPrivacySignup = chkPrivacySignup;
    this.edtMobileNumber = edtMobileNumber;
    this.edtRegEmail = edtRegEmail;
    this.edtRegName = edtRegName;
    this.edtRegPassword = edtRegPassword;
    this.googleSignInButton = googleSignInButton;
    this.ivTooglePassword = ivTooglePassword;
    this.linBottom = linBottom;
    this.linCrateAccount = linCrateAccount;
    this.linFacebook = linFacebook;
    this.linGooglePlus = linGooglePlus;
    this.linName = linName;
    this.linSignUp = linSignUp;
    this.linTop = linTop;
    this.llCheckboxSignup = llCheckboxSignup;
    this.llPassword = llPassword;
    this.relSignUp = relSignUp;
    this.tvAccount = tvAccount;
    this.tvCountry = tvCountry;
    this.tvDontAccount = tvDontAccount;
    this.tvForgot = tvForgot;
    this.tvPrivacyPolicySignup = tvPrivacyPolicySignup;
    this.viewName = viewName;
    this.viewPasssword = viewPasssword;
  }

  /**
   * Forwards with the default component; a non-null root with attachToRoot true adds the new tree
   * to root.
   */
  public static ActivityFirstSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFirstSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed by the generic argument.
    return ViewDataBinding.<ActivityFirstSignUpBinding>inflateInternal(inflater, R.layout.activity_first_sign_up, root, attachToRoot, component);
  }

  /**
   * Same as inflating with a null root, because the forwarded overload passes null and false.
   */
  public static ActivityFirstSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFirstSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree comes back detached, and its root's layout params are not resolved against a
    // parent.
    return ViewDataBinding.<ActivityFirstSignUpBinding>inflateInternal(inflater, R.layout.activity_first_sign_up, null, false, component);
  }

  /**
   * Attaches to a tree that is already inflated, using the default component.
   */
  public static ActivityFirstSignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFirstSignUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass looks up or creates the binding for view from the layout id; the result is
    // cast to this abstract type.
    return (ActivityFirstSignUpBinding)bind(component, view, R.layout.activity_first_sign_up);
  }
}
