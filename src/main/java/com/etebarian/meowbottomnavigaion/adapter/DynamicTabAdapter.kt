/*
 * Shows a row of tabs from DynamicTabModel entries, hiding those whose needToShow is false and
 * marking the selected one. Taps come in through RxBinding, are debounced, and pass the bound
 * position to the caller's listener on the main thread.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.DynamicTabModel
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class DynamicTabAdapter(
    val mContext: Context,
    val mDynamicTabList: ArrayList<DynamicTabModel>,
    val itemClick: onItemClickListener
) : RecyclerView.Adapter<DynamicTabAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view =
            LayoutInflater.from(mContext).inflate(R.layout.rawitem_dynamic_tabs, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // GONE, unlike INVISIBLE, also frees the tab's space, so hidden tabs leave no gap.
        if (mDynamicTabList[position].needToShow) {
            holder.rlDynamicTab.visibility = View.VISIBLE
        } else {
            holder.rlDynamicTab.visibility = View.GONE
        }
        holder.tvDynamicTab.text = mDynamicTabList[position].strDynamicTab
        holder.tvDynamicTab.isSelected = mDynamicTabList[position].selected

        //click listner for particular tab
        RxView.clicks(holder.rlDynamicTab).debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                try {
                    // Any exception thrown by the listener is caught and dropped here, so it never
                    // reaches the subscription's error path.
                    itemClick?.onClickListener(position)

                } catch (e: Exception) {
                }
            }
    }

    override fun getItemCount(): Int {
        return mDynamicTabList.size
    }

    interface onItemClickListener {
        fun onClickListener(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlDynamicTab: RelativeLayout = itemView.findViewById(R.id.rlDynamicTab)
        val tvDynamicTab: TextView = itemView.findViewById(R.id.tvDynamicTab)
    }
}
