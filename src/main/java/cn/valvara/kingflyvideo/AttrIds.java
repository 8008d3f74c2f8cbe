/*
 * Fourteen public int constants share the 0x7f04 high half. Their low halves run from 0x0000 to
 * 0x000d in declaration order, so attrN is 0x7f040000 plus N minus one; attr5, for example, is
 * 0x7f040004.
 */
package cn.valvara.kingflyvideo;

public final class AttrIds {
    public static final int attr1 = 0x7f040000;
    public static final int attr2 = 0x7f040001;
    public static final int attr3 = 0x7f040002;
    public static final int attr4 = 0x7f040003;
    public static final int attr5 = 0x7f040004;
    public static final int attr6 = 0x7f040005;
    public static final int attr7 = 0x7f040006;
    public static final int attr8 = 0x7f040007;
    public static final int attr9 = 0x7f040008;
    public static final int attr10 = 0x7f040009;
    public static final int attr11 = 0x7f04000a;
    public static final int attr12 = 0x7f04000b;
    public static final int attr13 = 0x7f04000c;
    public static final int attr14 = 0x7f04000d;
}
