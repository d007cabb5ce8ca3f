/*
 * Shows a list of YouTube video thumbnails and reports taps on them. Each string in mYoutubeList
 * is placed into the img.youtube.com hqdefault thumbnail URL and loaded by Glide. A debounced
 * click stream on the image calls itemClick with the row's position.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.etebarian.meowbottomnavigaion.R
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class YoutubeListAdapter(val mContext: Context, val mYoutubeList : ArrayList<String>,val itemClick: onItemClickListener):
  RecyclerView.Adapter<YoutubeListAdapter.ViewHolder>() {

  interface onItemClickListener{
    fun onClickListener(position: Int)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    var view = LayoutInflater.from(mContext).inflate(R.layout.row_youtube,parent,false)

    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    // The list string goes between the fixed URL parts unchanged. The placeholder shows while
    // loading and on failure, and DiskCacheStrategy.ALL keeps the image on disk for later binds.
    Glide.with(mContext).load("https://img.youtube.com/vi/"+mYoutubeList[position]+"/hqdefault.jpg")
      .placeholder(R.drawable.gallery_placeholder)
      .error(R.drawable.gallery_placeholder)
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .into(holder.item_image)

    // Debounce rapid taps on the thumbnail
    RxView.clicks(holder.item_image).debounce(1000, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object: Consumer<Any> {
        // Debounce emits only after 1000 ms pass with no further tap, so three quick taps give one
        // call, one second after the last. The position is the value captured at bind time, and
        // any exception from the listener is caught and dropped.
        override fun accept(t: Any?) {
          try {
            itemClick?.onClickListener(position)
          }catch (e:Exception){

          }
        }
      })
  }

  override fun getItemCount(): Int {
    return mYoutubeList.size
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val item_image = itemView.findViewById<View>(R.id.item_image) as ImageView
  }

}
