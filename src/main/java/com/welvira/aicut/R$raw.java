/*
 * Holds six raw resource IDs. Each value equals its name's hexadecimal suffix, as with 2131820547
 * for 0x7f110003.
 */
package com.welvira.aicut;

public final class R$raw {
    public static int raw_7f110000 = 2131820544;
    public static int raw_7f110001 = 2131820545;
    public static int raw_7f110003 = 2131820547;
    public static int raw_7f110004 = 2131820548;
    public static int raw_7f110005 = 2131820549;
    public static int raw_7f110006 = 2131820550;
}
