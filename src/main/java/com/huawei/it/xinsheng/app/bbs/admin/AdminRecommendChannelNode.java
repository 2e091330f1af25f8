/*
 * Third level of the admin recommendation tree: a named node with an id and the must-field listing
 * the inputs it requires and their limits. Identity is by name only.
 */
package com.huawei.it.xinsheng.app.bbs.admin;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class AdminRecommendChannelNode extends BaseBean {

  private String id;
  private String name;
  private AdminRecommendChannelMustField mustField;


  public AdminRecommendChannelNode() {

  }

  public String getId() {
    return id;
  }

  /**
   * Uses only the name, consistent with equals, so nodes sharing a name are treated as the same
   * node by sets and contains checks.
   */
  @Override
  public int hashCode() {
    return name == null ? 0 : name.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof AdminRecommendChannelNode) {
      return ((AdminRecommendChannelNode) obj).getName().equals(getName());
    }
    return false;
  }

  public AdminRecommendChannelNode(String name) {
    this.name = name;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setMustField(
      AdminRecommendChannelMustField mustField) {
    this.mustField = mustField;
  }

  public AdminRecommendChannelMustField getMustField() {
    return mustField;
  }

}
