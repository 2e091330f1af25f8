/*
 * Works the same way as the category picker, but with VideoLabelObj lists. The first wheel lists
 * forum_infos, and the second shows the labels at the matching index of class_infos. onCreate
 * picks the day or night layout from dis_mode, sizes the window, builds the wheels and then hooks
 * the buttons, which exist only after initViews. Confirm hands both wheel positions to the
 * PriorityListener with index_type 2 and dismisses; cancel or a touch outside only dismisses.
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
import com.huawei.it.xinsheng.video.bean.VideoLabelObj;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class LableWheelDialog extends Dialog implements View.OnClickListener,
OnWheelChangedListener {
	private Button btn_confirm, btn_cancel;
	private PriorityListener pl;
	private WheelView forums, classes;
	List<NameValuePair> forum_infos;
	/**
	 * One label list per forum, read with the forum wheel's index, so its size and order must
	 * follow forum_infos.
	 */
	List<ArrayList<VideoLabelObj>> class_infos;
	private Context context;
	private NameValuePair currentForumInfo;
	private String dis_mode;

	public LableWheelDialog(Context context, int theme, PriorityListener pl,
			List<NameValuePair> forum_infos,
			List<ArrayList<VideoLabelObj>> class_infos,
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
			int index_forums = forums.getCurrentItem();
			int index_classes = classes.getCurrentItem();
			Bundle data = new Bundle();
			data.putInt("index_pater", index_forums);
			data.putInt("index_child", index_classes);
			// 2 tells the listener this result came from the label picker; the category picker
			// sends 1 under the same keys.
			data.putInt("index_type", 2);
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
	 * newValue is the forum index just selected. The label wheel gets that forum's list and starts
	 * mid-list; for example, 4 labels start on item 2.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		classes.setAdapter(new ForumWheelAdapter(class_infos.get(newValue)));
		if (class_infos.get(newValue) != null) { classes.setCurrentItem(class_infos.get(newValue).size() / 2); }
		
	}

	private void setDialogSizeAndLocation() {

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// On a 720-pixel screen at density 2.0 the dialog is 720 - 20 = 700 pixels wide, centered
		// horizontally.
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
		forums.addChangingListener(this);
		// A null current forum or a name with no match also yields 0.
		int position = getCurrentPosition(currentForumInfo);
		if (position == 0) {
			forums.setCurrentItem(0);
			// An empty class_infos or a null first list gives the label wheel an adapter built on
			// null, instead of indexing into class_infos.
			if (class_infos.size() > 0 && class_infos.get(0)!=null) {
				classes.setAdapter(new ForumWheelAdapter(class_infos.get(0)));
				classes.setCurrentItem(class_infos.get(0).size() / 2);
			} else {
				classes.setAdapter(new ForumWheelAdapter(null));
			}
		} else {
			forums.setCurrentItem(position);
		}
	}

	/**
	 * Linear scan of forum_infos by name. It returns the first match's index, or 0 when the
	 * argument or its name is null or nothing matches. Each entry's name must be non-null, because
	 * equals is called on it.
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
	 * Needs btn_confirm and btn_cancel from initViews, which is why it runs last in onCreate.
	 */
	private void registerListener() {
		btn_confirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

}
