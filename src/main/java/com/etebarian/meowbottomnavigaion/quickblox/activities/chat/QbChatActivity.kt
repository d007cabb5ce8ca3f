/*
 * Holds the chat screen, its intent keys, request codes and limits, and the helper classes it
 * nests. Opening runs initViews, then openChat, which emits the intent to
 * ChatHistoryFreshConsumer. The connect callback then calls callCommonFunctionApi, which stores
 * the membership credits and runs doAfterLogin to look up the opponent. The dialog is loaded
 * through doAfterOnCreateSignIn and loginWithDialog, and getChatDialogsHistory and loadChatHistory
 * page its messages using skipPagination. qbChatDialog, qbChatDialogID and chatAdapter are shared
 * by the listeners, the nested tasks and the callbacks in this package, and onDestroy detaches the
 * listeners registered on QuickBlox, the location client and the adapter.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.MapsActivity
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.model.BlockUserResponse
import com.etebarian.meowbottomnavigaion.model.common_function.ResponseCommonFunction
import com.etebarian.meowbottomnavigaion.quickblox.adapters.AttachmentPreviewAdapter
import com.etebarian.meowbottomnavigaion.quickblox.adapters.QbChatAdapter
import com.etebarian.meowbottomnavigaion.quickblox.util.AttachClickListener
import com.etebarian.meowbottomnavigaion.quickblox.util.BlockUserAsyncTask
import com.etebarian.meowbottomnavigaion.quickblox.util.ChatHelper
import com.etebarian.meowbottomnavigaion.quickblox.util.DismissDialogInterface
import com.etebarian.meowbottomnavigaion.quickblox.util.MessageLongClickListener
import com.etebarian.meowbottomnavigaion.quickblox.util.PaginationHistoryListener
import com.etebarian.meowbottomnavigaion.quickblox.util.QbChatDialogMessageListenerImpl
import com.etebarian.meowbottomnavigaion.quickblox.util.signUp
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PhotoFullPopupWindow
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.getQbUserUpdated
import com.etebarian.meowbottomnavigaion.utils.showPurchaseDialog
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.exception.QBChatException
import com.quickblox.chat.listeners.QBMessageStatusListener
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.Timer

/**
 * Intent extra keys read by openChat; EXTRA_DIALOG_ID is tried before EXTRA_DIALOG_ID_STR.
 */
const val OPPONENT_USER_NAME = "OPPONENT_USER_NAME"
const val OPPONENT_USER_ID = "OPPONENT_USER_ID"
const val OPPONENT_USER_IMAGE = "OPPONENT_USER_IMAGE"
const val EXTRA_DIALOG_ID_STR = "dialogIdStr"
const val EXTRA_DIALOG_ID = "dialogId"
const val EXTRA_QB_USERS = "qb_users"
const val EXTRA_IS_NEW_DIALOG = "isNewDialog"
const val IS_IN_BACKGROUND = "is_in_background"
const val REQUEST_CODE_SELECT_PEOPLE = 752
const val PERMISSION_VIDEO = 1006
/**
 * Serves both as the location permission request code and as the request code for MapsActivity;
 * onRequestPermissionsResult and onActivityResult tell the two apart by which callback receives
 * them.
 */
const val PERMISSION_MAP_CODE = 1010
const val PERMISSION_CODE_SAVE = 1151

const val ORDER_RULE = "order"
/**
 * Request code for the system date settings screen; onActivityResult checks it before it looks at
 * the result code.
 */
internal var REQUEST_ACTION_DATE_SETTINGS_PERMISSION = 4
internal var REQUEST_WRITE_SETTINGS_PERMISSION = 3

const val ORDER_VALUE = "desc string created_at"
const val ORDER_VALUE_UPDATED_AT = "desc string updated_at"
const val PROPERTY_FORWARD_USER_NAME = "origin_sender_name"
/**
 * In milliseconds, as Timer.schedule takes it: 10000 ms is 10 seconds without a text change.
 */
const val TYPING_STATUS_DELAY: Long = 10000
/**
 * pickImage opens the picker only while the preview holds fewer than this many attachments.
 */
const val MAX_ATTACHMENTS_COUNT = 1
/**
 * Applied to the message field as an InputFilter.LengthFilter.
 */
const val  MAX_MESSAGE_SYMBOLS_LENGTH = 1000

/**
 * Matched against Uri.scheme in GetFilepathFromUriTask; any other scheme is opened as a URL.
 */
const val SCHEME_FILE = "file"
const val SCHEME_CONTENT_GOOGLE = "content://com.google.android"
const val SCHEME_CONTENT = "content"

private const val PERMISSIONS_FOR_SAVE_FILE_IMAGE_REQUEST = 1010
private const val REQUEST_CODE_ATTACHMENT = 721

/**
 * Message properties of a location message.
 */
private const val PROPERTY_LATITUDE = "latitude"
private const val PROPERTY_LONGITUDE = "longitude"

/**
 * The one-to-one QuickBlox chat with the opponent named in the extras. After connecting to
 * QuickBlox and refreshing the membership features it finds the opponent, loads the dialog and
 * pages its history; it sends text, picture and location messages, shows typing, delivered and
 * read states, offers copy, save and delete on a long press, and can block the opponent.
 */
class QbChatActivity : AppCompatActivity(), DismissDialogInterface {

    /**
     * The opponent's external id from the intent; ChatHistoryFreshConsumer stops when it is null
     * or empty, and doAfterLogin and showBlockUserAlert use it.
     */
    var opponendUserID: String? = null
    /**
     * Set to opponendUserID only when the chat was opened from a notification; doAfterLogin reads
     * it on that path.
     */
    var opponendUserIDNotification: String? = null
    var opponendUserName: String = ""
    var opponendUserImage: String? = null
    /**
     * The dialog id from the intent; incoming messages and status updates for any other dialog are
     * ignored.
     */
    var qbChatDialogID: String? = null
    var qbChatDialog: QBChatDialog? = null
    var showDifferentOptions: AlertDialog? = null

    private var isFromNotification = false
    /**
     * Number of history messages already loaded, used as the skip offset of the next page; 0 means
     * the next load is the first page.
     */
    private var skipPagination = 0
    private var chatAdapter: QbChatAdapter? = null
    /**
     * The list handed to QbChatAdapter when it is created.
     */
    private val chatMessages = ArrayList<QBChatMessage>()
    private lateinit var attachmentPreviewAdapter: AttachmentPreviewAdapter
    private lateinit var rvChat: RecyclerView
    private lateinit var edtMessage: EditText
    private lateinit var ivProfile: ImageView
    private lateinit var tvName: TextView
    /**
     * Subscription of the opening emission, disposed in onDestroy.
     */
    private var freshDisposable: Disposable? = null
    /**
     * Kept as one instance so onDestroy removes the same callback that openMaps registered.
     */
    private val chatLocationCallback = ChatLocationCallback()
    /**
     * The same instance is removed before each add and in onDestroy, so a reload does not attach
     * it a second time.
     */
    private val chatDialogMessageListener = ChatDialogMessageListener()

    /**
     * Delivered and read receipts update the adapter only when their dialog id matches this chat.
     */
    private val messageStatusListener = object : QBMessageStatusListener {
        override fun processMessageDelivered(messageId: String, dialogId: String, userId: Int) {
            if (dialogId == qbChatDialogID) chatAdapter?.updateStatusDelivered(messageId, userId)
        }

        override fun processMessageRead(messageId: String, dialogId: String, userId: Int) {
            if (dialogId == qbChatDialogID) chatAdapter?.updateStatusRead(messageId, userId)
        }
    }

    private val imageAttachClickListener = object : AttachClickListener {
        override fun onAttachmentClicked(itemViewType: Int?, view: View, attachment: QBAttachment?, holder: QbChatAdapter.NewMessageViewHolder?, position: Int, chatMessage: QBChatMessage?) {
            // Opens the full-screen photo popup on the private URL of the attachment's id.
            PhotoFullPopupWindow(this@QbChatActivity, R.layout.popup_photo_full, view, QBFile.getPrivateUrlForUID(attachment?.id), null)
        }
    }

    private val locationAttachClickListener = object : AttachClickListener {
        override fun onAttachmentClicked(itemViewType: Int?, view: View, attachment: QBAttachment?, holder: QbChatAdapter.NewMessageViewHolder?, position: Int, chatMessage: QBChatMessage?) {
            // isViewPurpose opens the map for viewing; latitude and longitude come from the
            // message properties, which onActivityResult sets when a location is sent.
            val intent = Intent(this@QbChatActivity, MapsActivity::class.java)
            intent.putExtra("isViewPurpose", true)
            intent.putExtra("latitude", chatMessage?.getProperty(PROPERTY_LATITUDE) as String?)
            intent.putExtra("longitude", chatMessage?.getProperty(PROPERTY_LONGITUDE) as String?)
            intent.putExtra("message", chatMessage?.body)
            startActivity(intent)
        }
    }

    /**
     * Videos and other files open in whatever app handles their address.
     */
    private val fileAttachClickListener = object : AttachClickListener {
        override fun onAttachmentClicked(itemViewType: Int?, view: View, attachment: QBAttachment?, holder: QbChatAdapter.NewMessageViewHolder?, position: Int, chatMessage: QBChatMessage?) {
            // If no app can open the address, the exception is swallowed and nothing opens.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(QBFile.getPrivateUrlForUID(attachment?.id))))
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // Registers this activity application-wide; onDestroy clears the reference only if it
        // still points here.
        MuldexApplication.mQbChatActivity = this
        // initViews must run first: openChat calls userCheckImage, which reads the lateinit fields
        // tvName and ivProfile, and reading them before they are set would throw.
        initViews()
        openChat(intent)
    }

    private fun openChat(intent: Intent) {
        // Example: an intent with only dialogIdStr takes its id from that extra; with neither
        // extra the id stays null, and doAfterOnCreateSignIn then only hides the progress dialog.
        qbChatDialogID = intent.getStringExtra(EXTRA_DIALOG_ID) ?: intent.getStringExtra(EXTRA_DIALOG_ID_STR)
        isFromNotification = intent.getBooleanExtra("IS_FROM_NOTIFICATION", false)
        opponendUserID = intent.getStringExtra(OPPONENT_USER_ID)
        if (isFromNotification) {
            opponendUserIDNotification = opponendUserID
        }
        opponendUserName = intent.getStringExtra(OPPONENT_USER_NAME) ?: ""
        opponendUserImage = intent.getStringExtra(OPPONENT_USER_IMAGE)
        userCheckImage()
        Utils.getInstance().showProgressDialog(this)
        // Observable.just emits on subscribe, so the consumer runs at once on this thread; the
        // disposable is kept for onDestroy.
        freshDisposable = Observable.just<Any>(intent).subscribe(ChatHistoryFreshConsumer(this))
    }

    private fun initViews() {
        rvChat = ActivityCompat.requireViewById(this, R.id.rv_chat)
        edtMessage = ActivityCompat.requireViewById(this, R.id.edt_message)
        ivProfile = ActivityCompat.requireViewById(this, R.id.iv_profile)
        tvName = ActivityCompat.requireViewById(this, R.id.tv_name)
        // stackFromEnd keeps a short history anchored at the bottom, next to the input.
        rvChat.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        attachmentPreviewAdapter = AttachmentPreviewAdapter(this, InitViewsAttachmentErrorListener())
        val rvAttachmentPreview = ActivityCompat.requireViewById<RecyclerView>(this, R.id.rv_attachment_preview)
        rvAttachmentPreview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvAttachmentPreview.adapter = attachmentPreviewAdapter
        edtMessage.filters = arrayOf(InputFilter.LengthFilter(MAX_MESSAGE_SYMBOLS_LENGTH))
        // The watcher sends typing notifications through qbChatDialog.
        edtMessage.addTextChangedListener(TextInputWatcher(this))
        ActivityCompat.requireViewById<View>(this, R.id.iv_back).setOnClickListener { finish() }
        ActivityCompat.requireViewById<View>(this, R.id.iv_send).setOnClickListener { onSendClick() }
        ActivityCompat.requireViewById<View>(this, R.id.iv_camera).setOnClickListener { pickImage() }
        ActivityCompat.requireViewById<View>(this, R.id.ll_location).setOnClickListener { pickLocation() }
        // The more button only offers blocking.
        ActivityCompat.requireViewById<View>(this, R.id.iv_more).setOnClickListener { showBlockUserAlert() }
    }

    /**
     * Shows the opponent's name and picture, the default picture when there is none.
     */
    fun userCheckImage() {
        tvName.text = opponendUserName
        Glide.with(this).load(opponendUserImage).placeholder(R.drawable.defult_profile).error(R.drawable.defult_profile).into(ivProfile)
    }

    /**
     * Refreshes the membership features (the picture credits and, for a video click, the video
     * chat feature), then looks up the opponent whatever the answer.
     */
    fun callCommonFunctionApi(clickType: ConstantData.ChatMessageClickType) {
        RetrofitAPI.apiCreate().getCommonFunction(
            PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID),
            PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
        ).enqueue(object : Callback<ResponseCommonFunction> {
            override fun onResponse(call: Call<ResponseCommonFunction>, response: Response<ResponseCommonFunction>) {
                if (isFinishing) {
                    return
                }
                // A missing body gives null features, so the stored video membership becomes empty
                // and the picture credit and ids become 0.
                val features = response.body()?.userMembershipFeatures
                // Only VIDEO writes here; other click types leave the video membership preference
                // untouched.
                when (clickType) {
                    ConstantData.ChatMessageClickType.VIDEO -> PreferenceHelper.setStringPreference(
                        this@QbChatActivity,
                        ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP,
                        if (features?.videoChat != null) Gson().toJson(features.videoChat) else ""
                    )
                }
                val sendPicture = features?.sendPictureViaChat
                // Non-numeric or missing values become 0: "3" is stored as 3, while null is stored
                // as 0, and pickImage then offers the purchase dialog.
                PreferenceHelper.setIntegerPreference(this@QbChatActivity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, sendPicture?.remainingCredits?.toIntOrNull() ?: 0)
                // Marks the credit as fetched, whatever its number.
                PreferenceHelper.setBooleanPreference(this@QbChatActivity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED, true)
                PreferenceHelper.setIntegerPreference(this@QbChatActivity, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, sendPicture?.membershipId?.toIntOrNull() ?: 0)
                PreferenceHelper.setIntegerPreference(this@QbChatActivity, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, sendPicture?.featureId?.toIntOrNull() ?: 0)
                MuldexApplication.getInstance()?.strMembershipTypeID = response.body()?.userMembership?.memberShipTypeId
                // The opponent lookup runs whatever the answer held, and also after a network
                // failure.
                doAfterLogin()
            }

            override fun onFailure(call: Call<ResponseCommonFunction>, t: Throwable) {
                if (!isFinishing) {
                    doAfterLogin()
                }
            }
        })
    }

    private fun doAfterLogin() {
        if (isFromNotification) {
            // Both branches look up the opponent by external id; only the id field and the
            // callback differ.
            QBUsers.getUserByExternalId(opponendUserIDNotification).performAsync(NotificationOpponentLookupCallback(this))
        } else {
            QBUsers.getUserByExternalId(opponendUserID).performAsync(OpponentLookupCallback(this))
        }
    }

    fun doAfterOnCreateSignIn() {
        val dialogId = qbChatDialogID
        // Without a dialog id there is nothing to fetch, so the progress dialog is hidden and the
        // screen stays empty.
        if (dialogId == null) {
            Utils.getInstance().dismissDialog()
            return
        }
        ChatHelper.getDialogById(dialogId, ChatHistoryFreshDialogCallback(this))
    }

    /**
     * Listens to the dialog and loads its history from the newest page.
     */
    fun loginWithDialog(dialog: QBChatDialog?) {
        // A null dialog only hides the progress dialog; no listener is changed.
        if (dialog == null) {
            Utils.getInstance().dismissDialog()
            return
        }
        // Detaching from the previous dialog first leaves a single message listener when this runs
        // again.
        qbChatDialog?.removeMessageListrener(chatDialogMessageListener)
        qbChatDialog = dialog
        // initForChat ties the dialog to the chat service so messages can be sent through it.
        dialog.initForChat(QBChatService.getInstance())
        dialog.addMessageListener(chatDialogMessageListener)
        // Removing before adding keeps a single status listener after repeated calls.
        QBChatService.getInstance().messageStatusesManager?.removeMessageStatusListener(messageStatusListener)
        QBChatService.getInstance().messageStatusesManager?.addMessageStatusListener(messageStatusListener)
        getChatDialogsHistory()
    }

    /**
     * Reloads the history from the newest page; without a loaded dialog, the dialog id stands for
     * it.
     */
    fun getChatDialogsHistory() {
        // Example: with only qbChatDialogID known, a bare dialog carrying that id goes through
        // loginWithDialog, which sets qbChatDialog and calls back here, now on the reload path.
        if (qbChatDialog == null) {
            val dialog = QBChatDialog()
            dialog.dialogId = qbChatDialogID
            loginWithDialog(dialog)
            return
        }
        // Resetting to 0 makes the next result replace the list instead of appending to it.
        skipPagination = 0
        loadChatHistory()
    }

    private fun loadChatHistory() {
        // Nothing loads before a dialog is set.
        val dialog = qbChatDialog ?: return
        ChatHelper.loadChatHistory(dialog, skipPagination, object : QBEntityCallback<ArrayList<QBChatMessage>> {
            override fun onSuccess(messages: ArrayList<QBChatMessage>, bundle: Bundle?) {
                if (isFinishing) {
                    return
                }
                Utils.getInstance().dismissDialog()
                // The page is reversed, so messages show in the opposite of the order ChatHelper
                // returns them.
                messages.reverse()
                // isFirstPage is read before the offset grows. Example: 20 messages on the first
                // load move skipPagination from 0 to 20 and replace the list; the next load skips
                // those 20 and appends its page.
                val isFirstPage = skipPagination == 0
                skipPagination += messages.size
                // The adapter is made on the first successful load only.
                val adapter = chatAdapter ?: initChatAdapter(dialog)
                if (isFirstPage) {
                    adapter.setMessages(messages)
                    scrollToBottom()
                } else {
                    adapter.addMessages(messages)
                }
            }

            override fun onError(e: QBResponseException) {
                if (isFinishing) {
                    return
                }
                Utils.getInstance().dismissDialog()
                // Only a "Bad timestamp" error gets the alert that opens the date settings; other
                // errors only hide the progress dialog.
                if (e.message?.contains("Bad timestamp") == true) {
                    showDateTimeSettingsAlert()
                }
            }
        })
    }

    private fun initChatAdapter(dialog: QBChatDialog): QbChatAdapter {
        // The corner size is 8 dp converted to pixels, and chatMessages is the list the adapter
        // starts from.
        val adapter = QbChatAdapter(this, this, dialog, opponendUserName, opponendUserImage ?: "",
            Utils.convertDipToPixels(this, 8f).toFloat(), chatMessages)
        adapter.setPaginationHistoryListener(object : PaginationHistoryListener {
            override fun downloadMore() {
                // When the adapter asks for more, the next page loads from the current
                // skipPagination.
                loadChatHistory()
            }
        })
        adapter.setMessageLongClickListener(MessageLongClickListenerImpl(this))
        chatAdapter = adapter
        // chatAdapter is set before returnListeners runs, because its safe calls would otherwise
        // reach nothing.
        returnListeners()
        rvChat.adapter = adapter
        return adapter
    }

    /**
     * Gives the adapter its attachment click listeners.
     */
    fun returnListeners() {
        // Videos and other files share fileAttachClickListener.
        chatAdapter?.setAttachImageClickListener(imageAttachClickListener)
        chatAdapter?.setLocationAttachClickListener(locationAttachClickListener)
        chatAdapter?.setAttachVideoClickListener(fileAttachClickListener)
        chatAdapter?.setAttachFileClickListener(fileAttachClickListener)
    }

    private fun scrollToBottom() {
        val count = chatAdapter?.itemCount ?: 0
        // An empty list is skipped, since position count - 1 would be -1.
        if (count > 0) {
            rvChat.scrollToPosition(count - 1)
        }
    }

    private fun onSendClick() {
        // Example: text of only spaces with no picture trims to empty and sends nothing.
        val text = edtMessage.text.toString().trim()
        val attachments = attachmentPreviewAdapter.getAttachments()
        if (text.isEmpty() && attachments.isEmpty()) {
            return
        }
        val chatMessage = QBChatMessage()
        chatMessage.body = text
        for (attachment in attachments) {
            chatMessage.addAttachment(attachment)
        }
        // Text and preview are kept when sending fails, so the user can try again; a credit is
        // spent only for a successful send that carried a picture.
        if (sendChatMessage(chatMessage)) {
            edtMessage.setText("")
            if (attachments.isNotEmpty()) {
                attachmentPreviewAdapter.clear()
                callApiConsumeFeature()
            }
        }
    }

    /**
     * Sends through the dialog and shows the message at once; the opponent's answers come through
     * the dialog's listener.
     */
    private fun sendChatMessage(chatMessage: QBChatMessage): Boolean {
        val dialog = qbChatDialog ?: return false
        // Saved to history so it comes back in later pages, and markable so delivered and read
        // receipts can reach messageStatusListener.
        chatMessage.setSaveToHistory(true)
        chatMessage.setMarkable(true)
        // In seconds: integer division drops the milliseconds, so 12345 ms becomes 12.
        chatMessage.dateSent = System.currentTimeMillis() / 1000
        try {
            dialog.sendMessage(chatMessage)
        } catch (e: Exception) {
            Utils.showAlertMessage(this, getString(R.string.lbl_check_internet_connection))
            return false
        }
        chatAdapter?.let {
            it.addMessage(chatMessage)
            it.notifyItemInserted(it.itemCount - 1)
        }
        scrollToBottom()
        return true
    }

    /**
     * One picture credit is spent for each sent picture, here and on the backend.
     */
    private fun callApiConsumeFeature() {
        // The local count drops first, whatever the server answers; for example 2 becomes 1. The
        // request carries the membership and feature ids that callCommonFunctionApi stored.
        val remainingCredits = PreferenceHelper.getIntegerPreference(this, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, 0)
        PreferenceHelper.setIntegerPreference(this, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, remainingCredits - 1)
        RetrofitAPI.apiCreate().consumeSendPictureViaChat(
            PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID),
            PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID),
            PreferenceHelper.getIntegerPreference(this, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, 0).toString(),
            PreferenceHelper.getIntegerPreference(this, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, 0).toString(),
            MuldexApplication.getInstance()?.strMembershipTypeID ?: ""
        ).enqueue(QbChatActivityCallApiConsumeFeature1())
    }

    /**
     * Pictures need a remaining picture credit, else the plans are offered.
     */
    private fun pickImage() {
        // The credit check comes before the count check, so without credits the purchase dialog
        // shows even when the preview is full.
        if (PreferenceHelper.getIntegerPreference(this, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, 0) <= 0) {
            showPurchaseDialog(this, this, getString(R.string.str_alert_gallery_upload2))
            return
        }
        if (attachmentPreviewAdapter.itemCount >= MAX_ATTACHMENTS_COUNT) {
            return
        }
        // Accepts any image type; the result returns under REQUEST_CODE_ATTACHMENT.
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_ATTACHMENT)
    }

    private fun pickLocation() {
        // Without fine location permission it is requested first, and onRequestPermissionsResult
        // then opens the map.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            openMaps()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_MAP_CODE)
        }
    }

    /**
     * Starts a location fix for the map, then lets the user pick the place.
     */
    @Suppress("DEPRECATION", "MissingPermission")
    private fun openMaps() {
        try {
            // Errors while requesting updates, such as a missing permission, are ignored, so the
            // map still opens.
            LocationServices.getFusedLocationProviderClient(this)
                .requestLocationUpdates(LocationRequest.create(), chatLocationCallback, Looper.getMainLooper())
        } catch (e: Exception) {
        }
        startActivityForResult(Intent(this, MapsActivity::class.java), PERMISSION_MAP_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_MAP_CODE) {
            // An empty result, as when the request is interrupted, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMaps()
            } else {
                Utils.showAlertMessage(this, getString(R.string.lbl_deny_permission))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ACTION_DATE_SETTINGS_PERMISSION) {
            // The settings screen's result code is not checked: returning from it always tries a
            // sign-up with the updated user, and SettingsDateTimeSignInCallback signs in from
            // there.
            val qbUser = getQbUserUpdated()
            signUp(qbUser, SettingsDateTimeSignInCallback(this, qbUser))
            return
        }
        // Every other request needs RESULT_OK and data.
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        if (requestCode == REQUEST_CODE_ATTACHMENT) {
            // A picture result without a URI is ignored; no title is passed, so the upload ends in
            // the preview.
            val uri = data.data ?: return
            GetFilepathFromUriTask(this, uri, null, null, null, null).execute()
        } else if (requestCode == PERMISSION_MAP_CODE) {
            // LOCATION_MSG holds the map address, which the task downloads as the map picture.
            // Latitude and longitude go on the message as properties, and the title serves as both
            // the attachment name and the message text.
            val mapUrl = data.getStringExtra("LOCATION_MSG") ?: return
            val title = data.getStringExtra("completeLatLongTitle")
            val chatMessageOriginal = QBChatMessage()
            chatMessageOriginal.setProperty(PROPERTY_LATITUDE, data.getStringExtra("latitude") ?: "")
            chatMessageOriginal.setProperty(PROPERTY_LONGITUDE, data.getStringExtra("longitude") ?: "")
            // The fallback keeps mTitle non-null even without a title, since
            // onAttachmentUploadSuccess tells pictures from locations by a null title.
            GetFilepathFromUriTask(this, Uri.parse(mapUrl), mapUrl, title ?: "", chatMessageOriginal, title).execute()
        }
    }

    /**
     * A picture waits in the preview for the next send. A location (it has a title) is sent at
     * once, with the map picture when it could be fetched and the map address in any case.
     */
    fun onAttachmentUploadSuccess(attachment: QBAttachment, mMessage: String?, mTitle: String?, itNewFile: File?, chatMessageOriginal: QBChatMessage?, chatMessageText: String?) {
        // The file passed in is deleted first, whichever path follows; it is null when no map
        // picture was fetched.
        itNewFile?.delete()
        if (mTitle == null) {
            attachmentPreviewAdapter.add(attachment)
            return
        }
        attachment.type = ConstantData.KEY_QBUSER_MSG_LOCATION
        attachment.name = mTitle
        // With no uploaded picture the attachment has no URL, so the map address stands in.
        if (attachment.url == null) {
            attachment.url = mMessage
        }
        // The message built in onActivityResult carries the latitude and longitude properties; a
        // new one is used when none was passed.
        val chatMessage = chatMessageOriginal ?: QBChatMessage()
        chatMessage.body = chatMessageText
        chatMessage.addAttachment(attachment)
        sendChatMessage(chatMessage)
    }

    /**
     * Copies the message's picture into the app's pictures folder and has the media scanner add
     * it.
     */
    fun storeImageAlertMessage(isLocationMessage: Boolean, itemViewType: Int?, view: View, chatMessage: QBChatMessage?) {
        // Only the first attachment is saved; a message without one does nothing.
        val attachment = chatMessage?.attachments?.firstOrNull() ?: return
        QBContent.downloadFile(attachment.id, null, null).performAsync(object : QBEntityCallback<InputStream> {
            override fun onSuccess(inputStream: InputStream, bundle: Bundle?) {
                try {
                    // File(...).name keeps only the last path segment: a name of a/b/pic.jpg saves
                    // as pic.jpg in the app's external pictures folder, and without a name the
                    // attachment id is used.
                    val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), File(attachment.name ?: attachment.id).name)
                    // use closes both streams even when copying fails; any exception shows its
                    // message.
                    inputStream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
                    MediaScannerConnection.scanFile(this@QbChatActivity, arrayOf(file.path), null, ImageScanCompletedListener())
                } catch (e: Exception) {
                    Utils.showAlertMessage(this@QbChatActivity, e.message)
                }
            }

            override fun onError(e: QBResponseException) {
                Utils.showAlertMessage(this@QbChatActivity, e.message)
            }
        })
    }

    /**
     * Asks before deleting the message, for the current user only.
     */
    fun showMessageOptionsDialog(isLocationMessage: Boolean, itemViewType: Int?, view: View, chatMessage: QBChatMessage?) {
        // A message without an id cannot be deleted, so no dialog is shown.
        val messageId = chatMessage?.id ?: return
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(R.string.message_delete)
            .setPositiveButton(R.string.lbl_yes) { dialog, _ ->
                dialog.dismiss()
                QBRestChatService.deleteMessage(messageId, false).performAsync(object : QBEntityCallback<Void> {
                    override fun onSuccess(result: Void?, bundle: Bundle?) {
                        // On success every entry with that id leaves the adapter's list, and the
                        // whole list is redrawn.
                        chatAdapter?.let { adapter ->
                            adapter.getMessages().removeAll { it.id == messageId }
                            adapter.notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: QBResponseException) {
                        Utils.showAlertMessage(this@QbChatActivity, e.message)
                    }
                })
            }
            .setNegativeButton(R.string.lbl_no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun showDateTimeSettingsAlert() {
        // Not cancelable, so the only way on is the settings screen, whose return onActivityResult
        // handles.
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(R.string.strQbTimeAlert)
            .setCancelable(false)
            .setPositiveButton(R.string.lbl_ok) { _, _ ->
                startActivityForResult(Intent(Settings.ACTION_DATE_SETTINGS), REQUEST_ACTION_DATE_SETTINGS_PERMISSION)
            }
            .show()
    }

    /**
     * Blocks the opponent on the backend, then in the QuickBlox privacy list; the chat closes once
     * that is done.
     */
    private fun showBlockUserAlert() {
        // Without an opponent id the block dialog is not shown.
        val opponentId = opponendUserID ?: return
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(R.string.cnf_block_user)
            .setPositiveButton(R.string.lbl_yes) { dialog, _ ->
                dialog.dismiss()
                Utils.getInstance().showProgressDialog(this)
                RetrofitAPI.apiCreate().CallBlockUserAPI(PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID), opponentId)
                    .enqueue(object : Callback<BlockUserResponse> {
                        override fun onResponse(call: Call<BlockUserResponse>, response: Response<BlockUserResponse>) {
                            if (isFinishing) {
                                return
                            }
                            // Only an answer whose success equals ConstantData.KEY_SUCCESS goes on
                            // to BlockUserAsyncTask, given the flag true and the recipient id as
                            // text; any other answer, or a failure, only hides the progress
                            // dialog.
                            if (response.body()?.success == ConstantData.KEY_SUCCESS) {
                                BlockUserAsyncTask(applicationContext, this@QbChatActivity)
                                    .execute(arrayListOf(true.toString(), qbChatDialog?.recipientId.toString()))
                            } else {
                                Utils.getInstance().dismissDialog()
                            }
                        }

                        override fun onFailure(call: Call<BlockUserResponse>, t: Throwable) {
                            if (!isFinishing) {
                                Utils.getInstance().dismissDialog()
                            }
                        }
                    })
            }
            .setNegativeButton(R.string.lbl_no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Hides the progress dialog and closes the chat; this activity is handed to
     * BlockUserAsyncTask.
     */
    override fun dismissDialog() {
        Utils.getInstance().dismissDialog()
        finish()
    }

    override fun onDestroy() {
        // Undoes what the activity registered: the opening subscription, the dialog message and
        // status listeners, location updates and the adapter's click listeners.
        freshDisposable?.dispose()
        qbChatDialog?.removeMessageListrener(chatDialogMessageListener)
        QBChatService.getInstance().messageStatusesManager?.removeMessageStatusListener(messageStatusListener)
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(chatLocationCallback)
        chatAdapter?.removeClickListeners()
        // A newer chat may already have replaced the application-wide reference, so it is cleared
        // only if it still points here.
        if (MuldexApplication.mQbChatActivity == this) {
            MuldexApplication.mQbChatActivity = null
        }
        super.onDestroy()
    }

    /**
     * Shows the opponent's messages of this dialog; a message that the opponent refused (a
     * block) is taken back out of the list.
     */
    private inner class ChatDialogMessageListener : QbChatDialogMessageListenerImpl() {
        override fun processMessage(s: String, qbChatMessage: QBChatMessage, integer: Int?) {
            // Messages of other dialogs are ignored, as are messages that arrive once the activity
            // is finishing.
            if (s != qbChatDialogID || isFinishing) {
                return
            }
            chatAdapter?.let {
                it.addMessage(qbChatMessage)
                it.notifyItemInserted(it.itemCount - 1)
            }
            scrollToBottom()
        }

        override fun processError(s: String, e: QBChatException, qbChatMessage: QBChatMessage, integer: Int?) {
            chatAdapter?.let { adapter ->
                adapter.getMessages().removeAll { it.id == qbChatMessage.id }
                adapter.notifyDataSetChanged()
            }
            Utils.showAlertMessage(this@QbChatActivity, getString(R.string.str_opponent_user_alert1))
        }
    }

    /**
     * Copies the picked picture (or fetches the map picture of a location) into a file and uploads
     * it; a location whose map cannot be fetched is sent without it.
     */
    class GetFilepathFromUriTask(
        val activity: QbChatActivity,
        private val uri: Uri,
        val mMessage: String?,
        val mTitle: String?,
        val chatMessageOriginal: QBChatMessage?,
        val chatMessageText: String?
    ) : AsyncTask<Void, Void, File?>() {

        /**
         * The copied file, set in onPostExecute.
         */
        var itNewFile: File? = null

        override fun doInBackground(vararg params: Void?): File? {
            return try {
                val inputStream = when (uri.scheme) {
                    SCHEME_FILE -> FileInputStream(uri.path)
                    SCHEME_CONTENT -> activity.contentResolver.openInputStream(uri)
                    else -> URL(uri.toString()).openStream()
                }
                // Every copy lands in the cache dir named .jpg, with the current time keeping
                // names apart.
                val file = File(activity.cacheDir, "attachment_" + System.currentTimeMillis() + ".jpg")
                // A null stream from the resolver fails here and, like any error, makes the result
                // null.
                inputStream!!.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
                file
            } catch (e: Exception) {
                null
            }
        }

        override fun onPostExecute(file: File?) {
            if (activity.isFinishing) {
                return
            }
            itNewFile = file
            // A file is uploaded as an attachment. Without one, a location still goes out with
            // only its map address, while a picture shows the no-connection alert.
            if (file != null) {
                ChatHelper.loadFileAsAttachment(file, AttachmentUploadCallback(this), NoOpUploadProgressCallback)
            } else if (mTitle != null) {
                activity.onAttachmentUploadSuccess(QBAttachment(ConstantData.KEY_QBUSER_MSG_LOCATION), mMessage, mTitle, null, chatMessageOriginal, chatMessageText)
            } else {
                Utils.showAlertMessage(activity, activity.getString(R.string.lbl_check_internet_connection))
            }
        }
    }

    /**
     * Offers copy for a text, save for a picture, and delete, on a long press.
     */
    class MessageLongClickListenerImpl(val activity: QbChatActivity) : MessageLongClickListener {
        override fun onMessageLongClicked(position: Int, isLocationMessage: Boolean, itemViewType: Int?, view: View, qbChatMessage: QBChatMessage) {
            // Example: a plain text gets Copy, Delete and Cancel; a picture gets Save, Delete and
            // Cancel; a location gets only Delete and Cancel.
            val options = ArrayList<CharSequence>()
            if (qbChatMessage.attachments.isEmpty()) {
                options.add(activity.getString(R.string.message_copy))
            } else if (!isLocationMessage) {
                options.add(activity.getString(R.string.message_save_library))
            }
            options.add(activity.getString(R.string.message_delete))
            options.add(activity.getString(R.string.lbl_cancel))
            // The labels are wrapped in a Ref.ObjectRef and passed with the message to
            // MessageLongClickOptionsListener, which receives the clicked index.
            val items = Ref.ObjectRef<Array<CharSequence>>()
            items.element = options.toTypedArray()
            // The shown dialog is kept in showDifferentOptions.
            activity.showDifferentOptions = AlertDialog.Builder(activity)
                .setItems(items.element, MessageLongClickOptionsListener(this, items, qbChatMessage, isLocationMessage, itemViewType, view))
                .show()
        }
    }

    /**
     * Tells the opponent that the user is typing, and that the typing stopped once the text has
     * not changed for TYPING_STATUS_DELAY.
     */
    class TextInputWatcher(val activity: QbChatActivity, var isTyping: Boolean = false) : TextWatcher {
        /**
         * Replaced on every change, because a cancelled java.util.Timer cannot schedule again.
         */
        private var timer = Timer()

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The typing notification goes out only while isTyping is false. A successful send
            // sets it true, and a failed send leaves it false, so the next change tries again.
            if (!isTyping) {
                try {
                    activity.qbChatDialog?.sendIsTypingNotification()
                    isTyping = true
                } catch (e: XMPPException) {
                } catch (e: SmackException.NotConnectedException) {
                }
            }
            // Each change pushes the stop back. Example: edits at 0 s, 3 s and 5 s leave one
            // StopTypingTimerTask due at 15 s.
            timer.cancel()
            timer = Timer()
            timer.schedule(StopTypingTimerTask(this), TYPING_STATUS_DELAY)
        }
    }
}
