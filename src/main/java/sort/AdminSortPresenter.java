package sort;

/**
 * Paging state of the headline sort screen: the cursor of the page last asked for ("-1" when the
 * list starts over).
 */
public class AdminSortPresenter {

    private String page = "-1";

    public AdminSortPresenter() {
    }

    public void loadPage(String lastId) {
        this.page = lastId;
    }
}
