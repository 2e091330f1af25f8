/*
 * Builds the right-hand personal menu for the paper section. It shows the stored user name, the
 * version, the display-mode label and a draft count. onCreateView opens a database manager and
 * finds the views. On each resume, initData counts paper drafts for the stored uid and the current
 * sort id taken from MainActivity, and setViews shows that count. Most taps open paper screens and
 * pass that sort id. Users whose type is not 1 are sent to login for the account-only entries, and
 * the mode entry toggles the shared display setting just as the forum menu does.
 */
package com.huawei.it.xinsheng.bbs.activity.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.CustomerLoginActivity;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.setting.SettingActivity;
import com.huawei.it.xinsheng.paper.activity.CollectActivity;
import com.huawei.it.xinsheng.paper.activity.PaperDraftActivity;
import com.huawei.it.xinsheng.paper.activity.PaperHistoryActivity;
import com.huawei.it.xinsheng.paper.activity.fragment.CommentaryActivity;
import com.huawei.it.xinsheng.paper.database.DraftSQL;
import com.huawei.it.xinsheng.paper.database.bean.PaperDraftResult;
import com.huawei.it.xinsheng.util.CheckUpdates;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RightPaperListFragment extends SherlockFragment implements
OnClickListener{
	/**
	 * sp holds the user preferences (name, uid, type); settingPrefs holds the display-mode
	 * setting.
	 */
	private SharedPreferences sp, settingPrefs;;
	private LinearLayout collection;
	private RelativeLayout draftBox;
	private LinearLayout history;
	private LinearLayout mode;
	private DisplayImageOptions options;
	private ImageView face;
	private TextView userName;
	private ImageView view_setting;
	private int userType; // 0游客，1普通用户，2站长
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private TextView draftNum;
	private TextView versionName;
	private TextView mymode;
	
	/**
	 * Saved in onCreateView so getSortId can read the sort id from the host.
	 */
	private Context context;

	private XsDBManager dbManager;

	/**
	 * Last draft count from initData; it stays unchanged when the query yields nothing.
	 */
	private long draftNumber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; the fragment manager attaches the returned view.
		View view = inflater.inflate(R.layout.paper_biz_pc_main_layout, null);
		
		context = getActivity();

		sp = getActivity().getSharedPreferences(
				"com.huawei.user", Context.MODE_APPEND);

		initDbManager();
		initview(view);

		setListener();

		return view;
	}

	/**
	 * Opens the database manager with version 9 and an empty upgrade callback. initData skips the
	 * query if this left dbManager null.
	 */
	private void initDbManager() {
		dbManager = XsDBManager.create(getActivity(), "huawei_xinsheng.db",
				false, 9, new XsDBManager.DbUpdateListener() {
					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {

					}
				});
	}

	/**
	 * Finds the views and sets the mode label to the mode a tap would switch to, defaulting to
	 * night when no dis_mode is stored.
	 */
	private void initview(View view) {
		collection = (LinearLayout) view.findViewById(R.id.collection_wrapper);
		draftBox = (RelativeLayout) view.findViewById(R.id.draftbox);
		reply = (RelativeLayout) view.findViewById(R.id.reply);
		history = (LinearLayout) view.findViewById(R.id.history_wrapper);
		mode = (LinearLayout) view.findViewById(R.id.mydis_mode);

		// 头像
		face = (ImageView) view.findViewById(R.id.face);
		userName = (TextView) view.findViewById(R.id.user_name);
		view_setting = (ImageView) view.findViewById(R.id.biz_pc_main_setting);

		draftNum = (TextView) view.findViewById(R.id.draftNum);
		versionName = (TextView) view.findViewById(R.id.versionName);
		mymode = (TextView) view.findViewById(R.id.mymode);

		settingPrefs = getActivity().getSharedPreferences(
				"com.huawei.setting",
				Context.MODE_APPEND);

		if (settingPrefs.getString("dis_mode", "0").equals("0")) {
			mymode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_night, 0,
					0, 0);
			mymode.setText(getResources().getString(R.string.slidemenu_right_night_mode));
		} else {
			mymode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_day, 0,
					0, 0);
			mymode.setText(getResources().getString(R.string.slidemenu_right_day_mode));
		}
		String version_Name = CheckUpdates.getVersionName(getActivity(), "com.huawei.it.xinsheng");
		versionName.setText(getResources().getString(R.string.current_versionname) + version_Name);
	}

	/**
	 * Reads the name from the "cell" key; a missing, empty or null value falls back to the same
	 * default literal. The uid defaults to 0. The draft count is the number of rows found with the
	 * where clause built from uid and sort id. The user name is set here directly, unlike the
	 * draft count, which setViews shows.
	 */
	private void initData() {

		String userNames = sp.getString("cell", "游客");
		userType = sp.getInt("userType", 0); // 用户类型

		if (StringUtils.isEmptyOrNull(userNames)) {
			userNames = "游客";
		}
		int uid = sp.getInt("uid", 0);
		userName.setText(userNames);

		// With no manager or a null result, draftNumber keeps its previous value, which starts at
		// 0.
		if (dbManager != null) {
			List<PaperDraftResult> listResult = dbManager.findAllByWhere(
					PaperDraftResult.class,
					DraftSQL.getPaperDraftCount(uid, getSortId()));

			if (listResult != null) {
				draftNumber = listResult.size();
			}
		}
	}

	/**
	 * Seven views share this fragment's onClick.
	 */
	private void setListener() {
		face.setOnClickListener(this);
		view_setting.setOnClickListener(this);
		collection.setOnClickListener(this);
		draftBox.setOnClickListener(this);
		reply.setOnClickListener(this);
		history.setOnClickListener(this);
		mode.setOnClickListener(this);
	}

	/**
	 * Assigned in initview and given a listener in setListener, like the fields declared above.
	 */
	private RelativeLayout reply;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/**
	 * Returns -1 when the saved context is null or is not a MainActivity; otherwise it returns
	 * whatever MainActivity reports.
	 */
	private int getSortId() {
		int sortId = -1;
		if (context != null && context instanceof MainActivity) {
			sortId = ((MainActivity) context).getSortId();
		}
		return sortId;
	}

	/**
	 * Unlike the forum menu, tapping the face as a type 1 user does nothing. The draft box opens
	 * without a login check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.face:
			if (userType != 1) {
				loadToLogin();
			}

			break;
		case R.id.biz_pc_main_setting:// 设置项
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.card:

			if (userType != 1) {
				loadToLogin();
			} else {
				intent = new Intent(getActivity(), CommentaryActivity.class);
				// The card and reply entries both open CommentaryActivity with the current sort
				// id.
				intent.putExtra("sortId", getSortId());
				getActivity().startActivity(intent);

			}

			break;

		case R.id.reply:
			if (userType != 1) {
				loadToLogin();
			} else {
				intent = new Intent(getActivity(), CommentaryActivity.class);
				intent.putExtra("sortId", getSortId());
				getActivity().startActivity(intent);
			}
			break;
		case R.id.draftbox:

			Intent draftBoxIntent = new Intent(getActivity(),
					PaperDraftActivity.class);
			draftBoxIntent.putExtra("sortId", getSortId());
			startActivity(draftBoxIntent);
			getActivity().overridePendingTransition(R.anim.left_push_in,
					R.anim.left_push_out);

			break;


		case R.id.history_wrapper:// 历史浏览
			// 接受侧滑前一侧fragment的sortid值
			int current_sortid = 1;
			if (getActivity() instanceof MainActivity) {
				current_sortid = ((MainActivity) getActivity()).getSortId();// 获取当前的sortid
			}
			intent = new Intent(getActivity(), PaperHistoryActivity.class);
			intent.putExtra("current_sortid", current_sortid);
			getActivity().startActivity(intent);
			break;
		case R.id.collection_wrapper:// 收藏
			if (userType != 1) {
				loadToLogin();

			} else {
				intent = new Intent(getActivity(), CollectActivity.class);
				intent.putExtra("sortId", getSortId());
				getActivity().startActivity(intent);
			}

			break;

		// Same toggle as the forum menu: it flips dis_mode, saves paper_article_color 2 for "1"
		// and 1 for "0", commits, and informs MainActivity and broadcast receivers.
		case R.id.mydis_mode:// 切换模式
			settingPrefs = getActivity().getSharedPreferences(
					"com.huawei.setting",
					Context.MODE_APPEND);
			String dis_mode;

			if (settingPrefs.getString("dis_mode", "0").equals("0")) {
				dis_mode = "1";
				mymode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_day, 0,
						0, 0);
				mymode.setText(getResources().getString(
						R.string.slidemenu_right_day_mode));

				XSPreferences.save(getActivity(),
						"com.huawei.setting",
						"paper_article_color",
						2);
			} else {
				dis_mode = "0";
				mymode.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_night, 0, 0, 0);
				mymode.setText(getResources().getString(
						R.string.slidemenu_right_night_mode));

				XSPreferences.save(getActivity(),
						"com.huawei.setting",
						"paper_article_color",
						1);

			}

			SharedPreferences.Editor ed = settingPrefs.edit();
			ed.putString("dis_mode", dis_mode);
			// The synchronous commit stores the new mode before the host and the receivers are
			// told.
			ed.commit();
			((MainActivity) getActivity()).setMode(dis_mode);
			// 通知报业电子报fragment更新UI
			Intent newintent = new Intent(
					"com.huawei.it.xinsheng.paper.activity.fragment.PaperFragment");
			newintent.putExtra("dis_mode", dis_mode);

			getActivity().sendBroadcast(newintent);

			break;
		default:
			break;
		}

	}

	/**
	 * Recounts drafts on every resume, so drafts saved on other screens show when the menu
	 * reappears.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initData();
		setViews();
	}

	/**
	 * Only the draft count is set here; initData already wrote the user name.
	 */
	private void setViews() {
		draftNum.setText(draftNumber + "");
	}

	/**
	 * Nothing beyond the superclass is released here.
	 */
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Stores guest as "2" in the user preferences with a synchronous commit before opening the
	 * login screen.
	 */
	private void loadToLogin() {
		Intent intent = new Intent(getActivity(), CustomerLoginActivity.class);
		sp = getActivity().getSharedPreferences(
				"com.huawei.user", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("guest",
				"2");
		editor.commit();
		getActivity().startActivity(intent);
	}
}
