package http;

/** Bytes sent or received so far of a request or response body. */
public interface ProgressListener {
    void onRequestProgress(long currentSize, long totalSize);
}
