/*
 * Lists comment notifications passed in through the "NewsResult" intent extra. onCreate reads that
 * extra before calling super.onCreate. NotifyAdapter fetches the list through the static
 * getNotifyResults on every call and reuses row views through ViewHolder tags. It binds avatar,
 * nickname, formatted time, action text, and content and title with face tokens rendered; tapping
 * an avatar opens that user's space. In night mode only the background and the divider change.
 */
package com.huawei.it.xinsheng.app.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.news.bean.NewsNotifyResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import java.util.ArrayList;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.TimeUtils;

public class NewsNotityActivity extends AppBaseActivity implements View.OnClickListener {
	public ListView listView;
	public NotifyAdapter adapter;
	public View rootView;

	// 评论我的
	public ArrayList<NewsNotifyResult> notifyResults = null;

	@Override
	public int getContentLayoutId() {
		return R.layout.news_notify_activity_layout;
	}

	@Override
	public void initActionBarView(boolean day) {
		super.initActionBarView(day);
		// Registers this activity as the click listener; onClick finishes only when the clicked
		// view is btn_left.
		listenBackBtn(this);
		setTitle(R.string.news_comments_message);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		notifyResults = (ArrayList<NewsNotifyResult>) getIntent().getSerializableExtra("NewsResult");

		super.onCreate(savedInstanceState);
	}

	@Override
	public void initContentView(Bundle savedInstanceState) {
		rootView = findViewById(R.id.root);
		listView = (ListView) findViewById(R.id.pull_refresh_lv);
		// A zero cacheColorHint (transparent) and no fading edge keep the list from drawing a
		// solid colour or fades over the background while scrolling.
		listView.setScrollingCacheEnabled(false);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setSelector(R.color.transparent);
		if(!ModeInfo.isDay()){
			rootView.setBackgroundResource(R.color.night);
			listView.setDivider(getResources().getDrawable(R.drawable.divide_line_night));
		}
		
		adapter = new NotifyAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
		}
	}

	public class NotifyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return getNotifyResults(NewsNotityActivity.this).size();
		}

		@Override
		public Object getItem(int position) {
			return getNotifyResults(NewsNotityActivity.this).get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the notification object's hashCode, not its position.
			return getNotifyResults(NewsNotityActivity.this).get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Row views are inflated only when none is offered for reuse; a recycled row carries
			// its holder in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflateItemView(NewsNotityActivity.this, R.layout.news_notify_layout);
				holder.faceImage = (ImageView) convertView.findViewById(R.id.act_home_face);
				holder.nickText = (TextView) convertView.findViewById(R.id.act_home_nick);
				holder.timeText = (TextView) convertView.findViewById(R.id.act_home_time);
				holder.actionText = (TextView) convertView.findViewById(R.id.act_home_action);
				holder.contentText = (TextView) convertView.findViewById(R.id.act_home_content);
				holder.titleText = (TextView) convertView.findViewById(R.id.dynamic_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NewsNotifyResult notify = getNotifyResults(NewsNotityActivity.this).get(position);
			holder.nickText.setText(notify.getMaskName());
			holder.timeText.setText(TimeUtils.formatDateString(notify.getcTime()));
			holder.actionText.setText(notify.getInfo());
			// handleFaceSpanable turns face tokens in the text into image spans; the title goes
			// through the same conversion.
			holder.contentText.setText(ExpressionManager.handleFaceSpanable(NewsNotityActivity.this, notify.getSource().getContent()));
			holder.titleText.setText(ExpressionManager.handleFaceSpanable(NewsNotityActivity.this, notify.getSource().getSourceTitle()));

			// A fresh listener is set on every bind, so a recycled row opens the user of the row
			// it now shows.
			final String maskId = notify.getMaskId();
			holder.faceImage.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ActivitySkipUtils.friendSpaceSkip(v.getContext(), maskId);
				}
			});

			ImageLoader.getInstance().loadImage(NewsNotityActivity.this, holder.faceImage, notify.getFaceurl());
			// Visibility is set in both branches because a recycled row may carry the previous
			// row's state.
			if (TextUtils.isEmpty(notify.getSource().getContent())) {
				holder.contentText.setVisibility(View.GONE);
			} else {
				holder.contentText.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	public class ViewHolder {
		public ImageView faceImage;
		public TextView nickText;
		public TextView timeText;
		public TextView actionText;
		public TextView contentText;
		public TextView titleText;
	}

	/**
	 * Static accessors the inner adapter uses to reach the activity's list and inflater.
	 */
	public static ArrayList<NewsNotifyResult> getNotifyResults(NewsNotityActivity activity) {
		return activity.notifyResults;
	}

	public static View inflateItemView(NewsNotityActivity activity, final int layoutId) {
		return activity.inflate(layoutId);
	}

}
