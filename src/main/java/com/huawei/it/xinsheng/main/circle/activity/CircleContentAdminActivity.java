/*
 * Shows the admin list of one circle, whose id arrives as the "gid" intent extra. initData reads
 * that id and the theme mode, and requestAdmins sends the id with a page index and size to
 * AlbumRepository, handing the reply to a callback that holds this activity. The title bar and the
 * list are coloured for day or night, and page shows, swipe exits and back exits are all reported
 * to HwaTracker under one page id.
 */
package com.huawei.it.xinsheng.main.circle.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.adapter.AdminListAdapter;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.circle.http.CircleAdminMessageResult;
import com.huawei.it.xinsheng.main.repository.AlbumRepository;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.util.List;

/**
 * 圈子管理员列表
 * 
 */
public class CircleContentAdminActivity extends BaseActivity implements OnClickListener {
    Context context;

    List<CircleAdminMessageResult> adminList;

    /**
     * Stays null until it is assigned outside the lines here, so updateOverlay skips theming it
     * while it is null.
     */
    AdminListAdapter adapter;

    /**
     * "0" means day and "1" means night, the same mapping updateOverlay uses.
     */
    String themeMode = "0";

    private String groupId = "";

    ListView listView;

    private LinearLayout layout;

    /**
     * requestAdmins asks for page pageIndex, which starts at 1, with pageSize entries per page.
     */
    private int pageIndex = 1;

    private int pageSize = 20;
    
    private Handler handler = new AdminHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        // Runs before super.onCreate, so groupId and themeMode are already set when the base class
        // does its setup.
        initData();
        super.onCreate(savedInstanceState);
    }
    
    private void initData() {
        // getStringExtra returns null when the extra is absent, so groupId can be null here
        // despite its "" default.
        groupId = getIntent().getStringExtra("gid");
        themeMode = ToastUtil.getThemeMode(this);
    }
    
    final void requestAdmins() {
        AlbumRepository.loadAdmins(this, groupId, pageIndex, pageSize, new AdminResultCallback(this));
    }

    @Override
    protected int getTitleBarLayout() {
        return CResoure.getLayoutId(this, "title_bar");
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void applyTitleBarTheme(boolean isDayTheme) {
        setTitleRes(R.string.circle_admin);
        // Clears the base left-button listener, then routes left-button clicks to this activity's
        // onClick, which calls onBackPressed for btn_left.
        setLeftClickListener((OnClickListener) null);
        leftButton.setBackgroundResource(R.drawable.title_button_back_selector);
        leftButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        if (isDayTheme) {
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
            getCustomTitleView().findViewById(R.id.rly_title_bar)
                    .setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
        } else {
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
            getCustomTitleView().findViewById(R.id.rly_title_bar)
                    .setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
        }
    }

    @Override
    protected void initLayout() {
        // Only posts message 0 to the handler built with this activity; the handler runs it later
        // on its looper, not inside initLayout.
        handler.sendEmptyMessage(0);
        
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.circle_admin_list_layout);
        listView = (ListView) findViewById(R.id.admin_list);
        layout = (LinearLayout) findViewById(R.id.layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            onBackPressed();
            break;
        default:
            break;
        }

    }

    private void showToast(String hint) {
        ToastUtil.showToast(hint);
    }

    @Override
    protected void updateOverlay(boolean isDayTheme) {
        super.updateOverlay(isDayTheme);
        themeMode = (isDayTheme ? "0" : "1");
        // The theme can change before an adapter exists, so the null check keeps it from being
        // themed too early.
        if (adapter != null) {
            adapter.setThemeMode(themeMode);
        }
            
        // listView and layout are bound in initContent, so this needs initContent to have run
        // first.
        if (isDayTheme) {
            // 白天
            listView.setBackgroundResource(R.color.white);
            listView.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
        } else {
            // 夜间
            listView.setBackgroundResource(R.color.night);
            listView.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        HwaTracker.getInstance().onPageShow(R.id.admin_gc_tok );
    }
    
    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        // A swipe exit and a back-button exit record different events under the same page id.
        HwaTracker.getInstance().onEvent(R.id.admin_gc_tok, R.string.sfinish_eve, "1");
    }
    @Override
    protected void onBackPressedAfter() {
        super.onBackPressedAfter();
        HwaTracker.getInstance().onEvent(R.id.admin_gc_tok, R.string.cfinish_eve, "1");
    }
}
