/*
 * Supplies one cell for each image resource in ChatEmotion.EMO_IMAGES. Each cell is a vertical
 * LinearLayout wrapping a center-cropped ImageView of that image, padded by 5 pixels on each side
 * and centered. Cells are built anew on every call and convertView is ignored. getItem returns
 * null, so callers identify an emotion by its position, which getItemId also returns.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.ui.ChatEmotion;

/**
 * 表情的适配器
 * 
 */
public class EmotionAapter extends BaseAdapter {
	private Context mContext;

	public EmotionAapter(Context c) {
		mContext = c;

	}

	@Override
	public int getCount() {
		return ChatEmotion.EMO_IMAGES.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// create a new ImageView for each item referenced by the Adapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layoutView = new LinearLayout(mContext);
		layoutView.setOrientation(LinearLayout.VERTICAL);
		ImageView imageView = new ImageView(mContext);
		// Sizes are given in raw pixels, not density-independent units, so the image's on-screen
		// size changes with screen density.
		imageView.setLayoutParams(new AbsListView.LayoutParams(48, 48));
		imageView.setAdjustViewBounds(false);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(ChatEmotion.EMO_IMAGES[position]);

		// 设置ImageView的布局属性
		LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		// 把ImageView放入布局中
		layoutView.addView(imageView, relParams);

		// 设置整体的padding
		layoutView.setPadding(5, 5, 5, 5);
		// Centering inside the padded layout keeps the image in the middle of its grid cell.
		layoutView.setGravity(Gravity.CENTER);
		return layoutView;
	}

}
