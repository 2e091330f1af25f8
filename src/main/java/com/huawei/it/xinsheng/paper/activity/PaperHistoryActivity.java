/*
 * Lists the current user's saved article-browsing records from the local database and lets the
 * user open or delete them. loadHistory queries rows by the uid stored in preferences into
 * results, wraps each row in an unchecked item in items, and empties selectedResults.
 * refreshAdapter then pushes items to the list and rebuilds selectedResults from the items' check
 * flags. The mode field makes a tap either open ArticleDetailsActivity (0) or toggle a check (1).
 * dbManager must exist before loadHistory runs, and loadHistory must run before refreshAdapter,
 * which iterates items and clears selectedResults.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.util.LocaleUtils;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.paper.adapter.PaperHistoryAdapter;
import com.huawei.it.xinsheng.paper.database.HistorySQL;
import com.huawei.it.xinsheng.app.paper.database.bean.PaperHistoryResult;
import com.huawei.it.xinsheng.paper.database.bean.PaperHistoryResultItem;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 浏览记录
 */
public class PaperHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * 返回按钮
     */
    private Button backButton;

    /**
     * 编辑按钮
     */
    private Button editButton;

    /**
     * 显示列表
     */
    private ListView listView;

    /**
     * 选择所有
     */
    private Button selectAllButton;

    /**
     * 删除按钮
     */
    private Button deleteButton;

    /**
     * 下方按钮区
     */
    private LinearLayout menuLayout;

    /**
     * 屏幕宽度的一半
     */
    private int halfWidth;

    /**
     * 根布局
     */
    private LinearLayout rootLayout;

    /**
     * 当前模式：0为普通模式（默认），1为编辑模式
     */
    private int mode = 0;

    /**
     * 数据库操作
     */
    private XsDBManager dbManager;

    /**
     * Rows read by loadHistory. Null or empty means there is no history, which blocks edit mode
     * and keeps the adapter off the list.
     */
    private ArrayList<PaperHistoryResult> results;

    /**
     * Holds one wrapper per entry of results, in the same order, each carrying a check flag, and
     * list positions index into it. loadHistory clears and refills this same instance instead of
     * replacing it.
     */
    private ArrayList<PaperHistoryResultItem> items;

    /**
     * Results whose items are checked. refreshAdapter rebuilds it, and loadHistory and leaving
     * edit mode empty it. The delete button removes exactly these rows.
     */
    private ArrayList<PaperHistoryResult> selectedResults;

    /**
     * 列表适配器
     */
    private PaperHistoryAdapter adapter;

    /**
     * Theme code where "1" selects the night title-bar resources and any other value selects the
     * day ones. refreshAdapter passes it to the adapter when it first builds it.
     */
    private String theme = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any hook run from inside super.onCreate sees the
        // saved theme rather than the default "0".
        theme = ToastUtil.getSavedTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        // 强制使用中文
        LocaleUtils.setLocale(getBaseContext(), Locale.CHINA);
        super.onResume();
    }

    @Override
    protected int getTitleBarLayout()
    {
        return CResoure.getLayoutId(this, "title_bar_personal_center");
    }

    @Override
    protected boolean hasTitleBar()
    {
        return true;
    }

    @Override
    protected void applyTitleBarTheme(boolean isNightMode)
    {
        // initListeners dereferences these button fields, so this lookup has to have happened
        // before it runs.
        backButton = (Button) getCustomTitleView().findViewById(R.id.btn_left_personal);
        editButton = (Button) getCustomTitleView().findViewById(R.id.btn_right_two_personal);
        getCustomTitleView().findViewById(R.id.btn_right_personal).setVisibility(View.GONE);
        
        TextView titleText = ((TextView) getCustomTitleView().findViewById(R.id.tvw_title_personal));       
        titleText.setText(getResources().getString(R.string.personal_history_log));
        backButton.setBackgroundResource(R.drawable.title_button_back_selector);
        editButton.setText(getResources().getString(R.string.edit));
        ImageView numberView = ((ImageView) getCustomTitleView().findViewById(R.id.ivw_title_state_personal));
        numberView.setVisibility(View.GONE);
        // The branch follows the stored theme string, not the isNightMode argument. "1" picks the
        // night back button, text colour and header background, and anything else picks the day
        // set.
        if(theme.equals("1")){
            backButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
            titleText.setTextColor(getResources().getColor(
                    skinManager.getSkinTextId("night_dark_black")));
            getCustomTitleView().findViewById(R.id.rly_title_bar)
                    .setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
            editButton.setTextColor(getResources().getColor(
                    skinManager.getSkinTextId("night_dark_black")));
        }else{
            backButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
            titleText.setTextColor(getResources().getColor(
                    skinManager.getSkinTextId("title_center_color")));
            getCustomTitleView().findViewById(R.id.rly_title_bar)
                    .setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
            editButton.setTextColor(getResources().getColor(
                    skinManager.getSkinTextId("title_center_color")));
        }  

    }

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        // 设置内容布局
        setContentView(R.layout.draft_box_main_layout);

        // 初始化组件
        listView = (ListView) findViewById(R.id.lv_main_surface);
        selectAllButton = (Button) findViewById(R.id.selected_all);
        deleteButton = (Button) findViewById(R.id.delete);
        menuLayout = (LinearLayout) findViewById(R.id.menu);
        rootLayout = (LinearLayout) findViewById(R.id.draft_box_root);
    }
    
    /**
     * Opens the app database by name with the fixed arguments shown. Every query and delete in
     * this class goes through the manager created here.
     */
    private void initDbManager(){
    	dbManager = XsDBManager.create(getApplicationContext(), "huawei_xinsheng.db", false,
                20, null);
    }

    @Override
    protected void initLayout()
    {
        // 获取屏幕宽度
        halfWidth = getResources().getDisplayMetrics().widthPixels / 2;

        // Must come before loadHistory, which queries through dbManager.
        initDbManager();

        loadHistory();
    }

    @Override
    protected void initListeners()
    {
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        // The first call here builds the adapter from the items that loadHistory filled.
        refreshAdapter();
    }
    
    /**
     * 刷新adapter
     */
    private void refreshAdapter()
    {
        // The adapter is built only once. Later calls attach it if it was skipped while the list
        // was empty, then notify it that items changed.
        if (adapter == null)
        {
            // 初始化adapter
            adapter = new PaperHistoryAdapter(this, items, theme);

            // 列表为空时，不应该设置adapter
            if (results != null && results.size() > 0)
            {

                // 设置adapter
                listView.setAdapter(adapter);
            }
        }
        else
        {
            // 首次为空时未设置adapter，有数据后再设置
            if (listView.getAdapter() == null && results != null && results.size() > 0)
            {
                listView.setAdapter(adapter);
            }
            // 更新adapter
            adapter.notifyDataSetChanged();
        }

        //不管是什么情况，都将已经选择的记录添加到已选择的列表
        selectedResults.clear();
        // Rebuilds selectedResults from the check flags, so after a toggle, select-all or reload
        // it matches the checked rows. For example, with three items where the first and third are
        // checked, it ends up holding those two results.
        for(PaperHistoryResultItem resultItem:items){
            if(resultItem.isCheckedStatus()){
                selectedResults.add(resultItem.getResult());
            }
            else{
                selectedResults.remove(resultItem.getResult());
            }
        }
    }
    
    @Override
    protected void updateOverlay(boolean isNightMode) {

        // Refreshes the cached theme. Only an adapter built after this point receives the new
        // value, because an existing adapter is not rebuilt.
        theme = ToastUtil.getCurrentTheme(this);
        if(!isNightMode) {
            rootLayout.setBackgroundResource(R.color.night);
            listView.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
        }
        else {
            rootLayout.setBackgroundResource(R.color.white);
            listView.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // In mode 0 a tap opens the tapped record. In mode 1 it flips that record's check and
        // refreshes, which also updates selectedResults.
        if (mode == 0)
        {
            // 普通模式下打开文章详情
            startActivity(buildDetailIntent(((PaperHistoryResultItem) adapter.getItem(position)).getResult()));
        }
        else if (mode == 1)
        {
            // Uses position directly as an index into items, relying on the list showing items in
            // the same order.
            PaperHistoryResultItem resultItem = (PaperHistoryResultItem) items.get(position);
            resultItem.setCheckedStatus(!resultItem.isCheckedStatus());

            refreshAdapter();
        }

    }
    
    /**
     * 创建具体的intent
     */
    private Intent buildDetailIntent(PaperHistoryResult result){
    	// Copies the record's category, page, sort, info and user ids into named extras for
    	// ArticleDetailsActivity.
    	Intent intent = new Intent(PaperHistoryActivity.this, ArticleDetailsActivity.class);
    	intent.putExtra("cateId", result.getCateId());
        intent.putExtra("pageId", result.getPageId());
        intent.putExtra("sortId", result.getSortId());
        intent.putExtra("infoId", result.getInfoId());
        intent.putExtra("userId", result.getUserId());
    	return intent;
    }

    @Override
    protected void onDestroy()
    {
        // 将数据获取器置空
        dbManager = null;
        
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
        case R.id.btn_left_personal:
            // 点击返回按钮，直接关闭页面
            finish();
            break;
            
        case R.id.btn_right_two_personal:
            // With no history the edit button only shows the empty tip and returns, so mode stays
            // 0 and the menu stays hidden.
            if(results == null || results.size() == 0){
                showEmptyTip();
                return;
            }
            switch (mode)
            {
            case 0:
                // 点击编辑按钮，在普通模式下，进入编辑模式
                // 编辑模式下，点击编辑按钮，在结束编辑后，重新回到普通模式
                enterEditMode();
                break;
            case 1:
                // Leaving edit mode also clears every check and the selection, so entering edit
                // mode again starts with nothing selected.
                exitEditMode();

                //清空原列表
                for(PaperHistoryResultItem resultItem : items){
                    resultItem.setCheckedStatus(false);
                }
                selectedResults.clear();
                break;
            }
            break;
        case R.id.delete:
            // Deletes one row per selected result using its id, then reloads. For example, with
            // two of three records checked, two deletes run and the reload yields one unchecked
            // item. If no rows remain, loadHistory also leaves edit mode.
            if(selectedResults.size() > 0){
                for(PaperHistoryResult result:selectedResults){
                    dbManager.deleteByWhere(PaperHistoryResult.class, HistorySQL.getHistoryResultById(result.getId()));
                }
                loadHistory();
                refreshAdapter();
            }
            else{
                // When nothing is checked this only shows a hint and does not touch the database.
                ToastUtil.showToastRes(R.string.no_selected);
            }
            break;
            
        case R.id.selected_all:
            // Works as a toggle. If every item is already checked, all are cleared; otherwise all
            // are checked, so a partial selection becomes a full one.
            if(isAllSelected()){
            	for(PaperHistoryResultItem item : items){
            		item.setCheckedStatus(false);
            	}
            }
            else{
            	for(PaperHistoryResultItem item : items){
            		item.setCheckedStatus(true);
            	}
            }
            // 执行全选
            refreshAdapter();
            break;
        }
    }

    /**
     * 进入编辑模式
     */
    private void enterEditMode() {
        // Passes the new mode to the adapter, redraws the list, and shows the bottom menu that
        // holds select-all and delete.
        mode = 1;
        editButton.setText(getResources().getString(R.string.cancel));
        editButton.setTextColor(getResources().getColorStateList((R.color.white)));
        menuLayout.setVisibility(View.VISIBLE);

        adapter.changeMode(mode);
        adapter.notifyDataSetChanged();
    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        // Mirrors enterEditMode: mode goes back to 0, the edit label returns, and the menu is
        // hidden. It leaves the check flags alone, and onClick clears them separately.
        mode = 0;
        editButton.setText(getResources().getString(R.string.edit));
        editButton.setTextColor(getResources().getColorStateList((R.color.white)));
        menuLayout.setVisibility(View.GONE);

        adapter.changeMode(mode);
        adapter.notifyDataSetChanged();
    }
    
    /**
     * 载入浏览记录
     */
    private void loadHistory(){
    	// Reads the uid stored in preferences, or 0 if none is stored, and matches it against the
    	// history uid column, so only that user's rows load.
    	int userId = XSPreferences.read(this, "com.huawei.user", "uid", 0);
    	
    	results = (ArrayList<PaperHistoryResult>) dbManager.findAllByWhere(PaperHistoryResult.class, HistorySQL.HISTORY_UID + " = ?",
    	        new String[] {String.valueOf(userId)});
    	// items and selectedResults are created on the first load and cleared on later loads, so
    	// references already handed out stay the same objects.
    	if(items == null){
    		items = new ArrayList<PaperHistoryResultItem>();
    	}
    	else{
    		items.clear();
    	}
    	if(selectedResults == null){
    	    selectedResults = new ArrayList<PaperHistoryResult>();
    	}
    	else{
    	    selectedResults.clear();
    	}
    	
    	if(results != null && results.size() > 0){
    		for(PaperHistoryResult result : results){
        		// Every reload starts all entries unchecked.
        		PaperHistoryResultItem resultItem = new PaperHistoryResultItem(result, false);
        		items.add(resultItem);
        	}
    	}
    	else{
    		showEmptyTip();
    	}
    	
    	// Checks adapter first because exitEditMode calls into it. On the first load the adapter
    	// is not built yet and mode is still 0.
    	if((results == null || results.size() <= 0) && adapter != null){
    		// 刷新界面后，返回到普通列表状态模式
            exitEditMode();
        }
    }

    @Override
    protected void onRestart()
    {
        // Reloads when the activity comes back after being stopped, so the list shows the current
        // database rows.
        super.onRestart();
        // 刷新列表
        loadHistory();
        refreshAdapter();
    }
    
    /**
     *  展现浏览记录为空提示文本
     */
    private void showEmptyTip(){
    	ToastUtil.showToastRes(R.string.no_paper_history);
    }
    
    /**
     * 是否被全部选择
     */
    private boolean isAllSelected(){
    	// Starts true and stops at the first unchecked item. An empty list therefore counts as all
    	// selected, so select-all then clears nothing.
    	boolean allSelected = true;
    	for(PaperHistoryResultItem resultItem : items){
    		if(!resultItem.isCheckedStatus()){
    			allSelected = false;
    			break;
    		}
    	}
    	return allSelected;
    }
}
