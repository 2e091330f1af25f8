package video.module.detail.common.special.info.data.bean;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoItemable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import java.util.List;

/**
 * A video special (a list of videos played one after another): its videos, name, description and
 * the video playing now.
 */
public interface VideoSpecialData {

    List<IVideoItemable> zgetVideoListz();

    List<ListItemHolder.IListItemable> zgetVideoList();

    String zgetVideoListName();

    String zgetVideoListDesc();

    String zgetCurrenVideoId();

    final class Helper {
        private Helper() {
        }

        /** The id of the video after currentId in the list; null after the last or when not found. */
        public static String findVideoId(List<IVideoItemable> videos, String currentId) {
            for (int i = 0; videos != null && i < videos.size() - 1; i++) {
                if (videos.get(i).zgetVideoInfoId().equals(currentId)) {
                    return videos.get(i + 1).zgetVideoInfoId();
                }
            }
            return null;
        }
    }
}
