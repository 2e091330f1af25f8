/*
 * Full-screen editor for publishing a new circle post. It hosts a CircleThreadFragment inside a
 * custom title bar and sends both title-bar buttons to that fragment. initContentView creates the
 * fragment through addFragment and stores it in the shared field. The right button's callback and
 * onBackPressed then use that field: the right button calls post and back calls handleBackEvent.
 * The activity hides its action bar and asks for the soft keyboard to be shown.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.fragment.CircleThreadFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.BBSTitleBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import app.utils.ResourceUtils;

public class CircleThreadActivity extends AppBaseActivity {

	public BBSTitleBar titleBar;
	public CircleThreadFragment fragment;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_answer;
	}

	@Override
	public void initContentView( Bundle savedInstanceState ) {
		setIsFinishLeft( false );
		titleBar = findViewById( R.id.title_bar );
		addFragment( new CircleThreadFragment() );
	}

	@Override
	public void initViewData() {
		String titleText = ResourceUtils.getString( com.huawei.it.xinsheng.lib.publics.R.string.post_card );
		setTitle( titleText );
		titleBar.setTitle( titleText );
		titleBar.setRight( getString( R.string.confirm_publish ) );
	}

	@Override
	public void initViewListener() {
		titleBar.setCallBack( new BBSTitleBar.CallBack() {
			@Override
			public void onClickRight() {
				fragment.post();
			}

			@Override
			public void onClickLeft() {
				CircleThreadActivity.this.onBackPressed();
			}
		} );
	}

	@Override
	public boolean isShowActionBar() {
		return false;
	}

	/**
	 * Stores the fragment first, because the title-bar callbacks and onBackPressed call methods on
	 * this field. It then replaces whatever is in fragment_container, so calling it again swaps
	 * which fragment receives those calls.
	 */
	public void addFragment( CircleThreadFragment fragment ) {
		this.fragment = fragment;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace( R.id.fragment_container, fragment );
		transaction.commit();
	}

	@Override
	public void onCreatePre( Bundle savedInstanceState ) {
		super.onCreatePre( savedInstanceState );
		setTheme( R.style.DayTheme );
		// Asks for the soft keyboard to be visible, so the editor opens ready for typing.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
	}

	@Override
	public void onBackPressed() {
		fragment.handleBackEvent();
	}
}
