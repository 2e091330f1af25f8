/*
 * Lets the user pick one existing picture of a topic and hands its URL back to the caller. start
 * launches it for a result with the picker type and topic id; initContent builds the three-column
 * grid and the progress dialog, and initLayout reads the extras and asks the presenter for the
 * picture list. The presenter answers through onPicturesLoaded or onLoadFailed. A tapped cell
 * returns that picture's URL under "url" with RESULT_OK, while the back button or a failed load
 * closes the screen without one.
 */
package com.huawei.it.xinsheng.bbs.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter.SkeletonizePictureAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.bbs.bean.PictureResult;
import com.huawei.it.xinsheng.bbs.presenter.PicturePresenter;
import com.huawei.it.xinsheng.bbs.presenter.impl.PicturePresenterImpl;
import com.huawei.it.xinsheng.bbs.view.PictureListView;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.util.ArrayList;

public class RecommendSelectPictureActivity extends BaseActivity implements AdapterView.OnItemClickListener, PictureListView {
	private PullToRefreshGridView pictureGrid;
	/**
	 * Filled only by a successful load; index i is the picture shown in grid cell i, which
	 * onItemClick relies on.
	 */
	private ArrayList<LargeImageObject> pictures;
	private ImageView backButton;
	private PicturePresenter presenter;
	private String topicId;


	private TextView numberText;
	private String apiUrl="";
	private String actParam="";
	/**
	 * Chosen in initLayout from the "type" extra: 1 for "circle", 0 for anything else, including a
	 * missing extra.
	 */
	private int sourceType=0;

	/**
	 * 显示一个选择图片的页面
	 * 
	 * @param activity
	 * @param tid
	 */
	public static void start(Activity activity, String type,
			String tid) {
		// The caller receives request code 256 in onActivityResult, with the chosen URL in the
		// "url" extra when the result is RESULT_OK.
		Intent intent = new Intent(activity, RecommendSelectPictureActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("tid", tid);
		activity.startActivityForResult(intent, 256);

	}
	private UploadProgressDialog progressDialog;

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void initLayout() {
		// The presenter reports back to this activity through the PictureListView callbacks.
		presenter = new PicturePresenterImpl(this);

		topicId = getIntent().getStringExtra("tid");
		String type=getIntent().getStringExtra("type");

		// Both branches send the same URL and act value; only sourceType tells the two picker
		// types apart.
		if (type!=null && "circle".equals(type))
		{
			apiUrl="index.php?app=mobile&mod=attach";
			actParam="&act=topicImages";
			sourceType=1;
		}
		else {
			apiUrl="index.php?app=mobile&mod=attach";
			actParam="&act=topicImages";
			sourceType=0;
		}

		// progressDialog must already exist here, because it is only created in initContent.
		progressDialog.show();
		// The string "2147483647" equals Integer.MAX_VALUE and is passed as is, together with the
		// "middle" size and an empty first argument.
		presenter.loadPictures(this, "", topicId, "middle",
				"2147483647",apiUrl,actParam,sourceType);
	}

	@Override
	protected void initListeners() {
		pictureGrid.setOnItemClickListener(this);
		backButton.setOnClickListener(new PhotoIconListener(this));
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.skeletonize_picture);
		pictureGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_lv_memer);
		numberText = (TextView) findViewById(R.id.tv_piv_num);
		((GridView)pictureGrid.getRefreshableView()).setNumColumns(3);
		pictureGrid.setMode(PullToRefreshBase.Mode.DISABLED);
		backButton = (ImageView) findViewById(R.id.pic_view_go_back);
		progressDialog = UploadProgressDialog.createDialog(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// position indexes the same list that the adapter was given, so the cell the user tapped
		// and the returned URL always match.
		intent.putExtra("url", pictures.get(position).getImageUrl());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onPicturesLoaded(PictureResult result,
			ArrayList<LargeImageObject> pictures) {
		progressDialog.dismiss();
		// Only code 1 fills the grid; for any other code the dialog is dismissed and nothing else
		// happens.
		if (result.code == 1) {
			this.pictures = pictures;
			
			// An empty result shows a toast and closes the picker, because there is nothing to
			// choose from.
			if(pictures.size()==0){
				ToastUtil.showToast("无已有图片");
				finish();
			}
			pictureGrid.setAdapter(new SkeletonizePictureAdapter(this, this.pictures));
			numberText.setText("共有" + this.pictures.size() + "张图片");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog if the screen is closed while a load is still running.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLoadFailed(PictureResult result) {
		progressDialog.dismiss();
		// The server's message is shown, and the picker closes with no result.
		ToastUtil.showToast(result.message);
		finish();
	}

	/** The back button closes the picker without a choice. */
	class PhotoIconListener implements View.OnClickListener {
		PhotoIconListener(RecommendSelectPictureActivity activity) {
		}

		@Override
		public void onClick(View v) {
			// finish belongs to the enclosing activity because the class is inner; since setResult
			// is never called here, the caller receives RESULT_CANCELED.
			finish();
		}
	}
}
