/*
 * Shows a two-wheel picker: the first wheel lists forum_infos, and the second lists the
 * class_infos entry at the same index as the selected forum. onCreate sets the layout for the
 * display mode, sizes the window, builds the wheels and then wires the buttons, in that order
 * because the views exist only once a layout is set. Turning the forum wheel swaps the second
 * wheel's adapter through onChanged. Confirm sends both wheel positions to the PriorityListener in
 * a Bundle and closes the dialog, while cancel only closes it.
 */
package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.widget.view.WheelView;
import com.huawei.it.xinsheng.bbs.adapter.ForumWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.bbs.interfaces.PriorityListener;
import com.huawei.it.xinsheng.interfaces.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取版块和获取子版块的 window
 */
public class WheelDialog extends Dialog implements View.OnClickListener,
		OnWheelChangedListener {

	/**
	 * Receives the selected positions when confirm is pressed.
	 */
	private PriorityListener pl;
	List<NameValuePair> forum_infos;
	/**
	 * Parallel to forum_infos by index. A null entry leaves the second wheel without a set
	 * position.
	 */
	List<ArrayList<TClassResult>> class_infos;
	private WheelView forums;
	private WheelView classes;

	private Button btn_confirm;
	private Button btn_cancel;
	private Context context;
	private NameValuePair currentForumInfo;

	/**
	 * "1" picks the night layout; any other value, null included, picks the normal one.
	 */
	private String dis_mode;

	public WheelDialog(Context context, int theme, PriorityListener pl,
			List<NameValuePair> forum_infos,
			List<ArrayList<TClassResult>> class_infos,
			NameValuePair currentForumInfo, String dismode) {
		super(context, theme);
		this.pl = pl;
		this.forum_infos = forum_infos;
		this.class_infos = class_infos;
		this.context = context;
		this.currentForumInfo = currentForumInfo;
		this.dis_mode = dismode;
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// Must run first: setContentView creates the views that initViews looks up, and
		// findViewById finds nothing before it.
		estimateNight();
		setDialogSizeAndLocation();
		initViews();
		registerListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Only wheel positions are sent, not the entries themselves.
			int index_forums = forums.getCurrentItem();
			int index_classes = classes.getCurrentItem();
			Bundle data = new Bundle();
			data.putInt("index_forums", index_forums);
			data.putInt("index_classes", index_classes);
			pl.updateActivityUI(data);
			dismiss();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is the forum position, so class_infos needs an entry at every forum index. The
		// second wheel then starts at the middle entry, e.g. 7 classes give item 3.
		classes.setAdapter(new ForumWheelAdapter(class_infos.get(newValue)));
		if (class_infos.get(newValue) != null)
			classes.setCurrentItem(class_infos.get(newValue).size() / 2);
	}

	private void setDialogSizeAndLocation() {
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Leaves 10 dp of margin in total, e.g. 1080 px wide at density 3 gives 1050 px.
		int width = (int) (dm.widthPixels - 10 * dm.density);
		params.width = width;
		params.gravity = Gravity.CENTER_HORIZONTAL;
		this.getWindow().setAttributes(params);
		this.setCanceledOnTouchOutside(true);
	}

	private void initViews() {
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		forums = (WheelView) findViewById(R.id.forums);
		forums.setAdapter(new ForumWheelAdapter(forum_infos));
		forums.setVisibleItems(5);
		forums.setCyclic(false);
		classes = (WheelView) findViewById(R.id.classes);
		classes.setVisibleItems(5);
		// Forum positions other than 0 depend on the change callback registered here to fill the
		// second wheel. Position 0 fills it directly in the branch below.
		forums.addChangingListener(this);
		int position = getCurrentPosition(currentForumInfo);
		if (position == 0) {
			forums.setCurrentItem(0);
			classes.setAdapter(new ForumWheelAdapter(class_infos.get(0)));
			if (class_infos.get(0) != null)
				classes.setCurrentItem(class_infos.get(0).size() / 2);
		} else {
			forums.setCurrentItem(position);
		}
	}

	/** 获取当前发帖的版块，如果get null的话，直接返回0 */
	private int getCurrentPosition(NameValuePair currentForumInfo) {
		int i = 0;
		if (currentForumInfo == null || currentForumInfo.getName() == null)
			return 0;
		// Compares names only, and the first match wins. No match returns 0, so it reads the same
		// as the first forum.
		for (NameValuePair nvp : forum_infos) {
			if (nvp.getName().equals(currentForumInfo.getName())) {
				return i;
			}
			i++;
		}
		return 0;
	}

	private void registerListener() {
		btn_confirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	private void estimateNight() {
		if ("1".equals(dis_mode))
			setContentView(R.layout.layout_dialog_night);
		else
			setContentView(R.layout.layout_dialog);
	}

}
