/*
 * Supplies factories for the partner-preferences layout; the binding has no view fields of its own
 * and exposes only the root through ViewDataBinding. Overloads without a component read the
 * default from DataBindingUtil and pass it to their deprecated counterparts. Those counterparts
 * hand R.layout.fragment_partner_preferences to inflateInternal or to bind.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

/**
 * Typed handles to the id-carrying views of fragment_partner_preferences.
 */
public abstract class FragmentPartnerPreferencesBinding extends ViewDataBinding {
  /**
   * Only the component, the root and the field count are forwarded; there are no view arguments.
   */
  protected FragmentPartnerPreferencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentPartnerPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPartnerPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPartnerPreferencesBinding>inflateInternal(inflater, R.layout.fragment_partner_preferences, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPartnerPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPartnerPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not yet inside any view
    // group.
    return ViewDataBinding.<FragmentPartnerPreferencesBinding>inflateInternal(inflater, R.layout.fragment_partner_preferences, null, false, component);
  }

  @NonNull
  public static FragmentPartnerPreferencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPartnerPreferencesBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from fragment_partner_preferences, because the cast depends
    // on the helper building this type for that layout id.
    return (FragmentPartnerPreferencesBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_partner_preferences);
  }
}
