/*
 * Callback that receives a sort choice as an index string and a sort string.
 */
package app.sort;

public interface SortListener {
    void onSort(String index , String sort);

}
