package app.circle.feature.core.base.shared.listener;

/** A filter typed or picked in a list's header: key "0" clears it, any other key is searched for. */
public interface CategoryFilterListener {
    void onFilterChanged(String key, String value);
}
