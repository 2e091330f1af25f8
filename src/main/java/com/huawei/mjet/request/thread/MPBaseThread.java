/*
 * Thread that carries a cancel flag and a sequence number taken from a shared counter when it is
 * created. Its ordering puts higher-priority threads first and, at equal priority, earlier-created
 * ones first, so a priority queue hands them out in that order.
 */
package com.huawei.mjet.request.thread;

import java.util.concurrent.atomic.AtomicLong;

public class MPBaseThread extends Thread implements
        Comparable<MPBaseThread> {

    public final static int INIT = 0;
    public final static int CANCEL = 2;

    public final static AtomicLong seq = new AtomicLong(0);

    private int status = INIT;
    /**
     * Each instance takes the next counter value, so sequence numbers are unique and grow with
     * creation order.
     */
    public final long seqNum = seq.getAndIncrement();

    /**
     * Only records the flag; the thread is not interrupted or stopped here.
     */
    public void cancel() {
        this.status = CANCEL;
    }

    public long getSequence() {
        return seqNum;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCanceled() {
        return status == CANCEL;
    }

    @Override
    public int compareTo(MPBaseThread another) {
        // Equal priorities fall back to the sequence number, so two distinct threads never compare
        // as equal; the same object compares to 0 through the line below.
        if ((another.getPriority() == this.getPriority()) && another != this) {
            return this.seqNum < another.getSequence() ? -1 : 1;
        }
        // Reversed subtraction puts higher priority first: this at 3 against another at 5 gives 2,
        // so this sorts after.
        return another.getPriority() - this.getPriority();
    }
}
