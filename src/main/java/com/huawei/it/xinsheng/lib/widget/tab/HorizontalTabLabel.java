/*
 * Shows a row of tabs inside a horizontal scroll view and highlights the one at currentIndex. All
 * tabs sit in one horizontal LinearLayout, tabContainer, which is the scroll view's only child.
 * Each tab is a ViewGroup holding its label TextView first and its indicator bar second. Clicks,
 * setCurrentIndex and state restore all change currentIndex and then call updateTabs, which
 * restyles every tab and scrolls to the end nearer the selection. The selected index survives
 * configuration changes through SavedState.
 */
package com.huawei.it.xinsheng.lib.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.his.uem.sdk.UemTracker;

import app.listener.OnTabClickListener;

public class HorizontalTabLabel extends HorizontalScrollView implements View.OnClickListener {
    public final String tag = getClass().getSimpleName();

    public LinearLayout tabContainer;

    public int indicatorColor;
    public int selectedTextColor;
    public int normalTextColor;
    public boolean showIndicator = false;

    public int currentIndex;

    public HorizontalTabLabel(Context context) {
        super(context);
        init(context, null);
    }

    public HorizontalTabLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HorizontalTabLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        selectedTextColor = Color.parseColor("#999999");
        indicatorColor = Color.parseColor("#f26f22");
        normalTextColor = Color.parseColor("#333333");

        tabContainer = new LinearLayout(context);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        addView(tabContainer);
    }

    /**
     * Requires every child of tabContainer to be a ViewGroup with a TextView at index 0 and a view
     * at index 1; anything else throws on the cast or on a null child.
     */
    public final void updateTabs() {
        int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup child = (ViewGroup) tabContainer.getChildAt(i);

            View indicatorBar = child.getChildAt(1);
            TextView tabName = (TextView) child.getChildAt(0);

            Paint paint = tabName.getPaint();
            if (i == currentIndex) {
                // The selected tab's indicator shows only when showIndicator is set. Otherwise it
                // stays INVISIBLE, which keeps its space so the tab layout does not shift.
                indicatorBar.setVisibility(showIndicator ? VISIBLE : INVISIBLE);
                tabName.setTextColor(selectedTextColor);
                paint.setFakeBoldText(true);
            } else {
                tabName.setTextColor(normalTextColor);
                indicatorBar.setVisibility(INVISIBLE);
                paint.setFakeBoldText(false);
            }
        }

        // Scrolls fully right when the selection is in the second half: with 5 tabs, count / 2 is
        // 2, so index 2 goes right and index 1 goes left. With no tabs, 0 >= 0 also scrolls right.
        if (currentIndex >= count / 2) {
            fullScroll(FOCUS_RIGHT);
        } else {
            fullScroll(FOCUS_LEFT);
        }
    }

    public int getCurrentPosition() {
        return currentIndex;
    }

    @Override
    public void onClick(View view) {
        //埋点
        UemTracker.trackEvent(view);
        MLog.i(tag, "View onClick:" + view.getId());
        // Each tab's tag must hold its Integer position; a null or non-Integer tag throws when it
        // is cast and unboxed.
        final int position = (int) view.getTag();
        // Clicking the already selected tab does nothing beyond the tracking and logging above.
        if (position != currentIndex) {
            currentIndex = position;
            updateTabs();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Restores the selected index and restyles the tabs at once.
        currentIndex = savedState.selectedIndex;
        updateTabs();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.selectedIndex = currentIndex;
        return savedState;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
        updateTabs();
    }

    /**
     * Only stores the flag; it takes effect at the next updateTabs call, which comes from
     * setCurrentIndex, a tab click or a state restore.
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
    }

    public static class SavedState extends BaseSavedState {
        public int selectedIndex;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the order writeToParcel wrote them: the superclass state first, then
         * selectedIndex.
         */
        public SavedState(Parcel in) {
            super(in);
            selectedIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedIndex);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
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
