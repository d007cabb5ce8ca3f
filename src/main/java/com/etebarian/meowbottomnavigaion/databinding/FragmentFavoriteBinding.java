/*
 * Abstract binding for the favorites layout. It holds final typed references to two RecyclerViews,
 * the no-data RelativeLayout and TextView, and the SwipeRefreshLayout, all set once by the
 * constructor. The inflate overloads build R.layout.fragment_favorite through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Each overload that lacks a component forwards to its counterpart, using DataBindingUtil's
 * default component, and that counterpart does the work.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Typed handles to the id-carrying views of fragment_favorite.
 */
public abstract class FragmentFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleLikes;

  @NonNull
  public final RecyclerView recyclers;

  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoData;

  /**
   * The parameters come in alphabetical field order. Because the arguments are positional, the
   * subclass must pass views from its slot array in this same order.
   */
  protected FragmentFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleLikes, RecyclerView recyclers, RelativeLayout relNoData,
      SwipeRefreshLayout swipeRefresh, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleLikes = recycleLikes;
    this.recyclers = recyclers;
    this.relNoData = relNoData;
    this.swipeRefresh = swipeRefresh;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is added to root as it is inflated; root may be null.
    return ViewDataBinding.<FragmentFavoriteBinding>inflateInternal(inflater, R.layout.fragment_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is inflated detached.
    return ViewDataBinding.<FragmentFavoriteBinding>inflateInternal(inflater, R.layout.fragment_favorite, null, false, component);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View view) {
    // Uses the default component; the two-argument overload is deprecated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFavoriteBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_favorite);
  }
}
