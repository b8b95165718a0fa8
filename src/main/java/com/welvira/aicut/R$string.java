/*
 * Maps each string resource to its integer ID, one public static int per string, which resource
 * lookups use to fetch the text. Each value is its field name's hexadecimal suffix read as a
 * number, and every value starts with 0x7f12. Runs of low, middle and high entries are interleaved
 * in declaration order, and entry numbers skip values. The fields are not final, so they are not
 * compile-time constants.
 */
package com.welvira.aicut;

/**
 * The class has no methods, and callers read the static fields directly. Because the fields are
 * not final, a switch statement cannot use them as case labels, so compare with if/else instead.
 */
public final class R$string {
    /**
     * Worked example: 0x7f120000 is 2131886080, and adding 0x60 (96) gives 2131886176. From here,
     * each low entry is followed by a high entry, for example 0x60 then 0x181.
     */
    public static int string_7f120060 = 2131886176;
    /**
     * 0x181 is 385, so 2131886080 plus 385 gives 2131886465. Sorting by value would separate this
     * field from its neighbours, because the list pairs two runs that are far apart.
     */
    public static int string_7f120181 = 2131886465;
    public static int string_7f120061 = 2131886177;
    public static int string_7f120182 = 2131886466;
    public static int string_7f120062 = 2131886178;
    public static int string_7f120183 = 2131886467;
    public static int string_7f120063 = 2131886179;
    public static int string_7f120185 = 2131886469;
    public static int string_7f120064 = 2131886180;
    public static int string_7f120186 = 2131886470;
    public static int string_7f120068 = 2131886184;
    public static int string_7f120188 = 2131886472;
    public static int string_7f120069 = 2131886185;
    public static int string_7f12018a = 2131886474;
    public static int string_7f12006a = 2131886186;
    public static int string_7f12018b = 2131886475;
    public static int string_7f12006b = 2131886187;
    public static int string_7f12018d = 2131886477;
    public static int string_7f12006c = 2131886188;
    public static int string_7f12018f = 2131886479;
    public static int string_7f12006d = 2131886189;
    public static int string_7f120198 = 2131886488;
    public static int string_7f12006e = 2131886190;
    public static int string_7f120199 = 2131886489;
    public static int string_7f12006f = 2131886191;
    public static int string_7f12019a = 2131886490;
    public static int string_7f120070 = 2131886192;
    public static int string_7f1201e8 = 2131886568;
    public static int string_7f120074 = 2131886196;
    public static int string_7f1201e9 = 2131886569;
    public static int string_7f120075 = 2131886197;
    public static int string_7f1201ec = 2131886572;
    public static int string_7f120076 = 2131886198;
    public static int string_7f1201ed = 2131886573;
    public static int string_7f120077 = 2131886199;
    public static int string_7f1201ee = 2131886574;
    public static int string_7f12007a = 2131886202;
    public static int string_7f1201ef = 2131886575;
    public static int string_7f1200b2 = 2131886258;
    public static int string_7f1201f0 = 2131886576;
    public static int string_7f1200b5 = 2131886261;
    public static int string_7f1201f2 = 2131886578;
    public static int string_7f1200b6 = 2131886262;
    public static int string_7f1201f4 = 2131886580;
    public static int string_7f1200b7 = 2131886263;
    public static int string_7f1201f9 = 2131886585;
    public static int string_7f1200b8 = 2131886264;
    public static int string_7f1201fa = 2131886586;
    public static int string_7f1200b9 = 2131886265;
    public static int string_7f1201fb = 2131886587;
    public static int string_7f1200ba = 2131886266;
    public static int string_7f120200 = 2131886592;
    /**
     * This is the lowest entry in the class, 0x1b: 2131886080 plus 27 gives 2131886107. From this
     * line on, three runs alternate: entries from 0x1b, entries from 0xbb, and entries from 0x201.
     */
    public static int string_7f12001b = 2131886107;
    public static int string_7f1200bb = 2131886267;
    public static int string_7f120201 = 2131886593;
    public static int string_7f12001c = 2131886108;
    public static int string_7f1200be = 2131886270;
    public static int string_7f120202 = 2131886594;
    public static int string_7f12001d = 2131886109;
    public static int string_7f1200c0 = 2131886272;
    public static int string_7f120203 = 2131886595;
    public static int string_7f12001f = 2131886111;
    public static int string_7f1200c1 = 2131886273;
    public static int string_7f120208 = 2131886600;
    public static int string_7f120020 = 2131886112;
    public static int string_7f1200c4 = 2131886276;
    public static int string_7f120209 = 2131886601;
    public static int string_7f120021 = 2131886113;
    public static int string_7f1200c5 = 2131886277;
    public static int string_7f12020a = 2131886602;
    public static int string_7f120022 = 2131886114;
    public static int string_7f1200c6 = 2131886278;
    public static int string_7f12020c = 2131886604;
    public static int string_7f120023 = 2131886115;
    public static int string_7f1200c7 = 2131886279;
    public static int string_7f12020f = 2131886607;
    public static int string_7f120025 = 2131886117;
    public static int string_7f1200c8 = 2131886280;
    public static int string_7f120210 = 2131886608;
    public static int string_7f120026 = 2131886118;
    public static int string_7f1200c9 = 2131886281;
    public static int string_7f120212 = 2131886610;
    public static int string_7f120027 = 2131886119;
    public static int string_7f1200cb = 2131886283;
    public static int string_7f120247 = 2131886663;
    public static int string_7f120029 = 2131886121;
    public static int string_7f1200cc = 2131886284;
    public static int string_7f120248 = 2131886664;
    /**
     * Entry 0x3e follows 0x29, so the low run skips many numbers. Nothing in this class lets a
     * caller step from one string ID to the next by adding one.
     */
    public static int string_7f12003e = 2131886142;
    public static int string_7f1200cf = 2131886287;
    public static int string_7f120249 = 2131886665;
    public static int string_7f12003f = 2131886143;
    public static int string_7f1200d2 = 2131886290;
    public static int string_7f12024a = 2131886666;
    public static int string_7f120040 = 2131886144;
    public static int string_7f1200d5 = 2131886293;
    public static int string_7f12024b = 2131886667;
    public static int string_7f120041 = 2131886145;
    public static int string_7f1200d6 = 2131886294;
    public static int string_7f12024c = 2131886668;
    public static int string_7f120042 = 2131886146;
    public static int string_7f120120 = 2131886368;
    public static int string_7f12024d = 2131886669;
    public static int string_7f120049 = 2131886153;
    public static int string_7f120124 = 2131886372;
    public static int string_7f12024e = 2131886670;
    public static int string_7f12004a = 2131886154;
    public static int string_7f120139 = 2131886393;
    public static int string_7f120252 = 2131886674;
    public static int string_7f120052 = 2131886162;
    public static int string_7f12013a = 2131886394;
    public static int string_7f120254 = 2131886676;
    public static int string_7f120053 = 2131886163;
    public static int string_7f12013b = 2131886395;
    public static int string_7f120255 = 2131886677;
    public static int string_7f120054 = 2131886164;
    public static int string_7f12017a = 2131886458;
    public static int string_7f120256 = 2131886678;
    public static int string_7f120055 = 2131886165;
    public static int string_7f12017b = 2131886459;
    public static int string_7f120259 = 2131886681;
    public static int string_7f120059 = 2131886169;
    public static int string_7f12017c = 2131886460;
    public static int string_7f12025a = 2131886682;
    public static int string_7f12005e = 2131886174;
    public static int string_7f12017e = 2131886462;
    public static int string_7f12025e = 2131886686;
    public static int string_7f12005f = 2131886175;
    public static int string_7f12017f = 2131886463;
    /**
     * This is the highest entry, 0x260: 2131886080 plus 608 gives 2131886688. All string values
     * here lie between 2131886107 and this value.
     */
    public static int string_7f120260 = 2131886688;
}
