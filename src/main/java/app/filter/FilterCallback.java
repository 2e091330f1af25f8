package app.filter;

/**
 * 筛选
 */

public interface FilterCallback {
    /**
     * 加载完成
     */
    void filterComplete();
}
