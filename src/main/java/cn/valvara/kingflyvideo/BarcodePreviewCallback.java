/*
 * Passes each camera preview frame to the activity's ZBar scanner as a grayscale Y800 image of the
 * current preview size. On the first frame where scanImage reports a hit, it clears the activity's
 * preview flag, detaches itself, stops preview and calls beepAndVibrate. It then hands the first
 * symbol's text to AppState.setScanResult and finishes the activity.
 */
package cn.valvara.kingflyvideo;

import android.hardware.Camera;
import android.util.Log;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

class BarcodePreviewCallback implements Camera.PreviewCallback {
	final CameraTestActivity activity;

	BarcodePreviewCallback(CameraTestActivity activity) {
		this.activity = activity;
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();

		Image barcode = new Image(size.width, size.height, "Y800");
		barcode.setData(data);

		int result = activity.scanner.scanImage(barcode);

		if (result != 0) {
			// Frame delivery is cut off before results are read, so no later frame can overwrite
			// the scanner's results.
			activity.previewActive = false;
			activity.camera.setPreviewCallback(null);
			activity.camera.stopPreview();

			SymbolSet syms = activity.scanner.getResults();
			activity.beepAndVibrate();

			if (syms.size() > 0) {
				// Only the first decoded symbol is used
				for (Symbol sym : syms) {
					Log.d("KFS", "syms长:" + syms.size());

					Log.d("KFS", "sym:" + sym.getData());
				
					// A symbol with null data still closes the activity, only without storing a
					// result.
					if(sym.getData()!=null){
						AppState.setScanResult(sym.getData());
					}
					activity.finish();
					break;
				}
			}
		}
	}
}
