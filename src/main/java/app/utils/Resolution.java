/*
 * Immutable width and height pair, with shared constants for common landscape sizes and a zero
 * size.
 */
package app.utils;

/**
 * 分辨率
 */
public class Resolution {
    /**
     * ZERO is 0 by 0 and can serve as an empty size.
     */
    public static final Resolution ZERO = new Resolution(0,0);
    public static final Resolution HD_720P = new Resolution(1280,720);
    public static final Resolution QHD_540P = new Resolution(960,540);
    public static final Resolution NHD_360P = new Resolution(640,360);
    public static final Resolution LOW_240P = new Resolution(426,240);

    public final int width;
    public final int height;

    public Resolution(final int width, final int height)
    {
        this.width  = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
