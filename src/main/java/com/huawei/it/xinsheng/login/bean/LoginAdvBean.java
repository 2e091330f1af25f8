/*
 * Holds the list of login advertisements. Each item carries its image, its link and its display
 * settings, and items order themselves by their sort value.
 */
package com.huawei.it.xinsheng.login.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class LoginAdvBean extends BaseBean {
  private static final long serialVersionUID = 1040029813787020905L;

  public List<AdvItem> result = new ArrayList<AdvItem>(0);

  public static class AdvItem extends BaseBean implements ILinkModlueAble, Comparable<AdvItem> {
    private static final long serialVersionUID = 749095241076245253L;

    public String ad_id;

    public String img_url;

    public String type;

    public long updatetime;

    public int sort;

    public String url;

    /**
     * Starts at -1, so an item not yet counted reports isFirstShow as true, and so does a count of
     * 0.
     */
    public int showCount = -1;

    public float wait_time = 2;

    public String localImgUrl;

    public boolean isFirstShow() {
      return showCount <= 0;
    }

    public float getWait_time() {
      // Scales the stored value by 1000, so the default of 2 returns 2000.
      return wait_time * 1000;
    }

    public String getImgUrl() {
      // A non-empty localImgUrl takes precedence over img_url.
      return TextUtils.isEmpty(localImgUrl) ? img_url : localImgUrl;
    }

    @Override
    public boolean equals(Object o) {
      // Two items are equal when their ad_id strings match, whatever their other fields hold.
      if (o instanceof AdvItem)
        return ad_id.equals(((AdvItem) o).ad_id);

      return super.equals(o);
    }

    @Override
    public String getType() {
      return type;
    }

    @Override
    public String getUrl() {
      return url;
    }

    @Override
    public int compareTo(AdvItem another) {
      // Sorts in ascending order, so an item with sort 1 comes before one with sort 3.
      return this.sort - another.sort;
    }
  }
}
