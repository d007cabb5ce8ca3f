/*
 * Shows each Like as a row_likes_view row with a name and a round profile picture. The bind picks
 * one of three picture paths based on isSUperLike. "1" and "5" load a bitmap into a custom
 * SimpleTarget and pixelate it. Any other non-empty value loads a circle-cropped image straight
 * into ivCircleProfile. An empty flag sets the default drawable. The holder keeps the custom
 * target so the next bind can cancel it, and taps on a row are reported with its position.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Like
import com.etebarian.meowbottomnavigaion.utils.blurry.Blurry
import com.github.siyamed.shapeimageview.CircularImageView

import io.uuddlrlrba.closepixelate.Pixelate
import io.uuddlrlrba.closepixelate.PixelateLayer

class LikesAdapter(
    val listLikes: List<Like>,
    private var itemClick: onItemClickListener
)
    : RecyclerView.Adapter<LikesAdapter.ViewHolder>() {
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder, so a holder must be created before
     * any bind runs; RecyclerView always does this. If rows are created from different parents,
     * the last parent's context is the one used.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_likes_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tvProfileName.typeface = MuldexApplication.tfLatoRegular
        // A null or empty name writes "". This stops a recycled row from keeping the previous
        // person's name.
        if (listLikes[position].name != null && listLikes[position].name!!.isNotEmpty()) {
            holder.tvProfileName.text = listLikes[position].name
        } else {
            holder.tvProfileName.text = ""
        }

        // With a null or empty flag no image request is made and ivCircleProfile is reset to
        // defult_profile. Any request still pending for this holder is cleared first.
        holder.imageTarget?.let { Glide.with(context).clear(it) }
        // Dropping the reference means a later bind only clears a target that this bind actually
        // started.
        holder.imageTarget = null
        // This cancels any circle-crop request an earlier bind aimed at the view itself. Otherwise
        // that request could finish late and overwrite the pixelated bitmap or the default
        // drawable set here.
        Glide.with(context).clear(holder.ivCircleProfile)
        if (!TextUtils.isEmpty(listLikes[position].isSUperLike)) {
            // "1" and "5" get a pixelated picture, the rest a circle-cropped one
            if (listLikes[position].isSUperLike == "1" ||
                listLikes[position].isSUperLike == "5"
            ) {
                // When the image is null or empty, the placeholder_user drawable goes through the
                // same pixelating path, so these rows always show a pixelated picture.
                if (listLikes[position].image != null && listLikes[position].image!!.isNotEmpty()) {
                    // With skipMemoryCache(true) and DiskCacheStrategy.NONE, the bitmap is fetched
                    // fresh on every bind and no copy is kept in Glide's caches.
                    holder.imageTarget = Glide.with(context)
                        .asBitmap()
                        .load(listLikes[position].image)
                        .fitCenter()
                        .placeholder(R.drawable.placeholder_user)
                        .error(R.drawable.defult_profile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(object : SimpleTarget<Bitmap?>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                val bitmap = Pixelate.fromBitmap(
                                    resource, PixelateLayer.Builder(
                                        PixelateLayer.Shape.Square
                                    )
                                        .setResolution(48f)
                                        .build()
                                )
                                // If Pixelate returns null, Blurry with radius 5 and sampling 12
                                // draws a blurred copy of the same bitmap into the view instead.
                                if (bitmap != null) {
                                    holder.ivCircleProfile.setImageBitmap(bitmap)
                                } else {
                                    Blurry.with(context).radius(5).sampling(12)
                                        .from(resource).into(holder.ivCircleProfile)
                                }
                            }
                        })
                } else {
                    // This request is stored in imageTarget just like the network one, so the next
                    // bind of this holder can clear it.
                    holder.imageTarget = Glide.with(context)
                        .asBitmap()
                        .load(R.drawable.placeholder_user)
                        .fitCenter()
                        .placeholder(R.drawable.placeholder_user)
                        .error(R.drawable.defult_profile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(object : SimpleTarget<Bitmap?>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                val bitmap = Pixelate.fromBitmap(
                                    resource, PixelateLayer.Builder(
                                        PixelateLayer.Shape.Square
                                    )
                                        .setResolution(48f)
                                        .build()
                                )
                                if (bitmap != null) {
                                    holder.ivCircleProfile.setImageBitmap(bitmap)
                                } else {
                                    Blurry.with(context).radius(5).sampling(12)
                                        .from(resource).into(holder.ivCircleProfile)
                                }
                            }
                        })
                }
            } else {
                // For any other flag value the load targets the view directly. Glide then shows
                // the placeholder and error drawables itself and ties the request to the view.
                if (listLikes[position].image != null && listLikes[position].image!!.isNotEmpty()) {
                    Glide.with(context)
                        .load(listLikes[position].image)
                        .placeholder(R.drawable.defult_profile)
                        .error(R.drawable.defult_profile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(CircleCrop())
                        .into(holder.ivCircleProfile)
                } else {
                    Glide.with(context)
                        .load(R.drawable.defult_profile)
                        .placeholder(R.drawable.defult_profile)
                        .error(R.drawable.defult_profile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(CircleCrop())
                        .into(holder.ivCircleProfile)
                }
            }
        } else {
            // No request is started here. The clears above make sure nothing pending can replace
            // this drawable later.
            holder.ivCircleProfile.setImageResource(R.drawable.defult_profile)
        }

        // The listener reports the position captured at bind time, and that value stays fixed
        // until the row is rebound.
        holder.linLikes.setOnClickListener {
            itemClick.onClickListener(position)
        }

    }

    override fun getItemCount(): Int {
        return listLikes.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvProfileName: TextView = itemView.findViewById(com.Programmingbiters.CasablancaDreams.R.id.tvProfileName)
        val linLikes: LinearLayout = itemView.findViewById(R.id.linLikes)
        val ivCircleProfile: CircularImageView = itemView.findViewById(com.Programmingbiters.CasablancaDreams.R.id.ivCircleProfile)
        /**
         * Holds the custom pixelating target from the last bind. It is null when that bind
         * targeted the view directly or made no request.
         */
        var imageTarget: SimpleTarget<Bitmap?>? = null
    }

    /**
     * Callback for a tap on a row, given the row's bound position.
     */
    interface onItemClickListener {
        fun onClickListener(position: Int)
    }
}
