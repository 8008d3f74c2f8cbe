/*
 * Shows the live stream of the connected camera and records it. The bridge calls callBackVideoData
 * on its own thread. The frame is parked in the videoData fields, and a message whose what is the
 * frame type goes to playbackHandler, which draws it and sets frameProcessed again. Sound takes a
 * separate path: callBackAudioData copies each PCM buffer into audioQueue, and the AudioPlayer
 * started in onCreate drains that queue until onDestroy stops it. The record button only sets
 * isRecording; once videoEncoder stops saving, message 3 is sent and updateStatus reloads the list
 * of recordings.
 */
package cn.valvara.kingflyvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import vstc2.nativecaller.BridgeService;
import vstc2.nativecaller.NativeCaller;

/**
 * Live view of the P2P camera that MainActivity connected. Frames from the bridge's play callback
 * are drawn by PlaybackHandler, and the camera's sound is queued for an AudioPlayer.
 */
public class PlayActivity extends Activity implements BridgeService.PlayInterface, View.OnClickListener {
	/**
	 * Copied from SessionState in onCreate and used again in onDestroy to stop this camera's
	 * livestream.
	 */
	String cameraId;
	SurfaceHolder surfaceHolder;
	int streamType;
	int streamResult;

	/**
	 * Written only while frameProcessed is true, and that flag is then cleared, so later callbacks
	 * leave these fields alone until the frame has been drawn.
	 */
	byte[] videoData;
	int videoDataLength;
	int yuvWidth;
	int yuvHeight;
	/**
	 * Cleared when a frame is handed to the handler and set again once it is drawn. Frames that
	 * arrive in between are left out.
	 */
	boolean frameProcessed = true;
	int frameCounter = 0;
	int framesReceived = 0;
	boolean firstFrameShown = false;
	boolean pendingFrame = false;
	Bitmap frameBitmap;
	Bitmap displayBitmap;
	int imageWidth;
	int imageHeight;

	boolean isRecording = false;
	ArrayList recordedFrames = new ArrayList();
	int frameSkipCount = 0;
	int frameSkipInterval = 3;
	RecordTask videoEncoder;
	Handler recordHandler = new EmptyHandler(this);
	File[] files;

	ViewGroup rootLayout;
	View videoLayout;
	ImageView videoImageView;
	ImageView portraitImageView;
	View loadingView;
	TextView resolutionText;
	Button recordButton;
	PopupWindow resolutionPopup;
	private FileListAdapter2 fileAdapter;

	boolean isDisconnected = false;
	Handler messageHandler = new DisconnectHandler(this);
	private Handler playbackHandler = new PlaybackHandler(this);
	private DropReceiver dropReceiver = new DropReceiver(this);
	private LivestreamReceiver livestreamReceiver = new LivestreamReceiver(this);
	/**
	 * Shared across threads: the bridge's audio callback enqueues into it, and the worker of
	 * audioPlayer, which is built on this same queue, dequeues from it.
	 */
	private FrameQueue audioQueue = new FrameQueue();
	private AudioPlayer audioPlayer = new AudioPlayer(audioQueue);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		// SessionState is filled at connect time, before this activity is started.
		cameraId = SessionState.cameraId;

		rootLayout = (ViewGroup) findViewById(R.id.play_root);
		rootLayout.setOnClickListener(this);
		videoLayout = findViewById(R.id.play_video_lay);
		surfaceHolder = ((SurfaceView) findViewById(R.id.play_surface)).getHolder();
		surfaceHolder.addCallback(new SurfaceCallback(this));
		videoImageView = (ImageView) findViewById(R.id.play_video_img);
		portraitImageView = (ImageView) findViewById(R.id.play_portrait_img);
		loadingView = findViewById(R.id.play_loading);
		resolutionText = (TextView) findViewById(R.id.play_resolution);
		resolutionText.setOnClickListener(this);
		recordButton = (Button) findViewById(R.id.play_record);
		recordButton.setOnClickListener(this);

		View popupView = LayoutInflater.from(this).inflate(R.layout.play_popup, null);
		popupView.findViewById(R.id.play_vga).setOnClickListener(new VgaClickListener(this));
		popupView.findViewById(R.id.play_qvga).setOnClickListener(new QvgaClickListener(this));
		resolutionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		resolutionPopup.setOnDismissListener(new PopupDismissListener(this));

		// Recordings live in the "ltpl" user directory, and FileListAdapter2 lists this array;
		// updateStatus reloads it the same way after a save.
		files = AppStorage.getUserDir("ltpl", getApplicationContext()).listFiles();
		fileAdapter = new FileListAdapter2(this);
		((ListView) findViewById(R.id.play_files)).setAdapter(fileAdapter);

		// Makes this activity the receiver of callBackVideoData and callBackAudioData.
		BridgeService.setPlayInterface(this);
		// Both receivers are unregistered in onDestroy, so any new registration here needs a
		// matching unregister there.
		registerReceiver(dropReceiver, new IntentFilter("drop"));
		registerReceiver(livestreamReceiver, new IntentFilter("com.android.flypigeon.hasMsgUpdated"));
		// Playback starts only when the AudioTrack could be set up.
		if (audioPlayer.initAudioTrack()) {
			audioPlayer.startPlayback();
		}
	}

	/**
	 * The record button starts a recording, the resolution label opens its popup, and a tap
	 * anywhere else connects again after a drop.
	 */
	@Override
	public void onClick(View view) {
		if (view == recordButton) {
			isRecording = true;
			recordButton.setBackgroundColor(0xffc62828);
		} else if (view == resolutionText) {
			resolutionPopup.showAsDropDown(resolutionText);
		} else if (isDisconnected) {
			// Reconnects with the stored credentials; isDisconnected is cleared later, in
			// onStreamRestarted, not here.
			NativeCaller.StartPPPP(SessionState.cameraId, SessionState.cameraUser, SessionState.cameraPwd);
		}
	}

	/**
	 * Runs on the bridge's thread. Type 1 is a raw I420 frame and type 2 a JPEG. Once a finished
	 * recording is waiting, message 3 is sent instead of the frame.
	 */
	@Override
	public void callBackVideoData(byte[] data, int type, int length, int width, int height) {
		// This check comes first, so while a finished recording is waiting, no new frame is
		// stored.
		if (videoEncoder != null && !videoEncoder.isSaving()) {
			playbackHandler.sendEmptyMessage(3);
		} else if (frameProcessed) {
			// The flag is cleared before the fields are filled, so a second callback that arrives
			// before the draw is skipped instead of overwriting the frame.
			frameProcessed = false;
			videoData = data;
			videoDataLength = length;
			yuvWidth = width;
			yuvHeight = height;
			// The type becomes the message's what, so 1 and 2 select how the frame is decoded, and
			// 3 stays free for the recording message.
			playbackHandler.sendEmptyMessage(type);
		}
	}

	@Override
	public void callBackAudioData(byte[] pcm, int length) {
		Frame frame = new Frame();
		// Only the first length bytes are kept, so the queued frame holds just this clip even when
		// pcm is longer, and it has its own array if the bridge reuses pcm.
		frame.data = Arrays.copyOf(pcm, length);
		audioQueue.enqueue(frame);
	}

	final void onFrameReceived() {
		++framesReceived;
	}

	final void showToast(int resId) {
		Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Once the encoder has finished, the recording is listed with the others.
	 */
	final void updateStatus() {
		if (videoEncoder != null && !videoEncoder.isSaving()) {
			videoEncoder = null;
			files = AppStorage.getUserDir("ltpl", getApplicationContext()).listFiles();
			fileAdapter.notifyDataSetChanged();
		}
	}

	final String getFilePrefix() {
		// The prefix has minute resolution, so two recordings started in the same minute get the
		// same prefix.
		return new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date(System.currentTimeMillis()));
	}

	final void onStreamRestarted() {
		isDisconnected = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the activity is finished only through the dialog's
		// positive button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出");
			builder.setMessage("是否退出实时视频?");
			builder.setPositiveButton("确定", new FinishClickListener(this));
			builder.setNegativeButton("取消", null);
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The livestream is stopped first, then the receivers are dropped, then the audio worker
		// is halted and the leftover PCM is discarded.
		NativeCaller.StopPPPPLivestream(cameraId);
		unregisterReceiver(dropReceiver);
		unregisterReceiver(livestreamReceiver);
		audioPlayer.stopPlayback();
		audioQueue.clear();
		super.onDestroy();
	}
}
