/*
 * Runs one floating audio player that sits over the app as a window-manager view, with a single
 * shared instance kept in a static field. showPlayerView creates or replaces that instance, adds
 * its root view to the window once, expands it and hands it the track. refreshView then renders
 * that track and either requests the thread's playlist or reuses the cached one. Playback goes
 * through an operate holder that is looked up when the view is built; its callbacks return through
 * the inner player-view class to drive the progress ring, animation, bookmark time and status
 * listener. Collapsing shrinks the window to a draggable bubble whose position is saved;
 * hidePlayerView removes the window and recycles the instance later.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayer;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ARouterHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.PermissionUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.WindowManagerUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.IAttachFileAble;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsMusicPlayerListBean;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PopupWindowUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SimplePopupWindow;
import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.android.ThreadUtils;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import network.RequestBuilder;
import protocol.RequestHandle;
import app.utils.AppHelper;
import app.utils.ImageUtils2;
import app.utils.MediaScanUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.HolderViewHandler;
import z.td.component.holder.ViewHolderBase;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;
import z.td.component.view.RoundProgressBar;

/**
 * Listens for clicks on its own buttons, wires the previous and next hook views of the operate
 * holder, and receives track choices from the list popup.
 */
@SuppressWarnings("unchecked")
public class XsAudioPlayerHolder extends ViewHolderBase implements View.OnClickListener,
        HolderViewHandler, XsAudioListHolder.IXsAudioListSelectListener {
    /**
     * Used only as the log tag for the debug messages below.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * The one shared player. Every static entry point works on it, and the network callback
     * compares itself against it so that replies meant for a replaced or hidden player are
     * dropped.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile XsAudioPlayerHolder xsAudioPlayerHolder;
    /**
     * True while the root view is attached to the window. showPlayerView sets it before adding and
     * hidePlayerView clears it, so showing the same instance twice does not add its view twice.
     */
    private static boolean isAdd;

    private ImageView iv_tv_player_top_back;
    private ImageView iv_tv_player_top_close;
    private TextView tv_player_playinfo;
    private ImageView iv_player_cover;
    private TextView tv_player_title;
    private TextView tv_audio_download;
    private TextView tv_audio_thread;
    private TextView tv_audio_list;
    private View fl_contain_suspen;
    private ImageView iv_progress_ani;
    private RoundProgressBar rpb_progtess;
    private View rl_contain;
    private View ll_contain;
    private View fl_contain_content;

    /**
     * Built lazily on the first showListPopu together with xsAudioListHolder, then reused on later
     * opens.
     */
    private SimplePopupWindow audioListPopup;
    private XsAudioListHolder xsAudioListHolder;
    /**
     * The playlist. It stays null until the first list reply or the error fallback reaches
     * handleData.
     */
    private List<XsAudioPlayerBean> result;
    /**
     * Located by route in initView; if it does not implement IMediaPlayer, initView throws.
     */
    private ViewHolderBase audioPlayerOperateHolder;
    private IVideoPlayerOperate iVideoPlayerOperate;
    /**
     * Starts as the card passed to showPlayerView. refreshView replaces it with the current track
     * bean, so later list requests, downloads and broadcast matching all refer to the track on
     * screen.
     */
    private IAttachFileAble iAttachFileAble;
    /**
     * True means the full panel is shown; false means only the small floating bubble is shown.
     */
    private boolean isExpand = true;
    private SwipeBackLayout swipeBackLayout;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Only cancelled and cleared in onRecycle.
     */
    private RequestBuilder unionCacheNetProtocol;
    /**
     * A single listener that is told about start, pause, stop and completion, each time with the
     * current bean's play URL.
     */
    private AudioPlayer.OnStatusChangedListener statusListeners;

    /**
     * Flips between the full panel and the bubble.
     */
    private void toggleExpand(){
        toggleExpand( !isExpand);
    }

    /**
     * When expanded, colours are re-applied, the panels are shown, and the content frame gets
     * height 0 with weight 1 so it fills the space left in the LinearLayout. When collapsed, the
     * panels are hidden and the content frame shrinks to 1x1 px with weight 0, so the player view
     * stays in the layout without taking any room.
     */
    private void toggleExpand(boolean isExpand) {
        this.isExpand=isExpand;
        LinearLayout.LayoutParams layoutParams1;
        ViewGroup.LayoutParams layoutParams;
        if (isExpand){
            initDayOrNight();
            getRootView().findViewById(R.id.ll_content).setBackgroundResource(R.color.white);
            getRootView().findViewById(R.id.line).setVisibility(View.VISIBLE);
            ll_contain.setVisibility(View.VISIBLE);
            rl_contain.setVisibility(View.VISIBLE);
            layoutParams1 = (LinearLayout.LayoutParams) fl_contain_content.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = 0;
            layoutParams1.weight = 1;
            fl_contain_suspen.setVisibility(View.GONE);

            // Changing the window's LayoutParams does not resize the window by itself. The new
            // size only takes effect once it is pushed through updateViewLayout.
            layoutParams = mRootViewZ.getLayoutParams();
            layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
            WindowManagerUtil.updateViewLayout(ThreadUtils.getContext(), mRootViewZ);
        }else {
            getRootView().findViewById(R.id.ll_content).setBackgroundResource(R.color.transparent);
            getRootView().findViewById(R.id.line).setVisibility(View.GONE);
            ll_contain.setVisibility(View.GONE);
            rl_contain.setVisibility(View.GONE);
            layoutParams1 = (LinearLayout.LayoutParams) fl_contain_content.getLayoutParams();
            layoutParams1.width = 1;
            layoutParams1.height = 1;
            layoutParams1.weight = 0;
            fl_contain_suspen.setVisibility(View.VISIBLE);

            layoutParams = mRootViewZ.getLayoutParams();
            layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;

            WindowManagerUtil.updateViewLayout(ThreadUtils.getContext(), mRootViewZ);
        }
        // Swipe-to-dismiss is allowed only while expanded, and dragging is allowed only while
        // collapsed.
        swipeBackLayout.setEnableGesture(isExpand);
        // The touch listener returns false, so it never consumes the event. On ACTION_UP it stores
        // the window's x and y, which lets the next showPlayerView put the bubble back in the same
        // place.
        WindowManagerUtil.setMoveAble(AppPublicsManager.get().getMainActivity(), mRootViewZ, !isExpand,
                this, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) v.getLayoutParams();
                            recordViewXY(layoutParams.x, layoutParams.y);
                        }
                        return false;
                    }
                });
    }

    /**
     * Generic hook entry. It casts the data to IVideoPlayerInfoable, so data of any other type
     * throws ClassCastException.
     */
    @Override
    public boolean onHolderViewHandle(String hookviewid, ViewHolderBase viewHolderBase, Object data, View dataView) {
        return onHolderViewHandle(hookviewid, viewHolderBase, ((IVideoPlayerInfoable)data),dataView);
    }

    /**
     * Runs for each hook view that handleData asks the operate holder to process. For data that is
     * not an XsAudioPlayerBean it returns true and changes nothing. Otherwise hook_view_1 is shown
     * and steps to the previous track, and hook_view_2 is shown and steps to the next one. It
     * always returns true.
     */
    public boolean onHolderViewHandle(String key, ViewHolderBase viewHolderBase, IVideoPlayerInfoable data, View view) {

        if(! (data instanceof XsAudioPlayerBean)) {
            return true;
        }
        Logger2.debug(TAG, "View onClick: "+key);
        switch (key) {
            case "hook_view_1":
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playPre();
                    }
                });
                break;
            case "hook_view_2":
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playNext();
                    }
                });
                break;
            default:
                    break;
        }
        return true;
    }

    /**
     * Private, so instances come only from showPlayerView.
     */
    private XsAudioPlayerHolder(IAttachFileAble iAttachFileAble) {
        this.iAttachFileAble =iAttachFileAble;
    }

    /**
     * Finds the current bean in the list. If the bean is absent and forceUpDateUi is set, the list
     * no longer matches the track, so it fetches a fresh list and returns without touching the UI.
     * Otherwise it keeps the list and shows the position as index+1 of size; for example, the
     * third of five tracks shows 3 and 5.
     */
    private void handleData(boolean forceUpDateUi,List<XsAudioPlayerBean> result) {

        int index = result.indexOf(getData());
        if (index==-1 && forceUpDateUi){
            reqListData();
            return ;
        }
        this.result = result;
        tv_player_playinfo.setVisibility(View.VISIBLE);
        tv_player_playinfo.setText(ResourceUtils.getFormattedString(R.string.str_common_audio_playinh,index+1, result.size()));
        // Makes the operate holder call back into onHolderViewHandle for both hook views, which
        // wires up previous and next.
        audioPlayerOperateHolder.requestPerformHolderViewHandle("hook_view_1", this);
        audioPlayerOperateHolder.requestPerformHolderViewHandle("hook_view_2", this);
        tv_audio_list.setEnabled(true);
    }


    /**
     * Only download broadcasts are handled. A broadcast counts only when its path equals the
     * current attachment's download URL and its status is 1; the download icon and local path are
     * then refreshed, the file is passed to the media scanner, and the cover is redrawn after a
     * 1500 ms delay.
     */
    private void handleIntent(Intent intent){
        if (intent==null){ return;}
        String action = intent.getAction();
        if (Broadcast.DOWNLOAD.action.equals(action)){
            String downloadPath = intent.getStringExtra("Downloadpath");
            int downloadStatus = intent.getIntExtra("status", -1);
            if (!TextUtils.isEmpty(downloadPath)&& downloadPath.equals(iAttachFileAble.zgetDownloadUrl())){
                if(1==downloadStatus){
                    queryAttachResult7setView();
                    // The bean is captured here, so the delayed cover update draws the track that
                    // finished downloading even if the user has switched tracks meanwhile.
                    final XsAudioPlayerBean  data = (XsAudioPlayerBean) getData();
                    if(data!=null) {
                        MediaScanUtils.scanFilePath(data.getLocalPath());
                        iv_player_cover.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setConverImg(data);
                            }
                        },1500);
                    }
                }
            }
        }
    }


    /**
     * 隐藏
     */
    public static void hidePlayerView(Context context){

        // 隐藏 与 关闭
        if (xsAudioPlayerHolder!=null){
            // The window view is removed at once, but recycling runs later on the executor. The
            // task recycles the instance held when this was called, clears the static field only
            // if it still holds that instance, and skips when another call already cleared it.
            WindowManagerUtil.removeViewFromAppWindow(context, xsAudioPlayerHolder.getRootView());
            // Cleared so that the next showPlayerView adds a window again.
            isAdd=false;
        }

        final XsAudioPlayerHolder holder = xsAudioPlayerHolder;
        AppHelper.getExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                if (holder==null || xsAudioPlayerHolder==null){ return;}
                holder.onRecycle();
                if (xsAudioPlayerHolder==holder){
                    xsAudioPlayerHolder=null;
                }
            }
        },20L, TimeUnit.MICROSECONDS);
    }

    /**
     * 如果是开启的，收回去
     */
    public static boolean performtoggleNoExpand() {
        // Returns true only when an expanded player was actually collapsed. It first closes the
        // list popup and re-enables the list buttons through onCancel.
        if (xsAudioPlayerHolder!=null){
            if (xsAudioPlayerHolder.isExpand) {
                xsAudioPlayerHolder.onCancel();
                xsAudioPlayerHolder.toggleExpand(false);
                return true;
            }
        }
        return false;
    }

    /**
     * 播放下一个
     */
    private void playNext() {
        // Wraps forward around the list: with 4 tracks, index 3 goes to (3+1)%4 = 0. Nothing
        // happens with a single track or when the current bean is not in the list.
        if (result!=null){
            int index = result.indexOf(getData());
            if (index == -1 || result.size()==1) {
                return;
            }
            setData(result.get((index+1) % result.size()));
        }
    }

    /**
     * 上一个
     */
    private void playPre() {
        // Wraps backward around the list: at index 0 the index is set to size, so index-1 gives
        // the last track; with 4 tracks that is get(3). Nothing happens with a single track or
        // when the current bean is not in the list.
        int index = result.indexOf(getData());
        if (index == -1 || result.size()==1) {
            return;
        }
        if (index==0){
            index = result.size();
        }
        setData(result.get(index-1));
    }

    /**
     * 查询文件
     */
    private TAttachResult queryAttachResult7setView() {
        // Looks up the local download record for the current bean's download URL. If one exists,
        // its path is stored on the bean and the downloaded icon is shown; otherwise the plain
        // download icon is shown. Returns the record, or null.
        XsAudioPlayerBean data = (XsAudioPlayerBean) getData();
        TAttachResult tAttachResult = AttachUtil.queryAttachResult(data.getDownload());
        if (tAttachResult!=null){
            data.setLocalPath(tAttachResult.getPath());
            tv_audio_download.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_common_downloaded,0,0);
        }else{
            tv_audio_download.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_common_download,0,0);
        }

        return tAttachResult;
    }

    /**
     * 保存悬浮窗位置
     */
    private static void recordViewXY(float x, float y) {
        // The float coordinates are truncated to int. showPlayerView reads them back, with
        // defaults of 20 dp and 150 dp.
        SpUtils.putInt("com.huawei.setting","XsAudioPlayerHolder_x", (int) x);
        SpUtils.putInt("com.huawei.setting","XsAudioPlayerHolder_y", (int) y);
    }

    private void reqListData() {

        // Requests the audio attachments of the current attachment's thread id and turns each
        // entry into a player bean.
        Requester.req(ThreadUtils.getContext(),UrlManager.postMusicListUrl(iAttachFileAble.zgetTid()), XsMusicPlayerListBean.XsMusicPlayerListBeanWrap.class, new HttpResponseCallback<XsMusicPlayerListBean.XsMusicPlayerListBeanWrap>() {
            @Override
            public void onResponseClass(XsMusicPlayerListBean.XsMusicPlayerListBeanWrap xsMusicPlayerListBeanWraps) {
                super.onResponseClass(xsMusicPlayerListBeanWraps);
                // Drops the reply if this holder was hidden or replaced while the request was in
                // flight.
                if (xsAudioPlayerHolder!=XsAudioPlayerHolder.this){
                    return;
                }
                List<XsAudioPlayerBean> list=new ArrayList<>(0);
                List<XsMusicPlayerListBean> xsMusicPlayerListBeanWrap = xsMusicPlayerListBeanWraps.data;
                for (XsMusicPlayerListBean xsMusicPlayerListBean : xsMusicPlayerListBeanWrap) {
                    XsAudioPlayerBean xsAudioPlayerBean = new XsAudioPlayerBean();
                    xsAudioPlayerBean.setName(xsMusicPlayerListBean.fileName);
                    xsAudioPlayerBean.setId(xsMusicPlayerListBean.id);
                    // The download URL and the play URL are both built from the entry id.
                    xsAudioPlayerBean.setDownload(UrlManager.getAttachmentUrl( xsMusicPlayerListBean.id));
                    xsAudioPlayerBean.setPlayUrl(UrlManager.mp3MusicPlayerUrl(xsMusicPlayerListBean.id));
                    // The extension is taken after the last dot, so "a.b.mp3" gives "mp3". An
                    // empty name, or a name with no dot, falls back to "mp3".
                    if (!TextUtils.isEmpty(xsMusicPlayerListBean.fileName)){
                        int i = xsMusicPlayerListBean.fileName.lastIndexOf(".");
                        if (i!=-1){
                            xsAudioPlayerBean.setExtension(xsMusicPlayerListBean.fileName.substring(i+1));
                        }
                    }
                    if(TextUtils.isEmpty(xsAudioPlayerBean.getExtension())){
                        xsAudioPlayerBean.setExtension("mp3");
                    }
                    // The size field is filled from the entry's download count, as a string.
                    xsAudioPlayerBean.setSize(String.valueOf(xsMusicPlayerListBean.downloadCount));
                    // Every entry gets the url of the bean that is currently playing.
                    xsAudioPlayerBean.setUrl(((XsAudioPlayerBean) (xsAudioPlayerHolder.getData())).getUrl());
                    list.add(xsAudioPlayerBean);
                }
                // Passes false so that a list which lacks the current bean is still accepted.
                // Passing true would fetch again, and could do so endlessly.
                handleData(false, list);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                tv_player_playinfo.setVisibility(View.GONE);
                tv_audio_list.setEnabled(false);
            }

            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
                XsAudioPlayerBean data = ((XsAudioPlayerBean) (getData()));
                List<XsAudioPlayerBean> list=new ArrayList<>(0);
                list.add(data);
                handleData(false, list);
            }
        });
    }

    /**
     * First tries the local file decoded and scaled to 120x180 dp. Failing that it loads the cover
     * URL for the current day or night mode, and if that URL is empty it shows the default image.
     * The default image also serves as the loader's placeholder and error image.
     */
    private void setConverImg(XsAudioPlayerBean data) {
        if(data.isLocalVideoExists()){
            Bitmap bitmap = ImageUtils2.decodeScaledFile(data.getLocalPath(), ResourceUtils.dpToPx(120), ResourceUtils.dpToPx(180));
            if(bitmap!=null){
                iv_player_cover.setImageBitmap(bitmap);
                return;
            }
        }
        int defaultResId = R.drawable.bg_cover_normal;
        if ((ModeInfo.isDay()&& !TextUtils.isEmpty(data.getCoverUrlDay())) || (!ModeInfo.isDay() && !TextUtils.isEmpty(data.getCoverUrlNight()))){
            String coverUrl = ModeInfo.isDay() ? data.getCoverUrlDay() : data.getCoverUrlNight();
            ImageLoader.getInstance().loadImage(ThreadUtils.getContext(), iv_player_cover, coverUrl, defaultResId, defaultResId,defaultResId);
        }else{
            iv_player_cover.setImageResource(defaultResId);
        }
    }

    /**
     * Before each show, the list content and selection are refreshed. The popup opens at the
     * top-left over the root view, and only if the PopupWindowUtil check passes.
     */
    private void showListPopu() {
        if (audioListPopup==null){
            audioListPopup = new SimplePopupWindow(AppPublicsManager.get().getMainActivity(), true);
            xsAudioListHolder = new XsAudioListHolder(AppPublicsManager.get().getMainActivity());
            xsAudioListHolder.setiXsAudioListSelectListener(this);
            audioListPopup.zsetContentView(xsAudioListHolder.getRootView()).zsetWidth(ViewGroup.LayoutParams.MATCH_PARENT).zsetHeight(ViewGroup.LayoutParams.MATCH_PARENT).zsetBackgroundDrawableTRANSPARENT();
        }

        updateAudioListHolder();
        if(PopupWindowUtil.checkSafeShowPopupWindow(ThreadUtils.getContext(), audioListPopup)){
            audioListPopup.showAtLocation(mRootViewZ, Gravity.LEFT|Gravity.TOP,0,0);
        }
    }

    /**
     * Dialogs and settings use the top activity if there is one, otherwise the app context. The
     * existing instance is reused when the new card's tid is empty or the same; otherwise the old
     * one is hidden and a new one is created. Hiding also clears isAdd, so the new instance gets
     * its own window. Returns false if the window cannot be added.
     */
    public static boolean showPlayerView(Context context, final XsAudioPlayerBean data, IAttachFileAble carditem) {
        Context activityContext;
        if (AppPublicsManager.get().getTopActivity()!=null){
            activityContext= AppPublicsManager.get().getTopActivity();
        }else{
            activityContext=ThreadUtils.getContext();
        }

        if (xsAudioPlayerHolder==null){
            xsAudioPlayerHolder = new XsAudioPlayerHolder(carditem);
        }else{
            if (!TextUtils.isEmpty(carditem.zgetTid()) && !carditem.zgetTid().equals(xsAudioPlayerHolder.iAttachFileAble.zgetTid())){
                hidePlayerView(activityContext);
                xsAudioPlayerHolder = new XsAudioPlayerHolder(carditem);
            }
        }

        if (!isAdd){
            isAdd=true;
            // FLAG_NOT_FOCUSABLE leaves key input with the activity underneath. TRANSLUCENT allows
            // the transparent collapsed background.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManagerUtil.floatWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // With RIGHT gravity, x is measured from the right edge of the screen, so the saved x
            // is a distance from the right.
            layoutParams.gravity= Gravity.TOP|Gravity.RIGHT;
            layoutParams.x= SpUtils.getInt("com.huawei.setting","XsAudioPlayerHolder_x", ResourceUtils.dpToPx(20));
            layoutParams.y= SpUtils.getInt("com.huawei.setting","XsAudioPlayerHolder_y",ResourceUtils.dpToPx(150));

            if (!WindowManagerUtil.addViewToAppWindow(context, true, xsAudioPlayerHolder.getRootView(), layoutParams)) {

                // When adding fails, the half-built instance is torn down, the overlay-permission
                // settings are opened, and no data is set.
                hidePlayerView(activityContext);
                PermissionUtils.openSetting(activityContext, R.string.permission_floatview_tip);
                return false ;
            }
        }

        // Every show opens the player expanded, even if it was collapsed before.
        xsAudioPlayerHolder.toggleExpand(true);
        xsAudioPlayerHolder.setData(data);
        return true;
    }

    /**
     * 将列表中的选中修改
     */
    private void updateAudioListHolder() {
        // Does nothing until the popup has been opened once. Marks the current index and whether
        // it is playing.
        if (xsAudioListHolder!=null){
            xsAudioListHolder.setIndex7Status(result.indexOf(getData()),iVideoPlayerOperate.isPlaying());
            xsAudioListHolder.setData(result);
        }
    }

    /**
     * Runs on every expand, so colours and icons are re-applied each time the panel opens.
     */
    public void initDayOrNight(){
        rl_contain.setBackgroundResource(R.color.common_line_height_1dp);
        iv_tv_player_top_back.setImageResource(R.drawable.icon_common_hide);
        iv_tv_player_top_close.setImageResource(R.drawable.icon_common_close);
        tv_player_playinfo .setTextColor(ResourceUtils.getColor(R.color.common_secondarytext));
        tv_player_title.setTextColor(ResourceUtils.getColor(R.color.common_title));
        getRootView().findViewById(R.id.line).setBackgroundResource(R.color.common_line_height_1dp);
        tv_audio_download.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext));
        tv_audio_thread.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext));
        tv_audio_thread.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_common_thread,0,0);
        tv_audio_list.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext));
        tv_audio_list.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_common_list,0,0);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registers the inner view so that playback callbacks reach this holder.
        iVideoPlayerOperate.addVideoPlayerView(new XsAudioPlayerHolderVideoPlayerView());
        iv_tv_player_top_back.setOnClickListener(this);
        iv_tv_player_top_close.setOnClickListener(this);
        tv_player_playinfo.setOnClickListener(this);
        tv_audio_download.setOnClickListener(this);
        tv_audio_thread.setOnClickListener(this);
        tv_audio_list.setOnClickListener(this);

        // This receiver is unregistered in onRecycle.
        mBroadcastReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleIntent(intent);
            }
        };
        Broadcast.DOWNLOAD.registerReceiver(mBroadcastReceiver);
    }

    @Override
    public View initView() {
        // Inflates against the main activity. The player view is inserted into the content frame
        // and created before the root is returned.
        View inflate = inflateByLayoutId(R.layout.holder_player_audio, AppPublicsManager.get().getMainActivity());
        audioPlayerOperateHolder = (ViewHolderBase) ARouterHelper.getObject( "com.huawei.it.xinsheng.app.video.holder.AudioPlayerOperateHolder", ThreadUtils.getContext());
        if (!(audioPlayerOperateHolder instanceof IMediaPlayer)){
            throw new IllegalStateException("no impl IMediaPlayer");
        }
        iVideoPlayerOperate = ((IMediaPlayer) audioPlayerOperateHolder).getIVideoPlayerOperate();

        iv_tv_player_top_back = (ImageView)inflate. findViewById(R.id.iv_tv_player_top_back);
        iv_tv_player_top_close = (ImageView)inflate. findViewById(R.id.iv_tv_player_top_close);
        tv_player_playinfo = (TextView)inflate. findViewById(R.id.tv_player_playinfo);
        iv_player_cover = (ImageView)inflate. findViewById(R.id.iv_player_cover);
        tv_player_title = (TextView)inflate. findViewById(R.id.tv_player_title);
        tv_audio_download = (TextView)inflate. findViewById(R.id.tv_audio_download);
        tv_audio_thread = (TextView)inflate. findViewById(R.id.tv_audio_thread);
        tv_audio_list = (TextView)inflate. findViewById(R.id.tv_audio_list);
        fl_contain_suspen = inflate. findViewById(R.id.fl_contain_suspen);

        iv_progress_ani = (ImageView)inflate. findViewById(R.id.iv_progress_ani);
        rpb_progtess  = (RoundProgressBar)inflate. findViewById(R.id.rpb_progtess);

        rpb_progtess.setCricleColor(ResourceUtils.getColor(R.color.transparent));
        rpb_progtess.setCricleProgressColor(Color.parseColor("#f26f22"));
        rpb_progtess.setDescText(" ");

        rl_contain = inflate.findViewById(R.id.rl_contain);
        ll_contain = inflate.findViewById(R.id.ll_contain);
        fl_contain_content = inflate.findViewById(R.id.fl_contain_content);

        audioPlayerOperateHolder.addSelf2View((ViewGroup) fl_contain_content);
        iVideoPlayerOperate.create();

        // The panel is wrapped in a SwipeBackLayout inside a FrameLayout. Completing the swipe
        // hides and recycles the whole player.
        FrameLayout frameLayout = new FrameLayout(AppPublicsManager.get().getMainActivity());
        swipeBackLayout = new SwipeBackLayout(AppPublicsManager.get().getMainActivity());
        swipeBackLayout.attachContentView(AppPublicsManager.get().getMainActivity(),inflate);
        swipeBackLayout.setOnFinishListener(new SwipeBackLayout.OnFinishListener()
        {
            @Override
            public void onFinish() {
                // 隐藏播放器
                hidePlayerView( AppPublicsManager.get().getTopActivity()!=null? AppPublicsManager.get().getTopActivity():ThreadUtils.getContext());
            }
        });
        swipeBackLayout.setEnableGesture(true);
        frameLayout.addView(swipeBackLayout);
        return frameLayout;
    }

    @Override
    public void onCancel() {
        tv_audio_list.setEnabled(true);
        tv_player_playinfo.setEnabled(true);
        PopupWindowUtil.safeDimssPopupWindow(ThreadUtils.getContext(), audioListPopup);
    }

    @Override
    public void onClick(View v) {
        String hookclickviewname = "";
        if (v.getId()== mRootViewZ.getId()){
            if (!isExpand){
                toggleExpand();
            }
            hookclickviewname="mRootViewZ";
        }else if (v.getId()==R.id.iv_tv_player_top_back){
           toggleExpand();
            hookclickviewname="iv_tv_player_top_back";
        }else if (v.getId()==R.id.iv_tv_player_top_close){
            // 关闭界面并通知停止
            hidePlayerView(AppPublicsManager.get().getTopActivity()!=null? AppPublicsManager.get().getTopActivity():ThreadUtils.getContext());
            if(statusListeners!=null) {
                statusListeners.onStatusChanged(AudioPlayer.Status.STOPPED,((XsAudioPlayerBean) getData()).getPlayUrl());
            }
            hookclickviewname="iv_tv_player_top_close";
        }else if (v.getId()==R.id.tv_audio_download){
            // 直接下载
            TAttachResult tAttachResult = queryAttachResult7setView();
            AttachUtil.downloadByService( AppPublicsManager.get().getMainActivity(),false,false,tAttachResult!=null? tAttachResult.getPath():"", iAttachFileAble,false);
            hookclickviewname="tv_audio_download";
        }else if (v.getId()==R.id.tv_audio_thread){
            // 帖子
            iAttachFileAble.open(AppPublicsManager.get().getMainActivity());
            toggleExpand(false);
            hookclickviewname="tv_audio_thread";
        }else if (v.getId()==R.id.tv_audio_list||v.getId()==R.id.tv_player_playinfo){
            // 列表
            tv_audio_list.setEnabled(false);
            tv_player_playinfo.setEnabled(false);
            showListPopu();
            hookclickviewname="tv_audio_list|tv_player_playinfo";
        }
        Logger2.debug(TAG, "View onClick: "+hookclickviewname);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        iVideoPlayerOperate.release();
        iVideoPlayerOperate.destroy();
        RequestHandle requestHandle = unionCacheNetProtocol;
        if (requestHandle!=null){
            requestHandle.cancel();
            unionCacheNetProtocol=null;
        }

        if (mBroadcastReceiver!=null){
            Broadcast.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver=null;
        }
    }


    @Override
    public void onSelectSwitch(XsAudioPlayerBean xsAudioPlayerBean) {
        iVideoPlayerOperate.resetUi();
        setData(xsAudioPlayerBean);
        onCancel();
    }
    /**
     * Pauses only when the player is playing.
     */
    public void pausePlay() {
        if (iVideoPlayerOperate.isPlaying())
            iVideoPlayerOperate.pausePlay();
    }

    @Override
    public void refreshView() {

        XsAudioPlayerBean data = (XsAudioPlayerBean) getData();
        data.setTid(iAttachFileAble.zgetTid());
        data.setTopicType(iAttachFileAble.getTopicType());
        iAttachFileAble=data;

        queryAttachResult7setView();
        tv_player_title.setText(data.getShowName());
        setConverImg(data);
        audioPlayerOperateHolder.setData(data);

        if (result==null){
            reqListData();
        }else{
            handleData(true, result);
        }
    }

    public void removeOnStatusChangedListener() {
        statusListeners=null;
    }

    /**
     * Skipped when the player has not been set up.
     */
    public void resetPlay() {
        if (iVideoPlayerOperate!=null) {
            iVideoPlayerOperate.resetUi();
        }
    }

    /**
     * Runs the base recycle and releases the player, but unlike onRecycle it neither destroys the
     * player nor unregisters anything.
     */
    public void resetUi() {
        super.onRecycle();
        iVideoPlayerOperate.release();
    }

    public void setOnStatusChangedListener(AudioPlayer.OnStatusChangedListener statusListeners) {
        this.statusListeners=statusListeners;
    }

    /**
     * Releases the player only when it is playing.
     */
    public void stopPlay() {
        if (iVideoPlayerOperate.isPlaying())
            iVideoPlayerOperate.release();
    }

    /**
     * Receives the operate holder's playback callbacks and reflects them in this holder.
     */
    public class XsAudioPlayerHolderVideoPlayerView extends ISimpleVideoPlayerView {

        private XsAudioPlayerHolderVideoPlayerView() {
        }

        @Override
        public void onPlayProgress(int currentPosition, int duration) {
            super.onPlayProgress(currentPosition, duration);
            // Scales the position to the bar's maximum. For example, 30000 of 120000 ms with a max
            // of 100 sets 25.
            rpb_progtess.setProgress((int) (((float) currentPosition) / duration * rpb_progtess.getMax()));

            // Position 0 is not saved. Beyond 90% of the duration the bookmark resets to 0: with a
            // 200000 ms track, 185000 is past 180000, so 0 is saved.
            if (currentPosition!=0) {
                if (getData()!=null){
                    ((XsAudioPlayerBean) getData()).zsetBookMarkTime(currentPosition>(duration*0.9F)?0L: currentPosition);
                }
            }
        }


        /**
         * Starts the frame animation on the progress icon and reports STARTED.
         */
        @Override
        public void onStart() {
            super.onStart();
            ((AnimationDrawable)iv_progress_ani.getBackground()).start();

            if(statusListeners!=null) {
                statusListeners.onStatusChanged(AudioPlayer.Status.STARTED,((XsAudioPlayerBean) getData()).getPlayUrl());
            }
        }

        /**
         * Stops the frame animation and reports PAUSED.
         */
        @Override
        public void onPause() {
            super.onPause();
            ((AnimationDrawable)iv_progress_ani.getBackground()).stop();

            if(statusListeners!=null) {
                statusListeners.onStatusChanged(AudioPlayer.Status.PAUSED,((XsAudioPlayerBean) getData()).getPlayUrl());
            }
        }

        /**
         * When a local file exists and was the playback source, the bean is flagged as a
         * local-playback error. The list marks are then refreshed and STOPPED is reported before
         * the base handling.
         */
        @Override
        public boolean onError(int what, String extra) {
            XsAudioPlayerBean data = (XsAudioPlayerBean) getData();
            if (data!=null){
                if (data.isLocalVideoExists() && data.isUseLocalPlaying() ){
                    data.setPlayLocalError(true);
                }
            }
            updateAudioListHolder();

            if(statusListeners!=null) {
                statusListeners.onStatusChanged(AudioPlayer.Status.STOPPED,((XsAudioPlayerBean) getData()).getPlayUrl());
            }
            return super.onError(what, extra);
        }


        /**
         * Moves on with wrap-around, matches the animation to whether the player is now playing,
         * and refreshes the list. COMPLETED then carries the play URL of the bean current after
         * playNext, which is the next track unless the list has only one.
         */
        @Override
        public void onCompletion() {
            super.onCompletion();
            playNext();
            if (iVideoPlayerOperate.isPlaying()){
                ((AnimationDrawable)iv_progress_ani.getBackground()).start();
            }else{
                ((AnimationDrawable)iv_progress_ani.getBackground()).stop();
            }
            updateAudioListHolder();

            if(statusListeners!=null) {
                statusListeners.onStatusChanged(AudioPlayer.Status.COMPLETED,((XsAudioPlayerBean) getData()).getPlayUrl());
            }
        }
    }
}
