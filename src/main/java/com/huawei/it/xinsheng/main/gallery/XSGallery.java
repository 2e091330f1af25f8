/*
 * Lets the user pick local images from the media store, grouped into albums, or take a new photo,
 * up to a maximum count. initLayout builds the album list from a MediaStore query, and
 * setupAlbumViews binds that list to the grid and to the album popup. Grid clicks toggle items in
 * a local selection list that starts as a copy of the shared PhotoSelection. Finishing copies that
 * list back into PhotoSelection and returns it as the activity result, together with the album
 * extras. Camera and browser results arrive in onActivityResult, which either previews the new
 * photo or finishes directly.
 */
package com.huawei.it.xinsheng.main.gallery;

import com.huawei.it.xinsheng.main.gallery.AlbumItem;
import com.huawei.it.xinsheng.main.gallery.PhotoItem;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.OnShowAndDismissListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 图片选择器
 */
public class XSGallery extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnShowAndDismissListener {
    private TextView scanPicsButton;
    private TextView albumSelectorView;
    private GridView gridView;
    AlbumGridAdapter gridAdapter;
    private View titleLayout;
    private View rootView;

    AlbumPopupWindow albumPopup;
    private View alphaView;

    /**
     * Holds the file from the last camera launch in the grid. While it is null, result 10 does
     * nothing.
     */
    private File cameraImageFile;

    private String albumId;
    private String albumCover;
    private String albumName;
    /**
     * Sets the upper bound for selectedPhotos and is read in onCreate. It is -1 when the extra is
     * absent; then every camera click and every click on an unselected photo shows the full toast,
     * while selected photos can still be unchecked.
     */
    private int maxCheckedNum = 0;
    /**
     * Holds "1" in day mode and "0" in night mode, as set in onCreate. initContent picks
     * picture_browser_layout_night when it is "1", and the value is also passed to
     * AlbumPopupWindow.
     */
    private String themeMode = "0";
    /**
     * 相册列表,list第一个存放所有照片，
     */
    ArrayList<AlbumItem> albums = new ArrayList<AlbumItem>();
    /**
     * 当进入选择图片前就有已经选择的图片，则此列表里存放已经选择的图片
     */
    private ArrayList<PhotoBean> selectedPhotos = new ArrayList<PhotoBean>();

    /**
     * Index into albums of the album shown in the grid; onItemClick maps grid positions to photos
     * of this album.
     */
    int currentAlbumIndex = 0;
    /**
     * Column order matters: initLayout reads index 0 as the file path and index 1 as the bucket
     * name that becomes the album name.
     */
    private static final String[] QUERY_COLUMNS = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Seeds the local list from the shared selection, so the size checks in onItemClick count
        // photos picked earlier.
        selectedPhotos.addAll(PhotoSelection.getInstance().getSelectedPhotos());
        themeMode = isNightMode() ? "0" : "1";
        Intent intent = getIntent();
        albumName = intent.getStringExtra("albumname");
        albumId = intent.getStringExtra("albumId");
        albumCover = intent.getStringExtra("albumcover");
        maxCheckedNum = intent.getIntExtra("max_checked_num", -1);
        intent.getLongExtra("personal_space", -1);
        // setupAlbumViews uses gridView, so initContent must have run by the time this
        // returns.
        super.onCreate(savedInstanceState);
        setupAlbumViews();
        /** 照片选择器打开 */
        HwaTracker.getInstance().onEvent(R.id.upphoto_um_tok, new String[0]);

    }

    @Override
    protected void applyTitleBarTheme(boolean isNightMode) {

        super.applyTitleBarTheme(isNightMode);
        setTitleText("图片");
        setLeftClickListener(null);
        setRightThreeClickListener(this);
        rightThreeButton.setBackgroundResource(R.drawable.backgroud_round_white);
        rightThreeButton.setTextColor(getResources().getColor(R.color.orange));
        // Here the label shows the shared selection count; updateSelection later rewrites it with
        // the local list size.
        rightThreeButton.setText("完成(" + PhotoSelection.getInstance().getSelectedCount() + "/"
                + maxCheckedNum + ")");
        rootView = getCustomTitleView();
        titleLayout = getCustomTitleView().findViewById(R.id.lly_title);
        if (!isNightMode) {
            albumSelectorView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.img_night_down, 0);
        } else {
            albumSelectorView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.img_down, 0);
        }
    }

    /**
     * 响应照片事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Grid position 0 is the camera cell, so photo positions are shifted by one: position 5
        // maps to photo index 4 of the current album.
        if (position == 0) {
            if (selectedPhotos.size() < maxCheckedNum) {
                cameraImageFile = FileIconHelper.takePhoto(this);
            } else {
                ToastUtil.showToast(R.string.attachment_full);
            }
        } else {
            // This index is position - 1, taken in the album currently selected by
            // currentAlbumIndex.
            PhotoItem currentPhotoItem = albums.get(currentAlbumIndex).getPhotos()
                    .get(position - 1);
            // !currentPhotoItem.isSelected()表示当前item处于未选中状态
            // 如果选中的图片数量等于最大选择数量即用户已经选择了N张图片则点击其他图片再选择不响应
            if (selectedPhotos.size() >= maxCheckedNum
                    && !currentPhotoItem.isSelected()) {
                ToastUtil.showToast(R.string.attachment_full);
                // 选择图片,则放入选择的列表中
                // currentPhotoItem.isSelected() false 表示未选中，true表示已选中,
                // 点击的时候即切换状态
            } else {
                // The item flag, the checkbox tagged with the photo index, and the selection list
                // change together. The list follows the checkbox state after toggle, not the item
                // flag.
                currentPhotoItem.setSelected(!currentPhotoItem.isSelected());
                CheckBox checkBox = (CheckBox) gridView
                        .findViewWithTag(position - 1);
                checkBox.toggle();
                updateSelection(currentPhotoItem.getPath(), checkBox.isChecked());

            }
        }
    }

    /**
     * Adding appends a new PhotoBean without a path check. Removing builds a fresh PhotoBean and
     * finds the entry only because PhotoBean.equals compares paths. The button label then shows
     * the local count against the maximum.
     */
    private void updateSelection(String currentImageFilePath,
                                 boolean isCheckedChangeTo) {
        if (isCheckedChangeTo) {
            selectedPhotos.add(new PhotoBean(currentImageFilePath));
        } else {
            selectedPhotos.remove(new PhotoBean(currentImageFilePath));
        }
        rightThreeButton.setText("完成(" + selectedPhotos.size() + "/"
                + maxCheckedNum + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 查看图片
            case R.id.scanPics:
                // Opens the image browser on the current local selection, starting at index 0.
                FileIconHelper.browseImages(this, 0, selectedPhotos);
                break;
            // 相册选择
            case R.id.btn_scan_album:
                albumPopup.show(albumSelectorView);
                break;
            // 点击返回
            case R.id.btn_left:
                this.finish();
                break;
            // 点击完成
            case R.id.btn_right_three:
                finishWithResult(true);
                break;
            default:
                break;
        }
    }

    /**
     * With replaceSelection true, the local list overwrites the shared PhotoSelection before
     * returning. With false, the shared selection stays as the caller left it. The list travels as
     * a Serializable extra, which PhotoBean supports, along with the album id, name and cover from
     * the starting intent.
     */
    private void finishWithResult(boolean replaceSelection) {
        if (replaceSelection) {
            replaceSharedSelection();
        }
        Intent intent = new Intent();
        intent.putExtra("imagePaths", selectedPhotos);
        intent.putExtra("albumId", albumId);
        intent.putExtra("albumname", albumName);
        intent.putExtra("albumcover", albumCover);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void replaceSharedSelection() {
        PhotoSelection.getInstance().clear();
        PhotoSelection.getInstance().addPhotos(selectedPhotos);
    }

    /**
     * The grid adapter and the popup receive the albums list itself. The popup reports album picks
     * to AlbumSelectCallback and its show and dismiss events to this activity.
     */
    private void setupAlbumViews() {
        gridAdapter = new AlbumGridAdapter(albums, this, 0);
        gridView.setAdapter(gridAdapter);
        albumPopup = new AlbumPopupWindow(this, themeMode, albums);
        albumPopup.setOnShowAndDismissListener(this);
        albumPopup.setOnAlbumSelectListener(new AlbumSelectCallback(this));
    }

    @Override
    public void onShow(View view) {
        // Shows a dimming overlay while the album popup is open and switches the arrow to the up
        // icon for the current theme; onDismiss reverses both.
        alphaView.setVisibility(View.VISIBLE);

        if (ToastUtil.isDayTheme(this)) {
            albumSelectorView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.img_up, 0);
        } else {
            albumSelectorView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.img_night_up, 0);
        }
    }

    @Override
    public void onDismiss(View view) {
        alphaView.setVisibility(View.INVISIBLE);
        if (ToastUtil.isDayTheme(this)) {
            albumSelectorView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.img_down, 0);
        } else {
            albumSelectorView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.img_night_down, 0);
        }

    }

    @Override
    protected void initLayout() {
        // Images come newest-modified first, and every album list below keeps that order because
        // rows are appended as read.
        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, QUERY_COLUMNS, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            Map<String, AlbumItem> map = new HashMap<String, AlbumItem>();
            // The shared selection is reset only when the query returns a cursor.
            PhotoSelection.getInstance().reset();
            // 存放所有照片
            ArrayList<PhotoItem> allPicItems = new ArrayList<PhotoItem>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String location = cursor.getString(0);
                    String albumName = cursor.getString(1);
                    // Each row yields two separate PhotoItem objects, one for the all-pictures
                    // list and one for its bucket. A selection flag set on a photo in one album is
                    // therefore not seen on the same photo in another.
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setPath(location);
                    allPicItems.add(photoItem);
                    AlbumItem albumItem = null;
                    PhotoItem photItemItem = null;
                    // Buckets are grouped by name in a HashMap; the first row of a bucket creates
                    // its AlbumItem and list.
                    if (map.get(albumName) == null) {
                        // 按照BucketName分类图片文件,这里name等于Camera的图片是照相机的图片
                        albumItem = new AlbumItem();
                        albumItem.setName(albumName);
                        ArrayList<PhotoItem> albumPhotoItems = new ArrayList<PhotoItem>();
                        photItemItem = new PhotoItem();
                        photItemItem.setPath(location);
                        albumPhotoItems.add(photItemItem);
                        albumItem.setPhotos(albumPhotoItems);
                        map.put(albumName, albumItem);
                    } else {
                        photItemItem = new PhotoItem();
                        photItemItem.setPath(location);
                        map.get(albumName).getPhotos().add(photItemItem);
                    }
                }
                cursor.close();
            }
            // Final order: the all-pictures album at index 0, then the Camera bucket if present
            // (matched ignoring case), then the other buckets in HashMap iteration order rather
            // than query order.
            Set<String> keys = map.keySet();
            for (String string : keys) {
                if (!string.equalsIgnoreCase("Camera")) {
                    albums.add(map.get(string));
                }
            }
            for (String string : keys) {
                if (string.equalsIgnoreCase("Camera")) {
                    albums.add(0, map.get(string));
                    break;
                }
            }
            // Built last and inserted at 0, so it shifts every other album down one place.
            AlbumItem albumItem = new AlbumItem();
            albumItem.setName("所有图片");
            for (PhotoItem photoItem : allPicItems) {
                albumItem.getPhotos().add(photoItem);
            }
            // 放第一位以便照片选择时优先展示所有照片
            albums.add(0, albumItem);
        }
    }

    @Override
    protected void initListeners() {
        scanPicsButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        albumSelectorView.setOnClickListener(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if ("1".equals(themeMode)) {
            setContentView(R.layout.picture_browser_layout_night);
        } else {
            setContentView(R.layout.picture_browser_layout);
        }
        gridView = (GridView) findViewById(R.id.picsFromSDcard);
        scanPicsButton = (TextView) findViewById(R.id.scanPics);
        albumSelectorView = (TextView) findViewById(R.id.btn_scan_album);
        // The label starts at the all-pictures album, matching albums index 0 and the initial
        // currentAlbumIndex of 0.
        albumSelectorView.setText("所有图片");
        alphaView = findViewById(R.id.alpha_view);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
            // 拍照
            case 10:
                // The scan broadcast lets the media store index the new photo, which is then
                // opened in a preview that returns with request code 256.
                if (resultCode == RESULT_OK && cameraImageFile != null) {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(cameraImageFile)));
                    previewCameraPhoto();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // Result 3 carries an edited list in "imagePaths". It replaces the local
                    // selection, then finishWithResult(true) writes it to the shared selection and
                    // finishes.
                    ArrayList<PhotoBean> selectedPics = (ArrayList<PhotoBean>) result
                            .getSerializableExtra("imagePaths");
                    selectedPhotos.clear();
                    selectedPhotos.addAll(selectedPics);
                    finishWithResult(true);
                }
                break;
            case 256:
                if (resultCode == RESULT_OK) {

                    // Result 256 comes from previewCameraPhoto. The previewed paths are appended
                    // to the shared selection, and finishWithResult(false) keeps that append
                    // instead of overwriting it with the local list. The scan broadcast then
                    // reuses the camera file.
                    ArrayList<PhotoBean> selectedPics = (ArrayList<PhotoBean>) result
                            .getSerializableExtra("imagePaths");
                    PhotoSelection.getInstance().addPhotos(selectedPics);
                    finishWithResult(false);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(cameraImageFile)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the camera file in a one-item list and opens the browser at index 0 with request code
     * 256, which onActivityResult handles.
     */
    private void previewCameraPhoto() {
        ArrayList<PhotoBean> arrayList = new ArrayList<PhotoBean>();
        PhotoBean photoFile = new PhotoBean(cameraImageFile.getAbsolutePath());
        arrayList.add(photoFile);
        FileIconHelper.browseImagesForResult(this, 0, arrayList, 256);
    }


}
