/*
 * Maps each view ID resource to its integer value, one public static int per ID. Each value is its
 * field name's hexadecimal suffix read as a number, and every value here begins with 0x7f0a. The
 * declaration order interleaves low and high entries, and the entry numbers are not contiguous.
 * The fields are not final, so they are not compile-time constants and can change at run time.
 */
package com.welvira.aicut;

/**
 * The class has no methods, and callers use the static fields as IDs directly. To add or find an
 * ID, search by name, since the declaration order follows no sort.
 */
public final class R$id {
    /**
     * Worked example: 0x7f0a0000 is 2131361792, and adding 0x17e (382) gives 2131362174, the value
     * stored here.
     */
    public static int id_7f0a017e = 2131362174;
    public static int id_7f0a0304 = 2131362564;
    public static int id_7f0a0200 = 2131362304;
    public static int id_7f0a030c = 2131362572;
    public static int id_7f0a0219 = 2131362329;
    public static int id_7f0a0228 = 2131362344;
    public static int id_7f0a0229 = 2131362345;
    public static int id_7f0a0242 = 2131362370;
    public static int id_7f0a0271 = 2131362417;
    public static int id_7f0a029b = 2131362459;
    public static int id_7f0a029e = 2131362462;
    public static int id_7f0a02b6 = 2131362486;
    public static int id_7f0a02b8 = 2131362488;
    public static int id_7f0a02bf = 2131362495;
    public static int id_7f0a02c0 = 2131362496;
    public static int id_7f0a02c3 = 2131362499;
    public static int id_7f0a02c4 = 2131362500;
    public static int id_7f0a02c9 = 2131362505;
    public static int id_7f0a02ca = 2131362506;
    public static int id_7f0a02cb = 2131362507;
    public static int id_7f0a02cc = 2131362508;
    public static int id_7f0a02cd = 2131362509;
    public static int id_7f0a02ce = 2131362510;
    public static int id_7f0a02cf = 2131362511;
    public static int id_7f0a02d0 = 2131362512;
    public static int id_7f0a02d2 = 2131362514;
    public static int id_7f0a02d5 = 2131362517;
    public static int id_7f0a02d8 = 2131362520;
    /**
     * This is the lowest entry in the class, 0x65: 2131361792 plus 101 gives 2131361893. From this
     * line on, entries starting at 0x65 alternate with entries starting at 0x2d9.
     */
    public static int id_7f0a0065 = 2131361893;
    public static int id_7f0a02d9 = 2131362521;
    public static int id_7f0a0087 = 2131361927;
    public static int id_7f0a02da = 2131362522;
    public static int id_7f0a0088 = 2131361928;
    public static int id_7f0a02db = 2131362523;
    public static int id_7f0a0089 = 2131361929;
    public static int id_7f0a02dd = 2131362525;
    public static int id_7f0a0099 = 2131361945;
    public static int id_7f0a02de = 2131362526;
    public static int id_7f0a00aa = 2131361962;
    public static int id_7f0a02df = 2131362527;
    public static int id_7f0a00dd = 2131362013;
    public static int id_7f0a02e2 = 2131362530;
    public static int id_7f0a00de = 2131362014;
    public static int id_7f0a02e3 = 2131362531;
    public static int id_7f0a0154 = 2131362132;
    public static int id_7f0a02e4 = 2131362532;
    public static int id_7f0a0155 = 2131362133;
    public static int id_7f0a02e5 = 2131362533;
    public static int id_7f0a0156 = 2131362134;
    public static int id_7f0a02e6 = 2131362534;
    public static int id_7f0a0157 = 2131362135;
    public static int id_7f0a02e8 = 2131362536;
    public static int id_7f0a0158 = 2131362136;
    public static int id_7f0a02e9 = 2131362537;
    public static int id_7f0a015b = 2131362139;
    public static int id_7f0a02ea = 2131362538;
    public static int id_7f0a015d = 2131362141;
    public static int id_7f0a02eb = 2131362539;
    public static int id_7f0a015e = 2131362142;
    public static int id_7f0a02ec = 2131362540;
    public static int id_7f0a015f = 2131362143;
    public static int id_7f0a02ed = 2131362541;
    public static int id_7f0a0160 = 2131362144;
    public static int id_7f0a02ee = 2131362542;
    public static int id_7f0a0162 = 2131362146;
    public static int id_7f0a02f0 = 2131362544;
    public static int id_7f0a0163 = 2131362147;
    public static int id_7f0a02f2 = 2131362546;
    public static int id_7f0a0168 = 2131362152;
    public static int id_7f0a02fa = 2131362554;
    public static int id_7f0a0169 = 2131362153;
    public static int id_7f0a02fe = 2131362558;
    public static int id_7f0a016a = 2131362154;
    public static int id_7f0a02ff = 2131362559;
    public static int id_7f0a016b = 2131362155;
    public static int id_7f0a0300 = 2131362560;
    public static int id_7f0a017a = 2131362170;
    public static int id_7f0a0301 = 2131362561;
    public static int id_7f0a017b = 2131362171;
    /**
     * This is the highest entry, 0x302: 2131361792 plus 770 gives 2131362562. No other value in
     * this class is larger.
     */
    public static int id_7f0a0302 = 2131362562;
}
