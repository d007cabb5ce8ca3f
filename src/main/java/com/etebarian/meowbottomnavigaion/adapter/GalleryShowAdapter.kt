/*
 * Binds a list of Image items to gallery cells inflated from rawitem_gallery. Each bind checks
 * whether the item's image string has any non-blank text. If it does, Glide loads it into iv_first
 * and the close control is shown. If it does not, the placeholder drawable goes into iv_first and
 * the close control is hidden. Taps on the picture and on the close control go to the
 * onItemClickListener passed to the constructor, along with the bound position, and the caller
 * decides what to do with them.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.gallery.Image

import java.util.ArrayList

class GalleryShowAdapter(val mContext: Context,
                         val imageArrayList: ArrayList<Image>,
                         val mListener: onItemClickListener)
    : RecyclerView.Adapter<GalleryShowAdapter.ViewHolder>() {

    /**
     * Callbacks for the two tappable parts of a cell. onClickListener also receives the tapped
     * ImageView, so the caller can work with the view itself as well as the position.
     */
    interface onItemClickListener {
        fun onClickListener(position: Int, ivImageView: ImageView)
        fun onCloseClickListener(position: Int)
}

override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view: View = LayoutInflater.from(parent.context).inflate(R.layout.rawitem_gallery, parent, false)
    return ViewHolder(view)
}

override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    // The trim lambda removes every leading and trailing character at or below a space. A value
    // such as "  " therefore counts as empty and takes the placeholder branch, just like null.
    if (imageArrayList[position].image != null && !TextUtils.isEmpty(imageArrayList[position].image!!.trim { it <= ' ' })) {
        holder.iv_close_first.visibility = View.VISIBLE
        // The request is tied to the application context rather than an activity. thumbnail(0.5f)
        // shows a half-size load first, and dontTransform keeps the image free of any Glide
        // transformation.
        Glide.with(mContext.applicationContext)
                .load(imageArrayList[position].image)
                .placeholder(R.drawable.gallery_placeholder)
                .error(R.drawable.gallery_placeholder)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .dontTransform()
                .into(holder.iv_first)
    } else {
        holder.iv_close_first.visibility = View.GONE
        // The placeholder is loaded through Glide rather than set directly. A new Glide load into
        // the same view replaces whatever request an earlier bind of this recycled holder left on
        // iv_first.
        Glide.with(mContext.applicationContext)
                .load(R.drawable.gallery_placeholder)
                .placeholder(R.drawable.gallery_placeholder)
                .error(R.drawable.gallery_placeholder)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .dontTransform()
                .into(holder.iv_first)
    }

    // The position is captured when the row is bound. Both callbacks report that value until the
    // row is bound again.
    holder.iv_first.setOnClickListener { mListener.onClickListener(position, holder.iv_first) }
    holder.iv_close_first.setOnClickListener { mListener.onCloseClickListener(position) }
}

override fun getItemCount(): Int {
    return imageArrayList.size
}

/**
 * Looks up the cell's views once per inflated row, so later binds reuse them without calling
 * findViewById.
 */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iv_first: ImageView = itemView.findViewById(R.id.iv_first)
    val iv_video1: ImageView = itemView.findViewById(R.id.iv_video1)
    val lin_first: RelativeLayout = itemView.findViewById(R.id.lin_first)
    val iv_close_first: TextView = itemView.findViewById(R.id.iv_close_first)
}

}
