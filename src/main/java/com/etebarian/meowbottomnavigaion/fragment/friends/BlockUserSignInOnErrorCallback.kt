/*
 * Continues the block/unblock flow once the sign-in that followed a sign-up error returns. On
 * success it stores the signed-in user in MuldexApplication and the preferences, then asks
 * FriendsListFragment to create the chat dialog and apply the block or unblock using the parent's
 * flag and user ID. On error it only closes the progress dialog, and both paths do nothing while
 * the fragment is detached or its activity is finishing.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import com.etebarian.meowbottomnavigaion.utils.ConstantData
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import android.os.Bundle

/**
 * Sign-in callback for the block/unblock flow, used after sign-up failed with 422. It holds that
 * sign-up error as e.
 */
internal class BlockUserSignInOnErrorCallback(
    private val parent: BlockUserSignUpCallback,
    private val e: QBResponseException
) : QBEntityCallback<QBUser> {
    override fun onSuccess(result: QBUser, params: Bundle) {
        // Nothing runs if the fragment is detached or its activity is finishing.
        if (parent.fragment.activity != null && !parent.fragment.activity!!.isFinishing && parent.fragment.isAdded) {
            Log.e("tagQuickBlox", "signInUser onSuccess qbUser " + parent.qbUser.id)
            // The returned user gets the shared password before it is kept, so the stored and
            // saved copy carries it.
            result.password = ConstantData.QB_USER_PASSWORD
            MuldexApplication.mCurrentQBUser = result
            PreferenceHelper.saveQbUser(parent.fragment.activity, result)
            // The block or unblock request starts only after the signed-in user has been stored
            // and saved.
            parent.fragment.createChatDialogAndBlockUnblockQuickbloxUser(
                parent.isBlockUser,
                parent.blockedUserID
            )
        }
    }

    override fun onError(responseException: QBResponseException) {
        if (parent.fragment.activity != null && !parent.fragment.activity!!.isFinishing && parent.fragment.isAdded) {
            Log.e("tagQuickBlox", "signInUser onError " + e.message)
            // This closes the progress dialog so the flow does not stay open after a failed
            // sign-in.
            Utils.getInstance().dismissDialog()
        }
    }
}
