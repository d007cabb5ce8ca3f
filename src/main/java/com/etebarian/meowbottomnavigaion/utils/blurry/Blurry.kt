package com.etebarian.meowbottomnavigaion.utils.blurry

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Blurs a bitmap into an ImageView: Blurry.with(context).radius(r).sampling(s).from(bitmap).into(view).
 * The bitmap is scaled down by the sampling factor, then box-blurred with the given radius.
 */
class Blurry private constructor(private val context: Context?) {
    private var radius = 25
    private var sampling = 1

    fun radius(radius: Int): Blurry {
        this.radius = radius
        return this
    }

    fun sampling(sampling: Int): Blurry {
        this.sampling = sampling
        return this
    }

    fun from(bitmap: Bitmap): BitmapComposer = BitmapComposer(bitmap)

    inner class BitmapComposer(private val bitmap: Bitmap) {
        fun into(target: ImageView) {
            target.setImageBitmap(blur(bitmap, radius, sampling))
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context?): Blurry = Blurry(context)

        private fun blur(source: Bitmap, radius: Int, sampling: Int): Bitmap {
            val width = maxOf(1, source.width / maxOf(1, sampling))
            val height = maxOf(1, source.height / maxOf(1, sampling))
            val scaled = Bitmap.createScaledBitmap(source, width, height, true)
            val pixels = IntArray(width * height)
            scaled.getPixels(pixels, 0, width, 0, 0, width, height)
            val out = IntArray(pixels.size)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                    for (dy in -radius..radius) {
                        val yy = y + dy
                        if (yy < 0 || yy >= height) continue
                        for (dx in -radius..radius) {
                            val xx = x + dx
                            if (xx < 0 || xx >= width) continue
                            val c = pixels[yy * width + xx]
                            a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                        }
                    }
                    out[y * width + x] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
                }
            }
            return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888)
        }
    }
}
