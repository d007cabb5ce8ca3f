package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.whoviewprofile.Data
import com.github.siyamed.shapeimageview.CircularImageView

/**
 * One row per Data entry, showing the viewer's name and a circle-cropped profile image.
 */
class ViewerListAdapter constructor(
    val listFriends: ArrayList<Data>
) : RecyclerView.Adapter<ViewerListAdapter.ViewHolder>() {

    private lateinit var context: Context

    // Inflate the view from xml
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Kept so that onBindViewHolder can pass it to Glide.
        context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_viewers, parent, false)
        return ViewHolder(v)
    }

    // Bind the data to the view object
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tv_username.typeface = MuldexApplication.tfLatoRegular

        // A null or empty name leaves tv_username's current text unchanged.
        if (listFriends.get(position).name != null && listFriends.get(position).name!!.length > 0) {
            holder.tv_username.text = listFriends.get(position).name
        }


        // A null or empty image clears any pending load and shows defult_profile. With
        // memory cache skipped and DiskCacheStrategy.NONE, every bind fetches the image from the
        // source again. placeholder_user shows while it loads, and defult_profile shows if it
        // fails.
        if (listFriends.get(position).image != null && listFriends.get(position).image!!.length > 0) {
            Glide.with(context).load(listFriends.get(position).image)
                .placeholder(R.drawable.placeholder_user)
                .error(R.drawable.defult_profile)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(CircleCrop())
                .into(holder.iv_profile)
        } else {
            Glide.with(context).clear(holder.iv_profile)
            holder.iv_profile.setImageResource(R.drawable.defult_profile)
        }


    }

    // Return the size arraylist
    override fun getItemCount(): Int {
        return listFriends.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_username: TextView = itemView.findViewById<View>(R.id.tv_username) as TextView
        val iv_profile: CircularImageView = itemView.findViewById<View>(R.id.iv_profile) as CircularImageView

    }

}
