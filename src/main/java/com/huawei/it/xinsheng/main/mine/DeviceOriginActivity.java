/*
 * Lets the user choose which device-origin label is shown for the current mask identity, and edit
 * a custom label. loadNickInfo fills the header from the active nickname in the local nick table
 * and sets maskId. initOrigins builds the choice list and the current selection from storage keyed
 * by that maskId, so it needs loadNickInfo to have run first. A pick goes through selectOrigin,
 * which repaints the list and header and stores the choice. A custom text comes back from
 * InputTextActivity, is sent through DeviceOriginModel, and on a successful onResponse is put into
 * the list and selected.
 */
package com.huawei.it.xinsheng.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.base.BaseListAdapter;
import com.huawei.it.xinsheng.bbs.adapter.base.ViewHolder;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.http.model.base.HttpResponseListener;
import com.huawei.it.xinsheng.bbs.util.DeviceStorageHelper;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.http.model.DeviceOriginModel;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 来源设备列表页面
 *
 */
public class DeviceOriginActivity extends BaseActivity implements
		HttpResponseListener {

	/**
	 * Created on the first custom-origin submission and reused after that; onResponse dismisses
	 * it.
	 */
	private UploadProgressDialog progressDialog;
	List<String> originItems;
	private BaseListAdapter<String> originAdapter;
	private String maskId;
	private DeviceOriginModel model;
	private String customOrigin;// 自定义来源
	/**
	 * bindOriginItem compares this with list items by plain equals, so it must hold the same
	 * padded text as an item, e.g. noShowLabel rather than the stored marker.
	 */
	private String selectedOrigin;// 目前选除的来源
	private String androidLabel;// Android设备来源名字
	private String defineLabel;// 自定义来源名字
	private String noShowLabel;// 不显示来源名字

	private ListView originList;
	private ImageView faceView;
	private TextView nicknameView, deviceNameView;
	private TNickListAdapter nickAdapter;
	private TNickListResult nickResult;

	private String inputResult;

	@Override
	protected void applyTitleBarTheme(boolean isDayMode) {

		super.applyTitleBarTheme(isDayMode);
		setTitleText(getString(R.string.device_origin_title));
		setLeftClickListener(null);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {

		if (isNightMode()) {
			setTheme(R.style.OldDayTheme);
		} else {
			setTheme(R.style.OldNightTheme);
		}
		setContentView(R.layout.mine_device_origin_activity);
		faceView = (ImageView) findViewById(R.id.device_origin_face);
		nicknameView = (TextView) findViewById(R.id.device_origin_nickname);
		deviceNameView = (TextView) findViewById(R.id.device_origin_devicename);
		originList = (ListView) findViewById(R.id.device_origin_lv);
	}

	@Override
	protected void initLayout() {

		// Posting to the decor view defers the refresh task to a later turn of the UI thread's
		// message queue instead of running it inside initLayout.
		getWindow().getDecorView().post(new OriginRefreshTask(this));
	}

	@Override
	protected void initListeners() {

		originList
				.setOnItemClickListener(new OriginItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 256 is the request code openInputText passes to InputTextActivity.start.
			case 256:
				// result_data is the extra InputTextActivity sets with RESULT_OK; it is kept so
				// onResponse can fall back to it when the reply has no data field.
				inputResult = data.getStringExtra("result_data");

				// Needs model from initOrigins; the reply arrives in onResponse because
				// initOrigins registered this activity as the model's listener.
				model.setMaskModel(AppInfo.getAppParam(
						DeviceOriginActivity.this, AppConfig.appKey) + "",
						UserSession.getUserToken(DeviceOriginActivity.this),
						inputResult);

				if (progressDialog == null) {
					progressDialog = ToastUtil.createProgressDialog(
							DeviceOriginActivity.this,
							getString(R.string.start_loading),
							1);
				}
				progressDialog.show();
				break;
			}
		}
	}

	/**
	 * 加载当前马甲的头像、昵称和来源显示
	 */
	final void loadNickInfo() {

		nickAdapter = new TNickListAdapter(this);
		nickAdapter.open();
		// Only user type 1 reads a nickname; for other types maskId stays null, and the storage
		// keys later built from it become "null" and "nullself_defin" through string
		// concatenation.
		if (UserSession.getUserType(this) == 1) {
			nickResult = nickAdapter.findNickByStatus(1);
			if (nickResult != null) {
				String faceUrl = nickResult.getFaceurl();
				String nickName = nickResult.getMaskName();
				String faceStatus = nickResult.getFaceStatus();
				maskId = nickResult.getMaskId();
				// A face still pending review shows the default portrait instead of loading
				// faceUrl.
				if ("待审核".equals(faceStatus)) {
					faceView.setImageResource(R.drawable.default_protrait_icon_new);
				} else {
					ImageLoader.getInstance().loadImage(this, faceView, faceUrl, 10L);
				}
				nicknameView.setText(nickName);
			} else {
				faceView.setImageResource(R.drawable.forum_loading_default);
				nicknameView.setText("");
			}
		} else {
			faceView.setImageResource(R.drawable.face_visitor);
			nicknameView.setText(getResources().getString(
					R.string.nickname_visitor));
		}

		// The header is prefix plus origin name; only the name is highlighted, because the prefix
		// length is passed as the span start.
		String comeStr = getString(R.string.device_origin_comeStr_str);
		String originName = AppConfig.getOriginName(DeviceOriginActivity.this,
				maskId);
		Spannable comeText = buildHighlight(comeStr.length(), comeStr
				+ originName);
		deviceNameView.setText(comeText);
	}

	/**
	 * 初始化来源列表
	 */
	final void initOrigins() {

		model = new DeviceOriginModel(this);
		model.setListener(this);
		// The eight trailing spaces are part of each label's text, so selectedOrigin must carry
		// them too for equals to match.
		defineLabel = getString(R.string.device_origin_define_str)
				+ "        ";
		noShowLabel = getString(R.string.device_origin_noshow_str)
				+ "        ";
		androidLabel = getString(R.string.device_origin_android_str)
				+ "        ";
		if (!TextUtils.isEmpty(maskId)) {
			customOrigin = UserSession.getUserValue(this, maskId);
		}
		// The self_defin flag written by selectOrigin says whether the selection is the custom
		// origin; with "1" the selected text is read from the user session value under maskId
		// instead of from device storage.
		String isSelf = DeviceStorageHelper.getStoredValue(this, maskId
				+ "self_defin");
		if (!TextUtils.isEmpty(isSelf) && isSelf.equals("1")) {// 自定义
			selectedOrigin = UserSession.getUserValue(this, maskId);
		} else {
			selectedOrigin = DeviceStorageHelper.getStoredValue(this, maskId);
		}
		// With nothing stored, the Android label is selected; the stored "[*no_show*]" marker is
		// mapped back to the padded no-show label that appears in the list.
		if (TextUtils.isEmpty(selectedOrigin)) {
			selectedOrigin = androidLabel;
		} else if (selectedOrigin.equals("[*no_show*]")) {
			selectedOrigin = noShowLabel;
		}
		// Resulting order with a custom origin "Foo": define, "Foo", "Android", device name,
		// Android label, no-show label, giving 6 items; without it there are 5. The no-show label
		// is last either way, which selectOrigin relies on.
		originItems = new ArrayList<String>();
		originItems.add(defineLabel);

		originItems.add("Android        ");

		originItems.add(AppConfig.deviceName + "        ");
		if (!TextUtils.isEmpty(customOrigin)) {
			originItems.add(1, customOrigin);
		}
		originItems.add(androidLabel);
		originItems.add(noShowLabel);
		originAdapter = new OriginAdapter(this,
				this, originItems, R.layout.mine_device_origin_lv_item);
		originList.setAdapter(originAdapter);
	}
	
	/**
	 * 绑定列表数据
	 * 
	 * @param holder
	 * @param item
	 * @param pos
	 */
	void bindOriginItem(ViewHolder holder, String item, int pos) {

		holder.setText(R.id.device_origin_item_tv, item);
		TextView itemView = (TextView) holder
				.getView(R.id.device_origin_item_tv);
		// Row 0, the define entry, always gets the arrow; other rows get the check icon only on an
		// exact text match with selectedOrigin.
		if (pos == 0) {
			Drawable rightArrow = getResources().getDrawable(
					R.drawable.right_arrow);
			// Width and height both take the intrinsic height, so the icon is drawn square.
			rightArrow.setBounds(0, 0, rightArrow.getIntrinsicHeight(),
					rightArrow.getIntrinsicHeight());
			itemView.setCompoundDrawables(null, null, rightArrow, null);
		} else if (selectedOrigin.equals(item)) {
			Drawable rightArrow = getResources().getDrawable(
					R.drawable.nick_selected_press);
			rightArrow.setBounds(0, 0, rightArrow.getIntrinsicHeight(),
					rightArrow.getIntrinsicHeight());
			itemView.setCompoundDrawables(null, null, rightArrow, null);
		} else {
			// Clearing is needed because list rows are recycled and could still carry an icon from
			// an earlier binding.
			itemView.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * 设置点击指定行的选中动作
	 * 
	 * @param item
	 * @param pos
	 */
	void selectOrigin(String item, int pos) {

		selectedOrigin = item;
		originAdapter.notifyDataSetChanged();

		// The last row is always the no-show label, so that choice is stored as the "[*no_show*]"
		// marker, and the header shows the plain label without prefix or highlight.
		if (pos == originItems.size() - 1) {
			item = "[*no_show*]";
			deviceNameView.setText(noShowLabel);
		} else {
			String comeStr = getString(R.string.device_origin_comeStr_str);
			Spannable originText = buildHighlight(comeStr.length(), comeStr
					+ item);
			deviceNameView.setText(originText);
		}
		// Stored under maskId; initOrigins reads it back the next time the page opens.
		DeviceStorageHelper.setStoredValue(this, maskId, item);
		// Records whether the stored choice is the custom origin, so initOrigins knows to read it
		// from the user session value.
		if (item.equals(customOrigin)) {
			DeviceStorageHelper.setStoredValue(this, maskId + "self_defin", "1");
		} else {
			DeviceStorageHelper.setStoredValue(this, maskId + "self_defin", "0");
		}
	}

	/**
	 * 创建高亮样式字符串
	 * 
	 * @param comeLen
	 * @param item
	 * @return
	 */
	private Spannable buildHighlight(int comeLen, String item) {

		// Colors the text from comeLen to the end; e.g. a 3-character prefix plus "Android" gives
		// 10 characters, with characters 3 to 9 colored.
		Spannable s = new SpannableString(item);
		s.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.orange)),
				comeLen, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	/**
	 * 点击跳转到"自定义内容"编辑页面
	 */
	final void openInputText() {
		
		Bundle bundle = new Bundle();
		bundle.putString("activity_title",
				getString(R.string.input_text_activity_title));
		// Caps the custom text at 8 characters through InputTextActivity's length filter.
		bundle.putInt("input_max_length", 8);

		bundle.putString("input_tip_msg",
				getString(R.string.input_text_tip_msg));

		// Passed so InputTextActivity can reject an unchanged value.
		bundle.putString("input_old_mm", customOrigin);

		InputTextActivity.start(this, bundle, 256);
	}

	@Override
	protected void onDestroy() {

		// Closes the table opened in loadNickInfo; nickAdapter is only created there.
		nickAdapter.close();
		nickAdapter = null;
		super.onDestroy();
	}

	@Override
	public void onResponse(String dataId, String jsonStr, int position) {

		// progressDialog was created and shown in onActivityResult before the request went out.
		progressDialog.dismiss();
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);

			// Only code "1" counts as success; a missing code reads as "-1" and takes the failure
			// branch.
			if (json.optString("code", "-1").equals("1")) {
				// Uses the text returned by the server if present, otherwise the text the user
				// typed.
				inputResult = json.optString("data", inputResult);
				// An existing custom origin sits at index 1 and is replaced; otherwise the new one
				// is inserted there, shifting the later items down.
				if (originItems.contains(customOrigin)) {
					originItems.set(1, inputResult);
				} else {
					originItems.add(1, inputResult);
				}
				// A short-lived adapter is opened and closed around the single update, which saves
				// the new text on the mask's row.
				TNickListAdapter mAdapter = new TNickListAdapter(
						this);
				mAdapter.open();
				mAdapter.updateModel(maskId, inputResult);
				mAdapter.close();
				customOrigin = inputResult;
				// customOrigin is updated first, so selectOrigin sets the self_defin flag to "1"
				// for this item.
				selectOrigin(inputResult, 1);
				ToastUtil.showToastResId(R.string.device_origin_operation_success);
			} else {
				// The server's desc text is shown when present; otherwise the generic failure
				// string is shown.
				String descMsg = json.optString("desc",
						getString(R.string.device_origin_operation_fail));
				ToastUtil.showToast(descMsg);
			}

		} catch (JSONException e) {
			// The dialog was already dismissed at the top; a malformed reply counts as a failure.
			e.printStackTrace();
			ToastUtil.showToastResId(R.string.device_origin_operation_fail);
		}
	}
}
