/*
 * Holds one channel of an admin recommendation tree, where a channel has columns, each column has
 * nodes, and each node carries a must-field describing required inputs. The two-index accessors
 * take a column position (groupIndex) and a node position (childIndex) and walk column, then node,
 * then must-field to reach third-level data. Equality and hash code depend only on the name.
 */
package com.huawei.it.xinsheng.app.bbs.admin;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class AdminRecommendChannel extends BaseBean {

  private String id;
  private String name;
  /**
   * Null until setColumn or deserialization fills it; getColumnSize and getNodeSize return 0 for
   * null, while the other index accessors need it set.
   */
  private List<AdminRecommendChannelColumn> column;

  public AdminRecommendChannel() {
  }

  public AdminRecommendChannel(String name) {
    this.name = name;
  }

  /**
   * Counts the columns, giving 0 when the column list is null.
   */
  public int getColumnSize(int index) {
    if (column == null) {
      return 0;
    }
    return column.size();
  }

  /**
   * @param index 节点集合的位置
   * @return 节点集合
   */
  public List<AdminRecommendChannelNode> getNode(int index) {
    return column.get(index).getNode();
  }


  /**
   * @param index 节点集合的位置
   * @return 节点大小
   */
  public int getNodeSize(int index) {
    // Counts the nodes of the column at index; index must be inside the column list, since
    // List.get throws otherwise.
    if (column == null) {
      return 0;
    }
    return column.get(index).getNode().size();
  }

  /**
   * 获取id
   * @return id
   */
  public String getId() {
    return id;
  }

  /**
   *获取名称
   * @return 名称
   */
  public String getName() {
    return name;
  }

  /**
   *
   * @param groupIndex 组的位置
   * @return 二级结构名称
   */
  public String getSecondName(int groupIndex) {
    return column.get(groupIndex).getName();
  }

  public String getColumnId(int groupIndex) {
    return column.get(groupIndex).getId();
  }

  /**
   * 获取必填信息
   * @param groupIndex 二级结构
   * @param childIndex 三级结构
   * @return AdminRecommendChannelNecessarily
   */
  public AdminRecommendChannelNecessarily getNecessarily(int groupIndex, int childIndex) {
    // Each per-node accessor follows
    // column.get(groupIndex).getNode().get(childIndex).getMustField(), so both indexes must be in
    // range and the node must have a must-field.
    return column.get(groupIndex).getNode().get(childIndex).getMustField().necessarily;
  }

  /**
   *获取图片大小
   */
  public AdminRecommendChannelMustField.ImageSize getImageSize(int groupIndex, int childIndex) {
    return column.get(groupIndex).getNode().get(childIndex).getMustField().imageSize;
  }

  /**
   * 获取标题 描述等大小范围
   */
  public AdminRecommendChannelFieldsSize getFileSize(int groupIndex, int childIndex) {
    return column.get(groupIndex).getNode().get(childIndex).getMustField().fieldsSize;
  }

  /**
   *获取分类信息
   */
  public List<AdminRecommendChannelCate> getCateList(int groupIndex, int childIndex) {
    return column.get(groupIndex).getNode().get(childIndex).getMustField().cate;
  }

  /**
   * 获取类别列表
   */
  public List<String> getNecessityData(int groupIndex, int childIndex) {
    return column.get(groupIndex).getNode().get(childIndex).getMustField().data;
  }

  /**
   * 获取三级数据名称
   */
  public String getThreeName(int groupIndex, int childIndex) {
    return column.get(groupIndex).getNode().get(childIndex).getName();
  }

  /**
   * 获取id
   */
  public String getNodeId(int groupIndex, int childIndex) {
    return column.get(groupIndex).getNode().get(childIndex).getId();
  }

  /**
   * Hashes only the name, matching equals, so channels with the same name count as equal in sets
   * and maps whatever their id or columns; a null name hashes to 0.
   */
  @Override
  public int hashCode() {
    return name == null ? 0 : name.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof AdminRecommendChannel) {
      return (((AdminRecommendChannel) obj).getName()).equals(getName());
    }
    return false;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setColumn(List<AdminRecommendChannelColumn> column) {
    this.column = column;
  }

  public List<AdminRecommendChannelColumn> getColumn() {
    return column;
  }

}
