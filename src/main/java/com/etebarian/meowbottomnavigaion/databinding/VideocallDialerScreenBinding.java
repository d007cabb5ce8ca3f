/*
 * Static entry points that inflate or attach a binding for videocall_dialer_screen, a layout with
 * no id-carrying views, so getRoot() is the only view reachable through it. Each inflate overload
 * funnels into ViewDataBinding.inflateInternal and each bind overload into ViewDataBinding.bind
 * with this layout id. The object returned is VideocallDialerScreenBindingImpl.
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
 * Typed handles to the id-carrying views of videocall_dialer_screen.
 */
public abstract class VideocallDialerScreenBinding extends ViewDataBinding {
  /**
   * Nothing to store beyond what ViewDataBinding keeps.
   */
  protected VideocallDialerScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static VideocallDialerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideocallDialerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideocallDialerScreenBinding>inflateInternal(inflater, R.layout.videocall_dialer_screen, root, attachToRoot, component);
  }

  /**
   * Not attached to any parent; the caller adds getRoot() to a hierarchy itself.
   */
  @NonNull
  public static VideocallDialerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideocallDialerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideocallDialerScreenBinding>inflateInternal(inflater, R.layout.videocall_dialer_screen, null, false, component);
  }

  @NonNull
  public static VideocallDialerScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideocallDialerScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view laid out from videocall_dialer_screen.
    return (VideocallDialerScreenBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.videocall_dialer_screen);
  }
}
