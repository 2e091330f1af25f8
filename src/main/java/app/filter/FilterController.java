package app.filter;

import com.huawei.it.xinsheng.app.search.util.IFilterManager;

/**
 * 筛选菜单控制
 */
public interface FilterController {


    /**
     * 开始筛选
     */
    public void startFilter(String key, IFilterManager iFilterManager, FilterCallback callback);

    /**
     * 取消筛选
     */
    public void cancel();
}
