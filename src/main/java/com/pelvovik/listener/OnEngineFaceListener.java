package com.pelvovik.listener;

import android.graphics.PointF;

/**
 * The answer of a face analysis of one frame.
 */
public interface OnEngineFaceListener {

    /**
     * @param facePointFs the face's outline points
     * @param irises      the centres of the eyes
     * @param score       how sure the analysis is (0 to 1)
     */
    void onSuccess(PointF[] facePointFs, PointF[] irises, float score);

    /**
     * @param msg why no face was found ("no_init": the analyser is not set up)
     */
    void onFail(String msg);
}
