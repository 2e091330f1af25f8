/*
 * Shows a vertically paged feed of short HLS videos and keeps up to three ExoPlayer instances
 * alive: one playing the selected page and one preloaded, paused player for each neighbour. Page
 * selection in the ViewPager2 drives playVideo, which either starts a fresh player or promotes a
 * preloaded neighbour, then preloads the new neighbours. requestDetail and requestCheckvc send
 * per-video requests. Pull-to-refresh and load-more share one DataProtocol, whose callback
 * replaces or appends adapter items and uses the last item's sortNum as the paging cursor. Likes,
 * comments and sharing come through the adapter's action listener, and switching to landscape
 * locks paging while a video is full screen.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.android.ThreadUtils;
import app.utils.StringUtils2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoSize;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.SpaceVideoDetailBean;
import com.huawei.it.xinsheng.app.video.bean.VideoItemObj2;
import com.huawei.it.xinsheng.app.video.bean.VideoListResultJsonObject;
import com.huawei.it.xinsheng.app.video.view.ShortVideoTimeBar;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import protocol.ProtocolFactory;

import protocol.DataProtocol;

import http.MediaTypes;

import toast.ToastUtils;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

/**
 * Registered under a router path, so an instance can be created by path lookup instead of direct
 * construction.
 */
@Route(path = "/video/ShortVideoPagerFragment")
public class ShortVideoPagerFragment extends AppBaseFragment{

    private static final String TAG = "ShortVideoPagerFragment";

    protected ShortVideoListAdapter adapter;

    /**
     * Player bound to the selected page. It is released and replaced on every page change, and it
     * is null before the first play and after playCurVideo meets a null URL.
     */
    public SimpleExoPlayer mCurExoPlayer;
    /**
     * Preloaded player for the page after the last played one. It is prepared, paused once ready,
     * and handed over to mCurExoPlayer by playNext.
     */
    private SimpleExoPlayer mNextExoPlayer;
    /**
     * Preloaded player for the page before the last played one. It is paused once ready and handed
     * over by playPre.
     */
    private SimpleExoPlayer mPreExoPlayer;
    /**
     * Whether playback should resume when the page is shown again. It starts true so the first
     * display plays; setUserVisibleHint and onPause save it, and setUserVisibleHint and
     * onAfterResume apply it.
     */
    public boolean videoPlaying = true;
    public boolean isVisibleToUser;
    /**
     * True while the page is in landscape; while set, the full-screen button stays hidden and
     * video taps do nothing.
     */
    private boolean isLandScreen = false;
    /**
     * Taken from the showPortraitBack argument; when true, initController shows the portrait back
     * button on every page it sets up.
     */
    private boolean mShowPortraitBack;

    /**
     * Page currently selected, set in onPageSelected; player callbacks and backPressed use it to
     * find the visible page.
     */
    private int mCurPosition;

    /**
     * Start page from the arguments, default 0.
     */
    private int mPosition;
    /**
     * Page number from the arguments, default 1.
     */
    private int mPage;
    /**
     * Position played last. -1 means no player has been started, which makes playVideo build a
     * fresh player instead of swapping in a preloaded one.
     */
    private int mPrePosition = -1;
    /**
     * Last position seen by onPageSelected, used to ignore repeated callbacks for the same page.
     */
    private int oldPosition = -1;
    /**
     * sortNum of the last loaded item, sent as the lastSortnum cursor for load-more. 0 means no
     * list is loaded yet, which lets initViewData send the first request.
     */
    private int lastSortNum = 0;

    /**
     * Initial list from the arguments; null when none was passed or it was empty.
     */
    private ArrayList<VideoItemObj2> videoList;
    /**
     * Created with each preloaded player and passed to removeListener when that player is
     * promoted.
     */
    private PlayerReadyPauseListener nextPlayerEventListener;
    private PlayerReadyPauseListener prePlayerEventListener;

    public ShortVideoPagerFragment() {
    }

    /**
     * Creates an instance with no arguments, so onCreate falls back to position 0, page 1 and no
     * initial list.
     */
    public static ShortVideoPagerFragment newInstance() {
      return new ShortVideoPagerFragment();
    }

    /**
     * Packs the arguments under the keys onCreate reads back: videos, position, page and
     * showPortraitBack.
     */
    public static ShortVideoPagerFragment newInstance(VideoListResultJsonObject resultJsonObject, int position, int page,
                                                      boolean showPortraitBack) {
        ShortVideoPagerFragment fragment = new ShortVideoPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videos", resultJsonObject);
        bundle.putInt("position", position);
        bundle.putInt("page", page);
        bundle.putBoolean("showPortraitBack", showPortraitBack);

        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Pager with one full-screen page per video. Lookups here pass the int position, which boxes
     * to an Integer, so they only match pages whose tag equals that Integer.
     */
    protected ViewPager2 viewPager2;
    protected SmartRefreshLayout mRefreshLayout;
    /**
     * Paged list request shared by the first load, refresh and load-more. It is created in
     * initViewData, and the refresh listeners set in initContentView dereference it when they
     * fire.
     */
    protected DataProtocol protocol;

    @Override
    public View initContentView(Bundle savedInstanceState) {
      // mContext must be set before the adapter and StatusBarUtil use it.
      mContext = getActivity();
      View rootView = inflate(R.layout.activity_short_video_list);
      // videoList is null when no list was passed in; in that case items arrive through
      // replaceItems in the first page response.
      adapter = new ShortVideoListAdapter(mContext, videoList);
      viewPager2 = rootView.findViewById(R.id.vp_v);

      VideoActionListener actionListener = getOnPlayOptListener();

      adapter.setListener(actionListener);
      viewPager2.setAdapter(adapter);

      StatusBarUtil.setColor(mContext,0xff000000, false);
      // Keeps up to 6 pages on each side bound, so neighbour pages have views for setPlayer4View
      // and setFullScreenBtnVisible to find.
      viewPager2.setOffscreenPageLimit(6);
      // Fades a page's icons, summary and full-screen button as it moves off centre. For 0 <
      // position < 0.2 the alpha is 1 - 3 × position, so 0.1 gives 0.7; from 0.2 up to 1 it stays
      // at 0.4, and the negative side mirrors this. The portrait controller is hidden outright
      // once alpha drops below 0.95, after about 0.017 of a page of offset.
      viewPager2.setPageTransformer(( page, position) -> {
        float v;
        if (0F < position && position < 1F) {
          if (position < 0.2F) {
            v = 1 - position * 3;
          }else{
            v = 0.4F;
          }
        } else if (-1F < position && position < 0F) {
          if (position > -0.2F) {
            v = position * 3 + 1;
          }else{
            v = 0.4F;
          }
        } else {
          // The centred page, and any page outside the -1 to 1 window, is fully opaque.
          v = 1F;
        }
        if(v < 0.95f) {
          page.findViewById(R.id.portrait_controller).setAlpha(0);
        } else {
          page.findViewById(R.id.portrait_controller).setAlpha(1);
        }
        page.findViewById(R.id.icons).setAlpha(v);
        page.findViewById(R.id.summary).setAlpha(v);
        page.findViewById(R.id.full_screen).setAlpha(v);
      });

      // Jumps straight to the start page without animation.
      viewPager2.setCurrentItem(mPosition, false);
      // A non-zero start page is played by a delayed call. The 50 ms delay gives the pager time to
      // bind the page, because playVideo returns without playing when findViewWithTag finds
      // nothing.
      if (mPosition > 0) {
        ThreadUtils.runDelayed(() -> {
          playVideoDelay(mPosition);
          requestDetail(mPosition, false);
        }, 50);
      }
      viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
          Logger2.debug("onPageSelected", "--position = " + position + "--size = " + adapter.getItems().size());
          mCurPosition = position;
          super.onPageSelected(position);

          // Skips repeated callbacks for the same position, so the player is not rebuilt and the
          // detail is not fetched twice. The delayed start above does not set oldPosition, so both
          // paths may reach playVideo for the start page. Whichever runs second finds position
          // equal to mPrePosition and leaves the running player alone.
          if (oldPosition != position) {
            playVideoDelay(position);
            requestDetail(position, false);
          }
          oldPosition = position;
        }
      });
      mRefreshLayout = rootView.findViewById(R.id.refresh);
      MyHeaderView headerView = new MyHeaderView(mContext);
      headerView.setBackgroundColor(0xff000000);
      mRefreshLayout.setRefreshHeader(headerView);
      mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
      // Only attaches listeners; protocol is not needed until one of them fires.
      setRefreshListener();
      return getRootContentView(rootView);
    }

  /**
   * Identity hook that returns the inflated view; a subclass may override it to wrap the page.
   */
  public View getRootContentView(View rootView) {
        return rootView;
    }

    /**
     * Turned off in landscape, so pull gestures cannot refresh or page the list during full-screen
     * playback.
     */
    public void setEnableRefreshLoadMore(boolean enable){
      mRefreshLayout.setEnableRefresh(enable);
      mRefreshLayout.setEnableLoadMore(enable);
    }

    /**
     * Builds the listener attached to the selected page's player; it switches the loading spinner
     * and error text from playback state. Both onPlaybackStateChanged and the older
     * onPlayerStateChanged handle the same states, so one change may set the same visibility
     * twice.
     */
    @NotNull
    private Player.Listener getEventListener(PlayerView playerView, ImageView coverView, ProgressBar loadingView,
                                             TextView errorView) {
      return new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
          if (state == Player.STATE_BUFFERING) {//缓冲
            errorView.setText("");
            errorView.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
          }else if (state == Player.STATE_READY) {//准备播放
            loadingView.setVisibility(GONE);
            errorView.setText("");
            errorView.setVisibility(GONE);
            playerView.setVisibility(VISIBLE);
            // Rechecks the full-screen button once the player is ready and its video size is
            // usually known.
            setFullScreenBtnVisible(mCurExoPlayer, mCurPosition);
            Logger2.debug("--Player--", "STATE_READY");
          }
        }
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
          if (state == Player.STATE_BUFFERING) {
            errorView.setText("");
            errorView.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
          }else if (state == Player.STATE_READY){
            errorView.setText("");
            errorView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
            playerView.setVisibility(VISIBLE);

          }
        }
        @Override
        public void onPlayerError(PlaybackException error) {
          errorView.setVisibility(VISIBLE);
          errorView.setText(Objects.requireNonNull(error.getCause()).toString());
          loadingView.setVisibility(GONE);
        }

        // Works on the page at mCurPosition, the selected page, not necessarily the page this
        // listener was built for, and returns when that page is not bound.
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
          View view = viewPager2.findViewWithTag(mCurPosition);
          if(view == null) {
            return;
          }
          PlayerControlView controlView = view.findViewById(R.id.portrait_controller);
          ShortVideoTimeBar timeBar = controlView.findViewById(R.id.exo_progress);
          if(isPlaying) {
            // When playback starts, the time bar state is reset after 800 ms; when it stops, a
            // different state is set at once.
            timeBar.postDelayed(()-> resetTimeBar(timeBar), 800L);//重置timeBar
          } else {
            timeBar.updateState(4,1);
          }
        }

        private void resetTimeBar(ShortVideoTimeBar timeBar) {
            timeBar.updateState(2, 0);
        }
      };
    }
    /**
     * Builds a new player for the item at position and starts it. Any current player is released
     * first, so after the null-URL return mCurExoPlayer stays null and the page has no player.
     */
    private void playCurVideo(int position, PlayerView playerView, Player.Listener eventListener) {
      if(mCurExoPlayer != null) {
        mCurExoPlayer.release();
        mCurExoPlayer = null;
      }
      if(adapter.getItems().get(position).mediumPlayUrl == null) {
        ToastUtils.showToast("mediumPlayUrl is null !");
        return;
      }
      DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(mContext);
      // With decoder fallback, ExoPlayer can try another decoder when the first one fails to
      // initialise.
      rendererFactory.setEnableDecoderFallback(true);
      SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(mContext,
       rendererFactory);

      mCurExoPlayer = builder.build();
      mCurExoPlayer.addListener(eventListener);

      playerView.setPlayer(mCurExoPlayer);

      // The URL is always treated as HLS (M3U8), whatever its form.
      MediaItem mediaItem = new MediaItem.Builder()
              .setUri(adapter.getItems().get(position).mediumPlayUrl)
              .setMimeType(MimeTypes.APPLICATION_M3U8)
              .build();
      mCurExoPlayer.setMediaItem(mediaItem);
      // Loops the video for as long as the page stays selected.
      mCurExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
      // setMediaSource below replaces the item set above with a source whose HTTP requests carry
      // the login cookie read at this moment. A cookie that changes later is not picked up by this
      // player.
      Map<String, String> map = new HashMap<>();
      map.put("Cookie", XsCookieManager.getCookie());
      DefaultHttpDataSource.Factory defaultHttpDataSourceFactory = new DefaultHttpDataSource.Factory().setDefaultRequestProperties(map);
      DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(defaultHttpDataSourceFactory);
      MediaSource source = mediaSourceFactory.createMediaSource(mediaItem);
      mCurExoPlayer.setMediaSource(source);
      // prepare starts loading and play sets playWhenReady, so playback begins once enough is
      // buffered.
      mCurExoPlayer.prepare();
      mCurExoPlayer.play();
    }

    /**
     * Binds a page's portrait controls to mCurExoPlayer, so it must run after mCurExoPlayer is set
     * for that page. Scrubbing swaps the position panel for the message area, which relies on
     * msgLayout having been set by playVideo.
     */
    private void initController(View view, PlayerView playerView){
      final PlayerControlView controller = view.findViewById(R.id.portrait_controller);
      controller.setPlayer(mCurExoPlayer);
      // 100,000,000 ms is about 28 hours, which in practice keeps this controller from hiding
      // itself.
      controller.setShowTimeoutMs(100000000);
      View bottomTimeBar = controller.findViewById(R.id.bottomTimeBar);
      final ShortVideoTimeBar timeBar = controller.findViewById(R.id.exo_progress);

      controller.setVisibility(VISIBLE);
      timeBar.addListener(new TimeBar.OnScrubListener() {
        @Override
        public void onScrubStart(TimeBar timeBar, long position) {

        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
          // while dragging: show the position panel and hide the message area
          ((ShortVideoTimeBar)timeBar).updateState(16, 2);
          LinearLayout layout = controller.findViewById(R.id.ll_position);
          layout.setVisibility(VISIBLE);
          msgLayout.setVisibility(INVISIBLE);
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
          ((ShortVideoTimeBar)timeBar).updateState(2, 0);
          LinearLayout layout = controller.findViewById(R.id.ll_position);
          layout.setVisibility(GONE);
          msgLayout.setVisibility(VISIBLE);
          // After a drag ends, playback resumes even if it was paused before the drag.
          mCurExoPlayer.setPlayWhenReady( true );
        }
      });
      // Hook for subclasses; empty in this class.
      setTimeBarPadding(bottomTimeBar);
      bottomTimeBar.setVisibility(VISIBLE);

      final PlayerControlView centerPlayIcon = view.findViewById(R.id.center_play_icon);
      centerPlayIcon.setVisibility(VISIBLE);
      centerPlayIcon.setShowTimeoutMs(100000000);
      centerPlayIcon.setPlayer(mCurExoPlayer);
      view.findViewById(R.id.landscape_controller).setVisibility(GONE);
      // The 8000 ms applies to the PlayerView's own controller, unlike the long timeouts on the
      // portrait and centre controls.
      playerView.setControllerShowTimeoutMs(8000);
      if (mShowPortraitBack) {
        view.findViewById(R.id.portrait_back).setVisibility(VISIBLE);
      }
    }

    /**
     * Promotes the preloaded next player to the current page, then preloads fresh neighbours
     * around position.
     */
    private void playNext(int position, View view, PlayerView playerView, Player.Listener eventListener) {
      if (isVideoPrepared(mNextExoPlayer, position)) {
        if(mCurExoPlayer != null) {
          mCurExoPlayer.release();
        }
        // The old current player is released before the swap, so only one player is bound to the
        // page.
        mCurExoPlayer = mNextExoPlayer;
        if (mCurExoPlayer == null) return;
        mCurExoPlayer.removeListener(nextPlayerEventListener);
        mCurExoPlayer.addListener(eventListener);
        playerView.setPlayer(mCurExoPlayer);
        // Calls prepare again on the already prepared player; play then resumes the player that
        // the preload listener paused on READY.
        mCurExoPlayer.prepare();
        mCurExoPlayer.play();

        initController(view, playerView);

        mPrePosition = position;
        // Clearing the field hands ownership to mCurExoPlayer. Without this, prepareNextVideo
        // would release the player now on screen.
        mNextExoPlayer = null;
        prepareNextVideo(position + 1);
        // The previous neighbour is rebuilt from scratch, because the old current player was
        // released above instead of being kept as mPreExoPlayer.
        preparePreVideo(position - 1);
      }
    }

    /**
     * Mirror of playNext for a move to a lower position; it promotes mPreExoPlayer.
     */
    private void playPre(int position, View view, PlayerView playerView, Player.Listener eventListener) {
    if (isVideoPrepared(mPreExoPlayer, position)) {
      if(mCurExoPlayer != null) {
        mCurExoPlayer.release();
      }

      mCurExoPlayer = mPreExoPlayer;
      if(mCurExoPlayer == null) return;
      mCurExoPlayer.removeListener(prePlayerEventListener);
      mCurExoPlayer.addListener(eventListener);

      playerView.setPlayer(mCurExoPlayer);
      mCurExoPlayer.prepare();
      mCurExoPlayer.play();

      initController(view, playerView);

      mPrePosition = position;
      // Same ownership hand-off as in playNext, so preparePreVideo does not release the current
      // player.
      mPreExoPlayer = null;
      preparePreVideo(position - 1);
      prepareNextVideo(position + 1);
    }
  }

    /**
     * Plays the page at position using three players. mPrePosition is the last played position,
     * mNextExoPlayer is preloaded for mPrePosition + 1 and mPreExoPlayer for mPrePosition - 1. A
     * larger position swaps in the next player, a smaller one the previous one, and the same
     * position keeps the current player.
     */
    private void playVideo(int position) {

      // Ignores positions past the end of the list.
      if (position >= adapter.getItemCount()) {
        return;
      }
      // Returns without any change when the page is not bound yet.
      View view = viewPager2.findViewWithTag(position);
      if (view == null) {
        return;
      }

      final PlayerView playerView = view.findViewById(R.id.videoview);
      ImageView coverView = view.findViewById(R.id.cover);
      ProgressBar loadingView = view.findViewById(R.id.loading);
      TextView errorView = view.findViewById(R.id.err_output);
      // msgLayout is pointed at the new page's message area on every call; the scrub and
      // orientation handlers use it later.
      msgLayout = view.findViewById(R.id.msg_layout);
      // The cover image is hidden as soon as the page is played.
      coverView.setVisibility(GONE);

      // Sizes the comment area with getCommentAreaHeight before showComment can reveal it.
      View commentArea = view.findViewById(R.id.comment_area);
      ViewGroup.LayoutParams lp = commentArea.getLayoutParams();
      lp.height = getCommentAreaHeight();
      commentArea.setLayoutParams(lp);

      Player.Listener eventListener = getEventListener(playerView, coverView, loadingView, errorView);
        // Example: starting at 3 with no history builds a fresh player at 3 and preloads 4 and 2.
        // Moving to 4 then promotes the player for 4, and moving to 2 promotes the one for 2. A
        // second call for 3 matches no branch and leaves the player as it is.
        if (mPrePosition == -1) {
          mPrePosition = position;
          playCurVideo(position, playerView, eventListener);
          initController(view, playerView);
          // Neighbours are preloaded only while paging is enabled, so a fresh start during
          // landscape preloads nothing.
          if (viewPager2.isUserInputEnabled()) {
            prepareNextVideo(position + 1);
            preparePreVideo(position - 1);
          }
        }else if (position > mPrePosition) {
            playNext(position, view, playerView, eventListener);
        }else if (position < mPrePosition) {
            playPre(position, view, playerView, eventListener);
        }

    }

    /**
     * Switches the page to full-screen landscape. It shows the landscape controller, hides the
     * portrait controls and message area, forces landscape orientation and locks paging. msgLayout
     * must already point at a page, as set by playVideo.
     */
    private void changeToLandscape(View view) {
      ScreenManager.setIsAllowChangeOrientation(true);
      isLandScreen = true;
      view.findViewById(R.id.landscape_controller).setVisibility(VISIBLE);
      PlayerView videoView = view.findViewById(R.id.videoview);
      // On devices whose Build.MODEL matches this string, the video is zoomed to fill the
      // landscape frame; changToPortrait restores fixed-width mode.
      if("ALT-AL10".equalsIgnoreCase(Build.MODEL)) {
        videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
      }
      videoView.showController();
      MLog.p(TAG, "videoView: " + videoView.getWidth() + "," + videoView.getHeight());
      view.findViewById(R.id.portrait_controller).setVisibility(GONE);
      StatusBarUtil.setWindowMode(mContext, 0);
      ScreenManager.setOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      msgLayout.setVisibility(GONE);
      viewPager2.setUserInputEnabled(false);
      if (videoView.getPlayer() != null) {
          videoView.getPlayer().seekTo(mCurExoPlayer.getCurrentPosition());
      }
    }

    /**
     * Reverses changeToLandscape and re-enables paging. It dereferences the page view it is given,
     * so that page must be bound.
     */
    private void changToPortrait(View view) {
      ScreenManager.setIsAllowChangeOrientation(false);
      isLandScreen = false;
      view.findViewById(R.id.landscape_controller).setVisibility(GONE);
      view.findViewById(R.id.portrait_controller).setVisibility(VISIBLE);
      PlayerView videoView = view.findViewById(R.id.videoview);
      if("ALT-AL10".equalsIgnoreCase(Build.MODEL)) {
        videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
      }
      StatusBarUtil.setWindowMode(mContext, 3);
      ScreenManager.setOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      msgLayout.setVisibility(VISIBLE);
      viewPager2.setUserInputEnabled(true);
      if (videoView.getPlayer() != null) {
          videoView.getPlayer().seekTo(mCurExoPlayer.getCurrentPosition());
      }
    }

    private boolean isVideoPrepared(SimpleExoPlayer exoPlayer, int position) {
      return true;
    }

    /**
     * Replaces the preloaded next player with one for position. An out-of-range position such as
     * -1 or the list size leaves mNextExoPlayer null, and so does a null URL, after a toast. The
     * new player is prepared so it buffers in the background, then paused as soon as it is ready.
     */
    private void prepareNextVideo(int position) {
      if (mNextExoPlayer != null) {
        mNextExoPlayer.release();
        mNextExoPlayer = null;
      }
      if(position >= 0 && position < adapter.getItems().size()) {
        if(adapter.getItems().get(position).mediumPlayUrl == null) {
          ToastUtils.showToast("mediumPlayUrl is null !");
          return;
        }
        DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(mContext);
        rendererFactory.setEnableDecoderFallback(true);
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(mContext, rendererFactory);
        mNextExoPlayer = builder.build();

        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(adapter.getItems().get(position).mediumPlayUrl)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build();
        mNextExoPlayer.setMediaItem(mediaItem);

        Map<String, String> map = new HashMap<>();
        map.put("Cookie", XsCookieManager.getCookie());
        DefaultHttpDataSource.Factory defaultHttpDataSourceFactory = new DefaultHttpDataSource.Factory().setDefaultRequestProperties(map);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(defaultHttpDataSourceFactory);
        MediaSource source = mediaSourceFactory.createMediaSource(mediaItem);
        mNextExoPlayer.setMediaSource(source);

        nextPlayerEventListener = new PlayerReadyPauseListener(mNextExoPlayer);
        // On READY the preloaded player is paused and the page's full-screen button is updated.
        // The null check covers the field having been cleared by a promotion before the event
        // arrives.
        mNextExoPlayer.addListener(new Player.Listener() {
          @Override
          public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY) {//准备完毕
              if(mNextExoPlayer != null) {
                setFullScreenBtnVisible(mNextExoPlayer, position);
                mNextExoPlayer.setPlayWhenReady(false);
              }
            }
          };
        });
        mNextExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        mNextExoPlayer.prepare();

        // Binds the preloaded player to the neighbour page's PlayerView, if that page is bound.
        setPlayer4View(mNextExoPlayer, position);
      }
    }

    /**
     * Same as prepareNextVideo but for the previous neighbour, stored in mPreExoPlayer. At
     * position 0 the index -1 is out of range, so mPreExoPlayer stays null.
     */
    private void preparePreVideo(int position) {
      if (mPreExoPlayer != null) {
        mPreExoPlayer.release();
        mPreExoPlayer = null;
      }
      if(position >= 0 && position < adapter.getItems().size()) {
        if(adapter.getItems().get(position).mediumPlayUrl == null) {
          ToastUtils.showToast("mediumPlayUrl is null !");
          return;
        }
        DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(mContext);
        rendererFactory.setEnableDecoderFallback(true);
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(mContext, rendererFactory);
        mPreExoPlayer = builder.build();

        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(adapter.getItems().get(position).mediumPlayUrl)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build();
        mPreExoPlayer.setMediaItem(mediaItem);

        Map<String, String> map = new HashMap<>();
        map.put("Cookie", XsCookieManager.getCookie());
        DefaultHttpDataSource.Factory defaultHttpDataSourceFactory = new DefaultHttpDataSource.Factory().setDefaultRequestProperties(map);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(defaultHttpDataSourceFactory);
        MediaSource source = mediaSourceFactory.createMediaSource(mediaItem);
        mPreExoPlayer.setMediaSource(source);

        prePlayerEventListener = new PlayerReadyPauseListener(mPreExoPlayer);
        mPreExoPlayer.addListener(new Player.Listener() {
          @Override
          public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY) {//准备完毕
              if(mPreExoPlayer != null) {
                setFullScreenBtnVisible(mPreExoPlayer, position);
                mPreExoPlayer.setPlayWhenReady(false);
              }


            }
          };
        });
        mPreExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        mPreExoPlayer.prepare();

        setPlayer4View(mPreExoPlayer, position);
      }
    }

    /**
     * Shows the full-screen button only for landscape-shaped video while in portrait. A 1920×1080
     * video shows it and a 720×1280 video hides it. A size not yet known reads as 0×0, and since 0
     * < 0 is false, the button stays hidden.
     */
    private void setFullScreenBtnVisible(SimpleExoPlayer exoPlayer, int position) {
      VideoSize videoSize = exoPlayer.getVideoSize();
      View view = viewPager2.findViewWithTag(position);
      if (view == null) {
        return;
      }
      int visible = videoSize.height < videoSize.width && !isLandScreen ? VISIBLE : GONE;
      ((TextView)view.findViewById(R.id.full_screen)).setVisibility(visible);
    }

    /**
     * Resets a neighbour page to portrait controls and attaches the given player to its
     * PlayerView. The error text is hidden only when the player is already buffering or ready.
     */
    private void setPlayer4View(SimpleExoPlayer exoPlayer, int position) {
      View view = viewPager2.findViewWithTag(position);
      if (view != null) {
        view.findViewById(R.id.landscape_controller).setVisibility(GONE);
        view.findViewById(R.id.portrait_controller).setVisibility(VISIBLE);
        PlayerView playerView = view.findViewById(R.id.videoview);
        if(exoPlayer != null) {
          if (exoPlayer.getPlaybackState() == Player.STATE_READY || exoPlayer.getPlaybackState() == Player.STATE_BUFFERING) {
            view.findViewById(R.id.err_output).setVisibility(GONE);
          }
          playerView.setPlayer(exoPlayer);
        }
      }
    }

    /**
     * Builds the handler for the adapter's page actions. Each callback receives the adapter
     * position and looks up the item or page by it.
     */
    @NotNull
    private VideoActionListener getOnPlayOptListener() {
      return new VideoActionListener() {
            @Override
            public void onFullScreenClick(int position) {
              // In landscape this button returns to portrait; in portrait it closes the screen.
              if(isLandScreen) {
                setBottomBarVisibility(true);
                setTopMenuVisibility(true);
                setEnableRefreshLoadMore(true);
                changToPortrait(viewPager2.findViewWithTag(position));
              } else {
                finish();
              }
            }

            @Override
            public void onHideFullScreen(int position) {
              // Decides by the real configuration orientation, not isLandScreen. Entering
              // landscape also hides the bars and turns off refresh and load-more.
              if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setBottomBarVisibility(false);
                setTopMenuVisibility(false);
                setEnableRefreshLoadMore(false);
                changeToLandscape(viewPager2.findViewWithTag(position));
              } else {
                setBottomBarVisibility(true);
                setTopMenuVisibility(true);
                setEnableRefreshLoadMore(true);
                changToPortrait(viewPager2.findViewWithTag(position));
              }
            }

            @Override
            public void onAuthorClick(int position) {
              ActivitySkipUtils.friendSpaceSkip(mContext,adapter.getItems().get(position).maskId, true);
            }

            @Override
            public void onShareClick(int position) {
              VideoItemObj2 video = adapter.getItems().get(position);
              // Items whose isHide is "1" share the default icon instead of their cover, and their
              // summary is replaced below by the open-in-app text.
              ShareData shareData = new ShareData(ShareType.WEB_URL, video.title, video.h5Url,
                  "1".equals(video.isHide) ? ConfigInfoManager.Companion.getDefaultShareIconUrl() : video.coverUrl);
              String shareSummary;
              // The summary is read from the initial argument list when one was given, otherwise
              // from the adapter item.
              if (videoList != null) {
                shareSummary = videoList.get(position).introduction;
              }else{
                shareSummary = video.introduction;
              }
              if ("1".equals(video.isHide)) {
                shareSummary = mContext.getString(R.string.vedio_tip_open_in_app);
              }
              // An empty summary is sent as a single space.
              shareData.setShareSummary(TextUtils.isEmpty(shareSummary) ? " " : shareSummary);
              ShareDialog dialog = new ShareDialog(mContext, XsPage.ETHICS.match(""), shareData);
              dialog.show();
            }

            @Override
            public void onVideoClick(int position) {
              // In portrait a tap toggles play and pause; in landscape taps are ignored here.
              if(!isLandScreen) {
                if(mCurExoPlayer != null) {
                  mCurExoPlayer.setPlayWhenReady(!mCurExoPlayer.isPlaying());
                }
              }
            }

            @Override
            public void onCommentClick(int position) {
              showComment(position);
            }

            @Override
            public void onPraiseClick(int position) {
              requestPraise(position);
            }
          };
    }

  /**
   * Hook with no behaviour here. It is called with false when entering landscape and with true
   * when leaving it.
   */
  public void setBottomBarVisibility(boolean visibility) {

  }

  /**
   * Seventy percent of the screen height after subtracting 20 dp. For example, heightPixels 2340
   * with 20 dp at 60 px gives (2340 - 60) * 7 / 10 = 1596 px; integer division drops any fraction.
   */
  public int getCommentAreaHeight(){
    return (getResources().getDisplayMetrics().heightPixels - ResourceUtils.dpToPx(20.0F)) * 7 / 10;
  }

  /**
   * Kept so onDestroy can detach its dismiss listener.
   */
  private ShortVideoCommentDialog videoCommentDialog;
  /**
   * Message area of the page last passed to playVideo.
   */
  private View msgLayout;

  /**
   * Hook with no behaviour here; it is set false while the comment dialog is open and in
   * landscape.
   */
  public void setTopMenuVisibility(boolean visibility) {

  }
  /**
   * Reveals the page's comment area and opens the comment dialog for the item's postId. On
   * dismiss, unless the activity is already destroyed, it refreshes the item's counts through
   * requestDetail and hides the area again. The page must be bound, because the view is
   * dereferenced without a check.
   */
  private void showComment(int position) {
    View view = viewPager2.findViewWithTag(position);
    View commentArea = view.findViewById(R.id.comment_area);
    ShortVideoCommentDialog.DismissListener listener = () -> {
      if (getActivityZ() != null && getActivityZ().isDestroyed()) return;
      requestDetail(position, false);
      setTopMenuVisibility(true);
      commentArea.setVisibility(GONE);
    };
    setTopMenuVisibility(false);
    commentArea.setVisibility(VISIBLE);
    videoCommentDialog = new ShortVideoCommentDialog(adapter.getItems().get(position).postId);
    videoCommentDialog.setDismissListener(listener);
    videoCommentDialog.show(mContext, "");
  }

  /**
   * Sends a like request for the item. If the item is not yet liked (isPraise != 1), the animation
   * plays at once. The final icon comes from requestDetail on success or from praiseFail on
   * failure.
   */
  private void requestPraise(int position) {
    VideoItemObj2 item = adapter.getItems().get(position);
    if (item.isPraise != 1) {
      View view = viewPager2.findViewWithTag(position);
      ImageView imagePraise = view.findViewById(R.id.image_praise);
      // Padding is removed for the animation; praiseFail and updateMsg set it back to 4 dp.
      imagePraise.setPadding(0,0, 0, 0);
      // Loads the animation without disk caching; the target starts the drawable itself when it is
      // a GifDrawable.
      Glide.with(mContext.getApplicationContext()).load(R.drawable.short_video_praise_gif).diskCacheStrategy(DiskCacheStrategy.NONE)
              .into(new ImageViewTarget<Drawable>(imagePraise) {
        @Override
        public void setResource(Drawable drawable) {
            if(drawable instanceof GifDrawable) {
              GifDrawable gifDrawable = (GifDrawable) drawable;
              imagePraise.setImageDrawable(gifDrawable);
              gifDrawable.start();
            } else {
              imagePraise.setImageDrawable(drawable);
            }
        }
      });
    }

    HttpResponseCallback<JSONObject> callback = new HttpResponseCallback<JSONObject>() {
        @Override
        public void onResponseClass(JSONObject response) {
            // Status "0" counts as success and reloads the counts from the server. The "55000"
            // status shows the no-permission text, and any other status shows the server's
            // message; both then restore the icon.
            String status = response.optString("status", "");
            if (status.equals("0")) {
                requestDetail(position, true);
            } else {
              if (status.equals("55000")) {
                ToastUtils.showToast(R.string.vedio_praise_no_permission);
              } else {
                ToastUtils.showToast(response.optString("message", ""));
              }
              praiseFail(position, item);
            }
        }

        @Override
        public void onErrorResponse(int errorCode, String errorMessage) {
            super.onErrorResponse(errorCode, errorMessage);
            ToastUtils.showToast(errorMessage);
            praiseFail(position, item);
        }
    };
    try {
        JSONObject obj = new JSONObject();
        // The item's current isPraise is sent as the status field.
        obj.put("id", item.postId);
        obj.put("status", item.isPraise);

      Requester.reqJsonPut(mContext, UrlManager.shortVideoAddLike(), MediaTypes.JSON, obj.toString(), callback);
    } catch (JSONException e) {
        e.printStackTrace();
    }
  }

  /**
   * Restores the static icon from the item's unchanged isPraise; the page must still be bound.
   */
  private void praiseFail(int position, VideoItemObj2 item) {
    View view = viewPager2.findViewWithTag(position);
    ImageView imagePraise = view.findViewById(R.id.image_praise);
    int padding = ResourceUtils.dpToPx(4.0F);
    imagePraise.setPadding(padding, padding, padding, padding);
    imagePraise.setImageResource(item.isPraise == 1 ? R.drawable.short_video_praised : R.drawable.short_video_praise);
  }

  /**
   * Broadcasts the new like and comment values for postId under UPDATE_PRAISE to any receiver. It
   * does not touch this adapter.
   */
  public void updateList(int isPraise, int commentCount, int likeCount, String postId) {
        Intent intent = new Intent();
        intent.putExtra("postId", postId);
        intent.putExtra("isPraise", isPraise);
        intent.putExtra("likeCount", likeCount);
        intent.putExtra("commentCount", commentCount);
        Broadcast.UPDATE_PRAISE.send(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      this.isVisibleToUser = isVisibleToUser;
      if(isVisibleToUser && AudioPlayerManager.isPlaying()) {
        AudioPlayerManager.pause();
      }
      if (mCurExoPlayer != null) {

        if(isVisibleToUser) {
          mCurExoPlayer.setPlayWhenReady(videoPlaying);
          mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          Logger2.debug("FLAG_KEEP_SCREEN_ON", "setUserVisibleHint addFlags");
        } else {
          videoPlaying = mCurExoPlayer.isPlaying();
          mCurExoPlayer.setPlayWhenReady(false);
          mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          Logger2.debug("FLAG_KEEP_SCREEN_ON", "setUserVisibleHint clearFlags");
        }

      }
    }

  @Override
  public void onResume() {
    // Resume handling is delegated to onAfterResume, which is public and can be overridden.
    super.onResume();
    onAfterResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pauses the current video and lets the screen sleep.
    if (mCurExoPlayer != null) {
      // Saved here while the page is shown and read back in onAfterResume.
      videoPlaying = getUserVisibleHint() ? mCurExoPlayer.isPlaying() : videoPlaying;
      mCurExoPlayer.setPlayWhenReady(false);
      mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      Logger2.debug("FLAG_KEEP_SCREEN_ON", "onPause clearFlags");
    }
  }
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Reads the arguments. A non-empty list sets videoList and takes its last item's sortNum as
    // the load-more cursor, which also stops initViewData from requesting the first page.
    super.onCreate(savedInstanceState);
    final VideoListResultJsonObject resultJsonObject = getArgumentValues("videos",null);
    if (resultJsonObject != null && resultJsonObject.data.size() > 0) {
      videoList = resultJsonObject.data;
      lastSortNum = videoList.get(videoList.size() - 1).sortNum;
    }
    mPosition = getArgumentValues("position", 0);
    mPage = getArgumentValues("page",1);

    boolean showPortraitBack = getArgumentValues("showPortraitBack", false);
    mShowPortraitBack = showPortraitBack;

    // The start page counts as the selected page until onPageSelected reports otherwise.
    mCurPosition = mPosition;
  }

  @Override
  public void initViewData() {
    // Keeps the screen on for playback; pausing or hiding the fragment clears the flag.
    mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // The page size is 20 both here and in onRequestPre's cursor URL.
    int pageSize = 20;
    protocol = ProtocolFactory.getInstance().createProtocol(mContext);
    protocol.setCacheEnabled(false);
    protocol.setUrl(UrlManager.videoUrl("pageSize" , String.valueOf(pageSize),
            "videoType","SHORT_VIDEO"));
      protocol.setListener(new PullRefreshAdapterCallback(mContext, protocol, VideoListResultJsonObject.class) {

          @Override
          public int curDataSize(Object data, int firstPage, int currentPage, int pageSize) {
              VideoListResultJsonObject videoListResultJsonObject = (VideoListResultJsonObject) data;
              int size = 0;
              if (adapter != null && adapter.getItems() != null) {
                size = adapter.getItems().size();
              }
              if (protocol.getPage() <= 0) {
                return size;
              } else {
                return videoListResultJsonObject.data == null ? 0 : videoListResultJsonObject.data.size();
              }
          }

          @Override
          public void onResponse(Object data, int firstPage, int currentPage, int pageSize) {
              super.onResponse(data, firstPage, currentPage, pageSize);
              VideoListResultJsonObject videoListResultJsonObject = (VideoListResultJsonObject) data;
            // A non-first page that arrives while items are already present is appended;
            // everything else replaces the list.
            if (!adapter.getItems().isEmpty() && protocol.getPage() > 0) {
              mRefreshLayout.finishLoadMore(true);
              if(videoListResultJsonObject.data != null && videoListResultJsonObject.data.size() > 0) {
                // The cursor moves to the last new item's sortNum before appending.
                lastSortNum = videoListResultJsonObject.data.get(videoListResultJsonObject.data.size() - 1).sortNum;
                int startPos = adapter.getItems().size();
                adapter.appendItems(videoListResultJsonObject.data);

                // Inserting at the old size does not rebind existing pages the way
                // notifyDataSetChanged would. The first new item is then preloaded as the next
                // video.
                adapter.notifyItemRangeInserted(startPos, videoListResultJsonObject.data.size());
                prepareNextVideo(startPos);
              }
            } else {
              // Finishes whichever gesture started the request. An empty first page leaves the old
              // list in place.
              if (protocol.getPage() > 0) {
                mRefreshLayout.finishLoadMore(true);
              } else {
                mRefreshLayout.finishRefresh(true);
              }
              if(videoListResultJsonObject.data == null || videoListResultJsonObject.data.size() == 0){
                return;
              }
              lastSortNum = videoListResultJsonObject.data.get(videoListResultJsonObject.data.size() - 1).sortNum;
              adapter.replaceItems(videoListResultJsonObject.data);
              adapter.notifyDataSetChanged();
              // After a full replace, the pager returns to the first item.
              viewPager2.setCurrentItem(0, false);
              // If a player had been started, mPrePosition is reset so the delayed
              // playVideoDelay(0) starts a fresh player for the new first item instead of swapping
              // in a preload. If no player was started yet, nothing is scheduled here.
              if(mPrePosition != -1) {
                mPrePosition = -1;
                ThreadUtils.runDelayed(()-> playVideoDelay(0), 50);
              }
            }
          }

          @Override
          public void onErrorResponse(String errorMsg) {
            super.onErrorResponse(errorMsg);
            // Ends the running refresh or load-more as failed, chosen by the same getPage() test.
            if (protocol.getPage() > 0) {
              mRefreshLayout.finishLoadMore(false);
            } else {
              mRefreshLayout.finishRefresh(false);
            }

          }

          @Override
          public void onRequestPre() {
              super.onRequestPre();
            // Rebuilds the URL before each request. Load-more with a known cursor asks for 20
            // items after lastSortNum, while a refresh, or any request without a cursor yet, asks
            // for the first 20.
            if(lastSortNum > 0 && protocol.getPage() >0) {
              protocol.setUrl(UrlManager.videoUrl("pageSize", String.valueOf(20), "lastSortnum",
                      String.valueOf(lastSortNum),"videoType", "SHORT_VIDEO"));
            }else {
              protocol.setUrl(UrlManager.videoUrl("pageSize" , String.valueOf(pageSize),
                      "videoType","SHORT_VIDEO"));
            }

          }
      });
      // Fetches only when no list was passed in; with a passed list, more data arrives through
      // load-more.
      if (lastSortNum == 0) {
        protocol.execute();
      }
  }

  /**
   * Empty hooks, here and in the next two methods, that subclasses may override.
   */
  public void onAfterFirstPageResponse() {

  }

  public void onAfterFirstPageErrorResponse(String msg) {

  }

  public void firstLoadData() {

  }

  /**
   * Resumes only if the video was playing when paused and this fragment is the visible one. For
   * example, videoPlaying true while hidden keeps the video paused.
   */
  public void onAfterResume() {
    if(mCurExoPlayer != null) {
      mCurExoPlayer.setPlayWhenReady(videoPlaying && getUserVisibleHint());
      mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      Logger2.debug("FLAG_KEEP_SCREEN_ON", "onAfterResume addFlags");
    }
  }

  @Override
  public void onDestroy() {
    // Releases all three players; each is null-checked because any of them may be missing.
    if (mCurExoPlayer != null) {
      mCurExoPlayer.release();
      mCurExoPlayer = null;
    }
    if (mNextExoPlayer != null) {
      mNextExoPlayer.release();
      mNextExoPlayer = null;
    }
    if (mPreExoPlayer != null) {
      mPreExoPlayer.release();
      mPreExoPlayer = null;
    }
    // Detaching the listener means a later dismiss does not run the refresh callback.
    if (videoCommentDialog != null) {
      videoCommentDialog.setDismissListener(null);
      videoCommentDialog = null;
    }
    super.onDestroy();
  }

  @Override
  public void backPressed(){
    // Outside portrait, back returns to portrait and restores the bars and refresh; in portrait it
    // closes the screen.
    if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
      setBottomBarVisibility(true);
      setTopMenuVisibility(true);
      setEnableRefreshLoadMore(true);
      changToPortrait(viewPager2.findViewWithTag(mCurPosition));
    } else {
      finish();
    }
  }

  /**
   * Hook called by initController with the bottom time bar; empty here.
   */
  public void setTimeBarPadding(View bottomTimeBar){
  }

  /**
   * Pull-down resets the protocol to page 0, and load-more moves to the next page. The response
   * callbacks use getPage() to tell the two apart.
   */
  public void setRefreshListener() {
    mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            protocol.setLastPage(0);
            protocol.execute();
        }
    );
    mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            protocol.setLastPage(protocol.getPage() + 1);

            protocol.execute();
        }
    );
  }

  /**
   * Plays at once despite the name; callers add any delay. It then sends the check request for the
   * item.
   */
  public void playVideoDelay(int position) {
    Logger2.debug("--checkvc--", "--playVideoDelay---position = " + position);
    playVideo(position);
    requestCheckvc(position);
  }
  /**
   * PUTs the item's postId to the check URL; the response and errors are only logged. position
   * must be within the adapter list, because get(position) is not guarded.
   */
  private void requestCheckvc(int position) {
    String url = UrlManager.shortVideoCheckVc(adapter.getItems().get(position).postId);
    Map<String, String> map = new HashMap<>();
    map.put("postId", adapter.getItems().get(position).postId);
      HttpResponseCallback<JSONObject> callback = new HttpResponseCallback<JSONObject>() {
        @Override
        public void onResponseClass(JSONObject response) {
          Logger2.debug("--checkvc--", "onResponseClass position = " + position);
        }
        @Override
        public void onErrorResponse(int errorCode, String errorMessage) {
          Logger2.debug("--checkvc--", "---onErrorResponse = " + errorMessage);
        }
      };
     Requester.reqJsonPut(mContext, url, map, callback);
  }
  /**
   * 刷新控制件的实时数据
   * @param position
   */
  public void requestDetail(int position, boolean checkvcYet) {
    // Fetches fresh counts for the item by its id. A response carrying data calls updateMsg for
    // the same position.
    String url = UrlManager.shortVideoDetail("id",adapter.getItems().get(position).id);
    HttpResponseCallback<SpaceVideoDetailBean> callback = new HttpResponseCallback<SpaceVideoDetailBean>(SpaceVideoDetailBean.class) {
        @Override
        public void onResponseClass(SpaceVideoDetailBean resultObj) {
            super.onResponseClass(resultObj);
            VideoItemObj2 video = resultObj.data;
            if (video != null) {
              updateMsg(video.isPraise, video.commentCount, video.likeCount, video.postId, position);
            }
        }
        @Override
        public void onErrorResponse(int errorCode, String errorMessage) {
            super.onErrorResponse(errorCode, errorMessage);
        }
    };
    Requester.req(mContext, url, SpaceVideoDetailBean.class, callback);
  }
  /**
   * 评论，点赞后，更新UI和缓存
   *
   * @param isPraise
   * @param commentCount
   * @param likeCount
   * @param postId
   */
  public void updateMsg(int isPraise, int commentCount, int likeCount, String postId, int position) {

    // Writes the counts into the adapter item first, so a page bound later shows them even if it
    // is not on screen now.
    adapter.getItems().get(position).isPraise = isPraise;
    adapter.getItems().get(position).commentCount = commentCount;
    adapter.getItems().get(position).likeCount = likeCount;

    // An unbound page gets a full notifyDataSetChanged, so it rebinds from the updated item.
    View view = viewPager2.findViewWithTag(position);if (view == null) {
      adapter.notifyDataSetChanged();
      return;
    }
    ImageView imagePraise = view.findViewById(R.id.image_praise);
    int padding = ResourceUtils.dpToPx(4.0F);
    imagePraise.setPadding(padding, padding, padding, padding);
    imagePraise.setImageResource(isPraise == 1 ? R.drawable.short_video_praised : R.drawable.short_video_praise);
    TextView textPraise = view.findViewById(R.id.text_praise);

    // Counts are formatted by formatNumber2Wan, and a result of "0" shows the label text instead
    // of the number.
    String likeCountText = StringUtils2.formatNumber2Wan(String.valueOf(likeCount));

    textPraise.setText(likeCountText.equals("0") ? "点赞" : likeCountText);


    TextView commentCountTv = view.findViewById(R.id.text_comment);

    String commentCountText = StringUtils2.formatNumber2Wan(String.valueOf(commentCount));
    commentCountTv.setText(commentCountText.equals("0") ? "评论" : commentCountText);
    // The same values are then broadcast for other holders of this postId.
    updateList(isPraise, commentCount, likeCount, postId);
  }


}
