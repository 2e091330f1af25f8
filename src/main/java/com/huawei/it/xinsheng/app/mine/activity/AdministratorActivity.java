/*
 * Admin settings screen: a switch turns admin mode on or off, and two rows open the headline-sort
 * screen and a management web page. The switch starts from the stored value. Each change sends the
 * TOGGLE_ADMIN_SWITCH broadcast and writes the new state to UserInfo in two ways: the stored
 * switch value and the open-admin flag.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import app.listener.OnChangeListener;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

public class AdministratorActivity extends AppBaseActivity implements View.OnClickListener{

    public LinearLayout storLayout, frontManageLayout;
    public SlipButton slideButton;

    @Override
    public int getContentLayoutId() {
        return R.layout.administrator_layout;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        this.setTitle(R.string.admin_name);
        this.listenBackBtn(null);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        this.slideButton = (SlipButton) this.findViewById(R.id.admin_slide);
        this.storLayout = (LinearLayout) this.findViewById(R.id.ll_stor);
        this.frontManageLayout = (LinearLayout) this.findViewById(R.id.ll_front_manage);
        // The switch shows the stored state when the screen opens, not a fixed default.
        this.slideButton.setChangeState(UserInfo.getOpenAdminSwitch());
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        this.storLayout.setOnClickListener(this);
        this.frontManageLayout.setOnClickListener(this);
        this.slideButton.setOnChangedListener(new OnChangeListener() {
            @Override
            public void onChanged(boolean checkState) {
                // The broadcast is sent before UserInfo is updated. The new state is stored both
                // as the switch value read at start-up and through setOpenAdmin.
                Broadcast.TOGGLE_ADMIN_SWITCH.send();
                UserInfo.putOpenAdminSwitch(checkState);
                UserInfo.setOpenAdmin(checkState);
            }
        });
    }


    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int id = v.getId();
        // Only the two row ids are handled; clicks from any other view fall through and do
        // nothing.
        if(id == R.id.ll_stor) {
            Logger2.debug(TAG, "View onClick: ll_stor");
            this.startActivity(new Intent(this, AdminHeadlinesSort.class));
            return;
        } else if(id == R.id.ll_front_manage) {
            Logger2.debug(TAG, "View onClick: ll_front_manage");
            // The management page URL comes from ConfigInfoManager when the row is tapped.
            ShowWebActivity.start(this, ConfigInfoManager.Companion.getMngUrl(), false);
            return;
        }
        return;
    }

}
