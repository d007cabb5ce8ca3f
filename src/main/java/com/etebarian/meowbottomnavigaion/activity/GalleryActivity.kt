/*
 * Runs a screen where the user whose id is stored in preferences manages a profile photo, a grid
 * of gallery photos and one intro video, all kept on the server through ApiCall requests plus one
 * direct multipart upload. Taps set the shared flags isProfile, isVideo and imagesNoPosition and
 * then open a chooser. onActivityResult reads those flags to send the picked or captured media to
 * the profile upload, the gallery-slot upload or the video pipeline. Videos pass size and duration
 * checks, optional transcoding with MediaTranscoder and TrimmerActivity before CallUploadVideo
 * sends them. After each upload or delete the server list is fetched again, so the grid, the intro
 * tile and the purchase flag follow what the server holds.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaRecorder
import android.media.MediaScannerConnection
import android.media.ThumbnailUtils
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.GalleryShowAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.circleprogress.CircleProgressView
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.common_function.IntroLettersVideo
import com.etebarian.meowbottomnavigaion.model.gallery.GalleryList
import com.etebarian.meowbottomnavigaion.model.gallery.Image
import com.etebarian.meowbottomnavigaion.model.gallery.IntroVideo
import com.etebarian.meowbottomnavigaion.model.gallery.videoRes
import com.etebarian.meowbottomnavigaion.model.preference.PreferenceModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.QBUtils
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.transcoder.MediaTranscoder
import com.etebarian.meowbottomnavigaion.transcoder.format.MediaFormatStrategyPresets
import com.etebarian.meowbottomnavigaion.ui.ItemOffsetDecoration
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_LAN_ID
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_PREF_ID
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_PREF_IMG_PATH
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_PREF_LOCATION
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_PREF_NAME
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_PREF_VIDEO_PATH
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_SUCCESS
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.VERFICATION_UNDONE
import com.etebarian.meowbottomnavigaion.utils.PathUtil
import com.etebarian.meowbottomnavigaion.utils.PhotoFullPopupWindow
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.showPurchaseDialog
import com.etebarian.meowbottomnavigaion.video_trimmer.activity.TrimmerActivity
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.apache.commons.io.IOUtils
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ConnectivityReceiverListener so that the receiver registered in onResume can show or
 * hide the offline dialog through onNetworkConnectionChanged while this screen is alive.
 */
class GalleryActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * findViewByIds fills these view references. Most later uses go through ?., so a missing view
     * only disables its own feature. The click wiring in onCreate uses !!, so linCamera,
     * ivVideoUpload, videoShow, ivProfileVideoShow and tvVideoUploadDelete must all be bound
     * before it runs.
     */
    private var tvProgressTitle: TextView? = null
    /**
     * Shared by two progress scales. CallUploadVideo sets a 0–100 range for the upload percentage,
     * and convertVideo sets 0–PROGRESS_BAR_MAX for transcoding, so each flow resets the maximum
     * before it starts.
     */
    private var circleView: CircleProgressView? = null
    private var ivCircular: ImageView? = null
    private var ivBigPic: ImageView? = null
    private var ivBack: ImageView? = null
    private var ivCamera: ImageView? = null
    private var linCamera: LinearLayout? = null
    private var ivVideoUpload: ImageView? = null
    private var videoShow: ImageView? = null
    private var ivProfileVideoShow: ImageView? = null
    private var tvVideoUploadDelete: TextView? = null
    private var tvName: TextView? = null
    private var tvLocation: TextView? = null
    /**
     * Overlay that holds circleView and tvProgressTitle. Uploads and transcodes show it when they
     * start, and their completion, error and cancel paths hide it again.
     */
    private var rlProgress: RelativeLayout? = null

    /**
     * The adapter is built over the imageArrayList object itself. The grid therefore changes by
     * clearing and refilling that list and calling notifyDataSetChanged, and putting in a new list
     * object requires a new adapter.
     */
    private var mGalleryShowAdapter: GalleryShowAdapter? = null
    private var rvGallery: RecyclerView? = null
    private var mGridLayoutManager: GridLayoutManager? = null

    /**
     * Path of the image about to be sent: a picked gallery photo, a camera JPEG or a video
     * thumbnail JPEG. It is lateinit, so reading it before any assignment throws, and the
     * surrounding catch blocks absorb that.
     */
    private lateinit var imagepath: String

    /**
     * In the video flows this holds the path of the video file itself (callTrimVideoUploadResult,
     * checkConditionsWithVideo). The photo flows set it to an empty string before uploadImage
     * reads its file name.
     */
    private lateinit var videoThumbPath: String

    /**
     * Result of the last intro-video upload. The play handlers check it before intro, and
     * removeGalleryImg clears it after a video delete succeeds at the transport level.
     */
    private var videores: videoRes? = null
    /**
     * Intro video and picture from the last successful getGalleryImages response. It stays null
     * until that call returns with images.
     */
    private var intro: IntroVideo? = null
    private var alertDialog: AlertDialog? = null
    private var alertCompressDialog: AlertDialog? = null
    /**
     * True when the current pick is for the profile photo. onActivityResult then routes the image
     * to VerifyFaceFromImageNew and uploadProfileImage instead of the gallery-slot upload.
     */
    private var isProfile = false
    /**
     * Marks whether the current action concerns the intro video. It chooses which chooser is
     * reopened after a permission grant, the text of the delete dialog and which delete request
     * removeGalleryImg sends.
     */
    private var isVideo = false
    private var context: Context? = null
    private var apiCall: ApiCall? = null
    private var prefModel: PreferenceModel? = null
    private var body: MultipartBody.Part? = null
    private var videoBody: MultipartBody.Part? = null
    private var callRemoveGalleryImg: Call<BaseModel>? = null
    private var mediaType: String = ""
    private var mNetworkReceiver: BroadcastReceiver? = null
    private var Intro_Video_Time = ""
    private var compressPath = ""
    /**
     * Uri of the last picked or recorded video. checkConditionsWithVideo reads this field, not its
     * File argument, for the trimmer, the MediaStore query and the transcoder.
     */
    private var fileUri: Uri? = null
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Holds the path that TrimmerActivity returns under EXTRA_INPUT_URI. It is also overwritten
     * with the resolved source path before a large video is transcoded.
     */
    private var trimFilePath = ""
    private var userChoosenTask: String? = null
    /**
     * Local file that is actually uploaded. VerifyFaceFromImageNew and getFileAndUploadImage check
     * that it exists before they send anything, and uploadProfileImage reads it directly.
     */
    private var imagepathFile: File? = null
    /**
     * Grid slot that the current photo action targets; -1 means none. With -1,
     * setImagePathInGalleryShowAdapter and the photo branch of removeGalleryImg do nothing. In
     * uploadImage the slot becomes the 1-based suffix of the video part name, so slot 2 sends
     * "video3".
     */
    private var imagesNoPosition = -1
    /**
     * Backing list of the grid. It holds the server images plus, when there are fewer than six,
     * one empty Image that acts as the add-photo tile.
     */
    private var imageArrayList: ArrayList<Image>? = ArrayList()

    companion object {
        // Key used both to pass the video Uri to TrimmerActivity and to read the trimmed path back
        // from that activity's result extras.
        const val EXTRA_INPUT_URI = "EXTRA_INPUT_URI"
        private const val RESULT_VIDEO_TRIMMER = 1005
        private const val REQUEST_VIDEO_TRIMMER = 1010
        private const val REQUEST_STORAGE_READ_ACCESS_PERMISSION = 2

        // Set after each gallery fetch to whether the server returned more than three images, so 4
        // images give true. It lives in the companion, so every instance shares it, and
        // uploadImage reads it on success.
        private var isNeedToCallPurchaseGalleryApi = false
        // Request codes with distinct values, so onActivityResult and onRequestPermissionsResult
        // can tell picker, camera, video-capture and permission results apart.
        private var IMAGE_PICK_CODE = 1000
        private var VIDEO_PICK_CODE = 1004
        private var PERMISSION_CODE = 1001
        private var REQUEST_CAMERA = 1002
        private var REQUEST_VIDEO = 1003
        // Scale for transcoding progress. A fraction of 0.37 reported by MediaTranscoder is shown
        // as 370 out of 1000.
        private var PROGRESS_BAR_MAX = 1000
        private val allowedVideoFileExtensions = arrayOf("mkv", "mp4", "3gp", "mov", "mts")
        private val videosMimeTypes: MutableList<String?> = ArrayList(allowedVideoFileExtensions.size)
    }

    init {
        try {
            val mime = MimeTypeMap.getSingleton()
            for (ext in allowedVideoFileExtensions) {
                val mimeType = mime.getMimeTypeFromExtension(ext)
                if (mimeType != null) {
                    videosMimeTypes.add(mimeType)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Plain accessors around the file and view fields. The upload and transcoding callbacks reach
     * circleView, rlProgress, ivBigPic and ivProfileVideoShow through these getters.
     */
    fun getImagepathFile(): File? {
        return imagepathFile
    }

    fun setImagepathFile(imagepathFile: File?) {
        this.imagepathFile = imagepathFile
    }

    /**
     * The four runtime permissions are requested together whenever any of them is missing.
     * onRequestPermissionsResult inspects the results in this same order.
     */
    private var RWPermission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )


    protected fun getMNetworkReceiver(): BroadcastReceiver? {
        return mNetworkReceiver
    }

    protected fun setMNetworkReceiver(mNetworkReceiver: BroadcastReceiver?) {
        this.mNetworkReceiver = mNetworkReceiver
    }

    fun getCircleView(): CircleProgressView? {
        return circleView
    }

    fun setCircleView(circleView: CircleProgressView?) {
        this.circleView = circleView
    }

    fun getTvProgressTitle(): TextView? {
        return tvProgressTitle
    }

    fun setTvProgressTitle(tvProgressTitle: TextView?) {
        this.tvProgressTitle = tvProgressTitle
    }

    fun getIvCircular(): ImageView? {
        return ivCircular
    }

    fun setIvCircular(ivCircular: ImageView?) {
        this.ivCircular = ivCircular
    }

    fun getIvBigPic(): ImageView? {
        return ivBigPic
    }

    fun setIvBigPic(ivBigPic: ImageView?) {
        this.ivBigPic = ivBigPic
    }

    fun getIvBack(): ImageView? {
        return ivBack
    }

    fun setIvBack(ivBack: ImageView?) {
        this.ivBack = ivBack
    }

    fun getIvCamera(): ImageView? {
        return ivCamera
    }

    fun setIvCamera(ivCamera: ImageView?) {
        this.ivCamera = ivCamera
    }

    fun getLinCamera(): LinearLayout? {
        return linCamera
    }

    fun setLinCamera(linCamera: LinearLayout?) {
        this.linCamera = linCamera
    }

    fun getIvVideoUpload(): ImageView? {
        return ivVideoUpload
    }

    fun setIvVideoUpload(ivVideoUpload: ImageView?) {
        this.ivVideoUpload = ivVideoUpload
    }

    fun getVideoShow(): ImageView? {
        return videoShow
    }

    fun setVideoShow(videoShow: ImageView?) {
        this.videoShow = videoShow
    }

    fun getIvProfileVideoShow(): ImageView? {
        return ivProfileVideoShow
    }

    fun setIvProfileVideoShow(ivProfileVideoShow: ImageView?) {
        this.ivProfileVideoShow = ivProfileVideoShow
    }

    fun getTvVideoUploadDelete(): TextView? {
        return tvVideoUploadDelete
    }

    fun setTvVideoUploadDelete(tvVideoUploadDelete: TextView?) {
        this.tvVideoUploadDelete = tvVideoUploadDelete
    }

    fun getTvName(): TextView? {
        return tvName
    }

    fun setTvName(tvName: TextView?) {
        this.tvName = tvName
    }

    fun getTvLocation(): TextView? {
        return tvLocation
    }

    fun setTvLocation(tvLocation: TextView?) {
        this.tvLocation = tvLocation
    }

    fun getRlProgress(): RelativeLayout? {
        return rlProgress
    }

    fun setRlProgress(rlProgress: RelativeLayout?) {
        this.rlProgress = rlProgress
    }

    fun getRvGallery(): RecyclerView? {
        return rvGallery
    }

    fun setRvGallery(rvGallery: RecyclerView?) {
        this.rvGallery = rvGallery
    }

    fun getMGridLayoutManager(): GridLayoutManager? {
        return mGridLayoutManager
    }

    fun setMGridLayoutManager(mGridLayoutManager: GridLayoutManager?) {
        this.mGridLayoutManager = mGridLayoutManager
    }


    /**
     * Sets up the views, the grid, the header and the click handlers, and starts the gallery
     * fetch. The order matters because later steps dereference views that findViewByIds binds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        // Views must be bound first. setGalleryShowAdapter attaches to rvGallery, and the RxView
        // subscriptions below dereference their views with !!, which throws if a view is still
        // null.
        findViewByIds()
        // The receiver is created here but registered only in onResume. The static listener
        // assignment sends the receiver's callbacks to this activity.
        mNetworkReceiver = ConnectivityReceiver()
        ConnectivityReceiver.connectivityReceiverListener = this

        Utils.darkenStatusBar(this@GalleryActivity, R.color.bsp_dark_gray)
        context = this@GalleryActivity
        // apiCall backs every server request except CallUploadVideo, which posts through
        // AndroidNetworking instead.
        apiCall = RetrofitAPI.apiCreate()

        if (intent.hasExtra(ConstantData.INTENT_INTRO_CAPTURE_VIDEO_TIME)) {
            Intro_Video_Time = intent.getStringExtra(ConstantData.INTENT_INTRO_CAPTURE_VIDEO_TIME)!!
        }

        // The adapter is attached before the fetch, so the grid starts empty and fills when
        // getGalleryImages replaces the contents of imageArrayList.
        setGalleryShowAdapter()
        // At this point intro is still null, so the large picture falls back to the stored profile
        // image or the placeholder until the fetch returns.
        loadProfileData()

        getGalleryImages()

        // debounce with 300 ms emits a click only after 300 ms with no further click, so rapid
        // taps open a single chooser. RxJava runs timed debounce on its computation scheduler by
        // default, so observeOn moves delivery back to the main thread before any view or dialog
        // is touched.
        RxView.clicks(linCamera!!).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {
                    try {
                        // Marks the next picked image as the profile photo. The chooser opens
                        // right away only when all four permissions are granted; otherwise the
                        // permission callback reopens it.
                        isProfile = true
                        if (getCameraGalleryPermission()) {
                            selectImage()
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
            )

        RxView.clicks(ivVideoUpload!!).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {
                    try {
                        isProfile = false
                        isVideo = true

                        // Plays the uploaded video if there is one, otherwise lets the user pick a new video
                        if (videores != null) {
                            // The order of preference is a freshly uploaded video in videores,
                            // then the intro from the server. Either counts as present only when
                            // both its video name and its picture name are non-empty.
                            if (videores!!.videoName != null && videores!!.videoName!!.length > 0
                                && videores!!.imageName != null && videores!!.imageName!!.length > 0) {
                                showPlayVideo(videores!!.videoName!!)
                                return
                            }
                        }
                        if (intro != null) {
                            if (intro!!.umVideo1 != null && intro!!.umVideo1!!.length > 0) {
                                if (intro!!.umImage1 != null && intro!!.umImage1!!.length > 0) {
                                    showPlayVideo(intro!!.umVideo1!!)
                                    return
                                }
                            }
                        }
                        // With no video to play, the upload tile becomes the entry point for
                        // picking or recording one, again gated by the permission check.
                        if (getCameraGalleryPermission()) {
                            selectVideo()
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
            )

        // The play overlay only plays. Unlike ivVideoUpload, it never falls through to the video
        // chooser when nothing is uploaded.
        RxView.clicks(videoShow!!).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {
                    try {
                        isProfile = false
                        isVideo = true
                        if (videores != null) {
                            if (videores!!.videoName != null && videores!!.videoName!!.length > 0
                                && videores!!.imageName != null && videores!!.imageName!!.length > 0) {
                                showPlayVideo(videores!!.videoName!!)
                                return
                            }
                        }

                        if (intro != null) {
                            if (intro!!.umVideo1 != null && intro!!.umVideo1!!.length > 0) {
                                if (intro!!.umImage1 != null && intro!!.umImage1!!.length > 0) {
                                    showPlayVideo(intro!!.umVideo1!!)
                                }
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }
            })

        // The badge over the profile picture follows the same playback rule, with the same order
        // of preference.
        RxView.clicks(ivProfileVideoShow!!).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {
                    try {
                        isProfile = false
                        isVideo = true
                        if (videores != null) {
                            if (videores!!.videoName != null && videores!!.videoName!!.length > 0
                                && videores!!.imageName != null && videores!!.imageName!!.length > 0) {
                                showPlayVideo(videores!!.videoName!!)
                                return
                            }
                        }
                        if (intro != null) {
                            if (intro!!.umVideo1 != null && intro!!.umVideo1!!.length > 0) {
                                if (intro!!.umImage1 != null && intro!!.umImage1!!.length > 0) {
                                    showPlayVideo(intro!!.umVideo1!!)
                                }
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
            )
        RxView.clicks(tvVideoUploadDelete!!).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {
                    try {
                        isProfile = false
                        isVideo = true

                        // Kotlin binds && tighter than ||, so the first case means the intro has a
                        // video or the intro has a picture. Every matching case opens the same
                        // confirmation dialog, and removeGalleryImg later picks the names to send.
                        when {

                            intro != null && intro!!.umVideo1 != null && intro!!.umVideo1!!.length > 0
                                || intro?.umImage1 != null && intro!!.umImage1!!.length > 0 -> {
                                isVideo = true
                                removeGalleryImage()
                            }
                            videores != null && videores?.videoName != null && videores!!.videoName!!.isNotEmpty() -> {
                                isVideo = true
                                removeGalleryImage()
                            }
                            videores?.imageName != null && videores!!.imageName!!.isNotEmpty() -> {
                                isVideo = true
                                removeGalleryImage()
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }
            })

        // Asks for the permissions once on entry. If the user grants them,
        // onRequestPermissionsResult opens the photo chooser, because isVideo is still false at
        // this point.
        getCameraGalleryPermission()
    }

    private fun setGalleryShowAdapter() {
        // Builds the grid adapter over imageArrayList and turns its two callbacks into the
        // slot-targeted flags that the photo flows read later.
        mGalleryShowAdapter = GalleryShowAdapter(
            this@GalleryActivity, imageArrayList!!,
            object : GalleryShowAdapter.onItemClickListener {
                override fun onClickListener(position: Int, ivImageView: ImageView) {

                    try {
                        // Recording the slot first lets setImagePathInGalleryShowAdapter preview
                        // the new picture there and lets uploadImage name the video part after it.
                        imagesNoPosition = position
                        isVideo = false

                        isProfile = false

                        // Only a filled slot with media type "1", the value uploadImage sends,
                        // opens the full-screen viewer. The empty placeholder tile, or any other
                        // type, leads to the chooser to fill or replace that slot.
                        if (imageArrayList != null && imageArrayList!!.size > 0
                            && imageArrayList!![position].image != null
                            && !TextUtils.isEmpty(imageArrayList!![position].image)
                            && imageArrayList!![position].um_media_type != null && !TextUtils.isEmpty(imageArrayList!![position].um_media_type)
                            && imageArrayList!![position].um_media_type == "1"
                        ) {

                            PhotoFullPopupWindow(
                                context!!,
                                R.layout.popup_photo_full,
                                ivImageView,
                                imageArrayList!![position].image,
                                null
                            )
                        } else {
                            if (getCameraGalleryPermission()) {
                                selectImage()
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }

                override fun onCloseClickListener(position: Int) {
                    try {
                        imagesNoPosition = position
                        isVideo = false
                        isProfile = false
                        // An empty slot has nothing to delete, so the close icon asks for
                        // confirmation only when the slot holds an image.
                        if (imageArrayList != null && imageArrayList!!.size > 0 &&
                            imageArrayList!![position].image != null && !TextUtils.isEmpty(imageArrayList!![position].image)
                        ) {
                            removeGalleryImage()
                        }
                    } catch (ex: Exception) {
                    }

                }
            })

        // If findViewByIds failed before binding rvGallery, the adapter is not attached and the
        // grid stays blank.
        rvGallery?.adapter = mGalleryShowAdapter
    }


    /**
     * Binds every view and configures the grid. Everything runs in one try block, so an exception
     * partway through leaves the remaining fields null.
     */
    private fun findViewByIds() {
        try {
            tvProgressTitle = findViewById(R.id.tv_progress)
            circleView = findViewById(R.id.circleView)
            ivCircular = findViewById(R.id.iv_circular)
            ivBigPic = findViewById(R.id.iv_bigPic)
            ivBack = findViewById(com.Programmingbiters.CasablancaDreams.R.id.iv_Back)
            ivCamera = findViewById(R.id.iv_camera)
            linCamera = findViewById(R.id.linCamera)
            videoShow = findViewById(R.id.video_show)
            ivProfileVideoShow = findViewById(R.id.ivProfileVideoShow)
            tvVideoUploadDelete = findViewById(R.id.tv_video_upload_delete)
            rvGallery = findViewById(R.id.rvGallery)
            // Three columns, vertical scrolling, not reversed. ItemOffsetDecoration adds the _2sdp
            // spacing around each cell.
            mGridLayoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
            rvGallery?.layoutManager = mGridLayoutManager
            val itemDecoration = ItemOffsetDecoration(this, R.dimen._2sdp)
            rvGallery?.addItemDecoration(itemDecoration)
            tvName = findViewById(R.id.tv_name)
            tvLocation = findViewById(R.id.tv_location)
            ivVideoUpload = findViewById(R.id.iv_video_upload)
            rlProgress = findViewById(R.id.rl_progress)

            ivBack?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    Log.e("tagBack", "back button clicked")
                    finish()
                }
            })
        } catch (ex: Exception) {
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Hands the remote video link to VideoPlayActivity under the "FilePath" extra. This screen
     * does not play media itself.
     */
    private fun showPlayVideo(link: String?) {
        try {
            val intent = Intent(this, VideoPlayActivity::class.java)
            intent.putExtra("FilePath", link)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes the two pictures and the name and location labels from stored preferences.
     * showBlankImage also calls it to reset the header.
     */
    fun loadProfileData() {
        try {
            loadIntroVideoAndProfileImage()
            // Hides the profile video badge. getGalleryImages and CallUploadVideo show it again
            // when a video with a picture exists.
            ivProfileVideoShow?.visibility = View.GONE
            if (tvName != null)
                // The stored name is trimmed and passed through Utils.replaceWithPattern with a
                // single space before it is displayed. A failure here lands in the catch and
                // leaves the label unchanged.
                tvName!!.text =
                    "" + Utils.getInstance().replaceWithPattern(PreferenceHelper.getStringPreference(this@GalleryActivity,
                        KEY_PREF_NAME)!!.trim(), " ")
            if (tvLocation != null)
                tvLocation!!.text = "" + PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_PREF_LOCATION)!!.trim()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the large header picture and the circular avatar with Glide. Both fall back to
     * gallery_placeholder while loading and on errors.
     */
    private fun loadIntroVideoAndProfileImage() {
        try {

            // The large picture uses the intro picture from the server first, then the stored
            // profile image path, then the placeholder. With no intro yet but a stored path, for
            // example, the stored image is shown.
            if (intro != null && intro!!.umImage1 != null && intro!!.umImage1!!.length > 0) {
                // DiskCacheStrategy.ALL keeps both the source and the transformed intro picture in
                // Glide's disk cache, so reopening the screen can reuse them.
                Glide.with(this@GalleryActivity).load(intro?.umImage1)
                        .placeholder(R.drawable.gallery_placeholder).error(R.drawable.gallery_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivBigPic!!)
            } else if (PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_PREF_IMG_PATH) != null && PreferenceHelper.getStringPreference(
                            this@GalleryActivity, KEY_PREF_IMG_PATH).length > 0) {
                Glide.with(this).load(PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_PREF_IMG_PATH))
                        .placeholder(R.drawable.gallery_placeholder).error(R.drawable.gallery_placeholder)
                        .into(ivBigPic!!)
            } else {
                Glide.with(this).load(R.drawable.gallery_placeholder).placeholder(R.drawable.gallery_placeholder).error(R.drawable.gallery_placeholder)
                        .into(ivBigPic!!)
            }
            // The circular avatar ignores the intro and uses only the stored profile image, which
            // uploadProfileImage keeps up to date.
            if (PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_PREF_IMG_PATH) != null && PreferenceHelper.getStringPreference(
                            this@GalleryActivity, KEY_PREF_IMG_PATH).length > 0) {
                Glide.with(this@GalleryActivity).load(PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_PREF_IMG_PATH))
                    .placeholder(R.drawable.gallery_placeholder).error(R.drawable.gallery_placeholder).into(ivCircular!!)
            } else {
                Glide.with(this@GalleryActivity).load(R.drawable.gallery_placeholder).placeholder(R.drawable.gallery_placeholder).error(R.drawable.gallery_placeholder)
                        .into(ivCircular!!)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Central router for chooser, camera, recorder and trimmer results. It relies on isProfile,
     * isVideo and imagesNoPosition having been set by the tap that started the request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Picker, camera and recorder results are handled only on RESULT_OK, so a cancelled
            // chooser leaves all state unchanged.
            if (resultCode == RESULT_OK) {
                try {
                    if (requestCode == IMAGE_PICK_CODE) {

                        val selectedImageUri: Uri? = data?.data
                        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                        // Looks up the MediaStore DATA column to get a file path for the chosen
                        // image. A null Uri or cursor throws here, and the inner catch drops the
                        // pick silently.
                        val cursor = contentResolver.query(selectedImageUri!!, filePathColumn, null, null, null)!!
                        isVideo = false
                        cursor.moveToFirst()
                        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                        imagepath = cursor.getString(columnIndex)
                        cursor.close()

                        // The same image picker serves both the avatar and the gallery slots;
                        // isProfile decides which upload path is taken.
                        if (isProfile) {
                            Log.e("tagFaceDetector", "imagepath $imagepath")
                            if (imagepath == null) {
                                val inputStream = contentResolver.openInputStream(data!!.data!!)
                                // When the picker gave no usable path, the stream is copied into
                                // the app cache under a name of the form millis_n, with n between
                                // 0 and 999, and that copy becomes imagepathFile.
                                val mStrFileName = System.currentTimeMillis().toString() + "_" + (0..999).random().toString()
                                Log.e("tagFaceDetector", "mStrFileName $mStrFileName")
                                val ownCacheFile = File(cacheDir, mStrFileName)
                                val outputStream = FileOutputStream(ownCacheFile)
                                Log.e("tagFaceDetector", "ownCacheFile $ownCacheFile")
                                Log.e("tagFaceDetector", "ownCacheFile.absolutePath " + ownCacheFile.absolutePath)
                                IOUtils.copy(inputStream, outputStream)
                                imagepathFile = ownCacheFile
                                // false tells the next step that the cache copy already exists.
                                // true makes it copy the file at imagepath into the cache first.
                                VerifyFaceFromImageNew(imagepath, false)
                            } else {
                                VerifyFaceFromImageNew(imagepath, true)
                            }
                        } else {
                            // Clearing the video path makes uploadImage send a video part with an
                            // empty file name alongside the photo.
                            videoThumbPath = ""
                            Log.e("tagFaceDetector", "imagepath $imagepath")
                            if (imagepath == null) {
                                val inputStream = contentResolver.openInputStream(data!!.data!!)
                                val mStrFileName = System.currentTimeMillis().toString() + "_" + (0..999).random().toString()
                                Log.e("tagFaceDetector", "mStrFileName $mStrFileName")
                                val ownCacheFile = File(cacheDir, mStrFileName)
                                val outputStream = FileOutputStream(ownCacheFile)
                                Log.e("tagFaceDetector", "ownCacheFile $ownCacheFile")
                                Log.e("tagFaceDetector", "ownCacheFile.absolutePath " + ownCacheFile.absolutePath)
                                IOUtils.copy(inputStream, outputStream)
                                imagepathFile = ownCacheFile
                                getFileAndUploadImage(imagepath, false)
                            } else {
                                getFileAndUploadImage(imagepath, true)
                            }
                        }
                    } else if (requestCode == VIDEO_PICK_CODE) {
                        isVideo = true
                        fileUri = data?.data
                        // Picked videos enter the size checks and may be transcoded or trimmed
                        // before anything is uploaded.
                        startVideoCompression()
                    }
                    // This is a separate if chain, but the request codes are distinct, so at most
                    // one of the four branches runs for a given result.
                    if (requestCode == REQUEST_CAMERA) {
                        isVideo = false
                        onCaptureImageResult(data)
                    } else if (requestCode == REQUEST_VIDEO) {
                        isVideo = true
                        fileUri = data?.data
                        // Recorded videos follow exactly the same pipeline as picked ones.
                        startVideoCompression()
                    }
                } catch (ex: Exception) {
                }
            }
            // Handles the TrimmerActivity result. The trimmed path arrives as an extra and goes to
            // checkCodeTrimWithConditions, which uploads it, reopens the trimmer or offers
            // compression.
            if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VIDEO_TRIMMER) {
                try {
                    val selectedMediaUri = data?.extras
                    if (selectedMediaUri != null && selectedMediaUri.containsKey(EXTRA_INPUT_URI)) {
                        trimFilePath = selectedMediaUri.get(EXTRA_INPUT_URI)!!.toString()
                        Log.e("trimVideo", "startTrimActivity result fired for trimFilePath$trimFilePath")
                        if (trimFilePath == null || TextUtils.isEmpty(trimFilePath)) {
                            Toast.makeText(this,getString(R.string.lbl_video_alert_notfound),Toast.LENGTH_SHORT).show()
                            return
                        }

                        // A path that contains ".mp4" or ".3gp" anywhere is treated as a direct
                        // file path. Anything else is resolved to a file through
                        // Utils.getPathFromUri, and an unresolved path shows the not-found toast.
                        if (trimFilePath.contains(".mp4") || trimFilePath.contains(".3gp")) {
                            Log.e("trimVideo", "trimFilePath.contains")
                            checkCodeTrimWithConditions(File(trimFilePath))
                        } else {
                            val mPath = Utils.getPathFromUri(this@GalleryActivity, Uri.parse(trimFilePath))
                            Log.e("trimVideo", "mPath is $mPath")
                            if (mPath != null && !TextUtils.isEmpty(mPath)) {
                                var mFile: File? = null
                                if (!TextUtils.isEmpty(mPath)) {
                                    mFile = File(mPath)
                                }
                                checkCodeTrimWithConditions(File(mPath))
                            } else {
                                Toast.makeText(this,getString(R.string.lbl_video_alert_notfound),Toast.LENGTH_SHORT).show()
                                return
                            }
                        }
                    } else {
                        Toast.makeText(this,getString(R.string.lbl_video_alert_notfound),Toast.LENGTH_SHORT).show()
                        return
                    }
                } catch (ex: Exception) {
                    Log.e("trimVideo", "inner exception is " + ex.message + " ")
                }
            }
        } catch (e: Exception) {
            Log.e("trimVideo", "outer exception is " + e?.message + " ")
        }
    }

    /**
     * Shows the local picture in the targeted slot before the upload finishes. The bounds check
     * skips this when imagesNoPosition is -1 or past the end of the list, and the next fetch
     * replaces the entry with the server's value.
     */
    private fun setImagePathInGalleryShowAdapter(imagePathStr: String) {
        if (imageArrayList != null && imageArrayList!!.size > imagesNoPosition && imagesNoPosition >= 0) {
            imageArrayList!![imagesNoPosition].image = imagePathStr
            mGalleryShowAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Decides what happens to a trimmed video: reject it, send it for upload, offer compression
     * when it exceeds 200 MB, or reopen the trimmer when its duration is outside the allowance.
     */
    private fun checkCodeTrimWithConditions(mFile: File?) {
        if (mFile == null) {
            Toast.makeText(this, getString(R.string.lbl_video_alert_notfound), Toast.LENGTH_SHORT).show()
        } else {
            Log.e("trimVideo", "mFile.absolutePath is " + mFile.absolutePath)

            // Only paths containing .mp4 or .3gp are accepted. Any other extension gets the
            // lbl_video_alert_ext message.
            if (mFile.absolutePath.contains(".mp4") || mFile.absolutePath.contains(".3gp")) {

                val fileSizeInMB = Utils.getInstance().getFileSizeInMB(mFile.absolutePath.toString())


                Log.e("trimVideo", "mFile.absolutePath fileSize is " + fileSizeInMB)
                // When the size in megabytes reads 0, the size in kilobytes decides. A result of 0
                // KB shows lbl_video_alert, and anything else goes on to the duration check.
                if (fileSizeInMB == 0) {
                    val kbSize = Utils.getInstance().getFileSizeInKB(mFile.absolutePath.toString())
                    if (kbSize == 0) {
                        Toast.makeText(this,getString(R.string.lbl_video_alert),Toast.LENGTH_SHORT).show()
                    } else {
                        val timeDuration = Utils.getInstance().getDetailVideoDuration(context!!, Uri.fromFile((mFile)))
                        //Getting shared preference and parsing it into INTRO video class
                        val introVideoMemberShip: IntroLettersVideo? = Gson().fromJson(PreferenceHelper.getStringPreference
                        (this@GalleryActivity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP), IntroLettersVideo::class.java)

                        // The allowance is remainingCredits parsed from the stored
                        // IntroLettersVideo JSON. Missing or empty credits leave it at 0, and a
                        // non-numeric value makes toInt throw, which the caller's catch absorbs.
                        var introVideoMemberTimeDuration = 0
                        if (introVideoMemberShip != null && introVideoMemberShip.remainingCredits != null && !TextUtils.isEmpty(introVideoMemberShip!!.remainingCredits!!)) {
                            introVideoMemberTimeDuration = introVideoMemberShip!!.remainingCredits!!.toInt()
                        }

                        // "1 until n" covers 1 to n-1. With credits "30", durations 1 through 29
                        // upload directly, while 0 and 30 or more go back to the trimmer. With no
                        // credits, every video returns to the trimmer.
                        if (timeDuration in 1 until introVideoMemberTimeDuration) {

                            this.callTrimVideoUploadResult(Uri.fromFile(mFile))
                        } else {
                            this.startTrimActivity(Uri.fromFile(mFile))
                        }
                    }
                } else if (fileSizeInMB > 200) {

                    // Above 200 MB the user is asked whether to compress. Choosing yes calls
                    // convertVideo with alreadyTrimmed set to true.
                    this.showCompressionDialogAgain(mFile.absolutePath)

                } else {

                    val timeDuration = Utils.getInstance().getDetailVideoDuration(context!!, Uri.fromFile((mFile)))

                    //Getting shared preference and parsing it into INTRO video class
                    val introVideoMemberShip1: IntroLettersVideo? = Gson().fromJson(PreferenceHelper.getStringPreference
                    (this@GalleryActivity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP), IntroLettersVideo::class.java)

                    var introVideoMemberTimeDuration = 0
                    if (introVideoMemberShip1 != null && introVideoMemberShip1.remainingCredits != null && !TextUtils.isEmpty(introVideoMemberShip1!!.remainingCredits!!)) {
                        introVideoMemberTimeDuration = introVideoMemberShip1!!.remainingCredits!!.toInt()
                    }

                    if (timeDuration in 1 until introVideoMemberTimeDuration) {
                        this.callTrimVideoUploadResult(Uri.fromFile(mFile))
                    } else {
                        this.startTrimActivity(Uri.fromFile(mFile))
                    }
                }
            } else {
                Toast.makeText(this,getString(R.string.lbl_video_alert_ext),Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Turns fileUri into a File for checkConditionsWithVideo, which decides whether transcoding is
     * needed. A null or empty Uri shows the not-found toast.
     */
    private fun startVideoCompression() {

        try {

            if (fileUri != null && !TextUtils.isEmpty(fileUri.toString())) {
                Log.e("trimVideo", "fileUri?.path is " + fileUri?.path)
                Log.e("trimVideo", "fileUri?.toString() is " + fileUri?.toString())
                // A path containing .mp4 or .3gp is used as it is; otherwise Utils.getPathFromUri
                // resolves it. The return inside the expression leaves the whole method when that
                // resolution fails.
                val file = File(if (fileUri?.path?.contains(".mp4")!! || fileUri?.path?.contains(".3gp")!!) fileUri?.path!! else {
                    val mPath = Utils.getPathFromUri(this@GalleryActivity, fileUri)
                    Log.e("trimVideo", "mPath is $mPath")
                    if (mPath != null && !TextUtils.isEmpty(mPath)) {
                        var mFile: File? = null
                        if (!TextUtils.isEmpty(mPath)) {
                            mFile = File(mPath)
                        }
                        mPath
                    } else {
                        Toast.makeText(this,getString(R.string.lbl_video_alert_notfound),Toast.LENGTH_SHORT).show()
                        return
                    }
                })

                Log.e("trimVideo", "mFile.absolutePath is " + file.absolutePath)
                Log.e("trimVideo", "mFile.path is " + file.path)

                checkConditionsWithVideo(file)
            } else {
                Toast.makeText(this,getString(R.string.lbl_video_alert_notfound),Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * First gate for a newly picked or recorded video. Small files go straight to the trimmer,
     * files over 20 MB get a thumbnail and are transcoded first, and paths without .mp4 or .3gp
     * are refused.
     */
    @Throws(IOException::class)
    private fun checkConditionsWithVideo(mFile: File?) {
        if (mFile == null) {
            Toast.makeText(this, getString(R.string.lbl_video_alert_notfound), Toast.LENGTH_SHORT).show()
        } else {
            if (mFile.absolutePath.contains(".mp4") || mFile.absolutePath.contains(".3gp")) {

                val fileSizeInMB = Utils.getInstance().getFileSizeInMB(mFile.absolutePath.toString())


                Log.e("trimVideo", "onCaptureImageResult fileSize is $fileSizeInMB ")

                // The 20 MB threshold here is lower than the 200 MB threshold applied after
                // trimming. A 35 MB recording is transcoded before trimming, for example, while a
                // 12 MB one is trimmed as it is.
                if (fileSizeInMB == 0) {
                    val kbSize = Utils.getInstance().getFileSizeInKB(mFile.absolutePath.toString())
                    if (kbSize == 0) {
                        Toast.makeText(this, getString(R.string.lbl_video_alert), Toast.LENGTH_SHORT).show()
                    } else {
                        // showBlankImage resets the video tile, so nothing stale is shown while
                        // the trimmer runs.
                        showBlankImage()
                        this.startTrimActivity(fileUri)
                    }
                } else if (fileSizeInMB > 20) {

                    //To take the real file of the video file
                    val stream = ByteArrayOutputStream()

                    // The MediaStore DATA column gives the source file path that ThumbnailUtils
                    // needs. A null cursor makes the later lookups throw, and the caller's catch
                    // absorbs that.
                    val projection = arrayOf(MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.SIZE)
                    val cursor = context!!.contentResolver.query(fileUri!!, projection, null, null, null)
                    cursor?.moveToFirst()
                    val column_index_data = cursor?.getColumnIndex(projection[0])
                    val column_index_folder_name = cursor?.getColumnIndex(projection[1])


                    val cc = cursor?.getString(column_index_data!!)
                    cursor?.close()
                    val pu = PathUtil()
                    // PathUtil resolves fileUri to a path, trying getPathnew and then
                    // getFilePathFromURI on KitKat and later. The result is lowercased and saved
                    // into both videoThumbPath and trimFilePath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (pu.getPathnew(fileUri, this@GalleryActivity) != null) {
                            videoThumbPath = pu.getPathnew(fileUri, this@GalleryActivity)!!.toLowerCase()
                        } else {
                            videoThumbPath = pu.getFilePathFromURI(fileUri, this@GalleryActivity)!!.toLowerCase()
                        }
                    } else {
                        videoThumbPath = pu.getPath(fileUri, this@GalleryActivity)!!.toLowerCase()
                    }
                    trimFilePath = videoThumbPath

                    // MICRO_KIND gives a small thumbnail. It is saved as a quality-90 JPEG in the
                    // external storage root under a millisecond name, registered with the media
                    // scanner and shown in the video tile.
                    val bitmap = ThumbnailUtils.createVideoThumbnail(cc, MediaStore.Video.Thumbnails.MICRO_KIND)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    val sd = Environment.getExternalStorageDirectory()
                    val file = File(sd, System.currentTimeMillis().toString() + ".jpg")
                    file.createNewFile()
                    val fos = FileOutputStream(file)
                    fos.write(stream.toByteArray())

                    MediaScannerConnection.scanFile(this, arrayOf(file.path), arrayOf("*/*"), null)

                    imagepath = file.path
                    ivVideoUpload?.setImageBitmap(bitmap)
                    tvVideoUploadDelete?.visibility = View.VISIBLE
                    videoShow?.visibility = View.VISIBLE

                    // With alreadyTrimmed set to false, the transcoded output always goes to the
                    // trimmer when it is done.
                    this.convertVideo(fileUri!!, false)

                } else {
                    showBlankImage()
                    this.startTrimActivity(fileUri)
                }
            } else {
                Toast.makeText(this, getString(R.string.lbl_video_alert_ext), Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Opens TrimmerActivity with the video Uri. Its result comes back through onActivityResult
     * under REQUEST_VIDEO_TRIMMER.
     */
    private fun startTrimActivity(uri: Uri?) {
        try {
            val intent = Intent(this@GalleryActivity, TrimmerActivity::class.java)
            intent.putExtra(EXTRA_INPUT_URI, uri)
            startActivityForResult(intent, REQUEST_VIDEO_TRIMMER)
        } catch (ex: Exception) {
        }
    }

    /**
     * Final step for an accepted video. It writes a thumbnail JPEG, shows it in the tile and calls
     * CallUploadVideo with the thumbnail and the video path. A null thumbnail or any exception
     * resets the tile instead of uploading.
     */
    private fun callTrimVideoUploadResult(selectedImageUri: Uri?) {
        if (selectedImageUri != null) {
            try {
                Log.e("trimVideo", "callTrimVideoUploadResult is $selectedImageUri")
                val filePath = File(selectedImageUri.path)
                Log.e("trimVideo", "File Size : " + filePath.length())
                val stream = ByteArrayOutputStream()
                // For a file Uri, path is the file path, so videoThumbPath becomes the video file
                // itself, and CallUploadVideo sends it as video1.
                videoThumbPath = selectedImageUri.path!!
                Log.e("trimVideo", "videoThumbPath : $videoThumbPath")
                if (videoThumbPath != null) {
                    val bitmap = ThumbnailUtils.createVideoThumbnail(videoThumbPath, MediaStore.Video.Thumbnails.MICRO_KIND)
                    if (bitmap != null) {
                        Log.e("trimVideo", "bitmap != null")
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                        val sd = Environment.getExternalStorageDirectory()
                        val file = File(sd, System.currentTimeMillis().toString() + ".jpg")
                        file.createNewFile()
                        val fos = FileOutputStream(file)
                        fos.write(stream.toByteArray())

                        MediaScannerConnection.scanFile(this, arrayOf(file.path), arrayOf("*/*"), null)
                        imagepath = file.path
                        ivVideoUpload?.setImageBitmap(bitmap)

                        // Glide reloads the saved JPEG over the bitmap that was just set.
                        // dontTransform stops Glide from applying any resize or crop
                        // transformation to it.
                        Glide.with(this).load(File(imagepath)).dontTransform().into(ivVideoUpload!!)
                        tvVideoUploadDelete?.visibility = View.VISIBLE
                        videoShow?.visibility = View.VISIBLE
                        CallUploadVideo(imagepath, videoThumbPath)
                    } else {
                        showBlankImage()
                        Log.e("trimVideo", "bitmap found null")
                    }
                } else {
                    showBlankImage()
                }
            } catch (e: Exception) {
                showBlankImage()
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches the user's gallery and intro video behind a progress dialog, replaces the grid
     * contents, records the purchase flag and sets up the intro tile. When offline, it only shows
     * the connection alert.
     */
    private fun getGalleryImages() {
        try {
            if (Utils.isOnline(this)) {
                Utils.getInstance().showProgressDialog(context)
                apiCall!!.getGalleryImages(
                    PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_PREF_ID),
                    PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_LAN_ID)
                ).enqueue(object : Callback<GalleryList?> {
                    override fun onResponse(call: Call<GalleryList?>, response: Response<GalleryList?>) {
                        if (response != null) {
                            Utils.getInstance().dismissDialog()
                            // A body without success equal to KEY_SUCCESS, or without images,
                            // leaves the screen as it was; only the dialog is dismissed.
                            if (response.body()?.success != null && response.body()!!.success == KEY_SUCCESS) {
                                if (response.body()?.images != null && response.body()?.images != null) {
                                    imageArrayList?.clear()
                                    imageArrayList?.addAll(response.body()!!.images!!)
                                    // Appends the add-photo tile after the server images when
                                    // there is room for one.
                                    initMinimumImageArrayList()


                                    if (mGalleryShowAdapter != null) {
                                        mGalleryShowAdapter!!.notifyDataSetChanged()
                                    }

                                    intro = response.body()?.introVideo
                                    Log.e("tagPurchase", "imageList.size " + imageArrayList?.size)

                                    // The count uses the server's list, not imageArrayList, so the
                                    // appended placeholder is not included. Three images give
                                    // false and four give true.
                                    isNeedToCallPurchaseGalleryApi = response.body()!!.images!!.size > 3

                                    Log.e("tagPurchase", "isNeedToCallPurchaseGalleryApi " + isNeedToCallPurchaseGalleryApi)

                                    if (intro != null) {
                                        // The tile is filled only when the intro has a video link.
                                        // Its picture goes into both the tile and the large header
                                        // picture, and the delete, play and badge views become
                                        // visible.
                                        if (intro!!.umVideo1 != null && intro!!.umVideo1!!.length > 0) {
                                            Glide.with(this@GalleryActivity).load(if (intro != null) intro?.umImage1 else null).dontTransform().into(ivVideoUpload!!)
                                            tvVideoUploadDelete?.visibility = View.VISIBLE
                                            videoShow?.visibility = View.VISIBLE
                                            ivProfileVideoShow?.visibility = View.VISIBLE
                                            Glide.with(this@GalleryActivity).load(intro?.umImage1).dontTransform().into(ivBigPic!!)
                                        } else {
                                            showBlankImage()
                                        }
                                    } else {
                                        // With no intro at all, the badge over the profile picture
                                        // is hidden as well.
                                        showBlankImage()
                                        ivProfileVideoShow?.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<GalleryList?>, t: Throwable) {
                        Utils.getInstance().dismissDialog()
                    }
                })
            } else {
                Utils.showAlertMessage(this, resources.getString(R.string.lbl_check_internet_connection))
            }
        } catch (ex: Exception) {
            Utils.getInstance().dismissDialog()
        }
    }

    /**
     * Keeps one empty Image at the end when the list has fewer than six entries, so 4 server
     * images become 5 entries and 6 stay 6. Only one placeholder is added per call, and the
     * callers clear the list first.
     */
    private fun initMinimumImageArrayList() {
        if (imageArrayList == null) {
            // The old adapter would not see a new list object, so the adapter is rebuilt around
            // it.
            imageArrayList = ArrayList()
            setGalleryShowAdapter()
        }
        if (imageArrayList!!.size < 6) {
            imageArrayList!!.add(Image())
        }
    }

    /**
     * Quiet refresh used after uploads and deletes. It makes the same request and handles the list
     * the same way as getGalleryImages, but shows no progress dialog and leaves intro and the
     * video tile alone.
     */
    private fun updateGalleryImages() {
        try {
            if (Utils.isOnline(this)) {
                apiCall!!.getGalleryImages(
                    PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_PREF_ID),
                    PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_LAN_ID)
                ).enqueue(object : Callback<GalleryList?> {
                    override fun onResponse(call: Call<GalleryList?>, response: Response<GalleryList?>) {

                        if (response != null) {
                            if (response.body()?.success != null && response.body()!!.success == KEY_SUCCESS) {

                                if (response.body()?.images != null && response.body()?.images != null) {
                                    imageArrayList?.clear()
                                    imageArrayList?.addAll(response.body()!!.images!!)
                                    initMinimumImageArrayList()
                                    if (mGalleryShowAdapter != null) {
                                        mGalleryShowAdapter!!.notifyDataSetChanged()
                                    }
                                    Log.e("tagPurchase", "imageList.size " + imageArrayList?.size)

                                    // Recomputed on every refresh, so deleting down to three
                                    // images turns the purchase step off for the next upload.
                                    isNeedToCallPurchaseGalleryApi = response.body()?.images?.size!! > 3

                                    Log.e("tagPurchase", "isNeedToCallPurchaseGalleryApi " + isNeedToCallPurchaseGalleryApi)
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<GalleryList?>, t: Throwable) {
                    }
                })
            } else {
                Utils.showAlertMessage(this, resources.getString(R.string.lbl_check_internet_connection))
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Posts imagepathFile as the "image" part together with user_id. On success it stores the
     * returned image URL, shows it in the avatar, passes it to QBUtils.updateCurrentUserProfile
     * and redraws both pictures from preferences.
     */
    private fun uploadProfileImage() {
        try {
            // Without a local file nothing is sent. VerifyFaceFromImageNew sets imagepathFile
            // before it calls here.
            if (imagepathFile != null) {
            val reqFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), imagepathFile!!)
            val typedReqMap = HashMap<String, RequestBody>()

                body = MultipartBody.Part.createFormData("image", imagepathFile?.name, reqFile)
                typedReqMap["user_id"] = Utils.createPartFromString(PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_PREF_ID))

                try {
                    Utils.getInstance().showProgressDialog(this)
                    apiCall!!.uploadProfileImage(typedReqMap, body!!).enqueue(object : Callback<PreferenceModel?> {
                        override fun onResponse(call: Call<PreferenceModel?>, response: Response<PreferenceModel?>) {
                            if (response != null) {
                                Utils.getInstance().dismissDialog()
                                try {
                                    if (response.body() != null) {
                                        if (response.body()!!.success == KEY_SUCCESS) {
                                            prefModel = response.body()!!
                                            Glide.with(this@GalleryActivity).load(prefModel!!.image)
                                                .placeholder(R.drawable.gallery_placeholder).error(R.drawable.gallery_placeholder)
                                                .dontTransform()
                                                .into(ivCircular!!)
                                            // The URL is stored before
                                            // loadIntroVideoAndProfileImage runs because that
                                            // method reads KEY_PREF_IMG_PATH.
                                            PreferenceHelper.setStringPreference(this@GalleryActivity, KEY_PREF_IMG_PATH, prefModel!!.image)

                                            //image is uploaded on server, now saving the same in quickblox server
                                            if (prefModel?.image != null && !TextUtils.isEmpty(prefModel!!.image)) {
                                                QBUtils.updateCurrentUserProfile(this@GalleryActivity, prefModel!!.image)
                                            }
                                            loadIntroVideoAndProfileImage()
                                        } else {
                                            // A body that reports no success shows the server's
                                            // message in an alert, and the stored profile image
                                            // stays as it was.
                                            Utils.showAlertMessage(this@GalleryActivity.context, response.body()!!.message)
                                        }
                                        Utils.getInstance().dismissDialog()
                                    }
                                } catch (ex: Exception) {
                                }
                            }
                        }

                        override fun onFailure(call: Call<PreferenceModel?>, t: Throwable) {
                            Utils.getInstance().dismissDialog()
                            Log.d("onFailure", "Fail : " + t.printStackTrace())
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Prepares a gallery photo for uploadImage. It may copy the file into the cache, points
     * imagepath at the file to send, previews it in the targeted slot and starts the upload.
     */
    @Throws(IOException::class)
    private fun getFileAndUploadImage(strImagePath: String, needToCheckPathAgain: Boolean) {
        Log.e("tagFaceDetector", "FaceDetector started")
        if (!TextUtils.isEmpty(strImagePath)) {

            var file = File(strImagePath)
            Log.e("tagFaceDetector", "file $file")
            Log.e("tagFaceDetector", "file.absolutePath " + file.absolutePath)
            // With needToCheckPathAgain, the file at strImagePath is reopened through a file Uri
            // and copied into cacheDir under the same name, so the upload reads the app's own
            // copy.
            if (needToCheckPathAgain) {
                val mUri = Uri.fromFile(file)
                Log.e("tagFaceDetector", "mUri $mUri")

                val parcelFileDescriptor = contentResolver.openFileDescriptor(mUri, "r", null)
                val inputStream = FileInputStream(parcelFileDescriptor!!.fileDescriptor)

                val mStrFileName = file.name
                Log.e("tagFaceDetector", "mStrFileName $mStrFileName")

                file = File(cacheDir, mStrFileName.toString())
                val outputStream = FileOutputStream(file)

                Log.e("tagFaceDetector", "ownCacheFile $file")
                Log.e("tagFaceDetector", "ownCacheFile.absolutePath " + file.absolutePath)

                // Copy file
                IOUtils.copy(inputStream, outputStream)
                imagepathFile = file
            }
            Log.e("tagFaceDetector", "imagepath $imagepath")
            Log.e("tagFaceDetector", "imagepathFile $imagepathFile")
            // The upload runs only if imagepathFile names an existing file. After that check,
            // imagepathFile and imagepath both switch to file, which is the cache copy when one
            // was made and strImagePath otherwise.
            if (imagepathFile != null && imagepathFile!!.exists()) {
                imagepathFile = file
                imagepath = file.absolutePath
                setImagePathInGalleryShowAdapter(imagepath)
                uploadImage()
            }
        }
    }

    /**
     * Sends one gallery photo: the image part, an empty video part named after the slot, and the
     * user, language and membership fields. Whatever the outcome, updateGalleryImages refreshes
     * the grid afterwards.
     */
    private fun uploadImage() {
        try {
            if (Utils.isOnline(this@GalleryActivity)) {
                //for upload this image create separate request body and send it with other param
                //"image"  it is the param which we have send to server
                val file = File(imagepath)
                val fileVideoThumb = File(videoThumbPath)

                val typedReqMap = HashMap<String, RequestBody>()
                val mApplicationContext = applicationContext
                // The membership ids come from the application object, so applicationContext must
                // be a MuldexApplication. Otherwise the cast throws and the outer catch ends the
                // upload with no message.
                val mApplication = mApplicationContext as MuldexApplication
                // Captured now, so the success callback passes on the path that was actually
                // uploaded even if imagepath changes in the meantime.
                val mImagePath: String = imagepath
                val ereqFile = Utils.createPartFromString("")

                val reqFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                // "1" is the media type that the grid's click handler checks before it opens the
                // full-screen viewer.
                typedReqMap["media_type"] = Utils.createPartFromString("1")

                Log.d("purchaseGallery", "purchaseGalleryImages (imagesNoPosition + 1).toString() ${(imagesNoPosition + 1).toString()}")
                body = MultipartBody.Part.createFormData("image", file.name, reqFile)
                // The video part has an empty body. Its field name is video followed by slot+1, so
                // slot 0 sends "video1", and its file name comes from videoThumbPath, which the
                // photo flows set to an empty string.
                videoBody = MultipartBody.Part.createFormData("video" + (imagesNoPosition + 1).toString(), fileVideoThumb.name, ereqFile)

                typedReqMap["user_id"] = Utils.createPartFromString(PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_PREF_ID))
                typedReqMap["lan_id"] = Utils.createPartFromString(PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_LAN_ID))
                typedReqMap["MembershipId"] = Utils.createPartFromString(mApplication.strMembershipis)
                typedReqMap["MembershipTypeId"] = Utils.createPartFromString(mApplication.strMembershipTypeID)
                try {
                    Utils.getInstance().showProgressDialog(this@GalleryActivity)
                    apiCall!!.uploadImage(typedReqMap, body!!, videoBody!!).enqueue(object : Callback<BaseModel?> {
                        override fun onResponse(call: Call<BaseModel?>, response: Response<BaseModel?>) {
                            if (response != null) {
                                Utils.getInstance().dismissDialog()
                                if (response.body()?.success != null && response.body()!!.success == KEY_SUCCESS) {

                                    // On success the purchase step runs only when the last fetch
                                    // saw more than three images.
                                    if (isNeedToCallPurchaseGalleryApi) {
                                        purchaseGalleryImages(mImagePath)
                                    }

                                } else if (response.body()?.success != null && response.body()!!.success == VERFICATION_UNDONE) {
                                    // A VERFICATION_UNDONE status shows the purchase dialog with
                                    // the gallery upload text instead of an error alert.
                                    showPurchaseDialog(
                                        this@GalleryActivity, this@GalleryActivity, resources.getString(R.string.str_alert_gallery_upload2))
                                } else if (response.body()?.message != null && !TextUtils.isEmpty(response.body()?.message)) {
                                    Utils.showAlertMessage(context, response.body()!!.message)
                                }

                                // Refreshing after every response, success or not, replaces the
                                // locally previewed slot with the server's version.
                                updateGalleryImages()
                            }
                        }

                        override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
                            Utils.getInstance().dismissDialog()
                            Log.d("onFailure", "Fail : " + t.printStackTrace())
                            Utils.showAlertMessage(context, resources.getString(R.string.lbl_check_internet_connection))
                            // Failures also refresh the list, so the preview placed in the slot
                            // before the upload gives way to the server's version.
                            updateGalleryImages()
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                Utils.showAlertMessage(this, resources.getString(R.string.lbl_check_internet_connection))
            }
        } catch (ex: Exception) {
        }

    }

    private fun uploadVideoFile() {
        try {
            if (Utils.isOnline(this@GalleryActivity)) {
                Utils.getInstance().showProgressDialog(this@GalleryActivity)
                val file = File(imagepath)
                val fileVideo = File(videoThumbPath)
                val typedReqMap = HashMap<String, RequestBody>()
                val reqVideoFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), fileVideo)
                val reqFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                body = MultipartBody.Part.createFormData("image1", file.name, reqFile)
                videoBody = MultipartBody.Part.createFormData("video1", fileVideo.name, reqVideoFile)
                typedReqMap["user_id"] = Utils.createPartFromString(PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_PREF_ID))
                try {
                    apiCall!!.uploadVideoAPI(typedReqMap, body!!, videoBody!!).enqueue(object : Callback<videoRes?> {
                        override fun onResponse(call: Call<videoRes?>, response: Response<videoRes?>) {
                            Log.d("onResponse", "onResponse : " + response.body().toString())
                            Utils.getInstance().dismissDialog()
                            videores = response.body()
                            if (videores?.videoName != null && videores!!.videoName!!.length > 0) {
                                Glide.with(this@GalleryActivity).load(videores?.imageName).dontTransform().into(ivVideoUpload!!)
                                tvVideoUploadDelete?.visibility = View.VISIBLE
                                videoShow?.visibility = View.VISIBLE
                                PreferenceHelper.setStringPreference(this@GalleryActivity, KEY_PREF_VIDEO_PATH, videores?.imageName)
                            }
                        }

                        override fun onFailure(call: Call<videoRes?>, t: Throwable) {
                            Utils.getInstance().dismissDialog()
                            Log.d("onFailure", "Fail : " + t.printStackTrace())
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Utils.showAlertMessage(this, resources.getString(R.string.lbl_check_internet_connection))
            }
        } catch (ex: Exception) {
        }
    }

    private fun purchaseGalleryImages(mImagePath: String) {
    }

    //Remove gallery image

    private fun removeGalleryImage() {
        // Confirms a delete with a yes/no dialog that cannot be cancelled. Yes calls
        // removeGalleryImg, which reads isVideo and imagesNoPosition to decide what to delete.
        // With imagesNoPosition at -1, as in a video delete, the size check passes for any list.
        try {
            if (imageArrayList != null && imageArrayList!!.size > imagesNoPosition) {

                // yes/no dialog box
                val alertDialog = AlertDialog.Builder(this@GalleryActivity)
                // Setting Dialog Title
                alertDialog.setTitle(R.string.app_name)
                // Setting Dialog Message
                if (isVideo!!) {
                    alertDialog.setMessage(getString(R.string.cnf_dlt_video))
                } else {
                    alertDialog.setMessage(getString(R.string.cnf_dlt_img))
                }
                alertDialog.setPositiveButton(getString(R.string.lbl_yes)) { dialog, which ->
                    removeGalleryImg()
                }
                alertDialog.setNegativeButton(getString(R.string.lbl_no)) { dialog, which ->
                    dialog.dismiss()
                }
                // Showing Alert Message
                this.alertDialog = alertDialog.create()
                this.alertDialog!!.setCancelable(false)
                this.alertDialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers to compress a trimmed video above 200 MB. Any earlier compression dialog is dismissed
     * first, so only one is shown. Yes transcodes with alreadyTrimmed set to true, so the output
     * gets the duration check again and may upload directly.
     */
    private fun showCompressionDialogAgain(trimFilePath: String) {
        try {
            if (alertCompressDialog != null) {
                alertCompressDialog!!.dismiss()
            }
            val alertDialog = AlertDialog.Builder(this)
            // Setting Dialog Title
            alertDialog.setTitle(R.string.app_name)
            // Setting Dialog Message
            alertDialog.setMessage(getString(R.string.lbl_video_alert_max_another))

            alertDialog.setPositiveButton(getString(R.string.lbl_yes)) { di, i ->
                if (alertCompressDialog != null) {
                    alertCompressDialog!!.dismiss()
                }

                // The path is wrapped as a file Uri, which convertVideo opens through the content
                // resolver.
                this.convertVideo(Uri.fromFile(File(trimFilePath)), true)
            }
            alertDialog.setNegativeButton(getString(R.string.lbl_no)) { di, i ->
                if (alertCompressDialog != null) {
                    alertCompressDialog!!.dismiss()
                }
            }
            // Showing Alert Message
            alertCompressDialog = alertDialog.create()
            alertCompressDialog?.setCancelable(false)
            alertCompressDialog?.show()
        } catch (e: Exception) {
            Log.e("trimVideo", "error is " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Sends the delete chosen in removeGalleryImage: a photo delete by image URL for the targeted
     * slot, or the intro video delete. The video request takes names from intro first and then
     * videores, each defaulting to an empty string. Failures are ignored without telling the user.
     */
    internal fun removeGalleryImg() {
        try {
            if (isVideo != true && imageArrayList != null && imageArrayList!!.size > imagesNoPosition && imagesNoPosition >= 0) {
                // A null image URL is sent as an empty string. The slot index is cleared before
                // the request is queued, so a later tap cannot reuse it.
                callRemoveGalleryImg = apiCall!!.removeGalleryImage(imageArrayList!![imagesNoPosition].image ?: "", PreferenceHelper.getStringPreference(this, KEY_PREF_ID))
                imagesNoPosition = -1
                callRemoveGalleryImg!!.enqueue(object : Callback<BaseModel> {
                    // The grid reloads after any response, including an error status, so it shows
                    // what the server kept.
                    override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) = updateGalleryImages()
                    override fun onFailure(call: Call<BaseModel>, t: Throwable) {}
                })
            } else if (isVideo == true) {
                // The intro video and its picture are removed together; getGalleryImages reloads the intro.
                apiCall!!.removeVideoAPI(PreferenceHelper.getStringPreference(this, KEY_PREF_ID), intro?.umImage1 ?: videores?.imageName ?: "",
                    intro?.umVideo1 ?: videores?.videoName ?: "").enqueue(object : Callback<BaseModel> {
                    // videores is cleared first so the play handlers stop choosing the deleted
                    // upload.
                    override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) { videores = null; getGalleryImages() }
                    override fun onFailure(call: Call<BaseModel>, t: Throwable) {}
                })
            }
        } catch (e: Exception) {
            imagesNoPosition = -1
            e.printStackTrace()
        }
    }

    /**
     * Saves the camera result and hands it to the profile flow or the gallery-slot flow, depending
     * on isProfile. Any exception is absorbed and nothing is uploaded.
     */
    private fun onCaptureImageResult(data: Intent?) {
        val stream = ByteArrayOutputStream()
        try {

            Log.e("trimVideo", "onCaptureImageResult fired $isVideo")
            if (isVideo!!) {
                val pu = PathUtil()

                fileUri = data?.data
                isVideo = true

                data?.data?.let { contentResolver.openInputStream(it) }

                fileUri = data?.data
                val timeDuration = Utils.getInstance().getDetailVideoDuration(context!!, fileUri)

                Log.e("trimVideo", "onCaptureImageResult fileUri is $fileUri && timeDuration is $timeDuration")

                if (timeDuration == 0L) {
                    Toast.makeText(this@GalleryActivity, resources.getString(R.string.lbl_video_alert), Toast.LENGTH_SHORT).show()
                    return
                }

                //Getting shared preference and parsing it into INTRO video class
                val introVideoMemberShip: IntroLettersVideo? = Gson().fromJson(PreferenceHelper.getStringPreference
                (this@GalleryActivity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP), IntroLettersVideo::class.java)

                var introVideoMemberTimeDuration = 0
                if (introVideoMemberShip != null && introVideoMemberShip.remainingCredits != null && !TextUtils.isEmpty(introVideoMemberShip!!.remainingCredits!!)) {
                    introVideoMemberTimeDuration = introVideoMemberShip!!.remainingCredits!!.toInt()
                }
                if ((timeDuration in 1 until introVideoMemberTimeDuration)) {

                    // Code to get path +++ Start

                    val pu = PathUtil()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (pu.getPathnew(fileUri, this@GalleryActivity) != null) {
                            videoThumbPath = pu.getPathnew(fileUri, this@GalleryActivity)!!.toLowerCase()
                        } else {
                            videoThumbPath = pu.getFilePathFromURI(fileUri, this@GalleryActivity)!!.toLowerCase()
                        }
                    } else {
                        videoThumbPath = pu.getPath(fileUri, this@GalleryActivity)!!.toLowerCase()
                    }

                    // Code to get path --- END

                    trimFilePath = videoThumbPath
                    Log.e("trimVideo", "onCaptureImageResult videoThumbPath is $videoThumbPath ")
                    //To take the real file of the video file
                    val stream = ByteArrayOutputStream()

                    val projection = arrayOf(MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.SIZE)
                    val cursor = context!!.contentResolver.query(data?.data!!, projection, null, null, null)
                    cursor?.moveToFirst()
                    val column_index_data = cursor?.getColumnIndex(projection[0])
                    val column_index_folder_name = cursor?.getColumnIndex(projection[1])


                    val fileSize = Utils.getInstance().getFileSize(cursor?.getString(column_index_folder_name!!))

                    Log.e("trimVideo", "onCaptureImageResult fileSize is $fileSize ")

                    if (fileSize <= 0 || fileSize > 20) {
                        this.showBlankImage()
                        this.startTrimActivity(fileUri)
                        return
                    }

                    val cc = cursor?.getString(column_index_data!!)
                    cursor?.close()

                    val bitmap = ThumbnailUtils.createVideoThumbnail(cc, MediaStore.Video.Thumbnails.MICRO_KIND)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    val sd = Environment.getExternalStorageDirectory()
                    val file = File(sd, System.currentTimeMillis().toString() + ".jpg")
                    file.createNewFile()
                    val fos = FileOutputStream(file)
                    fos.write(stream.toByteArray())

                    MediaScannerConnection.scanFile(this, arrayOf(file.path), arrayOf("*/*"), null)
                    imagepath = file.path
                    ivVideoUpload?.setImageBitmap(bitmap)
                    tvVideoUploadDelete?.visibility = View.VISIBLE
                    videoShow?.visibility = View.VISIBLE

                    Log.e("trimVideo", "onCaptureImageResult going to start MyTask ")
                    this.convertVideo(fileUri!!, false)

                } else {
                    showBlankImage()
                    this.startTrimActivity(fileUri)
                }
            } else {
                // ACTION_IMAGE_CAPTURE without an output Uri returns only a small bitmap in the
                // "data" extra. It is saved as a quality-90 JPEG in the external storage root,
                // registered with the media scanner and then copied into the cache by
                // VerifyFaceFromImageNew before the profile upload.
                if (isProfile) {
                    val extras = data!!.extras
                    val bitmap = extras!!["data"] as Bitmap
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    val sd = Environment.getExternalStorageDirectory()
                    val file = File(sd, System.currentTimeMillis().toString() + ".jpg")
                    file.createNewFile()
                    val fos = FileOutputStream(file)
                    fos.write(stream.toByteArray())
                    MediaScannerConnection.scanFile(this, arrayOf(file.path), arrayOf("*/*"), null)
                    imagepathFile = File(file.path)
                    VerifyFaceFromImageNew(file.path, true)
                } else {
                    val extras = data!!.extras
                    val bitmap = extras!!["data"] as Bitmap
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    val sd = Environment.getExternalStorageDirectory()
                    val file = File(sd, System.currentTimeMillis().toString() + ".jpg")
                    file.createNewFile()
                    val fos = FileOutputStream(file)
                    fos.write(stream.toByteArray())
                    MediaScannerConnection.scanFile(this, arrayOf(file.path), arrayOf("*/*"), null)
                    // The gallery branch clears videoThumbPath so that the video part in
                    // uploadImage has an empty file name, then uploads the photo into the slot
                    // held in imagesNoPosition.
                    videoThumbPath = ""
                    imagepath = file.path
                    fos.close()
                    try {
                        videoThumbPath = ""
                        imagepathFile = File(imagepath)
                        getFileAndUploadImage(imagepath, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Returns true only when CAMERA, RECORD_AUDIO and both storage permissions are granted, or on
     * releases before Android 6, where permissions are granted at install. Otherwise it requests
     * them or points to the settings and returns false; an exception also returns false.
     */
    private fun getCameraGalleryPermission(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val listPermissionsNeeded: MutableList<String> = ArrayList()
                Log.d("getLocationPermission", "locPermission : " + RWPermission.size)
                for (i in RWPermission.indices) {
                    if (ContextCompat.checkSelfPermission(this, RWPermission[i]) != PackageManager.PERMISSION_GRANTED) {
                        listPermissionsNeeded.add(RWPermission[i])
                    }
                }
                if (!listPermissionsNeeded.isEmpty()) {
                    // shouldShowRequestPermissionRationale is false for all four both before the
                    // first request and after a permanent denial, and in that case the whole set
                    // is requested. When any permission has a rationale pending, the settings
                    // dialog is shown instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(this, RWPermission, PERMISSION_CODE)
                    } else {
                        Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                    }
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun getBitmap(path: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val file = File(path)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            bitmap = BitmapFactory.decodeStream(FileInputStream(file), null, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    private fun cameraIntent() {
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            startActivityForResult(intent, REQUEST_CAMERA)
        } catch (e: Exception) {
        }
    }

    /**
     * Offers camera, library or cancel, and routes the choice by comparing the label strings.
     * isVideo is reset so that a later permission grant reopens this chooser.
     */
    private fun selectImage() {
        try {
            isVideo = false
            val options = arrayOf<CharSequence>(getString(R.string.lbl_take_photo), getString(R.string.lbl_choose_from_library), getString(R.string.lbl_cancel))
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.lbl_add_photo))
            builder.setItems(options) { dialog, item ->

                if (options[item] == getString(R.string.lbl_take_photo)) {
                    userChoosenTask = getString(R.string.lbl_take_photo)
                    cameraIntent()
                } else if (options[item] == getString(R.string.lbl_choose_from_library)) {
                    userChoosenTask = getString(R.string.lbl_choose_from_library)
                    pickImageFromGallery()
                } else if (options[item] == getString(R.string.lbl_cancel)) {
                    dialog.dismiss()
                }
            }
            builder.show()
        } catch (ex: Exception) {
        }
    }

    private fun pickImageFromGallery() {
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, IMAGE_PICK_CODE)
        } catch (ex: Exception) {
        }
    }

    /**
     * Counts denials among the first four results, which line up with RWPermission. With none
     * denied, it reopens the chooser that needed them. Otherwise it shows a denial message while
     * the system still offers a rationale, or the settings dialog when no rationale applies.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        try {
            if (requestCode == PERMISSION_CODE) {
                Log.d("grantResults", "Result : " + grantResults.size)
                var counter = 0
                val permissionDenied = HashMap<String, Int>()
                // Each check guards its own index, so a shorter grantResults array only counts the
                // entries it has.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    counter++
                    permissionDenied[permissions[0]] = grantResults[0]
                }
                if (grantResults.size > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    counter++
                    permissionDenied[permissions[1]] = grantResults[1]
                }
                if (grantResults.size > 2 && grantResults[2] == PackageManager.PERMISSION_DENIED) {
                    counter++
                    permissionDenied[permissions[2]] = grantResults[2]
                }
                if (grantResults.size > 3 && grantResults[3] == PackageManager.PERMISSION_DENIED) {
                    counter++
                    permissionDenied[permissions[3]] = grantResults[3]
                }
                if (counter == 0) {
                    if (isVideo!!) {
                        selectVideo()
                    } else {
                        selectImage()
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    showToast(getString(R.string.lbl_gallery_deny_permission))
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    showToast(getString(R.string.lbl_gallery_deny_permission))
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showToast(getString(R.string.lbl_gallery_deny_permission))
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showToast(getString(R.string.lbl_gallery_deny_permission))
                } else {
                    Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Video counterpart of selectImage. isVideo is set first, so the permission callback and
     * removeGalleryImage treat the next action as the intro video.
     */
    private fun selectVideo() {
        try {
            isVideo = true
            val options = arrayOf<CharSequence>(resources.getString(R.string.lbl_take_video), resources.getString(R.string.lbl_choose_vid_from_library), resources.getString(R.string.lbl_cancel))
            val builder = AlertDialog.Builder(this)
            builder.setTitle(resources.getString(R.string.lbl_add_video))
            builder.setItems(options) { dialog, item ->

                if (options[item] == resources.getString(R.string.lbl_take_video)) {

                    userChoosenTask = resources.getString(R.string.lbl_take_video)
                    Log.e("trimVideo", "CaptureVideoFromCamera() called")
                    CaptureVideoFromCamera()
                } else if (options[item] == resources.getString(R.string.lbl_choose_vid_from_library)) {
                    userChoosenTask = resources.getString(R.string.lbl_choose_vid_from_library)
                    pickVideoFromGallery()
                } else if (options[item] == resources.getString(R.string.lbl_cancel)) {
                    dialog.dismiss()
                }
            }
            builder.show()
        } catch (ex: Exception) {
        }
    }

    private fun pickVideoFromGallery() {
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "video/*"
            startActivityForResult(intent, VIDEO_PICK_CODE)
        } catch (ex: Exception) {
        }
    }

    /**
     * Launches the system recorder limited by the remaining credits. With "45", for example, it
     * asks for low quality (EXTRA_VIDEO_QUALITY 0) and a 45-second cap, since EXTRA_DURATION_LIMIT
     * counts seconds. With no credits the recorder runs without a cap, and a non-numeric value
     * throws in toInt, so the catch skips the launch.
     */
    private fun CaptureVideoFromCamera() {
        try {
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

            //Getting shared preference and parsing it into INTRO video class
            val introVideoMemberShip: IntroLettersVideo? = Gson().fromJson(PreferenceHelper.getStringPreference
            (this@GalleryActivity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP), IntroLettersVideo::class.java)

            var introVideoMemberTimeDuration = 0
            if (introVideoMemberShip != null && introVideoMemberShip.remainingCredits != null && !TextUtils.isEmpty(introVideoMemberShip!!.remainingCredits!!)) {
                introVideoMemberTimeDuration = introVideoMemberShip!!.remainingCredits!!.toInt()

            }


            if (introVideoMemberTimeDuration > 0) {
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, introVideoMemberTimeDuration)
            }

            startActivityForResult(intent, REQUEST_VIDEO)
        } catch (ex: Exception) {
        }
    }

    /**
     * Progress Bar implementation
     * @param imagepath It is the path of Image
     * @param videoThumbPath it is the path of video
     */

    fun CallUploadVideo(imagepath: String, videoThumbPath: String) {
        // Uploads the intro video and its thumbnail as the multipart fields video1 and image1,
        // together with user_id, through AndroidNetworking to the upload_intro_video path under
        // ConstantData.LIVE_BASE_URL. It shows a percentage on circleView and parses the JSON
        // reply into videores.
        try {
            Log.e("trimVideo", "CallUploadVideo Video Path : $videoThumbPath, imagepath : $imagepath")
            circleView?.setValue(0f)
            circleView?.setMaxValue(100f)
            tvProgressTitle?.text = getString(R.string.lbl_video_progress_upload)
            rlProgress?.visibility = View.VISIBLE
            val fileImage = File(imagepath)
            val fileVideo = File(videoThumbPath)
            // The "uploadTest" tag identifies this request inside AndroidNetworking, for example
            // for cancelling it. HIGH priority places it ahead of lower-priority requests waiting
            // in that library's queue.
            AndroidNetworking.upload(ConstantData.LIVE_BASE_URL + "User/upload_intro_video")
                .addMultipartFile("video1", fileVideo)
                .addMultipartFile("image1", fileImage)
                .addMultipartParameter("user_id", PreferenceHelper.getStringPreference(this@GalleryActivity, KEY_PREF_ID))
                .setTag("uploadTest")
                .setPriority(Priority.HIGH)
                .build()
                .setUploadProgressListener { bytesUploaded, totalBytes ->
                    try {
                        // The arithmetic is done on Long values, so 512 of 2048 bytes gives
                        // 100*512/2048 = 25. The division happens before toFloat, so the bar moves
                        // in whole percents, and a total of 0 is skipped to avoid dividing by
                        // zero.
                        if (bytesUploaded < 0) {
                            getCircleView()?.setValue(0f)
                        } else if (totalBytes != 0L) {
                            getCircleView()?.setValue((100 * bytesUploaded / totalBytes).toFloat())
                        }
                    } catch (ex: Exception) {
                    }
                }
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject) {
                        try {
                            Log.e("trimVideo", "res:-$response")
                            val gson = Gson()
                            videores = gson.fromJson(response.toString(), videoRes::class.java)
                            Log.e("trimVideo", "videoRes :-" + videores.toString())
                            Utils.getInstance().dismissDialog()

                            // The profile video badge and the large picture change only when the
                            // reply has both a video name and an image name; otherwise only the
                            // overlay is hidden.
                            if (videores != null && videores!!.videoName != null && videores!!.videoName!!.length > 0) {
                                if (videores!!.imageName != null && videores!!.imageName!!.length > 0) {
                                    getIvProfileVideoShow()?.visibility = View.VISIBLE
                                    Glide.with(this@GalleryActivity).load(if (videores != null) videores!!.imageName else null).dontTransform().into(getIvBigPic()!!)
                                }
                            }
                            getRlProgress()?.visibility = View.GONE
                        } catch (ex: Exception) {
                            getRlProgress()?.visibility = View.GONE
                            Log.e("trimVideo", "videoRes :-" + ex.message)
                        }
                    }

                    // On error the overlay is hidden, but the tile keeps the local thumbnail that
                    // callTrimVideoUploadResult set.
                    override fun onError(error: ANError) {
                        getRlProgress()?.visibility = View.GONE
                        Log.e("trimVideo", "outer videoRes :-" + error.message)
                        Utils.getInstance().dismissDialog()
                    }
                })
        } catch (ex: Exception) {
            rlProgress?.visibility = View.GONE
            Log.e("trimVideo", "exception:-$ex")
        }
    }

    /**
     * Returns the video tile to its empty state and redraws the header from preferences. It is
     * called whenever no usable intro video exists or a video is handed to the trimmer.
     */
    private fun showBlankImage() {
        tvVideoUploadDelete?.visibility = View.GONE
        videoShow?.visibility = View.GONE
        ivVideoUpload?.setImageResource(R.drawable.gallery_placeholder)

        //calling this method because same thing is done here
        loadProfileData()
        ivProfileVideoShow?.visibility = View.GONE
    }

    /**
     * This method is to convert Video for the default 6Mbps
     */
    private fun convertVideo(fileUri: Uri, alreadyTrimmed: Boolean) {
        // Transcodes the video at fileUri into a new MP4 in DCIM/myCacheFiles with the 720p
        // strategy from MediaFormatStrategyPresets, showing progress out of PROGRESS_BAR_MAX. When
        // it completes, the result goes to the trimmer or, when alreadyTrimmed is set, through the
        // duration check that may upload it directly.
        try {
            Log.e("trimVideo", "first convertVideo url is is $fileUri")

            val myDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "myCacheFiles")
            if (!myDir.exists()) {
                Log.e("ViratPath", "Folder doesn't exist, creating it...")
                val created = myDir.mkdir()
                Log.e("ViratPath", "Folder creation " + if (created) "success" else "failed")
            } else {
                Log.e("ViratPath", "Folder already exists.")
            }
            // The output name is VIDEO_ followed by the local time in yyyyMMdd_HHmmss form with
            // Locale.US digits, plus the .mp4 extension.
            val videoFile = File(myDir, "VIDEO_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.mp4")
            circleView?.setValue(0f)
            circleView?.setMaxValue(PROGRESS_BAR_MAX.toFloat())
            tvProgressTitle?.text = getString(R.string.lbl_video_progress_compress)
            rlProgress?.visibility = View.VISIBLE
            var parcelFileDescriptor: ParcelFileDescriptor? = null
            var fileDescriptor: FileDescriptor? = null
            try {
                // Content Uris open directly. If that throws FileNotFoundException, the Uri's path
                // is retried as a plain file, and if that also fails the error toast ends the
                // conversion.
                parcelFileDescriptor = contentResolver.openFileDescriptor(fileUri, "r")

            } catch (ex: FileNotFoundException) {

                try {
                    parcelFileDescriptor = contentResolver.openFileDescriptor(Uri.fromFile(File(fileUri.path)), "r")
                } catch (ex: Exception) {
                    Log.e("trimVideo", "FileNotFoundException fired is " + ex.message)
                    showConvertErrorAndClose()
                    return
                }
            }

            if (parcelFileDescriptor != null) {
                fileDescriptor = parcelFileDescriptor.fileDescriptor
            }
            // A val copy of the descriptor, so the listener callbacks can close it once
            // transcoding ends.
            val finalParcelFileDescriptor: ParcelFileDescriptor? = parcelFileDescriptor
            val listener: MediaTranscoder.Listener = object : MediaTranscoder.Listener {
                // Fractions from the transcoder are scaled to the bar, so 0.5 becomes 500.
                // Negative values are passed through unscaled.
                override fun onTranscodeProgress(progress: Double) {
                    if (progress < 0) {
                        getCircleView()?.setValue(progress.toFloat())
                    } else {
                        getCircleView()?.setValue(progress.toFloat() * PROGRESS_BAR_MAX)
                    }
                }

                override fun onTranscodeCompleted() {
                    try {
                        Log.e("trimVideo", "onTranscodeCompleted")
                        // onTranscodeFinished closes the input descriptor and hides the overlay
                        // before the trimmer or the upload starts.
                        onTranscodeFinished(true, "transcoded file placed on $videoFile", finalParcelFileDescriptor!!)
                        getRlProgress()?.visibility = View.GONE
                        if (alreadyTrimmed) {
                            val timeDuration = Utils.getInstance().getDetailVideoDuration(context!!, Uri.fromFile((videoFile)))


                            //Getting shared preference and parsing it into INTRO video class
                            val introVideoMemberShip: IntroLettersVideo? = Gson().fromJson(PreferenceHelper.getStringPreference
                            (this@GalleryActivity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP), IntroLettersVideo::class.java)

                            var introVideoMemberTimeDuration = 0
                            if (introVideoMemberShip != null && introVideoMemberShip.remainingCredits != null && !TextUtils.isEmpty(introVideoMemberShip!!.remainingCredits!!)) {
                                introVideoMemberTimeDuration = introVideoMemberShip!!.remainingCredits!!.toInt()
                            }


                            // Applies the same 1-until-credits rule as
                            // checkCodeTrimWithConditions, this time to the compressed output
                            // file.
                            if (timeDuration in 1 until introVideoMemberTimeDuration) {
                                this@GalleryActivity.callTrimVideoUploadResult(Uri.fromFile(videoFile))
                            } else {
                                this@GalleryActivity.startTrimActivity(Uri.fromFile(videoFile))
                            }
                        } else {
                            // Input that has not been trimmed always goes to the trimmer after
                            // compression.
                            this@GalleryActivity.startTrimActivity(Uri.fromFile(videoFile))
                        }
                    } catch (ex: Exception) {
                    }
                }

                override fun onTranscodeCanceled() {
                    try {
                        Log.e("trimVideo", "onTranscodeCanceled")
                        showConvertErrorAndClose()
                        onTranscodeFinished(false, "Transcoder canceled.", finalParcelFileDescriptor!!)
                    } catch (ex: Exception) {
                    }
                }

                override fun onTranscodeFailed(exception: Exception) {
                    try {
                        Log.e("trimVideo", "onTranscodeFailed " + exception.message)
                        showConvertErrorAndClose()
                        onTranscodeFinished(false, "Transcoder error occurred. " + exception.message, finalParcelFileDescriptor!!)
                    } catch (ex: Exception) {

                    }
                }
            }

            try {
                Log.e("trimVideo", "reached to MediaTranscoder")
                // An exception while starting the transcode shows the error toast; every later
                // outcome arrives through the listener.
                MediaTranscoder.getInstance().transcodeVideo(fileDescriptor, videoFile.absolutePath, MediaFormatStrategyPresets.createAndroid720pStrategy(6000000, 128000, 1), listener)
            } catch (ex: Exception) {
                showConvertErrorAndClose()
                Log.e("trimVideo", "first convertVideo exception is " + ex.message)
            }
        } catch (e: Exception) {
            showConvertErrorAndClose()
            Log.e("trimVideo", "convertVideo exception is " + e.message)

        }
    }

    /**
     * Shared failure exit for conversion: a toast plus hiding the overlay. It does not reset the
     * video tile.
     */
    private fun showConvertErrorAndClose() {
        Toast.makeText(this, getString(R.string.lbl_video_alert), Toast.LENGTH_SHORT).show()
        rlProgress?.visibility = View.GONE
    }

    /**
     * Sets the bar to PROGRESS_BAR_MAX on success or to 0 otherwise, hides the overlay and closes
     * the input descriptor. A close failure shows the error toast.
     */
    private fun onTranscodeFinished(isSuccess: Boolean, toastMessage: String, parcelFileDescriptor: ParcelFileDescriptor) {
        try {
            circleView?.setValue((if (isSuccess) PROGRESS_BAR_MAX else 0).toFloat())
            rlProgress?.visibility = View.GONE
            try {
                parcelFileDescriptor.close()
            } catch (ex: Exception) {
                showConvertErrorAndClose()
                Log.e("trimVideo", "third error convertVideo exception is " + ex.message)
            }
        } catch (ex: Exception) {
            showConvertErrorAndClose()
            Log.e("trimVideo", "fourth error convertVideo exception is " + ex.message)
        }

    }

    private fun showToast(message: String) {
        Utils.showAlertMessage(this, message)
    }

    /**
     * Clears a leftover offline dialog if the connection is back, then registers the connectivity
     * receiver for CONNECTIVITY_ACTION. Apps targeting Android 7 and later receive that broadcast
     * only through a receiver registered at runtime.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()
        } catch (e: Exception) {
        }
    }

    /**
     * Dismisses any progress dialog left by a pending request and unregisters the receiver.
     * unregisterReceiver throws if the receiver was never registered, and the catch absorbs that.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            Utils.getInstance().dismissDialog()
            unRegisterNetworkBroadcast()
        } catch (ex: Exception) {
        }
    }

    private fun registerNetworkBroadcastForNougat() {
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null) {
                registerReceiver(mNetworkReceiver, intentFilter)
            }
        } catch (ex: Exception) {
        }
    }

    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Ignored once the activity is finishing, so no dialog appears on a screen that is closing.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        try {
            if (!isFinishing) {
                if (!isConnected) {
                    Utils.getInstance().showInternetAlertDialog(this)
                } else {
                    Utils.getInstance().dismissInternetDialog()
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Profile-photo counterpart of getFileAndUploadImage. It may copy the file into cacheDir under
     * its own name, then shows it circle-cropped in the avatar and calls uploadProfileImage.
     * Nothing happens if imagepathFile does not exist after that step.
     */
    @Throws(IOException::class)
    private fun VerifyFaceFromImageNew(strImagePath: String, needToCheckPathAgain: Boolean) {
        Log.e("tagFaceDetector", "FaceDetector started")
        if (!TextUtils.isEmpty(strImagePath)) {

            var file = File(strImagePath)
            Log.e("tagFaceDetector", "file $file")
            Log.e("tagFaceDetector", "file.absolutePath " + file.absolutePath)
            if (needToCheckPathAgain) {
                val mUri = Uri.fromFile(file)
                Log.e("tagFaceDetector", "mUri $mUri")

                val parcelFileDescriptor = contentResolver.openFileDescriptor(mUri, "r", null)
                val inputStream = FileInputStream(parcelFileDescriptor!!.fileDescriptor)

                val mStrFileName = file.name
                Log.e("tagFaceDetector", "mStrFileName $mStrFileName")

                file = File(cacheDir, mStrFileName.toString())
                val outputStream = FileOutputStream(file)

                Log.e("tagFaceDetector", "ownCacheFile $file")
                Log.e("tagFaceDetector", "ownCacheFile.absolutePath " + file.absolutePath)

                // Copy file
                IOUtils.copy(inputStream, outputStream)
                imagepathFile = file
            }
            if (imagepathFile != null && imagepathFile!!.exists()) {
                imagepath = imagepathFile?.absolutePath!!
                // Glide is given the application context, so this load is tied to the
                // application's lifecycle rather than to this activity's.
                Glide.with(applicationContext).load(imagepathFile).apply(RequestOptions.circleCropTransform()).into(ivCircular!!)
                uploadProfileImage()
            }
        }
    }

}
