/*
 * Full-screen audio player screen that mirrors the shared player held by AudioPlayerManager and
 * sends user actions back to it. After the views are bound, the toggle icon is synced to the
 * current status and the screen registers for status and progress callbacks. onInit sets the
 * title, the duration and the seek bar range. Each later progress tick moves both the seek bar and
 * a time label that slides along above it. Dragging the bar by hand sends a seek to the manager
 * instead.
 */
package com.huawei.it.xinsheng.lib.publics.audio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayer;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import z.td.component.utils.TimeFormat;
import z.td.component.utils.Logger2;

/**
 * 音频播放页面
 *
 */

public class AudioPlayerActivity extends AppBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AudioPlayer.OnProgressListener, AudioPlayer.OnStatusChangedListener {

    /**
     * 返回按钮
     */
    private ImageView ivBack;

    /**
     * 暂停/播放按钮
     */
    private ImageView ivToggle;

    /**
     * 音频标题
     */
    private TextView tvTitle;

    /**
     * 播放位置
     */
    private TextView tvPos;

    /**
     * 音频长度
     */
    private TextView tvLength;

    /**
     * 音频长度
     */
    private int length = 1;

    /**
     * 查看文章
     */
    private TextView tvArticle;

    /**
     * 进度条
     */
    private SeekBar seekBar;

    /**
     * 设置current position
     *
     * @param position current position
     * @param length   总长度
     */
    private void setProgress(int position, int length) {
        tvPos.setText(TimeFormat.formatMillis(position));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPos.getLayoutParams();
        int progressWidth = seekBar.getWidth() - (int) (ScreenManager.getDensity(this) * 30);
        if (length == 0) {
            layoutParams.leftMargin = 30;
        } else {
            // The long cast keeps position * progressWidth from overflowing int on long audio.
            layoutParams.leftMargin = (int) (30 + (long) position * progressWidth / length);
        }
        tvPos.setLayoutParams(layoutParams);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.audio_player_screen;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvArticle = (TextView) findViewById(R.id.tv_article);
        tvPos = (TextView) findViewById(R.id.tv_pos);
        tvLength = (TextView) findViewById(R.id.tv_length);
        seekBar = (SeekBar) findViewById(R.id.progress_bar);
        ivToggle = (ImageView) findViewById(R.id.iv_toggle);

        // Syncs the toggle icon with the player's current state before any callback arrives, so it
        // is right even if playback is already running.
        onStatusChanged(AudioPlayerManager.getPlayerStatus(), "");
        AudioPlayerManager.addOnStatusChangedListener(this);
        // These listeners are removed in onBackPressed, which the back icon also goes
        // through, and in onDestroy.
        AudioPlayerManager.addOnProgressListener(this);
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        ivBack.setOnClickListener(this);
        ivToggle.setOnClickListener(this);
        tvArticle.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AudioPlayerManager.removeOnStatusChangedListener(this);
        AudioPlayerManager.removeOnProgressListener(this);
    }

    @Override
    public void onDestroy() {
        AudioPlayerManager.removeOnStatusChangedListener(this);
        AudioPlayerManager.removeOnProgressListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        String item = "";
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
            item = "iv_back";
        } else if (v.getId() == R.id.iv_toggle) {
            AudioPlayerManager.togglePlay();
            item = "iv_toggle";
        } else if (v.getId() == R.id.tv_article) {
            AudioPlayerManager.openArticle(this);
            item = "tv_article";
        }
        Logger2.debug(TAG, "View onClick: " + item);
    }

    @Override
    public void onInit(String title, int length) {
        this.length = length;
        tvLength.setText(TimeFormat.formatMillis(length));
        // The bar's max is the duration in milliseconds, so its progress values are milliseconds
        // and can go straight to seekTo.
        seekBar.setMax(length);
        tvTitle.setText(title);
    }

    @Override
    public void onProgress(int position, int length) {
        // setProgress on the bar calls onProgressChanged with fromUser false, which places the
        // label using the stored length. The next line places it again with the length the player
        // reported.
        seekBar.setProgress(position);
        setProgress(position, length);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the player. Updates made by code must not seek, or every progress
        // tick would send a seek.
        if (fromUser) {
            AudioPlayerManager.seekTo(progress);
        } else {
            setProgress(progress, length);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStatusChanged(AudioPlayer.Status status, String reason) {
        // The pause image shows only while STARTED, meaning a tap would pause. Every other status
        // shows play.
        ivToggle.setImageResource(status == AudioPlayer.Status.STARTED ? R.drawable.pause : R.drawable.play);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
