/*
 * A horizontally scrolling strip of text tabs, each with an underline, where one tab at a time is
 * shown as selected. setTabs rebuilds the strip by inflating one view per string into an inner
 * LinearLayout and tagging each view with its index. Taps, setSelectedIndex, state restore and
 * setNightMode all lead to updateTabStyles. That method recolors every tab from the shared
 * selectedIndex and scrolls to one end. The selected index survives a saved-instance-state round
 * trip through SavedState.
 */
package com.huawei.it.xinsheng.video.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

public class HorizontalTabLabel extends HorizontalScrollView implements View.OnClickListener {

    /**
     * The scroll view's only direct child; every tab view is added here.
     */
    private LinearLayout tabContainer;
    private LayoutInflater inflater;
    private OnTabSelectListener tabListener;
    private int tabWidthMode;
    /**
     * Index of the highlighted tab; setTabs does not reset it, so a new tab list keeps the old
     * index.
     */
    private int selectedIndex;

    private int normalTextColor = 0xff666666;
    private int selectedTextColor;

    private int lineColor = 0x1a000000;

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

    private void init(Context context, AttributeSet attrs) {
        // Colors from resources replace the field defaults; the underline and the selected text
        // share one color.
        normalTextColor = getResources().getColor(R.color.dark_black);
        lineColor = getResources().getColor(R.color.tab_text_color_selected);
        selectedTextColor = getResources().getColor(R.color.tab_text_color_selected);
        tabContainer = new LinearLayout(context);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer);
    }

    public void setTabs(String[] tabs, int tabWidthMode) {
        this.tabWidthMode = tabWidthMode;
        if (tabs == null) {
            throw new IllegalArgumentException("tab can`t null");
        }
        // Old tabs are dropped so the tag on each view matches its position in the new array.
        if (tabContainer.getChildCount() > 0) {
            tabContainer.removeAllViews();
        }
        for (int i = 0; i < tabs.length; i++) {
            addTab(i, tabs[i], tabWidthMode);
        }
        updateTabStyles();
    }

    private void addTab(int index, String text, int tabWidthMode) {
        // The inflater is created on the first tab and reused for the rest.
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // The layout must hold the text as child 0 and the underline as child 1, because
        // updateTabStyles reads them by position.
        LinearLayout tabView = (LinearLayout) inflater.inflate(R.layout.tag_horizontal_layout, tabContainer, false);
        TextView tab = (TextView) tabView.findViewById(R.id.tv1);
        View line = tabView.findViewById(R.id.line);
        //宽度设置
        // -2: each tab wraps its text; -1: the tabs share the full width
        LinearLayout.LayoutParams lp_linear=null;
        if (tabWidthMode == -2) {
            lp_linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // With fill-viewport off, wrapped tabs can run past the screen edge and scroll.
            setFillViewport(false);
        } else if (tabWidthMode == -1) {
            // Zero width with weight 1 splits the width evenly, e.g. four tabs on a 1080 px view
            // get 270 px each. Fill-viewport stretches the container to the view's width so the
            // weights have that width to share.
            lp_linear=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1);
            tab.setPadding(0,0,0,0);
            setFillViewport(true);
        }
        tab.setText(text);
        tab.setTextColor(normalTextColor);

        line.setBackgroundColor(lineColor);

        // onClick reads this index tag back to know which tab was tapped.
        tabView.setTag(index);
        tabView.setOnClickListener(this);
        tabContainer.addView(tabView,lp_linear);
    }



    private void updateTabStyles() {

        int i = 0;
        int totalTabCount = tabContainer.getChildCount();

        for (i = 0; i < totalTabCount; i++) {
            ViewGroup tabView = (ViewGroup) tabContainer.getChildAt(i);
            View childAt = tabView.getChildAt(1);
            TextView tab = (TextView) tabView.getChildAt(0);
            if (i == selectedIndex) {
                childAt.setVisibility(View.VISIBLE);
                tab.setTextColor(selectedTextColor);

            } else {
                tab.setTextColor(normalTextColor);
                childAt.setVisibility(View.INVISIBLE);
            }
        }

        // Integer halving picks the end: with 5 tabs the cut is 2, so index 2 scrolls fully right
        // and index 1 fully left.
        if (selectedIndex >= totalTabCount / 2) {
            fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        } else {
            fullScroll(HorizontalScrollView.FOCUS_LEFT);
        }

    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();

        // A tap on the selected tab does nothing. Otherwise the listener hears of the new index
        // before the styles are redrawn.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (tabListener != null) {
                tabListener.onTabSelected(index, v);
            }
            updateTabStyles();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.selectedIndex = selectedIndex;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state this class wrote in onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        selectedIndex = ss.selectedIndex;
        updateTabStyles();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabListener = listener;
    }

    /**
     * There is no range check: an index past the last tab leaves every tab unselected and scrolls
     * right.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        updateTabStyles();
    }

    /**
     * Carries the selected index alongside the scroll view's own saved state.
     */
    static class SavedState extends BaseSavedState {
        int selectedIndex;
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            selectedIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedIndex);
        }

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

    /**
     * false switches to white tab text on the night background; true restores the white background
     * and dark text. The selected color stays the same in both modes.
     */
    public void setNightMode(boolean isDaytimeMode) {
        if(!isDaytimeMode){
            normalTextColor = 0xffffffff;
            this.setBackgroundColor(getResources().getColor(R.color.night));
        }else{
            this.setBackgroundColor(getResources().getColor(R.color.white));
            normalTextColor = getResources().getColor(R.color.dark_black);
        }
        updateTabStyles();
    }

    /**
     * Called only when a tap changes the selection, not by setSelectedIndex.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int index, View v);

    }

}
