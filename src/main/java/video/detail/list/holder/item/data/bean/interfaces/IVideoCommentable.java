package video.detail.list.holder.item.data.bean.interfaces;

import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;

import java.util.List;

/** A comment on a video: its text, whom it answers, and the details shown under it. */
public interface IVideoCommentable {
    String zgetCommentContent();

    String zgetCommentTargetName();

    List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas();
}
