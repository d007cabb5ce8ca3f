/*
 * Binds an inflated friends-list layout to typed view handles. A static table maps eight view ids
 * to slots 1 to 8 of a nine-slot array, and slot 0 holds the root FrameLayout. The constructor
 * hands the typed views to the superclass. The layout has no variables or observed fields, so the
 * dirty-flag cycle only marks the binding as needing one pass, and executeBindings clears that
 * mark.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.Programmingbiters.CasablancaDreams.R;

public class ActivityFriendlistBindingImpl extends ActivityFriendlistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the array that mapBindings fills. Slot 0 is not in this table
        // because the root takes it and is read into mboundView0 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_Back, 1);
        sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.tv_tab_title_friends, 2);
        sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.tv_tab_friends, 3);
        sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.view_friends, 4);
        sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.tv_tab_find_friends, 5);
        sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.view_find_friends, 6);
        sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.frm_friends, 7);
        sViewsWithIds.put(com.etebarian.meowbottomnavigaion.R.id.snowfall, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityFriendlistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 gives the array room for slots 0 through 8, one more than the highest slot
        // put in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFriendlistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Each cast must match the widget actually
        // inflated at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.jetradarmobile.snowfall.SnowfallView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (View) bindings[6]
            , (View) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later lookup or bind on the same view can
        // find it.
        setRootTag(root);
        // The field initialiser has already set every flag bit, and this call narrows the flags to
        // the single invalidate bit and schedules the first pass.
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
            // There are no expressions to evaluate, so a pass only clears the flags. After that,
            // hasPendingBindings reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
