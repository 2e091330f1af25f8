package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import java.util.List;

/**
 * An item that shows a row of small icon-and-text infos (views, replies, ...) under it.
 */
public interface ISimpleInfoWapperable {
    List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas();
}
