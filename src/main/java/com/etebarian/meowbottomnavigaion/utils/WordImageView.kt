package com.etebarian.meowbottomnavigaion.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image button whose art is a placeholder shape (its background, or its src tinted per button): it
 * shows its content description as a word over it, and is as large as the word and its padding, and
 * at least a small button's size.
 */
class WordImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 14 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    private fun word(): String = contentDescription?.toString() ?: ""

    init {
        val density = resources.displayMetrics.density
        minimumWidth = (paint.measureText(word()) + 24 * density).toInt()
        minimumHeight = (32 * density).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = paint.measureText(word()).toInt() + paddingLeft + paddingRight
        val height = (paint.descent() - paint.ascent()).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(maxOf(width, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(maxOf(height, suggestedMinimumHeight), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(word(), width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint)
    }
}
