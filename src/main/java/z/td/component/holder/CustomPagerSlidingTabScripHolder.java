/*
 * Wraps a sliding tab strip and keeps its colors in public fields so that applyTheme can reapply
 * them when switching between day and night. initView inflates the strip and stores it in
 * tabScrip, which every other method uses, so initView must run first. Each color setter updates
 * its field and pushes the value to the strip at once, except setNightTextColor, which only takes
 * effect on the next applyTheme(false). Text sizes are passed straight through and are not
 * reapplied by applyTheme.
 */
package z.td.component.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.utils.ResourceUtils;

import z.td.R;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.view.CustomPagerSlidingTabScrip;

public class CustomPagerSlidingTabScripHolder extends BoxBaseHolder {

    public CustomPagerSlidingTabScrip tabScrip;

    public int textColor = Color.parseColor("#666666"), textColorSelect = Color.parseColor("#f26f22"), nightTextColor = Color.parseColor("#444444"), indicatorColor = Color.parseColor("#f26f22");

    /**
     * Null is passed to the strip unchanged by both applyTheme and setIndicatorColorEnd.
     */
    public Integer indicatorColorEnd = null;

    public CustomPagerSlidingTabScripHolder(Context context) {
        super(context);
    }

    public CustomPagerSlidingTabScrip getTabScrip() {
        return (CustomPagerSlidingTabScrip) getRootView();
    }

    public void applyTheme(boolean day) {
        if (day) {
            tabScrip.setBackgroundResource(R.color.white);
            tabScrip.setUnderlineColorResource(R.color.tab_indicator_color);
            tabScrip.setTextColor(textColor);
        } else {
            tabScrip.setBackgroundResource(R.color.night);
            tabScrip.setUnderlineColorResource(R.color.night_tab_subline);
            tabScrip.setTextColor(nightTextColor);
        }
        // The indicator color, its end color and the selected text color are the same in both
        // themes, so they are set after the branch.
        tabScrip.setIndicatorColor(indicatorColor);
        tabScrip.setIndicatorColorEnd(indicatorColorEnd);
        tabScrip.setTabTextColorSelect(textColorSelect);
    }

    public void setScrollEnabled(boolean scroll) {
        tabScrip.setDoScroll(scroll);
    }

    @Override
    public View initView() {
        CustomPagerSlidingTabScrip view = (CustomPagerSlidingTabScrip) inflate(R.layout.my_main_custompagerslidingtabscrip);
        tabScrip = view;
        // The indicator height is converted from 2 dp to pixels, while the underline height is
        // passed as 1 with no conversion.
        view.setIndicatorHeight(ResourceUtils.dpToPx(2.0F));
        view.setUnderlineHeight(1);
        return view;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        tabScrip.setIndicatorColor(indicatorColor);
    }

    public void setIndicatorColorEnd(Integer indicatorColorEnd) {
        this.indicatorColorEnd = indicatorColorEnd;
        tabScrip.setIndicatorColorEnd(indicatorColorEnd);
    }

    public void setDrawLine(boolean drawLine) {
        tabScrip.setIsDrawLine(drawLine);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        tabScrip.setTextColor(textColor);
    }

    public void setNightTextColor(int nightTextColor) {
        // Only stored here; the strip sees the value on the next applyTheme(false).
        this.nightTextColor = nightTextColor;
    }

    public void notifyDataSetChanged() {
        tabScrip.populateTabs();
    }

    public void setTextColorSelect(int textColorSelect) {
        this.textColorSelect = textColorSelect;
        tabScrip.setTabTextColorSelect(textColorSelect);
    }

    public void setTextSize(int textSize) {
        tabScrip.setTextSize(textSize);
    }
    public void setTextSizeSelect(int textSizeSelect) {
        tabScrip.setTextSizeSelect(textSizeSelect);
    }

    public void setViewPager(ViewPager viewPager) {
        tabScrip.setViewPager(viewPager);
    }
}
