package com.huawei.works.welive;

import android.os.Parcelable;
import android.view.View;

/** The control bar drawn over a player (WeLiveControlView): shows play state and times, and reports the user's actions. */
public interface WeLiveControl {

    /** The user's actions on the control bar. */
    interface OnControlListener {
        void onBackClick();

        void onFullClick(boolean isFull);

        void onPlayClick(boolean isPlaying);

        void onSeekTo(int time);

        void onSpeedSelect(float rate);

        float getSpeed();
    }

    void setOnControlListener(OnControlListener onControlListener);

    Parcelable onSave();

    void onRestore(Parcelable state);

    void setCurTime(int curTime);

    void setTotalTime(int totalTime);

    void setIsFull(boolean isFull);

    void setIsPlay(boolean isPlay);

    void setTitle(String title);

    void setType(int type);

    void addViewOnLeft(View left);

    void addViewOnRight(View right);

    void addViewOnTop(View top);

    void addViewOnBottom(View bottom);

    void replaceViewOnTop(View top);

    void replaceViewOnBottom(View bottom);

    void setPadding(int left, int top, int right, int bottom);
}
