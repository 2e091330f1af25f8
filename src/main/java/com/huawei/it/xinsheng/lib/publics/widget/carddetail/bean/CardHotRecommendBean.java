/*
 * A related-thread link shown under a card, with its url, title, index and flags; as an
 * ILinkModlueAble it reports relatedurl and the fixed type "forum" for every item.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class CardHotRecommendBean extends BaseCardBean implements ILinkModlueAble{
	public String tid;
	public String relatedurl;
	public String title;
	public int index;

	@Override
	public String getUrl() {
		return this.relatedurl;
	}

	@Override
	public String getType() {
		return "forum";
	}

	@Override
	public BasePresenter createPresenter(BaseView view) {
		// Returns null, so no presenter is created for this card.
		return null;
	}

    public boolean isLast;

    public String isQuestion;
}
