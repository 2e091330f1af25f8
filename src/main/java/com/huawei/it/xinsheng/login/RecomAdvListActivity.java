/*
 * Shows the recommended ads as a pull-to-refresh list and opens the one the user taps. initContent
 * places an AdvForumListHolder in the fl_contain frame, and initLayout asks LoginAdvHelper to load
 * pages through AdvListRequest. That callback keeps advBeans in step with the rows shown, so
 * onItemClick can index advBeans by position. A day or night mode change and every resume force
 * the list to redraw, and leaving by the back key or by a swipe reports separate tracking events.
 */
package com.huawei.it.xinsheng.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.bbs.holder.AdvForumListHolder;
import com.huawei.it.xinsheng.bbs.util.ForumItemFormatter;
import com.huawei.it.xinsheng.login.bean.RecomAdvBean;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.util.AdvRouter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.List;

import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import protocol.DataProtocol;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseViewHolder;

/**
 * 推荐广告列表
 */
public class RecomAdvListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
  /**
   * Holds every loaded row in display order, and stays null until the first page arrives.
   */
  public List<RecomAdvBean> advBeans;

  PullListViewHolder listHolder;

  FrameLayout container;

  public static void start(Context ctx) {
    ctx.startActivity(new Intent(ctx, RecomAdvListActivity.class));
  }

  @Override
  protected void initContent(Bundle savedInstanceState) {
    setContentView(R.layout.recomadv_activity);
    container = (FrameLayout) findViewById(R.id.fl_contain);

    listHolder = new AdvForumListHolder(getApplicationContext(), new ForumItemFormatter());
    container.addView(listHolder.getRootView());
  }

  @Override
  protected void applyTitleBarTheme(boolean isDay) {
    super.applyTitleBarTheme(isDay);
    setTitleText("推荐");
    setLeftClickListener((android.view.View.OnClickListener) null);
  }

  @Override
  protected void updateOverlay(boolean isDay) {
    super.updateOverlay(isDay);
    if (isDay) {
      container.setBackgroundColor(ToastUtil.showToast().getColor(R.color.white));
    } else {
      container.setBackgroundColor(ToastUtil.showToast().getColor(R.color.night));
    }
  }

  @Override
  public void onDisplayModeChanged(boolean isDay) {
    super.onDisplayModeChanged(isDay);
    // Forces a full redraw so rows already on screen pick up the new mode.
    listHolder.notifyDataSetChangedForce(isDay);
  }

  @Override
  protected void initLayout() {
    // Each page arrives in the callback as a RecomAdvBeanListWapper, and listHolder is the view
    // the callback fills.
    LoginAdvHelper.requestRecomAdv(this, new AdvListRequest(this, this, null,
        RecomAdvBean.RecomAdvBeanListWapper.class, listHolder, 2));
  }

  @Override
  protected void initListeners() {
    listHolder.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (advBeans == null || position < 0 || position >= advBeans.size()) {
      // 列表未加载或位置无效时忽略点击
      return;
    }
    // RecomAdvBean extends AdvForumResult, so the stored row serves directly as the result to
    // open.
    AdvForumResult result = advBeans.get(position);
    AdvRouter.openAdv(this, result);
    // The click event carries the ad's type and a url key paired with its url.
    HwaTracker.getInstance().onEvent(R.id.list_pr_tok, R.string.ccard_eve, result.getType(),
        new String[]{ToastUtil.getString(R.string.url_key), result.getUrl()});
  }

  @Override
  protected void onBackPressedAfter() {
    super.onBackPressedAfter();
    HwaTracker.getInstance().onEvent(R.id.list_pr_tok, R.string.cfinish_eve, "", new String[0]);
  }

  @Override
  protected void onBeforeSwipeFinish() {
    super.onBeforeSwipeFinish();
    HwaTracker.getInstance().onEvent(R.id.list_pr_tok, R.string.sfinish_eve, "", new String[0]);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reads the current mode again on return, because it may have changed while the activity was
    // hidden.
    listHolder.notifyDataSetChangedForce(ToastUtil.isDayMode(this));
  }

  /**
   * A page of the recommended list: the first page replaces advBeans, a later one is appended, and
   * the list shows them all in that order (onItemClick takes a row's position as its index). An
   * answer of plain "false" is an empty list.
   */
  class AdvListRequest extends PullRefreshAdapterCallback<RecomAdvBean.RecomAdvBeanListWapper> {
    AdvListRequest(RecomAdvListActivity activity, Context context, DataProtocol protocol, Class<?> bean,
        BaseViewHolder holder, int mode) {
      super(context, protocol, bean, holder, mode);
    }

    @Override
    public void onErrorResponse(int statusCode, String content) {
      // Only status 0 with a body of false, in any letter case, counts as empty, and the base
      // error handling is then skipped. Every other failure goes to the base handling.
      if (statusCode == 0 && "false".equalsIgnoreCase(content)) {
        setStateEmpty();
        return;
      }
      super.onErrorResponse(statusCode, content);
    }

    @Override
    public int curDataSize(RecomAdvBean.RecomAdvBeanListWapper page, int firstPage, int currentPage, int pageSize) {
      // Reports the size of this page alone, not of the accumulated list.
      return page.result.size();
    }

    @Override
    public void onResponse(RecomAdvBean.RecomAdvBeanListWapper page, int firstPage, int currentPage, int pageSize) {
      super.onResponse(page, firstPage, currentPage, pageSize);
      // The null check also starts the list when a later page comes in before any first page has.
      if (isFirstPage() || advBeans == null) {
        advBeans = page.result;
      } else {
        // Appends into the list object taken from the first page, so that page's result list grows
        // as well.
        advBeans.addAll(page.result);
      }
      // Hands the whole accumulated list to the holder each time, not just the new page.
      listHolder.setData(advBeans);
    }
  }
}
