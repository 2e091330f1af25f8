/*
 * Holds one on-demand special: its name, category and episode list, plus the id of the video now
 * playing. Both list getters convert the same specailList through HolderUtils.converListData, one
 * typed for the player and one for the list holder. This works because VideoVodSpecialInfoBean
 * implements both IVideoItemable and ListItemHolder.IListItemable.
 */
package com.huawei.it.xinsheng.app.video.bean;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoItemable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.HolderUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import video.module.detail.common.special.info.data.bean.VideoSpecialData;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 描述：点播专题
 */
public class VideoVodSpecialDeatilBean extends BaseBean implements VideoSpecialData {


    public String editName;
    public String categoryName;
    /**
     * Starts as an empty list, so the getters have a list to convert even when no episodes were
     * set.
     */
    public List<VideoVodSpecialInfoBean> specailList = new ArrayList<>();
    public String currenVideoId;

    @Override
    public List<IVideoItemable> zgetVideoListz() {
        return HolderUtils.converListData(specailList);
    }

    @Override
    public List<ListItemHolder.IListItemable> zgetVideoList() {
        return HolderUtils.converListData(specailList);
    }

    @Override
    public String zgetVideoListName() {
        return editName;
    }

    @Override
    public String zgetVideoListDesc() {
        return categoryName;
    }

    @Override
    public String zgetCurrenVideoId() {
        return currenVideoId;
    }
}
