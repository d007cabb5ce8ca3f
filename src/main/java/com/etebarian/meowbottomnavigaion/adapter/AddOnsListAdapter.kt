/*
 * Shows a list of Addon plans in row_choose_plan2 rows and reports a tap on a row through
 * onItemClickListener, passing the row's position. Binding copies the name, duration, description
 * and a dollar-prefixed fee into text views, skipping blank fields. It alternates drawables and
 * the name colour between even and odd positions. Rows at positions 0 and 2 show a second
 * description line holding str_most_popular, and every other row hides it. Every bind uses the
 * context captured in onCreateViewHolder, so a holder must have been created first.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.subscription2.Addon

/**
 * listPlan is read by index on every bind, and itemClick receives the position of the tapped row.
 */
class AddOnsListAdapter(val listPlan: List<Addon>, private var itemClick :AddOnsListAdapter.onItemClickListener) : RecyclerView.Adapter<AddOnsListAdapter.ViewHolder>() {
    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder for strings, drawables and
     * colours.
     */
    private lateinit var context: Context

    interface onItemClickListener{
        fun onClickListener(position: Int)
    }

    /**
     * Resolves each row's views once, when the row is inflated. A missing id or a mismatched view
     * type fails the cast.
     */
    class ViewHolder(itemView: View):  RecyclerView.ViewHolder(itemView){
        val tv_plan_duration = itemView.findViewById<View>(R.id.tv_plan_duration) as TextView
        val tv_gold_plan = itemView.findViewById<View>(R.id.tv_gold_plan) as TextView
        val tv_plan_desc = itemView.findViewById<View>(R.id.tv_plan_desc) as TextView
        val tv_plan_desc2 = itemView.findViewById<View>(R.id.tv_plan_desc2) as TextView
        val lin_dollar = itemView.findViewById<View>(R.id.lin_dollar) as LinearLayout
        val lin_subscribe = itemView.findViewById<View>(R.id.lin_subscribe) as LinearLayout
        val relMain = itemView.findViewById<View>(R.id.relMain) as RelativeLayout
        val tv_plan_price = itemView.findViewById<View>(com.Programmingbiters.CasablancaDreams.R.id.tv_plan_price) as TextView
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddOnsListAdapter.ViewHolder {
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(R.layout.row_choose_plan2, parent, false)
        context = parent.context
        return AddOnsListAdapter.ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: AddOnsListAdapter.ViewHolder, position: Int) {

        holder.tv_plan_price.typeface = MuldexApplication.tfLatoBold
        holder.tv_plan_desc.typeface = MuldexApplication.tfLatoRegular
        holder.tv_gold_plan.typeface = MuldexApplication.tfLatoBold

        // The else branch sets GONE explicitly, because a holder recycled from position 0 or 2
        // would otherwise keep the line visible.
        if(position == 0){
            holder.tv_plan_desc2.visibility = View.VISIBLE
            holder.tv_plan_desc2.text =   context.getString(R.string.str_most_popular)
        } else if(position == 2){
            holder.tv_plan_desc2.visibility = View.VISIBLE
            holder.tv_plan_desc2.text =   context.getString(R.string.str_most_popular)
        } else {
            holder.tv_plan_desc2.visibility = View.GONE
        }

        // Reset to visible on each bind, so a recycled row always shows its duration view.
        holder.tv_plan_duration.visibility = View.VISIBLE
        // Each field below is copied only when it has non-whitespace content. Otherwise the
        // recycled view keeps its earlier text.
        if (listPlan[position].membershipName.isNotEmpty() && !listPlan[position].membershipName.isBlank()) {
            holder.tv_gold_plan.text = listPlan[position].membershipName
        }

        if (listPlan[position].membershipDuration.isNotEmpty() && !listPlan[position].membershipDuration.isBlank()) {
                holder.tv_plan_duration.text = listPlan[position].membershipDuration
        }

        if (listPlan[position].description.isNotEmpty() && !listPlan[position].description.isBlank()) {
            holder.tv_plan_desc.text = listPlan[position].description
        }

        if (listPlan[position].membershipFee.isNotEmpty() && !listPlan[position].membershipFee.isBlank()) {
            // The fee is appended to the lbl_dollar string. A fee of "9.99" shows that label
            // followed directly by 9.99.
            holder.tv_plan_price.text = context.getString(R.string.lbl_dollar) + listPlan[position].membershipFee
        }

        // Even positions (0, 2, 4) get bg_subscription_bottom_right_01 and first_plan_border. Odd
        // positions (1, 3) get the _02 and second_plan_border drawables.
        holder.lin_subscribe.background = ContextCompat.getDrawable(context, if (position % 2 == 0) R.drawable.bg_subscription_bottom_right_01 else R.drawable.bg_subscription_bottom_right_02)
        holder.lin_dollar.background = ContextCompat.getDrawable(context, if(position % 2 == 0) R.drawable.first_plan_border else R.drawable.second_plan_border)

        // Uses the same parity as the backgrounds: color_first for even rows and colorPrimaryDark
        // for odd ones.
        if(position % 2 == 0){
            holder.tv_gold_plan.setTextColor(ContextCompat.getColor(context, R.color.color_first))
            holder.tv_gold_plan.setTextColor(ContextCompat.getColor(context, R.color.color_first))
        } else{
            holder.tv_gold_plan.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        }

        // A new listener replaces the old one on each bind. It reports the position this holder
        // was last bound to.
        holder.relMain.setOnClickListener {
            itemClick.onClickListener(position)
        }
    }

    override fun getItemCount(): Int {
        return listPlan.size
    }
}
