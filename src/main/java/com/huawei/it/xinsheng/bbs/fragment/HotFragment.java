package com.huawei.it.xinsheng.bbs.fragment;

/** The 24-hour hot board (fid -2) of BbsInfoManager, shown as a board. */
public class HotFragment extends BoardFragment {
}
