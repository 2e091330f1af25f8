package com.huawei.it.xinsheng.main.mine;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;

/** The admin switch of the settings screen: stores the flag that UserSession.getAdminFlag reads. */
class AdminSwitchListener implements OnToggleChangeListener {

    AdminSwitchListener(MineSettingActivity activity) {
    }

    @Override
    public void onToggleChanged(boolean checked) {
        UserInfo.setOpenAdmin(checked);
    }
}
