/*
 * RecomAdvBean is a recommended ad in the shape of an AdvForumResult. The wrappers hold either one
 * item or a list of items in their result field, and the list starts empty.
 */
package com.huawei.it.xinsheng.login.bean;

import com.huawei.it.xinsheng.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class RecomAdvBean extends AdvForumResult implements ILinkModlueAble {
  public static class RecomAdvBeanWapper extends BaseBean {
    public RecomAdvBean result;
  }

  public static class RecomAdvBeanListWapper extends BaseBean {
    public List<RecomAdvBean> result = new ArrayList<RecomAdvBean>(0);
  }

}
