package com.huawei.it.xinsheng.news.listener;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.news.holder.base.PullBaseViewHolder;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONObject;

import java.util.List;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/** Shows a list of service accounts (a ServiceNumBean answer) in its holder, in place of the last. */
public class ServiceNumListListener extends ProtocolCallback<JSONObject> {
    @SuppressWarnings("rawtypes")
    private final PullBaseViewHolder holder;
    private final List<ServiceNumBean.ServiceNumResult> results;

    @SuppressWarnings("rawtypes")
    public ServiceNumListListener(Context context, PullBaseViewHolder holder, List<ServiceNumBean.ServiceNumResult> results) {
        super(context);
        this.holder = holder;
        this.results = results;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(JSONObject json) {
        ServiceNumBean bean = json == null ? null : JSON.parseObject(json.toString(), ServiceNumBean.class);
        results.clear();
        if (bean != null && bean.result != null && bean.result.result != null) {
            results.addAll(bean.result.result);
        }
        holder.setData(results);
        holder.getListView().onRefreshComplete();
        if (results.isEmpty()) {
            holder.showEmpty();
        } else {
            holder.showContent();
        }
    }

    @Override
    public void onFailure(int code, String errMsg) {
        holder.getListView().onRefreshComplete();
        holder.showError();
        ToastUtil.showToast(errMsg);
    }
}
