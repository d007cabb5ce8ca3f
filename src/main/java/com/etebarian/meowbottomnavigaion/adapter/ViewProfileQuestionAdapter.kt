/*
 * Shows one row_view_question_new row per Prefences item in a RecyclerView, with the row count
 * taken from listLikes.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.preferences.Prefences

class ViewProfileQuestionAdapter(val mContext: Context, val listLikes: List<Prefences>) :
    RecyclerView.Adapter<ViewProfileQuestionAdapter.ViewHolder>() {

    /**
     * Holds only the inflated row, and no child views are looked up.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_view_question_new, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        // An empty listLikes produces no rows.
        return listLikes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

}
