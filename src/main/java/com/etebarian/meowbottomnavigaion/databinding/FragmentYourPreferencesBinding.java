/*
 * Entry points that inflate or attach a binding for fragment_your_preferences, a layout with no
 * id-carrying views. The class therefore has no view fields, and getRoot() is the only reachable
 * view. Inflate overloads end in ViewDataBinding.inflateInternal and bind overloads in
 * ViewDataBinding.bind with this layout id, and FragmentYourPreferencesBindingImpl is the concrete
 * result.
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
 * Typed handles to the id-carrying views of fragment_your_preferences.
 */
public abstract class FragmentYourPreferencesBinding extends ViewDataBinding {
  /**
   * Forwards to ViewDataBinding; there are no views to store.
   */
  protected FragmentYourPreferencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentYourPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentYourPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentYourPreferencesBinding>inflateInternal(inflater, R.layout.fragment_your_preferences, root, attachToRoot, component);
  }

  /**
   * No parent and not attached, so the caller must put getRoot() into a hierarchy.
   */
  @NonNull
  public static FragmentYourPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentYourPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentYourPreferencesBinding>inflateInternal(inflater, R.layout.fragment_your_preferences, null, false, component);
  }

  @NonNull
  public static FragmentYourPreferencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentYourPreferencesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view laid out from fragment_your_preferences.
    return (FragmentYourPreferencesBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_your_preferences);
  }
}
