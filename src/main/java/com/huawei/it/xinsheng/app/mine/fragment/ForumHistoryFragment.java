/*
 * Shows the current mask's forum-circle browsing history in a list and lets the user check entries
 * and delete them. The host HistoryActivity holds the mode (0 browse, 1 edit), and this fragment
 * reads that mode on every item click. toggleMode and initMode switch the mode, show or hide the
 * select-all/delete menu, and pass the mode to the adapter. initDatas reloads mPersonalResults
 * from HistoryType.FORUM_CIRCLE for the maskId read in onCreate and hands the new list to the
 * adapter, so it runs on first show and again after each delete. Check state lives on each
 * PersonalResult, and checkedCollectionResults is the list handed to the delete call.
 */
package com.huawei.it.xinsheng.app.mine.fragment;

import app.list.HistoryAdapter2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.activity.HistoryActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class ForumHistoryFragment extends AppBaseFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    private HistoryActivity act;
    private PullToRefreshListView listView;

    private HistoryAdapter2 adapter;
    private LinearLayout menu;
    private Button selectAll;
    private Button delete;
    private LinearLayout noDataimg;

    //当前列表是否为空
    private boolean isDataEmpty;


    private String maskId;
    private Context context;

    private ArrayList<PersonalResult> mPersonalResults;
    /**
     * Results passed to the delete call. The same result can be added more than once, which is why
     * handleItemClick removes entries with removeAll rather than remove.
     */
    private ArrayList<PersonalResult> checkedCollectionResults;
    /**
     * Display-mode string handed to the adapter when it is built.
     */
    private String dis_mode = "0";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HistoryActivity, or this cast throws ClassCastException. act is later
        // used to read and set the mode and the title-bar state.
        act = ((HistoryActivity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        mPersonalResults = new ArrayList<>();
        checkedCollectionResults = new ArrayList<>();
        // The mask id is read once per creation, and every history load and reload uses it.
        maskId = NickInfo.getMaskId();
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View contentView = inflate(R.layout.mine_collection_fragment_layout);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_lv);
        listView.getRefreshableView().setDividerHeight(0);
        menu = (LinearLayout) contentView.findViewById(R.id.menu);
        selectAll = (Button) contentView.findViewById(R.id.selected_all);
        delete = (Button) contentView.findViewById(R.id.delete);
        noDataimg = (LinearLayout) contentView.findViewById(R.id.search_no_data);
        // The adapter first wraps the empty list made in onCreate. initDatas later swaps in the
        // loaded list through setItems, because it reassigns mPersonalResults instead of filling
        // it in place.
        adapter = new HistoryAdapter2(context, mPersonalResults, dis_mode);
        listView.setAdapter(adapter);
        // Pull-to-refresh is turned off, so the list only reloads through initDatas.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        //设置滑动辅助 的 属性
        listView.getRefreshableView().setScrollingCacheEnabled(false);
        listView.getRefreshableView().setCacheColorHint(0);
        //不显示头尾
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        return contentView;
    }

    @Override
    public void initViewListener() {
        listView.setOnItemClickListener(this);
        selectAll.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void initViewData() {
        initDatas();
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int id = v.getId();
        //全选
        if (id == R.id.selected_all) {
            Logger2.info(TAG, "View onClick: selected_all");
            selectAllItems();
        }
        //删除
        else if (R.id.delete == id) {
            Logger2.info(TAG, "View onClick: delete");
            deleteCheckedItem();
        }
    }

    /**
     * 处理选中项
     */
    private void deleteCheckedItem() {
        checkedCollectionResults.size();
        // Removes every result in the checked list from the forum-circle history store. The reload
        // that follows rebuilds the list from what is still stored.
        HistoryType.FORUM_CIRCLE.delete(checkedCollectionResults);
        initDatas();
    }

    /**
     * 全选
     */
    private void selectAllItems() {
        // Works as a toggle. If every item is already checked, it unchecks all, resets the button
        // text and dims the delete button; otherwise it checks all. On an empty list allIsSelected
        // returns true and the loop body never runs, so nothing changes.
        if (allIsSelected()) {
            for (PersonalResult result : mPersonalResults) {
                result.setChecked(false);
                checkedCollectionResults.clear();
                selectAll.setText(ResourceUtils.getString(R.string.selectAll));
                delete.setBackgroundColor(Color.parseColor("#51fc5a53"));
            }
        } else {
            for (PersonalResult result : mPersonalResults) {
                result.setChecked(true);
                checkedCollectionResults.addAll(mPersonalResults);
                selectAll.setText(ResourceUtils.getString(R.string.draft_unselected_all));
                delete.setBackgroundColor(Color.parseColor("#fffc5a53"));
            }
        }
        // Pushes the same list back to the adapter so the rows redraw their check marks.
        adapter.setItems(mPersonalResults);
    }

    /**
     * @return 是否全部处于选中状态
     */
    private boolean allIsSelected() {
        // An empty list returns true, since no item fails the check.
        for (PersonalResult result : mPersonalResults) {
            if (!result.isChecked()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UemTracker.trackEvent(parent, view, position);
        Logger2.info(TAG, "onItemClick position:" + position);
        if (XsViewUtil.isFastDoubleClick()) {
            Logger2.debug(TAG, "onItemClick isFastDoubleClick return.");
            return;
        }
        int listSiz = mPersonalResults.size();
        // Click positions run one ahead of list indices. With 3 items, positions 1 to 3 map to
        // indices 0 to 2, while position 0 and position 4 are ignored.
        if (position > listSiz || position <= 0) {
            return;
        }
        int realCheckPos = position > listSiz ? 0 : position - 1;
        handleItemClick(realCheckPos);
    }

    private void handleItemClick(int position) {
        PersonalResult colResult = mPersonalResults.get(position);
        // Mode 0 opens the entry. Mode 1 toggles its check mark and keeps the checked list in step
        // with it.
        if (act.getMode() == 0) {
            colResult.open(context);
        } else if (act.getMode() == 1) {
            colResult.toggleChecked();
            if (colResult.isChecked()) {
                checkedCollectionResults.add(colResult);
            } else {
                // Drops every copy of this result from the checked list, not just the first one.
                checkedCollectionResults.removeAll(Collections.singleton(colResult));
            }
            adapter.notifyDataSetChanged();
            // After any toggle the button text falls back to select-all, then switches to
            // unselect-all only when every item is now checked.
            String text = selectAll.getText().toString();
            if (!text.equals(ResourceUtils.getString(R.string.selectAll))) {
                selectAll.setText(ResourceUtils.getString(R.string.selectAll));
            }
            if (allIsSelected()) {
                selectAll.setText(ResourceUtils.getString(R.string.draft_unselected_all));
            }
            // The delete button is opaque while at least one item is checked. Otherwise it uses
            // the same color at a lower alpha, following the #AARRGGBB format that parseColor
            // reads.
            delete.setBackgroundColor(hasSelected() ? Color.parseColor("#fffc5a53") : Color.parseColor("#51fc5a53"));
        }
    }

    /**
     * @return true：有选中项
     */
    private boolean hasSelected() {
        for (PersonalResult result : mPersonalResults) {
            if (result.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while the list is empty, so edit mode can't be entered with no items. Entering
     * sets the activity's mode and edit state to 1 and shows the menu. Leaving hides the menu,
     * sets both to 0, and clears every check mark and the checked list.
     */
    public void toggleMode() {
        if (mPersonalResults.size() <= 0) {
            return;
        }
        if (act.getMode() == 0) {
            act.setMode(1);
            act.setEditState(1);
            selectAll.setText(ResourceUtils.getString(R.string.selectAll));
            menu.setVisibility(View.VISIBLE);
        } else {
            menu.setVisibility(View.GONE);
            act.setEditState(0);
            act.setMode(0);
            selectAll.setText(ResourceUtils.getString(R.string.draft_unselected_all));
            //清除状态
            for (PersonalResult result : mPersonalResults) {
                result.setChecked(false);
            }
            checkedCollectionResults.clear();
        }
        // The adapter gets the resulting mode so its rows render for browse or edit.
        adapter.setMode(act.getMode());

    }

    /**
     * 初始化查询 历史 数据
     */
    private void initDatas() {

        // The store may return null or an empty list, and both take the no-data branch below.
        mPersonalResults = HistoryType.FORUM_CIRCLE.getHistories(maskId);
        if (mPersonalResults != null && mPersonalResults.size() > 0) {
            noDataimg.setVisibility(View.GONE);
            setDataEmptyState(false);
        } else {
            noDataimg.setVisibility(View.VISIBLE);
            setDataEmptyState(true);
        }
        // Null or empty is replaced by an empty list so the loops over mPersonalResults stay safe.
        // If the edit menu is showing, edit mode is left as well.
        if (mPersonalResults == null || mPersonalResults.isEmpty()) {
            mPersonalResults = new ArrayList<>();
            if (menu.getVisibility() == View.VISIBLE) {
                initMode();
            }
        }
        // Skipped if the content view has not yet built the adapter.
        if (null != adapter) {
            adapter.setItems(mPersonalResults);
        }
    }

    /**
     * 当前列表是否为空
     *
     * @param empty
     */
    private void setDataEmptyState(boolean empty) {
        // The activity's right-hand title text only changes while this fragment is visible to the
        // user. isDataEmpty is recorded in every case, so the host can read it later.
        if (getUserVisibleHint()) {
            act.setRightTvVisible(!empty);
        }
        isDataEmpty = empty;
    }

    public boolean isDataEmpty() {
        return isDataEmpty;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        // Both arguments are ignored: the background is always white and the adapter is always
        // refreshed with "0".
        if (listView != null) {
            listView.setBackgroundResource(R.color.white);
        }
        if (adapter != null) {
            adapter.refresh("0");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Forces browse mode. initDatas calls this when the list comes back empty while the edit menu
     * is showing, for example after every entry has been deleted.
     */
    public void initMode() {
        act.setMode(0);
        act.setEditState(0);
        menu.setVisibility(View.GONE);
        for (PersonalResult result : mPersonalResults) {
            result.setChecked(false);
        }
        checkedCollectionResults.clear();
        adapter.setMode(act.getMode());
    }
}
