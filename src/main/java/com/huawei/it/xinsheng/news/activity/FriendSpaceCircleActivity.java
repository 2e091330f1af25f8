package com.huawei.it.xinsheng.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.bean.SpaceCircleCircleBean;
import com.huawei.it.xinsheng.news.bean.SpaceCircleReplayBean;
import com.huawei.it.xinsheng.news.bean.SpaceCircleThemeBean;
import com.huawei.it.xinsheng.news.holder.base.PullGridViewHolder;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.holder.base.TabViewPagerHolder;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one user's circle threads, replies and joined circles in three tabs. The user is given by
 * the "maskId" extra.
 */
public class FriendSpaceCircleActivity extends BaseActivity {
    private TabViewPagerHolder<List<Object>, ViewPager> tabHolder;

    PullListViewHolder<Object> threadListHolder;// 主题列表
    PullListViewHolder<Object> replyListHolder;// 回复列表
    PullGridViewHolder<Object> circleGridHolder;// 我的圈子

    private ZJSONObjectProtocol threadProtocol;
    private ZJSONObjectProtocol replyProtocol;
    private ZJSONObjectProtocol circleProtocol;

    /**
     * These start empty, never null.
     */
    List<SpaceCircleCircleBean.SpaceCircleCircleResult> circleResults = new ArrayList<SpaceCircleCircleBean.SpaceCircleCircleResult>();
    List<SpaceCircleReplayBean.SpaceCircleReplayResult> replyResults = new ArrayList<SpaceCircleReplayBean.SpaceCircleReplayResult>();
    List<SpaceCircleThemeBean.SpaceCircleThemeList> themeResults = new ArrayList<SpaceCircleThemeBean.SpaceCircleThemeList>();

    @Override
    protected void applyTitleBarTheme(boolean nightMode) {
        super.applyTitleBarTheme(nightMode);
        setTitleText("圈子");
        setLeftClickListener(null);
    }

    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        // A missing intent or maskId only raises a debug toast. The page stays open without titles
        // or data.
        if (intent == null)
            ToastUtil.showDebugToast((CharSequence) "FriendSpaceSignActivity  intent==null  ");
        else {
            String maskId = intent.getStringExtra("maskId");
            if (TextUtils.isEmpty(maskId))
                ToastUtil.showDebugToast((CharSequence) "FriendSpaceSignActivity  maskId==null  ");
            else {
                List<String> titles = new ArrayList<String>();
                // When viewing the user's own space, the tabs use the "my" titles. Tab order is
                // threads, replies, joined circles.
                if (UserSession.getMaskId(this).equals(maskId)) {
                    titles.add(getResources().getString(R.string.news_space_bbs_circle_subject_my));
                    titles.add(getResources().getString(R.string.news_space_bbs_reply_my));
                    titles.add(getResources().getString(R.string.news_space_bbs_circle_add_my));
                } else {
                    titles.add(getResources().getString(R.string.news_space_bbs_circle_subject));
                    titles.add(getResources().getString(R.string.news_space_bbs_reply));
                    titles.add(getResources().getString(R.string.news_space_bbs_circle_add));
                }

                // Titles are set before the tabs are bound.
                tabHolder.setTitles(titles);
                tabHolder.bindItems(null);

                // 主题
                threadProtocol = new SpaceCircleThreadProtocol(this, this, maskId);
                threadProtocol.setListener(new SpaceCircleThreadProtocolListener(this, this, threadProtocol, threadListHolder)
                        .setOnLoadedListener(new SpaceCircleThreadLoadedListener(this)));
                // 回复
                replyProtocol = new SpaceCircleReplyProtocol(this, this, maskId);
                replyProtocol.setListener(new SpaceCircleReplyProtocolListener(this, this, replyProtocol, replyListHolder)
                        .setOnLoadedListener(new SpaceCircleReplyLoadedListener(this)));
                // 我的圈子
                circleProtocol = new SpaceCircleJoinedProtocol(this, this, maskId);
                circleProtocol.setListener(new SpaceCircleJoinedProtocolListener(this, this, circleProtocol, circleGridHolder)
                        .setOnLoadedListener(new SpaceCircleJoinedLoadedListener(this)));

                // All three requests start at once, and each fills its own tab.
                threadProtocol.loadData();
                replyProtocol.loadData();
                circleProtocol.loadData();
            }
        }
    }

    @Override
    protected void initListeners() {
        // The grid takes its click listener through getListView. The two lists take theirs through
        // the holder.
        circleGridHolder.getListView().setOnItemClickListener(new SpaceCircleGridItemClickListener(this));
        threadListHolder.setOnItemClickListener(new SpaceCircleThreadItemClickListener(this));
        replyListHolder.setOnItemClickListener(new SpaceCircleReplyItemClickListener(this));
        tabHolder.setPageChangeListener(new SpaceCirclePageChangeListener(this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        boolean nightMode = ToastUtil.isDayMode(getApplicationContext());
        setContentView(nightMode ? R.layout.my_news_friend_userspace_circle
                : R.layout.my_news_friend_userspace_circle_night);
        FrameLayout mainView = (FrameLayout) findViewById(R.id.fl_contain);

        threadListHolder = new SpaceCircleThreadListHolder(this, this);
        replyListHolder = new SpaceCircleReplyListHolder(this, this);
        circleGridHolder = new SpaceCircleGridHolder(this, this);

        tabHolder = new SpaceCircleTabHolder(this, this);

        // Builds all three tab views before the tab holder's view is attached.
        threadListHolder.getView();
        replyListHolder.getView();
        circleGridHolder.getView();

        mainView.addView(tabHolder.getView());
    }

    /**
     * Rebuilds in the same order as creation. initLayout reloads all three tabs.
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
    protected void initViewsExtra() {
        super.initViewsExtra();
        // 进入界面统计
        HwaTracker.getInstance().onPageShow(R.id.mtalk_umc_tok);
    }
}
