package com.pelvovik.model;

/**
 * The face shape of a beauty setting beyond the eyes and the face's width (chin, nose, mouth …),
 * which the editor's beauty panel sets; the camera's beauty panel leaves it out (null).
 */
public class BeautyFaceInfo {
}
