package com.huawei.it.xinsheng.bbs.fragment;

import android.os.Bundle;

import com.huawei.it.xinsheng.app.bbs.fragment.BbsFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.main.bean.ParameterBean;
import com.huawei.it.xinsheng.main.manager.BbsInfoManager;

/**
 * One forum board's list (BbsInfoManager.createFragment): the current forum tab on the board that
 * the "parameterBean" argument names (its fid as the one section, "fidStrs").
 */
public class BoardFragment extends BbsFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        ParameterBean parameter = (ParameterBean) args.getSerializable("parameterBean");
        TBoardBlockResult board = (TBoardBlockResult) parameter.getSerializable(
                BbsInfoManager.BbsParameter.KEY_BOARDBLOCK_INFO);
        args.putStringArray("fidStrs", new String[] {board.getFid()});
        super.onCreate(savedInstanceState);
    }
}
