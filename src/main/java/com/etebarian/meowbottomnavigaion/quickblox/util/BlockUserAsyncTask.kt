/*
 * Blocks or unblocks one chat user in the background by editing the signed-in user's privacy list
 * on the chat server. The task takes one string list: the first entry is read as the block flag
 * and the second is the other user's ID. The list name is a constant key joined to the stored user
 * ID. doInBackground builds a user-ID entry and passes it to createPrivacylist, which fetches or
 * creates the list and merges the entry. The result is then applied and made active, or declined
 * and deleted when nothing is left, and onPostExecute dismisses the caller's dialog whether or not
 * the server calls succeeded.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBPrivacyList
import com.quickblox.chat.model.QBPrivacyListItem
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

/**
 * mDismissDialogInterface is called once the work ends; mContext is only used to read the stored
 * user ID for the list name.
 */
class BlockUserAsyncTask(val mContext: Context, val mDismissDialogInterface: DismissDialogInterface) : AsyncTask<ArrayList<String>, Void, Void>() {

    /**
     * isMutualBlock follows the block flag, so an unblock request yields an entry with mutual
     * blocking off.
     */
    private fun createPrivacylistItem(isBlockUser: Boolean, type: QBPrivacyListItem.Type, value: String): QBPrivacyListItem {
        Log.e("tagQbBlock", "createPrivacylistItem called type $type")
        Log.e("tagQbBlock", "createPrivacylistItem called value $value")
        Log.e("tagQbBlock", "createPrivacylistItem called isBlockUser $isBlockUser")

        val privacylistItem = QBPrivacyListItem()
        privacylistItem.type = type
        privacylistItem.valueForType = value
        privacylistItem.isMutualBlock = isBlockUser
        return privacylistItem
    }

    /**
     * Fetches the list by name. If the fetch throws, it is treated as absent and a new list is
     * created on the server from privacyListItems. For an existing list, the items are rebuilt
     * locally and, when blocking, privacyListItems are added unless the user is already listed.
     */
    @Throws(SmackException.NoResponseException::class, SmackException.NotConnectedException::class, XMPPException.XMPPErrorException::class)
    private fun createPrivacylist(isBlockUser: Boolean, blockedUserID: String, name: String, vararg privacyListItems: QBPrivacyListItem): QBPrivacyList {
        Log.e("tagQbBlock", "createPrivacylist called name $name")
        Log.e("tagQbBlock", "createPrivacylist called blockedUserID $blockedUserID")
        Log.e("tagQbBlock", "createPrivacylist called privacyListItems $privacyListItems")
        Log.e("tagQbBlock", "createPrivacylist called isBlockUser $isBlockUser")

        // items collects the list to return; privacyList stays empty unless the fetch below
        // succeeds.
        val items = ArrayList<QBPrivacyListItem>()
        val privacyListsManager = QBChatService.getInstance().privacyListsManager
        var privacyList = QBPrivacyList()
        var found = false
        try {
            Log.e("tagQbBlock", "createPrivacylist called trying to get privacyList.items ")
            // Any failure, whether the list does not exist or the request fails, sends control to
            // the create branch below.
            privacyList = QBChatService.getInstance().privacyListsManager.getPrivacyList(name)
            found = true
        } catch (e: Exception) {
            found = false
            Log.e("tagQbBlock", "createPrivacylist called privacyList getting error ${e.message}")
        }
        if (found) {
            Log.e("tagQbBlock", "createPrivacylist called privacyList.items ${privacyList.items?.size}")
            try {
                Log.e("tagQbBlock", "createPrivacylist called privacyList.items before ${privacyList.items?.size}")

                if (privacyList.items != null && privacyList.items.size > 0) {
                    // Every entry for another user is copied, while an entry for blockedUserID is
                    // copied only when blocking, so unblocking drops it. Example: existing list
                    // [5, 7] with unblock 7 gives [5].
                    for (cAuth in privacyList.items) {
                        if (cAuth.valueForType == null || cAuth.valueForType != blockedUserID) {
                            items.add(cAuth)
                        } else {
                            if (isBlockUser) {
                                items.add(cAuth)
                            } else {
                                items.remove(cAuth)
                            }
                        }
                    }
                }
                Log.e("tagQbBlock", "createPrivacylist called privacyList.items ${privacyList.items?.size}")
                Log.e("tagQbBlock", "createPrivacylist called items ${items.size}")
            } catch (e: Exception) {
                Log.e("tagQbBlock", "createPrivacylist called error ${e.message}")
            }

            // The new entry is added only if the user is not already listed, so repeated block
            // requests add no duplicates. Example: existing list [5] with block 7 gives [5, 7].
            if (isBlockUser && items.none { it.valueForType == blockedUserID }) {
                items.addAll(privacyListItems)
            }

            // The merged list is changed only locally here; doInBackground sends it to the server.
            privacyList.name = name
            privacyList.items = items
        } else {
            Log.e("tagQbBlock", "createPrivacylist called privacyList not found and init first time ")

            // No list could be fetched, so a new one holding just the passed entries is created on
            // the server right away, whatever the block flag is.
            privacyList = QBPrivacyList()
            items.addAll(privacyListItems)
            privacyList.name = name
            privacyList.items = items
            QBChatService.getInstance().privacyListsManager.createPrivacyList(privacyList)
            Log.e("tagQbBlock", "createPrivacylist called privacyList created first time **** ")

        }

        return privacyList
    }

    override fun doInBackground(vararg p0: ArrayList<String>?): Void? {

        try {
            Log.e("tagQbBlock", "BlockUserAsyncTask doInBackground called ")
            // Only the first vararg list is read. It must hold the block flag at index 0 and the
            // user ID at index 1, or the index access throws and the catch below ends the task
            // silently.
            val mQBmessageArrayList = p0[0]
            if (mQBmessageArrayList != null) {

                Log.e("tagQbBlock", "BlockUserAsyncTask doInBackground called if(mQBmessageArrayList != null){ ")
                Log.e("tagQbBlock", "BlockUserAsyncTask doInBackground called mQBmessageArrayList.get(0) ${mQBmessageArrayList[0]}")
                Log.e("tagQbBlock", "BlockUserAsyncTask doInBackground called mQBmessageArrayList.get(1) ${mQBmessageArrayList[1]}")

                // toBoolean is true only for the text "true" in any letter case; any other value
                // is handled as an unblock.
                val blockUserPrivacyListItem = createPrivacylistItem(mQBmessageArrayList[0].toBoolean(), QBPrivacyListItem.Type.USER_ID, mQBmessageArrayList[1])
                // This name, the block-list key plus an underscore plus the stored user ID, is the
                // same one later made active.
                val privacyList = createPrivacylist(
                        mQBmessageArrayList[0].toBoolean(), mQBmessageArrayList[1],
                        ConstantData.KEY_QBUSER_BLOCK_LIST + "_" + PreferenceHelper.getStringPreference(mContext, ConstantData.KEY_PREF_ID),
                        blockUserPrivacyListItem)
                Log.e("tagQbBlock", "createChatDialogAndBlockUnblockQuickbloxUser called privacyList?.items?.size ${privacyList.items?.size}")
                // A null or non-empty item list is applied, stored and made active, in that order.
                // An empty list is declined and then deleted from the server.
                if (privacyList.items == null || privacyList.items?.size != 0) {
                    QBChatService.getInstance().privacyListsManager.applyPrivacyList(privacyList)
                    QBChatService.getInstance().privacyListsManager.setPrivacyList(privacyList)
                    QBChatService.getInstance().privacyListsManager.setPrivacyListAsActive(ConstantData.KEY_QBUSER_BLOCK_LIST + "_" + PreferenceHelper.getStringPreference(mContext, ConstantData.KEY_PREF_ID))
                    Log.e("tagQbBlock", "createChatDialogAndBlockUnblockQuickbloxUser success ")
                } else {
                    QBChatService.getInstance().privacyListsManager.declinePrivacyList()
                    QBChatService.getInstance().privacyListsManager.deletePrivacyList(privacyList.name)
                    Log.e("tagQbBlock", "createChatDialogAndBlockUnblockQuickbloxUser success privacyList?.items?.size == 0 ")
                }
            }

        } catch (e: Exception) {
        }
        return null
    }

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        // Runs on the main thread after doInBackground, even when its server work threw, so the
        // caller's dialog is still closed after a failed block.
        try {
            if (mDismissDialogInterface != null) {
                mDismissDialogInterface.dismissDialog()
            }
        } catch (e: Exception) {
        }
    }
}
