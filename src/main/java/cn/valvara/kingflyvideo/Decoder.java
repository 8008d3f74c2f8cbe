package cn.valvara.kingflyvideo;

import android.util.Base64;

/**
 * Decodes the base64 text that the video server sends for frames and audio clips.
 */
class Decoder {
	static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
