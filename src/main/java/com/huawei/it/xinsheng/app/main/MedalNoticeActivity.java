/*
 * Shows medal notices from the "medalNotice" intent list in a ViewPager, one page and one
 * indicator dot per medal, with a focus dot that slides over the dots as pages scroll.
 * initViewData first sends a request marking medals read, then builds every page and dot, attaches
 * the adapter and page listener, and posts a first advance two seconds later. From then on the
 * Handler carries the auto-advance: each page selection posts the next one, a drag cancels
 * everything queued, and returning to idle on the same page posts again. onDestroy clears the
 * Handler's queue.
 */
package com.huawei.it.xinsheng.app.main;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.ArrayList;
import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import protocol.ProtocolFactory;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import org.json.JSONObject;

/**
 * 获得勋章提醒
 */
public class MedalNoticeActivity extends AppBaseActivity {

    /**
     * 勋章提醒ViewPage
     */
    private ViewPager viewPager;

    /**
     * 关闭按钮
     */
    private ImageView closeView;

    /**
     * 指示器焦点View
     */
    private ImageView pointFocusView;

    /**
     * 指示器容器View
     */
    private LinearLayout pointContainer;

    /**
     * 指示器焦点间的距离
     */
    private int pointSpacing;

    /**
     * Serves the prebuilt views in pageViews; it never inflates pages itself.
     */
    private MedalPagerAdapter pagerAdapter;

    /**
     * Holds one view per entry of medalResults, in the same order, so page index, medal index and
     * dot index all match.
     */
    private List<View> pageViews;

    private List<MedalResult> medalResults;

    /**
     * Page index recorded when a drag starts, and -1 while no drag is in progress; on idle it
     * shows whether the drag left the page unchanged.
     */
    private int pageBeforeDrag = -1;

    /**
     * Created in initViewData on the UI thread; every delayed page advance is posted here, so one
     * removeCallbacksAndMessages(null) call stops them all.
     */
    private Handler handler;

    private DataProtocol medalReadRequest;

    private HttpResponseCallback<JSONObject> medalReadCallback;

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_medal_notice;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        viewPager = (ViewPager) findViewById(R.id.notice_viewpager);
        pointFocusView = (ImageView) findViewById(R.id.iv_pointfocus);
        closeView = (ImageView) findViewById(R.id.iv_close);
        pointContainer = (LinearLayout) findViewById(R.id.ll_point_container);
    }

    @Override
    public void initViewData() {
        //设置勋章提醒已读
        sendMedalReadRequest();

        // One page and one dot are built for each element of this list.
        medalResults = getIntent().getParcelableArrayListExtra("medalNotice");

        pageViews = new ArrayList<>();
        for (int i = 0; i < medalResults.size(); i++) {
            pageViews.add(createMedalView(medalResults.get(i)));

            // 添加指示器
            ImageView pointView = new ImageView(this);
            pointView.setImageResource(R.drawable.xinsheng_new_guide_nav);
            LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first dot gets no margin and every later dot a 10-pixel left margin, which sets
            // the spacing measured in initPointSpacing.
            if (i != 0) {
                vParams.leftMargin = 10;
            }
            pointContainer.addView(pointView, vParams);
        }
        pagerAdapter = new MedalPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The listener is set before the first timed advance fires, so that advance reaches
        // onPageSelected, which posts the next one and keeps the cycle going.
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // 为了能获取到最新的两个指示器的间距
        initPointSpacing();

        handler = new Handler();
        // 添加定时器，每两秒执行一次任务，跳转到下一页
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first advance adds 1 without wrapping; ViewPager clamps an index past the
                // end, so with a single page nothing changes and no further advance is posted.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }, 2000);
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Clears every pending advance so none runs after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 创建一个显示勋章的view
     */
    private View createMedalView(MedalResult medalResult) {
        View medalView = inflate(R.layout.medal_notice_view);
        ImageView bigImg = (ImageView) medalView.findViewById(R.id.rv_medal_big);
        TextView medalName = (TextView) medalView.findViewById(R.id.tv_medal_name);
        TextView medalDesc = (TextView) medalView.findViewById(R.id.tv_medal_desc);
        TextView medalTime = (TextView) medalView.findViewById(R.id.tv_medal_confertime);
        TextView medalSort = (TextView) medalView.findViewById(R.id.tv_medal_sort);

        ImageLoader.getInstance().loadImage(this, bigImg, medalResult.getBigAttach());
        medalName.setText(medalResult.getMedal_name());
        medalDesc.setText(medalResult.getMedal_desc());
        // The confer time and the sort value fill string resources; the sort is turned into text
        // by appending an empty string.
        medalTime.setText(ResourceUtils.getString(R.string.str_medal_get, medalResult.getConferTime()));
        medalSort.setText(ResourceUtils.getString(R.string.ste_medal_sort, medalResult.getSort() + ""));

        return medalView;
    }

    /**
     * 发送勋章已读请求
     */
    private void sendMedalReadRequest() {
        // Fire-and-forget: a fresh protocol and a plain callback are built for each call, and the
        // response is not read anywhere in this class.
        medalReadRequest = ProtocolFactory.getInstance().createProtocol(this);
        medalReadCallback = new HttpResponseCallback<>();
        medalReadRequest.setUrl(UrlManager.phpUrlMobile("Notify", "setMedalRead"));
        medalReadRequest.setListener(medalReadCallback);
        medalReadRequest.execute();
    }

    /**
     * 获取两个指示器的间距
     *
     */
    private void initPointSpacing() {
        // With fewer than two dots no spacing can be measured, so pointSpacing stays 0 and the
        // focus dot never moves.
        if (pointContainer.getChildCount() >= 2) {
            pointFocusView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onGlobalLayout() {
                    // Runs after layout because getLeft is 0 until views are laid out; for
                    // example, dots at left 0 and 30 give a spacing of 30. The listener removes
                    // itself so the spacing is measured once.
                    pointSpacing = pointContainer.getChildAt(1).getLeft()
                            - pointContainer.getChildAt(0).getLeft();
                    // 为了防止此方法被多次调用
                    pointFocusView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * ViewPage适配器
     */
    private class MedalPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reports 0 before pageViews is built.
            return pageViews != null ? pageViews.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the cached view to the pager and returns that same view as the page key, which
            // isViewFromObject compares by identity.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object object) {
            return arg0 == object;
        }

    }

    /**
     * 为了监听ViewPage和指示器的联动，定义一个ViewPage的页面监听器
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * 选中某页
         */
        @Override
        public void onPageSelected(int position) {
            // 位置改变时，添加定时器，每两秒执行一次任务，跳转到下一页
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Wraps with modulo; with 3 pages, an advance from index 2 goes to index 0.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageViews.size());
                }
            }, 2000);
        }

        /**
         * 页面正在滚动
         */
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // 随着滚动指示器焦点View动态改变
            int l = (int) (position * pointSpacing + positionOffset * pointSpacing + 0.5f);
            // The focus dot's left margin follows the scroll: with position 1, offset 0.5 and
            // spacing 30, it is 30 + 15 + 0.5, which truncates to 45.
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) pointFocusView
                    .getLayoutParams();
            lParams.leftMargin = l;
            pointFocusView.setLayoutParams(lParams);
        }

        /**
         * 页面配滚动状态改变
         * <p>
         * SCROLL_STATE_IDLE  0
         * SCROLL_STATE_DRAGGING  1 手指在拖拽时的状态
         * SCROLL_STATE_SETTLING  2 手指抬起的状态
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // A drag that ends on the same page fires no onPageSelected, so the advance is
                    // posted here; after a page change onPageSelected has already posted one. A -1
                    // value never equals a page index, so timed scrolls never post here.
                    if (pageBeforeDrag == viewPager.getCurrentItem()) {
                        //添加定时器，每两秒执行一次任务，跳转到下一页
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageViews.size());
                            }
                        }, 2000);
                    }
                    pageBeforeDrag = -1;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    // 移除任务队列里的所有任务，把要添加的任务放入延迟消息队列
                    handler.removeCallbacksAndMessages(null);
                    pageBeforeDrag = viewPager.getCurrentItem();
                    break;
                default:
                    break;
            }

        }
    }
}
