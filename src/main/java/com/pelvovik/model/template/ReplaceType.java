/*
 * Kinds of template slot, used as JSON "type" values through name() and valueOf.
 */
package com.pelvovik.model.template;

/** What a template's slot holds: a main-track scene, a picture-in-picture, a watermark, a text, or a track's title row, the cover or the ending. */
public enum ReplaceType {
    TypeScene, TypePip, TypeWater, TypeWord, TypeTitle, TypeCover, TypeEnding
}
