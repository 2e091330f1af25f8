package com.huawei.it.xinsheng.bbs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.answer.entity.AnswerItem;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.bean.CardInfo;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;

import org.json.JSONObject;

import java.util.ArrayList;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * The floors of a forum thread: its first post (on the first page loaded) and the answers loaded,
 * each with its author, floor, likes and attachments (a tap downloads or opens one, as CardDetailAdapter
 * does); and the thread's collect and like, whose answers go back to the thread's screen.
 */
public class CardListAdapter extends BaseAdapter {
    private final CardDetailActivity activity;
    private final TextView headerView;
    private final ArrayList<AnswerItem> floors = new ArrayList<AnswerItem>();
    private CardInfo card;
    private boolean nightMode;
    private String page = "1";

    public CardListAdapter(CardDetailActivity activity, TForumClassAdapter forumClassAdapter, String nightMode,
                           int userType, String forumId, String pageIndex) {
        this.activity = activity;
        this.nightMode = "1".equals(nightMode);
        this.page = pageIndex;
        headerView = new TextView(activity);
        headerView.setText(activity.getString(R.string.xinsheng_dialog_more_forauthor));
        setCard(activity.getCard());
    }

    /** The filter that the floors are shown under (all floors or the author's). */
    public TextView getHeaderView() {
        return headerView;
    }

    /**
     * The first post's like count and collect label as a row shows them (MenuPopupWindow updates
     * them): these rows show neither (the bottom bar does), so there is none.
     */
    public TextView getDingTextView() {
        return null;
    }

    public TextView getCollectionView() {
        return null;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /** The first page of those loaded: the first post leads the list only when it is page 1. */
    public void setPage(String page) {
        this.page = page;
    }

    public void setCard(CardInfo card) {
        this.card = card;
        clearCache();
    }

    /** Builds the rows again from the card. */
    public void clearCache() {
        floors.clear();
        if (card == null) {
            return;
        }
        if ("1".equals(page) && card.getFirstPost() instanceof AnswerItem) {
            floors.add((AnswerItem) card.getFirstPost());
        }
        if (card.getAnswers() != null) {
            floors.addAll(card.getAnswers());
        }
    }

    /** Collects the thread, or takes it out of the collection when it is in. */
    public void collect() {
        CardRequest.reqAddCollection(activity.getTopicNameOrTid(), UserSession.getMaskId(activity), "forum",
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onResponseClass(JSONObject json) {
                        activity.applyCollectResult(1);
                    }

                    @Override
                    public void onErrorResponse(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /** Likes the thread's first post. */
    public void praise() {
        CardRequest.reqForumClickALike(activity.getTopicNameOrTid(), UserSession.getMaskId(activity), "", "",
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onResponseClass(JSONObject json) {
                        activity.applyPraiseResult(null, 1, "");
                    }

                    @Override
                    public void onErrorResponse(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
    }

    @Override
    public int getCount() {
        return floors.size();
    }

    @Override
    public Object getItem(int position) {
        return floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_card_floor, parent, false);
        }
        AnswerItem floor = floors.get(position);
        boolean host = floor == card.getFirstPost();
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        TextView info = (TextView) convertView.findViewById(android.R.id.text2);
        name.setText(host ? card.getTitle() : floor.getAuthorName() + "  " + activity.getString(R.string.floor_other)
                + " " + floor.getFloor());
        info.setText(host ? floor.getAuthorName() + "  " + headerView.getText() + "\n" + floor.getContent()
                : floor.getContent() + "  \u2665 " + floor.getSupportCount());
        int color = activity.getResources().getColor(nightMode ? R.color.night_dark_black : R.color.black);
        name.setTextColor(color);
        info.setTextColor(color);
        LinearLayout attaches = (LinearLayout) convertView.findViewById(R.id.lly_floor_attach);
        attaches.removeAllViews();
        for (AttachResult attach : floor.getAttachList() == null ? new ArrayList<AttachResult>() : floor.getAttachList()) {
            TextView file = new TextView(activity);
            file.setText(attach.getName() == null || attach.getName().isEmpty()
                    ? activity.getString(R.string.known_file) : attach.getName());
            file.setTextColor(color);
            file.setPadding(0, 8, 0, 8);
            file.setTag(attach);
            file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardDetailAdapter.downLoadAccessory(activity, nightMode ? "1" : "0", v.getTag());
                }
            });
            attaches.addView(file);
        }
        return convertView;
    }
}
