/*
 * Maps each layout resource to its integer ID, one public static int per layout. Each value equals
 * its name's hexadecimal suffix, and the fields are in ascending order.
 */
package com.welvira.aicut;

public final class R$layout {
    /**
     * Worked example: 0x7f0d0000 is 2131558400, and adding 0x1c (28) gives 2131558428.
     */
    public static int layout_7f0d001c = 2131558428;
    public static int layout_7f0d001d = 2131558429;
    public static int layout_7f0d001e = 2131558430;
    public static int layout_7f0d001f = 2131558431;
    public static int layout_7f0d0020 = 2131558432;
    public static int layout_7f0d0021 = 2131558433;
    public static int layout_7f0d0022 = 2131558434;
    public static int layout_7f0d0023 = 2131558435;
    public static int layout_7f0d0024 = 2131558436;
    public static int layout_7f0d0037 = 2131558455;
    public static int layout_7f0d0043 = 2131558467;
    public static int layout_7f0d0044 = 2131558468;
    public static int layout_7f0d0045 = 2131558469;
    public static int layout_7f0d0046 = 2131558470;
    public static int layout_7f0d0047 = 2131558471;
    public static int layout_7f0d0048 = 2131558472;
    public static int layout_7f0d004b = 2131558475;
    public static int layout_7f0d00ad = 2131558573;
    public static int layout_7f0d00ae = 2131558574;
    public static int layout_7f0d00b1 = 2131558577;
    public static int layout_7f0d00b2 = 2131558578;
}
