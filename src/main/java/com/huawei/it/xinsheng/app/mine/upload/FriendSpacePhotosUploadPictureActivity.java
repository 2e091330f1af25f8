/*
 * Lets the user pick up to five local photos, choose a target album, and upload them as a queue to
 * the "album"/"upload_muti_pic" endpoint. imagePath is the single source of the selection:
 * refreshGrid rebuilds the thumbnail strip from it, and results from the gallery, the preview
 * pager or the album picker come back through onActivityResult, which changes it and redraws. The
 * uploader reports progress, errors, success and finished items through uploadHandler messages.
 * onDisModeChange re-runs the whole init sequence to restyle the page for the new display mode.
 */
package com.huawei.it.xinsheng.app.mine.upload;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.activity.FriendSpacePhotosActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ViewUtils;
import com.huawei.it.xinsheng.lib.publics.publics.http.BaseImageQueueUpload;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import app.feature.module.mine.space.ui.upload.AlbumImageQueueUpload;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.utils.ResourceUtils;
import app.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 上传图片到空间相册页面
 */
public class FriendSpacePhotosUploadPictureActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Holds one tile per photo in imagePath order, followed by the add button; uploadSelected
     * relies on tile i belonging to photo i.
     */
    public LinearLayout selectedContainer = null;
    public ImageView addPicView = null;
    public LinearLayout albumWrapper = null;
    public LinearLayout uploadTo = null;
    public String maskId;

    // 值为"1"时显示相册访客标识
    public String hide;
    public TextView albumName;
    public ImageView albumLogo;
    public String albumId;
    public ImageView guestFlag;
    public ArrayList<PhotoBean> imagePath;
    public AlbumImageQueueUpload uploader;
    @SuppressLint("HandlerLeak")
    public Handler uploadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A code 0 message finishes the page only when its obj is "src_pic"; any other
                    // code 0 message is ignored.
                    if (msg.obj != null && msg.obj.equals("src_pic")) {
                        showMessage(getResources().getString(R.string.upload_success));
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case 1:
                    showUploadError(msg);
                    break;
                case 2:
                    startLoading(R.string.uploading_pic);
                    break;
                case 291: // 移除指定图片
                    if (msg.obj instanceof String) {
                        removeViewByTag((String) msg.obj);
                    }
                    break;
                case 500: // 网络异常
                    showMessage(getResources().getString(R.string.no_connection_prompt));
                    endLoading();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public int getContentLayoutId() {
        return R.layout.circle_photo_upload;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setRightBtn2BgTransparent();
        setRightBtn2Text(R.string.upload);
        setTitle(R.string.title_upload_photo);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        selectedContainer = (LinearLayout) findViewById(R.id.select_img);
        addPicView = (ImageView) findViewById(R.id.add_pic);
        uploadTo = (LinearLayout) findViewById(R.id.upto);
        albumWrapper = (LinearLayout) findViewById(R.id.upto_select_ablum);
        albumLogo = (ImageView) findViewById(R.id.ablum_logo);
        albumName = (TextView) findViewById(R.id.ablum_name);
        guestFlag = (ImageView) findViewById(R.id.ablum_guest_flag_iv);
    }

    @Override
    public void initViewData() {
        loadIntentData(getIntent());
    }

    @Override
    public void initViewListener() {
        listenBackBtn(this);
        listenRightBtn2(this);
        uploadTo.setOnClickListener(this);
        addPicView.setOnClickListener(this);
    }

    /**
     * 加载传回的数据
     */
    public final void loadIntentData(Intent data) {
        // Without an intent there is nothing to show, so the user is told to re-enter and the page
        // closes.
        if (data == null) {
            ToastUtils.showToast(getString(R.string.news_error_three));
            ToastUtils.showToast(getString(R.string.news_again_enter));
            finish();
            return;
        }

        String coverImg = data.getStringExtra("coverImage");
        if (TextUtils.isEmpty(coverImg)) {
        }

        // Empty extras leave the current field untouched, so a later result from the album picker
        // keeps the values it does not carry.
        String maskId = data.getStringExtra("maskId");
        if (!TextUtils.isEmpty(maskId)) {
            this.maskId = maskId;
        }

        String albumId = data.getStringExtra("albumid");
        if (!TextUtils.isEmpty(albumId)) {
            this.albumId = albumId;
        }
        String hide = data.getStringExtra("hide");
        if (!TextUtils.isEmpty(hide)) {
            this.hide = hide;
        }
        // The guest flag is read from the field, so it keeps the earlier state when the new intent
        // has no "hide" extra.
        if ("1".equals(this.hide)) {
            guestFlag.setVisibility(View.VISIBLE);
        } else {
            guestFlag.setVisibility(View.GONE);
        }

        Double userRemainSizeEX = data.getDoubleExtra("userRemainSize", 0);
        if (userRemainSizeEX != 0) {
            double userRemainSize = userRemainSizeEX.doubleValue();

        }

        String albumName = data.getStringExtra("albumName");
        String albumLogo = data.getStringExtra("ablumcoverimg");
        // The album row is shown only when both name and cover arrive; otherwise the name text
        // stays empty and uploadSelected refuses to upload.
        if (!TextUtils.isEmpty(albumName) && !TextUtils.isEmpty(albumLogo)) {
            albumWrapper.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(this, this.albumLogo, albumLogo);
            this.albumName.setText(albumName);
        }

        // Photos are read from the intent that started the activity, not from data, and the grid
        // is then redrawn from them.
        imagePath = (ArrayList<PhotoBean>) getIntent().getSerializableExtra("imagePaths");
        refreshGrid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request 2 result replaces the whole selection, while a request 1 result appends to it;
        // request 100 reloads the album fields.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            this.imagePath.clear();
            ArrayList<PhotoBean> newPhotoBeans = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
            this.imagePath.addAll(newPhotoBeans);
            refreshGrid();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 100) { // 选择相册返回
                loadIntentData(data);
            } else if (requestCode == 1) {
                ArrayList<PhotoBean> newPhotoBeans = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                this.imagePath.addAll(newPhotoBeans);
                refreshGrid();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Leaving marks the result cancelled and stops any loading indicator before the activity
        // closes.
        setResult(RESULT_CANCELED);
        endLoading();
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            onBackPressed();
        } else if (id == R.id.upto) {// 选择相册
            if (!NetworkUtils.isNetworkAvailable(this)) { // 检测网络
                ToastUtils.showToast(R.string.no_connection_prompt);
                return;
            }

            Intent intent = new Intent(this, FriendSpacePhotosActivity.class);
            intent.putExtra("maskId", maskId);
            String selectTips = "z!____________1_____";
            intent.putExtra("select_flag", selectTips);
            // The chosen album comes back as request 100 and is applied through loadIntentData.
            startActivityForResult(intent, 100);
        } else if (id == R.id.btn_right_two) {// 上传
            uploadSelected();
        } else if (id == R.id.add_pic) {// 添加选择图片
            // The gallery is limited to the slots left; with 3 photos selected it may return at
            // most 2 more.
            GalleryHelper.openGallery(this, 5 - imagePath.size());
        }
    }

    /**
     * 上传操作
     */
    public final void uploadSelected() {
        // 检查网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }
        // Checks run in order: network, then at least one photo, then a chosen album name.
        if (imagePath.size() == 0) {
            ToastUtils.showToast(getString(R.string.please_select_picture));
            return;
        }
        if (TextUtils.isEmpty(albumName.getText().toString())) {
            ToastUtils.showToast(getString(R.string.news_choose_up_photo));
            return;
        }

        String url = UrlManager.phpUrlMobile("album", "upload_muti_pic", "albumId", albumId, "from", "space_photo");
        // The uploader is created once and reused on later taps, and it is released in onDestroy.
        if (uploader == null) {
            uploader = new AlbumImageQueueUpload(1,
                    BaseImageQueueUpload.Type.FIFO);
        }
        // The file count is set to the current selection size before any file is queued.
        uploader.setActivity(this).setFileCount(imagePath.size()).setParentLayout(selectedContainer);
        for (int i = 0; i < imagePath.size(); i++) {
            PhotoBean photoBean = this.imagePath.get(i);
            String path = photoBean.path;
            // Each photo is queued together with its own tile, which is tile i because refreshGrid
            // adds tiles in imagePath order before the add button.
            uploader.upload(path, selectedContainer.getChildAt(i), url, photoBean.isOriginal, photoBean.isAttachFile, albumId);
        }

        // 开始上传
        uploadHandler.sendEmptyMessage(2);
    }

    /**
     * 图片选中监听
     */
    public class ImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The index comes from the keyed tag that refreshGrid set, so it matches the photo's
            // position in imagePath.
            int selectedIndex = (Integer) v.getTag(R.id.img_position);
            openPhotoPager(selectedIndex);
        }
    }

    /**
     * 启动预览图片
     */
    public void openPhotoPager(int index) {
        GalleryHelper.openImagePagerActivity(this, index, imagePath);
    }

    /**
     * 移除指定view
     */
    public final void removeViewByTag(String tag) {
        if (selectedContainer == null) {
            return;
        }

        for (int i = 0; i < selectedContainer.getChildCount(); i++) {
            View childView = selectedContainer.getChildAt(i);

            // findViewWithTag searches the tile's whole subtree, where the image view carries its
            // file path as a plain tag.
            View imgTag = childView.findViewWithTag(tag);
            if (imgTag != null) {
                if (tag.equals(imgTag.getTag())) {

                    // The matching tile is animated and removed from the strip, while imagePath
                    // itself is not changed here.
                    ViewUtils.startTranslateAlphaAnim(childView, childView.getWidth(), 0);
                    selectedContainer.removeView(childView);
                }
            }

        }

    }

    /**
     * 显示选中图片
     */
    public final void refreshGrid() {
        // The strip is always rebuilt from scratch, so every tile and tag reflects the current
        // imagePath.
        selectedContainer.removeAllViews();

        ImageClickListener l = new ImageClickListener();
        for (int i = 0; i < imagePath.size(); i++) {
            final PhotoBean phototBean = imagePath.get(i);
            ImageView imgView = new ImageView(this);

            imgView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            // Two tags are used: the keyed one holds the index for preview clicks, and the plain
            // one below holds the path for removeViewByTag.
            imgView.setTag(R.id.img_position, i);
            imgView.setOnClickListener(l);
            XsViewUtil.setImagesFillParent(this, imgView, 5);
            ImageLoader.getInstance().loadImage(this, imgView, "file://" + phototBean.path);
            // 以文件路径做为tag 用作依据移除item
            imgView.setTag(phototBean.path);
            RelativeLayout rlItem = new RelativeLayout(this);
            rlItem.addView(imgView);
            final ImageView ivDelete = new ImageView(this);
            ivDelete.setImageResource(R.drawable.delete_item);
            // The delete icon is a third of the thumbnail's width on each side, so a 300-pixel
            // thumbnail gets a 100×100 icon pinned to the right.
            RelativeLayout.LayoutParams pPams = new RelativeLayout.LayoutParams((imgView.getLayoutParams().width) / 3, (imgView.getLayoutParams().width) / 3);
            pPams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlItem.addView(ivDelete, pPams);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgView.getLayoutParams().width, imgView.getLayoutParams().height);
            params.rightMargin = ResourceUtils.dpToPx(8.0F);
            selectedContainer.addView(rlItem, params);
            // 删除按钮：移除该图片并刷新
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the photo and rebuilding the strip renumbers the index tags of the
                    // photos that remain.
                    imagePath.remove(phototBean);
                    refreshGrid();
                }
            });
        }

        // The add button appears only while fewer than five photos are selected.
        if (imagePath.size() < 5) {
            XsViewUtil.setImagesFillParent(this,
                    addPicView, 5);
            selectedContainer.addView(addPicView);
        }
    }

    /**
     * 显示提示消息
     */
    public final void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * 上传过程出现错误 显示错误提示
     */
    public final void showUploadError(Message errorMsg) {
        if (errorMsg == null) {
            return;
        }
        // obj is expected to be a String, and a null or empty text falls back to the generic
        // failure message.
        String errorMesage = (String) errorMsg.obj;
        if (!TextUtils.isEmpty(errorMesage)) {
            showMessage(errorMesage);
        } else {
            showMessage(getResources().getString(R.string.upload_failed));
        }
        // The loading indicator ends whether the server text or the fallback message was shown.
        endLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The uploader exists only after the first upload attempt, so it is released only when it
        // was created.
        if (uploader != null) {
            uploader.recycle();
        }
    }

    @Override
    public void onDisModeChange(boolean isDay) {
        // Re-running initialisation re-finds the views, reloads the intent data and reapplies the
        // day or night styling.
        initContentView(null);
        initActionBar();
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight());
    }
}
