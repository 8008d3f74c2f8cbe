/*
 * Fourteen public int constants share the 0x7f03 high half. Their low halves run from 0x0000 to
 * 0x000d in declaration order, so layoutN is 0x7f030000 plus N minus one.
 */
package cn.valvara.kingflyvideo;

public final class LayoutIds {
    public static final int layout1 = 0x7f030000;
    public static final int layout2 = 0x7f030001;
    public static final int layout3 = 0x7f030002;
    public static final int layout4 = 0x7f030003;
    public static final int layout5 = 0x7f030004;
    public static final int layout6 = 0x7f030005;
    public static final int layout7 = 0x7f030006;
    public static final int layout8 = 0x7f030007;
    public static final int layout9 = 0x7f030008;
    public static final int layout10 = 0x7f030009;
    public static final int layout11 = 0x7f03000a;
    public static final int layout12 = 0x7f03000b;
    public static final int layout13 = 0x7f03000c;
    /**
     * layout14 is the last entry, 0x7f03000d, with no gaps before it.
     */
    public static final int layout14 = 0x7f03000d;
}
