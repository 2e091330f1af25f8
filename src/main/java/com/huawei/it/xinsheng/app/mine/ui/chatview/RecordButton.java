/*
 * A TextView that works as a press-and-hold voice recorder; the RecordCallback does the actual
 * recording. A press shows a centred dialog, builds a time-stamped file path and asks the callback
 * to start, while a VolumeThread polls the amplitude every 200 ms and posts a mic icon and tip
 * text through handler. Sliding up more than 100dp marks the recording for cancelling. Release
 * then either deletes the file or reports its path and length in whole seconds. recordState is 0
 * while recording normally, 1 when a cancel is pending and 2 after a failed start.
 */
package com.huawei.it.xinsheng.app.mine.ui.chatview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;

import java.io.File;
import java.io.IOException;

import toast.ToastUtils;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;

/**
 * 语音录制按钮.
 */
@SuppressLint("NewApi")
public class RecordButton extends TextView
{

    public RecordCallback recordListener;

    /**
     * Seven icons, indexed 0 to 6 by the volume level that VolumeThread computes.
     */
    public static int[] micIcons = new int[] { R.drawable.mic_1, R.drawable.mic_2, R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5, R.drawable.mic_6, R.drawable.mic_7 };

    /**
     * Static, so each constructor overwrites the same value for every instance.
     */
    public static String recordPath = "";

    public Dialog dialog;

    public ImageView iconView;

    public VolumeThread volumeThread;

    public TextView timeText;

    public String audioPath = null;

    public long startTime;

    public float startY;

    public int recordState;

    public RecordButton(Context context)
    {
        super(context);
        recordPath = FilePath.ROOT_PATH + "/chat/audio_send_";
    }

    public RecordButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        recordPath = FilePath.ROOT_PATH + "/chat/audio_send_";
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        recordPath = FilePath.ROOT_PATH + "/chat/audio_send_";
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            iconView.setImageResource(msg.arg1);
            timeText.setText((String) msg.obj);
        }
    };

    /** {@inheritDoc} */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Returns true for every action, so this view consumes the whole gesture.
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            startY = event.getRawY();
            setBackgroundResource(R.drawable.xinsheng_new_editbg_p);
            startRecord();
            break;

        case MotionEvent.ACTION_MOVE:
            float y = event.getRawY();
            // 100dp converted to pixels with rounding; at density 2.0 this is 100*2+0.5 = 200.5,
            // giving 200 px.
            int upDistance = (int) (100 * getResources().getDisplayMetrics().density + 0.5f); // 先默认向上滑动100dp算取消
            // State 2 is never overwritten while the finger moves. Sliding back below the
            // threshold returns state 1 to 0, which undoes a pending cancel.
            if (recordState != 2 && startY - y > upDistance)
            { // 如果向上滑动距离大于事先默认的距离，则取消发送
                recordState = 1;
            }
            else if (recordState != 2)
            {
                recordState = 0;
            }
            setBackgroundResource(R.drawable.xinsheng_new_editbg_p);
            break;

        case MotionEvent.ACTION_UP:
            // In state 2 neither branch runs; only the background is restored.
            if (recordState == 1)
            {
                cancelRecord();
            }
            else if (recordState == 0)
            {
                finishRecord();
            }
            setBackgroundResource(R.drawable.xinsheng_new_editbg);
            break;
        case MotionEvent.ACTION_CANCEL:
            // A system-cancelled gesture always discards the recording, whatever the state.
            cancelRecord();
            setBackgroundResource(R.drawable.xinsheng_new_editbg);
            break;
        }
        return true;
    }

    public final void cancelRecord()
    {
        dialog.dismiss();
        stopRecording();
        File file = new File(audioPath);
        file.delete();
    }

    public final void finishRecord()
    {
        // The threshold is 1*1024 = 1024 ms. A 900 ms press shows the too-short tip and deletes
        // the file, and the existence check below then skips onRecordFinish.
        long intervalTime = System.currentTimeMillis() - startTime;
        if (intervalTime < 1 * 1024)
        {
            updateTip(R.drawable.mic_short_time, ResourceUtils.getString(R.string.news_recording_time_short) + "！");
            // 删除过短的录音记录
            File file = new File(audioPath);
            file.delete();
        }
        // The dialog is closed 400 ms later, so a tip posted just before stays on screen for a
        // moment.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                dialog.dismiss();
            }
        }, 400);

        stopRecording();
        if (recordState != 2)
        {
            if (recordListener != null)
            {
                File sourceFile = new File(audioPath);
                if (sourceFile.exists()) {
                    // intervalTime/1000 is integer division, so 2999 ms is reported as 2.
                    recordListener.onRecordFinish(audioPath, intervalTime / 1000);
                }
            }
        }
    }

    public final void showDialog()
    {
        // The dialog is built once and reused; later presses only show it again.
        if (null == dialog)
        {
            dialog = new CenterDialog(this.getContext(), R.style.like_toast_dialog_style);
            View view = ResourceUtils.inflate(this.getContext(), R.layout.news_chat_voice_des);
            iconView = (ImageView) view.findViewById(R.id.iv_news_img);
            timeText = (TextView) view.findViewById(R.id.tv_news_des);
            dialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The dialog window is made square, with both sides taken from the chat_voice_size
            // dimension.
            params.height = params.width = (int) this.getResources().getDimension(R.dimen.chat_voice_size);
            params.gravity = Gravity.CENTER;
            dialog.show();
        }
        else if (!dialog.isShowing())
        {
            dialog.show();
        }
    }

    public final void startRecord()
    {
        // Each new press clears any earlier state, including the failure state 2.
        recordState = 0;
        showDialog();
        startRecording();

    }

    // 更新提示
    public final void updateTip(int imgId, String timeStr)
    {
        // arg1 carries the image id and obj the text, which handleMessage applies on the handler's
        // thread.
        Message msg = handler.obtainMessage(0, imgId, 0, timeStr);
        handler.sendMessage(msg);
    }

    public class VolumeThread extends Thread
    {

        public volatile boolean running = true;

        public void stopMonitoring()
        {
            running = false;
        }

        @Override
        public void run()
        {
            // The loop ends when stopMonitoring clears running or when the callback reports it is
            // no longer recording.
            while (running)
            {
                Log.i("record", "record statu:" + recordListener.isRecording());
                if ((recordListener != null && !recordListener.isRecording()) || !running)
                {
                    break;
                }
                if (recordState == 1)
                {
                    updateTip(R.drawable.mic_cancel, ResourceUtils.getString(R.string.news_release_finger_sending));
                }
                else if (recordState == 0)
                {
                    int volume = recordListener.getAmplitude();
                    if (volume != 0)
                    {
                        // Takes 10*log10 of the amplitude, divides by 6 and caps the result at 6.
                        // For example, 1000 gives 30 and then 5, which selects mic_6; 100000 gives
                        // 50 and then 8, which is capped to 6.
                        int index = (int) (10 * Math.log(volume) / Math.log(10));
                        index = Math.min(index / 6, 6);
                        updateTip(micIcons[index], ResourceUtils.getString(R.string.news_slip_cancel_sending));
                    }
                }
                SystemClock.sleep(200);
            }
        }
    }

    public final void startRecording()
    {
        // Nothing happens without a listener or while one is already recording; audioPath and
        // startTime then keep their earlier values.
        if (recordListener != null && !recordListener.isRecording())
        {
            try
            {
                File dir = new File(recordPath);
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                // The directory named by recordPath is created if needed, and the file inside it
                // is named by the current time in milliseconds.
                audioPath = recordPath + "/" + System.currentTimeMillis();
                recordListener.onRecordStart(audioPath);
                volumeThread = new VolumeThread();
                volumeThread.start();
                // The timer starts only after the callback and the monitor thread have started
                // without throwing.
                startTime = System.currentTimeMillis();
            }
            catch (Exception e)
            {
                Logger2.debug("---Exception---" + e.getMessage());
                // State 2 makes stopRecording skip its work and stops the move and release
                // handling from sending or cancelling this recording.
                recordState = 2;
                ToastUtils.showToast(ResourceUtils.getString(R.string.news_recording_anomaly_detection_system));
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
        }
    }

    public final void stopRecording()
    {
        // The volume thread is stopped and release is called only when the callback reports that
        // it is recording.
        if (recordState != 2)
        {
            if (recordListener != null && recordListener.isRecording())
            {
                if (volumeThread != null)
                {
                    volumeThread.stopMonitoring();
                    volumeThread = null;
                }
                recordListener.release();
            }
        }
    }

    /**
     * 设置录制语音的监听器
     *
     */
    public void setOnFinishedRecordListener(RecordCallback listener)
    {
        recordListener = listener;
    }

    /**
     * 录制语音的回调接口
     */
    public interface RecordCallback
    {
        /**
         * 开始录制
         *
         * @param audioPath 新建的录音文件的保存路径
         */
        void onRecordStart(String audioPath) throws RuntimeException, IOException;

        /**
         * 录制完成
         *
         * @param audioPath 语音录制的文件的地址
         * @param time 录音的时间（秒）
         */
        void onRecordFinish(String audioPath, float time);

        /**
         * 获取当前录音的振幅
         *
         * @return 当前时刻的振幅
         */
        int getAmplitude();

        /**
         * 当前是否正在录制
         *
         * @return true：正在录制 false：未开始录制
         */
        boolean isRecording();

        /**
         * Called by stopRecording once the volume thread has been told to stop.
         */
        void release();
    }
}
