/*
 * Shows one album's photos in a five-column grid with sticky date headers, and lets the album's
 * owner pick and upload more. The static start method packs album details into intent extras.
 * initViewData reads them back, shows the upload entry only for the owner and calls loadPhotos,
 * whose callback replaces or extends photosBean and hands its list to the grid. The header
 * callbacks and the item-click handler both read photosBean, so it must hold the same list the
 * grid shows. Uploading goes from the gallery to uploadPictures, and a successful upload re-runs
 * the stored request to refresh the grid.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.upload.FriendSpacePhotosUploadPictureActivity;
import com.huawei.it.xinsheng.lib.publics.mine.hodle.NewsWidgetPicHolder;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpacePhotosPicListBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import protocol.DataProtocol;
import toast.ToastUtils;
import app.utils.ResourceUtils;
import app.utils.NetworkUtils;
import app.utils.TimeUtils;

import java.util.ArrayList;

import z.td.component.holder.PullStickyGridViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeFormat;

public class FriendSpacePhotosDetailActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Kept in a field so onActivityResult can re-execute the same request after an upload; it
     * stays null until loadPhotos runs.
     */
    public DataProtocol<SpacePhotosPicListBean> photoRequest;
    public PullStickyGridViewHolder<SpacePhotosPicListBean.SpacePhotosPicListData> photoGridHolder;
    public View uploadEntry;

    //intentParam
    public SpacePhotosPicListBean photosBean = new SpacePhotosPicListBean();
    /**
     * Identifies the space owner: it is compared with NickInfo.getMaskId() to decide whether the
     * upload entry is shown, and it is sent with both the album request and the upload.
     */
    public String maskId;
    public String albumId;
    public String albumName;
    public String hideFlag;
    public String coverImageUrl;
    /**
     * Read with a default of 0 when the extra is missing, and only passed on to the upload screen.
     */
    public double userRemainSize;

    /**
     * The extra keys written here must match the ones initViewData reads, e.g. the album id goes
     * under "albumid" and the title under "name".
     */
    public static void start(Context context, String maskId, String albumId, String name, String hide,
                             String coverImage, double userRemainSize) {
        Intent intent = new Intent(context, FriendSpacePhotosDetailActivity.class);
        intent.putExtra("maskId", maskId);
        intent.putExtra("albumid", albumId);
        intent.putExtra("name", name);
        intent.putExtra("hide", hide);
        intent.putExtra("coverImage", coverImage);
        intent.putExtra("userRemainSize", userRemainSize);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.my_news_friend_userspace_photos_detail;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        uploadEntry = findViewById(R.id.news_rl_rey_up);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_contain);
        // On a display-mode change this method runs again, and removing the old grid root first
        // keeps the frame from holding two grids.
        if (photoGridHolder != null) {
            frameLayout.removeView(photoGridHolder.getRootView());
        }
        (photoGridHolder = new PullStickyGridViewHolder<SpacePhotosPicListBean.SpacePhotosPicListData>(this) {
            @Override
            public BaseHolder<SpacePhotosPicListBean.SpacePhotosPicListData> getHolder(int position) {
                return new NewsWidgetPicHolder(mContext);
            }

            @Override
            public long getHeaderId(int position) {
                // The id is derived from cTime through the yyyy_MM_dd format, so photos that map
                // to the same value share one sticky header.
                return TimeFormat.yyyy_MM_dd.toLong(photosBean.result.data.get(position).cTime);
            }

            @Override
            public View getHeaderView(int position, View convertView, ViewGroup parent) {
                // A fresh TextView is built on every call; convertView is not reused.
                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                textView.setPadding(20, 30, 0, 30);
                textView.setText(TimeUtils.formatDateString(photosBean.result.data.get(position).cTime));
                textView.setTextColor(FriendSpacePhotosDetailActivity.this.getResources().getColor(R.color.black));
                return textView;
            }
        }).setNumColumns(5);
        frameLayout.addView(photoGridHolder.getRootView());
    }

    @Override
    public void initViewData() {
        // With no network the screen closes at once, before any extra is read.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            finish();
            return;
        }
        Intent extras = getIntent();
        if (extras == null) {
            ToastUtils.showToast("FriendSpaceSignActivity  intent==null  ");
            return;
        }
        maskId = extras.getStringExtra("maskId");
        albumId = extras.getStringExtra("albumid");
        // An empty album id ends setup here: no title is set, the upload entry keeps its layout
        // visibility and no request is sent.
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        albumName = extras.getStringExtra("name");
        setTitle(TextUtils.isEmpty(albumName) ? getString(R.string.album) : albumName);
        userRemainSize = extras.getDoubleExtra("userRemainSize", 0);
        coverImageUrl = extras.getStringExtra("coverImage");
        hideFlag = extras.getStringExtra("hide");
        // A null maskId makes equals return false, so the upload entry is hidden.
        if (NickInfo.getMaskId().equals(maskId)) {
            uploadEntry.setVisibility(View.VISIBLE);
        } else {
            uploadEntry.setVisibility(View.GONE);
        }
        loadPhotos();
    }

    @Override
    public void initViewListener() {
        uploadEntry.setOnClickListener(this);
        // Passes this activity as the back button's listener; onClick finishes the activity for
        // btn_left.
        listenBackBtn(this);

        photoGridHolder.getViewHolderIntance().getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every photo in photosBean is converted, not only the tapped one, so the pager
                // receives the whole album and position marks where to start.
                ArrayList<PhotoResult> data = new ArrayList<>();
                for (SpacePhotosPicListBean.SpacePhotosPicListData detailData : photosBean.result.data) {
                    PhotoResult info = new PhotoResult();
                    info.setHdPhotoUrl(detailData.download);
                    info.setLdPhotoUrl(detailData.imgsrcL);
                    info.setPhotoId(detailData.ID);
                    info.setPhotoName(detailData.name);
                    info.setStatus(detailData.status);
                    info.setTime(detailData.cTime);
                    info.setSize(detailData.size);
                    data.add(info);
                }
                Intent intent = new Intent(FriendSpacePhotosDetailActivity.this, PhotoPagerActivity.class);
                intent.putExtra("photoResult", data);
                intent.putExtra("position", position);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the upload screen that uploadPictures starts; a successful
        // upload switches the grid to refresh mode and re-executes the stored request. Request
        // code 1 carries the picked images under "imagePaths".
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                photoGridHolder.setRefresh(true);
                photoRequest.execute();
            } else if (requestCode == 1) {
                // The list arrives as a serializable extra and is cast without a type check.
                ArrayList<PhotoBean> mSelectedImgList = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                uploadPictures(mSelectedImgList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_left) {
            finish();
        } else if (i == R.id.news_rl_rey_up) {
            // Checked again here because the network may have dropped since the screen opened.
            if (!NetworkUtils.isNetworkAvailable(FriendSpacePhotosDetailActivity.this)) {
                ToastUtils.showToast(R.string.no_connection_prompt);
                return;
            }
            GalleryHelper.openGallery(this, 5);
        }
    }

    @Override
    public void onDisModeChange(boolean isNightMode) {
        // Rebuilds the whole screen in the original setup order; initViewData sends a new photo
        // request, so the grid reloads.
        initContentView(null);
        initActionBar();
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight());
    }

    /**
     * 上传图片
     *
     * @param urlList 上传图片
     */
    public final void uploadPictures(ArrayList<PhotoBean> urlList) {
        if (urlList.size() == 0) {//没有选定新的图片，直接退出了
            ToastUtils.showToast(ResourceUtils.getString(R.string.news_unselectpic));
            return;
        }
        // Forwards the album details read in initViewData. Several keys differ from the ones start
        // uses, e.g. "albumName" instead of "name".
        Intent intent = new Intent(FriendSpacePhotosDetailActivity.this, FriendSpacePhotosUploadPictureActivity.class);
        intent.putExtra("maskId", maskId);
        intent.putExtra("albumid", albumId);
        intent.putExtra("albumName", albumName);
        intent.putExtra("hide", hideFlag);
        intent.putExtra("ablumcoverimg", coverImageUrl);
        intent.putExtra("userRemainSize", userRemainSize);
        intent.putExtra("imagePaths", urlList);
        // Request code 0 routes the result to the refresh branch in onActivityResult.
        startActivityForResult(intent, 0);
    }

    public final void loadPhotos() {
        // The album is addressed by both maskId and albumid as query pairs.
        String url = UrlManager.phpUrlMobile("album", "showAlbum", "maskId", maskId, "albumid", albumId);
        startLoading();
        photoRequest = ProtocolFactory.getInstance().createProtocol(this);
        photoRequest.setUrl(url);
        photoRequest.setListener(new PullRefreshAdapterCallback<SpacePhotosPicListBean>(this, photoRequest, SpacePhotosPicListBean.class, photoGridHolder, 0) {
            @Override
            public int curDataSize(SpacePhotosPicListBean info, int firstPage, int currentPage, int pageSize) {
                // Gives the callback the number of photos in the page just received.
                return info.result.data.size();
            }

            @Override
            public void onResponse(SpacePhotosPicListBean info, int firstPage, int currentPage, int pageSize) {
                super.onResponse(info, firstPage, currentPage, pageSize);
                FriendSpacePhotosDetailActivity.this.endLoading();
                if (info != null && info.result != null && info.result.data != null) {
                    // The first page replaces photosBean and later pages append to it, e.g. pages
                    // of 20 and then 15 photos leave 35 in the list.
                    if (isFirstPage()) {
                        photosBean = info;
                    } else {
                        photosBean.result.data.addAll(info.result.data);
                    }
                    // The grid gets the same list object that the header and click code read, so
                    // their positions line up.
                    photoGridHolder.setData(photosBean.result.data);
                } else {
                    // A response with no result or data keeps the old list and only shows a hint.
                    ToastUtils.showToast(FriendSpacePhotosDetailActivity.this.getString(R.string.data_exception_try_refresh));
                }
            }

            @Override
            public void onErrorResponse(int requestId, String message) {
                super.onErrorResponse(requestId, message);
                // The loading state also ends on failure; otherwise the indicator started in
                // loadPhotos would stay on.
                FriendSpacePhotosDetailActivity.this.endLoading();
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
            }
        });

        photoRequest.execute();
    }
}
