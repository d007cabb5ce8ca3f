/*
 * Declares the abstract binding for the preferences layout: one final public field for each
 * id-bearing view, covering the toolbar and tabs, profile images, name and number inputs,
 * spinners, recycler lists and the save controls. A concrete subclass supplies every view through
 * the protected constructor, which only stores them. The static inflate overloads load
 * R.layout.activity_preferences through ViewDataBinding.inflateInternal, and bind wraps a view
 * tree that already exists. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() and then call the matching deprecated overload, so both
 * paths end in the same library call.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract because it only declares the fields and factories; the instance returned by inflate or
 * bind is the concrete subclass that the data binding library registers for this layout.
 */
public abstract class ActivityPreferencesBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cardAction;

  @NonNull
  public final RelativeLayout cardActionDynamicTabs;

  /**
   * From the Material components library; together with toolbar it forms the collapsing header.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * An AppCompat edit text that renders emoji, used for the about-us text whose length
   * tvAboutUsLength can show.
   */
  @NonNull
  public final EmojiAppCompatEditText edtAboutUs;

  @NonNull
  public final AppCompatEditText etMobileNumber;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final LinearLayout frmSet;

  @NonNull
  public final ImageView ivAge;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivArrow3;

  @NonNull
  public final ImageView ivArrow4;

  @NonNull
  public final ImageView ivArrow5;

  @NonNull
  public final ImageView ivArrow6;

  @NonNull
  public final ImageView ivArrow7;

  @NonNull
  public final ImageView ivArrow9;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackDynamicTabs;

  @NonNull
  public final ImageView ivBackNew;

  @NonNull
  public final ImageView ivBigPic;

  @NonNull
  public final ImageView ivBirth;

  @NonNull
  public final ImageView ivBodyType;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivConnection;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivCountryArrow3;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFrom;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivGenderLook;

  @NonNull
  public final ImageView ivHeight;

  @NonNull
  public final ImageView ivLookType;

  @NonNull
  public final ImageView ivMobileNumber;

  @NonNull
  public final ImageView ivName;

  /**
   * Typed as the third-party CircularImageView rather than ImageView, so code that treats it as a
   * plain ImageView loses the circular-shape API.
   */
  @NonNull
  public final CircularImageView ivProfile;

  @NonNull
  public final ImageView ivSexuality;

  @NonNull
  public final ImageView ivTo;

  @NonNull
  public final ImageView ivVideoShow;

  @NonNull
  public final LinearLayout linAboutUs;

  @NonNull
  public final LinearLayout linCamera;

  @NonNull
  public final LinearLayout linSave;

  @NonNull
  public final LinearLayout linSavePref;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final LinearLayout llAboutMe;

  @NonNull
  public final LinearLayout llDynamicTabs;

  @NonNull
  public final LinearLayout llIntroPreference;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llMainPreference;

  @NonNull
  public final LinearLayout llPartnerPreference;

  @NonNull
  public final LinearLayout llYourPreference;

  /**
   * Two separate scroll containers are kept, one for the main preferences and one for the intro;
   * code that scrolls must pick the right one.
   */
  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final NestedScrollView nsvScrollIntro;

  @NonNull
  public final RelativeLayout prefLinAboutUs;

  @NonNull
  public final RelativeLayout rlBodyType;

  @NonNull
  public final RelativeLayout rlConnection;

  @NonNull
  public final RelativeLayout rlCountry;

  @NonNull
  public final RelativeLayout rlFromAge;

  @NonNull
  public final RelativeLayout rlGender;

  @NonNull
  public final RelativeLayout rlHeight;

  @NonNull
  public final RelativeLayout rlRelationship;

  @NonNull
  public final RelativeLayout rlSexuality;

  @NonNull
  public final RelativeLayout rlToAge;

  /**
   * Four recycler views are declared. Their adapters and layout managers are not set here, so the
   * owning screen must attach them before any rows show.
   */
  @NonNull
  public final RecyclerView rvDataPreferences;

  @NonNull
  public final RecyclerView rvDataPreferencesMyInformation;

  @NonNull
  public final RecyclerView rvDynamicTabs;

  @NonNull
  public final RecyclerView rvDynamicTabsMyInformation;

  @NonNull
  public final LinearLayout shadowView;

  /**
   * Spinners use the app's own CustomSpinner type, and each pairs with the RelativeLayout of the
   * same suffix, such as rlBodyType.
   */
  @NonNull
  public final CustomSpinner spiBodyType;

  @NonNull
  public final CustomSpinner spiConnection;

  @NonNull
  public final CustomSpinner spiFromAge;

  @NonNull
  public final CustomSpinner spiGender;

  @NonNull
  public final CustomSpinner spiHeight;

  @NonNull
  public final CustomSpinner spiLookGender;

  @NonNull
  public final CustomSpinner spiRelationship;

  @NonNull
  public final CustomSpinner spiSexuality;

  @NonNull
  public final CustomSpinner spiToAge;

  /**
   * The TabLayout is stored as a view only; linking it to any pager or list is left to the screen
   * code.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAboutMe;

  @NonNull
  public final TextView tvAboutUsLength;

  @NonNull
  public final AppCompatTextView tvBirthDate;

  @NonNull
  public final AppCompatTextView tvCountry;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMyPreferences;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPartnerPreferences;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYourPreferences;

  /**
   * Parameters follow the alphabetical order of the field names, and a subclass must pass views in
   * exactly this order. Swapping two arguments of the same type, such as two ImageViews, still
   * compiles but binds the wrong views.
   */
  protected ActivityPreferencesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cardAction, RelativeLayout cardActionDynamicTabs,
      CollapsingToolbarLayout collapsingToolbarLayout, EmojiAppCompatEditText edtAboutUs,
      AppCompatEditText etMobileNumber, AppCompatEditText etName, LinearLayout frmSet,
      ImageView ivAge, ImageView ivArrow1, ImageView ivArrow2, ImageView ivArrow3,
      ImageView ivArrow4, ImageView ivArrow5, ImageView ivArrow6, ImageView ivArrow7,
      ImageView ivArrow9, ImageView ivBack, ImageView ivBackDynamicTabs, ImageView ivBackNew,
      ImageView ivBigPic, ImageView ivBirth, ImageView ivBodyType, ImageView ivCamera,
      ImageView ivConnection, ImageView ivCountry, ImageView ivCountryArrow3, ImageView ivEdit,
      ImageView ivFrom, ImageView ivGender, ImageView ivGenderLook, ImageView ivHeight,
      ImageView ivLookType, ImageView ivMobileNumber, ImageView ivName, CircularImageView ivProfile,
      ImageView ivSexuality, ImageView ivTo, ImageView ivVideoShow, LinearLayout linAboutUs,
      LinearLayout linCamera, LinearLayout linSave, LinearLayout linSavePref, LinearLayout linTitle,
      LinearLayout llAboutMe, LinearLayout llDynamicTabs, LinearLayout llIntroPreference,
      LinearLayout llLocation, LinearLayout llMainPreference, LinearLayout llPartnerPreference,
      LinearLayout llYourPreference, NestedScrollView nsvScroll, NestedScrollView nsvScrollIntro,
      RelativeLayout prefLinAboutUs, RelativeLayout rlBodyType, RelativeLayout rlConnection,
      RelativeLayout rlCountry, RelativeLayout rlFromAge, RelativeLayout rlGender,
      RelativeLayout rlHeight, RelativeLayout rlRelationship, RelativeLayout rlSexuality,
      RelativeLayout rlToAge, RecyclerView rvDataPreferences,
      RecyclerView rvDataPreferencesMyInformation, RecyclerView rvDynamicTabs,
      RecyclerView rvDynamicTabsMyInformation, LinearLayout shadowView, CustomSpinner spiBodyType,
      CustomSpinner spiConnection, CustomSpinner spiFromAge, CustomSpinner spiGender,
      CustomSpinner spiHeight, CustomSpinner spiLookGender, CustomSpinner spiRelationship,
      CustomSpinner spiSexuality, CustomSpinner spiToAge, TabLayout tabs, Toolbar toolbar,
      TextView tvAboutMe, TextView tvAboutUsLength, AppCompatTextView tvBirthDate,
      AppCompatTextView tvCountry, TextView tvEmail, TextView tvLocation, TextView tvMyPreferences,
      TextView tvName, TextView tvPartnerPreferences, AppCompatTextView tvSave, TextView tvTitle,
      TextView tvYourPreferences) {
    // The component, the root view and the count of observed local fields go to ViewDataBinding,
    // which owns the rebind cycle; this class adds only the view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardAction = cardAction;
    this.cardActionDynamicTabs = cardActionDynamicTabs;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.edtAboutUs = edtAboutUs;
    this.etMobileNumber = etMobileNumber;
    this.etName = etName;
    this.frmSet = frmSet;
    this.ivAge = ivAge;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivArrow3 = ivArrow3;
    this.ivArrow4 = ivArrow4;
    this.ivArrow5 = ivArrow5;
    this.ivArrow6 = ivArrow6;
    this.ivArrow7 = ivArrow7;
    this.ivArrow9 = ivArrow9;
    this.ivBack = ivBack;
    this.ivBackDynamicTabs = ivBackDynamicTabs;
    this.ivBackNew = ivBackNew;
    this.ivBigPic = ivBigPic;
    this.ivBirth = ivBirth;
    this.ivBodyType = ivBodyType;
    this.ivCamera = ivCamera;
    this.ivConnection = ivConnection;
    this.ivCountry = ivCountry;
    this.ivCountryArrow3 = ivCountryArrow3;
    this.ivEdit = ivEdit;
    this.ivFrom = ivFrom;
    this.ivGender = ivGender;
    this.ivGenderLook = ivGenderLook;
    this.ivHeight = ivHeight;
    this.ivLookType = ivLookType;
    this.ivMobileNumber = ivMobileNumber;
    this.ivName = ivName;
    this.ivProfile = ivProfile;
    this.ivSexuality = ivSexuality;
    this.ivTo = ivTo;
    this.ivVideoShow = ivVideoShow;
    this.linAboutUs = linAboutUs;
    this.linCamera = linCamera;
    this.linSave = linSave;
    this.linSavePref = linSavePref;
    this.linTitle = linTitle;
    this.llAboutMe = llAboutMe;
    this.llDynamicTabs = llDynamicTabs;
    this.llIntroPreference = llIntroPreference;
    this.llLocation = llLocation;
    this.llMainPreference = llMainPreference;
    this.llPartnerPreference = llPartnerPreference;
    this.llYourPreference = llYourPreference;
    this.nsvScroll = nsvScroll;
    this.nsvScrollIntro = nsvScrollIntro;
    this.prefLinAboutUs = prefLinAboutUs;
    this.rlBodyType = rlBodyType;
    this.rlConnection = rlConnection;
    this.rlCountry = rlCountry;
    this.rlFromAge = rlFromAge;
    this.rlGender = rlGender;
    this.rlHeight = rlHeight;
    this.rlRelationship = rlRelationship;
    this.rlSexuality = rlSexuality;
    this.rlToAge = rlToAge;
    this.rvDataPreferences = rvDataPreferences;
    this.rvDataPreferencesMyInformation = rvDataPreferencesMyInformation;
    this.rvDynamicTabs = rvDynamicTabs;
    this.rvDynamicTabsMyInformation = rvDynamicTabsMyInformation;
    this.shadowView = shadowView;
    this.spiBodyType = spiBodyType;
    this.spiConnection = spiConnection;
    this.spiFromAge = spiFromAge;
    this.spiGender = spiGender;
    this.spiHeight = spiHeight;
    this.spiLookGender = spiLookGender;
    this.spiRelationship = spiRelationship;
    this.spiSexuality = spiSexuality;
    this.spiToAge = spiToAge;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvAboutMe = tvAboutMe;
    this.tvAboutUsLength = tvAboutUsLength;
    this.tvBirthDate = tvBirthDate;
    this.tvCountry = tvCountry;
    this.tvEmail = tvEmail;
    this.tvLocation = tvLocation;
    this.tvMyPreferences = tvMyPreferences;
    this.tvName = tvName;
    this.tvPartnerPreferences = tvPartnerPreferences;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.tvYourPreferences = tvYourPreferences;
  }

  /**
   * Inflates using the process-wide default binding component, which may be null if none was set.
   */
  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, so the layout id and the cast live in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root (attached only when attachToRoot is true) and
    // returns the binding registered for it. The cast assumes that binding is a subclass of this
    // type.
    return (ActivityPreferencesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_preferences, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form for callers without a parent, such as an activity building its content view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the standard inflater ignores the root element's
    // layout parameters, so the result must be added to a container or set as content by the
    // caller.
    return (ActivityPreferencesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_preferences, null, false, component);
  }

  /**
   * For a view tree that is already inflated, for example one set by setContentView; nothing is
   * inflated again.
   */
  public static ActivityPreferencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreferencesBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under the activity_preferences layout id. The cast
    // assumes the view was inflated from that layout.
    return (ActivityPreferencesBinding)bind(component, view, R.layout.activity_preferences);
  }
}
