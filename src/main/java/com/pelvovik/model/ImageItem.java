/*
 * Wraps one gallery IImage in a final field, so an item always refers to the same image.
 */
package com.pelvovik.model;

import com.alvaza.base.gallery.IImage;

/** A picture or video of the gallery as the media list shows it. */
public class ImageItem {
    public final IImage image;

    public ImageItem(IImage image) {
        this.image = image;
    }
}
