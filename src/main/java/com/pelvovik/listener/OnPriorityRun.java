/*
 * A task with no arguments and no result.
 */
package com.pelvovik.listener;

/** Work handed to DraftManager.execute inside a RunnablePriority. */
public interface OnPriorityRun {
    void run();
}
