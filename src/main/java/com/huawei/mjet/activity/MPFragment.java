package com.huawei.mjet.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.mjet.utility.CR;
import com.huawei.mjet.widget.MPImageButton;
import com.huawei.mjet.widget.MPNavigationBar;

/**
 * The Class MPFragment.
 */
public abstract class MPFragment extends Fragment{
    /**
     * Set only when the bar is shown. It stays null otherwise.
     */
    private View mainView = null;
    /** The navigation bar visiable. */
    public boolean navigationBarVisiable = true;
    
    /** The navigation bar. */
    public MPNavigationBar navigationBar;
    
    /**
     * Get fragment's left navi-bar button.
     * 
     * @return the left button in Navi-bar, null if not exists
     */
    public MPImageButton getLeftBarButton() {
        if (navigationBar != null) {
            return navigationBar.getLeftNaviButton();
        }

        return null;
    }

    /**
     * Get the text view in the middle of the navigation bar.
     * 
     * @return the middle text view, null if not exists
     */
    public TextView getMiddleTextView() {
        if (navigationBar != null) {
            return navigationBar.getMiddleTextView();
        }

        return null;
    }

    /**
     * Get fragment's right navi-bar button.
     * 
     * @return the right button in Navi-bar, null if not exists
     */
    public MPImageButton getRightBarButton() {
        if (navigationBar != null) {
            return navigationBar.getRightNaviButton();
        }

        return null;
    }
    
    /**
     * Init navigation-bar resource and callback.
     * 
     * @param navbar
     */
    public void initNavigationResource(MPNavigationBar navbar) {
        // Needs getActivity() non-null, so it is only valid while the fragment is attached, as
        // during onCreateView.
        navbar.setBackgroundResource(CR.getDrawableId(this.getActivity(),
                "mjet_header_background"));

        navbar.getLeftNaviButton().setBackgroundResource(
                CR.getDrawableId(this.getActivity(), "mjet_nav_back_button_selector"));
        // Shows the right button. The left button keeps whatever visibility the layout gives it.
        this.showRightBarButton(true);
        navbar.getLeftNaviButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes the host activity rather than popping this fragment.
                getActivity().finish();
            }
        });

        navbar.getRightNaviButton().setBackgroundResource(
                CR.getDrawableId(this.getActivity(), "mjet_nav_refresh_button_selector"));
    }

    /**
     * Checks if is navigation bar visiable.
     *
     * @return true, if is navigation bar visiable
     */
    public boolean isNavigationBarVisiable() {
        return navigationBarVisiable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // navigationBarVisiable must be set before the view is created; later changes need a new
        // view.
        if (navigationBarVisiable) {
            View baseView = inflater.inflate(
                    CR.getLayoutId(this.getActivity(), "mjet_base_activity"),
                    null);
            // Looked up on baseView because it is not attached yet. Assigned before
            // initNavigationResource, whose show call reads this field.
            navigationBar = (MPNavigationBar) baseView.findViewById(CR.getIdId(
                    this.getActivity(), "mjet_navigationbar"));
            this.initNavigationResource(navigationBar);
            // The subclass content is created after the bar is initialised, so onCreateContentView
            // can already use the bar getters.
            this.mainView = onCreateContentView(inflater);
            LinearLayout viewGroup = (LinearLayout) baseView.findViewById(CR
                    .getIdId(this.getActivity(), "mjet_panel"));
            viewGroup.addView(mainView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return baseView;
        }
        // Without the bar, navigationBar keeps any earlier value, null on first creation.
        return onCreateContentView(inflater);
    }
    /**
     * The function let the sub-class insert the real view
     * @param inflater
     * @return
     */
    public abstract View onCreateContentView(LayoutInflater inflater);
    
    /**
     * Refreshes the fragment; the detail implementation is in the sub class.
     * @param obj
     */
    public void refreshFragment(Object obj) {
    };
    
    /**
     * Sets the bar title text.
     *
     * @param title the title
     * @return true, if successful
     */
    public boolean setBarTitleText(String title) {
        TextView textViewTitle = getMiddleTextView();
        if (textViewTitle != null) {
            textViewTitle.setText(title);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Sets the navigation bar visiable.
     * 
     * @param visiable
     *            the new navigation bar visiable
     */
    public void setNavigationBarVisiable(boolean visiable) {
        this.navigationBarVisiable = visiable;
    }

    /**
     * Show left bar button.
     * 
     * @param visible
     *            Set the left bar button visible if true
     */
    public void showLeftBarButton(boolean visible) {
        LinearLayout btnBarButtonLeft = getLeftBarButton();
        if (btnBarButtonLeft != null) {
            if (visible) {
                btnBarButtonLeft.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's space in the bar.
                btnBarButtonLeft.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Show right bar button.
     * 
     * @param visible
     *            Set the right bar button visible if true
     */
    public void showRightBarButton(boolean visible) {
        LinearLayout btnBarButtonRight = getRightBarButton();
        if (btnBarButtonRight != null) {
            if (visible) {
                btnBarButtonRight.setVisibility(View.VISIBLE);
            } else {
                btnBarButtonRight.setVisibility(View.INVISIBLE);
            }
        }
    }

}
