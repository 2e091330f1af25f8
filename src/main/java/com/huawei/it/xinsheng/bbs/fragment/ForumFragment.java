package com.huawei.it.xinsheng.bbs.fragment;

/** The recommended board (fid -1) of BbsInfoManager, shown as a board. */
public class ForumFragment extends BoardFragment {
}
