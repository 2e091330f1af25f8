/*
 * Holds converted forum cards under result.mobile_index_content, nested in a wrapper bean that
 * ForumListBean.parse2ForumAdvResultObject fills. Both fields start non-null, so readers see an
 * empty list rather than null before filling.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ForumAdvResultObject extends BaseBean {
    private static final long serialVersionUID = -4138347062377449287L;

    public static class WarpBaseBean extends BaseBean{
        private static final long serialVersionUID = 746182489191200132L;

        /**
         * Starts with zero capacity; the conversion replaces it with a new list.
         */
        public List<AdvForumResultWapper> mobile_index_content = new ArrayList<AdvForumResultWapper>(0);
    }

    public ForumAdvResultObject.WarpBaseBean result = new ForumAdvResultObject.WarpBaseBean();
}
