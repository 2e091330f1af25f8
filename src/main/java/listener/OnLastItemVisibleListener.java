package listener;

/** Told when the last item of a list comes into view. */
public interface OnLastItemVisibleListener {
    void onLastItemVisible();
}
