/*
 * Horizontal scrolling title strip that works with a ViewPager. setIndicatorAndItemView builds one
 * item view per title by reflection and puts each into an inner LinearLayout, keyed by index in a
 * SparseArray. Clicking an item jumps the pager to that index. setViewPager installs a page
 * listener that fades the current and next items by the scroll offset, scrolls the strip to
 * follow, marks the selected item, and forwards every event to an optional outside listener.
 * currentIndex is the selection shared by the build, the click path, page selection and saved
 * state.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.widget.viewpager.interfaces.IIndicatorItemView;

import java.util.HashMap;

import z.td.component.utils.Logger2;

/**
 * 配合ViewPager使用的标题指示器
 */
public class XsViewpagerIndicator extends HorizontalScrollView implements View.OnClickListener {
    private static final String TAG = XsViewpagerIndicator.class.getSimpleName();   //当前类表标识
    /**
     * Used as the horizontal overscroll limit, in raw pixels, in overScrollBy; it is not scaled by
     * density.
     */
    private static final int MAX_SCROLL_HEIGHT = 133;
    /**
     * Starts as a dp count; initView converts it once to pixels, so it holds pixels from then on.
     */
    private int itemViewMarge = 6;                          //IndicatorItemView间隔
    private LinearLayout mContainerLL;                      //IndicatorItemView会被添加到此布局
    private String[] mIndicator;                            // pager text

    //当前页角标
    private int currentIndex;                               // curr mPager

    private ViewPager mViewPager;                           // viewpagerIndicator类需要配合viewpager一起使用
    /**
     * Holds only the last item built by attachToIndicator; items by index are kept in
     * mIndicatorItemViews.
     */
    private IIndicatorItemView indicatorItemView;           // indicator item view对象
    /**
     * Keys run from 0 to the title count minus one, but an item whose construction threw is
     * absent, so gaps are possible.
     */
    private SparseArray<IIndicatorItemView> mIndicatorItemViews;    //Item,以Item角标作为键

    /**
     * Must be a View subclass with a public constructor taking a single Context, since
     * attachToIndicator creates it reflectively and casts it to View.
     */
    private Class<? extends IIndicatorItemView> mClazz;    //如果要自定义Item，定义一个该类型的参数
    /**
     * Receives every pager event after the indicator has done its own handling; may be null.
     */
    private ViewPager.OnPageChangeListener mViewPagerChangeListener;

    /**
     * Given to each item when it is built and pushed to existing items by setIsDay.
     */
    private boolean isDay;


    /**
     * Maps an item index to a handler that replaces the page jump for that index; while the map is
     * null, every click jumps.
     */
    private HashMap<Integer, View.OnClickListener> specialListenerList;//缓存特殊点击事件

    public XsViewpagerIndicator(Context context) {
        super(context);
        initView(context);
    }

    public XsViewpagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XsViewpagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Rebuilds the strip from mIndicator and mClazz. It clears the old views and the index map,
     * then for each title creates an item, sets its text and day mode, adds it at WRAP_CONTENT
     * width with the converted side margins, marks it selected if it is currentIndex, and tags it
     * with its index for onClick. A title whose item fails to construct is logged and skipped,
     * leaving a gap that finishScroll and updateItemState tolerate.
     */
    private void attachToIndicator() {
        if (mContainerLL.getChildCount() > 0) {
            mContainerLL.removeAllViews();
            mIndicatorItemViews.clear();
        }
        int itemCount = mIndicator.length;
        for (int i = 0; i < itemCount; i++) {  //构建所有间隔元素
            try {
                // 获取当前Item实例
                indicatorItemView = (IIndicatorItemView) mClazz.getConstructor(Context.class).newInstance(getContext());

                // 设置文本
                indicatorItemView.setItemText(mIndicator[i]);
                indicatorItemView.setIsDay(isDay);
                // 设置Item宽高
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);//初始化item的宽高信息
                // 设置Item之间的间隔
                lp.setMargins(itemViewMarge, 0, itemViewMarge, 0);

                mContainerLL.addView((View) indicatorItemView, lp);         //把item View添加到布局中
                // 设置初始状态
                if (i == currentIndex) {
                    // Only the item at currentIndex is marked here; every other item keeps the
                    // default state of a new view.
                    indicatorItemView.onScrollFinish(true);
                }

                mIndicatorItemViews.put(i, indicatorItemView);             //把item view添加到mIndicatorItemViews中
                ((View) indicatorItemView).setTag(i);
                ((View) indicatorItemView).setOnClickListener(this);
            } catch (Exception e) {
                // Only the message is logged; the loop goes on with the next title.
                Logger2.error(TAG, "---attachToIndicator Exception---" + e.getMessage()); //  打印崩溃的日志
            }
        }
    }

    /**
     * 点击事件的处理方法
     * @param position 页面index
     */
    private void flushIndecator(final int position) {
        // With no pager attached, a click changes nothing, not even the selection.
        if (mViewPager != null) {
            // Passing false jumps without the smooth scroll animation. finishScroll is also called
            // directly so the strip's selection updates at once rather than waiting only on the
            // pager callback.
            mViewPager.setCurrentItem(position, false);
            finishScroll(position);
        }
    }

    /**
     * Called by every constructor. A HorizontalScrollView may host only one direct child, so all
     * items go into this single LinearLayout, and fillViewport stretches that row to the view
     * width when the titles are short.
     */
    private void initView(Context context) {
        setPadding(5, 0, 5, 0);
        mIndicatorItemViews = new SparseArray<>();                            //以角标作为键
        setFillViewport(true);
        //构建容器LinearLayout
        mContainerLL = new LinearLayout(getContext());                        //新建一个容器布局，也就是用来放控件的内部布局
        mContainerLL.setGravity(Gravity.CENTER);                              //设置居中
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);         //设置初始化高宽
        mContainerLL.setLayoutParams(flp);                                    //要设置mContainerLL的高宽
        addView(mContainerLL);                                                //添加此布局
        // px根据密度转换
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, for example 6 dp at density 3.0 gives 6 * 3 + 0.5 = 18.5,
        // truncated to 18 px.
        itemViewMarge = (int) (itemViewMarge * density + 0.5f);
    }

    /**
     * 将角标为position的Item标记为选中，其余Item标记为未选中
     */
    public void finishScroll(int position) {
        // Walks every stored item by its key, so missing indices are skipped. Also records position
        // so that a rebuild or saved state keeps the selection.
        int itemCount = mIndicatorItemViews.size();
        for (int i = 0; i < itemCount; i++) {
            boolean isCurrentItem = mIndicatorItemViews.keyAt(i) == position;
            mIndicatorItemViews.valueAt(i).onScrollFinish(isCurrentItem);
        }
        currentIndex = position;
    }

    @Override
    public void onClick(View v) {
        Logger2.info(TAG, "View onClick: flushIndecator");
        // The tag is the Integer index set in attachToIndicator, unboxed here.
        int position = (int) v.getTag();
        if (specialListenerList != null) {//如果有特殊点击处理
            // A special handler replaces the jump entirely, so the pager and the selection stay
            // unchanged for that index.
            if (specialListenerList.containsKey(position)) {
                specialListenerList.get(position).onClick(v);
            }else{
                //如果不是特殊点击处理的，直接按正常点击处理
                flushIndecator(position);
            }
        }else {
            flushIndecator(position);
        }
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only fields are restored. The restored currentIndex becomes the initial selection the
        // next time attachToIndicator runs.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        this.currentIndex = ss.currentPosition;
        this.mIndicator = ss.indicator;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.currentPosition = this.currentIndex;
        ss.indicator = this.mIndicator;

        return ss;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Swaps in MAX_SCROLL_HEIGHT as the horizontal limit and keeps the vertical limit the
        // caller passed.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, MAX_SCROLL_HEIGHT, maxOverScrollY, isTouchEvent);
    }

    /**
     * 设置Item间隔元素与间隔元素的实现类，以方便使用者可以自定义。 Must 设置跟 ViewPager相同的标题内容<br>
     *
     */
    public void setIndicatorAndItemView(String[] indicator, Class<? extends IIndicatorItemView> clazz) {
        // Both fields must be set before attachToIndicator reads them.
        this.mClazz = clazz;
        this.mIndicator = indicator;
        attachToIndicator();  //构建Indicator
        if (mViewPager != null) {
            // Moves the pager to the page that matches the current selection, so a saved
            // currentIndex carries over to the pager.
            mViewPager.setCurrentItem(currentIndex);//为Viewpager设置当前的页面
        }

    }

    /**
     * 设置理是否为亮色
     */
    public void setIsDay(boolean isDay) {
        // Stores the flag for later rebuilds and applies it to existing children; the cast relies
        // on every container child being an item view.
        this.isDay = isDay;
        int sum = mContainerLL.getChildCount();
        for (int i = 0; i < sum; i++) {
            IIndicatorItemView child = (IIndicatorItemView) mContainerLL.getChildAt(i);
            child.setIsDay(this.isDay);
        }
    }

    /**
     * 设置ViewPager滚动时监听
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // May be called before or after setViewPager, because the wrapper reads this field on each
        // event.
        mViewPagerChangeListener = listener;
    }

    /**
     * 为 ViewPgaer关联方法
     */
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;

        // Replaces any listener already set directly on the pager; outside code should register
        // through setOnPageChangeListener on the indicator instead.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (mViewPagerChangeListener != null) {
                    mViewPagerChangeListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page and positionOffset is the fraction moved toward
                // position + 1.
                updateItemState(position, positionOffset);//当向下翻页时，positionOffset的值会在0到1之间变化

                if (mViewPagerChangeListener != null) {
                    mViewPagerChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // An offset of 1 gives item position weight 0 and item position + 1 weight 1,
                // before finishScroll sets the selected flags.
                updateItemState(position, 1);
                finishScroll(position);  //更新角标为position的Item的选中状态

                if (mViewPagerChangeListener != null) {
                    mViewPagerChangeListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * 根据滚动偏移量更新当前Item与下一个Item的状态，并滚动指示器
     *
     * @param positionOffSet 表示当前页偏移量,取值[0,1],当向下翻页时，值会在0到1之间变化
     */
    public void updateItemState(int position, float positionOffSet) {
        // A next item is required, so the last index and out-of-range values return. With 4
        // titles, positions 0 to 2 proceed and 3 returns.
        if (position < 0 || position >= mIndicator.length - 1) {
            return;
        }

        IIndicatorItemView currentItemView = mIndicatorItemViews.get(position);//当前页面位置角标为position时的Item view
        IIndicatorItemView nextItemView = mIndicatorItemViews.get(position + 1);//下一个页面

        // Either item may be missing where its construction failed.
        if (nextItemView == null || currentItemView == null) {
            return;
        }

        // The two weights always sum to 1; offset 0.3 gives the current item 0.7 and the next item
        // 0.3.
        currentItemView.onScrollOffset(1 - positionOffSet);
        nextItemView.onScrollOffset(positionOffSet);
        // Centers the strip on a point that moves across the current item's width. Example: item
        // left 200, width 100, offset 0.5, view width 600 gives 200 + 50 - 300 + 50 = 0.
        // HorizontalScrollView's scrollTo clamps results that fall outside the scroll range.
        float left = currentItemView.getItemViewLeft() + positionOffSet * currentItemView.getItemViewWidth() - getMeasuredWidth() / 2 + currentItemView.getItemViewWidth() / 2;
        scrollTo((int) (left), 0);
    }

    /**
     * Carries currentIndex and the titles across save and restore. writeToParcel writes the
     * position, then the title count or -1 for null, then the array; the Parcel constructor reads
     * them back in the same order.
     */
    public static class SavedState extends BaseSavedState {
        int currentPosition;
        String[] indicator;


        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.currentPosition = in.readInt();

            // read String array
            int length = in.readInt();
            // -1 marks a null array and leaves indicator null.
            if (length != -1) {
                try {
                    this.indicator = new String[length];
                    // readStringArray reads its own length prefix and requires the array to
                    // already have that size, which is why a separate count is written before it.
                    in.readStringArray(this.indicator);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.currentPosition);

            // write String array
            try {
                if (this.indicator != null) {
                    out.writeInt(this.indicator.length);
                    out.writeStringArray(this.indicator);
                } else {
                    out.writeInt(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The Parcelable framework uses this creator to rebuild SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
