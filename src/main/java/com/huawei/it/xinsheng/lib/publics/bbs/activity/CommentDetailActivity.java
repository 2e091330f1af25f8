/*
 * Hosts the comment detail screen. Each static skip method packs thread identifiers into an
 * Intent. initContentView reads them back, adds a CommentDetailFragment to contentFrame, and
 * builds a CommentDetailPresenter around that fragment from a ThreadParams. onCreate applies the
 * day theme and keyboard mode around the base class setup, and showProgress lays a loading tip
 * over the same container.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.CommentDetailFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ChangeModeController;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.CommentDetailPresenter;

import base.core.ui.widget.common.view.tips.TipsHelper;

/**
 * 评论详情界面
 */
public class CommentDetailActivity extends AppBaseActivity {
    /**
     * Created in onCreate before super.onCreate, so the theme it sets is in place before any view
     * is inflated.
     */
    private ChangeModeController mModeController;
    private TipsHelper mTipsHelper;
    /**
     * Becomes true the first time showProgress shows the loading tip, and keeps later calls from
     * showing it again.
     */
    private boolean isShowProgress;
    private CommentDetailFragment mCommentDetailFragment;
    private String mTid;
    private String mPid;
    private String mTopicType;
    private String mSyncType;
    private String mCid;
    private int fromNewsType;


    /**
     * Short form: it puts no "cid" or "fromNewsType" extra, so initContentView reads cid as null
     * and fromNewsType as -1.
     */
    public static void skip(Context context, String tid, String pid, String topicType, String syncType) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("tid", tid);
        // The key is "Pid" with a capital P, and initContentView must read it with the same
        // spelling because extra keys are case-sensitive.
        intent.putExtra("Pid", pid);
        intent.putExtra("topic_type", topicType);
        intent.putExtra("sync_type", syncType);
        context.startActivity(intent);
    }

    /**
     * 为activity设置Presenter
     */
    private void createPresenter() {
        // Gathers the topic, sync, cid and source values read from the Intent into one
        // ThreadParams for the presenter.
        ThreadParams params = new ThreadParams(mTid)
                .setTopicType(mTopicType)
                .setSyncType(mSyncType)
                .setCid(mCid)
                .setFromNewsType(fromNewsType);
        // The presenter is not kept in a field here; the fragment is passed to it as its view.
        new CommentDetailPresenter(mContext, mTid, mPid, mCommentDetailFragment, params).setType(mTopicType, mSyncType);
    }

    private void init() {
        // The fragment must exist before createPresenter runs, because the presenter is given the
        // mCommentDetailFragment reference.
        instantiateFragment();

        // 创建presenter，建立presenter和view之间的关系
        createPresenter();
    }

    /**
     * 实例化评论详情Fragment,并添加到界面
     */
    private void instantiateFragment() {
        // The null check makes a repeated call on the same instance a no-op instead of adding a
        // second fragment to contentFrame.
        if (mCommentDetailFragment == null) {
            // 创建评论详情Fragment
            mCommentDetailFragment = CommentDetailFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mCommentDetailFragment, R.id.contentFrame);
        }
    }

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void initActionBarView(boolean showActionBar) {
        super.initActionBarView(showActionBar);
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // All extras are read before init(), because createPresenter builds its ThreadParams from
        // these fields.
        mTid = getIntent().getStringExtra("tid");
        mPid = getIntent().getStringExtra("Pid");
        mCid = getIntent().getStringExtra("cid");
        mTopicType = getIntent().getStringExtra("topic_type");
        mSyncType = getIntent().getStringExtra("sync_type");
        // The value -1 stands in when the caller did not send "fromNewsType", as the five-argument
        // skip does not.
        fromNewsType = getIntent().getIntExtra("fromNewsType",-1);
        init();
    }

    @Override
    public void initViewData() {
        super.initViewData();
    }

    public boolean isShowProgress() {
        return isShowProgress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android themes only affect views inflated after they are set, so the theme is applied
        // before super.onCreate runs.
        mModeController = new ChangeModeController(this, R.attr.class);
        mModeController.setTheme(R.style.CardDayTheme);
        super.onCreate(savedInstanceState);
        // ADJUST_NOTHING keeps the window from resizing when the keyboard opens, and ALWAYS_HIDDEN
        // keeps the keyboard closed when the screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onDisModeChange(boolean isDay) {
        super.onDisModeChange(isDay);
    }

    @Override
    public void onStateNotSaved() {
        super.onStateNotSaved();
    }

    public void showProgress() {
        // The TipsHelper is created lazily on the first call and wraps contentFrame, the same
        // container that holds the fragment.
        if (mTipsHelper == null) {
            ViewGroup group = (ViewGroup) findViewById(R.id.contentFrame);
            mTipsHelper = new TipsHelper(group, group);
        }
        if (!isShowProgress) {
            mTipsHelper.showLoading(true);
            isShowProgress= true;
        }
    }

    /**
     * Full form: it also passes cid and fromNewsType, which initContentView copies into the
     * ThreadParams.
     */
    public static void skip(Context context, String tid, String pid, String cid, int type, String topicType, String syncType, int fromNewsType) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("Pid", pid);
        intent.putExtra("type", type);
        intent.putExtra("topic_type", topicType);
        intent.putExtra("sync_type", syncType);
        intent.putExtra("cid", cid);
        intent.putExtra("fromNewsType", fromNewsType);
        context.startActivity(intent);
    }
}
