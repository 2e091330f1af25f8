/*
 * A vertical layout that lets the user drag its content upward past the end of an inner scrolling
 * view, revealing a status view at the bottom and starting a refresh when released beyond that
 * view's height. onInterceptTouchEvent takes over the gesture once the inner view can scroll no
 * further down. onTouchEvent then scrolls the layout itself with friction and moves through State,
 * telling the status view each change. Release animations run through the OverScroller, which
 * computeScroll advances frame by frame. setIRefreshStatusView must be called before any gesture
 * reaches onTouchEvent, since the status view is lateinit, and setRefreshComplete ends a refresh.
 */
package com.huawei.it.xinsheng.lib.publics.widget.LoadMoreView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.OverScroller

import androidx.core.view.MotionEventCompat as MotionEventHelper

import xs.lib.common.base.widget.refresh.status.callback.IRefreshStatusView as RefreshStatusView


import androidx.core.view.ViewConfigurationCompat as ViewConfigurationHelper

class LoadMoreView : LinearLayout {

    //阻尼系数
    private val FRICTION = 2.0f

    constructor(context: Context?) : super(context){
        // Vertical, so a status view appended as the last child sits below the content.
        orientation = LinearLayout.VERTICAL
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        orientation = LinearLayout.VERTICAL
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        orientation = LinearLayout.VERTICAL
    }
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes){
        orientation = LinearLayout.VERTICAL
    }

    private lateinit var iRefreshStatusView: RefreshStatusView
    private var iRefreshStatusViewHeight = 0
    /**
     * Lazy, so it is fixed from the height at first use: a height of 800 gives 200, and later
     * resizes do not change it.
     */
    private val PULL_LIMIT by lazy { this.height/4 } // 下拉阻尼的临界值
    private val scaledPagingTouchSlop by lazy { ViewConfigurationHelper.getScaledPagingTouchSlop(ViewConfiguration.get(context)) }
    private var lastY:Float = 0f
    private var curState = State.none
    /**
     * Found on the first intercepted event and cached from then on.
     */
    private var searchScrollView : View? = null // 查找可滚动view
    private var needAdd2Parent = false  // 是否需要添加到parent
    var onRefreshListener: OnRefreshListener? = null

    //刷新状态
    enum class State {
        none,           //空闲
        pullToRefresh,  //下拉刷新
        releaseToRefresh, //释放刷新
        refreshing,     //正在刷新
    }

    interface OnRefreshListener {
        fun onRefresh()
    }

    /**
     * 下拉阻尼的动画
     * */
    private val overScroller :OverScroller by lazy {
        OverScroller(context)
    }

    /**
     * The animation lasts 300 ms and is stepped by computeScroll; equal positions start nothing.
     */
    private fun smoothScrollTo(fromY:Int,toY:Int){
        if(fromY == toY) {
            return
        }
        // A new target replaces any animation still running.
        overScroller.abortAnimation()
        overScroller.startScroll(0, fromY , 0,toY - fromY,300)
        postInvalidate()
    }
    override fun computeScroll() {
        super.computeScroll()

        if (overScroller.computeScrollOffset()){
            scrollTo(overScroller.currX,overScroller.currY)
            // Requests another frame until the scroller reports it has finished.
            postInvalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // 刷新禁能，父类拦截
        if (!isLoadMoreEnable) {
            return super.onInterceptTouchEvent(ev)
        }
        if (searchScrollView == null){
            searchScrollView = findScrollView(this)
        }

        if (MotionEventHelper.getActionMasked(ev) == MotionEvent.ACTION_DOWN){
            lastY = ev.y
        }
        // 可滚动view无法继续滚动时：上滑由当前view拦截，下滑且未滚动交给父类
        if (searchScrollView?.canScrollVertically(1) != true) {
            // The finger moved up at the end of the list, so this layout takes the gesture.
            if (lastY - ev.y > 0) {
                return true
            }
            if (lastY - ev.y < 0 && scrollY <= 0) {
                return super.onInterceptTouchEvent(ev)
            }
        }

        // 记录本次位置
        lastY = ev.y
        return super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec,
            if (isLoadMoreEnable) {
                // Adds the status view's height so it lies just below the visible area, for
                // example 1000 + 120 = 1120.
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + iRefreshStatusViewHeight, MeasureSpec.getMode(heightMeasureSpec))
            }else {
                heightMeasureSpec
            }
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // 刷新禁能，父类处理
        if (!isLoadMoreEnable) {
            return super.onTouchEvent(event)
        }

        // 下滑且未滚动，不处理
        if (lastY - event.y < 0  && scrollY <= 0){
            return super.onTouchEvent(event)
        }

        when(MotionEventHelper.getActionMasked(event)){
            MotionEvent.ACTION_MOVE -> {
                var friction = FRICTION
                // Positive when the finger moves up, which reveals more of the status view.
                val dis = (lastY - event.y).toInt()
                // While refreshing, dragging back down over a partly shown status view follows the
                // finger one to one.
                if (curState == State.refreshing && lastY - event.y < 0 && scrollY < iRefreshStatusViewHeight)
                    friction = 1f
                // Clamps at 0 so the content is never pulled below its resting place.
                if (scrollY + dis < 0){
                    scrollTo(0,0)
                }else if (scrollY + dis > PULL_LIMIT ){
                    // For example, a 40 px drag with friction 2 moves 10 px here and 20 px below
                    // the limit.
                    scrollBy(0, (dis/friction/friction).toInt())
                }else {
                    scrollBy(0, (dis/friction).toInt())
                }

                if (curState != State.refreshing) {
                    // Past the status view's height, release will refresh; states are reported
                    // only on change.
                    if (scrollY > iRefreshStatusViewHeight && curState != State.releaseToRefresh) {
                        curState = State.releaseToRefresh
                        iRefreshStatusView.releaseToRefresh()
                        // Returns early, so lastY is updated here instead of at the end.
                        lastY = event.y
                        return true
                    }
                    if (scrollY <= iRefreshStatusViewHeight && curState != State.pullToRefresh) {
                        curState = State.pullToRefresh
                        iRefreshStatusView.pullToRefresh()
                    }
                }

            }
            MotionEvent.ACTION_UP -> {
                // Released past the status view's height: the refresh starts only once, and the
                // layout settles with the status view fully shown.
                if (scrollY > iRefreshStatusViewHeight) {
                    if (curState != State.refreshing) {
                        curState = State.refreshing
                        iRefreshStatusView.refreshing()
                        onRefreshListener?.onRefresh()
                    }
                    smoothScrollTo(scrollY, iRefreshStatusViewHeight)
                }
                else {
                    if (curState != State.refreshing) {
                        curState = State.pullToRefresh
                        iRefreshStatusView.pullToRefresh()
                        smoothScrollTo(scrollY, 0)
                    }else{
                        // Equal positions make smoothScrollTo return at once, so a refresh in
                        // progress stays where the finger left it.
                        smoothScrollTo(scrollY, scrollY)
                    }
                }
            }
            else -> {}
        }
        lastY = event.y


        // Every event reaching here is consumed, so the gesture keeps flowing to this view.
        return true
    }

    var isLoadMoreEnable = true
        set(value) {
            field = value

            // Adds or removes the status view only when it was set up as a child of this layout.
            if (needAdd2Parent && !value){
                removeViewInLayout(iRefreshStatusView.toView())
            }else if (needAdd2Parent && value){
                addViewInLayout(iRefreshStatusView.toView(),this.childCount,LayoutParams(LayoutParams.MATCH_PARENT, iRefreshStatusViewHeight))
            }
            requestLayout()
        }

    /**
     * 配置刷新resource
     *
     * @param iRefreshStatusView 刷新状态ui接口
     * @params needAdd2Parent, 刷新ui是否添加到父布局
     * @params iRefreshStatusViewHeight, 刷新ui高度
     */
    fun setIRefreshStatusView(
        iRefreshStatusView: RefreshStatusView,
        needAdd2Parent:Boolean = false,
        iRefreshStatusViewHeight:Int=0
    ) {
        this.iRefreshStatusView = iRefreshStatusView
        this.iRefreshStatusViewHeight = iRefreshStatusViewHeight
        // The status view starts in its pull state whenever it is set.
        iRefreshStatusView.pullToRefresh()
        this.needAdd2Parent = needAdd2Parent

        if (needAdd2Parent){
            // Appended after the existing children so it sits below the content.
            addViewInLayout(iRefreshStatusView.toView(),this.childCount,LayoutParams(LayoutParams.MATCH_PARENT, iRefreshStatusViewHeight))
            requestLayout()
        }

    }

    fun setIRefreshStatusViewHeight(iRefreshStatusViewHeight:Int=0){
        this.iRefreshStatusViewHeight = iRefreshStatusViewHeight
        if (needAdd2Parent) {
            // Keeps the child's own height in step with the extra height added in onMeasure.
            iRefreshStatusView.toView().layoutParams?.height = iRefreshStatusViewHeight
        }
        requestLayout()
        postInvalidate()
    }

    /**
     * 刷新结束
     */
    fun setRefreshComplete() {

        // Calls made while not refreshing are ignored.
        if (curState != State.refreshing){
            return
        }

        // The next drag reports pullToRefresh again, because the state is no longer refreshing.
        curState = State.none
        smoothScrollTo(scrollY, 0)

    }

    /** The first view below group, depth first, that scrolls its content: a list, scroll view or web view. */
    private fun findScrollView(group: ViewGroup): View? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            // Each child is tested before its descendants, so an outer scrolling view wins over
            // one nested inside it.
            if (child is android.widget.AbsListView || child is android.widget.ScrollView
                || child is android.webkit.WebView || child is androidx.core.view.ScrollingView) {
                return child
            }
            if (child is ViewGroup) {
                findScrollView(child)?.let { return it }
            }
        }
        return null
    }
}
