/*
 * Shows the albums of one circle in a list and hands the tapped album back to the caller as an
 * activity result. onCreate reads gid and gName from the launching intent, initViewData sends gid
 * to CircleRequests.getAlbumList, and the parsed response becomes albums, which the adapter and
 * onItemClick both index by list position. The right action-bar button opens CircleMakDirectory
 * for a result, and any OK result that comes back reloads the album list.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.PhotoAlbumResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import app.feature.main.module.circle.common.adapter.AlbumListAdapter;
import module.forum.feature.social.group.circle.parser.CircleJsonParser;
import module.feature.circle.app.core.biz.request.CircleRequests;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

import java.util.ArrayList;

import org.json.JSONObject;

public class CircleSelectAlbumActivity extends AppBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView albumListView;
    /**
     * Set only by a successful parse of the album-list response; the adapter is built from it, so
     * list positions index straight into it.
     */
    private ArrayList<PhotoAlbumResult> albums;
    /**
     * Circle id from the launching intent, used for the album request and passed on to the
     * new-album screen and in the returned result.
     */
    private String gid;
    private String gName;

    @Override
    public int getContentLayoutId() {
        return R.layout.photo_album_list_layout;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        this.setTitle(R.string.circle_select_album);
        this.listenBackBtn(null);
        this.listenRightBtn2(this);
        this.setRightBtn2BgTransparent();
        this.setRightBtn2Text(R.string.new_built);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        this.albumListView = (ListView)this.findViewById(R.id.ls_album);
    }

    @Override
    public void initViewData() {
        // The loading indicator is closed in both callbacks below, so every response path must
        // reach endLoading.
        this.startLoading(R.string.uploading_pic);
        CircleRequests.getAlbumList(this, this.gid, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errCode, String errMsg) {
                super.onErrorResponse(errCode, errMsg);
                CircleSelectAlbumActivity.this.endLoading();
            }

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);

                try {
                    // If parsing throws, albums keeps its previous value (null on the first load)
                    // and setupAdapter still runs with it.
                    CircleSelectAlbumActivity.this.albums = CircleJsonParser.parseAlbumList(data);
                } catch (Exception e) {
                    Logger2.debug("---Exception---" + e.getMessage());
                }

                CircleSelectAlbumActivity.this.setupAdapter();
                CircleSelectAlbumActivity.this.endLoading();
            }
        });
    }

    @Override
    public void initViewListener() {
        this.albumListView.setOnItemClickListener(this);
    }

    private void setupAdapter() {
        AlbumListAdapter adapter = new AlbumListAdapter(this, this.albums);
        this.albumListView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        if (intent != null) {
            // Both extras are read before super.onCreate, so they are in place before the base
            // class does its own creation work.
            this.gid = intent.getStringExtra("gid");
            this.gName = intent.getStringExtra("gName");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Any OK result reloads the album list whatever its request code, so an album made on
            // the new-album screen shows up.
            switch(requestCode) {
                case 0:
                    this.initViewData();
                    break;
                default:
                    this.initViewData();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_right_two) {
            Intent intent = new Intent(this, CircleMakDirectory.class);
            intent.putExtra("gid", this.gid);
            intent.putExtra("gName", this.gName);
            // Opened with request code 2; onActivityResult handles every code the same way.
            this.startActivityForResult(intent, 2);
        } else if (id == R.id.btn_left) {
            this.onBackPressed();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as an index into albums, the list the adapter was
        // built from.
        PhotoAlbumResult albumData = this.albums.get(position);
        String albumname = albumData.getAlbumName();
        String coverUrl = albumData.getCoverUrl();
        String albumId = albumData.getAlbumId();
        Intent data = new Intent();
        data.putExtra("gid", this.gid);
        data.putExtra("gName", this.gName);
        data.putExtra("albumname", albumname);
        data.putExtra("albumId", albumId);
        data.putExtra("coverUrl", coverUrl);
        // These extras use the keys that CircleUploadPictureActivity reads on request 512:
        // albumId, coverUrl, albumname and hide.
        data.putExtra("hide", albumData.getHide());
        this.setResult(RESULT_OK, data);
        this.finish();
    }
}
