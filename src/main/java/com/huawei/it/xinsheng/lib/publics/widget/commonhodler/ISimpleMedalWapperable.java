package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;

import java.util.List;

/**
 * An item that shows its author's medals.
 */
public interface ISimpleMedalWapperable {
    List<MedalResult> getSimpleMedalDatas();
}
