/*
 * Eighty public int constants share the 0x7f02 high half, and their low halves cover 0x0000 to
 * 0x004f with each value used exactly once. Declaration order follows the numbers except for
 * drawable28 and drawable29, which take the two highest values. So every entry from drawable30 on
 * sits three below its position in the name: drawableN is 0x7f020000 plus N minus three.
 */
package cn.valvara.kingflyvideo;

public final class DrawableIds {
    /**
     * drawable1 through drawable27 run in step with their names: drawableN is 0x7f020000 plus N
     * minus one, so drawable10 is 0x7f020009.
     */
    public static final int drawable1 = 0x7f020000;
    public static final int drawable2 = 0x7f020001;
    public static final int drawable3 = 0x7f020002;
    public static final int drawable4 = 0x7f020003;
    public static final int drawable5 = 0x7f020004;
    public static final int drawable6 = 0x7f020005;
    public static final int drawable7 = 0x7f020006;
    public static final int drawable8 = 0x7f020007;
    public static final int drawable9 = 0x7f020008;
    public static final int drawable10 = 0x7f020009;
    public static final int drawable11 = 0x7f02000a;
    public static final int drawable12 = 0x7f02000b;
    public static final int drawable13 = 0x7f02000c;
    public static final int drawable14 = 0x7f02000d;
    public static final int drawable15 = 0x7f02000e;
    public static final int drawable16 = 0x7f02000f;
    public static final int drawable17 = 0x7f020010;
    public static final int drawable18 = 0x7f020011;
    public static final int drawable19 = 0x7f020012;
    public static final int drawable20 = 0x7f020013;
    public static final int drawable21 = 0x7f020014;
    public static final int drawable22 = 0x7f020015;
    public static final int drawable23 = 0x7f020016;
    public static final int drawable24 = 0x7f020017;
    public static final int drawable25 = 0x7f020018;
    public static final int drawable26 = 0x7f020019;
    public static final int drawable27 = 0x7f02001a;
    /**
     * drawable28 breaks the sequence: instead of 0x7f02001b it holds 0x7f02004e, one past
     * drawable80's value.
     */
    public static final int drawable28 = 0x7f02004e;
    /**
     * drawable29 takes 0x7f02004f, the highest value in the block, and the slot after drawable27
     * is filled by drawable30 instead.
     */
    public static final int drawable29 = 0x7f02004f;
    /**
     * From here the count resumes at 0x1b, the value drawable28 would have had in order. For
     * example, drawable40 is 0x7f020025, which is 40 minus 3 written in hex.
     */
    public static final int drawable30 = 0x7f02001b;
    public static final int drawable31 = 0x7f02001c;
    public static final int drawable32 = 0x7f02001d;
    public static final int drawable33 = 0x7f02001e;
    public static final int drawable34 = 0x7f02001f;
    public static final int drawable35 = 0x7f020020;
    public static final int drawable36 = 0x7f020021;
    public static final int drawable37 = 0x7f020022;
    public static final int drawable38 = 0x7f020023;
    public static final int drawable39 = 0x7f020024;
    public static final int drawable40 = 0x7f020025;
    public static final int drawable41 = 0x7f020026;
    public static final int drawable42 = 0x7f020027;
    public static final int drawable43 = 0x7f020028;
    public static final int drawable44 = 0x7f020029;
    public static final int drawable45 = 0x7f02002a;
    public static final int drawable46 = 0x7f02002b;
    public static final int drawable47 = 0x7f02002c;
    public static final int drawable48 = 0x7f02002d;
    public static final int drawable49 = 0x7f02002e;
    public static final int drawable50 = 0x7f02002f;
    public static final int drawable51 = 0x7f020030;
    public static final int drawable52 = 0x7f020031;
    public static final int drawable53 = 0x7f020032;
    /**
     * A midpoint check: drawable54 is 0x7f020033, and 0x33 is 51, three below 54.
     */
    public static final int drawable54 = 0x7f020033;
    public static final int drawable55 = 0x7f020034;
    public static final int drawable56 = 0x7f020035;
    public static final int drawable57 = 0x7f020036;
    public static final int drawable58 = 0x7f020037;
    public static final int drawable59 = 0x7f020038;
    public static final int drawable60 = 0x7f020039;
    public static final int drawable61 = 0x7f02003a;
    public static final int drawable62 = 0x7f02003b;
    public static final int drawable63 = 0x7f02003c;
    public static final int drawable64 = 0x7f02003d;
    public static final int drawable65 = 0x7f02003e;
    public static final int drawable66 = 0x7f02003f;
    public static final int drawable67 = 0x7f020040;
    public static final int drawable68 = 0x7f020041;
    public static final int drawable69 = 0x7f020042;
    public static final int drawable70 = 0x7f020043;
    public static final int drawable71 = 0x7f020044;
    public static final int drawable72 = 0x7f020045;
    public static final int drawable73 = 0x7f020046;
    public static final int drawable74 = 0x7f020047;
    public static final int drawable75 = 0x7f020048;
    public static final int drawable76 = 0x7f020049;
    public static final int drawable77 = 0x7f02004a;
    public static final int drawable78 = 0x7f02004b;
    public static final int drawable79 = 0x7f02004c;
    /**
     * drawable80 ends the run at 0x7f02004d, so 0x4e and 0x4f, held by drawable28 and drawable29,
     * complete the block without gaps.
     */
    public static final int drawable80 = 0x7f02004d;
}
