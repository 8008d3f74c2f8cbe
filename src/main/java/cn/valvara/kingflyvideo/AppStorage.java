/*
 * Builds folder paths under the external storage root and creates them on demand. Each getter
 * joins getExternalRootPath with one of the static relative paths and calls mkdirs when the folder
 * is missing. It returns the File whether or not creation succeeded. None of the getters check
 * isExternalStorageMounted first.
 */
package cn.valvara.kingflyvideo;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 数据存放路径
 */
public class AppStorage {
	/**
	 * Relative paths appended to the storage root. The ones built on audioRecordDir are joined
	 * once, at class initialization, so later changes to audioRecordDir do not reach them.
	 */
	static String audioRecordDir							= "/AudioRecord";
	static String teamflyGxDir                              = "/teamfly/gx";
	static String selfDownloadDir                           = "/teamfly/selfdownLoad";
	static String offlineDir                                = "/teamfly/offline";
	static String wfDir                                     = "/teamfly/WF";
	static String downloadDir                               = audioRecordDir + "/downLoad";
	static String bgDownloadDir                             = audioRecordDir + "/bgdownLoad"; //后台自动下载
	static String tuyaDir                                   = audioRecordDir + "/tuya";
	static String imageDir                                  = audioRecordDir + "/Image";
	static String ltmtDir									= "/KingFlyVideo/ltmt";
	static String orderDir                                  = audioRecordDir + "/Order";
	static String logDir                                    = audioRecordDir + "/log";
	static String wyDir                                     = audioRecordDir + "/wy";
	static String headPicDir                                = audioRecordDir + "/headpic";
	
	/**
	 * Returns ltmtDir/<uuid>/<hex of folder>, using the segment "0" when AppState.getUuid gives
	 * null. The folder name is written as four uppercase hex digits per trimmed character, so "ab"
	 * becomes 00610062. A null folder yields the literal segment "null".
	 */
	public static File getUserDir(final String folder, final Context context) {
		File file = null;
		if(AppState.getUuid(context) != null)
		{
		  file = new File(getExternalRootPath() + ltmtDir + "/"+AppState.getUuid(context)+"/"
			  + StringCodec.encodeHexReversedNullable(folder));
		}
		else{
			file = new File(getExternalRootPath() + ltmtDir + "/0/"
			        + StringCodec.encodeHexReversedNullable(folder));
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}

	/**
	 * 判断SD卡是否存在
	 */
	public static boolean isExternalStorageMounted() {
		// Only the exact MEDIA_MOUNTED state counts, so a read-only mount returns false.
		String stage = Environment.getExternalStorageState();
		return stage.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡根目录
	 */
	public static String getExternalRootPath() {
		// Absolute path with no trailing separator, which is why each relative path above starts
		// with a slash.
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	
	public static File getTeamflyGxDir() {
		File file = new File(getExternalRootPath() + teamflyGxDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}

	public static File getOfflineDir() {
		File file = new File(getExternalRootPath() + offlineDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}
	
	public static File getWfDir() {
		File file = new File(getExternalRootPath() + wfDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}
	//下载的文件路径
	public static File getBgDownloadDir() {
		File file = new File(getExternalRootPath() + bgDownloadDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}
	public static File getSelfDownloadDir() {
		File file = new File(getExternalRootPath() + selfDownloadDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}
	
	
	//涂鸦的文件路径
	public static File getTuyaDir() {
		File file = new File(getExternalRootPath() + tuyaDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}
	//日志的文件路径
	public static File getLogDir() {
		File file = new File(getExternalRootPath() + logDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}

	//网易的文件路径
	public static File getWyDir() {
		File file = new File(getExternalRootPath() + wyDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}
	//头像的文件路径
	public static File getHeadPicDir() {
		File file = new File(getExternalRootPath() + headPicDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}
	/**
	 * 获取Order目录路径
	 */
	public static File getOrderDir() {
		File file = new File(getExternalRootPath() + orderDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}
	
	/**
	 * The same folder that getUserDir uses when no uuid is available.
	 */
	public static File getLtmtDefaultDir() {
		File file = new File(getExternalRootPath() + ltmtDir+ "/0");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
		
	}

}
