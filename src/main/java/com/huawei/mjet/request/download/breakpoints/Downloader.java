/*
 * Runs a resumable, multi-part file download and reports the result to a manager listener. Unless
 * a single thread is used with MD5 checks skipped, a size request runs first and returns the
 * remote size and MD5. These are compared with the record saved for the same URL and params.
 * Depending on that comparison, the code starts fresh, resumes from the saved offsets, or reports
 * success or failure. A new download is split into one to three byte ranges, and DownloadDao
 * stores one row per range plus a whole-file row. One runnable per range then goes to the shared
 * priority pool, and pause cancels every runnable tracked in the shared map.
 */
package com.huawei.mjet.request.download.breakpoints;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.IGetDownloadListener;
import com.huawei.mjet.request.download.breakpoints.receiver.FileSizeReceiver;
import com.huawei.mjet.request.download.breakpoints.thread.BPDownloadRunnable;
import com.huawei.mjet.request.download.breakpoints.thread.GetFileSizeRunnable;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.download.utils.StringUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements IGetDownloadListener so that it can hand out the caller's listener. Runnables made
 * here are bound to this instance through bindDownloader.
 */
public class Downloader implements IGetDownloadListener {
    private final String LOG_TAG = getClass().getSimpleName();
    private IBPGetFileSizeRunnableFactory getFileSizeRunnableFactory;
    private DownloadDao dao;
    /**
     * Number of ranges a new download is split into. The constructor keeps it between 1 and 3, and
     * startDownload copies it onto each request.
     */
    private int threadcount;
    private Context mContext;
    private IBPRunnableFactory BPRunnableFactory;
    /**
     * Receives every success and failure decided in this class and is also handed to each block
     * runnable. While it is null, those notices are dropped.
     */
    private IDownloadListener managerLisner;
    /**
     * Never notified here; it is only returned by getDowloadListener.
     */
    private IDownloadListener invokerListener;
    /**
     * Applied to each block thread before submission. 5 is Thread.NORM_PRIORITY, and values
     * outside 1..10 are logged and skipped, because Thread.setPriority would throw on them.
     */
    private int thread_priority = 5;
    private IHttpErrorHandler errorInterface;
    private MPPriorityThreadPool threadPool;
    /**
     * Only consulted when threadcount is 1; in that case true skips the server size request.
     */
    private boolean isSkipMd5Checking = false;
    /**
     * Keys are block thread ids as strings, plus "getFileSize" for the size request. A later
     * download on this instance overwrites entries that have the same id.
     */
    private ConcurrentHashMap<String, AbsDownloadRunnable> downloadThreadMap = new ConcurrentHashMap<String, AbsDownloadRunnable>();

    /**
     * Clamps threadCount into 1..3, so 0 becomes 1 and 5 becomes 3. A null pool is accepted here,
     * but then every block fails with SYSTEM_ERROR when download tries to submit it.
     */
    public Downloader(Context context, int threadCount, MPPriorityThreadPool priorityThreadPool
            , IHttpErrorHandler errorInterface) {
        this.mContext = context.getApplicationContext();
        if (threadCount <= 0) {
            this.threadcount = 1;
        } else if (threadCount > 3) {
            this.threadcount = 3;
        } else {
            this.threadcount = threadCount;
        }
        dao = DownloadDao.getInstance(context);
        this.errorInterface = errorInterface;
        threadPool = priorityThreadPool;
    }

    /**
     * A null or empty server MD5 counts as a match. Otherwise the stored value must equal the
     * server's exactly, so a null stored value fails.
     */
    private boolean checkMd5(String databaseMD5, String serverMD5) {
        if (TextUtils.isEmpty(serverMD5)) {
            //server md5 not exist
            return true;
        } else if (serverMD5.equals(databaseMD5)) {
            //md5 is match
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true at the first of four checks that hits. The checks are: the saved path is
     * missing or not a regular file; the MD5 no longer matches; status is 3 and a block recorded
     * SERVER_EXCEPTION; or status is 2 while the server sends no MD5. False lets the caller report
     * an earlier success or resume.
     */
    private boolean checkRestartDownload(LoadInfo loadinfo_database
            ,LoadInfo loadinfo_server, List<DownloadInfo> downloadInfos) {
        File file = new File(loadinfo_database.getSavePath());
        if (!file.exists() || !file.isFile()) {
            LogTools.e(LOG_TAG
                    , "[Method:checkRestartDownload]  file is not exit.." + file.getAbsolutePath());
            return true;
        } else if (!checkMd5(loadinfo_database.getCheckStreamMD5(), loadinfo_server.getCheckStreamMD5())) {
            LogTools.e(LOG_TAG, "[Method:checkRestartDownload]  database md5:"
                    + loadinfo_database.getCheckStreamMD5() + ",server md5:"
                    + loadinfo_server.getCheckStreamMD5());
            return true;
        } else if (loadinfo_database.getDownloadStatus() == 3
                && isNeedRestartDownload(downloadInfos)) {
            LogTools.e(LOG_TAG,
                    "[Method:checkRestartDownload]  Failed to download with SERVER_EXCEPTION,"
                            + "then restart download...");
            return true;
        } else if (loadinfo_database.getDownloadStatus() == 2
                && TextUtils.isEmpty(loadinfo_server.getCheckStreamMD5())) {
            LogTools.p(LOG_TAG
                    , "[Method:checkRestartDownload]  Success to download last time,then restart download...");
            return true;
        }
        return false;
    }

    /**
     * No saved record means a fresh split; otherwise the saved record is weighed against the
     * server's info. Both declared exceptions are caught by the two start methods.
     */
    private void chooseDownload(LoadInfo loadInfo, LoadInfo cacheInfo) throws DbException, NullPointerException {
        if (cacheInfo == null) {
            downloadNewFile(loadInfo);
        } else {
            resumeOrRestartDownload(cacheInfo, loadInfo);
        }
    }

    /**
     * Removes both the block rows and the whole-file row for this URL and params, but leaves the
     * file on disk. A null context does nothing.
     */
    public static void delete(Context context, String urlstr, String params) throws DbException {
        if (context != null) {
            DownloadDao.getInstance(context).deleteDownloadInfo(urlstr, params);
            DownloadDao.getInstance(context).deleteLoadInfo(urlstr, params);
            LogTools.d("Downloader"
                    , "[Method:delete] delete info from database,urlstr:" + urlstr + ",params:" + params);
        }
    }

    //Download the files according
    //to the specified number of threads
    private void download(List<DownloadInfo> downloadInfos, LoadInfo loadInfo) throws DbException {
        // A null list starts nothing and reports nothing.
        if (downloadInfos != null) {
            for (DownloadInfo downloadInfo : downloadInfos) {
                // A block whose start is past its end is not resubmitted. It is only marked
                // finished.
                if (downloadInfo.getStartPos() <= downloadInfo.getEndPos()) {
                    //need to download
                    Thread thread = getDownloadRunnable(loadInfo, downloadInfo);
                    // Without a thread or a pool, this block fails with its own notice, and the
                    // loop still goes on to the remaining blocks.
                    if (thread != null && threadPool != null) {
                        if (thread_priority >= 1 && thread_priority <= 10) {
                            thread.setPriority(thread_priority);
                        } else {
                            LogTools.e(LOG_TAG, "[Method:download]  priority out of range,ignore...");
                        }
                        // Stored before submission so that pause can reach a block that has not
                        // started yet. The cast holds because getDownloadRunnable returns an
                        // AbsDownloadRunnable.
                        downloadThreadMap.put("" + downloadInfo.getThreadId(), (AbsDownloadRunnable) thread);
                        threadPool.submit(thread);
                    } else {
                        LogTools.e(LOG_TAG
                                , "[Method:startDownload] thread or threadPool is null,Please check...thread:"
                                        + thread);
                        failedDownload(loadInfo, MPErrorMsgEnum.SYSTEM_ERROR.code
                                , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.SYSTEM_ERROR));
                    }
                } else {
                    LogTools.p(LOG_TAG
                            , "[Method:download]  this block is finish to download..."
                                    + downloadInfo.getStartPos() + ":" + downloadInfo.getEndPos());
                    // The finished status keeps the stored row in line with its progress, so a
                    // later resume skips this block again.
                    reviseDownloadInfoStatus(downloadInfo);
                }
            }
        }
    }

    /**
     * Gives each thread fileSize / threadcount bytes, and the last range takes the remainder. For
     * example, 10 bytes over 3 threads gives 0-2, 3-5 and 6-9. With 2 bytes and 3 threads the
     * block size is 0, so ranges 0 and 1 become 0 to -1 and are only marked finished. Both kinds
     * of rows are saved before any runnable is submitted.
     */
    private void downloadNewFile(LoadInfo loadInfo) throws DbException {
        // Compute the length of each download block
        long filesize = loadInfo.getFileSize();
        long block = filesize / threadcount;
        List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
        for (int threadid = 0; threadid < threadcount; threadid++) {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setId(UUID.randomUUID().toString());
            downloadInfo.setThreadId(threadid);
            // Calculate the initial downloading point
            downloadInfo.setStartPos(threadid * block);
            // Calculate the location of end point
            downloadInfo.setEndPos((threadid == threadcount - 1 ? filesize : (threadid + 1) * block) - 1);
            downloadInfo.setCompleteSize(0);
            downloadInfo.setDownloadStatus(0);
            downloadInfo.setUrl(loadInfo.getUrlstring());
            downloadInfo.setParams(loadInfo.getParams());
            downloadInfos.add(downloadInfo);
            LogTools.p(LOG_TAG
                    , "[Method:downloadNewFile]  startPos:" + downloadInfo.getStartPos()
                            + ",endPos:" + downloadInfo.getEndPos() + ",fileSize:" + filesize);
        }
        dao.saveInfos(downloadInfos);
        loadInfo.setDownloadStatus(0);
        loadInfo.setCompleteSize(0);
        loadInfo.setId(UUID.randomUUID().toString());
        // 0 is the only isBreakPoints value that resumeOrRestartDownload lets resume.
        loadInfo.setIsBreakPoints(0);
        loadInfo.setThreadCount(threadcount);
        dao.saveLoadInfo(loadInfo);
        download(downloadInfos, loadInfo);
    }

    /**
     * Reports only to the manager listener. If loadInfo is null, as resumeDownload can pass, the
     * key is an empty string.
     */
    private void failedDownload(LoadInfo loadInfo, int errorCode, String errormsg) {
        if (managerLisner != null) {
            managerLisner.downloadFailure(getNotifyKey(loadInfo), errorCode, errormsg);
        }
    }

    /**
     * Uses the injected factory when one is set, otherwise a BPDownloadRunnable. Either way, the
     * runnable is then bound to this Downloader.
     */
    private AbsDownloadRunnable getDownloadRunnable(
            LoadInfo loadInfo, DownloadInfo downloadInfo) {
        AbsDownloadRunnable runnable;
        if (BPRunnableFactory == null) {
            runnable = new BPDownloadRunnable(mContext, downloadInfo, loadInfo
                    , managerLisner, errorInterface);
        } else {
            runnable = BPRunnableFactory.createBPDownloadRunnable(mContext
                    , downloadInfo, loadInfo, managerLisner, errorInterface);
        }
        runnable.bindDownloader(this);
        return runnable;
    }

    /**
     * Same factory rule as for block runnables, but the result is not bound to this instance.
     */
    private AbsDownloadRunnable getFileSizeRunnable(
            LoadInfo loadInfo, FileSizeReceiver.FileSizeGetListener listener) {
        if (getFileSizeRunnableFactory == null) {
            return new GetFileSizeRunnable(mContext, loadInfo, listener, errorInterface);
        } else {
            return getFileSizeRunnableFactory.createGetFileSizeRunnable(
                    mContext, loadInfo, listener, errorInterface);
        }
    }

    /**
     * Returns 0 when isSpaceAvaliable rejects the path, so any positive needed size would then
     * fail the space check.
     */
    private long getUsableSpace(String savePath) {
        long freeSpaceSize = 0;
        if (isSpaceAvaliable(savePath)) {
            freeSpaceSize = FileUtils.getFreeBytes(savePath);
        }
        return freeSpaceSize;
    }

    /**
     * True as soon as one block carries SERVER_EXCEPTION; a null or empty list gives false.
     */
    private boolean isNeedRestartDownload(List<DownloadInfo> downloadInfos) {
        if (downloadInfos != null) {
            for (DownloadInfo downloadInfo : downloadInfos) {
                if (downloadInfo.getErrorCode() == MPErrorMsgEnum.SERVER_EXCEPTION.code) {
                    //server error,but files still exist ,then restart download
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only two roots are accepted, and the SD card prefix is tested first. A path there also needs
     * a usable card. A path under the app's data dir is always accepted, and anything else is
     * rejected.
     */
    private boolean isSpaceAvaliable(String savePath) {
        if (savePath.startsWith(FileUtils.getSDCardPath())) {
            return FileUtils.isSDCardAvailable();
        } else if (savePath.startsWith(mContext.getApplicationInfo().dataDir)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the database rows first and the file second. If an existing file cannot be deleted,
     * the failure is reported and no new split starts, even though the rows are already gone. A
     * missing file counts as deleted, and the new split uses the size already set on loadInfo.
     */
    private void restartDownload(LoadInfo loadInfo, File file) throws DbException, NullPointerException {
        if (loadInfo != null) {
            delete(mContext, loadInfo.getUrlstring(), loadInfo.getParams());
            boolean isDeleted = true;
            if (file.exists() && file.isFile()) {
                isDeleted = file.delete();
            }
            if (isDeleted) {
                downloadNewFile(loadInfo);
            } else {
                LogTools.e(LOG_TAG, "[Method:resumeOrRestartDownload]  Failed to delete file..");
                failedDownload(loadInfo, MPErrorMsgEnum.SYSTEM_ERROR.code, "Failed to delete file...");
            }
        } else {
            // Every caller chain ends in a start method that turns this into UNKNOW_EXCEPTION.
            throw new NullPointerException("loadInfo is null.");
        }
    }

    private void resumeDownload(LoadInfo cacheloadInfo,List<DownloadInfo> downloadInfos)
            throws DbException, NullPointerException {
        // Without block rows there is nothing to resume, so the saved record is treated as broken.
        if (cacheloadInfo == null || downloadInfos == null || downloadInfos.size() < 1) {
            // the record in the database is broken, report failure
            LogTools.e(LOG_TAG
                    , "[Method:resumeDownload]  The record in database is error.....NUllPointerException.");
            failedDownload(cacheloadInfo, MPErrorMsgEnum.SYSTEM_ERROR.code
                    , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.SYSTEM_ERROR));
        } else {
            //Move each block's start past its completed part
            long originalStartpos, currStartpos;
            long originalEndpos;
            long usableSize = 0;
            for (DownloadInfo downloadInfo : downloadInfos) {
                originalStartpos = downloadInfo.getStartPos();
                originalEndpos = downloadInfo.getEndPos();
                // Moves the start past the bytes already done. A block of 3-5 with 2 bytes done
                // restarts at 5 and still runs. With 3 bytes done it starts at 6, past its end, so
                // download only marks it finished.
                currStartpos = originalStartpos + downloadInfo.getCompleteSize();
                downloadInfo.setStartPos(currStartpos);
                LogTools.p(LOG_TAG
                        , "[Method:resumeDownload]  original startPos:" + originalStartpos
                                + ",currStartPos:" + currStartpos
                                + ",endPos:" + originalEndpos
                                + ",completeSize:" + downloadInfo.getCompleteSize());
                // The sum of block progress replaces the whole-file total. For example, blocks
                // with 4, 3 and 0 bytes done give 7, whatever the whole-file row says.
                usableSize = usableSize + downloadInfo.getCompleteSize();
            }
            if (cacheloadInfo.getCompleteSize() != usableSize) {
                LogTools.p(LOG_TAG
                        , "[Method:resumeDownload]  loadInfo's complete size is not correct:"
                                + cacheloadInfo.getCompleteSize() + "," + usableSize);
                cacheloadInfo.setCompleteSize(usableSize);
            }
            LogTools.p(LOG_TAG
                    , "[Method:resumeDownload]  fileSize:" + cacheloadInfo.getFileSize());
            // Less than the size means work is left. Equal means every byte is counted, so all
            // rows are marked finished and success is reported. More means the rows no longer fit
            // the file, so the download starts over.
            if (cacheloadInfo.getCompleteSize() < cacheloadInfo.getFileSize()) {
                download(downloadInfos, cacheloadInfo);
            } else if (cacheloadInfo.getCompleteSize() == cacheloadInfo.getFileSize()) {
                //already downloaded.
                for (DownloadInfo downloadInfo : downloadInfos) {
                    reviseDownloadInfoStatus(downloadInfo);
                }
                reviseLoadInfoStatus(cacheloadInfo);
                successDownload(cacheloadInfo);
            } else {
                LogTools.e(LOG_TAG,
                        "[Method:resumeDownload] completeSize is more than need,restart download..");
                restartDownload(cacheloadInfo, new File(cacheloadInfo.getSavePath()));
            }
        }
    }

    /**
     * Decides in this order: support flag, restart checks, finished status, then resume. The block
     * rows are read once and shared by the restart check and the resume.
     */
    private void resumeOrRestartDownload(LoadInfo loadInfo_database, LoadInfo loadInfo_server)
            throws DbException, NullPointerException {
        //Find path
        File file = new File(loadInfo_database.getSavePath());
        //break point download judgement
        List<DownloadInfo> downloadInfos = dao.getInfos(
                loadInfo_database.getUrlstring(), loadInfo_database.getParams());
        // Any value other than 0 fails at once instead of restarting.
        if (loadInfo_database.getIsBreakPoints() != 0) {
            // breakpoint not available
            LogTools.e(LOG_TAG
                    , "[Method:resumeOrRestartDownload]  This service is not support breadponit download...");
            failedDownload(loadInfo_database, MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT.code
                    , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT));
        } else if (checkRestartDownload(loadInfo_database, loadInfo_server, downloadInfos)) {
            //Restart download
            loadInfo_database.setFileSize(loadInfo_server.getFileSize());
            loadInfo_database.setCheckStreamMD5(loadInfo_server.getCheckStreamMD5());
            restartDownload(loadInfo_database, file);
        } else if (loadInfo_database.getDownloadStatus() == 2) {
            //already downloaded
            successDownload(loadInfo_database);
        } else {
            //Resume Transmission
            resumeDownload(loadInfo_database, downloadInfos);
        }
    }

    private void reviseDownloadInfoStatus(DownloadInfo downloadInfo) throws DbException {
        // mark the block of downloadInfo as finished
        long completeSize = downloadInfo.getCompleteSize();
        // Keeps the bytes counted so far and writes status 2 for this block.
        dao.updateDownloadInfo(downloadInfo, completeSize, 2, 0);
    }

    private void reviseLoadInfoStatus(LoadInfo loadInfo) throws DbException {
        // Changes the passed object as well as the stored row.
        loadInfo.setDownloadStatus(2);
        dao.updateLoadInfo(loadInfo);
    }

    /**
     * Runs once the server size is known. The space needed is what is still missing: a 100-byte
     * file with 40 bytes saved needs 60. The checks go in order: size, path, free space, then a
     * size change.
     */
    private void startDownloadWithCheck(LoadInfo loadInfo, LoadInfo cacheloadInfo) {
        LogTools.p(LOG_TAG, "[Method:startDownloadWithCheck]  start");
        long needSpaceSize = loadInfo.getFileSize();
        //if the record exists, check completeSize
        if (cacheloadInfo != null) {
            needSpaceSize = needSpaceSize - cacheloadInfo.getCompleteSize();
            // The caller's path replaces the saved one, so later file checks and restarts look
            // where the file now goes.
            cacheloadInfo.setSavePath(loadInfo.getSavePath());
        }
        LogTools.i(LOG_TAG
                , "[Method:startDownloadWithCheck]  needSpaceSize:" + needSpaceSize);
        try {
            if (loadInfo.getFileSize() <= 0) {
                LogTools.e(LOG_TAG
                        , "[Method:startDownloadWithCheck]  Failed to get file size...");
                failedDownload(loadInfo, MPErrorMsgEnum.FAILED_GET_FILE_SIZE.code
                        , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.FAILED_GET_FILE_SIZE));
            } else if (!isSpaceAvaliable(loadInfo.getSavePath())) {
                LogTools.e(LOG_TAG
                        , "[Method:startDownloadWithCheck] savepath is unvaliable..");
                failedDownload(loadInfo, MPErrorMsgEnum.SDCARD_NOT_AVALIABLE.code
                        , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.SDCARD_NOT_AVALIABLE));
            } else if (needSpaceSize > getUsableSpace(loadInfo.getSavePath())) {
                LogTools.e(LOG_TAG
                        , "[Method:startDownloadWithCheck]  The usable space is not enough..");
                failedDownload(loadInfo, MPErrorMsgEnum.USABLE_SPACE_NOT_ENOUGH.code
                        , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.USABLE_SPACE_NOT_ENOUGH));
            } else if (cacheloadInfo != null
                    && cacheloadInfo.getFileSize() != loadInfo.getFileSize()) {
                LogTools.e(LOG_TAG
                        , "[Method:startDownloadWithCheck] database filseSize:"
                                + cacheloadInfo.getFileSize()
                                + ",server fileSize:" + loadInfo.getFileSize());
                cacheloadInfo.setFileSize(loadInfo.getFileSize());
                cacheloadInfo.setCheckStreamMD5(loadInfo.getCheckStreamMD5());
                restartDownload(cacheloadInfo, new File(loadInfo.getSavePath()));
            } else {
                chooseDownload(loadInfo, cacheloadInfo);
            }
        } catch (DbException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
            failedDownload(loadInfo, MPErrorMsgEnum.FAILED_LOCAL_DATABASE.code
                    , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.FAILED_LOCAL_DATABASE));
        } catch (NullPointerException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
            failedDownload(loadInfo, MPErrorMsgEnum.UNKNOW_EXCEPTION.code
                    , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.UNKNOW_EXCEPTION));
        }
    }

    /**
     * Used only with one thread and MD5 checks skipped. There is no server request, no free-space
     * check and no size comparison; only the save path is checked.
     */
    private void startDownloadWithoutCheck(LoadInfo loadInfo, LoadInfo cacheloadInfo) {
        if (!isSpaceAvaliable(loadInfo.getSavePath())) {
            LogTools.e(LOG_TAG
                    , "[Method:startDownloadWithoutCheck] savepath is unvaliable..");
            failedDownload(loadInfo, MPErrorMsgEnum.SDCARD_NOT_AVALIABLE.code
                    , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.SDCARD_NOT_AVALIABLE));
        } else {
            try {
                LogTools.p(LOG_TAG, "[Method:startDownloadWithoutCheck]  ");
                // With no server size, 100 * 1024 * 1024 bytes is assumed. With one thread this
                // gives a single range from 0 to 104857599.
                loadInfo.setFileSize(100 * 1024 * 1024);
                chooseDownload(loadInfo, cacheloadInfo);
            } catch (DbException e) {
                LogTools.e(LOG_TAG, e.getMessage(), e);
                failedDownload(loadInfo, MPErrorMsgEnum.FAILED_LOCAL_DATABASE.code
                        , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.FAILED_LOCAL_DATABASE));
            } catch (NullPointerException e) {
                LogTools.e(LOG_TAG, e.getMessage(), e);
                failedDownload(loadInfo, MPErrorMsgEnum.UNKNOW_EXCEPTION.code
                        , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.UNKNOW_EXCEPTION));
            }
        }
    }

    private void startGetFileSize(LoadInfo loadInfo, FileSizeReceiver.FileSizeGetListener listener) {
        LogTools.p(LOG_TAG, "[Method:startGetFileSize]  start get fileSize.....");
        // The size request runs on a new thread of its own, not in the pool. It is tracked so
        // pause can cancel it, and a second request replaces the first entry.
        Thread thread = getFileSizeRunnable(loadInfo, listener);
        downloadThreadMap.put("getFileSize", (AbsDownloadRunnable) thread);
        thread.start();
    }

    private void successDownload(LoadInfo loadInfo) {
        if (managerLisner != null) {
            managerLisner.downloadSuccess(getNotifyKey(loadInfo));
        }
    }

    @Override
    public IDownloadListener getDowloadListener() {
        return invokerListener;
    }

    /**
     * Returns null both when no row exists and when the read fails, and either case leads to a
     * fresh split.
     */
    public LoadInfo getLoadInfoFromDatabase(LoadInfo loadInfo) {
        LogTools.p(LOG_TAG, "[Method:getUploadState]");
        LoadInfo cacheloadInfo = null;
        if (dao != null) {
            try {
                cacheloadInfo = dao.getLoadInfo(loadInfo.getUrlstring(), loadInfo.getParams());
            } catch (DbException e) {
                LogTools.e(LOG_TAG, e.getMessage(), e);
            }
        }
        return cacheloadInfo;
    }

    /**
     * Key used in every listener notice: the URL joined with params by StringUtils, or an empty
     * string for null.
     */
    public String getNotifyKey(LoadInfo loadInfo) {
        String notifyKey = "";
        if (loadInfo != null) {
            notifyKey = StringUtils.getUrlWithParams(loadInfo.getUrlstring(), loadInfo.getParams());
        }
        return notifyKey;
    }

    //pause all thread
    public void pause() {
        // Cancels every tracked runnable, whether a block or the size request, then forgets them
        // all. A later startDownload works again from the database rows.
        for (Map.Entry<String, AbsDownloadRunnable> entry : downloadThreadMap.entrySet()) {
            AbsDownloadRunnable thread = entry.getValue();
            thread.cancel();
            LogTools.p(LOG_TAG, "[Method:pause]  puase：" + thread.getState());
        }
        downloadThreadMap.clear();
    }

    public void setBPGetFileSizeRunnableFactory(
            IBPGetFileSizeRunnableFactory getFileSizeRunnableFactory) {
        this.getFileSizeRunnableFactory = getFileSizeRunnableFactory;
    }

    public void setBPRunnableFactory(IBPRunnableFactory BPRunnableFactory) {
        this.BPRunnableFactory = BPRunnableFactory;
    }

    public void setDownloadListener(IDownloadListener invokerListener) {
        this.invokerListener = invokerListener;
    }

    public void setManagerListener(IDownloadListener listener) {
        this.managerLisner = listener;
    }

    public void setPriority(int priority) {
        // No range check here; download checks the value when it submits later blocks.
        this.thread_priority = priority;
    }

    public void setSkipMd5Checking(boolean isSkipMd5Checking) {
        this.isSkipMd5Checking = isSkipMd5Checking;
    }

    /**
     * Reads the saved record first. It then either starts at once without a server check, or asks
     * for the size and carries on in the callback.
     */
    public void startDownload(final LoadInfo loadInfo) {
        if (loadInfo != null) {
            LoadInfo cacheloadInfo = getLoadInfoFromDatabase(loadInfo);
            // The caller's path wins, so the saved file is looked for where the caller now wants
            // it.
            if (cacheloadInfo != null && !loadInfo.getSavePath().equals(cacheloadInfo.getSavePath())) {
                cacheloadInfo.setSavePath(loadInfo.getSavePath());
            }
            // Final copy so the anonymous listener can use the saved record.
            final LoadInfo databaseLoadInfo = cacheloadInfo;
            LogTools.p(LOG_TAG, "[Method:startDownload] get init savePath:"
                    + loadInfo.getSavePath());
            loadInfo.setThreadCount(threadcount);
            // Only this pair skips the size request; with more threads the MD5 flag has no effect.
            if (threadcount == 1 && isSkipMd5Checking) {
                startDownloadWithoutCheck(loadInfo,cacheloadInfo);
            } else {
                //get file size from server
                startGetFileSize(loadInfo, new FileSizeReceiver.FileSizeGetListener() {
                    @Override
                    public void succeedGetFileSize(long fileSize, String md5) {
                        // A success callback with a non-positive size is reported as a size
                        // failure.
                        if (fileSize > 0) {
                            // Server size and MD5 are written onto the request before it is
                            // compared with the saved record.
                            loadInfo.setFileSize(fileSize);
                            loadInfo.setCheckStreamMD5(md5);
                            startDownloadWithCheck(loadInfo, databaseLoadInfo);
                        } else {
                            failedDownload(loadInfo, MPErrorMsgEnum.FAILED_GET_FILE_SIZE.code
                                    , MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.FAILED_GET_FILE_SIZE));
                        }
                    }

                    @Override
                    public void failedGetFileSize(int errorcode, String errormsg) {
                        // Errors from the size request are passed on with their own code and
                        // message.
                        failedDownload(loadInfo, errorcode, errormsg);
                    }
                });
            }
        } else {
            // A null request reaches no listener at all.
            LogTools.e(LOG_TAG, "[Method:startDownload]  loadInfo is null..");
        }
    }
}
