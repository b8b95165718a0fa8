/*
 * Maps each drawable resource to its integer ID, one public static int per drawable. Each value
 * equals its field name's hexadecimal suffix read as a number. All values share the prefix 0x7f08,
 * and only the low 16 bits vary from field to field. Two runs of entries are interleaved in
 * declaration order, and entry numbers skip values, so IDs have to be taken from the fields rather
 * than worked out.
 */
package com.welvira.aicut;

/**
 * The class has no methods, and callers read the static fields directly. The fields are not final,
 * so they are not constants and cannot be switch case labels.
 */
public final class R$drawable {
    /**
     * Worked example: 0x7f080000 is 2131230720, and adding 0x115 (277) gives 2131230997, which
     * matches the suffix 7f080115.
     */
    public static int drawable_7f080115 = 2131230997;
    public static int drawable_7f080116 = 2131230998;
    public static int drawable_7f080117 = 2131230999;
    public static int drawable_7f080118 = 2131231000;
    public static int drawable_7f080119 = 2131231001;
    public static int drawable_7f08011b = 2131231003;
    public static int drawable_7f08011c = 2131231004;
    public static int drawable_7f08011d = 2131231005;
    public static int drawable_7f08011f = 2131231007;
    public static int drawable_7f080120 = 2131231008;
    public static int drawable_7f080121 = 2131231009;
    public static int drawable_7f080122 = 2131231010;
    public static int drawable_7f080124 = 2131231012;
    public static int drawable_7f080125 = 2131231013;
    public static int drawable_7f080126 = 2131231014;
    public static int drawable_7f080127 = 2131231015;
    public static int drawable_7f08012a = 2131231018;
    public static int drawable_7f08012b = 2131231019;
    public static int drawable_7f08012c = 2131231020;
    public static int drawable_7f08012d = 2131231021;
    public static int drawable_7f08012e = 2131231022;
    public static int drawable_7f08012f = 2131231023;
    public static int drawable_7f080130 = 2131231024;
    public static int drawable_7f080131 = 2131231025;
    public static int drawable_7f080132 = 2131231026;
    public static int drawable_7f080138 = 2131231032;
    /**
     * This is the lowest entry in the class: 0x0e9 is 233, so 2131230720 plus 233 gives
     * 2131230953. From here, entries at or above 0x138 alternate with entries between 0x0e9 and
     * 0x114.
     */
    public static int drawable_7f0800e9 = 2131230953;
    public static int drawable_7f080139 = 2131231033;
    public static int drawable_7f0800f2 = 2131230962;
    public static int drawable_7f08013a = 2131231034;
    public static int drawable_7f0800f3 = 2131230963;
    public static int drawable_7f08013b = 2131231035;
    public static int drawable_7f0800f4 = 2131230964;
    public static int drawable_7f08013c = 2131231036;
    public static int drawable_7f0800f5 = 2131230965;
    public static int drawable_7f08013d = 2131231037;
    public static int drawable_7f0800f7 = 2131230967;
    public static int drawable_7f08013e = 2131231038;
    public static int drawable_7f0800f8 = 2131230968;
    public static int drawable_7f080143 = 2131231043;
    public static int drawable_7f0800fa = 2131230970;
    public static int drawable_7f080144 = 2131231044;
    public static int drawable_7f0800fc = 2131230972;
    public static int drawable_7f080145 = 2131231045;
    public static int drawable_7f0800fd = 2131230973;
    public static int drawable_7f080146 = 2131231046;
    public static int drawable_7f0800fe = 2131230974;
    public static int drawable_7f08014a = 2131231050;
    public static int drawable_7f080101 = 2131230977;
    public static int drawable_7f08014b = 2131231051;
    public static int drawable_7f080102 = 2131230978;
    public static int drawable_7f08014c = 2131231052;
    public static int drawable_7f080103 = 2131230979;
    public static int drawable_7f08014d = 2131231053;
    public static int drawable_7f080104 = 2131230980;
    public static int drawable_7f08014e = 2131231054;
    public static int drawable_7f080105 = 2131230981;
    public static int drawable_7f08014f = 2131231055;
    public static int drawable_7f080107 = 2131230983;
    public static int drawable_7f080150 = 2131231056;
    public static int drawable_7f080108 = 2131230984;
    public static int drawable_7f080151 = 2131231057;
    public static int drawable_7f080109 = 2131230985;
    public static int drawable_7f080152 = 2131231058;
    public static int drawable_7f08010b = 2131230987;
    public static int drawable_7f080153 = 2131231059;
    public static int drawable_7f08010c = 2131230988;
    public static int drawable_7f080154 = 2131231060;
    public static int drawable_7f08010f = 2131230991;
    public static int drawable_7f080155 = 2131231061;
    public static int drawable_7f080110 = 2131230992;
    public static int drawable_7f080156 = 2131231062;
    public static int drawable_7f080112 = 2131230994;
    public static int drawable_7f08015a = 2131231066;
    public static int drawable_7f080113 = 2131230995;
    /**
     * This is the highest entry, 0x15d: 2131230720 plus 349 gives 2131231069. All drawable values
     * here fall between 2131230953 and this value.
     */
    public static int drawable_7f08015d = 2131231069;
    public static int drawable_7f080114 = 2131230996;
}
