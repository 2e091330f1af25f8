/*
 * Builds the admin list of attachments awaiting review. A header shows the count and a verify-all
 * button, then comes one row per attachment, with a preview for image types. Each row has delete
 * and verify-or-cancel buttons. A click shows a progress dialog and calls one of the abstract
 * apply methods, which subclasses implement. The public result callbacks then hide the dialog and
 * update rows in place. Rows are looked up by attachment id, and status "0" means pending.
 */
package com.huawei.it.xinsheng.bbs.view.impl;

import android.app.Activity;
import com.huawei.it.xinsheng.bbs.activity.module.SourcePictureViewActivity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.bbs.bean.MaskResult;
import com.huawei.it.xinsheng.bbs.bean.PictureResult;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * 待审核附件的界面加载model
 */

public abstract class AdminViewVerifyAttachLayout extends LinearLayout {

	private UploadProgressDialog progressDialog;
	private LayoutInflater inflater;

	/**
	 * The list from setAttachments, changed in place by the result callbacks. With the header at
	 * child 0, entry i is shown by child i+1.
	 */
	protected ArrayList<AttachResult> attachResults;
	/**
	 * Row view per attachment id, used by refreshItem and delete; a repeated id keeps only the
	 * later row.
	 */
	private HashMap<String, View> itemViews;
	private TextView countView, verifyAllView;
	private String currentUserId;

	private OnAttachChangedListener listener;
	/**
	 * Handed back to the listener in onDone, as given together with it.
	 */
	private int listenerPosition;
	public AdminViewVerifyAttachLayout(Context context) {
		super(context);
		init(context);
	}

	public AdminViewVerifyAttachLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdminViewVerifyAttachLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setVisibility(View.VISIBLE);
		inflater = LayoutInflater.from(context);
		itemViews = new HashMap<String, View>();
		progressDialog = ToastUtil.createProgressDialog(getContext(), 0);
		currentUserId = ToastUtil.getUserId(getContext());
	}

	public void setAttachments(ArrayList<AttachResult> results,
			boolean needVerify) {
		setVisibility(View.VISIBLE);
		if (getChildCount() > 0) {
			removeAllViews();
		}
		// Kept even when null; in that case the layout stays empty.
		attachResults = results;
		if (results == null) {
			return;
		}
		// The header is added only when there is at least one attachment, and before the rows,
		// which keeps it at child index 0.
		if (results.size() > 0) {
			initHeader();
		}
		for (int i = 0; i < results.size(); i++) {
			addAttachItem(results.get(i), i);
		}
	}

	//init item header
	private void initHeader() {
		View view = inflater.inflate(R.layout.admin_layout_verify_attach_item_all_handle,
				this, false);
		addView(view);
		countView = (TextView) view.findViewById(R.id.admin_view_header_num_tv);
		verifyAllView = (TextView) view
				.findViewById(R.id.admin_view_header_verify_tv);
		updateCountText();
		updateVerifyAllButton();
		verifyAllView.setOnClickListener(new VerifyAllClickListener(this));
	}

	private void updateCountText() {
		countView.setText("共" + attachResults.size() + "个附件");
		// Once the last attachment is deleted, the header is removed too, leaving the layout
		// empty.
		if(attachResults.size() == 0){
			this.removeAllViews();
		}
	}

	/**
	 * True for an empty list. Only status "0" counts as pending; any other value counts as
	 * verified.
	 */
	final boolean isAllVerified() {
		for (AttachResult a : attachResults) {
			if ("0".equals(a.getStatus())) {
				return false;
			}
		}
		return true;
	}

	public void addAttachItem(AttachResult result, int offset) {
		if (result == null)
			return;
		// Image types, judged by extension, get a picture row with a preview; all others get a
		// plain detail row.
		if (FileTypeChecker.isImageFile(result.getExtension())) {
			addPictureItem(result, offset);
		} else {
			View view = inflater.inflate(
					R.layout.admin_layout_verify_attach_item_detail, this, false);
			addView(view);
			itemViews.put(result.getAttachId(), view);
			bindDetail(view, result, offset);
		}
	}

	//添加图片类型
	private void addPictureItem(AttachResult result, int offset) {
		View view = inflater.inflate(R.layout.admin_layout_verify_attach_item_detail_pic,
				this, false);
		itemViews.put(result.getAttachId(), view);
		addView(view);
		ImageView img = (ImageView) view
				.findViewById(R.id.admin_view_picture_iv);
		// In a picture row the detail fields sit in an inner layout. refreshItem still finds them
		// from the outer row view, since findViewById searches descendants.
		bindDetail(view.findViewById(R.id.admin_view_item_detail_ll), result,
				offset);
		ImageLoader.getInstance().loadImage(getContext(), img, result.getUrl());
		img.setOnClickListener(new PictureClickListener(this,result));
	}

	/**
	 * Fills one row. Status "0" reads as pending with a verify button; any other status reads as
	 * verified with a cancel button. An empty download count shows "0".
	 */
	private void bindDetail(View view, AttachResult result, int offset) {
		TextView name, size, delete, status, download, reason, handle;
		name = (TextView) view.findViewById(R.id.admin_view_detail_attach_name_tv);
		size = (TextView) view.findViewById(R.id.admin_view_detail_attach_size_tv);
		delete = (TextView) view.findViewById(R.id.admin_view_detail_delete_tv);
		status = (TextView) view
				.findViewById(R.id.admin_view_detail_verify_status_tv);
		download = (TextView) view
				.findViewById(R.id.admin_view_detail_download_num_tv);
		reason = (TextView) view
				.findViewById(R.id.admin_view_detail_handle_maskname_tv);
		handle = (TextView) view.findViewById(R.id.admin_view_detail_handle_tv);

		name.setText(result.getName());
		name.setCompoundDrawablesWithIntrinsicBounds(XsViewUtil.getSignAccessoryImage(result.getExtension()), 0, 0, 0);
		size.setText(formatSize(result.getSize()));
		status.setText("0".equals(result.getStatus()) ? "待审核" : "已审核");
		download.setText(TextUtils.isEmpty(result.getTotaldowns()) ? "0"
				: result.getTotaldowns());
		reason.setText(result.getAuditLog());
		handle.setText("0".equals(result.getStatus()) ? getContext().getString(
				R.string.admin_res_verify) : getContext().getString(
				R.string.admin_res_cancel));
		delete.setOnClickListener(new DeleteClickListener(this,result));
		handle.setOnClickListener(new HandleClickListener(this,result));
	}

	/**
	 * Turns a size in bytes into a label with one or two decimals: above 1048576 bytes in M,
	 * otherwise in KB. For example, "1536" gives "(1.5KB)" and "3145728" gives "(3.0M)". "500"
	 * gives "(.49KB)", since the pattern needs no integer digit, and "1048576" stays "(1024.0KB)".
	 * Empty input gives "", and a non-numeric string throws NumberFormatException.
	 */
	private String formatSize(String sizeString) {
		String result = "";
		if (TextUtils.isEmpty(sizeString)) {
			result = "";
		} else {
			DecimalFormat df = new DecimalFormat("#.0#");
			int size = Integer.parseInt(sizeString);
			if (size > 1*1024*1024) {
				result = "(" + df.format(size * 1.0 / (1024 * 1024)) + "M)";
			} else {
				result = "(" + df.format(size * 1.0 / 1024) + "KB)";
			}
		}
		return result;
	}

	/**
	 * 全部审核回调 更新界面所有附件状态
	 */
	public void onVerifyAllResult(PictureResult result, String status) {
		hideProgress();
		// The status argument is flipped: "0" sets every attachment to "1", verified, and any
		// other value sets them all to "0".
		String statusString = status.equals("0") ? "1" : "0";
		String maskName = "";
		// The same maskName becomes the audit log of every row; it stays empty unless the data is
		// a MaskResult with a name.
		if(result.data!=null && result.data instanceof MaskResult){
			MaskResult info = (MaskResult)result.data;
			if(info.mask.maskName!=null){
				maskName = info.mask.maskName;
			}
		}
		
		// Each row is refreshed, and the verify-all button relabelled, as the loop goes.
		for (int i = 0; i < attachResults.size(); i++) {
			AttachResult aResult = attachResults.get(i);
			aResult.setStatus(statusString);
			aResult.setAuditLog(maskName);
			refreshItem(i);
			updateVerifyAllButton();
		}
	}

	private void updateVerifyAllButton() {
		if (isAllVerified()) {
			verifyAllView.setText(getContext().getString(
					R.string.admin_res_all_cancel));
		} else {
			verifyAllView.setText(getContext().getString(
					R.string.admin_res_all_verify));
		}
	}

	/**
	 * 审核与取消回调 更新界面指定附件状态
	 */
	public void onVerifyResult(PictureResult result, String attachId) {
		hideProgress();
		// Nothing changes on failure or for an id not in the list; on success that one status
		// flips.
		if (result.isSuccess()) {
			int position = indexOfAttach(attachId);

			if (position != -1) {
				// Only "1" flips to "0"; any other status, including "0", becomes "1".
				if ("1".equals(attachResults.get(position).getStatus())) {// 切换状态
					attachResults.get(position).setStatus("0");
				} else {
					attachResults.get(position).setStatus("1");
				}
				String maskName = "";
				if(result.data!=null && result.data instanceof MaskResult){
					MaskResult info = (MaskResult)result.data;
					if(info.mask.maskName!=null){
						maskName = info.mask.maskName;
					}
				}
				attachResults.get(position).setAuditLog(maskName);
				refreshItem(position);
				updateVerifyAllButton();
			}
		}
	}

	private void refreshItem(int index) {
		// A -1 from indexOfAttach is ignored; any other index must have a row in itemViews.
		if (index == -1) {
			return;
		}
		String status = attachResults.get(index).getStatus();
		View view = itemViews.get(attachResults.get(index).getAttachId());
		TextView statusView = (TextView) view
				.findViewById(R.id.admin_view_detail_verify_status_tv);
		TextView handle = (TextView) view
				.findViewById(R.id.admin_view_detail_handle_tv);
		TextView reason = (TextView) view
				.findViewById(R.id.admin_view_detail_handle_maskname_tv);
		reason.setText(attachResults.get(index).getAuditLog());
		if ("1".equals(status)) {
			statusView.setText("已审核");
			handle.setText(getContext().getString(R.string.admin_res_cancel));
		} else {
			statusView.setText("待审核");
			handle.setText(getContext().getString(R.string.admin_res_verify));
		}
	}

	/**
	 * 删除回调 删除界面指定附件
	 */
	public void onDeleteResult(PictureResult result, String atachId) {
		hideProgress();
		if (result.isSuccess()) {
			int position = indexOfAttach(atachId);
			if (position != -1) {
				// 第0个子视图是头部
				removeViewAt(position + 1);
				// The view, list entry and map entry are removed together, so child i+1 still
				// shows entry i. The count is then rebuilt.
				attachResults.remove(position);
				itemViews.remove(atachId);
				updateCountText();
			}
		}
	}

	private int indexOfAttach(String attachId) {
		// A null or empty id finds nothing; with repeated ids, the first match wins.
		if (TextUtils.isEmpty(attachId))
			return -1;
		int index = -1;
		for (int i = 0; i < attachResults.size(); i++) {
			if (attachId.equals(attachResults.get(i).getAttachId())) {
				index = i;
				break;
			}
		}
		return index;
	}

	public void showProgress() {
		// Guarded so repeated clicks do not show it twice; hideProgress likewise tolerates a
		// closed dialog.
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
	}

	public void hideProgress() {
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	public void onError(PictureResult result) {
		hideProgress();
		ToastUtil.showToast((CharSequence) result.message);
	}

	/**
	 * The listener gets the position given in setAttachChangedListener; progress is hidden either
	 * way.
	 */
	public void onDone(PictureResult result) {
		if(listener != null){
			listener.onAttachChanged(listenerPosition);
		}
		hideProgress();
	}
	
	protected abstract void applyVerifyAll(boolean isAllVerify);

	protected abstract void applyItemAudit(int auditResult, String maskName);

	protected abstract void applyItemRemove(String attachId);

	protected abstract void applyItemAuditLog(String attachId, String log);

	protected abstract String getTargetId();
	
	protected abstract String getModuleType();
	
	public interface OnAttachChangedListener{
		void onAttachChanged(int listenerPosition);
	}
	
	public void setAttachChangedListener(OnAttachChangedListener listener, int position){
		listenerPosition = position;
		this.listener = listener;
	}

	/** The header's button: verify every attachment, or cancel them all once all are verified. */
	class VerifyAllClickListener implements View.OnClickListener {
		VerifyAllClickListener(AdminViewVerifyAttachLayout layout) {
		}

		@Override
		public void onClick(View v) {
			showProgress();
			// Sends true while any attachment is pending, and false once all are verified, to
			// cancel them all.
			applyVerifyAll(!isAllVerified());
		}
	}

	/** A picture attachment opens full screen. */
	class PictureClickListener implements View.OnClickListener {
		private final AttachResult result;

		PictureClickListener(AdminViewVerifyAttachLayout layout, AttachResult result) {
			this.result = result;
		}

		@Override
		public void onClick(View v) {
			// The context must be an Activity, or this cast throws ClassCastException.
			SourcePictureViewActivity.start((Activity) getContext(), result.getUrl(), "1");
		}
	}

	/** An attachment's delete: the attachment is removed on the server. */
	class DeleteClickListener implements View.OnClickListener {
		private final AttachResult result;

		DeleteClickListener(AdminViewVerifyAttachLayout layout, AttachResult result) {
			this.result = result;
		}

		@Override
		public void onClick(View v) {
			showProgress();
			applyItemRemove(result.getAttachId());
		}
	}

	/** An attachment's verify or cancel, by its current status ("0" is pending). */
	class HandleClickListener implements View.OnClickListener {
		private final AttachResult result;

		HandleClickListener(AdminViewVerifyAttachLayout layout, AttachResult result) {
			this.result = result;
		}

		@Override
		public void onClick(View v) {
			showProgress();
			// Sends "1" as the log for a pending attachment and "0" for a verified one.
			applyItemAuditLog(result.getAttachId(), "0".equals(result.getStatus()) ? "1" : "0");
		}
	}
}
