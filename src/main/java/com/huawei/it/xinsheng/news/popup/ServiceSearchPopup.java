package com.huawei.it.xinsheng.news.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean.ServiceNumResult;
import com.huawei.it.xinsheng.news.activity.ServiceDetailActivity;
import com.huawei.it.xinsheng.news.holder.NewsServiceSerachItemHolder;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the followed service accounts that the screen lists: those whose name holds what is
 * typed; one opens its details (result 334, as the list's own rows do).
 */
public class ServiceSearchPopup extends SerachPopu {
    private List<ServiceNumResult> services;
    private final List<ServiceNumResult> found = new ArrayList<ServiceNumResult>();
    PullListViewHolder<ServiceNumResult> listHolder;

    public ServiceSearchPopup(Context context, List<ServiceNumResult> services) {
        super(context);
        this.services = services;
    }

    @Override
    public int getHintResId() {
        return com.huawei.it.xinsheng.R.string.news_serach_service_prompt;
    }

    @Override
    protected void initViews() {
        listHolder = new PullListViewHolder<ServiceNumResult>(context) {
            @Override
            protected BaseHolder getItemHolder(int position) {
                return new NewsServiceSerachItemHolder(context);
            }
        };
    }

    @Override
    protected void setupListeners() {
        listHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ServiceDetailActivity.class);
                intent.putExtra("serviceInfos", found.get(position));
                ((Activity) context).startActivityForResult(intent, 334);
            }
        });
    }

    /** Each entry "nodeID_____flag" sets that account's follow flag. */
    public void updateFollowStates(ArrayList<String> infos) {
        for (String info : infos) {
            String[] parts = info.split("_____");
            for (ServiceNumResult service : found) {
                if (service.nodeID.equals(parts[0])) {
                    service.isSubscribe = parts[1];
                }
            }
        }
        listHolder.notifyAdapterChanged();
    }

    @Override
    protected void showResults(FrameLayout container) {
        container.addView(listHolder.getView());
    }

    @Override
    protected void onInputChanged(FrameLayout container, CharSequence s, int start, int before, int count) {
        found.clear();
        for (ServiceNumResult service : services) {
            String text = service.getSerachStr();
            if (text != null && text.contains(keyword)) {
                found.add(service);
            }
        }
        listHolder.getView().setVisibility(View.VISIBLE);
        listHolder.setData(found);
    }

    @Override
    protected void hideResults(FrameLayout container) {
        listHolder.getView().setVisibility(View.GONE);
    }

    @Override
    protected void submitSearch() {
        onInputChanged(null, keyword, 0, 0, keyword.length());
    }
}
