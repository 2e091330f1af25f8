/*
 * Builds the two-label filter bar for the forum channel. The first label opens a popup of themes
 * and the second opens a popup of sort orders. initView inflates the bar, creates both popups
 * anchored on the bar root and applies colors, and setThemes and showTimeFilter then fill the
 * popups. Label clicks go through showPopup, which first scrolls the page to the top when needed.
 * A pick in either popup comes back through onThemeSelected or onSortSelected, which update the
 * label text and the SortThemeListener.
 */
package circle.forum.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.ThemeResult;

import java.util.ArrayList;
import java.util.List;

import app.sort.SortListener;
import app.sort.SortThemeListener;
import app.sort.ThemeCallback;
import app.sort.TopScrollable;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.Logger2;

/**
 * 社区频道的过滤处理
 */
public class ForumFilterHolder extends BoxBaseHolder implements View.OnClickListener {
    public final String tag = getClass().getSimpleName();

    /**
     * Receives theme and sort choices. It must be set before any popup item is picked, because
     * both selection handlers call it without a null check.
     */
    public SortThemeListener filterListener;
    public View root;
    /**
     * Picks the bar background in applyColors: true gives white, false gives a light grey.
     */
    public boolean whiteBackground;
    public TextView firstLabel;
    public TextView secondLabel;
    public ForumFilterPopup firstPopup;
    public ForumFilterPopup secondPopup;
    /**
     * Reports whether the page is at the top and scrolls it there. showPopup calls it without a
     * null check, so it must be set first.
     */
    public TopScrollable scrollController;

    public ForumFilterHolder(Context context, TopScrollable scrollController, boolean whiteBackground) {
        super(context);
        this.scrollController = scrollController;
        this.whiteBackground = whiteBackground;
    }

    /**
     * Creates each popup only once, and a repeated call keeps the existing ones. The first popup
     * gets a ThemeCallback and the second a SortListener, and that choice later decides which
     * callback each popup fires on an item tap.
     */
    private void createPopups() {
        if (firstPopup == null) {
            // The cast selects which ForumFilterPopup constructor overload is used.
            firstPopup = new ForumFilterPopup(mContext, root, (ThemeCallback) (themeId, themeName) -> {
                onThemeSelected(themeId, themeName);
            });
        }

        if (secondPopup == null) {
            secondPopup = new ForumFilterPopup(mContext, root, (SortListener) (sortId, sortName) -> {
                onSortSelected(sortId, sortName);
            });
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        firstLabel.setOnClickListener(this);
        secondLabel.setOnClickListener(this);
    }

    @Override
    public View initView() {
        root = inflate(R.layout.layout_circle_selection_view);
        firstLabel = root.findViewById(R.id.tv_selection_one);
        secondLabel = root.findViewById(R.id.tv_selection_two);
        // The popups take root as their anchor, so they can only be created after the layout is
        // inflated.
        createPopups();
        applyColors();
        return root;
    }

    public final void onThemeSelected(String themeId, String themeName) {
        filterListener.refreshThemeId(themeId, themeName);
        firstLabel.setText(themeName);
    }

    public final void onSortSelected(String sortId, String name) {
        // The label shows the sort name inside a formatted string, while the listener gets the raw
        // id and name.
        secondLabel.setText(ResourceUtils.getFormattedString(R.string.str_filter_time, name));
        filterListener.onSort(sortId, name);
    }

    public void resetFirstPopup() {
        if (firstPopup != null) {
            firstPopup.reset();
        }
    }

    /**
     * Fills the sort popup with two fixed options, ids "1" and "2", and puts the first one on the
     * label. The popup's selectedIndex starts at 0, so the highlighted item matches the label
     * before any pick.
     */
    public void showTimeFilter() {
        List<ThemeResult> list = new ArrayList<>();
        list.add(new ThemeResult(ResourceUtils.getString(R.string.str_sort_type_reply), "1"));
        list.add(new ThemeResult(ResourceUtils.getString(R.string.str_sort_type_posted), "2"));

        secondLabel.setVisibility(View.VISIBLE);
        secondPopup.showItems(list);
        secondLabel.setText(ResourceUtils.getFormattedString(R.string.str_filter_time, ResourceUtils.getString(R.string.str_sort_type_reply)));
    }

    /**
     * Copies each theme bean into a ThemeResult and turns the numeric id into a string by
     * concatenation, so an id of 12 becomes "12". An empty list leaves the theme popup with no
     * items.
     */
    public void setThemes(List<ForumItemWapperBean.circleForumItemThemeBean> list) {
        List<ThemeResult> themes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ForumItemWapperBean.circleForumItemThemeBean item = list.get(i);
            ThemeResult tr = new ThemeResult();
            tr.setThemeId(item.getId() + "");
            tr.setThemeName(item.getName());
            themes.add(tr);
        }
        firstPopup.showItems(themes);
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int id = v.getId();
        if (id == R.id.tv_selection_one) {
            Logger2.debug(tag, "View onClick: tv_selection_one");
            // The dismissed flag is raised by the popup's onDismiss. When it is set, the click
            // clears it and toggles: a popup still showing is closed, otherwise it is shown. When
            // it is not set, the click only opens a popup that is not already showing.
            if (firstPopup.isDismissed()) {
                firstPopup.setDismissed(false);
                if (firstPopup.isShowing()) {
                    firstPopup.dismiss();
                } else {
                    showPopup(firstLabel, firstPopup);
                }
            } else if (!firstPopup.isShowing()) {
                showPopup(firstLabel, firstPopup);
            }
        } else if (id == R.id.tv_selection_two) {
            Logger2.debug(tag, "View onClick: tv_selection_two");
            if (secondPopup.isDismissed()) {
                secondPopup.setDismissed(false);
                if (secondPopup.isShowing()) {
                    secondPopup.dismiss();
                } else {
                    showPopup(secondLabel, secondPopup);
                }
            } else if (!secondPopup.isShowing()) {
                showPopup(secondLabel, secondPopup);
            }
        }
    }

    public void setScrollController(TopScrollable scrollController) {
        this.scrollController = scrollController;
    }

    public void applyColors() {
        int defaultTextColor = ResourceUtils.getColor(R.color.tab_default_text_color);
        root.setBackgroundColor(Color.parseColor(whiteBackground ? "#ffffff" : "#f2f2f2"));
        firstLabel.setTextColor(defaultTextColor);
        secondLabel.setTextColor(defaultTextColor);
    }

    public void setFilterListener(SortThemeListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * When the page is not at the top, it starts a smooth scroll and opens the popup 400 ms later
     * instead of at once.
     */
    public final void showPopup(TextView label, ForumFilterPopup popup) {
        if (scrollController.isTop()) {
            openPopup(label, popup);
        } else {
            scrollController.smoothScrollTop();
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openPopup(label, popup);
                }
            }, 400);
        }
    }

    /**
     * Highlights the label and swaps in the spread arrow after the popup is shown. showBelow
     * stores the label, and onDismiss later uses it to restore the default color and arrow.
     */
    public final void openPopup(TextView label, ForumFilterPopup popup) {
        int defaultTextColor = ResourceUtils.getColor(R.color.tab_default_text_color);
        int highLightTextColor = ResourceUtils.getColor(R.color.common_title);
        label.setTextColor(defaultTextColor);
        popup.showBelow(label);
        popup.setBackgroundColors();

        label.setTextColor(highLightTextColor);
        Drawable uPic = ResourceUtils.getDrawable(R.drawable.ic_spinner1_spread_color);
        label.setCompoundDrawablesWithIntrinsicBounds(null, null, uPic, null);
    }
}
