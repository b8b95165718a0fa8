/*
 * Single-method source that returns one identifier string on request.
 */
package app.event;

public interface IdProvider {
    String getId();
}
