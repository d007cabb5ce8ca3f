/*
 * Binds a list of broadcaster Detail entries into RecyclerView rows, each shown as one of three
 * cases: a YouTube video, an offline video, or a live stream. onCreateViewHolder inflates the row
 * layout and the ViewHolder looks up its child views once. onBindViewHolder then picks which
 * sections to show and loads a thumbnail through Glide. Taps on a row go through a debounced Rx
 * click stream; the first accepted tap marks the item, sets a static flag on
 * LiveStreamingFragment, disables the row and reports the position to the listener.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.fragment.LiveStreamingFragment
import com.etebarian.meowbottomnavigaion.model.broadcaster.Detail
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * The list type is read-only, but its Detail items are changed in place: isClickedAlready is set
 * on them when a row is tapped.
 */
class LiveStreamingListAdapter(val liveStreamList: List<Detail>, listener: onItemClickListener) : RecyclerView.Adapter<LiveStreamingListAdapter.ViewHolder>() {
    /**
     * Calls go through ?., so a null listener only skips the callback.
     */
    private var itemClick: onItemClickListener? = listener;
    /**
     * Set in onCreateViewHolder, which RecyclerView runs for a holder before binding it, so
     * Glide.with(context) in onBindViewHolder always finds it set.
     */
    private lateinit var context: Context


    /**
     * Receives the adapter position that was bound to the tapped row.
     */
    interface onItemClickListener {
        fun onClickListener(position: Int)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_live_stream, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.item_name.typeface = MuldexApplication.tfLatoRegular
        holder.item_city.typeface = MuldexApplication.tfLatoRegular
        holder.tv_count.typeface = MuldexApplication.tfLatoRegular


        // Despite its name, this holds a drawable resource id. Glide loads it as the fallback
        // image when an item has no image.
        val imageUrl = R.drawable.gallery_placeholder

        // The YouTube flag is checked first, so an item flagged both YouTube and offline renders
        // as YouTube.
        if (liveStreamList[position].isYouTubeVideo) {
            holder.ll_live_stream.visibility = View.GONE
            holder.frm_details.visibility = View.GONE
            // The field is used as the video id in the thumbnail URL: a value of abc loads
            // img.youtube.com/vi/abc/hqdefault.jpg.
            if (liveStreamList[position].youTubeVideoUrl!=null && !TextUtils.isEmpty(liveStreamList[position].youTubeVideoUrl)) {

                Glide.with(context)
                        .load("https://img.youtube.com/vi/" + liveStreamList[position].youTubeVideoUrl + "/hqdefault.jpg")
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.item_image)
            } else {
                Glide.with(context).load(imageUrl)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.item_image)
            }
        } else if (liveStreamList[position].isOfflineVideo) {
            holder.ll_live_stream.visibility = View.GONE
            holder.frm_details.visibility = View.VISIBLE

            // Offline items must carry a non-null name and location; !! throws otherwise.
            holder.item_name.text = liveStreamList[position].name!!
            holder.item_city.text = liveStreamList[position].location!!

            if (liveStreamList[position].image!=null && !TextUtils.isEmpty(liveStreamList[position].image)) {

                Glide.with(context)
                        .load(liveStreamList[position].image)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.item_image)
            } else {
                Glide.with(context).load(imageUrl)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.item_image)
            }
        } else {
            // Only live-stream rows show the viewer count section and set tv_count.
            holder.ll_live_stream.visibility = View.VISIBLE
            holder.frm_details.visibility = View.VISIBLE

            // A null user, name or location shows as empty text.
            holder.item_name.text = liveStreamList[position].user?.name ?: ""
            holder.item_city.text = liveStreamList[position].user?.location ?: ""
            holder.tv_count.text = liveStreamList[position].total

            // A missing user, or a null or empty image, falls back to the placeholder drawable.
            if (liveStreamList[position].user?.image!=null && !TextUtils.isEmpty(liveStreamList[position].user?.image)) {

                Glide.with(context)
                        .load(liveStreamList[position].user?.image)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.item_image)
            } else {
                Glide.with(context).load(imageUrl)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.item_image)
            }
        }

        // Debounced, and each item only reports its first click
        holder.linStream.isEnabled = true
        // debounce emits a tap only after 1000 ms with no further taps, so a rapid double tap
        // yields one event. That event arrives on a background scheduler, which is why observeOn
        // moves it back to the main thread before views are touched.
        RxView.clicks(holder.linStream)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any) {

                        // Any exception here is swallowed, so the callback is simply not fired.
                        try {
                            // position is the value captured at bind time. The flag stays on the
                            // item, so although a rebind re-enables the view, a marked item never
                            // reports again.
                            if (!liveStreamList[position].isClickedAlready) {
                                liveStreamList.get(position).isClickedAlready = true
                                LiveStreamingFragment.isListClickedOnce = true
                                holder.linStream.isClickable = false
                                holder.linStream.isEnabled = false

                                itemClick?.onClickListener(position)
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
    }

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return liveStreamList.size
    }


    /**
     * Looks each child view up once per inflated row. Each cast throws ClassCastException if the
     * layout uses a different view type for that id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_live_stream: LinearLayout
        val frm_details: FrameLayout
        val item_name: TextView
        val item_city: TextView
        val tv_count: TextView
        val item_image: ImageView
        val linStream: RelativeLayout

        init {
            ll_live_stream = itemView.findViewById<View>(R.id.ll_live_stream) as LinearLayout
            frm_details = itemView.findViewById<View>(R.id.frm_details) as FrameLayout
            item_name = itemView.findViewById<View>(R.id.item_name) as TextView
            item_city = itemView.findViewById<View>(R.id.item_city) as TextView
            tv_count = itemView.findViewById<View>(R.id.tv_count) as TextView
            item_image = itemView.findViewById<View>(R.id.item_image) as ImageView
            linStream = itemView.findViewById<View>(R.id.linStream) as RelativeLayout
        }
    }
}
