/*
 * Lets the user pick one album of a circle and hands that choice back to the activity that started
 * this one. onCreate reads the circle id, name and permission list from the starting Intent.
 * initContent builds the list and a day or night progress dialog, and initLayout shows the dialog
 * and asks AlbumRepository for the albums. AlbumLoadCallback then stores the parsed list, hides
 * the dialog and binds a new AlbumAdapter. Tapping a row returns that album with RESULT_OK, and
 * the right title button opens CircleMakDirectory, after which a successful return reloads the
 * list.
 */
package com.huawei.it.xinsheng.main.circle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.activity.CircleMakDirectory;
import com.huawei.it.xinsheng.circle.adapter.AlbumAdapter;
import com.huawei.it.xinsheng.circle.bean.AlbumInfo;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.repository.AlbumRepository;
import com.huawei.it.xinsheng.main.util.GroupPopedomChecker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * 圈子中选择相册
 * 
 */
public class CircleSelectAlbumActivity extends BaseActivity implements
View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Created in initContent to match the skin; showProgressDialog and dismissProgressDialog
	 * dereference it, so they need initContent to have run first.
	 */
	private UploadProgressDialog progressDialog;

	/**
	 * The value "1" selects the night dialog, background and divider in initContent; it is also
	 * passed on to AlbumAdapter.
	 */
	private String skinMode;

	private ListView albumList;

	private String groupId;

	private String groupName;

	/**
	 * Read from the "listPopedom" extra; stays null when there is no starting Intent, and is
	 * handed to AlbumAdapter as is.
	 */
	private ArrayList<CirclePopedomsResult> popedoms;

	/**
	 * Written only by AlbumLoadCallback.onSuccess; onItemClick indexes it by row position, which
	 * lines up because showAlbums builds the adapter from this same list.
	 */
	ArrayList<AlbumInfo> albums;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		// The extras and skin mode are read before super.onCreate, so these fields are already set
		// when any code that super.onCreate runs uses them.
		Intent intentFr = getIntent();

		if (intentFr != null) {
			groupId = intentFr.getStringExtra("gid");
			groupName = intentFr.getStringExtra("gName");

			popedoms = (ArrayList<CirclePopedomsResult>) intentFr
					.getSerializableExtra("listPopedom");
		}
		skinMode = ToastUtil.getSkinMode(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getTitleBarLayout() {
		return CResoure.getLayoutId(this, "title_bar");
	}

	@Override
	protected void applyTitleBarTheme(boolean canCustomRightTitle) {
		TextView titleCenter = (TextView) getCustomTitleView().findViewById(
				R.id.tvw_title);
		Button titleLeft = (Button) getCustomTitleView().findViewById(
				R.id.btn_left);
		titleLeft.setVisibility(View.VISIBLE);
		Button titleRight = (Button) getCustomTitleView().findViewById(
				R.id.btn_right);
		Button titleRightTwo = (Button) getCustomTitleView().findViewById(
				R.id.btn_right_two);
		ImageView titleImage = (ImageView) getCustomTitleView().findViewById(
				R.id.ivw_title_state);
		// The state icon and first right button are hidden; the second right button serves as the
		// create button and, like the back button, is routed to onClick.
		titleImage.setVisibility(View.GONE);
		titleRight.setVisibility(View.GONE);
		titleCenter.setText("\u9009\u62e9\u76f8\u518c");
		titleRightTwo.setBackgroundResource(R.color.transparent);
		titleRightTwo.setText("\u65b0\u5efa");
		titleRightTwo.setVisibility(View.VISIBLE);
		titleLeft.setBackgroundResource(R.drawable.title_button_back_selector);
		titleLeft.setOnClickListener(this);
		titleRightTwo.setOnClickListener(this);

		// When canCustomRightTitle is false, the night-named text colour, back selector and header
		// background come from skinManager; otherwise the regular title colour and header are
		// used.
		if (!canCustomRightTitle) {
			int textColor = getResources().getColor(
					skinManager.getSkinTextId("night_dark_black"));
			int titleBackBtn = skinManager
					.getSkinDrawableId("title_button_back_night_selector");
			int titleBg = skinManager.getSkinDrawableId("header_bg_night");

			titleRightTwo.setTextColor(textColor);
			titleCenter.setTextColor(textColor);
			titleLeft.setBackgroundResource(titleBackBtn);
			getCustomTitleView().findViewById(R.id.rly_title_bar)
			.setBackgroundResource(titleBg);
		} else {
			titleRightTwo.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("title_center_color")));
			titleCenter.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("title_center_color")));
			titleLeft.setBackgroundResource(skinManager
					.getSkinDrawableId("title_button_back_selector"));
			getCustomTitleView().findViewById(R.id.rly_title_bar)
			.setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
		}
	}

	public void showProgressDialog() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void showAlbums() {

		// A new adapter is built on every load, so a reload replaces the whole list.
		AlbumAdapter adapter = new AlbumAdapter(this, albums,
				skinMode, groupId, groupName, popedoms);
		albumList.setAdapter(adapter);

	}

	@Override
	public void onClick(View view) {

		int viewId = view.getId();

		switch (viewId) {

		case R.id.btn_left:
			onBackPressed();
			break;

		case R.id.btn_right_two:
			// The circle id and name are passed on under the same keys this activity received
			// them; request code 2 marks the create-album screen.
			Intent intent = new Intent(this, CircleMakDirectory.class);
			intent.putExtra("gid", groupId);
			intent.putExtra("gName", groupName);
			startActivityForResult(intent, 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any RESULT_OK reloads the albums through initLayout, whatever the request code; a
		// cancelled result changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				initLayout();
			} else {
				initLayout();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initLayout() {
		if (popedoms != null
				&& !GroupPopedomChecker.hasPopedom(popedoms, "create_album")) {
		}
		// The dialog is shown before the request, and AlbumLoadCallback dismisses it on both
		// success and failure.
		showProgressDialog();
		AlbumRepository.requestAlbums(this, groupId,
				new AlbumLoadCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The Intent built below names no target; it only carries the result data given to
		// setResult.
		AlbumInfo albumInfo = albums.get(position);
		String text = albumInfo.getAlbumName();

		String coverUrl = albumInfo.getCoverUrl();
		String aId = albumInfo.getAlbumId();

		// TODO: 这个 Intent 没有 Action
		Intent intent = new Intent();
		intent.putExtra("gid", groupId);
		intent.putExtra("gName", groupName);

		intent.putExtra("albumname", text);
		intent.putExtra("albumId", aId);
		intent.putExtra("coverUrl", coverUrl);
		intent.putExtra("hide", albumInfo.hide);
		// The caller reads gid, gName, albumname, albumId, coverUrl and hide from this result.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void initListeners() {
		albumList.setOnItemClickListener(this);
	}

	@Override
	@SuppressLint("InflateParams")
	protected void initContent(Bundle savedInstanceState) {
		getLayoutInflater();
		View view = LayoutInflater.from(this).inflate(
				R.layout.photo_album_list_layout, null);
		setContentView(view);
		albumList = (ListView) view.findViewById(R.id.ls_album);

		// Any skin value other than "1" uses the default dialog and keeps the layout's own
		// background and divider.
		if (skinMode.equals("1")) {
			progressDialog = UploadProgressDialog.createNightDialog(this);
			view.setBackgroundResource(R.color.night);
			albumList.setDivider(getResources().getDrawable(
					R.drawable.night_listview_item_subline_bg_color));

		} else {
			progressDialog = UploadProgressDialog.createDialog(this);
		}
	}

	/** The albums that a photo can go to (the circle's albums). */
	static class AlbumLoadCallback extends ProtocolCallback<JSONObject> {
		/**
		 * The callback keeps a direct reference to the activity and writes its albums field.
		 */
		private final CircleSelectAlbumActivity activity;

		AlbumLoadCallback(CircleSelectAlbumActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			// albums is replaced before showAlbums runs, because showAlbums builds the adapter
			// from that field.
			activity.albums = CirclePhotoAlbumActivity.parseAlbums(json);
			activity.dismissProgressDialog();
			activity.showAlbums();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			// On failure the error text is shown, and albums and the list keep whatever they held
			// before.
			activity.dismissProgressDialog();
			ToastUtil.showToast(errMsg);
		}
	}
}
