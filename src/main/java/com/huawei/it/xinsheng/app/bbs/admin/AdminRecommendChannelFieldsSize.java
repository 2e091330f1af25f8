/*
 * Holds the size limits of a recommendation node's text fields as strings, plus a helper that
 * bounds desc by a number parsed from desc itself.
 */
package com.huawei.it.xinsheng.app.bbs.admin;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class AdminRecommendChannelFieldsSize extends BaseBean {

  private String cateLink;
  private String category;
  private String desc;
  private String link;
  private String title;

  /**
   *获取描述数据
   * @return 描述数据
   */
  public String getDescValue(){
    //获取最终的值，但是结果的长度不能超过输入文本的长度，否则传参进去。的时候会发生数组越界。
    int finalMax = (desc.contains("-"))?Integer.parseInt(desc.split("-")[1]):Integer.parseInt(desc);
    // Example: desc "10-200" takes the bound 200 from the part after the dash, then min(200, 6) =
    // 6, so all of "10-200" is returned; a desc without a dash must itself parse as an integer.
    finalMax = Math.min(finalMax,desc.length());
    return  desc.substring(0,finalMax);
  }

  public String getCateLink() {
    return cateLink;
  }

  public void setCateLink(String cateLink) {
    this.cateLink = cateLink;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
