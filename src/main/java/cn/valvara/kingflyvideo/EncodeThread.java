package cn.valvara.kingflyvideo;

import android.graphics.Bitmap;
import android.util.Log;

import com.googlecode.javacv.FFmpegFrameRecorder;
import com.googlecode.javacv.cpp.opencv_core.IplImage;
import com.googlecode.javacv.cpp.opencv_highgui;

import java.io.File;

class EncodeThread extends Thread {
	final RecordTask owner;

	EncodeThread(RecordTask owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			int i=0;
			Bitmap b=(Bitmap)owner.frames.get(0);
				FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(owner.outputPath
						,b.getWidth(),b.getHeight());
				recorder.setFormat("mp4");
				recorder.setFrameRate(3);
				recorder.start();
				// Encode frames one by one until the last index is passed or saving stops; while
				// paused, wait and keep the index
				while (owner.state != 0) {

					if (!owner.paused) {
						Bitmap bitmap=(Bitmap)owner.frames.get(i);
						File file=owner.saveBitmap(bitmap);
						bitmap.recycle();
						Log.d("plog", "文件大小:"+file.length());
						IplImage img=opencv_highgui.cvLoadImage(file.getPath());
						recorder.record(img);
					} else {
						Thread.sleep(100);
						continue;
					}
					if(i+1>owner.lastIndex){
						owner.state=0;
						break;
					}else{
						i++;
					}
				}
				
				if(owner.frames!=null){
					owner.frames.clear();
				}
				owner.handler.post(new DismissDialogRunnable(this));
				recorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
			// the save failed: end it, drop the unfinished file and close the dialog
			owner.reset();
			new File(owner.outputPath).delete();
			owner.handler.post(new DismissDialogRunnable(this));
		}
	}
}
