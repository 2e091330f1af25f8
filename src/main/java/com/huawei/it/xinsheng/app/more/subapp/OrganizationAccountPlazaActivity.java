/*
 * Hosts the organization account plaza screen. start launches it with a plain intent,
 * getContentLayoutId supplies the layout, and initActionBarView sets the title, a back button that
 * finishes the activity, and a right-hand search button.
 */
package com.huawei.it.xinsheng.app.more.subapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.app.more.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

/**
 * 组织账号广场页
 */
public class OrganizationAccountPlazaActivity extends AppBaseActivity {
    
    /**
     * Builds an explicit intent with no extras and starts this activity from the given context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrganizationAccountPlazaActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    public int getContentLayoutId() {
        return R.layout.organization_account_plaza;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    public void initActionBarView(boolean day) {
        // The base setup runs first, so the title and button handlers set below are applied on top
        // of it.
        super.initActionBarView(day);
        setTitle(R.string.organization_account_plaza);
        listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button shows a search icon and opens search, passing this activity and the
        // literal "space".
        setRightBtnBg(R.drawable.icon_common_search_132x132_gray);
        listenRightBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtils.searchSkip(OrganizationAccountPlazaActivity.this, "space");
            }
        });
    }
    
}
