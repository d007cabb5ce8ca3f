/*
 * Exposes the views of the activity_viewers layout as typed final fields. It also offers static
 * factories that either inflate that layout or attach to a view that is already inflated. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with the activity_viewers layout id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The concrete subclass
 * supplies the views through the protected constructor, so the fields are set once and never
 * change.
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

public abstract class ActivityViewersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final RecyclerView rvViewers;

  @NonNull
  public final TextView tvNoData;

  /**
   * Views arrive in the order ivBack, ivLogo, relNoData, rvViewers, tvNoData, and a subclass must
   * pass them in exactly this order. The two ImageView arguments share a type, so swapping them
   * would compile without complaint.
   */
  protected ActivityViewersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivLogo, RelativeLayout relNoData, RecyclerView rvViewers,
      TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.relNoData = relNoData;
    this.rvViewers = rvViewers;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static ActivityViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityViewersBinding>inflateInternal(inflater, R.layout.activity_viewers, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the root is null and attachToRoot is false. The caller must add the
    // returned binding's root view to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityViewersBinding>inflateInternal(inflater, R.layout.activity_viewers, null, false, component);
  }

  @NonNull
  public static ActivityViewersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityViewersBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityViewersBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.activity_viewers);
  }
}
