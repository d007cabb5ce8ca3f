/*
 * Binds friend story entries to rows that show the friend's name in the Lato font and a profile
 * image, and passes taps on the image to the listener by position. onCreateViewHolder stores the
 * parent's context, which onBindViewHolder then uses for Glide. Binding therefore relies on a
 * holder having been created first.
 */
package com.etebarian.meowbottomnavigaion.adapter.userpoststories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.userpoststories.friendpost.FriendPostDetail

class UserPostStoriesListAdapter(val listStories: List<FriendPostDetail>, listener: onItemClickListener):
    RecyclerView.Adapter<UserPostStoriesListAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder; reading it before any holder has been created throws.
     */
    private lateinit var context: Context

    private var itemClick: onItemClickListener = listener
    interface onItemClickListener{
        fun onClickListener(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostStoriesListAdapter.ViewHolder {

        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_post_stories_user, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserPostStoriesListAdapter.ViewHolder, position: Int) {
        holder.tv_username.typeface = MuldexApplication.tfLatoRegular
        holder.tv_username.text = listStories[position].name
        // The listener gets the position captured at this bind, not one read at tap time.
        holder.iv_profile.setOnClickListener(View.OnClickListener { itemClick.onClickListener(position) })

        // An image is loaded only when the string has non-whitespace text; otherwise the row
        // shows the placeholder.
        if (listStories[position].image.isNotEmpty() && listStories[position].image.isNotBlank()){

            // Memory and disk caching are both off, so each bind fetches the image again.
            Glide.with(context).load(listStories[position].image)
                .placeholder(R.drawable.gallery_placeholder)
                .error(R.drawable.gallery_placeholder)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iv_profile)
        } else {
            // Clearing cancels any earlier Glide request on this recycled view, so a late load
            // cannot replace the placeholder set next.
            Glide.with(context).clear(holder.iv_profile)
            holder.iv_profile.setImageResource(R.drawable.gallery_placeholder)
        }
    }

    override fun getItemCount(): Int {
        return listStories.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_username = itemView.findViewById<View>(R.id.item_name) as TextView
        val iv_profile  = itemView.findViewById<View>(R.id.item_image) as ImageView

    }

}
