/*
 * Maps Android layout ids and view tags to view-binding objects for thirty screens. A static table
 * turns each layout id into a small internal code from 1 to 30. getDataBinder switches on that
 * code, checks that the root view's tag names the same layout, and builds the matching binding
 * class. getLayoutId works in the other direction, from a tag string back to a layout id, using a
 * lazily built map. convertBrIdToString uses a second lazy table, and collectDependencies returns
 * one extra mapper from the androidx base adapters library. All lookup data is static and filled
 * once, so an instance carries no state of its own.
 */
package com.etebarian.meowbottomnavigaion;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.databinding.ActivityAddonsfeatureBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivityFirstSignUpBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivityFriendlistBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivityMobileVerificationBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivityOtpVerificationBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivityPrivacyPolicyBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivityRestoreBackupBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivitySettingsBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivitySubscriptionBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivityViewProfileBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivityViewersBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.ActivityYoutubePlayerBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentCardStackViewBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentContactlistBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentContactusBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentFavoriteBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentFindfriendslistBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentFriendslistBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentIntroductionPreferencesBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentLiveStreamingBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentNotificationBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentOtherPreferencesBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentPartnerPreferencesBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentProfileBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentUserSubcriptionBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.FragmentYourPreferencesBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.VideocallDialerScreenBindingImpl;
import com.etebarian.meowbottomnavigaion.databinding.VideocallScreenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every instance answers lookups from the same static tables. Adding
 * a screen means keeping three places in step: the lookup table, the switch in getDataBinder and
 * the tag map in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not handled here". Each code must be unique and positive.
   */
  private static final int LAYOUT_ACTIVITYADDONSFEATURE = 1;

  private static final int LAYOUT_ACTIVITYFIRSTSIGNUP = 2;

  private static final int LAYOUT_ACTIVITYFRIENDLIST = 3;

  private static final int LAYOUT_ACTIVITYLOGINSIGNUPNEW = 4;

  private static final int LAYOUT_ACTIVITYMOBILEVERIFICATION = 5;

  private static final int LAYOUT_ACTIVITYOTPVERIFICATION = 6;

  private static final int LAYOUT_ACTIVITYPREFERENCES = 7;

  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 8;

  private static final int LAYOUT_ACTIVITYRESTOREBACKUP = 9;

  private static final int LAYOUT_ACTIVITYSETTINGS = 10;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTION = 11;

  /**
   * Declaration order does not matter, only the values do; viewers is 13 and view profile is 12,
   * and the switch and table both use the names, so they stay consistent.
   */
  private static final int LAYOUT_ACTIVITYVIEWERS = 13;

  private static final int LAYOUT_ACTIVITYVIEWPROFILE = 12;

  private static final int LAYOUT_ACTIVITYYOUTUBEPLAYER = 14;

  private static final int LAYOUT_FRAGMENTCARDSTACKVIEW = 15;

  private static final int LAYOUT_FRAGMENTCONTACTLIST = 16;

  private static final int LAYOUT_FRAGMENTCONTACTUS = 17;

  private static final int LAYOUT_FRAGMENTFAVORITE = 18;

  private static final int LAYOUT_FRAGMENTFINDFRIENDSLIST = 19;

  private static final int LAYOUT_FRAGMENTFRIENDSLIST = 20;

  private static final int LAYOUT_FRAGMENTINTRODUCTIONPREFERENCES = 21;

  private static final int LAYOUT_FRAGMENTLIVESTREAMING = 22;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 23;

  private static final int LAYOUT_FRAGMENTOTHERPREFERENCES = 24;

  private static final int LAYOUT_FRAGMENTPARTNERPREFERENCES = 25;

  private static final int LAYOUT_FRAGMENTPROFILE = 26;

  private static final int LAYOUT_FRAGMENTUSERSUBCRIPTION = 27;

  private static final int LAYOUT_FRAGMENTYOURPREFERENCES = 28;

  private static final int LAYOUT_VIDEOCALLDIALERSCREEN = 29;

  private static final int LAYOUT_VIDEOCALLSCREEN = 30;

  /**
   * Keyed by layout resource id, with the internal code as the value; the initial capacity of 30
   * equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Runs once when the class is first initialised, before any getDataBinder call can read the
    // table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addonsfeature, LAYOUT_ACTIVITYADDONSFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_first_sign_up, LAYOUT_ACTIVITYFIRSTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friendlist, LAYOUT_ACTIVITYFRIENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_signup_new, LAYOUT_ACTIVITYLOGINSIGNUPNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_verification, LAYOUT_ACTIVITYMOBILEVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otp_verification, LAYOUT_ACTIVITYOTPVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preferences, LAYOUT_ACTIVITYPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_restore_backup, LAYOUT_ACTIVITYRESTOREBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscription, LAYOUT_ACTIVITYSUBSCRIPTION);
    // Put order is irrelevant to a SparseIntArray lookup, so view profile coming before viewers
    // here has no effect.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_profile, LAYOUT_ACTIVITYVIEWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_viewers, LAYOUT_ACTIVITYVIEWERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_youtube_player, LAYOUT_ACTIVITYYOUTUBEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_stack_view, LAYOUT_FRAGMENTCARDSTACKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contactlist, LAYOUT_FRAGMENTCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contactus, LAYOUT_FRAGMENTCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite, LAYOUT_FRAGMENTFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_findfriendslist, LAYOUT_FRAGMENTFINDFRIENDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friendslist, LAYOUT_FRAGMENTFRIENDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_introduction_preferences, LAYOUT_FRAGMENTINTRODUCTIONPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_streaming, LAYOUT_FRAGMENTLIVESTREAMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_preferences, LAYOUT_FRAGMENTOTHERPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_partner_preferences, LAYOUT_FRAGMENTPARTNERPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_subcription, LAYOUT_FRAGMENTUSERSUBCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_your_preferences, LAYOUT_FRAGMENTYOURPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videocall_dialer_screen, LAYOUT_VIDEOCALLDIALERSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videocall_screen, LAYOUT_VIDEOCALLSCREEN);
  }

  /**
   * Builds the binding for a single root view. It returns null for layouts this mapper does not
   * know and throws for known layouts whose view is untagged or carries the wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here rather than an exception, because of SparseIntArray's
    // default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only codes 1 to 30 enter the switch; every other id falls through to the null return at the
    // end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag check comes before the switch, so any known layout with an untagged root fails
      // here with a RuntimeException, not with the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag to the one string expected for that layout. The tag is the
      // second key: a layout id can match while the view belongs to something else, and the
      // mismatch is reported instead of binding the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDONSFEATURE: {
          // The literal is the receiver of equals, so a tag of any type (a non-String object, for
          // instance) simply fails the comparison. For example, a view tagged
          // "layout/activity_addonsfeature_0" with the addons layout id gets an
          // ActivityAddonsfeatureBindingImpl.
          if ("layout/activity_addonsfeature_0".equals(tag)) {
            return new ActivityAddonsfeatureBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag differs. The message includes the
          // received tag, which is produced through its toString.
          throw new IllegalArgumentException("The tag for activity_addonsfeature is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIRSTSIGNUP: {
          if ("layout/activity_first_sign_up_0".equals(tag)) {
            return new ActivityFirstSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_first_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRIENDLIST: {
          if ("layout/activity_friendlist_0".equals(tag)) {
            return new ActivityFriendlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_friendlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINSIGNUPNEW: {
          if ("layout/activity_login_signup_new_0".equals(tag)) {
            return new ActivityLoginSignupNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_signup_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILEVERIFICATION: {
          if ("layout/activity_mobile_verification_0".equals(tag)) {
            return new ActivityMobileVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTPVERIFICATION: {
          if ("layout/activity_otp_verification_0".equals(tag)) {
            return new ActivityOtpVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_otp_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREFERENCES: {
          if ("layout/activity_preferences_0".equals(tag)) {
            return new ActivityPreferencesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preferences is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYPOLICY: {
          if ("layout/activity_privacy_policy_0".equals(tag)) {
            return new ActivityPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESTOREBACKUP: {
          if ("layout/activity_restore_backup_0".equals(tag)) {
            return new ActivityRestoreBackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_restore_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBSCRIPTION: {
          if ("layout/activity_subscription_0".equals(tag)) {
            return new ActivitySubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
        }
        // The case order in the switch does not need to match the numeric codes; lookup is by
        // value, so view profile (12) and viewers (13) can sit in either order.
        case  LAYOUT_ACTIVITYVIEWPROFILE: {
          if ("layout/activity_view_profile_0".equals(tag)) {
            return new ActivityViewProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWERS: {
          if ("layout/activity_viewers_0".equals(tag)) {
            return new ActivityViewersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_viewers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYOUTUBEPLAYER: {
          if ("layout/activity_youtube_player_0".equals(tag)) {
            return new ActivityYoutubePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_youtube_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDSTACKVIEW: {
          if ("layout/fragment_card_stack_view_0".equals(tag)) {
            return new FragmentCardStackViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_stack_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTLIST: {
          if ("layout/fragment_contactlist_0".equals(tag)) {
            return new FragmentContactlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contactlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTUS: {
          if ("layout/fragment_contactus_0".equals(tag)) {
            return new FragmentContactusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contactus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITE: {
          if ("layout/fragment_favorite_0".equals(tag)) {
            return new FragmentFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINDFRIENDSLIST: {
          if ("layout/fragment_findfriendslist_0".equals(tag)) {
            return new FragmentFindfriendslistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_findfriendslist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDSLIST: {
          if ("layout/fragment_friendslist_0".equals(tag)) {
            return new FragmentFriendslistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friendslist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRODUCTIONPREFERENCES: {
          if ("layout/fragment_introduction_preferences_0".equals(tag)) {
            return new FragmentIntroductionPreferencesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction_preferences is invalid. Received: " + tag);
        }
        // Same pattern as every other case: an exact tag match builds the binding, and any other
        // tag throws with the received value.
        case  LAYOUT_FRAGMENTLIVESTREAMING: {
          if ("layout/fragment_live_streaming_0".equals(tag)) {
            return new FragmentLiveStreamingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_streaming is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if ("layout/fragment_notification_0".equals(tag)) {
            return new FragmentNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTHERPREFERENCES: {
          if ("layout/fragment_other_preferences_0".equals(tag)) {
            return new FragmentOtherPreferencesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_other_preferences is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPARTNERPREFERENCES: {
          if ("layout/fragment_partner_preferences_0".equals(tag)) {
            return new FragmentPartnerPreferencesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_partner_preferences is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSUBCRIPTION: {
          if ("layout/fragment_user_subcription_0".equals(tag)) {
            return new FragmentUserSubcriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_subcription is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTYOURPREFERENCES: {
          if ("layout/fragment_your_preferences_0".equals(tag)) {
            return new FragmentYourPreferencesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_your_preferences is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOCALLDIALERSCREEN: {
          if ("layout/videocall_dialer_screen_0".equals(tag)) {
            return new VideocallDialerScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for videocall_dialer_screen is invalid. Received: " + tag);
        }
        // This is the last code, 30, matching the table size; a new screen would take code 31 and
        // need a case added here.
        case  LAYOUT_VIDEOCALLSCREEN: {
          if ("layout/videocall_screen_0".equals(tag)) {
            return new VideocallScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for videocall_screen is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout; it is never used as an error for a layout
    // it knows.
    return null;
  }

  /**
   * The variant for a layout inflated into several root views, where only the first view's tag is
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below, so a null or empty array returns null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only from the first element; tags on the other views in the array are
      // never checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so after a successful tag check every known layout reaches the null
      // return. A missing tag on views[0] still throws for those layouts.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * The reverse lookup, from a tag string to a layout id. It returns 0 both for a null tag and for
   * a tag that is not in the map.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checking null first avoids relying on HashMap.get(null) and makes the result for a null tag
    // explicit.
    if (tag == null) {
      return 0;
    }
    // The first call here triggers the static initialiser of InnerLayoutIdLookup, so the map is
    // built only when tag-to-id lookup is used.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so an unknown tag gives 0 rather than a
    // NullPointerException. For example, "layout/fragment_profile_0" gives the fragment_profile
    // layout id, and "layout/unknown_0" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a numeric id in InnerBrLookup. SparseArray.get returns null for a
   * missing key, so 0 gives "_all" and any other id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers that lookups can also consult: here, exactly one, from the androidx
   * databinding base adapters package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh mapper instance is built on every call; nothing is cached here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so the table is built on the first access to sKeys, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 is the only id with a name; convertBrIdToString returns null for all other ids.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The inverse of the getDataBinder tag checks: each key is exactly the tag string expected for
   * one layout, and each value is that layout's resource id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds thirty entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP; a layout missing here
     * would still bind but would give 0 from getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key must match, character for character, the string in the matching getDataBinder
      // case, or a tag that binds correctly would fail to map back to its layout.
      sKeys.put("layout/activity_addonsfeature_0", R.layout.activity_addonsfeature);
      sKeys.put("layout/activity_first_sign_up_0", R.layout.activity_first_sign_up);
      sKeys.put("layout/activity_friendlist_0", R.layout.activity_friendlist);
      sKeys.put("layout/activity_login_signup_new_0", R.layout.activity_login_signup_new);
      sKeys.put("layout/activity_mobile_verification_0", R.layout.activity_mobile_verification);
      sKeys.put("layout/activity_otp_verification_0", R.layout.activity_otp_verification);
      sKeys.put("layout/activity_preferences_0", R.layout.activity_preferences);
      sKeys.put("layout/activity_privacy_policy_0", R.layout.activity_privacy_policy);
      sKeys.put("layout/activity_restore_backup_0", R.layout.activity_restore_backup);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_subscription_0", R.layout.activity_subscription);
      sKeys.put("layout/activity_view_profile_0", R.layout.activity_view_profile);
      sKeys.put("layout/activity_viewers_0", R.layout.activity_viewers);
      sKeys.put("layout/activity_youtube_player_0", R.layout.activity_youtube_player);
      sKeys.put("layout/fragment_card_stack_view_0", R.layout.fragment_card_stack_view);
      sKeys.put("layout/fragment_contactlist_0", R.layout.fragment_contactlist);
      sKeys.put("layout/fragment_contactus_0", R.layout.fragment_contactus);
      sKeys.put("layout/fragment_favorite_0", R.layout.fragment_favorite);
      sKeys.put("layout/fragment_findfriendslist_0", R.layout.fragment_findfriendslist);
      sKeys.put("layout/fragment_friendslist_0", R.layout.fragment_friendslist);
      // The keys are full tag strings including the "layout/" prefix and "_0" suffix, so a bare
      // layout name such as "fragment_introduction_preferences" finds nothing.
      sKeys.put("layout/fragment_introduction_preferences_0", R.layout.fragment_introduction_preferences);
      sKeys.put("layout/fragment_live_streaming_0", R.layout.fragment_live_streaming);
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/fragment_other_preferences_0", R.layout.fragment_other_preferences);
      sKeys.put("layout/fragment_partner_preferences_0", R.layout.fragment_partner_preferences);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_user_subcription_0", R.layout.fragment_user_subcription);
      sKeys.put("layout/fragment_your_preferences_0", R.layout.fragment_your_preferences);
      sKeys.put("layout/videocall_dialer_screen_0", R.layout.videocall_dialer_screen);
      // This is the last of the thirty entries; a new screen needs its tag added here as well as
      // in the switch and the id table.
      sKeys.put("layout/videocall_screen_0", R.layout.videocall_screen);
    }
  }
}
