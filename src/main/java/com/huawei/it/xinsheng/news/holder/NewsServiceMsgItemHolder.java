/*
 * Shows a multi-article service message. The first article fills the large picture and caption,
 * and each later article becomes a row in a non-scrolling list placed inside a frame. updateViews
 * splits the payload's articles into that first one and a copied remainder, and the row listeners
 * index into the remainder. A tap opens an article's picture link, or its address when that link
 * is empty, through openLink. A long press goes to the overridable onItemLongClick with the
 * article's place in the full list.
 */
package com.huawei.it.xinsheng.news.holder;

import android.widget.AdapterView;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.util.AdvRouter;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceMSGPayload;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.base.NoScrollListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsServiceMsgItemHolder extends BaseHolder<ServiceMSGPayload>
    implements View.OnClickListener, View.OnLongClickListener {

  private View rootView;
  private TextView timeView;
  private TextView innerTimeView;
  private ImageView mainImage;
  private TextView mainDesc;
  private FrameLayout container;
  private NoScrollListViewHolder<ServiceMSGPayload.Article> listHolder;
  ServiceMSGPayload payload;
  /**
   * Holds the inner list's rows in order; row p is article p + 1 of the payload.
   */
  List<ServiceMSGPayload.Article> restArticles;
  private ArrayList<ServiceMSGPayload.Article> articles;

  public NewsServiceMsgItemHolder(Context context) {
    super(context);
  }

  @Override
  protected void updateViews() {
    payload = getData();
    // The payload needs at least one article, because get(0) on an empty list throws
    // IndexOutOfBoundsException.
    articles = payload.Articles;

    // A non-numeric CreateTime is shown raw instead of formatted. This view is never hidden,
    // unlike the holders that check for an empty time first.
    try {
      timeView.setText(ToastUtil.formatTime(Long.parseLong(payload.CreateTime)));
    } catch (NumberFormatException e) {
      e.printStackTrace();
      timeView.setText(payload.CreateTime);
    }
    mainDesc.setText(articles.get(0).item.Title);
    ImageLoader imageLoader = ImageLoader.getInstance();
    imageLoader.loadImage(context, mainImage,
        (articles.get(0)).item.PicUrl);

    // Copying lets the first article be removed for the list without changing payload.Articles.
    // Example: articles A, B, C give rows B and C.
    restArticles = new ArrayList<>(articles);
    restArticles.remove(0);
    listHolder.setData(restArticles);
  }

  @Override
  protected View createView() {
    rootView = View.inflate(context,
        isDayMode() ? R.layout.my_news_addservice_msgdetail_item
            : R.layout.my_news_addservice_msgdetail_item_night,
        null);

    timeView = (TextView) rootView.findViewById(R.id.tv_news_toptime);
    innerTimeView = (TextView) rootView.findViewById(R.id.tv_news_innertime);
    mainImage = (ImageView) rootView.findViewById(R.id.iv_news_mainimg);
    mainDesc = (TextView) rootView.findViewById(R.id.tv_news_maindes);
    container = (FrameLayout) rootView.findViewById(R.id.fl_contain);

    // The list holder's view is added to the frame once. Each later bind only swaps the list's
    // data through setData.
    listHolder = new ArticleListHolder(this, context);
    container.addView(listHolder.getView());

    // A fully transparent selector, so pressing a row draws no highlight.
    listHolder.getListView().setSelector(new ColorDrawable(0));
    return rootView;
  }

  @Override
  protected void onBindFinished() {
    mainImage.setOnClickListener(this);
    mainImage.setOnLongClickListener(this);

    listHolder.getListView().setOnItemClickListener(
        new ArticleItemClickListener(this));
    listHolder.getListView().setOnItemLongClickListener(
        new ArticleItemLongClickListener(this));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_news_mainimg:
        ToastUtil.showDebugToast("点击了大图");
        // The main picture prefers PicLink and falls back to Url when PicLink is empty, as the
        // article rows do.
        openLink(TextUtils.isEmpty(articles.get(0).item.PicLink) ?
        articles.get(0).item.Url : articles.get(0).item.PicLink,
            articles.get(0).item.Title);
        break;
    }
  }

  @Override
  public final boolean onLongClick(View v) {
    switch (v.getId()) {
      case R.id.iv_news_mainimg:
        onItemLongClick(payload, 0);
        break;
    }

    // Always returns true, so the long press is consumed for any view, even one not matched by the
    // switch.
    return true;
  }

  /**
   * Hook method, for overriding.
   */
  protected void onItemLongClick(ServiceMSGPayload payload, int position) {
  }

  /**
   * 打开的链接.
   */
  private void openLink(String link, String title) {
    String openUrl;
    if (TextUtils.isEmpty(link)) {
      ToastUtil.showToast("没有可以跳转的链接唉.");
      return;
    } else {
      // The resolved address is logged and then opened through AdvRouter.openMessageLink, with no
      // infoId routing here.
      ToastUtil.logDebug(openUrl = ToastUtil.resolveUrl(link));
      AdvRouter.openMessageLink(context, openUrl);

    }
  }

  /**
   * An inner class, not a static one, because ArticleListHolder creates it through an outer
   * instance with holder.new.
   */
  private class ArticleHolder extends BaseHolder<ServiceMSGPayload.Article> {
    private View rootView;
    private TextView contentView;
    private ImageView imageView;

    public ArticleHolder(Context context) {
      super(context);
    }

    @Override
    protected void updateViews() {
      ServiceMSGPayload.Article data = getData();
      contentView.setText(data.item.Title);
      ImageLoader imageLoader = ImageLoader.getInstance();

      imageLoader.loadImage(context, imageView, data.item.PicUrl);
    }

    @Override
    protected View createView() {
      rootView = View.inflate(context,
          isDayMode() ? R.layout.my_news_addservice_msgdetail_item_item
              : R.layout.my_news_addservice_msgdetail_item_item_night,
          null);

      contentView = (TextView) rootView
          .findViewById(R.id.tv_news_content);
      imageView = (ImageView) rootView
          .findViewById(R.id.tv_news_img);

      return rootView;
    }

    @Override
    protected void onBindFinished() {

    }


  }

  /** The articles after the first, one row each. */
  static class ArticleListHolder extends NoScrollListViewHolder<ServiceMSGPayload.Article> {
    private final NewsServiceMsgItemHolder holder;

    ArticleListHolder(NewsServiceMsgItemHolder holder, Context context) {
      super(context);
      this.holder = holder;
    }

    @Override
    protected BaseHolder getItemHolder(int position) {
      // Each call returns a new row holder tied to the outer message holder.
      return holder.new ArticleHolder(context);
    }
  }

  /** An article row opens its link (its picture link first, else its address). */
  static class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    private final NewsServiceMsgItemHolder holder;

    ArticleItemClickListener(NewsServiceMsgItemHolder holder) {
      this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // position indexes restArticles, which leaves out the first article. Example: with articles
      // A, B, C, tapping row 1 opens C.
      ServiceMSGPayload.ArticleItem item = holder.restArticles.get(position).item;
      holder.openLink(TextUtils.isEmpty(item.PicLink) ? item.Url : item.PicLink, item.Title);
    }
  }

  /** A long press on an article row is the message's long press, with the article's place (the first is 0). */
  static class ArticleItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final NewsServiceMsgItemHolder holder;

    ArticleItemLongClickListener(NewsServiceMsgItemHolder holder) {
      this.holder = holder;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      // Adding one counts the place in the full list, so row 0 (article B) is reported as 1,
      // matching the 0 used for the main picture.
      holder.onItemLongClick(holder.payload, position + 1);
      return true;
    }
  }
}
