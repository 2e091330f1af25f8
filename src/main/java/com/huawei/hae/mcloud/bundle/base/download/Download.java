/*
 * Runs one background worker thread that performs HTTP downloads one request at a time. download
 * and downloadBySinglethread turn a URL and a parameter map into a DownloadRequest, put it on a
 * priority queue, start the worker on first use and return the request's taskId token. run takes
 * the next request, writes its oid into the header, hands it to the shared MultiDownloadTask and
 * then clears the current-request field. cancel, pause and resume work from other threads by
 * setting status codes on queued or current requests and moving requests in and out of the paused
 * map, keyed by token.
 */
package com.huawei.hae.mcloud.bundle.base.download;

import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;
import com.huawei.hae.mcloud.bundle.base.download.task.IDownloadTask;
import com.huawei.hae.mcloud.bundle.base.download.task.MultiDownloadTask;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.SDCardUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.hae.mcloud.bundle.log.OidManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * <pre>
 * This class implements the http download task.
 *
 * Requests are taken from a priority queue and handled
 * one after another on this thread.
 * </pre>
 */
public class Download extends Thread {


    /**
     * Single shared instance returned by getInstance; as a Thread it can be started only once,
     * which startThread guards.
     */
    private static final Download S_INSTANCE = new Download();
    /**
     * Request currently being processed by run; read by pause and cancelRequestOnGoing from other
     * threads and set to null by release after each download.
     */
    private DownloadRequest request;
    /**
     * Set once the thread has started so startThread calls start at most once; volatile so callers
     * on other threads see the change.
     */
    private volatile boolean isRunning = false;
    /**
     * Requests waiting to run; take order follows DownloadRequest's own ordering, and enqueuing
     * skips a request already present per its equals.
     */
    private final PriorityBlockingQueue<DownloadRequest> waitingRequests = new PriorityBlockingQueue<DownloadRequest>();
    /**
     * Paused requests keyed by their taskId token; pause adds entries, resume and cancel remove
     * them.
     */
    private final Map<String, DownloadRequest> pausedRequests = new ConcurrentHashMap<String, DownloadRequest>();
    private final IDownloadTask downloadTask = new MultiDownloadTask();

    @FunctionalInterface
    public interface RequestFilter {
        boolean apply(DownloadRequest request);
    }

    /**
     * Used by resume to put a paused request back on the queue without adding a duplicate.
     */
    private void addToWaitingQueue(DownloadRequest request) {
        if (!waitingRequests.contains(request)) {
            waitingRequests.add(request);
        }
    }

    /**
     * Builds the header from the optional header map in params. Example: params without needCookie
     * and a header without taskId give needCookie=true, a fresh random UUID as taskId and
     * Range=bytes=0-1. A taskId the caller supplies is kept, so that value becomes the returned
     * token.
     */
    private Map<String, String> buildHeader(Map<String, Object> params) {
        Map<String, String> header = MapUtils.getMap(params, DownloadConstants.KEY_HEADER);
        if (header == null) {
            header = new HashMap<>();
        }

        header.put(DownloadConstants.KEY_NEED_COOKIE, MapUtils.getString(params, DownloadConstants.KEY_NEED_COOKIE, "true"));


        if (!header.containsKey(DownloadConstants.KEY_TASK_ID)) {
            header.put(DownloadConstants.KEY_TASK_ID, UUID.randomUUID().toString());
        }
        // Range is always overwritten with bytes=0-1, whatever the caller supplied.
        header.put(DownloadConstants.HEADER_RANGE, "bytes=0-1");
        return header;
    }

    /**
     * Maps the caller's params onto a new DownloadRequest; an empty path falls back to the disk
     * cache directory.
     */
    private DownloadRequest buildRequest(String url, Map<String, Object> params,
                                         DownloadCallback downloadCallback) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(url);

        // bind request data
        request.setBody(MapUtils.getObject(params, DownloadConstants.KEY_BODY));
        request.setFileName(MapUtils.getString(params, DownloadConstants.KEY_FILE_NAME));
        request.setSavePath(getPath(MapUtils.getString(params, DownloadConstants.KEY_PATH)));
        request.setHeader(buildHeader(params));
        // Priority is read from the header map, so the header must be set first; the KEY_PRIORITY
        // entry is taken through MapUtils.removeInt.
        request.setPriority(MapUtils.removeInt(request.getHeader(), DownloadConstants.KEY_PRIORITY));
        request.setCallback(downloadCallback);


        // bind logic data
        request.setClassName(MapUtils.getString(params, DownloadConstants.CLASS_NAME));
        request.setMethodName(MapUtils.getString(params, DownloadConstants.METHOD_NAME));
        request.setStartTime(MapUtils.getLong(params, DownloadConstants.START_TIME));
        // The oid comes from the larkOid param; run later copies it into the header under the same
        // key.
        request.setOid(MapUtils.getString(params, "larkOid"));
        return request;
    }

    /**
     * Cancel a task which is running
     *
     * @param token token
     */
    private void cancelRequestOnGoing(String token) {
        // Copied to a local because the worker thread may set the field to null between the check
        // and the use.
        DownloadRequest request = this.request;
        if (request != null) {
            // Matches the token ignoring case, unlike the equals checks in cancel's filter and
            // pause; a null token throws NullPointerException here.
            if (token.equalsIgnoreCase(MapUtils.getString(request.getHeader(), DownloadConstants.KEY_TASK_ID))) {
                request.setStatusCode(1);
            }
        }
    }

    /**
     * Cancel a task which is paused
     *
     * @param token token
     */
    private void cancelRequestOnPaused(String token) {
        // Removal by token means a second cancel with the same token finds nothing and deletes no
        // files.
        DownloadRequest request = pausedRequests.remove(token);
        if (request != null) {
            // delete tmp file
            FileUtils.deleteFile(new File(request.getSavePath(), request.getFileName() + ".tmp"));
            // delete cachefile
            FileUtils.deleteFile(new File(request.getSavePath(), request.getCacheTempFileName()));
            // Also removes the value stored through SPUtils under the request's key, so nothing
            // saved for this request remains.
            SPUtils.remove(AppUtils.getContext(), request.getKey());
        }
    }

    /**
     * Marks each queued request the filter accepts with status 1; the request stays in the queue
     * and run still takes it later, carrying that status.
     */
    private void cancelRequestOnWaiting(RequestFilter filter) {
        for (DownloadRequest request : waitingRequests) {
            if (filter.apply(request)) {
                MLog.p(DownloadConstants.TAG, "DownloadDispatcher.cancel cancel request");
                request.setStatusCode(1);
            }
        }
    }

    public static Download getInstance() {
        return S_INSTANCE;
    }

    /**
     * A null or empty path falls back to the app's disk cache directory from SDCardUtils.
     */
    private String getPath(String path) {
        if (StringUtils.isEmpty(path)) {
            path = SDCardUtils.getDiskCacheDirOfLark(AppUtils.getContext()).getPath();
        }
        return path;
    }

    /**
     * Called by run after each download so that pause and cancel no longer match the finished
     * request.
     */
    private void release() {
        request = null;
    }

    /**
     * Double-checked start: the outer test skips locking once running, and the inner test under
     * the lock on waitingRequests keeps two racing callers from both calling start, whose second
     * call would throw IllegalThreadStateException.
     */
    private void startThread() {
        if (!isRunning) {
            synchronized (waitingRequests) {
                if (!isRunning) {
                    this.start();
                    isRunning = true;
                }
            }
        }
    }

    /**
     * Cancel a task which has specified token
     *
     * @param token token
     */
    public void cancel(final String token) {
        // Cancels in each place a request can be: queued, running and paused, then passes the
        // token to downloadTask. The filter calls equals on the header's taskId, which buildHeader
        // always fills.
        cancelRequestOnWaiting(new RequestFilter() {
            @Override
            public boolean apply(DownloadRequest request) {
                return MapUtils.getString(request.getHeader(), DownloadConstants.KEY_TASK_ID).equals(token);
            }
        });
        cancelRequestOnGoing(token);
        cancelRequestOnPaused(token);

        downloadTask.cancel(token);
        MLog.p(DownloadConstants.TAG, StringUtils.formatWithDefault("cancel download:", token));
    }

    /**
     * Added a task to task pool
     * 
     * @param url url
     * @param params Arguments relative to task
     * @param downloadCallback Callback after success or fail
     * @return token
     */
    public String download(String url, Map<String, Object> params, DownloadCallback downloadCallback) {
        // Returns the header's taskId, the caller's own if given or else a new UUID; this is the
        // token that pause, resume and cancel expect.
        DownloadRequest request = buildRequest(url, params, downloadCallback);
        if (!waitingRequests.contains(request)) {
            waitingRequests.add(request);
        }
        startThread();
        return MapUtils.getString(request.getHeader(), DownloadConstants.KEY_TASK_ID);
    }

    public String downloadBySinglethread(String url, Map<String, Object> params, DownloadCallback downloadCallback) {
        DownloadRequest request = buildRequest(url, params, downloadCallback);
        // Same as download except the request is flagged single-thread before it is queued.
        request.setSingleThread(true);
        if (!waitingRequests.contains(request)) {
            waitingRequests.add(request);
        }
        startThread();
        return MapUtils.getString(request.getHeader(), DownloadConstants.KEY_TASK_ID);
    }

    /**
     * Pause a task which is running
     * 
     * @param token token
     */
    public void pause(final String token) {
        // Only the request currently running can be paused; a queued request with this token is
        // left alone, and one already marked 1 by cancel is not moved to the paused map.
        DownloadRequest request = this.request;
        if (request != null && token.equals(MapUtils.getString(request.getHeader(), DownloadConstants.KEY_TASK_ID))) {
            if (request.getStatusCode() != 1) {
                request.setStatusCode(2);
                pausedRequests.put(token, request);
            }
        }
        MLog.p(DownloadConstants.TAG, StringUtils.formatWithDefault("pause download:%s", token));
    }

    /**
     * Resume a task which is paused
     * 
     * @param token token
     * @param downloadCallback Callback after success or fail
     */
    public void resume(final String token, DownloadCallback downloadCallback) {
        // Only requests in the paused map can be resumed: status goes back to 0, the new callback
        // replaces the old one and the request is queued again. An unknown token only logs null.
        DownloadRequest resumeRequest = pausedRequests.remove(token);
        if (resumeRequest != null) {
            resumeRequest.setStatusCode(0);
            resumeRequest.setCallback(downloadCallback);
            addToWaitingQueue(resumeRequest);
        }
        MLog.p(DownloadConstants.TAG, StringUtils.formatWithDefault("resume download:resumeRequest is ",
                resumeRequest == null ? "null" : resumeRequest.toString()));
    }

    @Override
    public void run() {
        while (true) {
            try {
                // take blocks until a request is queued.
                request = waitingRequests.take();
                // Writes the oid into the header before the download starts and registers it with
                // OidManager.
                request.getHeader().put("larkOid", request.getOid());
                OidManager.getInstance().put(request.getOid());
                MLog.p(DownloadConstants.TAG, StringUtils.formatWithDefault("Download.run start:the request is :%s", request.toString()));
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop goes back to waiting; the thread never ends.
                MLog.w(DownloadConstants.TAG, "", e);
                continue;
            }
            // The next request is taken only after done returns, so downloads run one after
            // another on this thread.
            downloadTask.done(request);
            release();
        }
    }

}
