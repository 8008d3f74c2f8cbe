/*
 * Four public int constants sharing the 0x7f07 high half, with low halves 0 to 3 in order.
 */
package cn.valvara.kingflyvideo;

public final class ColorIds {
    public static final int color1 = 0x7f070000;
    public static final int color2 = 0x7f070001;
    public static final int color3 = 0x7f070002;
    public static final int color4 = 0x7f070003;
}
