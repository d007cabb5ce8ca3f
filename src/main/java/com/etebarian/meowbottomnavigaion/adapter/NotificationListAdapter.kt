/*
 * Renders a list of notification records as rows showing time, message, profile picture, a type
 * icon and a read or unread background, and forwards row and delete taps to a listener as
 * positions. The context captured in onCreateViewHolder is reused by onBindViewHolder and
 * onViewRecycled, so a holder must be created before either runs. Each bind first cancels any
 * Glide load still aimed at the reused row, then chooses between a pixelated picture (super-like
 * rows) and a plain cropped one. replectData swaps the backing list and redraws every row.
 * Exceptions during binding or recycling are swallowed, leaving the row as far as it got.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.notification.Detail
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.blurry.Blurry
import com.github.siyamed.shapeimageview.CircularImageView

import io.uuddlrlrba.closepixelate.Pixelate
import io.uuddlrlrba.closepixelate.PixelateLayer

class NotificationListAdapter(
    var listNotification: List<Detail>,
    listener: onItemClickListener
) : RecyclerView.Adapter<NotificationListAdapter.ViewHolder>() {

    /**
     * Set on every onCreateViewHolder call from the parent view; reading it before any holder has
     * been created throws, which the surrounding try blocks absorb.
     */
    private lateinit var context: Context
    private var itemClick: onItemClickListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_notification_view, parent, false)
        return ViewHolder(v)
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            holder.bindItems(listNotification[position])
            holder.tvTime.typeface = MuldexApplication.tfLatoRegular
            holder.tvMessage.typeface = MuldexApplication.tfLatoRegular
            // A recycled row may still have a request in flight from its previous item; clearing
            // both the view request and the stored custom target stops a late bitmap from landing
            // in this row.
            Glide.with(context.applicationContext).clear(holder.ivProfile)
            holder.imageTarget?.let { Glide.with(context.applicationContext).clear(it) }
            holder.imageTarget = null
            // The last of these three calls wins, so the view ends up empty until Glide supplies a
            // placeholder or image.
            holder.ivProfile.setImageResource(R.drawable.defult_profile)
            holder.ivProfile.setImageDrawable(null)
            holder.ivProfile.setImageBitmap(null)
            // All four checks must hold; a row with the super-like type but isSuperLike "0" takes
            // the plain branch, yet still gets the star icon further down.
            if (listNotification[position].type != null && listNotification[position].type!!.isNotEmpty() &&
                listNotification[position].type.equals(ConstantData.PARAM_KEY_STR_SUPER_LIKE) &&
                listNotification[position].isSuperLike != null &&
                listNotification[position].isSuperLike == "1"
            ) {
                Glide.with(context.applicationContext).clear(holder.ivProfile)
                holder.ivProfile.setImageResource(R.drawable.defult_profile)
                holder.ivProfile.setImageDrawable(null)
                holder.ivProfile.setImageBitmap(null)
                // Super likes show a pixelated profile picture
                holder.imageTarget = Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(listNotification[position].image)
                    .fitCenter()
                    .placeholder(R.drawable.defult_profile)
                    .error(R.drawable.defult_profile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : SimpleTarget<Bitmap>() {
                        // Runs on delivery of the decoded bitmap; the view is reset again because
                        // earlier placeholder drawing would otherwise stay under the new bitmap.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            Glide.with(context.applicationContext).clear(holder.ivProfile)
                            holder.ivProfile.setImageResource(R.drawable.defult_profile)
                            holder.ivProfile.setImageDrawable(null)
                            holder.ivProfile.setImageBitmap(null)
                            // Square cells with resolution 48f are drawn over the bitmap; if
                            // Pixelate returns null, the picture is blurred instead with radius 5
                            // and sampling 12.
                            val bitmap = Pixelate.fromBitmap(
                                resource,
                                PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                    .setResolution(48f)
                                    .build()
                            )
                            if (bitmap != null) {
                                holder.ivProfile.setImageBitmap(bitmap)
                            } else {
                                Blurry.with(context)
                                    .radius(5)
                                    .sampling(12)
                                    .from(resource)
                                    .into(holder.ivProfile)
                            }
                        }
                    })
            } else {
                Glide.with(context.applicationContext).clear(holder.ivProfile)
                holder.ivProfile.setImageResource(R.drawable.defult_profile)
                holder.ivProfile.setImageDrawable(null)
                holder.ivProfile.setImageBitmap(null)
                // A null or empty image string loads the default profile drawable through Glide,
                // so placeholder and error handling match the remote case.
                if (listNotification[position].image != null &&
                    !TextUtils.isEmpty(listNotification[position].image)
                ) {
                    Glide.with(context.applicationContext)
                        .load(listNotification[position].image)
                        .placeholder(R.drawable.defult_profile)
                        .error(R.drawable.defult_profile)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.ivProfile)
                } else {
                    Glide.with(context.applicationContext)
                        .load(R.drawable.defult_profile)
                        .placeholder(R.drawable.defult_profile)
                        .error(R.drawable.defult_profile)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.ivProfile)
                }
            }

            // Only a non-empty type changes the icon: the super-like key gives a star, and the
            // match key or any other value gives a red heart.
            if (listNotification[position].type != null && listNotification[position].type!!.isNotEmpty()) {
                if (listNotification[position].type.equals(ConstantData.PARAM_KEY_STR_SUPER_LIKE)) {
                    holder.iv_select.setImageResource(R.mipmap.ic_notify_star)
                } else if (listNotification[position].type.equals(ConstantData.PARAM_KEY_MATCH)) {
                    holder.iv_select.setImageResource(R.drawable.red_heart)
                } else {
                    holder.iv_select.setImageResource(R.drawable.red_heart)
                }
            }

            // Status "0" marks an unread row; any other non-empty status uses the read border, and
            // a null or empty status leaves the background untouched.
            if (listNotification[position].status != null && listNotification[position].status!!.isNotEmpty()) {
                if (listNotification[position].status.equals("0")) {
                    holder.lin_notification.setBackgroundResource(R.drawable.notification_border)
                } else {
                    holder.lin_notification.setBackgroundResource(R.drawable.notification_read_border)
                }
            }

            // The position passed is the one captured at this bind, not looked up at tap time.
            holder.lin_notification.setOnClickListener {
                itemClick.onClickListener(position)
            }

            holder.linDelete.setOnClickListener {
                itemClick.onDeleteClickListener(position)
            }
        } catch (e: Exception) {
        }
    }

    override fun getItemCount(): Int = listNotification.size

    /**
     * Replaces the list reference rather than copying it, then asks RecyclerView to rebind all
     * visible rows.
     */
    fun replectData(listNotifi: List<Detail>) {
        listNotification = listNotifi
        notifyDataSetChanged()
    }

    /**
     * Releases the Glide request and blanks the picture once a row leaves the screen, so a reused
     * holder starts without the old image.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        try {
            Glide.with(context.applicationContext).clear(holder.ivProfile)
            holder.ivProfile.setImageResource(R.drawable.defult_profile)
            holder.ivProfile.setImageDrawable(null)
            holder.ivProfile.setImageBitmap(null)
        } catch (e: Exception) {
        }
    }

    /**
     * Looks up the row views once per holder; imageTarget tracks the custom bitmap load of
     * super-like rows so it can be cleared on rebind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.findViewById<View>(R.id.tvTime) as TextView
        val tvMessage: TextView = itemView.findViewById<View>(R.id.tvMessage) as TextView
        val lin_notification: LinearLayout = itemView.findViewById<View>(R.id.lin_notification) as LinearLayout
        val linDelete: LinearLayout = itemView.findViewById<View>(R.id.linDelete) as LinearLayout
        val linMessage: LinearLayout = itemView.findViewById<View>(R.id.linMessage) as LinearLayout
        val ivProfile = itemView.findViewById<CircularImageView>(R.id.ivProfile)
        val iv_select = itemView.findViewById<ImageView>(R.id.iv_select)
        var imageTarget: SimpleTarget<Bitmap>? = null

        /**
         * Sets only the two text fields; images, icons, background and listeners are set by
         * onBindViewHolder.
         */
        fun bindItems(details: Detail) {
            tvTime.text = details.time
            tvMessage.text = details.message
        }
    }

    /**
     * Implemented by the screen hosting the list; both methods receive the adapter position of the
     * tapped row.
     */
    interface onItemClickListener {
        fun onClickListener(position: Int)
        fun onDeleteClickListener(position: Int)
    }
}
