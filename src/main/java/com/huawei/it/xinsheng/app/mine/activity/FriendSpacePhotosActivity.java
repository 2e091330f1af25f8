/*
 * Lists the photo albums of the user identified by the maskId extra in a pull-to-refresh list. A
 * tapped album is either returned to the caller or opened on its detail page. Pages from the album
 * index request are merged into photosBean, which also backs the item clicks, so the rows and the
 * click positions share one source. The right-hand add button opens album creation or a menu for
 * uploading photos or creating an album. Results come back through onActivityResult: code 0
 * reloads after an album is created, and code 1 hands picked images to the upload screen.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.SpacePhotosListBean;
import com.huawei.it.xinsheng.app.mine.bean.SpacePhotosListBean.SpacePhotosListData;
import com.huawei.it.xinsheng.app.mine.holder.NewsUserSpacePhotosItemHolder;
import com.huawei.it.xinsheng.app.mine.upload.FriendSpacePhotosUploadPictureActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.popupmenu.XsPopupMenu;

import toast.ToastUtils;
import protocol.ProtocolFactory;
import pull.PerformPullListener;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import protocol.DataProtocol;
import app.utils.NetworkUtils;

import java.util.ArrayList;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

/**
 * 类描述：朋友个人空间 Activity
 */
public class FriendSpacePhotosActivity extends AppBaseActivity implements View.OnClickListener {
    public PullListViewHolder<SpacePhotosListData> listView;
    /**
     * Created in initViewData; it stays null when the intent has no maskId, which onActivityResult
     * checks before reusing it.
     */
    public DataProtocol<SpacePhotosListBean> requestHelper;
    public String maskId;
    public String selectFlag;

    /**
     * Starts empty, is replaced by the first-page response and is then extended by later pages;
     * item clicks index into its result.data.
     */
    public SpacePhotosListBean photosBean = new SpacePhotosListBean();

    @Override
    public int getContentLayoutId() {
        return R.layout.my_news_friend_userspace_photos;
    }

    @Override
    public void initActionBarView(boolean isDayMode) {
        super.initActionBarView(isDayMode);
        setTitle(R.string.album);
        listenBackBtn(null);
        // Clicks on the right button go to onClick below; its visibility is set in initViewData
        // once maskId is known.
        listenRightBtn(this);
        setRightBtnBg(R.drawable.other_add);
        setRightBtnSize(70, 70);

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_contain);
        // initContentView runs again when the display mode changes; removing the previous list
        // root keeps a single list in the container.
        if (listView != null) {
            fl.removeView(listView.getRootView());
        }

        listView = new PullListViewHolder<SpacePhotosListData>(this) {
            public BaseHolder<SpacePhotosListData> getHolder(int position) {
                return new NewsUserSpacePhotosItemHolder(mContext);
            }
        };
        View rootView = listView.getRootView();
        fl.addView(rootView);
    }

    @Override
    public void initViewData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        maskId = intent.getStringExtra("maskId");
        // Without a maskId nothing is requested and the list stays empty.
        if (TextUtils.isEmpty(maskId)) {
            return;
        }
        String title = intent.getStringExtra("photoname");
        // A photoname extra replaces the default album title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        selectFlag = intent.getStringExtra("select_flag");

        //判断是不是本人，本人才有添加相册权限
        if (NickInfo.getMaskId().equals(maskId)) {
            showRightBtn(true);
        } else {
            showRightBtn(false);
        }

        String url = UrlManager.phpUrlMobile("album", "index", "maskId", maskId);
        requestHelper = ProtocolFactory.getInstance().createProtocol(this);
        requestHelper.setLimitKey("limit");
        requestHelper.setPageSize(1);
        requestHelper.setUrl(url);
        PullRefreshAdapterCallback<SpacePhotosListBean> callback = new PullRefreshAdapterCallback<SpacePhotosListBean>
                (this, requestHelper, SpacePhotosListBean.class, listView, 0) {

            @Override
            public int curDataSize(SpacePhotosListBean t, int firstPage, int currentPage, int pageSize) {
                // Reports how many albums the response carried, for the paging logic in the
                // callback base class.
                return t.result.data.size();
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
            }

            @Override
            public void onResponse(SpacePhotosListBean response, int firstPage, int currentPage, int pageSize) {
                super.onResponse(response, firstPage, currentPage, pageSize);
                if (response.result != null) {
                    if (response.result.data != null) {
                        // An empty result sets the empty-list message before the data is pushed,
                        // so the list shows that text.
                        if (response.result.data.size() == 0) {

                            String string = getResources().getString(R.string.news_zzm_emptydes_fspacephotos);
                            listView.setEmptyDesString(string);
                        }
                        // The first page replaces the accumulated bean, so a refresh drops old
                        // rows, while later pages append: two albums followed by three more give
                        // five rows.
                        if (isFirstPage()) {
                            photosBean = response;
                        } else {
                            photosBean.result.data.addAll(response.result.data);
                        }

                        listView.setData(photosBean.result.data);
                    }
                }
            }

            @Override
            public void onErrorResponse(String msg) {
                super.onErrorResponse(msg);
            }


        };
        requestHelper.setListener(callback.setIPerformPull(new PerformPullListener() {
            @Override
            public boolean onPull(int curPage) {
                return false;
            }
        }));
        requestHelper.firstPage();
    }

    @Override
    public void initViewListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This check comes first, so nothing is returned and no detail page opens while
                // offline.
                if (!NetworkUtils.isNetworkAvailable(FriendSpacePhotosActivity.this)) {
                    ToastUtils.showToast(R.string.no_connection_prompt);
                    return;
                }
                // A non-empty select_flag means the screen was opened to pick an album, so the
                // chosen album's fields and the remaining size go back with RESULT_OK; otherwise
                // the album's detail page opens with the same values.
                if (!TextUtils.isEmpty(selectFlag)) {
                    Intent data = new Intent();
                    data.putExtra("maskId", photosBean.result.data.get(position).getMaskId());
                    data.putExtra("albumid", photosBean.result.data.get(position).getId());
                    data.putExtra("albumName", photosBean.result.data.get(position).getName());
                    data.putExtra("hide", photosBean.result.data.get(position).getHide());
                    data.putExtra("ablumcoverimg", photosBean.result.data.get(position).getCoverImage());
                    data.putExtra("userRemainSize", photosBean.result.userRemainSize);
                    FriendSpacePhotosActivity.this.setResult(RESULT_OK, data);
                    finish();
                } else {
                    FriendSpacePhotosDetailActivity.start(FriendSpacePhotosActivity.this, photosBean.result.data.get(position).getMaskId(),
                            photosBean.result.data.get(position).getId(), photosBean.result.data.get(position).getName(),
                            photosBean.result.data.get(position).getHide(), photosBean.result.data.get(position).getCoverImage(),
                            photosBean.result.userRemainSize);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 matches openCreateAlbum: initViewData builds a new request and loads page one,
        // then page one is requested again and the refresh indicator is shown.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            this.initViewData();
            if (requestHelper != null) {
                requestHelper.firstPage();
            }
            listView.setRefresh(true);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Code 1 expects the picked photos under imagePaths as an ArrayList of PhotoBean.
            ArrayList<PhotoBean> imagePaths = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
            uploadPictures(imagePaths);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {
            if (!NetworkUtils.isNetworkAvailable(FriendSpacePhotosActivity.this)) {//判断是否有网络
                ToastUtils.showToast(R.string.no_connection_prompt);
                return;
            }
            // When selectFlag equals this fixed marker, the button goes straight to album
            // creation; any other value, including null, shows the popup menu.
            if ("z!____________1_____".equals(selectFlag)) {
                openCreateAlbum();
            } else {
                showPopupMenu(v);
            }
        }
    }

    /**
     * Opens the album creation screen for this maskId with request code 0, so a successful
     * creation reloads the list through onActivityResult.
     */
    public final void openCreateAlbum() {
        //打开创建相册
        Intent intent = ActivitySkipUtils.getCircleMakDirectoryIntent(FriendSpacePhotosActivity.this);
        intent.putExtra("maskId", maskId);
        intent.putExtra("___flag", "z___________+=");
        startActivityForResult(intent, 0);
    }

    /**
     * Rebuilds the screen in dependency order: first a new list view, then the action bar, a fresh
     * request, listeners attached to the new list, and finally the day or night colours.
     */
    @Override
    public void onDisModeChange(boolean isDayMode) {

        initContentView(null);

        initActionBar();

        initViewData();

        initViewListener();

        initDayOrNight(getDayOrNight());
    }

    /**
     * Starts the upload screen with no album chosen: the album fields are empty strings and the
     * remaining size is 0.00. It is not started for a result, so the list is not reloaded when
     * that screen finishes.
     */
    public final void uploadPictures(ArrayList<PhotoBean> images) {
        Context thiss = this;
        Intent intent = new Intent(thiss, FriendSpacePhotosUploadPictureActivity.class);
        intent.putExtra("maskId", this.maskId);
        intent.putExtra("albumid", "");
        intent.putExtra("albumName", "");
        intent.putExtra("hide", "");
        intent.putExtra("ablumcoverimg", "");
        intent.putExtra("userRemainSize", 0.00);
        intent.putExtra("imagePaths", images);
        startActivity(intent);
    }

    /**
     * 显示 PopupMenu
     */
    public final void showPopupMenu(View view) {
        XsPopupMenu popupMenu = new XsPopupMenu(this, R.menu.circle_navigation_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.menu_upload_photo) {
                    GalleryHelper.openGallery(FriendSpacePhotosActivity.this, 5);
                } else if (itemId == R.id.menu_create_album) {
                    openCreateAlbum();
                }

                return false;
            }
        });
        // The menu drops down from the add button and is aligned to its right edge.
        popupMenu.showAsDropDownAndAlignRight(view);
    }
}
