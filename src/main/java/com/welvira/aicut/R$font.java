/*
 * Holds the single font resource ID, where 0x7f090000 equals 2131296256.
 */
package com.welvira.aicut;

public final class R$font {
    public static int font_7f090000 = 2131296256;
}
