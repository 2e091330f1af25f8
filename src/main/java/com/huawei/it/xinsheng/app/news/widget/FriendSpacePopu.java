/*
 * A dialog with five clickable views inflated from one layout. initView finds and stores each
 * view, and initListener routes all of their clicks to onClick. onClick turns the clicked view
 * into an index, passes it to onItemClick, then closes the dialog. initView has to run before
 * initListener, because the listener setup dereferences the fields that initView fills.
 */
package com.huawei.it.xinsheng.app.news.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SimpleDialog;

public class FriendSpacePopu extends SimpleDialog implements View.OnClickListener{
    public  View fl;
    public  TextView ts_news_sendmsg;
    public  TextView tv_news_power;
    public  TextView tv_news_follow;
    public TextView tv_news_cancel;
    public FriendSpacePopu(Context context) {
        super(context);
    }

    @Override
    public void initListener() {
        fl.setOnClickListener(this);
        ts_news_sendmsg.setOnClickListener(this);
        tv_news_power.setOnClickListener(this);
        tv_news_follow.setOnClickListener(this);
        tv_news_cancel.setOnClickListener(this);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.my_news_friend_userspace_popup);
        fl = view.findViewById(R.id.fl);
        ts_news_sendmsg = view.findViewById(R.id.tv_news_sendmsg);
        tv_news_power = view.findViewById(R.id.tv_news_power);
        tv_news_follow = view.findViewById(R.id.tv_news_follow);
        tv_news_cancel = view.findViewById(R.id.tv_news_cancel);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Index mapping: the fl view gives 0, send message gives 1, power gives 2, follow gives 3
        // and cancel gives 4. No other view has this listener.
        int i = view.getId();
        if (i == R.id.fl) {
            onItemClick(0);

        } else if (i == R.id.tv_news_sendmsg) {
            onItemClick(1);

        } else if (i == R.id.tv_news_power) {
            onItemClick(2);

        } else if (i == R.id.tv_news_follow) {
            onItemClick(3);
        } else if (i == R.id.tv_news_cancel) {
            onItemClick(4);
        }

        // Runs after every click, so the dialog closes after any item, including cancel.
        dismiss();
    }
}
