/*
 * Lists saved articles, each row showing a title, a summary, three labelled counters and an
 * optional thumbnail loaded through the shared image loader. A mode value controls whether each
 * row shows a selection checkbox holding that item's checked state. changeData swaps the backing
 * list and refreshes immediately, while changeMode only records the mode and so relies on the
 * caller to redraw the list.
 */
package com.huawei.it.xinsheng.paper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.mine.bean.SingleCollectResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter {
	private Context context;
	/**
	 * 0 hides the checkbox, and 1 shows it with the item's checked state. Any other value leaves
	 * the checkbox as the recycled row last had it.
	 */
	private int mode = 0;
	private ArrayList<? extends SingleCollectResult> items;
	private ImageLoader imgLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String dis_mode;

	public CollectAdapter(Context context,
			ArrayList<? extends SingleCollectResult> items,String dis_mode) {
		this.context = context;
		this.items = items;
		LayoutInflater.from(this.context);
		this.dis_mode =dis_mode;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.forum_loading_default)
		.showImageForEmptyUri(R.drawable.forum_loading_default)
		.showImageOnFail(R.drawable.forum_loading_default).cacheInMemory(true)
		.cacheOnDisc(true).build();
	}

	public void changeData(ArrayList<? extends SingleCollectResult> items) {
		this.items = items;
		// The new list replaces the old one by reference, and notifyDataSetChanged makes the
		// attached list view rebind its visible rows.
		notifyDataSetChanged();
	}

	public void changeMode(int mode) {
		// No refresh is triggered here, so visible rows keep their old checkbox state until they
		// are next bound.
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).hashCode();
	}

	static class ViewHolder {
		TextView title;
		ImageView img;
		TextView content;
		TextView replyNum;
		TextView clickNum;
		TextView loadNum;
		CheckBox cb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.collect_item_layout_paper, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.news_list_child_title);
			holder.img = (ImageView) convertView
					.findViewById(R.id.news_list_child_img);
			holder.content = (TextView) convertView
					.findViewById(R.id.news_list_child_content);
			holder.replyNum = (TextView) convertView
					.findViewById(R.id.news_list_child_reply_num);
			holder.clickNum = (TextView) convertView
					.findViewById(R.id.news_list_child_visitor_num);
			holder.loadNum = (TextView) convertView
					.findViewById(R.id.news_list_child_good_num);
			holder.cb = (CheckBox) convertView
					.findViewById(R.id.selectedMark);
			// Unlike BookShelfAdapter, this calls equals on dis_mode directly, so dis_mode must be
			// non-null. Night styling is applied only when a row is inflated.
			if(dis_mode.equals("1")){
				convertView.setBackgroundResource(R.drawable.night_listview_selector);
				holder.title.setTextColor(context.getResources().getColor(R.color.night_dark_black));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the list is null or empty, binding is skipped and the row's views are left as they
		// were.
		if (items != null && items.size() > 0) {
			SingleCollectResult result = items.get(position);
			if (mode == 0) {
				holder.cb.setVisibility(View.GONE);
			} else if (mode == 1) {
				holder.cb.setVisibility(View.VISIBLE);
				holder.cb.setChecked(result.isChecked());
			}
			holder.title.setText(result.getArticleTitle());
			holder.content.setText(result.getArticleSummary());
			// Each counter shows its label followed by the number in parentheses, for example the
			// comment label + "(12)".
			holder.replyNum.setText(context.getResources().getString(
					R.string.paper_commentary)
					+ "(" + result.getCommentNum() + ")");
			holder.clickNum.setText(context.getResources().getString(
					R.string.paper_click_num)
					+ "(" + result.getClickNum() + ")");
			holder.loadNum
					.setText(context.getResources().getString(R.string.paper_loud)
							+ "(" + result.getDingNum() + ")");
			String url = result.getImgUrl();
			// A null or empty URL hides the thumbnail. Otherwise the thumbnail is made visible
			// again first, since a recycled row may have hidden it.
			if (url == null || "".equals(url)) {
				holder.img.setVisibility(View.GONE);
			} else {
				holder.img.setVisibility(View.VISIBLE);
				imgLoader.displayImage(url, holder.img, options);
			}
		}
		return convertView;
	}
}
