/*
 * Exposes three views of the friends-list layout (a RecyclerView, a RelativeLayout and a
 * SearchView) as final typed fields, and offers static factories that either inflate that layout
 * or attach to a view already inflated from it. Every factory ends in a ViewDataBinding helper
 * keyed by R.layout.fragment_friendslist. When the caller gives no binding component, the factory
 * passes the default one from DataBindingUtil. The subclass constructor supplies the actual view
 * instances after finding them in the tree, so the fields are fixed once the binding exists.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;

/**
 * Typed handles to the id-carrying views of fragment_friendslist.
 */
public abstract class FragmentFriendslistBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclersFriendslist;

  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final SearchView searchView;

  /**
   * Each field is assigned exactly once here, from views the subclass has already located, so a
   * caller never sees a half-filled binding.
   */
  protected FragmentFriendslistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclersFriendslist, RelativeLayout relNoData, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclersFriendslist = recyclersFriendslist;
    this.relNoData = relNoData;
    this.searchView = searchView;
  }

  @NonNull
  public static FragmentFriendslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes the default component from DataBindingUtil, so callers of this overload need not
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFriendslistBinding>inflateInternal(inflater, R.layout.fragment_friendslist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFriendslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not added to any view
    // group and the caller decides where it goes.
    return ViewDataBinding.<FragmentFriendslistBinding>inflateInternal(inflater, R.layout.fragment_friendslist, null, false, component);
  }

  @NonNull
  public static FragmentFriendslistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendslistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_friendslist, the layout id handed to
    // the helper alongside it.
    return (FragmentFriendslistBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_friendslist);
  }
}
