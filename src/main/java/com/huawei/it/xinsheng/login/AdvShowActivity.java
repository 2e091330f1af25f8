/*
 * Shows the login advertisements as swipeable pages with a page indicator. initContent builds the
 * views, and initLayout loads the ad data. When there is no data, initLayout finishes at once;
 * otherwise it sorts the data and installs an AdvPagerAdapter. initListeners then ties page
 * changes to the indicator. Swipe-back is allowed only on the first page and swipe-forward only on
 * the last, and leaving by the back key or by a swipe each reports its own tracking event.
 */
package com.huawei.it.xinsheng.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.LoginAdvControl;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.video.ui.ViewPagerStaticIndecator;

import java.util.Collections;

import app.utils.ResourceUtils;
import z.td.component.holder.ViewPagerHolder;

/**
 * 登陆时候的广告展示页面
 */

public class AdvShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
  private ViewPagerHolder pagerHolder;

  private ViewPagerStaticIndecator indicator;

  LoginAdvBean advBean;

  public static void start(Context ctx) {
    Intent intent2Lunch = new Intent(ctx, AdvShowActivity.class);
    ctx.startActivity(intent2Lunch);
  }

  @Override
  protected void initContent(Bundle savedInstanceState) {
    setContentView(R.layout.layout_advshow_old);
    // The pager is built in code and placed inside the fl_contain frame. initLayout and
    // initListeners use pagerHolder and indicator from here, so this must run before them.
    pagerHolder = new ViewPagerHolder(getApplicationContext());
    FrameLayout fl = (FrameLayout) findViewById(R.id.fl_contain);
    fl.addView(pagerHolder.getRootView());
    indicator = (ViewPagerStaticIndecator) findViewById(R.id.pager_indicator_v);
  }

  @Override
  protected void initViewsExtra() {
    super.initViewsExtra();
    HwaTracker.getInstance().trackPageTags(R.id.loginadv_p_tok,
        ResourceUtils.getString(R.string.loginadv_p_tag_list), new String[0]);
    HwaTracker.getInstance().onPageShow(R.id.loginadv_p_tok, new String[0]);
  }

  @Override
  public boolean isSwipeBackEnabled() {
    // 只有显示第一张的时候才能滑动返回上一个
    return pagerHolder != null && pagerHolder.getViewPager().getCurrentItem() == 0;
  }

  /**
   * With three pages, only index 2 qualifies. The null check covers calls made before initContent
   * has created the pager.
   */
  @Override
  public boolean isSwipeForwardEnabled() {
    // 只有显示最后一张的时候才能向前滑动
    return pagerHolder != null
        && pagerHolder.getViewPager().getCurrentItem() == pagerHolder.getAdapter().getCount() - 1;
  }

  @Override
  protected void onBackPressedAfter() {
    super.onBackPressedAfter();
    HwaTracker.getInstance().onEvent(R.id.loginadv_p_tok, R.string.cfinish_eve, "", new String[0]);
  }

  @Override
  protected void onBeforeSwipeFinish() {
    super.onBeforeSwipeFinish();
    HwaTracker.getInstance().onEvent(R.id.loginadv_p_tok, R.string.sfinish_eve, "", new String[0]);
  }

  @Override
  protected void initLayout() {
    advBean = LoginAdvControl.getAdvData(this);
    // No data or an empty result list ends the activity right away, and no adapter is set.
    if (advBean == null || advBean.result.isEmpty()) {
      finish();
    } else {
      // Setting the count before sorting is fine because sorting keeps the size, and page 0 starts
      // selected.
      indicator.setPageCount(advBean.result.size(), 0);
      // Orders the items by their sort field, lowest first, through AdvItem.compareTo.
      Collections.sort(advBean.result);
      AdvPagerAdapter adapter = new AdvPagerAdapter(this);
      pagerHolder.setAdapter(adapter);
    }
  }

  @Override
  protected void initListeners() {
    pagerHolder.setOnPageChangeListener(this);
  }

  @Override
  protected boolean hasTitleBar() {
    return false;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  @Override
  public void onPageSelected(int arg0) {
    indicator.selectPage(arg0);
  }

}
