/*
 * Holds typed references to seven views of the activity_subscription layout and offers static
 * factories that either inflate that layout or wrap one that is already inflated. A concrete
 * subclass finds each view and passes it to the protected constructor. Every factory ends in a
 * ViewDataBinding call keyed by R.layout.activity_subscription.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;
import com.jetradarmobile.snowfall.SnowfallView;

public abstract class ActivitySubscriptionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout linHeader;

    @NonNull
    public final RecyclerView recyclers;

    /**
     * Typed as SnowfallView, so its own methods are reachable without a cast.
     */
    @NonNull
    public final SnowfallView snowfall;

    @NonNull
    public final TextView tvAddOns;

    @NonNull
    public final AppCompatTextView tvSubscriptionTerms;

    @NonNull
    public final TextView tvTitle;

    /**
     * tvAddOns and tvTitle are both TextView, so swapping them in the subclass call would compile
     * yet fill the wrong fields. The argument order must match this list.
     */
    protected ActivitySubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          ImageView ivBack, RelativeLayout linHeader, RecyclerView recyclers,
                                          SnowfallView snowfall, TextView tvAddOns,
                                          AppCompatTextView tvSubscriptionTerms, TextView tvTitle) {
        // _localFieldCount goes straight to ViewDataBinding as the number of observed fields, and
        // the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.linHeader = linHeader;
        this.recyclers = recyclers;
        this.snowfall = snowfall;
        this.tvAddOns = tvAddOns;
        this.tvSubscriptionTerms = tvSubscriptionTerms;
        this.tvTitle = tvTitle;
    }

    /**
     * Uses the default component from DataBindingUtil. attachToRoot decides whether the new tree
     * is added to root.
     */
    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySubscriptionBinding>inflateInternal(inflater, R.layout.activity_subscription, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, leaving the caller to place the returned root view.
     */
    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySubscriptionBinding>inflateInternal(inflater, R.layout.activity_subscription, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_subscription instead of creating a new tree.
     */
    public static ActivitySubscriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySubscriptionBinding)bind(component, view, R.layout.activity_subscription);
    }
}
