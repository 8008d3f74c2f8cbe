/*
 * Stand-in for JavaCV's FFmpegFrameRecorder (com.googlecode.javacv), which no registry serves:
 * the H.264 encoding and the MP4 file are handed on to the pure-Java JCodec
 * (org.jcodec:jcodec-javase).
 */
package com.googlecode.javacv;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import java.awt.image.BufferedImage;
import java.io.File;

import org.jcodec.api.awt.AWTSequenceEncoder;

public class FFmpegFrameRecorder {
    private final String filename;
    private final int imageWidth;
    private final int imageHeight;
    private double frameRate = 30;
    private AWTSequenceEncoder encoder;

    public FFmpegFrameRecorder(String filename, int imageWidth, int imageHeight) {
        this.filename = filename;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /** JCodec writes MP4, the one format EncodeThread asks for. */
    public void setFormat(String format) {
    }

    public void setFrameRate(double frameRate) {
        this.frameRate = frameRate;
    }

    public void start() throws Exception {
        encoder = AWTSequenceEncoder.createSequenceEncoder(new File(filename), (int) Math.round(frameRate));
    }

    /** Each image is scaled to the recorder's size, as FFmpeg's scaler does. */
    public void record(IplImage image) throws Exception {
        BufferedImage frame = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_3BYTE_BGR);
        frame.getGraphics().drawImage(image.image, 0, 0, imageWidth, imageHeight, null);
        encoder.encodeImage(frame);
    }

    public void stop() throws Exception {
        encoder.finish();
    }
}
