package call;

/**
 * Retry state of one request. A failed request is tried again at most maxRetry times; an
 * "outside" retry (a re-login that replays the request itself) owns the failure meanwhile.
 */
public class CallRetry {
    private int maxRetry = 1;
    private int retryCount;
    private boolean needRetry;
    private boolean outsideRetry;
    private boolean forceRetry;
    private RequestRetryExecutor retryExecutor;

    public void setRetryExecutor(RequestRetryExecutor retryExecutor) {
        this.retryExecutor = retryExecutor;
    }

    public RequestRetryExecutor getRetryExecutor() {
        return retryExecutor;
    }

    /** A forced retry (after a re-login) is granted even when the retries are used up. */
    public synchronized void setForceRetry(boolean forceRetry) {
        this.forceRetry = forceRetry;
    }

    /** The retry will not happen (e.g. re-login failed): the request's callback gets the error. */
    public void onError(int code, String msg) {
        synchronized (this) {
            needRetry = false;
            outsideRetry = false;
        }
        RequestRetryExecutor executor = retryExecutor;
        if (executor != null && executor.getProtocol().getCallback() != null) {
            executor.getProtocol().getCallback().onErrorResponseZ(code, msg);
        }
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    /** Asks for a retry; it is granted only while retries are left and a request can be replayed. */
    public synchronized void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry && retryExecutor != null && (forceRetry || retryCount < maxRetry);
    }

    public synchronized boolean isNeedRetry() {
        return needRetry;
    }

    public synchronized void setOutsideRetry(boolean outsideRetry) {
        this.outsideRetry = outsideRetry;
    }

    public synchronized boolean isOutsideRetry() {
        return outsideRetry;
    }

    public void performRetry() {
        RequestRetryExecutor executor;
        synchronized (this) {
            needRetry = false;
            outsideRetry = false;
            retryCount++;
            forceRetry = false;
            executor = retryExecutor;
        }
        if (executor != null) {
            executor.retry();
        }
    }

    public synchronized void initRetry() {
        retryCount = 0;
        needRetry = false;
        outsideRetry = false;
    }
}
