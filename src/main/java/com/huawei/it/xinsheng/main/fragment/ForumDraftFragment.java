package com.huawei.it.xinsheng.main.fragment;

import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.writecard.WriteCardActivity;
import com.huawei.it.xinsheng.db.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab's forum drafts (neither a circle nor a paper), kept on the device (DraftAdapter); in edit mode a tap deletes one; otherwise it opens as the draft box opens it (a reply in its card, a new card in the composer).
 */
public class ForumDraftFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        Context context = getActivity();
        DraftAdapter adapter = new DraftAdapter(context);
        adapter.open();
        List<DraftResult> drafts = new ArrayList<DraftResult>();
        List<DraftResult> all = adapter.queryAllData(UserSession.getUserId(context), UserSession.getMaskId(context));
        // The adapter gives null, not an empty list, when the user has no drafts.
        for (DraftResult d : all == null ? new ArrayList<DraftResult>() : all) {
            if ((d.getGid() == null || d.getGid().length() == 0) && d.getPaperId() == 0) {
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
        if ("1".equals(draft.getType())) {
            startActivity(new Intent(getActivity(), CardDetailActivity.class).putExtra("draftId", draft.getId())
                    .putExtra("card_tid", draft.getTid()).putExtra("fid", draft.getFid())
                    .putExtra("board_name", draft.getBoardName()).putExtra("class_name", draft.getTclassName())
                    .putExtra("fromWhere", 0));
        } else if ("0".equals(draft.getType())) {
            startActivity(new Intent(getActivity(), WriteCardActivity.class).putExtra("fromWhere", 0)
                    .putExtra("draftId", draft.getId()));
        }
    }
}
