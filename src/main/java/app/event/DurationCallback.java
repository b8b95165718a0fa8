/*
 * Single-method callback that receives one duration as a long.
 */
package app.event;

public interface DurationCallback {
    void onDuration(long duration);
}
