/*
 * Lists the albums of one circle and lets members with the right permission create albums or
 * upload photos. initViewData fetches the album list. It runs again on every onResume and on
 * several activity results, and each fetch builds a new adapter over the parsed albums. Tapping an
 * album opens the photo grid with the group, album and permission extras. The right button opens a
 * popup menu whose items open the gallery picker or the create-album form. Picked images, or a
 * captured photo, are forwarded to the upload screen.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.PhotoAlbumResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.CircleAuthority;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.popupmenu.XsPopupMenu;

import app.feature.main.module.circle.common.adapter.AlbumListAdapter;
import module.forum.feature.social.group.circle.parser.CircleJsonParser;
import module.feature.circle.app.core.biz.request.CircleRequests;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;
import app.utils.MediaScanUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.holder.base.ZShowView;

public class CirclePhotoAlbumActivity extends AppBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Null until the first successful parse. onItemClick indexes it by row position, so it must be
     * the list behind the adapter set in reloadAlbums.
     */
    public ArrayList<PhotoAlbumResult> albumResults;
    public ListView albumListView;
    public ZShowView stateView;
    public boolean isJoin = false;

    public File cameraFile = null;
    public String groupId;
    public String groupName;
    public String albumId;

    public ArrayList<CirclePopedomsResult> popedomList;

    @Override
    public int getContentLayoutId() {
        return R.layout.photo_album_list_layout;
    }

    /**
     * 处理拍照返回
     */
    public final void handleCameraReturn() {
        // The caller checks cameraFile for null first. The single path goes to the upload screen
        // under request code 5, and an OK result for code 5 falls into the default branch, which
        // reloads the albums.
        String filePath = cameraFile.getAbsolutePath();
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        Intent intent = new Intent(this, CircleUploadPictureActivity.class);
        intent.putExtra("albumId", albumId);
        intent.putExtra("gid", groupId);
        intent.putExtra("gName", groupName);
        intent.putExtra("selectedPics", list);
        intent.putExtra("max_checked_num", 5);
        startActivityForResult(intent, 5);
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(R.string.circle_album);
        listenBackBtn(null);
        // Only members whose permission list allows album creation get a click listener on the
        // right button; the add icon is set either way.
        if (isJoin && CircleAuthority.CREATE_ALBUM.isAllowable(popedomList)) {
            listenRightBtn(this);
        }
        setRightBtnBg(R.drawable.skin13_icon_add_new);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        RelativeLayout rootview = (RelativeLayout) findViewById(R.id.rootview);
        // A state view centered over the root shows the empty or normal state. It starts in the
        // success state until albums are parsed.
        stateView = new ZShowView(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootview.addView(stateView.getRootView(), params);
        stateView.setStateSuccess();

        albumListView = (ListView) findViewById(R.id.ls_album);
        albumListView.setDivider(ResourceUtils.getDrawable(R.drawable.day_listview_item_subline_bg_color));
        albumListView.setDividerHeight((int) ResourceUtils.getResources().getDimension(R.dimen.list_item_divider_height));
    }

    @Override
    public void initViewData() {
        // Each call shows the loading indicator, and both callback branches end it.
        startLoading();
        CircleRequests.getAlbums(this,
                groupId, new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int pCode, String pMessage) {
                        super.onErrorResponse(pCode, pMessage);
                        endLoading();
                    }

                    @Override
                    public void onResponseClass(JSONObject pResult) {
                        super.onResponseClass(pResult);
                        // A parse failure is only logged. albumResults then keeps its previous
                        // value, so the last list is redrawn, or nothing is drawn if it is still
                        // null.
                        try {
                            albumResults = CircleJsonParser.parseAlbums(pResult);
                        } catch (Exception e) {
                            Logger2.error("---CircleRequest，Exception---" + e.getMessage());
                        }
                        if (albumResults != null) {
                            reloadAlbums();
                        }
                        endLoading();
                    }
                });
    }

    @Override
    public void initViewListener() {
        albumListView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // With RESULT_OK, a gallery pick (1) reloads and forwards the paths, and a camera shot
            // (4) forwards the file. Any other code, such as 3 or 5 returning from the upload
            // screen, just reloads the albums.
            switch (requestCode) {
                case 1: // 来自选择图片
                    initViewData();
                    ArrayList<String> ImagePaths = (ArrayList<String>) data.getSerializableExtra("imagePaths");
                    Intent uploadIntent = new Intent(this, CircleUploadPictureActivity.class);
                    uploadIntent.putExtra("albumId", albumId);
                    uploadIntent.putExtra("gid", groupId);
                    uploadIntent.putExtra("gName", groupName);
                    // Uploads started from this screen always send hide as "0".
                    uploadIntent.putExtra("hide", "0");
                    uploadIntent.putExtra("imagePaths", ImagePaths);
                    uploadIntent.putExtra("max_checked_num", 5);
                    startActivityForResult(uploadIntent, 3);
                    break;
                case 4:
                    if (cameraFile != null) {
                        MediaScanUtils.broadcastMediaScan(cameraFile);
                        handleCameraReturn();
                    }
                    break;
                default:
                    initViewData();
                    break;
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_right) {
            showNavigationMenu(v);
        } else if (id == R.id.btn_left) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("gid");
            groupName = intent.getStringExtra("gName");
            isJoin = intent.getBooleanExtra("isjoin", false);
            intent.getBooleanExtra("isupload", false);
            intent.getBooleanExtra("isupvisible", false);
            popedomList = (ArrayList<CirclePopedomsResult>) intent.getSerializableExtra("listPopedom");
        }
        // Extras are read before super.onCreate, so they are already set for any init callback the
        // base runs there.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes albumResults directly, which matches the rows because reloadAlbums
        // builds the adapter from that same list.
        PhotoAlbumResult albumResult = albumResults.get(position);
        String name = albumResult.getAlbumName();
        String albumId = albumResult.getAlbumId();
        String cover = albumResult.getCoverUrl();
        Intent intent = new Intent(this, CircleImageListActivityTwo.class);
        intent.putExtra("gid", groupId);
        intent.putExtra("gName", groupName);
        intent.putExtra("albumname", name);
        intent.putExtra("albumcover", cover);
        intent.putExtra("albumId", albumId);
        intent.putExtra("isjoin", isJoin);
        intent.putExtra("hide", albumResult.getHide());
        intent.putExtra("listPopedom", popedomList);

        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list every time the screen comes back to the foreground, for example after
        // the photo grid or the upload screen closes.
        initViewData();
    }

    public final void openCreateAlbumScreen() {
        Intent intent = new Intent(this, CircleMakDirectory.class);
        intent.putExtra("gid", groupId);
        intent.putExtra("gName", groupName);
        // The form's result comes back in onActivityResult under request code 4.
        startActivityForResult(intent, 4);
    }

    public final void showNavigationMenu(View v) {

        XsPopupMenu popupMenu = new XsPopupMenu(this, R.menu.circle_navigation_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.menu_upload_photo) {
                    // 5 matches the max_checked_num sent to the upload screen.
                    GalleryHelper.openGallery(CirclePhotoAlbumActivity.this, 5);
                } else if (itemId == R.id.menu_create_album) {
                    openCreateAlbumScreen();
                }

                // Returning false reports the click as not consumed to PopupMenu.
                return false;
            }
        });
        popupMenu.showAsDropDownAndAlignRight(v);
    }

    public final void reloadAlbums() {
        // An empty list puts the state view in its empty state; otherwise it shows nothing. A new
        // adapter is built on every reload rather than refreshed.
        if (albumResults.size() == 0) {
            stateView.setStateEmpty();
        } else {
            stateView.setStateNone();
        }
        AlbumListAdapter adapter = new AlbumListAdapter(this, albumResults);
        albumListView.setAdapter(adapter);
    }
}
