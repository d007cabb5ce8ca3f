/*
 * Abstract binding for the contact-us layout, exposing its one WebView as a final field that the
 * constructor sets. The static inflate overloads build R.layout.fragment_contactus through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view that is already inflated. Each
 * overload without a component argument forwards to the one that takes it, passing
 * DataBindingUtil's default component.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

/**
 * Typed handles to the id-carrying views of fragment_contactus.
 */
public abstract class FragmentContactusBinding extends ViewDataBinding {
  @NonNull
  public final WebView webContactUs;

  protected FragmentContactusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webContactUs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webContactUs = webContactUs;
  }

  @NonNull
  public static FragmentContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root as it is built; root may
    // be null.
    return ViewDataBinding.<FragmentContactusBinding>inflateInternal(inflater, R.layout.fragment_contactus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned view is inflated detached.
    return ViewDataBinding.<FragmentContactusBinding>inflateInternal(inflater, R.layout.fragment_contactus, null, false, component);
  }

  @NonNull
  public static FragmentContactusBinding bind(@NonNull View view) {
    // Uses the default component; the deprecated two-argument overload does the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactusBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactusBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_contactus);
  }
}
