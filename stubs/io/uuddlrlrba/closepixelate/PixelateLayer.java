// Stand-in for the close-pixelate library's PixelateLayer (not served): one pixelation pass, its cell shape and size.
package io.uuddlrlrba.closepixelate;

public class PixelateLayer {
    /**
     * Only Square is declared; the library's Shape also offers Circle and Diamond.
     */
    public enum Shape { Square }

    final Shape shape;
    final float resolution;

    private PixelateLayer(Shape shape, float resolution) {
        this.shape = shape;
        this.resolution = resolution;
    }

    public static class Builder {
        private final Shape shape;
        private float resolution = 16;

        public Builder(Shape shape) {
            this.shape = shape;
        }

        public Builder setResolution(float resolution) {
            this.resolution = resolution;
            return this;
        }

        public PixelateLayer build() {
            return new PixelateLayer(shape, resolution);
        }
    }
}
