/*
 * Sends blocking HTTP GET requests to the video server and returns each response body as text.
 * Every request uses a new DefaultHttpClient with 10-second connect and read timeouts. A non-200
 * status yields null, while any exception, not only a timeout, yields the string "timeout", so
 * callers must check for both. sendPicData builds on the base address stored by setServerUrl, so
 * that must be called first. gunzip is a separate helper for gzip-compressed bytes.
 */
package cn.valvara.kingflyvideo;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ServerApi {
	/**
	 * Base address for sendPicData; it stays null until setServerUrl is called.
	 */
	private static String serverUrl;

	public static String getServerUrl() {
		return serverUrl;
	}
	
	public static String fetchAddress(String code,String password){
		String result = null;
		String urlStr = "type=getip&zhanghao="+Uri.encode(code)+"&password=";
		
		String hostUrl="http://web.videoserver.example:12250/imnewusers.asp";
		urlStr = hostUrl+"?"+urlStr;

		HttpGet getMethod = new HttpGet(urlStr);
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams hcp = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(hcp, 10000);
		HttpConnectionParams.setSoTimeout(hcp, 10000);
		
		try {
			HttpResponse response = httpClient.execute(getMethod);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			result="timeout";
		}
		return result;		
	}
	
	public static String sendPicData(String cameraCode,String command,String appId,String dataNum,String audioNum,Context context) {
		String result = null;
		String urlStr =getServerUrl();
		// With camera "C1", command "CMD", app "A", data "5" and audio "0", this gives
		// "C1-CMD--A-5-0", with a double dash between command and app id.
		String picData=cameraCode+"-"+command+"--"+appId+"-"+dataNum+"-"+audioNum;
		// Only the base address is logged
		Log.d("KFV", "连接网址:"+urlStr);
		// The whole string is encoded as one picdata value: dashes pass through unchanged, while
		// other reserved characters are escaped.
		urlStr = urlStr+"?picdata="+Uri.encode(picData);

		HttpGet getMethod = new HttpGet(urlStr);
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams hcp = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(hcp, 10000);
		HttpConnectionParams.setSoTimeout(hcp, 10000);

		try {
			HttpResponse response = httpClient.execute(getMethod);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			result="timeout";
		}
		return result;
	}

	public static void setServerUrl(String serverUrl) {
		ServerApi.serverUrl = serverUrl;
	}
	public static byte[] gunzip(byte[] compressed) {
		byte[] uncompress = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayInputStream in = new ByteArrayInputStream(compressed);
			GZIPInputStream ungzip = new GZIPInputStream(in);
			byte[] buffer = new byte[1024];
			int n;
			// Copies in 1 KB chunks until read returns -1 at the end of the stream.
			while ((n = ungzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			ungzip.close();
			in.close();
			uncompress = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null here means the input could not be decompressed.
		return uncompress;
	}
	
	public static String fetchVersion(){
		String result = null;
		String url = "http://web.videoserver.example:12250/jxyvideodealB.asp";
		// Follows the sendPicData layout with code AD, command getversion and the last three
		// fields empty: "AD-getversion" + "--" + "-" + "-".
		url += "?picdata=AD-getversion----";

		HttpGet getMethod = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams hcp = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(hcp, 10000);
		HttpConnectionParams.setSoTimeout(hcp, 10000);

		try {
			HttpResponse response = httpClient.execute(getMethod);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			result="timeout";
		}
		return result;	
	}
}
