package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.DownloadInfo2;
import com.huawei.it.xinsheng.bbs.bean.DownloadItem;

import java.util.ArrayList;

/**
 * The download manager's rows (finished or in progress): the file's name, its downloaded and
 * total size, the progress, and in edit mode (1) the selection mark.
 */
public class DownloadAdapter extends BaseAdapter {

	private ArrayList<DownloadItem> items;
	private final LayoutInflater inflater;
	private int editMode;

	public DownloadAdapter(ArrayList<DownloadItem> items, Context context, String themeMode) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItems(ArrayList<DownloadItem> items) {
		this.items = items;
	}

	public ArrayList<DownloadItem> getItems() {
		return items;
	}

	public void setEditMode(int editMode) {
		this.editMode = editMode;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position < getCount() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.down_load_manager_item, parent, false);
		}
		DownloadItem item = items.get(position);
		DownloadInfo2 info = item.getInfo();
		CheckBox mark = (CheckBox) view.findViewById(R.id.selectedMark);
		mark.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
		mark.setChecked(item.isSelected());
		String name = info.getName() != null ? info.getName() : info.getTitle();
		((TextView) view.findViewById(R.id.fileName)).setText(name);
		long total = toLong(info.getFileSize());
		long done = toLong(info.getDownloadSize());
		((TextView) view.findViewById(R.id.file_Size)).setText(
				total > 0 && done < total ? done / 1024 + "KB/" + total / 1024 + "KB" : total / 1024 + "KB");
		ProgressBar bar = (ProgressBar) view.findViewById(R.id.pbr_download);
		int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
		bar.setProgress(percent);
		((TextView) view.findViewById(R.id.tvw_progress)).setText(percent + "%");
		view.findViewById(R.id.flt_progress).setVisibility(total > 0 && done < total ? View.VISIBLE : View.GONE);
		return view;
	}

	private static long toLong(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
