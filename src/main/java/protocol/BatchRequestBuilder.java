package protocol;

import java.util.List;

import listener.HttpListener;

/** Runs several requests in groups, one after another within a group, and reports them as one. */
public interface BatchRequestBuilder extends RequestHandle {
    @Override
    BatchRequestBuilder setListener(HttpListener httpListener);

    @Override
    BatchRequestBuilder setUrl(String url);

    @Override
    BatchRequestBuilder execute();

    @Override
    BatchRequestBuilder executeFromCache();

    @Override
    BatchRequestBuilder cancel();

    BatchRequestBuilder setStopOnFailure(boolean stopOnFailure);

    BatchRequestBuilder addDelayedRequest(long delay, RequestHandle request);

    BatchRequestBuilder addRequest(RequestHandle request);

    BatchRequestBuilder addGroup(List<? extends RequestHandle> group);

    BatchRequestBuilder addRequests(List<? extends RequestHandle> requests);

    /** true: the requests added by addRequests run one after another as one group; false: each starts on its own. */
    BatchRequestBuilder sequential(boolean sequential);

    /** false: a request of the batch that fails on an expired session is not sent again. */
    BatchRequestBuilder setAutoRetry(boolean autoRetry);

    /** The first request of the batch, or null while none is added. */
    RequestHandle getRequest();
}
