/*
 * Holds typed references to twenty-four views of the fragment_card_stack_view layout. It provides
 * static factories that inflate that layout or bind one that is already inflated. The references
 * are final and set once by the protected constructor, which the concrete subclass calls after
 * finding each view. Every factory ends in ViewDataBinding.inflateInternal or bind with this
 * layout's id. The overloads taking no component pass DataBindingUtil.getDefaultComponent().
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

public abstract class FragmentCardStackViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardAction;

  /**
   * The card stack widget comes from the yuyakaido cardstackview library.
   */
  @NonNull
  public final com.yuyakaido.android.cardstackview.CardStackView cardStackView;

  @NonNull
  public final android.widget.FrameLayout frmView;

  @NonNull
  public final android.widget.ImageView icCloseSubscription;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View imageOverlayView;

  @NonNull
  public final android.widget.ImageView ivCancel;

  @NonNull
  public final android.widget.ImageView ivLike;

  @NonNull
  public final android.widget.ImageView ivRefresh;

  @NonNull
  public final android.widget.ImageView ivSuperLike;

  /**
   * This field is a LinearLayout, while linTop, linearLayout and llRemaining are all
   * RelativeLayouts, whatever their prefixes suggest.
   */
  @NonNull
  public final LinearLayout linBottom;

  @NonNull
  public final android.widget.RelativeLayout linTop;

  @NonNull
  public final android.widget.RelativeLayout linearLayout;

  @NonNull
  public final android.widget.RelativeLayout llRemaining;

  /**
   * One of two RecyclerViews in this layout. Each needs its own adapter and layout manager before
   * it shows any items.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycleGrid;

  /**
   * The ripple container comes from the skyfishjy ripple library.
   */
  @NonNull
  public final com.skyfishjy.library.RippleBackground rippleBackground;

  @NonNull
  public final android.widget.RelativeLayout rlBuyOption;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSubscriptionFeaturelist;

  /**
   * A CircleImageView from the hdodenhof library, which draws its image clipped to a circle.
   */
  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView syprofileImage;

  @NonNull
  public final android.widget.TextView tvBuySubscription;

  @NonNull
  public final android.widget.TextView tvFindnearby;

  @NonNull
  public final android.widget.TextView tvPlanName;

  @NonNull
  public final android.widget.TextView tvPlanPrice;

  @NonNull
  public final android.widget.TextView tvTimeRemaining;

  @NonNull
  public final android.widget.TextView tvTimeRemainingTitle;

  /**
   * Takes the views in alphabetical order of field name, which is not the order of their slots in
   * the layout. A subclass must match each argument to its field by position. The five ImageViews,
   * six TextViews and four RelativeLayouts share types, so any of them would swap silently if
   * misordered.
   */
  protected FragmentCardStackViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.cardview.widget.CardView cardAction,
      com.yuyakaido.android.cardstackview.CardStackView cardStackView,
      android.widget.FrameLayout frmView, android.widget.ImageView icCloseSubscription,
      android.view.View imageOverlayView, android.widget.ImageView ivCancel,
      android.widget.ImageView ivLike, android.widget.ImageView ivRefresh,
      android.widget.ImageView ivSuperLike, LinearLayout linBottom,
      android.widget.RelativeLayout linTop, android.widget.RelativeLayout linearLayout,
      android.widget.RelativeLayout llRemaining,
      androidx.recyclerview.widget.RecyclerView recycleGrid,
      com.skyfishjy.library.RippleBackground rippleBackground,
      android.widget.RelativeLayout rlBuyOption,
      androidx.recyclerview.widget.RecyclerView rvSubscriptionFeaturelist,
      de.hdodenhof.circleimageview.CircleImageView syprofileImage, android.widget.TextView tvBuySubscription,
      android.widget.TextView tvFindnearby, android.widget.TextView tvPlanName,
      android.widget.TextView tvPlanPrice, android.widget.TextView tvTimeRemaining,
      android.widget.TextView tvTimeRemainingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardAction = cardAction;
    this.cardStackView = cardStackView;
    this.frmView = frmView;
    this.icCloseSubscription = icCloseSubscription;
    this.imageOverlayView = imageOverlayView;
    this.ivCancel = ivCancel;
    this.ivLike = ivLike;
    this.ivRefresh = ivRefresh;
    this.ivSuperLike = ivSuperLike;
    this.linBottom = linBottom;
    this.linTop = linTop;
    this.linearLayout = linearLayout;
    this.llRemaining = llRemaining;
    this.recycleGrid = recycleGrid;
    this.rippleBackground = rippleBackground;
    this.rlBuyOption = rlBuyOption;
    this.rvSubscriptionFeaturelist = rvSubscriptionFeaturelist;
    this.syprofileImage = syprofileImage;
    this.tvBuySubscription = tvBuySubscription;
    this.tvFindnearby = tvFindnearby;
    this.tvPlanName = tvPlanName;
    this.tvPlanPrice = tvPlanPrice;
    this.tvTimeRemaining = tvTimeRemaining;
    this.tvTimeRemainingTitle = tvTimeRemainingTitle;
  }

  @NonNull
  public static FragmentCardStackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root. When attachToRoot is false, root only supplies layout parameters and the
    // view is not added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardStackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCardStackViewBinding>inflateInternal(inflater, R.layout.fragment_card_stack_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCardStackViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root element's layout attributes are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardStackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCardStackViewBinding>inflateInternal(inflater, R.layout.fragment_card_stack_view, null, false, component);
  }

  @NonNull
  public static FragmentCardStackViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCardStackViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever bind returns for this layout id to this binding type.
    return (FragmentCardStackViewBinding)bind(component, view, com.etebarian.meowbottomnavigaion.R.layout.fragment_card_stack_view);
  }
}
