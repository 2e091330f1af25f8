/*
 * Plays a video inline inside a card list row. The constructor wraps the card layout in a state
 * view with loading, error and success states. It builds the player, operate and bottom-operate
 * holders, which share one operate object, and releases that object when the activity is
 * destroyed. onBind sets the frame's aspect ratio, cover image and margin. prepare wires click
 * handlers, a player-event listener and an activity lifecycle listener, and unBind pauses playback
 * and removes both listeners. A play tap opens a web page, loads a local file from playUrl, or
 * requests video detail by id, and each playing path ends in startPrepareData.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.DownloadTask;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloaderKt;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ARouterHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.video.model.VideoUrlSet;
import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.bean.VideoVodDetailBean;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoLocalDetailBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoVodInfoCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VideoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleFrameLayout;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.io.File;
import java.io.IOException;

import app.component.base.SimpleLifeCycle;
import app.android.ThreadUtils;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.UriUtils;
import app.utils.ResourceUtils;
import framework.base.core.util.StringUtils;

import app.component.base.BaseActivity;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.ZShowView;

public class VideoViewHolder extends BaseCardViewHolder<VideoPartDefinition> implements View.OnClickListener {
    /**
     * Card bean set in onBind. It is read by prepare, unBind, the click handlers and both
     * listeners, and it also carries the pause flag and the local or remote detail used for
     * bookmarks.
     */
    private CardVideoBean mData;
    /**
     * Player event listener, created once per holder and reused. prepare adds it to the operate
     * object and unBind removes it.
     */
    private ISimpleVideoPlayerView iVideoPlayerView;
    /**
     * Activity lifecycle listener, created once per holder. It is registered in prepare and
     * unregistered in unBind, and it acts only while this card is the activated one.
     */
    private SimpleLifeCycle iLifeCycleAble;
    private BaseHolder<IVideoPlayerInfoable> mVideoPlayerHolder;
    private BaseHolder<IVideoPlayerInfoable> mVideoPlayerOperateHolder;
    private BaseHolder<IVideoDetailable> videoPlayerBottomOperateHolder;
    /**
     * Created by the player holder and handed to both operate holders. Every play, pause, screen,
     * prepare and release call goes through this one object.
     */
    private IVideoPlayerOperate iVideoPlayerOperate;
    private final ScaleFrameLayout fl_player;
    private final RecyclerView parentView;
    /**
     * Cast at field initialisation, so the context must be an Activity; the constructor and
     * prepare also cast it to BaseActivity.
     */
    private Activity activity = (Activity) this.context;
    /**
     * Its empty and error retry callbacks both rerun doRequest for the card that is currently
     * bound.
     */
    private final ZShowView xShowView;


    public VideoViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.common_xs_emptylayout_linearlayout);
        parentView = (RecyclerView) parent;
        // item_card_video is inflated inside the state view, so loading and error states replace
        // the card content in place.
        xShowView = new ZShowView(context, inflate(R.layout.item_card_video)) {
            @Override
            public void onEmptyRetry() {
                doRequest();
            }

            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                doRequest();
            }
        };
        xShowView.addSelf2View((ViewGroup) convertView);
        // Starts in the success state, so the cover image shows until a play request begins.
        xShowView.setStateSuccess();
        // Player holders are looked up by route name. The operate holders take the player's
        // operate object, which the player makes with its view: it is added first.
        mVideoPlayerHolder = (BaseHolder<IVideoPlayerInfoable>) ARouterHelper.getObject("com.huawei.it.xinsheng.app.video.holder.VideoPlayerHolder4HWPlayer", context);
        mVideoPlayerHolder.addSelf2View((ViewGroup) this.retrieveView(R.id.fl_content));
        iVideoPlayerOperate = ((IMediaPlayer) mVideoPlayerHolder).getIVideoPlayerOperate();
        mVideoPlayerOperateHolder = (BaseHolder<IVideoPlayerInfoable>) ARouterHelper.getObject("com.huawei.it.xinsheng.app.video.holder.VideoPlayerOperateHolder", context, iVideoPlayerOperate);
        videoPlayerBottomOperateHolder = (BaseHolder<IVideoDetailable>) ARouterHelper.getObject("com.huawei.it.xinsheng.app.video.holder.VideoPlayerBottomOperateHolder", context, iVideoPlayerOperate, mVideoPlayerOperateHolder);
        mVideoPlayerOperateHolder.attachHolder("bottom", videoPlayerBottomOperateHolder);
        mVideoPlayerOperateHolder.addSelf2View((ViewGroup) this.retrieveView(R.id.fl_content));
        // Runs once per holder. The object is released and destroyed only by the activity's
        // onDestroy listener below.
        iVideoPlayerOperate.create();
        fl_player = (ScaleFrameLayout) this.retrieveView(R.id.fl_contain);
        ((BaseActivity) (context)).registerLifeCycle(new SimpleLifeCycle() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                if (null != iVideoPlayerOperate) {
                    iVideoPlayerOperate.release();
                    iVideoPlayerOperate.destroy();
                }
                // The listener unregisters itself 233 ms later rather than inside the callback
                // that is currently running it.
                SimpleLifeCycle lifeCycle = this;
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) (context)).unRegisterLifeCycle(lifeCycle);
                    }
                }, 233);
            }
        });
    }

    /**
     * A non-empty playUrl takes the local-file path through downloadVideo. Otherwise the video
     * detail is requested by videoId.
     */
    private void doRequest() {
        // 优先检查本地播放
        if (StringUtils.isNotEmpty(this.mData.playUrl)) {
            xShowView.setStateLoading(true);
            downloadVideo(mData.playUrl);
        } else {
            // Captures the bean bound at request time, so the response can be checked against
            // whatever is bound when it arrives.
            final CardVideoBean requestData = this.mData;
            VideoUrlSet.reqVideoDetailInfoCard(context, String.valueOf(this.mData.videoId), new HttpResponseCallback<VideoVodInfoCardBean>(VideoVodInfoCardBean.class) {
                @Override
                public void onErrorResponse(int errorCode, String errorMsg) {
                    super.onErrorResponse(errorCode, errorMsg);
                    VideoViewHolder.this.xShowView.setStateError(errorMsg);
                }

                @Override
                public void onRequestPre() {
                    super.onRequestPre();
                    VideoViewHolder.this.xShowView.setStateLoading(true);
                    VideoViewHolder.this.setVisible(R.id.iv_video_play, false);

                }

                @Override
                public void onResponseClass(VideoVodInfoCardBean data) {
                    super.onResponseClass(data);
                    requestData.response = data;
                    // The response is stored and given setDefinition before the rebind check. Even
                    // a bean that is no longer bound keeps its detail, which onPlayProgress later
                    // uses for bookmarks.
                    requestData.response.detailData.setDefinition();
                    // If the holder was rebound to another card meanwhile, the player is not
                    // started and the state view just returns to success.
                    if (requestData != VideoViewHolder.this.mData) {
                        VideoViewHolder.this.xShowView.setStateSuccess();
                        return;
                    }
                    // Without visit rights the player is never prepared, and the state view shows
                    // the authority-rejected text.
                    if (data.detailData.canVisitThisVideo()) {
                        data.detailData.setDefinition();
                        VideoViewHolder.this.startPrepareData(data.detailData);
                    } else {
                        VideoViewHolder.this.xShowView.setStateError(ResourceUtils.getString(R.string.str_authority_reject));
                    }
                }
            });
        }

    }


    private void downloadVideo(String url) {
        String extName = ".mp4";
        // When the bean has no name, one derived from the URL with ".mp4" is written back to
        // mData.name, so later calls reuse the same file.
        String fileName = XsDownloaderKt.getFileNameByUrl(url, extName);
        if (TextUtils.isEmpty(mData.name)) {
            mData.name = fileName;
        }
        String containerFolder = FilePath.IMAGE_PATH;
        final File oriFile = new File(containerFolder, mData.name);
        // Rejects a name that resolves outside the container folder, such as "../x.mp4", and shows
        // an error instead of reading or downloading.
        if (!isInsideFolder(new File(containerFolder), oriFile)) {
            xShowView.setStateError("error");
            return;
        }
        // localDetailBean is set before the download starts, so onPlayProgress bookmarks by this
        // file URI rather than by a fetched remote detail.
        VideoLocalDetailBean videoLocalDetailBean = new VideoLocalDetailBean(UriUtils.getUriForFile(oriFile).toString());
        videoLocalDetailBean.isShowToggleScreen = true;
        mData.localDetailBean = videoLocalDetailBean;
        // An existing file is played directly, with no download.
        if (oriFile.exists()) {
            startPrepareData(videoLocalDetailBean);
        } else {

            XsDownloader.INSTANCE.startDownload(context, new DownloadTask(url, mData.name, containerFolder, false, false, new HttpResponseCallback<File>(File.class) {
                @Override
                public void onErrorResponse(int errorCode, String errorMsg) {
                    super.onErrorResponse(errorCode, errorMsg);
                    VideoViewHolder.this.xShowView.setStateError(errorMsg);
                }

                @Override
                public void onResponseClass(File data) {
                    super.onResponseClass(data);
                    // The download callback plays only if the file is actually on disk; otherwise
                    // it shows an error.
                    if (data.exists()) {
                        VideoViewHolder.this.startPrepareData(videoLocalDetailBean);
                    } else {
                        VideoViewHolder.this.xShowView.setStateError("error");
                    }
                }
            }), null);
        }
    }


    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. A separator is
     * appended to the base so that "/a/bc" does not count as inside "/a/b". Any IOException counts
     * as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Gives the same detail to all three holders before calling prepare on the operate object.
     * Then it hides the cover container and sets the success state.
     */
    private void startPrepareData(VideoLocalDetailBean videoLocalDetailBean) {
        videoPlayerBottomOperateHolder.setData(videoLocalDetailBean);
        mVideoPlayerOperateHolder.setData(videoLocalDetailBean);
        mVideoPlayerHolder.setData(videoLocalDetailBean);
        iVideoPlayerOperate.prepare();
        this.setVisible(R.id.rl_image_container, false);
        xShowView.setStateSuccess();
    }

    /**
     * Same steps as the local overload, but with the detail fetched from the server.
     */
    private void startPrepareData(VideoVodDetailBean videoVodDetailBean) {
        videoPlayerBottomOperateHolder.setData(videoVodDetailBean);
        mVideoPlayerOperateHolder.setData(videoVodDetailBean);
        mVideoPlayerHolder.setData(videoVodDetailBean);
        iVideoPlayerOperate.prepare();
        this.setVisible(R.id.rl_image_container, false);
        xShowView.setStateSuccess();
    }

    @Override
    public void prepare() {
        // The cover and the play button both open jumpUrl when it is set. Only the play button
        // falls back to doRequest.
        final int id = R.id.rl_image_container;
        setOnClickListener(id, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mData.jumpUrl)) {
                    ShowWebActivity.start(context, mData.jumpUrl, "", "");
                }
            }
        });
        final int id1 = R.id.iv_video_play;
        setOnClickListener(id1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mData.jumpUrl)) {
                    ShowWebActivity.start(context, mData.jumpUrl, "", "");
                    return;
                }
                doRequest();
            }
        });
        // Created once per holder. Its callbacks read mData at call time, so they act on whichever
        // card is bound now.
        if (null == iVideoPlayerView) {
            iVideoPlayerView = new ISimpleVideoPlayerView() {

                @Override
                public void onCompletion() {
                    super.onCompletion();
                    // Completion is recorded as a user pause, so neither onResume nor a rebind
                    // restarts playback.
                    mData.isUserPause = true;
                }

                @Override
                public void onFullScreen() {
                    super.onFullScreen();
                    // Only the activated card, the one last started or toggled, reacts to screen
                    // changes.
                    if (!mData.isActivated()) return;
                    fl_player.setFullScreen(true);
                    RecyclerView.LayoutManager manager = parentView.getLayoutManager();
                    // Scrolls this row to the top and freezes the list's layout, so the list
                    // cannot move away from the full-screen player.
                    if (manager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) manager).scrollToPositionWithOffset(getAdapterPosition(), 0);
                    } else if (manager instanceof StaggeredGridLayoutManager) {
                        ((StaggeredGridLayoutManager) manager).scrollToPositionWithOffset(getAdapterPosition(), 0);
                    }
                    parentView.setLayoutFrozen(true);
                    parentView.setPadding(0, 0, 0, 0);
                    if (!TextUtils.isEmpty(mData.videoId)) {
                        fl_player.setPadding(0, 0, 0, 0);
                    }
                    // A negative top margin of the title bar height plus 0.15 dp pulls the list up
                    // over the title bar.
                    int topMargin = (int) -ResourceUtils.getDimension(R.dimen.title_bar_height) - ResourceUtils.dpToPx(0.15f);
                    View view = activity.findViewById(R.id.fl_content_list);
                    if (null != view) {
                        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        linearLayoutParams.weight = 0;
                        linearLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        linearLayoutParams.topMargin = topMargin;
                    }
                    View topView = activity.findViewById(R.id.tv_top);
                    if (null != topView) {
                        topView.setVisibility(View.INVISIBLE);
                    }


                }

                @Override
                public void onSmallScreen() {
                    // Reverses onFullScreen: unfreezes the list, restores the horizontal padding,
                    // gives the list weight 1 with no top margin, and shows the top view again.
                    super.onSmallScreen();
                    if (!mData.isActivated()) return;
                    fl_player.setFullScreen(false);
                    parentView.setLayoutFrozen(false);
                    int spacing = (int) ResourceUtils.getDimension(R.dimen.activity_horizontal_margin);
                    parentView.setPadding(spacing, 0, spacing, 0);
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.fl_content_list).getLayoutParams();
                    linearLayoutParams.weight = 1;
                    linearLayoutParams.height = 0;
                    linearLayoutParams.topMargin = 0;
                    activity.findViewById(R.id.tv_top).setVisibility(View.VISIBLE);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    mData.isUserPause = false;
                    setVisible(R.id.view_arc, false);
                    // activatedId is a shared static. Setting it makes this card the one whose
                    // screen and lifecycle handlers act, and other cards ignore those events.
                    CardVideoBean.activatedId = mData.id;
                }

                @Override
                public void onPause() {
                    super.onPause();
                    mData.isUserPause = true;
                }

                @Override
                public void onPlayProgress(int currentPosition, int totalDuration) {
                    super.onPlayProgress(currentPosition, totalDuration);
                    // Position 0 is never stored as a bookmark.
                    if (currentPosition == 0) return;
                    // Local playback stores the bookmark by play URL. Remote playback stores it on
                    // the fetched detail, and with neither present nothing is saved.
                    if (mData.localDetailBean != null) {
                        // 设置书签
                        DefalutBookMarkHelper.Companion.zsetBookMarkTime(mData.localDetailBean.zgetPlayUrl(), currentPosition);
                    } else if (mData.response != null) {
                        mData.response.detailData.zsetBookMarkTime(currentPosition);
                    }
                }

                @Override
                public void onTogglePlay() {
                    super.onTogglePlay();
                    CardVideoBean.activatedId = mData.id;
                }

                @Override
                public void onToggleScreen() {
                    super.onToggleScreen();
                    CardVideoBean.activatedId = mData.id;
                }

            };
        }
        iVideoPlayerOperate.addVideoPlayerView(iVideoPlayerView);
        if (null == iLifeCycleAble) {
            // Created once per holder. Every callback returns early unless this card is activated.
            iLifeCycleAble = new SimpleLifeCycle() {
                @Override
                public void onResume() {
                    super.onResume();
                    // 只有播放的才控制暂停和播放
                    if (!mData.isActivated()) return;
                    if (!mData.isUserPause) {
                        iVideoPlayerOperate.startPlay();
                    }
                }

                @Override
                public void onPause() {
                    super.onPause();
                    if (!mData.isActivated()) return;
                    // Pausing because the activity paused leaves isUserPause false, so the
                    // onResume above restarts playback.
                    if (iVideoPlayerOperate.isPlaying()) {
                        iVideoPlayerOperate.pausePlay();
                        mData.isUserPause = false;
                    }
                }

                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    super.onConfigurationChanged(configuration);
                    if (!mData.isActivated()) return;
                    doConfigChange(configuration);
                    doSetFullFlag(configuration);
                }


                // Portrait maps to small screen and landscape to full screen; any other
                // orientation does nothing.
                private void doConfigChange(Configuration configuration) {
                    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        iVideoPlayerOperate.smallScreen();
                    } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        iVideoPlayerOperate.fullScreen();
                    }
                }

                // Keeps the window's full-screen flag in step with the orientation handled above.
                private void doSetFullFlag(Configuration configuration) {
                    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏
                    } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);      //全屏
                    }
                }
            };
        }
        ((BaseActivity) context).registerLifeCycle(iLifeCycleAble);
        // If the operate object still holds this card's play data, playback resumes unless the
        // user paused it, and the cover and play button stay hidden. If it holds another card's
        // data, the player is released and both are shown again.
        if (mData.isInitVideoData()) {
            // 仍然保持播放状态
            if (iVideoPlayerOperate.getIVideoPlayerInfoable() == mData.getPlayDataObj()) {
                if (!mData.isUserPause) {
                    iVideoPlayerOperate.startPlay();
                }
                this.setVisible(id, false);
                this.setVisible(id1, false);
            }
            // 已经切成了其他实体数据
            else {
                iVideoPlayerOperate.release();
                this.setVisible(id, true);
                this.setVisible(id1, true);
            }
        } else {
            this.setVisible(id, true);
            this.setVisible(id1, true);
        }
    }

    @Override
    public void onClick(View view) {
        ActivitySkipUtils.videoPlayVodSkip(this.context, String.valueOf(mData.videoId));
    }

    @Override
    public void unBind() {
        // A card playing its own data is paused without marking a user pause, so rebinding resumes
        // it. A card the user had paused shows the view_arc overlay instead. Both listeners are
        // then removed from the shared operate object and the activity.
        super.unBind();
        // 只有播放的才控制暂停和播放
        if (mData.isInitVideoData()) {
            // 仍然保持播放状态
            if (iVideoPlayerOperate.getIVideoPlayerInfoable() == mData.getPlayDataObj()) {
                if (!mData.isUserPause) {
                    if (iVideoPlayerOperate.isPlaying()) {
                        iVideoPlayerOperate.pausePlay();
                        mData.isUserPause = false;
                    }
                } else {
                    setVisible(R.id.view_arc, true);
                }
            }
        }

        if (null != iVideoPlayerView) {
            iVideoPlayerOperate.unregeditVideoPlayerView(iVideoPlayerView);
        }
        if (null != iLifeCycleAble) {
            ((BaseActivity) context).unRegisterLifeCycle(iLifeCycleAble);
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onBind(VideoPartDefinition data) {
        mData = data.data;
        // With a videoId the frame uses height/width 9/16. Otherwise it reads the ratio from the
        // image URL's width and height query parameters: width=800&height=600 gives 0.75, and
        // missing or unparsable values keep 1.
        if (!TextUtils.isEmpty(mData.videoId)) {
            fl_player.setScaleValue(9f / 16f);
        } else {
            fl_player.setScaleValue(1);
            try {
                Uri uri = Uri.parse(mData.imgUrl);
                String webWidth = uri.getQueryParameter("width");
                String webHeight = uri.getQueryParameter("height");
                if (!TextUtils.isEmpty(webWidth) && !TextUtils.isEmpty(webHeight)) {
                    fl_player.setScaleValue((Integer.parseInt(webHeight) * 1.0f) / Integer.parseInt(webWidth));
                }
            } catch (Exception e) {
                // 宽高参数无效时保持默认比例
            }
        }
        ImageLoader.getInstance().loadImage(context, (ImageView) retrieveView(R.id.iv_video_bg), mData.imgUrl);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        // Non-host cards in portrait get the card left margin; hosts, or any card in landscape,
        // sit flush.
        if (!data.data.isHost && activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            marginLayoutParams.leftMargin = (int) ResourceUtils.getDimension(R.dimen.card_marging_left);
        } else {
            marginLayoutParams.leftMargin = 0;
        }
        // The divider shows only on cards flagged isChinese.
        if (data.data.isChinese) {
            setVisible(R.id.v_line, true);
        } else {
            setVisible(R.id.v_line, false);
        }
    }
}
