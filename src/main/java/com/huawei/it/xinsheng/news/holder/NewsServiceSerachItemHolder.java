/*
 * Binds one service account search result to a list row with an optional letter header, name,
 * description, avatar and a follow toggle. updateViews copies the account's subscribe and required
 * flags into fields, and updateFollowButton draws the button from the subscribe flag. When the
 * network is available, a tap on the button shows a progress dialog and asks SubscribeProtocol for
 * the opposite of the current state. FollowCallback then hides the dialog. On success it flips the
 * flag in both the holder and the bound item and redraws the button.
 */
package com.huawei.it.xinsheng.news.holder;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import org.json.JSONObject;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import app.utils.NetworkUtils;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.protocol.SubscribeProtocol;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.net.URLDecoder;

public class NewsServiceSerachItemHolder
    extends BaseHolder<ServiceNumBean.ServiceNumResult>
    implements View.OnClickListener {

  private CircleImageView avatar;
  private TextView titleView;
  private SelectableTextView descView;
  private View followLayout;
  private View divider;
  private TextView catalogView;
  private TextView followButton;
  private View divider2;
  private String requiredFlag;
  String subscribeFlag;
  ServiceNumBean.ServiceNumResult item;
  /**
   * Created once in the constructor and reused for every request made from this row.
   */
  UploadProgressDialog progressDialog;

  public NewsServiceSerachItemHolder(Context context) {
    super(context);
    progressDialog = ToastUtil
        .createProgressDialog(context, 1);
  }

  @Override
  protected View createView() {
    View view = View.inflate(context,
        isDayMode() ? R.layout.my_news_main_list_item2
            : R.layout.my_news_main_list_item2_night,
        null);
    avatar = (CircleImageView) view
        .findViewById(R.id.iv_news_list_view_item_image);
    titleView = (TextView) view
        .findViewById(R.id.tv_news_list_view_item_title);
    descView = (SelectableTextView) view
        .findViewById(R.id.tv_news_list_view_item_detailed);
    followButton = (TextView) view.findViewById(R.id.bt_news_list_view_item_follow);
    followLayout = view.findViewById(R.id.ll_follow);
    catalogView = (TextView) view.findViewById(R.id.tv_news_catalog);
    divider = view.findViewById(R.id.line);
    divider2 = view.findViewById(R.id.line2);

    // isFollowEnabled is read here, when the view is created, so a subclass that returns false
    // removes the follow area and its divider for the life of the view.
    followLayout.setVisibility(isFollowEnabled() ? View.VISIBLE : View.GONE);
    divider2.setVisibility(isFollowEnabled() ? View.VISIBLE : View.GONE);

    return view; // 不用设父布局
  }

  @Override
  protected void onBindFinished() {
    followButton.setOnClickListener(this);
  }

  @Override
  protected void updateViews() {
    item = getData();
    // Only the first account under a letter shows the header and the top divider. The other rows
    // hide both, so a reused view drops a header it showed before.
    if (item.isFirst) {
      catalogView.setVisibility(View.VISIBLE);
      catalogView.setText(item.sortLetters);
      divider.setVisibility(View.VISIBLE);
    } else {
      catalogView.setVisibility(View.GONE);
      divider.setVisibility(View.GONE);
    }

    titleView.setText(item.nodeName);
    descView.setTextAtFaceUrl(item.description);

    subscribeFlag = item.isSubscribe;
    requiredFlag = item.isRequired;

    updateFollowButton();
    // nodeIcon arrives URL-encoded and is decoded before the image is loaded.
    String icon = URLDecoder.decode(item.nodeIcon);
    ImageLoader imageLoader = ImageLoader.getInstance();
    imageLoader.loadImage(context, avatar, icon);
  }

  protected boolean isFollowEnabled() {
    return true;
  }

  @Override
  public void onClick(View v) {

    if (NetworkUtils.isNetworkAvailable(context)) {
      progressDialog.show();
      requestFollow();
    } else {
      // An offline tap shows a no-connection toast and sends nothing, so the progress dialog is
      // never opened.
      ToastUtil.showToastRes(R.string.no_connection_prompt);
    }
  }

  private void requestFollow() {
    // subscribeFlag may be null here. true is passed only
    // when it is "1".
    SubscribeProtocol.changeSubscription(context, "1".equals(subscribeFlag),
        getData().nodeID, new FollowCallback(this, context));
  }

  /**
   * 根据订阅状态更新关注按钮的显示状态.
   */
  final void updateFollowButton() {
    // Only "1" counts as followed and shows the unfollow label with no icon. Any other value, null
    // included, shows the follow label with the add icon.
    if ("1".equals(subscribeFlag)) {
      followButton.setText("取消关注");
      followButton
          .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    } else {
      followButton.setText("关注");
      followButton.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.icon_add2, 0, 0, 0);
    }
  }

  /** The follow request's answer: the account's follow flag flips, and is marked changed. */
  static class FollowCallback extends ProtocolCallback<JSONObject> {
    private final NewsServiceSerachItemHolder holder;

    FollowCallback(NewsServiceSerachItemHolder holder, Context context) {
      super(context);
      this.holder = holder;
    }

    @Override
    public void onSuccess(JSONObject json) {
      ToastUtil.dismissDialog(holder.context, holder.progressDialog);
      ServiceNumBean.ServiceNumResult item = holder.getData();
      // Example: "1" becomes STATE_UNFOLLOW; any other value becomes STATE_FOLLOW. Writing it back
      // into the item keeps the new state when the row is bound again.
      holder.subscribeFlag = "1".equals(holder.subscribeFlag) ? ServiceNumBean.STATE_UNFOLLOW : ServiceNumBean.STATE_FOLLOW;
      item.isSubscribe = holder.subscribeFlag;
      // Toggled rather than set, so two successful flips leave isStateChange as it started.
      item.isStateChange = !item.isStateChange;
      holder.updateFollowButton();
    }

    @Override
    public void onFailure(int code, String errMsg) {
      ToastUtil.dismissDialog(holder.context, holder.progressDialog);
      // On failure the flag and the button stay as they were; only the error message is shown.
      ToastUtil.showToast(errMsg);
    }
  }
}
