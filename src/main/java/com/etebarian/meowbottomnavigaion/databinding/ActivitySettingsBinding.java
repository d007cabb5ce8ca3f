/*
 * Holds typed references to the views of the activity_settings layout and offers static factories
 * that create or attach a binding for it. The abstract class only stores the views, and a concrete
 * subclass finds each one in the inflated tree and passes it to the protected constructor. Callers
 * use inflate when they need a new view tree and bind when the layout is already inflated, for
 * example after setContentView. Every factory ends in a ViewDataBinding call keyed by
 * R.layout.activity_settings, which picks the matching concrete binding.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.rangeseekbar.RangeSeekBar;

/**
 * All view fields are final and assigned once in the constructor, so a binding keeps pointing at
 * the same views for its whole life.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
    @NonNull
    public final RangeSeekBar firstSeek;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBoth;

    @NonNull
    public final ImageView ivFemale;

    @NonNull
    public final ImageView ivLong;

    @NonNull
    public final ImageView ivMen;

    @NonNull
    public final ImageView ivNo;

    @NonNull
    public final ImageView ivShort;

    @NonNull
    public final ImageView ivYes;

    @NonNull
    public final LinearLayout linBoth;

    @NonNull
    public final LinearLayout linFemale;

    @NonNull
    public final LinearLayout linMale;

    @NonNull
    public final LinearLayout linNo;

    @NonNull
    public final LinearLayout linTest;

    @NonNull
    public final LinearLayout linYes;

    @NonNull
    public final LinearLayout linlong;

    @NonNull
    public final RangeSeekBar secondSeek;

    @NonNull
    public final AppCompatTextView tvFirst;

    @NonNull
    public final AppCompatTextView tvForth;

    @NonNull
    public final AppCompatTextView tvMaxDistance;

    @NonNull
    public final AppCompatTextView tvSave;

    @NonNull
    public final AppCompatTextView tvSecond;

    @NonNull
    public final AppCompatTextView tvThird;

    /**
     * _localFieldCount is handed straight to ViewDataBinding as the number of observed fields.
     * Many parameters share a type, so a swapped argument in the subclass call still compiles but
     * wires the wrong view. Keep the subclass call in exactly this order.
     */
    protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RangeSeekBar firstSeek, ImageView ivBack, ImageView ivBoth,
                                      ImageView ivFemale, ImageView ivLong, ImageView ivMen, ImageView ivNo,
                                      ImageView ivShort, ImageView ivYes, LinearLayout linBoth, LinearLayout linFemale,
                                      LinearLayout linMale, LinearLayout linNo, LinearLayout linTest,
                                      LinearLayout linYes, LinearLayout linlong, RangeSeekBar secondSeek,
                                      AppCompatTextView tvFirst, AppCompatTextView tvForth,
                                      AppCompatTextView tvMaxDistance, AppCompatTextView tvSave,
                                      AppCompatTextView tvSecond, AppCompatTextView tvThird) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSeek = firstSeek;
        this.ivBack = ivBack;
        this.ivBoth = ivBoth;
        this.ivFemale = ivFemale;
        this.ivLong = ivLong;
        this.ivMen = ivMen;
        this.ivNo = ivNo;
        this.ivShort = ivShort;
        this.ivYes = ivYes;
        this.linBoth = linBoth;
        this.linFemale = linFemale;
        this.linMale = linMale;
        this.linNo = linNo;
        this.linTest = linTest;
        this.linYes = linYes;
        this.linlong = linlong;
        this.secondSeek = secondSeek;
        this.tvFirst = tvFirst;
        this.tvForth = tvForth;
        this.tvMaxDistance = tvMaxDistance;
        this.tvSave = tvSave;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
    }

    /**
     * Fills in the default component from DataBindingUtil. With attachToRoot true the new tree is
     * added to root. With false it is not added, and root, when not null, only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller decides where the returned root
     * view goes.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
    }

    /**
     * Wraps a view that already holds the activity_settings layout instead of inflating a new one.
     */
    public static ActivitySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast matches because the lookup is keyed by R.layout.activity_settings.
        return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
    }
}
