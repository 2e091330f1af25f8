/*
 * Shows a list of comment notifications that arrive with the launching Intent as a serialized
 * ArrayList of NewsNotifyResult under the key "NewsResult". onCreate stores that list and the
 * theme mode, then initContent builds the ListView and gives it a NewsAdapter that reads the
 * activity's results list directly. A theme mode of "1" switches the root background, list divider
 * and row layout to their night variants; any other value keeps the day look. The title bar's left
 * button finishes the activity.
 */
package com.huawei.it.xinsheng.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.dynamic.bean.NewsNotifyResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.util.ArrayList;

public class NewsNotityActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shared with NewsAdapter, which indexes it for count, items and ids; it stays null if the
	 * Intent carries no "NewsResult" extra.
	 */
	private ArrayList<NewsNotifyResult> results = null;
	private ListView listView;
    private NewsAdapter adapter;
	private String themeMode = "0";		// 夜间模式
	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both fields are set before super.onCreate, so they already hold values when initContent
		// and the adapter read them later.
		results = (ArrayList<NewsNotifyResult>) getIntent().getSerializableExtra("NewsResult");
		themeMode = ToastUtil.getThemeMode(getApplicationContext());
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getTitleBarLayout() {
		return CResoure.getLayoutId(getBaseContext(), "title_bar");
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected void applyTitleBarTheme(boolean night) {
		super.applyTitleBarTheme(night);
		// Registering the activity as the left-button listener routes that tap to onClick, which
		// finishes on btn_left.
		this.setLeftClickListener(this);
		this.setTitleText("评论消息");
	}

	@Override
	protected void initLayout() {		
	}

	@Override
	protected void initListeners() {

	}
	
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.news_notify_activity_layout);
		
		rootView = findViewById(R.id.root);
		
		listView = (ListView)findViewById(R.id.pull_refresh_lv);
		// These settings stop the list from drawing a scroll cache, fading edge or selector
		// highlight, so rows show only their own layout colors.
		listView.setScrollingCacheEnabled(false);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setSelector(R.color.transparent);
		if(themeMode.equals("1")) {
			// 夜间模式
			rootView.setBackgroundResource(R.color.night);
			listView.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
		}
		// The adapter keeps the theme value it is given, so it inflates the same row layout for
		// its whole lifetime.
		adapter = new NewsAdapter(themeMode);
		listView.setAdapter(adapter);

	}

	/**
	 * Caches the six child views of one row so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		ImageView faceView;
		TextView nickView;
		TextView timeView;
		TextView actionView;
		TextView contentView;
		TextView titleView;
	}

	class NewsAdapter extends BaseAdapter {
		private String themeMode;		// 夜间模式
		
		public NewsAdapter(String themeMode) {
			this.themeMode = themeMode;
		}

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
        	NewsNotifyResult rs = results.get(position);
            // The id is the identity hash code, because NewsNotifyResult does not override
            // hashCode.
            return rs.hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            
            // A row is inflated only when there is no view to recycle, and the layout picked here
            // stays with that row.
            if (convertView == null) {
            	viewHolder = new ViewHolder();
            	if("1".equals(themeMode)) {
            		// 夜间模式
            		convertView = LayoutInflater.from(NewsNotityActivity.this).inflate(R.layout.news_notify_night_layout, null);
            	} else {
            		// 日间模式
            		convertView = LayoutInflater.from(NewsNotityActivity.this).inflate(R.layout.news_notify_layout, null);
            	}
            	viewHolder.faceView = (ImageView)convertView.findViewById(R.id.act_home_face);
            	viewHolder.nickView = (TextView)convertView.findViewById(R.id.act_home_nick);
            	viewHolder.timeView = (TextView)convertView.findViewById(R.id.act_home_time);
            	viewHolder.actionView = (TextView)convertView.findViewById(R.id.act_home_action);
            	viewHolder.contentView = (TextView)convertView.findViewById(R.id.act_home_content);
            	viewHolder.titleView = (TextView)convertView.findViewById(R.id.dynamic_title);
            	convertView.setTag(viewHolder);
            } else {
            	viewHolder = (ViewHolder) convertView.getTag();
            }
            
            NewsNotifyResult rs = results.get(position);
            viewHolder.nickView.setText(rs.getMaskName());
            viewHolder.timeView.setText(TimeUtil.formatTime(rs.getcTime()));
            viewHolder.actionView.setText(rs.getInfo());
            // getSource() is non-null by default because NewsNotifyResult starts source as an
            // empty SourceBean.
            viewHolder.contentView.setText(ContentHandleManager.buildSpannable(NewsNotityActivity.this, rs.getSource().getContent()));
            viewHolder.titleView.setText(ContentHandleManager.buildSpannable(NewsNotityActivity.this, rs.getSource().getSourceTitle()));
            String maskId = rs.getMaskId();
            // A new listener is attached on every bind, so a recycled row's avatar uses the mask
            // id of the item it now shows.
            viewHolder.faceView.setOnClickListener(new FaceClickListener(this,maskId));
            ImageLoader.getInstance().loadImage(NewsNotityActivity.this, viewHolder.faceView, rs.getFaceurl(), 10L);
            // Visibility is set in both branches because a recycled row may still have the state
            // of the item it showed before.
            if(TextUtils.isEmpty(rs.getSource().getContent())) {
            	viewHolder.contentView.setVisibility(View.GONE);
            } else {
            	viewHolder.contentView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
	}

}
