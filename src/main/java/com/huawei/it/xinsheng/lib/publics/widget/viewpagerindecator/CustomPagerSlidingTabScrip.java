/*
 * A horizontally scrolling strip of text tabs tied to a ViewPager. setViewPager installs
 * PageChangeRelay on the pager, and notifyDataSetChanged builds one TextView per page title into
 * tabsContainer. As the pager scrolls, the relay stores currentPosition and positionOffset,
 * scrolls the strip so the current tab stays in view, and forwards each event to the optional
 * pageListener. onDraw then paints an underline, an indicator under the current tab's text that
 * slides toward the next tab, and dividers. selectedPosition tracks which tab has the selected
 * text colour and is saved and restored through SavedState.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.Locale;

public class CustomPagerSlidingTabScrip extends HorizontalScrollView {

    /**
     * Each array holds a single attribute for obtainStyledAttributes, so index 0 of the resulting
     * TypedArray is android:textSize or android:textColor.
     */
    private static final int[] TEXT_SIZE_ATTRS =
        new int[] {
                android.R.attr.textSize
        };

    private static final int[] TEXT_COLOR_ATTRS =
        new int[] {
                android.R.attr.textColor
        };

    /**
     * Wrap-content width: tabs keep their natural width, and the strip scrolls when they overflow.
     */
    private LinearLayout.LayoutParams tabLayoutParams;

    /**
     * Weight 2 with zero width. It is used for every tab when shouldExpand is set, and later by
     * onMeasure for the tab at expandedTabIndex.
     */
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    /**
     * Weight 1 with zero width. onMeasure gives it to every tab except expandedTabIndex so the
     * tabs share the free width equally.
     */
    private LinearLayout.LayoutParams equalTabLayoutParams;

    /**
     * -1 matches no child index, so by default no tab keeps the double weight in onMeasure.
     */
    private int expandedTabIndex = -1;

    private final PageChangeRelay internalPageListener = new PageChangeRelay();

    private Locale locale;

    private LinearLayout tabsContainer;

    ViewPager viewPager;

    private int tabCount;

    /**
     * Index of the page the pager is scrolling from. Together with positionOffset, it places the
     * indicator.
     */
    private int currentPosition = 0;

    /**
     * Fraction of the way from currentPosition toward the next page, from 0 up to but not
     * including 1.
     */
    private float positionOffset = 0;

    private Paint rectPaint;

    private Paint dividerPaint;

    /**
     * Set after the first onMeasure that sees non-zero widths. No shown method clears it, so the
     * weight assignment happens once per view.
     */
    private boolean hasMeasured = false;

    private int indicatorColor = 0xff666666;

    private int underlineColor = 0x1a000000;

    private int dividerColor = 0x1a000000;

    private boolean shouldExpand = false;

    private boolean textAllCaps = true;

    //滚动时的偏移量
    private int scrollOffset = 52;

    //指示的默认高度
    private int indicatorHeight = 8;

    //指示下方线条的默认高度
    private int underlineHeight = 2;

    //分割线上下的内边距
    private int dividerPadding = 12;

    private boolean drawDivider = true;

    // 默认值都是dp
    private int tabPaddingLeftRight = 24;

    private int tabPadding = 5;

    private int dividerWidth = 1;

    private int tabTextSize = 12;

    private int tabTextColor = 0xff666666;

    private int tabTextColorSelect = 0xff666666;

    private int tabBackgroundResId = R.drawable.background_tab;

    private Typeface typeface = null;
    private int typefaceStyle = Typeface.NORMAL;

    private int tabLeftOffset = 0;

    private int lastScrollX = 0;

    /**
     * The tab whose text has tabTextColorSelect. updateTabStyles moves that colour from this tab
     * to the new one.
     */
    private int selectedPosition = 0;

    /**
     * External listener. PageChangeRelay forwards each pager event to it after its own handling.
     */
    public ViewPager.OnPageChangeListener pageListener;

    public CustomPagerSlidingTabScrip(Context context) {
        this(
                context,
                null);
    }

    public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs) {
        this(
                context,
                attrs,
                0);
    }

    public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs, int defStyle) {
        super(
                context,
                attrs,
                defStyle);
        // Fill viewport stretches tabsContainer to at least the strip's width, which lets weighted
        // tabs share the space. willNotDraw false is needed for onDraw to run, because a ViewGroup
        // skips its own drawing by default.
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer =
                new LinearLayout(
                        context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The defaults are first converted from dp, and the text size from sp, to pixels. For
        // example, at density 2 the 52 dp scroll offset becomes 104 px. Attributes read below
        // replace these values only when they are given in XML.
        scrollOffset =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        scrollOffset,
                        dm);
        indicatorHeight =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        indicatorHeight,
                        dm);
        underlineHeight =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        underlineHeight,
                        dm);
        dividerPadding =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dividerPadding,
                        dm);
        tabPaddingLeftRight =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        tabPaddingLeftRight,
                        dm);
        tabPadding =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        tabPadding,
                        dm);
        dividerWidth =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dividerWidth,
                        dm);
        tabTextSize =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        tabTextSize,
                        dm);

        // get system attrs (android:textSize and android:textColor)
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs,
                        TEXT_SIZE_ATTRS);

        // android:textSize is applied first; if the custom p_tabTextSize read later is also given,
        // it wins.
        tabTextSize =
                a.getDimensionPixelSize(
                        0,
                        tabTextSize);
        // Each TypedArray is recycled before a is reassigned, which returns it to the shared pool.
        a.recycle();

        a =
                context.obtainStyledAttributes(
                        attrs,
                        TEXT_COLOR_ATTRS);

        tabTextColor =
                a.getColor(
                        0,
                        tabTextColor);
        a.recycle();

        // get custom attrs
        a =
                context.obtainStyledAttributes(
                        attrs,
                        R.styleable.p_CustomPagerSlidingTabScrip);

        indicatorColor =
                a.getColor(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_indicatorColor,
                        indicatorColor);
        underlineColor =
                a.getColor(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_underlineColor,
                        underlineColor);
        dividerColor =
                a.getColor(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_dividerColor,
                        dividerColor);
        indicatorHeight =
                a.getDimensionPixelSize(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_indicatorHeight,
                        indicatorHeight);
        underlineHeight =
                a.getDimensionPixelSize(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_underlineHeight,
                        underlineHeight);
        dividerPadding =
                a.getDimensionPixelSize(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_dividerPadding,
                        dividerPadding);
        drawDivider =
                a.getBoolean(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_isdrawdivider,
                        drawDivider);
        tabPaddingLeftRight =
                a.getDimensionPixelSize(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_tabPaddingLeftRight,
                        tabPaddingLeftRight);
        tabBackgroundResId =
                a.getResourceId(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_tabBackground,
                        tabBackgroundResId);
        shouldExpand =
                a.getBoolean(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_shouldExpand,
                        shouldExpand);
        scrollOffset =
                a.getDimensionPixelSize(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_scrollOffset,
                        scrollOffset);
        textAllCaps =
                a.getBoolean(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_textAllCaps,
                        textAllCaps);
        tabTextSize =
                a.getDimensionPixelSize(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_tabTextSize,
                        tabTextSize);
        tabTextColor =
                a.getColor(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_tabTextColor,
                        tabTextColor);
        tabTextColorSelect =
                a.getColor(
                        R.styleable.p_CustomPagerSlidingTabScrip_p_tabTextColorSelect,
                        tabTextColorSelect);
        a.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        tabLayoutParams =
                new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
        equalTabLayoutParams =
                new LinearLayout.LayoutParams(
                        0,
                        LayoutParams.MATCH_PARENT,
                        1.0f);
        expandedTabLayoutParams =
                new LinearLayout.LayoutParams(
                        0,
                        LayoutParams.MATCH_PARENT,
                        2f);
        // locale is still null at this point, so it always takes the current configuration's
        // locale.
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Expansion applies only when the width is bounded; with UNSPECIFIED the strip can be as
        // wide as its tabs.
        if (shouldExpand && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int myWidth = getMeasuredWidth();
            int childWidth = 0;
            for (int i = 0; i < tabCount; i++) {
                childWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
            }

            // Example: own width 1080 and tabs measuring 300, 200 and 250 (750 in total) fit, so
            // each tab gets equal weight and they split the free space evenly. If the tabs are
            // wider than the strip, they keep their params and the strip scrolls instead.
            if (!hasMeasured && childWidth > 0 && myWidth > 0) {
                if (childWidth <= myWidth) {
                    for (int i = 0; i < tabCount; i++) {
                        if (i == expandedTabIndex) {
                            tabsContainer.getChildAt(i).setLayoutParams(expandedTabLayoutParams);
                        } else {
                            tabsContainer.getChildAt(i).setLayoutParams(equalTabLayoutParams);
                        }
                    }
                }
                hasMeasured = true;
            }
        }
    }

    /**
     * Scroll target is the tab's left edge plus the in-swipe offset, pulled back by scrollOffset
     * except for the first tab at rest. Example: tab left 400, offset 50 and scrollOffset 104 give
     * 346, so the current tab sits 104 px from the strip's left edge.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // Skipping an unchanged position avoids calling scrollTo for every onPageScrolled that
        // lands on the same pixel.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor, or with no tabs, there is no child to index, so only the base
        // drawing happens.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        // draw underline
        rectPaint.setColor(underlineColor);
        // The underline spans the full width of tabsContainer, not just the visible part, and sits
        // in the bottom underlineHeight pixels.
        canvas.drawRect(
                0,
                height - underlineHeight,
                tabsContainer.getWidth(),
                height,
                rectPaint);
        rectPaint.setColor(indicatorColor);
        // The cast relies on notifyDataSetChanged having made every child a TextView.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft =
                ((TextView) currentTab).getPaint().measureText(
                        (((TextView) currentTab).getText().toString()));
        Drawable[] drawables = ((TextView) currentTab).getCompoundDrawables();
        float lineRight = 0;
        // Index 2 of getCompoundDrawables is the right-hand drawable; its minimum width counts
        // toward the centred block.
        if (drawables != null && drawables[2] != null) {
            lineRight = drawables[2].getMinimumWidth();
        }
        // The text and right drawable are centred as one block, and the indicator spans only the
        // text. A tab from 0 to 200 with 80 px of text and a 20 px drawable gives left 0 + (200 -
        // 80 - 20) / 2 = 50 and right 200 - 50 - 20 = 130.
        float currentTabViewLeft =
                currentTab.getLeft() + (currentTab.getWidth() - lineLeft - lineRight) / 2.0f;
        float currentTabViewRight =
                currentTab.getRight() - (currentTab.getWidth() - lineLeft - lineRight) / 2.0f
                        - lineRight;
        // if there is an offset, start interpolating left and right coordinates between current and
        // next tab
        if (positionOffset > 0f && currentPosition < tabCount - 1) {

            // Reached only while between pages and not on the last tab. The next tab's span is
            // computed from its text width alone, ignoring any drawable.
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            final float nextTabLeft =
                    ((TextView) nextTab).getPaint().measureText(
                            (((TextView) nextTab).getText().toString()));
            final float nextTabViewLeft =
                    nextTab.getLeft() + (nextTab.getWidth() - nextTabLeft) / 2.0f;
            final float nextTabViewRight =
                    nextTab.getRight() - (nextTab.getWidth() - nextTabLeft) / 2.0f;

            // Linear blend between the two spans. At offset 0.25, a left edge moving from 50 to
            // 250 is drawn at 0.25 * 250 + 0.75 * 50 = 100.
            currentTabViewLeft =
                    positionOffset * nextTabViewLeft + (1.0f - positionOffset)
                            * currentTabViewLeft;
            currentTabViewRight =
                    positionOffset * nextTabViewRight + (1.0f - positionOffset)
                            * currentTabViewRight;
        }

        canvas.drawRect(
                currentTabViewLeft,
                height - indicatorHeight,
                currentTabViewRight,
                height,
                rectPaint);
        if (drawDivider) {
            // draw divider
            dividerPaint.setColor(dividerColor);
            // tabCount - 1 dividers, one at the right edge of each tab except the last, inset by
            // dividerPadding at top and bottom.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(
                        tab.getRight(),
                        dividerPadding,
                        tab.getRight(),
                        height - dividerPadding,
                        dividerPaint);
            }
        }
    }

    /** Shows a tab for each page of the pager and follows its paging. */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // The relay replaces any listener already on the pager. Callers that need pager events
        // register through setOnPageChangeListener, and the relay forwards to that listener.
        pager.setOnPageChangeListener(internalPageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /** Makes the tabs again from the pager's page titles. */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so calling this again rebuilds the tabs rather than
        // appending. viewPager must already be set, as setViewPager does.
        tabsContainer.removeAllViews();
        // A null adapter gives zero tabs. A null page title shows as empty text.
        tabCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // Each iteration gets its own final copy, so each click listener selects its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            // With shouldExpand, every tab shares expandedTabLayoutParams until onMeasure swaps in
            // equal weights.
            tabsContainer.addView(tab, i, shouldExpand ? expandedTabLayoutParams : tabLayoutParams);
        }
        // Both positions start at the pager's page, so applyTabStyles colours that tab as selected
        // and updateTabStyles leaves it selected.
        currentPosition = viewPager.getCurrentItem();
        selectedPosition = currentPosition;
        applyTabStyles();
        updateTabStyles(currentPosition);
    }

    private void applyTabStyles() {
        // Re-applies background, padding, text size, typeface, caps and colour to every child. The
        // setters call this through restyle so a change reaches tabs that already exist.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            v.setBackgroundResource(tabBackgroundResId);
            v.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                // COMPLEX_UNIT_PX is used because tabTextSize was already converted to pixels.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(typeface, typefaceStyle);
                tab.setTextColor(i == selectedPosition ? tabTextColorSelect : tabTextColor);
                tab.setAllCaps(textAllCaps);
            }
        }
    }

    private void restyle() {
        applyTabStyles();
        invalidate();
    }

    public void setTextColorResource(int resId) {
        tabTextColor = getResources().getColor(resId);
        restyle();
    }

    public void setTextColor(int textColor) {
        tabTextColor = textColor;
        restyle();
    }

    public void setTextSize(int textSizePx) {
        tabTextSize = textSizePx;
        restyle();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        restyle();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        setUnderlineColor(getResources().getColor(resId));
    }

    public void setUnderlineHeight(int heightPx) {
        underlineHeight = heightPx;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int paddingPx) {
        dividerPadding = paddingPx;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int heightPx) {
        indicatorHeight = heightPx;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Only requests layout; existing tabs keep their params, and if hasMeasured is already
        // set, onMeasure does not reassign them.
        requestLayout();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        tabPaddingLeftRight = paddingPx;
        restyle();
    }

    private void updateTabStyles(int pos) {
        // Moves the selected colour from selectedPosition to pos. If either index has no child,
        // the cast of null throws and the exception is swallowed; finally still records pos, so
        // the next call starts from it.
        try {
            ((TextView) (tabsContainer.getChildAt(selectedPosition)))
                    .setTextColor(tabTextColor);
            ((TextView) (tabsContainer.getChildAt(pos)))
                    .setTextColor(tabTextColorSelect);
        } catch (Exception e) {

        } finally {
            selectedPosition = pos;
        }
    }

    /**
     * Carries currentPosition and selectedPosition across view recreation along with the base View
     * state.
     */
    static class SavedState extends BaseSavedState {
        int currentPosition;
        int selectedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(
                    dest,
                    flags);
            // Written in the same order the Parcel constructor reads them; changing one order
            // without the other swaps the two values.
            dest.writeInt(currentPosition);
            dest.writeInt(selectedPosition);
        }

        /**
         * The Parcelable framework looks up this static CREATOR field to rebuild SavedState from a
         * Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        private static class SavedStateCreator implements Parcelable.Creator<SavedState> {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        }

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        selectedPosition = savedState.selectedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        savedState.selectedPosition = selectedPosition;
        return savedState;
    }

    /**
     * 定制的OnPageChangeListener，用于监听选项卡的改变事件
     */
    private class PageChangeRelay implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            CustomPagerSlidingTabScrip.this.positionOffset = positionOffset;
            // Converts the fraction to pixels of the current tab. For example, a 200 px tab at
            // offset 0.5 gives 100, so the strip moves in step with the page.
            int offset = (int) (tabsContainer.getChildAt(position).getWidth() * positionOffset);
            scrollToChild(
                    position,
                    offset);
            // Redraws so that onDraw interpolates the indicator with the offset just stored.
            invalidate();
            if (pageListener != null) {
                pageListener.onPageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the strip snaps to the settled page with no fractional offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(
                        viewPager.getCurrentItem(),
                        0);
            }

            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the text colours follow selection; the indicator follows currentPosition from
            // onPageScrolled.
            updateTabStyles(position);
            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }
        }
    }
}
