/*
 * Binds one row of a user's space from a plain string array, setting the name, two operation
 * labels and the content text. The praise button's tap only shows a debug toast.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;

public class NewsUserSpaceItemHolder
    extends BaseHolder<String[]> implements View.OnClickListener {

  private View rootView;
  private CircleImageView avatar;
  private TextView timeView;
  private TextView nameView;
  private TextView contentView;
  private Button praiseButton;
  private TextView oper1View;
  private TextView oper2View;

  public NewsUserSpaceItemHolder(Context context) {
    super(context);
  }

  @Override
  protected void updateViews() {
    // The array needs at least four elements: 0 is the name, 1 and 2 are the two operation labels,
    // and 3 is the content. A shorter array throws ArrayIndexOutOfBoundsException.
    String data[] = getData();

    nameView.setText(data[0]);
    oper1View.setText(data[1]);
    oper2View.setText(data[2]);
    contentView.setText(data[3]);
  }

  @Override
  protected View createView() {
    rootView = View.inflate(context,
        isDayMode() ? R.layout.my_news_friend_userspace_item
            : R.layout.my_news_friend_userspace_item_night,
        null);

    avatar = (CircleImageView) rootView
        .findViewById(R.id.iv_news_userp_icon);

    timeView = (TextView) rootView
        .findViewById(R.id.tv_news_userp_item_time);
    nameView = (TextView) rootView
        .findViewById(R.id.tv_news_userp_item_name);
    oper1View = (TextView) rootView
        .findViewById(R.id.tv_news_userp_item_oper1);
    oper2View = (TextView) rootView
        .findViewById(R.id.tv_news_userp_item_oper2);
    contentView = (TextView) rootView
        .findViewById(R.id.tv_news_userp_item_content);
    praiseButton = (Button) rootView
        .findViewById(R.id.tv_news_userp_item_praisenum);

    return rootView;
  }

  @Override
  protected void onBindFinished() {
    // Only the praise button gets a listener; the rest of the row does not respond to taps here.
    praiseButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The handler ignores which view was tapped and shows a debug toast saying "Like!".
    ToastUtil.showDebugToast("赞！");
  }


}
