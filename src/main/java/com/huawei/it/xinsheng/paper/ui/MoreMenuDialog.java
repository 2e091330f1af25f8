/*
 * Shows a menu dialog at the bottom of the screen, with voice, skin and share tabs above a
 * FrameLayout that stacks a share view and a skin view. The constructor reads the "dis_mode" flag
 * from the "com.huawei.setting" preferences before building anything, because initView chooses
 * night backgrounds and child layouts from it. Clicking the skin or share tab recolors the tab
 * texts and underline bars, then shows only the FrameLayout child whose id matches: 3 for skin, 2
 * for share. Dismissing the dialog also asks a hosting ArticleDetailsActivity to reset an image
 * resource.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;

public class MoreMenuDialog extends Dialog implements View.OnClickListener {

	private View mView;
	private TextView voiceTextView;
	private TextView skinTextView;
	private TextView shareTextView;

	private Window window;
	private View lineVoise;
	private View lineSkin;
	private View lineShare;
	private Context context;
	private FrameLayout frame_layout;

	/**
	 * "1" selects night styling. Any other value keeps the layout's own colors.
	 */
	private String dis_mode = "0";

	public MoreMenuDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.huawei.setting",
				Context.MODE_APPEND);
		// Falls back to "0" when the key is absent. It must be read before initView, which
		// branches on it.
		dis_mode = sharedPreferences.getString("dis_mode", "0");
		initView();
		initListener();
		setAdapter();
		// Tapping outside the dialog closes it.
		setCanceledOnTouchOutside(true);
	}

	private void setAdapter() {

	}

	private void initListener() {
		voiceTextView.setOnClickListener(this);
		skinTextView.setOnClickListener(this);
		shareTextView.setOnClickListener(this);
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		mView = LayoutInflater.from(context).inflate(R.layout.paper_biz_more_menu_layout, null);
		voiceTextView = (TextView) mView.findViewById(R.id.text_voice_view);
		skinTextView = (TextView) mView.findViewById(R.id.text_skin_view);
		shareTextView = (TextView) mView.findViewById(R.id.text_share_view);
		// The night branch changes only backgrounds and divider lines. Tab text colors are set
		// later by the click handlers.
		if ("1".equals(dis_mode)) {
			mView.setBackgroundResource(R.color.night_comment_bg);
			voiceTextView.setBackgroundResource(R.color.night_comment_bg);
			skinTextView.setBackgroundResource(R.color.night_comment_bg);
			shareTextView.setBackgroundResource(R.color.night_comment_bg);
			((View) mView.findViewById(R.id.view_line1)).setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			((View) mView.findViewById(R.id.view_line2)).setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			((View) mView.findViewById(R.id.view_line3)).setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
		}
		lineVoise = mView.findViewById(R.id.view_voise_line);
		lineSkin = mView.findViewById(R.id.view_skin_line);
		lineShare = mView.findViewById(R.id.view_share_line);

		frame_layout = (FrameLayout) mView.findViewById(R.id.frame_layout);
		MoreMenuShareView moreMenuShareView = new MoreMenuShareView(context, dis_mode);
		// The ids 2 and 3 are the values onClick passes to showContentView, so they must stay
		// distinct. Until the first tab click, both children stay visible and stacked, with the
		// skin view drawn over the share view.
		moreMenuShareView.setId(2);
		frame_layout.addView(moreMenuShareView);
		MoreMenuSkinView moreMenuSkinView = new MoreMenuSkinView(context, dis_mode);
		moreMenuSkinView.setId(3);
		frame_layout.addView(moreMenuSkinView);

		setContentView(mView);
	}

	public void showPosition(int x, int y) {
		// The dialog is shown first and the window adjusted afterwards. The width is set to the
		// full display width, and with BOTTOM gravity y is an offset up from the bottom edge, so y
		// = 100 places the dialog 98 px up.
		this.show();
		window = this.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x;
		wl.y = y - 2;
		wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);
	}
	
	@Override
	public void dismiss() {
		// Only an ArticleDetailsActivity host gets its image reset. super.dismiss() runs in every
		// case.
		if (context != null && context instanceof ArticleDetailsActivity) {
			((ArticleDetailsActivity) context).resetImageResource();
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Only the skin and share ids do anything. Any other id falls to default and is ignored.
		switch (v.getId()) {
		case R.id.text_skin_view:
			showSkinTextColor();
			showContentView(3);
			break;
		case R.id.text_share_view:
			showShareTextColor();
			showContentView(2);
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("unused")
	private void showVoiceTextColor() {
		voiceTextView.setTextColor(context.getResources().getColor(R.color.book_shelf_color));
		skinTextView.setTextColor(context.getResources().getColor(R.color.content_text_color));
		shareTextView.setTextColor(context.getResources().getColor(R.color.content_text_color));
		lineVoise.setBackgroundColor(context.getResources().getColor(R.color.book_shelf_color));
		lineSkin.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		lineShare.setBackgroundColor(context.getResources().getColor(R.color.transparent));
	}

	private void showSkinTextColor() {
		voiceTextView.setTextColor(context.getResources().getColor(R.color.content_text_color));
		// This method and showShareTextColor differ only in which tab gets book_shelf_color for
		// its text and underline. The other tabs get content_text_color and a transparent line.
		skinTextView.setTextColor(context.getResources().getColor(R.color.book_shelf_color));
		shareTextView.setTextColor(context.getResources().getColor(R.color.content_text_color));
		lineVoise.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		lineSkin.setBackgroundColor(context.getResources().getColor(R.color.book_shelf_color));
		lineShare.setBackgroundColor(context.getResources().getColor(R.color.transparent));
	}

	private void showShareTextColor() {
		voiceTextView.setTextColor(context.getResources().getColor(R.color.content_text_color));
		skinTextView.setTextColor(context.getResources().getColor(R.color.content_text_color));
		shareTextView.setTextColor(context.getResources().getColor(R.color.book_shelf_color));
		lineVoise.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		lineSkin.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		lineShare.setBackgroundColor(context.getResources().getColor(R.color.book_shelf_color));
	}

	private void showContentView(int id) {
		// Every child is set either VISIBLE or GONE, so exactly the child with a matching id
		// shows. An id that matches no child hides all of them.
		for (int i = 0; i < frame_layout.getChildCount(); i++) {
			View view = frame_layout.getChildAt(i);
			if (view.getId() == id) {
				Log.i("showContentView", "show id:" + view.getId());
				view.setVisibility(View.VISIBLE);
			} else {
				Log.i("showContentView", "hid id:" + view.getId());
				view.setVisibility(View.GONE);
			}
		}
	}
}
