// Stand-in for the close-pixelate library's Pixelate (not served): returns a copy of a bitmap made of
// cells of the layer's size, each cell filled with the colour at its centre.
package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;

public class Pixelate {

    public static Bitmap fromBitmap(Bitmap in, PixelateLayer... layers) {
        if (in == null || in.getWidth() == 0 || in.getHeight() == 0) {
            return null;
        }
        int width = in.getWidth();
        int height = in.getHeight();
        int[] source = new int[width * height];
        in.getPixels(source, 0, width, 0, 0, width, height);
        int[] out = source.clone();
        for (PixelateLayer layer : layers) {
            int size = Math.max(1, Math.round(layer.resolution));
            for (int top = 0; top < height; top += size) {
                for (int left = 0; left < width; left += size) {
                    int colour = source[Math.min(top + size / 2, height - 1) * width + Math.min(left + size / 2, width - 1)];
                    for (int y = top; y < Math.min(top + size, height); y++) {
                        for (int x = left; x < Math.min(left + size, width); x++) {
                            out[y * width + x] = colour;
                        }
                    }
                }
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
