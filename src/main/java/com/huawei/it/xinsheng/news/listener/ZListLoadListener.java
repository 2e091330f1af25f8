package com.huawei.it.xinsheng.news.listener;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.huawei.it.xinsheng.news.holder.base.PullBaseViewHolder;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Shows a paged list protocol's answers in its list holder: the first page replaces the items,
 * later pages add to them; the loaded listener is told how many items a page brought.
 */
public abstract class ZListLoadListener<B, I> implements ProtocolListener<JSONObject> {

    /** Told how many items the page just loaded brought. */
    public interface OnLoadedListener {
        void onLoaded(int count);
    }

    private final ZJSONObjectProtocol protocol;
    @SuppressWarnings("rawtypes")
    private final PullBaseViewHolder holder;
    private final Class<B> beanClass;
    private final List<I> results;
    private OnLoadedListener loadedListener;

    @SuppressWarnings("rawtypes")
    protected ZListLoadListener(ZJSONObjectProtocol protocol, PullBaseViewHolder holder, Class<B> beanClass,
            List<I> results) {
        this.protocol = protocol;
        this.holder = holder;
        this.beanClass = beanClass;
        this.results = results;
    }

    /** The items of a page's answer. */
    protected abstract List<I> items(B bean);

    public ZListLoadListener<B, I> setOnLoadedListener(OnLoadedListener listener) {
        this.loadedListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(JSONObject response) {
        B bean = response == null ? null : JSON.parseObject(response.toString(), beanClass);
        List<I> page = bean == null ? null : items(bean);
        if (page == null) {
            page = Collections.emptyList();
        }
        if (protocol.getPage() == protocol.getFirstPage()) {
            results.clear();
        }
        results.addAll(page);
        holder.setData(results);
        holder.getListView().onRefreshComplete();
        if (results.isEmpty()) {
            holder.showEmpty();
        } else {
            holder.showContent();
        }
        if (loadedListener != null) {
            loadedListener.onLoaded(page.size());
        }
    }

    @Override
    public void onError(VolleyError error) {
        holder.getListView().onRefreshComplete();
        holder.showError();
    }

    @Override
    public void onStart() {
        holder.showLoading();
    }

    @Override
    public void onCancelled() {
        holder.getListView().onRefreshComplete();
    }
}
