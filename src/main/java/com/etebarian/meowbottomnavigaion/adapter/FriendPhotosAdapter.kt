/*
 * Shows friend photos, one RecyclerView row per ImagesNew entry, loading each with Glide while
 * skipping both the memory and disk caches. Entries whose canShow() is true appear as loaded; the
 * others are fetched as bitmaps and drawn pixelated, or blurred when pixelation returns null. Each
 * bind stamps its holder with a fresh token object, and every asynchronous Glide callback compares
 * against it before drawing, so results for a row that has since been rebound are dropped. Tapping
 * a row passes its position and image string to the listener given at construction.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.gallery.ImagesNew
import com.etebarian.meowbottomnavigaion.utils.blurry.Blurry

import io.uuddlrlrba.closepixelate.Pixelate
import io.uuddlrlrba.closepixelate.PixelateLayer

class FriendPhotosAdapter(val listLikes: ArrayList<ImagesNew>, private var itemClick: onItemClickListener) :
    RecyclerView.Adapter<FriendPhotosAdapter.ViewHolder>() {
    /**
     * Taken from the parent in onCreateViewHolder and used by Glide and Blurry during binds.
     */
    private lateinit var context: Context

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivCircleProfile =
            itemView.findViewById<View>(com.Programmingbiters.CasablancaDreams.R.id.ivCircleProfile) as ImageView
        val ivCircleProfileLayer = itemView.findViewById<View>(R.id.ivCircleProfileLayer) as ImageView
        val linLikes = itemView.findViewById<View>(R.id.linLikes) as RelativeLayout
        /**
         * Identity of the latest bind; the callbacks compare with !==, so only the exact object
         * created by that bind matches.
         */
        var bindToken: Any? = null

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_photos_view, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // A new object for each bind, captured by the callbacks below; if the holder is
            // rebound before Glide delivers, holder.bindToken no longer refers to it.
            val bindToken = Any()
            holder.bindToken = bindToken

            // With a null or empty image the photo view is hidden and no click listener is set
            // during this bind.
            if (listLikes[position].image != null && listLikes[position].image?.length!! > 0) {

                // Restored here because the else branch below sets GONE on holders that may be
                // reused.
                holder.ivCircleProfile.visibility = View.VISIBLE

                var shouldShow = listLikes[position].canShow()
                if (shouldShow) {

                    // skipMemoryCache(true) with DiskCacheStrategy.NONE makes Glide fetch the
                    // image again on every bind instead of reusing a cached copy.
                    Glide.with(context).load(listLikes[position].image).fitCenter()
                        .placeholder(R.drawable.placeholder_user)
                        .error(R.drawable.defult_profile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.ivCircleProfile)

                    holder.ivCircleProfileLayer.visibility = View.GONE

                } else {
                    holder.ivCircleProfileLayer.visibility = View.GONE

                    // Hidden photo: show a pixelated placeholder, then the pixelated image itself
                    Glide.with(context).asBitmap().load(R.drawable.round_white5).fitCenter()
                        .placeholder(R.drawable.placeholder_user)
                        .error(R.drawable.defult_profile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The holder now shows another item, so this bitmap is discarded.
                                if (holder.bindToken !== bindToken) return

                                // Square cells at resolution 48f; a null result sends the bitmap
                                // to Blurry instead, with radius 5 and sampling 12.
                                var pixelate = Pixelate.fromBitmap(
                                    resource, PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                        .setResolution(48f).build()
                                )
                                if (pixelate != null) {
                                    holder.ivCircleProfile.setImageBitmap(pixelate)
                                } else {

                                    Blurry.with(context).radius(5).sampling(12).from(resource)
                                        .into(holder.ivCircleProfile)
                                }

                            }
                        })


                    // Second request, this time for the real image; both callbacks write to the
                    // same view, so whichever finishes last sets the final bitmap.
                    Glide.with(context).asBitmap().load(listLikes[position].image).fitCenter()
                        .placeholder(R.drawable.placeholder_user)
                        .error(R.drawable.defult_profile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                if (holder.bindToken !== bindToken) return

                                var pixelate = Pixelate.fromBitmap(
                                    resource, PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                        .setResolution(48f).build()
                                )
                                if (pixelate != null) {
                                    holder.ivCircleProfile.setImageBitmap(pixelate)
                                } else {

                                    Blurry.with(context).radius(5).sampling(12).from(resource)
                                        .into(holder.ivCircleProfile)
                                }

                            }
                        })

                }

                holder.linLikes.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // position is captured at bind time, so the tap reports the index this row
                        // had when bound and reads listLikes at that index.
                        itemClick.onClickListener(position, listLikes[position].image)
                    }
                })

            } else {

                holder.ivCircleProfile.visibility = View.GONE
            }
        } catch (e: Exception) {
            // binding errors are ignored
        }

    }

    override fun getItemCount(): Int {

        // Counts every entry, including those without an image; such rows bind with the photo view
        // hidden.
        return listLikes.size
    }

    interface onItemClickListener {
        fun onClickListener(position: Int, img: String)
    }
}
