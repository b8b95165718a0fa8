/*
 * Wraps an OnPriorityRun with a priority and a creation number; compareTo orders by priority, then
 * by that number.
 */
package com.pelvovik.model;

import com.pelvovik.listener.OnPriorityRun;

/** Work with a priority: DraftManager's worker runs the higher priority first, equal ones in order. */
public class RunnablePriority implements Runnable, Comparable<RunnablePriority> {
    private static long sequence;

    private final int mPriority;
    private final long mOrder;
    private final OnPriorityRun mRun;

    public RunnablePriority(int priority, OnPriorityRun run) {
        mPriority = priority;
        mRun = run;
        synchronized (RunnablePriority.class) {
            // The class lock gives each instance a unique number even when instances are created
            // on several threads, so ties break in creation order.
            mOrder = sequence++;
        }
    }

    @Override
    public void run() {
        mRun.run();
    }

    @Override
    public int compareTo(RunnablePriority other) {
        if (mPriority != other.mPriority) {
            // The arguments are reversed so that higher priorities sort first: priority 5 against
            // 2 gives -1.
            return Integer.compare(other.mPriority, mPriority);
        }
        return Long.compare(mOrder, other.mOrder);
    }
}
