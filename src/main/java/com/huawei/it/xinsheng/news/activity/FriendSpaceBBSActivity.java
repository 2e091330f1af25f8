package com.huawei.it.xinsheng.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.news.bean.SpaceBbsBean;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.holder.base.TabViewPagerHolder;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one user's forum threads and replies in two tabs. The user is given by the "maskId" extra.
 */
public class FriendSpaceBBSActivity extends BaseActivity {
    private TabViewPagerHolder<List<SpaceBbsBean.SpaceBbsResult>, ViewPager> tabHolder;

    PullListViewHolder<SpaceBbsBean.SpaceBbsResult> threadListHolder;// 主题列表
    PullListViewHolder<SpaceBbsBean.SpaceBbsResult> replyListHolder;// 回复列表
    private ZJSONObjectProtocol threadProtocol;
    private ZJSONObjectProtocol replyProtocol;
    /**
     * These start empty, never null.
     */
    List<SpaceBbsBean.SpaceBbsResult> threadResults = new ArrayList<SpaceBbsBean.SpaceBbsResult>();
    List<SpaceBbsBean.SpaceBbsResult> replyResults = new ArrayList<SpaceBbsBean.SpaceBbsResult>();

    @Override
    protected void applyTitleBarTheme(boolean nightMode) {
        super.applyTitleBarTheme(nightMode);
        setTitleText("论坛");
        setLeftClickListener(null);
    }

    /**
     * Same rebuild order as on creation: new views first, then data, then listeners.
     */
    @Override
    public void onDisplayModeChanged(boolean nightMode) {
        initContent(null);
        initTitleBar();
        initLayout();
        initListeners();
        updateOverlay(isNightMode());
    }

    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        // A missing intent or maskId only raises a debug toast. The page stays open with no tab
        // titles and nothing loaded.
        if (intent == null)
            ToastUtil.showDebugToast((CharSequence) "FriendSpaceSignActivity  intent==null  ");
        else {
            String maskId = intent.getStringExtra("maskId");
            if (TextUtils.isEmpty(maskId))
                ToastUtil.showDebugToast((CharSequence) "FriendSpaceSignActivity  maskId==null  ");
            else {
                List<String> titles = new ArrayList<String>();
                // When viewing the user's own space, the tabs use the "my" titles.
                if (UserSession.getMaskId(this).equals(maskId)) {
                    titles.add(getResources().getString(R.string.news_space_bbs_theme_my));
                    titles.add(getResources().getString(R.string.news_space_bbs_reply_my));
                } else {
                    titles.add(getResources().getString(R.string.news_space_bbs_theme));
                    titles.add(getResources().getString(R.string.news_space_bbs_reply));
                }

                // Titles are set before the tabs are bound.
                tabHolder.setTitles(titles);
                tabHolder.bindItems(null);

                // 主题
                threadProtocol = new SpaceBbsThreadProtocol(this, this, maskId);
                threadProtocol.setListener(new SpaceBbsThreadProtocolListener(this, this, threadProtocol, threadListHolder)
                        .setOnLoadedListener(new SpaceBbsThreadLoadedListener(this)));
                // 回复
                replyProtocol = new SpaceBbsReplyProtocol(this, this, maskId);
                replyProtocol.setListener(new SpaceBbsReplyProtocolListener(this, this, replyProtocol, replyListHolder)
                        .setOnLoadedListener(new SpaceBbsReplyLoadedListener(this)));

                // Both requests start together, and each fills its own tab.
                threadProtocol.loadData();
                replyProtocol.loadData();
            }
        }
    }

    @Override
    protected void initListeners() {
        threadListHolder.setOnItemClickListener(new SpaceBbsThreadItemClickListener(this));
        replyListHolder.setOnItemClickListener(new SpaceBbsReplyItemClickListener(this));
        tabHolder.setPageChangeListener(new SpaceBbsPageChangeListener(this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        boolean nightMode = ToastUtil.isDayMode(getApplicationContext());
        setContentView(nightMode ? R.layout.my_news_friend_userspace_bbs
                : R.layout.my_news_friend_userspace_bbs_night);
        FrameLayout mainView = (FrameLayout) findViewById(R.id.fl_contain);

        threadListHolder = new SpaceBbsThreadListHolder(this, this);
        replyListHolder = new SpaceBbsReplyListHolder(this, this);
        tabHolder = new SpaceBbsTabHolder(this, this);

        // Builds both list views before the tab holder's view is attached.
        threadListHolder.getView();
        replyListHolder.getView();

        mainView.addView(tabHolder.getView());
    }
}
