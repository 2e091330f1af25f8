package common.lib.core.ui.adapter;

/**
 * Marks a RecyclerView adapter that shows a load-more footer: AutoLoadMoreUtil adds the footer
 * near the end of the list only for such adapters.
 */
public interface LoadMoreAdapter {
}
