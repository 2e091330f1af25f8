/*
 * Controls the download overlay on one picture frame: a cover layer, a circular progress view, a
 * progress text, a wait icon and a pause icon, all found once in the constructor. Each handle
 * method sets the visibility of all five for one download state, so calling any one fully replaces
 * the previous state. The pause icon view doubles as the failure face, which is why pause and
 * failure each clear the image property the other one set.
 */
package com.huawei.it.xinsheng.paper.bean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.paper.view.CircleProgress;

public class ViewHolder {
	CircleProgress pro;
	TextView proReport;
	ImageView pauseBtn;
	ImageView waitBtn;
	View converView;

	/**
	 * All five views must exist inside picWrapper; the lookups happen once and later state changes
	 * reuse them.
	 */
	public ViewHolder(FrameLayout picWrapper) {
		pro = (CircleProgress) picWrapper.findViewById(R.id.download_pro);
		proReport = (TextView) picWrapper.findViewById(R.id.progess_report);
		converView = picWrapper.findViewById(R.id.cover_color);
		pauseBtn = (ImageView) picWrapper.findViewById(R.id.download_pause);
		waitBtn = (ImageView) picWrapper.findViewById(R.id.download_wait);
	}

	/**
	 * handleComplete:下载完成，将所有的覆盖和覆盖元素都取消显示
	 */
	public void handleComplete() {
		converView.setVisibility(View.GONE);
		waitBtn.setVisibility(View.GONE);
		pro.setVisibility(View.GONE);
		proReport.setVisibility(View.GONE);
		pauseBtn.setVisibility(View.GONE);
	}

	/**
	 * handleProgress:下载时输出状态，更新进度文字和下载进度
	 * 
	 * @param str
	 *            进度的字符串表示
	 */
	public void handleProgress(String str) {
		// str must be a decimal integer: "42" shows "42/100" and sets progress to 42, while a
		// non-numeric value throws NumberFormatException.
		proReport.setText(str + "/100");
		pro.setMainProgress(Integer.parseInt(str));
	}

	/**
	 * handleLoading:正在下载前，处理下载前状态 覆盖图层取消隐藏，下载进度和进度文字可见
	 */
	public void handleLoading() {
		// Progress text and ring become visible, but their values are left as before until
		// handleProgress updates them.
		converView.setVisibility(View.VISIBLE);
		proReport.setVisibility(View.VISIBLE);
		waitBtn.setVisibility(View.GONE);
		pro.setVisibility(View.VISIBLE);
		pauseBtn.setVisibility(View.GONE);
	}

	/**
	 * handleWait:等待下载，处理下载等待状态 覆盖图层取消隐藏，只显示等待图标
	 */
	public void handleWait() {
		converView.setVisibility(View.VISIBLE);
		proReport.setVisibility(View.GONE);
		waitBtn.setVisibility(View.VISIBLE);
		pro.setVisibility(View.GONE);
		pauseBtn.setVisibility(View.GONE);
	}

	/**
	 * handlePause:下载前，处理下载暂停状态 覆盖图层取消隐藏，暂停图标，点击下载图标可重新下载
	 */
	public void handlePause() {
		converView.setVisibility(View.VISIBLE);
		proReport.setVisibility(View.GONE);
		waitBtn.setVisibility(View.GONE);
		pro.setVisibility(View.GONE);
		pauseBtn.setVisibility(View.VISIBLE);
		// Clears any failure face left in the background before setting the pause image.
		pauseBtn.setBackgroundResource(0);
		pauseBtn.setImageResource(R.drawable.download_pause);
	}

	/**
	 * handleFailed:下载失败，处理下载失败状态 隐藏覆盖图层，显示下载失败表情
	 */
	public void handleFailed() {
		converView.setVisibility(View.GONE);
		waitBtn.setVisibility(View.GONE);
		pro.setVisibility(View.GONE);
		proReport.setVisibility(View.GONE);
		pauseBtn.setVisibility(View.VISIBLE);
		// Removes the pause image so only the failure face set as background shows.
		pauseBtn.setImageDrawable(null);
		pauseBtn.setBackgroundResource(R.drawable.face6);
	}

	/**
	 * handleDelete:图片删除，隐藏覆盖图层及所有覆盖元素
	 */
	public void handleDelete() {
		converView.setVisibility(View.GONE);
		waitBtn.setVisibility(View.GONE);
		pro.setVisibility(View.GONE);
		proReport.setVisibility(View.GONE);
		pauseBtn.setVisibility(View.GONE);
		// The view is hidden but keeps the failure face as background, which a later handlePause
		// clears.
		pauseBtn.setBackgroundResource(R.drawable.face6);
	}
}
