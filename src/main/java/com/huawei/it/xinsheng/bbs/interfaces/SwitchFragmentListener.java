package com.huawei.it.xinsheng.bbs.interfaces;

import com.huawei.it.xinsheng.ui.CModuleFragmentModel;

import java.util.ArrayList;

/**
 * switch module fragment interface which execute some operations like menu
 */
public interface SwitchFragmentListener {
  // fragment switch
  void switchContent(CModuleFragmentModel splitFragment);

  // left floater popup window mode change
  void changePopupWindowIndex(final int index);

  // fragment ui change
  void changeMenuMode(int mode);

  // fragment title change
  void changeTitleName(String titleName);

  // get fragment title
  String getTitleName();

  // init fragment show with some parameters
  void initFragmentShow(ArrayList<String> zones, String noticeAccounts);
}
