/*
 * Holds typed, non-null fields for six views of fragment_user_subcription: a LinearLayout, two
 * RecyclerViews and three TextViews. The inflate overloads all lead to
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads lead to
 * ViewDataBinding.bind. The object returned is therefore FragmentUserSubcriptionBindingImpl, which
 * finds the views and passes them to the constructor.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;

/**
 * Typed handles to the id-carrying views of fragment_user_subcription.
 */
public abstract class FragmentUserSubcriptionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linAddOns;

  @NonNull
  public final RecyclerView recycleAddOns;

  @NonNull
  public final RecyclerView recycleFeatures;

  @NonNull
  public final TextView tvActivePlan;

  @NonNull
  public final TextView tvExpDate;

  @NonNull
  public final TextView tvPlanPrice;

  /**
   * Only stores the views it is given; the subclass has already looked them up and cast them, and
   * passes 0 local fields.
   */
  protected FragmentUserSubcriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linAddOns, RecyclerView recycleAddOns,
      RecyclerView recycleFeatures, TextView tvActivePlan, TextView tvExpDate,
      TextView tvPlanPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linAddOns = linAddOns;
    this.recycleAddOns = recycleAddOns;
    this.recycleFeatures = recycleFeatures;
    this.tvActivePlan = tvActivePlan;
    this.tvExpDate = tvExpDate;
    this.tvPlanPrice = tvPlanPrice;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentUserSubcriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSubcriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserSubcriptionBinding>inflateInternal(inflater, R.layout.fragment_user_subcription, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller places getRoot() in a hierarchy.
   */
  @NonNull
  public static FragmentUserSubcriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSubcriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserSubcriptionBinding>inflateInternal(inflater, R.layout.fragment_user_subcription, null, false, component);
  }

  @NonNull
  public static FragmentUserSubcriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserSubcriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view laid out from fragment_user_subcription.
    return (FragmentUserSubcriptionBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_user_subcription);
  }
}
