/*
 * Plays a local video file in a window without a title bar and with the standard MediaController.
 * The file path comes from the "path" intent extra. The activity finishes right away when the path
 * is empty, the file does not exist, or no content URI is produced.
 */
package com.huawei.mobile.idesk.mediaplay;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.huawei.mobile.idesk.R;

import java.io.File;

public class PlayActivity extends Activity {

    private VideoView videoView;

    private String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paly_media);
        videoView = findViewById(R.id.videoView);
        path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            finish();
            return;
        }
        // The URI comes from the FileProvider whose authority is the package name plus
        // ".mdm_provider"; FileProvider throws IllegalArgumentException if the file is outside
        // that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(PlayActivity.this,
                getPackageName() + ".mdm_provider", file);
        if (uri == null) {
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(uri);
        videoView.start();
    }
}
