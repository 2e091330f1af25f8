package com.huawei.it.xinsheng.app.bbs.admin;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * A recommend source: its id (key) and the name shown on the wheel (value). Sources are equal by
 * value, which is how the shown name is looked up.
 */
public class AdminRecommendSource extends BaseBean {
  private String key;
  private String value;

  public AdminRecommendSource() {
  }

  public AdminRecommendSource(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    return value == null ? 0 : value.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof AdminRecommendSource)) {
      return false;
    }
    String other = ((AdminRecommendSource) obj).value;
    return value == null ? other == null : value.equals(other);
  }
}
