/*
 * Adds mItemOffset pixels on all four sides of each item, so two neighbours end up twice that
 * apart while the list's outer edge gets it once.
 */
package com.etebarian.meowbottomnavigaion.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Puts the same gap, a dimension resource, around every item of a list or grid. */
class ItemOffsetDecoration(private val mItemOffset: Int) : RecyclerView.ItemDecoration() {

    /**
     * The resource is read as whole pixels for the current density.
     */
    constructor(context: Context, @DimenRes itemOffsetId: Int) : this(context.resources.getDimensionPixelSize(itemOffsetId))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset)
    }
}
