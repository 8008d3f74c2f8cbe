/*
 * Stand-in for JavaCV's opencv_highgui (com.googlecode.javacv.cpp): loads an image file with
 * javax.imageio.
 */
package com.googlecode.javacv.cpp;

import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

public class opencv_highgui {
    /** Returns null when the file can't be read as an image, as OpenCV does. */
    public static opencv_core.IplImage cvLoadImage(String filename) {
        try {
            return new opencv_core.IplImage(ImageIO.read(new File(filename)));
        } catch (IOException e) {
            return null;
        }
    }
}
