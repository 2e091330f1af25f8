/*
 * Supplies square thumbnail cells for a grid built from a list of LargeImageObject items, each
 * loaded as a bitmap from its image URL. getView reuses cells through the ViewHolder kept in the
 * view's tag and sizes each image to a third of the usable screen width. It shows a loading
 * drawable, then starts an asynchronous download whose callback applies the bitmap only if the
 * cell still shows the same URL. changeData swaps in a whole new list and redraws.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.ArrayList;

import com.bumptech.glide.request.transition.Transition;

import app.utils.ResourceUtils;

public class SkeletonizePictureAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<LargeImageObject> datas = new ArrayList<>(0);

	public SkeletonizePictureAdapter(Context context, ArrayList<LargeImageObject> datas) {
		this.context = context;
		this.datas = datas;
	}

	public void changeData(ArrayList<LargeImageObject> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ResourceUtils.inflate(context, R.layout.skeletonize_pic);
			holder.imageview = (ImageView) convertView.findViewById(R.id.circle_imageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cell side is a third of the screen width minus 15 density-scaled units. For a
		// 1080-pixel screen at density 3 that is (1080 - 45) / 3 = 345 pixels.
		float density = ScreenManager.getWidth(context) - 15 * ScreenManager.getDensity(context);

		LinearLayout.LayoutParams paramsImage = (LinearLayout.LayoutParams) holder.imageview.getLayoutParams();
		paramsImage.width = paramsImage.height = (int) (density / 3);
		holder.imageview.setLayoutParams(paramsImage);
		holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

		final LargeImageObject data = datas.get(position);
		if (data != null) {
			// The URL tag records which item this possibly recycled cell now shows, and the
			// download callback checks against it.
			holder.imageview.setTag(data.getImageUrl());
			holder.imageview.setImageResource(R.drawable.big_pic_loading);
			ImageLoader.getInstance()
					.downloadTarget(context, data.getImageUrl(), new SimpleTarget<Bitmap>
							(ScreenManager.getWidth(context) / 5, ScreenManager.getWidth(context) / 5) {

						@Override
						public void onResourceReady(Bitmap resource, Transition transition) {
							// Drops the result when the hosting activity has already been
							// destroyed.
							if (context instanceof Activity && ((Activity) context).isDestroyed()) {
								return;
							}
							// If the cell was recycled for another position before a slow download
							// finished, it carries a different URL tag, so the stale bitmap is not
							// shown there.
							Object tag = holder.imageview.getTag();
							if (tag == null || !tag.equals(data.getImageUrl())) {
								return;
							}
							holder.imageview.setImageBitmap(resource);
						}

					});
		} else {
			holder.imageview.setImageResource(R.drawable.big_pic_loading);
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView imageview;
	}
}
