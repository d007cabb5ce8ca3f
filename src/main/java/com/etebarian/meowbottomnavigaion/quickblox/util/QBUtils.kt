/*
 * Helpers that check for an existing one-to-one chat and push the locally saved QuickBlox user
 * profile to the server. The private-dialog check reads the current user from ChatHelper and
 * consults QbDialogHolder, so it only sees dialogs already added there. The profile update runs
 * asynchronously and, on success, overwrites the stored user with the server's copy.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

class QBUtils {

    companion object {

        fun isPrivateDialogExist(
            context: Context,
            allSelectedUsers: ArrayList<QBUser>
        ): Boolean {
            // Works on a copy so that removing the current user leaves the caller's list
            // untouched.
            val selectedUsers = ArrayList<QBUser>()
            selectedUsers.addAll(allSelectedUsers)
            val currentUser = ChatHelper.getCurrentUser(context)
            selectedUsers.remove(currentUser)
            // Only exactly one other user counts as a private chat: [me, A] becomes [A] and checks
            // A, while [A, B] or an empty list returns false.
            return if (selectedUsers.size == 1) {
                val user = selectedUsers[0]
                QbDialogHolder.hasPrivateDialogWithUser(user)
            } else {
                false
            }
        }


        fun updateCurrentUserProfile(context: Context, customData: String?) {
            // Skips the update entirely when no preference id is stored or when it is empty.
            if (PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID) != null && !TextUtils.isEmpty(
                    PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID)
                )){

                val qbUser: QBUser = PreferenceHelper.getQbUser(context)
                Log.e("tagQuickBlox", "tagQbChat updateCurrentUserProfile")

                // the password is cleared so the update request leaves it unchanged
                qbUser.password =null
                // The stored preference id becomes the user's external id.
                qbUser.externalId= PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID)

                Log.e("tagQuickBlox", "tagQbChat updateCurrentUserProfile ${qbUser.password}")
                Log.e("tagQuickBlox", "tagQbChat updateCurrentUserProfile ${customData}")
                Log.e("tagQuickBlox", "tagQbChat updateCurrentUserProfile ${PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID)}")

                qbUser.customData = customData
                QBUsers.updateUser(qbUser)
                    .performAsync(object : QBEntityCallback<QBUser> {
                        override fun onSuccess(cUser: QBUser?, bundle: Bundle?) {
                            Log.e("tagQuickBlox", "tagQbChat QBUsers.updateUser onSuccess ${cUser}")
                            // Replaces the locally saved user with the server's response, whose
                            // parameter is nullable.
                            PreferenceHelper.saveQbUser(context, cUser)
                        }


                        override fun onError(exception: QBResponseException?) {
                            Log.e("tagQuickBlox", "tagQbChat QBUsers.updateUser onError ${exception?.message}")
                        }
                    })
            }
        }

    }
}
