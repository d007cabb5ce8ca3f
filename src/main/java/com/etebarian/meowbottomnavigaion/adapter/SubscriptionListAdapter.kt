/*
 * Shows subscription plans in a RecyclerView, one row_choose_plan2 row per Detail in listPlan.
 * onCreateViewHolder inflates the row and saves the parent's context. onBindViewHolder then uses
 * that context for strings, drawables, colours and dimensions, so binding relies on a holder
 * having been created first. Binding fills in the name, duration and fee, picks a badge by
 * position, alternates styling between even and odd positions, and switches the subscribe label,
 * active marker, background and padding on isPurchased. A tap on a row's relMain reports the bound
 * position to the onItemClickListener passed in.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.annotation.SuppressLint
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
import com.etebarian.meowbottomnavigaion.model.subscription2.Detail
import com.etebarian.meowbottomnavigaion.utils.Utils

/**
 * Holds the plan list and the tap callback. The list is only read here, so the row count and the
 * bound values follow whatever list was passed in.
 */
class SubscriptionListAdapter constructor(
    val listPlan: List<Detail>, private var itemClick: onItemClickListener
) : RecyclerView.Adapter<SubscriptionListAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder from the parent view group. Reading it before any holder has been
     * created throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context


    /**
     * Called when a row is tapped, with the adapter position that was captured when that row was
     * last bound.
     */
    interface onItemClickListener {
        fun onClickListener(position: Int)
    }


    /**
     * Every child view is looked up once, when the holder is made, so binding does no findViewById
     * calls. Each cast throws if its id is missing from the row or belongs to a view of another
     * type.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_gold_plan = itemView.findViewById<View>(R.id.tv_gold_plan) as TextView
        val tv_plan_desc2 = itemView.findViewById<View>(R.id.tv_plan_desc2) as TextView
        val lin_dollar = itemView.findViewById<View>(R.id.lin_dollar) as LinearLayout
        val lin_subscribe = itemView.findViewById<View>(R.id.lin_subscribe) as LinearLayout
        val tv_plan_price = itemView.findViewById<View>(com.Programmingbiters.CasablancaDreams.R.id.tv_plan_price) as TextView
        val tv_plan_duration = itemView.findViewById<View>(R.id.tv_plan_duration) as TextView
        val tv_plan_desc = itemView.findViewById<View>(R.id.tv_plan_desc) as TextView
        val tvSubscribe = itemView.findViewById<View>(R.id.tvSubscribe) as TextView
        val llDetails = itemView.findViewById<View>(R.id.llDetails) as LinearLayout
        val rlActive = itemView.findViewById<View>(R.id.rlActive) as RelativeLayout
        val relMain = itemView.findViewById<View>(R.id.relMain) as RelativeLayout
    }

    // Inflate the view from xml
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.row_choose_plan2, parent, false)
        // Saved so that onBindViewHolder can resolve resources without a view to read a context
        // from.
        context = parent.context
        return ViewHolder(v)
    }

    // Bind the data to the view object
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The current plan, used below for the isPurchased check.
        val listPlans = listPlan[position]

        holder.tv_plan_price.typeface = MuldexApplication.tfLatoBold
        holder.tv_gold_plan.typeface = MuldexApplication.tfLatoBold

        // Each text field is written only when its value is not blank. A blank value leaves that
        // view's text empty.
        if (!listPlan[position].membershipName.isBlank() && listPlan[position].membershipName.length > 0) {
            holder.tv_gold_plan.text = listPlan[position].membershipName
        } else {
            holder.tv_gold_plan.text = ""
        }

        if (!listPlan[position].membershipDuration.isBlank() && listPlan[position].membershipDuration.length > 0) {
            holder.tv_plan_desc.text = listPlan[position].membershipDuration
        } else {
            holder.tv_plan_desc.text = ""
        }

        // The fee is shown after the lbl_dollar string, so a fee of "9.99" shows as that label
        // followed directly by 9.99.
        if (!listPlan[position].membershipFee.isBlank() && listPlan[position].membershipFee.length > 0) {
            holder.tv_plan_price.text =
                context.getString(R.string.lbl_dollar) + listPlan[position].membershipFee
        } else {
            holder.tv_plan_price.text = ""
        }

        // The duration view is hidden on every bind, whatever the plan holds.
        holder.tv_plan_duration.visibility = View.GONE

        // The badge depends on the position, not on the plan data. Index 1 shows str_most_popular,
        // index 4 shows str_best_vale, and every other index hides the view. Each branch sets
        // visibility, so a recycled row never keeps an old badge.
        if (position == 1) {
            holder.tv_plan_desc2.visibility = View.VISIBLE
            holder.tv_plan_desc2.text = context.getString(R.string.str_most_popular)
        }

        else if (position == 4) {
            holder.tv_plan_desc2.visibility = View.VISIBLE
            holder.tv_plan_desc2.text = context.getString(R.string.str_best_vale)
        }
        else {
            holder.tv_plan_desc2.visibility = View.GONE
        }

        // Styling alternates by parity. Positions 0, 2 and 4 get the _01 background,
        // first_plan_border and color_first, and positions 1 and 3 get the _02 background,
        // second_plan_border and colorPrimaryDark.
        if (position%2==0){
            holder.lin_subscribe.background =
                ContextCompat.getDrawable(context, R.drawable.bg_subscription_bottom_right_01)
            holder.lin_dollar.background =
                ContextCompat.getDrawable(context, R.drawable.first_plan_border)
            holder.tv_gold_plan.setTextColor(ContextCompat.getColor(context, R.color.color_first))
            holder.tv_gold_plan.setTextColor(ContextCompat.getColor(context, R.color.color_first))
        }else{
            holder.lin_subscribe.background =
                ContextCompat.getDrawable(context, R.drawable.bg_subscription_bottom_right_02)
            holder.lin_dollar.background =
                ContextCompat.getDrawable(context, R.drawable.second_plan_border)
            holder.tv_gold_plan.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        }



        // Only the exact string "0" counts as not purchased. Any other value, an empty one
        // included, shows the subscribed label and makes rlActive visible.
        if (listPlans.isPurchased == "0") {
            holder.tvSubscribe.text = "" + context.getString(R.string.lbl_lan_subscribe)
            holder.rlActive.visibility = View.INVISIBLE
            holder.llDetails.setBackground(
                ContextCompat.getDrawable(context, R.drawable.whiteplan_border2)
            );
            // The top padding is _2sdp here and _5sdp for subscribed rows. Left, right and bottom
            // padding are the same in both states.
            holder.llDetails.setPadding(
                context.resources.getDimensionPixelSize(R.dimen._5sdp),
                context.resources.getDimensionPixelSize(R.dimen._2sdp),
                context.resources.getDimensionPixelSize(R.dimen._7sdp),
                context.resources.getDimensionPixelSize(R.dimen._10sdp)
            )
        } else {
            holder.tvSubscribe.text = "" + context.getString(R.string.lbl_lan_subscribed)
            holder.rlActive.visibility = View.VISIBLE
            holder.llDetails.setBackground(
                ContextCompat.getDrawable(context, R.drawable.blackplan_border2)
            );
            holder.llDetails.setPadding(
                context.resources.getDimensionPixelSize(R.dimen._5sdp),
                context.resources.getDimensionPixelSize(R.dimen._5sdp),
                context.resources.getDimensionPixelSize(R.dimen._7sdp),
                context.resources.getDimensionPixelSize(R.dimen._10sdp)
            )
        }
        // Each bind replaces the row's earlier listener with one that reports this bind's
        // position.
        holder.relMain.setOnClickListener {
            itemClick.onClickListener(position)
        }

    }

    // Return the size arraylist
    override fun getItemCount(): Int {
        // The count comes straight from listPlan, so an empty list shows no rows.
        return listPlan.size
    }
}
