/*
 * Reacts to one QuickBlox user load by flagging friends in the listener's fragment's adapter as
 * online, then redrawing their rows. It reaches everything through the listener: the fragment, its
 * TAG and its friendAdapter. A failed load, and any exception thrown while updating, is swallowed,
 * so the list simply keeps its previous state.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import android.os.Bundle
import android.util.Log
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

/**
 * Callback for loading one user. It marks the friend in the adapter's filtered list whose id
 * equals the user's external ID as active.
 */
internal class MarkSenderActiveCallback
    (private val listener: FriendsListFragment.AllDialogsMessageListener) : QBEntityCallback<QBUser> {
    override fun onSuccess(mQBUser: QBUser?, params: Bundle?) {
        // The catch below is empty, so any exception thrown while reading or changing the list is
        // dropped and the rows keep their old state.
        try {
            // The result can arrive after the fragment is detached or its activity is finishing.
            // In that case the list and adapter are left untouched.
            if (listener.fragment.activity != null && !listener.fragment.activity!!.isFinishing && listener.fragment.isAdded) {
                if (mQBUser != null) {
                    Log.d(listener.fragment.TAG, "onSuccess load users")
                    val friendsListAdapter = listener.fragment.friendAdapter
                    if (friendsListAdapter != null) {
                        val itemsFilteredFriendList = friendsListAdapter.itemsFilteredFriendList
                        // Only the filtered list is searched, so a friend absent from it stays
                        // unmarked. For example, an external ID of "42" sets active on every shown
                        // entry whose id is "42".
                        if (itemsFilteredFriendList != null && itemsFilteredFriendList.size > 0) {
                            // Mark the friend matching the loaded user as active
                            for ((index, match) in itemsFilteredFriendList.withIndex()) {
                                // A user with no external ID never matches. Every entry with an
                                // equal id is marked, not just the first one.
                                if (mQBUser.getExternalId() != null && match.id == mQBUser.getExternalId()) {
                                    listener.fragment.friendAdapter!!.itemsFilteredFriendList!!
                                        .get(index)
                                        .active = true
                                    // Only the changed row is redrawn.
                                    friendsListAdapter.notifyItemChanged(index)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }

    }

    // A failed load changes nothing, because the guarded block is empty.
    override fun onError(e: QBResponseException?) {
        try {
            if (listener.fragment.activity != null && !listener.fragment.activity!!.isFinishing && listener.fragment.isAdded) {
            }
        } catch (e: Exception) {

        }
    }
}
