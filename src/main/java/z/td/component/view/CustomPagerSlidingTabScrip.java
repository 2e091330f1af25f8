/*
 * A horizontally scrolling tab strip that follows a ViewPager. setViewPager installs the inner
 * PageChangeListener, and populateTabs builds one tab per adapter page: a plain TextView, or an
 * inflated icon-and-title layout when the adapter is a HeadPagerAdapter. As pages move, the
 * listener stores the pager position and fractional offset, scrolls the strip and invalidates it.
 * onDraw then paints an underline, an indicator under the current tab's text that slides toward
 * the next tab, and dividers. Selection lives in currentTab and is restyled by setSelectTabColor.
 * Until setViewPager runs, tabCount is zero, so styling and drawing do little beyond storing
 * values.
 */
package z.td.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.his.uem.sdk.UemTracker;

import app.ui.pager.HeadPagerAdapter;
import app.utils.AndroidUtils;
import app.utils.ResourceUtils;

import z.td.R;
import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

public class CustomPagerSlidingTabScrip extends HorizontalScrollView {
    /**
     * One-element attribute arrays, so the value is always read from index 0 of the obtained
     * TypedArray.
     */
    public static final int[] TEXT_SIZE_ATTRS = new int[]{android.R.attr.textSize};
    public static final int[] TEXT_COLOR_ATTRS = new int[]{android.R.attr.textColor};
    public final String logTag;
    /**
     * Left margin, in pixels, put before every compact-layout tab except the first.
     */
    public final int tabMargin;
    /**
     * Fixed pixel width of the indicator when the text span under the tab is wider than this.
     */
    public final int indicatorWidth;
    /**
     * Used by drawIndicator as the indicator's drawn height in pixels, measured up from the bottom
     * edge.
     */
    public final int indicatorGap;
    /**
     * Index of the tab that gets weight 2 instead of 1 in expand mode; -1 matches no tab, so every
     * tab gets equal weight.
     */
    public int expandedTabIndex;
    /**
     * Corner radii in dp for the rounded indicator, converted to pixels on each draw.
     */
    public float rx;
    public float ry;
    /**
     * Shadow settings copied onto each text tab when addTextTab creates it, so configureShadow
     * must run before setViewPager to have any effect.
     */
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor;
    /**
     * When non-empty, tab clicks broadcast a title prefixed with this value.
     */
    public String pageName;
    public final PageChangeListener internalPageListener;
    /**
     * Outer listener; each event from the inner listener is forwarded to it after the strip has
     * handled the event.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    public ViewPager viewPager;
    /**
     * Page index and fraction in [0, 1) last reported by onPageScrolled; onDraw uses them to place
     * and slide the indicator.
     */
    public int currentPosition = 0;
    public float positionOffset = 0.0F;
    public LinearLayout tabsContainer;
    public int tabCount;
    /**
     * Set once expandTabs has run, so weights are applied at most once per populateTabs call.
     */
    public boolean tabsExpanded;
    public int indicatorColor;
    public int underlineColor;
    public int dividerColor;
    public boolean shouldExpand;
    public boolean allCaps;
    public int scrollOffset;
    public int indicatorHeight;
    public int underlineHeight;
    public int dividerPadding;
    public boolean dividerEnabled;
    public int tabPaddingLeftRight;
    public int defaultTabPadding;
    public int dividerWidth;
    public int textSize;
    public int textSizeSelect;
    public int textColor;
    public int textColorSelect;
    public Typeface typeface;
    public int typefaceStyle;
    /**
     * Last scroll position requested by scrollToChild in its default mode, so an unchanged target
     * does not call scrollTo again.
     */
    public int lastScrollX;
    /**
     * Index of the tab currently styled as selected; setSelectTabColor reads it as the old tab
     * before overwriting it.
     */
    public int currentTab;
    public int tabBackground;
    public boolean compactLayout;
    public boolean showIcons;
    public Paint indicatorPaint;
    public Paint dividerPaint;
    /**
     * Shared layout-parameter instances applied by reference to many tabs; wrap for scrolling
     * mode, weight 1 and weight 2 for expand mode.
     */
    public LinearLayout.LayoutParams wrapLayoutParams;
    public LinearLayout.LayoutParams weightLayoutParams;
    public LinearLayout.LayoutParams heavyLayoutParams;
    public boolean drawUnderline;
    /**
     * Passed to setCurrentItem as the smooth-scroll flag when a tab is clicked.
     */
    public boolean doScroll;
    /**
     * When set, scrollToChild hands off to scrollToTabVisible instead of keeping the tab at
     * scrollOffset from the left.
     */
    public boolean scrollTypeEnabled;
    /**
     * Chooses a square indicator over one with rounded corners.
     */
    public boolean indicatorRect;

    public CustomPagerSlidingTabScrip(Context context) {
        this(context, null);
    }

    public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are given in dp or sp and converted to pixels, then overridden by layout
     * attributes. Example: scrollOffset 52 dp at density 2 becomes 104 px. textSize is set three
     * times, each later source winning: the sp default, then android:textSize, then the styleable
     * tabTextSize. textSizeSelect follows it each time. indicatorColor and indicatorHeight are not
     * read from attributes; only their setters change them.
     */
    public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.logTag = this.getClass().getSimpleName();
        this.expandedTabIndex = -1;
        this.internalPageListener = new PageChangeListener();
        this.tabsExpanded = false;
        this.indicatorColor = -30669;
        this.underlineColor = 436207616;
        this.dividerColor = 436207616;
        this.shouldExpand = false;
        this.allCaps = true;
        this.scrollOffset = 52;
        this.indicatorHeight = 8;
        this.underlineHeight = 1;
        this.dividerPadding = 12;
        this.dividerEnabled = true;
        this.tabPaddingLeftRight = 24;
        this.defaultTabPadding = 5;
        this.dividerWidth = 1;
        this.textSize = 12;
        this.textSizeSelect = 12;
        this.textColor = -10066330;
        this.textColorSelect = -10066330;
        this.typeface = null;
        this.typefaceStyle = 0;
        this.lastScrollX = 0;
        this.currentTab = 0;
        this.tabBackground = R.drawable.background_tab;
        this.compactLayout = false;
        this.showIcons = true;
        this.drawUnderline = true;
        this.doScroll = true;
        this.scrollTypeEnabled = false;
        this.indicatorRect = true;
        // Lets the tab container stretch to the strip's width when the tabs are narrower, so
        // centred or weighted tabs fill it.
        this.setFillViewport(true);
        // A scroll view skips onDraw by default; this is needed for the underline and indicator to
        // be painted.
        this.setWillNotDraw(false);
        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT, so the container fills the strip vertically.
        this.tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, -1));
        this.addView(this.tabsContainer);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // The fields set by these conversions are later used directly as pixel values.
        this.scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.scrollOffset, displayMetrics);
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.indicatorHeight, displayMetrics);
        this.underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.underlineHeight, displayMetrics);
        this.dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerPadding, displayMetrics);
        this.tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.tabPaddingLeftRight, displayMetrics);
        this.defaultTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.defaultTabPadding, displayMetrics);
        this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerWidth, displayMetrics);
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSize, displayMetrics);
        this.tabMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, displayMetrics);
        this.indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, displayMetrics);
        this.indicatorGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, displayMetrics);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, TEXT_SIZE_ATTRS);
        this.textSize = typedArray.getDimensionPixelSize(0, this.textSize);
        // The selected size follows the normal size unless setTextSizeSelect changes it later.
        this.textSizeSelect = this.textSize;
        typedArray.recycle();
        typedArray = context.obtainStyledAttributes(attrs, TEXT_COLOR_ATTRS);
        this.textColor = typedArray.getColor(0, this.textColor);
        typedArray.recycle();
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomPagerSlidingTabScrip);
        this.underlineColor = typedArray.getColor(R.styleable.CustomPagerSlidingTabScrip_underlineColor, this.underlineColor);
        this.dividerColor = typedArray.getColor(R.styleable.CustomPagerSlidingTabScrip_dividerColor, this.dividerColor);
        this.underlineHeight = typedArray.getDimensionPixelSize(R.styleable.CustomPagerSlidingTabScrip_underlineHeight, this.underlineHeight);
        this.dividerPadding = typedArray.getDimensionPixelSize(R.styleable.CustomPagerSlidingTabScrip_dividerPadding2, this.dividerPadding);
        this.dividerEnabled = typedArray.getBoolean(R.styleable.CustomPagerSlidingTabScrip_isdrawdivider, this.dividerEnabled);
        this.tabPaddingLeftRight = typedArray.getDimensionPixelSize(R.styleable.CustomPagerSlidingTabScrip_tabPaddingLeftRight, this.tabPaddingLeftRight);
        this.tabBackground = typedArray.getResourceId(R.styleable.CustomPagerSlidingTabScrip_tabBackground2, this.tabBackground);
        this.shouldExpand = typedArray.getBoolean(R.styleable.CustomPagerSlidingTabScrip_shouldExpand, this.shouldExpand);
        this.scrollOffset = typedArray.getDimensionPixelSize(R.styleable.CustomPagerSlidingTabScrip_scrollOffset, this.scrollOffset);
        this.allCaps = typedArray.getBoolean(R.styleable.CustomPagerSlidingTabScrip_tab_textAllCaps, this.allCaps);
        this.textSize = typedArray.getDimensionPixelSize(R.styleable.CustomPagerSlidingTabScrip_tabTextSize, this.textSize);
        this.textSizeSelect = this.textSize;
        this.textColor = typedArray.getColor(R.styleable.CustomPagerSlidingTabScrip_tabTextColor2, this.textColor);
        // textColorSelect falls back to its preset default, not to the textColor read from
        // attributes.
        this.textColorSelect = typedArray.getColor(R.styleable.CustomPagerSlidingTabScrip_tabTextColorSelect, this.textColorSelect);
        typedArray.recycle();
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStrokeWidth(this.dividerWidth);
        this.wrapLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.weightLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        // Rather than rebuilding them on every layout pass, tabs are handed these shared params.
        this.heavyLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F);
    }

    /**
     * Moves the selected look from currentTab to position: normal color, size and no fake bold on
     * the old tab, and the selected color, size and fake bold on the new one. For icon tabs the
     * adapter also reloads each icon with its selected flag. The branch is picked from the old
     * tab's type, and the new tab is assumed to be the same kind.
     */
    private void setSelectTabColor(int position) {
        try {
            if (this.tabsContainer.getChildAt(this.currentTab) instanceof TextView) {
                ((TextView) this.tabsContainer.getChildAt(this.currentTab)).setTextColor(this.textColor);
                ((TextView) this.tabsContainer.getChildAt(this.currentTab)).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                ((TextView) this.tabsContainer.getChildAt(position)).setTextColor(this.textColorSelect);
                ((TextView) this.tabsContainer.getChildAt(position)).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSizeSelect);
                ((TextView) this.tabsContainer.getChildAt(this.currentTab)).getPaint().setFakeBoldText(false);
                ((TextView) this.tabsContainer.getChildAt(position)).getPaint().setFakeBoldText(true);
            } else if (this.tabsContainer.getChildAt(this.currentTab) instanceof LinearLayout && this.viewPager.getAdapter() instanceof HeadPagerAdapter) {
                // Icon tabs hold the ImageView at child 0 and the title TextView at child 1.
                ImageView oldIcon = (ImageView) ((LinearLayout) this.tabsContainer.getChildAt(this.currentTab)).getChildAt(0);
                TextView oldTitle = (TextView) ((LinearLayout) this.tabsContainer.getChildAt(this.currentTab)).getChildAt(1);
                ((HeadPagerAdapter) this.viewPager.getAdapter()).loadPageTitleDrawable(this.currentTab, oldIcon, false);
                oldTitle.setTextColor(this.textColor);
                oldTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                ImageView newIcon = (ImageView) ((LinearLayout) this.tabsContainer.getChildAt(position)).getChildAt(0);
                TextView newTitle = (TextView) ((LinearLayout) this.tabsContainer.getChildAt(position)).getChildAt(1);
                ((HeadPagerAdapter) this.viewPager.getAdapter()).loadPageTitleDrawable(position, newIcon, true);
                newTitle.setTextColor(this.textColorSelect);
                newTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSizeSelect);
                oldTitle.getPaint().setFakeBoldText(false);
                newTitle.getPaint().setFakeBoldText(true);
            }
        } catch (Exception e) {
            // A failed cast or a missing child is only printed, so the finally block still runs.
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so currentTab always records the new selection and the
            // strip scrolls to it.
            this.currentTab = position;
            this.scrollToChild(position, 0);
        }
    }

    /**
     * Scrolls the strip so that the tab at position, shifted right by offset pixels, comes into
     * view. offset is used while a swipe is in progress. With no tabs it returns at once, because
     * getChildAt would give null.
     */
    public final void scrollToChild(int position, int offset) {
        if (this.tabCount == 0) {
            return;
        }

        int newScrollX = this.tabsContainer.getChildAt(position).getLeft() + offset;
        if (this.scrollTypeEnabled) {
            this.scrollToTabVisible(position, newScrollX);
        } else {
            // Keeps the target tab scrollOffset pixels from the left edge, except at the very
            // start with no offset. Example: tab left 600, offset 0, scrollOffset 104 gives
            // scrollX 496, while position 0 with offset 0 scrolls to 0.
            if (position > 0 || offset > 0) {
                newScrollX -= this.scrollOffset;
            }

            // Skips scrollTo while a drag keeps producing the same value; this mode alone updates
            // lastScrollX.
            if (newScrollX != this.lastScrollX) {
                this.lastScrollX = newScrollX;
                this.scrollTo(newScrollX, 0);
            }
        }
    }

    /**
     * Only stores the values; they are read when text tabs are created.
     */
    public void configureShadow(float radius, float dx, float dy, int color) {
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
    }

    /**
     * Resets every tab to the unselected look, then restores the selected look on currentTab. In
     * compact mode, layout params and padding are left to onLayout and createTabLayoutParams.
     * Otherwise expand mode uses weights and defaultTabPadding, and scrolling mode uses
     * wrap-content and tabPaddingLeftRight.
     */
    public final void updateTabStyles() {
        for (int i = 0; i < this.tabCount; ++i) {
            View tab = this.tabsContainer.getChildAt(i);

            if (!this.compactLayout) {
                if (this.shouldExpand) {
                    if (i == this.expandedTabIndex) {
                        tab.setLayoutParams(this.heavyLayoutParams);
                    } else {
                        tab.setLayoutParams(this.weightLayoutParams);
                    }

                    tab.setPadding(this.defaultTabPadding, 0, this.defaultTabPadding, 0);
                } else {
                    tab.setLayoutParams(this.wrapLayoutParams);
                    tab.setPadding(this.tabPaddingLeftRight, 0, this.tabPaddingLeftRight, 0);
                }
            }

            // Each tab is reset to the same background resource on every restyle.
            tab.setBackgroundResource(this.tabBackground);

            if (tab instanceof TextView) {
                TextView textTab = (TextView) tab;
                textTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                textTab.setTypeface(this.typeface, this.typefaceStyle);
                textTab.setGravity(Gravity.CENTER);
                textTab.setTextColor(this.textColor);
            } else if (tab instanceof LinearLayout && this.viewPager.getAdapter() instanceof HeadPagerAdapter) {
                LinearLayout tabLayout = (LinearLayout) tab;
                ImageView icon = (ImageView) tabLayout.getChildAt(0);
                TextView title = (TextView) tabLayout.getChildAt(1);
                // With icons shown, the title is centred only horizontally so it sits under the
                // icon; without them it is centred both ways.
                if (this.showIcons) {
                    ((LinearLayout) tab).getChildAt(0).setVisibility(View.VISIBLE);
                    title.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    ((LinearLayout) tab).getChildAt(0).setVisibility(View.GONE);
                    title.setGravity(Gravity.CENTER);
                }

                ((HeadPagerAdapter) this.viewPager.getAdapter()).loadPageTitleDrawable(i, icon, false);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                title.setTypeface(this.typeface, this.typefaceStyle);
                title.setTextColor(this.textColor);
            }
        }

        // The loop above left every tab unselected, so this reapplies the selected style and also
        // scrolls to that tab.
        this.setSelectTabColor(this.currentTab);
    }

    public float getRx() {
        return this.rx;
    }

    public float getRy() {
        return this.ry;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public boolean getShouldExpand() {
        return this.shouldExpand;
    }

    public int getTabBackground() {
        return this.tabBackground;
    }

    public int getTabPaddingLeftRight() {
        return this.tabPaddingLeftRight;
    }

    public View getTabsContainer() {
        return this.tabsContainer;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn in the layout editor or before tabs exist. The underline spans the
        // whole container width, not just the visible part, and the indicator paint is reused for
        // both.
        if (!this.isInEditMode() && this.tabCount != 0) {
            int height = this.getHeight();
            this.indicatorPaint.setColor(this.underlineColor);
            if (this.drawUnderline) {
                canvas.drawRect(0.0F, height - this.underlineHeight, this.tabsContainer.getWidth(), height, this.indicatorPaint);
            }

            this.indicatorPaint.setColor(this.indicatorColor);
            // The shadow layer is set on every frame, so the indicator always carries it whatever
            // the caller configured.
            this.indicatorPaint.setShadowLayer(3.0F, 0.0F, 3.0F, Color.parseColor("#80000000"));
            View currentTabView = this.tabsContainer.getChildAt(this.currentPosition);
            float left = 0.0F;
            float textWidth = 0.0F;
            float drawableWidth = 0.0F;
            TextPaint paint;
            CharSequence text;
            Drawable[] compoundDrawables;

            // For HeadPagerAdapter the measured text comes from the title TextView at child 1 of
            // the icon layout.
            if (this.viewPager.getAdapter() instanceof HeadPagerAdapter) {
                ViewGroup group = (ViewGroup) currentTabView;
                paint = ((TextView) group.getChildAt(1)).getPaint();
                text = ((TextView) group.getChildAt(1)).getText();
                compoundDrawables = ((TextView) group.getChildAt(1)).getCompoundDrawables();
            } else {
                TextView textTab = (TextView) currentTabView;
                paint = textTab.getPaint();
                text = textTab.getText();
                compoundDrawables = textTab.getCompoundDrawables();
            }

            // The indicator spans the title text, centred in the tab, with any right compound
            // drawable left out. Example: tab left 100, width 200, text 80, drawable 20 gives left
            // 150 and right 230.
            textWidth = this.measureTabTextWidth(paint, text);
            if (compoundDrawables[2] != null) {
                drawableWidth = compoundDrawables[2].getMinimumWidth();
            }

            left = currentTabView.getLeft() + (currentTabView.getWidth() - textWidth - drawableWidth) / 2.0F;
            float right = currentTabView.getRight() - (currentTabView.getWidth() - textWidth - drawableWidth) / 2.0F - drawableWidth;
            this.drawIndicatorWithOffset(canvas, left, right, height);
            // The superclass draw runs after the strip's own painting, so child views are drawn
            // over it.
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // In compact layout, each child gets zero padding and fresh params with tabMargin before
        // every layout pass, which replaces any styling from updateTabStyles.
        if (this.compactLayout) {
            int childCount = this.tabsContainer.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = this.tabsContainer.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                child.setLayoutParams(this.createTabLayoutParams(i));
            }
        }

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The widths are read after super.onMeasure, so the children's measured sizes are current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = this.getMeasuredWidth();
        int childCount = this.tabsContainer.getChildCount();
        int tabsWidth = 0;

        for (int i = 0; i < childCount; ++i) {
            View child = this.tabsContainer.getChildAt(i);
            // Adds each tab's measured width and its left and right padding.
            tabsWidth = tabsWidth + child.getMeasuredWidth() + child.getPaddingLeft() + child.getPaddingRight();
        }

        if (this.compactLayout) {
            int margin = this.tabMargin;
            int gapCount = childCount - 1;
            ViewGroup.LayoutParams params;
            params = this.tabsContainer.getLayoutParams();
            // Stretches the container to the strip's width when the tabs and their margins fit, so
            // the gravity set in the constructor centres them. Otherwise it wraps so the strip can
            // scroll. Example: three tabs totalling 500 px plus 2 × 60 px margins is 620 px, under
            // 720 px, so the width becomes 720.
            if (tabsWidth + margin * gapCount < measuredWidth) {
                params.width = measuredWidth;
            } else {
                params.width = LayoutParams.WRAP_CONTENT;
            }

            this.tabsContainer.setLayoutParams(params);
        } else if (this.shouldExpand && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            this.expandTabs(tabsWidth, measuredWidth);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Saved values are taken only while nothing has been selected or scrolled yet; if the
        // strip has already moved off the first tab, its live state wins.
        if (this.currentTab == 0 && this.currentPosition == 0) {
            this.currentPosition = savedState.currentPosition;
            // Restyles the tabs too: the pager's own restore then selects this tab again, and
            // would otherwise leave the tab styled at setViewPager looking selected.
            if (savedState.selectedTab < this.tabCount) {
                this.setSelectTabColor(savedState.selectedTab);
            }
        }

        // A new layout pass is requested so the restored position is measured and drawn.
        this.requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Saves the indicator position and the selected tab next to the superclass state;
        // SavedState writes them in that order.
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = this.currentPosition;
        savedState.selectedTab = this.currentTab;
        return savedState;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Builds an icon-and-title tab from sliding_tab_layout, with the title taken from the adapter.
     * The icon is loaded later by updateTabStyles and setSelectTabColor.
     */
    public final void addIconTab(final int position) {
        final CharSequence title = this.viewPager.getAdapter().getPageTitle(position);
        View tabView = ResourceUtils.inflate(this.getContext(), R.layout.sliding_tab_layout);
        TextView titleView = (TextView) tabView.findViewById(R.id.text_view);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        titleView.setText(title);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view is passed to UemTracker.trackEvent before the pager is moved.
                UemTracker.trackEvent(view);
                Logger2.info(CustomPagerSlidingTabScrip.this.logTag, "View onClick: view");
                // The captured position and title are fixed when the tab is built, so populateTabs
                // must run again if the adapter changes.
                CustomPagerSlidingTabScrip.this.viewPager.setCurrentItem(position, CustomPagerSlidingTabScrip.this.doScroll);
                if (!TextUtils.isEmpty(CustomPagerSlidingTabScrip.this.pageName)) {
                    Broadcast.setTitle(CustomPagerSlidingTabScrip.this.prefixTitle(title));
                }

            }
        });
        // Compact tabs get their margin params at once; other tabs get theirs from
        // updateTabStyles.
        if (this.compactLayout) {
            this.tabsContainer.addView(tabView, this.createTabLayoutParams(position));
        } else {
            this.tabsContainer.addView(tabView);
        }

    }

    /**
     * Builds a single-line, focusable text tab whose click moves the pager to position. The shadow
     * values are copied at creation time.
     */
    public final void addTextTab(final int position, final CharSequence title) {
        TextView tab = new TextView(this.getContext());
        tab.setText(title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        tab.setFocusable(true);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UemTracker.trackEvent(view);
                Logger2.info(CustomPagerSlidingTabScrip.this.logTag, "View onClick: tab");
                // With the underline turned off, clicking the tab that is already selected sends
                // the headline refresh broadcast before the pager is moved.
                if (!CustomPagerSlidingTabScrip.this.drawUnderline && position == CustomPagerSlidingTabScrip.this.currentTab) {
                    Broadcast.REFRESH_HEADLINE.send();
                }

                CustomPagerSlidingTabScrip.this.viewPager.setCurrentItem(position, CustomPagerSlidingTabScrip.this.doScroll);
                if (!TextUtils.isEmpty(CustomPagerSlidingTabScrip.this.pageName)) {
                    Broadcast.setTitle(CustomPagerSlidingTabScrip.this.prefixTitle(title));
                }

            }
        });
        if (this.compactLayout) {
            this.tabsContainer.addView(tab, this.createTabLayoutParams(position));
        } else {
            this.tabsContainer.addView(tab);
        }

    }

    /**
     * Width of the title as drawn: the paint's measurement of the plain string, plus the bounds
     * width of each ImageSpan drawable. Example: text measuring 60 px with one 24 px wide image
     * span gives 84.
     */
    public final float measureTabTextWidth(TextPaint paint, CharSequence text) {
        float width = paint.measureText(text.toString());
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            ImageSpan[] spans = spanned.getSpans(0, text.length(), ImageSpan.class);

            if (spans != null) {
                ImageSpan[] imageSpans = spans;
                int spanCount = spans.length;

                for (int i = 0; i < spanCount; ++i) {
                    ImageSpan span = imageSpans[i];
                    Rect bounds = span.getDrawable().getBounds();
                    width += (float) (bounds.right - bounds.left);
                }
            }
        }

        return width;
    }

    /**
     * Gives every tab weight 1, and expandedTabIndex weight 2, but only when the natural tab width
     * fits in the available width. If the tabs are too wide they keep their params, yet
     * tabsExpanded is still set, so there is no later retry. A zero width leaves the flag clear,
     * so the next measure tries again.
     */
    public final void expandTabs(int tabsWidth, int availableWidth) {
        if (!this.tabsExpanded && tabsWidth > 0 && availableWidth > 0) {
            int i;
            if (tabsWidth <= availableWidth) {
                for (i = 0; i < this.tabCount; ++i) {
                    if (i == this.expandedTabIndex) {
                        this.tabsContainer.getChildAt(i).setLayoutParams(this.heavyLayoutParams);
                    } else {
                        this.tabsContainer.getChildAt(i).setLayoutParams(this.weightLayoutParams);
                    }
                }
            }

            this.tabsExpanded = true;
        }

    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    /**
     * Existing tabs pick up compact params on the next onLayout, and tabs built later get them
     * when they are added.
     */
    public void setCompactItemLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
        this.requestLayout();
    }

    /**
     * Padding that updateTabStyles applies in expand mode only.
     */
    public void setDefaulttabPadding(int padding) {
        this.defaultTabPadding = padding;
        this.updateTabStyles();
    }

    public void setDrawDivider(boolean drawDivider) {
        this.dividerEnabled = drawDivider;
        this.invalidate();
    }

    public void setDoScroll(boolean doScroll) {
        this.doScroll = doScroll;
        this.invalidate();
    }

    /**
     * Does not invalidate; the new color shows on the next draw.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setIndicatorColorEnd(Integer color) {
    }

    public void setIndicatorColorResource(int resId) {
    }

    /**
     * The value only switches the indicator on or off (drawn when above zero); its height on
     * screen is indicatorGap.
     */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        this.invalidate();
    }

    public void setIndicatorRect(boolean indicatorRect) {
        this.indicatorRect = indicatorRect;
    }

    public void setIsDrawLine(boolean drawUnderline) {
        this.drawUnderline = drawUnderline;
        this.invalidate();
    }

    public void setIsScrollType(boolean scrollTypeEnabled) {
        this.scrollTypeEnabled = scrollTypeEnabled;
        this.invalidate();
    }

    public void setOnItemListener(CustomPagerSlidingTabScrip.OnItemListener listener) {
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setRx(float rx) {
        this.rx = rx;
    }

    public void setRy(float ry) {
        this.ry = ry;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        this.requestLayout();
    }

    /**
     * Existing tabs keep their background until updateTabStyles runs again.
     */
    public void setTabBackground(int tabBackground) {
        this.tabBackground = tabBackground;
    }

    public void setTabPaddingLeftRight(int tabPaddingLeftRight) {
        this.tabPaddingLeftRight = tabPaddingLeftRight;
        this.updateTabStyles();
    }

    public void setTabTextColorSelect(int textColorSelect) {
        this.textColorSelect = textColorSelect;
        this.updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.textColor = this.getResources().getColor(resId);
        this.updateTabStyles();
    }

    /**
     * Also resets the selected size to match, so call setTextSizeSelect afterwards to keep them
     * different.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        this.textSizeSelect = this.textSize;
        this.updateTabStyles();
    }

    public void setTextSizeSelect(int textSizeSelect) {
        this.textSizeSelect = textSizeSelect;
        this.updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        this.updateTabStyles();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        this.invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = this.getResources().getColor(resId);
        this.invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        this.invalidate();
    }

    /**
     * currentTab is taken from the pager before the adapter check, so the tab that matches the
     * pager's current item is the first one styled as selected. This replaces the listener set
     * through the pager's setOnPageChangeListener; other listeners must register through this
     * strip's own setOnPageChangeListener to receive forwarded events.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        this.currentTab = pager.getCurrentItem();
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            pager.setOnPageChangeListener(this.internalPageListener);
            this.populateTabs();
        }
    }

    /**
     * Draws a vertical line at the right edge of every tab except the last, inset dividerPadding
     * from the top and bottom.
     */
    public final void drawDividers(Canvas canvas, int height) {
        if (this.dividerEnabled) {
            this.dividerPaint.setColor(this.dividerColor);

            for (int i = 0; i < this.tabCount - 1; ++i) {
                View tab = this.tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), this.dividerPadding, tab.getRight(), height - this.dividerPadding, this.dividerPaint);
            }
        }

    }

    /**
     * When the span from left to right is wider than indicatorWidth, a bar exactly indicatorWidth
     * wide is centred in it; otherwise the bar fills the span. Example: left 150, right 230,
     * indicatorWidth 40 gives a bar from 170 to 210. Rounded corners use rx and ry converted from
     * dp.
     */
    public final void drawIndicator(Canvas canvas, int height, float left, float right) {
        if (this.indicatorHeight > 0) {
            if (this.indicatorRect) {
                if (right - left - (float) this.indicatorWidth > 0.0F) {
                    float start = left + (right - left - (float) this.indicatorWidth) / 2.0F;
                    canvas.drawRect(start, height - this.indicatorGap, start + this.indicatorWidth, height, this.indicatorPaint);
                } else {
                    canvas.drawRect(left, height - this.indicatorGap, right, height, this.indicatorPaint);
                }
            } else if (right - left - (float) this.indicatorWidth > 0.0F) {
                float start = left + (right - left - (float) this.indicatorWidth) / 2.0F;
                canvas.drawRoundRect(start, height - this.indicatorGap, start + this.indicatorWidth, height, AndroidUtils.dpToPx(AppUtils.getContext(), this.rx), AndroidUtils.dpToPx(AppUtils.getContext(), this.ry), this.indicatorPaint);
            } else {
                canvas.drawRoundRect(left, height - this.indicatorGap, right, height, AndroidUtils.dpToPx(AppUtils.getContext(), this.rx), AndroidUtils.dpToPx(AppUtils.getContext(), this.ry), this.indicatorPaint);
            }
        }
    }

    /**
     * During a swipe toward a next tab, the indicator's edges are blended linearly between the
     * current text span and the next one. The next span is the next tab's text, including image
     * spans but not compound drawables, centred in that tab. Example: current 150–230, next
     * 400–460, offset 0.25 gives left 212.5 and right 287.5. At offset 0 or on the last tab, the
     * span passed in is used unchanged.
     */
    public final void drawIndicatorWithOffset(Canvas canvas, float left, float right, int height) {
        if (this.positionOffset > 0.0F && this.currentPosition < this.tabCount - 1) {
            float nextLeft = 0.0F;
            float nextRight = 0.0F;
            View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
            Paint paint;
            CharSequence text;
            float textWidth;
            float offset;
            Rect bounds;
            if (this.viewPager.getAdapter() instanceof HeadPagerAdapter) {
                paint = ((TextView) ((ViewGroup) nextTab).getChildAt(1)).getPaint();
                text = ((TextView) ((ViewGroup) nextTab).getChildAt(1)).getText();
            } else {
                paint = ((TextView) nextTab).getPaint();
                text = ((TextView) nextTab).getText();
            }

            textWidth = paint.measureText(text.toString());
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                ImageSpan[] spans = spanned.getSpans(0, text.length(), ImageSpan.class);
                if (spans != null) {
                    ImageSpan[] imageSpans = spans;
                    int spanCount = spans.length;

                    for (int i = 0; i < spanCount; ++i) {
                        ImageSpan span = imageSpans[i];
                        bounds = span.getDrawable().getBounds();
                        textWidth += (float) (bounds.right - bounds.left);
                    }
                }
            }

            nextLeft = nextTab.getLeft() + (nextTab.getWidth() - textWidth) / 2.0F;
            nextRight = nextTab.getRight() - (nextTab.getWidth() - textWidth) / 2.0F;
            offset = this.positionOffset;
            left = nextLeft * offset + left * (1.0F - offset);
            right = nextRight * offset + right * (1.0F - offset);
        }

        this.drawIndicator(canvas, height, left, right);
        // Dividers are drawn after the indicator, so they appear on top of it.
        this.drawDividers(canvas, height);
    }

    /**
     * Returns a new object on each call, so each tab has its own margin; the first tab gets no
     * left margin.
     */
    public final LinearLayout.LayoutParams createTabLayoutParams(int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (position > 0) {
            params.leftMargin = this.tabMargin;
        }

        return params;
    }

    public final CharSequence prefixTitle(CharSequence title) {
        // Example: pageName "News" and title "Sports" gives "News-Sports"; an empty pageName
        // returns the title unchanged.
        return !TextUtils.isEmpty(this.pageName) ? this.pageName + "-" + title : title;
    }

    /**
     * Scrolls only as far as needed to show the tab, which is cast to TextView so this mode suits
     * text tabs only. A fully visible tab causes no scroll, and a tab with nothing visible goes to
     * targetScrollX. A tab cut off on the right is brought in by the hidden width (scrolling to
     * targetScrollX when it is the last tab). A tab cut off on the left is scrolled so the
     * previous tab's right edge, or the tab's own left edge, meets the strip's left edge.
     */
    public final void scrollToTabVisible(final int position, final int targetScrollX) {
        final TextView tab = (TextView) this.tabsContainer.getChildAt(position);
        Rect localRect = new Rect();
        Rect globalRect = new Rect();
        tab.getScrollX();
        tab.getGlobalVisibleRect(globalRect);
        boolean visible = tab.getLocalVisibleRect(localRect);
        if (visible) {
            // The local visible rect is narrower than the tab exactly when part of the tab is
            // clipped by the strip's edges.
            if (localRect.width() < tab.getWidth()) {
                if (this.getScrollX() < targetScrollX) {
                    Logger2.debug("CustomPagerSlidingTabScrip", "" + tab.getText() + "左半边可见");
                    if (this.tabsContainer.getChildCount() > position + 1) {
                        // Shifts the current scroll by the part of the tab's width that lies
                        // beyond the strip's width, measured from the tab's on-screen left edge.
                        this.scrollTo(tab.getWidth() - (this.getWidth() - globalRect.left) + this.getScrollX(), 0);
                    } else {
                        this.scrollTo(targetScrollX, 0);
                    }
                } else {
                    Logger2.debug("CustomPagerSlidingTabScrip", "" + tab.getText() + "右半边可见");
                    if (position > 0) {
                        this.scrollTo(this.tabsContainer.getChildAt(position - 1).getRight(), 0);
                    } else {
                        this.scrollTo(this.tabsContainer.getChildAt(position).getLeft(), 0);
                    }
                }
            } else {
                Logger2.debug("CustomPagerSlidingTabScrip", "" + tab.getText() + "全可见");
            }
        } else {
            Logger2.debug("CustomPagerSlidingTabScrip", "" + tab.getText() + "不可见");
            this.scrollTo(targetScrollX, 0);
        }

    }

    /**
     * Rebuilds all tabs from the adapter, restyles them, and clears tabsExpanded so the next
     * measure may expand them again. Each call also registers a one-shot layout listener that
     * scrolls to the pager's item once the child positions are known.
     */
    public void populateTabs() {
        if (this.viewPager != null) {
            this.tabsContainer.removeAllViews();
            PagerAdapter adapter = this.viewPager.getAdapter();
            this.tabCount = adapter.getCount();

            for (int i = 0; i < this.tabCount; ++i) {
                if (adapter instanceof HeadPagerAdapter) {
                    this.addIconTab(i);
                } else {
                    this.addTextTab(i, adapter.getPageTitle(i));
                }
            }

            this.updateTabStyles();
            this.tabsExpanded = false;
            this.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
        }
    }

    public interface OnItemListener {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: currentPosition first, then
     * selectedTab.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<CustomPagerSlidingTabScrip.SavedState> CREATOR = new Creator<CustomPagerSlidingTabScrip.SavedState>() {
            @Override
            public CustomPagerSlidingTabScrip.SavedState createFromParcel(Parcel source) {
                return new CustomPagerSlidingTabScrip.SavedState(source);
            }

            @Override
            public CustomPagerSlidingTabScrip.SavedState[] newArray(int size) {
                return new CustomPagerSlidingTabScrip.SavedState[size];
            }
        };
        public int currentPosition;
        public int selectedTab;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            this.currentPosition = source.readInt();
            this.selectedTab = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.currentPosition);
            dest.writeInt(this.selectedTab);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When a swipe settles, the strip snaps to the pager's item with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                CustomPagerSlidingTabScrip.this.scrollToChild(CustomPagerSlidingTabScrip.this.viewPager.getCurrentItem(), 0);
            }

            if (CustomPagerSlidingTabScrip.this.pageChangeListener != null) {
                CustomPagerSlidingTabScrip.this.pageChangeListener.onPageScrollStateChanged(state);
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored before drawing so onDraw can blend the indicator toward the next tab. The
            // scroll offset is the tab's width scaled by the fraction: width 200 at 0.5 gives 100
            // px.
            CustomPagerSlidingTabScrip.this.currentPosition = position;
            CustomPagerSlidingTabScrip.this.positionOffset = positionOffset;
            if (CustomPagerSlidingTabScrip.this.tabCount != 0) {
                CustomPagerSlidingTabScrip.this.scrollToChild(position, (int) ((float) CustomPagerSlidingTabScrip.this.tabsContainer.getChildAt(position).getWidth() * positionOffset));
            }

            CustomPagerSlidingTabScrip.this.invalidate();
            if (CustomPagerSlidingTabScrip.this.pageChangeListener != null) {
                CustomPagerSlidingTabScrip.this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageSelected(int position) {
            // Restyles and scrolls to the new tab before the outer listener hears of the change.
            CustomPagerSlidingTabScrip.this.setSelectTabColor(position);
            if (CustomPagerSlidingTabScrip.this.pageChangeListener != null) {
                CustomPagerSlidingTabScrip.this.pageChangeListener.onPageSelected(position);
            }

        }
    }

    public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public GlobalLayoutListener() {
        }

        @Override
        public void onGlobalLayout() {
            // Removes itself first so it runs only once per populateTabs, after the first layout
            // has given the tabs real left edges.
            CustomPagerSlidingTabScrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            CustomPagerSlidingTabScrip.this.currentPosition = CustomPagerSlidingTabScrip.this.viewPager.getCurrentItem();
            CustomPagerSlidingTabScrip.this.scrollToChild(CustomPagerSlidingTabScrip.this.currentPosition, 0);
        }
    }
}
