/*
 * Binds one list row that shows two short videos side by side from a VideoTwoItem. refreshView
 * fills each half or hides it, using the view fields that initView assigns. Tapping a half fills
 * empty names and avatars in the fragment's whole list with the defaults. It then opens the pager
 * activity with that list and the tapped video's list index.
 */
package app.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.shortvideo.ShortVideoListFragment;
import com.huawei.it.xinsheng.app.video.shortvideo.ShortVideoPagerActivity;
import com.huawei.it.xinsheng.app.video.shortvideo.SpaceShortVideoPagerActivity;
import com.huawei.it.xinsheng.app.video.shortvideo.list.VideoTwoItem;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import app.utils.StringUtils2;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

public class VideoTwoItemHolder2 extends BaseHolder {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String logTag = this.getClass().getSimpleName();

    /**
     * Its listResultData is changed in place and sent whole on every tap.
     */
    private final ShortVideoListFragment fragment;
    private View item1View;
    private ImageView item1Cover;
    private TextView item1WatchNum;
    private TextView item1Title;

    private View item2View;
    private ImageView item2Cover;
    private TextView item2WatchNum;
    private TextView item2Title;

    /**
     * Written into list entries whose maskName is null or empty, just before the pager opens.
     */
    private String defaultMaskName;
    /**
     * Same treatment for entries whose avatarUrl is null or empty.
     */
    private String defaultAvatarUrl;
    /**
     * Only passed on as the "maskId" extra.
     */
    private String maskId;

    public VideoTwoItemHolder2(Context context, String maskId, String defaultMaskName, String defaultAvatarUrl, ShortVideoListFragment fragment) {
        super(context);
        this.fragment = fragment;
        this.maskId = maskId;
        this.defaultMaskName = defaultMaskName;
        this.defaultAvatarUrl = defaultAvatarUrl;
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.short_video_two_item);
        item1View = view.findViewById(R.id.video_item_1);
        item1Cover = view.findViewById(R.id.video_preImg_1);
        item1WatchNum = view.findViewById(R.id.video_watchNum_1);
        item1Title = view.findViewById(R.id.video_title_1);
        item1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UemTracker.trackEvent(view);
                Logger2.debug(logTag, "View onClick: videoItem1");
                Intent videoPagerIntent;
                // The space variant of the pager opens when the fragment is showing space videos;
                // otherwise the plain short-video pager opens.
                if (fragment.isSpaceVideo()) {
                    videoPagerIntent = new Intent(mContext, SpaceShortVideoPagerActivity.class);
                } else {
                    videoPagerIntent = new Intent(mContext, ShortVideoPagerActivity.class);
                }
                // Fills the defaults into every entry, not only the tapped one, before the list is
                // put on the intent, so the pager receives the filled-in values.
                for (int i = 0; i < fragment.listResultData.data.size(); i++) {
                    if (TextUtils.isEmpty(fragment.listResultData.data.get(i).maskName)) {
                        fragment.listResultData.data.get(i).maskName = defaultMaskName;
                    }
                    if (TextUtils.isEmpty(fragment.listResultData.data.get(i).avatarUrl)) {
                        fragment.listResultData.data.get(i).avatarUrl = defaultAvatarUrl;
                    }
                }
                videoPagerIntent.putExtra("videos", fragment.listResultData);
                // The formula treats row n as holding list entries 2n and 2n+1; the left video of
                // row 3 opens at index 6.
                videoPagerIntent.putExtra("position", getCurrentPosition() * 2);
                // The current page of the fragment's list goes along with the videos.
                videoPagerIntent.putExtra("page", fragment.getCurrentPage());
                videoPagerIntent.putExtra("maskId", maskId);
                videoPagerIntent.putExtra("showPortraitBack", true);
                // Sends the short-video list URL under the "url" extra.
                videoPagerIntent.putExtra("url", UrlManager.videoUrl("videoType", "SHORT_VIDEO"));
                mContext.startActivity(videoPagerIntent);
            }
        });

        item2View = view.findViewById(R.id.video_item_2);
        item2Cover = view.findViewById(R.id.video_preImg_2);
        item2WatchNum = view.findViewById(R.id.video_watchNum_2);
        item2Title = view.findViewById(R.id.video_title_2);
        // Same as the left half except for the index.
        item2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UemTracker.trackEvent(view);
                Logger2.debug(logTag, "View onClick: videoItem2");
                Intent videoPagerIntent;
                if (fragment.isSpaceVideo()) {
                    videoPagerIntent = new Intent(mContext, SpaceShortVideoPagerActivity.class);
                } else {
                    videoPagerIntent = new Intent(mContext, ShortVideoPagerActivity.class);
                }
                for (int i = 0; i < fragment.listResultData.data.size(); i++) {
                    if (TextUtils.isEmpty(fragment.listResultData.data.get(i).maskName)) {
                        fragment.listResultData.data.get(i).maskName = defaultMaskName;
                    }
                    if (TextUtils.isEmpty(fragment.listResultData.data.get(i).avatarUrl)) {
                        fragment.listResultData.data.get(i).avatarUrl = defaultAvatarUrl;
                    }
                }
                videoPagerIntent.putExtra("videos", fragment.listResultData);
                // The right video of row 3 opens at index 7.
                videoPagerIntent.putExtra("position", getCurrentPosition() * 2 + 1);
                videoPagerIntent.putExtra("page", fragment.getCurrentPage());
                videoPagerIntent.putExtra("maskId", maskId);
                videoPagerIntent.putExtra("showPortraitBack", true);
                videoPagerIntent.putExtra("url", UrlManager.videoUrl("videoType", "SHORT_VIDEO"));
                mContext.startActivity(videoPagerIntent);
            }
        });
        return view;
    }

    @Override
    public void refreshView() {
        // The row data must be a VideoTwoItem, or the cast fails.
        VideoTwoItem item = (VideoTwoItem) getData();
        if (item.videoItem1 != null) {
            item1View.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mContext, item1Cover, item.videoItem1.coverUrl);
            // The count is turned into a string before formatNumber2Wan formats it.
            item1WatchNum.setText(StringUtils2.formatNumber2Wan(String.valueOf(item.videoItem1.viewCount)));
            item1Title.setText(item.videoItem1.title);
        } else {
            // INVISIBLE still takes its space in the layout, so the other half does not shift when
            // one video is missing.
            item1View.setVisibility(View.INVISIBLE);
        }

        if (item.videoItem2 != null) {
            item2View.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mContext, item2Cover, item.videoItem2.coverUrl);
            item2WatchNum.setText(StringUtils2.formatNumber2Wan(String.valueOf(item.videoItem2.viewCount)));
            item2Title.setText(item.videoItem2.title);
        } else {
            // Same for the right half, for example when the last row has only one video.
            item2View.setVisibility(View.INVISIBLE);
        }
    }
}
