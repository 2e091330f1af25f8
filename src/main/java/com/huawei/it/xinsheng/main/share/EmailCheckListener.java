package com.huawei.it.xinsheng.main.share;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a row's check box counts as a tap on the row: the list's item listener toggles the address. */
class EmailCheckListener implements View.OnClickListener {
    private final int position;

    EmailCheckListener(FriendEmailAddressActivity.EmailAdapter adapter, FriendEmailAddressActivity.EmailViewHolder holder,
                       int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        View row = v;
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }
}
