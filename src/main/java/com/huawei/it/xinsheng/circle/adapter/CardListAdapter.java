package com.huawei.it.xinsheng.circle.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.PostItem;
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import com.huawei.it.xinsheng.circle.bean.CircleDetailBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;

import org.json.JSONObject;

import java.util.ArrayList;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * The floors of a circle thread: its first post (on the first page) and the replies loaded, each
 * with its author, floor and likes; and the thread's collect and like, whose answers go back to
 * the thread's screen.
 */
public class CardListAdapter extends BaseAdapter {
    private final CirleDetailActivity activity;
    private final FloorHeader floorHeader = new FloorHeader();
    private final ArrayList<PostItem> floors = new ArrayList<PostItem>();
    private CircleDetailBean circleDetail;
    private boolean nightMode;
    private int firstPage = 1;

    public CardListAdapter(CirleDetailActivity activity, String nightMode, int userRole, String pageIndex) {
        this.activity = activity;
        this.nightMode = "1".equals(nightMode);
        setCircleDetail(activity.getCircleDetail());
    }

    /** The filter that the floors are shown under (all floors or the author's). */
    public static class FloorHeader {
        private String filterText = "";

        public void setFilterText(String filterText) {
            this.filterText = filterText;
        }
    }

    public FloorHeader getFloorHeader() {
        return floorHeader;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
        setCircleDetail(circleDetail);
    }

    public void setCircleDetail(CircleDetailBean circleDetail) {
        this.circleDetail = circleDetail;
        floors.clear();
        if (circleDetail == null) {
            return;
        }
        if (firstPage == 1 && circleDetail.getFirstPost() != null) {
            floors.add(circleDetail.getFirstPost());
        }
        if (circleDetail.getReplies() != null) {
            floors.addAll(circleDetail.getReplies());
        }
    }

    public void reset() {
        circleDetail = null;
        floors.clear();
    }

    /** Collects the thread, or takes it out of the collection when it is in. */
    public void collect() {
        if (circleDetail == null) {
            return;
        }
        final boolean add = !"1".equals(circleDetail.getCollectState());
        CardRequest.reqAddCollection(activity.getCardTid(), UserSession.getMaskId(activity), "group",
                new ProtocolCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        activity.onCollectResult(add ? 1 : 0, 1);
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        ToastUtil.showToast(errMsg);
                        activity.onCollectResult(add ? 1 : 0, 0);
                    }
                });
    }

    /** Likes the thread's first post, once. */
    public void praise() {
        if (circleDetail == null || "1".equals(circleDetail.getPraiseState())) {
            return;
        }
        CardRequest.reqCircleClickALike(activity.getCardTid(), UserSession.getMaskId(activity), "", "",
                new ProtocolCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        activity.onPraiseResult(1, "");
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        ToastUtil.showToast(errMsg);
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
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PostItem floor = floors.get(position);
        boolean host = firstPage == 1 && position == 0 && circleDetail != null
                && floor == circleDetail.getFirstPost();
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        TextView info = (TextView) convertView.findViewById(android.R.id.text2);
        name.setText(host ? circleDetail.getTitle() : floor.getAuthorName());
        info.setText((host ? floor.getAuthorName() + "  " + floorHeader.filterText
                : activity.getString(R.string.floor_other) + " " + floor.getFloor() + "  \u2665 " + floor.getPraiseCount())
                + "\n" + Html.fromHtml(floor.getContent() == null ? "" : floor.getContent()).toString().trim());
        int color = activity.getResources().getColor(nightMode ? R.color.night_dark_black : R.color.black);
        name.setTextColor(color);
        info.setTextColor(color);
        return convertView;
    }
}
