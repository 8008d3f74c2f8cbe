/*
 * Shows a monitored device's video screen. onCreate reads the device code and name from the
 * intent, binds the six control buttons and starts the loader thread. Worker threads built with
 * this activity share its fields, with running as the stop flag that onDestroy clears before
 * interrupting them. Helpers convert bitmaps to JPEG bytes and back and read or write byte files;
 * screenshots go to a timestamped file in the user directory and audio to a fixed 1.mp3 on
 * external storage. checkRenewal queries the server once enough calls have passed and can post a
 * finisher to the UI thread.
 */
package cn.valvara.kingflyvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//监控视频播放
public class KFVideo extends Activity {
	Bitmap currentFrame;
	private String deviceName;
	String deviceCode;

	ImageView imageView;
	private Button captureButton;
	Button recordButton;
	Button playButton;
	Button pauseButton;

	private Button talkButton;
	private Button alarmButton;
	ProgressBar progressBar;
	ArrayList itemList;
	ArrayList itemCache;
	RecordTask recorder;
	String dataNum;
	String audioNum;
	ArrayList recordedFrames;

	/**
	 * Volatile so a change made on the UI thread is seen by the worker threads.
	 */
	volatile boolean running = true;
	Handler handler = new Handler();
	int delayMs = 200;
	boolean soundOn = false;
	boolean playing = true;
	boolean frameShown = false;
	boolean busy = false;
	static Bitmap captureBitmap;
	static Bitmap snapshotBitmap;
	private Thread audioThread = new AudioPlaybackThread(this);

	boolean localRecording = false;
	int frameSkipCount = -1;
	int frameSkipInterval = 3;

	/**
	 * busy makes repeat calls no-ops until it is cleared. A Thread can be started only once: after
	 * the audio thread ends, isAlive is false and start throws IllegalThreadStateException, which
	 * is swallowed.
	 */
	final void startPlayback() {
		if (busy) {
			return;
		}
		busy = true;
		File audioFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/KFV/1.mp3");
		audioFile.delete();

		try {
			if (!audioThread.isAlive())
				audioThread.start();
		} catch (Exception e) {
		}
	}

	Thread mediaThread = new QueuePollThread(this);

	/**
	 * Writes the bitmap as JPEG. On any exception the trace is printed and file is still returned:
	 * null if the path was never built, otherwise a path that may hold an empty file. Names have
	 * minute resolution, so two saves in one minute use the same path.
	 */
	final File saveScreenshot(Bitmap bitmap) {
		File file = null;
		byte[] bytes = null;
		BufferedOutputStream stream = null;
		try {
			bytes = compressBitmap(bitmap);
			file = new File(AppStorage.getUserDir("ltpl",
					getApplicationContext()).getPath()
					+ "/" + timeStamp() + "_截图画面.jpg");
			FileOutputStream fileStream = new FileOutputStream(
					file);
			stream = new BufferedOutputStream(
					fileStream);
			stream.write(bytes);
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return file;
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	private void clearBusy() {
		if (busy)
			busy = false;
	}

	int counter = 0;

	/**
	 * counter goes from 0 to 16 over the first 16 calls; from the 17th call on, every call queries
	 * the server. An "OK|0.5" reply means 0.5 × 86400 = 43200 seconds, above 60, so a
	 * TimeoutFinisher is posted; other replies are ignored.
	 */
	final void checkRenewal() {
		if (this.counter > 15) {
			String leftTime = ServerApi.sendPicData(deviceCode, "ask",
					AppState.getUuid(getApplicationContext()), dataNum, audioNum,
					getApplicationContext());
			if (leftTime.startsWith("OK")) {
				leftTime = leftTime.split("\\|")[1];
				long second = (long) (Float.parseFloat(leftTime) * 86400.0F);
				if (second > 60L) {
					this.handler.post(new TimeoutFinisher(this));
				}
			}
		} else {
			++this.counter;
		}
	}

	/**
	 * Reads deviceName, so onCreate sets it before calling this.
	 */
	private void bindViews() {
		imageView = (ImageView) findViewById(R.id.kfv_img);
		progressBar = (ProgressBar) findViewById(R.id.kfv_pro);

		captureButton = (Button) findViewById(R.id.kfv_sel_b1);
		recordButton = (Button) findViewById(R.id.kfv_sel_b2);
		playButton = (Button) findViewById(R.id.kfv_sel_b3);
		pauseButton = (Button) findViewById(R.id.kfv_sel_b4);
		talkButton = (Button) findViewById(R.id.kfv_sel_b5);
		alarmButton = (Button) findViewById(R.id.kfv_sel_b6);

		Button backButton = (Button) findViewById(R.id.filter);
		backButton.setBackgroundResource(R.drawable.btn_title);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));
		TextView nameText = (TextView) findViewById(R.id.header_title);
		nameText.setText(deviceName);

		captureButton.setText("截屏");
		recordButton.setText("录像");
		playButton.setText("放音");
		pauseButton.setText("暂停");
		talkButton.setText("对讲");
		alarmButton.setText("报警");
	}

	private void bindListeners() {
		captureButton.setOnClickListener(new SnapshotClickListener(this));
		recordButton.setOnClickListener(new UnsupportedClickListener(this));
		playButton.setOnClickListener(new MuteClickListener(this));

		pauseButton.setOnClickListener(new PlayPauseClickListener(this));

		talkButton.setOnClickListener(new UnsupportedClickListener2(this));

		alarmButton.setOnClickListener(new UnsupportedFeatureClickListener(
				this));
	}

	final String timeStamp() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmm");
		return formatter.format(date);
	}

	/**
	 * Returns null when the data cannot be decoded, or when data is null, since the
	 * NullPointerException is caught.
	 */
	public Bitmap decodeBitmap(byte[] data) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
		}

		return bitmap;
	}

	/**
	 * Overwrites any existing file. The File is returned even when the write failed, and is null
	 * only if the name was null.
	 */
	public File writeBytesToFile(byte[] data, String file) {
		BufferedOutputStream stream = null;
		File writeFile = null;
		try {
			writeFile = new File(file);
			FileOutputStream fstream = new FileOutputStream(writeFile);
			stream = new BufferedOutputStream(fstream);
			stream.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return writeFile;
	}

	/**
	 * Quality is 60 of 100. Closing a ByteArrayOutputStream has no effect, so toByteArray still
	 * works; a null bitmap or a failing compress yields null.
	 */
	public byte[] compressBitmap(Bitmap bit) {

		byte[] bytes = null;

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			bit.compress(Bitmap.CompressFormat.JPEG, 60, bos);// 将bitmap压缩成jpg图片

			try {
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			bytes = bos.toByteArray();

		} catch (Exception e) {

		}

		return bytes;

	}

	/**
	 * For a missing file the parent directories are created, then opening it throws
	 * FileNotFoundException and null is returned. Otherwise the whole file is copied in 1024-byte
	 * chunks.
	 */
	public byte[] readFileBytes(File file) {

		try {

			if (!file.exists()) {

				new File(file.getParent()).mkdirs();

			}

			FileInputStream in = new FileInputStream(file);

			byte[] buffer = new byte[1024];

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			for (int i; (i = in.read(buffer)) != -1;) {

				out.write(buffer, 0, i);

			}
			in.close();

			return out.toByteArray();

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		}

		return null;

	}

	/**
	 * Creates the KFV directory first because FileOutputStream does not create parent directories;
	 * this is the same path startPlayback deletes.
	 */
	public void saveMp3(byte[] bytes) {
		File fp = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/KFV");

		if (!fp.exists()) {
			fp.mkdirs();// 创建存储目录

		}
		String file = fp.getPath() + "/1.mp3";

		this.writeBytesToFile(bytes, file);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kfv_play);

		Intent i = getIntent();
		// Either extra is null when absent.
		deviceCode = i.getStringExtra("tarp");

		deviceName = i.getStringExtra("name");

		itemList = new ArrayList();
		itemCache = new ArrayList();
		dataNum = "";
		audioNum = "";
		bindViews();
		// loaderThread was built with the instance, before onCreate; a failing start is swallowed.
		try {
			loaderThread.start();
		} catch (Exception e1) {
		}
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// running is cleared first so the worker loops see it once the interrupts wake them.
		running = false;
		try {
			this.audioThread.interrupt();
		} catch (Exception e) {
		}
		this.clearBusy();
		try {
			this.loaderThread.interrupt();
		} catch (Exception e) {
		}
		try {
			this.mediaThread.interrupt();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While localRecording is set, a toast is shown, finish is not called and the key is
		// reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (localRecording) {
				Toast.makeText(getApplicationContext(),
						"本地录像中，请先停止再退出！", Toast.LENGTH_SHORT).show();
				return false;
			} else
				finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private Thread loaderThread = new CameraPollThread(this);

}
