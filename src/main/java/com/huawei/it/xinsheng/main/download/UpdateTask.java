package com.huawei.it.xinsheng.main.download;

import android.content.Context;

import com.huawei.it.xinsheng.download.FileDownloader;

import java.io.File;
import java.io.IOException;

/** The download of main/download: download/'s FileDownloader on one thread. */
class UpdateTask extends FileDownloader {
    UpdateTask(Context context, String url, File saveDir) throws IOException {
        super(context, url, saveDir, 1);
    }
}
