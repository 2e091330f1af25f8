/*
 * Shows a row of collect, share, praise, more and quality buttons for an IVideoDetailable,
 * restyles it for the display mode, and sends the user's taps to the server through VideoApi. Each
 * constructor registers an inner player view, so the player's full-screen and small-screen events
 * re-run setIconColorMode. After a successful collect or praise request, the holder sends a
 * broadcast on the two actions its own receiver listens for, and every holder that is attached
 * redraws from that broadcast. The receiver is registered on attach and removed on detach, and
 * taps on quality and more are passed to the listener the host sets.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.VideoLiveWaitBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle.ServerStatusBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.video.bean.Quality;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoUseQualityable;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import framework.base.core.util.StringUtils;
import shared.common.base.lib.app.video.request.VideoApi;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BaseHolder;

/**
 * @className："com.huawei.it.xinsheng.app.video.holder.VideoEventOperationHolder"
 */
public class VideoEventOperationHolder extends BaseHolder<IVideoDetailable> implements View.OnClickListener {

  /**
   * Static, so it is shared by all instances: initView shows the last value any holder passed to
   * setQuality, and the field is empty until then.
   */
  private static String quality = "";
  /**
   * Created anew on each attach and set back to null on detach, so a second detach does not
   * unregister it again.
   */
  private BroadcastReceiver receiver;

  /**
   * Clickable buttons that draw their icon as the left compound drawable; in mode 1 the praise
   * button also carries the praise count as its text.
   */
  private TextView tv_video_event_collection;
  private TextView tv_video_event_share;
  private TextView tv_video_event_praise;
  /**
   * Holds the count outside mode 1; setIconColorMode hides it in every mode, and only refreshView
   * or the praise broadcast makes it visible again.
   */
  private TextView tv_video_event_praise_number;
  private TextView tv_video_event_more;
  private TextView tv_video_event_quality;

  /**
   * Text labels under the icons, shown only in mode 0.
   */
  private TextView tv_video_event_collection_text;
  private TextView tv_video_event_share_text;
  private TextView tv_video_event_praise_text;

  /**
   * Containers whose visibility decides whether each button appears at all; hideIcon and the mode
   * switch both write them.
   */
  private View rl_video_event_collection;
  private View rl_video_event_share;
  private View rl_video_event_praise;
  private View rl_video_event_more;
  private View rl_video_event_quality;

  /**
   * Passed to ShareDialog; the first constructor casts the context, so that constructor needs an
   * Activity context.
   */
  private Activity mActivity;
  /**
   * liveId and netType stay null until setLiveId is called; they are sent with the live-wait
   * request when quality is tapped.
   */
  private String liveId;
  private String netType;

  /**
   * May be null; onClick checks it before forwarding quality and more taps.
   */
  private IVideoOperationListener videoOperationListener;

  /**
   * isLive stays false here, so hideIcon never hides anything; with a null operate, player screen
   * changes never restyle the icons.
   */
  public VideoEventOperationHolder(Context mContext, IVideoPlayerOperate operate, int mode) {
    super(mContext);
    mActivity = (Activity) mContext;
    if (operate != null)
      operate.addVideoPlayerView(new EventOperateVideoPlayerView());
    // Styling runs at construction, before any data is set, so share stays hidden until
    // refreshView sees canShareVideo.
    setIconColorMode(mode);
  }

  private boolean isLive;

  /**
   * Takes the activity separately from the context; isLive true hides praise, collect, more and
   * share through hideIcon.
   */
  public VideoEventOperationHolder(Activity mActivity, Context mContext, IVideoPlayerOperate operate, int mode, boolean isLive) {
    super(mContext);
    this.isLive = isLive;
    this.mActivity = mActivity;
    if (operate != null)
      operate.addVideoPlayerView(new EventOperateVideoPlayerView());
    setIconColorMode(mode);
  }

  /**
   * Read by the refresh methods; a value outside 0–2 leaves icons and visibility untouched.
   */
  private int mode;// 0  正常竖屏；1  全屏；2  小屏幕

  /**
   * 设置图标的颜色
   */
  private void setIconColorMode(int mode) {
    // The fields used below are assigned only in initView, so the root view must be built before
    // the switch touches them.
    getRootView();
    this.mode = mode;
    switch (mode) {
      case 0:
        setIconColorGray();
        // In mode 0 this clears the praise button's text, because the count is shown in the
        // separate number view.
        changeDisplayMode(mode);
        break;
      case 1:
        tv_video_event_collection.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_common_collect_white), null, null, null);
        tv_video_event_share.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_common_share_white), null, null, null);
        tv_video_event_praise.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_common_praise_big_white), null, null, null);
        tv_video_event_praise.setTextColor(ResourceUtils.getColor(R.color.white));
        tv_video_event_more.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_common_more_white), null, null, null);


        rl_video_event_collection.setVisibility(View.VISIBLE);
        // Share stays hidden when no data is set yet, and when the video cannot be shared.
        rl_video_event_share.setVisibility(getData() != null && getData().canShareVideo() ? View.VISIBLE : View.GONE);
        rl_video_event_praise.setVisibility(View.VISIBLE);
        rl_video_event_more.setVisibility(View.VISIBLE);

        tv_video_event_praise_number.setVisibility(View.GONE);
        rl_video_event_quality.setVisibility(View.VISIBLE);

        tv_video_event_collection_text.setVisibility(View.GONE);
        tv_video_event_share_text.setVisibility(View.GONE);
        tv_video_event_praise_text.setVisibility(View.GONE);


        // Copies the number view's current text into the praise button, so a count shown in
        // another mode carries over to full screen.
        changeDisplayMode(mode);
        break;
      case 2:
        // Mode 2 only changes visibility: icon colours and the praise text stay as the previous
        // mode left them.
        rl_video_event_collection.setVisibility(View.GONE);
        rl_video_event_share.setVisibility(View.GONE);
        rl_video_event_praise.setVisibility(View.GONE);
        tv_video_event_praise_number.setVisibility(View.GONE);
        rl_video_event_more.setVisibility(View.VISIBLE);

        rl_video_event_quality.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
    // The switch above reset the collect and praise icons to the unselected look, so this
    // re-applies the selected state when data is present.
    if (null != getData()) {
      refreshCollectionView(getData().isCollection());
      refreshPriaseView(getData().isPraise());
    }
    // Runs last so that, for live video, it overrides the visibility the mode switch just set.
    hideIcon();
  }

  private void setIconColorGray() {
    tv_video_event_collection.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.ic_new_collection_focused), null, null, null);
    tv_video_event_share.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.card_share_selector), null, null, null);
    tv_video_event_praise.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.card_praise_pressed), null, null, null);
    tv_video_event_more.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_common_more_gray), null, null, null);

    rl_video_event_collection.setVisibility(View.VISIBLE);
    rl_video_event_share.setVisibility(getData() != null && getData().canShareVideo() ? View.VISIBLE : View.GONE);
    rl_video_event_praise.setVisibility(View.VISIBLE);
    rl_video_event_more.setVisibility(View.GONE);
    tv_video_event_praise_number.setVisibility(View.GONE);
    rl_video_event_quality.setVisibility(View.GONE);

    tv_video_event_collection_text.setVisibility(View.VISIBLE);
    tv_video_event_share_text.setVisibility(View.VISIBLE);
    tv_video_event_praise_text.setVisibility(View.VISIBLE);
  }

  /**
   * Only hides; nothing in the holder shows these four containers again for live video except the
   * mode switch, which this call always follows.
   */
  private void hideIcon() {
    if (isLive) {
      rl_video_event_praise.setVisibility(View.GONE);
      rl_video_event_collection.setVisibility(View.GONE);
      rl_video_event_more.setVisibility(View.GONE);
      rl_video_event_share.setVisibility(View.GONE);
    }
  }


  /**
   * 改变显示模式
   */
  private void changeDisplayMode(int displayMode) {
    // Mode 1 shows the count, formatted, on the praise button; every other value clears that text.
    if (1 == displayMode) {
      tv_video_event_praise.setText(StringUtils.formatText(tv_video_event_praise_number.getText() + ""));
    } else {
      tv_video_event_praise.setText("");
    }
  }

  @Override
  public View initView() {
    View view = inflateByLayoutId(R.layout.holder_video_eventoperation);
    tv_video_event_collection = (TextView) view.findViewById(R.id.tv_video_event_collection);
    tv_video_event_share = (TextView) view.findViewById(R.id.tv_video_event_share);
    tv_video_event_praise = (TextView) view.findViewById(R.id.tv_video_event_praise);
    tv_video_event_praise_number = (TextView) view.findViewById(R.id.tv_video_event_praise_number);
    tv_video_event_more = (TextView) view.findViewById(R.id.tv_video_event_more);
    tv_video_event_quality = (TextView) view.findViewById(R.id.tv_video_event_quality);
    // Applies the shared quality, so a new holder matches the one most recently set.
    tv_video_event_quality.setText(quality);

    tv_video_event_collection_text = (TextView) view.findViewById(R.id.tv_video_event_collection_text);
    tv_video_event_share_text = (TextView) view.findViewById(R.id.tv_video_event_share_text);
    tv_video_event_praise_text = (TextView) view.findViewById(R.id.tv_video_event_praise_text);

    rl_video_event_collection = view.findViewById(R.id.rl_video_event_collection);
    rl_video_event_share = view.findViewById(R.id.rl_video_event_share);
    rl_video_event_praise = view.findViewById(R.id.rl_video_event_praise);
    rl_video_event_more = view.findViewById(R.id.rl_video_event_more);
    rl_video_event_quality = view.findViewById(R.id.rl_video_event_quality);

    // Hides the live-only buttons as soon as the view exists.
    hideIcon();
    return view;
  }


  @Override
  public void initListener() {
    super.initListener();
    // Only these five views respond to taps; the count view and the labels do not.
    tv_video_event_collection.setOnClickListener(this);
    tv_video_event_share.setOnClickListener(this);
    tv_video_event_praise.setOnClickListener(this);
    tv_video_event_more.setOnClickListener(this);
    tv_video_event_quality.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_video_event_collection) {
      // Collect and praise need a logged-in user, so a visitor is sent to login instead; share has
      // no such check.
      if (UserInfo.isVisitor()) {
        ActivitySkipUtils.customerLoginSkipVisitor(mContext);
        return;
      }
      toggleCollection();
    } else if (id == R.id.tv_video_event_share) {
      showShareDialog();
    } else if (id == R.id.tv_video_event_praise) {
      if (UserInfo.isVisitor()) {
        ActivitySkipUtils.customerLoginSkipVisitor(mContext);
        return;
      }
      // Drops a second quick tap on praise, so two requests cannot flip the state twice.
      if (XsViewUtil.isFastDoubleClick()) {
        return;
      }
      togglePraise();
    } else if (id == R.id.tv_video_event_quality) {
      // Fetches live-wait info and then tells the listener about quality; errors go only to the
      // base callback, with no toast.
      VideoApi.getLiveWaitInfo(mContext, liveId, netType, new HttpResponseCallback<VideoLiveWaitBean>() {
        @Override
        public void onErrorResponse(int errorCode, String msg) {
          super.onErrorResponse(errorCode, msg);
        }

        @Override
        public void onRequestAfter() {
          super.onRequestAfter();
          // Forwards only when the data supports quality selection; it uses whatever getData()
          // returns when this callback runs.
          if (videoOperationListener != null && getData() instanceof IVideoUseQualityable) {
            videoOperationListener.onClickQuality((IVideoUseQualityable) getData());
          }
        }

        @Override
        public void onResponseClass(VideoLiveWaitBean beanClass) {
          super.onResponseClass(beanClass);
          // Requires the current data to be a VideoLiveWaitBean.Result; the user's line index and
          // quality are saved before the data is replaced.
          VideoLiveWaitBean.Result data = (VideoLiveWaitBean.Result) getData();
          int index = data.zgetLineIndex();
          Quality quality = data.getQuality();
          VideoLiveWaitBean.Result result = beanClass.data;
          result.initLineQuality();
          VideoEventOperationHolder.this.setData(result);
          // Written after initLineQuality and setData, so the fresh result keeps the line and
          // quality the user had chosen.
          result.zsetLineIndex(index);
          result.setQuality(quality);
        }
      });
    } else if (id == R.id.tv_video_event_more) {
      if (videoOperationListener != null) {
        videoOperationListener.onClickMore(tv_video_event_more, getData());
      }
    }
  }

  @Override
  public void onViewAttachedToWindow(View holder) {
    super.onViewAttachedToWindow(holder);
    // Each attach builds a new receiver for the praise and collection actions that
    // sendPraiseBroadcast and sendCollectionBroadcast send.
    IntentFilter filter = new IntentFilter();
    filter.addAction("VideoEventOperationHolder_praise");
    filter.addAction("VideoEventOperationHolder_collection");
    receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        switch (intent.getAction()) {
          case "VideoEventOperationHolder_praise":
            // A missing extra falls back to the holder's own state, or to false and 0 when it has
            // no data.
            boolean isPraise = intent.getBooleanExtra("isPraise", null == getData() ? false : getData().isPraise());
            int num = intent.getIntExtra("praiseNum", null == getData() ? 0 : getData().zgetPraiseNum());
            IVideoDetailable data = getData();
            if (data != null) {
              data.setIsPrasie(isPraise);
              // The broadcast carries the count from before the toggle, and each receiver adjusts
              // it: a count of 5 with isPraise true becomes 6, and 6 with false becomes 5.
              if (isPraise) {
                data.zsetPraiseNum(num + 1);
              } else {
                data.zsetPraiseNum(num - 1);
              }
              // A count of -1, for example 0 with isPraise false, leaves the count text unchanged.
              if (data.zgetPraiseNum() != -1) {
                if (1 == mode) {
                  tv_video_event_praise.setText(StringUtils.formatText(data.zgetPraiseNum() + ""));
                } else {
                  // A count of 0 uses INVISIBLE, so the view keeps its space in the layout.
                  tv_video_event_praise_number.setVisibility(data.zgetPraiseNum() == 0 ? View.INVISIBLE : View.VISIBLE);
                  tv_video_event_praise_number.setText(String.valueOf(data.zgetPraiseNum()));
                }
              }
            }
            // Runs even without data, so the icon still follows the broadcast.
            refreshPriaseView(isPraise);
            break;
          case "VideoEventOperationHolder_collection":
            // Falls back to the holder's own state when the extra is missing;
            // refreshCollectionView also writes the result into the data.
            boolean isCollection = intent.getBooleanExtra("isCollection", null == getData() ? false : getData().isCollection());
            refreshCollectionView(isCollection);
            break;
        }
      }
    };
    Broadcast.registerReceiver(receiver, filter);
  }

  /**
   * 收藏/取消收藏
   */
  private void toggleCollection() {
    // Needs data set; the local state flips only when the server call succeeds, and the icon is
    // then redrawn by this holder's own receiver, provided it is attached.
    if (!getData().isCollection()) {
      VideoApi.addCollection(mContext, getData().zgetVideoInfoId(), new HttpResponseCallback<ServerStatusBean>() {
        @Override
        public void onErrorResponse(int errorCode, String msg) {
          super.onErrorResponse(errorCode, msg);
          toastEventError(msg);
        }

        @Override
        public void onResponseClass(ServerStatusBean beanClass) {
          super.onResponseClass(beanClass);
          ToastUtils.showToast(R.string.common_collection_success);
          getData().setIsCollection(true);
          sendCollectionBroadcast();
        }
      });
    } else {
      VideoApi.cancelCollection(mContext, getData().zgetVideoInfoId(), new HttpResponseCallback<ServerStatusBean>() {
        @Override
        public void onErrorResponse(int errorCode, String msg) {
          super.onErrorResponse(errorCode, msg);
          toastEventError(msg);
        }

        @Override
        public void onResponseClass(ServerStatusBean beanClass) {
          super.onResponseClass(beanClass);
          ToastUtils.showToast(R.string.cancel_collection_scuccess);
          getData().setIsCollection(false);
          sendCollectionBroadcast();
        }
      });
    }
  }

  /**
   * 点赞/取消点赞
   */
  private void togglePraise() {
    // The count is not changed here; each receiver adds or subtracts one from the broadcast count.
    if (!getData().isPraise()) {
      VideoApi.addPraise(mContext, getData().zgetVideoInfoId(), new HttpResponseCallback<ServerStatusBean>() {
        @Override
        public void onErrorResponse(int errorCode, String msg) {
          super.onErrorResponse(errorCode, msg);
          toastEventError(msg);
        }

        @Override
        public void onResponseClass(ServerStatusBean beanClass) {
          super.onResponseClass(beanClass);
          // The flag is set before broadcasting so the isPraise extra carries the new state.
          getData().setIsPrasie(true);
          sendPraiseBroadcast();
          ToastUtils.showToast(R.string.str_video_event_praise_success);
        }
      });
    } else {
      VideoApi.cancelPraise(mContext, getData().zgetVideoInfoId(), new HttpResponseCallback<ServerStatusBean>() {
        @Override
        public void onErrorResponse(int errorCode, String msg) {
          super.onErrorResponse(errorCode, msg);
          toastEventError(msg);
        }

        @Override
        public void onResponseClass(ServerStatusBean beanClass) {
          super.onResponseClass(beanClass);
          // Same order as above: clear the flag first, so the broadcast sends false.
          getData().setIsPrasie(false);
          sendPraiseBroadcast();
          ToastUtils.showToast(R.string.str_video_event_cancel_praise_success);
        }
      });
    }
  }

  private void toastEventError(String msg) {
    // Shows the server's message as given, with no fallback text.
    ToastUtils.showToast(msg);
  }


  /**
   * Sends the new praise flag with the unchanged count; receivers turn that into the new count.
   */
  private void sendPraiseBroadcast() {
    Intent intent = new Intent("VideoEventOperationHolder_praise");
    intent.putExtra("isPraise", getData().isPraise());
    intent.putExtra("praiseNum", getData().zgetPraiseNum());
    Broadcast.send2(intent);
  }

  private void sendCollectionBroadcast() {
    Intent intent = new Intent("VideoEventOperationHolder_collection");
    // Carries the state already saved by toggleCollection.
    intent.putExtra("isCollection", getData().isCollection());
    Broadcast.send2(intent);
  }

  /**
   * 刷新收藏图标
   */
  private void refreshCollectionView(boolean isCollection) {
    // Also saves the flag into the data, so later toggles start from what the broadcast reported;
    // only modes 0 and 1 change the icon.
    if (null != getData()) {
      getData().setIsCollection(isCollection);
    }
    if (isCollection) {
      switch (mode) {
        case 0:
          tv_video_event_collection.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.ic_new_collection_pressed), null, null, null);
          break;
        case 1:
          tv_video_event_collection.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_common_collect_yellow), null, null, null);
          break;
      }
    } else {
      switch (mode) {
        case 0:
          tv_video_event_collection.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.ic_new_collection_focused), null, null, null);
          break;
        case 1:
          tv_video_event_collection.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_common_collect_white), null, null, null);
          break;
      }
    }
  }

  /**
   * 刷新点赞图标
   */
  private void refreshPriaseView(boolean isPriase) {
    // Unlike refreshCollectionView, this does not write to the data; mode 1 also recolours the
    // count text.
    if (isPriase) {
      switch (mode) {
        case 0:// 收起的界面
          tv_video_event_praise.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.card_praise_focused), null, null, null);
          break;
        case 1:// 全屏的界面
          tv_video_event_praise.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_common_praise_big_yellow), null, null, null);
          tv_video_event_praise.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange));
          break;
      }
    } else {
      switch (mode) {
        case 0: // 收起的界面
          tv_video_event_praise.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.card_praise_pressed), null, null, null);
          break;
        case 1:
          tv_video_event_praise.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_common_praise_big_white), null, null, null);
          tv_video_event_praise.setTextColor(ResourceUtils.getColor(R.color.white));
          break;
      }
    }
  }

  private void showShareDialog() {
    // Builds the share payload from the current data at the moment of the tap.
    ShareDialog shareDialog = new ShareDialog(mActivity, mContext, R.id.videoid_v_tok, getShareData());
    shareDialog.show();
  }

  /**
   * 获取分享数据
   */
  private ShareData getShareData() {
    // Needs data set; the link is VIDEO_URL plus IntegrationVideoServlet, with the user's video
    // key, conType=1, lang=zh_CN and the video id as query parameters.
    IVideoDetailable origin = getData();
    ShareData shareData = ShareType.VIDEO.create(origin.zgetVideoTitle());
    shareData.setShareInfoId(origin.zgetVideoInfoId());
    shareData.setShareImgUrl(origin.zgetVideoPreImg());
    shareData.setShareSummary(origin.zgetVideoDesc());
    shareData.setShareWebUrl(new StringBuilder(UrlManager.VIDEO_URL).append("IntegrationVideoServlet?").append("method=get3gPageForShare").append("&key=").append(UserInfo.getVideoKey()).append("&conType=1").append("&lang=").append("zh_CN").append("&infoId=").append(origin.zgetVideoInfoId()).toString());
    return shareData;
  }


  @Override
  public void onViewDetachedFromWindow(View holder) {
    super.onViewDetachedFromWindow(holder);
    // Unregisters so a detached holder stops redrawing on broadcasts.
    if (receiver != null) {
      Broadcast.unregisterReceiver(receiver);
      receiver = null;
    }
  }

  @Override
  public void refreshView() {
    // Needs data set; mode 1 shows the count on the praise button, and other modes show it in the
    // number view.
    IVideoDetailable data = getData();
    if (data.zgetPraiseNum() != -1) {
      if (1 == mode) {
        tv_video_event_praise.setText(StringUtils.formatText(data.zgetPraiseNum() + ""));
      } else {
        tv_video_event_praise_number.setVisibility(data.zgetPraiseNum() == 0 ? View.INVISIBLE : View.VISIBLE);
        tv_video_event_praise_number.setText(String.valueOf(data.zgetPraiseNum()));
      }
    }
    refreshPriaseView(data.isPraise());
    refreshCollectionView(data.isCollection());
    // Share visibility is left alone in mode 2 and for live video, so the GONE set by the mode
    // switch or hideIcon still holds.
    if (2 != mode && !isLive) {
      rl_video_event_share.setVisibility(data.canShareVideo() ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * 视频事件操作播放监听
   */
  public class EventOperateVideoPlayerView extends ISimpleVideoPlayerView {

    /**
     * Private, so only the holder's constructors create it.
     */
    private EventOperateVideoPlayerView() {
    }

    @Override
    public void onFullScreen() {
      super.onFullScreen();
      // Each player switch re-applies the full styling for the new mode.
      setIconColorMode(1);// 全屏
    }

    @Override
    public void onSmallScreen() {
      super.onSmallScreen();
      setIconColorMode(2);// 小屏幕
    }
  }

  /**
   * 设置视频直播id
   *
   * @param liveId 视频直播id
   * @param type   视频直播
   */
  public void setLiveId(String liveId, String type) {
    // Only stored; used on the next tap on the quality button.
    this.liveId = liveId;
    this.netType = type;
  }

  /**
   * 设置默认的清晰度
   */
  public void setQuality(String quality) {
    // Needs the views built; it also updates the shared value, so holders inflated later show the
    // same quality.
    tv_video_event_quality.setText(quality);
    VideoEventOperationHolder.quality = quality;
  }

  public interface IVideoOperationListener {

    /**
     * Called after the live-wait request, with the data cast to IVideoUseQualityable.
     */
    void onClickQuality(IVideoUseQualityable data);// 回调清晰度

    void onClickMore(View view, IVideoDetailable model);
  }

  /**
   * Replaces any earlier listener; null turns off forwarding for quality and more.
   */
  public void setVideoOperationListener(IVideoOperationListener videoOperationListener) {
    this.videoOperationListener = videoOperationListener;
  }
}
