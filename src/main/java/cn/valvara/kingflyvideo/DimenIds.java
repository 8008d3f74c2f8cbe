/*
 * Thirty-eight public int constants in the 0x7f08 block. Their low halves cover 0x0000 to 0x0025
 * with each value used once, but declaration order is scrambled, so the number in a name says
 * nothing about its value.
 */
package cn.valvara.kingflyvideo;

public final class DimenIds {
    /**
     * dimen1 holds 0x13, not the block start, so a value is found by its hex and not by counting
     * down the list.
     */
    public static final int dimen1 = 0x7f080013;
    public static final int dimen2 = 0x7f08001f;
    public static final int dimen3 = 0x7f080016;
    public static final int dimen4 = 0x7f080012;
    public static final int dimen5 = 0x7f080015;
    public static final int dimen6 = 0x7f080010;
    public static final int dimen7 = 0x7f08001e;
    public static final int dimen8 = 0x7f08000e;
    public static final int dimen9 = 0x7f08000c;
    public static final int dimen10 = 0x7f08000b;
    public static final int dimen11 = 0x7f08001d;
    public static final int dimen12 = 0x7f080021;
    public static final int dimen13 = 0x7f080001;
    /**
     * dimen14 holds the highest value, 0x7f080025, which is 37. That gives 38 values from 0 with
     * no gaps.
     */
    public static final int dimen14 = 0x7f080025;
    public static final int dimen15 = 0x7f080024;
    /**
     * dimen16 holds the lowest value, 0x7f080000.
     */
    public static final int dimen16 = 0x7f080000;
    public static final int dimen17 = 0x7f080020;
    public static final int dimen18 = 0x7f080018;
    public static final int dimen19 = 0x7f08000a;
    public static final int dimen20 = 0x7f080003;
    public static final int dimen21 = 0x7f080004;
    public static final int dimen22 = 0x7f080009;
    public static final int dimen23 = 0x7f080008;
    public static final int dimen24 = 0x7f080006;
    public static final int dimen25 = 0x7f080007;
    public static final int dimen26 = 0x7f080005;
    public static final int dimen27 = 0x7f080002;
    public static final int dimen28 = 0x7f08000d;
    public static final int dimen29 = 0x7f080023;
    public static final int dimen30 = 0x7f080022;
    public static final int dimen31 = 0x7f080017;
    public static final int dimen32 = 0x7f08000f;
    /**
     * dimen33 to dimen35 are the only run of three consecutive values in order, 0x19 to 0x1b.
     */
    public static final int dimen33 = 0x7f080019;
    public static final int dimen34 = 0x7f08001a;
    public static final int dimen35 = 0x7f08001b;
    public static final int dimen36 = 0x7f080014;
    public static final int dimen37 = 0x7f08001c;
    public static final int dimen38 = 0x7f080011;
}
