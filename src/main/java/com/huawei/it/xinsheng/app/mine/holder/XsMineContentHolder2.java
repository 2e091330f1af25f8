/*
 * Builds the four-entry menu of the "mine" page (follows, messages, posts, replies) and a
 * message-count badge. updateItems tags each entry view with its own string resource id, and
 * onClick reads that tag back so handleMenuClick can pick the action. Every action first passes
 * checkLogin, which sends visitors to login, then pre-requests the list through
 * RequestCacheManager and opens a web page. The badge is sized from its measured dimensions, so
 * updateCountWhenLaidOut waits until the badge has a width before applying the stored count.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.android.ThreadUtils;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.web.RequestCacheManager;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.Logger2;

public class XsMineContentHolder2 extends BoxBaseHolder implements View.OnClickListener {
    public TextView desc1;
    public TextView desc2;
    public TextView desc3;
    public TextView desc4;
    public TextView msgCountView;
    /**
     * Last count given to setMsgCount; updateCountWhenLaidOut applies it again once layout is
     * done.
     */
    public int msgCount;
    public final String tag = this.getClass().getSimpleName();

    public XsMineContentHolder2(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflateByLayoutId(R.layout.xs_mine_content_holder2);
        desc1 = (TextView) view.findViewById(R.id.tv_desc);
        desc2 = (TextView) view.findViewById(R.id.tv_desc2);
        desc3 = (TextView) view.findViewById(R.id.tv_desc3);
        desc4 = (TextView) view.findViewById(R.id.tv_desc4);
        msgCountView = (TextView) view.findViewById(R.id.tv_msg_count);
        return view;
    }

    @Override
    public void initListener() {
        super.initListener();
        desc1.setOnClickListener(this);
        desc2.setOnClickListener(this);
        desc3.setOnClickListener(this);
        desc4.setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        updateItems();
    }

    public final void updateItems() {
        //我的关注
        desc1.setVisibility(UserInfo.isVisitor() ? View.GONE : View.VISIBLE);
        desc1.setTag(R.string.str_common_modulename_my_attention);
        desc1.setText(ResourceUtils.getString(R.string.str_common_modulename_my_attention));
        desc1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_me_dynaminc_normal, 0, 0);

        //我的消息
        desc2.setVisibility(UserInfo.isVisitor() ? View.GONE : View.VISIBLE);
        desc2.setTag(R.string.mine_news);
        desc2.setText(ResourceUtils.getString(R.string.mine_news));
        desc2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_me_notification_normal, 0, 0);

        //我的帖子
        desc3.setVisibility(UserInfo.isVisitor() ? View.GONE : View.VISIBLE);
        desc3.setTag(R.string.news_space_bbs_theme_my);
        desc3.setText(ResourceUtils.getString(R.string.news_space_bbs_theme_my));
        desc3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_me_new_thread_normal, 0, 0);

        //我的回复
        desc4.setVisibility(UserInfo.isVisitor() ? View.GONE : View.VISIBLE);
        desc4.setTag(R.string.mine_reply);
        desc4.setText(ResourceUtils.getString(R.string.mine_reply));
        desc4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_me_replies_normal, 0, 0);
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        Logger2.info(tag, "View onClick: onItemClick");
        try {
            // The tag is cast to Integer. A missing or non-Integer tag throws, and the exception
            // is written to the disk log instead of being rethrown.
            handleMenuClick((Integer) v.getTag());
        } catch (Exception e) {
            DiskLogUtils.write(this.tag, "Exception:" + e);
        }
    }

    /**
     * Each branch checks login, asks RequestCacheManager for the matching list, then starts
     * ShowWebActivity at the URL from ConfigInfoManager. Any other id does nothing.
     */
    public void handleMenuClick(int positon) {
        Logger2.info(tag, "onItemClick index:" + positon);
        //我的关注
        if (positon == R.string.str_common_modulename_my_attention) {
            if (checkLogin()) {
                RequestCacheManager.getInstance().requestFollowList(mContext);
                ShowWebActivity.start(mContext, ConfigInfoManager.Companion.getMyFollowUrl());
            }
        }
        //我的消息
        else if (positon == R.string.mine_news) {
            if (checkLogin()) {
                RequestCacheManager.getInstance().requestMyMessageList(mContext);
                ShowWebActivity.start(mContext, ConfigInfoManager.Companion.getMyMessageUrl());
            }

        }
        /******心声论坛****/
        //我的帖子
        else if (positon == R.string.news_space_bbs_theme_my) {
            if (checkLogin()) {
                RequestCacheManager.getInstance().requestMyPostList(mContext);
                ShowWebActivity.start(mContext, ConfigInfoManager.Companion.getMyPostUrl());
            }
        }
        //我的回复
        else if (positon == R.string.mine_reply) {
            if (checkLogin()) {
                RequestCacheManager.getInstance().requestMyReplyList(mContext);
                ShowWebActivity.start(mContext, ConfigInfoManager.Companion.getMyCommentUrl());
            }

        }
    }

    /**
     * Visitors are sent to the login flow and get false, so the caller skips its action.
     */
    public final boolean checkLogin() {
        if (UserInfo.isVisitor()) {
            ActivitySkipUtils.customerLoginSkipVisitor(mContext);
            return false;
        }
        return true;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
        boolean isVisible = msgCount != 0;
        // Math.max keeps msg at 99 or more, and it only exceeds 99 when the count does. So 150
        // shows "99+", while 5 gives msg 99 and shows "5".
        int msg = Math.max(msgCount, 99);
        String msgCountStr = msg > 99 ? "99+" : msgCount + "";
        msgCountView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        msgCountView.setText(msgCountStr);
        // For one-digit counts the badge is widened to its height so it is at least as wide as it
        // is tall. This needs a measured height, which is 0 before layout.
        if (msgCount < 10) {
            int height = msgCountView.getHeight();
            if (height > msgCountView.getWidth()) {
                msgCountView.setWidth(height);
            }
        } else {
            // For two or more characters the width limits are lifted and the layout params are set
            // to wrap content.
            msgCountView.setMinWidth(0);
            msgCountView.setMaxWidth(Integer.MAX_VALUE);
            ViewGroup.LayoutParams info = msgCountView.getLayoutParams();
            info.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            info.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            msgCountView.invalidate();
        }
    }

    /**
     * 等待角标完成布局后再刷新消息数
     */
    public void updateCountWhenLaidOut() {
        // Re-posts itself every 10 ms until the badge exists and has a non-zero width, then
        // applies the stored count.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (msgCountView == null || msgCountView.getWidth() == 0) {
                    updateCountWhenLaidOut();
                } else {
                    setMsgCount(msgCount);
                }
            }
        }, 10L);
    }
}
