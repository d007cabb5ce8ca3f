/*
 * Holds typed references to the views of the activity_view_profile layout: image views, two
 * recycler lists, layout containers, a plain View and many text views for profile values. The
 * abstract class only stores them, and a concrete subclass resolves each one and passes it to the
 * protected constructor. Callers use inflate for a new view tree and bind for a tree that already
 * exists. Every factory ends in a ViewDataBinding call keyed by R.layout.activity_view_profile.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public abstract class ActivityViewProfileBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBigPic;

    @NonNull
    public final ImageView ivCamera;

    /**
     * ivCircular is typed as the library's CircularImageView rather than ImageView, so its own
     * methods are reachable without a cast.
     */
    @NonNull
    public final CircularImageView ivCircular;

    @NonNull
    public final ImageView ivVideoShow;

    @NonNull
    public final LinearLayout linPhotos;

    @NonNull
    public final LinearLayout linProfile;

    @NonNull
    public final RecyclerView recyclePhotos;

    @NonNull
    public final RecyclerView recyclePref;

    @NonNull
    public final LinearLayout shadowView;

    @NonNull
    public final TextView tvAgeVal;

    @NonNull
    public final TextView tvBDateVal;

    @NonNull
    public final TextView tvBodyVal;

    @NonNull
    public final TextView tvGenderVal;

    @NonNull
    public final TextView tvHeightVal;

    @NonNull
    public final TextView tvIntroVal;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvLookConVal;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPartnerGenderVal;

    @NonNull
    public final TextView tvPhotos;

    @NonNull
    public final TextView tvRelationVal;

    @NonNull
    public final TextView tvSexVal;

    /**
     * viewData is declared only as View, so callers get no subtype methods without a cast.
     */
    @NonNull
    public final View viewData;

    /**
     * Thirteen parameters are TextView and four are ImageView, so a reordered argument in the
     * subclass still compiles but fills the wrong field. The subclass call must follow this exact
     * order.
     */
    protected ActivityViewProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack,
                                         ImageView ivBigPic, ImageView ivCamera, CircularImageView ivCircular,
                                         ImageView ivVideoShow, LinearLayout linPhotos, LinearLayout linProfile,
                                         RecyclerView recyclePhotos, RecyclerView recyclePref,
                                         LinearLayout shadowView, TextView tvAgeVal, TextView tvBDateVal,
                                         TextView tvBodyVal, TextView tvGenderVal, TextView tvHeightVal,
                                         TextView tvIntroVal, TextView tvLocation, TextView tvLookConVal,
                                         TextView tvName, TextView tvPartnerGenderVal, TextView tvPhotos,
                                         TextView tvRelationVal, TextView tvSexVal, View viewData) {
        // _localFieldCount goes straight to ViewDataBinding as the number of observed fields, and
        // the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivBigPic = ivBigPic;
        this.ivCamera = ivCamera;
        this.ivCircular = ivCircular;
        this.ivVideoShow = ivVideoShow;
        this.linPhotos = linPhotos;
        this.linProfile = linProfile;
        this.recyclePhotos = recyclePhotos;
        this.recyclePref = recyclePref;
        this.shadowView = shadowView;
        this.tvAgeVal = tvAgeVal;
        this.tvBDateVal = tvBDateVal;
        this.tvBodyVal = tvBodyVal;
        this.tvGenderVal = tvGenderVal;
        this.tvHeightVal = tvHeightVal;
        this.tvIntroVal = tvIntroVal;
        this.tvLocation = tvLocation;
        this.tvLookConVal = tvLookConVal;
        this.tvName = tvName;
        this.tvPartnerGenderVal = tvPartnerGenderVal;
        this.tvPhotos = tvPhotos;
        this.tvRelationVal = tvRelationVal;
        this.tvSexVal = tvSexVal;
        this.viewData = viewData;
    }

    /**
     * Uses the default component from DataBindingUtil. With attachToRoot true the new tree is
     * added to root. With false, a non-null root only supplies layout parameters.
     */
    @NonNull
    public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit component, and the overload above forwards here.
     */
    @NonNull
    @Deprecated
    public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityViewProfileBinding>inflateInternal(inflater, R.layout.activity_view_profile, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent or attachment, so the caller places the returned root view.
     */
    @NonNull
    public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityViewProfileBinding>inflateInternal(inflater, R.layout.activity_view_profile, null, false, component);
    }

    /**
     * Wraps an existing view tree from activity_view_profile rather than inflating a new one. The
     * view passed must be that layout's root.
     */
    public static ActivityViewProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityViewProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast matches because the lookup is keyed by R.layout.activity_view_profile.
        return (ActivityViewProfileBinding)bind(component, view, R.layout.activity_view_profile);
    }
}
