/*
 * Shows the live camera image on a surface and wires the supplied camera to it. The constructor
 * registers this view for its own surface events. When the surface gets a size, surfaceChanged
 * stops any running preview, rotates the display 90 degrees and attaches the surface. It then
 * installs the frame callback, restarts preview and starts one autofocus pass. The camera and
 * callbacks come from the caller and are never released here.
 */
package cn.valvara.kingflyvideo;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private Camera camera;
	private Camera.PreviewCallback previewCallback;
	private Camera.AutoFocusCallback autoFocusCallback;

	public CameraPreview(Context context, Camera camera,
			Camera.PreviewCallback previewCallback,
			Camera.AutoFocusCallback autoFocusCallback) {
		super(context);

		this.camera = camera;
		this.previewCallback = previewCallback;
		this.autoFocusCallback = autoFocusCallback;

		holder = getHolder();
		holder.addCallback(this);
		// Push-buffer type was required for camera preview on older Android releases and is
		// ignored on newer ones.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (this.holder.getSurface() == null) {
			return;
		}

		// Preview must be stopped before reconfiguring; if it was not yet running, the error is
		// ignored.
		try {
			camera.stopPreview();
		} catch (Exception e) {
		}

		try {
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(this.holder);
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			camera.autoFocus(autoFocusCallback);
		} catch (Exception e) {
			Log.d("DBG", "Error starting camera preview: " + e.getMessage());
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.d("DBG", "Error setting camera preview: " + e.getMessage());
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
