/*
 * Callbacks to pick a picture from the camera or the album.
 */
package com.huawei.it.xinsheng.bbs.interfaces;

public interface PicPickListener {
  void openCamera(String imageTime);
  void openAlbum();
}
