package com.huawei.it.xinsheng.main.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import listener.HttpListener;

/**
 * A page of the older tabbed lists (the mine tab's collections, drafts, replies and threads, the
 * search results, the forward targets): one row per item, loaded from an address's "result" array
 * (or "result.list") or given by the page. In edit mode a tap removes the item; otherwise it
 * selects it, and the pages whose items open elsewhere open it (onItemClick).
 */
public abstract class BaseTabFragment extends BaseFragment {
    protected final List<Object> items = new ArrayList<Object>();
    private ArrayAdapter<String> adapter;
    protected ListView listView;
    private boolean editState;
    protected Object selected;

    /** The address of the list, or null when the page gives its items itself (showItems). */
    protected abstract String listUrl();

    /** The text of an item's row. */
    protected abstract String rowText(Object item);

    protected void onItemClick(Object item) {
    }

    /** Opens the card of item (tid, else id) in the card screen. */
    protected void openCard(Object item) {
        startActivity(new Intent(getActivity(), CardDetailActivity.class).putExtra("card_tid", text(item, "tid", "id")));
    }

    /** Opens the circle thread of item (tid, else id; its circle gid, if the row holds it) in the circle thread screen. */
    protected void openCircleCard(Object item) {
        startActivity(new Intent(getActivity(), CirleDetailActivity.class).putExtra("card_tid", text(item, "tid", "id"))
                .putExtra("circle_id", text(item, "gid", "groupId", "group_id")));
    }

    /** Opens the paper article of item (infoId, else DOC_ID; its issue and paper) in the article screen. */
    protected void openArticle(Object item) {
        startActivity(new Intent(getActivity(), ArticleDetailsActivity.class)
                .putExtra("infoId", number(text(item, "infoId", "DOC_ID")))
                .putExtra("cateId", number(text(item, "cateId", "DOC_DIR_IDS")))
                .putExtra("sortId", number(text(item, "sortId", "RESERVE_NUM_FIELD1"))));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Removes item where it is kept; the row is gone already. */
    protected void onDelete(Object item) {
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        for (Object item : items) {
            adapter.add(rowText(item));
        }
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = items.get(position);
                if (editState) {
                    items.remove(position);
                    adapter.remove(adapter.getItem(position));
                    onDelete(item);
                } else {
                    selected = item;
                    BaseTabFragment.this.onItemClick(item);
                }
            }
        });
    }

    @Override
    protected void setLoading(boolean night) {
        listView.setBackgroundColor(night ? Color.rgb(0x22, 0x22, 0x22) : Color.WHITE);
    }

    @Override
    protected void loadFiles() {
        String url = listUrl();
        if (url == null) {
            return;
        }
        Requester.reqJson(getActivity(), url, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                JSONArray array = rows(json);
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    if (array.optJSONObject(i) != null) {
                        list.add(array.optJSONObject(i));
                    }
                }
                showItems(list);
            }
        });
    }

    /** The rows of the list's answer: its "result" array, or "result.list". */
    protected JSONArray rows(JSONObject json) {
        JSONArray array = json.optJSONArray("result");
        if (array == null && json.optJSONObject("result") != null) {
            array = json.optJSONObject("result").optJSONArray("list");
        }
        return array;
    }

    protected void showItems(List<?> list) {
        items.clear();
        if (adapter == null) {
            items.addAll(list);
            return;
        }
        adapter.clear();
        for (Object item : list) {
            items.add(item);
            adapter.add(rowText(item));
        }
    }

    /** Loads the list again (after a search or a change elsewhere). */
    public void refreshData() {
        if (listView != null) {
            loadFiles();
        }
    }

    public void refreshTheme() {
        if (listView != null) {
            setLoading(ToastUtil.isNightMode(getActivity()));
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** 1 while the page is in edit mode, else 0. */
    public int getEditState() {
        return editState ? 1 : 0;
    }

    public void toggleEditMode() {
        editState = !editState;
    }

    public void onRightButtonClick() {
        toggleEditMode();
    }

    public void onPageSelected() {
        if (items.isEmpty()) {
            refreshData();
        }
    }

    /**
     * Forwards thread tid (of source from) to the selected board (type "forum") or circle ("group");
     * with nothing selected the listener hears an error.
     */
    public void forward(String tid, String from, String type, HttpListener listener) {
        if (!(selected instanceof JSONObject)) {
            listener.onErrorResponse(0, "");
            return;
        }
        Requester.reqJson(getActivity(), UrlManager.phpUrlMobile("forum".equals(type) ? "forum" : "group", "forward",
                "tid", tid, "from", from, "toId", ((JSONObject) selected).optString("id")), listener);
    }

    protected static String text(Object item, String... names) {
        JSONObject json = (JSONObject) item;
        for (String name : names) {
            if (json.optString(name).length() > 0) {
                return json.optString(name);
            }
        }
        return "";
    }
}
