package sort;

import android.content.Context;

import com.huawei.it.xinsheng.app.mine.bean.AdminSortBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import listener.HttpListener;

/**
 * The headlines an admin puts in order: the home page's recommended list, one page after lastId,
 * read as an AdminSortBean.
 */
public final class SortApi {

    private SortApi() {
    }

    /** roll is the paging direction of the recommends list ("down": the page after lastId). */
    public static void getSortList(Context context, String lastId, String roll, HttpListener listener) {
        Requester.req(context, UrlManager.getRecommendsUrl(lastId, roll), AdminSortBean.class, listener);
    }
}
