/*
 * Shows a menu started with a video URL and title as intent extras, offering two actions: report,
 * which opens InformActivity with the URL, and share, which opens ShareActivity with the URL and
 * title. Either choice finishes this menu after starting the next screen, and so does a touch that
 * no view consumes.
 */
package com.huawei.it.xinsheng.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;

/**
 * 视频主页点击分享后的对话框。
 *
 */
public class VideoRightMenu extends Activity implements View.OnClickListener {

	private static final String TAG = "VideoRightMenu";
	/**
	 * Starts empty, and takes whatever initViews reads from the intent, which may be null when the
	 * extra is absent.
	 */
	private String videoUrl="";
	private String title="";

	TextView report, sendto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_right_menu);
		XinshengApp.getInstance().addActivityToStack(this);
		initViews();
		setListener();
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		report.setOnClickListener(this);
		sendto.setOnClickListener(this);
	}

	/**
	 * 初始化视图,利用intent取值
	 */
	private void initViews() {
		report = (TextView)findViewById(R.id.report);
		sendto = (TextView)findViewById(R.id.sendto);
		try{
			videoUrl=getIntent().getStringExtra("video_url");
			title=getIntent().getStringExtra("title");
		}catch(Exception e){
			MyLog.e(TAG, e.toString());
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by the report or share views close the menu.
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Only the URL goes to the report screen; the title is passed only when sharing.
		case R.id.report:
			Intent intent = new Intent();
			intent.setClass(this, InformActivity.class);
			intent.putExtra("video_url", videoUrl);
			startActivity(intent);
			finish();
			break;

		case R.id.sendto:
			Intent sIntent=new Intent(this,ShareActivity.class);
			sIntent.putExtra("video_url", videoUrl);
			sIntent.putExtra("title", title);
			startActivity(sIntent);
			finish();
			break;
		}
	}

}
