/*
 * Shows the administrators of one circle whose id arrives as the "gid" intent extra. onCreate
 * reads that extra before the base setup runs, and initViewData then requests the admin list. When
 * the JSON response arrives, it is parsed into a list, wrapped in a CircleAdminAdapter and bound
 * to the ListView. A skin change refreshes the adapter if it already exists and then restyles the
 * list.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleAdminListResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import module.forum.feature.social.group.circle.adapter.CircleAdminAdapter;
import module.forum.feature.social.group.circle.parser.CircleJsonParser;
import module.feature.circle.app.core.biz.request.CircleRequests;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import java.util.List;

import org.json.JSONObject;

public class CircleContentAdminActivity extends AppBaseActivity implements View.OnClickListener
{
    /**
     * Reset to "0" in readIntentParams and passed unchanged to the adapter with every response.
     */
    private String role = "0";
	
	private String groupId = "";
	
	private ListView listView;
	private Context context;
	private CircleAdminAdapter adapter;
	private List<CircleAdminListResult> adminList;
	
	@Override
	public int getContentLayoutId()
	{
		return R.layout.circle_admin_list_layout;
	}
	
	@Override
	public void initActionBarView(boolean day)
	{
		super.initActionBarView(day);
		setTitle(R.string.circle_admin);
		listenBackBtn(this);
	}
	
	@Override
	public void initContentView(Bundle savedInstanceState)
	{
		listView = (ListView) findViewById(R.id.admin_list);
	}
	
	@Override
	public void initViewData()
	{
		loadAdminList();
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.btn_left)
		{
			onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Kept because inside the anonymous response callback `this` refers to the callback, not
		// to the activity the adapter needs.
		context = this;
		readIntentParams();
		
		super.onCreate(savedInstanceState);
	}
	
	private void readIntentParams()
	{
		groupId = getIntent().getStringExtra("gid");
		role = "0";
	}

    private void loadAdminList()
    {
        // Asks for page 1 with 20 entries; no other page is requested here, so only the first 20
        // admins are listed.
        CircleRequests.requestAdminList(this, groupId, 1, 20, new HttpResponseCallback<JSONObject>()
        {
            @Override
            public void onErrorResponse(int status, String error)
            {
                super.onErrorResponse(status, error);
                showToast(error);
            }

            @Override
            public void onResponseClass(JSONObject mResponse)
            {
                super.onResponseClass(mResponse);
                adminList = CircleJsonParser.parseAdminList(mResponse);
                // Each successful response replaces any earlier adapter with a fresh one.
                adapter = new CircleAdminAdapter(context, adminList, role);
                listView.setAdapter(adapter);
            }
        });
    }
	
	@Override
	public void initDayOrNight(boolean isDay)
	{
		super.initDayOrNight(isDay);
		// The adapter is null until the first response arrives, so a skin change before then only
		// restyles the list.
		if(null != adapter)
		{
			adapter.refreshSkin();
		}
		listView.setBackgroundResource(R.color.white);
		listView.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
	}
	
	private void showToast(String toastContent)
	{
		ToastUtils.showToast(toastContent);
	}
}
