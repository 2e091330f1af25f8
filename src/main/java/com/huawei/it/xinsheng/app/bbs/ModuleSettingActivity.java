/*
 * Lets the user reorder forum board blocks and toggle them on or off, then saves the result. The
 * blocks are loaded from TSettingModuleAdapter into a DragListView through BoardBlockAdapter, and
 * the adapter's items are edited in place. Tapping a row toggles its switch and state. Pressing OK
 * rewrites the whole table in the current list order, broadcasts "module_setting" and closes the
 * screen.
 */
package com.huawei.it.xinsheng.app.bbs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.feature.module.core.ui.bbs.adapter.BoardBlockAdapter;

import com.huawei.it.xinsheng.app.bbs.view.DragListView;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TSettingModuleAdapter;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import java.util.ArrayList;

import z.td.component.constant.Broadcast;

public class ModuleSettingActivity extends AppBaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    public DragListView listView = null;
    public BoardBlockAdapter adapter = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_module_setting;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        this.setRightBtn2Text(R.string.btn_ok);
        setRightBtn2Width();
        setRightBtn2BgTransparent();
        setTitle(R.string.edition_block);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        listView = (DragListView) findViewById(R.id.lvw_module_setting);
    }

    @Override
    public void initDayOrNight(boolean isCurrentModeDay) {
        super.initDayOrNight(isCurrentModeDay);
        // The day divider drawable is applied in both day and night mode. Only the adapter's mode
        // flag differs between the two.
        listView.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.list_item_divider_height));
    }

    @Override
    public void initViewData() {
        ArrayList<TBoardBlockResult> listData = TSettingModuleAdapter
                .queryAllBoardBlockData();
        // The adapter receives "0" in day mode and "1" in night mode.
        adapter = new BoardBlockAdapter(getLayoutInflater(), listData, getDayOrNight() ? "0" : "1");
        listView.setAdapter(adapter);
    }

    @Override
    public void initViewListener() {
        listView.setOnItemClickListener(this);
        listenBackBtn(this);
        listenRightBtn2(this);
    }

    // 保存当前的模块设置
    public final String saveSettings() {
        StringBuilder bufFids = new StringBuilder();
        ArrayList<TBoardBlockResult> listData = new ArrayList<TBoardBlockResult>();
        for (int i = 0; i < adapter.getCount(); ++i) {
            TBoardBlockResult myMessageData = adapter.getItem(i);
            myMessageData.setnPosition(i + 1);
            listData.add(myMessageData);
            bufFids.append(myMessageData.getFid()).append("_");
        }
        // 清除原有数据
        TSettingModuleAdapter.deleteAllData();
        TSettingModuleAdapter.insertBoardBlockResult(listData);
        return bufFids.toString();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.btn_left) {
            onBackPressed();
        } else if (resId == R.id.btn_right_two) {
            saveSettings();
            Broadcast.send("module_setting");
            finish();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        SlipButton btnSlipButton = (SlipButton) view.findViewById(R.id.slipButton);
        if (btnSlipButton != null) {
            // State is set from the switch's value before the toggle. If getChangeState was true,
            // the switch turns off and nState becomes 1. Rows whose view has no slipButton are
            // ignored.
            boolean flag = btnSlipButton.getChangeState();
            btnSlipButton.setChangeState(!flag);
            adapter.getItem(position).setnState(flag ? 1 : 0);
        }
    }

}
