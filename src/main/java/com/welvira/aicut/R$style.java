/*
 * Holds three style resource IDs, for example 0x7f130132, which equals 2131951922.
 */
package com.welvira.aicut;

public final class R$style {
    public static int style_7f130132 = 2131951922;
    public static int style_7f1304b3 = 2131952819;
    public static int style_7f1304bc = 2131952828;
}
