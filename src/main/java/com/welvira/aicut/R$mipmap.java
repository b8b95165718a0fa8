/*
 * Holds mipmap resource IDs, but the class declares no fields.
 */
package com.welvira.aicut;

public final class R$mipmap {
}
