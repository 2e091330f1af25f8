/*
 * Callbacks to query vote state, record a vote and start voting.
 */
package com.huawei.it.xinsheng.bbs.interfaces;

public interface OnVoteListener {
  boolean isVoted();
  int getVoteState();
  void updateVote(String voteId);
  void startVote(final String uid,final String tid,String voteIds);
}
