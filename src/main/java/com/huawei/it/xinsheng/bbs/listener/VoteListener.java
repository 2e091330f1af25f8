package com.huawei.it.xinsheng.bbs.listener;

import com.huawei.it.xinsheng.bbs.bean.VotePostData;

import java.util.List;

/** Told by a thread's poll (ui.VoteLayout) to submit the chosen options; it reports how the vote went. */
public interface VoteListener {
    void submitVotes(List<VotePostData> votes);

    /** -1 failed, 0 voted; other values while the vote is under way. */
    int getVoteState();
}
