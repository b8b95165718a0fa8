/*
 * Holds XML resource IDs, but the class declares no fields.
 */
package com.welvira.aicut;

public final class R$xml {
}
