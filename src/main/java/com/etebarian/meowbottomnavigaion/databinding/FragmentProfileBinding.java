/*
 * Gives typed, non-null fields for twenty views of the fragment_profile layout, plus static entry
 * points that create a binding or attach one to an existing view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_profile, and both bind overloads end in
 * ViewDataBinding.bind with the same layout. The object returned is the concrete
 * FragmentProfileBindingImpl. That subclass finds the views in the tree and hands them to the
 * constructor here, which only stores them.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

/**
 * Typed handles to the id-carrying views of fragment_profile.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  /**
   * Root of the layout: FragmentProfileBindingImpl fills it from slot 0 of the mapped array, the
   * view the rest of the tree hangs from.
   */
  @NonNull
  public final FrameLayout frmView;

  @NonNull
  public final ImageView ivBigPic;

  @NonNull
  public final ImageView ivFriends;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPrem;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivVideoShow;

  @NonNull
  public final LinearLayout liViewers;

  @NonNull
  public final LinearLayout linFrie;

  @NonNull
  public final LinearLayout linFriends;

  @NonNull
  public final LinearLayout linGallery;

  @NonNull
  public final LinearLayout linPhoto;

  @NonNull
  public final LinearLayout linPrefer;

  @NonNull
  public final LinearLayout linPreferences;

  @NonNull
  public final LinearLayout linPrem;

  @NonNull
  public final LinearLayout linPremium;

  @NonNull
  public final TextView noViewrs;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalFriend;

  /**
   * Keeps views that were already found and cast. _localFieldCount goes to ViewDataBinding, and
   * the subclass passes 0 because this layout observes nothing.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frmView, ImageView ivBigPic, ImageView ivFriends, ImageView ivPhoto,
      ImageView ivPrem, ImageView ivProfile, ImageView ivSettings, ImageView ivVideoShow,
      LinearLayout liViewers, LinearLayout linFrie, LinearLayout linFriends,
      LinearLayout linGallery, LinearLayout linPhoto, LinearLayout linPrefer,
      LinearLayout linPreferences, LinearLayout linPrem, LinearLayout linPremium, TextView noViewrs,
      TextView tvAddress, TextView tvName, TextView tvTotalFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frmView = frmView;
    this.ivBigPic = ivBigPic;
    this.ivFriends = ivFriends;
    this.ivPhoto = ivPhoto;
    this.ivPrem = ivPrem;
    this.ivProfile = ivProfile;
    this.ivSettings = ivSettings;
    this.ivVideoShow = ivVideoShow;
    this.liViewers = liViewers;
    this.linFrie = linFrie;
    this.linFriends = linFriends;
    this.linGallery = linGallery;
    this.linPhoto = linPhoto;
    this.linPrefer = linPrefer;
    this.linPreferences = linPreferences;
    this.linPrem = linPrem;
    this.linPremium = linPremium;
    this.noViewrs = noViewrs;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvTotalFriend = tvTotalFriend;
  }

  /**
   * root supplies layout parameters; with attachToRoot true the inflated tree is also added to
   * root.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_profile instead of inflating a new tree.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class for the layout id; the cast expects a view laid
    // out from fragment_profile.
    return (FragmentProfileBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_profile);
  }
}
