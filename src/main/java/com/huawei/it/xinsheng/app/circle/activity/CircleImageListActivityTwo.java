/*
 * Shows the photos of one circle album in a four-column pull-to-refresh grid and starts uploads
 * into that album. getData copies the intent extras into fields before the base onCreate runs, and
 * the later init callbacks and requests read those fields. Each pull writes the current time into
 * the header and reloads the whole photo list from the server into photoResults and the adapter.
 * Tapping a photo opens a pager over that list. The upload bar opens the gallery, and picked or
 * captured images are forwarded with the album's extras to the upload screen under request code
 * 273.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.CircleAuthority;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshStickyGridHeadersGridView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.StickyGridHeadersGridView;

import app.feature.main.module.circle.common.adapter.PhotoGridAdapter;
import module.forum.feature.social.group.circle.parser.CircleJsonParser;
import module.feature.circle.app.core.biz.request.CircleRequests;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import toast.ToastUtils;
import app.utils.ResourceUtils;
import app.utils.MediaScanUtils;
import app.utils.FileUtil;
import app.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class CircleImageListActivityTwo extends AppBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnRefreshListener<StickyGridHeadersGridView> {

    /**
     * Backs both the grid and the pager opened on tap. loadAlbumPhotos swaps in a new list
     * instance on each load instead of clearing this one.
     */
    public ArrayList<PhotoResult> photoResults = new ArrayList<>();
    /**
     * Checked when a camera result with request code 4 comes back; while it is null, nothing is
     * scanned or uploaded.
     */
    public File cameraFile = null;
    public PhotoGridAdapter adapter;
    public String groupId;
    public String groupName;
    public PullToRefreshStickyGridHeadersGridView gridView;
    public View rootView;
    /**
     * Set to "0" in getData and passed to the photo pager as dis_mode.
     */
    public String displayMode;
    /**
     * 相册ID
     */
    public String albumId;
    /**
     * 相册名称
     */
    public String albumName;
    /**
     * With popedomList or popedomValue, decides in initContentView whether the upload bar is
     * shown.
     */
    public boolean isJoin = false;
    public ArrayList<CirclePopedomsResult> popedomList;
    public RelativeLayout reyUpLayout;
    /**
     * 相册cover
     */
    public String albumCover;
    public String hide;
    public String popedomValue;

    /**
     * Runs on each pull. The label is stamped before the request is sent, so it shows when the
     * reload began, not when it finished.
     */
    @Override
    public void onRefresh(PullToRefreshBase<StickyGridHeadersGridView> pullToRefreshBase) {
        updateLastUpdatedLabel();
        loadAlbumPhotos();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.circle_image_list;
    }

    /**
     * Must run before super.onCreate, because the action bar title and the upload-bar check read
     * the fields it fills. A missing or empty album name falls back to the generic album string.
     * Other missing string extras stay null, and isjoin defaults to false.
     */
    public final void getData() {
        displayMode = "0";
        Intent intent = getIntent();
        groupId = intent.getStringExtra("gid");
        groupName = intent.getStringExtra("gName");
        albumName = intent.getStringExtra("albumname");
        if (TextUtils.isEmpty(albumName)) {
            albumName = ResourceUtils.getString(R.string.album);
        }
        albumId = intent.getStringExtra("albumId");
        albumCover = intent.getStringExtra("albumcover");
        hide = intent.getStringExtra("hide");
        popedomValue = intent.getStringExtra("popedom");
        isJoin = intent.getBooleanExtra("isjoin", false);
        // Unchecked cast; a missing extra leaves popedomList null, which initContentView tests
        // before use.
        popedomList = (ArrayList<CirclePopedomsResult>) intent.getSerializableExtra("listPopedom");
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(albumName);
        listenBackBtn(null);
        listenRightBtn2(this);
        setRightBtn2BgTransparent();
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.rootview);
        gridView = (PullToRefreshStickyGridHeadersGridView) findViewById(R.id.pull_refresh_lv_memer);
        gridView.getRefreshableView().setNumColumns(4);
        gridView.getRefreshableView().setScrollBarStyle(StickyGridHeadersGridView.SCROLLBARS_OUTSIDE_OVERLAY);
        gridView.getRefreshableView().setStretchMode(StickyGridHeadersGridView.STRETCH_COLUMN_WIDTH);
        reyUpLayout = (RelativeLayout) findViewById(R.id.rey_up);
        // Only members see the upload bar, and only when the permission list grants photo upload
        // or any non-empty popedom value was passed. For example, isJoin true, popedomList null
        // and popedomValue "1" shows it. isJoin false hides it whatever the permissions.
        if (isJoin && ((popedomList != null && CircleAuthority.PHOTO_UPLOAD.isAllowable(popedomList))
                || !TextUtils.isEmpty(popedomValue))) {
            reyUpLayout.setVisibility(View.VISIBLE);
        } else {
            reyUpLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDayOrNight(boolean isDay) {
        // The same white background is used for day and night.
        rootView.setBackgroundResource(R.color.white);
    }

    @Override
    public void initViewData() {
        // Later loads hand each new list to this adapter through refreshData.
        adapter = new PhotoGridAdapter(this, photoResults);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initViewListener() {
        gridView.setOnItemClickListener(this);
        reyUpLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                // 来自拍照
                if (cameraFile != null) {
                    // The new picture is passed to the media scan broadcast before it is handed to
                    // the upload screen.
                    MediaScanUtils.broadcastMediaScan(cameraFile);
                    uploadCapturedPhoto(cameraFile);
                }
            } else if (requestCode == 1) { // 来自选择图片
                // Request code 1 brings the picked paths under imagePaths. An empty selection
                // returns here without opening the upload screen.
                ArrayList<String> imagePaths = (ArrayList<String>) data.getSerializableExtra("imagePaths");
                if (imagePaths.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(this, CircleUploadPictureActivity.class);
                intent.putExtra("albumId", albumId);
                intent.putExtra("gid", groupId);
                intent.putExtra("gName", groupName);
                intent.putExtra("albumname", albumName);
                intent.putExtra("hide", hide);
                intent.putExtra("albumcover", albumCover);
                intent.putExtra("listPopedom", popedomList);
                intent.putExtra("imagePaths", imagePaths);
                // Caps the upload screen at 5 pictures, the same number given to the gallery
                // picker.
                intent.putExtra("max_checked_num", 5);
                startActivityForResult(intent, 273);
            } else {
                // Any other OK result closes this grid, including code 273 returning from the
                // upload screen.
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.rey_up) {
            openGalleryPicker();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getData();
        super.onCreate(savedInstanceState);
        // gridView is set only in initContentView, so these lines rely on super.onCreate having
        // already built the views.
        gridView.setOnRefreshListener(this);
        gridView.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        // The pager gets the whole current list plus the tapped index. The index matches only
        // while photoResults is the list the adapter shows.
        intent.putExtra("photoResult", photoResults);
        intent.putExtra("position", position);
        intent.putExtra("dis_mode", displayMode);
        intent.putExtra("listPopedom", popedomList);
        intent.putExtra("gid", groupId);
        intent.putExtra("flag", "circle");
        startActivity(intent);
    }

    public final void openGalleryPicker() {
        // No picker is opened once the activity is being destroyed.
        if (isPerformOnDestroy()) {
            return;
        }

        if (FileUtil.isExternalStorageMounted()) {
            // 5 matches the max_checked_num sent to the upload screen.
            GalleryHelper.openGallery(this, 5);
        } else {
            ToastUtils.showToast(R.string.sdcard_not_mounted);
        }

    }

    /**
     * Sends one captured file to the upload screen under selectedPics, with the album extras.
     * Unlike the gallery path, it does not pass listPopedom.
     */
    public final void uploadCapturedPhoto(File photoFile) {
        String filePath = photoFile.getAbsolutePath();
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        if (list.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, CircleUploadPictureActivity.class);
        intent.putExtra("albumId", albumId);
        intent.putExtra("gid", groupId);
        intent.putExtra("gName", groupName);
        intent.putExtra("albumname", albumName);
        intent.putExtra("albumcover", albumCover);
        intent.putExtra("hide", hide);
        intent.putExtra("max_checked_num", 5);
        intent.putExtra("selectedPics", list);
        startActivityForResult(intent, 273);
    }

    public final void loadAlbumPhotos() {
        // Results arrive only through this callback, which is also where the pull indicator is
        // stopped.
        CircleRequests.getAlbumPhotos(this, groupId, albumId, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int pCode, String pMessage) {
                super.onErrorResponse(pCode, pMessage);
                // On error, the photos already shown stay in place and only the pull indicator
                // stops.
                gridView.onRefreshComplete();
            }

            @Override
            public void onResponseClass(JSONObject pResult) {
                super.onResponseClass(pResult);
                // The list is replaced on every load, not appended to. The adapter is refreshed
                // on every load; a toast is shown when no photo came back.
                // onRefreshComplete runs on both success and error, so the pull indicator always
                // stops.
                photoResults = CircleJsonParser.parsePhotos(pResult, hide);
                adapter.refreshData(photoResults);
                if (photoResults.size() <= 0) {
                    ToastUtils.showToast(R.string.select_album_no_picture_warn);
                }
                gridView.onRefreshComplete();
            }
        });
    }

    /**
     * 刷新时在"最后更新: "后面添加更新时间
     */
    public final void updateLastUpdatedLabel() {
        // The label is the localized prefix followed directly by the date-time string; no
        // separator is added here.
        String lastUpdateDate = TimeUtils.currentDateTime();
        String lastUpdateStr = ResourceUtils.getResources().getString(R.string.last_updated_label);
        // The (true, false) arguments pick the start-edge loading layout only.
        gridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(lastUpdateStr + lastUpdateDate);
    }
}
