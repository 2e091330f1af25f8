package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import java.util.List;

import app.utils.NetworkUtils;

import z.td.component.utils.Logger2;

import toast.ToastUtils;

/**
 * 根据intent中的fragment类名动态加载fragment的容器activity
 */
public class AppFragmentContentActivity extends AppBaseActivity implements View.OnClickListener {

    private String title;
    private String type;
    private String contentId;
    private Boolean isShowSearch;

    private Boolean isShowTitle;

    @Override
    public int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Fields are filled before super.onCreate, so they are already set if the base class calls
        // the overrides below during creation. Without extras, bundle is null and this throws.
        Bundle bundle = getIntent().getExtras();
        contentId = bundle.getString("id", "");
        title = bundle.getString("title", "");
        type = bundle.getString("type", "");
        isShowSearch = bundle.getBoolean("isShowSearch", false);
        // The title bar shows unless the launcher passes false.
        isShowTitle = bundle.getBoolean("isShowTitle",true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {

        super.onCreateAfter(savedInstanceState);
        finishBbs();
    }

    private void finishBbs() {

        // Only for "forum": with at least 4 running activities, the one two below the top is
        // finished if it is also this class. For example, with size 5 it finishes index 2.
        if ("forum".equals(type)) {
            List<Activity> childrenActivities = AppPublicsManager.get().runingActivities;


            int size = childrenActivities.size();
            if (size < 4) {
                return;
            }

            Activity activity = childrenActivities.get(size - 3);

            if (activity instanceof AppFragmentContentActivity) {
                activity.finish();
            }

            return;
        }
    }

    @Override
    public boolean isShowActionBar() {
        return isShowTitle;
    }

    @Override
    public void initActionBarView(boolean isShowReturn) {

        if (!isShowActionBar()){
            return;
        }

        super.initActionBarView(isShowReturn);

        listenBackBtn(null);

        // 设置标题
        setTitle(title);

        if(isShowSearch){
            listenRightBtn(this);
            setRightBtnBg(R.drawable.icon_common_search_132x132_gray);
        }

    }

    /**
     * 该页面根据fragment name动态加载所属fragment
     * @param savedInstanceState
     */
    @Override
    public void initContentView(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment fragment = null;

        try {
            // A missing or unknown fragment class finishes the activity instead of leaving an
            // empty container.
            fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragmentClz"));
            fragment.setArguments((Bundle) getIntent().getParcelableExtra("fragmentArg"));
        } catch (Exception e) {
            finish();
            return;
        }

        transaction.b(R.id.fl_contain, fragment);
        transaction.u(fragment);
        transaction.h();
    }

    @Override
    public boolean isPaddingLR() {

        return false;
    }

    @Override
    public void onClick(View v) {
        Logger2.info(TAG, "View onClick: " + type);

        // Without network only a toast is shown and no search opens.
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }

        // Types not listed here, including the default "", open the same search as "index".
        switch (type){
            case "forum":

                ActivitySkipUtils.searchSkip(this, "forum",contentId,"");

                break;
            case "index":

                ActivitySkipUtils.searchSkip(this, "");

                break;
            case "paper":

                ActivitySkipUtils.searchSkip(this, "paper",contentId,"");

                break;
            case "video":

                ActivitySkipUtils.searchSkip(this, "video");

                break;
            default:

                ActivitySkipUtils.searchSkip(this, "");

                break;
        }
    }

    public void setActivityTitleZ(String title) {
        setTitle(title);
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        super.onSaveInstanceState(outState, outPersistentState);
        // Saved under the same keys as the launch extras.
        outState.putString("id", contentId);
        outState.putString("title", title);
        outState.putString("type", type);
        outState.putBoolean("isShowSearch", isShowSearch);
        outState.putBoolean("isShowTitle", isShowTitle);
    }
}
