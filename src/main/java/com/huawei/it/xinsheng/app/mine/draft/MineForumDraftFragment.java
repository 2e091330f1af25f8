/*
 * Lists forum drafts stored locally for the current user and the recently used nick, and lets the
 * user reopen a draft or delete several. In mode 0 a tap opens the editor that matches the draft's
 * type, with no server call. In mode 1 a tap flips a check in a CheckBean sized to the loaded
 * list. initDatas reloads drafts and checks, and initAdapter must follow it to build a new
 * adapter, update the no-data view and tell MineDraftActivity whether to show its button, which in
 * turn drives toggleMode.
 */
package com.huawei.it.xinsheng.app.mine.draft;

import app.list.DraftAdapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.draft.DraftContentBean;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.CheckBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.web.DraftBean;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import app.utils.JsonUtils;
import toast.ToastUtils;
import z.td.component.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class MineForumDraftFragment extends MineDraftFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Context context;

    private PullToRefreshListView pullToRefreshListView;

    private ArrayList<DraftResult> drafts;

    private DraftAdapter2 adapter;

    private CheckBean checkBean;

    private Button selectAll;

    private Button delete;

    /**
     * Reset to "0" in onCreate and passed to every new adapter; initDayOrNight does not change it.
     */
    private String dis_mode = "0";

    private LinearLayout menu;

    private LinearLayout noDataImg;

    /**
     * Written only by setDataEmptyState, so it reflects the list seen by the last initAdapter
     * call.
     */
    private boolean isDataEmpty;
    private MineDraftActivity act;

    /**
     * Returns a View visibility constant: VISIBLE while mode 1 shows the select/delete bar, GONE
     * otherwise.
     */
    public int getMenuState() {
        return menu.getVisibility();
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View layout = inflate(R.layout.mine_collection_fragment_layout);
        pullToRefreshListView = layout.findViewById(R.id.pull_refresh_lv);
        ListView listview = pullToRefreshListView.getRefreshableView();

        listview.setDivider(getResources()
                .getDrawable(R.drawable.listview_item_subline_bg_color));
        menu = layout.findViewById(R.id.menu);
        selectAll = layout.findViewById(R.id.selected_all);
        delete = layout.findViewById(R.id.delete);
        noDataImg = layout.findViewById(R.id.search_no_data);
        // Pull-to-refresh is turned off; the list reloads from onResume and after deletes.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.getRefreshableView().setScrollingCacheEnabled(false);
        pullToRefreshListView.getRefreshableView().setCacheColorHint(0);
        pullToRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        pullToRefreshListView.getRefreshableView().setFooterDividersEnabled(false);
        return layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MineDraftActivity; any other activity makes this cast throw
        // ClassCastException.
        act = (MineDraftActivity) activity;
    }

    @Override
    public void initViewData() {
        initDatas();
        initAdapter();
    }

    public void initListData() {
        initDatas();
        initAdapter();
    }

    private void initDatas() {
        DBService dbService = DBService.get();
        // Selects the nicks whose recently-used column equals "1"; the first one supplies the mask
        // id.
        String rawSql = " where " + NickDao.Properties.RECENTLY_USED.columnName + " = ? ";
        List<Nick> nickList = dbService.queryRaw(Nick.class, rawSql, new String[]{"1"});
        // Without a recently used nick, the previous drafts and checks stay as they were, or start
        // empty if none were loaded yet.
        if (nickList == null || nickList.size() == 0) {
            if (drafts == null) {
                drafts = new ArrayList<>();
                checkBean = new CheckBean(0);
            }
            return;
        }
        String maskId = nickList.get(0).getMaskId();

        // The third query argument is "0" here, while the circle fragment passes "1".
        drafts = DraftAdapter.queryAllData(UserInfo.getUserId("-2"), maskId, "0");
        // A new CheckBean sized to the list clears all earlier checks.
        checkBean = new CheckBean(drafts.size());

        // An empty result forces mode 0, resets the activity's button text and hides the bar. The
        // adapter is only told about this when one has already been built.
        if (drafts.size() == 0) {
            setMode(0);
            act.updateRightText(0);
            menu.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setMode(getMode());
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setDataEmptyState(boolean isDataEmpty) {
        // The right-hand button is toggled only while this fragment is visible to the user; the
        // flag is stored regardless.
        if (getUserVisibleHint()) {
            act.showRightTv(!isDataEmpty);
        }
        this.isDataEmpty = isDataEmpty;
    }

    private void initAdapter() {
        // A new adapter is built on every call, which is also how check changes get redrawn.
        adapter = new DraftAdapter2(context, drafts, checkBean, dis_mode);
        pullToRefreshListView.setAdapter(adapter);
        adapter.setMode(getMode());
        // The no-data view and the host's button visibility follow whether any drafts were loaded.
        if (drafts.size() > 0) {
            noDataImg.setVisibility(View.GONE);
            setDataEmptyState(false);
        } else {
            noDataImg.setVisibility(View.VISIBLE);
            setDataEmptyState(true);
        }
    }

    @Override
    public void initViewListener() {
        pullToRefreshListView.setOnItemClickListener(this);
        selectAll.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public boolean isTabFragment() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        NickInfo.getMaskId();
        dis_mode = "0";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UemTracker.trackEvent(parent, view, position);
        int size = drafts.size();
        Logger2.info(TAG, "onItemClick size:" + size);
        // Positions are shifted by one: with 2 drafts, position 1 maps to index 0, while positions
        // 0 and 3 are ignored.
        if (position > size || position <= 0) {
            return;
        }
        int index = position - 1;
        if (getMode() == 0) {
            handleItemClick(index);
        } else if (getMode() == 1) {
            // In mode 1 the row's check is flipped and the adapter rebuilt. The select-all label
            // offers "unselect all" only when every row is checked.
            checkBean.reverse(index);
            initAdapter();
            if (checkBean.isCheckedAll()) {
                selectAll.setText(getResources().getString(R.string.draft_unselected_all));
            } else {
                selectAll.setText(getResources().getString(R.string.selectAll));
            }
            // The delete button gets a partly transparent shade when nothing is checked and the
            // opaque one otherwise.
            delete.setBackgroundColor(Color.parseColor(checkBean.isCheckedNone() ? "#51fc5a53" : "#fffc5a53"));
        }
    }

    // Reopens the draft in the editor that matches its type
    private void handleItemClick(int position) {
        DraftResult draftResult = (DraftResult) adapter.getItem(position);
        int type = Integer.parseInt(draftResult.getType());
        // Type 1 opens the forum reply screen with the draft's id and title.
        if (type == 1) {
            startActivity(ActivitySkipUtils.getBBSReplyCardIntent(context, draftResult.getId(), draftResult.getTitle()));
        } else if (type == 0) {
            // For type 0 the group id is read from the draft's JSON content. An empty group id
            // passes "SECTION" as the fourth argument, any other id passes an empty string.
            DraftContentBean bean = JsonUtils.parseObject(draftResult.getContent(), DraftContentBean.class);
            String gropuId = bean.getGroupId();
            if (TextUtils.isEmpty(gropuId)) {
                ThreadActivity.post(getContext(), "", gropuId, "SECTION", draftResult.getId());
            } else {
                ThreadActivity.post(getContext(), "", gropuId, "", draftResult.getId());
            }
        } else if (type == 5) {
            // Types 5, 12 and 4 reopen the poll, video and plain post editors by draft id.
            ThreadActivity.postPoll(getContext(), draftResult.getId());
        } else if (type == 12) {
            ThreadActivity.postVideo(getContext(), draftResult.getId());
        } else if (type == 4) {
            ThreadActivity.post(getContext(), draftResult.getId());
        } else if (type == 20 && draftResult.getPaperId() != 6) {
            Intent intent = ShowWebActivity.getIntent(getActivity(), draftResult.getExt());
            DraftBean bean = new DraftBean();
            bean.draftId = draftResult.getId();
            bean.fromWhere = 2;
            intent.putExtra("draftBean", bean);
            startActivityForResult(intent, 101);
        }

    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int id = v.getId();
        // Select-all switches between all checked and none checked, updates the delete color and
        // label, then rebuilds the adapter.
        if (R.id.selected_all == id) {
            Logger2.info(TAG, "View onClick: selected_all");
            if (checkBean.isCheckedAll()) {
                checkBean.checkNone();
                delete.setBackgroundColor(Color.parseColor("#51fc5a53"));
                selectAll.setText(R.string.selectAll);
            } else {
                checkBean.checkAll();
                selectAll.setText(R.string.draft_unselected_all);
                delete.setBackgroundColor(Color.parseColor("#fffc5a53"));
            }
            initAdapter();
        } else if (R.id.delete == id) {
            Logger2.info(TAG, "View onClick: delete");
            // With nothing checked, delete only shows a toast.
            if (checkBean.isCheckedNone()) {
                ToastUtils.showToast(R.string.no_selected);
            } else {
                int count = drafts.size();
                // Index i matches both drafts and the CheckBean, which were built together. Each
                // checked draft is removed from the database by its id.
                for (int i = 0; i < count; i++) {
                    if (checkBean.isChecked(i)) {
                        DraftAdapter.deleteDataById(drafts.get(i).getId() + "");
                    }
                }
                // The reload drops the deleted rows and resets checks. If no drafts remain, it
                // also returns the screen to mode 0.
                initDatas();
                initAdapter();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading only in mode 0 keeps a selection in progress from being wiped when the screen
        // resumes.
        if (getMode() == 0) {
            initDatas();
            initAdapter();
        }
    }

    @Override
    public void initDayOrNight(boolean isDayMode, boolean isNotify) {
        if(pullToRefreshListView != null){
            pullToRefreshListView.setBackgroundResource(R.color.white);
            ListView listView = pullToRefreshListView.getRefreshableView();
            listView.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
            listView.setDividerHeight((int)getResources().getDimension(R.dimen.list_item_divider_height));
        }
        if (adapter != null) {
            adapter.refresh("0");
        }
    }

    public void toggleMode() {
        // With no drafts toggling does nothing, so selection mode is never entered on an empty
        // list.
        if (drafts == null || drafts.size() == 0) {
            return;
        }
        switch (getMode()) {
            case 0:
                // Entering mode 1 shows the bar and sets the activity's button to cancel.
                setMode(1);
                act.updateRightText(1);
                menu.setVisibility(View.VISIBLE);
                selectAll.setText(getResources().getString(R.string.selectAll));
                break;
            case 1:
                // Leaving mode 1 hides the bar, restores the edit text and unchecks every row.
                // Both branches set the label to "select all".
                setMode(0);
                act.updateRightText(0);
                selectAll.setText(getResources().getString(R.string.selectAll));
                menu.setVisibility(View.GONE);
                checkBean.checkNone();
                break;
        }
        // Only the adapter's mode changes here; the adapter is not rebuilt.
        adapter.setMode(getMode());
    }

    public boolean isDataEmpty() {
        return isDataEmpty;
    }
}
