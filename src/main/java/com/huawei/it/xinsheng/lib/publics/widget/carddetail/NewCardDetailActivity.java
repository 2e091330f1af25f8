/*
 * Shows one forum thread by hosting a CardDetailFragment in contentFrame and attaching a presenter
 * to it. Callers reach it through open, which passes a serialized ThreadParams under "bundle", or
 * through getIntent, which passes separate string extras. initContentView merges these into the
 * fields, writes the tid to preferences and then runs init, which creates the fragment before the
 * presenter so the presenter gets a live fragment. The tid, gid, sync type and topic type go
 * through saved state under the same keys onCreate reads back. The class also toggles the day
 * theme, forwards the back key and activity results to the fragment, and shows or hides a loading
 * indicator.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.CircleDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circlepkcard.CirclePKDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.CardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard.PKDetailPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.Serializable;
import java.util.List;

import z.td.component.constant.Broadcast;
import base.core.ui.widget.common.view.tips.TipsHelper;

/**
 * 帖子详情入口
 */
public class NewCardDetailActivity extends AppBaseActivity {
    /**
     * Reused when the fragment manager already holds a fragment in contentFrame, such as after
     * recreation; otherwise built in instantiateFragment.
     */
    private CardDetailFragment mCardDetailFragment;
    private String mTopicType = "";             //帖子类型
    private String mTid;
    private int mIsAuthor;
    private String mPid;
    private String mMaskIdString;
    private ThreadParams mThreadParams;
    private String mGid;
    private String syncType = "";
    private String mUrl = "";
    private ChangeModeController mModeController;
    /**
     * Set by changeDayNightMode and cleared by the next onDisModeChange, which then skips
     * reapplying the theme once.
     */
    private boolean isSender;          //自己主动发出的日夜切换
    private SharedPreferences sp;
    private final String FILENAME = "week_forum_info";
    /**
     * Stops showProgress from showing the loading view a second time while it is already up.
     */
    private boolean isShowProgress;
    private TipsHelper mTipsHelper;

    /**
     * Picks one of four presenters from isGroup and a DEBATE match on the topic type, e.g. empty
     * gid, syncType "1" and a debate type give PKDetailPresenter. No reference to the presenter is
     * kept here, so mCardDetailFragment must already exist when this runs.
     */
    private void createPresenter() {
        if(isGroup()) { // 群内帖
            if(ThreadType.DEBATE.match(mTopicType)) { // 群内辩论帖
                new CirclePKDetailPresenter(this, mTid, mCardDetailFragment, mThreadParams).setType(mTopicType, syncType);
            } else { // 群内普通帖
                new CircleDetailPresenter(this, mTid, mCardDetailFragment, mThreadParams).setType(mTopicType, syncType);
            }
        } else {   // 公共帖
            if(ThreadType.DEBATE.match(mTopicType)) { // 公共辩论帖
                new PKDetailPresenter(this, mTid, mCardDetailFragment, mThreadParams).setType(mTopicType, syncType);
            } else { // 公共普通帖
                new CardDetailPresenter(this, mTid, mCardDetailFragment, mThreadParams).setType(mTopicType, syncType);
            }
        }
    }

    /**
     * Static overload that only builds the intent; its extra keys match those initContentView
     * reads, and the tid goes through ThreadParams.setSingleTop.
     */
    public static Intent getIntent(Context activity, String tid, String gid, String sync_type, String topic_type) {
        Intent intent = new Intent(activity, NewCardDetailActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("sync_type", sync_type);
        intent.putExtra("topic_type", topic_type);
        ThreadParams.setSingleTop(intent,tid);
        return intent;
    }

    private void init() {
        // Order matters: createPresenter hands over mCardDetailFragment, which would still be null
        // without this call first.
        instantiateFragment();
        createPresenter();
    }

    private void instantiateFragment() {
        // Skipped when a restored fragment was found, so no duplicate is added to contentFrame.
        if (mCardDetailFragment == null) {
            mCardDetailFragment = CardDetailFragment.newInstance();
            // Arguments are attached only when a tid is known; without one the fragment gets none.
            if (mTid != null) {
                Bundle bundle = new Bundle();
                bundle.putString("tid", mTid);
                //帖子类型传给fragment
                bundle.putString("topic_type", mTopicType);
                bundle.putString("gid", mGid);
                bundle.putString("sync_type", syncType);
                mCardDetailFragment.setArguments(bundle);
            }
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mCardDetailFragment, R.id.contentFrame);
        }
    }

    /**
     * A thread counts as a group thread when gid is non-empty or syncType is anything but "1",
     * null included; gid null with syncType "1" is public, gid null with syncType null is group.
     */
    private boolean isGroup() {
        return !TextUtils.isEmpty(mGid) || !"1".equals(syncType);
    }

    /**
     * threadParams must not be null, because its tid is read for setSingleTop.
     */
    public static void open(Context activity, ThreadParams threadParams){
        Intent intent = new Intent( activity, NewCardDetailActivity.class);
        intent.putExtra("bundle",threadParams);
        ThreadParams.setSingleTop(intent,threadParams.getTid());
        activity.startActivity(intent);
    }

    private void saveTidInfo() {
        // The preferences handle is fetched once; commit writes synchronously, so the tid is on
        // disk when this returns.
        if(sp == null)sp = getSharedPreferences(FILENAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("tid", mTid);
        editor.commit();
    }

    public void changeDayNightMode() {
        // Set before the broadcast goes out, so the notification this activity receives back skips
        // a second theme change.
        isSender = true;
        mModeController.changeDay(R.style.CardDayTheme, false);
        ModeInfo.setDisMode(0);
        Broadcast.DAY_NIGHT.send("dis_mode", 0);
        if (mCardDetailFragment != null) {
            mCardDetailFragment.changeDayNightMode();
        }
    }

    @Override
    public void finish() {
        // The activity finishes first, then the fragment gets its own finish call.
        super.finish();
        if (mCardDetailFragment != null) {
            mCardDetailFragment.finish();
        }
    }

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_card_detail;
    }

    /**
     * 隐藏加载进度
     */
    public void hideProgress() {
        // Hides only when the helper exists and the flag says loading is shown.
        if (mTipsHelper != null && isShowProgress) {
            mTipsHelper.hideLoading();
        }
    }

    @Override
    public void initActionBarView(boolean isShowBackIcon) {
        super.initActionBarView(isShowBackIcon);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        mCardDetailFragment = (CardDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        Intent it = getIntent();
        mTid = it.getStringExtra("tid");
        mTopicType = it.getStringExtra("topic_type");
        syncType = it.getStringExtra("sync_type");
        mGid = it.getStringExtra("gid");
        //通过 open 传入的包裹数据
        Serializable threadParams = it.getSerializableExtra("bundle");
        if (threadParams != null) {
            mThreadParams = (ThreadParams) threadParams;
            mTid = mThreadParams.getTid();
            mGid = mThreadParams.getGid();
            syncType = mThreadParams.getSyncType();
            mIsAuthor = mThreadParams.getIsAuthor();
            mPid = mThreadParams.getPid();
            mMaskIdString = mThreadParams.getMaskIdString();
            mUrl = mThreadParams.getUrl();
            // 类型兼容
            if(TextUtils.isEmpty(mTopicType)){
                mTopicType = mThreadParams.getTopicType();
            }

        } else {
            // On the getIntent path a ThreadParams is built from the fields. pid and mask id stay
            // null here, and url keeps its "" default.
            mThreadParams = new ThreadParams( mTid,mPid)
                    .setGid(mGid)
                    .setIsAuthor(mIsAuthor)
                    .setMaskIdString(mMaskIdString);
            mThreadParams.setUrl(mUrl);
        }
        saveTidInfo();
        // The screen is tracked by hand under the parsed thread type name, since onCreatePre
        // excludes this activity from automatic tracking.
        trackViewScreen(ThreadType.parse(mTopicType).toString());
        init();
    }

    public boolean isShowProgress() {
        return isShowProgress;
    }

    @Override
    public void normalFinishActivity() {
        super.normalFinishActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCardDetailFragment != null) {
            mCardDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initViewListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the values written by onSaveInstanceState under the same keys.
        if (savedInstanceState != null) {
            mTid = savedInstanceState.getString("tid");
            mIsAuthor = savedInstanceState.getInt("mIsAuthor");
            mGid = savedInstanceState.getString("gid");
            syncType = savedInstanceState.getString("sync_type");
            mTopicType = savedInstanceState.getString("topic_type");
        }
        //标记单个帖子中是否查看楼主
        AppPublicsManager.get().addTempData("view_author_only",false);
        //设置默认日间模式
        mModeController = new ChangeModeController(this, R.attr.class);
        mModeController.setTheme(R.style.CardDayTheme);
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden and the window is not resized or panned when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        // Only when the current tab marker is "bbs_fragment" does this close an older detail
        // screen stacked below. At least four running activities are needed; with five, entries 2
        // and 3 are checked, and both are finished only if they are a NewCardDetailActivity and an
        // AppFragmentContentActivity.
        Object object = AppPublicsManager.get().getTempData("current_tab");
        if (object != null) {
            if ("bbs_fragment".equals(object)) {
                List<Activity> activityList = AppPublicsManager.get().runingActivities;
                int size = activityList.size();
                if (size < 4) {
                    return;
                }
                Activity activity = activityList.get(size - 3);
                Activity frameActivity = activityList.get(size - 2);
                if (activity instanceof NewCardDetailActivity && frameActivity instanceof AppFragmentContentActivity) {
                    activity.finish();
                    frameActivity.finish();
                }
            }

        }
    }

    @Override
    public void onCreatePre(Bundle bundle) {
        super.onCreatePre(bundle);
        //不上报的页面
        SensorsDataAPI.sharedInstance().ignoreAutoTrackActivity(NewCardDetailActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mModeController is created in onCreate, so it is set by the time this runs.
        mModeController.onDestory();
        if (mTipsHelper != null && isShowProgress()) {
            mTipsHelper.hideLoading();
        }
        // Clears the current tid that setSingleTop recorded.
        ThreadParams.clearCurTid();  //关闭 更新页面跳转的数据
    }

    @Override
    public void onDisModeChange(boolean isDisMode) {
        //只对被动接收日夜间广播的情况 执行
        if (!isSender) mModeController.changeDay(R.style.CardDayTheme, false);
        // Reset after every notification, so only the one notification after a self-started change
        // is skipped.
        isSender = false;
        super.onDisModeChange(isDisMode);
    }

    @Override
    public boolean isShowActionBar() {
        // The detail screen draws no action bar.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 单击返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment gets first say on the back key: if onBackKeyDown returns false the
            // activity finishes, and the key counts as handled either way. With no fragment, the
            // default handling runs.
            if (mCardDetailFragment != null) {
                if (!mCardDetailFragment.onBackKeyDown()) {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must stay in step with the ones onCreate reads.
        outState.putString("tid", mTid);
        outState.putString("gid", mGid);
        outState.putString("sync_type", syncType);
        outState.putString("topic_type", mTopicType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The persistable overload writes the same keys so either save path restores the same way.
        outState.putString("tid", mTid);
        outState.putString("gid", mGid);
        outState.putString("sync_type", syncType);
        outState.putString("topic_type", mTopicType);
    }

    public void showProgress() {
        // The helper is built lazily over contentFrame the first time loading is shown.
        if (mTipsHelper == null) {
            ViewGroup contentView = (ViewGroup) findViewById(R.id.contentFrame);
            mTipsHelper = new TipsHelper(contentView, contentView);
        }
        // The flag makes repeated calls do nothing while loading is already shown.
        if (!isShowProgress) {
            mTipsHelper.showLoading(true);
            isShowProgress = true;
        }
    }
}
