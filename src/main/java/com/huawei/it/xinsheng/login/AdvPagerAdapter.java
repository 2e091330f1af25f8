package com.huawei.it.xinsheng.login;

import com.huawei.it.xinsheng.lib.publics.app.appadv.AdvItemHolder;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;

import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;

/**
 * The pages of AdvShowActivity: one ad page for each stored advert, in the order of the
 * activity's (sorted) list, read on each call.
 */
class AdvPagerAdapter implements IAdapter<BaseHolder> {
  private final AdvShowActivity activity;

  AdvPagerAdapter(AdvShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getSize() {
    return activity.advBean.result.size();
  }

  @Override
  public BaseHolder getItem(int position) {
    LoginAdvBean.AdvItem advItem = activity.advBean.result.get(position);
    return new AdvItemHolder(activity, advItem);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return "";
  }
}
