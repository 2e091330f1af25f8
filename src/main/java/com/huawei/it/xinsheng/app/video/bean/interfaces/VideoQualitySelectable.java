package com.huawei.it.xinsheng.app.video.bean.interfaces;

import java.util.List;

/**
 * A video whose definition can be picked: entries are {label, url}, and the index says which one
 * plays.
 */
public interface VideoQualitySelectable {

    List<String[]> zgetQualityList();

    int zgetQualityIndex();

    void zsetQualityIndex(int i);
}
