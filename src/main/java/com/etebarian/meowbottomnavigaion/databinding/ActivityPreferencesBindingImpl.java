/*
 * Binds the preferences screen's layout to typed view references held by the base binding class,
 * with no data variables or binding expressions. A static table gives each view id a slot from 1
 * to 90. The public constructor asks the data binding library to fill a 91-slot array by walking
 * the view tree. The private constructor then casts each slot and passes it up to the base class,
 * and keeps slot 0 here as the root LinearLayout. The dirty flag is the only mutable state:
 * construction sets it, executeBindings clears it, and no view is written in between.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.etebarian.meowbottomnavigaion.R;

/**
 * Concrete binding for the preferences layout; it only connects views, so every observable and
 * variable hook below is a no-op.
 */
public class ActivityPreferencesBindingImpl extends ActivityPreferencesBinding {

    /**
     * Null tells mapBindings there are no included layouts to resolve for this root.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps an R.id value to the index where mapBindings stores that view; indexes must be unique
     * and lie between 1 and 90, because slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once when the class loads and shared by every instance, so the id-to-slot table
        // is the same for each inflation of this layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_main_preference, 1);
        sViewsWithIds.put(R.id.lin_about_us, 2);
        sViewsWithIds.put(R.id.frmSet, 3);
        sViewsWithIds.put(R.id.iv_bigPic, 4);
        sViewsWithIds.put(R.id.ivVideoShow, 5);
        sViewsWithIds.put(R.id.shadowView, 6);
        sViewsWithIds.put(R.id.iv_profile, 7);
        sViewsWithIds.put(R.id.linCamera, 8);
        sViewsWithIds.put(R.id.iv_camera, 9);
        sViewsWithIds.put(R.id.tv_name, 10);
        sViewsWithIds.put(R.id.tv_email, 11);
        sViewsWithIds.put(R.id.lin_save_pref, 12);
        sViewsWithIds.put(R.id.lin_save, 13);
        sViewsWithIds.put(R.id.iv_edit, 14);
        sViewsWithIds.put(R.id.tvSave, 15);
        sViewsWithIds.put(R.id.ll_location, 16);
        sViewsWithIds.put(R.id.tv_location, 17);
        sViewsWithIds.put(R.id.toolbar, 18);
        sViewsWithIds.put(R.id.iv_back, 19);
        sViewsWithIds.put(R.id.nsv_scroll_intro, 20);
        sViewsWithIds.put(R.id.ll_intro_preference, 21);
        sViewsWithIds.put(R.id.tvAboutMe, 22);
        sViewsWithIds.put(R.id.tvMyPreferences, 23);
        sViewsWithIds.put(R.id.edtAboutUs, 24);
        sViewsWithIds.put(R.id.tvAboutUsLength, 25);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 26);
        sViewsWithIds.put(R.id.tabs, 27);
        sViewsWithIds.put(R.id.nsv_scroll, 28);
        sViewsWithIds.put(R.id.linTitle, 29);
        sViewsWithIds.put(R.id.tvTitle, 30);
        sViewsWithIds.put(R.id.ll_about_me, 31);
        sViewsWithIds.put(R.id.iv_back_new, 32);
        sViewsWithIds.put(R.id.cardAction, 33);
        sViewsWithIds.put(R.id.tvYourPreferences, 34);
        sViewsWithIds.put(R.id.rvDynamicTabsMyInformation, 35);
        sViewsWithIds.put(R.id.ll_your_preference, 36);
        sViewsWithIds.put(R.id.iv_name, 37);
        sViewsWithIds.put(R.id.et_name, 38);
        sViewsWithIds.put(R.id.rlGender, 39);
        sViewsWithIds.put(R.id.iv_gender, 40);
        // A few ids here come from another package's R class rather than the imported one;
        // mapBindings only compares the integer id with the ids of views in the tree.
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.iv_arrow1, 41);
        sViewsWithIds.put(R.id.spiGender, 42);
        sViewsWithIds.put(R.id.iv_birth, 43);
        sViewsWithIds.put(R.id.iv_arrow2, 44);
        sViewsWithIds.put(R.id.tvBirthDate, 45);
        sViewsWithIds.put(R.id.rl_country, 46);
        sViewsWithIds.put(R.id.iv_country, 47);
        sViewsWithIds.put(R.id.iv_country_arrow3, 48);
        sViewsWithIds.put(R.id.tvCountry, 49);
        sViewsWithIds.put(R.id.iv_mobile_number, 50);
        sViewsWithIds.put(R.id.et_mobile_number, 51);
        sViewsWithIds.put(R.id.rlSexuality, 52);
        sViewsWithIds.put(R.id.iv_sexuality, 53);
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.iv_arrow3, 54);
        sViewsWithIds.put(R.id.spi_Sexuality, 55);
        sViewsWithIds.put(R.id.rlHeight, 56);
        sViewsWithIds.put(R.id.iv_height, 57);
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.iv_arrow4, 58);
        sViewsWithIds.put(R.id.spi_Height, 59);
        sViewsWithIds.put(R.id.rlBodyType, 60);
        sViewsWithIds.put(R.id.iv_body_type, 61);
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.iv_arrow5, 62);
        sViewsWithIds.put(R.id.spi_BodyType, 63);
        sViewsWithIds.put(R.id.rv_data_preferences_my_information, 64);
        sViewsWithIds.put(R.id.ll_dynamic_tabs, 65);
        sViewsWithIds.put(R.id.iv_back_dynamic_tabs, 66);
        sViewsWithIds.put(R.id.cardAction_dynamic_tabs, 67);
        sViewsWithIds.put(R.id.tvPartnerPreferences, 68);
        sViewsWithIds.put(R.id.rvDynamicTabs, 69);
        sViewsWithIds.put(R.id.ll_partner_preference, 70);
        sViewsWithIds.put(R.id.rlRelationship, 71);
        sViewsWithIds.put(R.id.iv_look_type, 72);
        sViewsWithIds.put(R.id.iv_arrow9, 73);
        sViewsWithIds.put(R.id.spi_Relationship, 74);
        sViewsWithIds.put(R.id.pref_lin_about_us, 75);
        sViewsWithIds.put(R.id.iv_gender_look, 76);
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.iv_arrow6, 77);
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.spi_look_gender, 78);
        sViewsWithIds.put(R.id.iv_age, 79);
        sViewsWithIds.put(R.id.rlFromAge, 80);
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.iv_from, 81);
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.spi_from_age, 82);
        sViewsWithIds.put(R.id.rlToAge, 83);
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.iv_to, 84);
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.spi_to_age, 85);
        sViewsWithIds.put(R.id.rlConnection, 86);
        sViewsWithIds.put(R.id.iv_connection, 87);
        sViewsWithIds.put(com.Programmingbiters.CasablancaDreams.R.id.iv_arrow7, 88);
        sViewsWithIds.put(R.id.spi_Connection, 89);
        // Slot 90 is the highest index used, which is why the constructor asks for an array of 91
        // entries.
        sViewsWithIds.put(R.id.rv_data_preferences, 90);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The count 91 covers slot 0 plus slots 1 to 90; a new entry in sViewsWithIds at 91 or above
     * would need this count raised, or it would fall outside the array.
     */
    public ActivityPreferencesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 91, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the array already filled by mapBindings and casts each slot to the view type the
     * base class expects for that field.
     */
    private ActivityPreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, which is why onFieldChange below
        // always returns false. Each cast uses the slot that sViewsWithIds gave that id. For
        // example, R.id.tabs was given 27, so bindings[27] becomes the TabLayout. If a view is not
        // of the cast type, the cast throws ClassCastException at construction.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[67]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[26]
            , (androidx.emoji.widget.EmojiAppCompatEditText) bindings[24]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[51]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[38]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.ImageView) bindings[88]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[87]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[81]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[76]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[72]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[37]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[7]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[84]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.core.widget.NestedScrollView) bindings[28]
            , (androidx.core.widget.NestedScrollView) bindings[20]
            , (android.widget.RelativeLayout) bindings[75]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.RelativeLayout) bindings[86]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[80]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.RelativeLayout) bindings[71]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[83]
            , (androidx.recyclerview.widget.RecyclerView) bindings[90]
            , (androidx.recyclerview.widget.RecyclerView) bindings[64]
            , (androidx.recyclerview.widget.RecyclerView) bindings[69]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.LinearLayout) bindings[6]
            , (com.etebarian.meowbottomnavigaion.utils.CustomSpinner) bindings[63]
            , (com.etebarian.meowbottomnavigaion.utils.CustomSpinner) bindings[89]
            , (com.etebarian.meowbottomnavigaion.utils.CustomSpinner) bindings[82]
            , (com.etebarian.meowbottomnavigaion.utils.CustomSpinner) bindings[42]
            , (com.etebarian.meowbottomnavigaion.utils.CustomSpinner) bindings[59]
            , (com.etebarian.meowbottomnavigaion.utils.CustomSpinner) bindings[78]
            , (com.etebarian.meowbottomnavigaion.utils.CustomSpinner) bindings[74]
            , (com.etebarian.meowbottomnavigaion.utils.CustomSpinner) bindings[55]
            , (com.etebarian.meowbottomnavigaion.utils.CustomSpinner) bindings[85]
            , (com.google.android.material.tabs.TabLayout) bindings[27]
            , (androidx.appcompat.widget.Toolbar) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[34]
            );
        // Slot 0 is the root view itself; it has no entry in sViewsWithIds and is kept only in
        // this subclass.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's view tag once mapping has read it, so the tag is free for the app to
        // use.
        this.mboundView0.setTag(null);
        // Links the root view to this binding, so a later DataBindingUtil lookup on the same view
        // returns this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so the first frame goes through
        // executeBindings like any later change.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks the library to schedule executeBindings; the request is
     * made outside the lock so the lock is held only for the flag write.
     */
    @Override
    public void invalidateAll() {
        // The flag can be read and written from different threads, so each access to it happens
        // while holding this object's monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or any invalidateAll call until executeBindings resets the
     * flag to zero.
     */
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

    /**
     * Only clears the dirty flag; no view property is set, because the layout's views are reached
     * directly through the base class fields.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
