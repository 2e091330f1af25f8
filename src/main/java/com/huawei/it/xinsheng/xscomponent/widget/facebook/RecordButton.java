/*
 * A press-and-hold voice recording button: pressing it shows a centred indicator dialog and asks
 * the listener to start recording into a new timestamped file, and releasing it either finishes or
 * cancels. Dragging the finger upward past a threshold switches to the cancel state, and sliding
 * back down restores normal recording. While recording, a background thread polls the listener's
 * amplitude every 200 ms and posts a microphone image and hint through zHandler, which updates the
 * dialog on the UI thread. The listener owns the actual recorder; this class only names the file,
 * times the recording and deletes rejected files.
 */
package com.huawei.it.xinsheng.xscomponent.widget.facebook;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.xscomponent.utility.FileUtils;
import com.huawei.xinsheng.xscomponent.R;

import java.io.File;
import java.io.IOException;

@SuppressLint("NewApi")
public class RecordButton extends TextView {
    private static final int RECORDSTATE_NORMAL = 0;
    private static final int RECORDSTATE_CANCLE = 1;
    private static final int RECORDSTATE_ERROR = 2;

    public static final int MAX_TIME = 15;// 录音时长，单位：秒
    private static final int MIN_INTERVAL_TIME = 1024;// 录音最短时间间隔 1秒
    /**
     * Seven volume-level images, indexed 0 to 6 by the level computed in ObtainDecibelThread.
     */
    private static int[] res = new int[] { R.drawable.mic_1, R.drawable.mic_2,
            R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5,
            R.drawable.mic_6, R.drawable.mic_7 };

    private String mFileName = null;

    private OnFinishedRecordListener finishedListener;

    private float lastY;
    private long startTime;

    private ObtainDecibelThread thread;
    private int currentRecordState;
    /**
     * Static, so every constructor overwrites it with the path for its own context, and all
     * instances share the last value.
     */
    private static String record_path = "";

    public void setOnFinishedRecordListener(
            OnFinishedRecordListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    @SuppressLint("HandlerLeak")
    private Handler zHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            img.setImageResource(msg.arg1);

            des.setText((String) msg.obj);
        };
    };

    public interface OnFinishedRecordListener {
        boolean isRecording();

        void onStartRecord(String fileName) throws RuntimeException,
                IOException;

        void onStopRecord();

        void onFinishedRecord(String filePath, float time);

        int getMaxAmplitude();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        record_path = FileUtils.getFileSavePath(getContext()) + "/chat/audio_send_";

    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        record_path = FileUtils.getFileSavePath(getContext()) + "/chat/audio_send_";

    }

    public RecordButton(Context context) {
        super(context);
        record_path = FileUtils.getFileSavePath(getContext()) + "/chat/audio_send_";

    }

    Dialog recordIndicator;
    ImageView img;
    TextView des;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns true for every event, so this view consumes the whole gesture itself.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getRawY();
            this.setBackgroundResource(R.drawable.xinsheng_new_editbg_p);
            initDialogAndStartRecord();
            break;
        case MotionEvent.ACTION_UP:
            // In the ERROR state neither branch runs, so a failed start only restores the
            // background.
            if (currentRecordState == RECORDSTATE_CANCLE) {
                cancelRecord();
            } else if (currentRecordState == RECORDSTATE_NORMAL) {
                finishRecord();
            }
            this.setBackgroundResource(R.drawable.xinsheng_new_editbg);
            break;

        case MotionEvent.ACTION_MOVE:
            float moveY = event.getRawY();
            // 如果想取消，根据y轴滑动距离
            int dis = (int) ((getResources().getDisplayMetrics().density * 100) + 0.5);
            // ERROR is sticky for the rest of the gesture and is cleared only by the next
            // ACTION_DOWN.
            if (currentRecordState != RECORDSTATE_ERROR && lastY - moveY > dis) {
                currentRecordState = RECORDSTATE_CANCLE;
            } else if (currentRecordState != RECORDSTATE_ERROR) {
                currentRecordState = RECORDSTATE_NORMAL;
            }
            this.setBackgroundResource(R.drawable.xinsheng_new_editbg_p);
            break;
        case MotionEvent.ACTION_CANCEL:
            cancelRecord();
            this.setBackgroundResource(R.drawable.xinsheng_new_editbg);
            break;
        }
        return true;
    }

    private void initDialogAndStartRecord() {
        currentRecordState = RECORDSTATE_NORMAL;
        initDialog();
        startRecording();
    }

    private void initDialog() {
        // The dialog and its views are created once and then reused, so later presses only re-show
        // it.
        if (recordIndicator == null) {
            recordIndicator = new Dialog(getContext(),
                    R.style.like_toast_dialog_style);
            View view = View.inflate(getContext(),
                    R.layout.news_chat_voice_des, null);
            img = (ImageView) view.findViewById(R.id.iv_news_img);
            des = (TextView) view.findViewById(R.id.tv_news_des);
            recordIndicator.setContentView(view, new WindowManager.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = recordIndicator.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) getResources()
                    .getDimension(R.dimen.chat_voice_size);
            lp.height = (int) getResources()
                    .getDimension(R.dimen.chat_voice_size);
            lp.gravity = Gravity.CENTER;
            recordIndicator.show();
        } else if (!recordIndicator.isShowing()) {
            recordIndicator.show();
        }
    }

    private void finishRecord() {
        long intervalTime = System.currentTimeMillis() - startTime;
        // Recordings shorter than 1024 ms show the short-time image, and their file is deleted, so
        // the exists check below skips the callback.
        if (intervalTime < MIN_INTERVAL_TIME) {
            setInfo(R.drawable.mic_short_time, "录音时间太短！");
            File file = new File(mFileName);
            file.delete();
        }

        // The dismissal is delayed 400 ms so the short-time message stays visible briefly.
        zHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recordIndicator.dismiss();
            }
        }, 400);

        stopRecording();

        if (currentRecordState != RECORDSTATE_ERROR
                && finishedListener != null) {
            File file = new File(mFileName);
            if (file.exists()) {
                // Integer division truncates to whole seconds before widening to float, so 2500 ms
                // is reported as 2.0.
                finishedListener.onFinishedRecord(mFileName,
                        intervalTime / 1000);
            }
        }
    }

    private void cancelRecord() {
        recordIndicator.dismiss();
        stopRecording();
        File file = new File(mFileName);
        file.delete();
    }

    private void startRecording() {

        if (finishedListener != null) {
            // Does nothing if the listener is already recording, so mFileName and startTime keep
            // their earlier values.
            if (!finishedListener.isRecording()) {
                try {
                    File des = new File(record_path);

                    if (!des.exists()) {
                        des.mkdirs();
                    }
                    mFileName = record_path + "/" + System.currentTimeMillis();
                    finishedListener.onStartRecord(mFileName);
                    thread = new ObtainDecibelThread();
                    thread.start();
                    // Set after onStartRecord returns, so startup time of the recorder is not
                    // counted in the interval.
                    startTime = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The ERROR state makes stopRecording and the finish callback skip this
                    // gesture.
                    currentRecordState = RECORDSTATE_ERROR;
                    Toast.makeText(getContext(), "录音时发生异常，请检查系统！",
                            Toast.LENGTH_SHORT).show();
                    if (recordIndicator != null && recordIndicator.isShowing()) {
                        recordIndicator.dismiss();
                    }
                }
            }
        }
    }

    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // True only for the MEDIA_MOUNTED state.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    private void stopRecording() {
        if (currentRecordState != RECORDSTATE_ERROR
                && finishedListener != null) {
            if (finishedListener.isRecording()) {
                if (thread != null) {
                    // The polling thread is told to stop before the recorder stops, so it does not
                    // keep querying amplitude.
                    thread.exit();
                    thread = null;
                }
                finishedListener.onStopRecord();
            }
        }
    }

    private void setInfo(int resId, String des) {
        // The image resource travels in arg1 and the hint text in obj, matching what zHandler
        // reads.
        Message msg = zHandler.obtainMessage(0, resId, 0, des);
        zHandler.sendMessage(msg);
    }

    private class ObtainDecibelThread extends Thread {

        /**
         * Volatile so that a call to exit() from the UI thread is seen by the loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                Log.i("record", "record statu:"
                        + finishedListener.isRecording());
                // The loop also ends on its own once the listener reports that recording has
                // stopped.
                if (finishedListener != null && !finishedListener.isRecording()) {
                    break;
                }
                if (!running) {
                    break;
                }

                if (currentRecordState == RECORDSTATE_CANCLE) {
                    setInfo(R.drawable.mic_cancel, "松开手指，取消发送");
                } else if (currentRecordState == RECORDSTATE_NORMAL) {

                    int db = finishedListener.getMaxAmplitude();
                    // Zero is skipped because its log would be negative infinity.
                    if (db != 0) {
                        // This is 10·log10(amplitude), divided by 6 and capped at 6 to index res.
                        // For example, amplitude 1000 gives 30, then 5, so res[5] is used; 32767
                        // gives 45, then 7, which is capped to 6.
                        int dbValue = (int) (Math.log(db) * 10 / Math.log(10));

                        dbValue /= 6;

                        int volume = Math.min(dbValue, 6);

                        setInfo(res[volume], "手指上滑，取消发送");
                    }
                }

                SystemClock.sleep(200);

            }
        }
    };
}
