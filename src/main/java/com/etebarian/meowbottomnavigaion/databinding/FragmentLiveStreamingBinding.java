/*
 * Exposes nine views of the live-streaming layout as final typed fields: an ImageView, a
 * LinearLayout, a RecyclerView, a RelativeLayout, a SwipeRefreshLayout and four TextViews. Static
 * factories either inflate fragment_live_streaming or attach to an existing view from it,
 * delegating to ViewDataBinding's inflateInternal or bind. When no binding component is given,
 * they use the default from DataBindingUtil. The subclass constructor supplies the actual view
 * instances after locating them in the inflated tree.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Typed handles to the id-carrying views of fragment_live_streaming.
 */
public abstract class FragmentLiveStreamingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLiveBroadcast;

  @NonNull
  public final LinearLayout linTabs;

  @NonNull
  public final RecyclerView recycleLiveStream;

  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNearBy;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvNotification;

  /**
   * The parameters follow alphabetical field order, and the subclass must pass views in exactly
   * this order. Four of them share the TextView type, so swapping two would still compile.
   */
  protected FragmentLiveStreamingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLiveBroadcast, LinearLayout linTabs, RecyclerView recycleLiveStream,
      RelativeLayout relNoData, SwipeRefreshLayout swipeRefresh, TextView tvNearBy, TextView tvNew,
      TextView tvNoData, TextView tvNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLiveBroadcast = ivLiveBroadcast;
    this.linTabs = linTabs;
    this.recycleLiveStream = recycleLiveStream;
    this.relNoData = relNoData;
    this.swipeRefresh = swipeRefresh;
    this.tvNearBy = tvNearBy;
    this.tvNew = tvNew;
    this.tvNoData = tvNoData;
    this.tvNotification = tvNotification;
  }

  @NonNull
  public static FragmentLiveStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveStreamingBinding>inflateInternal(inflater, R.layout.fragment_live_streaming, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller decides where the returned root is placed.
    return ViewDataBinding.<FragmentLiveStreamingBinding>inflateInternal(inflater, R.layout.fragment_live_streaming, null, false, component);
  }

  @NonNull
  public static FragmentLiveStreamingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveStreamingBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from fragment_live_streaming, since that layout id is what the
    // helper binds against.
    return (FragmentLiveStreamingBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_live_streaming);
  }
}
