/*
 * Hosts four video list tabs in a pager under a sliding tab strip with a fixed light style, plus a
 * post-video button. initContentView inflates the layout, hides the button when the app bottom bar
 * is enabled and styles the strip; initViewData supplies titles and an adapter that maps each
 * index to a list fragment; initViewListener wires the button to open video posting. Day or night,
 * the same light colours are applied and the night overlay stays hidden.
 */
package com.huawei.it.xinsheng.app.video.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.shortvideo.ShortVideoListFragment;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

import z.td.component.holder.CustomPagerSlidingTabScripHolder;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.utils.Logger2;
import z.td.component.view.CustomPagerSlidingTabScrip;

@Route(path = "/video/MainVideoListOutFragment")
public class MainVideoListOutFragment extends AppBaseFragment {

    private FragmentViewPagerHolder mViewPagerHolder;
    private List<String> topViewList = new ArrayList<>();
    private CustomPagerSlidingTabScrip tabScrip;
    private CustomPagerSlidingTabScripHolder scripHolder;
    private ImageView ivToPostVideo;
    private FrameLayout fr_night_coverage;//夜间模式 灰色半透明颜色覆盖层

    @Override
    public View initContentView(Bundle bundle) {
        View infalte = inflate(R.layout.fragment_video_list2);
        fr_night_coverage = (FrameLayout) infalte.findViewById(R.id.fr_night_coverage);
        ivToPostVideo = (ImageView) infalte.findViewById(R.id.iv_to_postvideo);
        // The post button is shown only when ConfigInfoManager reports the app bottom bar closed.
        ivToPostVideo.setVisibility(ConfigInfoManager.Companion.isOpenAppBottomBar() ? View.GONE:View.VISIBLE);
        FrameLayout flContainTitle = (FrameLayout) infalte.findViewById(R.id.fl_contain_title);
        scripHolder = new CustomPagerSlidingTabScripHolder(mContext);
        scripHolder.addSelf2View(flContainTitle);

        tabScrip = scripHolder.getTabScrip();

        tabScrip.setShouldExpand(true);
        tabScrip.setCompactItemLayout(true);
        tabScrip.setTextSize(ResourceUtils.dpToPx(14f));
        tabScrip.setTextSizeSelect(ResourceUtils.dpToPx(14f));
        tabScrip.setIndicatorHeight(ResourceUtils.dpToPx(3f));
        // Strip colours are fixed here; initDayOrNight adds only the selected text colour and the
        // underline colour.
        tabScrip.setUnderlineHeight(ResourceUtils.dpToPx(0.5f));
        tabScrip.setIndicatorColor(Color.parseColor("#ff8000"));
        tabScrip.setTextColor(Color.parseColor("#FF7E7B76"));

        FrameLayout flMain = (FrameLayout) infalte.findViewById(R.id.fl_main);
        mViewPagerHolder = new FragmentViewPagerHolder(getActivityZ());
        mViewPagerHolder.addSelf2View(flMain);
        // Retains up to two pages on each side of the current tab; from the first tab, the last of
        // the four is outside that range and may be destroyed.
        mViewPagerHolder.getPager().setOffscreenPageLimit(2);
        return infalte;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        getRootView().setBackgroundColor(ResourceUtils.getColor(R.color.white));
        tabScrip.setTabTextColorSelect(ResourceUtils.getColor(R.color.common_title));
        tabScrip.setUnderlineColor(ResourceUtils.getColor(R.color.gray_line));
        fr_night_coverage.setVisibility(View.GONE);
    }

    @Override
    public void initViewData() {
        // Titles follow the getItem order: recommended 0, subject 1, latest 2, short 3.
        topViewList.add(ResourceUtils.getString(R.string.str_video_contentlist_recommended));
        topViewList.add(ResourceUtils.getString(R.string.str_video_contentlist_subject));
        topViewList.add(ResourceUtils.getString(R.string.str_video_contentlist_latest));
        topViewList.add(ResourceUtils.getString(R.string.str_video_contentlist_short));

        IAdapter adapter = new IAdapter() {
            @Override
            public int getSize() {
                return topViewList.size();
            }

            @Override
            public Fragment getItem(int index) {
                Fragment fragment = null;
                // Indexes 0 to 2 share MainVideoListTypeFragment with a type key, null giving the
                // latest list; 3 is the short list built with false; anything else falls back to
                // the recommended list.
                switch (index) {
                    case 0:
                        fragment = MainVideoListTypeFragment.newInstance("RECOMMEND_VIDEO");
                        break;
                    case 1:
                        fragment = MainVideoListTypeFragment.newInstance("SUBJECT_VIDEO");
                        break;
                    case 2:
                        fragment = MainVideoListTypeFragment.newInstance(null);
                        break;
                    case 3:
                        fragment = ShortVideoListFragment.newInstance(false);
                        break;
                    default:
                        fragment = MainVideoListTypeFragment.newInstance("RECOMMEND_VIDEO");
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int index) {
                return topViewList.get(index);
            }
        };
        mViewPagerHolder.setupAdapter(getChildFragmentManager(), adapter);
        scripHolder.setViewPager(mViewPagerHolder.getPager());
    }

    @Override
    public void initViewListener() {
        ivToPostVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the tap to the UEM tracker and logs it before opening video posting from
                // this fragment's context.
                UemTracker.trackEvent(view);
                Logger2.debug(TAG, "View onClick: ivToPostVideo");
                ThreadActivity.postVideo(getContext());
            }
        });
    }

    @Override
    public boolean isPaddingLR() {
        return true;
    }
}
