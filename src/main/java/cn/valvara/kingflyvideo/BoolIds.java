/*
 * Eight public int constants in the 0x7f09 block. Their low halves cover 0 to 7, each once, but
 * not in declaration order: bool1 holds 6.
 */
package cn.valvara.kingflyvideo;

public final class BoolIds {
    public static final int bool1 = 0x7f090006;
    public static final int bool2 = 0x7f090000;
    public static final int bool3 = 0x7f090001;
    public static final int bool4 = 0x7f090007;
    public static final int bool5 = 0x7f090003;
    public static final int bool6 = 0x7f090002;
    public static final int bool7 = 0x7f090005;
    public static final int bool8 = 0x7f090004;
}
