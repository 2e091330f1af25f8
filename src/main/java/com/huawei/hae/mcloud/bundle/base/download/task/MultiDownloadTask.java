/*
 * Downloads a file as several parallel HTTP byte ranges written into one temp file, and can resume
 * after an interruption. done() sends one request whose body is closed unread and whose headers
 * give the file name, total length and check code. It then either reports an already complete
 * file, falls back to DownloadTask, or splits the length into ranges. Each range's start and end
 * are kept as a pair of longs in a cache file, and each start moves forward as bytes arrive, so a
 * later run can rebuild the remaining ranges from it. Progress, start and error events go to a
 * WrapHandler as Messages.
 */
package com.huawei.hae.mcloud.bundle.base.download.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.hae.mcloud.bundle.base.download.DownloadConstants;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadInfo;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadResponse;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.NetworkResponse;
import com.huawei.hae.mcloud.bundle.base.network.callback.InputStreamCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.SDCardUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiDownloadTask implements IDownloadTask {
    /**
     * Must match the whole Content-Disposition value; group 2 is everything after "filename=",
     * including quotes and any later parameters.
     */
    private static final Pattern FILE_NAME_PATTERN = Pattern.compile("attachment;( )?filename=(.+)");

    /**
     * Bytes already written by an earlier run, summed from the cache file in
     * buildRequestsFormCache; splitRequest leaves it at zero. It lowers the free-space need and is
     * the value sent with the start message.
     */
    private long wroteLength;
    /**
     * Ranges that finished, failed or were already complete; range callbacks increment it while
     * the thread in startDownload polls it, and reset() zeroes it before each download.
     */
    private volatile int finishRangeCount;

    /**
     * Runs on the calling thread and returns only after every range has ended, because
     * startDownload waits. A failed first request is reported only if the request is still
     * ongoing, so a cancelled download reports no error.
     */
    @Override
    public void done(DownloadRequest request) {
        if (!request.isOnGoing()) {
            // download cancelled
            return;
        }
        // Single-thread requests and servers that send no usable length both go to DownloadTask,
        // which gets the same request.
        if (request.isSingleThread()) {
            IDownloadTask task = new DownloadTask();
            task.done(request);
            return;
        }

        // This request carries no Range header, so only its headers are used;
        // processNetworkResponse closes the body.
        DownloadResponse downloadResponse = sendRequest(request);

        WrapHandler handler = new WrapHandler(request);
        if (isSuccessful(downloadResponse.getCode())) {
            handleSuccess(request, downloadResponse, handler);
        } else {
            if (request.isOnGoing()) {
                sendErrorMessage(downloadResponse.getErrorMessage(), downloadResponse.getCode(), handler);
            }
        }
    }

    /**
     * Cancels by tag through Network; a running saveRangeFile loop stops on its own only when
     * request.isOnGoing() turns false.
     */
    @Override
    public void cancel(String tag) {
        Network.cancel(tag);
    }

    /**
     * A null body sends a GET, a Map body a form POST, and any other body is cast to String and
     * POSTed, so other body types throw ClassCastException.
     */
    private DownloadResponse sendRequest(DownloadRequest request) {
        Object body = request.getBody();

        NetworkResponse<InputStream> networkResponse;
        if(body == null) {
            networkResponse = Network.get(request.getUrl(), request.getHeader(), null, InputStream.class);
        } else if(body instanceof Map) {
            networkResponse = Network.post(request.getUrl(), request.getHeader(), (Map<String, String>) body, InputStream.class, null);
        } else {
            networkResponse = Network.post(request.getUrl(), request.getHeader(), (String) body, InputStream.class, null);
        }
        DownloadResponse downloadResponse = processNetworkResponse(networkResponse, request);
        return downloadResponse;
    }

    /**
     * Same body dispatch as the blocking overload, but the result comes back through the callback,
     * which lets the ranges run at the same time.
     */
    private void sendRequest(DownloadRequest request, InputStreamCallback callback) {
        Object body = request.getBody();

        if(body == null) {
            Network.get(request.getUrl(), request.getHeader(), null, callback);
        } else if(body instanceof Map) {
            Network.post(request.getUrl(), request.getHeader(), (Map<String, String>) body, callback);
        } else {
            Network.post(request.getUrl(), request.getHeader(), (String) body, callback);
        }
    }

    /**
     * Message type 4 carries the byte count already on disk, so the receiver can start its
     * progress from a resumed offset rather than zero.
     */
    private void sendOnStart(int wroteLength, Handler handler) {
        Message message = Message.obtain();
        message.what = 4;
        message.arg1 = wroteLength;
        message.obj = MLog.getOid();
        handler.sendMessage(message);
    }

    /**
     * arg1 is the number of bytes written in this step, not a running total; the int type limits a
     * single report to Integer.MAX_VALUE.
     */
    public void sendProgress(int wroteLength, int messageType, Handler handler) {
        Message message = Message.obtain();
        message.what = messageType;
        message.arg1 = wroteLength;
        message.obj = MLog.getOid();
        handler.sendMessage(message);
    }

    /**
     * Needed because both counters live on the instance and would otherwise carry over from an
     * earlier done() call.
     */
    private void reset() {
        finishRangeCount = 0;
        wroteLength = 0;
    }

    /**
     * synchronized because ++ on a volatile field is not atomic and several range callbacks can
     * finish at once.
     */
    private synchronized void addCount() {
        MLog.p("Download", StringUtils.formatWithDefault("MultiDownloadTask.addCount finishRangeCount = %d", ++finishRangeCount));
    }

    /**
     * The checks run in order: a missing file name gives error 12001, an empty or zero length
     * falls back to DownloadTask, and only after that is the length parsed in inflateHandler. A
     * finished file found on disk is reported as a single progress step of its full size, and
     * nothing is downloaded.
     */
    private void handleSuccess(DownloadRequest request, DownloadResponse downloadResponse, WrapHandler handler) {
        if (StringUtils.isEmpty(downloadResponse.getFileName())) {
            sendErrorMessage("Filename should be not null", 12001, handler);
            return;
        }

        if(StringUtils.isEmptyOrZero(downloadResponse.getFileLength())) {
            MLog.p("Download",
                    "MultiDownloadTask.done The server does not support the breakpoint download.Use DownloadTask!");
            IDownloadTask task = new DownloadTask();
            task.done(request);
            return;
        }
        inflateHandler(downloadResponse, handler);

        File downloadedFile = FileUtils.newFile(downloadResponse.getSavePath(), downloadResponse.getFileName());
        if(hasDownloaded(downloadResponse)) {
            MLog.p("Download", "MultiDownloadTask.done The file hasDownloaded!");
            sendProgress((int) downloadedFile.length(), handler);
            return;
        }

        doDownload(request, downloadResponse, handler);
    }

    /**
     * A server-side change or a first run splits the file again. Otherwise the ranges come from
     * the cache file, which also fills wroteLength before the space check uses it.
     */
    private void doDownload(DownloadRequest request, DownloadResponse downloadResponse, WrapHandler handler) {
        reset();

        List<DownloadRequest> requests = null;
        if(hasUpdatedByServer(request, downloadResponse)) {
            // Old temp data and the stored check code are removed before the new code is saved, so
            // the new ranges start from an empty cache file.
            deleteTempFile(request);
            saveCheckCode(request, downloadResponse.getCheckCode());
            requests = splitRequest(request, downloadResponse);
        } else {
            requests = buildRequestsFormCache(request);
        }
        // Example: length 10485760 with 1500 bytes already written needs 10485760 + 1048576 - 1500
        // = 11532836 free bytes.
        if (!SDCardUtils.isFreeSpaceEnough(getNeedSpace(downloadResponse.getFileLength()))) {
            sendErrorMessage("The free space of sdcard is not enough", 12002, handler);
            return;
        }

        sendOnStart((int) wroteLength, handler);
        startDownload(request, downloadResponse, handler, requests);
        MLog.p("Download", StringUtils.formatWithDefault("MultiDownloadTask.done download finish"));
        // When the request's status code is 1 after all ranges end, the data temp file, the cache
        // file and the stored check code are removed.
        if (request.getStatusCode() == 1) {
            deleteTempFile(request);
        }
    }

    /**
     * Removes the data temp file named by the request's file name plus ".tmp", then the range
     * cache file, then the stored check code.
     */
    private void deleteTempFile(DownloadRequest request) {
        MLog.p("Download", "MultiDownloadTask.deleteTempFile deleteTempFile");
        FileUtils.deleteFile(new File(request.getSavePath(),
                request.getFileName() + ".tmp"));
        FileUtils.deleteFile(new File(request.getSavePath(), request.getCacheTempFileName()));
        removeCheckCode(request);
    }

    /**
     * Only 2xx counts as success.
     */
    public boolean isSuccessful(int responseCode) {
        Boolean isSuccessful = (responseCode >= 200 && responseCode < 300);
        return isSuccessful;
    }

    public String getErrorMessage(Throwable error) {
        return error != null ? error.getMessage() : null;
    }

    /**
     * Each range request is started with a callback, and this thread then polls finishRangeCount
     * every 100 ms. Every path (complete, success, failure) adds exactly one count, so the loop
     * ends once each range has ended; an empty list returns at once. An interrupt is logged and
     * the waiting continues.
     */
    private void startDownload(final DownloadRequest request, final DownloadResponse downloadResponse, final WrapHandler mHandler, final List<DownloadRequest> requests) {
        final int count = requests.size();
        for (int i = 0; i < count; i++) {
            final DownloadRequest rangeRequest = requests.get(i);
            // A range whose stored start has moved past its last byte is already complete. The
            // empty progress lets the handler finish when every range was complete.
            if (rangeRequest.getStart() >= rangeRequest.getEnd() + (i == count - 1 ? 0 : 1)) {
                sendProgress(0, mHandler);
                addCount();
                continue;
            }
            final int index = i;
            // index is copied into a final local so the callback writes the right pair in the
            // cache file.
            sendRequest(rangeRequest, new InputStreamCallback() {
                @Override
                public void onSuccess(Map<String, String> headers, InputStream body) {
                    if (headers != null) {
                        MLog.p("Download", headers.toString());
                    }
                    saveRangeFile(body, index, rangeRequest, downloadResponse, count, request, mHandler);
                    addCount();
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    sendErrorMessage(message, statusCode, mHandler);
                    addCount();
                }
            });
        }
        // wait until every range has finished or failed
        while (finishRangeCount < count) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                MLog.w("Download", "", e);
            }
        }
    }

    /**
     * The cache file is mapped with room for one pair more than RANGE_COUNTS_MAX, so the loop can
     * read the start that follows the last stored pair. The first pair may start at 0 when none of
     * its bytes were written, so it also counts when its end is not zero. Any exception leaves the
     * ranges read so far, and the list may be empty.
     */
    private List<DownloadRequest> buildRequestsFormCache(DownloadRequest request) {
        MLog.p("Download", "MultiDownloadTask.buildRequestsFormCache");
        List<DownloadRequest> requests = new ArrayList<>();

        FileChannel tmpChannel = null;
        RandomAccessFile tmpRaf = null;
        try {
            tmpRaf = new RandomAccessFile(FileUtils.newFile(request.getSavePath(), request.getCacheTempFileName()), "rws");
            tmpChannel = tmpRaf.getChannel();

            MappedByteBuffer tmpBuff = tmpChannel.map(FileChannel.MapMode.READ_WRITE, 0,
                    (DownloadConstants.RANGE_COUNTS_MAX + 1) * 2 * Long.SIZE / 8);

            long rangeStart = tmpBuff.getLong();
            long rangeEnd = 0;
            // A zero start after the first pair ends the list. Each start was advanced by the bytes already written,
            // and each range originally began at the previous range's end, so start minus previous
            // end is that range's written count. Example: pairs (1000, 4194303) and (4194803,
            // 8388608) give 1000 + 500 = 1500.
            while (rangeStart != 0 || (requests.isEmpty() && tmpBuff.getLong(Long.SIZE / 8) != 0)) {
                // always use range recorded in tmp file
                wroteLength += rangeStart - rangeEnd;
                rangeEnd = tmpBuff.getLong();

                DownloadRequest rangeRequest = buildRangeRequest(request, rangeStart, rangeEnd);
                requests.add(rangeRequest);

                rangeStart = tmpBuff.getLong();
            }
        } catch (Exception e) {
            MLog.w("Download", "", e);
        } finally {
            IOUtils.close(tmpChannel, tmpRaf);
        }
        return requests;
    }

    /**
     * Stores each range as a (start, end) pair of longs in the cache file while building the
     * requests. On any failure the temp files and the check code are deleted, and the partial list
     * is still returned.
     */
    private List<DownloadRequest> splitRequest(DownloadRequest request, DownloadResponse downloadResponse) {
        MLog.p("Download", "MultiDownloadTask.splitRequest");
        List<DownloadRequest> requests = new ArrayList<>();

        FileChannel tmpChannel = null;
        RandomAccessFile tmpRaf = null;
        try {
            tmpRaf = new RandomAccessFile(FileUtils.newFile(request.getSavePath(), request.getCacheTempFileName()), "rws");
            long totalSize = Long.parseLong(downloadResponse.getFileLength());
            // One range per whole 4194304 bytes, capped at RANGE_COUNTS_MAX and at least 1.
            // Example: 8388608 bytes with a cap of at least 2 gives count 2, rangeSize 4194304 and
            // the pairs (0, 4194303) and (4194303, 8388608).
            int count = (int) Math.min(totalSize / 4194304L,
                    DownloadConstants.RANGE_COUNTS_MAX);
            count = count == 0 ? 1 : count;
            int rangeSize = (int) (totalSize / count);
            tmpChannel = tmpRaf.getChannel();
            MappedByteBuffer tmpBuff = tmpChannel.map(FileChannel.MapMode.READ_WRITE, 0,
                    count * 2 * Long.SIZE / 8);
            long rangeStart = 0;
            for (int i = 0; i < count; i++) {
                long rangeEnd;
                if (i == count - 1) {
                    // The last range ends at totalSize itself, which is why startDownload and
                    // saveRangeFile treat the last index differently.
                    rangeEnd = totalSize;
                } else {
                    rangeEnd = (i + 1) * (long) rangeSize  - 1;
                }
                DownloadRequest rangeRequest = buildRangeRequest(request, rangeStart, rangeEnd);
                requests.add(rangeRequest);
                tmpBuff.putLong(rangeStart);
                tmpBuff.putLong(rangeEnd);
                // The next range starts at this range's end value, which buildRequestsFormCache
                // relies on to compute written bytes.
                rangeStart = rangeEnd;
            }
        } catch (Exception e) {
            MLog.w("Download", "", e);
            deleteTempFile(request);
        } finally {
            IOUtils.close(tmpChannel, tmpRaf);
        }
        return requests;
    }

    /**
     * Each range works on its own clone of the request, with start, end and an inclusive
     * "bytes=start-end" Range header.
     */
    private DownloadRequest buildRangeRequest(DownloadRequest request, long rangeStart, long rangeEnd) {
        DownloadRequest rangeRequest = request.clone();
        String rangeStr = StringUtils.formatWithDefault("bytes=%d-%d", rangeStart, rangeEnd);
        rangeRequest.setStart(rangeStart);
        rangeRequest.setEnd(rangeEnd);
        rangeRequest.getHeader().put("Range", rangeStr);
        MLog.p("Download", "MultiDownloadTask.buildRangeRequest range = " +rangeStr);

        return rangeRequest;
    }

    /**
     * Writes the stream through a memory map of the data temp file that begins at the range's
     * current start. Each chunk also advances that range's start in the cache file, so an
     * interruption at any chunk leaves a resumable offset. A cancelled request stops the loop and
     * keeps what was written.
     */
    private void saveRangeFile(InputStream inputStream, int index, DownloadRequest rangeRequest,
                                 DownloadResponse downloadResponse, int count, DownloadRequest request, Handler handler) {
        int wrote = 0;
        FileChannel channel = null;
        RandomAccessFile raf = null;
        FileChannel tmpChannel = null;
        RandomAccessFile tmpRaf = null;
        try {
            raf = new RandomAccessFile(
                    FileUtils.newFile(downloadResponse.getSavePath(), downloadResponse.getTmpFileName()), "rws");
            channel = raf.getChannel();
            long size;
            // Size follows the same last-range rule as startDownload. Example: (0, 4194303) maps
            // 4194304 bytes, and the last pair (4194303, 8388608) maps 4194305.
            if (index == count - 1) {
                size = rangeRequest.getEnd() - rangeRequest.getStart();
            } else {
                size = rangeRequest.getEnd() - rangeRequest.getStart() + 1;
            }
            MLog.p("Download", StringUtils.formatWithDefault("MultiDownloadTask.saveRangeFile\uff1aindex = %d, start = %d," +
                    "size = %d", index, rangeRequest.getStart(), size));
            MappedByteBuffer buff = channel.map(FileChannel.MapMode.READ_WRITE, rangeRequest.getStart(), size);

            tmpRaf = new RandomAccessFile(FileUtils.newFile(rangeRequest.getSavePath(), rangeRequest.getCacheTempFileName()), "rws");
            tmpChannel = tmpRaf.getChannel();
            // Maps only count pairs, each 16 bytes; pair index sits at offset index * 16 and its
            // first long is the start.
            MappedByteBuffer tmpBuff = tmpChannel.map(FileChannel.MapMode.READ_WRITE, 0, count * 2 * Long.SIZE / 8);

            raf.seek(rangeRequest.getStart());
            byte[] bytes = new byte[8192];
            int rangeWrote = 0;
            while ((wrote = inputStream.read(bytes)) != -1) {
                if (request.isOnGoing()) {
                    buff.put(bytes, 0, wrote);
                    // the range start recorded in the cache file moves forward with every written chunk
                    tmpBuff.putLong(index * 2 * Long.SIZE / 8, tmpBuff.getLong(index * 2 * Long.SIZE / 8) + wrote);

                    sendProgress(wrote, handler);
                    rangeWrote += wrote;
                } else {
                    // Reached when the request stops being ongoing; the bytes already written stay
                    // recorded in the cache file for a later resume.
                    MLog.p("Download",
                            StringUtils.formatWithDefault("MultiDownloadTask.saveRangeFile\uff1aindex = %d, wrote = %d", index, rangeWrote));
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception, including a buffer overflow when the stream is longer than the mapped
            // size, sends a zero-byte progress step and logs the error.
            sendProgress(0, handler);
            MLog.w("Download", "", e);
        } finally {
            IOUtils.close(raf, channel, inputStream, tmpChannel, tmpChannel);
            if(tmpRaf != null) {
                try {
                    tmpRaf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only if the final file exists and its CRC32 or MD5 matches the server's check
     * code, ignoring case. An existing file with no code to compare against, or one that matches
     * neither, is deleted.
     */
    public boolean hasDownloaded(DownloadResponse downloadResponse) {
        File downloadedFile = FileUtils.newFile(downloadResponse.getSavePath(), downloadResponse.getFileName());

        Boolean hasDownloaded = false;
        if (downloadedFile.exists()) {
            if (StringUtils.isEmpty(downloadResponse.getCheckCode())) {
                FileUtils.deleteFile(downloadedFile);
            } else {
                String crc32 = FileUtils.calculateCrc32(downloadedFile);
                MLog.p("Download", StringUtils.formatWithDefault("MultiDownloadTask.hasDownloaded " +
                        "checkCode is %s, crc32 is %s", downloadResponse.getCheckCode(), crc32));
                if (downloadResponse.getCheckCode().equalsIgnoreCase(crc32)) {
                    hasDownloaded = true;
                } else {
                    String md5 = FileUtils.getMd5ByFile(downloadedFile);
                    MLog.p("Download", StringUtils.formatWithDefault("MultiDownloadTask.hasDownloaded " +
                            "checkCode is %s, md5 is %s", downloadResponse.getCheckCode(), md5));
                    if (downloadResponse.getCheckCode().equalsIgnoreCase(md5)) {
                        hasDownloaded = true;
                    } else {
                        FileUtils.deleteFile(downloadedFile);
                    }
                }
            }
        }
        return hasDownloaded;
    }

    /**
     * Throws NumberFormatException when length is not a decimal number.
     */
    public long getNeedSpace(String length) {
        return Long.parseLong(length) + 1024L * 1024L - wroteLength;
    }

    /**
     * If the header does not match the pattern, or decoding fails, the raw header value itself
     * goes on to toBaseName.
     */
    private String getFileNameFromService(Map<String, String> headers) {
        String[] values = new String[1];

        String contentDisposition = MapUtils.getValueIgnoreCase(headers, "Content-Disposition");
        values[0] = contentDisposition;
        if (StringUtils.isNotEmpty(values)) {
            final Matcher m = FILE_NAME_PATTERN.matcher(contentDisposition);
            if (m.matches()) {
                try {
                    // URLDecoder also turns '+' into a space. Example: attachment;
                    // filename="a%20b.txt";x=1 gives "a b.txt" after decoding, then "a b.txt" with
                    // quotes after the ';' cut, then a b.txt.
                    contentDisposition = URLDecoder.decode(
                            m.group(2), String.valueOf(StandardCharsets.UTF_8)).split(";")[0].replace("\"", "");
                } catch (Exception ex) {
                    MLog.p("Download", "checkFileName:" + ex);
                }
            }
        }
        contentDisposition = toBaseName(contentDisposition);
        MLog.p("Download", StringUtils.formatWithDefault("MultiDownloadTask.getFileNameFromService " +
                "fileName is %s", contentDisposition));
        return contentDisposition;
    }

    /**
     * Keeps only the text after the last '/' or '\', so a name like ../../x.apk becomes x.apk; a
     * result of "." or ".." gives null.
     */
    private static String toBaseName(String name) {
        if (name == null) {
            return null;
        }
        String baseName = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (".".equals(baseName) || "..".equals(baseName)) {
            return null;
        }
        return baseName;
    }

    /**
     * A file name supplied with the request takes priority over the server's Content-Disposition.
     */
    public String getFileName(Map<String, String> headers, String fileName) {
        if(StringUtils.isEmpty(fileName)) {
            return getFileNameFromService(headers);
        }
        return fileName;
    }

    /**
     * Takes everything after the first '/', so "bytes 0-99/12345" gives "12345".
     */
    private String getFileLength(String contentRange) {
        String fileLength = null;
        if (StringUtils.isNotEmptyNorZero(contentRange)) {
            MLog.p("Download", StringUtils.formatWithDefault("MultiDownloadTask.getFileLength contentRange = %s", contentRange));
            fileLength = contentRange.substring(contentRange.indexOf("/") + 1, contentRange.length());
        }
        return fileLength;
    }

    /**
     * Tries EDM-Content-CRC32, then MD5String, then Content-MD5, and returns the value of the last
     * header it looked up, which may itself be empty.
     */
    public String getCheckCode(Map<String, String> headers) {
        String[] values = new String[1];

        String checkCode = MapUtils.getValueIgnoreCase(headers, "EDM-Content-CRC32");
        values[0] = checkCode;
        if(StringUtils.isEmpty(values)) {
            values = new String[1];
            checkCode = MapUtils.getValueIgnoreCase(headers, "MD5String");
            values[0] = checkCode;
            if(StringUtils.isEmpty(values)) {
                checkCode = MapUtils.getValueIgnoreCase(headers, "Content-MD5");
            }
        }
        return checkCode;
    }

    private DownloadInfo buildDownloadInfo(DownloadResponse downloadResponse) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setTaskId(downloadResponse.getTaskId());
        downloadInfo.setFileName(downloadResponse.getFileName());
        downloadInfo.setSavePath(downloadResponse.getSavePath());
        downloadInfo.setUrl(downloadResponse.getUrl());
        return downloadInfo;
    }

    /**
     * Parses the length again, so it must only be called after handleSuccess has rejected an empty
     * or zero length.
     */
    public void inflateHandler(DownloadResponse downloadResponse, WrapHandler mHandler) {
        mHandler.setTotalSize(Long.parseLong(downloadResponse.getFileLength()));
        mHandler.setDownloadInfo(buildDownloadInfo(downloadResponse));
        mHandler.setTmpFileName(downloadResponse.getTmpFileName());
    }

    private DownloadResponse processNetworkResponse(NetworkResponse<InputStream> networkResponse,
                                                    DownloadRequest request) {
        if (networkResponse.headers != null) {
            MLog.p("Download", networkResponse.headers.toString());
        }

        DownloadResponse downloadResponse = new DownloadResponse();
        downloadResponse.setCode(networkResponse.code);
        downloadResponse.setFileName(getFileName(networkResponse.headers, request.getFileName()));
        downloadResponse.setSavePath(request.getSavePath());
        String fileLength = getFileLength(MapUtils.getValueIgnoreCase(networkResponse.headers, "Content-Range"));
        downloadResponse.setFileLength(fileLength);
        downloadResponse.setCheckCode(getCheckCode(networkResponse.headers));
        downloadResponse.setTaskId(MapUtils.getString(request.getHeader(), "taskId"));
        downloadResponse.setUrl(request.getUrl());
        downloadResponse.setErrorMessage(getErrorMessage(networkResponse.exception));
        // The probe's body stream is closed here, before any ranges are requested.
        IOUtils.close(networkResponse.result);

        return downloadResponse;
    }

    /**
     * Type 3 is the per-chunk progress message.
     */
    public void sendProgress(int progress, Handler handler) {
        sendProgress(progress, 3, handler);
    }

    /**
     * Type 1 carries the status code and message in a Bundle; the callers use 12001 for a missing
     * file name and 12002 for low free space.
     */
    public void sendErrorMessage(String message, int statusCode, Handler handler) {
        Message msg = Message.obtain(handler, 1);
        Bundle bundle = new Bundle();
        bundle.putInt("code", statusCode);
        bundle.putString("message", message);
        msg.setData(bundle);
        msg.obj = MLog.getOid();
        msg.sendToTarget();
    }

    /**
     * Stored under request.getKey(), the same key that getCheckCodeFromCache and removeCheckCode
     * use; an empty code is not saved.
     */
    private void saveCheckCode(DownloadRequest request, String checkCode) {
        if (!StringUtils.isEmpty(checkCode)) {
            SPUtils.put(AppUtils.getContext(), request.getKey(), checkCode);
        }
    }

    private String getCheckCodeFromCache(DownloadRequest request) {
        return SPUtils.getString(AppUtils.getContext(), request.getKey(), null);
    }

    private void removeCheckCode(DownloadRequest request) {
        SPUtils.remove(AppUtils.getContext(), request.getKey());
    }

    /**
     * Without a check code, a data temp file of exactly the declared length counts as unchanged.
     * With one, the code is compared (case-sensitive) with the stored value, and a missing stored
     * value counts as changed.
     */
    private boolean hasUpdatedByServer(DownloadRequest request, DownloadResponse downloadResponse) {
        if (StringUtils.isEmpty(downloadResponse.getCheckCode())) {
            long fileLength = Long.parseLong(downloadResponse.getFileLength());
            File tempFile = FileUtils.newFile(downloadResponse.getSavePath(), downloadResponse.getTmpFileName());
            if (fileLength == tempFile.length()) {
                return false;
            } else {
                return true;
            }
        } else {
            String checkCodeFromCache = getCheckCodeFromCache(request);
            return !downloadResponse.getCheckCode().equals(checkCodeFromCache);
        }
    }
}
