/*
 * Lists the current user's saved paper drafts from the local database and lets them be opened or,
 * in edit mode, checked and deleted. loadDrafts queries rows for the stored uid and refills
 * draftItems with every entry unchecked. updateListAndSelection pushes that list to the adapter
 * and rebuilds selectedDrafts from the checked flags. The mode field decides whether a tap opens a
 * draft's detail screen (0) or toggles its check (1). The database is opened in initLayout before
 * the first load, and drafts are reloaded on restart and after every delete. A rightward
 * horizontal fling of at least half the screen width closes the page.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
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
import com.huawei.it.xinsheng.paper.adapter.PaperDraftBoxAdapter;
import com.huawei.it.xinsheng.paper.database.DraftSQL;
import com.huawei.it.xinsheng.paper.database.bean.PaperDraftResult;
import com.huawei.it.xinsheng.paper.database.bean.PaperDraftResultItem;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 报纸草稿箱页面
 */
public class PaperDraftActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Closes the activity when horizontal travel exceeds vertical travel and the finger moves
     * right by at least swipeDistance. Example: on a 1080 px wide screen swipeDistance is 540, and
     * a fling from x 100 to x 700 gives 100 - 700 = -600 <= -540, so it finishes. Returning true
     * makes dispatchTouchEvent cancel the event.
     */
    public class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean flag = false;
            // 激活右滑功能
            if (e1 != null && e1 != null && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                if ((e1.getX() - e2.getX()) <= -swipeDistance) {
                    finish();
                    overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
                    flag = true;
                }
            }
            return flag;
        }
    }

    private PaperDraftBoxAdapter draftAdapter; // 草稿箱列表适配器
    private ListView listView; // 草稿箱列表
    /**
     * draftResults holds this user's rows from the database. draftItems wraps each row, in the
     * same order, with a checked flag. selectedDrafts is rebuilt from the checked items by
     * updateListAndSelection.
     */
    private ArrayList<PaperDraftResult> draftResults; // 草稿结果
    private ArrayList<PaperDraftResultItem> draftItems; // 草稿结果列表
    private ArrayList<PaperDraftResult> selectedDrafts; // 被选择的草稿

    private Button selectAllButton; // 全选按钮
    private Button deleteButton; // 删除按钮

    private LinearLayout rootLayout; // 根布局
    private LinearLayout menuLayout; // 菜单面板

    private XsDBManager dbManager; // 数据库管理对象

    private String nightMode = "0"; // 夜间模式标记，1为夜间模式

    /**
     * 0 means browsing and 1 means editing; only enterEditMode and exitEditMode change it.
     */
    private int mode = 0;

    /**
     * Half the screen width in pixels, set in initLayout; the fling threshold.
     */
    private int swipeDistance;

    private GestureDetector gestureDetector5;

    /**
     * backButton and editButton are looked up in applyTitleBarTheme, and initListeners registers
     * click handlers on them, so the title bar must be themed before listeners are attached.
     */
    private Button backButton;

    private Button editButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that nightMode is already set if the base setup calls into
        // this class's overrides, including the adapter construction that receives it.
        nightMode = ToastUtil.readNightMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Forces the Chinese locale on the base context each time the activity resumes, before the
        // base onResume.
        LocaleUtils.setLocale(getBaseContext(),Locale.CHINA);
        super.onResume();
    }

    @Override
    protected int getTitleBarLayout() {
        return CResoure.getLayoutId(this, "title_bar_personal_center");
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void applyTitleBarTheme(boolean isNight) {
        super.applyTitleBarTheme(isNight);
        backButton = (Button) getCustomTitleView().findViewById(R.id.btn_left_personal);
        editButton = (Button) getCustomTitleView().findViewById(R.id.btn_right_two_personal);
        // The other right-hand button and the state icon are hidden, so the title bar shows only
        // back, the title and edit.
        getCustomTitleView().findViewById(R.id.btn_right_personal).setVisibility(View.GONE);
        TextView titleTextView = ((TextView) getCustomTitleView().findViewById(R.id.tvw_title_personal));
        titleTextView.setText(getResources().getString(R.string.personal_draft));
        editButton.setText(getResources().getString(R.string.edit));

        ((ImageView) getCustomTitleView().findViewById(R.id.ivw_title_state_personal)).setVisibility(View.GONE);

        if (nightMode.equals("1")) {
            backButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
            titleTextView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
            View title = getCustomTitleView();
            View root = title.findViewById(R.id.rly_title_bar);
            root.setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
            editButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));

        } else {
            backButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
            titleTextView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
            View title = getCustomTitleView();
            View root = title.findViewById(R.id.rly_title_bar);
            root.setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
            editButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.draft_box_main_layout);

        listView = (ListView) findViewById(R.id.lv_main_surface);
        selectAllButton = (Button) findViewById(R.id.selected_all);
        deleteButton = (Button) findViewById(R.id.delete);
        menuLayout = (LinearLayout) findViewById(R.id.menu);
        rootLayout = (LinearLayout) findViewById(R.id.draft_box_root);
    }

    private void openDatabase() {
        // Must run before loadDrafts, which both queries and deletes through dbManager.
        dbManager = XsDBManager.create(getApplicationContext(),"huawei_xinsheng.db",false,20,null);
    }

    @Override
    protected void initLayout() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide gives 540.
        swipeDistance = dm.widthPixels / 2;

        gestureDetector5 = new GestureDetector(getBaseContext(), new FlingListener());
        // The database must be open before loadDrafts runs; that load also creates draftItems and
        // selectedDrafts, which updateListAndSelection needs.
        openDatabase();
        loadDrafts();
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        // The first call creates the adapter, which depends on initLayout having already filled
        // draftItems.
        updateListAndSelection();
    }

    /**
     * Creates the adapter once over draftItems, attaches it to the list view, and afterwards only
     * notifies it. selectedDrafts is then rebuilt from the checked flags, in draftItems order.
     */
    private void updateListAndSelection() {
        // The adapter is bound once to the draftItems list object. loadDrafts clears and refills
        // that same list rather than replacing it, so a notify is enough after later changes.
        if (draftAdapter == null) {
            draftAdapter = new PaperDraftBoxAdapter(this, draftItems, nightMode);
            listView.setAdapter(draftAdapter);
        } else {
            draftAdapter.notifyDataSetChanged();
        }

        // Rebuilt from scratch in draftItems order; items [A checked, B unchecked, C checked]
        // produce [A, C].
        selectedDrafts.clear();
        for (PaperDraftResultItem draftResultItem : draftItems) {
            if (draftResultItem.isCheckedStatus()) {
                selectedDrafts.add(draftResultItem.getResult());
            } else {
                selectedDrafts.remove(draftResultItem.getResult());
            }
        }

    }

    @Override
    protected void updateOverlay(boolean isNightMode) {
        // nightMode is refreshed from the stored setting, while the root background and divider
        // follow the isNightMode argument.
        nightMode = ToastUtil.getNightMode(this);
        if (isNightMode) {
            rootLayout.setBackgroundResource(R.color.white);
            listView.setDivider(this.getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
        } else {
            rootLayout.setBackgroundResource(R.color.night);
            listView.setDivider(this.getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes draftItems directly, which matches the adapter as long as the list view
        // has no header rows.
        if (mode == 0) {
            startActivity(buildDetailIntent(((PaperDraftResultItem) draftAdapter.getItem(position)).getResult()));
        } else if (mode == 1) {
            PaperDraftResultItem resultItem = draftItems.get(position);
            resultItem.setCheckedStatus(!resultItem.isCheckedStatus());
            updateListAndSelection();
        }
    }

    /**
     * draftFrom 0 opens ArticleDetailsActivity with cateId and pageId; any other value opens
     * MoreCommentDetailsActivity with unionId. Both kinds of intent then get the shared ids, the
     * draft id and fromWhere 2.
     */
    private Intent buildDetailIntent(PaperDraftResult item) {
        Intent intent;
        if (item.getDraftFrom() == 0) {
            intent = new Intent(this, ArticleDetailsActivity.class);
            intent.putExtra("cateId", item.getCateId());
            intent.putExtra("pageId", item.getPageId());

        } else {
            intent = new Intent(this, MoreCommentDetailsActivity.class);
            // String concatenation turns the id into text; 15 becomes "15", so the receiving
            // screen reads a string extra.
            intent.putExtra("unionId", "" + item.getUnionId());
        }
        intent.putExtra("sortId", item.getSortId());
        intent.putExtra("infoId", item.getInfoId());
        intent.putExtra("userId", item.getUserId());
        intent.putExtra("comment_id", item.getCommentId());

        intent.putExtra("draftId", item.getId());// 草稿id
        intent.putExtra("fromWhere", 2);
        return intent;
    }

    @Override
    protected void onDestroy() {
        dbManager = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selected_all:
                // With every item checked, this unchecks all of them; otherwise it checks all.
                // isAllSelected returns true for an empty list, so the loop then does nothing.
                if (isAllSelected()) {
                    for (PaperDraftResultItem resultItem : draftItems) {
                        resultItem.setCheckedStatus(false);
                    }
                } else {
                    for (PaperDraftResultItem resultItem : draftItems) {
                        resultItem.setCheckedStatus(true);
                    }
                }
                updateListAndSelection();
                break;

            case R.id.delete:
                if(selectedDrafts.size()>0) {
                    // Each checked draft is deleted by its id. For example, two checked rows lead
                    // to two deleteByWhere calls and then a single reload.
                    for (PaperDraftResult draftResult : selectedDrafts) {
                        dbManager.deleteByWhere(PaperDraftResult.class,
                                DraftSQL.getDraftIdSelection(draftResult.getId()));
                    }
                    // The reload rebuilds every item unchecked and empties selectedDrafts; if no
                    // drafts remain, it shows the empty toast and leaves edit mode.
                    loadDrafts();
                    updateListAndSelection();
                }else{
                    ToastUtil.showToast(R.string.no_selected);
                }
                break;

            case R.id.btn_left_personal:
                finish();
                break;
            case R.id.btn_right_two_personal:

                // The edit button acts only when drafts exist; otherwise it shows the empty-box
                // toast.
                if (draftResults != null && draftResults.size() != 0) {
                    switch (mode) {
                        case 0:
                            enterEditMode();
                            break;
                        case 1:
                            exitEditMode();
                            // Leaving edit mode also unchecks every item and empties
                            // selectedDrafts, so the next edit session starts with nothing
                            // selected.
                            for (PaperDraftResultItem resultItem : draftItems) {
                                resultItem.setCheckedStatus(false);
                            }
                            selectedDrafts.clear();
                            break;
                        default:
                            break;
                    }
                } else{
                    showEmptyToast();
                }
                break;
            default:
                break;
        }
    }

    /**
     * mode is set before changeMode so the adapter receives 1; the menu with select-all and delete
     * becomes visible.
     */
    private void enterEditMode() {
        mode = 1;

        editButton.setText(getResources().getString(R.string.cancel));
        editButton.setTextColor(getResources().getColorStateList(R.color.white));
        menuLayout.setVisibility(View.VISIBLE);

        draftAdapter.changeMode(mode);
        draftAdapter.notifyDataSetChanged();
    }

    /**
     * The reverse of enterEditMode: mode 0 goes to the adapter, the menu is hidden and the button
     * says edit again.
     */
    private void exitEditMode() {
        mode = 0;

        editButton.setText(getResources().getString(R.string.edit));
        editButton.setTextColor(getResources().getColorStateList(R.color.white));
        menuLayout.setVisibility(View.GONE);

        draftAdapter.changeMode(mode);
        draftAdapter.notifyDataSetChanged();
    }

    private void loadDrafts() {
        // The uid comes from stored preferences and defaults to 0 when absent.
        int uid = XSPreferences.read(this, "com.huawei.user", "uid", 0);
        draftResults = (ArrayList<PaperDraftResult>)dbManager.findAllByWhere(PaperDraftResult.class,DraftSQL.getDraftByUid(uid));
        // The existing list objects are cleared and reused so that the adapter keeps pointing at
        // the same draftItems.
        if (draftItems == null) {
            draftItems = new ArrayList<PaperDraftResultItem>();
        } else {
            draftItems.clear();
        }

        if (selectedDrafts == null) {
            selectedDrafts = new ArrayList<PaperDraftResult>();
        } else {
            selectedDrafts.clear();
        }
        // A null query result is treated the same as an empty one, and the empty-box toast is
        // shown.
        if (draftResults != null && draftResults.size() > 0) {
            for (PaperDraftResult result : draftResults) {
                draftItems.add(new PaperDraftResultItem(result, false));
            }

        } else {
            showEmptyToast();
        }

        // exitEditMode calls the adapter, so it is skipped on the first load from initLayout,
        // where the adapter does not exist yet.
        if ((draftResults == null || draftResults.size() <= 0) && draftAdapter != null) {
            exitEditMode();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to the activity, drafts are read again from the database and every check is
        // reset.
        loadDrafts();
        updateListAndSelection();
    }

    private void showEmptyToast() {
        ToastUtil.showToast(R.string.draft_empty_box);
    }

    /**
     * Returns false at the first unchecked item and true when all are checked, including when the
     * list is empty.
     */
    private boolean isAllSelected() {
        for (PaperDraftResultItem draftItem : draftItems) {
            if (!draftItem.isCheckedStatus()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the fling listener handled the gesture, the event is changed to ACTION_CANCEL
        // before normal dispatch, so child views such as list rows drop their pending press.
        if (gestureDetector5.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
