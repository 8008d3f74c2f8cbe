/*
 * Renders camera frames on the UI thread from messages. For what 1, a native call fills a
 * two-byte-per-pixel buffer from the activity's videoData, and the result is scaled for the
 * current orientation. For what 2, videoData holds encoded image bytes decoded by BitmapFactory,
 * and these frames also feed the recorder; what 3 refreshes status. Frame input and output pass
 * through fields on the shared PlayActivity rather than the message, so videoData,
 * videoDataLength, yuvWidth and yuvHeight must be filled before sending. Every message hides the
 * loading view, and each handled frame ends by setting frameProcessed and advancing a counter
 * modulo 100.
 */
package cn.valvara.kingflyvideo;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import java.io.File;
import java.nio.ByteBuffer;

import vstc2.nativecaller.NativeCaller;

class PlaybackHandler extends Handler {
    final PlayActivity activity;

    PlaybackHandler(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // onFrameReceived runs before any rendering, for both frame kinds.
        if (msg.what==1||msg.what==2) {
            this.activity.onFrameReceived();
        }

        // The flag is set by the first message of any kind, including 3, so the hint toast shows
        // only while the flag is still false.
        if (!activity.firstFrameShown) {
            activity.firstFrameShown = true;
            activity.showToast(R.string.ptz_control);
        }

        // Any message hides the loading view.
        activity.loadingView.setVisibility(View.GONE);

        switch (msg.what) {
            case 2:
                // While a RecordTask is writing, frames of kind 2 are neither decoded nor shown,
                // but the code below the switch still marks them processed.
                if (activity.videoEncoder != null && activity.videoEncoder.isSaving()) {
                    break;
                }

                activity.videoLayout.setVisibility(View.GONE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 halves each dimension, so a 1280x720 image decodes to 640x360,
                // about a quarter of the pixels.
                options.inSampleSize = 2;
                activity.frameBitmap = BitmapFactory.decodeByteArray(activity.videoData, 0, activity.videoDataLength, options);

                // On a decode failure it returns early and sets frameProcessed itself, skipping
                // the frame counter at the end.
                if (activity.frameBitmap == null) {
                    Log.d("PlayActivity", "bmp can\'t be decode...");
                    activity.frameProcessed = true;
                    return;
                }

                activity.imageWidth = activity.frameBitmap.getWidth();
                activity.imageHeight = activity.frameBitmap.getHeight();
                activity.displayBitmap = activity.frameBitmap;

                // While recording, one frame in every frameSkipInterval plus one is kept. With an
                // interval of 2 the count goes 0 to 1, then 1 to 2, and the third frame is added
                // as the count resets to 0.
                if (activity.isRecording) {
                    // Once 61 or more frames are held, the next frame starts encoding instead of
                    // being stored, and that frame itself is not added.
                    if (activity.recordedFrames.size() > 60) {
                        activity.recordButton.setBackgroundColor(17578);
                        activity.videoEncoder = new RecordTask(activity, activity.recordedFrames, activity.recordHandler);

                        try {
                            File dir = AppStorage.getUserDir("ltpl", activity.getApplicationContext());
                            // createTempFile inserts a generated number between prefix and suffix,
                            // so repeated recordings in the same directory get distinct names.
                            File outputFile = File.createTempFile(activity.getFilePrefix() + "_录制视频", ".mp4", dir);
                            activity.videoEncoder.startSaving(outputFile);
                            // isRecording is cleared only after saving starts. If the file or
                            // start fails, the catch resets the encoder and recording stays on, so
                            // the next frame builds a fresh RecordTask and tries again.
                            activity.isRecording = false;
                        } catch (Exception theError) {
                            Log.e("error", "err", theError);
                            activity.videoEncoder.reset();
                        }
                    } else if (activity.frameSkipCount >= activity.frameSkipInterval) {
                        activity.frameSkipCount = 0;
                        activity.recordedFrames.add(activity.displayBitmap);
                    } else {
                        ++activity.frameSkipCount;
                    }

                } else if (activity.recordedFrames != null) {
                    // Outside recording, any frames kept from a previous run are dropped on each
                    // frame.
                    activity.recordedFrames.clear();
                }

                // Any other orientation value leaves both image views as they were.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.videoImageView.setVisibility(View.GONE);
                    activity.portraitImageView.setVisibility(View.VISIBLE);
                    activity.portraitImageView.setImageBitmap(activity.frameBitmap);
                } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.videoImageView.setImageBitmap(activity.frameBitmap);
                    activity.videoImageView.setVisibility(View.VISIBLE);
                    activity.portraitImageView.setVisibility(View.GONE);
                }

                if (activity.pendingFrame) {
                    activity.pendingFrame = false;
                }
                break;
            case 1:
                // RGB565 needs two bytes per pixel, so 640x480 needs 614400 bytes. A new array and
                // a new bitmap are allocated for every frame.
                byte[] rgb = new byte[activity .yuvWidth* activity .yuvHeight*2];
                NativeCaller.YUV4202RGB565(activity.videoData, rgb, activity .yuvWidth, activity .yuvHeight);
                ByteBuffer buffer = ByteBuffer.wrap(rgb);
                activity .frameBitmap = Bitmap.createBitmap(activity .yuvWidth, activity .yuvHeight, Bitmap.Config.RGB_565);
                activity .frameBitmap.copyPixelsFromBuffer(buffer);
                // The screen size is read on each frame so that landscape scaling follows the
                // current display.
                int screenWidth = activity . getWindowManager().getDefaultDisplay().getWidth();
                int screenHeight = activity . getWindowManager().getDefaultDisplay().getHeight();
                Bitmap bmp = null;
                // The portrait image view is hidden for kind-1 frames in every orientation, and
                // all of their output goes through videoImageView.
                activity .portraitImageView.setVisibility(View.GONE);
                if (activity .getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // The portrait layout keeps the frame width and three quarters of its height,
                    // so 640x480 gives 640x360.
                    android.widget.FrameLayout.LayoutParams ps = new android.widget.FrameLayout.LayoutParams(activity .yuvWidth, 3 * activity .yuvHeight / 4);
                    ps.gravity = Gravity.CENTER;
                    activity .videoLayout.setLayoutParams(ps);
                    // The portrait bitmap is fixed at 320x240 whatever the frame size, while the
                    // layout box above uses the frame's own dimensions.
                    bmp = Bitmap.createScaledBitmap(activity .frameBitmap, 320, 240, true);

                    Log.i("info", "竖屏");
                    // 竖屏模式
                } else if (activity .getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Landscape stretches the frame to the whole screen with no aspect correction,
                    // so a 640x480 frame on a 1920x1080 screen becomes 1920x1080.
                    android.widget.FrameLayout.LayoutParams ps1 = new android.widget.FrameLayout.LayoutParams(screenWidth, screenHeight);
                    ps1.gravity = Gravity.CENTER;
                    activity .videoLayout.setLayoutParams(ps1);
                    bmp = Bitmap.createScaledBitmap(activity .frameBitmap, screenWidth, screenHeight, true);
                    //横屏显示
                    Log.i("info", "横屏");
                }
                // bmp stays null for orientations other than portrait or landscape, which leaves the
                // image view empty.
                activity .displayBitmap = bmp;
                activity .videoImageView.setImageBitmap(bmp);
                activity .videoImageView.setVisibility(View.VISIBLE);
                // The root background becomes opaque black, with alpha 0xff, around the video.
                activity .rootLayout.setBackgroundColor(0xff000000);
                break;

            case 3:
                // Message 3 carries no frame, so it skips the frame bookkeeping below.
                activity.updateStatus();
                break;

            default:
                break;
        }

        // This runs for both frame kinds, including the early break while the encoder saves, but
        // not after a kind-2 decode failure, which has already returned.
        if (msg.what==1||msg.what==2) {
            activity.frameProcessed = true;
            activity.frameCounter = activity.frameCounter +1;
            // The counter wraps to 0 on reaching 100, so it stays within 0 to 99.
            if (activity.frameCounter >= 100) {
                activity.frameCounter = 0;
            }
        }
    }
}
