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

    BatchRequestBuilder addGroup(List<RequestHandle> group);

    BatchRequestBuilder addRequests(List<RequestHandle> requests);
}
