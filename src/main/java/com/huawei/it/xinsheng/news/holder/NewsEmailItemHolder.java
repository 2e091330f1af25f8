/*
 * Binds one email search result to a row, putting its email in the address view and its ucn in the
 * name view. createView picks the day or night layout, and updateViews fills the two text views
 * from the bound result on each bind.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.bean.FindEmailBean;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

public class NewsEmailItemHolder extends BaseHolder<FindEmailBean.FriendSearchResult1> implements View.OnClickListener {
    private TextView addressView;
    private TextView nameView;
    private FindEmailBean.FriendSearchResult1 result;
    private UploadProgressDialog uploadDialog = ToastUtil.createProgressDialog(context, 1);
    public NewsEmailItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void updateViews() {
        // Kept in a field so the bound result stays reachable after updateViews returns.
        result = getData();
        addressView.setText(result.email);
        nameView.setText(result.ucn);
    }

    @Override
    protected View createView() {
        // Day mode is read only here, when the view is created, and not again on each bind.
        View view = View.inflate(context, isDayMode() ? R.layout.find_share_email : R.layout.find_share_email_night, null);
        nameView = (TextView) view.findViewById(R.id.share_email_name);
        addressView = (TextView) view.findViewById(R.id.share_email_address);

        return view;
    }

    @Override
    protected void onBindFinished() {
    }

    @Override
    public void onClick(View v) {
    }
}
