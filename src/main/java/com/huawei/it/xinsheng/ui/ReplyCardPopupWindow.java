/*
 * Shows a two-column grid of labels under an anchor view and reports the picked label back to
 * ReflushCardPanel. nTitleType picks the callback: 1 for reply order, 2 for card type.
 * initPopupWindow must run before showAtLocation, because showing uses the adapter built there. On
 * show, the grid highlights the entry matching the panel's current label. On a click it moves the
 * highlight, then after 50 ms forwards the label and dismisses itself.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.ThemePopupWindowAdapter;

import java.util.List;

public class ReplyCardPopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {
	private View vParent = null;
	private Context context = null;
	private List<String> lstTitle = null;
	private View view = null;
	private GridView gvw_theme = null;
	private ThemePopupWindowAdapter adapter = null;
	private ReflushCardPanel reflushCardPanel = null;
	/**
	 * 1 routes to reply handling and 2 to card handling; any other value only highlights and
	 * dismisses.
	 */
	private int nTitleType;
	/**
	 * "0" selects the day layout and colors; any other value selects the night ones.
	 */
	private String dis_mode = "0";

	public ReplyCardPopupWindow(Context context, View vParent,
			ReflushCardPanel reflushGvwPanel, List<String> lstTitle,
			int nTitleType, String dis_mode) {
		super(context);
		// Only stores the arguments; nothing is inflated until initPopupWindow.
		this.initView(vParent, context, reflushGvwPanel, lstTitle, nTitleType,
				dis_mode);
	}

	private void initView(View vParent, Context context,
			ReflushCardPanel reflushGvwPanel, List<String> lstTitle,
			int nTitleType, String mode) {
		this.vParent = vParent;
		this.context = context;
		this.lstTitle = lstTitle;
		this.nTitleType = nTitleType;
		this.reflushCardPanel = reflushGvwPanel;
		this.dis_mode = mode;
	}

	public void initPopupWindow() {
		// The view must be inflated first so gvw_theme exists for the adapter, and the content
		// view is set from it last.
		setPupupWindowView();
		setAdapterAndListener();
		setPopupWindowFocuse();
	}

	private void setAdapterAndListener() {
		// dis_mode must be non-null, since equals is called on it.
		if (dis_mode.equals("0")) {
			adapter = new ThemePopupWindowAdapter(lstTitle,
					LayoutInflater.from(context), R.layout.item_theme, dis_mode);
		} else {
			adapter = new ThemePopupWindowAdapter(lstTitle,
					LayoutInflater.from(context), R.layout.night_item_theme,
					dis_mode);
		}
		gvw_theme.setAdapter(adapter);
		gvw_theme.setOnItemClickListener(this);
	}

	private void setPopupWindowFocuse() {
		this.setContentView(view);
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		this.update();
	}

	private void setPupupWindowView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.title_smenu_pwindow, null);
		View gvw_line = (View) view.findViewById(R.id.gvw_line);
		if (dis_mode.equals("0")) {
			gvw_line.setBackgroundResource(R.drawable.title_menu_bottom_line);
			view.setBackgroundColor(context.getResources().getColor(
					R.color.theme_end_color));
		} else {
			gvw_line.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);

			view.setBackgroundColor(context.getResources().getColor(
					R.color.night));
		}

		gvw_theme = (GridView) view.findViewById(R.id.gvw_module);
		// On older platform versions a PopupWindow needs a background for outside touches and Back
		// to dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());
		gvw_theme.setNumColumns(2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The highlight moves at once so the choice is visible before the window closes.
		adapter.setPopupWindowIndex(position);
		adapter.notifyDataSetChanged();
		// Reads the label from the clicked item view.
		TextView v = getTextFromView(view);
		// Made final so the delayed Runnable can capture it; the clicked item must contain
		// tvw_item_theme.
		final String themeName = v.getText().toString();
		// The 50 ms delay lets the new highlight draw before the callback reloads data and the
		// window closes.
		view.postDelayed(new Runnable() {
			public void run() {
				if (nTitleType == 1) {
					reflushCardPanel.updateReplyOrWriteCard(themeName);
				} else if (nTitleType == 2) {
					reflushCardPanel.updatePrimeOrAllCard(themeName);
				}
				dismiss();
			}
		}, 50);

	}

	private TextView getTextFromView(View v) {
		return v != null ? (TextView) v.findViewById(R.id.tvw_item_theme)
				: null;
	}

	public void showAtLocation() {
		// Recomputed on every show, since the panel's label may have changed after construction.
		changeSelectCardState();
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.showAsDropDown(vParent, 0, 0);
		this.setFocusable(true);
	}

	private void changeSelectCardState() {
		int index = getSelectCardIndex();
		adapter.setPopupWindowIndex(index);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the first title equal to the panel's current label; with no match, an empty label or
	 * a null list it falls back to 0. For example, a reply label equal to the second title gives
	 * 1.
	 */
	private int getSelectCardIndex() {
		if (lstTitle != null) {
			String typeName = "";
			if (nTitleType == 1) {
				typeName = reflushCardPanel.getReply();
			} else if (nTitleType == 2) {
				typeName = reflushCardPanel.getTip();
			}

			for (int i = 0; i < lstTitle.size(); i++) {
				String name = lstTitle.get(i);
				if (typeName.equals(name)) {
					return i;
				}
			}
		}
		return 0;
	}
}
