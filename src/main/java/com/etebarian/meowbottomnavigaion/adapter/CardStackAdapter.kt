/*
 * Shows a list of Detail profiles as cards in a RecyclerView, each with a photo, a name, a
 * location and two tappable areas. onCreateViewHolder inflates item_spot and stores the parent's
 * context. onBindViewHolder fills a ViewHolder from spots and wires debounced clicks that report
 * the row position through onItemClickListener. setCardData swaps in a new list and redraws, and
 * getItemCount follows the current spots size.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class CardStackAdapter(var spots: ArrayList<Detail>,private var itemClick: onItemClickListener) : RecyclerView.Adapter<CardStackAdapter.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, so it stays uninitialised until the first row has been
     * created.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardStackAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        context = parent.context
        val view = inflater.inflate(R.layout.item_spot, parent, false)
        return ViewHolder(view)
    }

    /**
     * Makes spotsData the backing list without copying it. When the old list has entries, it is
     * cleared first, which also empties the list object passed to the constructor. Later changes
     * to spotsData show up on the next bind.
     */
    fun setCardData( spotsData: ArrayList<Detail>){
        if (spots.size>0){
            spots.clear()
            this.spots = spotsData
        }
        else{
            this.spots = spotsData
        }
        notifyItemRangeInserted(0, spotsData.size)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {

            val model: Detail = spots[position]
            // A non-empty image URL is loaded with the gallery placeholder shown while loading and
            // on failure. Disk caching is full and no Glide transformation is applied.
            if (model.image != null && model.image.length > 0) {
                Glide.with(holder.image)
                    .load(model.image)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .into(holder.image)
                // The thumbnail overlay is hidden when a photo exists and shown otherwise.
                holder.ivThumb.visibility =  View.GONE
            } else {
                // Clearing cancels any pending load and empties the view, so a recycled card does
                // not keep a previous profile's photo.
                Glide.with(holder.image).clear(holder.image)
                holder.ivThumb.visibility =  View.VISIBLE
            }

            holder.name.typeface = MuldexApplication.tfLatoBold
            holder.city.typeface = MuldexApplication.tfLatoRegular
            holder.name.text = model.name
            holder.city.text = model.location
            if (model.matchPercent != null && model.matchPercent!!.isNotEmpty()) {
                val df = DecimalFormat("#.##")
                df.roundingMode = RoundingMode.CEILING
            }

            // debounce passes a click on only after 300 ms with no further click, so a burst of
            // taps gives one callback. debounce emits on a background scheduler, so observeOn
            // brings the callback back to the main thread.
            RxView.clicks(holder.lin_favorite)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                    override fun accept(t: Any) {
                        // position is the index captured when this row was bound.
                        itemClick.onClickListener(position)
                    }
                })


            RxView.clicks(holder.iv_info)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                    override fun accept(t: Any) {
                        itemClick.onInfoClickListener(position)
                    }
                })


        }
        catch (e: Exception)
        {

        }
    }

    override fun getItemCount(): Int {
        return spots.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rlCard: RelativeLayout = view.findViewById(R.id.rl_card)
        val name: TextView = view.findViewById(R.id.item_name)
        var city: TextView = view.findViewById(R.id.item_city)
        var tvPercent: TextView = view.findViewById(R.id.tvPercent)
        var image: ImageView = view.findViewById(R.id.item_image)
        var ivThumb: ImageView = view.findViewById(R.id.iv_thumb)
        var iv_info: ImageView = view.findViewById(R.id.iv_info)
        var lin_favorite: LinearLayout = view.findViewById(R.id.lin_favorite)

    }

    /**
     * Both methods receive the position of the tapped card.
     */
    interface onItemClickListener {
        fun onClickListener(position: Int)
        fun onInfoClickListener(position: Int)
    }

}
