/*
 * Twenty-five public int constants in the 0x7f06 block, with low halves 0x0000 to 0x0018 each used
 * once and declared out of numeric order.
 */
package cn.valvara.kingflyvideo;

public final class StringIds {
    /**
     * string1 and string2 take 0x01 and 0x02, while the block start belongs to string25.
     */
    public static final int string1 = 0x7f060001;
    public static final int string2 = 0x7f060002;
    public static final int string3 = 0x7f060014;
    public static final int string4 = 0x7f060013;
    public static final int string5 = 0x7f060015;
    public static final int string6 = 0x7f060012;
    public static final int string7 = 0x7f060018;
    public static final int string8 = 0x7f060017;
    public static final int string9 = 0x7f060016;
    public static final int string10 = 0x7f060009;
    public static final int string11 = 0x7f060004;
    public static final int string12 = 0x7f060005;
    public static final int string13 = 0x7f060006;
    public static final int string14 = 0x7f060007;
    public static final int string15 = 0x7f060003;
    public static final int string16 = 0x7f060008;
    /**
     * string17 to string23 form the longest ascending run, 0x0b through 0x11 in step.
     */
    public static final int string17 = 0x7f06000b;
    public static final int string18 = 0x7f06000c;
    public static final int string19 = 0x7f06000d;
    public static final int string20 = 0x7f06000e;
    public static final int string21 = 0x7f06000f;
    public static final int string22 = 0x7f060010;
    public static final int string23 = 0x7f060011;
    public static final int string24 = 0x7f06000a;
    /**
     * string25, declared last, holds the lowest value, 0x7f060000.
     */
    public static final int string25 = 0x7f060000;
}
