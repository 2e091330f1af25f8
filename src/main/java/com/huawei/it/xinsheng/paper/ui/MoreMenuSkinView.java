/*
 * Skin page offering four reading backgrounds (default, night, save-ear and clear), stored as
 * types 1 to 4 under "paper_article_color" in the "com.huawei.setting" preferences. On creation it
 * inflates a night or day layout, finds the four rows and their labels, and highlights the label
 * of the stored type. A tap resets every label to the plain color and highlights the tapped one.
 * It then passes the type and color resource to the host OnPaperEventListener, closes the dialog,
 * and saves the type. initView must run before initListener, because the listener setup uses the
 * row fields that initView fills.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.bean.MenuOptionBean;
import com.huawei.it.xinsheng.paper.impl.OnPaperEventListener;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;

import java.util.ArrayList;

public class MoreMenuSkinView extends RelativeLayout implements View.OnClickListener {

	private ArrayList<MenuOptionBean> listMenuOptionBean = null;
	private OnPaperEventListener listener = null;
	private RelativeLayout defalutView = null;
	private RelativeLayout nightView = null;
	private RelativeLayout saveEarView = null;
	private RelativeLayout clearView = null;
	private TextView textDefault = null;
	private TextView textNight = null;
	private TextView textSaveEar = null;
	private TextView textClear = null;
	private Context context;

	public MoreMenuSkinView(Context context, String dis_mode) {
		super(context);
		this.context = context;
		if ("1".equals(dis_mode)) {
			LayoutInflater.from(context).inflate(R.layout.paper_more_skin_layout_night, this, true);
		} else {
			LayoutInflater.from(context).inflate(R.layout.paper_more_skin_layout, this, true);
		}
		initView();
		initListener();
	}

	private void initListener() {
		defalutView.setOnClickListener(this);
		nightView.setOnClickListener(this);
		saveEarView.setOnClickListener(this);
		clearView.setOnClickListener(this);
		if (context instanceof OnPaperEventListener) {
			this.listener = (OnPaperEventListener) context;
		}
	}

	private void initView() {
		defalutView = (RelativeLayout) super.findViewById(R.id.layout_skin_default);
		nightView = (RelativeLayout) super.findViewById(R.id.layout_skin_night);
		saveEarView = (RelativeLayout) super.findViewById(R.id.layout_skin_save_ear);
		clearView = (RelativeLayout) super.findViewById(R.id.layout_skin_clear);
		textDefault = (TextView) defalutView.findViewById(R.id.text_skin_default);
		textNight = (TextView) nightView.findViewById(R.id.text_skin_night);
		textSaveEar = (TextView) saveEarView.findViewById(R.id.text_skin_save_ear);
		textClear = (TextView) clearView.findViewById(R.id.text_skin_clear);
		initBackgroundColor();
	}

	private void initBackgroundColor() {
		// Reads 1 when nothing has been stored yet. A stored value outside 1 to 4 leaves every
		// label plain.
		int background_type = XSPreferences.read(context, "com.huawei.setting",
				"paper_article_color", 1);
		// Resetting all four labels first means at most one label ends up highlighted.
		backTextColor();
		switch (background_type) {
		case 1:
			setTextSelectColor(textDefault);
			break;
		case 2:
			setTextSelectColor(textNight);
			break;
		case 3:
			setTextSelectColor(textSaveEar);
			break;
		case 4:
			setTextSelectColor(textClear);
			break;
		default:
			break;
		}
	}

	private void backTextColor() {
		textDefault.setTextColor(context.getResources().getColor(R.color.paper_voise_time_color));
		textNight.setTextColor(context.getResources().getColor(R.color.paper_voise_time_color));
		textSaveEar.setTextColor(context.getResources().getColor(R.color.paper_voise_time_color));
		textClear.setTextColor(context.getResources().getColor(R.color.paper_voise_time_color));
	}

	private void setTextSelectColor(View v) {
		// The instanceof test also rejects null.
		if (v != null && v instanceof TextView) {
			((TextView) v).setTextColor(context.getResources().getColor(R.color.tab_text_color_selected));
		}
	}

	@Override
	public void onClick(View v) {
		// These defaults also cover an unrecognized id, so such a click reports and saves type 1
		// with skin_default_color.
		int background = R.color.skin_default_color;
		int background_type = 1;
		backTextColor();
		switch (v.getId()) {
		case R.id.layout_skin_default:
			background = R.color.skin_default_color;
			setTextSelectColor(textDefault);
			background_type = 1;
			break;
		case R.id.layout_skin_night:
			background = R.color.skin_night_color;
			setTextSelectColor(textNight);
			background_type = 2;
			break;
		case R.id.layout_skin_save_ear:
			background = R.color.skin_save_ear_color;
			setTextSelectColor(textSaveEar);
			background_type = 3;
			break;
		case R.id.layout_skin_clear:
			background = R.color.skin_clear_color;
			setTextSelectColor(textClear);
			background_type = 4;
			break;
		default:
			break;
		}
		// The host is told only if it implements OnPaperEventListener. The type is saved either
		// way, and initBackgroundColor reads it to choose the highlight the next time this view is
		// built.
		if (listener != null) {
			this.listener.setOnBackground(background_type, background);
			this.listener.dismissDialog();
		}
		XSPreferences.save(context, "com.huawei.setting", "paper_article_color", background_type);
	}
}
