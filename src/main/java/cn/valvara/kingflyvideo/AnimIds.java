/*
 * Two public int constants that share the 0x7f05 high half and count up from zero in the low half.
 */
package cn.valvara.kingflyvideo;

public final class AnimIds {
    public static final int anim1 = 0x7f050000;
    public static final int anim2 = 0x7f050001;
}
