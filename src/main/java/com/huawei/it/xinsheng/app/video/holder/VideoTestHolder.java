/*
 * A popup for inspecting and steering a live video player: tapping a view four times quickly opens
 * a window that shows the player's quality list and info. From that window the user can send a
 * network-type string or switch quality. test installs the tap detector, and showTextPopu replaces
 * any earlier popup kept in a static field and builds a VideoTestHolder for it. The holder's click
 * handler calls into the player fragment and then refreshes its text fields.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoUseQualityable;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PopupWindowUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SimplePopupWindow;

import d.e.c.b.b.j.XsLiveVideoPlayerFragment;

import java.util.List;

import l.a.a.e.QualityTextUtil;

import app.component.base.BaseActivity;
import z.td.component.holder.base.BoxBaseHolder;

public class VideoTestHolder extends BoxBaseHolder implements View.OnClickListener {

	private EditText et_video_stream;
	private Button bt_video_stream;
	private EditText et_video_stream_1;
	private EditText et_video_stream_2;
	private Button bt_video_stream_switch;
	private EditText et_video_infos;

	private final String netTypeStr;
	private final XsLiveVideoPlayerFragment xsLiveVideoPlayerFragment;
	private SimplePopupWindow simplePopupWindow;
	private final IVideoUseQualityable liveData;

	/**
	 * Static so that the next showTextPopu call can dismiss the popup opened by the previous one.
	 */
	private static SimplePopupWindow sSimplePopupWindow;

	public VideoTestHolder(Context context,
									XsLiveVideoPlayerFragment xsLiveVideoPlayerFragment,
									SimplePopupWindow simplePopupWindow,
									IVideoUseQualityable liveData,
									String netTypeStr) {
		super(context);
		this.xsLiveVideoPlayerFragment = xsLiveVideoPlayerFragment;
		this.simplePopupWindow = simplePopupWindow;
		this.liveData = liveData;
		this.netTypeStr = netTypeStr;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// A focusable popup lets its EditTexts take keyboard input; the stream field gets the
		// initial focus.
		simplePopupWindow.setFocusable(true);
		et_video_stream.requestFocus();
		set(liveData);
	}

	@Override
	public View initView() {
		View view = inflateByLayoutId(R.layout.holder_video_test);
		((TextView)view.findViewById(R.id.tv_video_info)).setText("播放器类型: obrevo");
		et_video_stream = view.findViewById(R.id.et_video_stream);
		bt_video_stream = view.findViewById(R.id.bt_video_stream);
		et_video_stream_1 = view.findViewById(R.id.et_video_stream_1);
		et_video_stream_2 = view.findViewById(R.id.et_video_stream_2);
		bt_video_stream_switch = view.findViewById(R.id.bt_video_stream_switch);
		et_video_infos = view.findViewById(R.id.et_video_infos);
		return view;
	}

	@Override public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.bt_video_stream) {
			PopupWindowUtil.safeDimssPopupWindow(mContext, simplePopupWindow); //关闭弹窗
			// The typed text is sent wrapped, so typing 4g sends "{ nettype: 4g }", after the
			// popup has been dismissed.
			xsLiveVideoPlayerFragment.setNetType("{ nettype: "+et_video_stream.getText().toString()+" }");
		} else if (id == R.id.bt_video_stream_switch) {
			// After the index moves, player-info data is handed to the fragment, and set redraws
			// the fields so the playing marker follows.
			liveData.zsetNextQualityIndexCircle();
			if(liveData instanceof IVideoPlayerInfoable){
				xsLiveVideoPlayerFragment.changeQualityInfo((IVideoPlayerInfoable)liveData, false, true);
			}
			set(liveData);
		}
	}

	@Override public void initListener() {
		super.initListener();
		bt_video_stream.setOnClickListener(this);
		bt_video_stream_switch.setOnClickListener(this);
	}

	private void set(IVideoUseQualityable liveData){
		// Exceptions are swallowed, so if the list has fewer than two qualities or is missing, the
		// affected field keeps its old text.
		List<IVideoUseQualityable.QualityBean> qualityList = liveData.zgetQualityList();
		try {
			IVideoUseQualityable.QualityBean qualityBean = qualityList.get(0);
			// The playing prefix goes on the first entry when the index is 0 and on the second
			// entry otherwise.
			et_video_stream_1.setText((liveData.zgetQualityIndex()==0?"播放中：":"")+ QualityTextUtil.format(qualityBean));
		} catch (Exception e) {
		}
		try {
			IVideoUseQualityable.QualityBean qualityBean = qualityList.get(1);
			et_video_stream_2.setText((liveData.zgetQualityIndex()==0?"":"播放中：")+ QualityTextUtil.format(qualityBean));
		} catch (Exception e) {
		}

		et_video_infos.setText(netTypeStr+"  , "+liveData.toString());
	}

	private static void showTextPopu(View view,
			Activity activity,
			Context context,
			XsLiveVideoPlayerFragment xsLiveVideoPlayerFragment,
			IVideoUseQualityable liveData,
			String netTypeStr){
		try {
			// Any failure while dismissing the old popup is ignored, so a new one can still open.
			PopupWindowUtil.safeDimssPopupWindow(activity, sSimplePopupWindow); //关闭弹窗
		} catch (Exception e) {
		}
		// No popup is created for an activity that is not a BaseActivity or has already been
		// destroyed.
		if(!(activity instanceof BaseActivity) || ((BaseActivity)activity).isPerformOnDestroy())return; //Activity不可用或已销毁

		sSimplePopupWindow = PopupWindowUtil.createSimplePopupWindow(activity);

		VideoTestHolder holder = new VideoTestHolder(context,
				xsLiveVideoPlayerFragment, sSimplePopupWindow, liveData,netTypeStr);
		sSimplePopupWindow.zsetContentView(holder.getRootView())
				.zsetWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
				.zsetHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Shows the keyboard together with the popup and resizes for it, since the content is
		// mostly text fields.
		sSimplePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Anchored to the top-right corner of the given view.
		sSimplePopupWindow.showAtLocation(view,Gravity.RIGHT|Gravity.TOP,0, 0); //弹出弹窗
	}

	public static void test(View rootView,
			Activity activity,
			Context hookContext,
			XsLiveVideoPlayerFragment xsLiveVideoPlayerFragment,
			IVideoUseQualityable liveData, String netTypeStr){
		// Holds the last four tap times, oldest first; it persists across clicks because the
		// listener captures it.
		long[] mHits = new long[4];
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
				mHits[mHits.length - 1] = SystemClock.uptimeMillis();
				// 1000/3*2 is 666 in integer math, so the popup opens when the oldest of the last
				// four taps is at most 666 ms old. The zero-filled slots keep the first three taps
				// from triggering it.
				if(mHits[0] >= (SystemClock.uptimeMillis() - 1000/3*2)){
					showTextPopu(rootView, activity,hookContext,
						xsLiveVideoPlayerFragment, liveData, netTypeStr);
				}
			}
		});
	}


}
