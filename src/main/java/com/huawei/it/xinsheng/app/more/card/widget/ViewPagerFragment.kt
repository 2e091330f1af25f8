package com.huawei.it.xinsheng.app.more.card.widget

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment
import z.td.component.holder.FragmentViewPagerHolder
import z.td.component.holder.adapter.interfaces.IAdapter

class ViewPagerFragment : AppBaseFragment() {
    /**
     * Must be assigned before initViewData runs, or reading this lateinit throws.
     */
    lateinit var adapter: IAdapter<out Fragment>
    lateinit var mViewPagerHolder: FragmentViewPagerHolder
    override fun initContentView(savedInstanceState: Bundle?): View {
        val rootView =
            inflate(R.layout.common_xs_emptylayout_framelayout) as FrameLayout
        mViewPagerHolder = FragmentViewPagerHolder(context)
        rootView.addView(mViewPagerHolder.rootView)
        return rootView
    }

    override fun initViewData() {
        super.initViewData()
        // Needs mViewPagerHolder from initContentView. The cast drops the out projection so
        // setupAdapter accepts it, and the pages belong to this fragment's child manager.
        mViewPagerHolder.setupAdapter(childFragmentManager, adapter as IAdapter<Fragment>)
    }
}
