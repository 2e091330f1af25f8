/*
 * Shows a two-wheel picker dialog: the first wheel lists forum_infos, and the second lists the
 * class entries that class_infos holds at the selected forum's index. onCreate picks a day or
 * night layout, sizes the window, builds the wheels and then hooks the buttons. Scrolling the
 * forum wheel calls onChanged, which swaps the class wheel's adapter. Confirm passes both selected
 * indexes to the PriorityListener in a Bundle tagged with type 1 and closes the dialog; cancel or
 * a touch outside only closes it.
 */
package com.huawei.it.xinsheng.video.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.ForumWheelAdapter;
import com.huawei.it.xinsheng.bbs.interfaces.PriorityListener;
import com.huawei.it.xinsheng.interfaces.OnWheelChangedListener;
import com.huawei.it.xinsheng.lib.widget.view.WheelView;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CategoryWheelDialog extends Dialog implements View.OnClickListener,
OnWheelChangedListener {
	private Button btn_confirm, btn_cancel;
	private PriorityListener pl;
	private WheelView forums, classes;
	/**
	 * Forum entries by position. class_infos must hold one list per forum at matching indexes,
	 * because both are read with the same index.
	 */
	List<NameValuePair> forum_infos;
	List<ArrayList<TagListLabelObj>> class_infos;
	private Context context;
	private NameValuePair currentForumInfo;
	/**
	 * Display mode. "1" selects the night layout; any other value, including null, selects the
	 * normal one.
	 */
	private String dis_mode;

	public CategoryWheelDialog(Context context, int theme, PriorityListener pl,
			List<NameValuePair> forum_infos,
			List<ArrayList<TagListLabelObj>> class_infos,
			NameValuePair currentForumInfo,String dis_mode) {
		super(context, theme);
		this.pl = pl;
		this.forum_infos = forum_infos;
		this.class_infos = class_infos;
		this.context = context;
		this.currentForumInfo = currentForumInfo;
		this.dis_mode = dis_mode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if("1".equals(dis_mode))
			setContentView(R.layout.layout_dialog_night);
		else setContentView(R.layout.layout_dialog);
		setDialogSizeAndLocation();
		initViews();
		registerListener();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm: {
			// Both positions are indexes into forum_infos and into that forum's class list, so the
			// receiver must read them against the same lists passed in here.
			int index_forums = forums.getCurrentItem();
			int index_classes = classes.getCurrentItem();
			Bundle data = new Bundle();
			data.putInt("index_pater", index_forums);
			data.putInt("index_child", index_classes);
			// Type 1 marks a category result. The label dialog sends 2 under the same keys.
			data.putInt("index_type", 1);
			pl.updateActivityUI(data);
			dismiss();
		}
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Called by the forum wheel with the newly selected forum index. The class wheel is rebuilt
	 * from that forum's list and starts on its middle item; for example, a list of 7 starts on
	 * item 3.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		classes.setAdapter(new ForumWheelAdapter(class_infos.get(newValue)));
		if (class_infos.get(newValue) != null) { classes.setCurrentItem(class_infos.get(newValue).size() / 2); }
		
	}

	private void setDialogSizeAndLocation() {

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// Leaves 10 density-independent pixels of margin in total. On a 1080-pixel-wide screen at
		// density 3.0 the dialog is 1080 - 30 = 1050 pixels wide.
		lp.width = (int) (dm.widthPixels - (10 * dm.density));
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		dialogWindow.setAttributes(lp);
		// 控制点击窗口以外的地方关闭页面
		setCanceledOnTouchOutside(true);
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
		// Registered before the starting item is set. The non-zero branch below sets no class
		// adapter of its own.
		forums.addChangingListener(this);

		int position = getCurrentPosition(currentForumInfo);
		// Position 0 also covers "no match". In that case the first forum and its class list are
		// set here directly, centered on the middle item.
		if (position == 0) {
			forums.setCurrentItem(0); 
			classes.setAdapter(new ForumWheelAdapter(class_infos.get(0)));
			if (class_infos.get(0) != null) {
				classes.setCurrentItem(class_infos.get(0).size() / 2);
			}
			
		} else {
			forums.setCurrentItem(position);
		}
	}

	/**
	 * Scans forum_infos in order and returns the index of the first entry whose name equals the
	 * given one. A null argument, a null name or no match all give 0. For example, names [A, B, C]
	 * with current B return 1. Every entry's name must be non-null, since equals is called on it.
	 */
	private int getCurrentPosition(NameValuePair currentForumInfo) {
		int position = 0;
		if (currentForumInfo != null && currentForumInfo.getName() != null) {
			for (NameValuePair nvp : forum_infos) {
				if (nvp.getName().equals(currentForumInfo.getName())) {
					return position;
				} else {
					position++;
				}
			}
		}
		return 0;
	}

	/**
	 * The buttons are assigned in initViews, so this must run after it.
	 */
	private void registerListener() {
		btn_confirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

}
