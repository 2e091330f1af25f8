package com.huawei.it.xinsheng.app.bbs.admin;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * The rules of one recommend node: which fields are required, the picture size, the text length
 * ranges, the categories and the category names.
 */
public class AdminRecommendChannelMustField extends BaseBean {

  public AdminRecommendChannelNecessarily necessarily;

  public ImageSize imageSize;

  public AdminRecommendChannelFieldsSize fieldsSize;

  public List<AdminRecommendChannelCate> cate;

  public List<String> data;

  /** Size in pixels that the recommended picture is cropped to. */
  public static class ImageSize extends BaseBean {
    public int width;
    public int height;
  }
}
