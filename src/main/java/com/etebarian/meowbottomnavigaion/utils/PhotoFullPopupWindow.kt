package com.etebarian.meowbottomnavigaion.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.etebarian.meowbottomnavigaion.R

/** Shows a photo, from its URL or a bitmap, full screen over the given view; the close button or back dismisses it. */
class PhotoFullPopupWindow(context: Context?, @LayoutRes layout: Int, anchor: View?, imageUrl: String?, bitmap: Bitmap?) :
        PopupWindow(LayoutInflater.from(context).inflate(layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

    init {
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.BLACK))
        val photoView = contentView.findViewById<ImageView>(R.id.image)
        contentView.findViewById<View>(R.id.ib_close).setOnClickListener { dismiss() }
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap)
        } else if (context != null) {
            Glide.with(context).load(imageUrl).into(photoView)
        }
        showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }
}
