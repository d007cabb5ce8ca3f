/*
 * Renders a QuickBlox chat history in a RecyclerView, with sticky date headers drawn by the
 * sticky-headers library. getItemViewType sorts each message into a numeric type: outgoing text 1,
 * incoming text 2, outgoing attachment 3, incoming attachment 4, notification 5, or -1 when
 * nothing matches. containerLayoutRes turns that number into a layout, and onBindViewHolder
 * dispatches on the same number. Each bind can also ask for an older page, send a read receipt,
 * and attach click or long-click filters that forward to listeners supplied by the host activity.
 * Video and file attachments that are not yet in the app's files directory are downloaded through
 * QBContent, written to disk on an AsyncTask and retried through fileLoadingAttemptsMap, while
 * status ticks come from the readIds and deliveredIds lists that updateStatusRead and
 * updateStatusDelivered extend.
 */
package com.etebarian.meowbottomnavigaion.quickblox.adapters

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.ThumbnailUtils
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.format.Formatter
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.quickblox.activities.chat.QbChatActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.AttachClickListener
import com.etebarian.meowbottomnavigaion.quickblox.util.ChatHelper
import com.etebarian.meowbottomnavigaion.quickblox.util.MessageLongClickListener
import com.etebarian.meowbottomnavigaion.quickblox.util.PaginationHistoryListener
import com.etebarian.meowbottomnavigaion.quickblox.util.QbUsersHolder
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.QBProgressCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.helper.CollectionsUtil
import com.quickblox.users.model.QBUser
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

/**
 * Serves both as the message adapter and as the sticky-header adapter, so getHeaderId and
 * onBindHeaderViewHolder read the same chatMessages list as the rows.
 */
class QbChatAdapter : RecyclerView.Adapter<QbChatAdapter.NewMessageViewHolder>,
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private val TAG: String = QbChatAdapter::class.java.simpleName
    /**
     * Used for resources, preferences, the files directory used for downloaded attachments, and
     * the current-user lookups done through ChatHelper.
     */
    protected var context: Context
    /**
     * Radius passed to Outline.setRoundRect in makeRoundedCorners; for video previews it is also
     * added to the outline height, so only the top corners look rounded.
     */
    private val ATTACHMENT_CORNER_RADIUS: Float
    /**
     * Attachment listeners chosen by getAttachListenerByType according to attachment type; each is
     * null until its setter runs and again after removeClickListeners.
     */
    private var attachImageClickListener: AttachClickListener? = null
    private var locationAttachClickListener: AttachClickListener? = null
    private var attachVideoClickListener: AttachClickListener? = null
    private var attachFileClickListener: AttachClickListener? = null

    /**
     * Rows get a long-click filter only while this is non-null, so it has to be set before rows
     * are bound for long presses to be reported.
     */
    private var messageLongClickListener: MessageLongClickListener? = null

    private val inflater: LayoutInflater
    /**
     * The list passed to the constructor is kept as the same object, so setMessages, addMessages
     * and addMessage change the caller's list too, and position 0 is the top row.
     */
    private val chatMessages: MutableList<QBChatMessage>
    /**
     * Used only by readMessage to send read receipts; when it is null no receipt is sent.
     */
    private val chatDialog: QBChatDialog?
    private val opponendUserName: String?
    private var fileLoadingAttemptsMap = HashMap<Int, Int>()
    /**
     * Asked to supply listeners (returnListeners) whenever getAttachListenerByType finds the
     * matching listener field still null.
     */
    private val mQbChatActivity: QbChatActivity
    /**
     * URL or path handed to Glide for avatars in fillAvatarHolder.
     */
    private val opponendUserImage: String?

    // Pagination
    private var paginationListener: PaginationHistoryListener? = null
    /**
     * Item count at the time of the last pagination request; downloadMore asks again only after
     * getItemCount differs from it.
     */
    private var previousGetCount: Int = 0


    /**
     * Scans the whole list, so every entry with this id is updated. The existing ids are copied
     * into a fresh list with userId appended, without checking for duplicates, and the row is
     * rebound so the status icon is recomputed.
     */
    fun updateStatusDelivered(messageID: String, userId: Int) {
        for (i in chatMessages.indices) {
            val chatMessage: QBChatMessage = chatMessages[i]
            if (chatMessage.id.equals(messageID)) {
                val list: ArrayList<Int> = ArrayList()
                if (chatMessage.deliveredIds != null) {
                    list.addAll(chatMessage.deliveredIds)
                }
                list.add(userId)
                chatMessage.deliveredIds = list
                // Rebinding makes fillTextMessageHolder or fillAttachHolder run isDelivered again
                // for this row.
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Same scan as updateStatusDelivered but on readIds; since isRead is checked before
     * isDelivered when binding, a read id wins over any delivered state.
     */
    fun updateStatusRead(messageID: String, userId: Int) {
        for (i in chatMessages.indices) {
            val chatMessage: QBChatMessage = chatMessages[i]
            if (chatMessage.id.equals(messageID)) {
                val list: ArrayList<Int> = ArrayList()
                if (chatMessage.readIds != null) {
                    list.addAll(chatMessage.readIds)
                }
                list.add(userId)
                chatMessage.readIds = list
                notifyItemChanged(i)
            }
        }
    }


    /**
     * View type to layout. Types 1 and 3 share the right layout and 2 and 4 the left one, so each
     * layout holds both text and attachment containers. Types 5 and -1 use the notification
     * layout, and any other key reads as 0 from SparseIntArray.
     */
    private val containerLayoutRes = object : SparseIntArray() {
        init {
            put(1, R.layout.list_item_message_right)
            put(2, R.layout.list_item_message_left)
            put(3, R.layout.list_item_message_right)
            put(4, R.layout.list_item_message_left)
            put(5, R.layout.list_item_notification_message)
            put(-1, R.layout.list_item_notification_message)

        }
    }


    /**
     * Only stores references; no listener is set here, so the host has to call the setters and
     * setPaginationHistoryListener itself.
     */
    constructor(
        context: Context, mQbChatActivity: QbChatActivity,
        chatDialog: QBChatDialog,
        opponendUserName: String,
        opponendUserImage: String, ATTACHMENT_CORNER_RADIUS: Float,
        chatMessages: MutableList<QBChatMessage>
    ) {
        this.context = context
        this.ATTACHMENT_CORNER_RADIUS = ATTACHMENT_CORNER_RADIUS
        this.inflater = LayoutInflater.from(this.context)
        this.chatMessages = chatMessages
        this.mQbChatActivity = mQbChatActivity
        this.chatDialog = chatDialog
        this.opponendUserName = opponendUserName
        this.opponendUserImage = opponendUserImage

    }


    /**
     * Takes effect for rows bound afterwards; filters already attached to views keep the listener
     * they captured.
     */
    fun setAttachImageClickListener(clickListener: AttachClickListener) {
        this.attachImageClickListener = clickListener
    }

    fun setLocationAttachClickListener(clickListener: AttachClickListener) {
        this.locationAttachClickListener = clickListener
    }

    fun setAttachVideoClickListener(clickListener: AttachClickListener) {
        this.attachVideoClickListener = clickListener
    }

    fun setAttachFileClickListener(clickListener: AttachClickListener) {
        this.attachFileClickListener = clickListener
    }

    /**
     * Checked in onBindViewHolder, so rows bound before this call have no long-click handler until
     * they are bound again.
     */
    fun setMessageLongClickListener(longClickListener: MessageLongClickListener) {
        this.messageLongClickListener = longClickListener
    }

    /**
     * After this, newly bound rows get no long-click filter, and attachment rows make
     * getAttachListenerByType call mQbChatActivity.returnListeners() again; filters already set on
     * views still hold their old listeners.
     */
    fun removeClickListeners() {
        this.attachImageClickListener = null
        this.locationAttachClickListener = null
        this.attachVideoClickListener = null
        this.attachFileClickListener = null
        this.messageLongClickListener = null
    }

    /**
     * Prepends the page in its given order and notifies a range insert at 0, so existing rows
     * shift down by items.size. For example, with 20 rows and 10 new items, the old row 0 becomes
     * row 10.
     */
    fun addMessages(items: List<QBChatMessage>) {
        chatMessages.addAll(0, items)
        notifyItemRangeInserted(0, items.size)
    }

    /**
     * Replaces the whole content and redraws everything with notifyDataSetChanged.
     */
    fun setMessages(items: List<QBChatMessage>) {
        this.chatMessages.clear()
        this.chatMessages.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Appends to the end without notifying RecyclerView, so the caller has to issue the matching
     * notify call.
     */
    fun addMessage(item: QBChatMessage) {
        this.chatMessages.add(item)
    }

    /**
     * Returns the live backing list, not a copy; changes made through it are not announced to
     * RecyclerView.
     */
    fun getMessages(): MutableList<QBChatMessage> {
        return this.chatMessages
    }

    /**
     * viewType comes from getItemViewType, and every value it can return (-1 and 1 to 5) has a
     * layout in containerLayoutRes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewMessageViewHolder {
        val view = inflater.inflate(containerLayoutRes[viewType], parent, false)
        return NewMessageViewHolder(view)
    }

    /**
     * Clears the video thumbnail so a reused holder does not briefly show the previous message's
     * preview.
     */
    override fun onViewRecycled(holder: NewMessageViewHolder) {
        if (holder != null) {
            val viewType = holder.itemViewType

            if (holder!!.ivVideoAttachPreview != null) {
                holder!!.ivVideoAttachPreview!!.setImageBitmap(null)
            }

            if (containerLayoutRes[viewType] != 0) {
                if (holder!!.avatar != null) {
                }
            }
            super.onViewRecycled(holder)
        }
    }

    /**
     * Order matters: pagination is checked first, then the read receipt, then the long-click
     * filter, then the type-specific binding.
     */
    override fun onBindViewHolder(holder: NewMessageViewHolder, position: Int) {
        // Binding position 0 means the top of the history is visible, which is what triggers the
        // request for an older page.
        downloadMore(position)

        val chatMessage = getItem(position)
        if (chatMessage != null) {
            // Sends a read receipt on every bind where the message counts as incoming and readIds
            // lacks the current user; this method does not add the current user to readIds.
            val isIncoming = isIncoming(chatMessage, position)
            val isNotRead = !isReadByCurrentUser(chatMessage, position)
            if (isIncoming && isNotRead) {
                readMessage(chatMessage)
            }
        }

        // Notification rows (type 5) never get a long-click handler; every other type does,
        // including -1.
        if (getItemViewType(position) != 5) {
            if (messageLongClickListener != null) {
                if (holder!!.rootLayout != null) {
                    // The location flag is captured so the long-click listener can treat location
                    // messages differently.
                    val isLocationMessage = checkMessageIsLocationOrNot(position)
                    holder.rootLayout!!.setOnLongClickListener(
                        ItemClickListenerFilter(
                            isLocationMessage,
                            getItemViewType(position),
                            messageLongClickListener!!, holder, position, chatMessage!!
                        )
                    )
                }
            }
        }


        // Type -1 has no branch, so such a row keeps its inflated or previously bound content.
        when (getItemViewType(position)) {
            1 -> onBindViewMsgRightHolder(holder, chatMessage)
            2 -> onBindViewMsgLeftHolder(holder, chatMessage)
            3 -> onBindViewAttachRightHolder(holder, chatMessage, position)
            4 -> onBindViewAttachLeftHolder(holder, chatMessage, position)
            5 -> onBindViewNotificationHolder(holder, chatMessage)
        }
    }

    /**
     * Notification rows show only the body and the send time.
     */
    private fun onBindViewNotificationHolder(holder: NewMessageViewHolder, chatMessage: QBChatMessage?) {
        chatMessage?.let {
            if (holder!!.tvMessageBody != null) {
                holder!!.tvMessageBody!!.text = it.body
            }
            if (holder.tvMessageTime != null) {
                holder!!.tvMessageTime!!.text = getTime(it.dateSent)
            }
        }
    }

    /**
     * Outgoing rows show the name stored under ConstantData.KEY_PREF_NAME in preferences instead
     * of a lookup by sender id.
     */
    private fun onBindViewMsgRightHolder(holder: NewMessageViewHolder, chatMessage: QBChatMessage?) {
        chatMessage?.let {
            if (holder!!.tvUserName != null) {
                holder!!.tvUserName!!.setText(
                    PreferenceHelper.getStringPreference(
                        context,
                        ConstantData.KEY_PREF_NAME
                    )
                )
            }
            fillTextMessageHolder(holder, it, false)
        }
    }


    /**
     * Incoming rows look the sender up in QbUsersHolder; getSenderName yields an empty string when
     * the user is not cached.
     */
    private fun onBindViewMsgLeftHolder(holder: NewMessageViewHolder, chatMessage: QBChatMessage?) {
        chatMessage?.let {
            if (holder.tvUserName != null) {
                holder.tvUserName!!.text = getSenderName(it)
            }
            fillTextMessageHolder(holder, it, true)
        }
    }

    /**
     * The text layouts also contain the attachment containers, so these are hidden and the body
     * container shown explicitly on every bind.
     */
    private fun fillTextMessageHolder(
        holder: NewMessageViewHolder,
        chatMessage: QBChatMessage,
        isIncomingMessage: Boolean
    ) {

        if (holder != null) {

            if (holder!!.rlImageAttachmentContainer != null) {
                holder!!.rlImageAttachmentContainer!!.setVisibility(View.GONE)
            }
            if (holder!!.rlVideoAttachmentContainer != null) {
                holder!!.rlVideoAttachmentContainer!!.setVisibility(View.GONE)
            }
            if (holder!!.rlFileAttachmentContainer != null) {
                holder!!.rlFileAttachmentContainer!!.setVisibility(View.GONE)
            }
            if (holder!!.llMessageBodyContainer != null) {
                holder!!.llMessageBodyContainer!!.setVisibility(View.VISIBLE)
            }

            if (holder!!.tvMessageBody != null) {
                holder!!.tvMessageBody!!.text = chatMessage.body
            }

            if (holder.tvMessageTime != null) {

                holder!!.tvMessageTime!!.text = getTime(chatMessage.dateSent)
            }
            // A message carrying the "origin_sender_name" property is shown as forwarded from that
            // name. The else branch hides the forward strip so a reused holder does not keep an
            // earlier message's label.
            val forwardUserName: String? = chatMessage.getProperty("origin_sender_name") as String?
            if (forwardUserName != null) {
                if (holder!!.llMessageBodyForwardContainer != null) {
                    holder!!.llMessageBodyForwardContainer!!.setVisibility(View.VISIBLE)
                }
                if (holder!!.tvTextForwardedFromUser != null) {
                    holder!!.tvTextForwardedFromUser!!.setText(forwardUserName)
                }
            } else {
                if (holder!!.llMessageBodyForwardContainer != null) {
                    holder!!.llMessageBodyForwardContainer!!.setVisibility(View.GONE)
                }
            }
            // Ticks are shown only on outgoing messages and only on API 21+, where
            // Context.getDrawable(int) exists. Read is checked before delivered, which is checked
            // before sent.
            if (!isIncomingMessage) {
                if (Build.VERSION.SDK_INT >= 21) {
                    val isRead: Boolean = isRead(chatMessage)
                    val isDelivered: Boolean = isDelivered(chatMessage)
                    if (isRead) {
                        holder.ivMessageStatus?.setImageDrawable(context!!.getDrawable(R.drawable.ic_status_read))
                    } else if (isDelivered) {
                        holder.ivMessageStatus?.setImageDrawable(context!!.getDrawable(R.drawable.ic_status_delivered))
                    } else {
                        holder.ivMessageStatus?.setImageDrawable(context!!.getDrawable(R.drawable.ic_status_sent))
                    }
                }
            }
        }
    }

    /**
     * Outgoing attachment rows use the stored own name, like outgoing text rows, then hand off to
     * fillAttachHolder.
     */
    private fun onBindViewAttachRightHolder(
        holder: NewMessageViewHolder,
        chatMessage: QBChatMessage?, position: Int
    ) {
        chatMessage?.let {
            if (holder!!.tvMessageTime != null) {
                holder!!.tvMessageTime!!.text = getTime(chatMessage.dateSent)
            }
            if (holder!!.tvUserName != null) {
                holder!!.tvUserName!!.setText(
                    PreferenceHelper.getStringPreference(
                        context,
                        ConstantData.KEY_PREF_NAME
                    )
                )
            }
            fillAttachHolder(holder, chatMessage, position, false)
        }
    }

    /**
     * Incoming attachment rows use the cached sender name, then hand off to fillAttachHolder with
     * isIncomingMessage set to true.
     */
    private fun onBindViewAttachLeftHolder(holder: NewMessageViewHolder, chatMessage: QBChatMessage?, position: Int) {
        chatMessage?.let {
            if (holder!!.tvMessageTime != null) {
                holder!!.tvMessageTime!!.text = getTime(chatMessage.dateSent)
            }
            if (holder!!.tvUserName != null) {
                holder!!.tvUserName!!.text = getSenderName(chatMessage)
            }
            fillAttachHolder(holder, chatMessage, position, true)
        }
    }

    /**
     * Tints the shape_circle drawable with the given int as an ARGB colour; fillAvatarHolder
     * passes the sender id, so the id's bits pick the colour.
     */
    private fun getColoredCircleDrawable(color: Int): Drawable {
        val drawable = context!!.getResources().getDrawable(R.drawable.shape_circle)
        (drawable as GradientDrawable).setColor(color)
        return drawable
    }

    /**
     * Shows the avatar views, tints the circle behind the avatar and loads the image with Glide.
     * It then sets the title to the first letter of the sender's full name taken from
     * QbUsersHolder.
     */
    private fun fillAvatarHolder(holder: NewMessageViewHolder, chatMessage: QBChatMessage, position: Int) {

        if (holder!!.avatarContainer != null) {
            holder!!.avatarContainer!!.setVisibility(View.VISIBLE)
        }

        if (holder!!.avatarTitle != null) {
            holder!!.avatarTitle!!.setVisibility(View.VISIBLE)
        }

        if (holder!!.avatar != null) {
            holder!!.avatar!!.setBackgroundDrawable(chatMessage?.let { getColoredCircleDrawable(it.senderId) })
        }

        if (holder!!.avatar != null) {
            // For messages isIncoming accepts, the image saved under KEY_PREF_IMG_PATH is used
            // when non-empty and opponendUserImage otherwise; for the rest, both branches load
            // opponendUserImage.
            if (isIncoming(chatMessage!!, position)) {
                if (PreferenceHelper.getStringPreference(
                        context,
                        ConstantData.KEY_PREF_IMG_PATH
                    ) != null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_IMG_PATH))
                ) {

                    // The application context ties the Glide request to the app rather than the
                    // activity; CircleCrop rounds the bitmap, and defult_profile covers both
                    // loading and failure.
                    Glide
                        .with(context!!.getApplicationContext())
                        .load(PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_IMG_PATH))
                        .placeholder(R.drawable.defult_profile)
                        .error(R.drawable.defult_profile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(CircleCrop())
                        .into(holder.avatar!!)

                } else {

                    Glide
                        .with(context!!.getApplicationContext())
                        .load(opponendUserImage)
                        .placeholder(R.drawable.defult_profile)
                        .error(R.drawable.defult_profile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(CircleCrop())
                        .into(holder.avatar!!)

                }
            } else {

                if (opponendUserImage != null && !TextUtils.isEmpty(opponendUserImage)) {

                    Glide
                        .with(context!!.getApplicationContext())
                        .load(opponendUserImage)
                        .placeholder(R.drawable.defult_profile)
                        .error(R.drawable.defult_profile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(CircleCrop())
                        .into(holder.avatar!!)

                } else {

                    Glide
                        .with(context!!.getApplicationContext())
                        .load(opponendUserImage)
                        .placeholder(R.drawable.defult_profile)
                        .error(R.drawable.defult_profile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(CircleCrop())
                        .into(holder.avatar!!)

                }
            }
        }
        // Takes the first letter of the cached full name, uppercased with the default locale.
        val senderId = chatMessage.senderId
        val qbUser: QBUser? = QbUsersHolder.getUserById(senderId)
        val senderName = if (qbUser != null) qbUser.fullName else null
        val firstLetter = senderName?.get(0).toString().uppercase(Locale.getDefault())
        if (holder!!.avatarTitle != null) {
            holder!!.avatarTitle!!.setText(firstLetter)
        }
    }

    /**
     * Shows the attachment first, then wires the click listener for its type, and finally sets the
     * status tick for outgoing rows in the same way as text rows.
     */
    private fun fillAttachHolder(
        holder: NewMessageViewHolder,
        chatMessage: QBChatMessage, position: Int,
        isIncomingMessage: Boolean
    ) {
        displayAttachment(holder, position, chatMessage)
        setItemAttachClickListener(
            getAttachListenerByType(position),
            holder, getAttachment(position), position, chatMessage
        )

        if (!isIncomingMessage) {
            if (Build.VERSION.SDK_INT >= 21) {
                val isRead: Boolean = isRead(chatMessage)
                val isDelivered: Boolean = isDelivered(chatMessage)

                if (isRead) {
                    holder.ivMessageStatus?.setImageDrawable(context!!.getDrawable(R.drawable.ic_status_read))
                } else if (isDelivered) {
                    holder.ivMessageStatus?.setImageDrawable(context!!.getDrawable(R.drawable.ic_status_delivered))
                } else {
                    holder.ivMessageStatus?.setImageDrawable(context!!.getDrawable(R.drawable.ic_status_sent))
                }
            }
        }
    }

    /**
     * Looks only at the first attachment. The type is tested in order: location, photo or image,
     * video, then file, empty, "file"-containing or audio. For example, "video/mp4" contains
     * "video" and takes the video branch, and a type that matches nothing leaves the containers as
     * they were.
     */
    private fun displayAttachment(
        holder: NewMessageViewHolder,
        position: Int,
        chatMessage: QBChatMessage
    ) {
        val attachment: QBAttachment? = getAttachment(position)
        if (attachment != null) {
            // photo and image both go to the image container, matched case-insensitively.
            val isPhotoAttach1: Boolean = "photo".equals(attachment.type, ignoreCase = true)
            val isPhotoAttach: Boolean = "image".equals(attachment.type, ignoreCase = true)
            val isVideoAttach: Boolean = "video".equals(attachment.type, ignoreCase = true)
            val isFileAttach: Boolean =
                attachment.type == "file" || attachment.type == ConstantData.KEY_QBUSER_MSG_LOCATION || attachment.type == ""
            val videoAttach: Boolean = attachment.type.contains("video")
            val FileAttach: Boolean = attachment.type.contains("file")

            // Location attachments reuse the image container: the preview comes from the private
            // URL of the attachment id and has the plain rounded outline.
            if (attachment.type == ConstantData.KEY_QBUSER_MSG_LOCATION) {
                if (holder!!.llMessageBodyContainer != null) {
                    holder!!.llMessageBodyContainer!!.setVisibility(View.GONE)
                }
                if (holder!!.rlVideoAttachmentContainer != null) {
                    holder!!.rlVideoAttachmentContainer!!.setVisibility(View.GONE)
                }
                if (holder!!.rlFileAttachmentContainer != null) {
                    holder!!.rlFileAttachmentContainer!!.setVisibility(View.GONE)
                }
                if (holder!!.rlImageAttachmentContainer != null) {
                    holder!!.rlImageAttachmentContainer!!.setVisibility(View.VISIBLE)
                }

                val forwardUserName: String? =
                    chatMessage.getProperty("origin_sender_name") as String?
                if (forwardUserName != null) {
                    if (holder!!.llImageForwardContainer != null) {
                        holder!!.llImageForwardContainer!!.setVisibility(View.VISIBLE)
                    }
                    if (holder!!.tvImageForwardedFromUser != null) {
                        holder!!.tvImageForwardedFromUser!!.setText(forwardUserName)
                    }
                } else {
                    if (holder!!.llImageForwardContainer != null) {
                        holder!!.llImageForwardContainer!!.setVisibility(View.GONE)
                    }
                }

                // The private URL is built from the attachment id (its uid) and loaded by Glide
                // without a placeholder.
                var url: String? = QBFile.getPrivateUrlForUID(attachment.id)
                if (holder!!.ivImageAttachPreview != null) {
                    Glide
                        .with(context!!.getApplicationContext())
                        .load(url)
                        .into(holder!!.ivImageAttachPreview!!)
                }

                // false gives an outline equal to the view bounds, so all four corners are
                // rounded.
                makeRoundedCorners(holder!!.ivImageAttachPreview, false)

            } else if (isPhotoAttach1 || isPhotoAttach) {

                if (holder!!.llMessageBodyContainer != null) {
                    holder!!.llMessageBodyContainer!!.setVisibility(View.GONE)
                }
                if (holder!!.rlVideoAttachmentContainer != null) {
                    holder!!.rlVideoAttachmentContainer!!.setVisibility(View.GONE)
                }
                if (holder!!.rlFileAttachmentContainer != null) {
                    holder!!.rlFileAttachmentContainer!!.setVisibility(View.GONE)
                }
                if (holder!!.rlImageAttachmentContainer != null) {
                    holder!!.rlImageAttachmentContainer!!.setVisibility(View.VISIBLE)
                }

                val forwardUserName: String? =
                    chatMessage.getProperty("origin_sender_name") as String?
                if (forwardUserName != null) {
                    if (holder!!.llImageForwardContainer != null) {
                        holder!!.llImageForwardContainer!!.setVisibility(View.VISIBLE)
                    }
                    if (holder!!.tvImageForwardedFromUser != null) {
                        holder!!.tvImageForwardedFromUser!!.setText(forwardUserName)
                    }
                } else {
                    if (holder!!.llImageForwardContainer != null) {
                        holder!!.llImageForwardContainer!!.setVisibility(View.GONE)
                    }
                }
                var url: String? = QBFile.getPrivateUrlForUID(attachment.id)
                if (holder!!.ivImageAttachPreview != null) {
                    Glide
                        .with(context!!.getApplicationContext())
                        .load(url)
                        .into(holder!!.ivImageAttachPreview!!)
                }


                makeRoundedCorners(holder!!.ivImageAttachPreview, false)

            } else if (isVideoAttach || videoAttach) {

                // Video rows show name and size; the thumbnail comes either from a file already in
                // filesDir or from a download.
                if (holder!!.llMessageBodyContainer != null) {
                    holder!!.llMessageBodyContainer!!.setVisibility(View.GONE)
                }
                if (holder!!.rlVideoAttachmentContainer != null) {
                    holder!!.rlVideoAttachmentContainer!!.setVisibility(View.VISIBLE)
                }
                if (holder!!.rlFileAttachmentContainer != null) {
                    holder!!.rlFileAttachmentContainer!!.setVisibility(View.GONE)
                }
                if (holder!!.rlImageAttachmentContainer != null) {
                    holder!!.rlImageAttachmentContainer!!.setVisibility(View.GONE)
                }
                if (holder!!.tvVideoFileName != null) {
                    holder!!.tvVideoFileName!!.setText(attachment.name)
                }
                if (holder!!.tvVideoFileSize != null) {
                    // formatShortFileSize turns the byte count into a short readable size string
                    // for the current locale.
                    val size: String? =
                        Formatter.formatShortFileSize(context, attachment.size.toLong())
                    holder!!.tvVideoFileSize!!.setText(size)
                }
                val forwardUserName: String? =
                    chatMessage.getProperty("origin_sender_name") as String?
                if (forwardUserName != null) {
                    if (holder!!.llVideoForwardContainer != null) {
                        holder!!.llVideoForwardContainer!!.setVisibility(View.VISIBLE)
                    }
                    if (holder!!.llVideoForwardedFromUser != null) {
                        holder!!.llVideoForwardedFromUser!!.setText(forwardUserName)
                    }
                } else {
                    if (holder!!.llVideoForwardContainer != null) {
                        holder!!.llVideoForwardContainer!!.setVisibility(View.GONE)
                    }
                }

                // Resets the attempt counter on every bind, so each bind allows its own round of
                // retries.
                fileLoadingAttemptsMap[position] = 0

                // Without a name there is no local path, so the row keeps the name and size but
                // gets no thumbnail or download.
                if (attachment.name == null) {
                    return
                }

                // A null result means the name resolves outside filesDir, and the method returns
                // without touching the disk.
                var videoFile: File? = resolveAttachmentFile(attachment.name) ?: return
                // An existing file is used straight away; fillVideoFileThumb still re-downloads it
                // if no thumbnail can be made.
                if (videoFile!!.exists()) {
                    fillVideoFileThumb(videoFile, holder, position)
                } else {
                    loadFileFromQB(holder, attachment, videoFile, position)
                }

            } else if (isFileAttach || FileAttach || "audio".equals(attachment.type, ignoreCase = true)) {

                // File and audio rows show only name and size; the file is downloaded when it is
                // missing, but no preview is drawn for it.
                if (holder!!.llMessageBodyContainer != null) {
                    holder!!.llMessageBodyContainer!!.setVisibility(View.GONE)
                }
                if (holder!!.rlVideoAttachmentContainer != null) {
                    holder!!.rlVideoAttachmentContainer!!.setVisibility(View.GONE)
                }
                if (holder!!.rlFileAttachmentContainer != null) {
                    holder!!.rlFileAttachmentContainer!!.setVisibility(View.VISIBLE)
                }
                if (holder!!.rlImageAttachmentContainer != null) {
                    holder!!.rlImageAttachmentContainer!!.setVisibility(View.GONE)
                }

                if (holder!!.tvFileName != null) {
                    holder!!.tvFileName!!.setText(attachment.name)
                }
                if (holder!!.tvFileSize != null) {
                    val size: String? =
                        Formatter.formatShortFileSize(context, attachment.size.toLong())
                    holder!!.tvFileSize!!.setText(size)
                }
                val forwardUserName: String? =
                    chatMessage.getProperty("origin_sender_name") as String?
                if (forwardUserName != null) {
                    if (holder!!.llFileForwardContainer != null) {
                        holder!!.llFileForwardContainer!!.setVisibility(View.VISIBLE)
                    }
                    if (holder!!.llFileForwardedFromUser != null) {
                        holder!!.llFileForwardedFromUser!!.setText(forwardUserName)
                    }
                } else {
                    if (holder!!.llFileForwardContainer != null) {
                        holder!!.llFileForwardContainer!!.setVisibility(View.GONE)
                    }
                }
                // Reset before a possible download, because loadFileFromQB reads the count with
                // getValue.
                fileLoadingAttemptsMap[position] = 0
                if (attachment.name == null || context!!.filesDir == null) {
                    return
                }
                val file: File? = resolveAttachmentFile(attachment.name) ?: return
                // A file already on disk is left alone; only a missing one is fetched.
                if (!file!!.exists()) {
                    loadFileFromQB(holder, attachment, file, position)
                }

            }
        }
    }

    /**
     * Joins the name to filesDir and accepts the result only if its canonical path stays under
     * filesDir. For example, "clip.mp4" is accepted while "../x" resolves to the parent and gives
     * null. The trailing separator stops a sibling folder whose name merely starts with the same
     * text from passing the prefix test.
     */
    private fun resolveAttachmentFile(name: String): File? {
        val baseDir = context.filesDir
        val file = File(baseDir, name)
        val basePath = baseDir.canonicalPath + File.separator
        return if (file.canonicalPath.startsWith(basePath)) file else null
    }

    /**
     * Shows the progress bar, counts the attempt, and starts an async download of the attachment
     * id. The count is read with getValue, which throws for a missing key, so callers must have
     * stored the position in fileLoadingAttemptsMap first (displayAttachment sets it to 0).
     */
    private fun loadFileFromQB(
        holder: NewMessageViewHolder,
        attachment: QBAttachment?, file: File, position: Int
    ) {
        if (holder!!.videoProgress != null) {
            holder!!.videoProgress!!.setVisibility(View.VISIBLE)
        }
        fileLoadingAttemptsMap[position] = fileLoadingAttemptsMap.getValue(position) + 1

        // Progress updates go to the progress bar of the holder that started the download.
        val progressCallback: QBProgressCallback = object : QBProgressCallback {
            override fun onProgressUpdate(progress: Int) {
                if (holder!!.videoProgress != null) {
                    holder!!.videoProgress!!.setProgress(progress)
                }
            }
        }

        // A non-null stream is written to disk by LoaderAsyncTask; onError only hides the progress
        // bar and does not retry.
        QBContent.downloadFile(attachment?.id, progressCallback, null)
            .performAsync(object : QBEntityCallback<InputStream?> {
                override fun onSuccess(inputStream: InputStream?, bundle: Bundle?) {
                    if (inputStream != null) {
                        LoaderAsyncTask(file, inputStream, holder, position).execute()
                    }
                }

                override fun onError(e: QBResponseException?) {
                    if (holder!!.videoProgress != null) {
                        holder!!.videoProgress!!.setVisibility(View.GONE)
                    }
                }
            })
    }

    /**
     * Copies the downloaded stream into the target file off the main thread and then, on the main
     * thread, either draws the thumbnail or hides the progress bar.
     */
    private inner class LoaderAsyncTask(
        private val file: File,
        private val inputStream: InputStream,
        private val holder: NewMessageViewHolder,
        private val position: Int
    ) : AsyncTask<Void?, Void?, Boolean>() {

        override fun doInBackground(vararg params: Void?): Boolean {
            try {
                // use closes both streams even when copyTo throws.
                FileOutputStream(file).use { fileOutputStream ->
                    inputStream.use { fileInputStream ->
                        fileInputStream.copyTo(fileOutputStream)
                    }
                }
            } catch (e: IOException) {
                // Removes a partial file so a later bind, which only checks exists(), does not
                // treat it as complete.
                file.delete()
                return false
            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            // If the holder now shows another position, or none (adapterPosition is -1), the
            // result is dropped; the file stays on disk for the next bind of that message.
            if (holder.adapterPosition != position) {
                return
            }
            if (result == true) {
                fillVideoFileThumb(file, holder, position)
            } else if (holder.videoProgress != null) {
                holder.videoProgress!!.setVisibility(View.GONE)
            }
        }

    }

    /**
     * Builds a MINI_KIND thumbnail. A null bitmap leads to the file being deleted and fetched
     * again while the count is at most 2. Starting from 0, downloads raise it to 1, 2 and 3, and
     * at 3 the retry stops, so a bind triggers at most three downloads before a null bitmap is
     * shown and the progress bar is hidden.
     */
    private fun fillVideoFileThumb(
        file: File, holder: NewMessageViewHolder,
        position: Int
    ) {
        val bitmap = ThumbnailUtils.createVideoThumbnail(file.path, MediaStore.Video.Thumbnails.MINI_KIND)
        if (bitmap == null && fileLoadingAttemptsMap.getValue(position) <= 2) {
            file.delete()
            loadFileFromQB(holder, getAttachment(position), file, position)
        } else {
            if (holder!!.ivVideoAttachPreview != null) {
                holder!!.ivVideoAttachPreview!!.setImageBitmap(bitmap)
            }
            if (holder!!.videoProgress != null) {
                holder!!.videoProgress!!.setVisibility(View.GONE)
            }
            // true extends the outline below the view. For example, with height 200 and radius 16
            // the rounded rect reaches 216, so the bottom corners fall outside the view and only
            // the top corners are clipped round.
            makeRoundedCorners(holder!!.ivVideoAttachPreview, true)
        }
    }

    /**
     * Clips the view to a rounded outline on API 21+ only; on older versions the image stays
     * square.
     */
    private fun makeRoundedCorners(imageView: ImageView?, isImageAttach: Boolean) {
        val cornerRadius = ATTACHMENT_CORNER_RADIUS
        imageView?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView!!.setOutlineProvider(object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        if (isImageAttach) {
                            outline?.setRoundRect(
                                0,
                                0,
                                view!!.width,
                                (view!!.height + cornerRadius).toInt(),
                                cornerRadius
                            )
                        } else {
                            outline?.setRoundRect(0, 0, view!!.width, view!!.height, cornerRadius)
                        }
                    }
                })
                imageView!!.setClipToOutline(true)
            }

        }
    }


    /**
     * Wraps the listener in an ItemClickListenerFilter and sets it on the row's root layout; when
     * listener is null, nothing is set.
     */
    private fun setItemAttachClickListener(
        listener: AttachClickListener?,
        holder: NewMessageViewHolder,
        qbAttachment: QBAttachment?, position: Int, chatMessage: QBChatMessage
    ) {
        if (listener != null) {
            val itemViewType = getItemViewType(position)
            val clickListener = ItemClickListenerFilter(
                itemViewType, listener, holder,
                position, chatMessage
            )
            if (holder!!.rootLayout != null) {
                holder!!.rootLayout!!.setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Picks the listener by attachment type. When the field is null it calls
     * mQbChatActivity.returnListeners() and then reads the field again, so a listener registered
     * during that call is returned. Unlike displayAttachment, "video" is matched here only
     * exactly, and audio gets null.
     */
    private fun getAttachListenerByType(position: Int): AttachClickListener? {
        var attachListener: AttachClickListener? = null
        val attachment: QBAttachment? = getAttachment(position)
        if (attachment != null) {
            if ("photo".equals(attachment!!.type, ignoreCase = true) || "image".equals(
                    attachment!!.type,
                    ignoreCase = true
                )
            ) {
                if (attachImageClickListener == null) {
                    mQbChatActivity!!.returnListeners()
                }
                attachListener = attachImageClickListener
            } else if ("video".equals(attachment!!.type, ignoreCase = true)) {
                if (attachVideoClickListener == null) {
                    mQbChatActivity!!.returnListeners()
                }
                attachListener = attachVideoClickListener
            } else if (attachment!!.type == ConstantData.KEY_QBUSER_MSG_LOCATION) {
                if (locationAttachClickListener == null) {
                    mQbChatActivity!!.returnListeners()
                }
                attachListener = locationAttachClickListener
            } else if (attachment!!.type == "file" || attachment!!.type == ConstantData.KEY_QBUSER_MSG_LOCATION || attachment!!.type == "" || attachment!!.type!!.contains(
                    "file"
                )
            ) {
                if (attachFileClickListener == null) {
                    mQbChatActivity!!.returnListeners()
                }
                attachListener = attachFileClickListener
            } else {
                attachListener = null
            }
        }
        return attachListener
    }

    /**
     * True only when the first attachment's type equals ConstantData.KEY_QBUSER_MSG_LOCATION;
     * messages without attachments give false.
     */
    private fun checkMessageIsLocationOrNot(position: Int): Boolean {
        val attachment = getAttachment(position)
        return if (attachment != null) {
            attachment!!.type == ConstantData.KEY_QBUSER_MSG_LOCATION
        } else {
            false
        }
    }

    /**
     * Returns an empty string when the sender is not in QbUsersHolder or has an empty full name.
     */
    private fun getSenderName(chatMessage: QBChatMessage): String {
        val senderId = chatMessage.senderId!!
        val qbUser = QbUsersHolder.getUserById(senderId)
        return if (!TextUtils.isEmpty(qbUser?.fullName)) qbUser!!.fullName
        else ""
    }

    private fun readMessage(chatMessage: QBChatMessage) {
        // failures to send the read receipt are ignored
        try {
            // Without a dialog no receipt is sent, and onBindViewHolder will try again on the next
            // bind.
            if (chatDialog != null) {
                chatDialog!!.readMessage(chatMessage)

            }
        }
        catch (e: XMPPException) {
        } catch (e: SmackException.NotConnectedException) {
        }
    }

    /**
     * True only if readIds is non-empty and contains the current user's id; with no current user
     * it returns false, so every incoming message counts as unread.
     */
    private fun isReadByCurrentUser(chatMessage: QBChatMessage, position: Int): Boolean {
        var isRead = false
        if (ChatHelper.getCurrentUser(context!!) != null) {
            val currentUserId = ChatHelper.getCurrentUser(context!!)!!.id
            val readByIds = chatMessage.readIds
            if (!CollectionsUtil.isEmpty(readByIds)) {
                if (readByIds.contains(currentUserId)) {
                    isRead = true
                }
            }
        }
        return isRead
    }

    /**
     * Counts as read when the recipient, if set and not the current user, is in readIds. Failing
     * that, any non-empty readIds other than exactly the current user counts. Examples: [me] gives
     * false, [me, 42] gives true, and an empty list gives false.
     */
    private fun isRead(chatMessage: QBChatMessage): Boolean {
        val recipientId = chatMessage.recipientId
        var isRead = false
        if (ChatHelper.getCurrentUser(context!!) != null) {
            val currentUserId = ChatHelper.getCurrentUser(context!!)!!.id

            val readByIds = chatMessage.readIds
            if (readByIds != null) {
                isRead =
                    recipientId != null && recipientId != currentUserId && readByIds.contains(
                        recipientId
                    )
                if (!isRead) {
                    isRead = !(readByIds.size == 1 && readByIds.contains(currentUserId)) && !readByIds.isEmpty()
                }
            }
        }
        return isRead
    }

    /**
     * Same rule as isRead applied to deliveredIds: [me] gives false, while any other non-empty
     * list gives true.
     */
    private fun isDelivered(chatMessage: QBChatMessage): Boolean {
        val recipientId = chatMessage.recipientId
        var isDelivered = false
        if (ChatHelper.getCurrentUser(context!!) != null) {
            val currentUserId = ChatHelper.getCurrentUser(context!!)!!.id

            val deliveredIds = chatMessage.deliveredIds
            if (deliveredIds != null) {
                isDelivered =
                    recipientId != null && recipientId != currentUserId && deliveredIds.contains(
                        recipientId
                    )
                if (!isDelivered) {
                    isDelivered = !(deliveredIds.size == 1 && deliveredIds!!.contains(
                        currentUserId
                    )) && !deliveredIds!!.isEmpty()
                }
            }
        }
        return isDelivered
    }

    fun setPaginationHistoryListener(paginationListener: PaginationHistoryListener) {
        this.paginationListener = paginationListener
    }

    /**
     * Fires when position 0 is bound and the count differs from the last request. previousGetCount
     * starts at 0, so the first bind of a non-empty list asks for more. With 20 rows it records 20
     * and does not fire again until addMessages raises the count, for example to 40.
     */
    private fun downloadMore(position: Int) {
        if (position == 0 && itemCount != previousGetCount) {
            paginationListener?.downloadMore()
            previousGetCount = getItemCount()
        }
    }

    // StickyHeaders

    fun getDateAsHeaderId(milliseconds: Long): Long {
        // The day, month and four-digit year are joined and parsed as a number, so messages from
        // the same calendar day share an id; the ids do not sort by time, because the day digits
        // come first.
        val format: String = "ddMMyyyy"
        val sdf =
            SimpleDateFormat(format, Locale.getDefault())
        val dateString: String = sdf.format(Date(milliseconds))

        return dateString!!.toLong()
    }

    /**
     * dateSent is in seconds and is scaled to milliseconds; consecutive rows with the same id are
     * grouped under one header, and a position past the end gives 0.
     */
    override
    fun getHeaderId(position: Int): Long {
        var headerId = 0L
        val item = getItem(position)
        if (item != null) {
            headerId = getDateAsHeaderId((item.dateSent * DateUtils.SECOND_IN_MILLIS))
        }

        return headerId
    }

    /**
     * Returns a bare holder; the header's text view is looked up in onBindHeaderViewHolder.
     */
    override
    fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.view_chat_message_header, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * Labels the header "today" or "yesterday" from string resources, otherwise uses "d MMM" in
     * English regardless of device locale, which shows no year.
     */
    override
    fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerTextView = holder.itemView
            .findViewById<TextView>(R.id.header_date_textview)

        val item = getItem(position)
        item?.let {
            if (headerTextView != null) {

                var headerId: String
                val milliSeconds: Long
                var time: Calendar = Calendar.getInstance()

                milliSeconds = it.dateSent * DateUtils.SECOND_IN_MILLIS
                time.timeInMillis = milliSeconds

                var cone = if (milliSeconds < 0) -1 else if (milliSeconds == 0L) 0 else 1
                val now = Calendar.getInstance()
                val format: SimpleDateFormat = SimpleDateFormat("d MMM", Locale.ENGLISH)
                // Today means the same year and day-of-year as now in the device time zone.
                if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                    && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)
                ) {
                    headerId = context!!.getString(R.string.str_today)
                } else if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                    && now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR) == 1
                ) {
                    headerId = context!!.getString(R.string.str_yesterday)
                } else {
                    headerId = format.format(Date(milliSeconds))
                }

                headerTextView.text = headerId
            }
        }

        // The top margin is reset to 0 on every bind of the header view.
        val layoutParams = headerTextView.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = 0
        headerTextView.layoutParams = layoutParams
    }


    // endheaders

    override
    fun getItemCount(): Int {
        return chatMessages.size
    }

    /**
     * Positions at or past the end give null instead of throwing; for example, with 10 messages,
     * position 10 gives null.
     */
    private fun getItem(position: Int): QBChatMessage? {
        return if (position <= itemCount - 1) {
            chatMessages.get(position)
        } else {
            null
        }
    }


    /**
     * The id is the position itself, so it changes for every existing row when addMessages
     * prepends a page.
     */
    override
    fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A "notification_type" property makes type 5. Without attachments the type is 2 or 1 by
     * isIncoming. With attachments, photo, image, video, audio, file, empty, location or a
     * "file"-containing first type gives 4 or 3. Anything else, or a null message, stays -1.
     */
    override
    fun getItemViewType(position: Int): Int {
        var viewType = -1
        val chatMessage = getItem(position)
        if (chatMessage != null) {
            val isNotification = chatMessage.getProperty("notification_type")
            if (isNotification != null) {
                viewType = 5
            } else {
                val attachments = chatMessage.attachments
                if (attachments == null || attachments!!.isEmpty()) {
                    viewType = if (isIncoming(chatMessage, position)) 2 else 1
                } else {
                    val attachment = getAttachment(position)
                    val isPhotoAttach = "photo".equals(attachment?.type, ignoreCase = true)
                    val isPhotoAttach1 = "image".equals(attachment?.type, ignoreCase = true)
                    val isVideoAttach = "video".equals(attachment?.type, ignoreCase = true)

                    val isAudioAttach = "audio".equals(attachment?.type, ignoreCase = true)
                    val isFileAttach =
                        attachment?.type == "file" || attachment?.type == ConstantData.KEY_QBUSER_MSG_LOCATION ||
                                attachment?.type!!.contains("file") || attachment.type == ""

                    if (isPhotoAttach || isPhotoAttach1 || isVideoAttach || isAudioAttach || isFileAttach) {
                        viewType =
                            if (isIncoming(chatMessage, position)) 4 else 3
                    }
                }
            }
        }
        return viewType
    }


    /**
     * When ChatHelper has a current user, incoming means recipientId equals that user's id, and
     * senderId is not looked at. Only without a current user does it compare senderId with the
     * KEY_PREF_ID preference, which toInt() requires to be numeric.
     */
    private fun isIncoming(chatMessage: QBChatMessage, position: Int): Boolean {

        var isIncoming = false

        if (ChatHelper.getCurrentUser(context!!) != null) {
            val currentUserId = ChatHelper.getCurrentUser(context!!)?.id
            return chatMessage.recipientId != null && currentUserId == chatMessage.recipientId
        }
        if (chatMessage.senderId != null) {
            isIncoming =
                chatMessage.senderId != null && chatMessage.senderId != PreferenceHelper.getStringPreference(
                    context,
                    ConstantData.KEY_PREF_ID
                ).toInt()
        }

        return isIncoming
    }

    /**
     * dateSent is in seconds, so it is multiplied by 1000 before formatting as 24-hour time in the
     * device's default time zone.
     */
    private fun getTime(seconds: Long): String {
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        val date = Date(seconds * 1000)
        return sdf.format(date)
    }

    /**
     * Same seconds-to-milliseconds scaling, formatted as full month name and day.
     */
    private fun getDate(seconds: Long): String {
        val sdf = SimpleDateFormat("MMMM dd", Locale.getDefault())
        val date = Date(seconds * 1000)
        return sdf.format(date)
    }

    /**
     * Returns the first element of the attachments collection, or null when the message is missing
     * or has no attachments.
     */
    private fun getAttachment(position: Int): QBAttachment? {
        val chatMessage = getItem(position)

        val attachments = chatMessage?.attachments
        var attachment: QBAttachment? = null
        if (attachments != null && chatMessage!!.attachments.iterator().hasNext()) {
            attachment = chatMessage!!.attachments.iterator().next()
        }
        return attachment
    }

    /**
     * Replaces every stored entry whose id matches with the given object and rebinds those rows.
     */
    fun updateLocationMessage(chatMessageOriginal: QBChatMessage) {
        for ((i, value) in chatMessages.withIndex()) {
            if (value.id.equals(chatMessageOriginal.id)) {
                chatMessages[i] = chatMessageOriginal
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Looks up every view once. Each layout holds only some of these ids, so any field may be
     * null, and every binder null-checks before use.
     */
    inner class NewMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootLayout: LinearLayout? = null
        var avatarContainer: RelativeLayout? = null
        var avatar: CircleImageView? = null
        var avatarTitle: TextView? = null
        var llMessageContainer: LinearLayout? = null
        var llMessageBodyContainer: LinearLayout? = null
        var llMessageBodyForwardContainer: LinearLayout? = null
        var tvTextForwardedFromUser: TextView? = null
        var tvMessageBody: TextView? = null
        var rlImageAttachmentContainer: RelativeLayout? = null
        var ivImageAttachPreview: ImageView? = null

        var llImageForwardContainer: LinearLayout? = null
        var tvImageForwardedFromUser: TextView? = null
        var pbImageProgress: ProgressBar? = null
        var rlVideoAttachmentContainer: RelativeLayout? = null
        var llVideoForwardContainer: LinearLayout? = null
        var llVideoForwardedFromUser: TextView? = null
        var ivVideoAttachPreview: ImageView? = null
        var tvVideoFileName: TextView? = null
        var tvVideoFileSize: TextView? = null
        var videoProgress: ProgressBar? = null
        var rlFileAttachmentContainer: RelativeLayout? = null
        var llFileForwardContainer: LinearLayout? = null
        var llFileForwardedFromUser: TextView? = null
        var tvFileName: TextView? = null
        var tvFileSize: TextView? = null
        var tvUserName: TextView? = null
        var tvMessageTime: TextView? = null
        val ivMessageStatus: ImageView?

        init {
            rootLayout = itemView.findViewById(R.id.ll_root_message_item)
            avatarContainer = itemView.findViewById(R.id.rl_avatar_container)
            avatar = itemView.findViewById(R.id.civ_avatar)
            avatarTitle = itemView.findViewById(R.id.tv_avatar_title)
            llMessageContainer = itemView.findViewById(R.id.ll_message_container)
            llMessageBodyContainer = itemView.findViewById(R.id.ll_message_body_container)
            llMessageBodyForwardContainer = itemView.findViewById(R.id.ll_forwarded_container)
            tvTextForwardedFromUser = itemView.findViewById(R.id.tv_forwarded_from_user)
            tvMessageBody = itemView.findViewById(R.id.tv_message_body)
            rlImageAttachmentContainer = itemView.findViewById(R.id.rl_image_attach_container)
            ivImageAttachPreview = itemView.findViewById(R.id.iv_attach_image_preview)
            llImageForwardContainer = itemView.findViewById(R.id.ll_image_forwarded_container)
            tvImageForwardedFromUser = itemView.findViewById(R.id.tv_image_forward_from_user)
            pbImageProgress = itemView.findViewById(R.id.pb_attach_image)
            rlVideoAttachmentContainer = itemView.findViewById(R.id.rl_video_attach_container)
            llVideoForwardContainer = itemView.findViewById(R.id.ll_video_forwarded_container)
            llVideoForwardedFromUser = itemView.findViewById(R.id.tv_video_forward_from_user)
            ivVideoAttachPreview = itemView.findViewById(R.id.iv_attach_video_preview)
            tvVideoFileName = itemView.findViewById(R.id.tv_attach_video_name)
            tvVideoFileSize = itemView.findViewById(R.id.tv_attach_video_size)
            videoProgress = itemView.findViewById(R.id.pb_attach_video)
            rlFileAttachmentContainer = itemView.findViewById(R.id.rl_file_attach_container)
            llFileForwardContainer = itemView.findViewById(R.id.ll_file_forwarded_container)
            llFileForwardedFromUser = itemView.findViewById(R.id.tv_file_forward_from_user)
            tvFileName = itemView.findViewById(R.id.tv_attach_file_name)
            tvFileSize = itemView.findViewById(R.id.tv_attach_file_size)
            tvUserName = itemView.findViewById(R.id.tv_user_name)
            tvMessageTime = itemView.findViewById(R.id.tv_time_sent)

            ivMessageStatus = itemView.findViewById(R.id.iv_message_status)

        }
    }

    /**
     * Captures a row's type, listener, holder and message at bind time. Two constructors serve
     * long clicks, one with a location flag, and one serves attachment clicks. Callbacks report
     * holder.adapterPosition instead of the captured position, so they follow rows that moved
     * after binding.
     */
    private inner class ItemClickListenerFilter : View.OnClickListener, View.OnLongClickListener {
        private var itemViewType = 0
        private var attachClickListener: AttachClickListener? = null
        private var messageLongClickListener: MessageLongClickListener? = null
        private var holder: NewMessageViewHolder? = null
        private var position = 0
        private var chatMessage: QBChatMessage? = null
        private var isLocationMessage = false

        constructor(
            itemViewType: Int,
            clickListener: MessageLongClickListener,
            holder: NewMessageViewHolder,
            position: Int,
            chatMessage: QBChatMessage
        ) {
            this.itemViewType = itemViewType
            messageLongClickListener = clickListener
            this.holder = holder
            this.position = position
            this.chatMessage = chatMessage
        }

        constructor(
            itemViewType: Int,
            clickListener: AttachClickListener,
            holder: NewMessageViewHolder,
            position: Int,
            chatMessage: QBChatMessage
        ) {
            this.itemViewType = itemViewType
            attachClickListener = clickListener
            this.holder = holder
            this.position = position
            this.chatMessage = chatMessage
        }

        constructor(
            isLocationMessage: Boolean,
            itemViewType: Int,
            clickListener: MessageLongClickListener,
            holder: NewMessageViewHolder,
            position: Int,
            chatMessage: QBChatMessage
        ) {
            this.isLocationMessage = isLocationMessage
            this.itemViewType = itemViewType
            this.messageLongClickListener = clickListener
            this.holder = holder
            this.position = position
            this.chatMessage = chatMessage
        }

        /**
         * Uses the message container as the anchor view; with no container, or a message without
         * attachments, nothing is reported, and any exception from next() or the listener is
         * swallowed.
         */
        override
        fun onClick(view: View) {
            val parentView = holder!!.llMessageContainer
            if (parentView != null) {
                try {
                    val message = chatMessage
                    val iterator = message?.attachments?.iterator()
                    if (iterator != null) {
                        // only the first attachment of the message is reported
                        val attachment = iterator.next()
                        if (chatMessage != null) {
                            attachClickListener!!.onAttachmentClicked(
                                itemViewType, parentView,
                                attachment, holder!!, holder!!.adapterPosition, chatMessage!!
                            )
                        } else {
                            attachClickListener!!.onAttachmentClicked(
                                itemViewType, parentView,
                                attachment, holder!!, holder!!.adapterPosition, null
                            )
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }

        /**
         * Returning true consumes the long press, so the root layout's click listener does not
         * also fire.
         */
        override
        fun onLongClick(view: View): Boolean {
            val parentView = holder!!.llMessageContainer
            if (parentView != null) {
                val message = chatMessage
                messageLongClickListener!!.onMessageLongClicked(
                    holder!!.adapterPosition, isLocationMessage,
                    itemViewType, parentView, message!!
                )
            }
            return true
        }


    }


}
