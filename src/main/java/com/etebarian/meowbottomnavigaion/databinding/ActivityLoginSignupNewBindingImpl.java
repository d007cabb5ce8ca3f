/*
 * Connects the login and sign-up layout to its typed handles. A 31-slot map assigns view ids to
 * slots, and slot 2 hosts an included activity_first_sign_up whose binding lands in slot 7. The
 * constructor passes the views to the superclass in that class's parameter order. The included
 * binding is the only observed field, so invalidation, the pending check, the lifecycle owner and
 * the binding pass are all forwarded to it. A field change in the child sets a local flag, and
 * executeBindings clears the local flags before running the child's pending pass.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

public class ActivityLoginSignupNewBindingImpl extends ActivityLoginSignupNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 31 slots as the binding array. setIncludes(2, ...) records that the
        // view in slot 2 contains the include activity_first_sign_up, and that its binding goes to
        // slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(2, 
            new String[] {"activity_first_sign_up"},
            new int[] {7},
            new int[] {R.layout.activity_first_sign_up});
        // Slots 0, 1, 2 and 7 are absent from this map. Slots 0 to 2 (the root, linCheck and the
        // include's parent) are located without an id entry, and the include fills slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lin_login, 3);
        sViewsWithIds.put(R.id.lin_relation_ship, 4);
        sViewsWithIds.put(R.id.lin_about_us, 5);
        sViewsWithIds.put(R.id.lin_looking_for, 6);
        sViewsWithIds.put(R.id.als_iv_back, 8);
        sViewsWithIds.put(R.id.lin_frame, 9);
        sViewsWithIds.put(R.id.lin_login_card, 10);
        sViewsWithIds.put(R.id.diagonal_login, 11);
        sViewsWithIds.put(R.id.linLoginClick, 12);
        sViewsWithIds.put(R.id.tv_login, 13);
        sViewsWithIds.put(R.id.diagonal_login_click, 14);
        sViewsWithIds.put(R.id.lin_signup_card, 15);
        sViewsWithIds.put(R.id.diagonal_singup, 16);
        sViewsWithIds.put(R.id.linRelationText, 17);
        sViewsWithIds.put(R.id.iv_look, 18);
        sViewsWithIds.put(R.id.tv_look, 19);
        sViewsWithIds.put(R.id.lin_SignIndicator, 20);
        sViewsWithIds.put(R.id.linSignUpClick, 21);
        sViewsWithIds.put(R.id.tv_signup, 22);
        sViewsWithIds.put(R.id.view1, 23);
        sViewsWithIds.put(R.id.view2, 24);
        sViewsWithIds.put(R.id.view3, 25);
        sViewsWithIds.put(R.id.view4, 26);
        sViewsWithIds.put(R.id.diagonal_singup_click, 27);
        sViewsWithIds.put(R.id.lin_photo, 28);
        sViewsWithIds.put(R.id.iv_logo, 29);
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.iv_edit_photo, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivityLoginSignupNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 31 equals the highest slot, 30, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityLoginSignupNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field 0 for linSignup, and onFieldChange keys on that field.
        // bindings[7] is cast to a binding, not a view, because the include puts its binding in
        // that slot.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (com.etebarian.meowbottomnavigaion.utils.customdiagonal.DiagonalViewM2) bindings[11]
            , (android.view.View) bindings[14]
            , (com.etebarian.meowbottomnavigaion.utils.customdiagonal.DiagonalViewM2) bindings[16]
            , (android.view.View) bindings[27]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[18]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[28]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (com.etebarian.meowbottomnavigaion.databinding.ActivityFirstSignUpBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            );
        // frmMain (slot 0, the root) and linCheck (slot 1) were found without an id entry, and
        // their tags are cleared once they are mapped.
        this.frmMain.setTag(null);
        this.linCheck.setTag(null);
        // Slot 2 is the include's parent. It has no public field and is held only here.
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks the whole binding invalid. Bit 0x1 is kept for changes reported by
                // linSignup.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full rebind here also rebinds the included
        // layout.
        linSignup.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when the local flags
        // are zero.
        if (linSignup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps the included binding tied to the same lifecycle as this
        // one.
        linSignup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is linSignup. Any other id falls through and returns false.
                return onChangeLinSignup((com.etebarian.meowbottomnavigaion.databinding.ActivityFirstSignUpBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLinSignup(com.etebarian.meowbottomnavigaion.databinding.ActivityFirstSignUpBinding LinSignup, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks this binding dirty, by setting bit 0x1. Other field ids return
            // false and request no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the child pass runs, so a change
            // reported during that pass leaves a new bit set.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending pass as part of this one.
        executeBindingsOn(linSignup);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
