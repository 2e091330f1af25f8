/*
 * Shows saved browsing history grouped by day and lets the user open an entry or clear everything.
 * onCreate loads all rows through HistoryDao and stamps each entity with a day string. It then
 * builds parentList (the distinct days) and list (one single-key map per day, from that day to its
 * entries) in the same index order, which the adapter and the child click handler both depend on.
 * The clear label opens a bottom popup; confirming it deletes every row, empties the adapter and
 * removes a fixed image folder. initData must run before the empty check in onCreate, and
 * initClearBtn must run before that check uses historyClearTv.
 */
package com.huawei.safebrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.safebrowser.Dao.HistoryDao;
import com.huawei.safebrowser.R;
import com.huawei.safebrowser.adapter.HistoryAdapter;
import com.huawei.safebrowser.entity.HistoryEntity;
import com.huawei.safebrowser.utils.DateUtil;
import com.huawei.safebrowser.utils.Utils;
import com.huawei.safebrowser.view.TitlebarView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 查看浏览历史的页面
 *
 */
public class BrowserHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "BrowserHistoryActivity";
    private TitlebarView titlebarView;
    private ExpandableListView expandableListView;
    /**
     * Keeps days in first-seen order while dropping duplicates; initParent copies it into
     * parentList.
     */
    private Set<String> parentSet = new LinkedHashSet<>();
    private List<String> parentList = new ArrayList<>();
    private List<HistoryEntity> childList = new ArrayList<>();
    /**
     * Group i holds one map whose only key is parentList.get(i), so reaching a group's entries
     * needs that day string.
     */
    private List<Map<String, ArrayList<HistoryEntity>>> list = new ArrayList<>();
    private HistoryAdapter adapter;
    /**
     * Window attributes captured when the popup opens; the dismiss listener and both popup buttons
     * reset alpha on this same object.
     */
    private WindowManager.LayoutParams lp;
    private ImageView historyEmpty;
    private TextView historyClearTv;
    private PopupWindow popupWindow;
    private TextView clearTv;
    private TextView clearCancel;
    private ClearHistoryListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_history_activity);
        initData();
        initTitleBar();
        initClearBtn();
        historyEmpty = findViewById(R.id.history_empty);
        // list gets one map per distinct day, so it is empty exactly when no history rows were
        // read.
        if (list != null && list.size() != 0) {
            historyEmpty.setVisibility(View.GONE);
            historyClearTv.setVisibility(View.VISIBLE);
            initView();
        } else {
            historyEmpty.setVisibility(View.VISIBLE);
            historyClearTv.setVisibility(View.GONE);
        }
    }

    /**
     * 浏览历史采用expandableListview，
     * 外层展示时间，内层展示网站名称，一级展示二级全部展示
     */
    private void initView() {
        if (childList != null) {
            adapter = new HistoryAdapter(this, list, parentList);
            expandableListView = findViewById(R.id.history_listview);
            expandableListView.setAdapter(adapter);
            /**
             * 所列舒展开之后，二级条目可点击，跳转值来源网站
             */
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                    Intent intent = new Intent(BrowserHistoryActivity.this, BrowserActivity.class);
                    // groupPosition picks both the map and its key, and childPosition indexes that
                    // day's entries. This holds only while list and parentList stay index-aligned
                    // as initChild built them.
                    intent.putExtra("title", list.get(groupPosition).get(parentList.get(groupPosition)).
                            get(childPosition).getName());
                    intent.putExtra("url", list.get(groupPosition).get(parentList.get(groupPosition)).
                            get(childPosition).getUrl());
                    startActivity(intent);
                    return false;
                }
            });
        }
    }

    /**
     * 调起清除浏览记录
     *
     */
    private void initClearBtn() {
        historyClearTv = findViewById(R.id.history_clear);
        historyClearTv.setOnClickListener(this);
    }

    /**
     * 标题栏
     *
     */
    private void initTitleBar() {
        titlebarView = findViewById(R.id.history_title_bar);
        titlebarView.setTitle(getResources().getString(R.string.browser_history));
        titlebarView.setLeftIcon(R.drawable.common_arrow_left_line_white);
        titlebarView.setOnTitleBarClickEvent(new TitlebarView.OnTitleBarClickEvent() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMoreClick(View view) {

            }
        });
    }

    /**
     * 获取浏览历史的数据
     *
     */
    private void initData() {
        // An empty where string selects every row.
        childList = new HistoryDao(this).inquireData("");
        if (childList != null) {
            for(int i = 0;i < childList.size();i++) {
                // Each entity gets a day label derived from its time stamp. initParent and
                // initChild group by this label, so it must be set before they run.
                childList.get(i).setDate(DateUtil.toDateFormatDay((childList.get(i).getTime())));
            }
            initParent();
            initChild();
        }
    }

    /**
     * For each day in parentList, scans all entries and collects the ones with that day, so the
     * work is days × entries. Example: entries e0, e1, e2 dated A, B, A with parentList [A, B]
     * give list [{A: [e0, e2]}, {B: [e1]}].
     */
    private void initChild() {
        for (int i = 0; i < parentList.size(); i++) {
            Map<String, ArrayList<HistoryEntity>> map = new ArrayMap<>();
            ArrayList<HistoryEntity> historyList = new ArrayList<>();
            for (int j = 0; j < childList.size(); j++) {
                if (childList.get(j).getDate().equals(parentList.get(i))) {
                    historyList.add(childList.get(j));
                }
            }
            map.put(parentList.get(i), historyList);
            list.add(map);
        }
    }

    /**
     * Walks childList from last to first, so the day of the last row read leads parentList.
     * Example: days [Mon, Mon, Tue] give parentList [Tue, Mon].
     */
    private void initParent() {
        for (int i = childList.size() - 1; i >= 0; i--) {
            String date = childList.get(i).getDate();
            parentSet.add(date);
        }
        parentList = new ArrayList<>(parentSet);
    }

    /**
     * One handler serves the clear label and both popup buttons. The buttons are wired in initMenu
     * only after the popup is shown, so popupWindow and lp are already set whenever they fire.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.history_clear) {
            lp = this.getWindow().getAttributes();
            // An alpha of 0.3 fades the whole activity window while the popup is up; every close
            // path sets it back to 1.0.
            lp.alpha = 0.3f;
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.getWindow().setAttributes(lp);
            historyClearTv.setVisibility(View.GONE);
            View popView = LayoutInflater.from(this).inflate(R.layout.browser_popup_menu, null, false);
            popupWindow = new PopupWindow(this);
            popupWindow.setContentView(popView);
            popupWindow.setAnimationStyle(R.style.Browser_PopAnim);
            popupWindow.setOutsideTouchable(true);
            ViewGroup view1 = (ViewGroup) this.getWindow().getDecorView();
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The height is 106 dp converted to pixels for the current screen density.
            popupWindow.setHeight(Utils.dip2px(this, 106));
            // Closing by an outside touch also lands here, so alpha and the clear label are
            // restored however the popup closes.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    historyClearTv.setVisibility(View.VISIBLE);
                    lp.alpha = 1.0f;
                    BrowserHistoryActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    BrowserHistoryActivity.this.getWindow().setAttributes(lp);
                }
            });
            popupWindow.showAtLocation(view1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            initMenu(popView);
        } else if (view.getId() == R.id.clear_button) {
            // dismiss also fires onDismiss, so the restore steps after it run a second time with
            // the same values.
            popupWindow.dismiss();
            historyClearTv.setVisibility(View.VISIBLE);
            lp.alpha = 1.0f;
            BrowserHistoryActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            BrowserHistoryActivity.this.getWindow().setAttributes(lp);
            refreshList();
        } else if (view.getId() == R.id.clear_cancel) {
            popupWindow.dismiss();
            historyClearTv.setVisibility(View.VISIBLE);
            lp.alpha = 1.0f;
            BrowserHistoryActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            BrowserHistoryActivity.this.getWindow().setAttributes(lp);
        }
    }

    /**
     * 删除本地图片
     *
     */
    private boolean deleteLocalImage() {
        boolean isSuccess = false;
        File dir = new File("/sdcard/CoolTone/");
        if (!dir.exists()) {
            isSuccess = false;
            com.huawei.safebrowser.log.Log.i(TAG, "delete local image fail");
        } else {
            if (dir.isFile()) {
                isSuccess = deleteSingleFile("/sdcard/CoolTone/");
            } else {
                isSuccess = deleteDirectory("/sdcard/CoolTone/");
            }
        }
        return isSuccess;
    }

    /**
     * 删除CoolTone文件夹里面的内容和删除该文件夹
     *
     */
    private boolean deleteDirectory(String file) {
        if (!file.endsWith(File.separator)) {
            file = file + File.separator;
        }
        File dirFile = new File(file);
        if (!dirFile.exists()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // listFiles returns null when the path cannot be listed, for example when it is not a
        // folder or an I/O error occurs.
        if (files == null) {
            com.huawei.safebrowser.log.Log.i(TAG, "delete directory fail");
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            com.huawei.safebrowser.log.Log.i(TAG, "delete directory fail");
            return false;
        }
        return dirFile.delete();
    }

    /**
     * 删除单个文件
     *
     */
    private boolean deleteSingleFile(String file) {
        File file1 = new File(file);
        if (file1.exists() && file1.isFile()) {
            if (file1.delete()) {
                com.huawei.safebrowser.log.Log.i(TAG, "delete single file success");
                return true;
            } else {
                com.huawei.safebrowser.log.Log.i(TAG, "delete single file fail");
            }
        } else {
            com.huawei.safebrowser.log.Log.i(TAG, "文件不存在");
        }
        return false;
    }

    /**
     * Wires the popup's two buttons to this activity's onClick; popView must be the view that was
     * just set into popupWindow.
     */
    private void initMenu(View popView) {
        clearCancel = popView.findViewById(R.id.clear_cancel);
        clearTv = popView.findViewById(R.id.clear_button);
        clearTv.setOnClickListener(this);
        clearCancel.setOnClickListener(this);
    }

    /**
     * Clears in this order: database rows, the adapter's data, the on-screen groups, and finally
     * the image folder. An empty where with null arguments deletes every history row.
     */
    private void refreshList() {
        new HistoryDao(this).delData("", null);
        adapter.historyClear();
        for (int i = 0; i < parentList.size(); i++) {
            // The loop covers the old number of days, since parentList is not emptied here; each
            // group is collapsed and then expanded again.
            expandableListView.collapseGroup(i);
            expandableListView.expandGroup(i);
        }
        historyEmpty.setVisibility(View.VISIBLE);
        historyClearTv.setVisibility(View.GONE);
        deleteLocalImage();
    }
}
