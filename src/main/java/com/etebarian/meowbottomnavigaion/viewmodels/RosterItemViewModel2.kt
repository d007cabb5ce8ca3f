/*
 * Fetches one page of chat dialogs through ChatHelper and publishes it to observers through
 * mMutableRoasterList. On success, loadRoasterList detaches the shared chat message listener from
 * the previously held dialogs and restarts the favorite fragment's message update task with the
 * new result. It then attaches the listener to each new dialog, clears goingToOpenDialerScreen,
 * stores and publishes the list, and finally asks the favorite fragment to rebuild its adapter.
 * Server errors are only logged.
 */
package com.etebarian.meowbottomnavigaion.viewmodels

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.quickblox.util.ChatHelper
import com.etebarian.meowbottomnavigaion.quickblox.util.DIALOGS_PER_PAGE
import com.etebarian.meowbottomnavigaion.quickblox.util.QbDialogHolder
import com.etebarian.meowbottomnavigaion.repositories.RosterItemRepository2
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.request.QBRequestGetBuilder

import java.util.concurrent.atomic.AtomicBoolean

class RosterItemViewModel2(val mApplication: Application) : AndroidViewModel(mApplication) {

    var TAG: String? = "RosterItemViewModel2"

    /**
     * Set to true only in the catch block of loadRoasterList, when building or issuing the request
     * throws.
     */
    var mIsApiCalling: AtomicBoolean? = AtomicBoolean(false)

    var mRosterItemRepository2: RosterItemRepository2? = null

    init {
        // Built from the application context, which outlives any Activity that observes this
        // ViewModel.
        mRosterItemRepository2 = RosterItemRepository2(mApplication.applicationContext)
    }

    fun loadRoasterList(context: Context) {
        try {
            val requestBuilder = QBRequestGetBuilder()
            requestBuilder.limit = DIALOGS_PER_PAGE

            ChatHelper.getDialogs(
                requestBuilder,
                object : QBEntityCallback<java.util.ArrayList<QBChatDialog>> {
                    override fun onSuccess(result: java.util.ArrayList<QBChatDialog>, params: Bundle?) {
                        Log.e(TAG, "ChatHelper.getDialogs onSuccess " + result.size)
                        QbDialogHolder.clear()

                        // Unhooks the old dialog objects from the shared listener before the new
                        // ones are hooked up, so stale dialogs stop forwarding messages to it.
                        if (mMutableRoasterArrayList != null && mMutableRoasterArrayList.size > 0) {
                            for (i in mMutableRoasterArrayList.indices) {
                                val dialog: QBChatDialog = mMutableRoasterArrayList.get(i)
                                dialog.removeMessageListrener(MuldexApplication.chatMessageListener)
                            }
                        }

                        mMutableRoasterArrayList = java.util.ArrayList()

                        // Restart the favorites' message update task with the freshly loaded dialogs
                        if (MuldexApplication.mFavoriteFragment != null && MuldexApplication.mFavoriteFragment?.isAdded() != null && MuldexApplication.mFavoriteFragment?.isAdded == true) {
                            if (MuldexApplication.mFavoriteFragment?.mUpdateAllMessagesAsync != null) {
                                // Cancels any running update task with interruption first, so the
                                // old task stops before a new one is started.
                                MuldexApplication.mFavoriteFragment?.mUpdateAllMessagesAsync?.cancel(true)
                                MuldexApplication.mFavoriteFragment?.mUpdateAllMessagesAsync = null
                            }

                            // A new task instance is created on each load, because an AsyncTask
                            // instance can be executed only once.
                            MuldexApplication.mFavoriteFragment?.mUpdateAllMessagesAsync = MuldexApplication.mFavoriteFragment!!.UpdateAllMessagesAsync()
                            MuldexApplication.mFavoriteFragment?.mUpdateAllMessagesAsync?.execute(result)
                        }

                        for (i in result.indices) {
                            val dialog: QBChatDialog = result.get(i)
                            dialog.addMessageListener(MuldexApplication.chatMessageListener)
                        }

                        MuldexApplication.goingToOpenDialerScreen = false

                        mMutableRoasterArrayList = java.util.ArrayList()
                        // The published list is a fresh copy of the result, filled only after the
                        // listener has been attached to each dialog.
                        mMutableRoasterArrayList.addAll(result)

                        Log.e(
                            TAG,
                            "RosterItemViewModel2 mMutableRoasterList list " + mMutableRoasterArrayList.size
                        )
                        // setValue must be called on the main thread.
                        mMutableRoasterList.setValue(mMutableRoasterArrayList)


                        // Runs after the LiveData update, so the rebuilt adapter can use the newly
                        // published list.
                        MuldexApplication.mFavoriteFragment?.setFriendListAdapter()
                    }

                    override fun onError(responseException: QBResponseException) {
                        Log.e(TAG, "ChatHelper.getDialogs onError " + responseException.message)
                    }
                })
        } catch (e: Exception) {
            // Only exceptions thrown while starting the request land here; failures reported back
            // by the server go to onError.
            mIsApiCalling?.set(true)
            e.printStackTrace()
        }
    }


    /**
     * This same instance is posted to mMutableRoasterList, so changing its contents also changes
     * what observers hold.
     */
    var mMutableRoasterArrayList: ArrayList<QBChatDialog> = ArrayList()

    var mMutableRoasterList: MutableLiveData<java.util.ArrayList<QBChatDialog>>

    init {
        mMutableRoasterList = MutableLiveData()
    }

}
