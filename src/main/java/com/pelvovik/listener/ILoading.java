/*
 * Lets shared code show a loading notice with a message and hide it again.
 */
package com.pelvovik.listener;

/** Shows and hides a screen's loading notice. */
public interface ILoading {
    void showLoading(String message);

    void hideLoading();
}
