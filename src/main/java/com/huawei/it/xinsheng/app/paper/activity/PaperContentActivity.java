/*
 * Shows the content of one paper sort, chosen by the sort id in the "paperSkipParam" extra. The
 * sort id picks a scaled logo or a plain title for the action bar, and sort 4 also gets its own
 * header colors and icons. For content, sort 4 gets a PaperContentListFragment built around one
 * locally made category, and every other sort gets a PaperContentMainFragment. Back finishes the
 * activity, and search opens a paper search for the sort when the network is available.
 */
package com.huawei.it.xinsheng.app.paper.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.paper.fragment.PaperContentMainFragment;
import com.huawei.it.xinsheng.app.paper.fragment.PaperContentListFragment;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPaperResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import app.utils.NetworkUtils;
import app.utils.ResourceUtils;
import toast.ToastUtils;

public class PaperContentActivity extends AppBaseActivity implements View.OnClickListener {
    public PaperListIntentBean skipParam;
    public View rootView;

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_paper_content;
    }

    @Override
    public boolean isPaddingLR() {
        return false;
    }

    @Override
    public void initActionBarView(boolean dayOrNight) {
        super.initActionBarView(dayOrNight);
        // Sorts 1, 4, 2 and 6 each get their own logo; any other id shows the sort name as text.
        // Sort 1 scales to two thirds, so 90 by 60 becomes 60 by 40. The other three scale to
        // three quarters.
        if ("1".equals(skipParam.getSortId())) {
            Drawable left = getResources().getDrawable(R.drawable.icon_huaweirenlogo_red_normal);
            left.setBounds(0, 0, left.getMinimumWidth() * 2 / 3, left.getMinimumHeight() * 2 / 3);
            setTitleIcon(left);
        } else if ("4".equals(skipParam.getSortId())) {
            // Sort 4 hides the second right button and uses a colored bar with a white back icon
            // and a white search icon.
            showRightBtn2(false);
            Drawable left = getResources().getDrawable(R.drawable.icon_huaweipeoplelogo_white_normal);
            left.setBounds(0, 0, left.getMinimumWidth() * 3 / 4, left.getMinimumHeight() * 3 / 4);
            setTitleIcon(left);
            setBackgroundColor(ResourceUtils.getColor(R.color.orange_light_));

            setBackBtnBg(R.drawable.icon_back_white);
            setRightBtn2Bg(R.drawable.icon_search_white);

        } else if ("2".equals(skipParam.getSortId())) {
            Drawable left = getResources().getDrawable(R.drawable.icon_guanliyouhua);
            left.setBounds(0, 0, left.getMinimumWidth() * 3 / 4, left.getMinimumHeight() * 3 / 4);
            setTitleIcon(left);
        } else if ("6".equals(skipParam.getSortId())) {
            Drawable left = getResources().getDrawable(R.drawable.lanjuncankao_logo);
            left.setBounds(0, 0, left.getMinimumWidth() * 3 / 4, left.getMinimumHeight() * 3 / 4);
            setTitleIcon(left);
        } else {

            super.setTitle(skipParam.getSortName());

        }
        super.listenBackBtn(this);
        super.listenRightBtn2(this);
        // Skipped for sort 4, so its white icons and header color set above are not overwritten by
        // the default title color and the gray search icon.
        if (!"4".equals(skipParam.getSortId())) {
            setTitleTextColor(dayOrNight);
            setRightBtn2Bg(R.drawable.icon_common_search_132x132_gray);

        }
    }


    @Override
    public void initContentView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.root_view);
    }

    @Override
    public void initDayOrNight(boolean dayOrNight) {
        // Sets the root to white whatever the day/night flag is.
        rootView.setBackgroundResource(R.color.white);
    }

    @Override
    public void initViewData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Sort 4 gets a result built here with a single category named "1". The list fragment is
        // switched to single-category mode to match.
        if (skipParam.getSortId().equals("4")) {
            LastNewsPapersResult result = new LastNewsPapersResult();
            LastNewsPaperResult paperResult = new LastNewsPaperResult();
            paperResult.setCateName("1");
            result.getCates().add(paperResult);
            PaperContentListFragment multiFragment = PaperContentListFragment.newInstance(skipParam, result);
            multiFragment.setSingleCate(true);
            transaction.replace(R.id.fl_contain, multiFragment);
            transaction.show(multiFragment);
            transaction.commitAllowingStateLoss();
        } else {
            PaperContentMainFragment listFragment = PaperContentMainFragment.newInstance(skipParam);
            transaction.replace(R.id.fl_contain, listFragment);
            transaction.show(listFragment);
            transaction.commitAllowingStateLoss();

        }

    }

    @Override
    public void initViewListener() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_right_two) {
            // With no network it shows a toast and opens nothing.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(R.string.no_connection_prompt);
                return;
            }
            ActivitySkipUtils.searchSkip(this, "paper", skipParam.getSortId(), "");

        } else if (i == R.id.btn_left) {
            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so initActionBarView and initViewData find skipParam set if
        // the base onCreate calls them.
        skipParam = (PaperListIntentBean) getIntent().getSerializableExtra("paperSkipParam");

        super.onCreate(savedInstanceState);
    }
}
