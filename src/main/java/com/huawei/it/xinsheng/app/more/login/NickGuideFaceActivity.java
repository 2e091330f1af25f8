/*
 * Lets the user pick an avatar, either from a grid of faces passed in through the intent or from a
 * camera/gallery entry that is always the list's last item, and returns the chosen image to the
 * caller as a file path. Picking a library face loads its image asynchronously, shows it in the
 * round head view and writes it out as a PNG. Camera and gallery results go through
 * GalleryHelper's zoom step, and the head view is filled from that file when request code 5 comes
 * back. photoFile is the shared state: the camera, zoom and face-load paths assign it, switching
 * faces clears it, and Save refuses to finish until it is set. selectedPosition and each bean's
 * check flag are kept in step so the adapter can draw a single selection marker.
 */
package com.huawei.it.xinsheng.app.more.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.more.R;
import com.huawei.it.xinsheng.app.more.login.bean.FacePhotoBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.XSFileGetter;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import image.load.ImageLoadListener;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import org.apache.commons.io.IOUtils;
import app.utils.ResourceUtils;
import app.utils.UriUtils;
import app.utils.MediaScanUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * NickGuide Face Activity
 *
 */
public class NickGuideFaceActivity extends AppBaseActivity implements View.OnClickListener,
AdapterView.OnItemClickListener {

    //头像列表
    public FacePhotoBean.FacePhotoBeanWapper facePhotos = new FacePhotoBean.FacePhotoBeanWapper();

    /**
     * Round preview of the currently chosen avatar, filled by the face loader and by the request
     * code 5 result.
     */
    public RoundView headView;

    public GridView faceGrid;

    public FaceAdapter adapter;

    public TextView saveButton;

    public TextView cancelButton;

    /**
     * Index into facePhotos.result of the checked face; it is returned to the caller alongside the
     * file path.
     */
    public int selectedPosition = 0;

    /**
     * Image that Save hands back; null means there is nothing to return yet.
     */
    public File photoFile;

    @Override
    public View getContentLayoutView() {
        return inflate(R.layout.nick_guide_face_activity);
    }

    /**
     * The layout is supplied as an inflated view by getContentLayoutView, so this id is 0.
     */
    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        cancelButton = (TextView) findViewById(R.id.cancel);
        saveButton = (TextView) findViewById(R.id.save);
        faceGrid = (GridView) findViewById(R.id.gv_face);
        headView = (RoundView) findViewById(R.id.head);
    }

    @Override
    public void initViewData() {
        super.initViewData();

        //获取头像列表
        facePhotos = (FacePhotoBean.FacePhotoBeanWapper) getIntent().getSerializableExtra("data");
        // Falls back to index 0 when the caller passes no position.
        selectedPosition = getIntent().getIntExtra("position", 0);
        adapter = new FaceAdapter();
        faceGrid.setAdapter(adapter);
        //列表中不只有本地上传项时，选中并加载当前头像
        if (facePhotos.result.size() != 1) {
            // Checks only the selected index, e.g. position 2 in a list of 5 checks item 2 alone;
            // with an empty list the loop does nothing and loadFaceImage stops at its own size
            // check.
            for (int i = 0; i < facePhotos.result.size(); i++) {
                facePhotos.result.get(i).setCheck(i == selectedPosition);
            }
            loadFaceImage(selectedPosition);
        }
    }

    @Override
    public void initViewListener() {
        super.initViewListener();

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        faceGrid.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so photoFile keeps whatever it held before.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Resolves the picked URI in data to a path and replaces photoFile with the
                    // file returned by the zoom step.
                    photoFile = GalleryHelper.startPhotoZoom(this, GalleryHelper.getPath(this, data.getData()));
                    break;
                case 4:
                    // Relies on photoFile having been set before the other activity was started,
                    // as the camera branch of showPhotoSourceDialog does; the file is then passed
                    // to the zoom step through its content URI.
                    if (photoFile != null) {
                        MediaScanUtils.broadcastMediaScan(photoFile);
                        photoFile = GalleryHelper.startPhotoZoom(this, UriUtils.getUriForFile(photoFile));
                    }
                    break;
                case 5:
                    // Decodes the file into the preview only if it exists on disk.
                    if (photoFile != null && photoFile.exists()) {
                        headView.setImageBitmap(BitmapFactory.decodeFile(photoFile.toString()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.save) {
            // A face switch clears photoFile until its image has been written, so tapping Save in
            // that gap shows a toast and keeps the screen open.
            if (photoFile == null) {
                ToastUtils.showToast("\u8bf7\u9009\u62e9\u5934\u50cf");
            } else {
                Intent intent = new Intent();
                intent.putExtra("mCurrentPhotoFile", photoFile.toString());
                intent.putExtra("position", selectedPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //头像库最后一个显示本地上传
        if (position == facePhotos.result.size() - 1) {
            showPhotoSourceDialog();
        } else {
            // Tapping the already selected face does nothing; otherwise photoFile is dropped
            // first, so an earlier image cannot be returned for the new selection.
            if (selectedPosition != position) {
                photoFile = null;
                facePhotos.result.get(position).setCheck(true);
                facePhotos.result.get(selectedPosition).setCheck(false);
                selectedPosition = position;
                loadFaceImage(position);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs at least two entries, one face plus the trailing upload entry; with one or none it
     * returns without loading.
     */
    public final void loadFaceImage(int position) {
        if (facePhotos != null && facePhotos.result.size() > 1) {
            // Captures the index this request is for, so the callback can tell whether the
            // selection has moved on.
            final int requestedPosition = position;
            ImageLoader.getInstance().loadImage(NickGuideFaceActivity.this, facePhotos.result.get(position).getUrl(), new ImageLoadListener() {
                @Override
                public void onLoadStart(String imageUri,
                                        Drawable drawable) {
                    startLoading();
                }

                @Override
                public void onLoadError(String imageUri,
                                        Drawable drawable, Throwable throwable) {
                    endLoading();
                }

                @Override
                public void onLoadCancel(String imageUri,
                                         Drawable drawable) {
                    endLoading();
                }

                @Override
                public void onLoadComplete(String imageUri,
                                           Drawable drawable, Bitmap bitmap) {
                    // Drops results for stale requests: if face 1 is tapped and then face 3 before
                    // face 1 finishes, face 1's callback sees selectedPosition 3 and only ends the
                    // loading state.
                    if (requestedPosition != selectedPosition) {
                        endLoading();
                        return;
                    }
                    // When the loader gives only a drawable, it is rendered onto a bitmap of its
                    // intrinsic size, using ARGB_8888 unless the drawable reports itself opaque,
                    // in which case RGB_565 is used.
                    if (bitmap == null) {
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        drawable.draw(canvas);
                    }
                    headView.setImageBitmap(bitmap);
                    // Writing the bitmap to disk is what lets Save return this face.
                    photoFile = saveBitmapToFile(bitmap);
                    endLoading();
                }
            });
        }
    }

    /**
     * Option 0 opens the camera only after the picture permission check runs its callback, which
     * is when photoFile gets set; option 1 opens the album, whose result arrives as request code
     * 1.
     */
    public final void showPhotoSourceDialog() {
        new SingleDialog(this).setOptions(R.string.open_camera, R.string.open_gallery).setOnSelectListener(new SingleDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, String name) {
                switch (position) {
                    case 0: {
                        XsPermission.takePicture(NickGuideFaceActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                photoFile = GalleryHelper.openCamera(NickGuideFaceActivity.this);
                            }
                        });
                        break;
                    }
                    case 1:
                        GalleryHelper.openAlbum(NickGuideFaceActivity.this);
                        break;
                }
            }
        }).show();
    }

    /**
     * Builds names like IMG_ followed by eight date digits, an underscore, six time digits, a dot
     * and the suffix; two calls within the same second give the same name.
     */
    public final String buildPhotoFileName(String suffix) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + "." + suffix;
    }

    /**
     * Writes a full-quality PNG into the photo directory. On an IOException it logs the error and
     * still returns the File, which may then be missing or incomplete; both streams are closed
     * quietly either way.
     */
    public final File saveBitmapToFile(Bitmap bitmap) {
        File photoFile = new File(XSFileGetter.PHOTO_DIR, buildPhotoFileName("png"));
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(photoFile);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            fos.flush();
        } catch (IOException e) {
            DiskLogUtils.write(e);
        } finally {
            IOUtils.closeQuietly(bos);
            IOUtils.closeQuietly(fos);
        }
        return photoFile;
    }

    /**
     * Draws one cell per entry in facePhotos.result, with the last cell always showing the upload
     * label instead of an image.
     */
    public class FaceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return facePhotos.result.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FaceViewHolder holder;
            if (convertView == null) {
                // Views are inflated only when there is nothing to recycle; recycled cells reuse
                // the holder stored in their tag.
                convertView = inflate(R.layout.photo_item);
                holder = new FaceViewHolder();
                holder.faceImage = (ImageView) convertView.findViewById(R.id.iv_face);
                holder.selectorImage = (ImageView) convertView.findViewById(R.id.iv_selector);
                holder.labelText = (TextView) convertView.findViewById(R.id.tv_text);
                // The cell width comes from the float dimension truncated by the cast, and the
                // height from the pixel-size variant of the same dimension.
                convertView.setLayoutParams(new AbsListView.LayoutParams((int) ResourceUtils.getDimension(R.dimen.item_pd), ResourceUtils.getDimensionPixelSize(R.dimen.item_pd)));
                convertView.setTag(holder);
            } else {
                holder = (FaceViewHolder) convertView.getTag();
            }

            //主要显示头像库最后一个显示本地上传
            if (position == (facePhotos.result.size() - 1)) {
                // Each branch sets both views' visibility because recycled cells may carry the
                // other state.
                holder.faceImage.setVisibility(View.GONE);
                holder.labelText.setVisibility(View.VISIBLE);
            } else {
                holder.faceImage.setVisibility(View.VISIBLE);
                holder.labelText.setVisibility(View.GONE);

                ImageLoader.getInstance().loadImage(NickGuideFaceActivity.this,holder.faceImage,facePhotos.result.get(position).getUrl());
            }
            // The marker follows the bean's check flag, which onItemClick and initViewData keep
            // true for only the selected index.
            if (facePhotos.result.get(position).isCheck()) {
                holder.selectorImage.setVisibility(View.VISIBLE);
            } else {
                holder.selectorImage.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    public static class FaceViewHolder {
        public ImageView faceImage;
        public ImageView selectorImage;
        public TextView labelText;
    }
}
