package com.huawei.it.xinsheng.main.fragment;

import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.widget.web.DraftBean;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.db.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab's paper comment drafts (with a paper id), kept on the device (DraftAdapter); in edit mode a tap deletes one; otherwise the article's page (its address) opens with the comment draft loaded.
 */
public class PaperDraftFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        Context context = getActivity();
        DraftAdapter adapter = new DraftAdapter(context);
        adapter.open();
        List<DraftResult> drafts = new ArrayList<DraftResult>();
        List<DraftResult> all = adapter.queryAllData(UserSession.getUserId(context), UserSession.getMaskId(context));
        // The adapter gives null, not an empty list, when the user has no drafts.
        for (DraftResult d : all == null ? new ArrayList<DraftResult>() : all) {
            if (d.getPaperId() != 0) {
                drafts.add(d);
            }
        }
        adapter.close();
        showItems(drafts);
        return null;
    }

    @Override
    protected String rowText(Object item) {
        return ((DraftResult) item).getTitle();
    }

    @Override
    protected void onDelete(Object item) {
        DraftAdapter adapter = new DraftAdapter(getActivity());
        adapter.open();
        adapter.deleteDataById(String.valueOf(((DraftResult) item).getId()));
        adapter.close();
    }

    @Override
    protected void onItemClick(Object item) {
        DraftResult draft = (DraftResult) item;
        DraftBean bean = new DraftBean();
        bean.draftId = draft.getId();
        bean.fromWhere = 2;
        startActivity(ShowWebActivity.getIntent(getActivity(), draft.getExt()).putExtra("draftBean", bean));
    }
}
