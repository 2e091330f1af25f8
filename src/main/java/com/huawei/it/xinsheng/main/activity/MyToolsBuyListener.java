package com.huawei.it.xinsheng.main.activity;

import android.view.View;

import com.huawei.it.xinsheng.main.widget.MyToolsBuyResultDialog;

/** The buy button of the tool dialog: shows the purchase result (the coins deducted). */
class MyToolsBuyListener implements View.OnClickListener {
    private final MyToolsActivity activity;

    MyToolsBuyListener(MyToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new MyToolsBuyResultDialog(activity).show();
    }
}
