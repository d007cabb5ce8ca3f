/*
 * Declares six typed view handles for the mobile verification layout. A subclass sets them once
 * through the protected constructor, passing views it has already mapped. The static inflate and
 * bind factories link the handles to the activity_mobile_verification layout id. Each short
 * overload adds DataBindingUtil's default component and forwards to a deprecated overload that
 * takes the component explicitly.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

public abstract class ActivityMobileVerificationBinding extends ViewDataBinding {

    @NonNull
    public final ImageView amvIvBack;

    @NonNull
    public final AppCompatButton btnOtp;

    @NonNull
    public final AppCompatEditText edtPhone;

    @NonNull
    public final ImageView ivArrow2;

    @NonNull
    public final ImageView ivBirth;

    @NonNull
    public final AppCompatTextView tvCountry;

    /**
     * The parameters are in alphabetical field order, and the subclass must pass its slot views in
     * that same order. _localFieldCount tells the base class how many observed fields to track.
     */
    protected ActivityMobileVerificationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView amvIvBack, AppCompatButton btnOtp,
        AppCompatEditText edtPhone, ImageView ivArrow2, ImageView ivBirth,
        AppCompatTextView tvCountry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amvIvBack = amvIvBack;
        this.btnOtp = btnOtp;
        this.edtPhone = edtPhone;
        this.ivArrow2 = ivArrow2;
        this.ivBirth = ivBirth;
        this.tvCountry = tvCountry;
    }

    @NonNull
    public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the view is not added to
        // it.
        return ViewDataBinding.<ActivityMobileVerificationBinding>inflateInternal(inflater, R.layout.activity_mobile_verification, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, but with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root.
        return ViewDataBinding.<ActivityMobileVerificationBinding>inflateInternal(inflater, R.layout.activity_mobile_verification, null, false, component);
    }

    public static ActivityMobileVerificationBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMobileVerificationBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds only when the view was inflated from activity_mobile_verification.
        return (ActivityMobileVerificationBinding)bind(component, view, R.layout.activity_mobile_verification);
    }
}
