/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar), which no registry serves for a JVM.
 * An image in ZBar's "Y800" format: one luminance byte a pixel.
 */
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    byte[] data;
    int cropX, cropY, cropWidth, cropHeight;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        setCrop(0, 0, width, height);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCrop(int x, int y, int width, int height) {
        cropX = x;
        cropY = y;
        cropWidth = width;
        cropHeight = height;
    }
}
