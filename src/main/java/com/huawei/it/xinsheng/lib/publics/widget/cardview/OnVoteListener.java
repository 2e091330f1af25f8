package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import java.util.List;

/**
 * Sends a card's poll answers, and tells how the sending went: 0 sent, -1 failed.
 */
public interface OnVoteListener {
    void startVote(List<VotePostData> votePostDatas);

    int getVoteState();
}
