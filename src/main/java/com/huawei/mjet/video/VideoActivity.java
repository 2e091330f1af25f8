package com.huawei.mjet.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video (a file path or URL) that MPUtils.videoView hands over in "VideoUrl".
 */
public class VideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        String url = getIntent().getStringExtra("VideoUrl");
        if (url == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        setResult(RESULT_OK);
    }
}
