/*
 * Binds downloaded attachment items into list rows, showing each name, a readable size and a type
 * icon chosen from the file extension. mode decides whether the selection checkboxes are shown,
 * and dis_mode applies night colours when a row is first inflated. For mp4 items the row also
 * shows a thumbnail loaded through ImageManager2 and, depending on the download state, a progress
 * overlay or a pause marker. The size and progress helpers at the end turn byte counts into text
 * such as 1.50MB or 50%.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser.ImageManager2;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.bbs.bean.TAttachResultItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DownLoadManagerAdapter extends BaseAdapter {
	private ArrayList<TAttachResultItem> results;
	private Context context;
	/**
	 * 0 hides the checkboxes and 1 shows them with each item's checked status; it is set through
	 * changeMode.
	 */
	private int mode = 0;
	private DecimalFormat df;
	LayoutInflater inflater;
	private ImageManager2 imageManager;
	private String dis_mode;
	
	public DownLoadManagerAdapter(ArrayList<TAttachResultItem> results, Context context, String dis_mode) {
		this.results = results;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.imageManager = ImageManager2.from(context);
		df = new DecimalFormat("###.00");//小数位控制
		this.dis_mode = dis_mode;
	}
	
	/**
	 * Only swaps the list reference; the rows change once notifyDataSetChanged is called.
	 */
	public void setData(ArrayList<TAttachResultItem> results) {
		this.results = results;
	}
	
	public ArrayList<TAttachResultItem> getData() {
		return this.results;
	}
	
	public void changeMode(int mode) {
		this.mode = mode;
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
		// The id is the item's hashCode, not its position.
		return results.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Rows are recycled, so their views are looked up once and kept in a ViewHolder tag. Night
		// styling is applied only at inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.down_load_manager_item, null);
			holder.cb = (CheckBox) convertView.findViewById(R.id.selectedMark);
			holder.fileName = (TextView) convertView.findViewById(R.id.fileName);
			holder.fileSize = (TextView) convertView.findViewById(R.id.file_Size);
			holder.filePic = (ImageView) convertView.findViewById(R.id.img_content_mark);
			holder.flyProgress = (FrameLayout) convertView.findViewById(R.id.flt_progress);
			holder.pbrDownload = (ProgressBar) convertView.findViewById(R.id.pbr_download);
			holder.tvwProgress = (TextView) convertView.findViewById(R.id.tvw_progress);
			holder.ivwBackground = (ImageView) convertView.findViewById(R.id.ivw_background);
			holder.ivwIcon = (ImageView) convertView.findViewById(R.id.type_icon);
			holder.ivwPause = (ImageView) convertView.findViewById(R.id.ivw_pause);
			if (dis_mode.equals("1")) {
				convertView.setBackgroundResource(R.drawable.night_listview_selector);
				holder.fileName.setTextColor(context.getResources().getColor(R.color.night_dark_black));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TAttachResult result = results.get(position).getResult();
		
		// Any other mode value leaves the checkbox as the recycled row had it.
		if (mode == 0) {
			holder.cb.setVisibility(View.GONE);
		} else if (mode == 1) {
			//变成选择模式
			holder.cb.setVisibility(View.VISIBLE);
			holder.cb.setChecked(results.get(position).isCheckedStatus());
		}
		
		// Resets the progress widgets on every bind, because a recycled row may still show an
		// earlier mp4 row's state.
		holder.flyProgress.setVisibility(View.GONE);
		holder.ivwPause.setVisibility(View.GONE);
		holder.ivwBackground.setVisibility(View.GONE);
		holder.ivwIcon.setImageDrawable(null);
		
		
		String extension = result.getExtension();
		holder.fileName.setText(result.getName()+"."+extension);
		// The size and the download size arrive as strings and are parsed to doubles.
		Double fileSize = Double.parseDouble(result.getSize());
		holder.fileSize.setText(readableFileSize(fileSize));
		
		// Extensions are matched by substring and the first match wins, e.g. "docx" gets the Word
		// icon and "pptx" the slide icon.
		if (extension.toLowerCase().contains("doc")) { 
			holder.filePic.setImageResource(R.drawable.pic_word);
		} else if (extension.toLowerCase().contains("png")
				|| extension.toLowerCase().contains("jpg")
				|| extension.toLowerCase().contains("bmp")
				|| extension.toLowerCase().contains("gif")) { 
			holder.filePic.setImageResource(R.drawable.pic_pic);
		} else if (extension.toLowerCase().contains("pdf")) { 
			holder.filePic.setImageResource(R.drawable.pic_pdf);
		} else if (extension.toLowerCase().contains("mp3")) {
			holder.filePic.setImageResource(R.drawable.pic_mp3);
		} else if (extension.toLowerCase().contains("html")) { 
			holder.filePic.setImageResource(R.drawable.pic_html);
		} else if (extension.toLowerCase().contains("xls")) { 
			holder.filePic.setImageResource(R.drawable.pic_excel);
		} else if (extension.toLowerCase().contains("chm")) { 
			holder.filePic.setImageResource(R.drawable.pic_chm);
		} else if (extension.toLowerCase().contains("apk")) { 
			holder.filePic.setImageResource(R.drawable.pic_apk);
		} else if (extension.toLowerCase().contains("rar")	|| extension.toLowerCase().contains("zip")) { 
			holder.filePic.setImageResource(R.drawable.pic_rar);
		} else if (extension.toLowerCase().contains("ppt")) { 
			holder.filePic.setImageResource(R.drawable.pic_ppt);
		} else if (extension.toLowerCase().contains("mp4")) { 
			Double downloadSize = Double.parseDouble(result.getDownloadsize());
			holder.ivwIcon.setImageResource(R.drawable.vedio_icon);
			imageManager.displayImage(holder.filePic, result.getPic(), R.drawable.pic_video);
			// State 0 shows the progress bar and percentage. State 1 keeps the reset defaults. Any
			// other state shows the pause marker with the downloaded/total text.
			if (result.getState() == 0) {
				holder.flyProgress.setVisibility(View.VISIBLE);
				holder.ivwPause.setVisibility(View.GONE);
				holder.ivwBackground.setVisibility(View.VISIBLE);
				holder.fileSize.setText(downloadProgressSize(fileSize, downloadSize));
				// The fraction is scaled by the bar's max; half downloaded with a max of 100 gives
				// 50.
				holder.pbrDownload.setProgress((int) (downloadProgress(fileSize, downloadSize) * holder.pbrDownload.getMax()));
				holder.tvwProgress.setText(downloadProgress(fileSize, downloadSize, 100));
			} else if (result.getState() != 1) {
				holder.flyProgress.setVisibility(View.GONE);
				holder.ivwPause.setVisibility(View.VISIBLE);
				holder.ivwBackground.setVisibility(View.VISIBLE);
				holder.fileSize.setText(downloadProgressSize(fileSize, downloadSize));
			}
		} else if (extension.toLowerCase().contains("rmvb") || extension.toLowerCase().contains("flv") || extension.toLowerCase().contains("avi")) {
			holder.filePic.setImageResource(R.drawable.pic_video);
		} else {
			holder.filePic.setImageResource(R.drawable.pic_default_attchment);
		}
		return convertView;
	}
	
	static class ViewHolder {
		CheckBox cb;
		TextView fileName;
		ImageView filePic;
		TextView fileSize;
		
		
		FrameLayout flyProgress;
		ProgressBar pbrDownload;
		TextView tvwProgress;
		ImageView ivwBackground;
		ImageView ivwIcon;
		ImageView ivwPause;
	}
	
	/**
	 * Divides by 1024 until the value is below 1024, counting the steps to index the unit table.
	 * Example: 1,572,864 becomes 1.5 after two steps and is formatted as 1.50MB. Zero returns 0.0B
	 * through double concatenation.
	 */
	private String readableFileSize(double size) {
        if (size == 0)
        	return size + "B";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB", "PB" };
        int k = 0;
        while (size >= 1024) {
        	size /= 1024;
        	k ++;
        }
        return df.format(size) + units[k];
    }
	
	/**
	 * 计算下载进度显示
	 * @param fileSize 文件大小
	 * @param downlaodSize 文件下载完成大小
	 * @return 格式化后的文件下载进度
	 */
	private String downloadProgressSize(double fileSize, double downlaodSize) {
		// Example: 524,288 of 1,048,576 bytes gives 512.00KB/1.00MB. Once the download is
		// complete, only the total is shown.
		String items = "0b/0b";
		if (fileSize == 0) {
			return items;
		} else if(fileSize <= downlaodSize) {
			return items = readableFileSize(fileSize);
		} else {
			items = readableFileSize(downlaodSize) + "/" + readableFileSize(fileSize);
		}
		return items;
	}
	/**
	 * 计算下载进度
	 * @param fileSize 文件大小
	 * @param downlaodSize 文件下完成大小
	 * @return 文件下载进度
	 */
	private double downloadProgress(double fileSize, double downlaodSize) {
		// The completion check comes first, so a zero size with zero downloaded returns 1.
		if (fileSize <= downlaodSize) {
			return 1;
		} else if (fileSize == 0){
			return 0;
		} else {
			return downlaodSize / fileSize;
		}
	}
	
	/**
	 * 计算下载进度显示
	 * @param fileSize 文件大小
	 * @param downlaodSize 文件下载完成大小
	 * @param i 运算倍数
	 * @return 百分比形式的下载进度
	 */
	private String downloadProgress(double fileSize, double downlaodSize, int i) {
		// Truncates to a whole percent, e.g. 0.499 becomes 49%. A zero size yields 0.0% because
		// the double is concatenated.
		String items = "";
		if (fileSize == 0) {
			return items + fileSize + "%";
		} else {
			return items + (int) (downloadProgress(fileSize, downlaodSize) * i) + "%";
		}
	}

}
