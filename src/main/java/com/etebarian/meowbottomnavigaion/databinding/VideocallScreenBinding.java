/*
 * Inflate and bind helpers for videocall_screen, a layout with no id-carrying views, so the
 * binding exposes no view fields and only getRoot() is reachable. Inflate calls end in
 * ViewDataBinding.inflateInternal and bind calls in ViewDataBinding.bind with this layout id. The
 * concrete result is VideocallScreenBindingImpl.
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
 * Typed handles to the id-carrying views of videocall_screen.
 */
public abstract class VideocallScreenBinding extends ViewDataBinding {
  /**
   * Forwards to ViewDataBinding; no views to keep.
   */
  protected VideocallScreenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static VideocallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideocallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideocallScreenBinding>inflateInternal(inflater, R.layout.videocall_screen, root, attachToRoot, component);
  }

  /**
   * No parent and not attached, so getRoot() must be added to a hierarchy by the caller.
   */
  @NonNull
  public static VideocallScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideocallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideocallScreenBinding>inflateInternal(inflater, R.layout.videocall_screen, null, false, component);
  }

  @NonNull
  public static VideocallScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideocallScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view laid out from videocall_screen.
    return (VideocallScreenBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.videocall_screen);
  }
}
