package com.garmevel.horizonSDK.Utils;

import java.util.concurrent.CountDownLatch;

/**
 * Helpers for handing work to a handler thread.
 */
public class HVTHandler {
    /**
     * A task posted to another thread whose result the poster waits for with get(): doRun sets
     * returnValue.
     */
    public abstract static class ResultRunnable<T> implements Runnable {
        protected T returnValue;
        private final CountDownLatch done = new CountDownLatch(1);

        public abstract void doRun();

        @Override
        public final void run() {
            try {
                doRun();
            } finally {
                done.countDown();
            }
        }

        public T get() {
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return returnValue;
        }
    }
}
