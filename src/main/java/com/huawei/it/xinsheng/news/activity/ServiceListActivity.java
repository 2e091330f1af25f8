/*
 * Shows the service accounts the user follows, with an add button, a search popup and a detail
 * screen per row. initLayout requests the list through ServiceListProtocol, and
 * ServiceListCallback fills the shared serviceList behind the list holder. A row opens
 * ServiceDetailActivity with request code 334. On return, each "nodeId_____flag" string updates an
 * open search popup, and accounts whose flag is "0" are removed from the list. Opening the search
 * animates the page content's y from the bar height to 0, and closing it animates back.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.news.listener.ServiceNumListListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsServiceSerachItemHolder;
import android.widget.PopupWindow;
import android.widget.AdapterView;
import android.content.Context;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.popup.ServiceSearchPopup;
import com.huawei.it.xinsheng.news.protocol.ServiceListProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.widget.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by ServiceListCallback, which fills it, the row click listener, which indexes it by
     * position, the search popup and removeUnfollowed.
     */
    List<ServiceNumBean.ServiceNumResult> serviceList = new ArrayList<ServiceNumBean.ServiceNumResult>();
    private View searchLayout;
    private PullListViewHolder<ServiceNumBean.ServiceNumResult> listHolder;
    /**
     * Its list holder is the one the callback fills and removeUnfollowed refreshes.
     */
    ContactAdapter<ServiceNumBean.ServiceNumResult> listAdapter;
    private ServiceSearchPopup searchPopup;

    @Override
    protected void applyTitleBarTheme(boolean isNightMode) {
        super.applyTitleBarTheme(isNightMode);
        if (isNightMode) {
            // The add button's drawable is looked up by skin resource name according to the
            // display mode.
            rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("action_add_selector"));
        } else {
            rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("action_add_night_selector"));
        }
        setTitleRes(R.string.news_ifollowservice);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right_two:
                ToastUtil.debugToast("添加");

                Intent intent = new Intent(ServiceListActivity.this, AddServiceActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_news_service_serach:
                ToastUtil.debugToast("正在查询服务号！");
                // With no followed accounts, a toast is shown and no popup opens.
                if (serviceList == null || serviceList.size() == 0) {
                    ToastUtil.showToast("没有关注服务号哦");
                    return;
                }
                final View content = getWindow().getDecorView().findViewById(android.R.id.content);
                // Example: a 56 px action bar plus a 24 px status bar gives 80, so the content
                // animates from y=80 up to 0 while the popup is open.
                final int marginBar = getActionBarSafe().getHeight() + ToastUtil.getStatusBarHeight(this);
                if (serviceList == null) {
                    ToastUtil.showToast("非常抱歉，数据异常，请刷新界面后再试试。");
                } else {
                    searchPopup = new ServiceSearchPopup(ServiceListActivity.this, serviceList);
                    searchPopup.showAtBottom(view);
                    // The dismiss listener runs the reverse animation, from 0 back to marginBar.
                    searchPopup.setOnDismissListener(new SearchPopupDismissListener(this, content, marginBar));
                    ObjectAnimator.ofObject(content, "y", new FloatEvaluator(), marginBar, 0.0f).start();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 334, which ServiceItemClickListener uses, with an OK result and data, is
        // handled; anything else goes straight to the base class.
        if (requestCode == 334 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> infos = data.getStringArrayListExtra("infos");
            if (null != searchPopup && searchPopup.isShowing()) {
                // An open search popup is updated first, so its rows match the detail screen's
                // final follow state.
                searchPopup.updateFollowStates(infos);
            }
            removeUnfollowed(infos);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each info is "nodeId_____flag". "42_____0" removes the account with nodeID "42", and
     * "42_____1" keeps it. Matches are collected first and removed afterwards, so serviceList is
     * not changed while it is iterated, and the list is refreshed last.
     */
    private void removeUnfollowed(ArrayList<String> infos) {
        List<ServiceNumBean.ServiceNumResult> removedServiceList = new ArrayList<>();
        for (String i : infos) {
            for (ServiceNumBean.ServiceNumResult c : serviceList) {
                String nodeId = i.split("_____")[0];
                String flag = i.split("_____")[1];
                if (c.nodeID.equals(nodeId) && flag.equals("0")) {
                    removedServiceList.add(c);
                }
            }
        }
        serviceList.removeAll(removedServiceList);
        listHolder.refreshList();
    }

    @Override
    protected void initLayout() {
        // The response goes to ServiceListCallback, which loads the accounts into serviceList
        // behind listHolder.
        ServiceListProtocol.requestServiceList(this, new ServiceListCallback(this, this, null, listHolder), null, 2333);
    }

    @Override
    protected void initListeners() {
        setLeftClickListener(this);
        setRightTwoClickListener(this);
        searchLayout.setOnClickListener(this);

        // Row clicks open the detail screen for a result.
        listHolder.setOnItemClickListener(new ServiceItemClickListener(this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView((ToastUtil.isDayMode(getApplicationContext())) ? R.layout.my_news_addservice : R.layout.my_news_addservice_night);
        searchLayout = findViewById(R.id.ll_news_service_serach);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_contain);
        // The adapter itself is the view added to the frame. listHolder must be taken from it
        // before initLayout runs, because the callback receives it.
        listAdapter = new ServiceContactAdapter(this, this, ToastUtil.isDayMode(getApplicationContext()));
        listHolder = listAdapter.getListHolder();
        frameLayout.addView(listAdapter);
    }

    @Override
    public void onDisplayModeChanged(boolean isNightMode) {
        initContent(null);
        initTitleBar();
        initLayout();
        initListeners();
        updateOverlay(isNightMode());
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        HwaTracker.getInstance().onPageShow(R.id.isfollow_um_tok, new String[0]);
    }

    /** The followed service accounts, one row each. */
    static class ServiceContactAdapter extends ContactAdapter<ServiceNumBean.ServiceNumResult> {
        ServiceContactAdapter(ServiceListActivity activity, Context context, boolean dayMode) {
            super(context, dayMode);
        }

        @Override
        protected BaseHolder<ServiceNumBean.ServiceNumResult> createItemHolder(int position) {
            // Every row uses the same holder type, whatever its position.
            return new NewsServiceSerachItemHolder(getContext());
        }
    }

    /** Shows the followed service accounts. */
    static class ServiceListCallback extends ServiceNumListListener {
        ServiceListCallback(ServiceListActivity activity, Context context, Object tag,
                PullListViewHolder<ServiceNumBean.ServiceNumResult> holder) {
            // serviceList is handed to the base listener as the list that receives the loaded
            // accounts.
            super(context, holder, activity.serviceList);
        }
    }

    /** An account opens its details; what changed there comes back (result 334). */
    static class ServiceItemClickListener implements AdapterView.OnItemClickListener {
        private final ServiceListActivity activity;

        ServiceItemClickListener(ServiceListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(activity, ServiceDetailActivity.class);
            // The row position indexes serviceList directly, so the list and the rows must stay in
            // step.
            intent.putExtra("serviceInfos", activity.serviceList.get(position));
            activity.startActivityForResult(intent, 334);
        }
    }

    /** When the search closes, the page slides back under the title bar. */
    static class SearchPopupDismissListener implements PopupWindow.OnDismissListener {
        private final View content;
        private final int marginBar;

        SearchPopupDismissListener(ServiceListActivity activity, View content, int marginBar) {
            this.content = content;
            this.marginBar = marginBar;
        }

        @Override
        public void onDismiss() {
            // Reverses the opening animation, moving the content's y from 0 back to marginBar.
            ObjectAnimator.ofObject(content, "y", new FloatEvaluator(), 0.0f, marginBar).start();
        }
    }
}
