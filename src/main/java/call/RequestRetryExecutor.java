package call;

/** Replays a request for its CallRetry. */
public class RequestRetryExecutor {
    private final HttpRequest request;

    public RequestRetryExecutor(HttpRequest request) {
        this.request = request;
    }

    public HttpRequest getProtocol() {
        return request;
    }

    public void retry() {
        request.execute();
    }
}
