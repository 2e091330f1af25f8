/*
 * Opens a circle's content. start either shows the circle's mobile web page in ShowWebActivity
 * when the circle-square H5 config flag is on, or launches this activity with gid and gName
 * extras. Here a CircleForumFragment gets those as groupId and gName, plus an optional plid, and
 * sits in fl_contain under a fixed tag.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import com.huawei.it.xinsheng.app.circle.fragment.CircleForumFragment;

public class CircleContentActivity extends AppBaseActivity {

	@Override
	public boolean isShowActionBar() {
		return false;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.common_xs_emptylayout_framelayout;
	}

	public static void start(Context context, String gid, String circleName) {
		if (ConfigInfoManager.Companion.isOpenCircleSquareH5()) {
			// Example: gid "123" opens m/circle?gid=123 under the base that UrlManager.getMAPPUrl
			// supplies.
			ShowWebActivity.start(context, UrlManager.getMAPPUrl("m/circle?gid=" + gid));
		} else {
			Intent intent = new Intent(context, CircleContentActivity.class);
			intent.putExtra("gid", gid);
			intent.putExtra("gName", circleName);
			context.startActivity(intent);
		}
	}

	@Override
	public boolean isPaddingLR() {
		return false;
	}

	@Override
	public void initContentView(Bundle savedInstanceState) {
		super.initContentView(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft =  fm.beginTransaction();
		// Looking the fragment up by tag first means one restored after recreation is reused
		// instead of a second copy being added.
		Fragment fragment = fm.findFragmentByTag("CircleContentFragment");
		if (fragment == null) {
			fragment = new CircleForumFragment();
			Bundle args = new Bundle();
			args.putString("groupId", getBundleValues("gid", ""));
			args.putString("gName", getBundleValues("gName", ""));
			// start puts no plid, so launches through it get an empty string here.
			String plid = getBundleValues("plid", "");
			args.putString("plid", plid);
			fragment.setArguments(args);
			ft.add(R.id.fl_contain,fragment,"CircleContentFragment");
		}
        ft.show(fragment);
		ft.commit();
	}
}
