/*
 * Builds a horizontally scrolling strip of text tabs with a thin full-width line drawn along its
 * bottom edge. setTabs inflates one tag layout per title into a single LinearLayout, and each tab
 * stores its position as its view tag. A click reads that tag, updates selectedIndex, notifies the
 * listener and recolours the tabs. The selected tab shows its underline and the selected text
 * colour, and every other tab hides its underline. selectedIndex survives configuration changes
 * through SavedState, and applyTheme swaps the day or night colours and then recolours the tabs.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public class HorizontalTabLabel extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Receives the position of the clicked tab and its tag view; it is called only when the
     * selection actually changes.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int tabIdx, View view);
    }

    private int tabPadding;
    /**
     * The starting value is replaced in initView from a color resource and again by applyTheme.
     */
    private int indicatorColor = 0x1A000000;
    /**
     * Starts as a value in dp; initView converts it in place to pixels, so after construction it
     * holds 1dp expressed in pixels.
     */
    private int indicatorHeight = 1;
    private int textColor;
    private int lineColor;
    private int selectedTextColor;

    private Paint indicatorPaint;

    /**
     * Assumed to fall within 0 to tab count - 1; a value out of that range simply leaves no tab
     * highlighted.
     */
    private int selectedIndex;
    private OnTabSelectListener tabListener;

    private LayoutInflater inflater;
    private LinearLayout tabContainer;

    public HorizontalTabLabel(Context context) {
        super(context);
        initView(context, null);
    }

    public HorizontalTabLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HorizontalTabLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Only stores the index; the tab colours change on the next setTabs, applyTheme or state
     * restore, not right away.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    private void initView(Context context, AttributeSet attrs) {
        textColor = getResources().getColor(R.color.dark_black);
        lineColor = getResources().getColor(R.color.tab_text_color_selected);
        selectedTextColor = getResources().getColor(R.color.tab_text_color_selected);
        // Lets the container stretch to the scroll view's width, which the MATCH_PARENT weight
        // layout in addTab needs to share space evenly.
        setFillViewport(true);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabContainer.setGravity(Gravity.CENTER);
        addView(tabContainer);

        indicatorColor = getResources().getColor(R.color.tab_indicator_color);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        indicatorHeight = ToastUtil.dip2px(context, indicatorHeight);
        tabPadding = ToastUtil.dip2px(context, 14.0f);
    }

    /**
     * Rebuilds the whole strip, so tab i always sits at child position i and carries tag i; an
     * empty array leaves the strip with no tabs.
     */
    public void setTabs(String[] tabs, int totalWidth) {
        if (tabs == null) {
            throw new IllegalArgumentException("tab can`t null");
        }

        //remove if has
        if (tabContainer.getChildCount() > 0) {
            tabContainer.removeAllViews();
        }

        for (int i = 0; i < tabs.length; i++) {
            addTab(i, tabs[i], totalWidth);
        }

        // Runs after every tab has been added so that the current selectedIndex is highlighted on
        // the new views.
        updateTabColors();

    }

    /**
     * totalWidth is compared only against the WRAP_CONTENT and MATCH_PARENT constants and is never
     * used as a pixel width. WRAP_CONTENT sizes each tab to its text, and MATCH_PARENT gives every
     * tab weight 1 with width 0, so the tabs share the width equally.
     */
    private void addTab(int i, String title, int totalWidth) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        LinearLayout tagView = (LinearLayout) inflater.inflate(R.layout.tag_horizontal_layout, tabContainer, false);
        LinearLayout.LayoutParams mLayoutParams = null;
        if (totalWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        } else if (totalWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            mLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        }
        TextView tv = (TextView) tagView.findViewById(R.id.tv1);
        tv.setText(title);
        tv.setTextColor(textColor);
        tv.setPadding(tabPadding, 0, tabPadding, 0);

        View lineView = tagView.findViewById(R.id.line);
        lineView.setBackgroundColor(lineColor);
        // onClick reads this tag back as an Integer to learn which tab was hit.
        tagView.setTag(i);
        tagView.setOnClickListener(this);
        tabContainer.addView(tagView, mLayoutParams);
    }

    /**
     * Looks up children by position, not by id, so tag_horizontal_layout must keep the TextView at
     * index 0 and the underline view at index 1. Any other order breaks the casts here.
     */
    private void updateTabColors() {
        int tagCount = tabContainer.getChildCount();
        for (int i = 0; i < tagCount; i++) {
            ViewGroup v = (ViewGroup) tabContainer.getChildAt(i);
            // INVISIBLE is used rather than GONE, so the underline keeps its space and the tab
            // height stays the same whichever tab is selected.
            View view = v.getChildAt(1);
            TextView tag = (TextView) v.getChildAt(0);
            if (i == selectedIndex) {
                view.setVisibility(View.VISIBLE);
                tag.setTextColor(selectedTextColor);
            } else {
                tag.setTextColor(textColor);
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Tapping the tab that is already selected does nothing, so the listener never sees repeat
        // selections.
        if (selectedIndex != index) {
            selectedIndex = index;
            if (tabListener != null) {
                // The listener runs before the colours are updated, but it already sees the new
                // selectedIndex.
                tabListener.onTabSelected(index, v);
            }
            updateTabColors();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only selectedIndex is saved; the tab titles themselves must be supplied again through
        // setTabs.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.selectedIndex = this.selectedIndex;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState above. If the tabs do not exist yet,
        // updateTabColors loops over no children, and a later setTabs applies the restored index.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.selectedIndex = ss.selectedIndex;
        updateTabColors();
    }

    static class SavedState extends BaseSavedState {
        int selectedIndex;

        public SavedState(Parcelable state) {
            super(state);
        }

        /**
         * Reads the parent's fields first and then the int, the same order writeToParcel uses;
         * changing either side alone corrupts the state.
         */
        private SavedState(Parcel in) {
            super(in);
            this.selectedIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedIndex);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        /** Reads the state back in the order writeToParcel wrote it. */
        static class SavedStateCreator implements Parcelable.Creator<SavedState> {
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


    public void setTabListener(OnTabSelectListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * theme must not be null, because equals is called on it. Only the normal text colour and the
     * bottom line colour change; the selected text and underline colours stay the same in both
     * themes.
     */
    public void applyTheme(String theme) {
        // "1" selects the night theme
        if (theme.equals("1")) {
            textColor = Color.WHITE;
            this.indicatorColor = getResources().getColor(R.color.night_tab_subline);

        } else {
            textColor = getResources().getColor(R.color.dark_black);
            this.indicatorColor = getResources().getColor(R.color.tab_indicator_color);
        }
        updateTabColors();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        indicatorPaint.setColor(indicatorColor);
        // Fills a band indicatorHeight pixels tall at the bottom of this view, spanning the tab
        // container's width rather than only the visible width.
        canvas.drawRect(0, height - indicatorHeight, tabContainer.getWidth(), height, indicatorPaint);
    }
}
