/*
 * Holds the state and per-question results of a vote post; setVoted updates the counts and
 * percentages locally after the user votes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 功能描述：投票类型帖子信息
 */
public class CardDetailVoteResult extends BaseBean {

    public String status = "";
    public String desc = "";
    public String start = "";
    public String end = "";
    /**
     * 参与人数
     */
    public int men = 0;
    public List<VoteResult> vote_data;

    /**
     * 是否可进行投票
     */
    public boolean isVoteEnable(Context context) {
        // Status "1" is the only votable state, and visitors can never vote.
        return "1".equals(status) && !UserInfo.isVisitor();
    }

    /**
     * 投票是否过期
     */
    public boolean isVoteExpired() {
        return "3".equals(status);
    }

    /**
     * Marks the vote as done with status "2" and updates every question in vote_data, which must
     * not be null. Each question's sum grows by one, each selected option by one, and percents are
     * recomputed, truncated to two decimals. Example: num 1 and sum 3 give 3333, then 33.33, shown
     * as "33.33%".
     */
    public void setVoted() {
        status = "2";
        int men1 = 0;
        for (VoteResult voteResult : vote_data) {
            voteResult.sum++;
            // If any question was already voted before this call, the participant count is not
            // increased.
            if (voteResult.isVoted()) {
                men1 = 1;
            }
            voteResult.setVoted();
            for (VoteResult.Options options : voteResult.opts) {
                if (options.isSelect) {
                    options.num++;
                }
                options.percent = String.valueOf((int) (options.num * 1.0f / voteResult.sum * 10000) / 100f) + "%";
            }
        }
        if (men1 == 0) {
            men++;
        }
    }
}
