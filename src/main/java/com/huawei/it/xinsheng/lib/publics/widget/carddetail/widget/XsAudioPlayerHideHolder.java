/*
 * Keeps one process-wide audio player view floating in the app window, backed by static fields
 * that both static entry points share. showPlayerView creates the holder on first use and adds its
 * root view to the window once. It binds new playback data only when nothing is bound yet or the
 * URL changes, then returns the player's operate interface. hidePlayerView undoes all of this: it
 * unregisters the current player view, releases and destroys the player, removes the window view
 * and clears the statics, so the next show starts fresh. initView builds the inner operate holder,
 * looked up by class name, and requires it to be an IMediaPlayer.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ARouterHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.WindowManagerUtil;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import z.td.component.holder.base.BaseHolder;

public class XsAudioPlayerHideHolder extends BaseHolder<IVideoPlayerInfoable> {

    /**
     * Single shared instance; it holds a Context, hence the lint suppression, and replaceContext
     * swaps that Context on every show.
     */
    @SuppressLint("StaticFieldLeak")
    private static XsAudioPlayerHideHolder xsAudioPlayerHolder;
    /**
     * Set once the root view has been handed to the window and reset only in hidePlayerView, so
     * repeated shows never add the view twice.
     */
    private static boolean isAdd;
    /**
     * The one IVideoPlayerView currently registered with the player, kept so it can be
     * unregistered before a new one is added or on hide.
     */
    private static IVideoPlayerView sVideoPlayerView;

    /**
     * Private, so instances come only from showPlayerView.
     */
    private XsAudioPlayerHideHolder(Context context) {
        super(context);
    }

    /**
     * Inner holder obtained through ARouterHelper in initView; it renders the controls and
     * receives the data in refreshView.
     */
    private BaseHolder<IVideoPlayerInfoable> audioPlayerOperateHolder;
    /**
     * Player control taken from the inner holder; both static methods reach the player through
     * this field.
     */
    private IVideoPlayerOperate iVideoPlayerOperate;

    public static void hidePlayerView(Context context) {
        if (xsAudioPlayerHolder != null) {
            if (sVideoPlayerView != null) {
                xsAudioPlayerHolder.iVideoPlayerOperate.unregeditVideoPlayerView(sVideoPlayerView);
            }
            sVideoPlayerView = null;
            // Recycle runs before the view is removed, so the player is released and destroyed
            // while the holder still exists.
            xsAudioPlayerHolder.onRecycle();
            WindowManagerUtil.removeViewFromAppWindow(context, xsAudioPlayerHolder.getRootView());
            xsAudioPlayerHolder = null;
            isAdd = false;
        }
    }

    public static IVideoPlayerOperate showPlayerView(Context context, IVideoPlayerInfoable videoPlayerInfoable, IVideoPlayerView videoPlayerView) {

        if (xsAudioPlayerHolder == null) {
            xsAudioPlayerHolder = new XsAudioPlayerHideHolder(context);
        }
        xsAudioPlayerHolder.replaceContext(context);
        if (!isAdd) {
            isAdd = true;
            WindowManager.LayoutParams windowManagerLayoutParams = new WindowManager.LayoutParams(-2, -2, WindowManagerUtil.floatWindowType(), 8, -3);
            // If the window refuses the view, everything is torn down and null is returned, so
            // callers must handle a null result.
            boolean addViewSuccess = WindowManagerUtil.addViewToAppWindow(context, true, xsAudioPlayerHolder.getRootView(), windowManagerLayoutParams);
            if (!addViewSuccess) {
                hidePlayerView(context);
                return null;
            }
        }
        // Rebind when nothing is bound yet, or when the bound URL is non-empty and differs from
        // the new one. Example: bound "a" and new "b" rebinds; new "a" keeps the current player
        // view and only returns the operate object. An empty bound URL is never replaced here.
        if (xsAudioPlayerHolder.getData() == null || (!TextUtils.isEmpty(xsAudioPlayerHolder.getData().zgetPlayUrl()) && !xsAudioPlayerHolder.getData().zgetPlayUrl().equals(videoPlayerInfoable.zgetPlayUrl()))) {
            xsAudioPlayerHolder.setData(videoPlayerInfoable);
            // The previous player view is unregistered first so only the latest one stays
            // registered.
            if (sVideoPlayerView != null) {
                xsAudioPlayerHolder.iVideoPlayerOperate.unregeditVideoPlayerView(sVideoPlayerView);
            }
            sVideoPlayerView = videoPlayerView;
            xsAudioPlayerHolder.iVideoPlayerOperate.addVideoPlayerView(videoPlayerView);
        }
        return xsAudioPlayerHolder.iVideoPlayerOperate;
    }

    @Override
    public View initView() {
        View rootView = inflateByLayoutId(R.layout.holder_player_audio_hide);
        BaseHolder object = (BaseHolder<IVideoPlayerInfoable>) ARouterHelper.getObject("com.huawei.it.xinsheng.app.video.holder.AudioPlayerOperateHolder", mContext);
        audioPlayerOperateHolder = object;
        // Anything not implementing IMediaPlayer fails fast with IllegalStateException, since the
        // rest of the class needs its operate interface.
        if (object instanceof IMediaPlayer) {
            iVideoPlayerOperate = ((IMediaPlayer) object).getIVideoPlayerOperate();
        } else {
            throw new IllegalStateException("no impl IMediaPlayer");
        }

        ViewGroup containView = (ViewGroup) rootView.findViewById(R.id.fl_contain_content);

        audioPlayerOperateHolder.addSelf2View(containView);
        // create() runs only after the inner holder's view is attached to the container.
        iVideoPlayerOperate.create();
        return rootView;
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        iVideoPlayerOperate.release();
        iVideoPlayerOperate.destroy();
    }

    @Override
    public void refreshView() {
        IVideoPlayerInfoable data = getData();

        audioPlayerOperateHolder.setData(data);
    }
}
