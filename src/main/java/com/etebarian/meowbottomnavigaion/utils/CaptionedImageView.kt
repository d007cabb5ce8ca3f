package com.etebarian.meowbottomnavigaion.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image button whose art is a plain placeholder shape: it writes its content description across
 * the shape, so the control says what it does.
 */
class CaptionedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
        typeface = Typeface.DEFAULT_BOLD
    }

    init {
        val density = resources.displayMetrics.density
        minimumWidth = (paint.measureText(contentDescription?.toString() ?: "") + 24 * density).toInt()
        minimumHeight = (32 * density).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val word = contentDescription ?: return
        canvas.drawText(word.toString(), width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint)
    }
}
