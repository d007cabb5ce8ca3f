/*
 * Lists the UserMembershipFeature entries of a WeeklyPlanData in row_feature_item rows, showing
 * each entry's featureName. A row whose name is null or empty stays in getItemCount but is hidden
 * by setting llItem to GONE. Rows are inflated with the context supplied by the caller, not with
 * the parent's context.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.WeeklyPlanData

class BuyFeatureListHomeAdapter(
    val context: Context,
    val userMembershipFeatureArrayList: List<WeeklyPlanData.UserMembershipFeature>,
    val itemClick:onItemClickListener) : RecyclerView.Adapter<BuyFeatureListHomeAdapter.ViewHolder>() {

    interface onItemClickListener{
        fun onClickListener(position: Int)
    }
    /**
     * Inflates with the constructor's context but attaches layout params from parent, without
     * adding the view to it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView: View = LayoutInflater.from(context).inflate(R.layout.row_feature_item, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // TextUtils.isEmpty checks only length, so a whitespace-only name is still shown. Both
        // branches set visibility, so a recycled row hidden earlier becomes visible again when it
        // gets a real name.
        if (userMembershipFeatureArrayList[position].featureName != null && !TextUtils.isEmpty(userMembershipFeatureArrayList[position].featureName) ) {
            holder.llItem.visibility = View.VISIBLE
            holder.tvFeatureName.text = userMembershipFeatureArrayList[position].featureName
        }else{
            holder.tvFeatureName.text = ""
            holder.llItem.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return userMembershipFeatureArrayList.size
    }

    /**
     * Views are found once per inflated row. The casts throw if row_feature_item lacks these ids
     * or holds other view types under them.
     */
    class ViewHolder(itemView: View):  RecyclerView.ViewHolder(itemView){
        val llItem = itemView.findViewById<View>(R.id.llItem) as LinearLayout
        val tvItemNo = itemView.findViewById<View>(R.id.tvItemNo) as ImageView
        val tvFeatureName = itemView.findViewById<View>(R.id.tvFeatureName) as TextView
    }
}
