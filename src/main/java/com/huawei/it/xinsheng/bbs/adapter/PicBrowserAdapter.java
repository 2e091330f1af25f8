package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser.ImageManager2;
import com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser.PictureInfo;

import java.util.List;

/**
 * The device picture grid of PictureBrowser: each cell shows the picture and its selection mark,
 * the mark tagged with the cell's position so that a tap can update it in place.
 */
public class PicBrowserAdapter extends BaseAdapter {

	private final List<PictureInfo> list;
	private final Context context;
	private final ImageManager2 imageManager;

	public PicBrowserAdapter(List<PictureInfo> list, Context context) {
		this.list = list;
		this.context = context;
		this.imageManager = ImageManager2.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout cell = (FrameLayout) convertView;
		if (cell == null) {
			cell = new FrameLayout(context);
			int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : AbsListView.LayoutParams.WRAP_CONTENT;
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			CheckBox mark = new CheckBox(context);
			mark.setClickable(false);
			mark.setFocusable(false);
			cell.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		}
		PictureInfo info = list.get(position);
		imageManager.displayImage((ImageView) cell.getChildAt(0), "file://" + info.getimagePath(),
				R.drawable.big_pic_loading);
		CheckBox mark = (CheckBox) cell.getChildAt(1);
		mark.setTag(position);
		mark.setChecked(info.isSelected());
		return cell;
	}
}
