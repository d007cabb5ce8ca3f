// Stand-in for the close-pixelate library's Pixelate (not served): paints a bitmap as cells of the
// layer's size, each cell filled with the colour at its centre.
package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Pixelate {

    public static Bitmap fromBitmap(Bitmap in, PixelateLayer... layers) {
        if (in == null || in.getWidth() == 0 || in.getHeight() == 0) {
            return null;
        }
        int width = in.getWidth();
        int height = in.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(in, 0, 0, null);
        Paint paint = new Paint();
        for (PixelateLayer layer : layers) {
            int size = Math.max(1, Math.round(layer.resolution));
            for (int top = 0; top < height; top += size) {
                for (int left = 0; left < width; left += size) {
                    int x = Math.min(left + size / 2, width - 1);
                    int y = Math.min(top + size / 2, height - 1);
                    paint.setColor(in.getPixel(x, y));
                    canvas.drawRect(left, top, Math.min(left + size, width), Math.min(top + size, height), paint);
                }
            }
        }
        return out;
    }
}
