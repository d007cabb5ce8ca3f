/*
 * Abstract binding for the find-friends layout. It declares no view fields, which matches the
 * empty id table in its implementation, so the constructor only forwards to ViewDataBinding. The
 * static inflate overloads build R.layout.fragment_findfriendslist through inflateInternal, and
 * the bind overloads wrap a view that is already inflated. Each overload without a component
 * forwards to the one that takes it, using DataBindingUtil's default.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

/**
 * Typed handles to the id-carrying views of fragment_findfriendslist.
 */
public abstract class FragmentFindfriendslistBinding extends ViewDataBinding {
  protected FragmentFindfriendslistBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFindfriendslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFindfriendslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; when attachToRoot is true, the inflated layout is added to it.
    return ViewDataBinding.<FragmentFindfriendslistBinding>inflateInternal(inflater, R.layout.fragment_findfriendslist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFindfriendslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFindfriendslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the layout detached from any parent.
    return ViewDataBinding.<FragmentFindfriendslistBinding>inflateInternal(inflater, R.layout.fragment_findfriendslist, null, false, component);
  }

  @NonNull
  public static FragmentFindfriendslistBinding bind(@NonNull View view) {
    // Forwards with the default component, leaving the deprecated overload to do the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFindfriendslistBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFindfriendslistBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_findfriendslist);
  }
}
