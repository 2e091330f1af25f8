/*
 * Lets the user pick up to five local images and an album, then uploads them in two stages.
 * submitUpload sends each selected photo through CircleRequests.uploadPicture, and each reply goes
 * to onPhotoUploadResult, which counts replies, keeps successful paths and drops duplicate files.
 * When the count reaches pendingCount, uploadPhotos sends the collected attach ids to
 * CircleRequests.addPhotos; on success the uploaded photos leave the selection, and if none remain
 * the album's image list opens and this screen finishes, otherwise the rest stay for another
 * submit. photos is the one list behind the thumbnail row, which refreshPhotoViews rebuilds after
 * every change.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import module.feature.circle.app.core.biz.request.CircleRequests;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class CircleUploadPictureActivity extends AppBaseActivity implements View.OnClickListener {
    private LinearLayout selectImgLayout = null;
    private ImageView addPicButton = null;
    private LinearLayout albumSelectLayout = null;
    private LinearLayout uploadLayout = null;
    private TextView albumNameView;
    private ImageView albumLogoView;
    private String albumId;
    /**
     * Replies from uploadPicture in the current round, failures included; set back to zero when
     * the round is committed.
     */
    private AtomicInteger finishedCounter = new AtomicInteger(0);
    /**
     * Successful uploadPicture replies in the current round; subtracted from pendingCount at
     * commit time.
     */
    private AtomicInteger successCounter = new AtomicInteger(0);
    /**
     * Sized to pendingCount in submitUpload; a success writes its attachId at the slot given by
     * finishedCounter just before onPhotoUploadResult increments it, and unwritten slots stay
     * null.
     */
    private String[] attachIds;
    private String groupId;
    /**
     * Number of replies expected before the round is committed in onPhotoUploadResult.
     */
    private int pendingCount;
    /**
     * Empty unless a duplicate-file reply came in this round; whether it is empty chooses between
     * the normal and duplicate-file toasts.
     */
    private String sameFileMessage = "";
    private Context context;
    private String albumCover;
    private String albumTitle;
    private String groupName;
    /**
     * Selected images; removal builds a new PhotoBean from the path, so it depends on how
     * PhotoBean defines equals.
     */
    private ArrayList<PhotoBean> photos = new ArrayList();
    /**
     * Paths uploaded in this round; they leave photos only after addPhotos succeeds, and the list
     * is cleared on either addPhotos outcome.
     */
    private ArrayList<String> uploadedPaths = new ArrayList();
    /**
     * Hide value of the chosen album, passed on to the image list page.
     */
    private String hideFlag;

    /**
     * The pager gets the whole selection and starts at position.
     */
    public void openPhotoPager(int position) {
        GalleryHelper.openImagePagerActivity(this, position, photos);
    }

    private void refreshPhotoViews() {
        // The row is rebuilt from scratch so each thumbnail's captured index matches its position
        // in photos.
        this.selectImgLayout.removeAllViews();

        for(int i = 0; i < this.photos.size(); ++i) {
            PhotoBean photoBean = this.photos.get(i);
            this.addPhotoView(photoBean.path, i);
        }

        // With no photos addPhotoView never runs, so the add button is put back here; the id
        // lookup keeps it from being added twice.
        if (this.photos.size() == 0 && this.selectImgLayout.findViewById(R.id.add_pic) == null) {
            this.selectImgLayout.addView(this.addPicButton);
        }

    }

    private void removePhoto(String path) {
        // Used both for duplicate files and for photos whose upload was committed.
        this.photos.remove(new PhotoBean(path));
        this.refreshPhotoViews();
    }

    private void uploadPhotos() {
        // Sends the attach ids collected in the finished round; slots that no successful reply
        // wrote are null.
        CircleRequests.addPhotos(this, this.attachIds, this.albumId, this.groupId, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errCode, String errMsg) {
                super.onErrorResponse(errCode, errMsg);
                // Forgetting the successful paths keeps every photo selected, so the next submit
                // uploads them all again.
                CircleUploadPictureActivity.this.uploadedPaths.clear();
                CircleUploadPictureActivity.this.endLoading();
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToast(errMsg);
                } else {
                    ToastUtils.showToast(R.string.upload_failed);
                }

            }

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                // Each committed path is removed from photos, and the row is rebuilt once per
                // path.
                for (String uploadedPath : CircleUploadPictureActivity.this.uploadedPaths) {
                    CircleUploadPictureActivity.this.removePhoto(uploadedPath);
                }
                CircleUploadPictureActivity.this.uploadedPaths.clear();
                // An empty list means every photo was either committed or dropped as a duplicate.
                if (CircleUploadPictureActivity.this.photos.size() == 0) {
                    CircleUploadPictureActivity.this.endLoading();
                    if (TextUtils.isEmpty(CircleUploadPictureActivity.this.sameFileMessage)) {
                        ToastUtils.showToast(R.string.upload_success);
                    } else {
                        ToastUtils.showToast(R.string.upload_same_file);
                    }

                    // The result is set before finishing, and the album's image list is started as
                    // a new screen.
                    CircleUploadPictureActivity.this.setResult(RESULT_OK);
                    CircleUploadPictureActivity.this.openImageListPage();
                    CircleUploadPictureActivity.this.finish();
                } else {
                    CircleUploadPictureActivity.this.endLoading();
                    if (TextUtils.isEmpty(CircleUploadPictureActivity.this.sameFileMessage)) {
                        // The format argument is the number of photos still selected, e.g. 5
                        // submitted with 3 committed leaves 2.
                        ToastUtils.showToast(CircleUploadPictureActivity.this.getString(R.string.upload_failed_part, new Object[]{CircleUploadPictureActivity.this.photos.size()}));
                    } else {
                        // Shown when duplicates were dropped and some photos are still left.
                        ToastUtils.showToast(R.string.uolaod_go_on);
                    }
                }

            }
        });
    }

    private void addPhotoView(final String path, final int i) {
        this.selectImgLayout.removeView(this.addPicButton);
        float density = ScreenManager.getDensity(this);
        float screenWidth = ScreenManager.getWidth(this);
        // Thumbnail side: screen width less 40 dp, split five ways, e.g. 1080 px at density 3
        // gives (1080 - 120) / 5 = 192 px.
        int screenWidthInt = (int)(screenWidth - 40.0F * density) / 5;
        RelativeLayout.LayoutParams imgChildBtnLayoutPartrams = new RelativeLayout.LayoutParams(screenWidthInt, screenWidthInt);
        RelativeLayout imgChildBtnLayout = new RelativeLayout(this);
        ImageView img = new ImageView(this);
        img.setLayoutParams(imgChildBtnLayoutPartrams);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setTag(R.id.CircleUploadPictureActivity_img_id, path);
        imgChildBtnLayout.addView(img);
        ImageView delItemView = new ImageView(this);
        delItemView.setImageResource(R.drawable.delete_item);
        // The delete badge is a third of the thumbnail side, 64 px for 192; rule 11 is
        // RelativeLayout.ALIGN_PARENT_RIGHT, which puts it in the top right corner.
        RelativeLayout.LayoutParams delItemLayoutParams = new RelativeLayout.LayoutParams(img.getLayoutParams().width / 3, img.getLayoutParams().width / 3);
        delItemLayoutParams.addRule(11);
        imgChildBtnLayout.addView(delItemView, delItemLayoutParams);
        LinearLayout.LayoutParams imgBtnLayoutparams = new LinearLayout.LayoutParams(img.getLayoutParams().width, img.getLayoutParams().height);
        imgBtnLayoutparams.rightMargin = (int)(5.0F * density);
        this.selectImgLayout.addView(imgChildBtnLayout, imgBtnLayoutparams);
        delItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as removePhoto: drop the path from photos and rebuild the row.
                CircleUploadPictureActivity.this.photos.remove(new PhotoBean(path));
                CircleUploadPictureActivity.this.refreshPhotoViews();
            }
        });
        ImageLoader.getInstance().loadImage(this.context, img, "file://" + path);
        // The add button, removed at the top of this method, goes back after each new thumbnail
        // while fewer than five photos are selected, so it stays at the end of the row.
        if (this.photos.size() < 5 && this.selectImgLayout.findViewById(R.id.add_pic) == null) {
            this.addPicButton.setLayoutParams(imgChildBtnLayoutPartrams);
            this.addPicButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.selectImgLayout.addView(this.addPicButton);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is fixed when the view is built; refreshPhotoViews recreates these listeners
                // after each change, which keeps it in step with photos.
                CircleUploadPictureActivity.this.openPhotoPager(i);
            }
        });
    }

    private void uploadPhoto(final String filePath, LinearLayout selectImgLayout, String albumId, String gid, boolean isOriginal, boolean isAttch) {
        String fileExtension;
        // fileExtension gets the whole last path segment, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg".
        String[] array = filePath.split("/");
        int pathlen = array.length;
        fileExtension = array[pathlen - 1];
        CircleRequests.uploadPicture(this, fileExtension, filePath, albumId, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errCode, String errMsg) {
                super.onErrorResponse(errCode, errMsg);
                // A failed upload still counts toward finishing the round.
                CircleUploadPictureActivity.this.onPhotoUploadResult(filePath, false, errMsg);
            }

            @Override
            public void onRequestProgress(long count, long current) {
                super.onRequestProgress(count, current);
            }

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                CircleUploadPictureActivity.this.successCounter.getAndIncrement();
                // Written before onPhotoUploadResult increments finishedCounter, so the slot index
                // is the count of replies seen before this one.
                CircleUploadPictureActivity.this.attachIds[CircleUploadPictureActivity.this.finishedCounter.get()] = data.optString("attachId");
                CircleUploadPictureActivity.this.onPhotoUploadResult(filePath, true, "");
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.circle_photo_upload;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        this.setTitle(R.string.title_upload_photo);
        this.listenBackBtn(null);
        this.listenRightBtn2(this);
        this.setRightBtn2Width();
        this.setRightBtn2BgTransparent();
        this.setRightBtn2Text(R.string.upload);
        this.setRightBtn2TextSize(18);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        this.selectImgLayout = (LinearLayout)this.findViewById(R.id.select_img);
        this.addPicButton = (ImageView)this.findViewById(R.id.add_pic);
        this.uploadLayout = (LinearLayout)this.findViewById(R.id.upto);
        this.albumSelectLayout = (LinearLayout)this.findViewById(R.id.upto_select_ablum);
        this.albumLogoView = (ImageView)this.findViewById(R.id.ablum_logo);
        this.albumNameView = (TextView)this.findViewById(R.id.ablum_name);
        // The album panel is shown only if the intent carried id, title and cover; submitUpload
        // takes the panel's visibility to mean an album is chosen.
        if (this.albumId != null && this.albumTitle != null && this.albumCover != null) {
            this.albumSelectLayout.setVisibility(View.VISIBLE);
            this.albumLogoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().loadImage(this.context, this.albumLogoView, this.albumCover);
            this.albumNameView.setText(this.albumTitle);
        } else {
            this.albumSelectLayout.setVisibility(View.GONE);
        }

        int i;
        if (this.photos.size() > 0) {
            for(i = 0; i < this.photos.size(); ++i) {
                PhotoBean photoBean = this.photos.get(i);
                this.addPhotoView(photoBean.path, i);
            }
        } else {
            float density = ScreenManager.getDensity(this);
            float screenWidth = ScreenManager.getWidth(this);
            // Same size rule as addPhotoView, with a left margin here instead of a right one.
            i = (int)(screenWidth - 40.0F * density) / 5;
            LinearLayout.LayoutParams imgBtnLayoutparams = new LinearLayout.LayoutParams(i, i);
            imgBtnLayoutparams.leftMargin = (int)(5.0F * density);
            if (this.selectImgLayout.findViewById(R.id.add_pic) == null) {
                this.addPicButton.setLayoutParams(imgBtnLayoutparams);
                this.addPicButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.selectImgLayout.addView(this.addPicButton);
            }
        }

    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initViewListener() {
        this.uploadLayout.setOnClickListener(this);
        this.addPicButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case 1:
                    // Request 1 adds the returned images to the selection; request 2 below
                    // replaces the selection with them.
                    ArrayList<PhotoBean> localMedias = (ArrayList)data.getSerializableExtra("imagePaths");
                    this.appendPhotos(localMedias);
                    break;
                case 2:
                    ArrayList<PhotoBean> localMedias2 = (ArrayList)data.getSerializableExtra("imagePaths");
                    this.replacePhotos(localMedias2);
                    break;
                // 512 is the request code used to open CircleSelectAlbumActivity, whose result
                // extras fill the album fields.
                case 512:
                    String id = data.getStringExtra("albumId");
                    this.albumId = id;
                    this.albumCover = data.getStringExtra("coverUrl");
                    this.albumTitle = data.getStringExtra("albumname");
                    this.hideFlag = data.getStringExtra("hide");
                    // Showing the panel is what lets submitUpload pass its album check.
                    this.albumSelectLayout.setVisibility(View.VISIBLE);
                    this.albumLogoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().loadImage(this.context, this.albumLogoView, this.albumCover);
                    this.albumNameView.setText(this.albumTitle);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.upto) {
            Intent intent = new Intent(this, CircleSelectAlbumActivity.class);
            intent.putExtra("albumId", this.albumId);
            intent.putExtra("gid", this.groupId);
            this.startActivityForResult(intent, 512);
        } else if (i == R.id.btn_right_two) {
            this.submitUpload();
        } else if (i == R.id.btn_left) {
            this.onBackPressed();
        } else if (i == R.id.add_pic) {
            // The gallery is limited to the free slots, e.g. 3 selected photos leave 2.
            GalleryHelper.openGallery(this, this.getRemainingSlots());
        }

    }

    private int getRemainingSlots() {
        return 5 - this.photos.size();
    }

    private void openImageListPage() {
        Intent intent = new Intent(this, CircleImageListActivityTwo.class);
        intent.putExtra("gid", this.groupId);
        intent.putExtra("gName", this.groupName);
        intent.putExtra("albumname", this.albumTitle);
        intent.putExtra("albumcover", this.albumCover);
        intent.putExtra("albumId", this.albumId);
        intent.putExtra("isjoin", true);
        intent.putExtra("hide", this.hideFlag);
        intent.putExtra("popedom", "1");
        this.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation changes the screen width, so the thumbnails are rebuilt at the new size.
        this.refreshPhotoViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // Album fields and photos are read before super.onCreate, so they are set before the base
        // class does its own creation work.
        this.albumId = intent.getStringExtra("albumId");
        this.groupId = intent.getStringExtra("gid");
        this.groupName = intent.getStringExtra("gName");
        this.albumTitle = intent.getStringExtra("albumname");
        this.albumCover = intent.getStringExtra("albumcover");
        this.hideFlag = intent.getStringExtra("hide");
        intent.getIntExtra("max_checked_num", -1);
        ArrayList<PhotoBean> localMedias = (ArrayList)intent.getSerializableExtra("imagePaths");
        if (localMedias != null) {
            this.photos.addAll(localMedias);
        }

        // context is the activity itself and is used in every ImageLoader call.
        this.context = this;
        super.onCreate(savedInstanceState);
    }

    private void onPhotoUploadResult(String filePath, boolean success, String errorMsg) {
        this.finishedCounter.getAndIncrement();
        // Duplicate files leave photos now and successful ones once committed; failed ones stay for
        // another attempt. The child-count check skips removal once the layout is empty.
        if (this.selectImgLayout != null && this.selectImgLayout.getChildCount() > 0 && success) {
            this.uploadedPaths.add(filePath);
        } else if (this.selectImgLayout != null && this.selectImgLayout.getChildCount() > 0 && errorMsg.contains("此目录已存在相同文件，请勿重复上传！")) {
            // The server rejected the file as a duplicate in this album
            this.sameFileMessage = this.getResources().getString(R.string.upload_same_file);
            this.removePhoto(filePath);
        }

        // Once every upload of this round has reported back, commit the uploaded attachments
        if (this.finishedCounter.get() == this.pendingCount) {
            // pendingCount drops to the number of photos that did not upload, e.g. 5 pending with
            // 3 successes leaves 2.
            this.pendingCount -= this.successCounter.get();
            this.finishedCounter.set(0);
            this.successCounter.set(0);
            // Runs once all replies are in, whether or not any upload in the round succeeded.
            this.uploadPhotos();
        }

    }

    private void appendPhotos(ArrayList<PhotoBean> localMedias) {
        // Adds to the current selection and redraws the row.
        this.photos.addAll(localMedias);
        this.refreshPhotoViews();
    }

    public void replacePhotos(ArrayList<PhotoBean> localMedias) {
        this.photos.clear();
        this.photos.addAll(localMedias);
        this.refreshPhotoViews();
    }

    private void submitUpload() {
        // Checks run in order: network, at least one photo, then an album panel that is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
        } else if (this.photos.size() == 0) {
            ToastUtils.showToast(R.string.please_select_picture);
        } else if (this.albumSelectLayout.getVisibility() != View.VISIBLE) {
            ToastUtils.showToast(R.string.please_circle_select_album);
        } else {
            // A new round: pendingCount and attachIds follow the current selection; the counters
            // were already zeroed when the previous round was committed.
            this.pendingCount = this.photos.size();
            this.attachIds = new String[this.pendingCount];
            this.sameFileMessage = "";
            this.uploadedPaths.clear();

            for(int i = 0; i < this.photos.size(); ++i) {
                PhotoBean photoBean = this.photos.get(i);
                // All uploads start together and replies can come back in any order, which is why
                // the round ends on a count of replies.
                this.uploadPhoto(photoBean.path, this.selectImgLayout, this.albumId, this.groupId, photoBean.isOriginal, photoBean.isAttachFile);
            }

            // The loading indicator is closed only in the uploadPhotos callbacks, after the whole
            // round is done.
            this.startLoading(R.string.uploading_pic);
        }
    }
}
