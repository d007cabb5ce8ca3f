/*
 * Wires the OTP verification screen's views to the binding fields without any bound expressions. A
 * static table maps eleven view ids to slots 1 to 11 of a twelve-slot array. The public
 * constructor has mapBindings fill that array from the inflated tree, and the private constructor
 * hands each slot to the superclass while keeping slot 0 as the root LinearLayout. Because nothing
 * is bound, the rebind cycle tracks a single dirty bit: invalidateAll sets it, hasPendingBindings
 * reports it, and executeBindings clears it without touching a view.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

public class ActivityOtpVerificationBindingImpl extends ActivityOtpVerificationBinding {

    /**
     * A null table tells mapBindings that this layout resolves no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the casts in the private constructor; for example edt_fifth
     * goes to slot 6, and bindings[6] is the third widget argument to super.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.amv_iv_back, 1);
        sViewsWithIds.put(R.id.edt_first, 2);
        sViewsWithIds.put(R.id.edt_second, 3);
        sViewsWithIds.put(R.id.edt_third, 4);
        sViewsWithIds.put(R.id.edt_forth, 5);
        sViewsWithIds.put(R.id.edt_fifth, 6);
        sViewsWithIds.put(R.id.edt_sixth, 7);
        sViewsWithIds.put(R.id.linResend, 8);
        sViewsWithIds.put(R.id.tv_seconds, 9);
        sViewsWithIds.put(R.id.tv_resendOTP, 10);
        sViewsWithIds.put(R.id.btn_verify_otp, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOtpVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: slot 0 for the root plus the eleven mapped ids, whose highest
        // slot is 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityOtpVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observed local fields, which is why onFieldChange never has anything
        // to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Runs before setRootTag so that, when slot 0 is the root view itself, clearing its layout
        // tag cannot erase the binding tag stored next.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, so hasPendingBindings is true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones starting value with the single bit 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the all-ones starting value if
            // invalidateAll had not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are accepted and reported as set, and nothing is stored.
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
            // Clearing under the same lock that invalidateAll uses keeps a set and a clear from
            // interleaving, which leaves hasPendingBindings false until the next invalidate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
