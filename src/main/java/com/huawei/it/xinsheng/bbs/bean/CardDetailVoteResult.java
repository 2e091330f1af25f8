/*
 * Vote card state with status, time window, voter count and per-question results; setVoted applies
 * the user's vote locally, and both checks read status.
 */
package com.huawei.it.xinsheng.bbs.bean;

import android.content.Context;

import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CardDetailVoteResult extends BaseBean {

	public String status = "";// 状态： 1可参与（进行中） 2已投票 3投票结束

	public String desc = "";

	public String start = "";
	public String end = "";
	public int men = 0;// 已投人数

	public List<VoteResult> vote_data;

	public void setVoted() {
		this.status = "2";
		boolean has_vote = false;
		for (VoteResult voteResult : vote_data) {
			voteResult.sum++;
			// Checked before setVoted below, so men grows only if no question was already marked
			// voted.
			if (voteResult.isVoted()) {
				has_vote = true;
			}
			voteResult.setVoted();
			for (VoteResult.Options o : voteResult.opts) {
				if (o.isSelect)
					o.num++;
				// Truncates to two decimals: num 1 of sum 3 gives 3333 / 100 = "33.33%".
				o.percent = String
						.valueOf((int) (10000.0f * ((float) o.num / (float) voteResult.sum)) / 100.0f)
						+ "%";
			}
		}
		if (!has_vote)
			men++;
	}

	public boolean isVoteEnable(Context context) {
		if (!"1".equals(this.status))
			return false;
		else {
			if (UserSession.isFeatureEnabled(context))
				return false;
			return true;
		}
	}

	public boolean isVoteExpired() {
		return "3".equals(this.status);
	}
}
