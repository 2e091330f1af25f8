/*
 * Shows a tab strip over a pager holding one RecommendedFragment page per entry of
 * ConfigInfoManager.getEthicsSortType(), and wraps the result in a ZShowView state view.
 * initContentView inflates the layout, attaches the pager holder to its container and finds the
 * tab strip. initViewData, initViewListener and initDayOrNight all use tabScrip, so
 * initContentView must run before them. Screen capture is blocked through XsMdmHelper while
 * userVisibleHint is true, and allowed again when the fragment is hidden or destroyed. Day/night
 * mode recolors the strip, and selecting a page highlights that tab's text.
 */
package com.huawei.it.xinsheng.app.more.ethics

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.huawei.anyoffice.sdk.sandbox.SDKScreenShot
import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper
import z.td.component.view.CustomPagerSlidingTabScrip

import z.td.component.holder.base.StateView
import app.utils.ResourceUtils

import z.td.component.holder.FragmentViewPagerHolder
import z.td.component.holder.adapter.interfaces.IAdapter
import z.td.component.holder.base.ZShowView

/**
 * Des: 公关行止 父Fragment
 */
@Route(path = "/more/EthicsWindowFragment")
class EthicsWindowFragment : AppBaseFragment(),
    ViewPager.OnPageChangeListener {
    /**
     * Created with mContext on first access, which is in initContentView.
     */
    private val mViewPagerHolder: FragmentViewPagerHolder by lazy {
        FragmentViewPagerHolder(
            mContext
        )
    }
    private lateinit var tabScrip: CustomPagerSlidingTabScrip
    private lateinit var rootView: ViewGroup
    private lateinit var izShowable: StateView

    /**
     * Any exception from the SDK call is written to the disk log and swallowed, so onDestroy and
     * visibility changes go on past it.
     */
    private fun ableScreenShot() {
        try {
            SDKScreenShot.ableScreenShot(mContext)
        } catch (e: Exception) {
            DiskLogUtils.write(e)
        }
    }

    /**
     * Background, text and underline colors switch with the mode, while the indicator stays
     * R.color.xs_orange in both.
     */
    private fun changeTabsAttribute(day: Boolean) {
        if (day) {
            tabScrip.setBackgroundResource(R.color.white)
            tabScrip.setTextColorResource(R.color.common_secondarytext)
            tabScrip.setUnderlineColorResource(R.color.tab_indicator_color)
            tabScrip.setIndicatorColorResource(R.color.xs_orange)
        } else {
            tabScrip.setBackgroundResource(R.color.night)
            tabScrip.setTextColorResource(R.color.common_secondarytext_night)
            tabScrip.setUnderlineColorResource(R.color.night_tab_subline)
            tabScrip.setIndicatorColorResource(R.color.xs_orange)
        }
    }

    /**
     * A visible fragment blocks capture and a hidden one allows it. This runs both at view
     * creation and on every visibility change.
     */
    private fun setScreenShot() {
        if (userVisibleHint) {
            XsMdmHelper.disableScreenShot(mContext)
        } else {
            ableScreenShot()
        }
    }

    /**
     * First resets every tab to the secondary text color for the current mode, then gives only the
     * tab at position the title color. This expects the strip's first child to be the LinearLayout
     * of tabs. A tab that is not a TextView keeps the secondary color.
     */
    private fun setTabSelectedColor(position: Int) {
        tabScrip.setTextColorResource(if (this.dayOrNight) R.color.common_secondarytext else R.color.common_secondarytext_night)
        val childAt = tabScrip.getChildAt(0) as LinearLayout
        val tabSelect = childAt.getChildAt(position)
        if (tabSelect is TextView) {
            tabSelect.setTextColor(
                ResourceUtils.getColor(
                    if (this.dayOrNight) R.color.common_title else R.color.common_title_night
                )
            )
        }
    }

    override fun initContentView(bundle: Bundle?): View {
        rootView = inflate(R.layout.frame_titlebar_tab_contain) as RelativeLayout
        val container = rootView.findViewById<FrameLayout>(R.id.fl_contain)
        mViewPagerHolder.addSelf2View(container)
        tabScrip = rootView.findViewById<CustomPagerSlidingTabScrip>(R.id.tab_indicator)
        // Applies the capture rule as the view is built, not only when setUserVisibleHint fires.
        setScreenShot()
        // The state view wraps rootView, and its own root is what gets returned as the content
        // view. An error retry rebuilds the pages through initViewData.
        izShowable = object : ZShowView(mContext, rootView) {
            override fun onErrorRetry() {
                super.onErrorRetry()
                initViewData()
            }
        }
        return izShowable.rootViewZshow
    }

    override fun initDayOrNight(day: Boolean, notify: Boolean) {
        super.initDayOrNight(day, notify)
        changeTabsAttribute(day)
    }

    override fun initViewData() {
        super.initViewData()
        // Tab titles and page arguments both index this list, so the number of tabs equals its
        // size, and an empty list gives no pages.
        val ethicsSortType = ConfigInfoManager.getEthicsSortType()
        val adapter: IAdapter<Fragment> = object :
            IAdapter<Fragment> {
            override fun getSize(): Int {
                return ethicsSortType.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return ethicsSortType[position].name
            }

            override fun getItem(position: Int): Fragment {
                // Each page receives the sign of its entry. A new fragment is built each time the
                // adapter is asked for that position.
                return RecommendedFragment.newInstance(ethicsSortType[position].sign)
            }
        }
        mViewPagerHolder.setupAdapter(childFragmentManager, adapter)
        // Binds the strip after setupAdapter, so the pager it reads already has its adapter.
        tabScrip.setViewPager(mViewPagerHolder.pager)
    }

    override fun initViewListener() {
        // The strip forwards pager events to this fragment, and only onPageSelected acts on them.
        tabScrip.setOnPageChangeListener(this)
    }

    override fun isPaddingLR(): Boolean {
        return true
    }

    /**
     * Allows capture again once the fragment is destroyed, so leaving it does not leave capture
     * blocked.
     */
    override fun onDestroy() {
        super.onDestroy()
        ableScreenShot()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        setTabSelectedColor(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Every change of the hint reapplies the capture rule.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        setScreenShot()
    }
}
