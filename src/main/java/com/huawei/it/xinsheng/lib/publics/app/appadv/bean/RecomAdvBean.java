package com.huawei.it.xinsheng.lib.publics.app.appadv.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * A recommended advert shown after login, in a dialog or in the advert list.
 */
public class RecomAdvBean extends AdvForumResult {

    /**
     * Wraps a single recommended advert under "result".
     */
    public static class RecomAdvBeanWapper extends BaseBean {
        public RecomAdvBean result;
    }

    /**
     * A page of recommended adverts under "result"; empty until filled.
     */
    public static class RecomAdvBeanListWapper extends BaseBean {
        public List<RecomAdvBean> result = new ArrayList<RecomAdvBean>(0);
    }
}
