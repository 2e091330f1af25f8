package com.huawei.safebrowser.hwa;

/**
 * Timing of one page load in a SafeWebView, read when the load finishes or fails.
 */
public class EvenTrace {
    private long startTime;
    private long endTime;
    private boolean pageLoadFailed;
    private boolean receivedErr;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        this.pageLoadFailed = false;
        this.receivedErr = false;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isPageLoadFailed() {
        return pageLoadFailed;
    }

    public void setPageLoadFailed(boolean pageLoadFailed) {
        this.pageLoadFailed = pageLoadFailed;
    }

    public boolean isReceivedErr() {
        return receivedErr;
    }

    public void setReceivedErr(boolean receivedErr) {
        this.receivedErr = receivedErr;
    }
}
