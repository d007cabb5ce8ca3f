/*
 * Holds final references to the six views of the activity_addonsfeature layout: an ImageView, a
 * RelativeLayout, a RecyclerView, a SnowfallView and two TextViews. It also offers static
 * factories that inflate that layout or attach to an already inflated tree. Each overload without
 * a component argument passes DataBindingUtil's default component to its deprecated counterpart.
 * That counterpart does the work through ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_addonsfeature. ActivityAddonsfeatureBindingImpl supplies the views through the
 * protected constructor, so each field is set exactly once.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;
import com.jetradarmobile.snowfall.SnowfallView;

public abstract class ActivityAddonsfeatureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout linHeader;

  @NonNull
  public final RecyclerView recyclers;

  @NonNull
  public final SnowfallView snowfall;

  @NonNull
  public final TextView tvAddOns;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding; ActivityAddonsfeatureBindingImpl passes 0
   * because it observes no fields. Parameter order must match the order its subclass casts array
   * entries in.
   */
  protected ActivityAddonsfeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RelativeLayout linHeader, RecyclerView recyclers, SnowfallView snowfall,
      TextView tvAddOns, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.linHeader = linHeader;
    this.recyclers = recyclers;
    this.snowfall = snowfall;
    this.tvAddOns = tvAddOns;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot true and a non-null root, the inflated tree is added to root. With a null
   * root, the root view's layout params are not generated from a parent.
   */
  public static ActivityAddonsfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddonsfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument fixes the return type, so callers get the concrete binding without
    // a cast.
    return ViewDataBinding.<ActivityAddonsfeatureBinding>inflateInternal(inflater, R.layout.activity_addonsfeature, root, attachToRoot, component);
  }

  public static ActivityAddonsfeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddonsfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated tree detached for the caller to add
    // later.
    return ViewDataBinding.<ActivityAddonsfeatureBinding>inflateInternal(inflater, R.layout.activity_addonsfeature, null, false, component);
  }

  public static ActivityAddonsfeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddonsfeatureBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the superclass bind which binding class to produce for this view; the
    // result is cast to this type.
    return (ActivityAddonsfeatureBinding)bind(component, view, R.layout.activity_addonsfeature);
  }
}
