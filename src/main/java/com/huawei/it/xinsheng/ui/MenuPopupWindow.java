/*
 * Builds and positions an anchored popup menu for a card detail screen that lets the user pick a
 * text size, like the card ("ding") and toggle its collection state. The constructor inflates a
 * day or night layout, finds the views and highlights the stored size. setPosition then measures
 * the content and shows it beside an anchor view. Size picks are saved to shared preferences and
 * pushed to the activity at once. Like and collection requests run through CMenuHandler: a START
 * message spawns a worker thread, which posts a SUCCESS or ERROR message back so views and the
 * activity's flags are updated on the handler's thread.
 */
package com.huawei.it.xinsheng.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.bean.AddCollectionResultObject;
import com.huawei.it.xinsheng.bbs.bean.CardDetailResultObject;
import com.huawei.it.xinsheng.bbs.bean.ClickGoodResultObject;
import com.huawei.it.xinsheng.bbs.http.obj.ClickGoodResultSearch;
import com.huawei.it.xinsheng.bbs.http.obj.CollectionResultSearch;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;

public class MenuPopupWindow extends PopupWindow implements OnClickListener {

	private static final String TAG = "MenuPopupWindow";
	private final Context context;
	private final View root;
	private final LayoutInflater inflater;
	private TextView tvw_front_small = null;
	private TextView tvw_front_middle = null;
	private TextView tvw_front_large = null;
	/**
	 * Card detail screen that owns the card data, the collection and like flags, the list adapter
	 * and the image reset run on dismiss.
	 */
	private CardDetailActivity activity = null;
	/**
	 * Main activity taken from the application singleton; it supplies the user uid, key and type
	 * sent with every request, and a user type of 0 blocks liking and collecting.
	 */
	private MainActivity act = null;
	private TextView tvw_collection = null;
	private TextView tvw_ding = null;
	private WindowManager windowManager = null;
	/**
	 * Settings store holding the "front_size" key: 0 small, 1 middle, 2 large.
	 */
	private SharedPreferences sp;

	public MenuPopupWindow(final View anchor, CardDetailActivity activity) {
		super(anchor);
		this.context = anchor.getContext();
		this.activity = activity;
		this.act = xinshengApp.getInstance_2().getinstance();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A display mode of "1" selects the night layout; any other value gets the day layout.
		if (activity.getDis_mode().equals("1")) {
			root = inflater.inflate(R.layout.night_card_pwindow_menu, null);
		} else {
			root = inflater.inflate(R.layout.card_pwindow_menu, null);
		}

		windowManager = (WindowManager) (anchor.getContext())
				.getSystemService(Context.WINDOW_SERVICE);
		sp = context
				.getSharedPreferences("com.huawei.setting", Context.MODE_APPEND);
		setContentView(root);

		// Gives the popup a non-null background, which PopupWindow needs on older platform
		// versions before outside touches and the back key can dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());

		// Views must be found before the highlight and the listeners are applied, so these three
		// calls keep this order.
		initFrontView();
		initMenuWordSize();
		initListener();
	}

	// 切换为手动亮度
	private void initBrightState() {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	private void initListener() {
		tvw_front_small.setOnClickListener(this);
		tvw_front_middle.setOnClickListener(this);
		tvw_front_large.setOnClickListener(this);
		tvw_collection.setOnClickListener(this);
		tvw_ding.setOnClickListener(this);

	}

	/**
	 * Binds the size, collection and like views from the inflated layout, shows the current
	 * collection state and, for a user type other than 0, asks the server whether the card is
	 * already liked. mHandler is a field initializer, so it already exists here even though the
	 * constructor calls this.
	 */
	private void initFrontView() {
		if (root != null) {
			tvw_front_small = (TextView) root.findViewById(R.id.tvw_small_word);

			tvw_front_middle = (TextView) root
					.findViewById(R.id.tvw_middle_word);
			tvw_front_large = (TextView) root.findViewById(R.id.tvw_large_word);

			tvw_collection = (TextView) root.findViewById(R.id.tvw_collection);

			tvw_ding = (TextView) root.findViewById(R.id.tvw_ding);
			reflushView();

			if (act.getUserType() != 0) {
				mHandler.startCheckDing();
			}
		}
	}

	/**
	 * Sets the collection icon and label from the activity's flag, where "1" means collected.
	 * Nothing changes while the activity has no card object yet, so callers can run it again once
	 * the card data arrives.
	 */
	public void reflushView() {
		CardDetailResultObject obj = activity.getM_obj();
		if (obj != null) {
			int signId;
			if (activity.getsCollection().equals("1")) {
				signId = R.drawable.menu_collection_icon;
			} else {
				signId = R.drawable.menu_uncollection_icon;
			}
			if (tvw_collection != null) {
				tvw_collection.setCompoundDrawablesWithIntrinsicBounds(signId,
						0, 0, 0);
				if (activity.getsCollection().equals("1")) {
					tvw_collection.setText(activity.getResources().getString(
							R.string.str_already_collection));
				} else {
					tvw_collection.setText(activity.getResources().getString(
							R.string.str_collection));
				}
			}
		}
	}

	private int getOldBrightness() {
		int brightness = 255;
		try {
			brightness = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (SettingNotFoundException e) {
			MyLog.e(TAG, e.toString());
		}

		return brightness;
	}

	/**
	 * Resets all three size labels to the default color so only one label is left highlighted
	 * afterwards.
	 */
	private void clearWordColor() {
		if (tvw_front_small != null)
			tvw_front_small.setTextColor(context.getResources()
					.getColorStateList(R.color.front_default_color));

		if (tvw_front_middle != null)
			tvw_front_middle.setTextColor(context.getResources()
					.getColorStateList(R.color.front_default_color));

		if (tvw_front_large != null)
			tvw_front_large.setTextColor(context.getResources()
					.getColorStateList(R.color.front_default_color));
	}

	/**
	 * Highlights the label that matches the stored "front_size", with 1 (middle) when none is
	 * stored. A stored value outside 0..2 leaves all three labels in the default color.
	 */
	private void initMenuWordSize() {
		if (root != null) {
			clearWordColor();

			int frontSize = 1;
			frontSize = sp.getInt("front_size", 1);
			if (frontSize == 0) {
				tvw_front_small.setTextColor(context.getResources()
						.getColorStateList(R.color.front_focus_color));
			} else if (frontSize == 1) {
				tvw_front_middle.setTextColor(context.getResources()
						.getColorStateList(R.color.front_focus_color));
			} else if (frontSize == 2) {
				tvw_front_large.setTextColor(context.getResources()
						.getColorStateList(R.color.front_focus_color));
			}
		}
	}

	private void showPopupWindow() {
		// 设置PopupWindow的宽度
		setWidth(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow的高度
		setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow是否能响应点击事件
		setTouchable(true);
		// 设置PopupWindow是否能响应外部点击事件
		setOutsideTouchable(true);
		// 设置PopupWindow是否能获取焦点
		setFocusable(true);
		// 设置PopupWindow的View
		setContentView(root);

		// Applies the changed flags and size to a popup that is already showing; before the first
		// show it has no effect.
		update();

	}

	/**
	 * Shows the popup next to v so that the arrow points at v's center, and places it above or
	 * below v depending on which side has more screen space.
	 */
	public void setPosition(View v) {
		showPopupWindow();
		// The size preference may have changed since the last show, so the highlight is read
		// again.
		initMenuWordSize();

		int screenWidth = 0;
		int screenHeight = 0;
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();

		root.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// Measures the content so its width and height can drive the placement below.
		root.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int rootHeight = root.getMeasuredHeight();
		int rootWidth = root.getMeasuredWidth();
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ v.getWidth(), location[1] + v.getHeight());

		int xPos;
		View showArrow = root.findViewById(R.id.arrow_down);
		showArrow.measure(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
				.getLayoutParams();
		// The arrow's right margin and half its width give the arrow center's distance from the
		// popup's right edge, and xPos lines that point up with the anchor center.
		int rightMargin = param.rightMargin;
		// Example: screen width 720, popup width 300, anchor left 500 and width 80, arrow margin
		// 20 and width 30 give 800 > 720, so xPos = 540 - (300 - 20 - 15) = 275, which puts the
		// arrow center at 540, the anchor center.
		if ((rootWidth + anchorRect.left) > screenWidth) {
			xPos = anchorRect.left + v.getWidth() / 2
					- (rootWidth - rightMargin - showArrow.getMeasuredWidth()
							/ 2);
		} else {
			// An anchor wider than the popup gets the popup centered on it; otherwise the same
			// arrow alignment as the overflow case applies.
			if (v.getWidth() > rootWidth) {
				xPos = anchorRect.centerX() - rootWidth / 2;
			} else {
				ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) showArrow
						.getLayoutParams();
				xPos = anchorRect.left + v.getWidth() / 2
						- (rootWidth - rightMargin - showArrow
								.getMeasuredWidth() / 2);
			}
		}

		int yPos;
		final int dyTop = anchorRect.top;
		final int dyBottom = screenHeight - anchorRect.bottom;
		// The popup goes above the anchor only when there is strictly more room above than below.
		boolean onTop = (dyTop > dyBottom) ? true : false;
		LinearLayout lly_menu = (LinearLayout) root.findViewById(R.id.lly_menu);
		if (onTop) {
			// When the popup is taller than the space above, it is pinned 15 px from the top and
			// the menu list is shrunk to the space above less the anchor height.
			if (rootHeight > dyTop) {
				yPos = 15;
				LayoutParams l = lly_menu.getLayoutParams();
				l.height = dyTop - v.getHeight();
			} else {
				// Lifts the popup by its full height and lowers it by the arrow height, so the
				// arrow overlaps the anchor's top edge.
				yPos = anchorRect.top - rootHeight + showArrow.getMeasuredHeight();
			}
		} else {
			yPos = anchorRect.bottom;
			// Below the anchor, a menu taller than the remaining space is shrunk to fit that
			// space.
			if (rootHeight > dyBottom) {
				LayoutParams l = lly_menu.getLayoutParams();
				l.height = dyBottom;
			}
		}

		showAtLocation(v, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Stores size 0, 1 or 2 synchronously with commit. Any other value stores nothing but still
	 * refreshes the highlight, redraws the activity's list through flushAdapter and closes the
	 * popup.
	 */
	public void setContentSize(int nType) {
		Editor editor = null;
		switch (nType) {
		case 0:
			editor = sp.edit();
			editor.putInt("front_size", 0);
			editor.commit();
			break;
		case 1:
			editor = sp.edit();
			editor.putInt("front_size", 1);
			editor.commit();
			break;
		case 2:
			editor = sp.edit();
			editor.putInt("front_size", 2);
			editor.commit();
			break;
		}
		initMenuWordSize();
		activity.flushAdapter();
		dismiss();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tvw_small_word:
			setContentSize(0);
			break;
		case R.id.tvw_middle_word:
			setContentSize(1);
			break;
		case R.id.tvw_large_word:
			setContentSize(2);
			break;
		case R.id.tvw_ding:
			// A user type of 0 gets a warning toast in place of a like request; the collection
			// case below does the same.
			if (act.getUserType() == 0) {
				Toast.makeText(activity,
						activity.getResources()
								.getString(R.string.guest_ding_warn),
						Toast.LENGTH_SHORT).show();
			} else {
				onClickDing();
			}
			break;
		case R.id.tvw_collection:
			if (act.getUserType() == 0) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.guest_collection_warn),
						Toast.LENGTH_SHORT).show();
			} else {
				onClickCollection();
			}
			break;
		}
	}

	/**
	 * Created as a field initializer on the constructing thread, which therefore needs a Looper
	 * (the UI thread); all messages, including those posted by the worker threads, are handled
	 * there.
	 */
	private CMenuHandler mHandler = new CMenuHandler();

	/**
	 * Message-driven state machine for the network calls: each START code spawns a worker thread
	 * and returns at once, and the worker posts the matching SUCCESS code with the result object,
	 * or the matching ERROR code when the call throws.
	 */
	@SuppressLint("HandlerLeak")
	private class CMenuHandler extends Handler {
		/*
		 * 点赞失败
		 */
		public static final int ERROR_DING = -1;
		/*
		 * 检查点赞状态失败
		 */
		public static final int ERROR_DING_STATE = -2;
		public static final int ERROR_COLLECTION = -3;
		public static final int START_DING = 0;
		public static final int SUCCESS_DING = 1;
		public static final int START_COLLECTION = 2;
		public static final int SUCCESS_COLLECTION = 3;
		public static final int START_DING_STATE = 4;
		public static final int SUCCESS_DING_STATE = 5;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The error codes only show a toast; the menu and the activity's flags are left as
			// they were.
			case CMenuHandler.ERROR_DING_STATE:
				String sErrorInfo = null;
				sErrorInfo = act.getResources().getString(R.string.ding_error);
				Toast.makeText(inflater.getContext(), sErrorInfo,
						Toast.LENGTH_SHORT).show();

				break;
			case CMenuHandler.ERROR_COLLECTION:
				Toast.makeText(inflater.getContext(),
						act.getResources().getString(R.string.collection_fail),
						Toast.LENGTH_SHORT).show();
				break;
			case CMenuHandler.ERROR_DING:
				String sFailInfo = act.getResources().getString(R.string.ding_fail);
				Toast.makeText(inflater.getContext(), sFailInfo,
						Toast.LENGTH_SHORT).show();

				break;
			case CMenuHandler.START_DING:
				// 在后台线程中提交点赞请求
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							ClickGoodResultSearch resultSearch = new ClickGoodResultSearch();
							ClickGoodResultObject obj = resultSearch
									.getClickGoodResultObject(inflater
											.getContext(), act.getUserUid(),
											act.getUserKey(), act.getUserType(),
											activity.getTid(),
											activity.getMaskId());
							Message message = mHandler.obtainMessage(
									CMenuHandler.SUCCESS_DING, obj);
							sendMessage(message);
						} catch (Exception e) {
							sendEmptyMessage(CMenuHandler.ERROR_DING);
							MyLog.i(TAG, e.toString());
						}
					}
				}).start();
				break;
			// Code 1 means the toggle succeeded, so the local like flag and the menu label are
			// flipped. Codes 0 and 1000 only show the server's description, any other code does
			// nothing, and the popup stays open in every case except code 1.
			case CMenuHandler.SUCCESS_DING:
				ClickGoodResultObject oClickGoodResult = (ClickGoodResultObject) msg.obj;
				int code = oClickGoodResult.getCode();
				String sInfo = oClickGoodResult.getDesc();
				if (code == 1) {

					if (tvw_ding != null) {
						if (activity.isDingCheck()) {
							activity.setDingCheck(false);
							tvw_ding.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.menu_no_ding, 0, 0, 0);
							tvw_ding.setText(activity.getResources().getString(
									R.string.str_ding));
						} else {
							activity.setDingCheck(true);
							tvw_ding.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.menu_ding, 0, 0, 0);
							tvw_ding.setText(activity.getResources().getString(
									R.string.str_already_ding));
						}
					}
					Toast.makeText(inflater.getContext(), sInfo,
							Toast.LENGTH_SHORT).show();
					if (activity.getAdapter() != null) {
						TextView view = activity.getAdapter()
								.getDingTextView();
						// Adjusts the like count shown in the list by one in the new direction and
						// never below 0, e.g. "5" becomes "6" after a like. Text that is not a
						// number leaves count at 0, so "0" is written.
						if (view != null) {
							int count = 0;
							try {
								count = Integer.valueOf(view.getText()
										.toString());
								if (activity.isDingCheck()) {
									count++;
								} else {
									count--;
								}
								if (count < 0) {
									count = 0;
								}
							} catch (NumberFormatException e) {

							}
							view.setText(String.valueOf(count));
						}
					}
					// Goes through the overriding dismiss, so the activity's image is reset as
					// well.
					dismiss();
				} else if (code == 0 || code == 1000) {
					Toast.makeText(inflater.getContext(), sInfo,
							Toast.LENGTH_SHORT).show();
				}

				break;
			case CMenuHandler.START_COLLECTION:
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							CollectionResultSearch resultSearch = new CollectionResultSearch();
							AddCollectionResultObject obj = resultSearch
									.getADDCollectionResultObject(inflater
											.getContext(), act.getUserUid(),
											act.getUserKey(), act.getUserType(),
											activity.getTid(),
											activity.getMaskId());
							mHandler.obtainMessage(CMenuHandler.SUCCESS_COLLECTION, obj)
									.sendToTarget();
						} catch (Exception e) {
							sendEmptyMessage(CMenuHandler.ERROR_COLLECTION);
							MyLog.i(TAG, e.toString());
						}
					}
				}).start();
				break;
			case CMenuHandler.SUCCESS_COLLECTION:
				// A null result is ignored. Code 1 stores the server's collection flag as a string
				// on the activity so reflushView shows it later; code 0 shows the failure text and
				// code 1000 shows the login-timeout text.
				AddCollectionResultObject obj = (AddCollectionResultObject) msg.obj;
				if (obj != null) {
					int collectCode = obj.getCode();
					String collectInfo;
					if (collectCode == 1) {
						int sign = obj.getHaveCollection();
						activity.setsCollection(String.valueOf(sign));
						int infoId;
						if (sign == 1){
							infoId = R.string.collection_success;
						} else {
							infoId = R.string.collection_cancel;
						}
						collectInfo = act.getResources().getString(infoId);
						if (tvw_collection != null) {
							// The success toast is shown only when the menu's collection view
							// exists, while the list's collection view is updated on its own
							// check.
							Toast.makeText(inflater.getContext(), collectInfo,
									Toast.LENGTH_SHORT).show();
							if (sign == 1) {
								tvw_collection
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.menu_collection_icon,
												0, 0, 0);
								tvw_collection.setText(activity.getResources()
										.getString(
												R.string.str_already_collection));
							} else {
								tvw_collection
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.menu_uncollection_icon,
												0, 0, 0);
								tvw_collection.setText(activity.getResources()
										.getString(R.string.str_collection));
							}
						}
						if (activity.getAdapter() != null) {
							TextView tv = activity.getAdapter()
									.getCollectionView();
							if (tv != null) {
								if (sign == 1) {
									tv.setCompoundDrawablesWithIntrinsicBounds(
													R.drawable.icon_collection,
													0, 0, 0);
									tv.setText(
													activity.getResources()
															.getString(
																	R.string.str_already_collection));

								} else {
									tv.setCompoundDrawablesWithIntrinsicBounds(
													R.drawable.icon_uncollection,
													0, 0, 0);
									tv.setText(
													activity.getResources()
															.getString(
																	R.string.str_collection));
								}
							}
						}
						dismiss();
					} else if (collectCode == 0) {
						collectInfo = act.getResources().getString(
								R.string.collection_fail);
						Toast.makeText(inflater.getContext(), collectInfo,
								Toast.LENGTH_SHORT).show();
					} else if(collectCode == 1000){

						collectInfo = act.getResources().getString(
								R.string.login_timeout);
						Toast.makeText(inflater.getContext(), collectInfo,
								Toast.LENGTH_SHORT).show();

					}
				}

				break;
			case CMenuHandler.START_DING_STATE:

				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							ClickGoodResultSearch resultSearch = new ClickGoodResultSearch();
							ClickGoodResultObject obj = resultSearch
									.getClickGoodStateObject(inflater
											.getContext(), act.getUserUid(),
											act.getUserKey(), act.getUserType(),
											activity.getTid(),
											activity.getMaskId());
							Message message = mHandler.obtainMessage(
									CMenuHandler.SUCCESS_DING_STATE, obj);
							sendMessage(message);
						} catch (Exception e) {
							sendEmptyMessage(CMenuHandler.ERROR_DING_STATE);
							MyLog.i(TAG, e.toString());
						}
					}
				}).start();
				break;
			case CMenuHandler.SUCCESS_DING_STATE:
				ClickGoodResultObject oClickGoodState = (ClickGoodResultObject) msg.obj;
				int nCode = oClickGoodState.getCode();
				String sStateInfo = oClickGoodState.getDesc();
				String sStateCode = oClickGoodState.getState();
				if (nCode == 1) {
					// A state of "2" marks the card as already liked; any other state clears the
					// flag but leaves the label as the layout set it.
					if (sStateCode.equals("2")) {
						activity.setDingCheck(true);
						if (tvw_ding != null) {
							tvw_ding.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.menu_ding, 0, 0, 0);
							tvw_ding.setText(activity.getResources().getString(
									R.string.str_already_ding));
						}
					} else {
						activity.setDingCheck(false);
					}
				} else if (nCode == 0 || nCode == 1000) {
					// Codes 0 and 1000 show the server's description only when it is non-empty.
					if (sStateInfo != null && !sStateInfo.equals("")) {
						Toast.makeText(inflater.getContext(), sStateInfo,
								Toast.LENGTH_SHORT).show();
					}

				}
				break;
			}
			// The base Handler implementation is still called for every message, including codes
			// not handled above.
			super.handleMessage(msg);
		}

		/**
		 * Each start method only queues a START message, so callers return at once and the request
		 * begins when the handler's thread processes that message.
		 */
		public void startCheckDing() {
			sendEmptyMessage(CMenuHandler.START_DING_STATE);
		}

		public void startDing() {
			sendEmptyMessage(CMenuHandler.START_DING);
		}

		public void startCollection() {
			sendEmptyMessage(CMenuHandler.START_COLLECTION);
		}

	}

	private void onClickDing() {
		mHandler.startDing();
	}

	private void onClickCollection() {
		mHandler.startCollection();

	}

	/**
	 * Every close path, whether a size pick, a successful like or collection, or an outside touch,
	 * passes through here and resets the activity's image before the popup closes.
	 */
	@Override
	public void dismiss() {
		if (activity != null) {
			activity.resetImageResource();
		}
		super.dismiss();
	}

	private OnSeekBarChangeListener seekListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			if (fromUser) {
				int nTest = progress;
				if (progress < 1) {
					nTest = 1;
				} else if (progress > 255) {
					nTest = 255;
				}
				// 调整当前窗口亮度
				WindowManager.LayoutParams attrib = activity.getWindow()
						.getAttributes();
				attrib.screenBrightness = nTest / 255f;

				activity.getWindow().setAttributes(attrib);
				// 保存系统亮度
				Settings.System.putInt(activity
						.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, nTest);
			}

		}
	};

}
