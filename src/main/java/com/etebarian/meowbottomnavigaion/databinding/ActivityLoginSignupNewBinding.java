/*
 * Declares the typed handles for the login and sign-up layout: thirty final fields, twenty-nine of
 * them views and one a nested ActivityFirstSignUpBinding for an included layout. A subclass fills
 * every handle once through the protected constructor, passing views it has already mapped. The
 * static inflate and bind factories tie the handles to the activity_login_signup_new layout id.
 * Each short overload supplies DataBindingUtil's default component and forwards to a deprecated
 * overload that takes the component explicitly.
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
import com.etebarian.meowbottomnavigaion.utils.customdiagonal.DiagonalViewM2;

public abstract class ActivityLoginSignupNewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView alsIvBack;

    @NonNull
    public final DiagonalViewM2 diagonalLogin;

    @NonNull
    public final View diagonalLoginClick;

    @NonNull
    public final DiagonalViewM2 diagonalSingup;

    @NonNull
    public final View diagonalSingupClick;

    @NonNull
    public final FrameLayout frmMain;

    @NonNull
    public final ImageView ivEditPhoto;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivLook;

    @NonNull
    public final View linAboutUs;

    @NonNull
    public final LinearLayout linCheck;

    @NonNull
    public final FrameLayout linFrame;

    @NonNull
    public final View linLogin;

    @NonNull
    public final LinearLayout linLoginCard;

    @NonNull
    public final LinearLayout linLoginClick;

    @NonNull
    public final View linLookingFor;

    @NonNull
    public final LinearLayout linPhoto;

    @NonNull
    public final View linRelationShip;

    @NonNull
    public final LinearLayout linRelationText;

    @NonNull
    public final LinearLayout linSignIndicator;

    @NonNull
    public final LinearLayout linSignUpClick;

    /**
     * This is a binding for an included layout rather than a View. Its views are reached through
     * its own fields, and its rebinds are driven from this binding.
     */
    @NonNull
    public final ActivityFirstSignUpBinding linSignup;

    @NonNull
    public final LinearLayout linSignupCard;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvLook;

    @NonNull
    public final TextView tvSignup;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    /**
     * The parameters follow the alphabetical order of the fields, not the layout order. The
     * subclass passes views by slot index, so both lists must stay aligned whenever a view is
     * added or renamed. _localFieldCount is the number of observed fields the subclass tracks.
     */
    protected ActivityLoginSignupNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView alsIvBack, DiagonalViewM2 diagonalLogin, View diagonalLoginClick,
        DiagonalViewM2 diagonalSingup, View diagonalSingupClick, FrameLayout frmMain,
        ImageView ivEditPhoto, ImageView ivLogo, ImageView ivLook, View linAboutUs,
        LinearLayout linCheck, FrameLayout linFrame, View linLogin, LinearLayout linLoginCard,
        LinearLayout linLoginClick, View linLookingFor, LinearLayout linPhoto, View linRelationShip,
        LinearLayout linRelationText, LinearLayout linSignIndicator, LinearLayout linSignUpClick,
        ActivityFirstSignUpBinding linSignup, LinearLayout linSignupCard, TextView tvLogin,
        TextView tvLook, TextView tvSignup, View view1, View view2, View view3, View view4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alsIvBack = alsIvBack;
        this.diagonalLogin = diagonalLogin;
        this.diagonalLoginClick = diagonalLoginClick;
        this.diagonalSingup = diagonalSingup;
        this.diagonalSingupClick = diagonalSingupClick;
        this.frmMain = frmMain;
        this.ivEditPhoto = ivEditPhoto;
        this.ivLogo = ivLogo;
        this.ivLook = ivLook;
        this.linAboutUs = linAboutUs;
        this.linCheck = linCheck;
        this.linFrame = linFrame;
        this.linLogin = linLogin;
        this.linLoginCard = linLoginCard;
        this.linLoginClick = linLoginClick;
        this.linLookingFor = linLookingFor;
        this.linPhoto = linPhoto;
        this.linRelationShip = linRelationShip;
        this.linRelationText = linRelationText;
        this.linSignIndicator = linSignIndicator;
        this.linSignUpClick = linSignUpClick;
        this.linSignup = linSignup;
        // Registers the included binding as a child of this one. It reads this.linSignup, so it
        // has to follow the assignment above.
        setContainedBinding(this.linSignup);
        this.linSignupCard = linSignupCard;
        this.tvLogin = tvLogin;
        this.tvLook = tvLook;
        this.tvSignup = tvSignup;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    @NonNull
    public static ActivityLoginSignupNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component is set on DataBindingUtil, which is null if none has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginSignupNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates by layout id. When attachToRoot is false, root only supplies layout params and
        // the view is not added to it, as with LayoutInflater.
        return ViewDataBinding.<ActivityLoginSignupNewBinding>inflateInternal(inflater, R.layout.activity_login_signup_new, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginSignupNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, but with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginSignupNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root is detached and gets
        // no parent layout params.
        return ViewDataBinding.<ActivityLoginSignupNewBinding>inflateInternal(inflater, R.layout.activity_login_signup_new, null, false, component);
    }

    public static ActivityLoginSignupNewBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginSignupNewBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets the binding for an existing view through this layout id. The cast holds only when
        // the view was inflated from activity_login_signup_new.
        return (ActivityLoginSignupNewBinding)bind(component, view, R.layout.activity_login_signup_new);
    }
}
