/*
 * Maps each color resource to the integer ID that Android resource lookups expect, with one public
 * static int per color. Each value is the hexadecimal suffix of its field name read as a number,
 * so a name and its value always match. The fields are declared in no numeric order. They are not
 * final, so they are not compile-time constants, and code that reads them gets whatever value they
 * hold at that moment.
 */
package com.welvira.aicut;

/**
 * Callers read the static fields directly. The class has no methods and no explicit constructor.
 */
public final class R$color {
    /**
     * Worked example: 0x7f000000 (2130706432) plus 0x060000 (393216) plus 0x60 (96) gives
     * 2131099744. Every field here has 0x7f as its top byte and 0x06 as its next byte, so only the
     * low 16 bits tell the colors apart.
     */
    public static int color_7f060060 = 2131099744;
    public static int color_7f0600a2 = 2131099810;
    public static int color_7f060062 = 2131099746;
    public static int color_7f0600a3 = 2131099811;
    public static int color_7f060063 = 2131099747;
    public static int color_7f0600a5 = 2131099813;
    public static int color_7f060064 = 2131099748;
    public static int color_7f0600a7 = 2131099815;
    public static int color_7f060065 = 2131099749;
    /**
     * Entry 0x3a1 lies far above its neighbours: 2131099648 plus 929 gives 2131100577. Entry
     * numbers are sparse, so an ID cannot be found by counting fields or adding one to another ID.
     */
    public static int color_7f0603a1 = 2131100577;
    public static int color_7f060066 = 2131099750;
    public static int color_7f060067 = 2131099751;
    public static int color_7f060068 = 2131099752;
    public static int color_7f06006a = 2131099754;
    public static int color_7f06006b = 2131099755;
    public static int color_7f06006d = 2131099757;
    public static int color_7f06006f = 2131099759;
    public static int color_7f060070 = 2131099760;
    public static int color_7f060071 = 2131099761;
    public static int color_7f060072 = 2131099762;
    public static int color_7f060073 = 2131099763;
    public static int color_7f060074 = 2131099764;
    public static int color_7f060075 = 2131099765;
    public static int color_7f060079 = 2131099769;
    public static int color_7f06007a = 2131099770;
    public static int color_7f06007b = 2131099771;
    public static int color_7f06007c = 2131099772;
    public static int color_7f06007d = 2131099773;
    public static int color_7f06007e = 2131099774;
    public static int color_7f06007f = 2131099775;
    public static int color_7f060080 = 2131099776;
    /**
     * The list drops back to lower entries here (0x38 gives 2131099704, which is 2131099648 plus
     * 56). When adding or searching for a color, don't rely on declaration order.
     */
    public static int color_7f060038 = 2131099704;
    public static int color_7f060082 = 2131099778;
    public static int color_7f06003b = 2131099707;
    public static int color_7f060083 = 2131099779;
    public static int color_7f06003c = 2131099708;
    public static int color_7f060084 = 2131099780;
    public static int color_7f06003d = 2131099709;
    public static int color_7f060085 = 2131099781;
    public static int color_7f06003e = 2131099710;
    public static int color_7f060086 = 2131099782;
    public static int color_7f060040 = 2131099712;
    public static int color_7f060088 = 2131099784;
    public static int color_7f060042 = 2131099714;
    public static int color_7f060089 = 2131099785;
    public static int color_7f060043 = 2131099715;
    public static int color_7f06008a = 2131099786;
    public static int color_7f060044 = 2131099716;
    public static int color_7f06008b = 2131099787;
    public static int color_7f060047 = 2131099719;
    public static int color_7f06008d = 2131099789;
    public static int color_7f060048 = 2131099720;
    public static int color_7f06008f = 2131099791;
    public static int color_7f060049 = 2131099721;
    public static int color_7f060090 = 2131099792;
    public static int color_7f06004d = 2131099725;
    public static int color_7f060092 = 2131099794;
    public static int color_7f06004e = 2131099726;
    public static int color_7f060093 = 2131099795;
    public static int color_7f060053 = 2131099731;
    public static int color_7f060094 = 2131099796;
    public static int color_7f060054 = 2131099732;
    public static int color_7f060095 = 2131099797;
    public static int color_7f060055 = 2131099733;
    public static int color_7f060096 = 2131099798;
    public static int color_7f060056 = 2131099734;
    public static int color_7f060097 = 2131099799;
    public static int color_7f060057 = 2131099735;
    public static int color_7f060098 = 2131099800;
    public static int color_7f060058 = 2131099736;
    public static int color_7f060099 = 2131099801;
    public static int color_7f06005a = 2131099738;
    public static int color_7f06009a = 2131099802;
    public static int color_7f06005b = 2131099739;
    public static int color_7f06009b = 2131099803;
    public static int color_7f06005c = 2131099740;
    public static int color_7f06009c = 2131099804;
    public static int color_7f06005d = 2131099741;
    public static int color_7f06009d = 2131099805;
    public static int color_7f06005e = 2131099742;
    public static int color_7f06009e = 2131099806;
    public static int color_7f06005f = 2131099743;
    /**
     * Because these fields are not final, they cannot serve as case labels in a switch statement.
     * Compare them with if/else instead.
     */
    public static int color_7f06009f = 2131099807;
}
