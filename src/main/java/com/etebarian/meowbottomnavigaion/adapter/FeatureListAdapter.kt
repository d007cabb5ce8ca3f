/*
 * Binds a list of membership features to rows of the row_features layout, one row per element,
 * setting the Lato typeface on all four text views and filling the name and availability text; the
 * context saved when a row is inflated is later passed to Utils to format time.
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
import com.etebarian.meowbottomnavigaion.model.my_membership.UserMembershipFeature
import com.etebarian.meowbottomnavigaion.utils.Utils

class FeatureListAdapter(
    val listFriends: List<UserMembershipFeature>,
    private var itemClick: onItemClickListener
) :
    RecyclerView.Adapter<FeatureListAdapter.ViewHolder>() {
    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder, which RecyclerView only calls
     * after a holder has been created.
     */
    private lateinit var context: Context

    /**
     * Holds the four text views of one row so each bind does not look them up again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFeatureName = itemView.findViewById<View>(R.id.tvFeatureName) as TextView
        val tvAvailable = itemView.findViewById<View>(R.id.tvAvailable) as TextView

        val tvFeatureNameData = itemView.findViewById<View>(R.id.tvFeatureNameData) as TextView
        val tvAvailableData = itemView.findViewById<View>(R.id.tvAvailableData) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_features, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvFeatureName.typeface = MuldexApplication.tfLatoRegular
        holder.tvAvailable.typeface = MuldexApplication.tfLatoRegular

        holder.tvFeatureNameData.typeface = MuldexApplication.tfLatoRegular
        holder.tvAvailableData.typeface = MuldexApplication.tfLatoRegular


        // A blank or empty name leaves whatever text the recycled view already had, since there is
        // no else branch.
        if (listFriends[position].featureName.isNotEmpty() && listFriends[position].featureName.isNotBlank()) {
            holder.tvFeatureName.text = listFriends[position].featureName
        }

        // Cleared first so a recycled row does not keep the availability text of the item it
        // showed before.
        holder.tvAvailable.text = ""

        // When noLimit is null or empty, tvAvailable stays empty for this row.
        if (listFriends[position]?.noLimit != null && listFriends[position]?.noLimit?.length!! > 0) {

            // Only the exact string "1" counts here; any other non-empty value, such as "0", shows
            // a dash.
            if (listFriends[position]?.noLimit == "1") {

                // A non-empty remainingMinutes wins: the converted minutes text is set and the
                // method returns, so the remainingCredits branch below never runs for this row.
                if (listFriends[position]?.remainingMinutes != null && listFriends[position]?.remainingMinutes?.length!! > 0) {
                    holder.tvAvailable.text = Utils.getInstance()
                        .SecondsToMinutesLeft(context, java.lang.Long.parseLong(listFriends[position]?.remainingCredits))
                    return
                }


                // Reached only when remainingMinutes is null or empty; the credits string is shown
                // as is, or the text stays empty if it is blank.
                if (listFriends[position].remainingCredits.isNotEmpty() && listFriends[position].remainingCredits.isNotBlank()) {
                    holder.tvAvailable.text = listFriends[position].remainingCredits
                }

            } else {

                holder.tvAvailable.text = "-"
            }

        }


    }

    override fun getItemCount(): Int {
        return listFriends.size
    }

    interface onItemClickListener {
        fun onClickListener(position: Int)
    }
}
