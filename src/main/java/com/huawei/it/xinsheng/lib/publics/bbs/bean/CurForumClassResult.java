/*
 * Bundles one ForumHeadClassResult with a list of them, keeping both in a non-static inner holder
 * that the outer getters and setters read and write directly.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CurForumClassResult extends BaseBean {

	private static final long serialVersionUID = 2197159768225136383L;

	/**
	 * Both holder fields start non-null, as an empty result and an empty list, so getters return
	 * them until a setter replaces them.
	 */
	private Inner inner = new Inner();

	public class Inner extends BaseBean{
		private ForumHeadClassResult result = new ForumHeadClassResult();
		private List<ForumHeadClassResult> resultList = new ArrayList<ForumHeadClassResult>();
	}

	public ForumHeadClassResult getResult() {
		return inner.result;
	}

	public void setResult(ForumHeadClassResult result) {
		inner.result = result;
	}

	public List<ForumHeadClassResult> getListForumHeadClassResult() {
		return inner.resultList;
	}

	public void setListForumHeadClassResult(
			List<ForumHeadClassResult> resultList) {
		inner.resultList = resultList;
	}

}
