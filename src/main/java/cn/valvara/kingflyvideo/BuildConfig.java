package cn.valvara.kingflyvideo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
