package com.huawei.it.xinsheng.main.gallery;

import android.widget.TextView;

import com.huawei.it.xinsheng.R;

/** The picker's album choice: the grid shows that album and the album button names it. */
class AlbumSelectCallback implements AlbumPopupWindow.OnAlbumSelectListener {
    private final XSGallery gallery;

    AlbumSelectCallback(XSGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onAlbumSelected(int index) {
        gallery.currentAlbumIndex = index;
        gallery.gridAdapter.setAlbumIndex(index);
        ((TextView) gallery.findViewById(R.id.btn_scan_album)).setText(gallery.albums.get(index).getName());
    }
}
