/*
 * Stand-in for ZBar's Config (net.sourceforge.zbar), a native library that no registry serves:
 * the scan density settings that CameraTestActivity passes to ImageScanner.
 */
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
