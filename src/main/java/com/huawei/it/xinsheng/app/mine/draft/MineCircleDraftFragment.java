/*
 * Lists the current user's circle drafts from the local draft database for the recently used nick,
 * and lets the user reopen them or delete several at once. Mode 0 is browsing: a tap first fetches
 * the circle's permissions from the server, then opens the matching editor or shows a refusal
 * toast. Mode 1 is selection: a tap flips that row's check in a CheckBean, and the select-all and
 * delete buttons work on those checks. The drafts, checkBean and adapter fields are rebuilt
 * together by initDatas followed by initAdapter, so check indexes line up with list positions. The
 * host MineDraftActivity is called back to update its right-hand text button and to show or hide
 * it.
 */
package com.huawei.it.xinsheng.app.mine.draft;

import app.list.DraftAdapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.CircleAuthority;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.CheckBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import app.utils.AndroidUtils;
import app.utils.ResourceUtils;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResultObject;
import api.CircleApi;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineCircleDraftFragment extends MineDraftFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Context context;

    private PullToRefreshListView lv;

    private ArrayList<DraftResult> drafts;

    private DraftAdapter2 adapter;

    private CheckBean checkBean;

    private Button selectAll;

    private Button delete;

    /**
     * Either "0" or "1", set from the day/night flag in initDayOrNight and handed to every adapter
     * built afterwards.
     */
    private String dis_mode = "0";

    private LinearLayout menu;

    private LinearLayout noDataimg;

    /**
     * Written only by setDataEmptyState, so it reflects the draft count seen by the last
     * initAdapter call.
     */
    private boolean isDataEmpty;
    /**
     * Host activity cast in onAttach; used to update the right-hand button's text and visibility.
     */
    private MineDraftActivity mineDraftActivity;

    /**
     * Returns a View visibility constant for the select/delete bar: VISIBLE after toggleMode
     * enters mode 1, GONE after it leaves mode 1 or after a reload finds no drafts.
     */
    public int getMenuState() {
        return menu.getVisibility();
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View layout = inflate(R.layout.mine_collection_fragment_layout);
        lv = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_lv);
        ListView listview = lv.getRefreshableView();

        listview.setDivider(getResources()
                .getDrawable(R.drawable.listview_item_subline_bg_color));
        menu = (LinearLayout) layout.findViewById(R.id.menu);
        selectAll = (Button) layout.findViewById(R.id.selected_all);
        delete = (Button) layout.findViewById(R.id.delete);
        noDataimg = (LinearLayout) layout.findViewById(R.id.search_no_data);
        // Pull-to-refresh is turned off; the list is reloaded from onResume and after deletes
        // instead.
        lv.setMode(PullToRefreshBase.Mode.DISABLED);
        lv.getRefreshableView().setScrollingCacheEnabled(false);
        lv.getRefreshableView().setCacheColorHint(0);
        lv.getRefreshableView().setHeaderDividersEnabled(false);
        lv.getRefreshableView().setFooterDividersEnabled(false);
        return layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MineDraftActivity; any other activity makes this cast throw
        // ClassCastException.
        mineDraftActivity = (MineDraftActivity) activity;
    }

    @Override
    public void initViewData() {
        initDatas();
        initAdapter();
    }

    /**
     * Public entry point that does the same reload as initViewData, so other code can refresh the
     * list.
     */
    public void initListData() {
        initDatas();
        initAdapter();
    }

    private void initDatas() {
        DBService dbService = DBService.get();
        // Selects the nicks whose recently-used column equals "1"; the first match supplies the
        // mask id for the draft query.
        String rawSql = " where " + NickDao.Properties.RECENTLY_USED.columnName + " = ? ";
        List<Nick> nickList = dbService.queryRaw(Nick.class, rawSql, new String[]{"1"});
        String maskId = nickList.get(0).getMaskId();

        // The third query argument is "1" here, while the forum fragment passes "0" to the same
        // call.
        drafts = DraftAdapter.queryAllData(UserInfo.getUserId("-2"), maskId, "1");
        // A fresh CheckBean sized to the new list drops every previous check, so a reload always
        // starts with nothing selected.
        checkBean = new CheckBean(drafts.size());

        // This reset runs only when a list was already shown: it forces mode 0, restores the
        // activity's edit text and hides the menu before the empty list is drawn.
        if ((drafts == null || drafts.size() <= 0) && adapter != null) {
            setMode(0);
            mineDraftActivity.updateRightText(0);
            menu.setVisibility(View.GONE);
            adapter.setMode(getMode());
            adapter.notifyDataSetChanged();
        }
    }

    private void setDataEmptyState(boolean isDataEmpty) {
        // The right-hand button is toggled only while this fragment is visible to the user, but
        // the flag is stored either way.
        if (getUserVisibleHint()) {
            mineDraftActivity.showRightTv(!isDataEmpty);
        }
        this.isDataEmpty = isDataEmpty;
    }

    private void initAdapter() {
        // Each call builds a new adapter over the current drafts and checks, which is also how
        // check changes get redrawn.
        adapter = new DraftAdapter2(context, drafts, checkBean, dis_mode);
        adapter.setMode(getMode());
        lv.setAdapter(adapter);
        // With drafts the no-data view hides and the edit button may show; with none the no-data
        // view shows and the edit button is hidden.
        if(drafts != null && drafts.size() > 0){
            noDataimg.setVisibility(View.GONE);
            setDataEmptyState(false);
        }else{
            noDataimg.setVisibility(View.VISIBLE);
            setDataEmptyState(true);
        }
    }

    @Override
    public void initViewListener() {
        lv.setOnItemClickListener(this);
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
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UemTracker.trackEvent(parent,view,position);
        int count = drafts.size();
        Logger2.info(TAG, "onItemClick count:" + count);
        // List positions are shifted by one: position 0 and any position above the draft count are
        // ignored. For example, with 3 drafts position 3 maps to index 2 and position 4 is
        // dropped.
        if (position > count || position <= 0) {
            return;
        }
        int index = position - 1;
        if(count <= index){
            index = 0;
        }
        if (getMode() == 0) {
            final DraftResult draft = (DraftResult) adapter.getItem(index);
            // The stored type string must parse as an integer, otherwise parseInt throws before
            // any request is sent.
            final int type = Integer.parseInt(draft.getType());

            // The circle's permissions decide whether the draft may be reopened
            CircleApi.getGroupPopedoms(context, draft.getGid(), new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);
                    // The permission list from the response is passed on to doIntent, which
                    // decides what may be opened.
                    ArrayList<CirclePopedomsResult> list = CirclePopedomsResultObject.valueOf(jsonObject).getListResult();
                    doIntent(type, list, draft);
                }

                @Override
                public void onErrorResponse(int errorCode, String errorMsg) {
                    super.onErrorResponse(errorCode, errorMsg);
                    // On failure the toast tells a missing network connection apart from any other
                    // error.
                    if (!AndroidUtils.isNetworkConnected(getActivityZ())) {
                        ToastUtils.showToast(R.string.no_connection_prompt);
                    } else {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.news_get_competence_failure));
                    }
                }
            });

        } else if (getMode() == 1) {
            // In mode 1 the row's check is flipped and the adapter rebuilt. The select-all label
            // then offers "unselect all" only when every row is checked.
            checkBean.reverse(index);
            initAdapter();
            if (checkBean.isCheckedAll()) {
                selectAll.setText(getResources().getString(R.string.draft_unselected_all));
            } else {
                selectAll.setText(getResources().getString(R.string.selectAll));
            }
            // The delete button gets a partly transparent shade of the same color when nothing is
            // checked, and the fully opaque one otherwise.
            delete.setBackgroundColor(Color.parseColor(checkBean.isCheckedNone() ? "#51fc5a53" : "#fffc5a53"));
        }
    }

    // Maps the draft type to the screen and thread type it is reopened with
    private void doIntent(int type, ArrayList<CirclePopedomsResult> list, DraftResult draft) {
        // Type 1 opens the reply screen only if GROUP_BBS_REPLY is allowed. Types 0, 5, 7 and 12
        // go to the post editor with thread types 0, 1, 4 and 5. Any other type does nothing.
        if (type == 1) {
            if (CircleAuthority.GROUP_BBS_REPLY.isAllowable(list)) {
                startActivity(ActivitySkipUtils.getCircleReplyCardIntent(getContext(), draft.getId(), draft.getTitle()));
            } else {
                ToastUtils.showToast(ResourceUtils.getString(R.string.news_cirlce_reply_competence));
            }
        } else if (type == 0) {
            goCirclePostThreadIntent(list, draft, 0);
        } else if (type == 5) {
            goCirclePostThreadIntent(list, draft, 1);
        } else if (type == 7) {
            goCirclePostThreadIntent(list, draft, 4);
        } else if (type == 12) {
            goCirclePostThreadIntent(list, draft, 5);
        }
    }

    private void goCirclePostThreadIntent(ArrayList<CirclePopedomsResult> list, DraftResult draft, int threadType) {
        // Posting needs CircleAuthority.canPost on the fetched list. The editor intent carries the
        // draft id and a from_draft_box flag as extras.
        if (CircleAuthority.canPost(list)) {
            Intent intent = ActivitySkipUtils.getCirclePostThreadIntent(getContext(),threadType);
            intent.putExtra("from_draft_box", true);
            intent.putExtra("draftId", draft.getId());
            startActivity(intent);
        } else {
            ToastUtils.showToast(ResourceUtils.getString(R.string.news_cirlce_posts_competence));
        }
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int id = v.getId();
        // Select-all switches between all checked and none checked, updates the label and the
        // delete color to match, then rebuilds the adapter to redraw the checks.
        if (R.id.selected_all == id) {
            Logger2.info(TAG, "View onClick: selected_all");
            if (checkBean.isCheckedAll()) {
                checkBean.checkNone();
                selectAll.setText((R.string.selectAll));
                delete.setBackgroundColor(Color.parseColor("#51fc5a53"));
            } else {
                checkBean.checkAll();
                selectAll.setText(R.string.draft_unselected_all);
                delete.setBackgroundColor(Color.parseColor("#fffc5a53"));
            }
            initAdapter();
        } else if (R.id.delete == id) {
            Logger2.info(TAG, "View onClick: delete");
            // Deleting with nothing checked only shows a toast.
            if (checkBean.isCheckedNone()) {
                ToastUtils.showToast(R.string.no_selected);
            } else {
                int count = drafts.size();
                // Check index i refers to drafts.get(i) because the CheckBean was sized from this
                // list. Each checked draft is removed from the database by its id.
                for (int i = 0; i < count; i++) {
                    if (checkBean.isChecked(i)) {
                        DraftAdapter.deleteDataById(drafts.get(i).getId() + "");
                    }
                }
                // Reloading afterwards removes the deleted rows and resets all checks. If the list
                // ends up empty, initDatas also returns the screen to mode 0.
                initDatas();
                initAdapter();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading only in mode 0 keeps an ongoing selection in mode 1 from being cleared when
        // the screen resumes.
        if(getMode() == 0){
            initDatas();
            initAdapter();
        }
    }

    @Override
    public void initDayOrNight(boolean isDayMode, boolean isNotify) {
        // dis_mode follows the flag, but the list background and divider use the day resources in
        // both cases. An existing adapter is refreshed with the new mode.
        dis_mode = isDayMode ? "0" : "1";
        if (lv != null) {
            lv.setBackgroundResource(R.color.white);
            ListView listView = lv.getRefreshableView();
            listView.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
            listView.setDividerHeight((int)getResources().getDimension(R.dimen.list_item_divider_height));
        }
        if (adapter != null) {
            adapter.refresh(dis_mode);
        }
    }

    public void
    toggleMode(){
        // Called from the activity's right-hand button; with no drafts it does nothing, so
        // selection mode cannot be entered on an empty list.
        if (drafts == null || drafts.size() == 0) {
            return;
        }
        switch (getMode()) {
            case 0:
                // Entering mode 1 shows the select/delete bar and sets the label back to "select
                // all".
                setMode(1);
                mineDraftActivity.updateRightText(1);
                menu.setVisibility(View.VISIBLE);
                selectAll.setText(getResources().getString(R.string.selectAll));
                break;
            case 1:
                // Leaving mode 1 hides the bar and unchecks every row.
                setMode(0);
                mineDraftActivity.updateRightText(0);
                selectAll.setText(getResources().getString(R.string.draft_unselected_all));
                menu.setVisibility(View.GONE);
                checkBean.checkNone();
                break;
        }
        // Only the adapter's mode is updated here; the adapter is not rebuilt.
        adapter.setMode(getMode());
    }

    public boolean isDataEmpty(){
        return isDataEmpty;
    }
}
