/*
 * Holds six typed views of the notification layout as final fields set once by the constructor: an
 * ImageView, a RecyclerView, a RelativeLayout, a SwipeRefreshLayout and two TextViews. The static
 * factories inflate R.layout.fragment_notification through ViewDataBinding.inflateInternal, or
 * bind an existing view through ViewDataBinding.bind. The overloads that lack a component use the
 * default from DataBindingUtil.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.etebarian.meowbottomnavigaion.R;

/**
 * Typed handles to the id-carrying views of fragment_notification.
 */
public abstract class FragmentNotificationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDeleteAll;

  @NonNull
  public final RecyclerView recyclers;

  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCountNotification;

  @NonNull
  public final TextView tvNotification;

  /**
   * The parameter order is fixed and alphabetical by field. The two TextView parameters,
   * tvCountNotification then tvNotification, could be swapped without a compile error, so callers
   * must keep them straight.
   */
  protected FragmentNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDeleteAll, RecyclerView recyclers, RelativeLayout relNoData,
      SwipeRefreshLayout swipeRefresh, TextView tvCountNotification, TextView tvNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeleteAll = ivDeleteAll;
    this.recyclers = recyclers;
    this.relNoData = relNoData;
    this.swipeRefresh = swipeRefresh;
    this.tvCountNotification = tvCountNotification;
    this.tvNotification = tvNotification;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationBinding>inflateInternal(inflater, R.layout.fragment_notification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller attaches the returned root.
    return ViewDataBinding.<FragmentNotificationBinding>inflateInternal(inflater, R.layout.fragment_notification, null, false, component);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View view) {
    // Takes the default component, then calls the deprecated bind overload. That overload asks the
    // helper for the binding tied to fragment_notification and casts the result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNotificationBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_notification);
  }
}
