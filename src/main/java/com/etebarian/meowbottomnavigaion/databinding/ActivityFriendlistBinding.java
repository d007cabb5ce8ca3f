/*
 * Holds final references to the eight views of activity_friendlist. They are a FrameLayout, an
 * ImageView, a SnowfallView, three AppCompatTextViews and two plain Views. Static factories either
 * inflate that layout or attach to an existing tree. Each overload without a component argument
 * passes DataBindingUtil's default component to a deprecated overload, which calls
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_friendlist. The protected
 * constructor is the only place the fields are assigned, so a subclass must supply every view in
 * parameter order.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;
import com.jetradarmobile.snowfall.SnowfallView;

public abstract class ActivityFriendlistBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frmFriends;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SnowfallView snowfall;

  @NonNull
  public final AppCompatTextView tvTabFindFriends;

  @NonNull
  public final AppCompatTextView tvTabFriends;

  @NonNull
  public final AppCompatTextView tvTabTitleFriends;

  /**
   * Declared as plain View, so the field accepts whatever view class the layout uses for this id.
   */
  @NonNull
  public final View viewFindFriends;

  @NonNull
  public final View viewFriends;

  /**
   * A subclass passes views by position; two parameters of the same type, such as the
   * AppCompatTextViews, would be swapped silently if reordered.
   */
  protected ActivityFriendlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frmFriends, ImageView ivBack, SnowfallView snowfall,
      AppCompatTextView tvTabFindFriends, AppCompatTextView tvTabFriends,
      AppCompatTextView tvTabTitleFriends, View viewFindFriends, View viewFriends) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frmFriends = frmFriends;
    this.ivBack = ivBack;
    this.snowfall = snowfall;
    this.tvTabFindFriends = tvTabFindFriends;
    this.tvTabFriends = tvTabFriends;
    this.tvTabTitleFriends = tvTabTitleFriends;
    this.viewFindFriends = viewFindFriends;
    this.viewFriends = viewFriends;
  }

  /**
   * A non-null root with attachToRoot true adds the inflated tree to root; otherwise root only
   * supplies layout params.
   */
  public static ActivityFriendlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFriendlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic argument gives the result the concrete binding type without a cast at the call
    // site.
    return ViewDataBinding.<ActivityFriendlistBinding>inflateInternal(inflater, R.layout.activity_friendlist, root, attachToRoot, component);
  }

  /**
   * Equivalent to inflating with a null root and attachToRoot false.
   */
  public static ActivityFriendlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFriendlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree; the caller must add it to a parent to show it.
    return ViewDataBinding.<ActivityFriendlistBinding>inflateInternal(inflater, R.layout.activity_friendlist, null, false, component);
  }

  /**
   * Attaches to an already inflated view using the default component.
   */
  public static ActivityFriendlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFriendlistBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass resolves the binding for view from the layout id, and the result is cast to
    // this type.
    return (ActivityFriendlistBinding)bind(component, view, R.layout.activity_friendlist);
  }
}
