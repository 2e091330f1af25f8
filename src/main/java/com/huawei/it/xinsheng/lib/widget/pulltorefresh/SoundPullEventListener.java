/*
 * Plays a raw sound resource when the pull-to-refresh widget enters a pull state that has a mapped
 * sound. Callers fill soundIds with state-to-resource entries. Each matching event replaces the
 * current MediaPlayer with a new one for that resource.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase.OnPullEventListener;

import java.util.HashMap;

public class SoundPullEventListener<V extends View> implements OnPullEventListener<V> {

    public final Context context;
    public final HashMap<PullToRefreshBase.State, Integer> soundIds;

    public MediaPlayer mediaPlayer;

    public SoundPullEventListener(Context context) {
        this.context = context;
        soundIds = new HashMap<PullToRefreshBase.State, Integer>();
    }

    @Override
    public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State event, PullToRefreshBase.Mode direction) {
        // States without an entry are ignored. The refresh view and the direction do not affect
        // the choice.
        Integer soundResIdInteger = soundIds.get(event);
        if (null != soundResIdInteger) {

            playSound(soundResIdInteger);

        }
    }

    public final void playSound(int resId) {
        // The previous player is stopped and released first, so a new sound cuts off the one still
        // playing.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, resId);

        // MediaPlayer.create returns null when the resource cannot be prepared, and then nothing
        // plays.
        if (null != mediaPlayer) {
            mediaPlayer.start();
        }

    }

}
