/*
 * Turns a list of bitmaps into an mp4 video in the background and tracks that job's state.
 * startSaving sets the output path, marks the task as saving, shows a progress dialog and starts
 * an EncodeThread. That thread reads frames, paused, state, lastIndex, outputPath and handler
 * directly from this object. Each frame passes through saveBitmap, which writes JPEG bytes to one
 * scratch file that the encoder reloads. pause and resume act only while saving, and reset returns
 * to idle.
 */
package cn.valvara.kingflyvideo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RecordTask {
	
	private Context context;
	/**
	 * 0 means idle and 1 means saving; the encoder loop runs until this goes back to 0.
	 */
	int state = 0;
	boolean paused = false;
	String outputPath = "";
	Handler handler;
	ProgressDialog progressDialog;
	ArrayList frames;
	/**
	 * Index of the final frame to encode, kept as frames.size()-1, so an empty list gives -1.
	 */
	public int lastIndex=-1;
	private String storageDir = "";

	RecordTask(Context context, ArrayList frames,Handler handler) {
		this.context = context;
		this.handler=handler;
		this.frames=frames;
		lastIndex=frames.size()-1;
		storageDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath()+File.separator;
	}

	private Bitmap loadAsset(String filename) {
		Bitmap bm = null;
		InputStream istr;
		AssetManager mngr = this.context.getResources().getAssets();

		try {
			istr = mngr.open(filename);
			bm = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bm;
	}
	
	
	final File saveBitmap(Bitmap bitmap) {
		File file = null;
		BufferedOutputStream bos = null;
		try {
			byte[] bytes=toJpegBytes(bitmap);
			// Every frame overwrites this same file, so the caller must read it before the next
			// call.
			file=new File(AppStorage.getLtmtDefaultDir().getPath()+ "/ltmt_back.jpg");
			 FileOutputStream fos = new FileOutputStream(file);  
			 bos = new BufferedOutputStream(fos);  
			bos.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A failure is only logged: the returned file can then be null or hold incomplete
			// data, and the stream is closed if it was opened.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return file;
	}

	public File createFile(String image, String dir) throws IOException {
		File file = new File(storageDir+dir
				+ File.separator + image);
		if (!file.exists()) {
			// Parent directories are created only for a new file; an existing file is returned
			// untouched.
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		return file;
	}
	
	public void reset(){
		this.state=0;
		this.paused=false;
	}
	
	public void startSaving(File file) {
		// A null or missing file leaves the previous outputPath in place.
		if(file!=null&&file.exists())
		{
			this.outputPath=file.getPath();
		}
		this.state = 1;
		if (progressDialog == null) {
			progressDialog = DialogHelper.createProgressDialog(context, "处理视频",
					"正在保存视频,请稍后...");
		}
		try {
			progressDialog.show();
		} catch (Exception e) {
			
		}

		EncodeThread t = new EncodeThread(this);
		t.start();
	}
	
	public void setFrames(ArrayList frames){
		this.frames=frames;
		lastIndex=frames.size()-1;
	}

	public byte[] toJpegBytes(Bitmap bitmap) {
		byte[] bytes = null;
		// Any failure while compressing is logged and leaves the result null.
		try{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG quality 60 out of 100 is used for every frame the encoder reloads.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		try {
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bytes = baos.toByteArray();
		}catch(Exception e){
			Log.d("error","bitmap转byte");
		}
		return bytes;
	}

	public void pause() {
		if (this.state == 1) {
			this.paused = true;
		}
	}
	
	public boolean fileExists(String file,String dir){
		File f=new File(storageDir+dir
				+ File.separator + file);
		return f.exists();
	}
	public File getFile(String file,String dir){
		return new File(storageDir+dir
				+ File.separator + file);
	}
	public void resume() {
		if (this.state == 1) {
			this.paused = false;
		}
	}

	public boolean isSaving() {
		return this.state == 1;
	}

	public boolean isPaused() {
		return paused;
	}
}
