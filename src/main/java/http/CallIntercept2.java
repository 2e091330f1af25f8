package http;

import call.CallIntercept;

/** An interceptor that needs only the raw response (e.g. to write it to the cache). */
public abstract class CallIntercept2 implements CallIntercept {
    public abstract void intercept(RawResponse rawResponse);

    @Override
    public void onRawResponse(RawResponse rawResponse) {
        intercept(rawResponse);
    }

    @Override
    public void onData(Object data) {
    }
}
