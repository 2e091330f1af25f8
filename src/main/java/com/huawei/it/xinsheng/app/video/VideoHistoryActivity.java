/*
 * Shows the current mask id's video watch history as a list. From it the user can replay an entry,
 * clear the whole history after confirming, or open video search from the right action bar button.
 * loadHistories reads the stored history into the histories field and hands that same list to
 * listHolder, so the rows and item clicks share one data source. It runs in initViewData and again
 * on every onResume, so the list picks up videos watched in the meantime. Clearing deletes the
 * stored entries, empties the shared list and switches the holder to its empty state.
 */
package com.huawei.it.xinsheng.app.video;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.holder.VideoHistoryHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.List;

import toast.ToastUtils;

import z.td.component.holder.ZListViewHolder;
import z.td.component.holder.base.BaseHolder;

public class VideoHistoryActivity extends AppBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public ZListViewHolder<PersonalResult> listHolder;
    public TextView clearAllView;
    /**
     * Shared with listHolder by loadHistories; each load replaces it, and clearHistory empties it
     * in place.
     */
    public List<PersonalResult> histories;

    @Override
    public int getContentLayoutId() {
        return R.layout.video_history_layout;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(R.string.scan_history);
        listenBackBtn(null);
        listenRightBtn(this);
        setRightBtnBg(R.drawable.icon_common_search_132x132_gray);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_contain);
        clearAllView = (TextView) findViewById(R.id.tv_clear_all);
        // Each row of the list is a VideoHistoryHolder.
        listHolder = new ZListViewHolder<PersonalResult>(this) {
            @Override
            public BaseHolder<PersonalResult> getHolder(int i) {
                return new VideoHistoryHolder(mContext);
            }
        };
        listHolder.setIsZShow(true);
        frameLayout.addView(listHolder.getRootView());
    }

    @Override
    public void initViewData() {
        loadHistories();
    }

    @Override
    public void initViewListener() {
        listHolder.listView.setOnItemClickListener(this);
        clearAllView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is used as an index into histories, the list handed to listHolder in
        // loadHistories.
        if (null != histories) {
            ActivitySkipUtils.videoPlayVodSkip(this, histories.get(position).getVideoId());
        }
    }

    @Override
    public void onClick(View view) {
        int viId = view.getId();
        if (viId == R.id.tv_clear_all) {
            showDialog();
        } else if (viId == R.id.btn_right) {
            ActivitySkipUtils.searchSkip(this, "video");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistories();
        // Refreshes the adapter even in the empty case, where loadHistories does not call setData.
        listHolder.notifyDataSetChanged();
    }

    public final void loadHistories() {
        histories = HistoryType.VIDEO.getHistories(NickInfo.getMaskId());
        // Only a non-empty list makes clear-all visible; the empty branch leaves its visibility
        // unchanged.
        if (null != histories && histories.size() > 0) {
            clearAllView.setVisibility(View.VISIBLE);
            listHolder.setData(histories);
            listHolder.setStateSuccess();
        } else {
            listHolder.setStateEmpty();
        }
    }

    public final void showDialog() {
        // clearHistory runs only when the dialog is confirmed.
        QueryDialog.Companion.show(this, R.string.clear_record_prompt, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                clearHistory();
            }
        });
    }

    public final void clearHistory() {
        // With nothing to clear, a toast is shown and storage is not touched.
        if (null == histories || histories.size() == 0) {
            ToastUtils.showToast(R.string.news_main_p_zzm_empty_des);
            return;
        }
        // Storage is cleared before the in-memory list because histories.clear() below would
        // otherwise leave delete with an empty list.
        HistoryType.VIDEO.delete(histories);
        if (View.VISIBLE == clearAllView.getVisibility()) {
            clearAllView.setVisibility(View.GONE);
        }
        // This clears the same list object the holder holds, which empties its rows without a new
        // setData.
        histories.clear();
        listHolder.performRefresh();
        listHolder.notifyDataSetChanged();
        listHolder.setStateEmpty();
    }
}
