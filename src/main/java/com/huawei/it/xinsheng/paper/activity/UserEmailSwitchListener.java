package com.huawei.it.xinsheng.paper.activity;

import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;

/**
 * The mail share's "send from my address" switch. Its state is read from the switch when the mail
 * is sent, so a change needs nothing more here.
 */
class UserEmailSwitchListener implements OnToggleChangeListener {
    UserEmailSwitchListener(PaperShareEmailActivity activity) {
    }

    @Override
    public void onToggleChanged(boolean checked) {
    }
}
