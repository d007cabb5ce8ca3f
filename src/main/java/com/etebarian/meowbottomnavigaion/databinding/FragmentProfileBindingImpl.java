/*
 * Finds the fragment_profile views and tracks whether a rebind is pending, for a layout that has
 * no variables or expressions. The public constructor calls mapBindings, which walks the view tree
 * into a 21-slot array: slot 0 is the root, and slots 1 to 20 come from the id table in
 * sViewsWithIds. The private constructor casts each slot to its view type for the superclass, then
 * marks the binding dirty. executeBindings has nothing to update, so a rebind only clears
 * mDirtyFlags.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-to-slot table read by mapBindings. Example: R.id.iv_friends is put at 15, so
        // bindings[15] becomes ivFriends, the third view argument of the superclass constructor.
        sViewsWithIds.put(R.id.iv_bigPic, 1);
        sViewsWithIds.put(R.id.ivVideoShow, 2);
        sViewsWithIds.put(R.id.iv_settings, 3);
        sViewsWithIds.put(R.id.iv_profile, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_address, 6);
        sViewsWithIds.put(R.id.li_viewers, 7);
        sViewsWithIds.put(R.id.no_viewrs, 8);
        sViewsWithIds.put(R.id.lin_photo, 9);
        sViewsWithIds.put(R.id.iv_photo, 10);
        sViewsWithIds.put(R.id.lin_gallery, 11);
        sViewsWithIds.put(R.id.lin_preferences, 12);
        sViewsWithIds.put(R.id.lin_prefer, 13);
        sViewsWithIds.put(R.id.lin_friends, 14);
        sViewsWithIds.put(R.id.iv_friends, 15);
        sViewsWithIds.put(R.id.tv_total_friend, 16);
        sViewsWithIds.put(R.id.lin_frie, 17);
        sViewsWithIds.put(R.id.lin_premium, 18);
        sViewsWithIds.put(R.id.iv_prem, 19);
        sViewsWithIds.put(R.id.lin_prem, 20);
    }

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot numbers: bindings[0] is
        // frmView, bindings[1] is ivBigPic, and bindings[15] comes third. A wrong index would bind
        // the wrong view or fail its cast.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the root view's tag; setRootTag then records this binding on the root, so a later
        // lookup of that view's binding finds this object.
        this.frmView.setTag(null);
        setRootTag(root);
        // Comes last, so the first rebind is requested only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means work is pending; 0x1L is the only bit this binding
                // uses.
                mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule executeBindings rather than running it here.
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
        // With no variables in the layout, every id is accepted and reported as set, and the value
        // is not stored.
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
            // With no expressions to apply, clearing the flag is the whole rebind;
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
