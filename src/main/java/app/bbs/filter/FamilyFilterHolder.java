/*
 * Builds a two-label filter bar for a forum list and sends the user's choices back to the
 * fragment. initView inflates the bar and then creates two FilterPopup instances anchored on the
 * bottom line. A click on either label goes through onClick to a toggle method, which closes the
 * other popup, highlights its own label and shows its popup. onTypeSelected fills the first label
 * and sets a type id on the fragment, and onTimeSelected fills the second label and reloads
 * replies. In city mode the second label opens a city dialog instead, and the chosen city is saved
 * in SettingInfo.
 */
package app.bbs.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.bbs.R;
import com.huawei.it.xinsheng.app.bbs.TopType;
import com.huawei.it.xinsheng.app.bbs.fragment.HuaweiFamilyFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.ThemeResult;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.SelectCityDialog;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;

import java.util.List;

import popup.FilterPopup;
import filter.FilterListener;
import selection.FilterView;
import app.utils.ResourceUtils;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.Logger2;

public class FamilyFilterHolder extends BoxBaseHolder implements View.OnClickListener, FilterListener, FilterView {
    public View bottomLine;
    public RelativeLayout containerLayout;
    public TextView firstSelectionView;
    public FilterPopup firstPopup;
    public HuaweiFamilyFragment fragment;
    /**
     * When true, the second label shows and picks a city through SelectCityDialog instead of using
     * secondPopup.
     */
    public final boolean cityMode;
    public TextView secondSelectionView;
    public FilterPopup secondPopup;
    public final String tag;

    public FamilyFilterHolder(Context context, HuaweiFamilyFragment fragment, boolean city) {
        super(context);
        tag = getClass().getSimpleName();
        this.fragment = fragment;
        cityMode = city;
    }

    /**
     * Sets the first label to the chosen type name, passes the code to the fragment as its type
     * id, then switches the fragment to the all-threads view.
     */
    @Override
    public void onTypeSelected(String typeCode, String typeName) {
        firstSelectionView.setText(typeName);
        fragment.setTypeId(typeCode);
        fragment.setCurrentFragmetn(TopType.ALL_THREADS);
    }

    /**
     * Shows the chosen time through the str_filter_time format and asks the fragment to reload
     * replies for that same name.
     */
    @Override
    public void onTimeSelected(String name) {
        secondSelectionView.setText(ResourceUtils.getFormattedString(R.string.str_filter_time, name));
        fragment.reLoadReplyData(name);
    }

    /**
     * If firstPopup's skip flag is set, a click only clears the flag and dismisses the popup if it
     * is open. Otherwise a closed popup is opened: the second popup is closed and its flag
     * cleared, the label is recoloured and bound to the popup, and the arrow icon is swapped for
     * the spread one. A click while the popup is already open does nothing here.
     */
    public final void toggleFirstFilter(TextView tv) {
        if (firstPopup.isSkipNextShow()) {
            updateFirstPopup(false);
            if (firstPopup.isShowing()) {
                firstPopup.dismiss();
                return;
            }
            return;
        }
        if (!firstPopup.isShowing()) {
            if (secondPopup != null && secondPopup.isShowing()) {
                secondPopup.dismiss();
            }
            updateSecondPopup(false);
            firstSelectionView.setTextColor(ResourceUtils.getColor(R.color.common_title));
            firstPopup.setSelectionView(firstSelectionView);
            firstPopup.show();
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.drawable.ic_spinner1_spread_color), null);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        firstSelectionView.setOnClickListener(this);
        secondSelectionView.setOnClickListener(this);
    }

    @Override
    public View initView() {
        View rootView = inflate(R.layout.layout_bbs_selection_view);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.layout_all);
        firstSelectionView = (TextView) rootView.findViewById(R.id.tv_selection_one);
        secondSelectionView = (TextView) rootView.findViewById(R.id.tv_selection_two);
        bottomLine = rootView.findViewById(R.id.view_bottom_line);
        // A section id longer than 10 characters reads the New city name setting, and shorter ids
        // read the other one. With no saved name, the label falls back to str_filter_city.
        // Example: an 11-character id uses getUserCityNameNew.
        if (cityMode) {
            if (fragment.getSectionId().length() > 10) {
                secondSelectionView.setText(TextUtils.isEmpty(SettingInfo.getUserCityNameNew()) ? ResourceUtils.getString(R.string.str_filter_city) : SettingInfo.getUserCityNameNew());
            } else {
                secondSelectionView.setText(TextUtils.isEmpty(SettingInfo.getUserCityName()) ? ResourceUtils.getString(R.string.str_filter_city) : SettingInfo.getUserCityName());
            }
        }
        // Both calls need the views found above: the popups anchor on bottomLine, and applyTheme
        // colours the container and both labels.
        createPopups();
        applyTheme();
        return rootView;
    }

    /**
     * In city mode each click opens a new SelectCityDialog for the current section. Otherwise it
     * follows the same skip-flag and open rules as toggleFirstFilter, except that firstPopup's
     * skip flag is cleared before the open check.
     */
    public final void toggleSecondFilter(TextView tv) {
        if (cityMode) {
            String sectionId = fragment.getSectionId();
            SelectCityDialog dialog = new SelectCityDialog(mContext, true, sectionId, new SelectCityDialog.OnSearchCityClickListener() {
                @Override
                public void onSearchCityClick(City item) {
                    secondSelectionView.setText(item.getName());
                    fragment.reLoadCardCity(item.getCode(), item.getName());
                    // The same 10-character split as in initView chooses the storage keys; the New
                    // keys store the city code, and the others store the city id.
                    if (sectionId.length() > 10) {
                        SettingInfo.putUserCityNameNew(item.getName());
                        SettingInfo.putUserCityIdNew(item.getCode());
                    } else {
                        SettingInfo.putUserCityName(item.getName());
                        SettingInfo.putUserCityId(item.getId());
                    }
                }
            });
            dialog.show();
        } else if (secondPopup.isSkipNextShow()) {
            updateSecondPopup(false);
            if (secondPopup.isShowing()) {
                secondPopup.dismiss();
            }
        } else {
            updateFirstPopup(false);
            if (!secondPopup.isShowing()) {
                if (firstPopup != null && firstPopup.isShowing()) {
                    firstPopup.dismiss();
                }
                secondSelectionView.setTextColor(ResourceUtils.getColor(R.color.common_title));
                secondPopup.setSelectionView(secondSelectionView);
                secondPopup.show();
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.drawable.ic_spinner1_spread_color), null);
            }
        }
    }

    /**
     * Each popup is created only while it is still null, so calling initView again keeps the
     * existing popups. The holder goes into the third argument for the first popup and the fourth
     * for the second.
     */
    public final void createPopups() {
        if (firstPopup == null) {
            firstPopup = new FilterPopup(mContext, bottomLine, this, null);
        }
        if (secondPopup == null) {
            secondPopup = new FilterPopup(mContext, bottomLine, null, this);
        }
    }

    /**
     * The container stays visible while either label is VISIBLE. If both labels are INVISIBLE or
     * GONE, the container is set to GONE.
     */
    public final void updateContainerVisibility() {
        if (firstSelectionView.getVisibility() == View.VISIBLE || secondSelectionView.getVisibility() == View.VISIBLE) {
            containerLayout.setVisibility(View.VISIBLE);
        } else {
            containerLayout.setVisibility(View.GONE);
        }
    }

    public void setSecondText(String text) {
        secondSelectionView.setText(text);
    }

    /**
     * List items are read as ThemeResult, and the first item's name becomes the label. A null or
     * empty list leaves the label empty, but the list is still passed to the popup.
     */
    public void setFirstThemes(List categoryList) {
        firstPopup.setThemes(categoryList);
        String defaultName = "";
        if (categoryList != null && !categoryList.isEmpty()) {
            defaultName = ((ThemeResult) categoryList.get(0)).getThemeName();
        }
        firstSelectionView.setText(defaultName);
    }

    public void setFragment(HuaweiFamilyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int id = v.getId();
        if (id == R.id.tv_selection_one) {
            Logger2.debug(tag, "View onClick: tv_selection_one");
            toggleFirstFilter((TextView) v);
        } else if (id == R.id.tv_selection_two) {
            Logger2.debug(tag, "View onClick: tv_selection_two");
            toggleSecondFilter((TextView) v);
        }
    }

    public void applyTheme() {
        containerLayout.setBackgroundResource(R.color.white);
        firstSelectionView.setTextColor(ResourceUtils.getColor(R.color.tab_default_text_color));
        secondSelectionView.setTextColor(ResourceUtils.getColor(R.color.tab_default_text_color));
        bottomLine.setBackgroundColor(ResourceUtils.getColor(R.color.gray_line));
    }

    /**
     * selected is 1-based: both the label and the popup's selected position use index selected -
     * 1, so selected 1 picks the first entry. A null or empty list skips the index and formats an
     * empty name into the time label.
     */
    public void setSecondThemes(List list, int selected) {
        String defaultName;
        secondPopup.setThemes(list);
        if (list == null || list.isEmpty()) {
            defaultName = "";
        } else {
            defaultName = ((ThemeResult) list.get(selected - 1)).getThemeName();
            secondPopup.setSelectedPosition(selected - 1);
        }
        secondSelectionView.setText(ResourceUtils.getFormattedString(R.string.str_filter_time, defaultName));
    }

    /**
     * Writes the value into firstPopup's skip flag when the popup exists. Every call in this class
     * passes false, which clears the flag.
     */
    public final void updateFirstPopup(boolean isShow) {
        if (firstPopup != null) {
            firstPopup.setSkipNextShow(isShow);
        }
    }

    public final void updateSecondPopup(boolean isShow) {
        if (secondPopup != null) {
            secondPopup.setSkipNextShow(isShow);
        }
    }

    public void setFirstVisible(boolean show) {
        if (firstSelectionView != null) {
            firstSelectionView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        updateContainerVisibility();
    }

    public void setSecondVisible(boolean show) {
        if (secondSelectionView != null) {
            secondSelectionView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        updateContainerVisibility();
    }

}
