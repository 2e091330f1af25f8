package module.video.player.core.base.detail.download;

import android.app.Activity;
import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.video.download.DownloadService;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;

/**
 * Downloads the video on screen: hands it to DownloadService (as the download manager resumes
 * one), which fetches it into the attachment folder and reports its progress.
 */
public final class VideoDownloadHelper {

    private static final String EXTRA = "com.huawei.xinsheng.intent.extra.";

    private VideoDownloadHelper() {
    }

    public static void download(Activity activity, IVideoDetailable video) {
        if (video == null) {
            return;
        }
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra(EXTRA + "DOWNLOAD_VIDEO_TITLE", video.zgetVideoTitle());
        intent.putExtra(EXTRA + "DOWNLOAD_VIDEO_INFO_ID", video.zgetVideoInfoId());
        intent.putExtra(EXTRA + "DOWNLOAD_VIDEO_PALY_TYPE", video.zgetVideoType());
        intent.putExtra(EXTRA + "DOWNLOAD_VIDEO_PIC_PATH", video.zgetVideoPreImg());
        intent.putExtra(EXTRA + "DOWNLOAD_VIDEO_NICKID", NickInfo.getMaskId());
        intent.putExtra(EXTRA + "DOWNLOAD_VIDEO_UID", UserInfo.getUserId());
        activity.startService(intent);
    }
}
