/*
 * Row holder for contact search results: it inflates the row layout and, on refresh, shows the
 * result's email and its ucn value in the two text views. The views are found once in initView,
 * and refreshView reads the bound data each time it runs.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.news.bean.FindEmailBean;

import z.td.component.holder.base.BaseHolder;

/**
 * 联系人holder
 */
public class NewsEmailItemHolder extends BaseHolder<FindEmailBean.FriendSearchResult1> implements View.OnClickListener {
    private TextView mName;

    private TextView mEmail;
    private String mNumber;
    private FindEmailBean.FriendSearchResult1 data;


    public NewsEmailItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.find_share_email);

        mName = view.findViewById(R.id.share_email_name);
        mEmail = view.findViewById(R.id.share_email_address);
        return view;
    }

    @Override
    public void refreshView() {
        // refreshView expects data to have been bound first; a null result here would fail on the
        // first field access.
        data = getData();
        mEmail.setText(data.email);
        mName.setText(data.ucn);

    }

    @Override
    public void onClick(View v) {

    }
}
