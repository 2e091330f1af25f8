package com.huawei.it.xinsheng.app.bbs.admin;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * Second level of a recommend channel: a column and its nodes. Columns are equal by name, also to
 * a category child of the same name (the wheel looks either up by the shown name).
 */
public class AdminRecommendChannelColumn extends BaseBean {
  private String id;
  private String name;
  private List<AdminRecommendChannelNode> node;

  public AdminRecommendChannelColumn() {
  }

  public AdminRecommendChannelColumn(String name) {
    this.name = name;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public List<AdminRecommendChannelNode> getNode() {
    return node;
  }

  @Override
  public int hashCode() {
    return name == null ? 0 : name.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    String other = null;
    if (obj instanceof AdminRecommendChannelColumn) {
      other = ((AdminRecommendChannelColumn) obj).getName();
    } else if (obj instanceof AdminRecommendChannelCateChild) {
      other = ((AdminRecommendChannelCateChild) obj).getName();
    } else {
      return false;
    }
    return name == null ? other == null : name.equals(other);
  }
}
