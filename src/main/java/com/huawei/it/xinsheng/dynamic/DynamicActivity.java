/*
 * Hosts a MenuFragment in the menu_frame container and sets up the title bar around it. The back
 * button returns RESULT_OK, the right button opens the friend list once a network check passes,
 * and the second right button asks the fragment to refresh. On the first theme pass a one-time
 * guide dialog is shown over the title view. Theme changes reskin the buttons and pass the night
 * flag to the fragment, while activity results are sent on as a local broadcast or forwarded to
 * the fragment.
 */
package com.huawei.it.xinsheng.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.example.leadpage.show.dialog.LeadPageDialog;
import com.example.leadpage.show.impl.LeadPagerCanvas;
import com.example.leadpage.show.util.LeadPageUtil;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.activity.FriendListActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public class DynamicActivity extends BaseActivity implements View.OnClickListener {
    private MenuFragment menuFragment;
    /**
     * Set in applyTitleBarTheme; updateOverlay reskins the title buttons only once this is
     * non-null.
     */
    private View    customView;
    
    @Override
    protected void initLayout()
    {
    }
    
    @Override
    protected void applyTitleBarTheme(boolean isDay) {
        super.applyTitleBarTheme(isDay);
        customView = getActionBarSafe().getCustomView();

        customView.findViewById(R.id.ivw_title_state).setVisibility(View.INVISIBLE);
        super.setTitleText(ToastUtil.getString(R.string.slidemenu_left_dynamic));

        super.setLeftClickListener(this);
        super.setRightClickListener(this);
        super.setRightTwoClickListener(this);
      
		// 动态引导页
		boolean isShow = LeadPageUtil.hasShown(this, 2);

		if (!isShow) {
			LeadPagerCanvas lpc = new LeadPagerCanvas(this);
			LeadPageDialog dlg = new LeadPageDialog(titleView, R.drawable.lead_arrow,
					R.drawable.new_function_lead_dynamic_tip, false, lpc);
			dlg.show(2);
		}
 
    } 
    
    @Override
    protected void updateOverlay(boolean isDay) {
        super.updateOverlay(isDay);
        
        // Both branches require customView, so a theme update that arrives before
        // applyTitleBarTheme skips the button skins but still updates the menu.
        if (customView != null && this.isNightMode()) { 
        	rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_writecard_selector"));
        	rightButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_frilist_selector"));
        	leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
        }else if (customView != null && !this.isNightMode()) {
            rightButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_frilist_selector_night"));
        	rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_night_writecard_selector"));
            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
        }
        updateMenuNightMode();
    }
 
    private void updateMenuNightMode() {
    	// The fragment is told the night flag only once it is attached, which avoids calling into
    	// it before initContent has committed it.
    	if (menuFragment != null && menuFragment.isAdded()) {
    	    menuFragment.setNightMode(ToastUtil.getNightModeFlag(this));
    	}
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.menu_frame);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // menuFragment is assigned only here. The refresh button and updateMenuNightMode rely on it.
        menuFragment = new MenuFragment();
        transaction.replace(R.id.menu_frame, menuFragment);
        transaction.show(menuFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before finishing, so the caller gets it on a hardware back and on the
        // title back button, which calls this method.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Without a network the friend list is not opened; only a toast is shown. The list
                // is opened with optype 1.
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToastById(R.string.no_connection_prompt);
                    return;
                }
                Intent intent = new Intent(this, FriendListActivity.class);
                intent.putExtra("optype", 1);
                startActivity(intent);
                break;
            case R.id.btn_right_two:
            	menuFragment.refresh();
            	break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 4 with RESULT_OK carries a chosen nick. It is stored in the app-wide extras
        // and announced by a local broadcast with the "select_nick" key. Every other result is
        // forwarded to the menu fragment.
        if (requestCode == 4
                && resultCode == RESULT_OK) {

            TNickListResult tNickListResult = 
            		(TNickListResult) data.getSerializableExtra("TNickListResult");
            XinshengApp.getInstance().putExtra("face_pop_select_nick", tNickListResult);
            Intent intent = new Intent("face_input_face_popup_action");
            intent.putExtra("face_pop_select_nick_receiver_key",
                    "select_nick");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else if (menuFragment != null) {
            menuFragment.handleActivityResult(data);
        }
        // The superclass is called for every result, after the nick broadcast or after forwarding
        // to the fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
