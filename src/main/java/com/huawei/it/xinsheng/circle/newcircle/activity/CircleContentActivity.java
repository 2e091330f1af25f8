/*
 * Circle content screen, opened by start with a group id and name. It requests the circle's info,
 * and on success CircleInfoCallback drops unsupported tab plugins, caches the result, fills the
 * header and builds the tabbed pager; until then circleInfo is null and clicks do nothing. The
 * selected tab, tracked by onPageSelected, decides the operate button's icon and whether it opens
 * topic creation or the photo picker, while the header shows a join button or verify icon or, for
 * members, the operate button. Scroll reports from the sticky layout hide or show the title, and
 * onResume refreshes the attention state from CircleInfoCache and replays the last scroll state.
 */
package com.huawei.it.xinsheng.circle.newcircle.activity;

import com.huawei.it.xinsheng.circle.newcircle.activity.ScrollListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.activity.CreateTopicActivity;
import com.huawei.it.xinsheng.circle.newcircle.cache.CircleInfoCache;
import com.huawei.it.xinsheng.circle.newcircle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.circle.newcircle.utils.ColorUtils;
import com.huawei.it.xinsheng.circle.newcircle.view.StickyLayout;
import com.huawei.it.xinsheng.main.activity.CircleUploadPictureActivity;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.circle.activity.CircleContentDetailActivity;
import com.huawei.it.xinsheng.main.repository.AlbumRepository;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.MenuExpandPopupWindow;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;
import com.mob.tools.utils.ReflectHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.xscomponent.holder.FragmentViewPagerHolder;
import z.td.component.holder.base.PageHolder;
import z.td.component.protocol.ProtocolChain;
import z.td.component.protocol.net.callback.base.ProtocolCallback;

import org.json.JSONObject;

import app.utils.JsonUtils;

/**
 * 圈子内容页
 */
public class CircleContentActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ScrollListener {

    /**
     * initLayout reads back the "gid" and "gName" extras put here.
     */
    public static void start(Context context, String groupId, String groupName) {
        Intent intent = new Intent(context, CircleContentActivity.class);
        intent.putExtra("gid", groupId);
        intent.putExtra("gName", groupName);
        context.startActivity(intent);
    }

    /**
     * Null until the first info request succeeds; then holds the result, whose already-filtered
     * plug list is indexed by tab position in onPageSelected and onClick.
     */
    public CircleInfoBean.CircleInfoWarpperBean circleInfo;

    private FragmentViewPagerHolder viewPagerHolder;
    private CustomPagerSlidingTabScrip tabStrip;
    private ImageView joinIcon;
    private ImageView verifyIcon;
    private ImageView operateIcon;

    /**
     * Index into circleInfo.result.plug of the current tab, set by onPageSelected; the operate
     * button uses it to pick which plugin to act on.
     */
    private int selectedPosition;

    private StickyLayout stickyLayout;

    String groupId;
    String groupName;

    private ImageView titleLogo;

    PageHolder pageHolder;
    private BaseActivity activity;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        registerRefreshReceiver();
        activity = this;
        View view = View.inflate(this, R.layout.newcircle_content_activity, null);
        // pageHolder wraps the inflated layout, provides the activity's content view, and is asked
        // for the empty page when the circle has no usable tabs.
        pageHolder = new CircleContentHolder(this, this, view);
        setContentView(pageHolder.getContentView());
        FrameLayout flContain = (FrameLayout) findViewById(R.id.fl_contain);
        // Only the pager's container is added here; its adapter comes later in
        // setupHeaderAndPager, once the circle info is known.
        viewPagerHolder = new FragmentViewPagerHolder(activity.getApplicationContext());
        flContain.addView(viewPagerHolder.getRootView());

        tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.ctab_circle_content_cpstab);
        joinIcon = (ImageView) findView(R.id.iv_circle_join);
        verifyIcon = (ImageView) findView(R.id.iv_circle_verify);
        operateIcon = (ImageView) findView(R.id.iv_circle_operate);
        stickyLayout = (StickyLayout) findView(R.id.stkl_circle);
    }


    @Override
    protected void initLayout() {
        // Without an intent both values become empty strings; with an intent lacking the extras,
        // getStringExtra returns null.
        groupId = getIntent() != null ? getIntent().getStringExtra("gid") : "";
        groupName = getIntent() != null ? getIntent().getStringExtra("gName") : "";

        // The request runs asynchronously; the screen stays without tabs until CircleInfoCallback
        // parses the reply into the wrapper bean.
        ProtocolChain.create().with(activity).url(HttpParams.getCircleInfoUrl(activity, groupId)).callback(new
                CircleInfoCallback(CircleContentActivity.this, CircleInfoBean.CircleInfoWarpperBean.class)).execute();

    }

    // 保留 bbs、file、photo；index 仅在特殊圈子中保留；其余移除
    private void applyCircleInfo(CircleInfoBean.CircleInfoWarpperBean result) {
        List<CircleInfoBean.CirclePlugInfo> listRemove = new ArrayList<>();
        for (CircleInfoBean.CirclePlugInfo o : result.result.plug) {
            switch (o.tpl) {
                case "group_bbs":
                case "group_file":
                case "group_photo":
                    break;
                case "group_index":
                    if (!result.result.info.isSpecialCircle()) listRemove.add(o);
                    break;
                default:
                    listRemove.add(o);
                    break;
            }
        }
        this.circleInfo = result;
        // The filtering changes the result's own list, so the same filtered list is what
        // CircleInfoCallback then caches.
        circleInfo.result.plug.removeAll(listRemove);
    }

    final void setupHeaderAndPager() {
        // bindHeader runs before the pager is set up and needs circleInfo and titleLogo already
        // set.
        bindHeader();
        PagerCallback adapter = new PagerCallback(CircleContentActivity.this);
        viewPagerHolder.setup(getSupportFragmentManager(), adapter);
        tabStrip.setViewPager(viewPagerHolder.getViewPager());
        // The starting page gets no page-change callback, so onPageSelected(0) is called directly
        // to set the operate icon, bind the sticky layout or show the empty page.
        onPageSelected(0);
    }

    /**
     * Two header states: members see the operate button and title logo with the large header
     * hidden; others see the large header with name, big logo and description, with the title logo
     * and text hidden, and either the join button or, when examination is needed, the verify icon.
     */
    private void bindHeader() {
        setTitleText(circleInfo.result.info.name);
        ImageLoader.getInstance().loadImage(activity, titleLogo, circleInfo.result.info.logoSmall);

        if (circleInfo.result.info.isJoinCircle()) {
            operateIcon.setVisibility(View.VISIBLE);
            findViewById(R.id.header).setVisibility(View.GONE);
            joinIcon.setVisibility(View.GONE);
            titleLogo.setVisibility(View.VISIBLE);
        } else {
            titleLogo.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            TextView tvCircleName = (TextView) findView(R.id.tv_circle_content_cname);
            tvCircleName.setText(circleInfo.result.info.name);

            ImageLoader.getInstance().loadImage(activity, (ImageView) findViewById(R.id.riv_circle_content_logo), circleInfo.result.info
                    .logoBig);

            operateIcon.setVisibility(View.GONE);
            findViewById(R.id.header).setVisibility(View.VISIBLE);
            TextView tvCircleinfo = (TextView) findView(R.id.tv_circle_content_cdesc);
            tvCircleinfo.setText(circleInfo.result.info.description);
            joinIcon.setVisibility(View.VISIBLE);
            // Circles that need examination show the verify icon in place of the join button, so
            // no join click can come from the header.
            if (circleInfo.result.info.isNeedExamine()) {
                verifyIcon.setVisibility(View.VISIBLE);
                joinIcon.setVisibility(View.GONE);
            } else {
                verifyIcon.setVisibility(View.GONE);
                joinIcon.setImageResource(R.drawable.icon_join);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Takes the attention state cached for this group, then rebuilds the header and
            // reapplies the last scroll state to the title. Before the first load, circleInfo or
            // the cache entry is null; the resulting exception is caught and the header is left as
            // it is.
            circleInfo.result.info.setIsAttention(CircleInfoCache.getInstance().getCircleInfo(groupId).result.info.isAttention);
            bindHeader();
            onScroll(scrollState);
        } catch (Exception e) {

        }

    }

    @Override
    protected void initListeners() {
        // Uses views found in initContent, so that must have run first; the activity itself
        // handles clicks, page changes and sticky scrolling.
        joinIcon.setOnClickListener(this);
        operateIcon.setOnClickListener(this);
        tabStrip.setOnPageChangeListener(this);
        stickyLayout.setScrollListener(this);
    }

    @Override
    protected void applyTitleBarTheme(boolean night) {
        super.applyTitleBarTheme(night);
        // Shows the group name from the intent until bindHeader replaces it with the circle name
        // from the server; the right button's clicks reach onClick, which opens the menu.
        setTitleText(groupName);
        setLeftClickListener((View.OnClickListener) null);
        setRightClickListener(this);
        if (night) {
            titleView.setTextColor(getResources().getColor(R.color.circle_actionbar_title));
            actionBarLayout.setBackgroundResource(R.drawable.header_bg);
            rightButton.setBackgroundResource(R.drawable.my_news_detail_night_selector);
            leftButton.setBackgroundResource(R.drawable.title_button_back_night_selector);
            ((TextView) findView(R.id.tv_circle_content_cname)).setTextColor(ColorUtils.getColor(R.color.common_title));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.center_white));
            actionBarLayout.setBackgroundResource(R.drawable.header_bg_night);
            rightButton.setBackgroundResource(R.drawable.my_news_detail_night_selector);
            leftButton.setBackgroundResource(R.drawable.title_button_back_night_selector);
            ((TextView) findView(R.id.tv_circle_content_cname)).setTextColor(ColorUtils.getColor(R.color.common_title_night));
        }

        // titleLogo is assigned only here, and bindHeader and onScroll
        // dereference it, so this must have run before either.
        titleLogo = (ImageView) getCustomTitleView().findViewById(R.id.iv_titlebar_logo);
        titleLogo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void updateOverlay(boolean isNight) {
        super.updateOverlay(isNight);
        if (isNight) {
            findViewById(R.id.rl_circle).setBackgroundResource(R.color.white);
            tabStrip.setTextColor(ColorUtils.getColor(R.color.common_title));
            tabStrip.setUnderlineColor(Color.parseColor("#efefef"));
        } else {
            findViewById(R.id.rl_circle).setBackgroundResource(R.color.night);
            tabStrip.setTextColor(ColorUtils.getColor(R.color.common_title_night));
            tabStrip.setUnderlineColor(Color.parseColor("#222222"));
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is allowed only on the first tab; on later tabs a horizontal swipe stays with
        // the pager.
        return viewPagerHolder.getViewPager().getCurrentItem() == 0;
    }

    @Override
    public void onClick(View v) {
        // Every button, the menu button included, does nothing until circle info has loaded.
        if (circleInfo != null)
            switch (v.getId()) {
                case R.id.iv_circle_join:
                    if (circleInfo.result.info.isNotJoinCircle()) {
                        // When UserSession.isFeatureEnabled is true the login screen opens
                        // instead; otherwise the join request carries the current isAttention
                        // value and JoinCallback applies the reply.
                        if (UserSession.isFeatureEnabled(activity)) {
                            LoginNavigator.toLogin(activity);
                        } else {
                            AlbumRepository.joinCircle(this, groupId, circleInfo.result.info.isAttention, new JoinCallback
                                    (CircleContentActivity.this));
                        }
                    }
                    break;
                case R.id.iv_circle_operate:
                    // An empty plug list would make get(selectedPosition) throw, so the button
                    // does nothing then.
                    if (circleInfo.result.plug.isEmpty()) break;
                    CircleInfoBean.CirclePlugInfo plug = circleInfo.result.plug.get(selectedPosition);

                    String isTrueName = circleInfo.result.info.isTrueName;
                    // group_index opens topic creation flagged with the circle's special state,
                    // group_photo opens the photo picker, and any other tab opens topic creation
                    // with that flag false; both topic paths pass the same gid, plid, permissions,
                    // fromwhere 9 and real-name setting.
                    switch (plug.tpl) {
                        case "group_index":
                            Intent info_intent = new Intent(CircleContentActivity.this, CreateTopicActivity
                                    .class);
                            info_intent.putExtra("gName", groupName);
                            info_intent.putExtra("gid", groupId);
                            info_intent.putExtra("plid", plug.id);
                            info_intent.putExtra("listPopedom", (Serializable) circleInfo.result.popedoms);
                            info_intent.putExtra("fromwhere", 9);
                            info_intent.putExtra("isSendSpcialCase", circleInfo.result.info.isSpecialCircle());
                            info_intent.putExtra("isTrueName", isTrueName);
                            startActivity(info_intent);
                            HwaTracker.getInstance().onEvent(R.id.info_gc_tok, R.string.cpost_eve, "1");
                            break;
                        case "group_photo":
                            FileIconHelper.pickPhotos(this, 5, 0L);
                            break;
                        default:
                            Intent intent = new Intent(CircleContentActivity.this, CreateTopicActivity.class);
                            intent.putExtra("gName", groupName);
                            intent.putExtra("gid", groupId);
                            intent.putExtra("plid", plug.id);
                            intent.putExtra("listPopedom", (Serializable) circleInfo.result.popedoms);
                            intent.putExtra("fromwhere", 9);
                            intent.putExtra("isSendSpcialCase", false);
                            intent.putExtra("isTrueName", isTrueName);
                            startActivity(intent);
                            HwaTracker.getInstance().onEvent(R.id.info_gc_tok, R.string.cpost_eve, "1");
                            break;
                    }
                    break;
                case R.id.btn_right:
                    showMenu();
                    break;

            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for request code 1 with RESULT_OK, opening the upload screen for this
        // group; that screen's own result comes back with code 3 and stops at this check.
        if (resultCode != RESULT_OK || requestCode != 1) return;
        Intent intent = new Intent(this, CircleUploadPictureActivity.class);
        intent.putExtra("gid", groupId);
        intent.putExtra("gName", groupName);
        intent.putExtra("hide", "0");
        intent.putExtra("max_checked_num", 5);
        startActivityForResult(intent, 3);
    }


    /**
     * -1 means no page is pending; otherwise RefreshReceiver moves the pager to this index.
     */
    int pendingPosition = -1;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Depends on circleInfo being loaded; the position is saved first so that onClick acts on
        // the tab now shown.
        selectedPosition = position;
        if (circleInfo.result.plug.size() == 0) {
            pageHolder.showEmpty();
        } else {
            // Photo tabs get the camera icon, the index tab its own report icon, and every other
            // tab the plain report icon.
            switch (circleInfo.result.plug.get(position).tpl) {
                case "group_bbs":
                    operateIcon.setImageResource(R.drawable.icon_report);
                    break;
                case "group_file":
                    operateIcon.setImageResource(R.drawable.icon_report);
                    break;
                case "group_photo":
                    operateIcon.setImageResource(R.drawable.icon_camera);
                    break;
                case "group_index":
                    operateIcon.setImageResource(R.drawable.icon_report2);
                    break;
                default:
                    operateIcon.setImageResource(R.drawable.icon_report);
                    break;
            }

            // 通过反射取出适配器中的页面列表
            List<?> fragments = null;
            // If the adapter has no mFragments field or the read fails, the trace is printed,
            // fragments stays null and the sticky layout is not rebound.
            try {
                fragments = (List<?>) ReflectHelper.getInstanceField(viewPagerHolder.getAdapter(), "mFragments");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // A fragment not yet in the list, or one without StickyCallback, leaves the sticky
            // layout as it was.
            if (fragments != null && fragments.size() > position) {
                Object fragment = fragments.get(position);
                if (fragment instanceof StickyLayout.StickyCallback) {
                    ((StickyLayout.StickyCallback) fragment).bindStickyLayout(stickyLayout);
                }
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Last value passed to onScroll, replayed by onResume after the header is rebuilt.
     */
    private int scrollState;

    @Override
    public void onScroll(int position) {
        scrollState = position;
        if (position == 0) {

            titleLogo.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            if (titleLogo.getVisibility() == View.VISIBLE) {
                titleLogo.setVisibility(View.GONE);
            }
            if (titleView.getVisibility() == View.VISIBLE) {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    private void showMenu() {
        // The menu items are search then details; MenuItemClickListener switches on that order, so
        // both must change together. The popup drops below the right button, offset by 3 dp
        // converted to pixels.
        final MenuExpandPopupWindow menuExpandPopupWindow = new MenuExpandPopupWindow(activity);
        menuExpandPopupWindow.setItems(new int[]{R.drawable.icon_serach,    R.drawable.icon_detail}, new String[]{
              getString(R.string.search),  getString(R.string.circle_details)}, new MenuItemClickListener
                (menuExpandPopupWindow));

        menuExpandPopupWindow.showAsDropDown(rightButton, 0, ToastUtil.dip2px(getApplicationContext(), 3.0F));
    }


    private class MenuItemClickListener implements AdapterView.OnItemClickListener {
        private final MenuExpandPopupWindow popupWindow;

        private MenuItemClickListener(MenuExpandPopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismisses the popup before navigating; position 0 opens circle search and 1 opens
            // the details screen with the group's permissions and real-name setting.
            popupWindow.dismiss();
            switch (position) {
                case 0:
                    LoginNavigator.toCircleSearch(activity, groupId);
                    break;

                case 1:
                    Intent intent = new Intent(activity, CircleContentDetailActivity.class);
                    intent.putExtra("gName", groupName);
                    intent.putExtra("gid", groupId);
                    intent.putExtra("listPopedom", (Serializable) circleInfo.result.popedoms);
                    intent.putExtra("isTrueName", circleInfo.result.info.isTrueName);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    }

    private void registerRefreshReceiver() {
        // The action string is this class's full name, so any broadcast with that action moves the
        // pager when a position is pending.
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.it.xinsheng.circle.newcircle.activity.CircleContentActivity");
        registerReceiver(refreshReceiver, filter);
    }

    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (pendingPosition != -1) {
                viewPagerHolder.getViewPager().setCurrentItem(pendingPosition);
            }
        }
    }

    private RefreshReceiver refreshReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initContent, ending delivery once the screen is gone.
        unregisterReceiver(refreshReceiver);
    }

    /** The circle's info, parsed as the bean class given: its tabs and header. */
    static class CircleInfoCallback extends ProtocolCallback<JSONObject> {
        private final CircleContentActivity activity;
        /**
         * Lets the reply be parsed into the wrapper bean or a subclass of it.
         */
        private final Class<? extends CircleInfoBean.CircleInfoWarpperBean> beanClass;

        CircleInfoCallback(CircleContentActivity activity, Class<? extends CircleInfoBean.CircleInfoWarpperBean> beanClass) {
            this.activity = activity;
            this.beanClass = beanClass;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // Replies missing result or info, or arriving after the screen began finishing, are
            // dropped, leaving circleInfo null.
            CircleInfoBean.CircleInfoWarpperBean result = JsonUtils.parseObject(json.toString(), beanClass);
            if (result == null || result.result == null || result.result.info == null || activity.isFinishing()) {
                return;
            }
            activity.applyCircleInfo(result);
            // Caches the filtered result under this group's id; onResume later reads isAttention
            // back from it.
            CircleInfoCache.getInstance().putCircleInfo(activity.groupId, result);
            activity.bindHeader();
            activity.setupHeaderAndPager();
        }

        @Override
        public void onFailure(int code, String errMsg) {
            // Only a toast: circleInfo stays null, no pager is built and clicks stay ignored.
            ToastUtil.showToast(errMsg);
        }
    }

    /** Joining the circle: the server's state (1 joined, 2 waiting for examination) shows in the header. */
    static class JoinCallback extends ProtocolCallback<JSONObject> {
        private final CircleContentActivity activity;

        JoinCallback(CircleContentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            ToastUtil.showToast(json.optString("desc"));
            JSONObject result = json.optJSONObject("result");
            // The status defaults to "1" when result or its status is absent:
            // {"result":{"status":"2"}} sets "2", and a reply without result sets "1".
            activity.circleInfo.result.info.setIsAttention(result == null ? "1" : result.optString("status", "1"));
            // Rebuilding the header makes it follow the new attention state.
            activity.bindHeader();
        }

        @Override
        public void onFailure(int code, String errMsg) {
            ToastUtil.showToast(errMsg);
        }
    }
}
