/*
 * Shows Detail profiles as cells in a RecyclerView. onCreateViewHolder inflates row_stack_stream
 * and keeps the parent's context, which onBindViewHolder then uses for Glide. bindItems fills the
 * text fields with fallbacks. The adapter itself loads the photo and wires three debounced click
 * sources to onItemClickListener. setCardData swaps the list and redraws every row.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.cardstackuser.Detail
import com.jakewharton.rxbinding2.view.RxView
import com.makeramen.roundedimageview.RoundedImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * spots is only read by position and replaced, never modified here.
 */
class CardStackGridAdapter(var spots: List<Detail>,
                           private var itemClick: onItemClickListener
)
    : RecyclerView.Adapter<CardStackGridAdapter.ViewHolder>() {

    override fun getItemCount(): Int = spots.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardStackGridAdapter.ViewHolder {
        // Stored for onBindViewHolder. RecyclerView creates a holder before binding it, so
        // contexts is set before its first use.
        contexts = parent.context

        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_stack_stream, parent, false
        )
        return ViewHolder(
            view
        )
    }

    private lateinit var contexts: Context
    override fun onBindViewHolder(holder: CardStackGridAdapter.ViewHolder, position: Int) {
        val item = spots[position]
        holder.bindItems(item, contexts)

        // A non-empty image is loaded with the gallery placeholder shown while loading and on
        // error. Disk caching is full and no Glide transformation is applied.
        if (spots[position].image != null && spots[position].image!!.isNotEmpty()) {

            Glide.with(contexts)
                .load(spots[position].image)
                .placeholder(R.drawable.gallery_placeholder)
                .error(R.drawable.gallery_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .into(holder.item_image)

        } else {

            // With no image, a load still starts with the same placeholder and error drawables,
            // replacing any photo the recycled view showed for an earlier row.
            Glide.with(contexts)
                .load("")
                .placeholder(R.drawable.gallery_placeholder)
                .error(R.drawable.gallery_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .into(holder.item_image)

        }

           // The click area and the whole card both report onClickListener. Each is debounced to
           // one event per 300 ms pause and moved back to the main thread, since debounce emits on
           // a background scheduler.
           RxView.clicks(holder.linClickView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                    override fun accept(t: Any) {
                        itemClick.onClickListener(position)

                    }
                })
        RxView.clicks(holder.relFullStack)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                override fun accept(t: Any) {
                    itemClick.onClickListener(position)

                }
            })
        // Info icon taps report the same bind-time position through the second callback.
        RxView.clicks(holder.iv_info)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                override fun accept(t: Any) {
                    itemClick.onInfoClickListener(position)
                }
            })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rlCard: RelativeLayout = itemView.findViewById(R.id.rl_card)

        val item_name: TextView = itemView.findViewById(R.id.item_name)
        val item_city: TextView = itemView.findViewById(R.id.item_city)
        val item_image: RoundedImageView = itemView.findViewById(R.id.item_image)
        val linClickView: LinearLayout = itemView.findViewById(R.id.linClickView)
        val relFullStack: RelativeLayout = itemView.findViewById(R.id.relFullStack)
        var iv_info: ImageView = itemView.findViewById(R.id.iv_info)

        /**
         * Both fields get the regular typeface. A null or empty name shows No Name and a missing
         * location shows empty text, so a recycled cell never keeps the previous row's text.
         */
        fun bindItems(user: Detail, context: Context) {
            item_city.typeface = MuldexApplication.tfLatoRegular
            item_name.typeface = MuldexApplication.tfLatoRegular

            if (user.name != null && user.name!!.isNotEmpty()) {
                item_name.text = user.name
                // Logs only a fixed label, not the name itself.
                Log.d("ViewHolder", "Name : ")
            } else {
                item_name.text = "No Name"
            }
            if (user.location != null && user.location!!.isNotEmpty()) {
                item_city.text = user.location
            } else {
                item_city.text = ""
            }
        }
    }

    /**
     * Points the adapter at spotsData without copying or clearing anything, then rebinds all rows.
     * Later changes to spotsData appear on the next bind.
     */
    fun setCardData( spotsData: ArrayList<Detail>){
        this.spots = spotsData
        notifyDataSetChanged()
    }

    /**
     * Both callbacks receive the position of the tapped cell.
     */
    interface onItemClickListener {
        fun onClickListener(position: Int)
        fun onInfoClickListener(position: Int)
    }
}
