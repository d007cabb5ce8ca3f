/*
 * Supplies one row_spi row per string in listItemsTxt, for a spinner-style list. Rows are recycled
 * through convertView, and an ItemRowHolder is kept in each row's tag. getItem always returns null
 * and getItemId always returns 0, so a caller has to read the chosen string from listItemsTxt by
 * position.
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

class GenericSpinnerDownAdapter constructor(context: Context, var listItemsTxt: List<String>) : BaseAdapter() {

    val mInflater: LayoutInflater
    val context: Context = context

    init {
        this.mInflater = LayoutInflater.from(context)
    }

    /**
     * A fresh row gets a holder stored in its tag. A recycled row reads the holder back out of
     * that tag, so every convertView must have been created here.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ItemRowHolder
        val vi: View
        if (convertView == null) {
            vi = mInflater.inflate(R.layout.row_spi, parent, false)
            holder = ItemRowHolder(vi)
            vi.tag = holder
        } else {
            vi = convertView
            holder = vi.tag as ItemRowHolder
        }
        holder.country_name.text = listItemsTxt[position]
        return vi
    }

    override fun getCount(): Int {
        return listItemsTxt.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    private class ItemRowHolder(row: View) {
        val lin_country: LinearLayout = row.findViewById(R.id.lin_country)
        val country_name: TextView = row.findViewById(R.id.country_name)
    }

}
