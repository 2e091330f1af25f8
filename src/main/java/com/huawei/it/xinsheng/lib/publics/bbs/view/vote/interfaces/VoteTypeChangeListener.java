package com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces;

/**
 * Told when the user switches a vote between text, image and audio options.
 */
public interface VoteTypeChangeListener {

    void selectTextVote();

    void selectImageVote();

    void selectAudioVote();
}
