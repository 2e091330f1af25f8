/*
 * Hosts a three-tab compose screen in which a post fragment, a poll fragment and a video-upload
 * fragment share one container, one title bar and a layout and theme chosen by day or night mode.
 * The launching intent's "entrance" extra picks the first tab. After that, tab clicks go through
 * selectTab, which records currentTabId, recolours the tabs and creates or re-shows the matching
 * fragment. currentTabId is the shared state that back handling and the title bar's right button
 * read to decide which fragment gets onBack or onConfirm.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSNormalFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSVoteFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.SubmitFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.BBSTitleBar;
import com.huawei.it.xinsheng.lib.publics.bbs.view.TabView;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;
import com.huawei.it.xinsheng.lib.publics.video.fragment.UploadVideoFragment;

import app.utils.ResourceUtils;

public class SubmitActivity extends AppBaseActivity implements OnClickListener {

	/**
	 * Starts as the post tab id, so currentFragment and onBackPressed target the post fragment
	 * until another tab is selected.
	 */
	int currentTabId = R.id.btn_post;
	/**
	 * 发帖
	 */
	BBSNormalFragment postFragment;
	/**
	 * 投票
	 */
	BBSVoteFragment voteFragment;

	/**
	 * 视频上传
	 */
	UploadVideoFragment videoFragment;

	private BBSTitleBar titleBar;

	private TabView postTab;
	private TabView voteTab;
	private TabView videoTab;



	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}
	/**
	 * Hides every fragment created so far, adds the target to the container only on its first use,
	 * then shows it, all in one transaction. Hiding instead of removing keeps each tab's fragment,
	 * and what was entered in it, alive across switches. commit is scheduled asynchronously, so
	 * the fragment is not yet attached when this returns.
	 */
	private void showFragment(Fragment fragment, boolean isAdd) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			if (postFragment != null) {
				transaction.hide(postFragment);
			}
			if (voteFragment != null) {
				transaction.hide(voteFragment);
			}
			if (videoFragment != null) {
				transaction.hide(videoFragment);
			}
			if (isAdd) {
				transaction.add(R.id.fragment_container, fragment);
			}
			transaction.show(fragment);

		transaction.commit();
	}

	@Override
	public int getContentLayoutId() {
		return NightModeHelper.isDayMode(this) ? R.layout.activity_bbs_submit : R.layout.activity_bbs_submit_night;
	}

	protected boolean shouldUseDefaultTheme() {
		return false;
	};

	@Override
	public void onCreatePre(Bundle savedInstanceState) {
		super.onCreatePre(savedInstanceState);
		// setTheme only affects views inflated after it, so the day or night theme is set here, in
		// the pre-create hook, to match the layout that getContentLayoutId picks.
		this.setTheme(NightModeHelper.isDayMode(this) ? R.style.DayTheme : R.style.NightTheme);
	}
	@Override
	public void initContentView(Bundle savedInstanceState) {
		titleBar = (BBSTitleBar) this.findViewById(R.id.title_bar);
		titleBar.setTitle(ResourceUtils.getString(R.string.btn_submit));

		postTab = (TabView) findViewById(R.id.btn_post);
		postTab.setOnClickListener(this);
		voteTab = (TabView) findViewById(R.id.btn_vote);
		voteTab.setOnClickListener(this);
		videoTab = (TabView) findViewById(R.id.btn_upload_video);
		videoTab.setOnClickListener(this);

		// Entrance 2 opens the vote tab and 3 the video tab. A value of 1, a missing extra (which
		// defaults to 1) or any other value opens the post tab.
		switch (getIntent().getIntExtra("entrance", 1)) {
		case 2:
			this.selectTab(R.id.btn_vote);
			break;
		case 3:
			this.selectTab(R.id.btn_upload_video);
			break;
		case 1:
		default:
			this.selectTab(R.id.btn_post);
			break;
		}
	}

	@Override
	public void initViewData() {
	}

	@Override
	public void onBackPressed() {
		// The post and vote tabs pass back handling to their fragment, while the video tab closes
		// the activity directly. super.onBackPressed is not called on any path.
		if(currentTabId == R.id.btn_post) {
			postFragment.onBack();
		} else if(currentTabId == R.id.btn_vote) {
			voteFragment.onBack();
		} else if(currentTabId == R.id.btn_upload_video) {
			this.finish();
		}
	}

	@Override
	public void initViewListener() {
		titleBar.setCallBack(new BBSTitleBar.CallBack() {
			@Override
			public void onClickLeft() {
				onBackPressed();
			}

			@Override
			public void onClickRight() {
				// The right button sends what the shown tab holds.
				currentFragment().onConfirm();
			}
		});
	}

	/**
	 * Vote and video ids return their own fields, and any other id returns postFragment.
	 */
	private SubmitFragment currentFragment() {
		if (currentTabId == R.id.btn_vote) {
			return voteFragment;
		}
		return currentTabId == R.id.btn_upload_video ? videoFragment : postFragment;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Clicking the tab already shown is ignored, so its fragment is not refreshed through
		// initViewData again.
		if (currentTabId == id) {
			return;
		}

		this.selectTab(id);
	}
	private void selectTab(int id) {
		// Recorded first so that back and confirm handling target the newly selected tab.
		this.currentTabId = id;
		updateTabState(id);

		if(R.id.btn_post == id) {
			titleBar.setTitle(R.string.post_thread);

			// On the first visit the fragment is created and added and the loading indicator is
			// ended. Later visits only re-show it and call initViewData to refresh its content.
			if(postFragment == null) {
				postFragment = new BBSNormalFragment();
				this.showFragment(postFragment, true);

				this.setProgressVisible(false);
			} else {
				this.showFragment(postFragment, false);
				postFragment.initViewData();
			}
		} else if(R.id.btn_vote == id) {
			titleBar.setTitle(R.string.post_poll);

			if(voteFragment == null) {
				voteFragment = new BBSVoteFragment();
				this.showFragment(voteFragment, true);

				this.setProgressVisible(false);
			} else {
				this.showFragment(voteFragment, false);
				voteFragment.initViewData();
			}
		} else if(R.id.btn_upload_video == id) {
			titleBar.setTitle(R.string.post_video);

			if(videoFragment == null) {
				videoFragment = new UploadVideoFragment();
				this.showFragment(videoFragment, true);

				this.setProgressVisible(false);
			} else {
				this.showFragment(videoFragment, false);
				videoFragment.initViewData();
			}
		}
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void updateTabState(int id) {
		// Every tab is reset to its disabled icon and subtitle colour first, which leaves only the
		// selected tab highlighted.
		this.resetTabs();

		if(R.id.btn_post == id) {
			postTab.setImage(R.drawable.icon_send_post_enabled);
			postTab.setTextColor(R.color.titlebar_color);

		} else if(R.id.btn_vote == id) {
			voteTab.setImage(R.drawable.icon_vote_enabled);
			voteTab.setTextColor(R.color.titlebar_color);

		} else if(R.id.btn_upload_video == id) {
			videoTab.setImage(R.drawable.icon_video_enabled);
			videoTab.setTextColor(R.color.titlebar_color);

		}
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void resetTabs() {
		postTab.setTextColor(R.color.subtitle_color);
		voteTab.setTextColor(R.color.subtitle_color);
		videoTab.setTextColor(R.color.subtitle_color);

		postTab.setImage(R.drawable.icon_send_post_disabled);
		voteTab.setImage(R.drawable.icon_vote_disabled);
		videoTab.setImage(R.drawable.icon_video_disabled);
	}
	/**
	 * true starts the base activity's loading indicator and false ends it.
	 */
	public void setProgressVisible(boolean isVisible) {
		if (isVisible) {
			startLoading();
		} else {
			endLoading();
		}
	}
}
