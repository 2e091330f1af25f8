package call;

import http.RawResponse;

/** Sees a successful response before its callback: the raw response and the parsed data. */
public interface CallIntercept {
    void onRawResponse(RawResponse rawResponse);

    void onData(Object data);
}
