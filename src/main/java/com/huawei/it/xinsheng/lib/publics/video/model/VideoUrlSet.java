package com.huawei.it.xinsheng.lib.publics.video.model;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import http.RequestParams;
import okhttp3.MediaType;
import protocol.ProtocolFactory;
import protocol.RequestHandle;

/**
 * The video server's requests: the chunked upload (check, then one request per chunk) and the
 * detail of a video for a card.
 */
public final class VideoUrlSet {

    /** Size of one upload chunk: 1 MB. */
    public static final long CHUNK_SIZE = 1024 * 1024;

    private VideoUrlSet() {
    }

    /**
     * Asks the server whether it has the file already and which chunks of it it holds.
     */
    public static RequestHandle getUploadCheckPro(Context context, String fileName, String clientPath) {
        File file = new File(clientPath);
        String url = UrlManager.VIDEO_UPLOAD_URL + "?action=check&fileName=" + fileName + "&fileSize=" + file.length()
                + "&lastModified=" + file.lastModified() + "&chunkSize=" + CHUNK_SIZE + "&userId=" + UserInfo.getUserId();
        return ProtocolFactory.getInstance().createProtocol(context).setUrl(url);
    }

    /**
     * Sends chunk chunkIndex of taskNum: size bytes of the file from offset from, as the body of
     * a POST (the file name and the chunk's place go in the query).
     */
    public static RequestHandle getUploadPro(Context context, String fileName, String filePath, int taskNum,
                                             Integer chunkIndex, long from, long size) {
        String url = UrlManager.VIDEO_UPLOAD_URL + "?action=upload&fileName=" + fileName + "&chunks=" + taskNum
                + "&chunk=" + chunkIndex + "&chunkSize=" + CHUNK_SIZE + "&userId=" + UserInfo.getUserId();
        byte[] data = readChunk(filePath, from, size);
        return ProtocolFactory.getInstance().createProtocol(context)
                .setMethod(1)
                .setParams(RequestParams.ofBytes(MediaType.parse("application/octet-stream"), data))
                .setUrl(url + "&from=" + from + "&size=" + data.length);
    }

    private static byte[] readChunk(String filePath, long from, long size) {
        try (RandomAccessFile file = new RandomAccessFile(filePath, "r")) {
            long length = Math.max(0, Math.min(size, file.length() - from));
            byte[] data = new byte[(int) length];
            file.seek(from);
            file.readFully(data);
            return data;
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** The detail of a video shown in a card. */
    public static <T> void reqVideoDetailInfoCard(Context context, String videoId, HttpResponseCallback<T> callback) {
        String url = UrlManager.videoUrl2("doGetVideoDetailInfo", "infoId", videoId, "conType", "1");
        ProtocolFactory.getInstance().createProtocol(context).setUrl(url).setListener(callback).execute();
    }
}
