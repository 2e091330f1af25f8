/*
 * Runs a batch of request handles in groups. The requests in a group run one after another, while
 * each group starts on its own after its first item's delay. dispatch wraps every request's
 * listener, so that a success, or an error when failures don't stop the batch, sends the next
 * request in the group and reports to GroupProgressCallback. That callback sums upload and
 * download progress over all requests and reports overall success once every group's last request
 * is done. completedCount is shared state and goes back to 0 after completion or a stopping error,
 * so the same set can run again.
 */
package app.protocol.impl;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import call.CallRetry;
import http.RequestParams;
import listener.HttpListener;
import protocol.BatchRequestBuilder;
import protocol.RequestHandle;
import app.utils.AppHelper;

import z.td.R;
import app.component.protocol.publics.callback.impl.DelegatingHttpCallback;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class MultiRequestSet implements BatchRequestBuilder {
    /**
     * Set by setListener; dispatch throws without it, and cancel uses it directly.
     */
    public GroupProgressCallback callback;
    public boolean stopOnFailure;
    /**
     * Each key is the first item of its group, and insertion order is kept, so groups are
     * dispatched in the order they were added.
     */
    public Map<RequestGroupItem, List<RequestGroupItem>> groups;
    /**
     * Holds the sum of the 1-based numbers of the groups whose last request has finished (see
     * checkGroupComplete).
     */
    public int completedCount;
    /**
     * Read only by addRequests.
     */
    public boolean sequential;
    public boolean autoRetry = true;
    /**
     * Maps each request, by identity, to the listener it had before its first dispatch. Later
     * dispatches reuse that listener instead of the wrapper then installed, so wrappers never
     * nest.
     */
    private final Map<RequestHandle, HttpListener> originalListeners = new IdentityHashMap<RequestHandle, HttpListener>();

    public MultiRequestSet() {
        // The first error ends the batch unless setStopOnFailure(false) is called.
        this.stopOnFailure = true;
        this.groups = new LinkedHashMap(3);
        this.completedCount = 0;
    }

    @Override
    public BatchRequestBuilder setListener(HttpListener httpListener) {
        this.callback = new GroupProgressCallback(httpListener);
        return this;
    }

    @Override
    public BatchRequestBuilder cancel() {
        // Every request in every group is cancelled, then a single cancel is reported for the
        // whole batch.
        Iterator groupIterator = this.groups.values().iterator();

        while (groupIterator.hasNext()) {
            List<RequestGroupItem> items = (List) groupIterator.next();
            Iterator itemIterator = items.iterator();

            while (itemIterator.hasNext()) {
                RequestGroupItem item = (RequestGroupItem) itemIterator.next();
                item.request.cancel();
            }
        }

        this.callback.onRequestCancel();
        return this;
    }

    @Override
    public BatchRequestBuilder setUrl(String url) {
        return this;
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public RequestHandle setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public RequestHandle addHeader(String name, String value) {
        return null;
    }

    // A batch has no URL, method, parameters or cache of its own: its requests carry them.
    @Override
    public RequestHandle setMethod(int method) {
        return this;
    }

    @Override
    public RequestHandle addParam(String name, String value) {
        return this;
    }

    @Override
    public RequestHandle setCacheEnabled(boolean cacheEnabled) {
        return this;
    }

    @Override
    public HttpListener getListener() {
        return this.callback;
    }

    @Override
    public BatchRequestBuilder setStopOnFailure(boolean stopOnFailure) {
        this.stopOnFailure = stopOnFailure;
        return this;
    }

    /**
     * Throws only when the array itself is null or has no elements; the callers always pass a
     * one-element array.
     */
    public final void checkParams(Object... objects) {
        if (objects == null || objects.length == 0) {
            throw new IllegalArgumentException("ZProtSetProt 请传入正确的数据");
        }
    }

    public final void addToGroup(RequestHandle request, List<RequestGroupItem> items) {
        // The lookup uses RequestGroupItem.equals, which compares the wrapped requests, and the
        // first group that matches wins.
        RequestGroupItem fake = RequestGroupItem.of(request);
        Iterator groupIterator = this.groups.values().iterator();

        while (groupIterator.hasNext()) {
            List<RequestGroupItem> next = (List) groupIterator.next();
            // If the group's first request is already queued, the new group joins that list
            // instead of forming its own. Its first item is dropped, and the rest are inserted
            // right after the match.
            int index = next.indexOf(fake);
            if (index != -1) {
                // This changes the caller's list. With [A, B] already queued, adding [A, C, D]
                // leaves [A, C, D, B].
                items.remove(0);
                next.addAll(index + 1, items);
                return;
            }
        }

        // With no match, the items become a new group keyed by their first item.
        this.groups.put(fake, items);
    }

    /**
     * Adds the request as a new one-item group started after the delay. If any group already holds
     * an equal request, nothing is added and the delay is ignored.
     */
    public BatchRequestBuilder addDelayedRequest(long delay, RequestHandle request) {
        this.checkParams(new Object[]{request});
        RequestGroupItem fakeItem = RequestGroupItem.withDelay(delay, request);
        Iterator groupIterator = this.groups.values().iterator();

        List items;
        do {
            if (!groupIterator.hasNext()) {
                items = new ArrayList(3);
                items.add(fakeItem);
                this.groups.put(fakeItem, items);
                return this;
            }

            items = (List) groupIterator.next();
        } while (items.indexOf(fakeItem) == -1);

        return this;
    }

    public BatchRequestBuilder addRequest(RequestHandle request) {
        this.checkParams(new Object[]{request});
        return this.addDelayedRequest(0L, request);
    }

    @Override
    public BatchRequestBuilder addGroup(List<? extends RequestHandle> group) {
        this.checkParams(new Object[]{group});
        this.addToGroup((RequestHandle) group.get(0), RequestGroupItem.wrapAll(group));
        return this;
    }

    @Override
    public BatchRequestBuilder sequential(boolean sequential) {
        this.sequential = sequential;
        return this;
    }

    @Override
    public BatchRequestBuilder setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
        return this;
    }

    @Override
    public RequestHandle getRequest() {
        for (List<RequestGroupItem> group : this.groups.values()) {
            if (!group.isEmpty()) {
                return group.get(0).request;
            }
        }
        return null;
    }

    @Override
    public BatchRequestBuilder addRequests(List<? extends RequestHandle> requests) {
        this.checkParams(new Object[]{requests});
        // When sequential, the whole list becomes one chained group, and an empty list adds
        // nothing. Otherwise each request becomes its own group and all of them start together.
        if (this.sequential) {
            return requests.isEmpty() ? this : this.addGroup(requests);
        }
        Iterator requestIterator = requests.iterator();

        while (requestIterator.hasNext()) {
            RequestHandle subProt = (RequestHandle) requestIterator.next();
            this.addRequest(subProt);
        }

        return this;
    }

    @Override
    public BatchRequestBuilder execute() {
        // Executor type 1 sends each request over the network; executeFromCache uses type 0.
        this.dispatch(1);
        return this;
    }

    public final void sendRequest(int executorType, RequestHandle request) {
        // 0 goes through the cache path, and any other value sends over the network.
        if (executorType == 0) {
            request.executeFromCache();
        } else {
            request.execute();
        }

    }

    @Override
    public BatchRequestBuilder executeFromCache() {
        this.dispatch(0);
        return this;
    }

    public final void dispatch(final int executorType) {
        if (this.callback == null) {
            throw new IllegalArgumentException(AppHelper.getStringById(R.string.my_main_protocol_params_empty));
        } else {
            // onRequestPre is sent once for the whole batch, not once per request.
            this.callback.onRequestPre();
            int groupIndex = 0;
            Iterator groupIterator = this.groups.values().iterator();

            while (groupIterator.hasNext()) {
                List group = (List) groupIterator.next();
                // All listeners in the group are wrapped before its first request is posted, so
                // even an early response reaches the wrapper. groupIndex is 0-based here;
                // callbacks receive groupIndex + 1.
                this.executeGroup(executorType, groupIndex, group.size(), this.groups.values().size(), group);
                final RequestGroupItem item = (RequestGroupItem) group.get(0);
                // Only each group's first request is posted, after its delay; the rest are sent
                // one by one by advance.
                AppHelper.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        MultiRequestSet.this.sendRequest(executorType, item.request);
                    }
                }, item.delay);
                ++groupIndex;
            }

        }
    }

    public final void executeGroup(final int executorType, final int groupIndex, final int groupSize, final int groupCount, List<RequestGroupItem> requestGroupList) {
        for (int reqIndex = 0; reqIndex < requestGroupList.size(); ++reqIndex) {
            final RequestHandle curReq = requestGroupList.get(reqIndex).request;
            // The last request in a group gets null here, which ends its chain.
            final RequestHandle nextReq = reqIndex + 1 < requestGroupList.size() ? requestGroupList.get(reqIndex + 1).request : null;
            HttpListener callback = curReq.getListener();
            if (this.originalListeners.containsKey(curReq)) {
                callback = this.originalListeners.get(curReq);
            } else {
                this.originalListeners.put(curReq, callback);
            }
            // A request without a listener gets a default one, so the wrapper always has something
            // to delegate to.
            if (callback == null) {
                callback = new HttpResponseCallback();
            }

            final int progressIndexInGroup = reqIndex;
            curReq.setListener(new DelegatingHttpCallback(callback) {
                @Override
                public void setCallRetry(CallRetry callRetry) {
                    // Without auto retry, only a forced retry (after a re-login) replays the request.
                    if (!MultiRequestSet.this.autoRetry && callRetry != null) {
                        callRetry.setMaxRetry(0);
                    }
                    super.setCallRetry(callRetry);
                }

                // Reports this request's 1-based position, then sends the next request of the same
                // group, if there is one.
                public final void advance(int nextValue) {
                    MultiRequestSet.this.callback.checkGroupComplete(groupIndex + 1, progressIndexInGroup + 1, groupSize, groupCount, nextValue);
                    if (nextReq != null) {
                        MultiRequestSet.this.sendRequest(executorType, nextReq);
                    }

                }

                @Override
                public void onRequestProgress(long progress, long totalSize) {
                    super.onRequestProgress(progress, totalSize);
                    // Each report carries this request's own progress, and the batch callback
                    // turns it into totals for the whole batch.
                    MultiRequestSet.this.callback.reportUploadProgress(groupIndex + 1, progressIndexInGroup + 1, groupSize, groupCount, progress, totalSize);
                }

                @Override
                public void onResponseProgress(long progress, long totalSize) {
                    super.onResponseProgress(progress, totalSize);
                    MultiRequestSet.this.callback.reportDownloadProgress(groupIndex + 1, progressIndexInGroup + 1, groupSize, groupCount, progress, totalSize);
                }

                @Override
                public void onErrorResponse(int errCode, String errMsg) {
                    super.onErrorResponse(errCode, errMsg);
                    // Without stopOnFailure, an error still advances the chain with result 0.
                    // With it, the first error ends the whole batch and resets the count so the
                    // set can run again.
                    if (!MultiRequestSet.this.stopOnFailure) {
                        this.advance(0);
                    } else {
                        MultiRequestSet.this.callback.onErrorResponse(errCode, errMsg);
                        // Requests in other groups that have already started are not cancelled by
                        // this.
                        MultiRequestSet.this.callback.onRequestAfter();
                        MultiRequestSet.this.completedCount = 0;
                    }

                }

                @Override
                public void onResponseClass(Object response) {
                    super.onResponseClass(response);
                    // A success advances the chain with result 1.
                    this.advance(1);
                }
            });
        }

    }

    /**
     * Pairs a request with a start delay. dispatch reads the delay only for a group's first item.
     */
    public static class RequestGroupItem {
        public long delay;
        public RequestHandle request;

        public static RequestGroupItem withDelay(long delay, RequestHandle request) {
            return new RequestGroupItem(delay, request);
        }

        public static RequestGroupItem of(RequestHandle request) {
            return new RequestGroupItem(request);
        }

        public static List<RequestGroupItem> wrapAll(List<? extends RequestHandle> requests) {
            ArrayList requestGroup = new ArrayList();
            Iterator requestIterator = requests.iterator();

            while (requestIterator.hasNext()) {
                RequestHandle request = (RequestHandle) requestIterator.next();
                requestGroup.add(of(request));
            }

            return requestGroup;
        }

        public RequestGroupItem(RequestHandle request) {
            this.request = request;
        }

        public RequestGroupItem(long delay, RequestHandle request) {
            this.delay = delay;
            this.request = request;
        }

        @Override
        public boolean equals(Object other) {
            // The ternary binds last: if the other object is an item with a non-null request,
            // equality is that request's equals against this request; otherwise identity decides.
            // indexOf in the batch relies on this.
            return other != null && other instanceof RequestGroupItem && ((RequestGroupItem) other).request != null ? ((RequestGroupItem) other).request.equals(this.request) : super.equals(other);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    /**
     * Wraps the batch's own listener, adds progress totals over all requests, and detects when
     * every group has finished.
     */
    public class GroupProgressCallback extends DelegatingHttpCallback {
        /**
         * These four arrays hold the latest bytes done and the total for each request, keyed by
         * that request's id.
         */
        public SparseArray<Long> uploadedBytes;
        public SparseArray<Long> uploadTotals;
        public SparseArray<Long> downloadedBytes;
        public SparseArray<Long> downloadTotals;

        public GroupProgressCallback(HttpListener listener) {
            super(listener);
            this.uploadedBytes = new SparseArray();
            this.uploadTotals = new SparseArray();
            this.downloadedBytes = new SparseArray();
            this.downloadTotals = new SparseArray();
        }

        public final synchronized void reportUploadProgress(int protsetIndex, int progressIndex, int totalReqCount, int protsetCount, long uploadedBytes, long totalBytes) {
            // The id is group number * 10 + request number, so group 2, request 3 gives 23.
            // Request 11 at 50 of 100 and request 21 at 30 of 200 are reported as 80 of 300.
            int requestUniqueId = protsetIndex * 10 + progressIndex;
            this.uploadedBytes.put(requestUniqueId, uploadedBytes);
            this.uploadTotals.put(requestUniqueId, totalBytes);
            int uploadedTotal = 0;

            int total;
            for (total = 0; total < this.uploadedBytes.size(); ++total) {
                uploadedTotal = (int) ((long) uploadedTotal + this.uploadedBytes.valueAt(total));
            }

            total = 0;

            for (int index = 0; index < this.uploadTotals.size(); ++index) {
                total = (int) ((long) total + this.uploadTotals.valueAt(index));
            }

            // synchronized keeps concurrent reports from several requests from interleaving their
            // updates to the arrays.
            this.onRequestProgress((long) uploadedTotal, (long) total);
            Logger2.debug("upload", "protset_progress: " + uploadedBytes + " ,protset_contentLength: " + totalBytes + " ,index: " + protsetIndex);
        }

        public final synchronized void reportDownloadProgress(int protsetIndex, int progressIndex, int totalReqCount, int protsetCount, long downloadedBytes, long totalBytes) {
            int requestUniqueId = protsetIndex * 10 + progressIndex;
            this.downloadedBytes.put(requestUniqueId, downloadedBytes);
            this.downloadTotals.put(requestUniqueId, totalBytes);
            int downloadedTotal = 0;

            int total;
            for (total = 0; total < this.downloadedBytes.size(); ++total) {
                downloadedTotal = (int) ((long) downloadedTotal + this.downloadedBytes.valueAt(total));
            }

            total = 0;

            for (int index = 0; index < this.downloadTotals.size(); ++index) {
                total = (int) ((long) total + this.downloadTotals.valueAt(index));
            }

            this.onResponseProgress((long) downloadedTotal, (long) total);
        }

        // group n adds n once its last request is done, so all groups are done at 1 + 2 + ... + groupCount
        public final synchronized void checkGroupComplete(int groupNumber, int requestNumber, int groupSize, int groupCount, int result) {
            // Only the last request of a group adds its group number, and it is 1-based.
            if (requestNumber == groupSize) {
                MultiRequestSet.this.completedCount += groupNumber;
            }

            // With 3 groups the target is 6. Groups finishing in the order 1, 3, 2 raise the count
            // to 1, 4 and then 6, and only the last step reports success.
            if (MultiRequestSet.this.completedCount >= (groupCount + 1) * groupCount / 2) {
                // The user's listener receives the string "success" and then onRequestAfter, and
                // the count is cleared for a later run.
                super.onResponseClass("success");
                MultiRequestSet.this.callback.onRequestAfter();
                MultiRequestSet.this.completedCount = 0;
            }

        }
    }
}
