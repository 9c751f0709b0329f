/*
 * Image bytes with dimensions, a time and text extras. describe() and toString() both report the
 * byte length rather than the contents, counting null as 0, and only toString includes extras.
 */
package com.priveto.android.cache.memory.data;

public class ImageData {
    public byte[] bytes;
    public int width;
    public int height;
    public long time;

    public String extras;

    public String describe() {
        return "bytes len=" + (bytes == null ? 0 : bytes.length)
                + ", width=" + width
                + ", height=" + height
                + ", time=" + time;
    }

    @Override
    public String toString() {
        return "ImageData{" +
                "bytes len=" + (bytes == null ? 0 : bytes.length) +
                ", width=" + width +
                ", height=" + height +
                ", time=" + time +
                ", extras=" + extras +
                '}';
    }
}
