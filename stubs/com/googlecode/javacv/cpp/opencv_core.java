/*
 * Stand-in for JavaCV's opencv_core (com.googlecode.javacv.cpp), which no registry serves: an
 * IplImage holds its picture as a java.awt BufferedImage.
 */
package com.googlecode.javacv.cpp;

import java.awt.image.BufferedImage;

public class opencv_core {
    public static class IplImage {
        public final BufferedImage image;

        IplImage(BufferedImage image) {
            this.image = image;
        }
    }
}
