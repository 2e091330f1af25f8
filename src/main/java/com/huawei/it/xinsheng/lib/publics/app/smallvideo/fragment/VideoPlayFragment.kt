/*
 * Plays back a recorded video file passed in the fragment arguments and shows a countdown of the
 * time left. From there the user can confirm, discard or go back to recording. Playback is driven
 * by the TexturePlayer surface callbacks: the first surface creation starts play, and a surface
 * destroyed during play pauses it and marks it to resume on the next creation. While playing, a
 * runnable posted on the player view reposts itself every 100 ms to refresh the countdown.
 * Confirming returns the video and capture files to the activity with RESULT_OK, first extracting
 * a capture frame through VideoFrameLoader when none exists on disk.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.VideoFrameLoader
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.VideoUtils
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.TexturePlayer
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleFrameLayout

import java.io.File

import toast.ToastUtils
import app.utils.MediaScanUtils
import app.utils.TimeUtils

/**
 * 播放视频
 */
class VideoPlayFragmentKt : BaseFragment(), View.OnClickListener {

    /**
     * Video to play and to hand back; read from the "key_video_file_path" argument in
     * onViewCreated.
     */
    private var mVideoFilePath: File? = null

    /**
     * Capture image returned with the video; replaced by the loader's output when a capture has to
     * be produced.
     */
    private var mVideoCaptureFilePath: File? = null

    /**
     * Stays true until the first surface creation has started playback, so that first start needs
     * no pause beforehand.
     */
    private var mHasNeverPlay = true

    /**
     * Set in onDestroy so a position update already queued returns without touching the released
     * player or rescheduling itself.
     */
    private var mDestroyed = false

    /**
     * Set when the surface is destroyed mid-play so the next creation resumes; cleared on
     * completion so a finished video does not restart.
     */
    private var mNeedResumePlay = false

    /**
     * Non-null only after the done button started a frame extraction; back and onDestroy cancel it
     * and clear the field.
     */
    private var mVideoFrameLoader: VideoFrameLoader? = null

    private lateinit var mScaleFrameLayout: ScaleFrameLayout

    private lateinit var mRemainTime: TextView

    private lateinit var mPlayer: TexturePlayer

    private lateinit var mBottomLayout: ViewGroup

    private lateinit var mVolumeIcon: ImageView

    /***************************************************
     * 重写方法
     ***************************************************/
    private val mUpdatePlayPositionRunnable = object : Runnable {

        // Rounds the remaining time up to whole seconds: duration 10000 ms at position 3500 ms
        // leaves 6500 ms, giving 6 s plus a 500 ms remainder, so 7 s is shown. When position or
        // duration is not positive the text is left unchanged, but the runnable still reposts
        // itself.
        override fun run() {
            if (mDestroyed) {
                return
            }
            val pos = mPlayer.videoCurrentPosition
            val maxPos = mPlayer.videoDuration
            if (pos > 0 && maxPos > 0) {
                var remainSeconds = (maxPos - pos) / 1000
                if ((maxPos - pos) % 1000 != 0) {
                    ++remainSeconds
                }
                mRemainTime.text = getRemainTimeText(remainSeconds * 1000)
            }
            // Reschedules itself on the player view; play() and pause() remove pending posts so
            // only one chain runs.
            mPlayer.postDelayed(this, 100L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColor(activity, Color.BLACK)
    }

    /**
     * Assigns all lateinit views, so every method touching them must run after this.
     */
    override fun initContentView(savedInstanceState: Bundle?): View {
        val view = inflate(R.layout.fragment_video_play)
        view.findViewById<View>(R.id.tv_left_text).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_back).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_done).setOnClickListener(this)
        mVolumeIcon = view.findViewById(R.id.iv_volume)
        mVolumeIcon.setOnClickListener(this)
        mBottomLayout = view.findViewById(R.id.bottom_layout)
        mPlayer = view.findViewById(R.id.video_player)
        mScaleFrameLayout = view.findViewById(R.id.fl_contain_content)
        mRemainTime = view.findViewById(R.id.remain_time)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mScaleFrameLayout.setScaleValue(1.0f)
        val bundle = arguments
        // Both file arguments are cast to File; notifyScanVideoFile below depends on
        // mVideoFilePath being set here.
        mVideoFilePath = bundle?.get("key_video_file_path") as File
        mVideoCaptureFilePath = bundle.get("key_video_capture_file_path") as File
        notifyScanVideoFile()
        // A positive height from the arguments overrides the bottom bar's layout height; 0 or a
        // missing key keeps the layout value.
        val bottomLayoutHeight: Int = bundle.getInt("key_bottom_layout_height", 0)
        if (bottomLayoutHeight > 0) {
            val layoutParams = mBottomLayout.layoutParams
            layoutParams.height = bottomLayoutHeight
            mBottomLayout.layoutParams = layoutParams
        }
        mPlayer.setVideoFilePath(mVideoFilePath)
        mPlayer.setKeepVideoAspectRatio(true)
        mPlayer.setOnTexturePlayerListener(object : TexturePlayer.OnTexturePlayerListener {
            override fun onTexturePlayerCreated() {
                // The first creation always plays; later creations play only if playback was
                // interrupted by a surface destruction.
                if (mHasNeverPlay) {
                    mHasNeverPlay = false
                    play()
                } else if (mNeedResumePlay) {
                    mNeedResumePlay = false
                    play()
                }
            }

            override fun onTexturePlayerDestroyed() {
                // Pauses only if playing, so a video the user paused or that completed stays
                // paused when the surface returns.
                if (mPlayer.isPlaying) {
                    pause()
                    mNeedResumePlay = true
                }
            }
        })
        mPlayer.setOnVideoPlayListener(object : TexturePlayer.OnVideoPlayListener {
            override fun onCompletion() {
                mNeedResumePlay = false
                // On completion the countdown is set to the formatted zero duration.
                mRemainTime.text = getRemainTimeText(0)
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_left_text -> {
                // After the dialog is confirmed, deletes capture images, reports RESULT_CANCELED
                // and finishes the hosting activity.
                showQuitDialog(Runnable {
                    deleteCaptureFile()
                    if (activity != null) {
                        activity?.setResult(Activity.RESULT_CANCELED)
                    }
                    if (activity != null) {
                        activity?.finish()
                    }
                })
            }
            R.id.tv_back -> {
                onBackPressed()
            }
            R.id.tv_done -> {
                // Checks the capture path derived from the video path, not mVideoCaptureFilePath.
                if (!checkCaptureFileExists()) {
                    mVideoFrameLoader = VideoFrameLoader(mVideoFilePath)
                    mVideoFrameLoader!!.start(object : VideoFrameLoader.LoadVideoFrameCallback {
                        override fun onLoadVideoFrameStart() {
                            showProgressDialog()
                        }

                        override fun onLoadVideoFrameComplete(videoPth: File?, capturePath: File?) {
                            // The loader's capture path replaces the argument value before both
                            // files are returned to the activity.
                            mVideoCaptureFilePath = capturePath
                            hideProgressDialog()
                            backToPostPage()
                        }

                        override fun onLoadVideoFrameFailure() {
                            hideProgressDialog()
                            ToastUtils.showToast(R.string.operation_failure)
                            // On failure, reopens the recorder with the original arguments.
                            backToVideoRecordFragment()
                        }
                    })
                } else {
                    backToPostPage()
                }
            }
            R.id.iv_volume -> {
                switchMute()
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is set before callbacks are removed and the player released, so a runnable
        // already dequeued exits early.
        mDestroyed = true
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable)
        mPlayer.release()
        if (mVideoFrameLoader != null) {
            mVideoFrameLoader!!.cancel()
            mVideoFrameLoader = null
        }
    }

    override fun setCustomAnimations(transaction: FragmentTransaction) {
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun handleBackPressed(): Boolean {
        // Always consumes the back press; any running extraction is cancelled before the quit
        // dialog appears.
        if (mVideoFrameLoader != null) {
            mVideoFrameLoader!!.cancel()
            mVideoFrameLoader = null
        }
        onBackPressed()
        return true
    }

    /***************************************************
     * 私有方法
     ***************************************************/
    /**
     * 是否第一次提示
     */
    private val isFirstHint: Boolean
        get() {
            val settingSp = SettingInfo.getSettingSp()
            // Defaults to true when the key has never been written.
            return settingSp.getBoolean(KEY_FIRST_HINT, true)
        }

    /**
     * 删除视频文件
     */
    private fun deleteVideoFile() {
        // When the parent folder exists, every file in it is deleted, not only the video;
        // otherwise the video and capture files are deleted individually.
        if (isVideoFilePathValid) {
            val parentDir = mVideoFilePath?.getParentFile()
            if (parentDir != null && parentDir.exists()) {
                val files = parentDir.listFiles()
                for (file in files) {
                    file.delete()
                }
            } else {
                if (mVideoFilePath != null) {
                    mVideoFilePath?.delete()
                }
                if (mVideoCaptureFilePath != null && mVideoCaptureFilePath?.exists()!!) {
                    if (mVideoCaptureFilePath != null) {
                        mVideoCaptureFilePath?.delete()
                    }
                }
            }
        }
    }

    /**
     * 删除截屏文件
     */
    private fun deleteCaptureFile() {
        // Deletes the known capture file, then every file in the video's folder whose name ends
        // with "jpg", collected first and deleted afterwards.
        if (mVideoCaptureFilePath != null) {
            if (mVideoCaptureFilePath != null && mVideoCaptureFilePath?.exists()!!) {
                if (mVideoCaptureFilePath != null) {
                    mVideoCaptureFilePath?.delete()
                }
            }
        }
        if (isVideoFilePathValid) {
            val parentDir = if (mVideoFilePath != null) mVideoFilePath?.getParentFile() else null
            if (parentDir != null && parentDir.exists()) {
                val captureFiles: MutableList<File> = ArrayList()
                val files = parentDir.listFiles()
                for (file in files) {
                    val fileName = file.name
                    if (fileName.endsWith("jpg")) {
                        captureFiles.add(file)
                    }
                }
                for (captureFile in captureFiles) {
                    captureFile.delete()
                }
            }
        }
    }

    /**
     * 检查截屏文件是否存在
     */
    private fun checkCaptureFileExists(): Boolean {
        // VideoUtils derives the capture location from the video path; it must be a regular file
        // to count.
        val captureFile: File = VideoUtils.getCapturePathFromVideoPath(mVideoFilePath)
        return captureFile.isFile && captureFile.exists()
    }

    /**
     * 检查视频文件路径合法性
     */
    private val isVideoFilePathValid: Boolean
        get() = mVideoFilePath != null && mVideoFilePath?.exists()!! && mVideoFilePath?.isFile!!

    /**
     * 进入帖子发送界面
     */
    private fun backToPostPage() {
        val data = Intent()
        // Extras use the same keys as the incoming arguments; the result is set and the activity
        // finished only while the fragment is attached.
        data.putExtra("key_video_file_path", mVideoFilePath)
        data.putExtra("key_video_capture_file_path", mVideoCaptureFilePath)
        val activity = activity
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    /**
     * 进入视频录制界面
     */
    private fun backToVideoRecordFragment() {
        // Reuses this fragment's arguments, so the recorder receives the same file paths and
        // bottom height.
        startFragment(MediaRecorderFragment.TAG, arguments)
    }

    /**
     * 通知扫描视频文件
     */
    private fun notifyScanVideoFile() {
        // Asks the media scanner to index the video; the "saved" toast appears once, guarded by
        // KEY_FIRST_HINT, which is cleared after showing it.
        if (mVideoFilePath != null && mVideoFilePath!!.exists()) {
            MediaScanUtils.broadcastMediaScan(mVideoFilePath!!)
            if (isFirstHint) {
                ToastUtils.showToast(R.string.video_saved)
                setNotFirstHint()
            }
        }
    }

    /**
     * 显示退出对话框
     */
    private fun showQuitDialog(runnable: Runnable) {
        // The runnable runs only when the dialog is confirmed, via QuitDialogListener.
        QueryDialog.show(mContext, R.string.record_camera_exit_dialog_message, R.string.video_saved, QuitDialogListener(runnable))
    }

    /**
     * 切换静音
     */
    private fun switchMute() {
        // Reads the player's current mute state and flips it, switching the icon to match.
        if (mPlayer.isMute) {
            mPlayer.setMute(false)
            mVolumeIcon.setImageResource(R.drawable.ic_video_play_volume_normal)
        } else {
            mPlayer.setMute(true)
            mVolumeIcon.setImageResource(R.drawable.ic_video_play_volume_mute)
        }
    }

    /**
     * 播放
     */
    private fun play() {
        mPlayer.play()
        // Removing before posting keeps repeated play calls from starting a second 100 ms update
        // chain.
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable)
        mPlayer.post(mUpdatePlayPositionRunnable)
    }

    /**
     * 暂停
     */
    private fun pause() {
        // Stops updates first so the countdown freezes at its last value.
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable)
        mPlayer.pause()
    }

    /**
     * 显示加载中对话框
     */
    private fun showProgressDialog() {
        startLoading(R.string.on_handling)
    }

    /**
     * 隐藏加载中对话框
     */
    private fun hideProgressDialog() {
        endLoading()
    }

    /**
     * 处理返回按钮
     */
    private fun onBackPressed() {
        // Confirming deletes capture images and returns to recording; the video file itself is
        // kept.
        showQuitDialog(Runnable {
            deleteCaptureFile()
            backToVideoRecordFragment()
        })
    }

    /**
     * 获取剩余时长
     */
    private fun getRemainTimeText(ms: Int): String {
        val builder = StringBuilder()
        // For example, 7000 ms yields a minus sign followed by TimeUtils' formatting of 7000.
        builder.append("-")
        builder.append(TimeUtils.formatDuration(ms))
        return builder.toString()
    }

    /**
     * 设置第一次提示
     */
    private fun setNotFirstHint() {
        val settingSp = SettingInfo.getSettingSp()
        // apply writes the flag asynchronously, so later reads of isFirstHint return false.
        settingSp.edit().putBoolean(KEY_FIRST_HINT, false).apply()
    }

    /**
     * 退出对话框确认后执行指定操作
     */
    private class QuitDialogListener(private val runnable: Runnable) : QueryDialog.OnQueryListener() {
        /**
         * Only confirmation runs the action; other dialog outcomes are left to the base listener.
         */
        override fun onConfirm() {
            runnable.run()
        }
    }

    /***************************************************
     * 常量/变量
     ***************************************************/
    companion object {
        /**
         * The fragment's simple class name, exposed as a static for Java callers.
         */
        @JvmStatic
        val TAG: String = VideoPlayFragmentKt::class.java.simpleName
        /**
         * Preference key in the settings store tracking whether the "saved" hint has been shown.
         */
        private const val KEY_FIRST_HINT = "is_first_hint"
    }
}
