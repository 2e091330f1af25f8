package app.circle.feature.core.base.shared.listener;

/** The tabs ("all" or "mine") and the categories of a list's header. */
public interface HeaderInteractionListener {
    void onStateChanged(String key, String value);

    void onCategoryChanged(String category);
}
