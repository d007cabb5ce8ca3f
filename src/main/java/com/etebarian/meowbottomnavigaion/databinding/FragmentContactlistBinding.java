/*
 * Holds typed references to ten views of the fragment_contactlist layout, including an androidx
 * SearchView, a RecyclerView and a ScrollView. It provides static factories that inflate that
 * layout or bind an existing view to it. The protected constructor fixes every reference once. The
 * factories without a component argument delegate to the deprecated overloads with
 * DataBindingUtil.getDefaultComponent(), which call inflateInternal or bind with this layout's id.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;

public abstract class FragmentContactlistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llContactsNoData;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final RecyclerView recycleContact;

  /**
   * Typed as a LinearLayout here, unlike the RelativeLayout of the same name in the viewers
   * binding. Code moved between the two must change the type.
   */
  @NonNull
  public final LinearLayout relNoData;

  /**
   * This is the appcompat SearchView, not android.widget.SearchView, so its listener types come
   * from androidx.appcompat.widget.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ScrollView svContactsNoData;

  @NonNull
  public final TextView tvAllowPermission;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * The three LinearLayout and three TextView parameters share types, so the compiler cannot catch
   * arguments passed in the wrong order. Pass them in the order of the fields.
   */
  protected FragmentContactlistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLogo, LinearLayout llContactsNoData,
      LinearLayout llPermission, RecyclerView recycleContact, LinearLayout relNoData,
      SearchView searchView, ScrollView svContactsNoData, TextView tvAllowPermission,
      TextView tvNoData, TextView tvPrivacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.llContactsNoData = llContactsNoData;
    this.llPermission = llPermission;
    this.recycleContact = recycleContact;
    this.relNoData = relNoData;
    this.searchView = searchView;
    this.svContactsNoData = svContactsNoData;
    this.tvAllowPermission = tvAllowPermission;
    this.tvNoData = tvNoData;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @NonNull
  public static FragmentContactlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactlistBinding>inflateInternal(inflater, R.layout.fragment_contactlist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root view is detached, and the caller
    // must add it to a parent.
    return ViewDataBinding.<FragmentContactlistBinding>inflateInternal(inflater, R.layout.fragment_contactlist, null, false, component);
  }

  @NonNull
  public static FragmentContactlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactlistBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactlistBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_contactlist);
  }
}
