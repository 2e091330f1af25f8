/*
 * Backs the read-more/collapse button of a long reply: isExpandle records the current state and
 * exPandleContent holds the expanded content bean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyCollapsedContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyContentFexiable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.ReplyCollapsedContentPresenter;

import app.utils.ResourceUtils;

public class ReplyCollapsedContentBean extends BaseCardBean implements IReplyContentFexiable {

	public boolean isExpandle;
	/**
	 * Neither read nor assigned inside this class.
	 */
	public ReplyExpandleContentBean exPandleContent;
	
	@Override
	public boolean isExpandle() {
		return isExpandle;
	}
	
	@Override
	public String getButtonValue() {
		// The label names the next action: the collapse text while expanded, the read-more text
		// while not.
		if (isExpandle) {
			return ResourceUtils.getString(R.string.reply_Collapsed);
		}else{
			return ResourceUtils.getString(R.string.reply_read_more);
		}
	}


	@Override
	public BasePresenter createPresenter(BaseView view) {
		// The view must implement ReplyCollapsedContentContract.View or the cast throws
		// ClassCastException.
		return new ReplyCollapsedContentPresenter((ReplyCollapsedContentContract.View)view, this);
	}
 
}
