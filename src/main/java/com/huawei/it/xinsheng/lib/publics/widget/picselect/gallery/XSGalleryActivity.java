/*
 * Lets the user pick pictures from the device's media store, grouped into albums, or take new ones
 * with the camera, and returns the chosen paths to the caller. onCreate reads the limit and the
 * preselected paths from the intent, initData builds the album list from a MediaStore query, and
 * setAdapter binds the grid and an album popup to that list. Grid clicks, popup clicks, camera
 * returns and image pager returns change the checked flag on PictureResult objects, while
 * tempPhotoList and curCheckedNum track the selection. selectOk packs tempPhotoList and the album,
 * video and field extras taken from the intent into the result, then finishes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PopupWindowUtil;
import com.huawei.it.xinsheng.lib.publics.widget.fileselect.FileUtils;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.imagepager.ImagePagerActivity;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.OnShowAndDismissListener;

import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.stream.IntStream;

import app.utils.MediaScanUtils;

import z.td.component.utils.Logger2;

/**
 * Serves as the click listener for the title buttons and the preview and album buttons, as the
 * grid's item listener, and as the show/dismiss listener of the album popup.
 */
public class XSGalleryActivity extends AppBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnShowAndDismissListener {

    /**
     * 上一页面已选中的图片数量
     */
    public static final String KEY_CUR_CHECKED_NUM = "cur_checked_num";

    /**
     * 最多选中的图片数量 default: no limit
     */
    public static final String KEY_MAX_CHECKED_NUM = "max_checked_num";

    /**
     * 已经选中的图片
     */
    public static final String KEY_SELECTED_IMAGE_LIST_PATH = "key_selected_image_list_path";

    /**
     * 系统相册结果返回
     */
    public static final int REQUEST_CODE_GET_IMAGE_BY_SYS = 0X101;

    /**
     * Column order matters: parserPhoto reads index 0 as the file path and index 1 as the album
     * (bucket) name.
     */
    private static final String[] STORE_IMAGES = {MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    private GalleryAdapter adapter;
    private GalleryPopupWindow pw;
    private GridView picListGV;
    private TextView scanAlbumBtn;
    private TextView scanPics;
    private View alpha_view;
    private int curCheckedNum = 0;
    /**
     * Upper bound for curCheckedNum. onCreate defaults it to Integer.MAX_VALUE, which means no
     * limit, and a value of exactly 1 switches mode to SINGLE.
     */
    private int maxCheckedNum = 0;
    private static final int SINGLE = 0;
    private static final int MULTIPLE = 1;
    private int mode = MULTIPLE;


    private static final int REQUEST_CODE_CAMERA_SCAN = 256;


    public static final String KEY_IMAGEPATHS = "imagePaths";
    public static final String KEY_ISSHOWSOURCEPIC = "isShowSourcePic";

    private String albumName;
    private String albumId;
    private String albumcover;

    /**
     * Target file of the pending camera capture. It is set when the camera is opened and read when
     * the camera result comes back.
     */
    private File mCurrentPhotoFile;

    /**
     * Albums shown in the popup. After initData, index 0 is the all-pictures album, then the
     * Camera album if there is one, then the other buckets.
     */
    private ArrayList<PhotoAlbumResult> results = new ArrayList<PhotoAlbumResult>();
    /**
     * Position in results of the album currently shown in the grid.
     */
    private int index = 0;
    /**
     * Selection that selectOk hands back. updateData adds to it and removes from it, and the image
     * pager's results replace it entirely.
     */
    private ArrayList<PhotoBean> tempPhotoList = new ArrayList<>();
    public static final String FIELD_ID = "fieldId";


    private VideoBean videoBean;
    /**
     * Sent back in the result; it is 100 when the intent carries none.
     */
    private int fieldId = 100;

    /**
     * Registers a newly taken photo as checked. The same PictureResult goes to the front of the
     * all-pictures album and to the end of the xinsheng_photo album, which is created and appended
     * to results the first time it is needed.
     */
    private void addCameraPhoto(File photo) {
        PictureResult cameraPath = new PictureResult();
        cameraPath.setPath(photo.getPath());
        cameraPath.setChecked(true);
        // 全部图片
        results.get(0).getPaths().add(0, cameraPath);

        // 赛选用户的相册集合
        Optional<PhotoAlbumResult> findFirst = results.stream().filter(album -> Objects.equals("xinsheng_photo", album.getAlbumName())).findFirst();

        PhotoAlbumResult pkResult;
        if (findFirst.isPresent()) {
            pkResult = findFirst.get();
        } else {
            pkResult = new PhotoAlbumResult();
            pkResult.setAlbumName("xinsheng_photo");
            pkResult.setPaths(new ArrayList<>());
            results.add(pkResult);
        }
        pkResult.getPaths().add(cameraPath);

        // Adds the path to tempPhotoList; the recount in setCurSelectBtnTxt then sets
        // curCheckedNum and the button text.
        updateData(photo.getPath(), true);

        adapter.notifyDataSetChanged();
    }

    /**
     * 将相机相册放到相册列表最前面
     */
    private void addCamera(Map<String, PhotoAlbumResult> resultAlbumMap) {
        // Only the first key that matches Camera, in any letter case, is moved. It is inserted at
        // index 0, ahead of the albums addNoncamera appended, and sortPhoto later pushes it to
        // index 1. A null key is skipped.
        for (Map.Entry<String, PhotoAlbumResult> entry : resultAlbumMap.entrySet()) {
            if (entry.getKey() != null) {
                if (entry.getKey().equalsIgnoreCase("Camera")) {
                    results.add(0, entry.getValue());
                    break;
                }
            }
        }
    }

    /**
     * Appends every album whose key is not Camera (case-insensitive), including one with a null
     * bucket name. They come in HashMap iteration order, so their relative order is unspecified.
     */
    private void addNoncamera(Map<String, PhotoAlbumResult> resultAlbumMap) {
        for (Map.Entry<String, PhotoAlbumResult> entry : resultAlbumMap.entrySet()) {
            if (!"Camera".equalsIgnoreCase(entry.getKey())) {
                results.add(entry.getValue());
            }
        }
    }

    private void initData(List<String> alreadyChecked) {
        // Sorted newest first by modification time. A null cursor returns early and leaves results
        // empty.
        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), Media.EXTERNAL_CONTENT_URI, STORE_IMAGES,
                null, Media.DATE_MODIFIED + " desc");
        if (cursor == null) {
            return;
        }


        Map<String, PhotoAlbumResult> resultAlbumMap = new HashMap<String, PhotoAlbumResult>();
        // Local list of every picture across all albums; it shadows the results field and becomes
        // the all-pictures album in sortPhoto.
        ArrayList<PictureResult> results = new ArrayList<PictureResult>();
        parserPhoto(cursor, resultAlbumMap, results, alreadyChecked);


        cursor.close();// 关闭
        //排序后，待选相册和相册内的图片原始顺序不变化
        addNoncamera(resultAlbumMap);
        // Appending the other albums first and then inserting Camera at index 0 places Camera
        // ahead of them.
        addCamera(resultAlbumMap);

        sortPhoto(results);

        // Shows the number of preselected paths, not the number of them that matched a picture in
        // the store.
        setRightBtn3Text(getString(R.string.finish_ratio, alreadyChecked.size()));
    }

    /**
     * Called for every accepted result but acts only on the camera request code. It asks the media
     * scanner to index the new file before adding the file to the lists.
     */
    public void onActivityResultCamera(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case GalleryHelper.REQUEST_CODE_GETIMAGE_BYCAMERA:
                Log.i(TAG, "mCurrentPhotoFile exists? " + (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()));
                if (mCurrentPhotoFile != null) {
                    MediaScanUtils.broadcastMediaScan(mCurrentPhotoFile);
                    addCameraPhoto(mCurrentPhotoFile);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Handles the image pager's return, whose extra holds the photos that are still checked there.
     */
    private void onActivityResultScan(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GalleryHelper.REQUEST_CODE_IMAGE_PAGER:
                ArrayList<PhotoBean> curCheckedImageList = (ArrayList<PhotoBean>) data
                        .getSerializableExtra(KEY_IMAGEPATHS);
                tempPhotoList.clear();
                tempPhotoList.addAll(curCheckedImageList);
                // In the continue branch this sum is replaced by the recount in
                // setCurSelectBtnTxt.
                curCheckedNum = curCheckedNum + curCheckedImageList.size();
                if (resultCode == RESULT_OK) {
                    selectOk();
                } else if (resultCode == ImagePagerActivity.RESULT_CONTINUE) {
                    results.get(0).getPaths().forEach((item) -> {
                        boolean anyMatch = false;
                        for (PhotoBean photo : curCheckedImageList) {
                            if (photo.path.equals(item.getPath())) {
                                anyMatch = true;
                                break;
                            }
                        }
                        if (!anyMatch) {
                            item.setChecked(false);
                        }
                    });
                    adapter.notifyDataSetChanged();
                    setCurSelectBtnTxt();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 封装解析出来的照片数据
     *
     * @param cursor     查询结果的游标
     * @param resultList 返回的结果列表
     * @param list       包含所有图片路径的列表
     */
    private void parserPhoto(Cursor cursor, Map<String, PhotoAlbumResult> resultList, ArrayList<PictureResult> list,
                             List<String> alreadyChecked) {

        // Each row yields one PictureResult object that is stored both in list and in its bucket's
        // album. A checked flag set through any album is therefore also seen in the all-pictures
        // album.
        while (cursor.moveToNext()) {
            // 获取图片的路径
            String path = cursor.getString(0);
            // 获取该图片的父路径名
            String dirName = cursor.getString(1);
            PictureResult pictureResult = new PictureResult();
            pictureResult.setPath(path);
            //已选中
            for (String alPath : alreadyChecked) {
                if (alPath.equals(path)) {
                    tempPhotoList.add(new PhotoBean(path));
                    pictureResult.setChecked(true);
                }
            }
            list.add(pictureResult);
            // Rows with the same bucket name share one album and keep the cursor's newest-first
            // order inside it.
            PhotoAlbumResult result = resultList.get(dirName);
            if (result == null) {
                result = new PhotoAlbumResult();
                result.setAlbumName(dirName);
                ArrayList<PictureResult> paths = new ArrayList<PictureResult>();
                paths.add(pictureResult);
                result.setPaths(paths);
                resultList.put(dirName, result);
            } else {
                resultList.get(dirName).getPaths().add(pictureResult);
            }
        }

    }

    /**
     * With an empty selection it finishes without setting a result. Otherwise it returns
     * tempPhotoList with RESULT_OK, plus the album, video and field extras received in the intent.
     */
    private void selectOk() {
        if (tempPhotoList.size() == 0) {
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_IMAGEPATHS, tempPhotoList);

        data.putExtra("albumId", this.albumId);
        data.putExtra("albumname", this.albumName);
        data.putExtra("albumcover", this.albumcover);
        data.putExtra("videoBean", videoBean);
        data.putExtra(FIELD_ID, fieldId);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Needs results filled by initData and picListGV assigned. Choosing album p in the popup shows
     * its name, stores p in index and switches the adapter to that album.
     */
    private void setAdapter() {
        adapter = new GalleryAdapter(results, this, SINGLE);
        picListGV.setAdapter(adapter);
        pw = new GalleryPopupWindow(this, results);
        pw.setOnDissmissAndShowListener(this);
        pw.setListener(new GalleryOnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger2.info(TAG, "onItemClick pw:" + position);
                scanAlbumBtn.setText(results.get(position).getAlbumName());
                // index selects the album that onOtherItemClick reads from.
                index = position;
                adapter.changeData(position);
                pw.dismiss();
            }
        });
    }

    /**
     * Recounts the checked items in the all-pictures album and overwrites curCheckedNum. The
     * button shows that count, not the size of tempPhotoList.
     */
    private void setCurSelectBtnTxt() {

        // Only album 0 is counted. It holds the same PictureResult objects as the bucket albums,
        // so it reflects checks made in any album.
        ArrayList<PictureResult> pictureResultsList = results.get(0).getPaths();
        int curCheckedNum = 0;
        for (int k = 0; k < pictureResultsList.size(); k++) {
            if (pictureResultsList.get(k) != null && pictureResultsList.get(k).isChecked()) {
                curCheckedNum++;
            }
        }
        this.curCheckedNum = curCheckedNum;

        setRightBtn3Text(getString(R.string.finish_ratio, curCheckedNum));
    }

    /**
     * Keeps the cursor's order: it wraps the flat list into an all-pictures album and inserts that
     * album at index 0.
     */
    private void sortPhoto(ArrayList<PictureResult> list) {
        PhotoAlbumResult allAlbum = new PhotoAlbumResult();
        allAlbum.setAlbumName(getString(R.string.all_picture));
        for (PictureResult r : list) {
            allAlbum.getPaths().add(r);
        }
        results.add(0, allAlbum);
    }

    /**
     * @param path      已选图片路径
     * @param isChecked 是否已选
     */
    private void updateData(String path, boolean isChecked) {
        // The ++ or -- here is overwritten by the recount in setCurSelectBtnTxt. The removal
        // relies on PhotoBean.equals, because a new instance with the same path is passed.
        if (isChecked) {
            this.curCheckedNum++;
            tempPhotoList.add(new PhotoBean(path));
        } else {
            this.curCheckedNum--;
            tempPhotoList.remove(new PhotoBean(path));
        }

        setCurSelectBtnTxt();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.picture_browser_layout;
    }

    @Override
    public void initActionBarView(boolean theme) {
        super.initActionBarView(theme);

        listenRightBtn(this);
        listenRightBtn2(this);
        listenLeftTv(this);
        listenRightTv(this);
        setTitle(getString(R.string.picture));
        listenBackBtn(null);
        // The finish button ends picking with the current selection.
        listenRightBtn3(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: listenRightBtn3");
                selectOk();
            }
        });
        setRightBtn3Bg(R.drawable.title_btn_bg_white);
        // Starts at zero; initData replaces it with the preselected count.
        setRightBtn3Text(getString(R.string.finish_ratio, 0));
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        picListGV = (GridView) findViewById(R.id.picsFromSDcard);
        scanPics = (TextView) findViewById(R.id.scanPics);
        scanAlbumBtn = (TextView) findViewById(R.id.btn_scan_album);
        alpha_view = findViewById(R.id.alpha_view);
    }

    @Override
    public void initDayOrNight(boolean theme) {
        super.initDayOrNight(theme);
        scanAlbumBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_down, 0);
    }

    @Override
    public void initViewListener() {
        scanPics.setOnClickListener(this);
        picListGV.setOnItemClickListener(this);
        scanAlbumBtn.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK and the pager's continue code are ignored, so a cancelled camera
        // or pager leaves the state unchanged.
        if (resultCode != RESULT_OK && resultCode != ImagePagerActivity.RESULT_CONTINUE) {
            return;
        }
        // Both handlers switch on requestCode, so only the one that owns the code does anything.
        // The switch below covers the remaining codes.
        onActivityResultCamera(requestCode, resultCode, data);
        onActivityResultScan(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CAMERA_SCAN:
                // A result for this code replaces the selection and closes the picker at once.
                ArrayList<PhotoBean> curCheckedImageList = (ArrayList<PhotoBean>) data
                        .getSerializableExtra(KEY_IMAGEPATHS);
                tempPhotoList.clear();
                tempPhotoList.addAll(curCheckedImageList);
                curCheckedNum = curCheckedNum + curCheckedImageList.size();
                selectOk();
                break;
            case REQUEST_CODE_GET_IMAGE_BY_SYS:
                // A path that is not a picture shows a toast and keeps the picker open.
                String path = data.getStringExtra("filePath");
                Logger2.debug("BBSSendPostFragment","系统浏览器选择图片 path = " + path);
                if (FileUtils.isPicture(path)) {
                    tempPhotoList.add(new PhotoBean(path));
                    selectOk();
                }else{
                    Toast.makeText(this, getString(R.string.file_attach_type_error), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_scan_album) {
            Logger2.info(TAG, "View onClick: btn_scan_album");
            // The popup lists results; onShow and onDismiss dim the grid and flip the arrow.
            pw.showUp(scanAlbumBtn);
        } else if (id == R.id.scanPics) {
            Logger2.info(TAG, "View onClick: scanPics");
            // Opens the pager on the current selection; its return comes through
            // onActivityResultScan.
            GalleryHelper.openImagePagerActivity(this, 0, tempPhotoList);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Makes the grid rebuild its cells for the new configuration.
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        albumName = intent.getStringExtra("albumname");
        albumId = intent.getStringExtra("albumId");
        albumcover = intent.getStringExtra("albumcover");

        // Overwritten below by the size of the preselected list, so the passed count is not kept.
        curCheckedNum = intent.getIntExtra(KEY_CUR_CHECKED_NUM, 0);
        maxCheckedNum = intent.getIntExtra(KEY_MAX_CHECKED_NUM, Integer.MAX_VALUE);
        fieldId = intent.getIntExtra(FIELD_ID, 100);
        // Exactly one allowed picture switches to single mode, where picking a new picture
        // unchecks the old one.
        if (maxCheckedNum == 1) {
            mode = SINGLE;
        }

        List<String> alreadyChecked = intent.getStringArrayListExtra(KEY_SELECTED_IMAGE_LIST_PATH);
        if(alreadyChecked == null){
            alreadyChecked = new ArrayList<>();
        }
        curCheckedNum = alreadyChecked.size();

        videoBean = (VideoBean) intent.getSerializableExtra("videoBean");

        // initData and setAdapter run after the base onCreate because they use picListGV and the
        // title button, which must already exist.
        super.onCreate(savedInstanceState);
        initData(alreadyChecked);
        setAdapter();
    }

    @Override
    public void onDestroyPre() {
        super.onDestroyPre();
        // Dismisses the album popup before the activity is torn down.
        PopupWindowUtil.safeDimssPopupWindow(mContext, pw);
    }

    @Override
    public void onDismiss(View v) {
            // Hides the dim overlay and restores the down arrow once the album popup closes.
            alpha_view.setVisibility(View.INVISIBLE);
            scanAlbumBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_down, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger2.info(TAG, "onItemClick position:" + position);

        // Grid position 0 is the camera tile and pictures start at position 1, so position p maps
        // to index p - 1 of the shown album.
        if (position == 0) {
            // The camera is refused once the count has reached the limit, with the same toast as a
            // full selection.
            if (curCheckedNum < maxCheckedNum) {
                XsPermission.takePicture(this, new Runnable() {
                    @Override
                    public void run() {
                        File cameraTempFile = GalleryHelper.getCameraTempFile(FilePath.getPhotoDir().getPath());
                        // The file returned by openCamera is kept for onActivityResultCamera.
                        mCurrentPhotoFile = GalleryHelper.openCamera(XSGalleryActivity.this, cameraTempFile);
                    }
                });
            } else {
                ToastUtils.showToast(R.string.attachment_full);
            }
        } else {
            onOtherItemClick(position);
        }
    }

    /**
     * Toggles the picture at position - 1 of the album chosen by index, applying single-mode
     * replacement and the maxCheckedNum limit first.
     */
    private void onOtherItemClick(int position) {
        List<PictureResult> pictureResultsList = results.get(index).getPaths();
        PictureResult pictureResult = pictureResultsList.get(position - 1);

        // 单选
        if (mode == SINGLE) {
            // 是选择当前已选中的
            if (pictureResult.isChecked()) {
                return;
            }

            // 取消旧的
            OptionalInt findFirstUnchecked = IntStream.range(0, pictureResultsList.size()).filter(i -> pictureResultsList.get(i).isChecked()).findFirst();
            // In single mode the first checked item of the shown album is unchecked. If the shown
            // album has none, every checked item in all-pictures is unchecked instead. Clicking a
            // picture that is already checked returns early, so single mode cannot deselect.
            if (findFirstUnchecked.isPresent()) {
                pictureResultsList.get(findFirstUnchecked.getAsInt()).setChecked(false);
                XLog.d(TAG, "uncheck: " + pictureResultsList.get(findFirstUnchecked.getAsInt()).getPath());
                XLog.d(TAG, "If adapter item changed, path:  " + adapter.getItem(position).getPath() + " is check: " + adapter.getItem(position).isChecked());
                adapter.notifyDataSetChanged();
                updateData(pictureResultsList.get(findFirstUnchecked.getAsInt()).getPath(), false);
            } else {
                results.get(0).getPaths().forEach((item) -> {
                    if (item.isChecked()) {
                        item.setChecked(false);
                        updateData(item.getPath(), false);
                    }
                });
            }
        }

        // Example with maxCheckedNum 1: A is checked and the user clicks B. A is unchecked and the
        // recount gives 0, 0 >= 1 is false, so B is checked and the recount gives 1. In multiple
        // mode a checked item can always be unchecked, even at the limit.
        if (curCheckedNum >= maxCheckedNum && pictureResult.isChecked() == false) {
            ToastUtils.showToast(R.string.attachment_full);
            return;
        } else {
            pictureResult.setChecked(!pictureResult.isChecked());
        }

        // get the position of child view
        CheckBox image_select = (CheckBox) picListGV.findViewWithTag(position - 1);
        // update the check mark
        image_select.toggle();

        // The cell's checkbox, found by its tag position - 1, is toggled by hand. Its new state,
        // not pictureResult, decides whether the path is added or removed.
        updateData(pictureResult.getPath(), image_select.isChecked());
    }

    @Override
    public void onShow(View v) {
            // Shows the dim overlay and points the arrow up while the album popup is open.
            alpha_view.setVisibility(View.VISIBLE);
            scanAlbumBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_up, 0);
    }

}
