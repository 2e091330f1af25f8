package com.huawei.it.xinsheng.app.more.find.bean;

import com.huawei.it.xinsheng.lib.publics.app.headline.bean.AdvForumResultWapper;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * One page of the discover list (php appCommend/lists): its cards under "result".
 */
public class AdvForumResultList extends BaseBean {

    public List<AdvForumResultWapper> result = new ArrayList<>();
}
