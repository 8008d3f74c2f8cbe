/* Stand-in for the native libiconv that CameraTestActivity loads with System.loadLibrary("iconv"):
 * the ZBar stand-in in stubs/net/sourceforge/zbar needs no iconv, so this library is empty. */
