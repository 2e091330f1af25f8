package http;

/** Told when a request's result has arrived, before its callback runs. */
public interface OnLoadListener {
    void onLoaded();
}
