/*
 * Supplies the rows of a language drop-down from a list of Language items, showing each lan_name
 * in an inflated row view. Views are reused through the convertView tag, and items are identified
 * only by position.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.GetLanguage.Language

class CustomDropDownAdapter(val context: Context, var listItemsTxt: List<Language>) : BaseAdapter() {
    val mInflater: LayoutInflater

    init {
        mInflater = LayoutInflater.from(context)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val row: View
        val holder: ItemRowHolder
        // A new row stores its holder in its tag, so a reused convertView skips the findViewById
        // lookups.
        if (convertView == null) {
            row = mInflater.inflate(R.layout.row_language_view, parent, false)
            holder = ItemRowHolder(row)
            row.tag = holder
        } else {
            row = convertView
            holder = row.tag as ItemRowHolder
        }
        holder.country_name.text = listItemsTxt[position].lan_name
        return row
    }

    /**
     * Every item reports id 0 and getItem returns null, so callers must pick the language by
     * position from listItemsTxt.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getCount(): Int {
        return listItemsTxt.size
    }

    private class ItemRowHolder(row: View?) : Any() {
        internal val lin_country: LinearLayout
        internal val country_name: TextView

        init {
            lin_country = row?.findViewById<View>(R.id.lin_country) as LinearLayout
            country_name = row?.findViewById<View>(R.id.country_name) as TextView
        }
    }
}
