/*
 * Shows a list of AddonFeature items, one row_features row per list element. onCreateViewHolder
 * inflates the row and stores the parent's context. onBindViewHolder gives the four text views the
 * typeface held in MuldexApplication.tfLatoRegular, then copies membershipName and
 * membershipExpireDate into two of them. The list is read directly by index, and getItemCount
 * returns its size.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.my_membership.AddonFeature

class AddOnsFeatureListAdapter(val listFriends: List<AddonFeature>, private var itemClick :AddOnsFeatureListAdapter.onItemClickListener) : RecyclerView.Adapter<AddOnsFeatureListAdapter.ViewHolder>() {
    /**
     * Set only in onCreateViewHolder, so reading it before any holder has been created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    interface onItemClickListener{
        fun onClickListener(position: Int)
    }

    /**
     * Looks up the four TextViews once per inflated row. The casts throw if row_features lacks an
     * id or holds a different view type under it.
     */
    class ViewHolder(itemView: View):  RecyclerView.ViewHolder(itemView){
        val tvFeatureName = itemView.findViewById<View>(R.id.tvFeatureName) as TextView
        val tvAvailable = itemView.findViewById<View>(R.id.tvAvailable) as TextView
        val tvFeatureNameData = itemView.findViewById<View>(R.id.tvFeatureNameData) as TextView
        val tvAvailableData = itemView.findViewById<View>(R.id.tvAvailableData) as TextView
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):AddOnsFeatureListAdapter.ViewHolder {
        context = parent.context
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(R.layout.row_features, parent, false)
        return AddOnsFeatureListAdapter.ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: AddOnsFeatureListAdapter.ViewHolder, position: Int) {

        holder.tvFeatureName.typeface = MuldexApplication.tfLatoRegular
        holder.tvAvailable.typeface = MuldexApplication.tfLatoRegular
        holder.tvFeatureNameData.typeface = MuldexApplication.tfLatoRegular
        holder.tvAvailableData.typeface = MuldexApplication.tfLatoRegular

        // An empty or whitespace-only name skips the assignment. The recycled view then keeps
        // whatever text it last showed.
        if (listFriends[position].membershipName.isNotEmpty() && !listFriends[position].membershipName.isBlank()) {
            holder.tvFeatureName.text = listFriends[position].membershipName
        }
        // Only a non-null, non-empty expiry date replaces tvAvailable's text. Concatenating with
        // "" passes it on as a String.
        if (listFriends[position].membershipExpireDate != null && listFriends[position].membershipExpireDate?.length!! > 0) {
            holder.tvAvailable.text = "" + listFriends[position].membershipExpireDate
        }
    }

    override fun getItemCount(): Int {
        return listFriends.size
    }
}
