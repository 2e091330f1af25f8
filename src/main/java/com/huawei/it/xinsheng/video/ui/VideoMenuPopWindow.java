/*
 * Popup menu for the video player with share and report entries, inflated as a night or normal
 * layout according to the "dis_mode" preference. setPosition makes the window wrap its content,
 * respond to touches and close on outside taps, and measures the menu. It then places the menu
 * beside the anchor view: horizontally against the anchor's center, and vertically above or below
 * depending on which side has more room, shortening the menu list when it does not fit.
 * setListener sends both entries to one click handler, and dismiss calls back into VideoPlay
 * before closing.
 */
package com.huawei.it.xinsheng.video.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.video.activity.VideoPlay;

public class VideoMenuPopWindow extends PopupWindow {
	private static final String TAG = "MenuPopupWindow";

	private final View root;
	private final Context context;
	private final LayoutInflater inflater;
	private WindowManager windowManager;
	private VideoPlay activity = null;
	private TextView share;
	private TextView report;

	public VideoMenuPopWindow(View anchor, VideoPlay activity) {
		super(anchor);
		context = anchor.getContext();
		this.activity = activity;
		windowManager = (WindowManager) anchor.getContext().getSystemService(
				Context.WINDOW_SERVICE);

		inflater =
				(LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		SharedPreferences mPreference =
				context.getSharedPreferences("com.huawei.setting",
						Context.MODE_APPEND);
				// A missing key defaults to "0", which gives the normal layout.
				String dis_mode = mPreference.getString("dis_mode", "0"); 
		if (dis_mode.equals("1")) {
			root = inflater.inflate(R.layout.night_video_right_menu, null);
		} else {
			root =
					inflater.inflate(
							R.layout.video_right_menu,
							null);
		}

		setBackgroundDrawable(new BitmapDrawable());
		setContentView(root);
		share = (TextView) root.findViewById(R.id.sendto);
		report = (TextView) root.findViewById(R.id.report);
	}

	/**
	 * update() applies the changed size and touch flags to the window if it is already showing.
	 */
	private void showPopupWindow() {

		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置允许在外点击消失
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setContentView(root);
		this.update();
	}

	/**
	 * 设置菜单显示的位置
	 * 
	 * @param parent
	 */
	public void setPosition(View parent) {
		showPopupWindow();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		root.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Measured here so that rootHeight and rootWidth are known before the position is worked
		// out.
		root.measure(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		int rootHeight = root.getMeasuredHeight();
		int rootWidth = root.getMeasuredWidth();

		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		Rect anchorRect =
				new Rect(location[0], location[1], location[0] + parent.getWidth(),
						location[1] + parent.getHeight());

		// 计算x坐标的偏移量
		View showArrow = (View) root.findViewById(R.id.arrow_down);
		showArrow.measure(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
		// The arrow's right margin and half its width place the arrow's center a fixed distance
		// from the menu's right edge; the x math aligns that point with the anchor.
		int rightMargin = param.rightMargin;
		// 判断消息框默认情况下是否显示的下
		int xPos = 0;
		// Example: anchor left 900 and width 100 on a 1080 screen, menu 300, rightMargin 20, arrow
		// 40. Since 900 + 300 > 1080, xPos = 950 - (300 - 20 - 20) = 690, which puts the point 260
		// pixels into the menu at the anchor's center.
		if (anchorRect.left + rootWidth > screenWidth) {
			xPos =
					anchorRect.left + parent.getWidth() / 2
							- (rootWidth - rightMargin - showArrow.getMeasuredWidth() / 2);
		} else {

			// An anchor wider than the menu gets the menu centered on it. For example, anchor 0 to
			// 600 with a 300-wide menu gives xPos 300 - 150 = 150.
			if (parent.getWidth() > rootWidth) {
				xPos = anchorRect.centerX() - rootWidth / 2;
			} else {
				ViewGroup.MarginLayoutParams layoutParams =
						(ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
				xPos =
						anchorRect.left + parent.getWidth() / 2
								- (rootWidth - rightMargin - showArrow.getMeasuredWidth() / 2);
			}

		}

		// 计算y坐标的偏移量
		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;
		// Ties go below, since the comparison is strict.
		boolean onTop =
				dyTop > dyBottom ? true : false;

		LinearLayout lly_menu = (LinearLayout) root.findViewById(R.id.lly_menu);
		int yPos = 0;
		if (onTop) {
			// If the menu is taller than the space above, it is placed at y 15 and its list height
			// is cut to the room above minus the anchor's height.
			if (rootHeight > dyTop) {
				yPos = 15;
				final android.view.ViewGroup.LayoutParams l = lly_menu.getLayoutParams();
				l.height = dyTop - parent.getHeight();
			} else {
				// Example: anchor top 800, menu 400, arrow 20 gives yPos 420, so the menu's bottom
				// sits the arrow's height below the anchor's top.
				yPos =
						anchorRect.top - rootHeight + showArrow.getMeasuredHeight();
			}
		} else {
			// Below the anchor the menu starts at the anchor's bottom edge, and its list is
			// limited to the room left on screen.
			yPos = anchorRect.bottom;
			if (rootHeight > dyBottom) {
				final android.view.ViewGroup.LayoutParams l = lly_menu.getLayoutParams();
				l.height = dyBottom;
			}
		}

		showAtLocation(parent, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Does nothing if either entry is not present in the inflated layout.
	 */
	public void setListener(View.OnClickListener listener) {
		if (share == null || report == null)
			return;

		share.setOnClickListener(listener);
		report.setOnClickListener(listener);
	}

	/**
	 * Calls VideoPlay's resetImageResource each time the menu closes through this method.
	 */
	@Override
	public void dismiss() {
		if (activity != null) {
			activity.resetImageResource();
		}
		super.dismiss();
	}
}
