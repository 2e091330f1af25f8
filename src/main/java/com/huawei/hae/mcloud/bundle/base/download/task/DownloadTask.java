/*
 * Downloads one request's body to local storage and reports results through a WrapHandler. done
 * sends the request, gathers the status, headers and target name into a DownloadResponse, and
 * passes successful responses to handleSuccess. handleSuccess checks in turn for a missing or
 * escaping file name, a text body, a missing length, an existing copy and free space before
 * writing. With a known Content-Length the body goes into a memory-mapped temporary file; without
 * one it is streamed straight to the final file. Every branch of handleSuccess closes the response
 * stream, either directly or in a writer's finally block.
 */
package com.huawei.hae.mcloud.bundle.base.download.task;

import android.os.Handler;

import com.huawei.hae.mcloud.bundle.base.download.model.DownloadInfo;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadResponse;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.NetworkResponse;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.base.util.LogUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.SDCardUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class DownloadTask extends MultiDownloadTask {
    /**
     * Removes both the partial and the finished file so writeFile starts from an empty temporary
     * file.
     */
    private void deleteFile(DownloadResponse downloadResponse) {
        MLog.p("Download", "DownloadTask.DownloadResponse");
        FileUtils.deleteFile(new File(downloadResponse.getSavePath(), downloadResponse.getTmpFileName()));
        FileUtils.deleteFile(new File(downloadResponse.getSavePath(), downloadResponse.getFileName()));
    }

    /**
     * A file name that resolveFileName rejects becomes null here, and handleSuccess reports it as
     * error 12001. Content-Length and Content-Type are looked up ignoring header case.
     */
    private DownloadResponse getDownloadResponse(NetworkResponse<InputStream> response, DownloadRequest downloadRequest) {
        if (response.headers != null) {
            MLog.p("Download", "DownloadTask.getDownloadResponse response header: " + response.headers.toString());
        }
        DownloadResponse downloadResponse = new DownloadResponse();
        downloadResponse.setCode(response.code);
        downloadResponse.setFileName(resolveFileName(downloadRequest.getSavePath(), getFileName(response.headers, downloadRequest.getFileName())));
        downloadResponse.setSavePath(downloadRequest.getSavePath());
        downloadResponse.setFileLength(MapUtils.getValueIgnoreCase(response.headers, "Content-Length"));
        downloadResponse.setTaskId(MapUtils.getString(downloadRequest.getHeader(), "taskId"));
        downloadResponse.setUrl(downloadRequest.getUrl());
        downloadResponse.setCheckCode(getCheckCode(response.headers));
        downloadResponse.setErrorMessage(getErrorMessage(response.exception));
        downloadResponse.setTextOfResponseBody(isText(MapUtils.getValueIgnoreCase(response.headers, "Content-Type")));
        return downloadResponse;
    }

    /**
     * Accepts a name only if its canonical path stays inside savePath. With savePath /sdcard/dl,
     * the name a.zip resolves to /sdcard/dl/a.zip, which starts with /sdcard/dl/, so a.zip is
     * returned; ../a.zip resolves to /sdcard/a.zip and yields null. Null or empty names pass
     * through unchanged, and an IOException while canonicalising yields null.
     */
    private static String resolveFileName(String savePath, String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return fileName;
        }
        try {
            String base = new File(savePath, ".").getCanonicalPath();
            String target = new File(savePath, fileName).getCanonicalPath();
            // The trailing separator stops a sibling such as /sdcard/dl2 from matching /sdcard/dl,
            // and it rejects a name that resolves to the directory itself.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) ? fileName : null;
        } catch (IOException e) {
            return null;
        }
    }

    private NetworkResponse<InputStream> getNetworkResponse(DownloadRequest downloadRequest) {
        // Without a Range header the request asks for the whole body, which writeFile needs
        // because it writes from offset 0.
        downloadRequest.getHeader().remove("Range");
        // The body must be null (sent as GET), a Map, or a String; any other type fails the String
        // cast.
        if (downloadRequest.getBody() == null) {
            return Network.get(downloadRequest.getUrl(), downloadRequest.getHeader(), null, InputStream.class);
        }
        if (downloadRequest.getBody() instanceof Map) {
            return Network.post(downloadRequest.getUrl(), downloadRequest.getHeader(), (Map) downloadRequest.getBody(), InputStream.class, null);
        }
        return Network.post(downloadRequest.getUrl(), downloadRequest.getHeader(), (String) downloadRequest.getBody(), InputStream.class, null);
    }

    private void handleSuccess(DownloadRequest downloadRequest, NetworkResponse<InputStream> networkResponse, DownloadResponse downloadResponse, WrapHandler wrapHandler) {
        // Exactly one branch handles each response, and the checks run in this order.
        if (StringUtils.isEmpty(downloadResponse.getFileName())) {
            sendErrorMessage("Filename should be not null", 12001, wrapHandler);
            IOUtils.close(networkResponse.result);
        } else if (downloadResponse.isTextOfResponseBody()) {
            sendErrorMessage("The response body is error by returning text", 12007, wrapHandler);
            MLog.p("Download", "DownloadTask.done download result is:" + IOUtils.streamToString(networkResponse.result));
            IOUtils.close(networkResponse.result);
        } else if (StringUtils.isEmptyOrZero(downloadResponse.getFileLength())) {
            if (handleWithoutContentLength(networkResponse, downloadResponse, wrapHandler)) {
                IOUtils.close(networkResponse.result);
            }
        } else {
            inflateHandler(downloadResponse, wrapHandler);
            if (hasDownloaded(downloadResponse)) {
                MLog.p("Download", "DownloadTask.done The file has been downloaded!");
                // Nothing is read from the stream here; progress is the length of the file already
                // on disk.
                sendProgress((int) FileUtils.newFile(downloadResponse.getSavePath(), downloadResponse.getFileName()).length(), wrapHandler);
                IOUtils.close(networkResponse.result);
            } else if (SDCardUtils.isFreeSpaceEnough(getNeedSpace(downloadResponse.getFileLength()))) {
                // Old files are deleted only after the space check has passed.
                deleteFile(downloadResponse);
                writeFile(downloadResponse, networkResponse, downloadRequest, wrapHandler);
            } else {
                sendErrorMessage("The free space of sdcard is not enough", 12002, wrapHandler);
                IOUtils.close(networkResponse.result);
            }
        }
    }

    /**
     * Returns true when the file already exists, and the caller must then close the stream. False
     * means downloadFileWithoutContentLength ran and has closed it.
     */
    private boolean handleWithoutContentLength(NetworkResponse<InputStream> networkResponse, DownloadResponse downloadResponse, WrapHandler wrapHandler) {

        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setTaskId(downloadResponse.getTaskId());
        downloadInfo.setFileName(downloadResponse.getFileName());
        downloadInfo.setSavePath(downloadResponse.getSavePath());
        downloadInfo.setUrl(downloadResponse.getUrl());
        wrapHandler.setDownloadInfo(downloadInfo);
        if (hasDownloaded(downloadResponse)) {
            MLog.p("Download", "DownloadTask.done The file has been downloaded!");
            sendProgress(100, 2, wrapHandler);
            return true;
        }
        downloadFileWithoutContentLength(downloadResponse, networkResponse, wrapHandler);
        return false;
    }

    /**
     * Both matches include the semicolon, so only content types with a parameter, such as
     * application/json; charset=utf-8, count as text; a bare application/json does not.
     */
    private boolean isText(String contentType) {
        return StringUtils.isNotEmpty(contentType) ? contentType.contains("application/json;") || contentType.contains("text/html;") : false;
    }

    /**
     * Copies the body in 8192-byte chunks into a mapped region of exactly Content-Length bytes and
     * reports each chunk's byte count as progress. Copying stops at end of stream or as soon as
     * the request is no longer ongoing.
     */
    private void writeFile(DownloadResponse downloadResponse, NetworkResponse<InputStream> networkResponse, DownloadRequest downloadRequest, Handler handler) {

        int i = 0;
        RandomAccessFile randomAccessFile = null;
        FileChannel channel = null;
        String fileLength = downloadResponse.getFileLength();
        String tmpFileName = downloadResponse.getTmpFileName();
        MLog.p("Download", StringUtils.formatWithDefault("DownloadTask.writeFile：fileSize = %s, fileName = %s", fileLength, tmpFileName));
        try {
            // Mode rws writes every update to the file's content and metadata to storage
            // synchronously.
            randomAccessFile = new RandomAccessFile(FileUtils.newFile(downloadRequest.getSavePath(), tmpFileName), "rws");
            channel = randomAccessFile.getChannel();
            // Mapping READ_WRITE past the file's end grows the file to fileLength bytes. A body
            // longer than that overflows the buffer and throws.
            MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, Long.parseLong(fileLength));
            byte[] buffer = new byte[8192];
            while (true) {
                int read = networkResponse.result.read(buffer);
                if (read == -1) {
                    break;
                } else if (downloadRequest.isOnGoing()) {
                    byteBuffer.put(buffer, 0, read);
                    sendProgress(read, handler);
                    i += read;
                } else {
                    // Stopping for a request that is no longer ongoing sends no error, and the
                    // bytes written so far remain in the temporary file.
                    MLog.p("Download", StringUtils.formatWithDefault("DownloadTask.getDownloadResponse writeFile：wrote = %d", i));
                    break;
                }
            }
        } catch (Exception exception) {
            // Report an error only if the download stopped short of the expected size
            if (i != Long.parseLong(fileLength)) {
                sendErrorMessage(exception.getMessage(), 12005, handler);
            }
            MLog.w("Download", "", exception);
        } finally {
            IOUtils.close(randomAccessFile, channel, networkResponse.result);
        }
    }

    @Override
    public void done(DownloadRequest downloadRequest) {
        // The response object is built even when the request failed, so the error code and message
        // come from the same NetworkResponse.
        NetworkResponse<InputStream> networkResponse = getNetworkResponse(downloadRequest);
        DownloadResponse downloadResponse = getDownloadResponse(networkResponse, downloadRequest);
        WrapHandler wrapHandler = new WrapHandler(downloadRequest);
        if (isSuccessful(downloadResponse.getCode())) {
            handleSuccess(downloadRequest, networkResponse, downloadResponse, wrapHandler);
        } else if (downloadRequest.isOnGoing()) {
            sendErrorMessage(downloadResponse.getErrorMessage(), downloadResponse.getCode(), wrapHandler);
        }
    }

    /**
     * Copies the whole stream into the final file name, not the temporary one. It then sends the
     * same completion progress as the already-downloaded case; an IOException is reported as
     * 12005.
     */
    public void downloadFileWithoutContentLength(DownloadResponse response, NetworkResponse<InputStream> networkResponse, Handler wrapHandler) {
        BufferedSink sink = null;
        try {
            Source source = Okio.source(networkResponse.result);
            String filePath = response.getSavePath() + "/" + response.getFileName();
            sink = Okio.buffer(Okio.sink(new File(filePath)));
            sink.writeAll(source);
            sink.flush();
            sendProgress(100, 2, wrapHandler);
            MLog.p("Download", "DownloadTask.downloadFileWithoutContentLength filePath: " + filePath);
        } catch (IOException e) {
            LogUtils.w("Download", DownloadTask.class, "downloadFileWithoutContentLength", e);
            sendErrorMessage(e.getMessage(), 12005, wrapHandler);
        } finally {
            IOUtils.close(sink, networkResponse.result);
        }
    }
}
