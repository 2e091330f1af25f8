/*
 * Subclass of MPActivity that wraps content in a base layout containing an MPNavigationBar widget,
 * and routes the bar getters through that widget instead of id lookups. setContentView builds the
 * wrapper for VISIBLE or GONE visibility. It places the content in the panel, stores the bar and
 * styles it through initNavigationResource, then hides the bar for GONE. Any other visibility
 * skips the wrapper. The getters return null until a wrapping setContentView has run, so the show
 * and title methods do nothing before then. Hidden buttons use GONE rather than INVISIBLE.
 */
package com.huawei.mjet.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.mjet.utility.CR;
import com.huawei.mjet.widget.MPImageButton;
import com.huawei.mjet.widget.MPNavigationBar;

public class MPBaseActivity extends MPActivity {

    /**
     * Set only by the wrapping branches of setContentView; the non-wrapping branch leaves it as it
     * was, which is null on first use.
     */
    private MPNavigationBar navigationBar;

    /**
     * Get base activity's left navi-bar button.
     * 
     * @return the left button in Navi-bar, null if not exists
     */
    public MPImageButton getLeftBarButton() {
        // Null before the bar exists, so callers such as showBarButtonLeft must handle null.
        if (navigationBar != null) {
            return navigationBar.getLeftNaviButton();
        }

        return null;
    }


    public TextView getMiddleTextView() {
        if (navigationBar != null) {
            return navigationBar.getMiddleTextView();
        }

        return null;
    }

    public MPNavigationBar getNavigationBar() {
        return navigationBar;
    }

    /**
     * Get base activity's right navi-bar button.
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

        // The left button is given a click listener that finishes the activity; the right button
        // only gets its background here.
        navbar.setBackgroundResource(CR.getDrawableId(this, "mjet_header_background"));

        navbar.getLeftNaviButton().setBackgroundResource(
                CR.getDrawableId(this, "mjet_nav_back_button_selector"));
        // This reads the navigationBar field, not the navbar parameter, so it works here only
        // because setContentView assigns the field before calling this method.
        this.showBarButtonLeft(true);
        navbar.getLeftNaviButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        navbar.getRightNaviButton().setBackgroundResource(
                CR.getDrawableId(this, "mjet_nav_refresh_button_selector"));
        

    }

    @Override
    public boolean setBarTitleText(String title) {
        // Uses the bar widget's title view, so this returns false until a wrapping setContentView
        // has run.
        TextView textViewTitle = getMiddleTextView();
        if (textViewTitle != null) {
            textViewTitle.setText(title);
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewContent = inflater.inflate(layoutResID, null);
        // Parameters for the wrapper root; the content itself is added to the panel with separate
        // parameters below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // Example: VISIBLE wraps the content and shows the bar; GONE wraps it the same way and
        // then hides the bar; INVISIBLE sets the content alone.
        if (this.getNavigationBarVisiability() == View.VISIBLE) {
            View basePanel = inflater.inflate(
                    CR.getLayoutId(this, "mjet_base_activity"), null);
            // MPActivity does not override the two-argument setContentView, so this reaches
            // Activity directly and skips MPActivity's own panel wrapping.
            super.setContentView(basePanel, params);

            LinearLayout viewGroup = (LinearLayout)this.findViewById(CR.getIdId(this,
                    "mjet_panel"));
            viewGroup.addView(viewContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            navigationBar = (MPNavigationBar)findViewById(CR.getIdId(this,
                    "mjet_navigationbar"));
            this.initNavigationResource(navigationBar);
        } else if (this.getNavigationBarVisiability() == View.GONE) {
            View basePanel = inflater.inflate(
                    CR.getLayoutId(this, "mjet_base_activity"), null);
            super.setContentView(basePanel, params);

            LinearLayout viewGroup = (LinearLayout)this.findViewById(CR.getIdId(this,
                    "mjet_panel"));
            viewGroup.addView(viewContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            navigationBar = (MPNavigationBar)findViewById(CR.getIdId(this,
                    "mjet_navigationbar"));
            this.initNavigationResource(navigationBar);
            navigationBar.setVisibility(View.GONE);
        } else {
            // No wrapper and no bar; the getters keep returning whatever navigationBar already
            // held.
            super.setContentView(viewContent, params);
        }
    }

    @Override
    public void setNavigationBarVisiability(int isVisible) {
        // Unlike MPActivity, this also applies the value at once to a bar that already exists,
        // besides storing it for later setContentView calls.
        super.setNavigationBarVisiability(isVisible);
        if (navigationBar != null) {
            navigationBar.setVisibility(isVisible);
        }
    }

    @Override
    public void showBarButtonLeft(boolean visible) {
        LinearLayout btnBarButtonLeft = getLeftBarButton();
        if (btnBarButtonLeft != null) {
            if (visible) {
                btnBarButtonLeft.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the button's space, unlike MPActivity, which uses INVISIBLE.
                btnBarButtonLeft.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBarButtonRight(boolean visible) {
        LinearLayout btnBarButtonRight = getRightBarButton();
        if (btnBarButtonRight != null) {
            if (visible) {
                btnBarButtonRight.setVisibility(View.VISIBLE);
            } else {
                btnBarButtonRight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setContentView(View view) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // Same branching as the layout-ID overload, but for a view the caller has already built.
        if (this.getNavigationBarVisiability() == View.VISIBLE) {
            View basePanel = LayoutInflater
                    .from(this)
                    .inflate(CR.getLayoutId(this, "mjet_base_activity"), null);
            super.setContentView(basePanel, params);

            LinearLayout viewGroup = (LinearLayout)this.findViewById(CR.getIdId(this,
                    "mjet_panel"));
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            navigationBar = (MPNavigationBar)findViewById(CR.getIdId(this,
                    "mjet_navigationbar"));
            this.initNavigationResource(navigationBar);
        } else if (this.getNavigationBarVisiability() == View.GONE) {
            View basePanel = LayoutInflater
                    .from(this)
                    .inflate(CR.getLayoutId(this, "mjet_base_activity"), null);
            super.setContentView(basePanel, params);

            LinearLayout viewGroup = (LinearLayout)this.findViewById(CR.getIdId(this,
                    "mjet_panel"));
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            navigationBar = (MPNavigationBar)findViewById(CR.getIdId(this,
                    "mjet_navigationbar"));
            this.initNavigationResource(navigationBar);
            navigationBar.setVisibility(View.GONE);
        } else {
            // This reaches MPActivity.setContentView(View), which, for a visibility other than
            // VISIBLE, sets the view directly.
            super.setContentView(view);
        }

    }

}
