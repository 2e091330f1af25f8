/*
 * Supplies square thumbnail cells for a grid of PhotoResult items, with the same holder reuse and
 * third-of-screen sizing as the LargeImageObject adapter. Items whose status is "1" are loaded
 * from their HD photo URL by the shared image loader, with the loading drawable as both
 * placeholder and error image. Any other status shows a fixed not-checked thumbnail and starts no
 * load.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.ArrayList;

import app.utils.ResourceUtils;

public class SkeletonizePictureAdapter_Photo extends BaseAdapter {

	private Context context;

	private ArrayList<PhotoResult> datas = new ArrayList<>();

	public SkeletonizePictureAdapter_Photo(Context context, ArrayList<PhotoResult> datas) {
		this.context = context;
		this.datas = datas;
	}

	public void changeData(ArrayList<PhotoResult> datas) {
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

		// The screen width minus 15 density units, divided by three below, gives the cell side.
		// For example, a 720-pixel screen at density 2 gives (720 - 30) / 3 = 230 pixels.
		float density = ScreenManager.getWidth(context) - 15 * ScreenManager.getDensity(context);

		LinearLayout.LayoutParams paramsImage = (LinearLayout.LayoutParams) holder.imageview.getLayoutParams();
		paramsImage.width = paramsImage.height = (int) (density / 3);
		holder.imageview.setLayoutParams(paramsImage);
		holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

		PhotoResult data = datas.get(position);
		if (datas.get(position).getStatus().equals("1")) {
			ImageLoader.getInstance().loadImageResized(context, holder.imageview, data.getHdPhotoUrl(),
			        R.drawable.big_pic_loading, R.drawable.big_pic_loading);
		} else {
			// Setting the not-checked image for every other status also replaces whatever a
			// recycled cell showed before.
			holder.imageview.setImageResource(R.drawable.nocheck_thumb_cn);
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView imageview;
	}
}
