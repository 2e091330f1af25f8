/*
 * Shows one attachment, with its icon, name and readable size, and then opens it or downloads it
 * first. initViewData reads the arguments and builds a DownloadTask on the UI thread; the task's
 * save path becomes saveFile, and isDownloadFile opens that file if it is already present or
 * starts the download otherwise. Download callbacks drive the progress views, open the finished
 * file, store a record in the attachment table and broadcast state 0 (starting), 1 (done) or 2
 * (failed). The open button and onResume use the same saveFile check to retry or to show whether a
 * local copy exists.
 */
package com.huawei.it.xinsheng.app.more.attachment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.more.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.DownloadTask;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.video.util.UnitFormatUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;

import java.io.File;

import app.utils.ResourceUtils;

import toast.ToastUtils;

import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;
import z.td.component.utils.TimeFormat;

public class OnlineAccessoriesFragment extends AppBaseFragment implements View.OnClickListener {

    private ImageView mFileImage;
    private TextView mFileName;
    private TextView mFileSize;
    private TextView open_file;
    /**
     * Arguments read from the bundle in initViewData; fileId is parsed as an int for the record,
     * and fileSize is stored as text with an empty value becoming "0".
     */
    private String fileUrl;
    private String fileName;
    private String fileSize;
    private String fileId;
    private String fileExtension;
    private TextView mFileProgress_text;
    private ProgressBar mFileProgress;
    /**
     * When set, a downloaded WPS file is encrypted in place after the download.
     */
    private boolean needencrypt;

    public static OnlineAccessoriesFragment newInstance(Bundle bundle) {
        OnlineAccessoriesFragment fragment = new OnlineAccessoriesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View view = inflate(R.layout.online_accessories_fragment);
        mFileImage = view.findViewById(R.id.file_image);
        mFileName = view.findViewById(R.id.file_name);
        mFileSize = view.findViewById(R.id.file_size);
        open_file = view.findViewById(R.id.open_file);
        mFileProgress_text = view.findViewById(R.id.file__progress_text);
        mFileProgress = view.findViewById(R.id.file_progress);
        return view;
    }

    @Override
    public void initViewData() {
        super.initViewData();
        Bundle bundle = getArguments();
        fileUrl = bundle.getString("fileUrl");
        fileName = bundle.getString("fileName");
        fileSize = bundle.getString("fileSize");
        fileId = bundle.getString("fileId");
        needencrypt = bundle.getBoolean("needencrypt");
        fileExtension = bundle.getString("fileExtension");
        // An empty or missing size becomes "0" so the parseInt below and the stored record get a
        // number.
        fileSize = TextUtils.isEmpty(fileSize)?"0":fileSize;

        mFileImage.setImageResource(XsViewUtil.getSignAccessoryImage(fileExtension));
        mFileName.setText(fileName);
        mFileSize.setText(UnitFormatUtils.readableFileSize(Integer.parseInt(fileSize)));

        // The task and saveFile are set only when this runnable runs, so the click handler checks
        // downloadTask for null.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 downloadTask = new DownloadTask(fileUrl, fileName, FilePath.getAttachPath(fileExtension), true, false,new HttpResponseCallback<File>(File.class){
                    @Override
                    public void onResponseClass(File var) {
                        super.onResponseClass(var);
                        open_file.setVisibility(View.VISIBLE);
                        Logger2.info(OnlineAccessoriesFragment.this.TAG, "downloadTask onResponseClass:");
                        // WPS files are encrypted only when the caller asked for it through the
                        // needencrypt argument.
                        if (XsMdmHelper.isWPSFile(var.getAbsolutePath())&& needencrypt) {
                            XsMdmHelper.encryptSelf(saveFile.getPath());
                        }
                        saveFile = var;
                        openFile(saveFile);
                        // State 1 marks a finished download; the record is stored, then broadcast.
                        TAttachResult tAttachResult = getResult(1);
                        insert(tAttachResult);
                        updateView(tAttachResult);
                    }

                    @Override
                    public void onErrorResponse(int responseCode, String description) {
                        super.onErrorResponse(responseCode, description);
                        // State 2 marks a failure; it is broadcast but not stored, and the
                        // server's description is shown as a toast.
                        TAttachResult tAttachResult = getResult(2);
                        updateView(tAttachResult);
                        ToastUtils.showToast(description);
                    }

                    //请求之前的调用
                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        updateOpenView(View.VISIBLE);
                        // State 0 is broadcast as the request begins, at the same time as the
                        // progress views are shown.
                        TAttachResult tAttachResult = getResult(0);
                        updateView(tAttachResult);

                    }

                    @Override
                    public void onResponseProgress(long progress, long contentLength) {
                        super.onResponseProgress(progress, contentLength);
                        // The bar's maximum is the byte length, so progress is set in raw bytes;
                        // the text shows a percentage, e.g. 256 of 1024 bytes gives 25.0.
                        mFileProgress.setMax((int) contentLength);
                        mFileProgress.setProgress((int) (1f * progress));
                        mFileProgress_text.setText(ResourceUtils.getString(R.string.on_line_download, 100f * progress / contentLength));
                        Logger2.debug("OnlineAccessoriesFragment", "progress=" + progress + "---contentLength=" + contentLength);
                    }

                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        updateOpenView(View.GONE);
                    }
                });
                 // saveFile must be set before isDownloadFile, since isExists and getResult both
                 // read its path.
                 saveFile = downloadTask.getSaveFilePath();
                isDownloadFile(downloadTask);
            }
        });

    }

    /**
     * Deletes rows matching this download url, mask id and user id before inserting the new one,
     * so a repeat download does not add a second matching record.
     */
    private void insert(TAttachResult tAttachResult) {
        TAttachAdapter.deleteByDownloadUrl(tAttachResult.getDownloadpath(), NickInfo.getMaskId(), UserInfo.getUserId());
        TAttachAdapter.insert(tAttachResult);
    }

    private DownloadTask downloadTask;

    /**
     * Opens the local copy without a network request when one exists; otherwise starts the
     * download, whose success callback opens the file.
     */
    private void isDownloadFile(DownloadTask downloadTask) {

        if (isExists()) {
            openFile(saveFile);
        } else {
            XsDownloader.INSTANCE.startDownload(mContext, downloadTask, null);
        }
    }

    private File saveFile;

    private boolean isExists() {
       // Present if either the plain file exists or the MDM helper reports a file at the same
       // path.
       return  saveFile.exists()||XsMdmHelper.isFileExists(saveFile.getAbsolutePath());
    }

    /**
     * Once AttachUtil reports the file was opened, the host activity is closed so returning does
     * not land on this screen.
     */
    private void openFile(File var) {
        if (AttachUtil.openFile(mContext, var.getPath())) {
            if (getActivityZ() != null) {
                getActivityZ().finish();
            }
        }
    }

    private void updateOpenView(int visibility) {
        mFileProgress.setVisibility(visibility);
        mFileProgress_text.setVisibility(visibility);
    }

    private void updateView(TAttachResult tAttachResult) {
        //抛消息
        Intent intent = new Intent();
        // Listeners match updates by attachment id and download url; the status is the state
        // passed to getResult.
        intent.putExtra("attachId", tAttachResult.getId());
        intent.putExtra("status", tAttachResult.getState());
        intent.putExtra("Downloadpath", tAttachResult.getDownloadpath());
        Broadcast.DOWNLOAD.send(intent);
    }

    private TAttachResult getResult(int state) {
        TAttachResult tAttachResult = new TAttachResult();
        tAttachResult.setName(fileName);
        // With no fileId the record keeps the default id of TAttachResult.
        if (!TextUtils.isEmpty(fileId))
            tAttachResult.setId(Integer.parseInt(fileId));
        tAttachResult.setDownloadpath(fileUrl);
        tAttachResult.setExtension(fileExtension);
        tAttachResult.setSize(fileSize);
        tAttachResult.setDownloadsize(fileSize);
        tAttachResult.setCTime(TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        // Stores the expected local path, so getResult needs saveFile set even for failed or
        // unfinished downloads.
        tAttachResult.setPath(saveFile.getPath());
        tAttachResult.setNickID(NickInfo.getMaskId());
        tAttachResult.setUid(UserInfo.getUserId());
        tAttachResult.setPic("");
        tAttachResult.setType(0);
        tAttachResult.setResouceid("");
        tAttachResult.setState(state);
        return tAttachResult;
    }



    @Override
    public void initViewListener() {
        super.initViewListener();
        open_file.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int i = v.getId();
        if (i == R.id.open_file) {
            Logger2.info(TAG,"View onClick: open_file");
            // Repeats the same check as the first load: open the local file if present, otherwise
            // download again.
            if (downloadTask != null) {
                isDownloadFile(downloadTask);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the open button only when a local copy exists, e.g. after returning from another
        // screen once the download finished.
        if(isExists()){
            open_file.setVisibility(View.VISIBLE);
        }else {
            open_file.setVisibility(View.GONE);
        }
    }
}
