/*
 * Exposes an edit item's chosen style id and its strength.
 */
package com.pelvovik.model;

/** An edit item with a style picked from a list (its style id) and a strength. */
public interface ICommon {
    int getStyleId();

    float getValue();
}
