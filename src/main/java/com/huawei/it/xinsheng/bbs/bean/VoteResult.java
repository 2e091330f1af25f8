/*
 * One vote question with its options and tallies. has_vote drives the checks: "0" allows voting
 * unless a session feature flag is on, "1" means already voted and is what setVoted writes, and
 * the default "" does neither; multiple choice holds when max exceeds 1.
 */
package com.huawei.it.xinsheng.bbs.bean;

import android.content.Context;

import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VoteResult extends BaseBean {
    public String vote_id = "";

    public String has_vote = "";


    public int max = 0;

    /**
     * CardDetailVoteResult.setVoted raises sum by one per vote and divides each option's num by it
     * to get percent.
     */
    public int sum = 0;

    public String title = "投票";

    public static class Options extends BaseBean {
        public String id;

        public String name;

        public int index;

        public int num;

        public int bgcolor;

        public boolean isSelect;

        public String percent;// 投票百分比
    }

    public List<Options> opts;

    public boolean isMulSelect() {
        return max > 1;
    }

    public boolean isVoteEnable(Context context) {
        if (!"0".equals(this.has_vote))
            return false;
        else {
            if (UserSession.isFeatureEnabled(context))
                return false;
            return true;
        }
    }
    public boolean isVoted() {
        return "1".equals(this.has_vote);
    }

    public void setVoted() {
        this.has_vote = "1";
    }
}
