package com.huawei.it.xinsheng.lib.publics.app.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment.VideoPlayFragmentKt;
import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.MediaRecorderBase;
import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.model.MediaObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Recording a small video (SmallVideoActivity, declared): the preview opens the back camera, holding the record
 * button records a part, the next button joins the parts into one video with its thumbnail, and the play page's
 * done button hands both back. Robolectric's camera and recorder stand in for the phone's; the test plays the
 * camera's part, writing the recorded part's bytes and its frame.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoActivityTest {

    @Test
    public void aHeldRecordButtonRecordsAVideoThatIsHandedBack() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        SmallVideoActivity screen = Robolectric.buildActivity(SmallVideoActivity.class).setup().get();
        SurfaceView preview = screen.findViewById(R.id.record_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        ShadowLooper.idleMainLooper();

        View record = screen.findViewById(R.id.record_controller);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Fragment recorder = screen.getSupportFragmentManager().findFragmentByTag("MediaRecorderFragment");
        MediaObject media = ReflectionHelpers.getField(recorder, "mMediaObject");
        String part = media.getMedaParts().get(0).mediaPath;
        byte[] frame = {0, 0, 0, 1, 0x65, 1, 2, 3};
        Files.write(new File(part).toPath(), frame);   // what the camera recorded
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(part), MediaFormat.createVideoFormat("video/avc", 480, 480), frame);
        ShadowMediaMetadataRetriever.addFrame(media.getOutputVideoPath(), MediaRecorderBase.captureThumbnailsTime * 1000000L,
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        Thread.sleep(1600);   // held past the shortest video
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        screen.findViewById(R.id.title_next).performClick();
        AppServer.await(() -> screen.getSupportFragmentManager().findFragmentByTag(VideoPlayFragmentKt.getTAG()) != null, 10000);
        ShadowLooper.idleMainLooper();

        screen.getSupportFragmentManager().findFragmentByTag(VideoPlayFragmentKt.getTAG()).getView()
            .findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        File video = (File) result.getSerializableExtra("key_video_file_path");
        File thumb = (File) result.getSerializableExtra("key_video_capture_file_path");
        assertTrue(video + " is empty", video.length() > 0);
        assertTrue(thumb + " is empty", thumb.length() > 0);
    }
}
