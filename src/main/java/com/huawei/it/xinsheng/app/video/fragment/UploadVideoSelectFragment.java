/*
 * Shows the device's videos in a grid and returns the path of one chosen video, or a newly
 * recorded one, to the host activity. A CursorLoader queries MediaStore, parseVideoData fills the
 * shared videoItems list, and VideoAdapter renders that same list. Position 0 is an empty
 * placeholder that opens the camera; other positions open a preview screen. onActivityResult then
 * ends each flow (pick, preview or capture) in setResult, which finishes the host. The path field
 * carries the chosen file between onItemClick or createRecordPath and onActivityResult. A network
 * request for allowed formats can also rerun the loader when it succeeds.
 */
package com.huawei.it.xinsheng.app.video.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.UploadVideoPreviewActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.publics.video.util.HttpRequests;
import com.huawei.it.xinsheng.lib.publics.video.util.VideoConfig;
import com.huawei.it.xinsheng.lib.publics.video.util.VideoParsers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtils;
import app.utils.MediaScanUtils;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;
import app.utils.SdCardUtils;
import app.utils.UriUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.ZShowView;
import z.td.component.utils.Logger2;

/**
 * The fragment is its own grid item listener, its own network response listener for dataModel, and
 * its own click listener for both bottom-menu buttons.
 */
public class UploadVideoSelectFragment extends AppBaseFragment implements AdapterView.OnItemClickListener ,
        BussMessageResponse, View.OnClickListener{
    /**
     * Passed as MediaStore.EXTRA_VIDEO_QUALITY, where 1 asks the camera for high quality and 0 for
     * low.
     */
    private static final int VIDEO_QUALITY = 1;
    private static final Long SIZE_LIMIT = VideoConfig.MAX_SIZE_UPLOAD_VIDEO;//视频文件大小限制
    /**
     * Passed as MediaStore.EXTRA_DURATION_LIMIT, which takes seconds, so recordings stop at 10
     * minutes.
     */
    private static final int DURATION_LIMIT = 600; //单位秒
    /**
     * Each of the three request codes picks one branch of onActivityResult.
     */
    private static final int CAPTURE_VIDEO_REQ_CODE = 200;
    private static final int PREVIEW_VIDEO_REQ_CODE = 201;
    private static final int PICK_VIDEO_REQ_CODE = 202;
    /**
     * The same id is used by initLoader and restartLoader, so a refresh replaces this loader
     * rather than adding another.
     */
    private static final int LOADER_ID = 0;
    private RelativeLayout mainView;
    private GridView gvw_loadView;
    private LinearLayout lly_loading;
    private VideoAdapter adapter;
    private ViewGroup bottomMenu;
    private Button btn_left;
    private Button btn_Right;
    private ZShowView zShowView;
    private CommonGetModel dataModel;
    private BroadcastReceiver networkStateReceiver;
    //GridView中的数据
    LinkedList<VideoItem> videoItems = null;
    /**
     * Glide decodes each thumbnail at this fixed pixel size, whatever the size of the cell.
     */
    private static final int THUMB_IMAGE_WIDTH = 230;
    private static final int THUMB_IMAGE_HEIGHT = 135;

    private String formatStr = null;
    private String[] mFormats = null;
    /**
     * Starts true. It turns false only when the format request fails or returns no formats, and
     * the network receiver refetches only while it is false.
     */
    private boolean isCompleted = true;

    /**
     * This projection is handed to the CursorLoader. parseVideoData reads only DATA, TITLE, SIZE
     * and DURATION from it.
     */
    private String[] mediaColumns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
    /**
     * The three callbacks keep videoItems matched to the MediaStore cursor: a load fills it, and a
     * reset empties it.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @NonNull
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Queries only the external video collection, with no selection or sort order.
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            CursorLoader cursorLoader = new CursorLoader(getActivity(), uri, mediaColumns,//视频的列
                    null, null, null);
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader loader, Object cursor) {
            // The list is emptied and refilled here on the UI thread, because restartLoader after
            // a recording reloads everything. The adapter holds this same list, not a copy.
            videoItems.clear();
            ((Cursor) cursor).moveToPosition(-1);
            // The cursor is first rewound to before its first row, because parseVideoData walks it
            // with moveToNext, and a reused cursor may already be positioned.
            parseVideoData((Cursor) cursor);
            // Runs after parsing, so the toast check and notifyDataSetChanged see the finished
            // list.
            onVideosLoaded(loader, (Cursor)cursor);
        }

        @Override
        public void onLoaderReset(Loader loader) {
            // Emptying the shared list stops the adapter from holding rows that belong to a cursor
            // that has been closed.
            videoItems.clear();
        }

        public void onVideosLoaded(Loader loader, Cursor cursor) {
            hideLoadingLayout();
            // The list always contains the placeholder, so a size below 2 means no video was found
            // under external storage.
            if (videoItems.size() < 2) {
                ToastUtils.showToast(R.string.no_video_onSDCard);
            }
            adapter.notifyDataSetChanged();
        }
    };

    //本地视频选择后跳转到预览页面
    private String path = "";
    /**
     * Recording file extension chosen by splitType. createRecordPath uses it for the new file's
     * name.
     */
    private String mSuffix = "";

    @Override
    public View initContentView(Bundle savedInstanceState) {
        mainView = (RelativeLayout) inflate(R.layout.fragment_upload_video_select);
        gvw_loadView = (GridView) mainView.findViewById(R.id.gridView1);
        lly_loading = (LinearLayout) mainView.findViewById(R.id.lly_loading);
        // The list must exist before setAdapter and the loader callbacks run, since both use this
        // same instance.
        videoItems = new LinkedList<VideoItem>();
        bottomMenu = mainView.findViewById(R.id.rly_bottom);
        btn_left = mainView.findViewById(R.id.btn_menu_left);
        btn_Right = mainView.findViewById(R.id.btn_menu_Right);
        // The picker result comes back under PICK_VIDEO_REQ_CODE, where getRealPathFromURI turns
        // its content Uri into a file path.
        mainView.findViewById(R.id.pick_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                // 从多媒体选择视频
                Logger2.debug(TAG, "View onClick: mainView");
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, PICK_VIDEO_REQ_CODE);
            }
        });

        // A state overlay for the format request. Retry calls getNetData again.
        zShowView = new ZShowView(getActivity()) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                getNetData();
            }
        };
        // Fills the whole main view and is added last, so it draws above the grid.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        mainView.addView(zShowView.getRootView(), params);
        return mainView;
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initViewListener() {
        // Each bottom-menu button only hides the menu.
        gvw_loadView.setOnItemClickListener(this);
        btn_left.setOnClickListener(this);
        btn_Right.setOnClickListener(this);
        networkStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver is registered for both network broadcasts but acts only on
                // NETWORK_STATE. It refetches only after a failed or empty format request, so a
                // successful load is not repeated.
                if (Broadcast.NETWORK_STATE.action.equals(intent.getAction()) && !isCompleted) {
                    getNetData();
                }
            }
        };
        Broadcast.NETWORK_STATE.registerReceiver(networkStateReceiver);
        Broadcast.NO_NETWORK_STATE.registerReceiver(networkStateReceiver);
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters. setAdapter needs the grid and list from initContentView, splitType sets
        // mFormats and mSuffix before any click, and init then starts the loader that fills the
        // adapter's list.
        super.onActivityCreated(savedInstanceState);
        setAdapter();
        splitType();
        init();
    }

    private void init() {
        showLoadingLayout();
        // initLoader reuses an existing loader with this id and its last result, instead of
        // querying again.
        getLoaderManager().initLoader(LOADER_ID, null, loaderCallbacks);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UemTracker.trackEvent(parent, view, position);
        Logger2.debug(TAG, "onItemClick position:" + position);
        // Position 0 is the record tile. path is set here so that the CAPTURE_VIDEO_REQ_CODE
        // branch can find the file once the camera returns.
        if (position == 0) {
            path = createRecordPath(mSuffix);
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showToast(getStringZ(R.string.create_video_path_fail));
                return;
            }
            callSysVideoCamera(path);
            return;
        }
        // path is saved before the format check, so the preview result can later return this same
        // file.
        path = videoItems.get(position).path;
        // For example, "/x/clip.MP4" matches "mp4" without regard to case. An unsupported file
        // shows the no-connection toast when offline and the unsupported-type toast otherwise.
        if (!isSupportedType(path)) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showToast(R.string.no_connection_prompt);
            } else {
                ToastUtils.showToast(R.string.video_type_notsupport);
            }
            return;
        }

        Intent intent = new Intent(getActivity(), UploadVideoPreviewActivity.class);
        // Reads the item through the grid's adapter, which is backed by the same list as
        // videoItems.
        VideoItem item = getData(parent, position);
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL", item.path);
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL", item.title);
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_SIZE", item.size);
        startActivityForResult(intent, PREVIEW_VIDEO_REQ_CODE);
    }

    /**
     * 处理录像、预览和选择视频之后的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, preview or picker leaves the screen open, with path unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PICK_VIDEO_REQ_CODE:
                // The picker returns a content Uri, which is turned into a file path. An empty
                // result shows the selection-failed toast.
                path = getRealPathFromURI(data.getData());
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast(getString(R.string.video_select_fail));
                    return;
                }
                setResult();
                break;

            case PREVIEW_VIDEO_REQ_CODE:
                // PREVIEW relies on path having been set in onItemClick before the preview was
                // started.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                setResult();
                break;

            case CAPTURE_VIDEO_REQ_CODE:
                MLog.p("UploadVideoSelectFragment", "case CAPTURE_VIDEO_REQ_CODE: ");
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast(getStringZ(R.string.take_picture_fail));
                    return;
                }
                // The new file is scanned first, so that refresh's reload of MediaStore can list
                // the recording.
                MediaScanUtils.scanFilePath(path);
                // The grid is reloaded before the size check, so a recording that is too large
                // still shows up in the list, even though it is not returned.
                refresh();
                // 若录制完成返回的视频大小大于可上传文件的大小，提示用户并return
                if(new File(path).length() > VideoConfig.MAX_SIZE_UPLOAD_VIDEO){
                    ToastUtils.showToast(R.string.upload_limit_warn);
                    return;
                }
                setResult();
                break;

        }
    }

    /**
     * Adapter over the fragment's shared list. It uses two view types, so a recycled record tile
     * is never reused as a video cell, or the reverse.
     */
    public class VideoAdapter extends BaseAdapter {
        public LinkedList items;

        public VideoAdapter(Context context, LinkedList videoItems) {
            this.items = videoItems;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is the record tile at position 0, and type 1 is every video after it.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View returnView = null;
            ViewHolder holder;
            // Both types inflate the same layout. The record tile hides the info strip and shows a
            // fixed image instead of a thumbnail.
            if (getItemViewType(position) == 0) {
                if (view == null) {
                    holder = new ViewHolder();
                    view = inflate(R.layout.list_video_select);
                    holder.imageLayout = (RelativeLayout) view.findViewById(R.id.rly_image);
                    holder.thumbImage = (ImageView) view.findViewById(R.id.thumb_image);
                    holder.bottomInfoLayout = (RelativeLayout) view.findViewById(R.id.rly_bottom_info);
                    //设置视频缩略图高度：（屏幕宽度-padding-间隔）/列数
                    int width = (int) ((ScreenManager.getWidth(getContext()) - ScreenManager.getDensity(getContext()) * 25) / 4 - 0.5);
                    // The computed value becomes the image area's height, for a 4-column grid. For
                    // example, a width of 1080 at density 3 gives (1080 - 75) / 4 - 0.5 = 250.75,
                    // which is cast to 250.
                    LinearLayout.LayoutParams thumImgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            width);
                    holder.imageLayout.setLayoutParams(thumImgParam);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                //录制视频的图片
                holder.thumbImage.setBackgroundResource(R.drawable.pic_record_video);
                // The placeholder item has no duration or path, so the info strip is hidden.
                holder.bottomInfoLayout.setVisibility(View.GONE);
                returnView = view;
            } else {
                if (view == null) {
                    holder = new ViewHolder();
                    view = inflate(R.layout.list_video_select);
                    holder.imageLayout = (RelativeLayout) view.findViewById(R.id.rly_image);
                    holder.thumbImage = (ImageView) view.findViewById(R.id.thumb_image);
                    holder.bottomInfoLayout = (RelativeLayout) view.findViewById(R.id.rly_bottom_info);
                    holder.timeText = (TextView) view.findViewById(R.id.tv_time);
                    //设置视频缩略图高度：（屏幕宽度-padding-间隔）/列数
                    int width = (int) ((ScreenManager.getWidth(getContext()) - ScreenManager.getDensity(getContext()) * 25) / 4 - 0.5);
                    LinearLayout.LayoutParams thumImgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            width);
                    holder.imageLayout.setLayoutParams(thumImgParam);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // Glide loads a frame straight from the file path, using the loading drawable both
                // as placeholder and on error.
                Glide.with(mContext.getApplicationContext()).load(((VideoItem) items.get(position)).path)//路径  Glide 直接支持
                        .override(THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT)//指定大小
                        .placeholder(R.drawable.forum_loading_default)//占位 图片
                        .error(R.drawable.forum_loading_default)//错误 图片
                        .into(holder.thumbImage);
                holder.timeText.setText(((VideoItem) items.get(position)).durationText);
                returnView = view;
            }
            return returnView;
        }

        public class ViewHolder {
            public RelativeLayout imageLayout;
            public ImageView thumbImage;
            public TextView timeText;
            public RelativeLayout bottomInfoLayout;
        }
    }

    private void setAdapter() {
        adapter = new VideoAdapter(getActivity(), videoItems);
        gvw_loadView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private VideoItem getData(AdapterView<?> parent, int position) {
        // Also stores the clicked grid in the gvw_loadView field.
        gvw_loadView = (GridView) parent;
        VideoAdapter adapter = (VideoAdapter) gvw_loadView.getAdapter();
        return (VideoItem) adapter.getItem(position);
    }

    private void refresh() {
        // Needed after recording, because initLoader would only hand back the earlier result.
        getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks);
    }

    /**
     * 调用系统相机录制视频，输出到指定路径
     */
    private void callSysVideoCamera(String path) {
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
        MLog.p("UploadVideoSelectFragment", "callSysVideoCamera: "+cameraIntent.resolveActivity(getActivity().getPackageManager()));
        // If no activity can handle video capture, nothing is launched and the user gets no
        // message.
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File file = new File(path);
            // An old file at this path is deleted first, so the camera writes to an empty path and
            // the size check later measures only the new recording.
            if (file.exists()) {
                file.delete();
            }
            // The camera writes straight to the path from createRecordPath, so no Uri comes back
            // to be resolved.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(file));
            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, VIDEO_QUALITY);
            cameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, SIZE_LIMIT);
            cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, DURATION_LIMIT);
            // The launch goes through XsPermission with CAPTURE_VIDEO_REQ_CODE, and
            // onActivityResult matches that same code.
            XsPermission.recordVideo(this,cameraIntent,CAPTURE_VIDEO_REQ_CODE);
        }
    }

    private void setResult() {
        Intent intent = new Intent();
        // Returns only the file path, under the same extra key that onItemClick uses for the
        // preview.
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL", path);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private String getRealPathFromURI(Uri contentUri) {
        if (contentUri == null) return "";
        String res = "";
        if (getActivity() == null) return res;
        // A null projection fetches every column, so the DATA column can be looked up by name.
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        if (null == cursor) {
            // When the resolver gives no cursor, the Uri's own path is returned as is.
            return contentUri.getPath();
        }
        try {
            // MediaStore image and video columns share the same "_data" name, so the image
            // constant finds the video path. A missing column or an empty cursor leaves the result
            // as "".
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (cursor.moveToFirst() && idx >= 0) {
                res = cursor.getString(idx);
            }
        } finally {
            cursor.close();
        }
        return res;
    }

    private static String getVideoFileName(String suffix) {
        Date date = new Date(System.currentTimeMillis());
        // The quotes make REC literal text, so names look like REC_ followed by date and time
        // digits. Two recordings started in the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'REC'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + "." + suffix;
    }

    /**
     * One grid cell. The placeholder at index 0 leaves every field null except durationText.
     */
    public static class VideoItem {
        public String path;
        public String title;
        public String durationText = ""; //视频时长
        public String size;
    }

    /**
     * 创建录像文件的存储路径，若生成失败则返回空字符串""。
     */
    private String createRecordPath(String suffix) {
        if (!SdCardUtils.isMounted()) {// 判断SD卡的状态
            ToastUtils.showToast(R.string.sdcard_not_mounted);
            return "";
        } else if (!SdCardUtils.hasEnoughSpace()) {// 判断SD卡的剩余空间
            ToastUtils.showToast(R.string.sd_space_not_enough);
            return "";
        } else {
            // Recordings go in a record subfolder of VIDEO_DIR, which is created the first time it
            // is needed.
            File dirFile = new File(VideoConfig.VIDEO_DIR
                    + File.separator + "record/");// 创建文件夹
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            // Only the path is built here. The file is created by the camera when it writes to
            // EXTRA_OUTPUT.
            File takePhotoFile = new File(dirFile, getVideoFileName(suffix));// 创建录像文件

            return takePhotoFile.getPath();
        }
    }

    private String getTimeText(String timte) {
        try {
            // MediaStore gives the duration in milliseconds, and the fields are not zero-padded.
            // For example, "3725000" gives 3725 s, which prints as "1:2:5". A null or non-numeric
            // value gives "00:00:00".
            long Duration = Long.parseLong(timte) / 1000;//秒
            timte = Duration / 3600 + ":" + (Duration / 60) % 60 + ":" + Duration % 60;
        } catch (Exception e) {
            Logger2.error(TAG, "---getTimeText Exception---" + e.getMessage());
            return "00:00:00";
        }
        return timte;
    }

    /**
     * Runs inside onLoadFinished on the UI thread. Rows whose DATA path is not
     * under the external storage root are skipped, so only those files appear in the grid.
     */
    private void parseVideoData(Cursor cursor) {
        // Walks every row from the current cursor position, which onLoadFinished resets to before
        // the first row.
        while (cursor.moveToNext()) {
            VideoItem item = new VideoItem();
            item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            item.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            item.size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            String time = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            // Uses a string prefix match on the external storage root, so files on other volumes
            // are skipped.
            if (!item.path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()))
                continue;
            item.durationText = getTimeText(time);
            videoItems.add(item);
        }
        // The placeholder is added after the loop, so it stays at index 0 whatever the cursor
        // held.
        VideoItem item = new VideoItem();
        videoItems.addFirst(item);

    }

    private void showLoadingLayout() {
        lly_loading.setVisibility(View.VISIBLE);
    }

    private void hideLoadingLayout() {
        lly_loading.setVisibility(View.GONE);
    }

    /**
     * 检测格式,true表示支持,false不支持
     */
    private boolean isSupportedType(String path) {
        // Takes the text after the last dot. A path with no dot keeps its whole string, since
        // lastIndexOf returns -1.
        path = path.substring(path.lastIndexOf(".") + 1);
        // Until splitType has run, every file counts as unsupported.
        if (mFormats == null) {
            return false;
        }
        for (String format : mFormats) {
            if (format.equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMessageResponse(String url, String jsonData, int flag) {
        // Responses that arrive after the fragment has detached are dropped before any view is
        // touched.
        if (!isAdded()) {
            return;
        }
        try {
            endLoading();
            JSONObject jobj = new JSONObject(jsonData);
            String code = jobj.optString("code", "-1");
            // Only code "1" counts as success. A missing code defaults to "-1".
            if (code.equals("1")) {
                formatStr = VideoParsers.getFormatVideoType(jobj);
                splitType();
                if (mFormats == null || mFormats.length == 0) {
                    // An empty format list is treated like a failure, so the next NETWORK_STATE
                    // broadcast asks again.
                    isCompleted = false;
                    zShowView.setStateEmpty();
                    return;
                }
                isCompleted = true;
                zShowView.setStateSuccess();
                init();
                return;
            }
            // Any non-success code marks the request incomplete. An offline device shows the
            // no-network state, and otherwise the server's desc is shown, or a generic failure
            // string.
            isCompleted = false;
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                zShowView.setStateNoNetwork();
                return;
            }
            String desc = jobj.optString("desc", ResourceUtils.getString(R.string.request_failed));
            zShowView.setStateError(desc);
        } catch (JSONException e) {
            Logger2.error(TAG, "---onMessageResponse Exception---" + e.getMessage());
        }
    }

    private void splitType() {
        // formatStr is set to this fixed list on every call, so mFormats always comes out as mp4,
        // wmv and avi.
        formatStr = "*.mp4,*.wmv,*.avi";
        mFormats = formatStr.split(",");
        List<String> suffixList = new ArrayList<String>();
        for (int i = 0; i < mFormats.length; i++) {
            // Keeps only the extension after the last dot, so "*.mp4" becomes "mp4". An empty
            // result stays in mFormats but is left out of suffixList.
            mFormats[i] = mFormats[i].substring(mFormats[i].lastIndexOf(".") + 1);
            if (!TextUtils.isEmpty(mFormats[i])) {
                suffixList.add(mFormats[i]);
            }
        }
        // Prefers mp4, then 3gp. Any other list, or an empty one, falls back to mp4.
        if (!suffixList.isEmpty()) {
            if (suffixList.contains("mp4")) {
                mSuffix = "mp4";
            } else if (suffixList.contains("3gp")) {
                mSuffix = "3gp";
            } else {
                mSuffix = "mp4";
            }
        } else {
            mSuffix = "mp4";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The model is created and this fragment registered before super.onCreate, so responses to
        // getNetData reach onMessageResponse.
        dataModel = new CommonGetModel(getActivity());
        dataModel.addMessageResponse(this);
        super.onCreate(savedInstanceState);
    }

    private void getNetData() {
        startLoading(R.string.loading);
        // Asks for the allowed upload formats. The reply comes back through onMessageResponse,
        // which ends the loading indicator started here.
        String url = HttpRequests.getFormatUploadTypeUrl(getActivity(), "getUploadFormatString");
        dataModel.getRequest("", url, false);
    }

    private void requestInitData() {
        getNetData();
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int id = v.getId();
        // Both buttons hide the bottom menu, and nothing else happens.
        if (id == R.id.btn_menu_left) {
            Logger2.debug(TAG, "View onClick: btn_left");
            bottomMenu.setVisibility(View.GONE);
        } else if (id == R.id.btn_menu_Right) {
            Logger2.debug(TAG, "View onClick: btn_menu_Right");
            bottomMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered once and the field set to null, so its network callbacks
        // cannot run after destruction.
        if (networkStateReceiver != null) {
            Broadcast.unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

}
