/*
 * Offers factories for the other-preferences layout, whose binding has no view fields and reaches
 * only the root kept by ViewDataBinding. Each overload without a component looks up the default
 * from DataBindingUtil and calls its deprecated sibling. That sibling passes
 * R.layout.fragment_other_preferences to inflateInternal or to bind.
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
 * Typed handles to the id-carrying views of fragment_other_preferences.
 */
public abstract class FragmentOtherPreferencesBinding extends ViewDataBinding {
  /**
   * With no views to store, construction only forwards the component, the root and the
   * observed-field count.
   */
  protected FragmentOtherPreferencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentOtherPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and the attach flag go to the inflater unchanged.
    return ViewDataBinding.<FragmentOtherPreferencesBinding>inflateInternal(inflater, R.layout.fragment_other_preferences, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOtherPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the root is returned detached.
    return ViewDataBinding.<FragmentOtherPreferencesBinding>inflateInternal(inflater, R.layout.fragment_other_preferences, null, false, component);
  }

  @NonNull
  public static FragmentOtherPreferencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtherPreferencesBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_other_preferences; the result is cast to this type.
    return (FragmentOtherPreferencesBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_other_preferences);
  }
}
