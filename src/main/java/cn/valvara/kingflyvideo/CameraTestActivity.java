/*
 * Runs a barcode-scanning camera screen. onCreate opens the camera, configures a zbar ImageScanner
 * and adds a CameraPreview inside a square scan frame. It then starts the preview with the shared
 * preview and autofocus callbacks, which are built with this activity and share its camera,
 * scanner, handler and previewActive fields. The beep is prepared only in normal ringer mode, but
 * vibration always happens. onPause releases the camera and onDestroy releases the beep player.
 */
package cn.valvara.kingflyvideo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

public class CameraTestActivity extends Activity {
	private CameraPreview preview;
	Camera camera;
	ImageScanner scanner;
	Handler handler;
	private MediaPlayer beepPlayer;
	private final float beepVolume = 0.10f;
	private final long vibrateMillis = 200L;
	private boolean beepEnabled = true;
	boolean previewActive = true;

	Runnable scanTask = new AutoFocusRunnable(this);

	Camera.PreviewCallback previewCallback = new BarcodePreviewCallback(this);

	Camera.AutoFocusCallback autoFocusCallback = new FocusCallback(this);

	/**
	 * Camera.open() can throw when the camera is busy or unavailable; any exception becomes null,
	 * which onCreate treats as failure.
	 */
	public static Camera openCamera() {
		try {
			return Camera.open();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The preview callback is detached before release so no frame reaches it afterwards, and
	 * camera is nulled so a second call does nothing.
	 */
	private void releaseCamera() {
		if (camera != null) {
			previewActive = false;
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	/**
	 * Builds the player once; on an IOException the field is reset to null, so beepAndVibrate
	 * plays nothing but still vibrates.
	 */
	private void prepareBeep() {
		if (beepEnabled) {
			if (beepPlayer == null) {
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				beepPlayer = new MediaPlayer();
				beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				beepPlayer.setOnCompletionListener(completionListener);
				// The raw resource is played through its descriptor, start offset and length,
				// which select its bytes within the descriptor.
				AssetFileDescriptor file = getResources().openRawResourceFd(
						R.raw.beep);
				try {
					beepPlayer.setDataSource(file.getFileDescriptor(),
							file.getStartOffset(), file.getLength());
					file.close();
					beepPlayer.setVolume(beepVolume, beepVolume);
					beepPlayer.prepare();
				} catch (IOException ioe) {
					beepPlayer = null;
				}
			}
		}
	}

	final void beepAndVibrate() {
		if (beepEnabled && beepPlayer != null) {
			beepPlayer.start();
		}
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(vibrateMillis);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zbar_capture);
		System.loadLibrary("iconv");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 固定设置竖屏

		handler = new Handler();
		camera = openCamera();
		if (camera == null) {
			Toast.makeText(getApplicationContext(), "无法打开摄像头", Toast.LENGTH_SHORT).show();
			finish();
			// Returning stops setup so nothing below touches the null camera.
			return;
		}
		scanner = new ImageScanner();
		// Symbol 0 applies the setting to every symbology; density 3 scans every third pixel row
		// and column.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		preview = new CameraPreview(this, camera, previewCallback,
				autoFocusCallback);
		FrameLayout layout = (FrameLayout) findViewById(R.id.cameraPreview);
		RelativeLayout zb_lay = (RelativeLayout) findViewById(R.id.zb_lay);

		// 250 px is kept if reading the display throws. Division runs before multiplication: a
		// 1080 px wide portrait display gives 1080 / 4 = 270, times 3 = 810.
		int frameSize = 250;
		try {
			if (this.getWindowManager().getDefaultDisplay().getWidth() < this
					.getWindowManager().getDefaultDisplay().getHeight()) {
				// 对宽的 3/4
				frameSize = this.getWindowManager().getDefaultDisplay().getWidth() / 4
						* 3;
			} else {
				frameSize = this.getWindowManager().getDefaultDisplay().getHeight() / 4
						* 3;
			}
		} catch (Exception e) {
		}
		ViewGroup.LayoutParams mParams = zb_lay.getLayoutParams();
		mParams.height = frameSize;
		mParams.width = frameSize;
		zb_lay.setLayoutParams(mParams);
		layout.addView(preview);

		camera.setPreviewCallback(previewCallback);
		camera.startPreview();
		previewActive = true;
		camera.autoFocus(autoFocusCallback);
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate mode disables the beep before prepareBeep, so no player is created.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			beepEnabled = false;
		}
		prepareBeep();
	}

	@Override
	public void onPause() {
		super.onPause();
		releaseCamera();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (beepPlayer != null) {
			beepPlayer.release();
		}
	}

	/**
	 * Initialized with the instance, before onCreate, so prepareBeep can attach it even though it
	 * is declared last.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new ReplayOnCompletionListener(
			this);
}
