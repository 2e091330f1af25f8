/*
 * Binds one row of a live-video list. The row's bean fills the image, title and button through
 * IVideoListItemAble, and the holder itself only sets the time text. Clicks on the button are
 * passed to the holder's shared view handler.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleImageView;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

public class VideoLiveListItemHolder extends BaseHolder<VideoLiveListItemHolder.IVideoListItemAble> implements View.OnClickListener{

	public VideoLiveListItemHolder(Context context) {
		super(context);
	}

	private ScaleImageView iv_iamge;
	private TextView tv_title;
	private TextView tv_button;

	private TextView tv_year_and_month;

	@Override
	public void initListener() {
		super.initListener();
		// Only the button is clickable here; the rest of the row gets no listener from this
		// holder.
		tv_button.setOnClickListener(this);
	}

	@Override
	public View initView() {
		View rootView = inflate(R.layout.video_live_item);
		iv_iamge = (ScaleImageView)rootView.findViewById(R.id.iv_iamge);
		iv_iamge.setScaleValue(0.41666666666666666666666666666667f);
		tv_button = (TextView)rootView.findViewById(R.id.tv_button);
		tv_title = (TextView)rootView.findViewById(R.id.tv_title);
		tv_year_and_month = (TextView)rootView.findViewById(R.id.tv_year_and_month);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The clicked view goes to the holder's generic handler, so whoever registered there
		// decides what the button does.
		performHolderViewHandle(v);

	}

	@Override
	public void refreshView() {
		// getData() must be set before refreshing, since each call below dereferences the bean.
		IVideoListItemAble bean = getData();
		bean.zsetImage(mContext, iv_iamge);
		bean.zsetTitle(tv_title);
		bean.zsetButton(tv_button);
		tv_year_and_month.setText(bean.zgetTime());
	}

	/**
	 * Beans implement this contract so each row fills its own image, title and button; the holder
	 * calls every method except zsetStatus.
	 */
	public interface IVideoListItemAble extends BaseBeanAble{
		public void zsetImage(Context context,ScaleImageView iv_iamge);
		public void zsetTitle(TextView tv_title);
		public void zsetButton(TextView tv_button);
		public void zsetStatus(Button tv_button);
		public String zgetTime();
	}

}
