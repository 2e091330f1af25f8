package com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces;

import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteImageOptionItemView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionItem;

/**
 * What a vote option row asks of the screen that holds it: pick or preview its picture, pick its
 * audio, refresh the send button and show the word count of the text being typed.
 */
public interface OnEditListener {

    void onPreviewPicture(VoteImageOptionItemView curVoteOptionItem);

    void onSelectAudio(VoteOptionItem curVoteOptionItem, String audioPath);

    void onSelectPicture(VoteOptionItem curVoteOptionItem);

    void onSendBtnUpdate();

    void onWordNumberShow(int currentNum, int totalNum);
}
