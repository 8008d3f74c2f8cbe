/*
 * Stand-in for ZBar's Image (net.sourceforge.zbar): a camera frame of the given size whose data
 * starts with its luminance plane ("Y800", as in the NV21 preview frames).
 */
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
