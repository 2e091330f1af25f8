/*
 * Holds the attachments, photos and videos for a post being written: file paths are kept in
 * attachPaths and shown by AttachContainer, while photos and videos live in MediaContainer. Each
 * add, remove or replace ends with updateVisible, which sets the media full flag, shows or hides
 * this view and notifies both listeners. filterAttach trims the content to a section's permission,
 * size and type rules. initData and saveAttachPaths convert to and from a draft, using '&'-joined
 * path strings and "video:capture" pairs for videos. A photo click opens the gallery through the
 * fragment when one is set, or else through the activity.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.SubmitFragment;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.AttachContainer;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.MediaContainer;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.utils.ImageUtils2;
import app.utils.ResourceUtils;

public class FileContainer extends LinearLayout {

  private AttachContainer attachContainer;
  private MediaContainer  mediaContainer;

  private Activity activity;
  /**
   * When true, updateVisible keeps this view visible even with no content; setImageAlwaysShow sets
   * it.
   */
  private boolean  isAlwaysShow;

  private OnUpdateListener mOnUpdateListener;
  private OnAttachChangeListener mOnAttachChangeListener;

  /**
   * 附件列表
   */
  private ArrayList<String> attachPaths = new ArrayList<>();

  /**
   * 上传带Id
   */
  public ArrayList<String> imageIdList = new ArrayList<>();
  public ArrayList<String> fileIdList = new ArrayList<>();

  public FileContainer(Context context) {
    super(context);
    initView(context);
  }

  public FileContainer(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    initView(context);
  }

  public FileContainer(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    initView(context);
  }

  private void initView(final Context context) {
    ResourceUtils.inflate(context,R.layout.file_container, this);
    attachContainer = findViewById(R.id.attachment_container);
    mediaContainer = findViewById(R.id.media_container);

    // After the attachment container reports a delete, only visibility and listeners are
    // refreshed.
    attachContainer.setOnDeleteListener(new OnDeleteListener() {
      @Override
      public void onDelete() {
        updateVisible();
      }
    });

    mediaContainer.setOnPhotoClickListener(new MediaContainer.OnPhotoClickListener() {
      @Override
      public void onPhotoClick(PhotoBean bean, int position) {
        ArrayList<PhotoBean> photoList = mediaContainer.getPhotos();
        // The index comes from the bean's place in the current photo list, not from the position
        // argument; a bean that is not found gives -1 and is ignored.
        int i = photoList.indexOf(bean);

        if (i < 0 || i >= photoList.size()) {
          return;
        }

        // The fragment takes priority; without one, setActivity must have been called.
        if (fragment == null) {
          /**
           * start gallery when activity
           */
          GalleryHelper.openImagePagerActivity(activity, i, photoList);
        } else {
          /**
           * start gallery when fragment
           */
          GalleryHelper.openImagePagerActivity(fragment, i, photoList);
        }
      }
    });

    mediaContainer.setOnVideoClickListener(new MediaContainer.OnVideoClickListener() {
      @Override
      public void onVideoClick(VideoBean bean, int position) {
        ActivitySkipUtils.startVideoPlayActivity(context, bean.videoPath);
      }
    });

    mediaContainer.setOnVideoDeleteListener(new MediaContainer.OnVideoDeleteListener() {
      @Override
      public void onVideoDelete(VideoBean bean, int position) {
        updateVisible();
      }
    });

    mediaContainer.setOnPhotoDeleteListener(new MediaContainer.OnPhotoDeleteListener() {
      @Override
      public void onPhotoDelete(PhotoBean bean, int position) {
        updateVisible();
      }
    });
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  private SubmitFragment fragment;

  public void setFragment(SubmitFragment fragment) {
    this.fragment = fragment;
  }

  public void setOnUpdateListener(OnUpdateListener listener) {
    mOnUpdateListener = listener;
  }

  public void setOnAttachChangeListener(OnAttachChangeListener listener) {
    mOnAttachChangeListener = listener;
  }

  /**
   * 移除大附件
   */
  private void removeBigAttach(long maxSize) {

    // Iterating backwards keeps removals from shifting unvisited indices. Image paths are skipped,
    // and File.length gives 0 for a missing file. maxSize is scaled by 1024, so maxSize 500 drops
    // files over 512000 bytes.
    for (int i = attachPaths.size() - 1; i >= 0; i--) {
      String path = attachPaths.get(i);
      if (!ImageUtils2.isImagePath(path)) {
        long length = new File(path).length();
        if (length > maxSize * 1024L) {
          attachPaths.remove(path);
        }
      }
    }
    attachContainer.setData(attachPaths);
  }

  /**
   * 移除非法图片
   */
  private void removeInvalidImage(ArrayList<String> allowTypes) {
    // Photos whose extension is not in allowTypes are gathered and removed in one call.
    ArrayList<PhotoBean> photoList = mediaContainer.getPhotos();
    if (photoList.isEmpty()) {
      return;
    }

    ArrayList<PhotoBean> list = new ArrayList<>();
    for (PhotoBean bean : photoList) {
      // Matching uses String equality, so case and surrounding spaces must agree exactly.
      if (allowTypes.contains(getExtName(bean.path))) {
        //allow attach is image
      } else {
        list.add(bean);
      }
    }
    mediaContainer.removePhotos(list);
  }

  /**
   * 移除非法附件
   */
  private void removeInvalidAttach(ArrayList<String> allowTypes) {
    if (attachPaths.isEmpty()) {
      return;
    }
    /**
     * 反向迭代，避免迭代器删除局部遍历
     */
    for (int i = attachPaths.size() - 1; i >= 0; i--) {
      String s = attachPaths.get(i);
      // As in removeBigAttach, remove(Object) deletes the first element equal to s.
      if (!allowTypes.contains(getExtName(s))) {
        attachPaths.remove(s);
      }
    }
    attachContainer.setData(attachPaths);
  }

  private String getExtName(String path) {
    // Returns the text after the last dot, so "/a/b.png" gives "png"; a path with no dot returns
    // the whole path.
    return path.substring(path.lastIndexOf(".") + 1);
  }

  public void addAttach(String path) {
    attachPaths.add(path);
    attachContainer.setData(attachPaths);
    updateVisible();
  }

  public void addVideo(VideoBean bean) {
    List<VideoBean> list = mediaContainer.getVideos();
    // Duplicates are detected through VideoBean equality and rejected with a toast.
    if (list.contains(bean)) {
      ToastUtils.showToast(getResources().getString(R.string.cannot_upload_the_same_video));
    } else {
      mediaContainer.addVideo(bean);
      updateVisible();
    }
  }

  public void addImages(ArrayList<PhotoBean> photoList) {
    mediaContainer.addPhotos(photoList);
    updateVisible();
  }

  /**
   * 清除不存在的视频
   */
  public void clearNonExistentVideos() {
    List<VideoBean> videos = mediaContainer.getVideos();

    List<VideoBean> noExistsVideoBeanList = new ArrayList<>();
    for (VideoBean vb : videos) {
      if (!vb.isValidPath()) {
        /**
         * 不存在的的
         */
        noExistsVideoBeanList.add(vb);
      }
    }
    // updateVisible runs only when at least one video was removed.
    if (noExistsVideoBeanList.size() > 0) {
      videos.removeAll(noExistsVideoBeanList);
      updateVisible();
    }
  }

  public void filterAttach(BbsSectionBean sectionBean) {
    if (sectionBean == null){
      return;
    }

    // Without upload permission all attachments are cleared, but photos are still filtered by type
    // below.
    if (!BbsAuthority.UPLOAD_ATTACH.isAllowable(sectionBean)) {
      attachPaths.clear();
      attachContainer.setData(attachPaths);
    }

    removeBigAttach(sectionBean.getAttach_maxSize());

    ArrayList<String> allowTypes = new ArrayList<>();
    String allowType             = sectionBean.getAttach_allowType();
    // The split is on bare commas, so "jpg,png" gives two entries; no trimming is done.
    Collections.addAll(allowTypes, allowType.split(","));
    removeInvalidImage(allowTypes);
    removeInvalidAttach(allowTypes);
  }

  /**
   * 获取图片最大数量
   */
  public int getAllPictureNum(int attachNum) {
    // An attachNum of 0 gives a fixed 9. Otherwise the result is the slots left after attachments
    // and videos, so attachNum 9 with 2 attachments and 1 video gives 6, and it can be negative.
    if (attachNum == 0){
      return 9;
    } else {
      return attachNum - attachPaths.size() - mediaContainer.getVideos().size();
    }
  }

  public ArrayList<String> getAttachPathArray() {
    /**
     * get all path
     */
    ArrayList<String> list = new ArrayList<>();
    // Attachment paths come first, followed by photo paths in container order.
    list.addAll(attachPaths);
    for (PhotoBean photo : mediaContainer.getPhotos()) {
      list.add(photo.path);
    }
    return list;
  }

  public ArrayList<String> getAttaches() {
    // This returns the live list; changes made through it skip setData and updateVisible.
    return attachPaths;
  }

  /**
   * 获取当前使用图片数量
   */
  public int getCurPictureNum() {
    return mediaContainer.getPhotos().size();
  }

  public long getCurrentRemainSpace(long maxSize) {
    long remain = maxSize;

    // Only non-image attachments count. Their byte lengths are subtracted from maxSize, so the
    // result can be negative.
    for (String path : attachPaths) {
      File f = new File(path);
      if (!ImageUtils2.isImagePath(path)) {
        remain -= f.length();
      }
    }
    return remain;
  }

  public ArrayList<PhotoBean> getImages() {

    if (mediaContainer == null) {
      MLog.p("FileContainer", "mediaContainer null: ");
      return new ArrayList<>();
    }

    return mediaContainer.getPhotos();
  }

  public int getMaxNum() {
    return maxNum;
  }

  public void setMaxNum(int maxNum) {
    this.maxNum = maxNum;
  }

  /**
   * Read by updateVisible as the combined media and attachment limit; 0 disables the full flag.
   */
  private int maxNum = 9;

  public String getPhotos() {
    return unitePicPath(mediaContainer.getPhotos());
  }

  /**
   * 获取可以新增附件数量
   */
  public int getTotalRemainNum(int attachNum) {
    if (attachNum == 0){
     // An attachNum of 0 means no limit.
     return Integer.MAX_VALUE;
    } else {
      // The remaining count is attachNum minus media items and attachments, which can go negative.
      return attachNum - (mediaContainer.size() + attachPaths.size());
    }
  }

  public ArrayList<VideoBean> getVideos() {
    return mediaContainer.getVideos();
  }

  public void hideMediaContainer() {
    mediaContainer.setAlwaysHide();
  }

  public void initData(DraftResult draftResult) {
    /**
     * 附件
     */
    String attachPath = draftResult.getAttachPath();
    // Draft paths are appended to the current content, not put in its place. The attachment view
    // and visibility are not refreshed here; update() does both.
    attachPaths.addAll(splitPaths(attachPath));

    /**
     *图片
     */
    String picPath = draftResult.getPicPath();
    ArrayList<String> photos = splitPaths(picPath);
    for (String path : photos) {
      mediaContainer.addPhoto(new PhotoBean(path));
    }

    /**
     * 视频
     */
    String videoPath = draftResult.getVideoAttachPath();
    ArrayList<String> videos = splitPaths(videoPath);
    for (String videoPathItem : videos) {
      // Each entry is a "video:capture" pair as written by uniteVideoPath, and both parts must be
      // present.
      String[] videoItem = videoPathItem.split(":");
      VideoBean video = new VideoBean(new File(videoItem[0]), new File(videoItem[1]));
      mediaContainer.addVideo(video);
    }
  }

  public void initPhotos(String images) {
    ArrayList<String> photos = splitPaths(images);
    for (String str : photos) {
      mediaContainer.addPhoto(new PhotoBean(str));
    }
  }

  public boolean isEmpty() {
    return attachPaths.isEmpty() && mediaContainer.isEmpty();
  }

  public void openExplorer(int attachNum, String attachDir, long allowAttachSize, long freeSpace) {
    // fragment must be set, because its activity opens the explorer.
    if (getTotalRemainNum(attachNum) > 0) {
      GalleryHelper.openExplorer(fragment.getActivity());
    } else {
      ToastUtils.showToast(R.string.attachment_full);
    }
  }

  public void removeAttach(String path) {
    // Only the first equal path is removed.
    attachPaths.remove(path);
    attachContainer.setData(attachPaths);
    updateVisible();
  }

  public void removePhoto(PhotoBean photoBean) {
    mediaContainer.removePhoto(photoBean);
    updateVisible();
  }

  public void removeVideo(String path) {
    /**
     * sign delete video
     */
    VideoBean videoBean = null;

    List<VideoBean> list = mediaContainer.getVideos();
    for (VideoBean vb : list) {
      // A path matches either the video file or its capture file by absolute path, and only the
      // first match is removed.
      if (TextUtils.equals(vb.videoPath.getAbsolutePath(), path)
          || TextUtils.equals(vb.videoCapturePath.getAbsolutePath(), path)) {
        videoBean = vb;
        break;
      }
    }
    if (videoBean != null) {
      mediaContainer.removeVideo(videoBean);

      updateVisible();
    }
  }

  public void replaceImages(ArrayList<PhotoBean> list) {
    if (mediaContainer == null) {
      return;
    }
    // Existing photos are cleared before the new list is added, so this replaces rather than
    // merges.
    mediaContainer.clearPhotos();
    mediaContainer.addPhotos(list);
    updateVisible();
  }

  public void saveAttachPaths(DraftResult draftResult) {
    // All three fields use '&' joins that splitPaths can reverse.
    draftResult.setAttachPath(unitePicPath(attachPaths));
    draftResult.setPicPath(unitePicPath(mediaContainer.getPhotos()));
    draftResult.setVideoAttachPath(uniteVideoPath(mediaContainer.getVideos()));
  }

  /**
   * 将图片list转为路径
   *
   * @return String
   */
  private String unitePicPath(List<PhotoBean> photoList) {
    if (photoList == null || photoList.size() == 0) {
      return "";
    }
    StringBuilder imagePath = new StringBuilder();
    for (PhotoBean bean : photoList) {
      imagePath.append(bean.path).append("&");
    }
    // Dropping the trailing '&' turns [a, b] into "a&b".
    return imagePath.substring(0, imagePath.length() - 1);
  }

  private String unitePicPath(ArrayList<String> photoList) {
    if (photoList == null || photoList.size() == 0) {
      return "";
    }
    StringBuilder imagePath = new StringBuilder();
    for (String path : photoList) {
      imagePath.append(path).append("&");
    }
    return imagePath.substring(0, imagePath.length() - 1);
  }

  private String uniteVideoPath(List<VideoBean> videoList) {
    if (videoList == null || videoList.size() == 0) {
      return "";
    } else {
      StringBuilder videoPath = new StringBuilder();
      for (VideoBean bean : videoList) {
        // Each File is appended as its path, giving for example "v.mp4:v.jpg&w.mp4:w.jpg".
        videoPath.append(bean.videoPath).append(":").append(bean.videoCapturePath).append("&");
      }
      return videoPath.substring(0, videoPath.length() - 1);
    }
  }

  public void setImageAlwaysShow() {
    isAlwaysShow = true;
    setVisibility(VISIBLE);
    mediaContainer.setAlwaysShow();
  }

  public void setImageList(List<PhotoBean> imageList) {
    mediaContainer.setPhotos(imageList);
    updateVisible();
  }

  public ArrayList<String> splitPaths(String path) {
    ArrayList<String> paths = new ArrayList<>();
    if (TextUtils.isEmpty(path)) {
      return paths;
    }
    // String.split drops trailing empty strings, so "a&b&" yields two paths.
    String[] items = path.split("&");
    Collections.addAll(paths, items);
    return paths;
  }

  public void update() {
    attachContainer.setData(attachPaths);
    updateVisible();
  }

  /**
   * 数据变化的时候动态调整控件是否显示
   */
  public void updateVisible() {
    // The count combines everything in the media container with the attachment paths.
    int count = mediaContainer.size() + attachPaths.size();

    // The container is marked full when the count reaches or exceeds maxNum; a maxNum of 0 means
    // no limit.
    mediaContainer.setFull(maxNum > 0 && count >= maxNum);

    // Always-show mode keeps the view visible; otherwise the view is hidden only when nothing is
    // held.
    setVisibility(isAlwaysShow || count > 0 ? VISIBLE : GONE);

    if (mOnUpdateListener != null) {
      // The update listener receives only the photo count, not videos or attachments.
      mOnUpdateListener.onUpdate(mediaContainer.getPhotos().size());
    }

    if (mOnAttachChangeListener != null) {
      mOnAttachChangeListener.onAttachChange();
    }
  }

  public void setOnAddButtonClickListener(MediaContainer.OnAddButtonClickListener onAddButtonClickListener) {
    mediaContainer.setOnAddButtonClickListener(onAddButtonClickListener);
  }

  public interface OnDeleteListener {
    void onDelete();
  }

  public interface OnUpdateListener {
    void onUpdate(int imgNum);
  }

  /**
   *附件监听--change
   */
  public interface OnAttachChangeListener{
    void onAttachChange();
  }
}
