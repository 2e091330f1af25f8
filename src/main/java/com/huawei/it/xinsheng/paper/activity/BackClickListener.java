package com.huawei.it.xinsheng.paper.activity;

import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;

/** The bookshelf's title back button: the screen closes (tracked as a click finish). */
class BackClickListener implements View.OnClickListener {
    private final MyBookShelfActivity activity;

    BackClickListener(MyBookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        HwaTracker.getInstance().onEvent(R.id.myDownLoad_n_tok, R.string.cfinish_eve, "1");
    }
}
