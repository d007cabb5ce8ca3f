/*
 * Wraps the chat SDK calls the screens use, keeping users in QbUsersHolder and dialogs in
 * QbDialogHolder. Every request runs asynchronously and reports to the caller's QBEntityCallback.
 * getDialogs chains a user lookup after the dialog fetch so occupant details are cached before the
 * caller sees the dialogs. The current user comes from the live chat session, or else from the
 * user saved in preferences. Paging sizes are fixed by the constants at the top.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

import android.content.Context
import android.os.Bundle
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.request.QBMessageGetBuilder
import com.quickblox.chat.utils.DialogUtils
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.QBProgressCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.request.QBPagedRequestBuilder
import com.quickblox.core.request.QBRequestGetBuilder
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import java.io.File

const val DIALOGS_PER_PAGE = 100000
const val TOTAL_PAGES_BUNDLE_PARAM = "total_pages"
const val CURRENT_PAGE_BUNDLE_PARAM = "current_page"
/**
 * Messages are sorted by this field in descending order, so skip 0 starts at the newest message.
 */
private const val CHAT_HISTORY_ITEMS_SORT_FIELD = "date_sent"
/**
 * Page size for loadChatHistory; a caller passing skip = 100 gets messages 101 to 150 counted from
 * the newest.
 */
private const val CHAT_HISTORY_ITEMS_PER_PAGE = 50

/**
 * getDialogs requests only page 1 at this size, so at most 100 occupants reach QbUsersHolder per
 * call.
 */
const val USERS_PER_PAGE = 100

/**
 * The chat requests the screens share: the current user, dialogs with their users, history pages
 * and attachment uploads.
 */
object ChatHelper {

    /**
     * The user logged in to chat, else the one saved by the last sign-in, else null.
     */
    fun getCurrentUser(context: Context): QBUser? {
        val chatUser = QBChatService.getInstance().user
        if (chatUser != null) {
            return chatUser
        }
        val savedUser = PreferenceHelper.getQbUser(context)
        // A saved user whose ID is null or -1 counts as no user.
        return if (savedUser.id != null && savedUser.id != -1) savedUser else null
    }

    fun isLogged(): Boolean {
        // Checks only the live chat session, not the saved user that getCurrentUser can fall back
        // to.
        return QBChatService.getInstance().isLoggedIn
    }

    fun destroy() {
        QBChatService.getInstance().destroy()
        // Ending the session also empties the dialog cache.
        QbDialogHolder.clear()
    }

    /**
     * Creates the private dialog with the one selected user who is not the current user.
     */
    fun createDialogWithSelectedUsers(
        context: Context,
        users: ArrayList<QBUser>,
        chatName: String,
        callback: QBEntityCallback<QBChatDialog>
    ) {
        val currentUser = getCurrentUser(context)
        // first throws NoSuchElementException when the list is empty or every user has the current
        // user's ID; with no current user, the first user with a non-null ID is taken.
        val opponent = users.first { it.id != currentUser?.id }
        val dialog = DialogUtils.buildPrivateDialog(opponent.id)
        dialog.name = chatName
        // All selected users, the current one included, are cached before the request, so their
        // details are at hand when the callback runs.
        QbUsersHolder.putUsers(users)
        QBRestChatService.createChatDialog(dialog).performAsync(callback)
    }

    /**
     * Hands on the dialogs once their occupants are in QbUsersHolder; if the users cannot be
     * loaded the dialogs are handed on all the same.
     */
    fun getDialogs(requestBuilder: QBRequestGetBuilder, callback: QBEntityCallback<ArrayList<QBChatDialog>>) {
        QBRestChatService.getChatDialogs(null, requestBuilder).performAsync(object : QBEntityCallback<ArrayList<QBChatDialog>> {
            override fun onSuccess(dialogs: ArrayList<QBChatDialog>, bundle: Bundle?) {
                // The set merges occupants shared by several dialogs, so each user is requested
                // once.
                val userIds = HashSet<Int>()
                for (dialog in dialogs) {
                    userIds.addAll(dialog.occupants)
                }
                QBUsers.getUsersByIDs(userIds, QBPagedRequestBuilder(USERS_PER_PAGE, 1)).performAsync(object : QBEntityCallback<ArrayList<QBUser>> {
                    override fun onSuccess(users: ArrayList<QBUser>, usersBundle: Bundle?) {
                        QbUsersHolder.putUsers(users)
                        // The dialog request's bundle is passed on, not the user request's, in
                        // both branches.
                        callback.onSuccess(dialogs, bundle)
                    }

                    override fun onError(e: QBResponseException) {
                        callback.onSuccess(dialogs, bundle)
                    }
                })
            }

            override fun onError(e: QBResponseException) {
                callback.onError(e)
            }
        })
    }

    fun getDialogById(dialogId: String, callback: QBEntityCallback<QBChatDialog>) {
        QBRestChatService.getChatDialogById(dialogId).performAsync(callback)
    }

    /**
     * One page of the history, newest first, starting after the skip newest messages.
     */
    fun loadChatHistory(dialog: QBChatDialog, skip: Int, callback: QBEntityCallback<ArrayList<QBChatMessage>>) {
        val messageGetBuilder = QBMessageGetBuilder()
        messageGetBuilder.skip = skip
        messageGetBuilder.limit = CHAT_HISTORY_ITEMS_PER_PAGE
        messageGetBuilder.sortDesc(CHAT_HISTORY_ITEMS_SORT_FIELD)
        QBRestChatService.getDialogMessages(dialog, messageGetBuilder).performAsync(callback)
    }

    /**
     * Uploads the file and hands on an image attachment that points at it.
     */
    fun loadFileAsAttachment(file: File, callback: QBEntityCallback<QBAttachment>, progressCallback: QBProgressCallback) {
        // false requests no public access, which is why the attachment below takes the file's
        // private URL; progressCallback receives upload progress.
        QBContent.uploadFileTask(file, false, null, progressCallback).performAsync(object : QBEntityCallback<QBFile> {
            override fun onSuccess(qbFile: QBFile, bundle: Bundle?) {
                // The type is "image" whatever file was uploaded; the size is converted to Double
                // for the attachment field.
                val attachment = QBAttachment("image")
                attachment.id = qbFile.uid
                attachment.name = qbFile.name
                attachment.contentType = qbFile.contentType
                attachment.size = qbFile.size.toDouble()
                attachment.url = qbFile.privateUrl
                callback.onSuccess(attachment, bundle)
            }

            override fun onError(e: QBResponseException) {
                callback.onError(e)
            }
        })
    }
}
