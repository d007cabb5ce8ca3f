/*
 * Declares the handles for the OTP verification layout: eleven final views, six of them
 * AppCompatEditText fields named edtFirst through edtSixth. The others are a resend LinearLayout,
 * two AppCompatTextViews, a button and an ImageView. A subclass fills them once through the
 * protected constructor. The static inflate and bind factories link them to the
 * activity_otp_verification layout id, and each short overload forwards to a deprecated one using
 * DataBindingUtil's default component.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

public abstract class ActivityOtpVerificationBinding extends ViewDataBinding {

    @NonNull
    public final ImageView amvIvBack;

    @NonNull
    public final AppCompatButton btnVerifyOtp;

    @NonNull
    public final AppCompatEditText edtFifth;

    @NonNull
    public final AppCompatEditText edtFirst;

    @NonNull
    public final AppCompatEditText edtForth;

    @NonNull
    public final AppCompatEditText edtSecond;

    @NonNull
    public final AppCompatEditText edtSixth;

    @NonNull
    public final AppCompatEditText edtThird;

    @NonNull
    public final LinearLayout linResend;

    @NonNull
    public final AppCompatTextView tvResendOTP;

    @NonNull
    public final AppCompatTextView tvSeconds;

    /**
     * The six edit-text parameters arrive in alphabetical order, not digit order: edtFifth,
     * edtFirst, edtForth, edtSecond, edtSixth, edtThird. A subclass passing them by position must
     * follow that sequence, or the fields will point at the wrong boxes.
     */
    protected ActivityOtpVerificationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView amvIvBack, AppCompatButton btnVerifyOtp,
        AppCompatEditText edtFifth, AppCompatEditText edtFirst, AppCompatEditText edtForth,
        AppCompatEditText edtSecond, AppCompatEditText edtSixth, AppCompatEditText edtThird,
        LinearLayout linResend, AppCompatTextView tvResendOTP, AppCompatTextView tvSeconds) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amvIvBack = amvIvBack;
        this.btnVerifyOtp = btnVerifyOtp;
        this.edtFifth = edtFifth;
        this.edtFirst = edtFirst;
        this.edtForth = edtForth;
        this.edtSecond = edtSecond;
        this.edtSixth = edtSixth;
        this.edtThird = edtThird;
        this.linResend = linResend;
        this.tvResendOTP = tvResendOTP;
        this.tvSeconds = tvSeconds;
    }

    @NonNull
    public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the view is not added to
        // it.
        return ViewDataBinding.<ActivityOtpVerificationBinding>inflateInternal(inflater, R.layout.activity_otp_verification, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, but with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root with no parent layout
        // params.
        return ViewDataBinding.<ActivityOtpVerificationBinding>inflateInternal(inflater, R.layout.activity_otp_verification, null, false, component);
    }

    public static ActivityOtpVerificationBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOtpVerificationBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Gets the binding for the view through this layout id. The cast holds only for a view
        // inflated from activity_otp_verification.
        return (ActivityOtpVerificationBinding)bind(component, view, R.layout.activity_otp_verification);
    }
}
