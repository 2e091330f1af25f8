/*
 * Share page of the more menu. It inflates a night or day share layout into itself and wires the
 * share-notes row. A click starts PaperShareEmailActivity with the current article's ids and
 * title, read from the host ArticleDetailsActivity, then asks the host, as OnPaperEventListener,
 * to close the dialog.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;
import com.huawei.it.xinsheng.paper.activity.PaperShareEmailActivity;
import com.huawei.it.xinsheng.paper.impl.OnPaperEventListener;

public class MoreMenuShareView extends RelativeLayout implements View.OnClickListener{
	private RelativeLayout rly_share_email = null;
	private OnPaperEventListener listener = null;
	private ArticleDetailsActivity activity = null;
	
	public MoreMenuShareView(Context context,String dis_mode) {
		super(context);
		if ("1".equals(dis_mode)) {
			LayoutInflater.from(context).inflate(R.layout.paper_more_share_layout_night, this, true);
		}else{
			LayoutInflater.from(context).inflate(R.layout.paper_more_share_layout, this, true);
		}
		
		// Both casts are optional. listener and activity stay null when the context is not of that
		// type.
		if (context instanceof OnPaperEventListener) {
			this.listener = (OnPaperEventListener) context;
		}
		if (context instanceof ArticleDetailsActivity) {
			this.activity = (ArticleDetailsActivity) context;
		}
		initView();
		initListener();
	}

	private void initListener() {
		rly_share_email.setOnClickListener(this);
	}

	private void initView() {
		rly_share_email = (RelativeLayout) super.findViewById(R.id.layout_share_notes);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getContext(), PaperShareEmailActivity.class);
		// The extras are read at click time, so they describe whichever article the activity holds
		// at that moment.
		intent.putExtra("sortId",activity.getSortId());
		intent.putExtra("cateId", activity.getCateId());
		intent.putExtra("infoId",activity.getInfoId());
		intent.putExtra("pageId",activity.getPageId());
		intent.putExtra("userId",activity.getUserId_2());
		intent.putExtra("title",activity.getArticleTitle());
		getContext().startActivity(intent);
		// The dialog is closed only after startActivity, and only when the host implements
		// OnPaperEventListener.
		if (listener != null) {
			this.listener.dismissDialog();
		}
	}

}
