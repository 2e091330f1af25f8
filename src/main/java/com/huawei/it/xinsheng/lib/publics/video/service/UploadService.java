/*
 * An Android started Service that uploads a local video file to the server in chunks and reports
 * state and progress through broadcasts. Each start Intent carries an UploadTrackResult: state 0
 * starts or resumes the upload, state 2 pauses it, and the record is first made sure to exist in
 * the upload-track database. The upload has two steps. A check request either reports that the
 * server already has the file (with a uuid) or lists the chunk indices it holds; a batch of
 * per-chunk requests, split into up to three groups, then sends the rest. Per-file state lives in
 * reqStateMap keyed by fileUid and the running batch in reqProMap keyed by the track, and every
 * callback consults them to handle pauses during the check and repeated errors.
 */
package com.huawei.it.xinsheng.lib.publics.video.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.UploadTrackAdapter;
import com.huawei.it.xinsheng.lib.publics.video.bean.UploadCheckResultBean;
import com.huawei.it.xinsheng.lib.publics.video.model.VideoUrlSet;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import protocol.ProtocolFactory;

import protocol.RequestHandle;
import protocol.BatchRequestBuilder;

import app.utils.StringUtils2;

import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class UploadService extends Service {
    // 定义视频分块状态
    public enum ReqState {
        /**
         * preparaing: the check request or the building of chunk requests is under way; a start
         * Intent arriving in this state, or in pause_preparaing, does not launch a second check.
         */
        preparaing,

        /**
         * pause: a batch built while in this state is stored but not executed by handleReq.
         */
        pause,
        /**
         * pause_preparaing: a pause arrived during preparation; handleReq turns it into pause
         * without running the batch, and a start during it turns it back into preparaing.
         */
        pause_preparaing,

        /**
         * running is set once the batch executes. error marks a failure not yet broadcast and
         * error_wait one already broadcast; after that, sendUploadStateBroadcast sends nothing
         * more for that file.
         */
        running, error, error_wait
    }

    // 请求状态map，key存储文件uid，value存储上传状态
    private Map<String, ReqState> reqStateMap = new HashMap<>(1);
    /**
     * Running chunk batch per upload. As a TreeMap with no comparator it matches keys by
     * UploadTrackResult's natural ordering, so the object from a new Intent finds the batch stored
     * under an earlier object that compares equal.
     */
    private Map<UploadTrackResult, BatchRequestBuilder> reqProMap = new TreeMap<>();

    /**
     * Time of the latest progress broadcast per fileUid. It is reset to 0 when a batch is built
     * and removed when an upload restarts.
     */
    private Map<String, Long> lastSengProgressBroadcastTime = new HashMap<>(1);

    /**
     * Bytes per fileUid in chunks the server already holds, added to the batch's own progress so
     * the broadcast counts the whole file. It is written on a computation thread and read from
     * request callbacks.
     */
    private Map<String, Long> fileServerSize = new ConcurrentHashMap<>(1);

    /**
     * Reports success with the server's uuid for this video through the UPLOAD_CHECK broadcast.
     */
    private void doCommitVideoInfo(UploadTrackResult uploadTrackResult) {
        sendUpdateBroadcast(true, uploadTrackResult.getFileUUID(), uploadTrackResult.getName(), uploadTrackResult);
    }

    /**
     * Sends an UPLOAD broadcast with the state and fileUid, then writes the track back to the
     * database. A value of -100 means leave that extra out; state-only broadcasts pass -100 for
     * both. When a content length is given, filesize comes from the track's stored size, or from
     * the file's length on disk if that is empty; the reported length itself is not sent.
     */
    private void doSendBroadcast(UploadTrackResult uploadResult, int uploadStatus, String fileUid, long req_progress, long req_contentLength) {
        Intent updateIntent = new Intent();
        updateIntent.putExtra("state", uploadStatus);
        updateIntent.putExtra("fileuid", fileUid);
        if (req_progress != -100)
            updateIntent.putExtra("progress", req_progress);
        else updateIntent.removeExtra("progress");

        if (req_contentLength != -100) {
            if (TextUtils.isEmpty(uploadResult.getSize()))
                updateIntent.putExtra("filesize", new File(uploadResult.getClientpath()).length());
            else updateIntent.putExtra("filesize", Long.parseLong(uploadResult.getSize()));
        } else updateIntent.removeExtra("filesize");
        Broadcast.UPLOAD.send(updateIntent);

        // Only real progress is stored as uploadsize, so a state-only broadcast keeps the last
        // stored value.
        if (req_progress != -100) uploadResult.setUploadsize(String.valueOf(req_progress));
        UploadTrackAdapter.updateUploadTrackByFileUid(uploadResult);
    }

    /**
     * Takes the text after the last slash and URL-encodes it. When there is no slash, lastIndexOf
     * returns -1, so the whole string is used.
     */
    private static String getFileName(String originalPath) {
        String s = originalPath.substring(originalPath.lastIndexOf("/") + 1);
        return StringUtils2.encodeUrl(s);
    }

    /**
     * Builds, without sending, the request for one chunk from its byte offset, size and index and
     * the total chunk count taskNum; the batch sends it.
     */
    private RequestHandle getUploadPro(UploadTrackResult uploadResult, String fileUid, String filePath, long currentChunkSize,
                                       long from, Integer chunkIndex, int taskNum) {
        String fileName = getFileName(uploadResult.getName());
        return VideoUrlSet.getUploadPro(this, fileName, filePath, taskNum, chunkIndex, from, currentChunkSize)
                .setListener(new HttpResponseCallback<UploadCheckResultBean>(UploadCheckResultBean.class) {
                    @Override
                    public void onResponseClass(UploadCheckResultBean uploadCheckResultBean) {
                        super.onResponseClass(uploadCheckResultBean);
                        // A success with a uuid stores the uuid and reports the video via
                        // UPLOAD_CHECK. A success without a uuid does nothing here.
                        if (uploadCheckResultBean.isSuccess() && !TextUtils.isEmpty(uploadCheckResultBean.uuid)) {
                            uploadResult.setFileUUID(uploadCheckResultBean.uuid);
                            doCommitVideoInfo(uploadResult);
                        } else if (!uploadCheckResultBean.isSuccess()) {
                            // On failure the file is set to error unless the failure was already
                            // broadcast (error_wait). The whole batch is then cancelled, and state
                            // 3 is broadcast at most once.
                            ReqState reqState = reqStateMap.get(fileUid);
                            if (reqState != null && reqState != ReqState.error_wait) {
                                reqStateMap.put(fileUid, ReqState.error);
                            }
                            BatchRequestBuilder ins = reqProMap.get(uploadResult);
                            if (ins != null) {
                                // 关闭协议栈
                                ins.cancel();
                            }
                            sendUploadStateBroadcast(3, uploadResult, fileUid);
                        }
                    }
                });
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        int r = super.onStartCommand(intent, flags, startId);
        // A null Intent carries no track, so nothing is done.
        if (intent == null) return r;

        UploadTrackResult extra = (UploadTrackResult) intent.getSerializableExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT");
        // Without a track or a local path nothing can be uploaded, so a failed check is broadcast;
        // in the first case its track is null.
        if (extra == null) {
            sengCheckBroadcast(false, extra);
            return r;
        }
        String clientpath = extra.getClientpath();
        if (TextUtils.isEmpty(clientpath)) {
            sengCheckBroadcast(false, extra);
            return r;
        }
        // Must run before fileUid is read below, because a track missing from the database or
        // lacking a fileUid gets a new one here.
        handleDb(extra, extra.getFileUid(), clientpath);

        String fileUid = extra.getFileUid();
        int uploadState = extra.getState();
        // Looked up before any state change, so a pause or a restart can cancel the batch already
        // stored for this track.
        BatchRequestBuilder ins = reqProMap.get(extra);
        // State 0 asks to start or resume and 2 to pause; other states are ignored.
        if (uploadState == 0) {
            // 开始上传，发送传输中状态广播
            sendUploadStateBroadcast(0, extra, fileUid);

            // The state-0 broadcast above is dropped if the file is in error_wait, since that
            // state is replaced only afterwards. If preparation is already under way, even paused,
            // only the state is set back to preparaing so handleReq will run the batch. Otherwise
            // the upload restarts from the check.
            ReqState reqState = reqStateMap.get(fileUid);
            if (isPreparaing(reqState)) {
                reqStateMap.put(fileUid, ReqState.preparaing);
            } else {
                //启动上传任务
                handleFileUploading(extra, fileUid, ins);
            }
        } else if (uploadState == 2) {
            //暂停上传
            handleFileUploadPause(extra, fileUid, ins);
        }
        return r;
    }

    /**
     * A pause during preparation becomes pause_preparaing, so the batch built later is not run;
     * any other state, including none, becomes pause. The state changes before the broadcast, so
     * error_wait never suppresses this one.
     */
    private void handleFileUploadPause(UploadTrackResult extra, String fileUid, BatchRequestBuilder ins) {
        // 暂停上传
        ReqState reqState = reqStateMap.get(extra.getFileUid());
        if (reqState != null && reqState == ReqState.preparaing) {
            reqStateMap.put(fileUid, ReqState.pause_preparaing);
        } else
            reqStateMap.put(fileUid, ReqState.pause);
        // 关闭协议栈
        if (ins != null) ins.cancel();
        // 发送暂停状态广播
        sendUploadStateBroadcast(2, extra, fileUid);
    }

    /**
     * Restarts an upload from the check step. An earlier batch is cancelled only if it has a
     * request, then forgotten along with its progress time.
     */
    private void handleFileUploading(UploadTrackResult uploadTrackResult, String fileUid, BatchRequestBuilder ins) {
        // 初始化准备、请求文件校验接口中
        reqStateMap.put(fileUid, ReqState.preparaing);
        // 删除已传文件信息
        if (ins != null) {
            if (ins.getRequest() != null) ins.cancel();
            reqProMap.remove(uploadTrackResult);
            lastSengProgressBroadcastTime.remove(fileUid);
        }
        // 请求文件校验接口（接口1）
        startUploadSetup1(uploadTrackResult);
    }

    /**
     * Makes sure the track has a database row and a fileUid. A new row gets a uid made of the
     * path's hashCode, "_" and the current millis, plus the file's size and name, type 1,
     * uploadsize 0 and state 0. A row found while fileUid is empty gets a fresh uid written back.
     */
    private void handleDb(UploadTrackResult uploadTrackResult, String fileUid, String clientpath) {
        // 查询数据库，查询上传文件信息
        UploadTrackResult mixPostBeans = UploadTrackAdapter.qureyDataByFileUid(fileUid);
        if (mixPostBeans == null) {
            uploadTrackResult.setFileUid(uploadTrackResult.getClientpath().hashCode() + "_" + System.currentTimeMillis());
            File videoFile = new File(clientpath);
            uploadTrackResult.setSize(String.valueOf(videoFile.length()));
            uploadTrackResult.setName(videoFile.getName());
            uploadTrackResult.setType(1);
            uploadTrackResult.setUploadsize("0");
            uploadTrackResult.setState(0);

            UploadTrackAdapter.insert(uploadTrackResult);
        } else if (TextUtils.isEmpty(fileUid)) {
            uploadTrackResult.setFileUid(uploadTrackResult.getClientpath().hashCode() + "_" + System.currentTimeMillis());
            UploadTrackAdapter.updateUploadTrackByFileUid(uploadTrackResult);
        }
    }

    /**
     * True while a check or batch build is pending, whether paused or not.
     */
    private boolean isPreparaing(ReqState reqState) {
        return reqState != null && (reqState == ReqState.preparaing || reqState == ReqState.pause_preparaing);
    }

    private void logPendingRequests(Map<UploadTrackResult, BatchRequestBuilder> reqProMap) {
        Logger2.debug("");
    }

    /**
     * Broadcasts a check result on UPLOAD_CHECK with the uuid, the file name and the track.
     */
    private void sendUpdateBroadcast(boolean checkState, String videoUuid, String videoFileName, UploadTrackResult uploadTrackResult) {
        Intent intent = new Intent();
        intent.putExtra("checkstate", checkState);
        intent.putExtra("videoUuid", videoUuid);
        intent.putExtra("videoFileName", videoFileName);
        intent.putExtra("uploadTrackResult", uploadTrackResult);
        Broadcast.UPLOAD_CHECK.send(intent);
    }

    //上传进度广播
    private void sendUploadProgressBroadcast(int uploadState, UploadTrackResult extra, long req_progress, long req_contentLength) {
        // Records when progress was last sent for this file, then sends the state and progress on
        // each call; the content length only decides whether filesize is included.
        String fileUid = extra.getFileUid();
        Long lastSengProgressBroadcastTime = this.lastSengProgressBroadcastTime.get(fileUid);
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.debug("upload", "req_progress: " + req_progress + " ,req_contentLength: " + req_contentLength);
        this.lastSengProgressBroadcastTime.put(fileUid, currentTimeMillis);
        doSendBroadcast(extra, uploadState, fileUid, req_progress, req_contentLength);
    }

    // 发送上传状态广播
    private void sendUploadStateBroadcast(int uploadState, UploadTrackResult extra, String fileUid) {
        // Only the first failure reaches listeners: error becomes error_wait and sends, while
        // error_wait sends nothing. So a chunk failure followed by a batch failure yields one
        // state-3 broadcast, and any other state broadcast is also dropped while the file stays in
        // error_wait.
        ReqState reqState = reqStateMap.get(fileUid);
        if (reqState != null) {
            if (reqState == ReqState.error) {
                reqStateMap.put(fileUid, ReqState.error_wait);
            } else if (reqState == ReqState.error_wait) {
                return;
            }
        }
        doSendBroadcast(extra, uploadState, fileUid, -100, -100);
    }

    /**
     * Broadcasts a check result without a uuid; every caller passes false.
     */
    private void sengCheckBroadcast(boolean checkState, UploadTrackResult uploadTrackResult) {
        Intent intent = new Intent();
        intent.putExtra("checkstate", checkState);
        intent.putExtra("uploadTrackResult", uploadTrackResult);
        Broadcast.UPLOAD_CHECK.send(intent);
    }

    private void startUploadSetup1(UploadTrackResult uploadTrackResult) {
        String clientpath = uploadTrackResult.getClientpath();
        File file = new File(clientpath);
        String fileName = file.getName();
        // 校验上传文件信息接口（接口1）
        VideoUrlSet.getUploadCheckPro(this, fileName, clientpath)
                .setListener(new HttpResponseCallback<UploadCheckResultBean>(UploadCheckResultBean.class) {
                    @Override
                    public void onResponseClass(UploadCheckResultBean uploadCheckResultBean) {
                        super.onResponseClass(uploadCheckResultBean);
                        // If the server already has the file, its uuid is reported and no chunk is
                        // sent. Otherwise the list of chunk indices it holds, as strings, goes to
                        // step two.
                        if (uploadCheckResultBean.isFileExist()) {
                            XLog.i("UploadService", "onResponseClass------------>" + uploadCheckResultBean.uuid);
                            uploadTrackResult.setFileUUID(uploadCheckResultBean.uuid);
                            doCommitVideoInfo(uploadTrackResult);
                        } else {
                            // 服务器没有相应视频文件，存储校验返回的分块数据列表，开启上传分块方法（接口2）
                            List<String> chunksStrs = uploadCheckResultBean.getChunksStrs();
                            startUploadSetup2(uploadTrackResult, chunksStrs);
                        }
                    }

                    @Override
                    public void onErrorResponse(int errorCode, String errorMessage) {
                        super.onErrorResponse(errorCode, errorMessage);
                        // A failed check forgets the file's state, so a later start is not taken
                        // as one already preparing, and the failure is reported.
                        reqStateMap.remove(uploadTrackResult.getFileUid());
                        sengCheckBroadcast(false, uploadTrackResult);
                    }
                }).execute();
    }

    /*
    按1MB切分分块，生成各分块请求后分组上传
     */
    @SuppressLint("CheckResult")
    private void startUploadSetup2(UploadTrackResult uploadTrackResult, List<String> chunksStrs) {
        String fileUid = uploadTrackResult.getFileUid();
        String clientpath = uploadTrackResult.getClientpath();
        long fileLength = new File(clientpath).length();

        // The chunk count is the file size in whole MiB, at least 1. A 2,621,440-byte file gives 2
        // chunks, while a 500 KB or empty file gives 1, so every chunk is at least 1 MiB unless
        // the file is smaller.
        final int taskNum = Math.max((int) ((float) fileLength / (1024 * 1024)), 1);
        // Reset before the map step below adds the sizes of chunks the server already holds.
        fileServerSize.put(fileUid, 0L);
        // Emits indices 0..taskNum-1, each mapped to a chunk request on a computation thread one
        // at a time, so the read-then-write on fileServerSize is not raced within one upload.
        Observable.fromIterable(new Iterable<Integer>() {
                    @Override
                    public Iterator<Integer> iterator() {
                        return new Iterator<Integer>() {
                            int index = 0;

                            @Override
                            public boolean hasNext() {
                                return index < taskNum;
                            }

                            @Override
                            public Integer next() {
                                if (!hasNext()) throw new NoSuchElementException();
                                return index++;
                            }
                        };
                    }
                }).subscribeOn(Schedulers.computation())
                .map(new Function<Integer, RequestHandle>() {
                    @Override
                    public RequestHandle apply(Integer chunkIndex) throws Exception {
                        return handleUploadPro(uploadTrackResult, fileUid, clientpath, fileLength, chunksStrs, chunkIndex, taskNum);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .collect(new Callable<List<RequestHandle>>() {
                    @Override
                    public List<RequestHandle> call() throws Exception {
                        return new ArrayList<>();
                    }
                }, new BiConsumer<List<RequestHandle>, RequestHandle>() {
                    @Override
                    public void accept(List<RequestHandle> requestHandles, RequestHandle requestHandle) throws Exception {
                        // Only handles with a non-empty URL are sent. The bare protocol made for a
                        // chunk the server holds is subject to the same test.
                        if (!TextUtils.isEmpty(requestHandle.getUrl())) {
                            requestHandles.add(requestHandle);
                        }
                    }
                })
                .subscribe(new Consumer<List<RequestHandle>>() {
                    @Override
                    public void accept(List<RequestHandle> requestHandles) throws Exception {
                        // Runs only after every chunk is mapped, so fileServerSize is complete
                        // before the batch can report progress.
                        handleAccept(requestHandles, fileUid, uploadTrackResult);
                    }
                });

    }

    /**
     * Splits the requests into at most three consecutive groups of size/groupCount, with the last
     * group taking the rest. For example, 10 requests give 3, 3 and 4, and 2 requests give 1 and
     * 1. With no requests there are no groups, but the batch is still built.
     */
    private void handleAccept(List<RequestHandle> handleList, String fileUid, UploadTrackResult uploadTrackResult) {
        int size = handleList.size();
        int groupCount = Math.min(size, 3);
        List<List<RequestHandle>> groupList = new ArrayList<>();
        for (int j = 0; j < groupCount; j++) {
            List<RequestHandle> strings = handleList.subList(j * (size / groupCount),
                    (j == groupCount - 1) ? size : ((j + 1) * (size / groupCount)));
            groupList.add(strings);
        }
        handleReq(fileUid, uploadTrackResult, groupList);
    }

    private void handleReq(String fileUid, UploadTrackResult uploadTrackResult, List<List<RequestHandle>> groupList) {
        BatchRequestBuilder ins = ProtocolFactory.getInstance().createBatchRequest(this);
        handleProtSetProtocolReq(fileUid, uploadTrackResult, groupList, ins);
        Map<UploadTrackResult, BatchRequestBuilder> pendingRequests = reqProMap;
        // A batch stored earlier for the same track is replaced.
        if ((pendingRequests.put(uploadTrackResult, ins)) != null) {
            logPendingRequests(pendingRequests);
        }
        ReqState req_state = reqStateMap.get(fileUid);
        // The batch runs unless a pause arrived. pause_preparaing becomes pause, so a later start
        // goes through handleFileUploading and rebuilds the batch. The batch is stored either way
        // so a pause or onDestroy can cancel it.
        if (req_state == null || (req_state != ReqState.pause && req_state != ReqState.pause_preparaing)) {
            ins.execute();
            reqStateMap.put(uploadTrackResult.getFileUid(), ReqState.running);
        } else if (req_state == ReqState.pause_preparaing) {
            reqStateMap.put(uploadTrackResult.getFileUid(), ReqState.pause);
        }
        // The progress time starts at 0 again for the new batch.
        lastSengProgressBroadcastTime.put(fileUid, 0L);
    }

    /*
    启动上传分块
     */
    private void handleProtSetProtocolReq(String fileUid, UploadTrackResult uploadTrackResult, List<List<RequestHandle>> groupList, BatchRequestBuilder ins) {
        ins
                .setAutoRetry(false)
                .setListener(new HttpResponseCallback() {
            @Override
            public void onRequestProgress(long req_progress, long req_contentLength) {
                super.onRequestProgress(req_progress, req_contentLength);
                // Progress is the bytes already on the server plus the bytes sent in this batch.
                // With 1,310,720 held and 500,000 sent, 1,810,720 is reported.
                sendUploadProgressBroadcast(0, uploadTrackResult, fileServerSize.get(fileUid) + req_progress, req_contentLength);
            }

            @Override
            public void onErrorResponse(int errCode, String errMessage) {
                super.onErrorResponse(errCode, errMessage);
                // Same error handling as a chunk failure but without cancelling: the state becomes
                // error unless it is already error_wait, and state 3 is broadcast once.
                ReqState reqState = reqStateMap.get(fileUid);
                if (reqState != null) {
                    if (reqState != ReqState.error_wait) {
                        reqStateMap.put(fileUid, ReqState.error);
                    }
                }
                sendUploadStateBroadcast(3, uploadTrackResult, fileUid);
            }

        });
        for (List<RequestHandle> group : groupList) {
            ins.addRequests(group);
        }
    }

    /*
    准备上传分块数据，并生成协议栈，并存储到集合中
     */
    private RequestHandle handleUploadPro(UploadTrackResult uploadResult, String fileUid, String filePath,
                                          long fileLength, List<String> chunksStrs, Integer chunkIndex, int taskNum) {
        // Offsets use fileLength / taskNum, and the last chunk also takes the remainder. For
        // 5,000,001 bytes in 4 chunks, each chunk is 1,250,000 bytes, and the last starts at
        // 3,750,000 with 1,250,001 bytes.
        long i = chunkIndex;
        long perChunkSize = fileLength / (long) (taskNum);
        long from = i * perChunkSize;
        long currentChunkSize = (chunkIndex == taskNum - 1) ? (fileLength - from) : perChunkSize;
        // Chunks the check listed as held are added to fileServerSize and get a bare protocol
        // instead of an upload request.
        if (chunksStrs != null && chunksStrs.contains(String.valueOf(chunkIndex))) {
            fileServerSize.put(fileUid, fileServerSize.get(fileUid) + currentChunkSize);
            return ProtocolFactory.getInstance().createProtocol(this);
        } else {
            return getUploadPro(uploadResult, fileUid, filePath, currentChunkSize, from, chunkIndex, taskNum);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start Intents.
        return null;
    }

    // 设置上传中文件状态为暂停状态
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each stored batch. Tracks still in state 0 are set to 2 and get a pause
        // broadcast, which also passes them with state 2 to the database update.
        for (UploadTrackResult key : reqProMap.keySet()) {
            reqProMap.get(key).cancel();
            if (key.getState() == 0) {
                key.setState(2);
                sendUploadStateBroadcast(2, key, key.getFileUid());
            }
        }
    }
}
