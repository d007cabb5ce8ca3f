/*
 * Concrete binding for fragment_card_stack_view. A static table assigns each of the twenty-four
 * view ids a slot, and mapBindings walks the inflated tree once to fill those slots. The
 * constructor then casts each slot to its view type and hands the views to the parent. A single
 * dirty flag drives the rebind cycle: invalidateAll sets it, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

public class FragmentCardStackViewBindingImpl extends FragmentCardStackViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots run from 1 to 24 in the order the ids are put here. Slot 0 is reserved for the
        // root RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lin_top, 1);
        sViewsWithIds.put(R.id.frm_view, 2);
        sViewsWithIds.put(R.id.card_stack_view, 3);
        sViewsWithIds.put(R.id.rlBuyOption, 4);
        sViewsWithIds.put(R.id.cardAction, 5);
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.imageOverlayView, 7);
        sViewsWithIds.put(R.id.tvPlanPrice, 8);
        sViewsWithIds.put(R.id.tvPlanName, 9);
        sViewsWithIds.put(R.id.ic_close_subscription, 10);
        sViewsWithIds.put(R.id.rvSubscriptionFeaturelist, 11);
        sViewsWithIds.put(R.id.tv_buy_subscription, 12);
        sViewsWithIds.put(R.id.linBottom, 13);
        sViewsWithIds.put(R.id.ivRefresh, 14);
        sViewsWithIds.put(R.id.ivLike, 15);
        sViewsWithIds.put(R.id.ivSuperLike, 16);
        sViewsWithIds.put(R.id.ivCancel, 17);
        sViewsWithIds.put(R.id.rippleBackground, 18);
        sViewsWithIds.put(R.id.llRemaining, 19);
        sViewsWithIds.put(R.id.tvTimeRemainingTitle, 20);
        sViewsWithIds.put(R.id.tvTimeRemaining, 21);
        sViewsWithIds.put(R.id.tv_findnearby, 22);
        sViewsWithIds.put(R.id.syprofileImage, 23);
        sViewsWithIds.put(R.id.recycleGrid, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCardStackViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the root slot plus the 24 ids, and it is the array length mapBindings must
        // allocate. Adding an id to the table requires raising this number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentCardStackViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is read from the slot the table assigned, then cast. For example,
        // card_stack_view was put at 3, so bindings[3] becomes cardStackView, while cardAction,
        // first in the parameter list, comes from slot 5. A cast throws ClassCastException if a
        // view's type in the layout changes.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.yuyakaido.android.cardstackview.CardStackView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.skyfishjy.library.RippleBackground) bindings[18]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            );
        // The root is taken from slot 0, and its tag is cleared before setRootTag attaches this
        // binding to the root.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first pass clears the pending
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and returns true without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
