package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import android.widget.AdapterView;

/**
 * Told which album was picked in the gallery's album list.
 */
public interface GalleryOnItemClickListener extends AdapterView.OnItemClickListener {
}
