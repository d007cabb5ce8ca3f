/*
 * Provides static factories for the introduction-preferences layout, whose binding has no view
 * fields and reaches only the root held by ViewDataBinding. The overloads without a component
 * fetch the default one from DataBindingUtil and delegate to the deprecated variants. Those
 * variants call inflateInternal with R.layout.fragment_introduction_preferences, and bind follows
 * the same route for a view that is already inflated.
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
 * Typed handles to the id-carrying views of fragment_introduction_preferences.
 */
public abstract class FragmentIntroductionPreferencesBinding extends ViewDataBinding {
  /**
   * Takes no view parameters; the only view this binding reaches is the root passed on to
   * ViewDataBinding.
   */
  protected FragmentIntroductionPreferencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentIntroductionPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntroductionPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot values go to the inflater unchanged, so with attachToRoot true the
    // inflated tree is added to root.
    return ViewDataBinding.<FragmentIntroductionPreferencesBinding>inflateInternal(inflater, R.layout.fragment_introduction_preferences, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIntroductionPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntroductionPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIntroductionPreferencesBinding>inflateInternal(inflater, R.layout.fragment_introduction_preferences, null, false, component);
  }

  @NonNull
  public static FragmentIntroductionPreferencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIntroductionPreferencesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_introduction_preferences, the layout id passed
    // with it.
    return (FragmentIntroductionPreferencesBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_introduction_preferences);
  }
}
