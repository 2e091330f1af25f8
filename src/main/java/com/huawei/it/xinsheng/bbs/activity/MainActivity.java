/*
 * The home screen: it keeps five tab fragments (hotspot, forum, paper, video, mine) stacked in the
 * menu_frame1 container. Switching, whether from the bottom RadioGroup or the
 * SwitchFragmentListener calls, hides currentFragment, shows the target, and calls
 * setUserVisibleHint by hand on both. On first creation all five are added with hotspot shown. On
 * recreation they are found again by tag, and the visible one is picked from the saved
 * "mainFragment" key. The screen also rebuilds the forum fragment when a local module-setting
 * broadcast arrives, runs the startup steps and advert caching, and needs two BACK presses within
 * 2000 ms to move the task to the background.
 */
package com.huawei.it.xinsheng.bbs.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.MagnetDataBean;
import com.huawei.it.xinsheng.bbs.activity.fragement.BbsFragment;
import com.huawei.it.xinsheng.bbs.interfaces.SwitchFragmentListener;
import com.huawei.it.xinsheng.bbs.util.BbsManager;
import com.huawei.it.xinsheng.hotspot.fragment.HotspotFragment;
import com.huawei.it.xinsheng.hotspot.manager.HotspotManager;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsExternalIntentHelper;
import com.huawei.it.xinsheng.login.LoginAdvHelper;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import framework.core.common.media.image.storage.StoragePaths;
import framework.core.common.util.PreferenceHelper;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.base.BaseFragment;
import com.huawei.it.xinsheng.main.http.SessionRequest;
import com.huawei.it.xinsheng.main.manager.BbsInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.main.mine.MineFragment;
import com.huawei.it.xinsheng.main.util.ErrorReporter;
import com.huawei.it.xinsheng.main.util.LocaleUtils;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.StartupHelper;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.paper.activity.fragment.PaperFragment;
import com.huawei.it.xinsheng.ui.CModuleFragmentModel;
import com.huawei.it.xinsheng.ui.ModulePopupWindow;
import com.huawei.it.xinsheng.xscomponent.request.handle.IXSResponHandleImpl;
import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.video.Fragment.VideoFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 首页
 * 
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, SwitchFragmentListener
{
    
    /**
     * This is looked up at the end of initContent. initListeners, updateOverlay and setTabBadge
     * all use it afterwards.
     */
    private RadioGroup radioGroup;
    
    /** The module the left menu shows (BBS_FRAGMENT, VIDEO_FRAGMENT or a paper's tag), shared with it. */
    public static String moduelName = "BBS_FRAGMENT";
    
    /** The paper last chosen in the left menu. */
    public static String currentPaper = "HUAWEI_CN_FRAGMENT";
    
    /**
     * The five fragment fields are what findFragmentByTag maps tags to. switchFragment resolves
     * tags through these fields, not through the FragmentManager.
     */
    private HotspotFragment hotspotFragment = null;
    
    private BbsFragment bbsFragment = null;
    
    private VideoFragment videoFragment = null;
    
    private PaperFragment paperFragment = null;
    
    private MineFragment mineFragment = null;
    
    /**
     * 当前选中的Fragment
     */
    private Fragment currentFragment = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The app-wide reference is cleared in onDestroy only while it still points at this
        // instance, so a newer MainActivity keeps its own reference.
        xinshengApp.m_content = this;
        
        Intent intent = new Intent("com.huawei.it.xinsheng.intent.action.ACTION_CLOSE_ACTIVITY");
        // The close broadcast is sent before StartupHelper runs.
        MainActivity.this.sendBroadcast(intent); // 关闭其他界面
        new StartupHelper().run(MainActivity.this);
    }
    
    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        setContentView(R.layout.menu_frame1);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tags used here must match the ones that findFragmentByTag, refreshBbsFragment and the
        // restore branch use. The restore branch casts each lookup directly, so a missing tag
        // fails there.
        if (savedInstanceState == null)
        {
            bbsFragment = new BbsFragment();
            bbsFragment.setUserVisibleHint(false);// 屏蔽初始化触发fragment可见函数
            videoFragment = new VideoFragment();
            videoFragment.setUserVisibleHint(false);
            paperFragment = new PaperFragment();
            paperFragment.setUserVisibleHint(false);
            hotspotFragment = new HotspotFragment();
            hotspotFragment.setUserVisibleHint(false);
            mineFragment = new MineFragment();
            mineFragment.setUserVisibleHint(false);
            // All five share the same container and are told apart only by tag. These tags are the
            // ones switchFragment and the restore branch look up.
            transaction.add(R.id.menu_frame1, bbsFragment, "bbs_fragment");
            transaction.add(R.id.menu_frame1,
                videoFragment,
                "video_fragment");
            transaction.add(R.id.menu_frame1,
                paperFragment,
                "paper_fragment");
            transaction.add(R.id.menu_frame1, mineFragment, "mine_fragment");
            transaction.add(R.id.menu_frame1,
                hotspotFragment,
                "hotspot_fragment");
            // Only the hotspot fragment is left shown. commitAllowingStateLoss does not throw if
            // the state was already saved, but the transaction may then be lost on recreation.
            transaction.hide(bbsFragment);
            transaction.hide(videoFragment);
            transaction.hide(paperFragment);
            transaction.hide(mineFragment);
            transaction.show(hotspotFragment);
            currentFragment = hotspotFragment;
            transaction.commitAllowingStateLoss();
            // commitAllowingStateLoss only schedules the transaction, so the visibility hint is
            // set before the fragments are actually attached.
            currentFragment.setUserVisibleHint(true);// 手动触发fragment可见函数
        }
        else
        {
            hotspotFragment =
                (HotspotFragment)fragmentManager.findFragmentByTag("hotspot_fragment");
            hotspotFragment.setUserVisibleHint(false);
            bbsFragment =
                (BbsFragment)fragmentManager.findFragmentByTag("bbs_fragment");
            bbsFragment.setUserVisibleHint(false);
            paperFragment =
                (PaperFragment)fragmentManager.findFragmentByTag("paper_fragment");
            paperFragment.setUserVisibleHint(false);
            videoFragment =
                (VideoFragment)fragmentManager.findFragmentByTag("video_fragment");
            videoFragment.setUserVisibleHint(false);
            mineFragment =
                (MineFragment)fragmentManager.findFragmentByTag("mine_fragment");
            mineFragment.setUserVisibleHint(false);
            // For example, "video_fragment" makes the video fragment current. A missing key gives
            // null, which like any unknown tag falls back to hotspot.
            String tag = savedInstanceState.getString("mainFragment");// 获取重建前主界面显示的是哪个fragment
            if ("bbs_fragment".equals(tag))
            {
                currentFragment = bbsFragment;
            }
            else if ("hotspot_fragment".equals(tag))
            {
                currentFragment = hotspotFragment;
            }
            else if ("paper_fragment".equals(tag))
            {
                currentFragment = paperFragment;
            }
            else if ("video_fragment".equals(tag))
            {
                currentFragment = videoFragment;
            }
            else if ("mine_fragment".equals(tag))
            {
                currentFragment = mineFragment;
            }
            else
            {
                currentFragment = hotspotFragment;
            }
            // 隐藏其他fragment，显示当前fragment
            transaction.hide(bbsFragment)
                .hide(paperFragment)
                .hide(videoFragment)
                .hide(mineFragment)
                .show(currentFragment);
            transaction.commitAllowingStateLoss();
            currentFragment.setUserVisibleHint(true);// 手动触发fragment可见函数
        }
        // The view is looked up after setContentView, because it lives in the menu_frame1 layout.
        radioGroup = (RadioGroup)findViewById(R.id.rg_mainz);
    }
    
    @Override
    protected void initLayout()
    {
        UserSession.setState(this, "0");
        BbsManager.getInstance().init(getApplicationContext());
        // A session request is sent only when UserSession.isFeatureEnabled is false and the device
        // is online.
        if (!UserSession.isFeatureEnabled(this) && NetworkUtils2.isNetworkAvailable(this))
        {
            SessionRequest.send(this, true, false);
        }
        // MainDelayedTask runs 1111 ms later and checks isFinishing first, because the activity
        // may be closing by then.
        ToastUtil.runDelayed(new MainDelayedTask(this), 1111);
        // The adverts fetched now are cached by LoginAdvCallback for the next start.
        LoginAdvHelper.load(this, new LoginAdvCallback(this));
    }
    
    @Override
    protected void initListeners()
    {
        setSwipeBackEnabled(false);
        // This registers the tab listener. onCheckedChanged compares against the checkedId field,
        // which starts at the hotspot tab.
        radioGroup.setOnCheckedChangeListener(this);
        
        // 注册收到动态刷新模块设置广播。 进行Fragment的刷新。
        receiver = new ModuleSettingReceiver(this);
        // The same receiver object is unregistered in onDestroy. initListeners must run before
        // onDestroy, or unregistering gets a null receiver.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(receiver,
                new IntentFilter("action_receiver_module_setting"));
    }
    
    /**
     * <p>
     * <b>功能描述：</b>进行板块Fragment的刷新。
     * </p>
     */
    final void refreshBbsFragment()
    {
        // The cached board blocks are cleared so the new BbsFragment loads its boards again
        // instead of reusing the old ones.
        BbsInfoManager.getInstance().clearBoardBlocks();
        FragmentManager frameManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = frameManager.beginTransaction();
        BbsFragment newFragment = new BbsFragment();
        // This must be computed before bbsFragment is reassigned below. Afterwards the comparison
        // would no longer refer to the old instance.
        boolean bbsShown = currentFragment == bbsFragment;
        if (!bbsShown)
        {
            // A new fragment created in the background gets a false visibility hint, matching the
            // hidden siblings.
            newFragment.setUserVisibleHint(false);
        }
        // The old instance is removed and the new one is added under the same tag in one
        // transaction, so the tag lookups keep working.
        transaction.remove(bbsFragment)
            .add(R.id.menu_frame1, newFragment, "bbs_fragment");
        if (bbsShown)
        {
            transaction.show(newFragment);
        }
        else
        {
            transaction.hide(newFragment);
        }
        transaction.commitAllowingStateLoss();
        // bbsFragment must point to the new instance, and currentFragment too when the forum was
        // shown. switchFragment hides currentFragment and resolves tags through these fields, not
        // through the FragmentManager.
        bbsFragment = newFragment;
        if (bbsShown)
        {
            currentFragment = bbsFragment;
        }
    }
    
    @Override
    protected void updateOverlay(boolean isDayMode)
    {
        super.updateOverlay(isDayMode);
        
        if (isDayMode)
        {
            // The bar background comes from the skin manager, by name, for day or night mode.
            radioGroup.setBackgroundResource(skinManager.getSkinDrawableId("xinsheng_new_share_bg"));
        }
        else
        {
            radioGroup.setBackgroundResource(skinManager.getSkinDrawableId("xinsheng_new_share_night_bg"));
        }
    }
    
    @Override
    protected boolean hasTitleBar()
    {
        return false;
    }
    
    /**
     * 最新的选中的rb的id 用于Fragment切换时的判断
     */
    private int checkedId = R.id.rb_mainz_hotspot;
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Reselecting the same tab neither switches fragments nor logs an event.
        if (checkedId != this.checkedId) // 仅在选中项变化时切换
        {
            switch (checkedId)
            {
                case R.id.rb_mainz_hotspot:
                    ToastUtil.showTip("热点");
                    this.switchFragment("hotspot_fragment");
                    // Each tab logs the same event id with its own group label string.
                    HwaTracker.getInstance()
                        .onEvent(R.id.public_tok,
                            R.string.change_eve,
                            getString(R.string.group_tag),
                            new String[0]);
                    break;
                case R.id.rb_mainz_bbs:
                    ToastUtil.showTip("论坛");
                    this.switchFragment("bbs_fragment");
                    HwaTracker.getInstance()
                        .onEvent(R.id.public_tok,
                            R.string.change_eve,
                            getString(R.string.forum_tag),
                            new String[0]);
                    break;
                case R.id.rb_mainz_paper:
                    ToastUtil.showTip("报纸");
                    this.switchFragment("paper_fragment");
                    HwaTracker.getInstance()
                        .onEvent(R.id.public_tok,
                            R.string.change_eve,
                            getString(R.string.newspaper_tag),
                            new String[0]);
                    break;
                case R.id.rb_mainz_video:
                    ToastUtil.showTip("视频");
                    this.switchFragment("video_fragment");
                    HwaTracker.getInstance()
                        .onEvent(R.id.public_tok,
                            R.string.change_eve,
                            getString(R.string.video_tag),
                            new String[0]);
                    break;
                case R.id.rb_mainz_me:
                    ToastUtil.showTip("我");
                    this.switchFragment("mine_fragment");
                    HwaTracker.getInstance()
                        .onEvent(R.id.public_tok,
                            R.string.change_eve,
                            getString(R.string.user_tag),
                            new String[0]);
                    break;
                default:
                    break;
            }
            // The new id is stored even when the default case matched, so an unexpected id still
            // becomes the last checked one.
            this.checkedId = checkedId;// 赋值
        }
    }
    
    /**
     * <p>
     * <b>功能描述：</b>切换Fragment
     * </p>
     * 
     * @param tag
     *            将要显示或切换到的fragment 的Tag
     */
    public void switchFragment(String tag)
    {
        // Nothing happens for an empty tag, the tag of the fragment already shown, or a tag that
        // findFragmentByTag does not know.
        if (!TextUtils.isEmpty(tag))
        {
            // getTag is the tag the fragment was added with. A fragment added through
            // switchContent carries model.modelType instead of one of the five tab tags.
            if (!tag.equals(currentFragment.getTag()))
            {
                Fragment toFragment = this.findFragmentByTag(tag);
                if (toFragment != null)
                {
                    FragmentTransaction transaction =
                        getSupportFragmentManager().beginTransaction();// 获取fragment事务
                    transaction.hide(currentFragment); // 隐藏当前显示的fragment
                    // The old fragment loses its hint before the commit and the new one gains it
                    // after, so each fragment sees the change in that order.
                    currentFragment.setUserVisibleHint(false);// 手动触发fragment可见函数
                    currentFragment = toFragment;// 更新当前显示的fragment
                    transaction.show(currentFragment);// 显示新的fragment
                    transaction.commitAllowingStateLoss();// 提交事务
                    currentFragment.setUserVisibleHint(true);// 手动触发fragment可见函数
                }
            }
        }
    }
    
    /**
     * <p>
     * <b>功能描述：</b>根据将要显示或切换到的fragment 的Tag 返回对应的 Fragment
     * </p>
     * 
     * @param tag
     *            将要显示或切换到的fragment 的Tag
     * @return 对应类别的Fragment
     */
    private Fragment findFragmentByTag(String tag)
    {
        // Only the five tab tags map to fields. Anything else returns null, which switchFragment
        // treats as "do nothing".
        Fragment toFragment = null;
        if (!TextUtils.isEmpty(tag))
        {
            switch (tag)
            {
            
                case "hotspot_fragment":// 当前点击项为热点
                    toFragment = hotspotFragment;
                    break;
                case "bbs_fragment":// 当前点击项为论坛
                    toFragment = bbsFragment;
                    break;
                case "mine_fragment":// 当前点击项为我
                    toFragment = mineFragment;
                    break;
                case "paper_fragment":// 当前点击项为报纸
                    toFragment = paperFragment;
                    break;
                case "video_fragment":// 当前点击项为视频
                    toFragment = videoFragment;
                    break;
                default:
                    break;
            }
        }
        return toFragment;
    }
    
    /**
     * <p>
     * <b>功能描述：</b>设置主页底部Tab是否显示消息提示图标
     * </p>
     * 
     * @param resId
     *            Tab对应的RadioButton的id
     * @param hasOrNot
     *            是否有消息
     */
    public void setTabBadge(int resId, boolean hasOrNot)
    {
        if (radioGroup != null)
        {
            // Only the five tab ids are handled. Any other id is ignored, as is a call made before
            // radioGroup exists.
            if (resId == R.id.rb_mainz_bbs || resId == R.id.rb_mainz_hotspot
                || resId == R.id.rb_mainz_me || resId == R.id.rb_mainz_paper
                || resId == R.id.rb_mainz_video)
            {
                RadioButton radioButton =
                    (RadioButton)radioGroup.findViewById(resId);
                // The top drawable is swapped between the message-badge selector and the plain
                // selector. The other three sides are cleared (0).
                if (hasOrNot)
                {
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.selector_xinsheng_new_mainz_me_msg,
                        0,
                        0);
                }
                else
                {
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.selector_xinsheng_new_mainz_me,
                        0,
                        0);
                }
            }
        }
    }
    
    /**
     * <p>
     * <b>功能描述：</b>显示报纸（磁贴），并且设置相关的数据。
     * </p>
     * 
     * @param tag
     *            切换到的Fragment的Tag
     * @param magnetData
     *            磁贴信息数据，封装到Bundle中传递给PaperFragment。
     */
    public void showPaperWithMagnet(String tag, MagnetDataBean magnetData)
    {
        // A PaperFragment created here is not added to the FragmentManager, so switchFragment only
        // shows whatever paperFragment is when it is current.
        if (paperFragment == null)
        {
            paperFragment = new PaperFragment();
        }
        Bundle bundle = new Bundle();
        // PaperFragment receives the magnet data through its arguments under the key "magnetdata".
        bundle.putSerializable("magnetdata", magnetData);
        paperFragment.setArguments(bundle);
        try
        {
            // Any exception from the switch is logged with its stack trace and not rethrown.
            switchFragment(tag);
        }
        catch (Exception e)
        {
            Logger.error(MainActivity.class.getSimpleName(),
                Log.getStackTraceString(e));
        }
    }
    
    private BroadcastReceiver receiver;
    
    @Override
    protected void onDestroy()
    {
        // The check keeps a newer MainActivity's reference intact when an older instance is
        // destroyed later.
        if (xinshengApp.m_content == this) {
            xinshengApp.m_content = null;
        }
        BbsManager.getInstance().release();
        HotspotManager.getInstance().clear();
        // This unregisters the receiver that initListeners registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onResume()
    {
        // The locale is forced to China before super.onResume, so resources loaded while resuming
        // use it.
        LocaleUtils.setLocale(getBaseContext(), Locale.CHINA);
        super.onResume();
    }
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
        
        // 处理个人中心消息、系统消息界面点击后的情况
        String action = getIntent().getAction();
        // The action comes from getIntent, which is the intent that started this activity. A null
        // action is skipped.
        if (action != null
            && action.equals("com.huawei.it.xinsheng.intent.action.msg.ACTION_MSG_MAINACTIVITY"))
        {
            // When UserSession.isFeatureEnabled is true, only a re-login toast appears. Otherwise
            // the screen switches to paper, but only when the current fragment is not a
            // BaseFragment.
            if (UserSession.isFeatureEnabled(this))
            {
                // 请求登陆
                ToastUtil.showToast("请重新登录!");
            }
            else if (!(currentFragment instanceof BaseFragment))
            {
                this.switchFragment("paper_fragment");
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // BACK is always consumed here, so super never finishes the activity on BACK.
            this.handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void handleBackPress()
    {
        // For example, a first press at t finds lastBackPressTime 0, so the difference exceeds
        // 2000 ms; it resets, shows the toast and stores t. A press at t+1500 gives a difference
        // of 1500, which is at most 2000, so it reports and moves the task back without changing
        // lastBackPressTime. A press at t+2500 would reset and show the toast again.
        long secondBackPressTime = System.currentTimeMillis();
        if (secondBackPressTime - lastBackPressTime <= 2000)
        {
            // 当上次和当前端按压的时间相差在2000毫秒内，即认为是执行了两次退出动作，否则，需要再次按压才会退出。
            ErrorReporter.report();
            // The task is sent to the background. The activity is not finished.
            this.moveTaskToBack(true);
        }
        else
        {
            lastBackPressTime = 0;
        }
        
        if (lastBackPressTime == 0)
        {
            ToastUtil.showToast("再按一次退出心声");
            lastBackPressTime = secondBackPressTime;
        }
    }
    
    private long lastBackPressTime;

    private IXSResponseHandle responseHandler;

    /** The handler the paper requests report their answers through, as on the other older screens. */
    public IXSResponseHandle getResponseHandler()
    {
        // The handler is created on first use and reused afterwards.
        if (responseHandler == null)
        {
            responseHandler = new IXSResponHandleImpl(this);
        }
        return responseHandler;
    }

    public BbsFragment getBbsFragment()
    {
        return bbsFragment;
    }

    /**
     * Each of these reads from UserSession or UserInfo on every call; nothing is cached here.
     */
    public int getUserUid()
    {
        return UserSession.getUid(this);
    }

    public String getUserKey()
    {
        return UserSession.getUserKey(this);
    }

    public int getUserType()
    {
        return UserSession.getUserType(this);
    }

    public String getUserName()
    {
        return UserSession.getUserName(this);
    }

    public String getVideoKey()
    {
        return UserInfo.getVideoKey();
    }

    /** The forum modules' popup that BbsFragment sets up on its pager. */
    private ModulePopupWindow modulePopupWindow;

    /** The module name the title shows (a forum module, a video label or a paper). */
    private String titleName = "";

    /** The pager page the forum is on, as BbsFragment reports it. */
    private int menuMode;

    /** Which personal-menu list the right menu shows (setMenuAll for forum and video, setPaperMenuAll for paper). */
    private int menuAll;

    private boolean titleImageVisible = true;

    public void initPupupWindow(ViewPager viewPager)
    {
        // When titleView is null, the popup anchors on the fragment container instead.
        View anchor = titleView != null ? titleView : findViewById(R.id.menu_frame1);
        // The popup starts with the display mode stored in preferences. setMode changes it later.
        modulePopupWindow = new ModulePopupWindow(this, anchor, viewPager, getDisMode());
        modulePopupWindow.initPopupWindow();
    }

    @Override
    public void switchContent(CModuleFragmentModel model)
    {
        // A null fragment or the one already shown leaves everything unchanged.
        Fragment fragment = model.mFragment;
        if (fragment == null || fragment == currentFragment)
        {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment not yet added is attached under model.modelType. Later calls only show or
        // hide it.
        if (!fragment.isAdded())
        {
            transaction.add(R.id.menu_frame1, fragment, model.modelType);
        }
        // currentFragment is null until initContent has run.
        if (currentFragment != null)
        {
            transaction.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = fragment;
        transaction.show(fragment).commitAllowingStateLoss();
        fragment.setUserVisibleHint(true);
    }

    @Override
    public void changePopupWindowIndex(int index)
    {
        // Calls made before initPupupWindow are ignored.
        if (modulePopupWindow != null)
        {
            modulePopupWindow.setPopupWindowIndex(index);
        }
    }

    @Override
    public void changeMenuMode(int mode)
    {
        this.menuMode = mode;
    }

    @Override
    public void changeTitleName(String titleName)
    {
        // A null title is stored as "", so getTitleName and getTitleModuleName never return null.
        this.titleName = titleName == null ? "" : titleName;
        setTitle(this.titleName);
    }

    @Override
    public String getTitleName()
    {
        return titleName;
    }

    /** Nothing in the program hands the forum's zones in here; the forum loads its own. */
    @Override
    public void initFragmentShow(ArrayList<String> zones, String noticeAccounts)
    {
    }

    public String getTitleModuleName()
    {
        return titleName;
    }

    public void setTitle(String title)
    {
        super.setTitle(title);
        // The title bar text follows setTitle only when a titleView exists.
        if (titleView != null)
        {
            setTitleText(title);
        }
    }

    public void setBtnRight(int resId)
    {
        if (rightButton != null)
        {
            rightButton.setBackgroundResource(resId);
        }
    }

    public void setTitleImageVisiable(boolean visible)
    {
        titleImageVisible = visible;
        // Changing visibility always redraws the down arrow, or no arrow when hidden.
        setTitleImageDown();
    }

    public void setTitleImageUp()
    {
        setTitleImage(R.drawable.arrow_up);
    }

    public void setTitleImageDown()
    {
        setTitleImage(R.drawable.arrow_down);
    }

    private void setTitleImage(int resId)
    {
        if (titleView != null)
        {
            // The arrow is the right compound drawable. When hidden, 0 removes it whatever resId
            // is passed.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, titleImageVisible ? resId : 0, 0);
        }
    }

    public void setMenuAll(int index)
    {
        // Both setters write the same field, so the last call wins.
        menuAll = index;
    }

    public void setPaperMenuAll(int index)
    {
        menuAll = index;
    }

    public boolean isVideoFragment()
    {
        return currentFragment instanceof VideoFragment;
    }

    /** The display mode the settings keep (RightListFragment writes it). */
    public String getDisMode()
    {
        // The display mode defaults to "0" when the setting was never written.
        return getSharedPreferences("com.huawei.setting", MODE_APPEND).getString("dis_mode", "0");
    }

    public void setMode(String disMode)
    {
        if (modulePopupWindow != null)
        {
            modulePopupWindow.setMode(disMode);
        }
    }

    /** The paper's sort id for the paper chosen in the left menu (1 Chinese, 4 English, 2 management). */
    public int getSortId()
    {
        // For example, "HUAWEI_EN_FRAGMENT" gives 4, "HUAWEI_TWENTYHOUR_FRAGMENT" gives 3, and the
        // initial "HUAWEI_CN_FRAGMENT" falls to the default of 1. A null currentPaper would throw
        // from the String switch.
        switch (currentPaper)
        {
            case "HUAWEI_EN_FRAGMENT":
                return 4;
            case "HUAWEI_MANAGEMAJOR_FRAGMENT":
                return 2;
            case "HUAWEI_TWENTYHOUR_FRAGMENT":
                return 3;
            default:
                return 1;
        }
    }

    /** The service forum's area (city) the user chose; "" until one is chosen. */
    public String getAreaKey()
    {
        return getSharedPreferences("com.huawei.setting", MODE_PRIVATE).getString("area_key", "");
    }

    public void writeAreaInfo(String cityName)
    {
        // apply writes the value to disk in the background. getAreaKey sees the new value at once.
        getSharedPreferences("com.huawei.setting", MODE_PRIVATE).edit().putString("area_key", cityName).apply();
    }

    /** A moment after the home opens, it goes where the start was opened for (another app, a QR mark, a shared link, an advert). */
    class MainDelayedTask implements Runnable
    {
        /**
         * The argument is ignored. The task uses its implicit outer MainActivity.
         */
        MainDelayedTask(MainActivity activity)
        {
        }

        @Override
        public void run()
        {
            // Because the task runs 1111 ms after initLayout, the activity may already be
            // finishing. In that case no external skip is handled.
            if (!isFinishing())
            {
                XsExternalIntentHelper.handleExternalSkip(MainActivity.this);
            }
        }
    }

    /**
     * The start-screen adverts for the next start: kept per user where the start screen reads them
     * (LoginAdvHelper.showAdv), each image fetched to its local file; none clears them.
     */
    class LoginAdvCallback extends HttpResponseCallback<LoginAdvBean>
    {
        LoginAdvCallback(MainActivity activity)
        {
        }

        @Override
        public void onResponseClass(LoginAdvBean adverts)
        {
            super.onResponseClass(adverts);
            // The key is per user. For example, a user name "abc" gives "loginAdvData_abc".
            String key = "loginAdvData_" + UserInfo.getUserName("guest");
            // A null, missing or empty result stores null under the key and returns, which clears
            // adverts left from an earlier start.
            if (adverts == null || adverts.result == null || adverts.result.isEmpty())
            {
                PreferenceHelper.putObject("com.huawei.data", key, null);
                return;
            }
            for (LoginAdvBean.AdvItem item : adverts.result)
            {
                // For example, ad_id 7 gives "7_adv_img" under IMG_DIR. The start screen reads
                // this localImgUrl back from the stored bean.
                String fileName = item.ad_id + "_adv_img";
                item.localImgUrl = StoragePaths.IMG_DIR + fileName;
                ImageLoader.getInstance().downloadImage(MainActivity.this, item.img_url, fileName);
            }
            // The whole bean is stored, including the localImgUrl values set in the loop above.
            PreferenceHelper.putObject("com.huawei.data", key, adverts);
        }
    }
}
