/*
 * Builds the right-hand personal menu for the forum section and routes its taps to other screens.
 * onCreateView opens the nickname and draft adapters and finds the views, and onDestroy closes
 * both adapters. onActivityCreated and onResume call initData, which reads the user type and, for
 * type 1, the active nickname record and its draft count. onResume then calls setViews to render
 * them, so the header refreshes each time the fragment comes back. Taps check userType: entries
 * that need an account send any other type to the login screen. The mode entry flips a shared
 * display-mode setting and tells MainActivity and a broadcast receiver.
 */
package com.huawei.it.xinsheng.bbs.activity.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.huawei.it.xinsheng.bbs.activity.personal.DraftBox;
import com.huawei.it.xinsheng.bbs.activity.personal.HistoryActivity;
import com.huawei.it.xinsheng.app.mine.setting.NickListActivity;
import com.huawei.it.xinsheng.bbs.activity.personal.personalCenterActivity;
import com.huawei.it.xinsheng.bbs.activity.search.SearchActivity;
import com.huawei.it.xinsheng.bbs.activity.setting.DownLoadManagerActivity;
import com.huawei.it.xinsheng.bbs.activity.setting.SettingActivity;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.db.DraftAdapter;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.util.CheckUpdates;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class RightListFragment extends SherlockFragment implements
		OnClickListener{
	private SharedPreferences sp; // 个人中心用户信息
	private SharedPreferences settingPrefs; // 设置项信息
	private RelativeLayout card;
	private LinearLayout collection;
	private RelativeLayout draftBox;
	private RelativeLayout reply;
	private LinearLayout history;
	private LinearLayout mode;
	private LinearLayout mydownload;
	/**
	 * Built in initData, which runs before setViews, so the face image always has options when it
	 * loads.
	 */
	private DisplayImageOptions options;
	private ImageView face;
	private TextView maskName;
	private ImageView trueNameMark;
	private LinearLayout sorcerPicWrapper;
	private ImageView view_setting;
	private LinearLayout tvw_search;
	private int userType; // 0游客，1普通用户，2站长
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private TNickListAdapter nickListDao;
	private DraftAdapter draftDao;
	/**
	 * Set by initData and shown by setViews; it keeps its last value when no nickname record is
	 * found.
	 */
	private long draftNumber;
	private TextView draftNum;
	private TextView versionName;
	private TextView mymode;
	/**
	 * The nickname record with status 1, loaded only for user type 1; it is null for other types
	 * or when no such row exists.
	 */
	private TNickListResult nicklists;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; the fragment manager attaches the returned view to the
		// container.
		View view = inflater.inflate(R.layout.biz_pc_main_layout, null);
		// Both adapters stay open for the fragment's whole life because initData queries them on
		// every resume; onDestroy closes them.
		nickListDao = new TNickListAdapter(getActivity());
		nickListDao.open();

		draftDao = new DraftAdapter(getActivity());
		draftDao.open();

		sp = getActivity().getSharedPreferences(
				"com.huawei.user", Context.MODE_APPEND);

		// initview must run before setListener, which calls setOnClickListener on the views that
		// initview finds.
		initview(view);

		setListener();

		return view;
	}

	/**
	 * Finds the views once and sets the mode label. The label shows the mode a tap would switch
	 * to, not the current one.
	 */
	private void initview(View view) {
		card = (RelativeLayout) view.findViewById(R.id.card);
		collection = (LinearLayout) view.findViewById(R.id.collection_wrapper);
		draftBox = (RelativeLayout) view.findViewById(R.id.draftbox);
		reply = (RelativeLayout) view.findViewById(R.id.reply);
		history = (LinearLayout) view.findViewById(R.id.history_wrapper);
		mode = (LinearLayout) view.findViewById(R.id.mydis_mode);
		mydownload = (LinearLayout) view.findViewById(R.id.mydownload_wrapper);

		// 头像
		face = (ImageView) view.findViewById(R.id.face);
		sorcerPicWrapper = (LinearLayout) view
				.findViewById(R.id.sorcer_pic);
		maskName = (TextView) view.findViewById(R.id.maskName);
		trueNameMark = (ImageView) view
				.findViewById(R.id.right_list_truename_mark);
		view_setting = (ImageView) view.findViewById(R.id.biz_pc_main_setting);
		tvw_search = (LinearLayout) view.findViewById(R.id.search_wrapper);
		draftNum = (TextView) view.findViewById(R.id.draftNum);
		versionName = (TextView) view.findViewById(R.id.versionName);
		mymode = (TextView) view.findViewById(R.id.mymode);

		settingPrefs = getActivity().getSharedPreferences(
				"com.huawei.setting",
				Context.MODE_APPEND);

		// A missing key counts as "0", so a fresh install shows the night icon and text, for
		// example.
		if (settingPrefs.getString("dis_mode", "0").equals("0")) {
			mymode.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_night, 0, 0, 0);
			mymode.setText(getResources().getString(
					R.string.slidemenu_right_night_mode));
		} else {
			mymode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_day,
					0, 0, 0);
			mymode.setText(getResources().getString(
					R.string.slidemenu_right_day_mode));
		}
		// The installed version name is appended to a localized prefix string.
		String version_Name = CheckUpdates.getVersionName(getActivity(),
				"com.huawei.it.xinsheng");

		versionName
				.setText(getResources().getString(R.string.current_versionname)
						+ version_Name);
	}

	/**
	 * Takes userType from the user preferences with a default of 0. Only type 1 queries the
	 * database, and the draft count is filtered by the record's mask id.
	 */
	private void initData() {

		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.forum_loading_default)
				.showImageOnLoading(R.drawable.forum_loading_default)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		userType = sp.getInt("userType", 0);

		if (userType == 1) {
			nicklists = nickListDao.getDataByStatus(1);
			if (nicklists != null)
				draftNumber = draftDao.getCountByMaskId(nicklists.getMaskId());
		}
	}

	/**
	 * Three cases: type 1 with a record shows that record, type 1 without a record shows
	 * placeholders, and every other type, including 2, gets the visitor face and name.
	 */
	private void setViews() {
		if (userType == 1) {
			if (nicklists != null) {
				String face_url = nicklists.getFaceurl();
				String maskName = nicklists.getMaskName();
				String sorcer = nicklists.getCredit_score();
				// A null or empty score becomes "0", so parseInt below gets a number.
				if (sorcer == null || sorcer.equals("")) {
					sorcer = "0";
				}
				imageLoader.displayImage(face_url, face, options);
				this.maskName.setText(maskName);
				

				// A non-empty true name replaces the mask name set just above with
				// getSwitchMaskBtn's text and shows the authentication mark. Otherwise the trimmed
				// mask name stays, and the publish mark appears only when isPubUser is "1".
				if ((nicklists.getTrueName() != null && !""
						.equals(nicklists.getTrueName()))) {
					this.maskName.setText(nicklists.getSwitchMaskBtn());
					trueNameMark.setImageResource(R.drawable.authentication);
					trueNameMark.setVisibility(View.VISIBLE);
				} else {
					this.maskName.setText(nicklists.getMaskName().toString()
							.trim());
					if ("1".equals(nicklists.getIsPubUser())) {
						trueNameMark.setVisibility(View.VISIBLE);
						trueNameMark
								.setImageResource(R.drawable.authentication_publish);
					} else {
						trueNameMark.setVisibility(View.GONE);
					}
				}

				SystemUtils.drawCreatScroreImage(sorcerPicWrapper,
						Integer.parseInt(sorcer));
				// Draft count and credit score only come from the record here; the two fallback
				// branches reset them to zero.
				draftNum.setText(draftNumber + "");
			} else {
				face.setImageResource(R.drawable.forum_loading_default);
				this.maskName.setText("");
				SystemUtils.drawCreatScroreImage(sorcerPicWrapper, 0L);
				draftNum.setText("0");
			}
		} else {
			face.setImageResource(R.drawable.face_visitor);
			this.maskName.setText((getActivity().getResources()
					.getString(R.string.nickname_visitor)));
			SystemUtils.drawCreatScroreImage(sorcerPicWrapper, 0L);
			draftNum.setText("0");

		}

	}

	/**
	 * All ten clickable views share this fragment's onClick, which dispatches on view id.
	 */
	private void setListener() {
		view_setting.setOnClickListener(this);
		tvw_search.setOnClickListener(this);
		card.setOnClickListener(this);
		collection.setOnClickListener(this);
		draftBox.setOnClickListener(this);
		reply.setOnClickListener(this);
		history.setOnClickListener(this);
		mode.setOnClickListener(this);
		mydownload.setOnClickListener(this);
		face.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads data once the host activity exists; onResume loads it again before rendering.
		initData();
	}

	/**
	 * Account-only entries (face, card, reply, draft box, collection) call loadToLogin unless
	 * userType is 1. Settings, search, history and downloads open for anyone.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.face:
			if (userType != 1) {
				loadToLogin();
			} else {
				Intent nickNameIntent = new Intent(getActivity(),
						NickListActivity.class);
				startActivity(nickNameIntent);
				getActivity().overridePendingTransition(R.anim.left_push_in,
						R.anim.left_push_out);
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
				intent = new Intent(getActivity(), personalCenterActivity.class);
				// The whichitem extra picks what personalCenterActivity shows: 0 for the card, 4
				// for replies, 1 for collections.
				intent.putExtra("whichitem", 0);
				getActivity().startActivity(intent);

			}

			break;

		case R.id.reply:
			if (userType != 1) {
				loadToLogin();
			} else {
				intent = new Intent(
						getActivity(),
						com.huawei.it.xinsheng.bbs.activity.personal.personalCenterActivity.class);
				intent.putExtra("whichitem", 4);
				getActivity().startActivity(intent);

			}
			break;
		case R.id.draftbox:
			if (userType != 1) {
				loadToLogin();
			} else {
				Intent draftBoxIntent = new Intent(getActivity(),
						DraftBox.class);
				startActivity(draftBoxIntent);
				getActivity().overridePendingTransition(R.anim.left_push_in,
						R.anim.left_push_out);
			}
			break;

		case R.id.search_wrapper:// 搜索
			intent = new Intent(getActivity(), SearchActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.history_wrapper:// 历史浏览
			intent = new Intent(getActivity(), HistoryActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.collection_wrapper:// 收藏
			if (userType != 1) {
				loadToLogin();

			} else {
				intent = new Intent(getActivity(), personalCenterActivity.class);
				intent.putExtra("whichitem", 1);
				getActivity().startActivity(intent);
			}

			break;

		case R.id.mydownload_wrapper: // 离线下载管理

			intent = new Intent(getActivity(), DownLoadManagerActivity.class);

			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.left_push_in,
					R.anim.left_push_out);

			break;
		// Toggles dis_mode between "0" and "1". Switching to "1" shows the day label and saves
		// paper_article_color 2; switching to "0" shows the night label and saves 1. The cast to
		// MainActivity means the host must be that activity.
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
			// commit writes synchronously, so the new mode is stored before MainActivity and the
			// broadcast receiver react.
			ed.commit();
			((MainActivity) getActivity()).setMode(dis_mode);
			// 通知报业电子报fragment更新UI
			Intent newintent = new Intent(
					"com.huawei.it.xinsheng.paper.activity.fragment.PaperFragment");
			// Receivers registered for this action get the new mode in the dis_mode extra.
			newintent.putExtra("dis_mode", dis_mode);

			getActivity().sendBroadcast(newintent);
			break;

		default:
			break;
		}

	}

	/**
	 * Refreshes data and views whenever the fragment returns, for example after login or after
	 * editing nicknames.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initData();
		setViews();
	}

	/**
	 * Adapters are closed and nulled before the superclass call; any later use of them would fail.
	 */
	public void onDestroy() {
		nickListDao.close();
		nickListDao = null;
		draftDao.close();
		draftDao = null;
		super.onDestroy();
	}

	/**
	 * Stores guest as "2" in the user preferences with a synchronous commit, then opens the login
	 * screen.
	 */
	private void loadToLogin() {
		Intent intent = new Intent(getActivity(),
				CustomerLoginActivity.class);
		sp = getActivity().getSharedPreferences(
				"com.huawei.user", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("guest",
				"2");
		editor.commit();
		getActivity().startActivity(intent);
	}
}
