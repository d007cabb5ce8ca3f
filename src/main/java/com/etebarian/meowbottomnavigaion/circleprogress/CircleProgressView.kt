/*
 * Draws a full grey ring and, over it, a coloured arc proportional to mValue out of mMaxValue,
 * starting at the top and running clockwise. The whole-number percentage is drawn centred inside.
 * setValue and setMaxValue store their numbers and call invalidate, so the next onDraw shows them.
 */
package com.etebarian.meowbottomnavigaion.circleprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A circular progress bar with the percentage in its middle; the gallery's upload shows through it. */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var mValue = 0f
    private var mMaxValue = 100f
    private val mRimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 12f; color = Color.LTGRAY }
    private val mBarPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 12f; color = Color.rgb(0xC2, 0x18, 0x5B) }
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 36f; textAlign = Paint.Align.CENTER }
    private val mBounds = RectF()

    fun setValue(value: Float) {
        mValue = value.coerceIn(0f, mMaxValue)
        invalidate()
    }

    fun setMaxValue(maxValue: Float) {
        mMaxValue = maxValue
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = mRimPaint.strokeWidth
        // Insetting by the stroke width keeps the 12px ring from being clipped at the view edges.
        mBounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(mBounds, 0f, 360f, false, mRimPaint)
        // A zero or negative maximum shows 0%. With a value of 37.8 out of 100, the arc spans
        // about 136 degrees and the text reads 37%, because toInt truncates.
        val fraction = if (mMaxValue > 0) mValue / mMaxValue else 0f
        canvas.drawArc(mBounds, -90f, 360f * fraction, false, mBarPaint)
        // Subtracting half of ascent plus descent shifts the baseline so the text is centred
        // vertically, not just its baseline.
        canvas.drawText("${(fraction * 100).toInt()}%", width / 2f, height / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint)
    }
}
